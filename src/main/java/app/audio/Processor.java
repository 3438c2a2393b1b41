package app.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.util.FileUtils;
import gui.Messages;

/**
 * This is a class which generates fingerprint files (.afp) from audio files.
 * 
 */
public final class Processor extends ProcessorBase {
	/** The length of the sample window. */
	private static final int WINDOW_LENGTH_MSEC = 100;

	/**
	 * Appends ".afp" to the audio file name, and audioPathFor reverses this. For example,
	 * "song.mp3" under root "fp" maps to "fp" + separator + "song.mp3.afp".
	 */
	public final static String afpPathFor(String fileName, String root) {
		return root + File.separator + fileName +
			".afp";
	}

	public final static String audioPathFor(String root, String afpFileName) {
		// Assumes the name ends with ".afp" and strips those four characters. A name shorter than
		// four characters throws StringIndexOutOfBoundsException.
		String fileName = afpFileName.substring(0,
			afpFileName.length() - ".afp".length());
		return root + File.separator + fileName;
	}

	/** The name of the current file (if processed). */
	private String currentFileName = null;
	/** The progress made on a multiple-file operation. */
	private int progress = 0;
	/** The spectrum analyzer. */
	private final Sampler analyzer;
	/** The window used to bring the samples to the analyzer's sample rate. */
	private final SampleWindow window = new SampleWindow(WINDOW_LENGTH_MSEC);

	/**
	 * Makes a new instance.
	 * 
	 * @param name The processor name (used in the log tag).
	 * @param sampleRate The sample rate to analyze at.
	 */
	public Processor(String name, int sampleRate) {
		super(name);
		analyzer = new Sampler(false, true);
		analyzer.setSampleRate(sampleRate);
		this.running = true; // enable.
	}

	/** Returns a log-friendly tag. */
	public String getTag() { return "FpMaker-" + name; }

	/**
	 * Returns the progress made on a multiple-file operation.
	 * 
	 * @return The progress made on a multiple-file operation.
	 */
	public final int getProgress() { return progress; }

	/**
	 * Returns the current file name.
	 * 
	 * @return The current file name.
	 */
	public final String getCurrentFileName() { return currentFileName; }

	/** Stops processing. */
	public final void stop() {
		this.running = false;
		this.logger.log(1, this.getTag(), "stop", "FM.Stop");
	}

	/**
	 * Returns <code>true</code> if memory is (almost) full.
	 * @param sizeHint Extra byte size hint to anticipate.
	 */
	private final static boolean isMemoryLow(int sizeHint) {
		Runtime runtime = Runtime.getRuntime();
		// Heap figures are in megabytes. For example, 300 MB used, a 512 MB maximum and a 100 MB
		// hint leave 112 MB, which is above the 50 MB threshold.
		int used = (int)((runtime.totalMemory() - runtime.freeMemory()) >> 20);
		int available = -used + (int)(runtime.maxMemory() >> 20) - (sizeHint >> 20);
		// Memory counts as low when 50 MB or less would remain after allocating sizeHint bytes.
		if (available <= 50) {
			return true;
		}
		return false;
	}

	/**
	 * Tries to add an existing .afp file to the loaded fingerprint set.
	 * 
	 * @param file The file object to add.
	 * @return <code>false</code> if the maximum number of fingerprints is reached, else <code>true</code>.
	 */
	public final boolean addFile(File file) {
		FileInputStream inStream = null;
		byte[] buffer = new byte[4096];

		try {
			// Read file:
			inStream = new FileInputStream(file);
			// The first 24 bytes are a header laid out like FingerprintWriter.afpHeader. A short
			// read counts as a bad header.
			int read = inStream.read(buffer, 0, FingerprintWriter.afpHeader.length);
			if (read != FingerprintWriter.afpHeader.length ||
				buffer[0] != 'A' || (buffer[1] != 'U' || buffer[2] != 'F' || buffer[3] != 'P') ||
				buffer[4] != 1 || buffer[5] != 0 || buffer[6] != 1 || buffer[7] != 0 ||
				FileUtils.readShortLE(buffer, 8) != (int)this.analyzer.getDecimatedRate() ||
				FileUtils.readShortLE(buffer, 10) != (int)this.analyzer.getFingerprintRate() ||
				buffer[12] != 4 || buffer[13] != 0 || buffer[14] != 32 || buffer[15] != 0 ||
				buffer[16] != 'd' || buffer[17] != 'a' || buffer[18] != 't' || buffer[19] != 'a') {
				this.logger.log(4, this.getTag(), "add", "FM.IncorrectHeader");
				// A rejected header returns true, so a bulk load goes on with the next file.
				return true;
			}
			// Bytes 20..23 hold the data chunk size in bytes, at four bytes per hash.
			int size = FileUtils.readIntLE(buffer, 20);
			// This check runs before the sample array is allocated. The error is rethrown below so
			// that callers stop loading.
			if (isMemoryLow(size)) {
				throw new OutOfMemoryError(Messages.getString("MsgOutOfMemory"));
			}
			// A file that claims more data than the stream reports as available is skipped, and
			// loading continues.
			if (size > inStream.available()) {
				return true;
			}

			// Holds one int per four bytes, so a size of 4096 gives 1024 hashes.
			int[] samples = new int[size >> 2];
			int bytesRead = 0, intCount = 0;
			// Converts each read that ends on a whole int; otherwise the next read goes behind it.
			while ((read = inStream.read(buffer, bytesRead, buffer.length - bytesRead)) > 0) {
				bytesRead += read;
				if ((bytesRead & 3) == 0) {
					ByteBuffer.wrap(buffer, 0, bytesRead).order(ByteOrder.LITTLE_ENDIAN)
						.asIntBuffer().get(samples, intCount, bytesRead >> 2);
					intCount += bytesRead >> 2;
					bytesRead = 0;
				}
			}

			StoredFingerprint fingerprint = new StoredFingerprint(samples, FileUtils.getBaseName(file),
				file.getPath(), "");
			// Only -1 returns false, which tells the caller to stop adding. Every other result
			// lets the caller continue.
			switch (Lookup.addFingerprint(fingerprint)) {
			case -1:
				this.logger.log(4, this.getTag(), "add", "FM.MaxReached1",
					Integer.toString(Lookup.getFingerprintCount()));
				return false;
			case -2:
				this.logger.log(4, this.getTag(), "add", "FM.TooShort2", new String[] { file.getName(),
					Integer.toString(this.analyzer.fromMilliseconds(samples.length)) });
				break;
			case 0:
				this.logger.log(1, this.getTag(), "add", "FM.Added2", new String[] { fingerprint.label,
					Integer.toString(Lookup.getFingerprintCount()) });
				break;
			default:
				this.logger.log(4, this.getTag(), "add", "???", file.getName());
				break;
			}
		}
		catch (OutOfMemoryError x) {
			this.logger.log(4, this.getTag(), "add", x.getMessage(), x);
			// Rethrown so the whole operation aborts instead of continuing to allocate.
			throw x;
		}
		catch (Exception x) { // Most likely an I/O error.
			// Any other exception is only logged. The method still returns true, so a batch moves
			// on to the next file.
			this.logger.log(4, this.getTag(), "add", x.getMessage(), x);
		}
		finally {
			if (inStream != null) {
				try { inStream.close(); } catch (IOException x) { }
			}
		}

		return true;
	}

	/**
	 * Creates a .afp file for an audio file.
	 * 
	 * @param audioFilePath The audio file path.
	 * @param fpFilePath The .afp file path.
	 */
	public final void makeFingerprint(String audioFilePath, String fpFilePath) {
		File audioFile = new File(audioFilePath);
		File fpFile = new File(fpFilePath);
		// Skip up-to-date .afp files:
		if (audioFile.isFile() && (fpFile.isFile() &&
			audioFile.lastModified() < fpFile.lastModified())) {
			return;
		}

		// Ensure the parent directory:
		File parentFolder = fpFile.getParentFile();
		if (parentFolder != null && !parentFolder.isDirectory() &&
			!parentFolder.mkdirs()) {
			this.logger.log(4, this.getTag(), "make",
				"MsgCantMakeDir1", parentFolder.getPath());
			return;
		}

		// This resets running, so a stop() issued before this call has no effect. Only a stop
		// during the read loop abandons the file.
		this.running = true;

		AudioInputStream inStream = null, int16Stream = null;
		FingerprintWriter writer = null;

		try {
			inStream = AudioSystem.getAudioInputStream(audioFile);
			if (inStream != null) {
				AudioFormat format = inStream.getFormat();
				this.logger.log(1, this.getTag(), "make", "FM.Open2",
					new String[] { audioFile.getPath(), format.toString() });

				// Get 16-bit PCM, little-endian, signed, at the source sample rate:
				int channelCount = format.getChannels();
				format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
					format.getSampleRate(), 16/*bits*/, channelCount,
					channelCount * 2/*bytes per frame*/, format.getSampleRate(), false);
				int16Stream = AudioSystem.getAudioInputStream(format, inStream);

				// 32768 bytes hold at most 16384 16-bit values. Since in takes one summed value
				// per frame, it cannot overflow at any channel count.
				byte[] pcm = new byte[32768];
				int[] in = new int[pcm.length >> 1];
				int[] hashes = new int[4096];
				boolean leadIn = true;
				this.window.configure((int)format.getSampleRate(), this.analyzer.sampleRate,
					true/*leadIn*/, true/*leadOut*/);
				// Sized for the resampled output of a full in buffer. For example, 16384 frames at
				// 44100 Hz resampled to 11025 Hz need 4096 slots, plus 1 for rounding.
				int[] rebinned = new int[(int)((float)in.length * this.analyzer.sampleRate /
					format.getSampleRate()) + 1];

				this.analyzer.reset();
				writer = new FingerprintWriter();
				writer.setLogger(this.logger);
				writer.updateHeader(this.analyzer.getDecimatedRate(), this.analyzer.getFingerprintRate(), 1);
				// Output goes to a ".tmp" file and replaces fpFile only after a complete run. An
				// interrupted run therefore never leaves a partial file under the final name.
				writer.open(fpFile.getPath() + ".tmp");
				int cnt = 0, hashCount = 0;
				while (cnt >= 0 && this.running) {
					cnt = int16Stream.read(pcm, 0, pcm.length);
					if (cnt > 0) {
						int p, pos = 0, frames = 0;
						do {
							// The low byte is masked to stop sign extension, while the high byte
							// keeps the sign. Channels are summed, not averaged, so a stereo value
							// can exceed the 16-bit range.
							p = (pcm[pos++] & 0xff) | (pcm[pos++] << 8); // Sum channels into 16-bit.
							for (int c = 1; c < channelCount; c++) {
								p += (pcm[pos++] & 0xff) | (pcm[pos++] << 8);
							}
							in[frames++] = p;

							// Once a whole read is converted, it is resampled in one window call,
							// and the break returns to the read loop.
							if (pos >= cnt) { // Process window:
								int count = this.window.apply(in, frames, rebinned);
								int r = 0;
								// The window's lead-in samples are skipped once, at the start of
								// the stream only.
								if (leadIn) {
									r += this.window.getLeadIn();
									leadIn = false;
								}
								do {
									Fingerprint fpValue = this.analyzer.process(rebinned[r++]);
									if (fpValue != null) {
										// Hashes are batched in hashes[] and written 4096 at a
										// time.
										hashes[hashCount++] = fpValue.value;
										if (hashCount >= hashes.length) {
											writer.writeSamples(hashes, hashCount);
											hashCount = 0;
										}
									}
								} while (r < count);
								break;
							}
						} while (true);
					}
				}
				// Only a run that was not stopped flushes, finalizes and renames. A stopped run
				// deletes the .tmp file at the end.
				if (this.running) {
					// Emits the samples the window still holds back, including the lead-out.
					cnt = this.window.flush(rebinned);
					int r = 0;
					do {
						Fingerprint fpValue = this.analyzer.process(rebinned[r++]);
						if (fpValue != null) {
							hashes[hashCount++] = fpValue.value;
							if (hashCount >= hashes.length) {
								writer.writeSamples(hashes, hashCount);
								hashCount = 0;
							}
						}
					} while (r < cnt);

					// Finish writing:
					writer.writeSamples(hashes, hashCount);
					writer.close();
					// Cleared so the finally block does not close the writer a second time.
					writer = null;
					File tmpFile = new File(fpFile.getPath() + ".tmp");
					// The old .afp is deleted first because File.renameTo does not reliably
					// replace an existing file on every platform.
					if ((fpFile.exists() && !fpFile.delete()) ||
						!tmpFile.renameTo(fpFile)) {
						this.logger.log(4, this.getTag(), "make",
							"MsgCantRenameTo1", tmpFile.getPath());
					}
				}
			}
		}
		catch (Exception x) {
			this.logger.log(4, this.getTag(), "make", x.getMessage(), x);
		}
		finally {
			if (writer != null) {
				writer.close();
			}
			if (int16Stream != null) {
				try { int16Stream.close(); } catch (IOException x) { }
			}
			if (inStream != null) {
				try { inStream.close(); } catch (IOException x) { }
			}
		}
		if (!this.running) {
			File tmp = new File(fpFile.getPath() + ".tmp");
			tmp.delete();
		}
	}

	/**
	 * Sets the progress bar settings (fires event).
	 * 
	 * @param max The maximum value the progress bar should display.
	 */
	private final void startProgress(int max) {
		// The maximum is stored in the same progress field. Listeners read it on event 4, then
		// read positions on event 5.
		this.progress = max;
		this.notifyEvent(4);
	}

	/**
	 * Sets the progress bar value and the current file name (fires event).
	 * 
	 * @param pos The new progress bar value.
	 * @param currentFileName The new current file name.
	 */
	private final void reportProgress(int pos, String currentFileName) {
		this.progress = pos;
		this.currentFileName = currentFileName;
		this.notifyEvent(5);
	}

	/**
	 * Creates or replaces .afp files for all audio files in an audio directory.
	 * 
	 * @param audioPath The audio root folder.
	 * @param fpFileRoot The .afp file root folder.
	 */
	public final void makeAllFingerprints(String audioPath, String fpFileRoot) {
		this.logger.log(1, this.getTag(), "makeAll", "FM.MakeAll2", new String[] { audioPath, fpFileRoot });
		this.running = true;

		// Build a list of audio files to process:
		File audioFolder = new File(audioPath);
		File[] files = audioFolder.listFiles(new AudioFileFilter(this));

		if (files != null) {
			this.startProgress(files.length);
			// running is checked before each file. A stop during a file also abandons that file's
			// fingerprint.
			for (int f = 0; this.running && f < files.length; f++) {
				this.reportProgress(f, files [f].getName());
				this.makeFingerprint(files[f].getPath(), afpPathFor(files[f].getName(), fpFileRoot));
			}
			// Cleared so getCurrentFileName reports no file once the batch ends.
			this.currentFileName = null;
		}
		this.logger.log(1, this.getTag(), "makeAll", "FM.EndMakeAll");
	}

	/**
	 * Removes .afp files in a directory that have no corresponding audio file.
	 * 
	 * @param audioPath The audio root folder.
	 * @param fpPath The file root for the .afp files.
	 */
	public final void removeExcessFingerprints(String audioPath, String fpPath) {
		this.logger.log(1, this.getTag(), "removeExcess",
			"FM.Remove2", new String[] { audioPath, fpPath });
		this.running = true;
		
		// Build a list of .afp files to check:
		File fpFolder = new File(fpPath);
		File[] files = fpFolder.listFiles(new AfpFileFilter(this));

		if (files != null) {
			this.startProgress(files.length);
			for (int f = 0; this.running && f < files.length; f++) {
				this.reportProgress(f, files[f].getName());
				// An .afp is excess when stripping ".afp" gives a path that does not exist under
				// audioPath.
				if (!(new File(audioPathFor(audioPath, files[f].getName())).exists())) {
					// Fingerprint file has no corresponding audio file --- remove it.
					if (!files[f].delete()) {
						this.logger.log(4, this.getTag(), "removeExcess",
							"MsgCantDelete1", files[f].getPath());
					}
				}
			}
			this.currentFileName = null;
		}
		this.logger.log(1, this.getTag(), "removeExcess", "FM.EndRemove");
	}

	/**
	 * Synchronizes the loaded fingerprints with the .afp files of a directory.
	 * 
	 * @param fpPath The .afp directory path.
	 */
	public final void synchronize(String fpPath) {
		this.logger.log(1, this.getTag(), "synchronize", "FM.Synchronize1", fpPath);
		this.running = true;

		// Build a list of .afp files to compare with the ones loaded:
		File fpFolder = new File(fpPath);
		File[] files = fpFolder.listFiles(new AfpSyncFileFilter(this));
		if (files != null) {
			try {
				Arrays.sort(files, new FileNameComparator(this));

				StoredFingerprint[] fingerprints = Lookup.findByPrefix(fpPath);
				Arrays.sort(fingerprints);

				// The progress maximum is the longer list, and index counts every merge step.
				this.startProgress(Math.max(files.length, fingerprints.length));
				// Walks both sorted lists in step. A file ahead of the current fingerprint is new,
				// and a fingerprint ahead of the current file has lost its file.
				int index = 0, fileIndex = 0, fingerprintIndex = 0;

				while (this.running && fileIndex < files.length && fingerprintIndex < fingerprints.length) {
					this.reportProgress(index++, files [fileIndex].getName());

					int cmp = files[fileIndex].getPath().compareTo(fingerprints[fingerprintIndex].sortKey);
					if (cmp < 0) { // The .afp file is new. Add.
						this.addFile(files[fileIndex++]);
					}
					else if (cmp > 0) { // The .afp file doesn't exist anymore. Remove.
						StoredFingerprint f = fingerprints[fingerprintIndex++];
						Lookup.removeFingerprint(f);
						this.logger.log(1, this.getTag(), "synchronize",
							"FM.Removed2", new String[] { f.label, Integer.toString(Lookup.getFingerprintCount()) });
					}
					else { // cmp == 0
						// The .afp file is already loaded. Skip.
						fileIndex++;
						fingerprintIndex++;
					}
				}

				// Files left after the last fingerprint are all new. Fingerprints left over (next
				// loop) have no file.
				while (this.running && fileIndex < files.length) {
					this.reportProgress(index++, files [fileIndex].getName());
					this.addFile(files[fileIndex++]);
				}
				while (this.running && fingerprintIndex < fingerprints.length) {
					StoredFingerprint f = fingerprints[fingerprintIndex++];
					this.reportProgress(index++, f.label);
					Lookup.removeFingerprint(f);
					this.logger.log(1, this.getTag(), "synchronize",
						"FM.Removed2", new String[] { f.label, Integer.toString(Lookup.getFingerprintCount()) });
				}
			}
			catch (Exception x) { // Probably an I/O error.
				this.logger.log(4, this.getTag(), "synchronize", x.getMessage(), x);
			}
			catch (OutOfMemoryError x) { }

			this.currentFileName = null;
		}
		this.logger.log(1, this.getTag(), "synchronize", "FM.EndSynchronize");
	}

	/**
	 * Removes all fingerprints beginning with the specified label prefix.
	 * 
	 * @param path The label prefix specifying the subset of fingerprints to unload.
	 */
	public final void unloadDirectory(String path) {
		this.logger.log(1, this.getTag(), "unload", "FM.Unload1", path);
		this.running = true;
		StoredFingerprint[] fingerprints = Lookup.findByPrefix(path);
		this.startProgress(fingerprints.length);
		// Stopping partway leaves the fingerprints already removed unloaded.
		for (int i = 0; this.running && i < fingerprints.length; i++) {
			StoredFingerprint f = fingerprints[i];
			this.reportProgress(i, f.label);
			Lookup.removeFingerprint(f);
			this.logger.log(1, this.getTag(), "unload",
				"FM.Removed2", new String[] { f.label, Integer.toString(Lookup.getFingerprintCount()) });
		}
		this.currentFileName = null;
		this.logger.log(1, this.getTag(), "unload", "FM.EndUnload");
	}

}

package app.audio;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util.FileUtils;
import log.Logger;

/**
 * Writes fingerprints of any length to disk, updating and synchronizing the size field of a file
 * header as needed.
 * 
 */
public final class FingerprintWriter {
	/** A template header for a .afp file. */
	final static byte[] afpHeader;
	/** A LIST header for text metadata. */
	final static byte[] listHeader;

	static {
		// Little-endian layout: the magic at 0..3, 16-bit fields at 4, 6, 8, 10, 12 and 14, "data"
		// at 16..19, and its byte size at 20..23, which close() fills in.
		byte[] f = new byte[24];
		f[0] = 'A'; f[1] = 'U'; f[2] = 'F'; f[3] = 'P'; // 'AUFP'
		f[4] = 1;
		f[6] = 1;
		f[12] = 4; // Hash size
		f[14] = 32;
		f[16] = 'd'; f[17] = 'a'; f[18] = 't'; f[19] = 'a'; // 'data'
		// f[20..23] = chunk size
		afpHeader = f;

		// An 8-byte LIST chunk header. close() patches its size field after the items are written.
		byte[] l = new byte[8];
		l[0] = 'L'; l[1] = 'I'; l[2] = 'S'; l[3] = 'T';
		// l[4..7] = chunk size
		listHeader = l;
	}

	/** The opened file's header. */
	private final byte[] header = new byte[afpHeader.length];
	/** The opened file's path. */
	private String path = null;
	/** The opened file stream. */
	private RandomAccessFile file = null;
	/** The opened file's sample counter. */
	private int hashCount = 0;
	/** The sample output buffer (lazily allocated). */
	private byte[] buffer = null;
	/** The logger used for the events fired by this class. */
	private Logger logger = Logger.getInstance();
	/** The location to save in LIST INFO IARL. */
	private String location = null;
	/** The title to save in LIST INFO INAM. */
	private String title = null;

	public final void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Sets the header field values.
	 * 
	 * @param decimatedRate Stored as a 16-bit integer at offset 8.
	 * @param fingerprintRate Stored as a 16-bit integer at offset 10.
	 * @param fps Stored at offset 6; four times its value is stored at offset 12.
	 */
	public final void updateHeader(float decimatedRate, float fingerprintRate, int fps) {
		synchronized (header) {
			// Copying the template first stops values from an earlier call leaking into this
			// header. With fps 1, offset 6 holds 1 and offset 12 holds 4, which is what addFile
			// expects.
			System.arraycopy(afpHeader, 0, header, 0, afpHeader.length);
			FileUtils.writeIntLE(fps, 2, header, 6);
			// The float is truncated, so 10.77 Hz is stored as 10.
			FileUtils.writeIntLE((int)decimatedRate, 2, header, 8);
			FileUtils.writeIntLE((int)fingerprintRate, 2, header, 10);
			FileUtils.writeIntLE(fps << 2, 2, header, 12);
		}
	}

	/**
	 * Starts writing the fingerprint file.
	 * 
	 * @param path A file path.
	 */
	public final void open(String path) {
		this.file = null;
		try {
			this.logger.log(1, "HashWriter", "startWrite", "MsgStartFileWrite1", path);
			this.file = new RandomAccessFile(path, "rw");
			this.hashCount = 0;
			// Written now as a placeholder. close() rewrites it with the final size.
			this.file.write(this.header);
			this.path = path;
		}
		catch (IOException x) {
			// After a failure file stays null, so writeSamples and close do nothing.
			Logger.getInstance().log(4, "HashWriter", "startWrite",
				x.getMessage(), x);
			if (this.file != null) {
				try { this.file.close(); } catch (IOException y) { }
				this.file = null;
			}
		}
	}

	/**
	 * Writes samples into the opened .afp file.
	 * 
	 * @param hashes the samples to write.
	 * @param size The number of integer samples to write.
	 */
	public final void writeSamples(int[] hashes, int size) {
		synchronized (this) {
			if (this.file == null) {
				return; // problem already reported.
			}

			// Convert the samples into the byte buffer:
			if (this.buffer == null || this.buffer.length < size << 2) {
				// Sized from the call's array and reused afterwards; a larger call allocates it
				// again. For example, 4096 ints need 16384 bytes.
				this.buffer = new byte[hashes.length << 2];
			}
			ByteBuffer.wrap(this.buffer).order(ByteOrder.LITTLE_ENDIAN)
				.asIntBuffer().put(hashes, 0, size);

			try {
				this.file.write(this.buffer, 0, size << 2);
				this.hashCount += size;
			}
			catch (IOException x) {
				// On a write error the header is finalized with the hashes written so far, and
				// later writes are ignored.
				Logger.getInstance().log(4, "HashWriter", "writeSamples",
					x.getMessage(), x);
				this.close();
			}
		}
	}

	/**
	 * Writes a LIST INFO text item to disk.
	 * 
	 * @param id The LIST INFO item name.
	 * @param text The text to write (may be null).
	 * @return The total number of header bytes in this item (0 for null input).
	 * @throws IOException On a write error.
	 */
	private final int writeTextChunk(String id, String text) throws IOException {
		if (text != null) {
			this.file.write(id.getBytes());

			byte[] bytes = text.getBytes("UTF-8");
			byte[] size = new byte[4];
			// The item size counts the text plus a 2-byte NUL pad, so "abc" gives 5.
			FileUtils.writeIntLE(bytes.length + 2, 4, size, 0);
			this.file.write(size);
			this.file.write(bytes);
			size[0] = 0; size[1] = 0; // append NUL
			this.file.write(size, 0, 2);

			// Returns every byte of the item: 4 for the id, 4 for the size, the text, and 2 for
			// the pad.
			return id.length() + 4 + bytes.length + 2;
		}
		return 0;
	}

	/**
	 * Closes the file, updating the header sample size field.
	 */
	public final void close() {
		if (this.file != null) {
			this.logger.log(1, "HashWriter", "close", "MsgCloseFile2", new String[] { this.path,
				Integer.toString(this.hashCount) });
			synchronized (this) {
				try {
					int chunkSize = 0;
					if (this.location != null || this.title != null) {
						this.file.write(listHeader);
						// The position of the LIST size field, four bytes before the current
						// position.
						long chunkStart = this.file.getFilePointer() - 4;

						// LIST INFO chunk:
						chunkSize += writeTextChunk("IARL", this.location);
						chunkSize += writeTextChunk("INAM", this.title);

						// Update LIST chunk size:
						this.file.seek(chunkStart);
						// header[20..23] is scratch space for the LIST size and is overwritten
						// with the data size below.
						FileUtils.writeIntLE(chunkSize, 4, this.header, 20);
						this.file.write(this.header, 20, 4);
						chunkSize += 4; // LIST chunk size field
					}

					// Update the data chunk size:
					FileUtils.writeIntLE((this.hashCount << 2) + chunkSize, 4, this.header, 20);
					// Rewrite the header:
					this.file.seek(0);
					this.file.write(this.header);
				}
				catch (IOException x) {
					Logger.getInstance().log(4, "HashWriter", "close",
						x.getMessage(), x);
				}
				finally { // Close the file:
					try { this.file.close(); } catch (IOException y) { }
				}
			}
			// Cleared even if closing failed, so a second close() does nothing.
			this.file = null;
		}
	}

}

/*
 * Accepts only regular files whose extension is one of eight audio types; Processor's
 * makeAllFingerprints passes it to listFiles to choose which files get fingerprints.
 */
package app.audio;

import java.io.File;
import java.io.FileFilter;

import app.util.FileUtils;

/**
 * Filters audio files.
 * 
 */
class AudioFileFilter implements FileFilter {
	final Processor processor;

	/**
	 * Makes a new instance.
	 * 
	 * @param processor the parent {@link Processor}.
	 */
	AudioFileFilter(Processor processor) {
		this.processor = processor;
	}

	@Override
	public boolean accept(File file) {

		if (file.isFile()) {
			String ext = FileUtils.getExtension(file);
			// A file without an extension is rejected.
			if (ext == null) {
				return false;
			}
			// The match is case-sensitive, so "song.MP3" is rejected.
			if ((ext.equals("mp3") || ext.equals("wav") || ext.equals("ogg")
				|| ext.equals("flac") || ext.equals("opus") || ext.equals("mp1")
				|| ext.equals("mp2") || ext.equals("mpg"))) {
				return true;
			}
		}

		return false;
	}

}

package app.audio;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters .afp files.
 * 
 */
class AfpFileFilter implements FileFilter {
	/** The parent {@link Processor}. */
	final Processor processor;

	/**
	 * Makes a new instance.
	 * 
	 * @param processor the parent {@link Processor}.
	 */
	AfpFileFilter(Processor processor) {
		this.processor = processor;
	}

	@Override
	public boolean accept(File file) {
		// Tests the full path with endsWith, which is case-sensitive, so "X.AFP" is rejected.
		if (file.isFile() && file.getPath().endsWith(".afp")) {
			return true;
		}
		return false;
	}

}

package app.audio;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters .afp files for synchronization.
 * 
 */
class AfpSyncFileFilter implements FileFilter {
	/** The parent {@link Processor}. */
	final Processor processor;

	/**
	 * Makes a new instance.
	 * 
	 * @param processor the parent {@link Processor}.
	 */
	AfpSyncFileFilter(Processor processor) {
		this.processor = processor;
	}

	@Override
	public boolean accept(File file) {
		// Same rule as AfpFileFilter: accepts regular files whose path ends in lowercase ".afp".
		if (file.isFile() && file.getPath().endsWith(".afp")) {
			return true;
		}
		return false;
	}

}

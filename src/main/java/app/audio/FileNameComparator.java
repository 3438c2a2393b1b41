package app.audio;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts {@link File}s by name.
 * 
 */
class FileNameComparator implements Comparator {
	/** The parent {@link Processor}. */
	final Processor processor;

	/**
	 * Makes a new instance.
	 * 
	 * @param processor the parent {@link Processor}.
	 */
	FileNameComparator(Processor processor) {
		this.processor = processor;
	}

	/**
	 * Compares two {@link File}s.
	 * 
	 * @param a A file to compare with.
	 * @param b The file to compared to.
	 * @return positive if a > b; 0 if a=b; and negative if a < b.
	 */
	public final int compareByName(File a, File b) {
		// Compares only the last path component by UTF-16 code unit, so case matters and "B" sorts
		// before "a".
		return a.getName().compareTo(b.getName());
	}

	@Override
	public int compare(Object a, Object b) {
		// Throws ClassCastException for anything other than File.
		return this.compareByName((File)a, (File)b);
	}

}

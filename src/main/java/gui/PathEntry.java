/*
 * A table row made of a checkbox flag and a directory; equality compares only the files, so
 * rows.contains finds a duplicate path whatever its flag.
 */
package gui;

import java.io.File;

class PathEntry {

	Boolean selected;
	File file;
	final FileTable table;

	PathEntry(FileTable table, boolean selected, File file) {
		this.table = table;
		this.selected = new Boolean(selected);
		this.file = file;
	}

	final boolean isPathEmpty() {
		return file.getPath().isEmpty();
	}

	final String getPath() {
		return file.getPath();
	}

	@Override
	public final boolean equals(Object obj) {
		return ((PathEntry) obj).file.equals(file);
	}

}

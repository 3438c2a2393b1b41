/*
 * Presents FileTable.rows as a checkbox column and a path column, starting with one blank row.
 * Editing a path either ignores it, deletes the row when it is cleared, rejects it with a message,
 * or stores it and checks the row; an accepted path on the last row also appends a new blank row.
 */
package gui;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

final class PathTableModel extends AbstractTableModel {

	final FileTable table;

	PathTableModel(FileTable table) {
		this.table = table;
		table.rows.add(new PathEntry(table, false, FileTable.EMPTY_FILE));
	}

	@Override
	public final int getRowCount() {
		return table.rows.size();
	}

	@Override
	public final int getColumnCount() {
		return 2;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		PathEntry entry = (PathEntry) table.rows.get(rowIndex);
		if (columnIndex == 0) {
			return entry.selected;
		} else if (columnIndex == 1) {
			return entry.getPath();
		} else {
			return null;
		}
	}

	@Override
	public final String getColumnName(int column) {
		if (column == 0) {
			return "!"; //$NON-NLS-1$
		} else if (column == 1) {
			return Messages.getString("LblPath"); //$NON-NLS-1$
		}
		return "?"; //$NON-NLS-1$
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Boolean.class;
		} else if (columnIndex == 1) {
			// The table then picks the PathCellEditor renderer and editor that FileTable registers
			// for this class.
			return PathCellEditor.class;
		} else {
			return getValueAt(0, columnIndex).getClass();
		}
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		int size = table.rows.size();
		if (rowIndex >= size) {// row no longer exists
			return;
		}

		PathEntry entry = (PathEntry) table.rows.get(rowIndex);
		if (columnIndex == 0) {// select
			entry.selected = (Boolean) aValue;
		}
		if (columnIndex == 1) {// change path
			File file = new File((String) aValue);
			PathEntry newEntry = new PathEntry(table, false, file);
			// Checked first, so an unchanged path, even an empty one, is a silent no-op before the
			// other checks run.
			if (entry.equals(newEntry)) {
				return;
			} else if (newEntry.isPathEmpty()) {
				// Example: clearing row 1 of 3 leaves 2 rows; a lone row stays.
				if (size > 1) {// there is 1 row minimum
					table.rows.remove(rowIndex);
					fireTableRowsDeleted(rowIndex, rowIndex);
				}
				return;
			} else if (!file.isDirectory()) {
				JOptionPane.showMessageDialog(table,
						Messages.getString("MsgInvalidPath")); //$NON-NLS-1$
				return;
			} else if (table.rows.contains(newEntry)) {
				JOptionPane.showMessageDialog(table,
						Messages.getString("MsgPathExist")); //$NON-NLS-1$
				return;
			}
			entry.file = file;
			entry.selected = new Boolean(true);
			fireTableRowsUpdated(rowIndex, rowIndex);
			// newEntry is reused as the new blank row once its file is set to the empty path.
			if (++rowIndex == size) {// add one more row
				// Example: with 3 rows, accepting a path on row 2 makes rowIndex 3, so a blank row
				// is added at index 3; accepting one on row 0 adds none.
				newEntry.file = FileTable.EMPTY_FILE;
				table.rows.add(newEntry);
				fireTableRowsInserted(rowIndex, rowIndex);
			}
		}
	}

}

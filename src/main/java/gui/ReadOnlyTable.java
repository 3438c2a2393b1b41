/*
 * A JTable whose cells can never be edited, holding a reference to its owning frame.
 */
package gui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class ReadOnlyTable extends JTable {

	final LookupLogFrame frame;

	ReadOnlyTable(final LookupLogFrame frame, final TableModel tableModel) {
		super(tableModel);
		this.frame = frame;
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return false;
	}
}

/*
 * A single-selection table over the PathEntry list in rows, modelled by PathTableModel, with one
 * PathCellEditor registered as renderer and another as editor for the path column. The checkbox
 * column is pinned to its header's width, and every row takes the height of the path column's
 * header.
 */
package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

final class FileTable extends JTable {

	/**
	 * Entries holding this empty path are blank rows where a new path is typed.
	 */
	static final File EMPTY_FILE = new File(""); //$NON-NLS-1$

	/**
	 * List of PathEntry item, <b>each entry should be unique</b>.
	 */
	final ArrayList rows = new ArrayList();
	private final PathCellEditor cellEditor = new PathCellEditor(this);
	/**
	 * Parent of the last directory chosen by browsing, where the next chooser opens; null at
	 * first.
	 */
	File currentDirectory = null;

	FileTable() {
		setModel(new PathTableModel(this));
		setPreferredScrollableViewportSize(new Dimension(480, 100)); // 480, 100

		setDefaultRenderer(PathCellEditor.class, new PathCellEditor(this));
		setDefaultEditor(PathCellEditor.class, cellEditor);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		Component comp;
		TableColumn col;
		TableCellRenderer headRend = getTableHeader().getDefaultRenderer();
		for (int i = 0; i < 1; ++i) {
			col = getColumnModel().getColumn(i);
			comp = headRend.getTableCellRendererComponent(null,
					col.getHeaderValue(), false, false, 0, i);
			int width = comp.getPreferredSize().width;
			col.setMaxWidth(width);
			col.setMinWidth(width);
		}

		setRowHeight(headRend.getTableCellRendererComponent(null,
				getColumnModel().getColumn(1).getHeaderValue(), false, false, 0, 1)
				.getPreferredSize().height);

	}

}

/*
 * Wraps a text field and a browse button in one panel for FileTable's path column. An approved
 * directory choice writes the path into the field, remembers its parent in the table's
 * currentDirectory and fires editing stopped, so the table commits the new text; a dismissed
 * chooser fires editing cancelled instead.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as renderer or editor for the path column, and the browse button shows only on the
 * selected row. The table holds one of each, so that rendering leaves the edited text alone. The
 * edited value is the text field's content.
 */
final class PathCellEditor extends AbstractCellEditor
implements ActionListener, TableCellEditor, TableCellRenderer {

	private final JButton browseButton = new JButton(Messages.getString("BtnBrowse")); //$NON-NLS-1$
	private final JTextField pathField = new JTextField();
	private final JPanel panel = new JPanel();
	final FileTable table;

	PathCellEditor(FileTable table) {
		super();
		this.table = table;
		panel.setLayout(new BorderLayout());
		// BorderLayout resizes the field to the cell whenever the panel is laid out, so this size
		// only holds until then.
		pathField.setSize(table.getPreferredSize());
		panel.add(pathField, BorderLayout.CENTER);
		panel.add(browseButton, BorderLayout.AFTER_LINE_ENDS);
		browseButton.addActionListener(this);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected,
			boolean hasFocus, int row, int column) {
		browseButton.setVisible(isSelected);
		pathField.setBackground(isSelected ?
				SystemColor.textHighlight : SystemColor.text);
		pathField.setForeground(isSelected ?
				SystemColor.textHighlightText : SystemColor.textText);
		// Column 1 values come from PathEntry.getPath, so the cast to String holds.
		pathField.setText((String) value);
		// The renderer's field is only painted, so its caret is hidden.
		pathField.getCaret().setVisible(false);
		return panel;
	}

	@Override
	public final Object getCellEditorValue() {
		return pathField.getText();
	}

	@Override
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		// Only the selected row gets the editor panel; any other row gets null.
		if (isSelected) {
			pathField.setText((String) value);
			browseButton.setVisible(isSelected);
			return panel;
		}
		return null;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {// browse button
		JFileChooser chooser = new JFileChooser(pathField.getText());
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Overrides the start path given above whenever currentDirectory is set, so the chooser
		// reopens where the last browse ended.
		chooser.setCurrentDirectory(table.currentDirectory);
		if (chooser.showOpenDialog(table) == JFileChooser.APPROVE_OPTION) {
			pathField.setText(chooser.getSelectedFile().getPath());
			table.currentDirectory = chooser.getSelectedFile().getParentFile();
			fireEditingStopped();
		} else {
			fireEditingCanceled();
		}
	}

}

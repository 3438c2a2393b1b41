package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The folder table of the database window keeps the path typed into a row. */
class FileTableTest
{
	@TempDir
	Path dir;

	@Test
	void editedPathSurvivesAPaintOfAnotherRow()
	{
		final FileTable table = new FileTable();
		table.setValueAt(dir.toString(), 0, 1);
		final File other = dir.resolve("other").toFile();
		other.mkdir();
		table.setRowSelectionInterval(0, 0);
		table.editCellAt(0, 1);
		((JTextField) ((JPanel) table.getEditorComponent()).getComponent(0)).setText(other.getPath());
		// The blank row below is painted while the edit goes on.
		table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1);
		table.getCellEditor().stopCellEditing();
		assertEquals(other.getPath(), table.getValueAt(0, 1));
	}
}

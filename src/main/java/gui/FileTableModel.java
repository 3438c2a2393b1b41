package gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import app.audio.AudioSource;

/**
 * Table model holding a marker and a file per row
 */
final class FileTableModel
extends AbstractTableModel
{
    private final String[] columnNames = { "", Messages.getString("LblFile") };
    /**
     * sources and markers are parallel lists: index i in both belongs to row i, and the row count
     * comes from sources alone.
     */
    private final ArrayList sources;
    final ArrayList markers = new ArrayList();
    final TheApp app;

    /**
     * Constructor
     */
    FileTableModel(final TheApp app, final ArrayList sources)
    {
        super();
        this.app = app;
        this.sources = sources;
    }

    /**
     * Retrieves the name of the specified column.
     * @param column
     *   the column to query
     */
    @Override
    public final String getColumnName(final int column)
    {
        // Column 0 has an empty header.
        return this.columnNames[column];
    }

    /**
     * Retrieves the number of rows in the table
     */
    @Override
    public final int getRowCount()
    {
        return this.sources.size();
    }

    /**
     * Retrieves the number of columns in the table
     */
    @Override
    public final int getColumnCount()
    {
        return 2;
    }

    /**
     * Retrieves the object at the specified position
     * @param rowIndex
     *   row of requested object
     * @param colIndex
     *   col of requested object
     */
    @Override
    public final Object getValueAt(final int rowIndex, final int colIndex)
    {
        if (colIndex == 0) {
            // Column 0 holds the marker; every other column returns the file.
            return markers.get(rowIndex);
        }
        return sources.get(rowIndex);
    }

    /**
     * Sets the object at the specified position
     * @param value
     *   the new object value
     * @param rowIndex
     *   row of object
     * @param colIndex
     *   column of object
     */
    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int colIndex)
    {
        if (colIndex == 0) {
            // Only MiniGraph values are accepted here; any other type throws ClassCastException.
            markers.set(rowIndex, (MiniGraph)value);
            // Fire update
            fireTableCellUpdated(rowIndex, colIndex);
            return;
        }
        sources.set(rowIndex, (AudioSource)value);
        // Fire update
        fireTableCellUpdated(rowIndex, colIndex);
    }

    /**
     * Appends a row with the given marker and file
     */
    public final void addRow(final MiniGraph marker, final AudioSource source)
    {
        // Read before adding, so the index names the new row.
        final int rowIndex = getRowCount();
        markers.add(marker);
        sources.add(source);
        // Notify about the inserted row
        fireTableRowsInserted(rowIndex, rowIndex);
    }

    /**
     * Removes the row at the given index
     */
    public final void removeRow(int rowIndex)
    {
        // Both lists shrink before listeners are told, so they see the new row count.
        markers.remove(rowIndex);
        sources.remove(rowIndex);
        // Notify about the deleted row
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    /**
     * Retrieves the class of the column
     * @param column
     *   the column to query
     */
    @Override
    public final Class getColumnClass(final int column)
    {
        if (column == 0) {
            return ColumnRenderer.class;
        }
        if (column == 1) {
            return ResultBarRenderer.class;
        }
        // Only reached for columns beyond 1; it uses the class of row 0's value, so at least one
        // row must exist.
        return getValueAt(0, column).getClass();
    }

}

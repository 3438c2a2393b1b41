package gui;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.audio.SoundProcessor;

/**
 * Renderer for the marker column
 */
final class ColumnRenderer
implements TableCellRenderer
{
    /**
     * One shared renderer serves every empty cell and is recoloured on each call.
     */
    private final ClockRenderer blankRenderer;
    final TheApp app;

    /**
     * Constructor
     */
    ColumnRenderer(final TheApp app, final SoundProcessor model)
    {
        this.app = app;
        this.blankRenderer = new ClockRenderer(model);
    }

    /**
     * Required method. Returns the Component we'll paint for the cell
     * @param table the table this cell belongs to
     * @param value the value associated with the cell
     * @param isSelected indicates the cell is selected
     * @param hasFocus indicates the cell has focus
     * @param row the row
     * @param column the column
     * @return the blank renderer for empty cells, else the cell value
     */
    @Override
    public final Component getTableCellRendererComponent(
        final JTable table,
        final Object value,
        final boolean isSelected,
        final boolean hasFocus,
        final int row,
        final int column
    )
    {
        // An empty marker cell shows the clock renderer in the selection colours.
        if (value == null) {
            // Basic defaults
            blankRenderer.setBackground(isSelected ? SystemColor.textHighlight : SystemColor.text);
            blankRenderer.setForeground(isSelected ? SystemColor.textHighlightText : SystemColor.textText);
            return blankRenderer;
        }
        // A non-null value must be a MiniGraph and is itself the rendered component.
        return (MiniGraph)value;
    }

}

package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import app.audio.AudioSource;
import app.audio.Segment;

/**
 * Renderer for the result bar of a file row
 */
final class ResultBarRenderer
extends JLabel
implements TableCellRenderer
{
    /**
     * Set for each cell by getTableCellRendererComponent and read by paintComponent; null means
     * only the label text is painted.
     */
    private AudioSource source = null;
    final TheApp app;

    /**
     * Default constructor
     */
    public ResultBarRenderer(final TheApp app)
    {
        super();
        this.app = app;
        // Set the opaque prop and defaults
        setOpaque(true);
        // Align
        setVerticalAlignment(SwingConstants.BOTTOM);
    }

    /**
     * Paint the component
     */
    @Override
    protected final void paintComponent(
        final Graphics graphics
    )
    {
        // Invoke parent first
        super.paintComponent(graphics);

        if ((source != null) && (!source.segments.isEmpty())) {
            final Vector segments = source.segments;
            final int size = segments.size();

            final int width = getWidth();
            // Bars are drawn in XOR mode against the background colour; both paths restore normal
            // painting at the end.
            graphics.setXORMode(getBackground());

            final int height = getHeight();

            // height4 is a quarter of the height and height8 one and a half times that; for a 32
            // pixel row, bars are 8 high and shift markers 12.
            final int height4 = height >> 2;
            final int height8 = height4 + (height4>>1);

            if (size == 1) {
                final Segment segment = (Segment)segments.get(0);
                // Single segment covers the whole bar
                graphics.setColor((segment.kind == 0) ? TheApp.ORANGE : TheApp.GREEN);
                graphics.fillRect(0, 0, width, height4);
                graphics.setPaintMode();
                return;
            }

            final int sampleRate = app.model.getSampleRate();
            // Whole seconds, truncated by the integer cast; at least one, as it is a divisor.
            final int duration = Math.max(1, (int)(source.totalSamples / sampleRate));

            Segment prevSegment = (Segment)segments.get(0);
            Segment nextSegment;
            int xnew;
            int xold = 0;
            for (int i=1; i<size; ++i) {
                nextSegment = (Segment)segments.get(i);
                // Truncated to whole seconds before scaling; for timeMs 30500, width 200 and
                // duration 60, x is 30 * 200 / 60 = 100.
                xnew = nextSegment.startMillis / 1000 * width / duration;
                // Paint the segment
                graphics.setColor((prevSegment.kind == 0) ? TheApp.ORANGE : TheApp.GREEN);
                // Each band runs from the previous boundary to the start of the next segment,
                // coloured by the earlier segment: kind 0 orange, any other kind green.
                graphics.fillRect(xold, 0, xnew - xold, height4);
                // Paint the shift part
                if (prevSegment.kind == 2) {
                    graphics.setColor(TheApp.RED);
                    graphics.fillRect(xold, 0, 1, height8);
                }
                xold = xnew;
                prevSegment = nextSegment;
            }
            // Print last section
            graphics.setColor((prevSegment.kind == 0) ? TheApp.ORANGE : TheApp.GREEN);
            // The last segment always stretches to the right edge.
            graphics.fillRect(xold, 0, width - xold, height4);
            // Shift part
            if (prevSegment.kind == 2) {
                graphics.setColor(TheApp.RED);
                graphics.fillRect(xold, 0, 1, height8);
            }
            graphics.setPaintMode();
        }

    }

    /**
     * Required method. Returns the Component we'll paint for the cell
     * @param table
     *   the table this cell belongs to
     * @param value
     *   the value associated with the cell
     * @param isSelected
     *   indicates the cell is selected
     * @param hasFocus
     *   indicates the cell has focus
     * @param row
     *   the row
     * @param column
     *   the column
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
        // Basic defaults
        setBackground(isSelected ? SystemColor.textHighlight : SystemColor.text);
        setForeground(isSelected ? SystemColor.textHighlightText : SystemColor.textText);
        // Set the text
        setText(((AudioSource)value).file.getName());
        // Don't paint in last row
        if (row < (table.getRowCount() - 1)) {
            // The last row gets no bar because source stays null for it.
            source = (AudioSource)value;
        } else {
            source = null;
        }
        return this;
    }

}

/*
 * Keeps a copy of the latest sample buffer pushed through onBuffer and paints it as a scaled
 * trace. The painting adds a threshold line, an optional position marker and a centered label.
 * onBuffer, reset and setThreshold change the shared state and request a repaint. paintComponent
 * reads that state and maps the range from setRange onto the component height.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

import app.audio.BufferSink;

public final class MiniGraph extends JComponent implements BufferSink {

    private final Color backgroundColor;
    private final Color lineColor;
    private final Color thresholdColor;
    private final Color highlightColor;
    private final Color textColor;

    private int minValue;
    private int maxValue;
    private int threshold;
    private int highlight;
    private String label;
    private int[] samples;
    private int sampleCount;

    public MiniGraph() {
        this.backgroundColor = Color.BLACK;
        this.lineColor = Color.YELLOW;
        this.thresholdColor = Color.RED;
        this.highlightColor = Color.ORANGE;
        this.textColor = Color.WHITE;

        minValue = 0;
        maxValue = 0;
        threshold = 0;

        setPreferredSize(new Dimension(360, 32));
        reset();
    }

    /**
     * Replaces the buffer with 1024 zeros and sets the count to 0, so no trace is drawn until
     * onBuffer supplies samples. A highlight of -1 hides the marker.
     */
    public final void reset() {
        samples = new int[1024];
        sampleCount = 0;
        highlight = -1;
        label = null;

        repaint();
    }

    /**
     * Does not repaint, so the new range shows on the next paint.
     */
    public final void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    public final void setThreshold(int level) {
        threshold = level;
        repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override // JComponent
    public final void paintComponent(Graphics screen) {
        final int width = getWidth();
        final int height = getHeight();

        screen.setColor(backgroundColor);
        screen.fillRect(0, 0, width, height);

        // Pixels per value unit, leaving 4 pixels of headroom. For example, range 0..100 at height
        // 32 gives 28/100 = 0.28 px per unit.
        float yScale = (float) (height - 4) / (maxValue - minValue);
        // Y pixel of value zero, chosen so that minValue lands on the bottom edge and maxValue 4
        // pixels below the top. A negative minValue moves this line up.
        final int zeroLine = height + (int) (minValue * yScale);

        // Samples falling into the same screen column are drawn as a
        // vertical bar spanning their lowest and highest values.
        screen.setColor(lineColor);
        final int lastSample = sampleCount - 1;
        int lastX = 0;
        // The first sample seeds column 0 and its vertical range.
        int lastY = zeroLine - (int) (samples[0] * yScale);
        int topY = lastY;
        int bottomY = lastY;

        // scaledPos holds p * width, so colX = p * width / lastSample spreads samples over 0..width
        // without a multiply per step, e.g. 1024 samples at width 360 put sample 512 at column
        // 180.
        for (int p = 1, scaledPos = width; p <= lastSample; ++p, scaledPos += width) {
            int colX = scaledPos / lastSample;
            int newY = zeroLine - (int) (samples[p] * yScale);

            // New column: draw the previous column's range and connect to it.
            if (colX != lastX) {
                // A bar is drawn only when the column held samples at different heights. A
                // one-sample column is covered by the connecting line alone.
                if (topY != bottomY) {
                    screen.fillRect(lastX, topY, 1, bottomY - topY);
                }

                screen.drawLine(lastX, lastY, colX, newY);
                lastX = colX;
                lastY = newY;
                // The new column's range starts at the sample that opened it.
                topY = bottomY = lastY;
            }
            else { // Same column, extend the vertical range
                if (bottomY < newY) {
                    bottomY = newY;
                }
                if (topY > newY) {
                    topY = newY;
                }
            }
        }

        screen.setColor(thresholdColor);
        // One pixel tall, spanning the full width at the threshold's height.
        screen.fillRect(0, zeroLine - (int) (threshold * yScale), width, 1);

        if (highlight >= 0) {
            screen.setColor(highlightColor);
            // The marker position scales the sample index the same way the trace does. Math.max
            // avoids dividing by zero with one sample or none. For example, highlight 256 of 1024
            // samples at width 360 gives 360*256/1023 = column 90.
            screen.fillRect(getWidth() * highlight / Math.max(1, lastSample), 0, 1, 4);
            screen.setColor(textColor);
        }

        if (label != null) {
            FontMetrics fm = screen.getFontMetrics();
            // The shift binds after the subtraction, so x is (width - textWidth) / 2. The baseline
            // is raised by the font descent so descenders stay inside.
            screen.drawString(
                label,
                width - fm.stringWidth(label) >> 1,
                height - fm.getDescent());
        }
    }
    @Override // BufferSink
    public final void onBuffer(int[] buffer, int sampleCount, int highlight, String label) {
        // Grows the array only when needed. A smaller count reuses the larger array, and only its
        // first sampleCount entries are painted.
        if (samples.length < sampleCount) {
            samples = new int[sampleCount];
        }
        // Copies the samples, so the caller's buffer is free to change after the call.
        System.arraycopy(buffer, 0, samples, 0, sampleCount);

        this.sampleCount = sampleCount;
        this.highlight = highlight;
        this.label = label;

        repaint();
    }
}

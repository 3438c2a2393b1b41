package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.audio.SoundProcessor;

/**
 * Clock face showing the processor's elapsed time.
 */
final class ClockRenderer extends JComponent {

    private final static Color WHITE = Color.WHITE;
    private final static Color ringColor = new Color(0xffd95e4c);
    private final static Color tickColor = new Color(0xffa0a0a0);
    private final static Color hourHandColor = new Color(0xff394b59);
    private final static Color minuteHandColor = new Color(0xff394b59);
    private final static Color secondHandColor = new Color(0xffb54632);
    private final SoundProcessor model;

    ClockRenderer(SoundProcessor model) {
        super();
        this.model = model;
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g2 = (Graphics2D) g0;
        int w = getWidth(), h = getHeight();
        // All sizes scale with the shorter side. For example, 200x300 gives a ring of 12, radius
        // 94, tick distance 76, and hands of 50, 60 and 70.
        float dim = Math.min(w, h);
        int hourLen = (int) (dim * 0.25f);
        int minuteLen = (int) (dim * 0.30f);
        int secondLen = (int) (dim * 0.35f);
        int ringWidth = (int) (dim * 0.06f);
        int hourWidth = (int) (dim * 0.038f);
        int minuteWidth = (int) (dim * 0.02f);
        // The ring width is subtracted because the stroke is centred on the outline. This keeps
        // its outer edge at dim / 2.
        int radius = (int) ((dim - ringWidth) * 0.5f);
        int diameter = radius << 1;
        int tickRadius = (int) (ringWidth * 0.5f);
        int tickDiameter = tickRadius << 1;
        int tickLen = radius - ringWidth - tickRadius;
        g2.setColor(getBackground());
        // The whole area is cleared first, since nothing else paints this component.
        g2.fillRect(0, 0, w, h);
        // dial
        int xCenter = w >> 1;
        int yCenter = h >> 1;
        int xRadius = xCenter - radius;
        int yRadius = yCenter - radius;
        g2.setColor(WHITE);
        g2.fillOval(xRadius, yRadius, diameter, diameter);
        g2.setStroke(new BasicStroke(ringWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.setColor(ringColor);
        g2.drawOval(xRadius, yRadius, diameter, diameter);
        g2.setColor(tickColor);
        // marks
        for (double a = 0d; a < Math.PI * 2d; a += Math.PI / 6d) {
            g0.fillOval(xCenter + (int) (tickLen * Math.cos(a)) - tickRadius, yCenter + (int) (tickLen * Math.sin(a)) - tickRadius,
                    tickDiameter, tickDiameter);
        }
        // hands
        int ms = model.getElapsedMillis(), hh = ms / (60 * 60 * 1000) % 12, mm = ms / (60 * 1000) % 60, ss = ms / 1000 % 60;
        // Angles start at -π/2 so zero points to 12 o'clock, since y grows downward. The hour hand
        // moves a twelfth of the minute angle between hours.
        double mma = mm * (Math.PI / 30d), hha = -Math.PI / 2d + hh * (Math.PI / 6d) + mma * (1d / 12d);
        int xHhSign = (int) (hourLen * Math.cos(hha)), yHhSign = (int) (hourLen * Math.sin(hha));
        g2.setColor(ClockRenderer.hourHandColor);
        g2.setStroke(new BasicStroke(hourWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.drawLine(xCenter, yCenter, xCenter + xHhSign, yCenter + yHhSign);
        double mha = -Math.PI / 2d + mma;
        int xMhSign = (int) (minuteLen * Math.cos(mha)), yMhSign = (int) (minuteLen * Math.sin(mha));
        g2.setColor(ClockRenderer.minuteHandColor);
        g2.setStroke(new BasicStroke(minuteWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.drawLine(xCenter, yCenter, xCenter + xMhSign, yCenter + yMhSign);
        // The second hand advances in whole-second steps.
        double sha = -Math.PI / 2d + ss * (Math.PI / 30d);
        int xShSign = (int) (secondLen * Math.cos(sha)), yShSign = (int) (secondLen * Math.sin(sha));
        g2.setColor(ClockRenderer.secondHandColor);
        // The second hand keeps the minute-hand stroke and extends a quarter of its length behind
        // the centre.
        g2.drawLine(xCenter - (xShSign >> 2), yCenter - (yShSign >> 2), xCenter + xShSign, yCenter + yShSign);
    }

}

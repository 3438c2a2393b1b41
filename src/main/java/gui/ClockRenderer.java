/*
 * Paints an analogue clock face whose hands show the elapsed time reported by the shared
 * SoundProcessor. Every size is a fraction of the component's shorter side, so the dial scales
 * with the layout, and each repaint reads the elapsed milliseconds afresh.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.audio.SoundProcessor;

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
        // All sizes derive from the shorter side. For a 200 by 200 component the hands are 50, 60
        // and 70 pixels long, the ring is 12 wide, the radius is 94 and the tick centres sit 76
        // pixels from the middle.
        float dim = Math.min(w, h);
        int hourLen = (int) (dim * 0.25f);
        int minuteLen = (int) (dim * 0.30f);
        int secondLen = (int) (dim * 0.35f);
        int ringWidth = (int) (dim * 0.06f);
        int hourWidth = (int) (dim * 0.038f);
        int minuteWidth = (int) (dim * 0.02f);
        // Subtracting the ring width keeps the stroke inside the component, because the stroke
        // straddles the oval outline by half its width on each side.
        int radius = (int) ((dim - ringWidth) * 0.5f);
        int diameter = radius << 1;
        int tickRadius = (int) (ringWidth * 0.5f);
        int tickDiameter = tickRadius << 1;
        int tickDistance = radius - ringWidth - tickRadius;
        g2.setColor(getBackground());
        g2.fillRect(0, 0, w, h);
        // dial
        int xCenter = w >> 1;
        int yCenter = h >> 1;
        int dialLeft = xCenter - radius;
        int dialTop = yCenter - radius;
        g2.setColor(WHITE);
        g2.fillOval(dialLeft, dialTop, diameter, diameter);
        g2.setStroke(new BasicStroke(ringWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.setColor(ringColor);
        g2.drawOval(dialLeft, dialTop, diameter, diameter);
        // One dot is drawn every thirty degrees, starting at three o'clock. The dots sit inward of
        // the ring by a full ring width plus their own radius.
        g2.setColor(tickColor);
        // marks
        for (double a = 0d; a < Math.PI * 2d; a += Math.PI / 6d) {
            g0.fillOval(xCenter + (int) (tickDistance * Math.cos(a)) - tickRadius, yCenter + (int) (tickDistance * Math.sin(a)) - tickRadius,
                    tickDiameter, tickDiameter);
        }
        // hands
        int ms = model.getElapsedMillis(), hh = ms / (60 * 60 * 1000) % 12, mm = ms / (60 * 1000) % 60, ss = ms / 1000 % 60;
        // Elapsed time is split into hours modulo 12, minutes and whole seconds, so the second
        // hand jumps rather than sweeps. Angles start a quarter turn back so that zero points up,
        // and because screen y grows downward, larger angles turn clockwise. The hour hand also
        // advances a twelfth of the minute angle, so at 2:30 it sits halfway between 2 and 3.
        double minuteAngle = mm * (Math.PI / 30d), hourAngle = -Math.PI / 2d + hh * (Math.PI / 6d) + minuteAngle * (1d / 12d);
        int hourDx = (int) (hourLen * Math.cos(hourAngle)), hourDy = (int) (hourLen * Math.sin(hourAngle));
        g2.setColor(hourHandColor);
        g2.setStroke(new BasicStroke(hourWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.drawLine(xCenter, yCenter, xCenter + hourDx, yCenter + hourDy);
        double minuteHandAngle = -Math.PI / 2d + minuteAngle;
        int minuteDx = (int) (minuteLen * Math.cos(minuteHandAngle)), minuteDy = (int) (minuteLen * Math.sin(minuteHandAngle));
        g2.setColor(minuteHandColor);
        g2.setStroke(new BasicStroke(minuteWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.drawLine(xCenter, yCenter, xCenter + minuteDx, yCenter + minuteDy);
        double secondAngle = -Math.PI / 2d + ss * (Math.PI / 30d);
        int secondDx = (int) (secondLen * Math.cos(secondAngle)), secondDy = (int) (secondLen * Math.sin(secondAngle));
        g2.setColor(secondHandColor);
        // No new stroke is set, so the second hand reuses the minute hand's width. It also extends
        // a quarter of its length past the centre as a tail.
        g2.drawLine(xCenter - (secondDx >> 2), yCenter - (secondDy >> 2), xCenter + secondDx, yCenter + secondDy);
    }

}

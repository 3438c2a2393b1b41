/*
 * Draws a zoomable, scrollable timeline of match results: a time ruler on top, and below it a bar
 * where stretches without an album are orange, entry boundaries are red markers and runs sharing
 * an album carry its name as a label. The view runs from viewStart to viewEnd, in seconds within
 * totalDuration, and zoom, setRange, the scroll bar and mouse drags move it. The scroll bar counts
 * in 1/100000 of totalDuration, and painting maps a time t to x = (t - viewStart) * width /
 * (viewEnd - viewStart).
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.audio.MatchResult;
import app.util.Config;
import app.util.FileUtils;

final class TimelinePanel extends JComponent
implements AdjustmentListener,
MouseListener,
MouseMotionListener {

	private static final Color RULER_BACKGROUND = Color.WHITE;
	private static final Color RULER_TICK = Color.BLACK;
	private static final Color BAR_BACKGROUND = Color.WHITE;
	private static final Color ORANGE = new Color(0xFF8000);
	private static final Color MARKER = Color.RED;
	private static final Color LABEL_TEXT = Color.BLACK;

	/**
	 * Width of "HH:mm:ss" in the default font, the room a ruler label needs.
	 */
	private final int labelWidth;
	private float totalDuration, viewStart, viewEnd;
	private final JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
	/**
	 * Set while updateScrollBar writes the scroll bar, so adjustmentValueChanged ignores those
	 * changes rather than recomputing the view from them.
	 */
	private boolean updatingScroll = false;
	private MouseEvent pressEvent = null;
	private Point lastPoint = null;
	private ArrayList entries;

	TimelinePanel(ArrayList entries, int duration) {
		setFont(Config.DEFAULT_FONT);
		labelWidth = getFontMetrics(Config.DEFAULT_FONT).stringWidth("HH:mm:ss"); //$NON-NLS-1$

		setLayout(new BorderLayout());
		add(scrollBar, BorderLayout.SOUTH);
		addMouseListener(this);
		addMouseMotionListener(this);

		scrollBar.setUnitIncrement(1000);// 1%
		scrollBar.setBlockIncrement(5000);
		scrollBar.addAdjustmentListener(this);
		doLayout();

		// Height 71 covers the ruler (y 0 to 30) and the bar and label rows (31 to 71), with the
		// scroll bar below.
		setPreferredSize(new Dimension(640, 71 + scrollBar.getHeight()));
		setMinimumSize(getPreferredSize());
		setMaximumSize(new Dimension(Short.MAX_VALUE, 71 + scrollBar.getHeight()));

		loadEntries(entries, duration);
		updateScrollBar();
	}

	final void loadEntries(ArrayList entries, int duration) {
		this.entries = entries;
		// Example: a 1500 ms duration gives 1.5 s, raised to 3 s, so even a zero duration yields a
		// 3 second view.
		totalDuration = Math.max(duration / 1000f, 3f);
		viewStart = 0;
		viewEnd = totalDuration;
		repaint();
	}

	private final void updateScrollBar() {
		updatingScroll = true;
		int pos = (int) (viewStart / totalDuration * 100000);
		int extent = (int) ((viewEnd - viewStart) / totalDuration * 100000);
		scrollBar.setValues(pos, extent, 0, 100000);
		updatingScroll = false;
	}

	/**
	 * A factor above 1 zooms in around the middle of the view. Example: view 0 to 60 s of 100 s
	 * with factor 2 gives mid 30 and half span 15, so 15 to 45 s. A result shorter than 3 seconds
	 * is rejected, but the scroll bar is resynced either way.
	 */
	final void zoom(float factor) {
		float mid = 0.5f * (viewEnd + viewStart);
		float halfspan = 0.5f * (viewEnd - viewStart) / factor;
		float a = mid - halfspan;
		// Room lost below 0 is added to the right side. Example: mid 10, half span 15: a is -5, so
		// the half span becomes 20 and the view 0 to 30.
		if (a < 0) {
			halfspan -= a;
			a = 0;
		}
		float b = mid + halfspan;
		if (b > totalDuration) {
			float overflow = b - totalDuration;
			b = totalDuration;
			a = Math.max(a - overflow, 0);
		}
		if (b - a >= 3) {// at least 3 seconds
			viewStart = a;
			viewEnd = b;
		}
		updateScrollBar();
		repaint();
	}

	final void setRange(int start, int end) {
		viewStart = Math.max(0f, start / 1000f);
		viewEnd = Math.min(totalDuration, end / 1000f);
		updateScrollBar();
		repaint();
	}

	private final void drawRuler(Graphics g, float scale) {// draw ticks
		int width = getWidth();
		g.setColor(RULER_BACKGROUND);
		g.fillRect(0, 0, width, 30);
		g.setColor(RULER_TICK);
		g.drawLine(0, 30, width, 30);

		int textY = 12;
		// timeInterval gets the seconds one label spans at this scale; its result is the spacing
		// between labelled ticks, split into tenths by small ticks. Example: at 10 px/s an 80 px
		// label asks for 8 s.
		float base, small, viewStart = this.viewStart, viewEnd = this.viewEnd
		, interval = FileUtils.timeInterval(labelWidth / scale);
		base = interval * (float) Math.ceil(viewStart / interval);
		small = interval / 10f;
		float tick = base - small;
		while (tick > 0f) {// small ticks before the first labelled tick
			int pos = (int) ((tick - viewStart) * scale);
			g.drawLine(pos, 20, pos, 30);
			tick -= small;
		}
		do {
			int pos = (int) ((base - viewStart) * scale);
			g.drawLine(pos, 0, pos, 30);
			g.drawString(LookupLogFrame.formatTime((int) base, true), pos, textY);

			float mark = base + small;
			base += interval;
			do {
				int tickX = (int) ((mark - viewStart) * scale);
				g.drawLine(tickX, 20, tickX, 30);
				mark += small;
			} while (mark < base);

		} while (base < viewEnd);
	}

	private final void drawLabel(Graphics g, String label, int x0, int x1) {
		g.setColor(LABEL_TEXT);
		int width = getWidth();
		FontMetrics fm = g.getFontMetrics();
		int textWidth = fm.stringWidth(label);
		// clip the label area to the visible width
        int left = x0 >= 0? x0: 0;
        int right = x1 <= width? x1: width;

        // A label wider than its visible span is drawn from the left edge, clipped to the label
        // row (y 59 to 71), and the previous clip is restored afterwards.
        if (textWidth < right - left) {
			g.drawString(label, (right + left - textWidth) >> 1,
					71 - fm.getDescent());
		} else {
			Shape clip = g.getClip();
			g.clipRect(left, 59, right - left, 12);
			g.drawString(label, left,
					71 - fm.getDescent());
			g.setClip(clip);
		}
		g.setColor(MARKER);
		g.drawLine(x0, 46, x0, 71);
		g.drawLine(x1, 46, x1, 71);
	}

	private final void drawEntries(Graphics g, float scale) {
		int pos;
		int width = getWidth();
        g.setColor(BAR_BACKGROUND);
        g.fillRect(0, 31, width, 40);

        ArrayList entries = this.entries;
        int size = entries.size();
        if (size == 0) return;
		String album = null;
		MatchResult curr, prev;
		// x0 is bar's left position, x1 is label's left position
		int x0, x1;

		float viewStart = this.viewStart;
		prev = (MatchResult) entries.get(0);
		x0 = (int) ((prev.timeMillis / 1000f - viewStart) * scale);
		x1 = x0;
		// When the first entry comes after time 0, the stretch from 0 up to it is orange.
		if (prev.timeMillis != 0) {// add 1 orange block at start
			pos = (int) (-viewStart * scale);
			g.setColor(ORANGE);
			g.fillRect(pos, 31, x0 - pos, 10);
			g.setColor(MARKER);
			g.drawLine(x0, 31, x0, 46);
		}

		for (int i = 1; i < size; ++i) {
			curr = (MatchResult) entries.get(i);
			// prev is kept, so the first entry at a given time decides the album there.
			if (curr.timeMillis == prev.timeMillis) continue;// dupe time

			float time = curr.timeMillis / 1000f;
			pos = (int) ((time - viewStart) * scale);
			if (time < viewStart) {
				prev = curr;
				continue;// out of displayed area
			} else if (prev.album != null && prev.album.equals(curr.album)) {
				// Only a marker is drawn; x0 and x1 stay put, so the label starts at the run's
				// first entry.
				prev = curr;
				g.setColor(MARKER);
				g.drawLine(pos, 31, pos, 46);
				continue;// same result
			}

			if (prev.album == null) {// add 1 orange block between
				g.setColor(ORANGE);
				g.fillRect(x0, 31, pos - x0, 10);
			}
			g.setColor(MARKER);
			g.drawLine(pos, 31, pos, 46);

			// a label is carried over following unlabelled entries
			// until neither an entry nor the one before it carries it
			if (prev.album != null) {
				// Example: albums a, none, none: the first unlabelled entry is accepted because
				// the entry before it carries a, the second is not, so the label runs from the a
				// entry to the first unlabelled one and the gap between the unlabelled pair is
				// orange. The lookahead advances i, so the outer loop resumes after the entries it
				// consumed.
				album = prev.album;
				x1 = x0;
				if (curr.album == null) {
					MatchResult prevCurr = curr;
					int prevPos = pos;
					while (++i < size) {
						curr = (MatchResult) entries.get(i);
						time = curr.timeMillis / 1000f;
						pos = (int) ((time - viewStart) * scale);
						if (prevCurr.album == null) {
							g.setColor(ORANGE);
							g.fillRect(prevPos, 31, pos - prevPos, 10);
						}
						g.setColor(MARKER);
						g.drawLine(pos, 31, pos, 46);
						if (album.equals(curr.album) || album.equals(prevCurr.album)) {
							prevCurr = curr;
							prevPos = pos;
						} else {// the label ends at the previous entry
							drawLabel(g, album, x1, prevPos);
							album = null;
							break;
						}
					}
				}
			}

			// Also reached when the inner loop runs out of entries; the label then ends at the
			// last entry drawn, unless that entry carries the album on to the end of the timeline,
			// where the label is drawn below.
			if (album != null && !album.equals(curr.album)) {// draw the label of the finished span
				drawLabel(g, album, x1, pos);
				album = null;
			}

			x0 = pos;
			if (album == null) x1 = pos;
			prev = curr;
			// With no label open, an entry past the right edge ends drawing, which also skips the
			// closing segment to the end of the timeline.
			if (pos > width && album == null) return;
		}

		// extend bar's final position to end of timeline
		pos = (int) ((totalDuration - viewStart) * scale);
		if (prev.album == null) {// draw orange block
			g.setColor(ORANGE);
			g.fillRect(x0, 31, pos - x0, 10);
		}
		g.setColor(MARKER);
		g.drawLine(pos, 31, pos, 46);

		if (prev.album != null) {
			drawLabel(g, prev.album, x1, pos);
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		float scale = getWidth() / (viewEnd - viewStart);
		drawRuler(g, scale);
		drawEntries(g, scale);
	}

//=== event handling

	@Override // EVENT
	public final void mouseClicked(MouseEvent e) {}

	@Override // EVENT
	public final void mousePressed(MouseEvent e) {
		pressEvent = e;
		lastPoint = e.getPoint();
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override // EVENT
	public final void mouseReleased(MouseEvent e) {
		pressEvent = null;
		lastPoint = null;
		setCursor(null);
	}

	@Override // EVENT
	public final void mouseEntered(MouseEvent e) {}

	@Override // EVENT
	public final void mouseExited(MouseEvent e) {}

	@Override // EVENT
	public final void mouseDragged(MouseEvent e) {
		if (pressEvent == null) return;
		// Scroll units per pixel. Example: a visible amount of 50000 on 640 px gives about 78, so
		// dragging 10 px left adds about 781 to the value; the scroll bar's model keeps it at or
		// below its maximum minus the extent.
		float ratio = scrollBar.getVisibleAmount() / (float) getWidth();
		float val = scrollBar.getValue() + (lastPoint.x - e.getX()) * ratio;
		scrollBar.setValue(Math.round(Math.max(val, 0f)));
		lastPoint = e.getPoint();
	}

	@Override // EVENT
	public final void mouseMoved(MouseEvent e) {}

	@Override // EVENT adjustment
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		// While the thumb is being dragged nothing is repainted; the view moves on the final
		// event.
		if (e.getValueIsAdjusting() | updatingScroll) return;
		float dt = viewEnd - viewStart;
		// The span is kept and only the start moves. Example: value 25000 in 200 s gives a start
		// of 50 s.
		viewStart = totalDuration * e.getValue() / 100000f;
		viewEnd = viewStart + dt;
		repaint();
	}

}

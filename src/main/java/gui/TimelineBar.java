/*
 * Paints one entry's segments as colored spans across its width, scaled by the log duration in
 * seconds given to setSegments. Each segment spans from its own start to the next one's start, the
 * last reaching the right edge, in orange for kind 0 and green otherwise; kind 2 also gets a thin
 * red mark at its start.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;

import app.audio.Segment;

final class TimelineBar extends JComponent {

	private ArrayList segments = null;
	private int durationSeconds;

	TimelineBar() {

		setPreferredSize( new Dimension( 60, 40 ) );
	}

	final void setSegments( ArrayList segments, int durationMs ) {

		this.segments = segments;
		// at least one second, used as divisor when painting
		this.durationSeconds = Math.max( 1, durationMs / 1000 );
	}

	protected final void paintComponent( final Graphics graphics ) {

		final ArrayList segments = this.segments;
		if( segments == null )
			return;

		final int segmentCount = segments.size();
		if( segmentCount == 0 )
			return;

		// cache stuff
		final int panelWidth = getWidth();

		// Fills are XORed with the background; every return after this point restores paint mode
		// first.
		graphics.setXORMode( getBackground() );

		// draw segments
		final int panelHeight = getHeight();
		// Three quarters of the height, e.g. 30 of 40 pixels, so the lower strip shows only the
		// full-height marks.
		final int trackHeight = ( panelHeight * 3 ) >> 2;

		if( segmentCount == 1 ) {

			graphics.setColor( ( (Segment) segments.get( 0 ) ).kind == 0 ? LogViewer.ORANGE : LogViewer.GREEN );
			graphics.fillRect( 0, 0, panelWidth, trackHeight );
			graphics.setPaintMode();

			return;
		}

		Segment lastSegment = (Segment) segments.get( 0 );
		int lastX = 0;
		for( int i = 1; i < segmentCount; i++ ) {

			final Segment currentSegment = (Segment) segments.get( i );
			// The start is cut to whole seconds before scaling, e.g. 30500 ms, width 600 and
			// duration 120 s give x = 30 * 600 / 120 = 150.
			final int thisX = ( currentSegment.startMillis / 1000 * panelWidth ) / durationSeconds;

			graphics.setColor( lastSegment.kind == 0 ? LogViewer.ORANGE : LogViewer.GREEN );
			graphics.fillRect( lastX, 0, thisX - lastX, trackHeight );

			// draw collision mark?
			if( lastSegment.kind == 2 ) {

				graphics.setColor( LogViewer.MARK_COLOR );
				graphics.fillRect( lastX, 0, 1, panelHeight );
			}

			lastSegment = currentSegment;
			lastX = thisX;
		}

		// final segment
		graphics.setColor( lastSegment.kind == 0 ? LogViewer.ORANGE : LogViewer.GREEN );
		graphics.fillRect( lastX, 0, panelWidth - lastX, trackHeight );

		// draw collision mark?
		if( lastSegment.kind == 2 ) {

			graphics.setColor( LogViewer.MARK_COLOR );
			graphics.fillRect( lastX, 0, 1, panelHeight );
		}

		graphics.setPaintMode();
	}
}

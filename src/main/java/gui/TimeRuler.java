package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.util.Config;
import app.util.FileUtils;

/**
 * Draws a seconds scale above the list, with major ticks labelled HH:mm:ss.
 */
final class TimeRuler extends JComponent {

	private static final Color BACKGROUND = Color.WHITE;

	private static final Color LINE_COLOR = Color.BLACK;

	private final int labelWidth;
	private float rangeStart;
	private float rangeEnd;
	
	private final JScrollBar scrollBar;


	/**
	 * Constructor
	 * @param scrollBar scroll bar whose width is left free when it's visible
	 * @param onScreenRangeStart starting range that's drawn on screen when initialized
	 * @param onScreenRangeEnd ending range that's drawn on screen when initialized
	 */
	TimeRuler( final JScrollBar scrollBar, final int onScreenRangeStart, final int onScreenRangeEnd ) {

		this.scrollBar = scrollBar;

		setFont( Config.DEFAULT_FONT );
		setPreferredSize( new Dimension( 120, 30 ) );
		setMinimumSize( getPreferredSize() );
		setMaximumSize( new Dimension( Short.MAX_VALUE, 30 ) );

		// cache some numbers
		labelWidth = getFontMetrics( Config.DEFAULT_FONT ).stringWidth( "HH:mm:ss" );

		setRange( onScreenRangeStart, onScreenRangeEnd );
	}

	/**
	 * Method to set on screen range of the ruler component.
	 * 
	 * @param onScreenRangeStart
	 * @param onScreenRangeEnd
	 */
	final void setRange( final int onScreenRangeStart, final int onScreenRangeEnd ) {

		rangeStart = onScreenRangeStart; // most of the time is 0
		// The end is at least 3 seconds, so end - start stays positive when start is 0 and the
		// scale below never divides by zero.
		rangeEnd = Math.max( 3, onScreenRangeEnd );

		repaint();
	}

	/**
	 * Formats a time as HH:mm:ss.
	 * @param time time in seconds to create formatted time string from
	 * @return String with nicely formatted time
	 */
	private static final String formatTime( int time ) {

		final StringBuilder builder = new StringBuilder();

		// Hours do not wrap. For example, 3725 gives "01:02:05".
		final int hours = time / 3600;
		if( hours < 10 ) // force 2-digits
			builder.append( '0' );
		builder.append( hours ).append( ':' );

		final int minutes = ( time / 60 ) % 60;
		if( minutes < 10 ) // force 2-digits
			builder.append( '0' );
		builder.append( minutes ).append( ':' );

		final int seconds = time % 60;
		if( seconds < 10 ) // force 2-digits
			builder.append( '0' );
		builder.append( seconds );

		return builder.toString();
	}

	/**
	 * Paints the component.
	 * @param graphics graphics context to paint on
	 */
	protected final void paintComponent( final Graphics graphics ) {

		// cache total width
		int totalWidth = getWidth();

		graphics.setColor( BACKGROUND );
		graphics.fillRect( 0, 0, totalWidth, 30 );

		// draw bottom line
		graphics.setColor( LINE_COLOR );
		graphics.drawLine( 0, 29, totalWidth, 29 );

		// do not leave room for the scrollbar when it's visible
		if( scrollBar.isVisible() )
			totalWidth -= scrollBar.getWidth();

		// cache range values
		final int textY = 12;
		final float start = rangeStart; // left boundary
		final float end = rangeEnd; // right boundary
		// Pixels per second. For example, 600 px over 90 s is about 6.67.
		final float scale = totalWidth / ( end - start );

		// always draw the *major* ticks: text and long line
		final float majorStep = FileUtils.timeInterval( labelWidth / scale );
		float stepSize = majorStep / 10f;

		// align to the grid
		float majorTick = majorStep * (float) Math.ceil( start / majorStep );
		float tick = majorTick - stepSize;

		// draw extra short lines left of current pos to the edge
		while( tick > 0 ) {
			// draw shorter small line
			int tmpX = (int) ( ( tick - start ) * scale );
			graphics.drawLine( tmpX, 20, tmpX, 30 ); // short line
			tick -= stepSize;
		}

		// loop over visible range and draw labels
		do {
			// draw long line that extends to top
			int tmpX = (int) ( ( majorTick - start ) * scale );
			graphics.drawLine( tmpX, 0, tmpX, 30 ); // long line

			graphics.drawString( formatTime( (int) majorTick ), tmpX, textY );

			// draw short lines *between* ticks
			tick = majorTick + stepSize;
			majorTick += majorStep;
			do {

				tmpX = (int) ( ( tick - start ) * scale );
				graphics.drawLine( tmpX, 20, tmpX, 30 ); // short line
				tick += stepSize;

			} while( tick < majorTick );

		} while( majorTick < end );
	}
}

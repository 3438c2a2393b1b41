/*
 * Draws a zoomable, scrollable timeline of one audio source in bands from top to bottom: a time
 * ruler, coloured segment blocks, album markers with labels, and a per-second level graph, with a
 * cursor drawn over them all. The visible window is viewStart..viewEnd in seconds. zoom, the
 * scroll bar and mouse drags change it, and paintComponent turns it into a single
 * pixels-per-second factor used by every draw method. The scroll bar encodes the window as a
 * fraction of totalDuration in units of 0..100000, and updatingScroll stops the bar and the view
 * from feeding back into each other. Clicks or drags on the ruler move the cursor and push its
 * time text to the owning DetailDialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.audio.AudioSource;
import app.audio.MatchResult;
import app.audio.Segment;
import app.util.Config;
import app.util.FileUtils;
import app.util.FloatList;

/**
 * Timeline visualization pane.
 */
final class TimelineView extends JComponent
		implements AdjustmentListener, MouseListener, MouseMotionListener {

    /* UI colors */
    private final static Color    bgColor = Color.WHITE;
    private final static Color  textColor = Color.BLACK;
    private final static Color  cursorColor = Color.BLACK;
    private final static Color  activeColor = new Color(0xFF008000);
    private final static Color    idleColor = new Color(0xFFFF8000);
    private final static Color boundaryColor = Color.RED;
    private final static Color    markerBgColor = Color.WHITE;
    private final static Color    highlightColor = idleColor;
    private final static Color    markerColor = Color.RED;
    private final static Color    labelColor = Color.BLACK;
    private final static Color    levelColor = new Color(0xFF678BA3);

    /* View definitions */
    private final int     labelWidth;               // in pixels, determined by current font
    /**
     * updateCursorX recomputes this from cursorTime after each change of the view window, and
     * seekTo sets it directly.
     */
    private int           cursorX = 0;              // in pixels
    private float         cursorTime = 0.0f;        // in seconds

    /**
     * These scratch vertices are shared by drawCursor and drawLevels. Each method fills every
     * vertex it uses before drawing, so the contents never need to outlive a call.
     */
    private final int[]   polyX = new int[3];
    private final int[]   polyY = new int[3];

    private final float   totalDuration;            // in seconds
    private float         viewStart, viewEnd;       // in seconds

    private final JScrollBar   scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);    // start = [0..100000] * totalDuration
    /**
     * Raised only while updateScrollBar changes the bar, so adjustmentValueChanged can ignore
     * events the view itself caused.
     */
    private boolean            updatingScroll = false;
    /**
     * Non-null only between a press and its release; mouseDragged pans only while it is set.
     */
    private MouseEvent         pressEvent = null;
    private Point        lastPoint = null;

    // our parent dialog and the monitored process
    private final DetailDialog  dialog;
    private final AudioSource   source;


    /* Construct Timeline View */
    TimelineView( final DetailDialog dialog, final AudioSource source, final int durationMs ) {
        super();

        this.dialog = dialog;

        this.source = source;

        // Durations below 3 s are raised to 3 s, the same minimum span zoom allows; for example,
        // 1200 ms gives a 3 s timeline.
        totalDuration = Math.max( durationMs / 1000.0f, 3 ); // duration in ms
        viewStart = 0;
        viewEnd   = totalDuration;

        setFont( Config.DEFAULT_FONT );
        // The width of a sample time label in this font; drawRuler uses it to pick a tick spacing
        // at which labels fit.
        labelWidth = this.getFontMetrics( Config.DEFAULT_FONT ).stringWidth( "HH:mm:ss" );

        // UI
        this.setLayout( new BorderLayout() );
        this.add( scrollBar, BorderLayout.SOUTH );

        // mouse listener
        this.addMouseListener( this );
        this.addMouseMotionListener( this );

        // scroll bar
        scrollBar.setUnitIncrement( 1000 );
        scrollBar.setBlockIncrement( 5000 );
        scrollBar.addAdjustmentListener( this );
        // Sets the bar to cover the whole timeline; getWidth is still 0 here, so cursorX starts at
        // 0.
        updateScrollBar();
    }

    /**
     * Maps a time in seconds to a pixel column in the current window. For example, at width 600
     * with a 10..40 s view, 25 s lands at (25-10)*20 = 300.
     */
    private final void updateCursorX( final float time ) {
        cursorX = (int) ((time - viewStart) * (getWidth() / (viewEnd - viewStart)));
    }

    /**
     * Pushes the current window into the bar: with 200 s in total and a 50..100 s view, value and
     * extent are both 25000. The flag is raised around setValues because that call fires
     * adjustmentValueChanged.
     */
    private final void updateScrollBar() {
        updatingScroll = true;
        final int start = (int) (viewStart / totalDuration * 100000.0f);
        final int extent = (int) ((viewEnd - viewStart) / totalDuration * 100000.0f);
        scrollBar.setValues( start, extent, 0, 100000 );
        updateCursorX( cursorTime );
        updatingScroll = false;
    }

    final void zoom( final float factor ) {
        // Zooms around the cursor when it lies strictly inside the view, and around the view
        // centre otherwise.
        float middle = (cursorTime < viewEnd) && (cursorTime > viewStart) ? cursorTime : (viewEnd + viewStart) * 0.5f;

        // This is the new half-span. A factor above 1 narrows the view: a 100 s view with factor
        // 1.25 becomes 80 s, and with 0.75 it becomes about 133 s.
        float len  = (viewEnd - viewStart) * 0.5f / factor;
        float start = middle - len;
        // A window that runs past zero keeps its span and is shifted right; for example, middle 10
        // with half-span 40 gives 0..80 instead of -30..50.
        if( start < 0 ) {
            len -= start;
            start = 0;
        }
        float end  = middle + len;
        // A window that runs past the end is shifted left by the overshoot and cut at zero. For
        // example, middle 90, half-span 20 and a 100 s total give 60..100, so zooming out never
        // shows more than the whole timeline.
        if( end > totalDuration ) {
            start = Math.max( start - (end - totalDuration), 0 );
            end   = totalDuration;
        }

        // A window shorter than 3 s is rejected and the view stays as it was; for example, zooming
        // in on a 3.5 s view would give 2.8 s. The scroll bar update and repaint still run.
        if( end - start >= 3.0f ) {
            viewStart = start;
            viewEnd   = end;
        }
        updateScrollBar();
        this.repaint();
    }


//-------------------------------------------- drawing ----------------------------------------------------------------

    /* Format time as HH:mm:ss */
    private final static String formatTime( final int time ) {
        // Takes whole seconds and never wraps the hours, so 3725 gives 01:02:05 and 360000 gives
        // 100:00:00.
        final int seconds = time % 60;
        final int minutes = time / 60 % 60;
        final int hours = time / 3600;

        final StringBuilder sb = new StringBuilder();

        if( hours < 10 )  sb.append( '0' );
        sb.append( hours ).append( ':' );
        if( minutes < 10 )  sb.append( '0' );
        sb.append( minutes ).append( ':' );
        if( seconds < 10 )  sb.append( '0' );
        sb.append( seconds );

        return sb.toString();
    }


    /**
     * Fills the band above y 40, then draws numbered ticks from y 10 and small ticks, one tenth of
     * the numbered spacing, from y 30.
     */
    private final void drawRuler( final Graphics g, final float pixelsPerSecond ) {
        final int xSize = getWidth();

        g.setColor( bgColor );
        g.fillRect( 0, 0, xSize, 40 );

        g.setColor( textColor );
        g.drawLine( 0, 40, xSize, 40 );

        final int textHeight = 22;

        // determine most suitable time interval
        final float start = viewStart;
        final float end = viewEnd;
        // The argument is how many seconds one label spans at this zoom, so the spacing depends on
        // both the font and the zoom level.
        final float bigTick = FileUtils.timeInterval( labelWidth / pixelsPerSecond );
        final float smallTick = bigTick / 10.0f;
        // The first numbered tick is the first multiple of bigTick at or after viewStart; for
        // example, spacing 10 and viewStart 23 give 30.
        float time = bigTick * ((float) Math.ceil( start / bigTick ));

        // draw unnumbered 1/10 marks left from first numbered one
        for( float t = time - smallTick; t > 0; t -= smallTick ) {
            final int x = (int) ((t - start) * pixelsPerSecond);
            g.drawLine( x, 30, x, 40 );
        }

        // draw numbered marks
        do {
            // The do-while draws at least one numbered mark even when it lies past viewEnd; each
            // label starts at its tick rather than being centred on it.
            final int x = (int) ((time - start) * pixelsPerSecond);
            g.drawLine( x, 10, x, 40 );
            g.drawString( formatTime( (int) time ), x, textHeight );
            // draw smaller marks to the right from big mark
            for( float t = time + smallTick; t < time + bigTick; t += smallTick ) {
                final int x1 = (int) ((t - start) * pixelsPerSecond);
                g.drawLine( x1, 30, x1, 40 );
            }
            time += bigTick;
        } while( time < end );
    }

    /**
     * The inverse of updateCursorX: at width 600 with a 10..40 s view, x 300 becomes 300*0.05+10 =
     * 25 s. The dialog's label shows the time cut to whole seconds.
     */
    private final void seekTo( int x ) {
        final float time = x * ((viewEnd - viewStart) / getWidth()) + viewStart;
        cursorTime = time;
        cursorX = x;
        dialog.setTimeText( formatTime( (int) time ));
        this.repaint();
    }

    /**
     * Draws a line from y 10 to the bottom, topped by a filled triangle whose tip is at (x, 10)
     * and whose base runs from x-5 to x+5 along y 0.
     */
    private final void drawCursor( final Graphics g, int x ) {
        g.setColor( cursorColor );
        g.drawLine( x, 10, x, getHeight() );

        polyY[0] = 10;
        polyY[1] = 0;
        polyY[2] = 0;
        polyX[0] = x;
        polyX[1] = (x -= 5);
        polyX[2] = (x += 10);
        g.fillPolygon( polyX, polyY, 3 );
    }

    /**
     * Colours the band from y 41, 26 pixels high, with one block per segment running from its
     * start to the next segment's start; the last block runs to totalDuration.
     */
    private final void drawBlocks( final Graphics g, final float pixelsPerSecond ) {
        final Vector segments = source.segments;
        final int size  = segments.size();
        if( size == 0 ) {
            return;
        }

        final int xSize = this.getWidth();
        // Every return path after this call switches back to paint mode, so later bands are drawn
        // normally.
        g.setXORMode( this.getBackground() );

        // kind 0 is drawn as idle, kind 2 additionally marks a boundary
        if( size == 1 ) {
            final Segment seg = (Segment) segments.get( 0 );
            g.setColor( seg.kind == 0 ? idleColor : activeColor );
            g.fillRect( 0, 41, xSize, 26 );
            g.setPaintMode();
            return;
        }

        final float time = viewStart;

        Segment seg = (Segment) segments.get( 0 );
        // The first block is drawn from time 0, not from the first segment's own start.
        int xStart = (int) (-time * pixelsPerSecond);

        for( int idx=1; idx < size; idx++ ) {
            final Segment next = (Segment) segments.get( idx );
            // For example, viewStart 10 s, 20 px/s and a next segment at 15000 ms end the block at
            // x 100.
            final int xEnd   = (int) (((next.startMillis) / 1000.0f - time ) * pixelsPerSecond);

            g.setColor( seg.kind == 0 ? idleColor : activeColor );
            g.fillRect( xStart, 41, xEnd - xStart, 26 );
            // The boundary mark is a 1-pixel column at the block start, 40 pixels tall from y 41.
            if( seg.kind == 2 ) {
                g.setColor( boundaryColor );
                g.fillRect( xStart, 41, 1, 40 );
            }

            seg     = next;
            xStart  = xEnd;
        }

        final float sz = (totalDuration - time) * pixelsPerSecond;
        g.setColor( seg.kind == 0 ? idleColor : activeColor );
        g.fillRect( xStart, 41, (int) sz - xStart, 26 );
        if( seg.kind == 2 ) {
            g.setColor( boundaryColor );
            g.fillRect( xStart, 41, 1, 40 );
        }

        g.setPaintMode();
    }

    /**
     * Places the text inside the visible part of the span; the two red edge lines use the
     * unclamped positions and may fall outside the component.
     */
    private final void drawLabel( final Graphics g, final String  text, final int xStart, final int xEnd ) {
        g.setColor( labelColor );
        final int xSize = getWidth();
        final FontMetrics fm = g.getFontMetrics();
        final int textWidth = fm.stringWidth( text );
        final int start = xStart >= 0    ? xStart : 0;
        final int end   = xEnd <= xSize  ? xEnd   : xSize;
        // Text that fits is centred, so a span of 100..300 with text width 80 starts the text at
        // 160. Text that does not fit is drawn from the left edge and clipped to the span.
        if( textWidth < end - start ) {
            g.drawString( text, (start + end - textWidth) >> 1, 85 + 37 - fm.getDescent() );
        } else {
            final Shape clip = g.getClip();
            g.clipRect( start, 85 + 25, end - start, 12 );
            g.drawString( text, start, 85 + 37 - fm.getDescent() );
            // The clip of the whole view is restored for later drawing.
            g.setClip( clip );
        }
        g.setColor( markerColor );
        g.drawLine( xStart, 82 + 15, xStart, 82 + 40 );
        g.drawLine( xEnd, 82 + 15, xEnd, 82 + 40 );
    }

    /**
     * Draws the band from y 82 to 122: a red tick at each match time drawn, an orange strip along
     * the top where no album matched, and album names as labels across the runs of matches that
     * named them.
     */
    private final void drawMarkers( final Graphics g, final float pixelsPerSecond ) {
        final int xSize = this.getWidth();
        g.setColor( markerBgColor );
        g.fillRect( 0, 82, xSize, 40 );

        final Vector matches = source.matches;
        final int size = matches.size();
        if( size == 0 ) {
            return;
        }
        final float time = viewStart;
        // xCursor1 is the left edge of the current run and xTextStart is where its label begins;
        // both move only when the album changes.
        MatchResult prevMatch = (MatchResult) matches.get( 0 );
        int xCursor1  = (int) ((prevMatch.timeMillis/1000.0f - time) * pixelsPerSecond);
        int xTextStart = xCursor1;
        // The time before the first match counts as unmatched and is highlighted.
        if( prevMatch.timeMillis != 0 ) {  // first match is not at the beginning of the timeline
            /* first rectangle */
            int xPos = (int) (-time * pixelsPerSecond);
            g.setColor( highlightColor );
            g.fillRect( xPos, 82, xCursor1 - xPos, 10 );
            g.setColor( markerColor );
            g.drawLine( xCursor1, 82,   xCursor1, 82 + 15 );
        }
        int idx = 1;
        while( idx < size ) {
            MatchResult match = (MatchResult) matches.get( idx );
            idx++;
            // A match that repeats prevMatch's time is skipped without replacing prevMatch.
            if( match.timeMillis == prevMatch.timeMillis ) {
                continue;
            }

            final float secs = match.timeMillis / 1000.0f - time;
            // A match left of the view only advances prevMatch; the run edges stay where they are.
            if( secs < 0 ) {
                prevMatch = match;
                continue;
            }
            int xCursor2 = (int) (secs * pixelsPerSecond);
            if (prevMatch.album == null || !prevMatch.album.equals(match.album)) {
                // A run with no album ends here, and its span is highlighted.
                if (prevMatch.album == null) {
                    g.setColor(highlightColor);
                    g.fillRect(xCursor1, 82, xCursor2 - xCursor1, 10);
                }
                g.setColor(markerColor);
                g.drawLine(xCursor2, 82, xCursor2, 82 + 15);
                String album = null;
                if (prevMatch.album != null) {
                    album = prevMatch.album;
                    xTextStart = xCursor1;
                    // When an album run is followed by a match without an album, this look-ahead
                    // keeps extending the label while either the current or the previous match
                    // still names that album. So albums A, none, A keep label A running across the
                    // gap, while A, none, B end label A at the unmatched match.
                    if (match.album == null) {
                        int xCursor0 = xCursor2;
                        MatchResult prevMatch1 = match;
                        while (idx < size) {
                            match = (MatchResult) matches.get(idx);
                            idx++;
                            xCursor2 = (int) ((match.timeMillis / 1000.0f - time) * pixelsPerSecond);
                            if (prevMatch1.album == null) { // draw highlighted rectangle ?
                                g.setColor(highlightColor);
                                g.fillRect(xCursor0, 82, xCursor2 - xCursor0, 10);
                            }
                            g.setColor(markerColor);
                            g.drawLine(xCursor2, 82, xCursor2, 82 + 15);
                            if (album.equals(match.album) || album.equals(prevMatch1.album)) { // still in same track ?
                                prevMatch1 = match;
                                xCursor0 = xCursor2; // prepare next
                            } else { // track ended: label it up to the last position
                                drawLabel(g, album, xTextStart, xCursor0);
                                album = null;
                                break;
                            }
                        }
                    }
                }
                // album is still set when the album simply changed or when the look-ahead ran out
                // of matches; the label then ends at the last computed position.
                if( album != null ) {
                    drawLabel( g, album, xTextStart, xCursor2 );
                }
                xCursor1 = xCursor2;
                xTextStart = xCursor2;
            } else { // same track continues
                prevMatch = match;
                g.setColor(markerColor);
                g.drawLine(xCursor2, 82, xCursor2, 82 + 15);
                continue;
            }
            // Drawing stops once a match lies right of the visible width, and the tail after the
            // last match is then skipped.
            if( xCursor2 > xSize ) {
                return;
            }

            prevMatch = match;
        }
        // After the last match, the final run is closed at the end of the timeline.
        int xCursor2 = (int) ((totalDuration - time) * pixelsPerSecond);
        if( prevMatch.album == null ) {
            g.setColor( highlightColor );
            g.fillRect( xCursor1, 82, xCursor2 - xCursor1, 10 );
        }
        g.setColor( markerColor );
        g.drawLine( xCursor2, 82, xCursor2, 82 + 15 );

        if( prevMatch.album != null ) {
            drawLabel( g, prevMatch.album, xTextStart, xCursor2 );
        }
    }

    /**
     * Plots one level per second, so index i sits at time i s, and fills the area under the line
     * down to the bottom of the view above the scroll bar. levelPixels is pixels per dB: a level
     * of 0 maps to y 123 and -30 maps to ySize. For example, ySize 423 gives 10 px per dB and puts
     * -6 at y 183.
     */
    private final void drawLevels( final Graphics g, final float pixelsPerSecond ) {
        final FloatList levels = source.levels;
        final int size  = levels.size();

        final int ySize = getHeight() - scrollBar.getHeight();
        final float levelPixels = (ySize - 123) / 30.0f;

        if( size != 0 ) {
            final int[] xCoord = polyX;
            final int[] yCoord = polyY;

            final float time = viewStart;
            // Starts at the whole second at or before viewStart, so the first x is at or left of
            // 0. It reads up to the level after (int) viewEnd so the fill reaches the right edge.
            // The first read needs more than (int) viewStart levels.
            int idx = (int) time;
            int end = Math.min( (int) viewEnd + 2, size );
            int xLast = (int) ((idx - time) * pixelsPerSecond);
            int yLast = 123 - (int) ( levels.get( idx ) * levelPixels );

            while( ++idx < end ) {
                final int xPos = (int) ((idx - time) * pixelsPerSecond);
                final int yPos = 123 - (int) ( levels.get( idx ) * levelPixels );
                // Later levels that fall in the same pixel column as the last drawn one are
                // dropped.
                if( xPos == xLast )  continue;

                g.setColor( levelColor );
                // Over a gap wider than one pixel, a flat step is one rectangle and a slope is a
                // triangle above a rectangle reaching down to ySize; a 1-pixel gap is a single
                // column.
                if( xPos - xLast > 1 ) {
                    if( yPos == yLast ) {
                        g.fillRect( xLast, yPos, xPos - xLast, ySize - yPos ); // horizontal level
                    } else {
                        xCoord[ 0 ] = xLast;
                        xCoord[ 1 ] = xPos;
                        yCoord[ 0 ] = yLast;
                        yCoord[ 1 ] = yPos;
                        if( yPos > yLast ) {  // incline shifts up
                            xCoord[ 2 ] = xLast;
                            yCoord[ 2 ] = yPos;

                            g.fillPolygon( xCoord, yCoord, 3 );
                            g.fillRect( xLast, yPos, xPos - xLast, ySize - yPos );
                        } else {              // incline shifts down
                            xCoord[ 2 ] = xPos;
                            yCoord[ 2 ] = yLast;

                            g.fillPolygon( xCoord, yCoord, 3 );
                            g.fillRect( xLast, yLast, xPos - xLast, ySize - yLast );
                        }
                    }
                } else {
                    g.fillRect( xLast, yLast, xPos - xLast, ySize - yLast );
                }
                // now make current point a last one for the next round
                xLast = xPos;
                yLast = yPos;
            }
        }

        // The scale labels sit on the left at the y positions of levels 0, -6, -12, -20 and -30.
        g.setColor( textColor );
        g.drawString( "0 dB", 0, 123 + getFont().getSize());
        final int yOffs = getFont().getSize() >> 1;
        g.drawString( "-6 dB", 0, 123 + (int) ( levelPixels * 6 ) + yOffs );
        g.drawString( "-12 dB", 0, 123 + (int) ( levelPixels * 12 ) + yOffs );
        g.drawString( "-20 dB", 0, 123 + (int) ( levelPixels * 20 ) + yOffs );
        g.drawString( "-30 dB", 0, ySize - (getFont().getSize() >> 1));
    }

    @Override
    protected final void paintComponent( final Graphics g ) {
        // Bands are painted top to bottom with the cursor last, so the cursor lies over them all.
        final float pixelsPerSecond = getWidth() / (viewEnd - viewStart);

        drawRuler( g, pixelsPerSecond );
        drawBlocks( g, pixelsPerSecond );
        drawMarkers( g, pixelsPerSecond );
        drawLevels( g, pixelsPerSecond );
        drawCursor( g, cursorX );
    }


//-------------------------------------------- MouseListener, MouseMotionListener ------------------------------------

    public final void mouseClicked( final MouseEvent e ) {
        // Only the ruler band above y 40 seeks.
        if( e.getY() < 40 ) {
            seekTo( e.getX() );
        }
    }

    public final void mousePressed( final MouseEvent e ) {
        pressEvent = e;
        lastPoint = e.getPoint();
        // The hand cursor marks a pan in progress; mouseReleased sets null, which makes the
        // component use its parent's cursor.
        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
    }

    public final void mouseReleased( final MouseEvent e ) {
        pressEvent = null;
        lastPoint = null;
        setCursor( null );
    }

    public final void mouseEntered( final MouseEvent e ) {}
    public final void mouseExited( final MouseEvent e ) {}
    public final void mouseDragged( final MouseEvent e ) {
        // Drags over the ruler move the cursor instead of panning.
        if( e.getY() < 40 ) {
          seekTo( e.getX() );
          return;
        }
        if( pressEvent == null ) return;
        // Converts mouse movement into scroll bar units: a visible amount of 25000 over 500 pixels
        // is 50 units per pixel, so dragging 10 pixels left adds 500. lastPoint is then moved so
        // each step uses only the new movement.
        final float unitsPerPixel = ((float) scrollBar.getVisibleAmount() / getWidth() );
        float val = scrollBar.getValue() + (lastPoint.x - e.getX() ) * unitsPerPixel;
        // Only the lower bound is clamped here; the scroll bar's model keeps the value within
        // maximum minus extent. setValue fires adjustmentValueChanged, which moves the view.
        scrollBar.setValue( Math.round( Math.max( val, 0 )));
        lastPoint = e.getPoint();
    }
    public final void mouseMoved( final MouseEvent e ) {}

//-------------------------------------------- AdjustmentListener ----------------------------------------------------

    public final void adjustmentValueChanged( final AdjustmentEvent e ) {
        // Ignores events while the thumb is still being dragged and events raised by
        // updateScrollBar; the view follows once the thumb is released.
        if( e.getValueIsAdjusting() | updatingScroll ) return;
        final float extent = viewEnd - viewStart;
            // The span is kept and only the start moves: with 200 s in total, value 25000 starts
            // the view at 50 s.
            viewStart = totalDuration * e.getValue() / 100000.0f;
            viewEnd = viewStart + extent;
            updateCursorX( cursorTime );
            this.repaint();
    }
}

/*
 * Shows a modal window with a timeline of one audio source's lookup results, a toolbar to save
 * those results or zoom the timeline, and a label for the time picked on the timeline. The
 * constructor builds the layout and hands itself to TimelineView, so that view can write the
 * picked time into timeLabel through setTimeText. It then shows the dialog. actionPerformed sends
 * the save button through a file chooser to writeLookupLog and the zoom buttons to
 * TimelineView.zoom. writeLookupLog is static, so it can be called without a dialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.audio.AudioSource;
import app.audio.LookupSettings;
import app.audio.MatchResult;
import log.Logger;

final class DetailDialog extends JDialog implements ActionListener {

    /* UI Section */
    private final JButton saveButton = new JButton( Messages.getString( "BtnSaveLookup" ), TheApp.loadIcon( "save" ));
    private final JButton zoomInButton = new JButton( Messages.getString( "BtnZoomIn" ), TheApp.loadIcon( "zoomin" ));
    private final JButton zoomOutButton = new JButton( Messages.getString( "BtnZoomOut" ), TheApp.loadIcon( "zoomout" ));
    private final JLabel timeLabel = new JLabel( "00:00:00", SwingConstants.CENTER );

    private final TimelineView timeline;

    private final int sampleRate;
    private final AudioSource source;
    private final int durationMs;

    private final LookupSettings  settings;
    private String label = null;


    // --------------------------------------- Construction ------------------------------------------------------------
    DetailDialog( final Image iconImage, final int sampleRate, final AudioSource source,
                  final int durationMs, final LookupSettings settings ) {
        super();

        this.sampleRate  = sampleRate;
        this.source     = source;
        this.settings   = settings;
        this.durationMs = durationMs;

        this.setTitle( Messages.getString( "TitleDetailView" ) + " " + source.file.getName() );
        this.setIconImage( iconImage );
        this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

        JToolBar toolbar = new JToolBar( SwingConstants.HORIZONTAL );
        toolbar.setFloatable( false );
        toolbar.add( saveButton );
        toolbar.add( Box.createHorizontalGlue() );
        toolbar.add( zoomInButton );
        toolbar.add( zoomOutButton );
        toolbar.add( Box.createHorizontalGlue() );

        saveButton.addActionListener( this );
        zoomInButton.addActionListener( this );
        zoomOutButton.addActionListener( this );
        this.add( toolbar, BorderLayout.PAGE_START );

        // The timeline gets this dialog so it can push the picked time into timeLabel.
        timeline = new TimelineView( this, source, durationMs );
        this.add( timeline, BorderLayout.CENTER );
        this.add( timeLabel, BorderLayout.PAGE_END );

        this.setPreferredSize( new Dimension( 640, 320 ));
        this.setMinimumSize( this.getPreferredSize() );
        this.setLocationRelativeTo( null );
        this.setResizable( true );
        this.pack();
        // Because the dialog is modal, setVisible blocks, so the constructor returns only after
        // the dialog is closed; these two calls must stay last.
        this.setModal( true );
        this.setVisible( true );
    }

    /**
     * Writes the source's lookup results as a lookup log, as LookupLogLoader reads it: one row
     * per result, with empty fields where nothing matched.
     */
    static final void writeLookupLog( final File file, final AudioSource source, final int durationMs,
                                      final LookupSettings settings ) throws IOException {
        // PrintWriter reports write errors only through checkError, so an IOException here comes
        // from opening the file, for example in a missing directory. Try-with-resources closes the
        // writer on every path.
        try( PrintWriter out = new PrintWriter( file, "UTF-8" )) {
            out.println( "Lookup Log" );
            out.println( "Version=1" );
            out.println( "File=" + source.file.getName() );
            out.println( "Lookup=" + settings.getThreshold() + ", " + settings.getToggleCount() );
            out.println( "LengthMS=" + durationMs );
            out.println( "Data=" );
            // The loop runs over an array copy of the list, so later changes to the list do not
            // affect it; each element must be a MatchResult or the cast fails.
            for( final Object item : source.matches.toArray() ) {
                final MatchResult match = (MatchResult) item;
                // Six tab-separated fields per row: time, artist, album, title, offset and score.
                out.println( match.timeMillis + "\t" + (match.artist == null ? "" : match.artist) + "\t"
                        + (match.album == null ? "" : match.album) + "\t" + (match.title == null ? "" : match.title)
                        + "\t" + match.offsetMillis + "\t" + match.score );
            }
        }
    }

    final void setTimeText( final String text ) {
        timeLabel.setText( text );
    }

    /* UI Action */
    public final void actionPerformed( final ActionEvent e ) {
        // This local shadows the source field, so the save call names this.source explicitly.
        final Object source = e.getSource();
        if( source == saveButton ) {
            final JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter( new FileNameExtensionFilter(
                    Messages.getString( "MsgLookupFile" ) + " (*." + "LkpLog" + ")", "LkpLog" ));
            if( chooser.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION ) {
                File file = chooser.getSelectedFile();
                // The check is case-sensitive: run and run.lkplog both get .LkpLog appended.
                if( !file.getName().endsWith( ".LkpLog" )) {
                    file = new File( file.getPath() + ".LkpLog" );
                }
                try {
                    writeLookupLog( file, this.source, durationMs, settings );
                } catch( final IOException x ) {
                    // A failed save is only logged at level 4; the user sees no message.
                    Logger.getInstance().log( 4, "DetailDialog", "save", x.getMessage(), x );
                }
            }
        }
        if( source == zoomInButton ) {
            // Zooming in shrinks the span to 80% and zooming out widens it by a third, so one of
            // each leaves the span about 7% wider than before.
            timeline.zoom( 1.25f );
        } else if( source == zoomOutButton ) {
            timeline.zoom( 0.75f );
        }
    }
}

package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import app.audio.AudioSource;
import app.audio.LookupSettings;

/**
 * This is a modal dialog showing the timeline for one audio source.
 */
final class DetailDialog extends JDialog implements ActionListener {

    /* UI Section */
    private final JButton saveButton = new JButton( Messages.getString( "BtnSaveLookup" ), TheApp.loadIcon( "save" ));
    private final JButton zoomInButton = new JButton( Messages.getString( "BtnZoomIn" ), TheApp.loadIcon( "zoomin" ));
    private final JButton zoomOutButton = new JButton( Messages.getString( "BtnZoomOut" ), TheApp.loadIcon( "zoomout" ));
    /**
     * The label shows the cursor time, updated by TimelineView.seekTo.
     */
    private final JLabel timeLabel = new JLabel( "00:00:00", SwingConstants.CENTER );

    private final TimelineView timeline;

    private final int trackIndex;
    private final AudioSource model;
    private final int durationMs;

    private final LookupSettings  settings;
    private String label = null;


    // --------------------------------------- Construction ------------------------------------------------------------
    DetailDialog( final Image iconImage, final int trackIndex, final AudioSource _model,
                  final int duration, final LookupSettings settings ) {
        super();

        this.trackIndex  = trackIndex;
        this.model     = _model;
        this.settings   = settings;
        this.durationMs = duration;

        this.setTitle( Messages.getString( "TitleDetailView" ) + " " + _model.file.getName() );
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

        timeline = new TimelineView( this, _model, durationMs );
        this.add( timeline, BorderLayout.CENTER );
        this.add( timeLabel, BorderLayout.PAGE_END );

        this.setPreferredSize( new Dimension( 640, 320 ));
        // The dialog cannot be shrunk below 640x320.
        this.setMinimumSize( this.getPreferredSize() );
        this.setLocationRelativeTo( null );
        this.setResizable( true );
        this.pack();
        // Modality is set before setVisible, so the setVisible call blocks and the constructor
        // returns only after the dialog is closed.
        this.setModal( true );
        this.setVisible( true );
    }

    final void setTimeText( final String text ) {
        timeLabel.setText( text );
    }

    /* UI Action */
    public final void actionPerformed( final ActionEvent e ) {
        final Object source = e.getSource();
        if( source == saveButton ) {

        }
        if( source == zoomInButton ) {
            // 1.25 narrows the view to 80% of its span, and 0.75 widens it to about 133%.
            timeline.zoom( 1.25f );
        } else if( source == zoomOutButton ) {
            timeline.zoom( 0.75f );
        }
    }
}

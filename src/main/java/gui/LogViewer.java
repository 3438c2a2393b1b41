/*
 * Shows a comparison log as a scrollable list of per-file timeline bars under a seconds ruler,
 * with a button to load another log. The button starts a LogLoader whose result returns through
 * showLog, which swaps title, log, list model and ruler range; the renderer reads the log field
 * while painting, so it is replaced before the model.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

final class LogViewer extends JFrame implements ActionListener {

	/**
	 * ORANGE is a packed RGB int. This Color constructor ignores the top byte, so it is opaque.
	 */
	static final Color GREEN = TheApp.GREEN;
	static final Color ORANGE = new Color( -32768 );
	static final Color MARK_COLOR = Color.RED;

	// open-button
	private final JButton openButton = new JButton( Messages.getString( "BtnOpenCmp" ), TheApp.loadIcon( "open" ) );

	private final TimeRuler ruler;
	private final JList entryList = new JList();

	/**
	 * Read by EntryRenderer to scale every bar; it must be non-null from construction on, as the
	 * constructor reads its length.
	 */
	ComparisonLog log;
	private String lastDirectory;

	/**
	 * Creates the comparison log viewer
	 */
	LogViewer( String lastDirectory, ComparisonLog log ) {

		setLayout( new BoxLayout( getContentPane(), BoxLayout.PAGE_AXIS ) );

		this.lastDirectory = lastDirectory;
		this.log = log;

		final JToolBar bar = new JToolBar( JToolBar.HORIZONTAL );
		bar.setFloatable( false );

		bar.add( openButton );

		bar.add( Box.createHorizontalGlue() );
		add( bar );

		// add listeners
		openButton.addActionListener( this );

		entryList.setCellRenderer( new EntryRenderer( this ) );
		final JScrollPane pane = new JScrollPane( entryList );
		// The ruler must exist before showLog below, which calls setRange on it.
		ruler = new TimeRuler( pane.getVerticalScrollBar(), 0, Math.max( 1, log.lengthMs / 1000 ) );

		add( ruler );
		add( pane );

		showLog( log );

		setPreferredSize( new Dimension( 800, 480 ) );

		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

		setIconImage( TheApp.loadImage( "ico" ) );
		setPreferredSize( new Dimension( 640, 320 ) );
		setMinimumSize( getPreferredSize() );
		pack();
		setLocationRelativeTo( null );
		setResizable( true );
		setVisible( true );
		toFront();
	}

	final void showLog( final ComparisonLog log ) {

		setTitle( Messages.getString( "TitleCmpLogView" ) + " " + log.refFile );

		this.log = log;
		final DefaultListModel model = new DefaultListModel();
		// A fresh model replaces the previous log's entries in one setModel call.
		final ArrayList files = log.files;
		final int numFiles = files.size();
		for( int i = 0; i < numFiles; i++ )
			model.addElement( files.get( i ) );

		entryList.setModel( model );

		// Milliseconds are cut to whole seconds, e.g. 95400 ms gives 0 to 95; TimeRuler raises any
		// end below 3 to 3.
		ruler.setRange( 0, log.lengthMs / 1000 );
	}

	/**
	 * Show file chooser for comparison log file to load.
	 */
	public void actionPerformed( ActionEvent e ) {

		final JFileChooser chooser = new JFileChooser( lastDirectory );
		chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		chooser.setMultiSelectionEnabled( false );

		// The description is the localized text followed by (*.CmpLog), and that extension is the
		// only one listed by default.
		final FileNameExtensionFilter filter = new FileNameExtensionFilter( new StringBuilder( Messages.getString( "MsgCmpFile" ) ).append( " (*." ).append( "CmpLog" ).append( ")" ).toString(), "CmpLog" );
		chooser.addChoosableFileFilter( filter );
		chooser.setFileFilter( filter );

		if( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {

			// Remembered so the next chooser opens in the folder of the last picked file.
			lastDirectory = chooser.getSelectedFile().getParent();

			// load file in background
			final LogLoader loader = new LogLoader( this, "LoadCmpLog", chooser );
			loader.start();
		}
	}
}

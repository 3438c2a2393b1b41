/*
 * Parses the chosen file off the event thread, then queues a LoadResultTask on it with the log, or
 * with null on IOException, so the viewer either shows an error or displays the new log.
 */
package gui;

import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class LogLoader extends Thread {

	final LogViewer owner;
	private final JFileChooser chooser;

	LogLoader( LogViewer owner, String name, JFileChooser chooser ) {

		super( name );
		this.owner = owner;
		this.chooser = chooser;
	}

	public void run() {

		ComparisonLog data;

		try {

			data = ComparisonLogParser.parse( chooser.getSelectedFile() );

			// handle GUI on AWT event thread
			SwingUtilities.invokeLater( new LoadResultTask( this, data ) );

		} catch( IOException e1 ) {
			SwingUtilities.invokeLater( new LoadResultTask( this, null ) );
		}
	}
}

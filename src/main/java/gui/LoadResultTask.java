package gui;

import javax.swing.JOptionPane;

/**
 * Runs on the event thread. A null log shows an error; otherwise it replaces the viewer's log.
 */
class LoadResultTask implements Runnable {
	
	final LogLoader loader;
	
	private final ComparisonLog log;

	/**
	 * Constructor takes data to set up GUI
	 * @param loader the loader thread that produced the log
	 * @param log the loaded log, or null if loading failed
	 */
	LoadResultTask( LogLoader loader, ComparisonLog log ) {
		
		this.loader = loader;
		this.log = log;
	}

	/**
	 * Updates GUI after loading a log.
	 */
	public void run() {
		
		if( log == null ) {
			
			// A null parent centers the dialog on the screen.
			JOptionPane.showMessageDialog( null, Messages.getString( "MsgLoadCmpLogError" ), Messages.getString( "TitleError" ), JOptionPane.ERROR_MESSAGE );
			return;
		}
		
		// pass new log to log view
		loader.owner.showLog( log );
	}
}

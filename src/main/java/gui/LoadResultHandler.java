/*
 * Runs on the event thread for FileLoader: a null result means reading failed and brings up an
 * error dialog; otherwise the log goes to the owning frame's populate.
 */
package gui;

import javax.swing.JOptionPane;

class LoadResultHandler implements Runnable {

	final FileLoader loader;
	private final LookupLog result;

	LoadResultHandler(FileLoader loader, LookupLog result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public void run() {
		if (result == null) {
			JOptionPane.showMessageDialog(null,
					Messages.getString("MsgLoadLkpLogError"), //$NON-NLS-1$
					Messages.getString("TitleError"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		loader.owner.populate(result);
	}
}

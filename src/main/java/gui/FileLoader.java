/*
 * Reads the chooser's selected file into a LookupLog on its own thread, then queues a
 * LoadResultHandler on the Swing event thread with that log, or with null after an IOException.
 */
package gui;

import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class FileLoader extends Thread {

	final LookupLogFrame owner;
	private final JFileChooser chooser;

	FileLoader(LookupLogFrame owner, String name, JFileChooser chooser) {
		super(name);
		this.owner = owner;
		this.chooser = chooser;
	}

	@Override
	public void run() {
		try {
			LookupLog item = LookupLogLoader.readLookupLog(chooser.getSelectedFile());
			SwingUtilities.invokeLater(new LoadResultHandler(this, item));
		} catch (IOException e) {
			SwingUtilities.invokeLater(new LoadResultHandler(this, null));
		}
	}

}

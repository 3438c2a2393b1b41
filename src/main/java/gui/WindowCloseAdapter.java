package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends window closing to MainFrame.close, so the worker stops and the single instance is cleared.
 */
class WindowCloseAdapter extends WindowAdapter {

	final MainFrame frame;

	WindowCloseAdapter(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		MainFrame.close();
	}

}

package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends window closing to FingerprintFrame.close, so the worker stops and the single instance is cleared.
 */
class WindowCloseAdapter extends WindowAdapter {

	final FingerprintFrame frame;

	WindowCloseAdapter(FingerprintFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		FingerprintFrame.close();
	}

}

/*
 * Runs one fingerprinting pass for a FingerprintFrame on its own thread, via a Processor that
 * sends events to the handler and logs to every global log handler plus the frame's panel. When
 * done it clears the frame's worker field and queues ResetUiTask.
 */
package gui;

import javax.swing.SwingUtilities;

import app.audio.EventHandler;
import app.audio.Processor;
import log.LogHandler;
import log.Logger;

final class FpWorker extends Thread {

	private final Processor processor;
	final FingerprintFrame frame;

	/**
	 * @param frame The frame to retrieve samplePathField text
	 * @param name Thread name
	 * @param handler Event handling
	 */
	FpWorker(FingerprintFrame frame, String name, EventHandler handler) {
		super(name);
		this.frame = frame;
		processor = new Processor(name, frame.sampleRate);
		processor.addEventHandler(handler);
		LogHandler[] handlers = Logger.getInstance().getHandlers();
		for (int i = 0; i < handlers.length; ++i) {
			processor.addLogHandler(handlers[i]);
		}
		processor.addLogHandler(frame.resultPanel);
	}

	final void cancel() {
		processor.stop();
	}

	@Override
	public final void run() {
		processor.makeAllFingerprints(frame.samplePathField.getText(),
				frame.fpPathField.getText());
		// Excess fingerprints are removed only if the processor still reports running after the
		// first pass.
		if (processor.isRunning()) {
			processor.removeExcessFingerprints(frame.samplePathField.getText(),
					frame.fpPathField.getText());
		}
		frame.worker = null;
		SwingUtilities.invokeLater(new ResetUiTask(this));
	}

}

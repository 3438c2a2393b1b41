package gui;

import javax.swing.SwingUtilities;

import app.audio.EventHandler;
import app.audio.Processor;
import log.LogHandler;
import log.Logger;

/**
 * Runs the processor on its own thread with the paths from the frame. Fingerprints are written
 * only when the processor reports that it is ready.
 */
final class FpWorker extends Thread {

	private final Processor engine;
	final FingerprintFrame frame;

	/**
	 * @param frame The frame to retrieve samplePathField text
	 * @param name Thread name
	 * @param eventBus Event handling
	 */
	FpWorker(FingerprintFrame frame, String name, EventHandler eventBus) {
		super(name);
		this.frame = frame;
		engine = new Processor(name, frame.option);
		engine.addEventHandler(eventBus);
		// Processor logs go to every logger handler and to the result panel.
		LogHandler[] handlers = Logger.getInstance().getHandlers();
		for (int i = 0; i < handlers.length; ++i) {
			engine.addLogHandler(handlers[i]);
		}
		engine.addLogHandler(frame.resultPanel);
	}

	final void cancel() {
		engine.stop();
	}

	@Override
	public final void run() {
		engine.makeAllFingerprints(frame.samplePathField.getText(),
				frame.fpPathField.getText());
		if (engine.isRunning()) {
			engine.removeExcessFingerprints(frame.samplePathField.getText(),
					frame.fpPathField.getText());
		}
		// Cleared here so that stopWorker finds no running worker once this thread is done.
		frame.worker = null;
		SwingUtilities.invokeLater(new ResetUiTask(this));
	}

}

package gui;

import app.audio.Processor;

/**
 * Applies one processor event to the progress bar on the event thread. Type 4 sets the maximum
 * from getProgress, type 5 sets the message and value, and other types are ignored.
 */
class ProgressUpdater implements Runnable {

	final FingerprintFrame frame;
	private final Object event;
	private final int type;

	ProgressUpdater(FingerprintFrame frame, Object event, int type) {
		this.frame = frame;
		this.event = event;
		this.type = type;
	}

	@Override
	public final void run() {// EVENT update user interface
		Processor process = (Processor) event;
		switch (type) {
		case 4:// progress range
			frame.progressBar.setMinimum(0);
			frame.progressBar.setMaximum(process.getProgress());
			break;
		case 5:// progress step
			frame.progressBar.setString(process.getCurrentFileName());
			frame.progressBar.setValue(process.getProgress());
			break;
		default:
			break;
		}
	}

}

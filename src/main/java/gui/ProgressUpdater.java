/*
 * Applies one processor event to the frame's progress bar on the event thread: code 4 takes the
 * processor's progress as the bar maximum, code 5 shows its current file name and uses its
 * progress as the value, and other codes are ignored.
 */
package gui;

import app.audio.Processor;

class ProgressUpdater implements Runnable {

	final FingerprintFrame frame;
	private final Object source;
	private final int eventCode;

	ProgressUpdater(FingerprintFrame frame, Object source, int eventCode) {
		this.frame = frame;
		this.source = source;
		this.eventCode = eventCode;
	}

	@Override
	public final void run() {// EVENT update user interface
		Processor processor = (Processor) source;
		switch (eventCode) {
		case 4:// progress range
			frame.progressBar.setMinimum(0);
			frame.progressBar.setMaximum(processor.getProgress());
			break;
		case 5:// progress step
			frame.progressBar.setString(processor.getCurrentFileName());
			frame.progressBar.setValue(processor.getProgress());
			break;
		default:
			break;
		}
	}

}

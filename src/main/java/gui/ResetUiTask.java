/*
 * Returns the frame to idle after a worker ends, clearing the progress bar and unlocking the path
 * fields.
 */
package gui;

class ResetUiTask implements Runnable {

	final FpWorker worker;

	ResetUiTask(FpWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		worker.frame.progressBar.setValue(0);
		worker.frame.progressBar.setString(""); //$NON-NLS-1$
		worker.frame.setInputEditable(true);
	}

}

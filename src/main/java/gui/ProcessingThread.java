package gui;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Class that wraps the processing thread
 */
final class ProcessingThread
extends Thread
{
    final TheApp app;

    /**
     * Default constructor
     */
    ProcessingThread(final TheApp app, final String name)
    {
        super(name);
        this.app = app;
    }

    /**
     * Stop the model and close the progress dialog
     */
    public final void closeProgressDialog()
    {
        // The model is stopped before the dialog goes away.
        app.model.stop();
        final JProgressBar progressbar = app.progressBar;
        if (progressbar != null) {
            // The cast assumes the progress bar sits inside a JDialog.
            final JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(progressbar);
            if (dialog != null) {
                dialog.dispose();
            }
        }
    }

    /**
     * Thread payload
     */
    @Override
    public final void run()
    {
        // Run the model, then update the GUI
        app.model.run();
        // Cleared on this worker thread; the GUI refresh itself is queued to the event thread.
        app.processingThread = null;
        SwingUtilities.invokeLater(new RepaintTask(this));
    }

}

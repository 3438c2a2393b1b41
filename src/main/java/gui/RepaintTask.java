package gui;

/**
 * Puts the controls back in the idle state and repaints the result table after processing
 */
class RepaintTask
implements Runnable
{
    final ProcessingThread loader;

    /**
     * Creates the task for the given loader
     */
    RepaintTask(final ProcessingThread loader)
    {
        this.loader = loader;
    }

    /**
     * Thread payload
     */
    @Override
    public final void run()
    {
        // Update GUI
        loader.app.updateEnabledState(false);
        // Runs on the event thread after the model has finished.
        loader.app.table.repaint();
    }

}

package gui;

/**
 * Inner class to repaint results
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

package gui;

/**
 * class to reset the progressbar
 */
class ProgressResetTask
implements Runnable
{
    final SyncWorkerThread worker;

    /**
     * Creates the task for the given worker
     */
    ProgressResetTask(final SyncWorkerThread worker)
    {
        this.worker = worker;
    }

    /**
     * Thread payload
     */
    @Override
    public final void run()
    {
        worker.owner.progressBar.setValue(0);
        worker.owner.progressBar.setString("");
        worker.owner.updateLoadedLabel();
        // Runs on the event thread; it re-enables the controls that were disabled when the worker
        // started.
        worker.owner.setControlsEnabled(true);
    }

}

package gui;

import app.audio.Processor;

/**
 * Event progress updater
 */
class SyncProgressUpdater
implements Runnable
{
    private final Object update;
    private final int kind;
    final SyncFrame frame;
    /**
     * Associate an event with this task.
     */
    SyncProgressUpdater(
        final SyncFrame frame,
        final Object update,
        final int kind
    )
    {
        this.frame = frame;
        this.update = update;
        this.kind = kind;
    }

    /**
     * Payload
     */
    @Override
    public final void run()
    {
        // The event object must be a Processor, even for kinds that are ignored.
        final Processor sc = (Processor)update;

        // Kind 4 sets the bar range from getSize, kind 5 updates the text, value and loaded count;
        // other kinds do nothing.
        switch (kind) {
        case 4:
            frame.progressBar.setMinimum(0);
            frame.progressBar.setMaximum(sc.getProgress());
            break;
        case 5:
            frame.progressBar.setString(sc.getCurrentFileName());
            frame.progressBar.setValue(sc.getProgress());
            frame.updateLoadedLabel();
            break;
        }
    }

}

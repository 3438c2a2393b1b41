package gui;

import app.audio.Processor;

/**
 * Event progress updater
 */
class SyncProgressUpdater
implements Runnable
{
    private final Object source;
    private final int eventCode;
    final SyncFrame frame;
    /**
     * Associate an event with this task.
     */
    SyncProgressUpdater(
        final SyncFrame frame,
        final Object source,
        final int eventCode
    )
    {
        this.frame = frame;
        this.source = source;
        this.eventCode = eventCode;
    }

    /**
     * Payload
     */
    @Override
    public final void run()
    {
        // The event object must be a Processor, even for kinds that are ignored.
        final Processor processor = (Processor)source;

        // Kind 4 sets the bar range from getProgress, kind 5 updates the text, value and loaded count;
        // other kinds do nothing.
        switch (eventCode) {
        case 4:
            frame.progressBar.setMinimum(0);
            frame.progressBar.setMaximum(processor.getProgress());
            break;
        case 5:
            frame.progressBar.setString(processor.getCurrentFileName());
            frame.progressBar.setValue(processor.getProgress());
            frame.updateLoadedLabel();
            break;
        }
    }

}

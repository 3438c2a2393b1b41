package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window close listener
 */
class DialogCloseListener
extends WindowAdapter
{
    final BrowseDialog dialog;    
    /**
     * Add the window listener
     */
    DialogCloseListener(final BrowseDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Cancel playback on window closing.
     */
    @Override
    public void windowClosing(final WindowEvent event)
    {
        // Cancel playback
        if (dialog.worker != null) {
            // Playback runs on a worker thread, so without this the audio would keep playing after
            // the dialog is disposed.
            dialog.worker.cancel(true);
        }
    }

}

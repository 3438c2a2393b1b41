package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window close listener
 */
class MainWindowListener
extends WindowAdapter
{
    final SyncFrame frame;

    /**
     * Add the window listener
     */
    MainWindowListener(final SyncFrame frame)
    {
        super();
        this.frame = frame;
    }

    /**
     * Close the frame on window closing.
     */
    @Override
    public void windowClosing(final WindowEvent event)
    {
        // Goes through close so the worker is stopped and the single instance is cleared, not just
        // disposed.
        SyncFrame.close();
    }

}

/*
 * Runs a single synchronize or unload pass on its own thread, using a Processor built per worker
 * with the frame's sample rate. The constructor sends processor events to the given handler, and
 * log output to every handler of the global logger plus the frame's result panel. run goes through
 * the profile keys in order and handles the enabled ones until the processor stops running. It
 * then queues the reset of the frame's controls and clears the frame's worker field.
 */
package gui;

import javax.swing.SwingUtilities;

import app.audio.EventHandler;
import app.audio.Lookup;
import app.audio.Processor;
import app.audio.ProfileKey;
import log.LogHandler;
import log.Logger;

/**
 * Processing thread
 */
final class SyncWorkerThread
extends Thread
{
    private final Processor processor;
    final SyncFrame owner;
    private final int mode;
    /**
     * Mode values; any other value runs neither case, but the reset still follows.
     */
    static final int SYNC = 1;
    static final int UNLD = 2;

    /**
     * Constructor
     */
    SyncWorkerThread(
        final SyncFrame owner,
        final String name,
        final EventHandler handler,
        final int mode
    )
    {
        super(name);
        this.owner = owner;
        this.mode = mode;

        // Create the worker
        this.processor = new Processor(name, owner.sampleRate);
        // Associate the handler
        this.processor.addEventHandler(handler);
        // Associate the logger
        final LogHandler[] logHandlers = Logger.getInstance().getHandlers();
        for (final LogHandler handlerItem : logHandlers) {
             processor.addLogHandler(handlerItem);
        }
        // Handle log messages by directing them to our panel
        processor.addLogHandler(owner.resultPanel);
    }

    /**
     * Stop request by user
     */
    final void requestStop()
    {
        // Only stops the processor; the loops in run check isRunning before each profile key, so
        // the current key can still finish.
        processor.stop();
    }

    /**
     * Thread payload
     */
    @Override
    public final void run()
    {
        switch (mode) {
        case SYNC:
            // These are the keys the frame saved just before starting this thread.
            final ProfileKey[] syncItems = Lookup.getProfileKeys();
            // Process each requested action
            for (int idx=0; (idx<syncItems.length) && (processor.isRunning()); ++idx) {
                if (syncItems[idx].enabled) {
                    // Synchronize
                    processor.synchronize(syncItems[idx].name);
                }
            }
            break;
        case UNLD:
            final ProfileKey[] unloadItems = Lookup.getProfileKeys();
            // Process each requested action
            for (int idx=0; (idx<unloadItems.length) && (processor.isRunning()); ++idx) {
                if (unloadItems[idx].enabled) {
                    // Unload
                    processor.unloadDirectory(unloadItems[idx].name);
                }
            }
            break;
        }
        // Update GUI
        SwingUtilities.invokeLater(new ProgressResetTask(this));
        // Cleared after the reset is queued, so a later stop press finds no worker.
        owner.worker = null;
    }

}

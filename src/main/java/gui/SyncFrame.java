/*
 * Shows one frame that lists profile keys by enabled flag and name, and runs a synchronize or
 * unload pass over them on a SyncWorkerThread. A static instance makes the frame single: show
 * builds it or restores it, and close stops any worker, then disposes it. A button press first
 * writes the table back to Lookup as profile keys and only then starts the worker, which reads
 * those keys back. Processor progress reaches handle on the worker's thread and is passed to the
 * event thread. Controls stay disabled until the worker's reset task enables them again.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.audio.EventHandler;
import app.audio.Lookup;
import app.audio.ProfileKey;
import log.TimeFormatter;

/**
 * Frame to synchronize or unload the selected profiles
 */
final class SyncFrame
extends JFrame
implements ActionListener, EventHandler
{
    /**
     * The one open frame, or null when none is open; show and close are the only methods that set
     * it.
     */
    private static SyncFrame instance = null;
    final int sampleRate;
    private final FileTable fileTable = new FileTable();
    final LogPanel resultPanel = new LogPanel();
    private final JLabel loadedLabel = new JLabel();
    private final JButton syncButton = new JButton(Messages.getString("BtnSync"), TheApp.loadIcon("sync"));
    private final JButton unloadButton = new JButton(Messages.getString("BtnUnload"), TheApp.loadIcon("unload"));
    private final JButton stopButton = new JButton(Messages.getString("BtnStop"), TheApp.loadIcon("stop"));
    final JProgressBar progressBar = new JProgressBar();
    /**
     * Volatile because the worker thread sets this to null when its run ends, while the event
     * thread reads it in stopWorker and actionPerformed.
     */
    volatile SyncWorkerThread worker = null;

    /**
     * Constructor
     */
    private SyncFrame(
        final String title,
        final Image icon,
        final int sampleRate
    )
    {
        super(title);

        this.sampleRate = sampleRate;
        // Frame icon
        setIconImage(icon);
        // Close operation
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Add the window listener
        addWindowListener(new MainWindowListener(this));

        // Create the Profiles list with helper column
        final ProfileKey[] profileKeys = Lookup.getProfileKeys();

        // Row i takes profile key i, with the enabled flag in column 0 and the name in column 1;
        // saveSelections later reads the same columns back.
        for (int i=0; i<profileKeys.length; ++i) {
            fileTable.setValueAt(Boolean.valueOf(profileKeys[i].enabled), i, 0);
            fileTable.setValueAt(profileKeys[i].name, i, 1);
        }
        // Create scroll pane
        final JScrollPane scrollpane = new JScrollPane(fileTable);
        scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Configure the log panel time format
        resultPanel.setFormatter(new TimeFormatter(Messages.bundle));

        // Register button listeners
        syncButton.addActionListener(this);
        unloadButton.addActionListener(this);
        stopButton.addActionListener(this);

        final JToolBar toolbar = new JToolBar(SwingConstants.HORIZONTAL);
        toolbar.setFloatable(false);

        // Loaded count label
        updateLoadedLabel();

        toolbar.add(loadedLabel);
        toolbar.addSeparator();
        toolbar.add(syncButton);
        toolbar.add(unloadButton);
        toolbar.addSeparator();
        toolbar.add(stopButton);
        toolbar.addSeparator();
        toolbar.add(progressBar);

        add(scrollpane, BorderLayout.PAGE_START);
        add(resultPanel.getView(), BorderLayout.CENTER);
        add(toolbar, BorderLayout.PAGE_END);

        // Limit the window size
        setPreferredSize(new Dimension(640, 400));
        setMinimumSize(getPreferredSize());
        // Center window
        setLocationRelativeTo(null);
        // Make visible
        setResizable(true);
        pack();
        setVisible(true);
    }


    /**
     * Update loaded label
     */
    final void updateLoadedLabel()
    {
        // Builds the label text, a space, the fingerprint count, a slash and 32768; for example, a
        // count of 120 ends the text with " 120/32768".
        loadedLabel.setText(new StringBuilder(Messages.getString("LblLoaded")).append(" ").append(Lookup.getFingerprintCount()).append("/").append(32768).toString());
    }

    /**
     * Shows the single frame instance, creating it if needed
     */
    static final void show(
        final String title,
        final Image icon,
        final int sampleRate
    )
    {
        // A second call ignores its title, icon and sample rate and only brings the existing frame
        // back to the normal, not minimized, state.
        if (instance == null) {
            instance = new SyncFrame(title, icon, sampleRate);
        } else {
            instance.setExtendedState(JFrame.NORMAL);
        }
    }

    /**
     * Stops the worker and disposes the frame instance
     */
    static final void close()
    {
        // The worker is stopped and joined before the frame is disposed. Clearing instance makes
        // the next show build a fresh frame.
        if (instance != null) {
            instance.stopWorker();
            instance.setVisible(false);
            instance.dispose();
            instance = null;
        }
    }

    /**
     * Enables or disables the table and action buttons
     */
    final void setControlsEnabled(final boolean enabled)
    {
        fileTable.setEnabled(enabled);
        syncButton.setEnabled(enabled);
        unloadButton.setEnabled(enabled);
    }

    /**
     * Requests the worker to stop and waits for it
     */
    private final void stopWorker()
    {
        // Copies the field first because the worker thread can set it to null at any moment. The
        // join is retried after an interrupt until the thread is dead.
        final SyncWorkerThread current = worker;
        if (current != null) {
            current.requestStop();
            while (current.isAlive()) {
                try {current.join();} catch (InterruptedException x) {}
            }
        }
    }

    /**
     * Stores the table selections as profile keys
     */
    private final void saveSelections()
    {
        // One row fewer than the table reports, so the last row is never saved; with 4 rows, keys
        // are built from rows 0 to 2.
        final int size = fileTable.getRowCount() - 1;
        // Collect selected profiles and process if asked to
        final ProfileKey[] profileKeys = new ProfileKey[size];
        for (int idx=0; idx<size; ++idx) {
            profileKeys[idx] = new ProfileKey(((Boolean)fileTable.getValueAt(idx, 0)).booleanValue(), (String)fileTable.getValueAt(idx, 1));
        }
        // Update model
        Lookup.setProfileKeys(profileKeys);
    }

    /**
     * Event Listener entry point.
     *
     * @param event
     *   the incoming event
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        final Object source = event.getSource();
        // Process source
        if (source == stopButton) {
            stopWorker();
        } else
        if (source == syncButton) {
            // Disabling comes first, so a second press cannot start another worker;
            // ProgressResetTask enables the controls again. saveSelections must run before start,
            // because the worker reads the keys from Lookup.
            setControlsEnabled(false);
            saveSelections();
            // Synchronize
            worker = new SyncWorkerThread(this, "FpSynchronize", this, SyncWorkerThread.SYNC);
            worker.start();
        } else
        if (source == unloadButton) {
            setControlsEnabled(false);
            saveSelections();
            // Unload
            worker =  new SyncWorkerThread(this, "FpUnload", this, SyncWorkerThread.UNLD);
            worker.start();
        }
    }

    /**
     * The actual progress updater
     */
    @Override
    public final void handle(final Object source, final int eventCode)
    {
        // Called on the processor's thread, so the progress bar and label updates are queued to
        // the event dispatch thread.
        SwingUtilities.invokeLater(new SyncProgressUpdater(this, source, eventCode));
    }

}

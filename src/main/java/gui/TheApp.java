/*
 * Builds and drives the main window: a table of audio files, to which the add action admits at
 * most three, plus menus and a toolbar that add or remove files, open and save logs, and start or
 * stop processing. The last table row is the reference, and every earlier row carries a MiniGraph
 * marker that is handed to the processor's tracker for a run. During a run this window receives
 * buffering progress through onFrame and threshold changes through handle. The run lives in a
 * ProcessingThread held in a volatile field, so stopProcessing and exit can join it.
 * updateEnabledState keeps the controls consistent with whether a run is active and how many rows
 * exist.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.audio.AudioSource;
import app.audio.BufferSink;
import app.audio.EventHandler;
import app.audio.FrameListener;
import app.audio.Lookup;
import app.audio.Segment;
import app.audio.SoundProcessor;
import log.LogHandler;
import log.Logger;
import app.util.FileUtils;

public final class TheApp extends JFrame implements FrameListener, EventHandler, ActionListener, MouseListener, ChangeListener, ListSelectionListener {

    static final Color GREEN = new Color(0x8000);
    static final Color ORANGE = Color.ORANGE;
    static final Color RED = Color.RED;
    final SoundProcessor model;
    /** Segment kinds as the comparison log names them. */
    private static final String[] KINDS = { "NEQUAL", "EQUAL", "SHIFT" };

    /**
     * These initialisers run before the constructor body and call Messages and loadIcon, so the
     * bundle must already be loaded. A missing icon leaves the item with text only.
     */
    private final JMenuItem addMenuItem = new JMenuItem(Messages.getString("BtnAdd"), loadIcon("add"));
    private final JMenuItem removeMenuItem = new JMenuItem(Messages.getString("BtnRemove"), loadIcon("remove"));
    private final JMenuItem removeAllMenuItem = new JMenuItem(Messages.getString("BtnRemoveAll"), loadIcon("removeall"));
    private final JMenuItem playerMenuItem = new JMenuItem(Messages.getString("BtnPlayer"), loadIcon("player"));
    private final JMenuItem openLookupMenuItem = new JMenuItem(Messages.getString("BtnOpenLookup"), loadIcon("open"));
    private final JMenuItem openCmpMenuItem = new JMenuItem(Messages.getString("BtnOpenCmp"), loadIcon("open"));
    private final JMenuItem saveCmpMenuItem = new JMenuItem(Messages.getString("BtnSaveCmp"), loadIcon("save"));
    private final JMenuItem exitMenuItem = new JMenuItem(Messages.getString("BtnExit"), loadIcon("exit"));
    private final JMenuItem settingsMenuItem = new JMenuItem(Messages.getString("BtnGeneral"), loadIcon("set"));
    private final JMenuItem startMenuItem = new JMenuItem(Messages.getString("BtnStart"), loadIcon("start"));
    private final JMenuItem stopMenuItem = new JMenuItem(Messages.getString("BtnStop"), loadIcon("stop"));
    private final JMenuItem createFpMenuItem = new JMenuItem(Messages.getString("BtnCreateFp"), loadIcon("fp"));
    private final JMenuItem syncMenuItem = new JMenuItem(Messages.getString("BtnAddRemove"), loadIcon("sync"));
    private final JMenuItem aboutMenuItem = new JMenuItem(Messages.getString("BtnAbout"), loadIcon("about"));

    /**
     * Shows free and used heap. Its orange background appears only while updateMemoryLabel makes
     * it opaque.
     */
    final JLabel memoryLabel = new JLabel();

    private final JButton addButton = new JButton(Messages.getString("BtnAdd"), loadIcon("add"));
    private final JButton removeButton = new JButton(Messages.getString("BtnRemove"), loadIcon("remove"));
    private final JButton removeAllButton = new JButton(Messages.getString("BtnRemoveAll"), loadIcon("removeall"));
    private final JButton startButton = new JButton(Messages.getString("BtnStart"), loadIcon("start"));
    private final JButton stopButton = new JButton(Messages.getString("BtnStop"), loadIcon("stop"));

    final JTable table;
    /**
     * Holds a bar only while a buffering dialog is open; onFrame sets it back to null when the
     * last frame arrives.
     */
    JProgressBar progressBar = null;
    /**
     * Volatile because the stop and exit paths read it to join the worker. stopProcessing copes
     * with a finished thread because its join loop checks isAlive first.
     */
    volatile ProcessingThread processingThread = null;
    /**
     * Shared by every file chooser, so each one opens where the previous choice was made. A null
     * value starts the chooser in its default directory.
     */
    String lastDirectory = null;

    /**
     * Returns null when the resource is absent, because ImageIO.read rejects a null URL with
     * IllegalArgumentException. It also returns null when the image cannot be read.
     */
    public static final BufferedImage loadImage(String name) {
        try {
            String path = "/img/" + name + ".png";
            return ImageIO.read(TheApp.class.getResource(path));
        } catch (IllegalArgumentException | IOException e) {
            // ignored
        }
        return null;
    }

    /**
     * A missing resource yields null here rather than an exception.
     */
    public static final Icon loadIcon(String name) {
        String path = "/img/" + name + ".png";
        URL url = TheApp.class.getResource(path);
        return url != null ? new ImageIcon(url) : null;
    }

    TheApp(SoundProcessor model) {
        super();
        this.model = model;
        setName("Audio File Comparator Demo");
        setTitle("Audio File Comparator Demo");
        setIconImage(loadImage("ico"));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new AppWindowCloseListener(this));
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu(Messages.getString("LblFile"));
        fileMenu.add(addMenuItem);
        fileMenu.add(removeMenuItem);
        fileMenu.add(removeAllMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(playerMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(openLookupMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(openCmpMenuItem);
        fileMenu.add(saveCmpMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);
        JMenu settingsMenu = new JMenu(Messages.getString("LblSettings"));
        settingsMenu.add(settingsMenuItem);
        menuBar.add(settingsMenu);
        JMenu runMenu = new JMenu(Messages.getString("LblRun"));
        runMenu.add(startMenuItem);
        runMenu.add(stopMenuItem);
        menuBar.add(runMenu);
        JMenu adbMenu = new JMenu(Messages.getString("LblAdb"));
        adbMenu.add(createFpMenuItem);
        adbMenu.add(syncMenuItem);
        menuBar.add(adbMenu);
        JMenu helpMenu = new JMenu(Messages.getString("LblHelp"));
        helpMenu.add(aboutMenuItem);
        menuBar.add(helpMenu);
        // The glue takes up the spare width, so the memory label sits at the right end of the menu
        // bar.
        menuBar.add(Box.createGlue());
        memoryLabel.setBackground(ORANGE);
        updateMemoryLabel(memoryLabel);
        menuBar.add(memoryLabel);
        setJMenuBar(menuBar);
        addMenuItem.addActionListener(this);
        removeMenuItem.addActionListener(this);
        removeAllMenuItem.addActionListener(this);
        playerMenuItem.addActionListener(this);
        openLookupMenuItem.addActionListener(this);
        openCmpMenuItem.addActionListener(this);
        saveCmpMenuItem.addActionListener(this);
        exitMenuItem.addActionListener(this);
        settingsMenuItem.addActionListener(this);
        startMenuItem.addActionListener(this);
        stopMenuItem.addActionListener(this);
        createFpMenuItem.addActionListener(this);
        syncMenuItem.addActionListener(this);
        aboutMenuItem.addActionListener(this);
        JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        removeButton.setEnabled(false);
        removeAllButton.setEnabled(false);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        removeAllButton.addActionListener(this);
        startButton.addActionListener(this);
        stopButton.addActionListener(this);
        toolBar.add(addButton);
        toolBar.add(removeButton);
        toolBar.add(removeAllButton);
        toolBar.addSeparator();
        toolBar.add(startButton);
        toolBar.add(stopButton);
        toolBar.addSeparator();
        add(toolBar, BorderLayout.PAGE_START);
        // mouseClicked indexes model.getSources() with a table row, so table rows and sources are
        // expected to line up.
        table = new JTable(new FileTableModel(this, model.getSources()));
        table.setDefaultRenderer(ResultBarRenderer.class, new ResultBarRenderer(this));
        table.setDefaultRenderer(ColumnRenderer.class, new ColumnRenderer(this, model));
        // Rows are at least 64 pixels tall and grow with large fonts: a 12-point font gives
        // max(64, 36), which is 64, while a 48-point font gives 72.
        table.setRowHeight(Math.max(64, table.getFont().getSize() + 24));
        table.getSelectionModel().addListSelectionListener(this);
        table.addMouseListener(this);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // This call must come after the table is created, because it reads the row count and the
        // selection.
        updateEnabledState(false);
        setPreferredSize(new Dimension(800, 480));
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(null);
        setResizable(true);
        pack();
        // The window is shown first, and the timer that follows then runs RefreshListener every
        // 500 ms on the event thread.
        setVisible(true);
        (new Timer(500, new RefreshListener(this))).start();
        // Subscribing to tracker events routes threshold changes to handle.
        model.tracker.addEventHandler(this);
        // Each logger handler is also attached to the processor, its settings and its tracker, so
        // their messages reach the same outputs.
        for (LogHandler handler : Logger.getInstance().getHandlers()) {
            model.addLogHandler(handler);
            model.settings.addLogHandler(handler);
            model.tracker.addLogHandler(handler);
        }
    }

    /**
     * Writes the last comparison as a comparison log: the settings, the reference file and its
     * length, then every compared file with one line per segment, as ComparisonLogParser reads it.
     */
    static final void writeComparisonLog(File file, SoundProcessor model) throws IOException {
        // The last source is the reference and all earlier ones are written as compared files,
        // which is why FileCount is one less than the list size. The list must not be empty; the
        // save action checks this before calling.
        ArrayList sources = model.getSources();
        AudioSource ref = (AudioSource) sources.get(sources.size() - 1);
        // Try-with-resources closes the file even if writing fails. An unopenable path or encoding
        // failure reaches the caller as an IOException.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("Comparison Log");
            out.println("Version=1");
            out.println("SampleRateHz=" + model.getSampleRate());
            out.println("CenterMS=" + model.tracker.getOffsetMs());
            out.println("DeltaMS=" + model.tracker.getSpanMs());
            out.println("PatternMS=" + model.tracker.getWindowMs());
            out.println("Threshold=" + model.tracker.getThreshold());
            out.println("RefFile=" + ref.file.getName());
            // Long arithmetic keeps the product from overflowing int; for example, 441000 samples
            // at 44100 Hz give 10000 ms.
            out.println("LengthMS=" + 1000L * ref.sampleCount / model.getSampleRate());
            out.println("FileCount=" + (sources.size() - 1));
            out.println("Data=");
            for (int i = 0; i < sources.size() - 1; i++) {
                AudioSource source = (AudioSource) sources.get(i);
                // Each compared file gets a FileName line, then one tab-separated line of kind
                // name, start and length per segment, and a blank line closes its block.
                out.println("FileName=" + source.file.getName());
                for (Object item : source.segments.toArray()) {
                    Segment segment = (Segment) item;
                    out.println(KINDS[segment.kind] + "\t" + segment.startMillis + "\t" + segment.length);
                }
                out.println();
            }
        }
    }

    /**
     * Both values are in MiB. Used is allocated minus free heap, and free is the remaining room up
     * to the maximum. Below 10 MiB free the label turns opaque, so its orange background shows.
     */
    static final void updateMemoryLabel(JLabel label) {
        Runtime runtime = Runtime.getRuntime();
        int used = (int) ((runtime.totalMemory() - runtime.freeMemory()) >> 20);
        int free = (int) (runtime.maxMemory() >> 20) - used;
        label.setOpaque(free < 10);
        label.setText(Messages.getFormattedString("MsgMem2", new String[] { Integer.toString(free), Integer.toString(used) }));
    }

    /**
     * Any run is stopped and joined before the window is disposed. The exit message is logged
     * before the logger shuts down so that it is still written, and System.exit then ends the
     * process.
     */
    public final void exit() {
        stopProcessing();
        setVisible(false);
        dispose();
        Logger.getInstance().log(1, "AudioFileComparator", "exit", "MsgExit");
        Logger.shutdown();
        System.exit(0);
    }

    /**
     * Applies the control rules. Add is enabled only when idle and stop only while running. Start
     * and remove-all need an idle state with at least one row, remove needs an idle state and a
     * selected row, and save needs an idle state. The three-file cap on adding is enforced in
     * actionPerformed.
     */
    void updateEnabledState(boolean isRunning) {
        addButton.setEnabled(!isRunning);
        addMenuItem.setEnabled(!isRunning);
        stopButton.setEnabled(isRunning);
        stopMenuItem.setEnabled(isRunning);
        int count = table.getRowCount();
        startButton.setEnabled(!isRunning && count > 0);
        startMenuItem.setEnabled(!isRunning && count > 0);
        removeAllButton.setEnabled(!isRunning && count > 0);
        removeAllMenuItem.setEnabled(!isRunning && count > 0);
        removeButton.setEnabled(!isRunning && table.getSelectedRow() >= 0);
        removeMenuItem.setEnabled(!isRunning && table.getSelectedRow() >= 0);
        saveCmpMenuItem.setEnabled(!isRunning);
    }

    private final void stopProcessing() {
        // The volatile field is copied once, so the checks and the join use the same thread. The
        // progress dialog is closed first, and then the caller blocks until the thread ends. An
        // interrupt is swallowed and the join retried. With no thread, the method returns at once.
        ProcessingThread thread = processingThread;
        if (thread != null) {
            thread.closeProgressDialog();
            while (thread.isAlive()) {
                try {
                    thread.join();
                } catch (InterruptedException ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * Converts the fraction to a percentage, so 0.5 becomes 50, and pushes it to every marker.
     * Null entries, such as the reference row's, are skipped, and each non-null marker is cast to
     * MiniGraph.
     */
    private final void updateThreshold(float threshold) {
        int thresholdPercent = (int) (threshold * 100f);
        for (BufferSink marker : (ArrayList<BufferSink>) ((FileTableModel) table.getModel()).markers) {
            if (marker != null) {
                ((MiniGraph) marker).setThreshold(thresholdPercent);
            }
        }
        // The repaint makes the cell renderers draw the markers with the new threshold.
        table.repaint();
    }

    @Override
    public final void handle(Object source, int event) {
        // Only event 5 is acted on: it re-reads the tracker threshold, rounds it with
        // FileUtils.roundTo, and applies it to the markers. Every other event is ignored.
        switch (event) {
            case 5:
                updateThreshold(FileUtils.roundTo(model.tracker.getThreshold(), 100f));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFrame(int currentFrame, int totalFrames) {
        // The maximum is set on every call because the total arrives with the frames. When the
        // current frame reaches the total, say frame 200 of 200, the buffering dialog that holds
        // the bar is disposed and the field is cleared.
        progressBar.setMaximum(totalFrames);
        progressBar.setValue(currentFrame);
        if (currentFrame >= totalFrames) {
            SwingUtilities.getWindowAncestor(progressBar).dispose();
            progressBar = null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object what = evt.getSource();
        if (what == exitMenuItem) {
            exit();
        } else if (what == saveCmpMenuItem && !model.isRunning()) {
            // This branch runs only when no run is in progress, so a log is never written while
            // segments are still being produced.
            JFileChooser fileChooser = new JFileChooser(lastDirectory);
            FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
                    Messages.getString("MsgCmpFile") + " (*." + "CmpLog" + ")", "CmpLog");
            fileChooser.setFileFilter(fileFilter);
            // A log needs a reference file, the last row.
            if (!model.getSources().isEmpty() && fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile();
                lastDirectory = file.getParent();
                // The extension is appended when the chosen name lacks it, so results becomes
                // results.CmpLog.
                if (!file.getName().endsWith(".CmpLog")) {
                    file = new File(file.getPath() + ".CmpLog");
                }
                try {
                    writeComparisonLog(file, model);
                } catch (IOException x) {
                    // A write failure is only logged, at level 4 with its exception; no message is
                    // shown in the window.
                    Logger.getInstance().log(4, "AudioFileComparator", "save", x.getMessage(), x);
                }
            }
        } else if (what == openLookupMenuItem) {
            JFileChooser fileChooser = new JFileChooser(lastDirectory);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setMultiSelectionEnabled(false);
            FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
                    Messages.getString("MsgLookupFile") + " (*." + "LkpLog" + ")", "LkpLog");
            fileChooser.addChoosableFileFilter(fileFilter);
            fileChooser.setFileFilter(fileFilter);
            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                // Loading runs on its own thread with the chooser handed over, so the event thread
                // returns at once.
                lastDirectory = fileChooser.getSelectedFile().getParent();
                (new LookupLogLoadThread(this, "LoadLookupLog", fileChooser)).start();
            }
        } else if (what == openCmpMenuItem) {
            JFileChooser fileChooser = new JFileChooser(lastDirectory);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setMultiSelectionEnabled(false);
            FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
                    Messages.getString("MsgCmpFile") + " (*." + "CmpLog" + ")", "CmpLog");
            fileChooser.addChoosableFileFilter(fileFilter);
            fileChooser.setFileFilter(fileFilter);
            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                // As with lookup logs, the comparison log is loaded on a separate thread.
                lastDirectory = fileChooser.getSelectedFile().getParent();
                (new CompareLogLoadThread(this, "LoadCmpLog", fileChooser)).start();
            }
        } else if (what == settingsMenuItem) {
            (new SettingsDialog(this, model)).showDialog();
        } else if (what == createFpMenuItem) {
            FingerprintFrame.show(createFpMenuItem.getText(), loadImage("icofp"), model.getSampleRate());
        } else if (what == syncMenuItem) {
            SyncFrame.show(syncMenuItem.getText(), loadImage("icosync"), model.getSampleRate());
        } else if (what == aboutMenuItem) {
            final JLabel url = new JLabel("<html><a href=\"http://site.example\">http://site.example</a></html>", JLabel.CENTER);
            url.setCursor(new Cursor(Cursor.HAND_CURSOR));
            url.addMouseListener(new LinkMouseListener(this));
            JLabel[] items =
                    new JLabel[] {new JLabel("Audio File Comparator Demo, v.4", JLabel.CENTER),
                            new JLabel(Messages.getString("LblCopyright"), JLabel.CENTER), url};
            JOptionPane.showMessageDialog(this, items, Messages.getString("TitleAbout"), JOptionPane.PLAIN_MESSAGE);
        } else if (what == removeButton || what == removeMenuItem) {
            int row = table.getSelectedRow();
            if (row >= 0) {
                ((FileTableModel) table.getModel()).removeRow(row);
                // After a removal the new last row becomes the reference, so its marker cell is
                // cleared to null. The controls are then reset and the processor's counter
                // restarted.
                row = table.getRowCount() - 1;
                if (row >= 0) {
                    table.setValueAt(null, row, table.convertColumnIndexToView(0));
                }
                updateEnabledState(false);
                model.resetCounter();
            }
        } else if (what == removeAllButton || what == removeAllMenuItem) {
            int count = table.getRowCount();
            // Rows are removed from the last one down, so the remaining indexes stay valid while
            // the count shrinks.
            while (count-- > 0) {
                ((FileTableModel) table.getModel()).removeRow(count);
            }
            updateEnabledState(false);
            model.resetCounter();
        } else if (what == addButton || what == addMenuItem) {
            int count = table.getRowCount();
            // Adding is refused once three rows exist.
            if (count < 3) {
                JFileChooser fileChooser = new JFileChooser(lastDirectory);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setMultiSelectionEnabled(false);
                FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(Messages.getString("MsgAllAudio")
                        + " (*.wav, *.mp3, *mp2, *mp1, *mpg, *.ogg, *.flac, *.opus)", "wav", "mp3", "mp2", "mp1", "mpg",
                        "ogg", "flac", "opus");
                fileChooser.addChoosableFileFilter(fileFilter);
                fileChooser.setFileFilter(fileFilter);
                if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    lastDirectory = fileChooser.getSelectedFile().getParent();
                    // The new file is appended with no marker and becomes the reference. The row
                    // that was last until now gets a MiniGraph with range 0 to 100 and the current
                    // threshold in percent. For example, with one row present, count is 1, the bar
                    // goes on row 0 and the new file sits in row 1.
                    AudioSource source = new AudioSource(fileChooser.getSelectedFile());
                    ((FileTableModel) table.getModel()).addRow(null, source);
                    if (count > 0) {
                        MiniGraph bar = new MiniGraph();
                        bar.setRange(0, 100);
                        bar.setThreshold((int) (model.tracker.getThreshold() * 100f));
                        table.setValueAt(bar, count - 1, table.convertColumnIndexToView(0));
                    }
                }
                updateEnabledState(false);
            }
        } else if (what == playerMenuItem) {
            new BrowseDialog(this, playerMenuItem.getText(), loadImage("player"));
        } else if (what == startButton || what == startMenuItem) {
            // && binds tighter than ||, so a run needs two or more rows, or at least one row while
            // Lookup holds fingerprints.
            if (table.getRowCount() > 1 || table.getRowCount() > 0 && Lookup.getFingerprintCount() > 0) {
                // Nothing starts unless the settings dialog is confirmed. Once it is, the controls
                // switch to the running state and the markers are handed to the tracker before the
                // worker starts.
                if ((new SettingsDialog(this, model)).showDialog()) {
                    updateEnabledState(true);
                    model.tracker.setSources(((FileTableModel) table.getModel()).markers);
                    // Only a comparison between files reports buffering progress. In that case
                    // this window becomes the frame listener and opens a dialog with a 0 to 0 bar,
                    // which onFrame then sizes and finally closes.
                    if (table.getRowCount() > 1) {
                        model.tracker.setListener(this);
                        JDialog dialog = new JDialog();
                        dialog.setTitle(Messages.getString("TitleBuffering"));
                        progressBar = new JProgressBar(SwingConstants.HORIZONTAL, 0, 0);
                        progressBar.setIndeterminate(false);
                        progressBar.setStringPainted(true);
                        dialog.add(progressBar);
                        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        dialog.setSize(400, 50);
                        dialog.setResizable(false);
                        dialog.setAlwaysOnTop(true);
                        dialog.setLocationRelativeTo(this);
                        dialog.setVisible(true);
                    }
                    // The thread is stored in the volatile field before it starts, so the stop and
                    // exit paths can find it and join it.
                    processingThread = new ProcessingThread(this, "Processing");
                    processingThread.start();
                }
            }
        } else if (what == stopButton || what == stopMenuItem) {
            stopProcessing();
        }
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        // A double click opens details for the selected row by indexing model.getSources() with
        // that row. The length in ms uses the same long arithmetic as the comparison log.
        if (evt.getClickCount() == 2) {
            int row = ((JTable) evt.getSource()).getSelectedRow();
            new DetailDialog(getIconImage(), model.getSampleRate(), (AudioSource) model.getSources().get(row),
                    (int) (1000L * ((AudioSource) model.getSources().get(row)).sampleCount / model.getSampleRate()), model.settings);
        }
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        // ignore
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        // ignore
    }

    @Override
    public final void mouseEntered(MouseEvent evt) {
        // ignore
    }

    @Override
    public final void mouseExited(MouseEvent evt) {
        // ignore
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        // ignore
    }

    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        // Events fired while a selection is still changing are skipped, so the buttons update once
        // per finished selection.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        // This follows the same remove rule as updateEnabledState, but it asks the processor
        // whether a run is active.
        removeButton.setEnabled(!model.isRunning() && table.getSelectedRow() >= 0);
        removeMenuItem.setEnabled(!model.isRunning() && table.getSelectedRow() >= 0);
    }

    /**
     * Start-up is handed to the event dispatch thread, where StartupTask builds the window.
     */
    public final static void main(String[] argv) {
        SwingUtilities.invokeLater(new StartupTask());
    }

}

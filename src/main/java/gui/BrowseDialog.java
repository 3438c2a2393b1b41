package gui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Dialog to pick and play an audio file
 */
final class BrowseDialog
extends JDialog
implements ActionListener
{
    /**
     * Read by AudioPlayWorker on its background thread to find the file to play.
     */
    final JTextField pathField = new JTextField(48);
    private final JButton browseButton = new JButton(Messages.getString("BtnBrowse"));
    private final JButton startButton = new JButton(Messages.getString("BtnStart"));
    private final JButton stopButton = new JButton(Messages.getString("BtnStop"));
    /**
     * Static, so every dialog in this JVM opens the chooser where the last pick was made.
     */
    private static File lastDirectory = null;
    /**
     * The running playback worker; null when idle or after a stop.
     */
    SwingWorker worker = null;

    /**
     * Creates the dialog with the specified title and owner frame and shows it.
     *
     * @param owner  the {@code Frame} from which the dialog is displayed
     * @param title  the {@code String} to display in the dialog's title bar
     * @param icon   the window icon
     */
    BrowseDialog(final JFrame owner, final String title, final Image icon)
    {
        super(owner, title);
        // Set icon
        setIconImage(icon);
        // Close operation
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Add the window listener
        addWindowListener(new DialogCloseListener(this));
        // Add event listeners
        browseButton.addActionListener(this);
        startButton.addActionListener(this);
        // Stop initially disabled
        stopButton.setEnabled(false);
        stopButton.addActionListener(this);
        // Add text field to content pane
        getContentPane().add(pathField, BorderLayout.CENTER);
        // Add browse button to content pane
        getContentPane().add(browseButton, BorderLayout.LINE_END);
        // Create temporal panel for the two buttons
        final JPanel buttonPane = new JPanel();
        // Glue
        buttonPane.add(Box.createGlue());
        // Add buttons
        buttonPane.add(startButton);
        buttonPane.add(stopButton);
        // Add pane to the end of the content pane
        getContentPane().add(buttonPane, BorderLayout.PAGE_END);
        // Not resizable and show
        setResizable(false);
        // Ensure minimum size
        pack();
        // Center
        setLocationRelativeTo(owner);
        // Make visible
        setVisible(true);
    }

    /**
     * Switches the start and stop buttons for a running or idle state
     */
    final void setRunning(final boolean running)
    {
        stopButton.setEnabled(running);
        startButton.setEnabled(!running);
    }

    /**
     * Listener method for event resulting from user interaction
     * with the model data.
     *
     * @param event the incoming event
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        final Object source = event.getSource();
        if (source == browseButton) {
            // The directory from the text field is replaced by lastDirectory below; when that is
            // null, JFileChooser uses the user's default directory.
            final JFileChooser fileChooser = new JFileChooser(pathField.getText());
            // only allow single selection
            fileChooser.setMultiSelectionEnabled(false);
            // Show files only
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            final FileNameExtensionFilter filter = new FileNameExtensionFilter(
                Messages.getString("MsgAllAudio") + " (*.wav, *.mp3, *mp2, *mp1, *mpg, *.ogg, *.flac, *.opus)",
                "wav", "mp3", "mp2", "mp1", "mpg", "ogg", "flac", "opus"
            );
            fileChooser.addChoosableFileFilter(filter);
            // The audio filter is also made the active one, so it is chosen on open.
            fileChooser.setFileFilter(filter);
            // Remember last selected directory
            fileChooser.setCurrentDirectory(lastDirectory);
            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                pathField.setText(fileChooser.getSelectedFile().getPath());
                // Stores the chosen file itself; JFileChooser uses a file's parent when given a
                // non-directory.
                lastDirectory = fileChooser.getSelectedFile();
            }
        } else
        if (source == startButton) {
            // Disable start button
            setRunning(true);
            // Start our async worker
            worker = new AudioPlayWorker(this);
            worker.execute();
        } else
        if (source == stopButton) {
            if (worker != null) {
                // cancel(true) interrupts the worker, and the play loop also checks isCancelled;
                // done() then re-enables start.
                worker.cancel(true);
            }
            worker = null;
        }
    }

}

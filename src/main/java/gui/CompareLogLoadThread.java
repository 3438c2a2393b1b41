package gui;

import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class CompareLogLoadThread extends Thread {

    final TheApp app;
    private final JFileChooser chooser;

    CompareLogLoadThread(TheApp app, String name, JFileChooser chooser) {
        super(name);
        this.app = app;
        this.chooser = chooser;
    }

    /**
     * Parses the chosen file off the event thread and passes the result to it. On IOException the
     * task gets no log and shows the error.
     */
    @Override
    public void run() {
        try {
            ComparisonLog log = ComparisonLogParser.parse(chooser.getSelectedFile());
            SwingUtilities.invokeLater(new CompareLogLoadedTask(this, log));
        } catch (IOException ex) {
            SwingUtilities.invokeLater(new CompareLogLoadedTask(this, null));
        }
    }
}

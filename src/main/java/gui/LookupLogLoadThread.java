package gui;

import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class LookupLogLoadThread extends Thread {

    final TheApp app;
    private final JFileChooser chooser;

    LookupLogLoadThread(TheApp app, String name, JFileChooser chooser) {
        super(name);
        this.app = app;
        this.chooser = chooser;
    }
    /**
     * Reads the chosen file off the event thread and passes the result to it. On IOException the
     * task gets no log and shows the error.
     */
    @Override
    public void run() {
        try {
            LookupLog log = LookupLogLoader.readLookupLog(chooser.getSelectedFile());
            SwingUtilities.invokeLater(new LookupLogLoadedTask(this, log));
        } catch (IOException ex) {
            SwingUtilities.invokeLater(new LookupLogLoadedTask(this, null));
        }
    }
}

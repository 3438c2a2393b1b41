/*
 * Runs on the event thread once a lookup log load finishes. It shows a localized error dialog when
 * no log arrived, and otherwise builds a lookup log frame from the log and the app's last
 * directory.
 */
package gui;

import javax.swing.JOptionPane;

class LookupLogLoadedTask implements Runnable {

    final LookupLogLoadThread loadThread;
    private final LookupLog log;

    LookupLogLoadedTask(LookupLogLoadThread loadThread, LookupLog log) {
        this.loadThread = loadThread;
        this.log = log;
    }
    @Override
    public void run() {
        // A null log is how the load thread reports an IOException.
        if (log == null) {
            JOptionPane.showMessageDialog(null,
                Messages.getString("MsgLoadLkpLogError"),
                Messages.getString("TitleError"),
                JOptionPane.ERROR_MESSAGE);
        }
        else {
            new LookupLogFrame(loadThread.app.lastDirectory, log);
        }
    }
}

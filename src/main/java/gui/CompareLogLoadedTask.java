/*
 * Runs on the event thread once a comparison log load finishes. It shows a localized error dialog
 * when no log arrived, and otherwise builds a log viewer from the log and the app's last
 * directory.
 */
package gui;

import javax.swing.JOptionPane;

class CompareLogLoadedTask implements Runnable {

    final CompareLogLoadThread loadThread;
    private final ComparisonLog log;

    CompareLogLoadedTask(CompareLogLoadThread loadThread, ComparisonLog log) {
        this.loadThread = loadThread;
        this.log = log;
    }
    @Override
    public void run() {
        // A null log is how the load thread reports an IOException.
        if (log == null) {
            JOptionPane.showMessageDialog(null,
                Messages.getString("MsgLoadCmpLogError"),
                Messages.getString("TitleError"),
                JOptionPane.ERROR_MESSAGE);
        }
        else {
            new LogViewer(loadThread.app.lastDirectory, log);
        }
    }
}

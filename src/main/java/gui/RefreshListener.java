/*
 * On each action event, refreshes the memory label, and repaints the table only while the model
 * reports it is running.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final TheApp app;

    RefreshListener(TheApp app) {
        this.app = app;
    }
    @Override
    public void actionPerformed(ActionEvent ae) {
        TheApp.updateMemoryLabel(app.memoryLabel);
        app.memoryLabel.repaint();

        if (app.model.isRunning()) {
            app.table.repaint();
        }
    }
}

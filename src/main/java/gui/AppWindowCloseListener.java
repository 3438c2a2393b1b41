/*
 * Routes the window-closing event of any window it is attached to into the app's exit method.
 */
package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppWindowCloseListener extends WindowAdapter {

    final TheApp app;

    AppWindowCloseListener(TheApp app) {
        this.app = app;
    }
    @Override
    public void windowClosing(WindowEvent ev) {
        app.exit();
    }
}

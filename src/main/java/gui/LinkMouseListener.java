/*
 * Opens the address in a clicked label's link in the desktop browser by cutting the href value out
 * of the label's text; any failure is logged instead of thrown.
 */
package gui;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

import log.Logger;

/**
 * Opens the address of the clicked link label (its href) with the desktop's browser.
 */
class LinkMouseListener extends MouseAdapter {

    final TheApp app;

    LinkMouseListener(TheApp app) {
        this.app = app;
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
        String text = ((JLabel) ev.getSource()).getText();
        // Adding 6 skips the href=" prefix, so the address runs from there to the next double
        // quote.
        int start = text.indexOf("href=\"") + 6;
        try {
            Desktop.getDesktop().browse(new URI(text.substring(start, text.indexOf('"', start))));
        } catch (Exception x) {
            Logger.getInstance().log(4, "AudioFileComparator", "about", x.getMessage(), x);
        }
    }
}

/*
 * Shows log records in a read-only text area inside a scroll pane; a LineLimitFilter caps the text
 * at 100 lines.
 */
package gui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

import app.util.Config;
import log.LogHandler;
import log.LogRecord;

/**
 * A custom log handler which writes the log messages to a text area component.
 */
public class LogPanel extends LogHandler {
    private final JScrollPane scrollPane = new JScrollPane();

    /**
     * Package-visible so LineLimitFilter can count and measure its lines.
     */
    final JTextArea textArea = new JTextArea();
    public LogPanel() {
        ((AbstractDocument) textArea.getDocument()).setDocumentFilter( new LineLimitFilter( this, 100 ));
        textArea.setFont( Config.DEFAULT_FONT );
        textArea.setEditable( false );
        scrollPane.setViewportView( textArea );
    }

    public final JComponent getView() {
        return scrollPane;
    }

    @Override
    public final void publish( final LogRecord record ) {
        textArea.append( this.getFormatter().format( record ));
        // Moving the caret to the end of the document keeps the newest line in view; append has
        // already passed through the line filter.
        textArea.setCaretPosition( textArea.getDocument().getLength() );
    }

    @Override
    public final void flush() {
    }
}

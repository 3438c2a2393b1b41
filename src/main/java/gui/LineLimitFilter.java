/*
 * Keeps the owner's text area to a bounded number of lines by cutting its oldest lines after every
 * insert or replace that passes through this filter.
 */
package gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that drops the oldest lines of the owner's text area once it exceeds a line limit.
 */
class LineLimitFilter extends DocumentFilter {
    private final int maxLines;
    final LogPanel owner;

    public LineLimitFilter( final LogPanel owner, final int maxLines ) {
        super();
        this.owner = owner;
        this.maxLines = maxLines;
    }

    private void trimLines( final FilterBypass fb ) throws BadLocationException {
        final int lines = owner.textArea.getLineCount();
        if( lines > maxLines ) {
            final int firstKeptLine = lines - (maxLines + 1);
            // remove is not overridden, so this removal does not run trimLines again.
            this.remove( fb, 0, owner.textArea.getLineStartOffset( firstKeptLine ) );
        }
    }

    public void insertString( final FilterBypass fb, final int offset, final String string, final AttributeSet attr )
        throws BadLocationException {
        super.insertString( fb, offset, string, attr );
        trimLines( fb );
    }

    public void replace( final FilterBypass fb, final int offset, final int length, final String text,
                         final AttributeSet attrs )
        throws BadLocationException {
        super.replace( fb, offset, length, text, attrs );
        trimLines( fb );
    }
}

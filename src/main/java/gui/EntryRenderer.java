/*
 * Draws each comparison-log entry in a list as one shared component: a separator, a timeline bar
 * of its segments and its file name beneath, refilled from the current value on every call.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/**
 * Renders a log entry as a bar of its segments and its file name.
 * 
 */
final class EntryRenderer extends JComponent implements ListCellRenderer {

	private final TimelineBar bar;
	private final JLabel label;
	
	final LogViewer owner;

	EntryRenderer( LogViewer owner ) {

		this.owner = owner;

		bar = new TimelineBar();
		label = new JLabel();

		setLayout( new BorderLayout() );
		add( new JSeparator(), BorderLayout.PAGE_START );
		add( bar, BorderLayout.CENTER );
		add( label, BorderLayout.PAGE_END );
	}

	public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus ) {

		// Values come from the log's files list, so anything other than a ComparisonEntry throws
		// ClassCastException here.
		final ComparisonEntry entry = (ComparisonEntry) value;

		bar.setSegments( entry.segments, owner.log.lengthMs );
		label.setText( entry.fileName );

		return this;
	}
}

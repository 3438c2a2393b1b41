/*
 * Shows one lookup log in a window: a toolbar, a timeline panel and a three-column table of
 * matches with start, name and duration. The constructor builds the timeline first and then calls
 * populate, which fills the table and passes the same match list to the timeline. Selecting a row
 * parses its displayed time and duration back into seconds to set the timeline range, so the text
 * layout produced by formatTime is relied on by valueChanged. The open button picks another log
 * file and starts a FileLoader, and the zoom buttons scale the timeline.
 */
package gui;

import app.audio.MatchResult;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

final class LookupLogFrame extends JFrame implements ActionListener, ListSelectionListener {

	/**
	 * Writes whole seconds as zero-padded fields, with minutes and seconds each taken modulo 60
	 * and hours left unwrapped; 3725 with showHours gives 01:02:05, and 65 without it gives 01:05.
	 */
	final static String formatTime(final int secondsTotal, final boolean showHours) {
		final StringBuilder sb = new StringBuilder();
		if (showHours) {
			final int hours = secondsTotal / 3600;
			if (hours < 10)
				sb.append('0');
			sb.append(hours).append(':');
		}
		int timeValue = (secondsTotal / 60) % 60;
		if (timeValue < 10)
			sb.append('0');
		sb.append(timeValue).append(':');
		timeValue = secondsTotal % 60;
		if (timeValue < 10)
			sb.append('0');
		sb.append(timeValue);
		return sb.toString();
	}

	private final JTable table;

	private final TimelinePanel view;
	private final JButton openButton;
	private final JButton zoomInButton;
	private final JButton zoomOutButton;

	private String logDirectory;

	LookupLogFrame(final String logDirectory, final LookupLog item) {
		final DefaultTableModel tableModel = new DefaultTableModel(
				new String[] { Messages.getString("HdrTime"), Messages.getString("HdrName"), Messages.getString("HdrDuration") }, 0);
		this.table = new ReadOnlyTable(this, tableModel);
		this.openButton = new JButton(Messages.getString("BtnOpenLookup"), TheApp.loadIcon("open"));
		this.zoomInButton = new JButton(Messages.getString("BtnZoomIn"), TheApp.loadIcon("zoomin"));
		this.zoomOutButton = new JButton(Messages.getString("BtnZoomOut"), TheApp.loadIcon("zoomout"));

		this.logDirectory = logDirectory;

		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.PAGE_AXIS));

		final JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(this.openButton);
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(this.zoomInButton);
		toolBar.add(this.zoomOutButton);
		toolBar.add(Box.createHorizontalGlue());
		this.openButton.addActionListener(this);
		this.zoomInButton.addActionListener(this);
		this.zoomOutButton.addActionListener(this);
		this.add(toolBar);

		// Must exist before populate runs, because populate ends by reloading this panel.
		this.view = new TimelinePanel(item.matches, item.durationMs);
		this.add(this.view);

		populate(item);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		final FontMetrics fm = this.getFontMetrics(table.getFont());
		// The time column is fixed to the wider of a sample HH:MM:SS string and its header, plus
		// intercell spacing; the duration column below does the same with MM:SS.
		int colWidth = Math.max(fm.stringWidth(" 00:00:00 "), fm.stringWidth(table.getColumnName(0))) +
				Math.max(0, table.getIntercellSpacing().width);
		table.getColumnModel().getColumn(0).setPreferredWidth(colWidth);
		table.getColumnModel().getColumn(0).setMinWidth(colWidth);
		table.getColumnModel().getColumn(0).setMaxWidth(colWidth);
		colWidth = Math.max(fm.stringWidth(" 00:00 "), fm.stringWidth(table.getColumnName(2))) +
				Math.max(0, table.getIntercellSpacing().width);
		table.getColumnModel().getColumn(2).setPreferredWidth(colWidth);
		table.getColumnModel().getColumn(2).setMinWidth(colWidth);
		table.getColumnModel().getColumn(2).setMaxWidth(colWidth);
		table.getSelectionModel().addListSelectionListener(this);
		this.add(new JScrollPane(table));

		this.setIconImage(TheApp.loadImage("lookup"));

		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setPreferredSize(new Dimension(800, 480));
		// The minimum equals the preferred 800 by 480, so the window can grow but never shrink
		// below its first size.
		this.setMinimumSize(this.getPreferredSize());
		this.setLocationRelativeTo(null);
		this.setResizable(true);
		this.pack();
		this.setVisible(true);
		this.toFront();

	}

	/**
	 * Refills the table with one row per match: start rounded to the nearest second, and a
	 * duration reaching to the next entry with a later start. Entries sharing a start get the same
	 * duration; the last group runs to item.durationMs.
	 */
	final void populate(final LookupLog item) {
		this.setTitle(Messages.getString("TitleLookupLogView") + " " + item.title);
		final DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		tableModel.setRowCount(0);
		final ArrayList<MatchResult> items = item.matches;

		// With starts 0, 0 and 5000 ms and durationMs 8000, both rows at 0 skip ahead to the 5000
		// entry and show 00:05, while the last row finds no later start and shows (3000+500)/1000,
		// that is 00:03.
		for (int k = 0, last = items.size() - 1; k <= last; ++k) {
			final MatchResult result = items.get(k);
			int j = k + 1;
			int startNextMS = item.durationMs;
			final int startThisMS = result.timeMillis;
			// skip following entries starting at the same time
			while (j <= last && startThisMS == (startNextMS = items.get(j).timeMillis))
				++j;
			// Reached when every remaining entry shares this start, so the loop left startNextMS
			// equal to it; the log end is used instead.
			if (j > last)
				startNextMS = item.durationMs;
			// Adding 500 before dividing rounds to the nearest second, so 1499 ms shows as
			// 00:00:01; the floor of 100 makes zero or negative spans show 00:00.
			tableModel.addRow(new Object[] { formatTime((result.timeMillis + 500) / 1000, true), result.album,
					formatTime(Math.max(100, startNextMS - result.timeMillis + 500) / 1000, false) });
		}

		this.view.loadEntries(items, item.durationMs);
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final Object source = e.getSource();
		if (source == this.openButton) {
			final JFileChooser chooser = new JFileChooser(logDirectory);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setMultiSelectionEnabled(false);
			final FileNameExtensionFilter filter = new FileNameExtensionFilter(
					Messages.getString("MsgLookupFile") + " (*." + "LkpLog" + ")", "LkpLog");
			chooser.addChoosableFileFilter(filter);
			chooser.setFileFilter(filter);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// Keeps the chosen folder so the next chooser opens there.
				this.logDirectory = chooser.getSelectedFile().getParent();
				new FileLoader(this, "LoadLookupLog", chooser).start();
			}
		}
		if (source == this.zoomInButton) {
			this.view.zoom(1.25f);
		} else if (source == this.zoomOutButton) {
			this.view.zoom(0.75f);
		}
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		// Acts only on the final event of a selection change.
		if (e.getValueIsAdjusting())
			return;
		final int row = this.table.getSelectedRow();
		// A row index of -1 means nothing is selected.
		if (row < 0)
			return;
		final String timeStr = (String) this.table.getValueAt(row, 0);
		// Reads back the HH:MM:SS text that populate wrote into column 0.
		final int time = Integer.parseInt(timeStr.substring(0, 2)) * 3600 + Integer.parseInt(timeStr.substring(3, 5)) * 60 + Integer.parseInt(timeStr.substring(6));
		final String durStr = (String) this.table.getValueAt(row, 2);
		final int duration = Math.max(3, Integer.parseInt(durStr.substring(0, 2)) * 60 + Integer.parseInt(durStr.substring(3)));
		// The range starts half a duration before the match and spans twice the duration; time 90
		// s with duration 20 s gives start 80 and a range of 80000 to 120000 ms, and durations
		// under 3 s are raised to 3.
		final int start = time - (duration >> 1);
		this.view.setRange(start * 1000, (start + (duration << 1)) * 1000);
	}
}

/*
 * Keeps at most one fingerprint window, created by show and torn down by close through the static
 * instance. Start locks both path fields and launches an FpWorker, which reads those fields from
 * its own thread; processor events come back through handle as ProgressUpdater tasks run on the
 * event thread. Stop and window closing cancel the worker and wait for its thread, and the worker
 * clears the worker field itself when it finishes. Choosing a sample directory resets the
 * fingerprint path to that directory joined with ".aufp".
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.audio.EventHandler;
import app.util.FileUtils;
import log.TimeFormatter;

/**
 * Single fingerprint window. It picks a sample directory and a fingerprint directory, runs FpWorker, and
 * shows progress and log output.
 */
final class FingerprintFrame extends JFrame
implements EventHandler, ActionListener {

	/**
	 * Null while no window is open; close resets it, so the next show builds a new frame.
	 */
	private static FingerprintFrame instance = null;

	final int sampleRate;
	final JTextField samplePathField = new JTextField(System.getProperty("user.home")); //$NON-NLS-1$
	/**
	 * Field initializers run in order, so samplePathField already holds the home directory here.
	 */
	final JTextField fpPathField = new JTextField(deriveFpPath(samplePathField.getText()));
	private final JButton sampleBrowseButton = new JButton(Messages.getString("BtnBrowse")); //$NON-NLS-1$
	private final JButton fpBrowseButton = new JButton(Messages.getString("BtnBrowse")); //$NON-NLS-1$
	private final JButton startButton = new JButton(Messages.getString("BtnStart"), TheApp.loadIcon("start")); //$NON-NLS-1$ //$NON-NLS-2$
	private final JButton stopButton = new JButton(Messages.getString("BtnStop"), TheApp.loadIcon("stop")); //$NON-NLS-1$ //$NON-NLS-2$
	final JProgressBar progressBar = new JProgressBar();
	/**
	 * Volatile because FpWorker sets it to null from its own thread while the event thread tests
	 * it before starting another worker.
	 */
	volatile FpWorker worker = null;
	final LogPanel resultPanel = new LogPanel();

	private static String deriveFpPath(String samplePath) {
		return FileUtils.joinPath(samplePath, ".aufp"); //$NON-NLS-1$
	}

	private FingerprintFrame(String title, Image icon, int sampleRate) {
		super(title);
		this.sampleRate = sampleRate;
		setIconImage(icon);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowCloseAdapter(this));

		JPanel samplePanel = new JPanel(new BorderLayout());
		samplePanel.add(samplePathField, BorderLayout.CENTER);
		sampleBrowseButton.addActionListener(this);
		samplePanel.add(sampleBrowseButton, BorderLayout.AFTER_LINE_ENDS);

		JPanel fpPanel = new JPanel(new BorderLayout());
		fpPanel.add(fpPathField, BorderLayout.CENTER);
		fpBrowseButton.addActionListener(this);
		fpPanel.add(fpBrowseButton, BorderLayout.AFTER_LINE_ENDS);

		JPanel toppane = new JPanel();
		toppane.setLayout(new BoxLayout(toppane, BoxLayout.Y_AXIS));
		toppane.add(new JLabel(Messages.getString("LblSamplePath"), SwingConstants.LEFT)); //$NON-NLS-1$
		toppane.add(samplePanel);
		toppane.add(new JLabel(Messages.getString("LblFpPath"), SwingConstants.LEFT)); //$NON-NLS-1$
		toppane.add(fpPanel);

		resultPanel.setFormatter(
				new TimeFormatter(Messages.bundle));
		startButton.addActionListener(this);
		stopButton.addActionListener(this);
		JToolBar bar = new JToolBar(JToolBar.HORIZONTAL);
		bar.setFloatable(false);
		bar.add(startButton);
		bar.addSeparator();
		bar.add(stopButton);
		bar.addSeparator();
		bar.add(progressBar);

		add(toppane, BorderLayout.PAGE_START);
		add(resultPanel.getView(), BorderLayout.CENTER);
		add(bar, BorderLayout.PAGE_END);

		setPreferredSize(new Dimension(640, 320));
		// The window can grow but never shrink below 640 by 320.
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(null);
		setResizable(true);

		pack();
		setVisible(true);
	}

	/**
	 * Later calls only return the existing window to its normal state and ignore their title, icon
	 * and sample rate.
	 */
	static final void show(String title, Image icon, int sampleRate) {
		if (instance == null) {
			instance = new FingerprintFrame(title, icon, sampleRate);
		} else {
			instance.setExtendedState(Frame.NORMAL);
		}
	}

	/**
	 * The worker is stopped and joined before disposal, and instance is cleared last.
	 */
	static final void close() {
		if (instance != null) {
			instance.stopWorker();
			instance.setVisible(false);
			instance.dispose();
			instance = null;
		}
	}

	final void setInputEditable(boolean canEdit) {
		samplePathField.setEditable(canEdit);
		fpPathField.setEditable(canEdit);
	}

	/**
	 * Reads the volatile field once, since the worker may set it to null meanwhile. cancel calls
	 * the processor's stop, and the loop joins again after each interrupt until the thread has
	 * ended, so the caller (the event thread when Stop is pressed) blocks until the worker
	 * returns.
	 */
	private final void stopWorker() {
		FpWorker current = worker;
		if (current != null) {
			current.cancel();
			while (current.isAlive()) {
				try {
					current.join();
				} catch (InterruptedException e) {}
			}
		}
	}

//--- event handling

	@Override // ACTION blocking
	public final void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == sampleBrowseButton) {
			// The chooser opens at the current sample path.
			JFileChooser chooser = new JFileChooser(samplePathField.getText());
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				samplePathField.setText(chooser.getSelectedFile().getPath());
				// Approving also overwrites any hand-edited fingerprint path.
				fpPathField.setText(deriveFpPath(samplePathField.getText()));
			}
		} else if (source == fpBrowseButton) {
			JFileChooser chooser = new JFileChooser(fpPathField.getText());
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				fpPathField.setText(chooser.getSelectedFile().getPath());
			}
		} else if (source == startButton && worker == null) {
			// The path fields are locked while the worker reads them. A running worker is left
			// alone.
			setInputEditable(false);
			worker = new FpWorker(this, "FpMaker", this); //$NON-NLS-1$
			worker.start();
		} else if (source == stopButton) {
			stopWorker();
		}
	}

	@Override
	public final void handle(Object source, int eventCode) {// EVENT update user interface on the EDT
		SwingUtilities.invokeLater(new ProgressUpdater(this, source, eventCode));
	}

}

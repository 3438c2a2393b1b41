/*
 * Modal dialog that loads the sound processor's comparison tracker and lookup settings into
 * spinners, and writes them back only when OK is pressed. The constructor converts millisecond
 * values to whole seconds and disables each group that has nothing to act on. showDialog blocks
 * until a button or the close control hides the dialog, then returns whether OK was used.
 * actionPerformed converts seconds back to milliseconds, limits the pattern length, and pushes
 * every value to the tracker and the settings.
 */
package gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import app.audio.Lookup;
import app.audio.SoundProcessor;
import app.util.FileUtils;

final class SettingsDialog extends JDialog implements ActionListener {
    private final JSpinner offsetSpinner;
    private final JSpinner deltaSpinner;
    private final JSpinner thresholdSpinner;
    private final JSpinner patternSpinner;
    private final JSpinner lookupThresholdSpinner;
    private final JSpinner toggleSpinner;

    private final JButton okButton;
    private final JButton cancelButton;

    /**
     * Set true only by the OK branch. It stays false on Cancel or when the window's close control
     * disposes the dialog, so showDialog then reports no change.
     */
    private boolean confirmed;

    private final SoundProcessor model;

    SettingsDialog(TheApp parent, SoundProcessor model) {
        // Created without an owner; parent is used only to position the dialog.
        super();

        okButton = new JButton(Messages.getString("BtnOK"));
        cancelButton = new JButton(Messages.getString("BtnCancel"));

        confirmed = false;
        this.model = model;

        // Integer division drops fractional seconds, so an offset of 2500 ms shows as 2 and is
        // saved back as 2000 ms on OK. The spinner model throws if the starting value lies outside
        // its bounds.
        offsetSpinner = new JSpinner(new SpinnerNumberModel(
            model.tracker.getOffsetMs() / 1000, -120, 120, 1));
        deltaSpinner = new JSpinner(new SpinnerNumberModel(
            model.tracker.getSpanMs() / 1000, 0, 120, 1));
        // The pattern length is kept between 1 and 20 seconds.
        patternSpinner = new JSpinner(new SpinnerNumberModel(
            model.tracker.getWindowMs() / 1000, 1, 20, 1));

        // The float widens to the double constructor, so these models hold Double values, which
        // floatValue converts back when OK is pressed.
        float level = FileUtils.roundTo(model.tracker.getThreshold(), 100.0F);
        thresholdSpinner = new JSpinner(new SpinnerNumberModel(level, 0.0, 1.0, 0.01));
        // Shows at most two decimals.
        thresholdSpinner.setEditor(new JSpinner.NumberEditor(thresholdSpinner, "#.##"));

        level = FileUtils.roundTo(model.settings.getThreshold(), 100.0F);
        lookupThresholdSpinner = new JSpinner(new SpinnerNumberModel(level, 0.0, 1.0, 0.01));
        lookupThresholdSpinner.setEditor(new JSpinner.NumberEditor(lookupThresholdSpinner, "#.##"));

        toggleSpinner = new JSpinner(new SpinnerNumberModel(model.settings.getToggleCount(), 0, 8, 1));

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // Compare settings need more than one source, and lookup settings need at least one
        // fingerprint.
        boolean hasFiles = model.getSources().size() > 1;
        boolean hasFP = Lookup.getFingerprintCount() != 0;

        offsetSpinner.setEnabled(hasFiles);
        deltaSpinner.setEnabled(hasFiles);
        thresholdSpinner.setEnabled(hasFiles);
        patternSpinner.setEnabled(hasFiles);
        lookupThresholdSpinner.setEnabled(hasFP);
        toggleSpinner.setEnabled(hasFP);

        // Panels stack top to bottom. The add calls below go to this content pane.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        Insets insets = new Insets(2, 2, 2, 2);
        add(createComparePanel(insets));
        add(createLookupPanel(insets));
        add(createButtonPanel());

        setTitle(Messages.getString("TitleSettings"));
        setPreferredSize(new Dimension(320, 320));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Must be modal before showing, so that setVisible in showDialog blocks.
        setModal(true);

        pack();
        // Placed after pack, so centering uses the final size.
        setLocationRelativeTo(parent);

        setResizable(false);
    }
    /**
     * Two-column grid with a right-aligned label and its spinner on each row. Each row increments
     * gridy and resets gridx to 0.
     */
    private JPanel createComparePanel(Insets insets) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Messages.getString("TitleCompare")));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = insets;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        c.weightx = 1.0;

        c.gridy = 0;
        c.gridx = 0;
        JLabel comp = new JLabel(Messages.getString("LblCenter"), SwingConstants.RIGHT);
        // setLabelFor links the label to its spinner for accessibility.
        comp.setLabelFor(offsetSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(offsetSpinner, c);

        ++c.gridy;
        c.gridx = 0;
        comp = new JLabel(Messages.getString("LblDelta"), SwingConstants.RIGHT);
        comp.setLabelFor(deltaSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(deltaSpinner, c);

        ++c.gridy;
        c.gridx = 0;
        comp = new JLabel(Messages.getString("LblThreshold"), SwingConstants.RIGHT);
        comp.setLabelFor(thresholdSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(thresholdSpinner, c);

        ++c.gridy;
        c.gridx = 0;
        comp = new JLabel(Messages.getString("LblPattern"), SwingConstants.RIGHT);
        comp.setLabelFor(patternSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(patternSpinner, c);

        return panel;
    }
    /**
     * Same row layout as the compare panel.
     */
    private JPanel createLookupPanel(Insets insets) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Messages.getString("TitleLookup")));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = insets;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        c.weightx = 1.0;

        c.gridy = 0;
        c.gridx = 0;
        JLabel comp = new JLabel(Messages.getString("LblThreshold"), SwingConstants.RIGHT);
        comp.setLabelFor(lookupThresholdSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(lookupThresholdSpinner, c);

        ++c.gridy;
        c.gridx = 0;
        comp = new JLabel(Messages.getString("LblToggle"), SwingConstants.RIGHT);
        comp.setLabelFor(toggleSpinner);
        panel.add(comp, c);
        ++c.gridx;
        panel.add(toggleSpinner, c);

        return panel;
    }
    private JPanel createButtonPanel() {
        // A default GridLayout puts both buttons in one row at equal width.
        JPanel panel = new JPanel(new GridLayout());
        panel.add(okButton);
        panel.add(cancelButton);

        return panel;
    }
    /**
     * Returns only after actionPerformed or the close control has hidden the dialog.
     */
    final boolean showDialog() {
        setVisible(true);
        return confirmed;
    }
    @Override // ActionListener
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();

        if (src == cancelButton) {
            confirmed = false;
            setVisible(false);
            dispose();
        }
        else if (src == okButton) {
            // Spinners hold seconds; the tracker gets milliseconds.
            final int centerMs = ((SpinnerNumberModel) offsetSpinner.getModel()).getNumber().intValue() * 1000;
            final int deltaMs = ((SpinnerNumberModel) deltaSpinner.getModel()).getNumber().intValue() * 1000;
            final float threshold = ((SpinnerNumberModel) thresholdSpinner.getModel()).getNumber().floatValue();
            int patternMs = ((SpinnerNumberModel) patternSpinner.getModel()).getNumber().intValue() * 1000;

            // The pattern may not exceed twice the delta
            while (patternMs > deltaMs << 1) {
                patternMs >>= 1;
            }

            // Argument order differs from the spinner order: pattern first, then 1000, then center
            // and delta.
            model.tracker.setParameters(patternMs, 1000, centerMs, deltaMs);
            model.tracker.setThreshold(threshold);

            // floatValue narrows the Double the model holds.
            final float lookupThreshold = ((SpinnerNumberModel) lookupThresholdSpinner.getModel()).getNumber().floatValue();
            model.settings.setThreshold(lookupThreshold);

            int value = ((SpinnerNumberModel) toggleSpinner.getModel()).getNumber().intValue();
            model.settings.setToggleCount(value);

            // Set before hiding, because setVisible(false) releases the blocked showDialog, which
            // then reads this flag.
            confirmed = true;
            setVisible(false);
            dispose();
        }
    }
}

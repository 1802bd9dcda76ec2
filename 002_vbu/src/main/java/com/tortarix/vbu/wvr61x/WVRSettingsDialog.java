/*
 * Edits the App's client settings in a dialog: a two-column grid of labelled controls is filled
 * from the App's getters, and Ok or Apply writes every control back through the App's setters. The
 * constructor builds the controls, sizes the dialog and only then calls updateUI, so the first
 * showing already holds the App's values. Ok applies and hides, Apply applies and stays open, and
 * Cancel only hides. After Cancel, unapplied edits stay in the controls until updateUI is called
 * again. The App given to the constructor is the only object the controls are read from and
 * written to.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Client settings: screen capture refresh, the wait dialog, the time offset refresh, the capture
 * image type and the auto-save and alarm-trigger save of captured screens. updateUI shows the
 * App's current values; Apply and Ok hand the edited values back to the App, which stores them
 * with the other user settings on exit.
 */
public class WVRSettingsDialog extends JDialog {

    /**
     * Set once by the constructor; every read in updateUI and every write in applySettings goes
     * through it, so it must not be null.
     */
    private App aApp = null;

    /**
     * Each spinner's model starts at 1 and steps by 1 between its bounds, here 1 to 3600 seconds;
     * updateUI replaces the starting value with the App's.
     */
    private JSpinner jSpinnerRefreshRate = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));
    private JSpinner jSpinnerWaitDlgTime = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));
    private JCheckBox jCheckBoxTimeOffsetRefresh = new JCheckBox("Refresh timing offset automatically");
    private JSpinner jSpinnerTimeOffsetRate = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));
    /**
     * Holds upper-case names only; updateUI upper-cases the App's type so that, for example, "png"
     * selects the "PNG" entry.
     */
    private JComboBox jComboBoxImageType = new JComboBox(new String[] { "BMP", "PNG" });
    private JCheckBox jCheckBoxAutoSave = new JCheckBox("Auto-save screen captures");
    private JCheckBox jCheckBoxTriggerSave = new JCheckBox("Save screen capture on alarm");
    private JTextField jTextFieldFolder = new JTextField(20);
    private JButton jButtonBrowse = new JButton("Browse...");
    /**
     * The auto-save period allows up to 86400 seconds, one day, and the file count below allows up
     * to 100000 images.
     */
    private JSpinner jSpinnerAutoSavePeriod = new JSpinner(new SpinnerNumberModel(1, 1, 86400, 1));
    private JCheckBox jCheckBoxCircularSave = new JCheckBox("Circular save (replace the oldest image)");
    private JSpinner jSpinnerFileCount = new JSpinner(new SpinnerNumberModel(1, 1, 100000, 1));
    private JCheckBox jCheckBoxDiskFull = new JCheckBox("Save until the disk is full");
    private JButton jButtonOk = new JButton("Ok");
    private JButton jButtonApply = new JButton("Apply");
    private JButton jButtonCancel = new JButton("Cancel");

    public WVRSettingsDialog(Frame frame, String title, boolean modal, App app) {
        super(frame, title, modal);
        aApp = app;
        jbInit();
        pack();
        setLocationRelativeTo(frame);
        updateUI();
    }

    private void jbInit() {
        // Zero rows with two columns lets the grid grow by rows, filled left to right in the order
        // of the adds below, so each label must be added just before its control. The time offset
        // check box shares a row with its rate spinner, the two save check boxes share a row, and
        // so do the circular and disk-full boxes.
        JPanel centerPanel = new JPanel(new GridLayout(0, 2, 8, 4));
        centerPanel.add(new JLabel("Screen capture refresh rate (s)"));
        centerPanel.add(jSpinnerRefreshRate);
        centerPanel.add(new JLabel("Wait dialog display time (s)"));
        centerPanel.add(jSpinnerWaitDlgTime);
        centerPanel.add(jCheckBoxTimeOffsetRefresh);
        centerPanel.add(jSpinnerTimeOffsetRate);
        centerPanel.add(new JLabel("Screen capture image type"));
        centerPanel.add(jComboBoxImageType);
        centerPanel.add(jCheckBoxAutoSave);
        centerPanel.add(jCheckBoxTriggerSave);
        centerPanel.add(new JLabel("Auto-save folder"));
        // The folder row needs one grid cell, so the text field and Browse button are packed into
        // a panel of their own.
        JPanel folderPanel = new JPanel(new BorderLayout());
        folderPanel.add(jTextFieldFolder, BorderLayout.CENTER);
        folderPanel.add(jButtonBrowse, BorderLayout.EAST);
        centerPanel.add(folderPanel);
        centerPanel.add(new JLabel("Auto-save period (s)"));
        centerPanel.add(jSpinnerAutoSavePeriod);
        centerPanel.add(new JLabel("Number of images to keep"));
        centerPanel.add(jSpinnerFileCount);
        centerPanel.add(jCheckBoxCircularSave);
        centerPanel.add(jCheckBoxDiskFull);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(jButtonOk);
        southPanel.add(jButtonApply);
        southPanel.add(jButtonCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        jButtonBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at the folder typed in the field; only a directory can be
                // picked, and cancelling leaves the field as it was.
                JFileChooser chooser = new JFileChooser(jTextFieldFolder.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(WVRSettingsDialog.this) == JFileChooser.APPROVE_OPTION) {
                    jTextFieldFolder.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ok applies before hiding, so the App has the new values by the time the dialog
                // is gone.
                applySettings();
                setVisible(false);
            }
        });
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applySettings();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel sends nothing to the App.
                setVisible(false);
            }
        });
    }

    /**
     * Shows the App's current client settings.
     */
    public void updateUI() {
        // Spinner models hold Integer values, so the App's ints are boxed to match the type
        // applySettings casts back.
        jSpinnerRefreshRate.setValue(Integer.valueOf(aApp.getRefreshRate()));
        jSpinnerWaitDlgTime.setValue(Integer.valueOf(aApp.getWaitDlgDispTime()));
        jCheckBoxTimeOffsetRefresh.setSelected(aApp.getTimeOffsetRefreshMode());
        jSpinnerTimeOffsetRate.setValue(Integer.valueOf(aApp.getTimeOffsetRefreshRate()));
        // A type that is not in the list leaves the selection unchanged, since the combo box is
        // not editable.
        jComboBoxImageType.setSelectedItem(aApp.getImageType().toUpperCase());
        jCheckBoxAutoSave.setSelected(aApp.isAutoSaveScreenEnable());
        jCheckBoxTriggerSave.setSelected(aApp.isSaveTriggerEnable());
        jTextFieldFolder.setText(aApp.getAutoSaveFolderName());
        jSpinnerAutoSavePeriod.setValue(Integer.valueOf(aApp.getAutoSavePeriod()));
        jCheckBoxCircularSave.setSelected(aApp.isCircularSave());
        jSpinnerFileCount.setValue(Integer.valueOf(aApp.getFileCount()));
        jCheckBoxDiskFull.setSelected(aApp.isDiskFull());
    }

    /**
     * Hands the edited values to the App. The auto-save flag goes last, because setting it starts
     * or stops the auto-save timer with the folder and period already in place.
     */
    private void applySettings() {
        // These casts hold because every spinner model was built from int arguments and so yields
        // Integer values.
        aApp.setRefreshRate(((Integer) jSpinnerRefreshRate.getValue()).intValue());
        aApp.setWaitDlgDispTime(((Integer) jSpinnerWaitDlgTime.getValue()).intValue());
        aApp.setTimeOffsetRefreshMode(jCheckBoxTimeOffsetRefresh.isSelected());
        aApp.setTimeOffsetRefreshRate(((Integer) jSpinnerTimeOffsetRate.getValue()).intValue());
        aApp.setImageType((String) jComboBoxImageType.getSelectedItem());
        aApp.setAutoSaveFolderName(jTextFieldFolder.getText());
        aApp.setAutoSavePeriod(((Integer) jSpinnerAutoSavePeriod.getValue()).intValue());
        aApp.setCircularSave(jCheckBoxCircularSave.isSelected());
        aApp.setFileCount(((Integer) jSpinnerFileCount.getValue()).intValue());
        aApp.setDiskFull(jCheckBoxDiskFull.isSelected());
        aApp.setSaveTriggerFlag(jCheckBoxTriggerSave.isSelected());
        aApp.setAutoSaveScreenEnable(jCheckBoxAutoSave.isSelected());
    }
}

/*
 * Shows a modal-style dialog where the user ticks any of presets 1 to 5 (all ticked at start) and
 * picks a target file with a save chooser filtered to ".pre" files. On Ok it checks the inputs,
 * closes the dialog, and replaces the chosen file with a new empty one. It then registers that
 * file with the App, clears the App's preset buffer, and issues one preset-number request per
 * ticked box. Offline, each request goes to the database; online, it goes to the server and the
 * code waits before the next one. Finally it reports the entries the App's buffer then holds.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class SavePresetsToFileDlg
    extends WVRDialog
    implements ActionListener {
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel centerPanel = new JPanel();
  private JPanel southPanel = new JPanel();
  private JPanel checkBoxPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel buttonPanel = new JPanel();
  private JButton cancelBtn = new JButton();
  private JButton okBtn = new JButton();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel centerSouthPanel = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JTextField filenameTxtFld = new JTextField();
  private JButton browseBtn = new JButton();
  private Border border1;
  private TitledBorder titledBorder1;
  private GridLayout gridLayout1 = new GridLayout();
  private JCheckBox jCheckBoxPreset5 = new JCheckBox();
  private JCheckBox jCheckBoxPreset4 = new JCheckBox();
  private JCheckBox jCheckBoxPreset3 = new JCheckBox();
  private JCheckBox jCheckBoxPreset2 = new JCheckBox();
  private JCheckBox jCheckBoxPreset1 = new JCheckBox();
  /**
   * Filled by validateUIFields with Integer preset numbers in ascending order, and emptied at the
   * start of each validation so repeated Ok clicks do not pile up entries.
   */
  private Vector selectedPresets = new Vector();
  private App aApp;
  /**
   * Held without the dot; every use here prepends "." itself.
   */
  public static final String PREFILE_EXTENSION = "pre";
  private JLabel jLabelFileName = new JLabel();

  /**
   * Lower bounds used by setToMinimumSize; displayDialog's own 450 x 225 size is above both.
   */
  public static final int MIN_WIDTH = 240;
  public static final int MIN_HEIGHT = 160;

  /**
   * Any exception from building the components is printed and swallowed, so the object is still
   * returned even if jbInit stopped partway.
   */
  public SavePresetsToFileDlg(App ap, Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      aApp = ap;
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
        Color.white, new Color(148, 145, 140)), "Select Presets to be Saved");
    panel1.setLayout(borderLayout1);
    southPanel.setLayout(borderLayout2);
    cancelBtn.setText("Cancel");
    cancelBtn.addActionListener(this);
    okBtn.setMaximumSize(new Dimension(73, 27));
    okBtn.setPreferredSize(new Dimension(73, 27));
    okBtn.setText("Ok");
    okBtn.addActionListener(this);
    centerPanel.setLayout(borderLayout3);
    centerSouthPanel.setLayout(borderLayout4);
    browseBtn.setText("Browse");
    browseBtn.addActionListener(this);
    // Disabling the field means the user cannot type a path; it is filled only by browseAction
    // from the file chooser.
    filenameTxtFld.setEnabled(false);
    checkBoxPanel.setBorder(titledBorder1);
    checkBoxPanel.setLayout(gridLayout1);
    jCheckBoxPreset5.setText("Preset 5");
    jCheckBoxPreset4.setText("Preset 4");
    jCheckBoxPreset3.setText("Preset 3");
    jCheckBoxPreset2.setText("Preset 2");
    jCheckBoxPreset1.setText("Preset 1");
    jCheckBoxPreset1.setSelected(true);
    jCheckBoxPreset2.setSelected(true);
    jCheckBoxPreset3.setSelected(true);
    jCheckBoxPreset4.setSelected(true);
    jCheckBoxPreset5.setSelected(true);
    // With two rows and the default zero column count, GridLayout derives the columns from the
    // component count: five boxes give ceil(5 / 2) = 3 columns, so presets 1 to 3 sit on the first
    // row and 4 and 5 on the second.
    gridLayout1.setRows(2);
    jLabelFileName.setText(" File Name : ");
    getContentPane().add(panel1);
    panel1.add(centerPanel, BorderLayout.CENTER);
    panel1.add(southPanel, BorderLayout.SOUTH);
    centerPanel.add(checkBoxPanel, BorderLayout.CENTER);
    southPanel.add(buttonPanel, java.awt.BorderLayout.EAST);
    buttonPanel.add(okBtn, null);
    buttonPanel.add(cancelBtn, null);
    centerPanel.add(centerSouthPanel, java.awt.BorderLayout.SOUTH);
    centerSouthPanel.add(filenameTxtFld, java.awt.BorderLayout.CENTER);
    centerSouthPanel.add(browseBtn, java.awt.BorderLayout.EAST);
    centerSouthPanel.add(jLabelFileName, java.awt.BorderLayout.WEST);
    checkBoxPanel.add(jCheckBoxPreset1, null);
    checkBoxPanel.add(jCheckBoxPreset2, null);
    checkBoxPanel.add(jCheckBoxPreset3, null);
    checkBoxPanel.add(jCheckBoxPreset4, null);
    checkBoxPanel.add(jCheckBoxPreset5, null);
    setTitle("Save Presets to File...");
  }

  /**
   * The fixed position and size replace whatever pack() chose in the constructor.
   */
  public void displayDialog() {
    setLocation(75, 75);
    setSize(450, 225);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == okBtn) {
      okAction();
    }
    if (ae.getSource() == cancelBtn) {
      cancelAction();
    }
    if (ae.getSource() == browseBtn) {
      browseAction();
    }
  }

  /**
   * Returns early and leaves the dialog open when validation fails; otherwise the dialog is closed
   * before any file or server work happens.
   */
  private void okAction() {
    if (!validateUIFields()) {
      return;
    }
    hide();
    dispose();
/****************************************************************
 * Save Preset File
 ****************************************************************/
    String fileName = adjustFileName(filenameTxtFld.
                                     getText().
                                     trim());
    // adjustFileName appends ".pre" when missing, so a chooser path such as "/home/u/set1" becomes
    // "/home/u/set1.pre".
    File presetFile = new File(fileName);
    // An existing file is deleted and then recreated empty, so earlier content is replaced rather
    // than appended to.
    if (presetFile.exists()) {
      presetFile.delete();
    }
    try {
      // getParent() is null for a bare name with no directory part, and new File(null) then throws
      // NullPointerException. The catch below logs that case and returns without sending anything.
      File folders = new File(presetFile.getParent());
      // mkdirs creates any missing parent directories; its false result when they already exist is
      // ignored.
      folders.mkdirs();
      presetFile.createNewFile();
    }
    catch (Exception e) {
      App.d_println("Can't create Preset property file...");
      return;
    }

    // The file is registered and the buffer cleared before the first request goes out, so entries
    // from an earlier save are not in the buffer read after the loop.
    aApp.setPrestFile(presetFile);
    aApp.clearPresetsBuffer();
/******************************************************************
 * Retrieve requested Presets from Server.
 ******************************************************************/
    char[] objId = webUI_tags_Special.OID_presetNumData;
    String savedPresets = "Preset ";
    // Requests go out one at a time in ascending preset order; each sendSetMsgToServer call
    // returns before the next starts.
    for (int presetLen = 0; presetLen < selectedPresets.size(); presetLen++) {
      Integer preset = (Integer) selectedPresets.elementAt(presetLen);
      int presetNum = preset.intValue();
      sendSetMsgToServer(presetNum);
    }
    Vector presetBuffer = aApp.getPresetBuffer();
    // Nothing was collected, so no confirmation is shown.
    if (presetBuffer.size() <= 0) {
      return;
    }
    // Builds e.g. "Preset 1,3," from a buffer holding 1 and 3; the substring below drops the
    // trailing comma to give "Preset 1,3 saved to ...".
    for (int i = 0; i < presetBuffer.size(); i++) {
      savedPresets = savedPresets + presetBuffer.elementAt(i) + ",";
    }
    JOptionPane.showMessageDialog(null,
                                  savedPresets.substring(0, savedPresets.length() - 1) +
                                  " saved to " + presetFile.getPath());
  }

  private void cancelAction() {
    hide();
    dispose();
  }

  /**
   * Only an approved choice with a non-null file updates the field; cancelling the chooser leaves
   * the previous path in place.
   */
  private void browseAction() {
    JFileChooser aJFileChooser = new JFileChooser();
    aJFileChooser.setFileFilter(createFileFilter());
    int state = aJFileChooser.showSaveDialog(this);
    File file = aJFileChooser.getSelectedFile();
    if (file != null && state == JFileChooser.APPROVE_OPTION) {
      filenameTxtFld.setText(file.getPath());
    }
  }

  /**
   * Collects the ticked preset numbers as a side effect and shows an error box (message type 0 is
   * JOptionPane.ERROR_MESSAGE) for the first problem found.
   */
  private boolean validateUIFields() {
    selectedPresets.removeAllElements();
    String fileName = filenameTxtFld.getText().trim();
    if (!(fileName != null && fileName.length() > 0)) {
      JOptionPane.showMessageDialog(this, "Please enter a file name",
                                    "Error", 0);
      return false;
    }
    if (jCheckBoxPreset1.isSelected()) {
      selectedPresets.addElement(new Integer(1));
    }
    if (jCheckBoxPreset2.isSelected()) {
      selectedPresets.addElement(new Integer(2));
    }
    if (jCheckBoxPreset3.isSelected()) {
      selectedPresets.addElement(new Integer(3));
    }
    if (jCheckBoxPreset4.isSelected()) {
      selectedPresets.addElement(new Integer(4));
    }
    if (jCheckBoxPreset5.isSelected()) {
      selectedPresets.addElement(new Integer(5));
    }
    // No box ticked: selectedPresets stays empty and the dialog remains open for another try.
    if (selectedPresets.size() <= 0) {
      JOptionPane.showMessageDialog(this, "Please select presets to save ",
                                    "Error", 0);
      return false;
    }
    return true;
  }

  /**
   * Directories are always accepted so the user can navigate. Files match only on an exact,
   * case-sensitive ".pre" ending, so "a.PRE" is hidden.
   */
  protected FileFilter createFileFilter() { //create a new file filter
    return new FileFilter() {
      public boolean accept(File checkFile) {
        if (checkFile.isDirectory()) {
          return true;
        }
        return checkFile.getName().endsWith("." + PREFILE_EXTENSION);
      }

      public String getDescription() {
        return "Preset Files ( *." + PREFILE_EXTENSION + " )";
      }
    };
  }

  /**
   * "a.pre" comes back unchanged, "a.txt" becomes "a.txt.pre", and "a.PRE" becomes "a.PRE.pre"
   * because the check is case-sensitive.
   */
  protected String adjustFileName(String testFileName) {
    if (!hasCorrectFileExtension(testFileName)) {
      return testFileName + "." + PREFILE_EXTENSION;
    }
    else {
      return testFileName;
    }
  }

  protected boolean hasCorrectFileExtension(String testFileName) {
    return testFileName.endsWith("." + PREFILE_EXTENSION);
  }

  /**
   * Builds the preset-number request and either routes it to the local database (offline) or sends
   * it and then calls waitForMsg (online) before returning.
   */
  public void sendSetMsgToServer(int val) {
    // The array is used in place, not copied, so after this call index 7 of OID_presetNumData
    // holds the last preset number sent.
    char[] dataId = webUI_tags_Special.OID_presetNumData;
    // The last id byte carries the preset number.
    dataId[7] = (char) val;
    char[] funId = {
        '0'};
    if (aApp.isOffline()) {
      aApp.sendSetMsgToDb(dataId, val, 0);
    }
    else {
      aApp.sendMsg(dataId, funId, 0, 1);
      aApp.waitForMsg();
    }
  }

  /**
   * Grows only the dimensions below the minimums: a 200 x 300 dialog becomes 240 x 300, while one
   * already at least 240 x 160 is left untouched.
   */
  public void setToMinimumSize() {
    int currWidth = this.getWidth(), currHeight = this.getHeight();
    boolean resize = false;
    if (currWidth < SavePresetsToFileDlg.MIN_WIDTH) {
      currWidth = SavePresetsToFileDlg.MIN_WIDTH;
      resize = true;
    }
    if (currHeight < SavePresetsToFileDlg.MIN_HEIGHT) {
      currHeight = SavePresetsToFileDlg.MIN_HEIGHT;
      resize = true;
    }
    if (resize) {
      this.setSize(currWidth, currHeight);
    }
  }
}

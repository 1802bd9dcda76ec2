/*
 * Shows a Swing dialog that mirrors the picture display settings held in the application database
 * and writes edits back to it. Opening the dialog through setVisible(true) pulls each value with
 * queryDb into the check boxes, combo boxes and teletext page spinner. OK and Apply push the
 * controls out with sendSetMsg calls, while Cancel and closing the window only hide it. The dialog
 * registers as an observer of the database, so update() refreshes the control matching each
 * changed id, and it disposes of itself on a current tile change or on a display mode change to
 * any value other than 4. Combo box indices equal database values, except the two CC service
 * lists, which are one-based in the database.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.border.TitledBorder;

/**
 * Dialog whose controls are laid out once in jbInit, filled from the database on each show, and
 * kept in step with later database changes through update().
 */
public class PictureDispDialog extends WVRDialog {
  /**
   * Owner of the database, the query and send calls and the controller; set once in the
   * constructor before jbInit, which already needs it for the 3D check.
   */
  private App aApp = null;
  private TitledBorder titledBorder2;
  private JCheckBox jCheckBoxPictureFrame = new JCheckBox();
  private JPanel southPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JButton jButtonCancel = new JButton();
  private JButton jButtonOK = new JButton();
  private JPanel buttonPanel = new JPanel();
  private JButton jButtonApply = new JButton();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel centerPanel = new JPanel();
  private JPanel northPanel = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JSeparator separator = new JSeparator();
  /**
   * Lower bounds applied by setToMinimumSize; the constructor's own 560 by 490 size is already
   * above both.
   */
  public static final int MIN_WIDTH = 240;
  public static final int MIN_HEIGHT = 270;
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanelSafeAction1 = new JPanel();
  private JPanel jPanelSafeTitle1 = new JPanel();
  private JPanel jPanelSafeAction2 = new JPanel();
  private JPanel jPanelSafeTitle2 = new JPanel();
  private JPanel jPanel3DDisparity = new JPanel();
  private JPanel jPanel3DPicture = new JPanel();
  private JCheckBox jCheckBoxPictureCenterGrat = new JCheckBox();
  private GridLayout gridLayout2 = new GridLayout();
  private JLabel jLabelSA1 = new JLabel();
  private JComboBox jComboBoxSA1 = new JComboBox();
  private GridLayout gridLayout3 = new GridLayout();
  private JLabel jLabelST1 = new JLabel();
  private JComboBox jComboBoxST1 = new JComboBox();
  private GridLayout gridLayout4 = new GridLayout();
  private JLabel jLabelSA2 = new JLabel();
  private JComboBox jComboBoxSA2 = new JComboBox();
  private JLabel jLabelST2 = new JLabel();
  private JLabel jLabel3DProcessing = new JLabel();
  private JLabel jLabel3DDisparity = new JLabel();
  private JLabel jLabel3DPicture = new JLabel();
  private GridLayout gridLayout5 = new GridLayout();
  private GridLayout gridLayout7 = new GridLayout();
  private GridLayout gridLayout8 = new GridLayout();
  private GridLayout gridLayout9 = new GridLayout();
  private JComboBox jComboBoxST2 = new JComboBox();
  private JComboBox jCombo3DProcessing = new JComboBox();
  private JComboBox jCombo3DDisparity = new JComboBox();
  private JComboBox jCombo3DPicture = new JComboBox();
  private JPanel jPanelWest = new JPanel();
  /**
   * Shared by all four safe area combo boxes, so a selected index is sent as the database value
   * itself, for example "14X9" at index 3 is sent as 3.
   */
  private static String[] safeAreaContents = {"Off",
                                              "Auto", "4X3", "14X9", "16X9", "Custom_1", "Custom_2"};

  private JPanel jPanelEIA608Service = new JPanel();
  private JPanel jPanelEIA708Service = new JPanel();
  private GridLayout gridLayout6 = new GridLayout();
  private JLabel jLabelCCService = new JLabel();
  private JLabel jLabelCC708Service = new JLabel();
  private JComboBox jComboBoxEIA608Service = new JComboBox();
  private JComboBox jComboBoxEIA708Service = new JComboBox();
  private GridLayout grid708Service = new GridLayout();
  /**
   * Eight entries; the CEA-608 service value in the database is one-based, so database value 5
   * shows index 4, "Text Channel 1".
   */
  private static String[] ccServices = {"CC Channel 1",
                                        "CC Channel 2", "CC Channel 3", "CC Channel 4", 
                                        "Text Channel 1",
                                        "Text Channel 2",
                                        "Text Channel 3",
                                        "Text Channel 4"};
  /**
   * Six entries, one-based in the database like the CEA-608 list: database value 1 selects
   * "Service 1".
   */
  private static String[] cc708Services = {"Service 1",
                                           "Service 2", "Service 3", "Service 4", "Service 5", "Service 6"};

  private JPanel jPanelDLPicLinkSel = new JPanel();
  private GridLayout gridjPanelDLPicLinkSel = new GridLayout();
  private JComboBox jComboBoxDLPicLinkSel = new JComboBox();
  private JLabel jLabelDLPicLinkSel = new JLabel();
  /**
   * The fourth entry, "Alpha", is removed or re-added at run time by updateDLPicLinkSelectionUI
   * depending on whether an alpha channel is present.
   */
  private static String[] dlPictLinkSelContents = {"Links Combined",
                                                      "Link A", "Link B", "Alpha"};

  private JSpinner jSpinnerTeleTxtB = new JSpinner();
  /**
   * Holds the string list built in jbInit; the spinner value is a display string, so
   * updateTeletxtBPage and sendCurrentValues both convert between "Page " plus lowercase hex and
   * an int.
   */
  private SpinnerListModel modelTeleTxtB = new SpinnerListModel();
  private JLabel jLabelTeletxtB = new JLabel();
  private JPanel jPanelTeletxtB = new JPanel();
  private GridLayout gridTeletxtB = new GridLayout();
  private JPanel jPanelBlackFrozenGrat = new JPanel();
  private JLabel jLabelBlackFrozenGrat = new JLabel();
  private GridLayout gridLayoutBlackFrozenGrat = new GridLayout();
  private JComboBox jComboBoxBlackFrozenGrat = new JComboBox();
  private JPanel jPanelCCFormat = new JPanel();
  private JLabel jLabelCCFormat = new JLabel();
  private GridLayout gridLayoutCCFormat = new GridLayout();
  private JComboBox jComboBoxCCFormat = new JComboBox();
  private JCheckBox jCheckBoxAFDGrat = new JCheckBox();
  private JButton jButtonDispPercent = new JButton();
  private JButton jButtonDispMeasureControl = new JButton();
  /**
   * The index of each entry in these lists is the value sent for and read from the matching
   * database id, which is why the range checks elsewhere use the list sizes.
   */
  private static String[] list3DProcessing = {"Normal", "Side by Side", "Mirror Left", "Mirror Right"};

  private static String[] list3DDisparity = {"Off", "Disparity Grid", "Disparity Measure"};

  /**
   * Nine entries, matching the 0 to 8 range check on the 3D display value.
   */
  private static String[] list3DPicture = {"Raw",
                                           "Left and Right", "Left", "Right", "Left Minus Right", "Right Minus Left",
                                           "Anaglyph Red-Cy", "AnaGlyph Grn-Mg", "Checkerboard"};

  
  /**
   * Five entries, matching the 0 to 4 range check in updateCCDispalyEnable.
   */
  private static String[] listCCFormat = {"Off",
                                          "Auto", "CEA-608", "CEA-708", "WST"};

  
  private static String[] listBlackFrozenGrat = {"Off",
                                                 "Black", "Frozen"};


  /**
   * If jbInit throws, the stack trace is printed and construction goes on, so the dialog still
   * registers as a database observer with whatever controls were built.
   */
  public PictureDispDialog(App app, Frame frame, String title,
                           boolean modal)
  {
    super(frame, title, modal);

    aApp = app;
    try {
      jbInit();
      // pack sizes the dialog to its preferred layout, but the setSize below runs later and wins,
      // leaving the dialog at 560 by 490.
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // From here on update() is called for database changes, including ones sent while the dialog
    // is hidden.
    aApp.getDatabase().addObserver(this);

    setTitle("PictureDisplay");
    setSize(new Dimension(560, 490));
    setResizable(true);
    setLocation(75, 75);
  }

  /**
   * Builds the whole component tree; the centre panel is a single-column grid whose row order
   * follows the order of the add calls below.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout2);
    southPanel.setLayout(borderLayout1);
    titledBorder2 = new TitledBorder("Picture Frame");
    this.setSize(new Dimension(469, 481));
    // Closing the window hides it through clear() without sending anything, the same as Cancel.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        clear();
      }
    });
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    jCheckBoxPictureFrame.setText("Picture Frame");
    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });

    jButtonDispPercent.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDispPercent_actionPerformed(e);
      }
    });

    jButtonDispMeasureControl.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDispMeasureControl_actionPerformed(e);
      }
    });

    jButtonOK.setPreferredSize(new Dimension(73, 27));
    jButtonOK.setText("OK");
    jButtonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonApply_actionPerformed(e);
      }
    });
    jButtonApply.setPreferredSize(new Dimension(73, 27));
    jButtonApply.setText("Apply");
    jLabel1.setText("Picture Display");
    northPanel.setLayout(borderLayout3);
    centerPanel.setLayout(gridLayout1);
    gridLayout1.setColumns(0);
    gridLayout1.setRows(15);
    gridLayout1.setVgap(5);
    jCheckBoxPictureCenterGrat.setText("Picture Center Grat");
    jPanelSafeAction1.setLayout(gridLayout2);
    jLabelSA1.setText("  Safe Area Action 1");
    jPanelSafeTitle1.setLayout(gridLayout3);
    jLabelST1.setText("  Safe Area Title 1");
    jPanelSafeAction2.setLayout(gridLayout4);
    jLabelSA2.setText("  Safe Area Action 2");
    jLabelST2.setText("  Safe Area Title 2");
    jLabel3DProcessing.setText("  3D Processing");
    jLabel3DDisparity.setText("  3D Disparity");
    jLabel3DPicture.setText("  3D Picture");
    jPanelSafeTitle2.setLayout(gridLayout5);
    jPanelEIA608Service.setLayout(gridLayout6);
    jPanel3DDisparity.setLayout(gridLayout8);
    jPanel3DPicture.setLayout(gridLayout9);
    jPanelEIA708Service.setLayout(grid708Service);
    jLabelCCService.setText("  CEA-608 CC Service");
    jLabelCC708Service.setText("  CEA-708 CC Service");
    jPanelDLPicLinkSel.setLayout(gridjPanelDLPicLinkSel);
    jLabelDLPicLinkSel.setText(" DL Picture Link Select");
    addElementsToBox(dlPictLinkSelContents, jComboBoxDLPicLinkSel);

    //Add elements to TELETXT B page list, 0x100 to 0x8FF
    jPanelTeletxtB.setLayout(gridTeletxtB);
    // Builds 2048 spinner entries, "Page 100" through "Page 8ff"; toHexString gives lowercase
    // digits, so every lookup must use the same format.
    java.util.List listSDid = new Vector();

    for (int i = 0x100; i <= 0x8FF; i++) {
      listSDid.add("Page "
          +       Integer.toHexString(i));
    }

    modelTeleTxtB.setList(listSDid);
    jSpinnerTeleTxtB.setModel(modelTeleTxtB);
    jLabelTeletxtB.setText("  TeletextB Page");
    jPanelBlackFrozenGrat.setLayout(gridLayoutBlackFrozenGrat);
    jLabelBlackFrozenGrat.setText("  Black/Frozen Grat");
    jPanelCCFormat.setLayout(gridLayoutCCFormat);
    jLabelCCFormat.setText("  CC/Teletext Format");
    
    jCheckBoxAFDGrat.setText("AFD Graticules");
    jButtonDispPercent.setText("Disparity Grid Percent");
    jButtonDispMeasureControl.setText("Disparity Measure Ctrl");
    gridLayout8.setHgap(20);
    gridLayout8.setRows(1);
    jPanelTeletxtB.add(jLabelTeletxtB, null);
    jPanelTeletxtB.add(jSpinnerTeleTxtB, null);

    addElementsToBox(listCCFormat, jComboBoxCCFormat);
    addElementsToBox(listBlackFrozenGrat, jComboBoxBlackFrozenGrat);

    addElementsToBox(list3DProcessing, jCombo3DProcessing);
    addElementsToBox(list3DDisparity, jCombo3DDisparity);
    addElementsToBox(list3DPicture, jCombo3DPicture);

    buttonPanel.add(jButtonOK, null);
    buttonPanel.add(jButtonCancel, null);
    buttonPanel.add(jButtonApply, null);
    southPanel.add(buttonPanel, BorderLayout.EAST);
    southPanel.add(separator, java.awt.BorderLayout.NORTH);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
    this.getContentPane().add(northPanel, BorderLayout.NORTH);
    northPanel.add(jLabel1, java.awt.BorderLayout.CENTER);
    centerPanel.add(jCheckBoxPictureFrame);

    jPanelCCFormat.add(jLabelCCFormat, null);
    jPanelCCFormat.add(jComboBoxCCFormat, null);
    jPanelBlackFrozenGrat.add(jLabelBlackFrozenGrat, null);
    jPanelBlackFrozenGrat.add(jComboBoxBlackFrozenGrat, null);


    centerPanel.add(jPanelCCFormat, null);
    centerPanel.add(jPanelBlackFrozenGrat, null);
    centerPanel.add(jPanelEIA608Service, null);
    centerPanel.add(jPanelEIA708Service, null);
    centerPanel.add(jPanelTeletxtB, null);
    jPanelEIA608Service.add(jLabelCCService, null);
    jPanelEIA608Service.add(jComboBoxEIA608Service, null);
    addElementsToBox(ccServices, jComboBoxEIA608Service);
    jPanelEIA708Service.add(jLabelCC708Service, null);
    jPanelEIA708Service.add(jComboBoxEIA708Service, null);
    addElementsToBox(cc708Services, jComboBoxEIA708Service);
    centerPanel.add(jPanelSafeAction1, null);
    centerPanel.add(jPanelSafeTitle1, null);
    centerPanel.add(jPanelSafeAction2, null);
    centerPanel.add(jPanelSafeTitle2, null);
    // The two 3D rows are added only when the unit reports 3D at construction; update() adds or
    // removes them again on later changes.
    boolean type3D;
    type3D = WVRUtils.is3D(aApp);
    if (type3D) {
    	centerPanel.add(jPanel3DDisparity, null);
    	centerPanel.add(jPanel3DPicture, null);
    }
    centerPanel.add(jCheckBoxPictureCenterGrat, null);
    jPanelSafeAction1.add(jLabelSA1, null);

    jPanelSafeAction1.add(jComboBoxSA1, null);
    addElementsToBox(safeAreaContents, jComboBoxSA1);
    jPanelSafeTitle1.add(jLabelST1, null);
    jPanelSafeTitle1.add(jComboBoxST1, null);
    addElementsToBox(safeAreaContents, jComboBoxST1);
    jPanelSafeAction2.add(jLabelSA2, null);
    jPanelSafeAction2.add(jComboBoxSA2, null);
    addElementsToBox(safeAreaContents, jComboBoxSA2);
    jPanelSafeTitle2.add(jLabelST2, null);
    jPanel3DDisparity.add(jLabel3DDisparity, null);
    jPanel3DPicture.add(jLabel3DPicture, null);
    jPanelSafeTitle2.add(jComboBoxST2, null);
    jPanel3DDisparity.add(jCombo3DDisparity, null);
    jPanel3DPicture.add(jCombo3DPicture, null);
    jPanelDLPicLinkSel.add(jLabelDLPicLinkSel, null);
    jPanelDLPicLinkSel.add(jComboBoxDLPicLinkSel, null);
    addElementsToBox(safeAreaContents, jComboBoxST2);
    // The west panel stays empty and only takes up the left edge of the border layout.
    this.getContentPane().add(jPanelWest, BorderLayout.WEST);
    centerPanel.add(jCheckBoxAFDGrat, null);

    //at last add the Disparity Grid Percent and Measure Control buttons

    jPanel3DDisparity.add(jButtonDispPercent, null);
    jPanel3DDisparity.add(jButtonDispMeasureControl, null);

  }

  /*
   * Add the items to the drop down box based on the data passed!!
   */
  private void addElementsToBox(String[] data, JComboBox box) {
    //Don't add elements to a null box!!
    if (data == null || box == null) {
      return;
    }
    for (int count = 0; count < data.length; count++) {
      box.addItem(data[count]);
    }
  }

  /**
   * Hides the dialog without sending, so unsent edits stay in the controls until the next show
   * reloads them from the database.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) {
    super.setVisible(false);
  }

  /**
   * Reloads every control from the database; called by setVisible(true) so the dialog never opens
   * with stale values.
   */
  public void queryAndUpdatePictureSettings() {
    updatePictureFrame();
    updatePictureCentGrat();
    updateCCDispalyEnable();

    updateSafeAction1();
    updateSafeTitle1();
    updateSafeAction2();
    updateSafeTitle2();

    update608Service();
    update708Service();
    updateTeletxtBPage();

    // Also decides whether the CC/teletext rows and the dual link row are shown, so it must run
    // before the dialog becomes visible.
    updateDLPicLinkSelectionUI();

    int valQualGrat = aApp.queryDb(webUI_tags.OID_pictQualGrat);
    // Range 0 to 2 matches the three black/frozen entries; any other value leaves the current
    // selection as it is.
    if (valQualGrat >= 0 && valQualGrat <= 2) {
      jComboBoxBlackFrozenGrat.setSelectedIndex(valQualGrat);
    }

    int valDisparityMeas = aApp.queryDb(webUI_tags.OID_pictDisparityMeas);
    if (valDisparityMeas >= 0 && valDisparityMeas <= 2) {
      jCombo3DDisparity.setSelectedIndex(valDisparityMeas);
    }
    // Value 1 is "Disparity Grid", the only case where the percent button is enabled; value 2,
    // "Disparity Measure", enables the measure control button instead, so at most one is enabled.
    if(valDisparityMeas == 1)	{
    	jButtonDispPercent.setEnabled(true);
    }
    else	{
    	jButtonDispPercent.setEnabled(false);
    }

    if(valDisparityMeas == 2)	{
    	jButtonDispMeasureControl.setEnabled(true);
    }
    else	{
    	jButtonDispMeasureControl.setEnabled(false);
    }
    
    int valpict3DType = aApp.queryDb(webUI_tags.OID_pict3dDisplay);
    if (valpict3DType >= 0 && valpict3DType <= 8) {
      jCombo3DPicture.setSelectedIndex(valpict3DType);
    }

    int valAfdGrat = aApp.queryDb(webUI_tags.OID_pictAFDGrat);
    // Values other than 0 or 1 leave the check box unchanged.
    if (valAfdGrat == 0) {
      jCheckBoxAFDGrat.setSelected(false);
    }
    else if (valAfdGrat == 1) {
      jCheckBoxAFDGrat.setSelected(true);
    }
  }

  /**
   * Adjusts the centre panel to the installed options and input: removes the data rows when "DATA"
   * is not listed, and shows the dual link row only for a dual link input other than video input 3
   * or 4 when "DL" is listed.
   */
  private void updateDLPicLinkSelectionUI() {
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    
    if ( !WVRUtils.isOptionsAvailable(optionsInstalled, "DATA")) {
        // Removing a component that is not in the panel has no effect in AWT, so repeated calls
        // are harmless.
        centerPanel.remove(jPanelCCFormat);
        centerPanel.remove(jPanelBlackFrozenGrat);
        centerPanel.remove(jPanelEIA608Service);
        centerPanel.remove(jPanelEIA708Service);
        centerPanel.remove(jPanelTeletxtB);
        centerPanel.remove(jCheckBoxAFDGrat);    	
    }    
    
    // The video input is read for the channel tile map, not through the plain queryDb overload
    // used elsewhere.
    int chTileMap = WVRUtils.getChannelTileMap(aApp);
    int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

    // Dual Link controls are not shown for video inputs 3 and 4
    if ((videoIn != 3) && (videoIn != 4) && WVRUtils.isDualLink(aApp)
        && WVRUtils.isOptionsAvailable(optionsInstalled, "DL")) {
      // The parent check keeps the row from being re-added on every refresh; the grid row count is
      // changed together with the add.
      if (jPanelDLPicLinkSel.getParent() != centerPanel) {
        gridLayout1.setRows(11);
        centerPanel.add(jPanelDLPicLinkSel, null);
      }
      boolean hasAlpha = WVRUtils.isAlphaChannelPresent(aApp);
      if (hasAlpha) {
        // Depending on signal we need to add Alpha option to the list box
        if (jComboBoxDLPicLinkSel.getItemAt(3) == null) {
          jComboBoxDLPicLinkSel.addItem("Alpha");
        }
      }
      else {
        if (jComboBoxDLPicLinkSel.getItemAt(3) != null) {
          jComboBoxDLPicLinkSel.removeItem("Alpha");
        }
      }
      // Runs after the item list is fixed so the selected index is checked against the current
      // number of items.
      updateDLPicLinkSelections();
      this.repaint();
      // validate re-lays out the centre panel after rows were added or removed, so the change
      // shows without a resize.
      this.validate();
    }
    else {
      if (jPanelDLPicLinkSel.getParent() == centerPanel) {
        gridLayout1.setRows(10);
        centerPanel.remove(jPanelDLPicLinkSel);
      }
      this.repaint();
      this.validate();
    }
  }

  public void updatePictureFrame() {
    // Read with an explicit 0 argument, as is the dual link selection; the send side uses
    // sendSetMsgTileNonSpecific for both ids.
    int value = aApp.queryDb(webUI_tags.OID_pictFrame, 0);
    // Values other than 0 or 1 leave the check box unchanged.
    if (value == 1) {
      //Picture Frame enabled
      jCheckBoxPictureFrame.setSelected(true);
    }
    else if (value == 0) {
      //Picture Frame disabled
      jCheckBoxPictureFrame.setSelected(false);
    }
  }

  public void updatePictureCentGrat() {
    int value = aApp.queryDb(webUI_tags.OID_pictureCenterGrat);
    if (value == 0) {
      //Picture Center Grat off
      jCheckBoxPictureCenterGrat.setSelected(false);
    }
    else if (value == 1) {
      //Picture Center grat on
      jCheckBoxPictureCenterGrat.setSelected(true);
    }
  }

  public void updateCCDispalyEnable() {
    int value = aApp.queryDb(webUI_tags.OID_ccDisplayEnableTile);

    // Range 0 to 4 matches the five CC/teletext format entries.
    if (value >= 0 && value <= 4) {
      jComboBoxCCFormat.setSelectedIndex(value);
    }
  }

  public void updateSafeAction1() {
    int value = aApp.queryDb(webUI_tags.OID_safeAreaAction1);
    // Bounded by the combo box size, so a database value of 7 or more, or a negative one, keeps
    // the current selection. The other three safe area methods apply the same check.
    if (value > -1 && value < jComboBoxSA1.getModel().getSize()) {
      jComboBoxSA1.setSelectedIndex(value);
    }
  }

  public void updateSafeAction2() {
    int value = aApp.queryDb(webUI_tags.OID_safeAreaAction2);
    if (value > -1 && value < jComboBoxSA2.getModel().getSize()) {
      jComboBoxSA2.setSelectedIndex(value);
    }
  }

  public void updateSafeTitle1() {
    int value = aApp.queryDb(webUI_tags.OID_safeAreaTitle1);
    if (value > -1 && value < jComboBoxST1.getModel().getSize()) {
      jComboBoxST1.setSelectedIndex(value);
    }
  }

  public void updateSafeTitle2() {
    int value = aApp.queryDb(webUI_tags.OID_safeAreaTitle2);
    if (value > -1 && value < jComboBoxST2.getModel().getSize()) {
      jComboBoxST2.setSelectedIndex(value);
    }
  }

  public void update608Service() {
    // Converts the one-based database value to an index; a database value of 0 gives -1 and is
    // skipped by the range check.
    int value = aApp.queryDb(webUI_tags.OID_ccService608Tile)-1;
    if (value > -1 && value < jComboBoxEIA608Service.getModel().getSize()) {
      jComboBoxEIA608Service.setSelectedIndex(value);
    }
  }

  public void update708Service() {
    // Same one-based conversion as the CEA-608 service: database value 6 selects index 5, "Service
    // 6".
    int value = aApp.queryDb(webUI_tags.OID_ccService708Tile)-1;
    if (value > -1 && value < jComboBoxEIA708Service.getModel().getSize()) {
      jComboBoxEIA708Service.setSelectedIndex(value);
    }
  }

  public void updateTeletxtBPage() {
    try {
      // For example, 0x1A3 becomes "Page 1a3"; SpinnerListModel.setValue throws
      // IllegalArgumentException for a string not in the list, such as a value below 0x100, and
      // that is caught below with the spinner left as it was.
      int value = aApp.queryDb(webUI_tags.OID_teletextPage);
      modelTeleTxtB.setValue("Page "+
                             Integer.toHexString(value));
      // Reassigning the same model is a plain re-set; the value change above is what moves the
      // spinner.
      jSpinnerTeleTxtB.setModel(modelTeleTxtB);

    }
    catch (Exception ex) {
      //Cant update any values now
      App.d_println("At Teletxt B Page Update : " + ex.getMessage());
    }
  }

  public void updateDLPicLinkSelections() {
    // A null item at the index covers values past the end of the list, such as 3 when "Alpha" is
    // absent; any such value falls back to index 0, "Links Combined".
    int value = aApp.queryDb(webUI_tags.OID_pictDLLinkSelect, 0);
    if (value > -1 && value <= jComboBoxDLPicLinkSel.getModel().getSize() &&
        jComboBoxDLPicLinkSel.getItemAt(value)!=null) {
      jComboBoxDLPicLinkSel.setSelectedIndex(value);
    }
    else {
      jComboBoxDLPicLinkSel.setSelectedIndex(0);
    }
  }

  /**
   * Sends before hiding, so the values go out while the controls still hold the user's choices.
   */
  void jButtonOK_actionPerformed(ActionEvent e) {
    sendCurrentValues();
    super.setVisible(false);
  }

  void jButtonDispPercent_actionPerformed(ActionEvent e) {
	  // Opens the grid percent dialog owned by the controller; this button is only enabled when
	  // the disparity value is 1.
	  aApp.getController().getGridPercentDialog().setVisible(true);
  }

  
  void jButtonDispMeasureControl_actionPerformed(ActionEvent e)	{
	  // The title carries the current tile number so the measure dialog shows which tile it
	  // controls.
	  aApp.getController().getDispMeasureDialog().setTitle("Disparity Measure Control"
       + aApp.getCurrTile());
	  aApp.getController().getDispMeasureDialog().setVisible(true);
  }
  
  /**
   * Called from the window closing handler; it only hides, and disposal then follows from
   * DISPOSE_ON_CLOSE.
   */
  public void clear() {
    super.setVisible(false);
  }

  /**
   * Every show re-reads the database first, so values from a cancelled edit or from changes made
   * elsewhere are replaced.
   */
  public void setVisible(boolean flag) {
    if (flag) {
      queryAndUpdatePictureSettings();
    }
    super.setVisible(flag);
  }

  /**
   * Sends like OK but keeps the dialog open.
   */
  void jButtonApply_actionPerformed(ActionEvent e) {
    sendCurrentValues();
  }

  void sendCurrentValues() {
    // Start with the current database values as defaults and
    // override them with whatever is selected in the UI.
    int safeAction1 = aApp.queryDb(webUI_tags.OID_safeAreaAction1);
    int safeAction2 = aApp.queryDb(webUI_tags.OID_safeAreaAction2);
    int safeTitle1 = aApp.queryDb(webUI_tags.OID_safeAreaTitle1);
    int safeTitle2 = aApp.queryDb(webUI_tags.OID_safeAreaTitle2);
    int cc608Services = aApp.queryDb(webUI_tags.OID_ccService608Tile);
    int cc708Services = aApp.queryDb(webUI_tags.OID_ccService708Tile);
    // Unlike the values above, the dual link selection falls back to 0 rather than to the database
    // value when nothing is selected.
    int dlPictLinkSel = 0;

    int selectedIndex = 0;
    //------------------------------------------------
    // Query the list for the Index Selected...
    selectedIndex = jComboBoxSA1.getSelectedIndex();
    if (selectedIndex != -1)
      safeAction1 = selectedIndex;
    selectedIndex = jComboBoxSA2.getSelectedIndex();
    if (selectedIndex != -1)
      safeAction2 = selectedIndex;
    selectedIndex = jComboBoxST1.getSelectedIndex();
    if (selectedIndex != -1)
      safeTitle1 = selectedIndex;
    selectedIndex = jComboBoxST2.getSelectedIndex();
    if (selectedIndex != -1)
      safeTitle2 = selectedIndex;
    int dlIndex = jComboBoxDLPicLinkSel.getSelectedIndex();
    if (dlIndex != -1) {
      dlPictLinkSel = dlIndex;
    }
    int serv608Index = jComboBoxEIA608Service.getSelectedIndex();
    if (serv608Index != -1) {
      // The index is turned back into the one-based database value: index 0, "CC Channel 1", is
      // sent as 1.
      cc608Services = serv608Index + 1;
    }
    int serv708Index = jComboBoxEIA708Service.getSelectedIndex();
    if (serv708Index != -1)
      cc708Services = serv708Index + 1;

    try {
      String txtValue = (String) jSpinnerTeleTxtB.getValue();
      // Strips the "Page " prefix and parses base 16, so "Page 1a3" sends 419; a failed cast or
      // parse only logs, and the sends below still run.
      int value = Integer.parseInt(txtValue.substring("Page ".length()), 16);
      aApp.sendSetMsg(webUI_tags.OID_teletextPage, value);
    }
    catch (Exception ex) {
      App.d_println("At TeletxtB Page SEND " + ex.getMessage());
    }

    if (jCheckBoxPictureFrame.isSelected()) {
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictFrame, 1);
    }
    else {
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictFrame, 0);
    }
    if (jCheckBoxPictureCenterGrat.isSelected()) {
      aApp.sendSetMsg(webUI_tags.OID_pictureCenterGrat, 1);
    }
    else {
      aApp.sendSetMsg(webUI_tags.OID_pictureCenterGrat, 0);
    }
    if (jCheckBoxAFDGrat.isSelected()) {
        aApp.sendSetMsg(webUI_tags.OID_pictAFDGrat, 1);
      }
      else {
        aApp.sendSetMsg(webUI_tags.OID_pictAFDGrat, 0);
      }
      
    // These four combo box indices are sent directly as database values without a fallback.
    aApp.sendSetMsg(webUI_tags.OID_ccDisplayEnableTile,
                    jComboBoxCCFormat.getSelectedIndex());
    aApp.sendSetMsg(webUI_tags.OID_pictQualGrat,
                    jComboBoxBlackFrozenGrat.getSelectedIndex());
    aApp.sendSetMsg(webUI_tags.OID_pictDisparityMeas,
                    jCombo3DDisparity.getSelectedIndex());
    aApp.sendSetMsg(webUI_tags.OID_pict3dDisplay,
                    jCombo3DPicture.getSelectedIndex());
    aApp.sendSetMsg(webUI_tags.OID_ccService608Tile, cc608Services);
    aApp.sendSetMsg(webUI_tags.OID_ccService708Tile, cc708Services);
    aApp.sendSetMsg(webUI_tags.OID_safeAreaAction1, safeAction1);
    aApp.sendSetMsg(webUI_tags.OID_safeAreaAction2, safeAction2);
    aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle1, safeTitle1);
    aApp.sendSetMsg(webUI_tags.OID_safeAreaTitle2, safeTitle2);
    // Sent last, with the tile-non-specific call used for the picture frame as well.
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictDLLinkSelect,
                    dlPictLinkSel);

  }

  /**
   * Called by the database on each change; returns early before the app is initialized, for
   * non-database sources, and for changes this dialog sent itself, so its own set messages don't
   * echo back into the controls.
   */
  public void update(Observable db, Object obj) {
	if(!aApp.isAppInitialized())
	    return;

    try {
      if (! (db instanceof Database)) {
        return;
      }
      Database database = (Database) db;
      if (database.getSender() == this) {
         return;
      }

      String path = database.getPath();
      // The id is compared on its first seven elements, eight for the SDI input standard, and
      // compareIds returns 1 on a match.
      char[] dataIdPtr = database.extractCharPath(path);
      char[] payLoadArray = (char[]) obj;
      // The payload is decoded only for the display mode check; the other branches re-query the
      // database instead.
      int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);
      // Any display mode other than 4 removes this dialog; a later show needs a new instance.
      if ( App.compareIds(webUI_tags.OID_displayMode,dataIdPtr,7) == 1
           && 4 != payLoadValue) {
        dispose();
        return;
      }
      else if (App.compareIds(dataIdPtr,webUI_tags.OID_currTile,7) == 1) {
        // remove all objects not intended for us.
        dispose();
        return;
      }
      else  {
        // A change to any of these four ids can change which rows are shown, so the layout is
        // rebuilt before the single-value refresh below.
        if ( (App.compareIds(dataIdPtr,webUI_tags.OID_optionsInstalled,7) == 1) ||
             (App.compareIds(dataIdPtr,webUI_tags_Special.OID_inputLinkType,7)==1) ||
             (App.compareIds(dataIdPtr,webUI_tags.OID_sdiInStd,8) == 1) ||
             (App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7)==1) ) {
          updateDLPicLinkSelectionUI();
        }
        // Only the first matching id in this chain is refreshed, since each change notification
        // carries one id.
        if (App.compareIds(dataIdPtr, webUI_tags.OID_pictFrame,
                           7) == 1) {
          updatePictureFrame();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictureCenterGrat,
                                7) == 1) {
          updatePictureCentGrat();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_ccDisplayEnableTile,
                                7) == 1) {
          updateCCDispalyEnable();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_safeAreaAction1,
                                7) == 1) {
          updateSafeAction1();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_safeAreaAction2,
                                7) == 1) {
          updateSafeAction2();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_safeAreaTitle1,
                                7) == 1) {
          updateSafeTitle1();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_safeAreaTitle2,
                                7) == 1) {
          updateSafeTitle2();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_ccService608Tile,
                                7) == 1) {
          update608Service();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_ccService708Tile,
                                7) == 1) {
          update708Service();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictDLLinkSelect, 7) == 1) {
          updateDLPicLinkSelections();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_teletextPage,
                                7) == 1) {
          updateTeletxtBPage();
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictQualGrat,
                                7) == 1) {
          int value = aApp.queryDb(webUI_tags.OID_pictQualGrat);
          if (value >= 0 && value <= 2) {
            jComboBoxBlackFrozenGrat.setSelectedIndex(value);
          }
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictDisparityMeas,
                                7) == 1) {
          int value = aApp.queryDb(webUI_tags.OID_pictDisparityMeas);
          if (value >= 0 && value <= 2) {
            jCombo3DDisparity.setSelectedIndex(value);
          }
        }
        else if (App.compareIds(dataIdPtr, webUI_tags.OID_pictAFDGrat,
        						7) == 1) {
            int value = aApp.queryDb(webUI_tags.OID_pictAFDGrat);
            if (value == 0) {
              jCheckBoxAFDGrat.setSelected(false);
            }
            else if (value == 1) {
              jCheckBoxAFDGrat.setSelected(true);
            }
          }
        
        
        // Runs after every accepted notification, whatever id changed, so the disparity combo box
        // and its two buttons always match the database.
        int valDisparityMeas = aApp.queryDb(webUI_tags.OID_pictDisparityMeas);
        if (valDisparityMeas >= 0 && valDisparityMeas <= 2) {
          jCombo3DDisparity.setSelectedIndex(valDisparityMeas);
        }
        if(valDisparityMeas == 1)	{
        	jButtonDispPercent.setEnabled(true);
        }
        else	{
        	jButtonDispPercent.setEnabled(false);
        }

        if(valDisparityMeas == 2)	{
        	jButtonDispMeasureControl.setEnabled(true);
        }
        else	{
        	jButtonDispMeasureControl.setEnabled(false);
        }

        
    	// Re-evaluated on each notification. Container.add detaches a component from its current
    	// parent first, so adding the 3D rows again does not duplicate them; when the unit is no
    	// longer 3D, both rows are removed.
    	boolean type3D = WVRUtils.is3D(aApp);

    	if (type3D)	{
        	  centerPanel.add(jPanel3DDisparity, null);
        	  centerPanel.add(jPanel3DPicture, null);
    	}
    	else	{
    		centerPanel.remove(jPanel3DDisparity);
    		centerPanel.remove(jPanel3DPicture);
    	}
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Grows only the dimensions that are too small: 200 by 300 becomes 240 by 300, and a size
   * already at or above both minimums is left unchanged.
   */
  public void setToMinimumSize() {
    // if either width or height are less than minimum size, resize these.
    int currWidth = this.getWidth();
    int currHeight = this.getHeight();
    boolean resize = false;

    if (currWidth < MIN_WIDTH) {
      currWidth = MIN_WIDTH;
      resize = true;
    }

    if (currHeight < MIN_HEIGHT) {
      currHeight = MIN_HEIGHT;
      resize = true;
    }

    if (resize == true) {
      this.setSize(currWidth, currHeight);
    }
  }
}

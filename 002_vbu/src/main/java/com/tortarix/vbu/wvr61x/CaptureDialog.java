/*
 * A Swing dialog for viewing and editing the capture settings held in the application database:
 * freeze display mode, capture type, trigger run/stop, and a bit mask of trigger types. jbInit
 * builds the layout once. Each setVisible(true) reloads every control through updateCaptureDialog,
 * and OK or Apply packs the selections into values sent through the App send methods. As a
 * database observer, update refreshes only the group whose identifier changed, unless this dialog
 * sent the change. The capture type switches the dialog between a freeze layout and a buffer
 * layout through freezeUpdates and captureUpdates, which also enable or disable the trigger
 * panels.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/**
 * This class handles the CAPTURE dialog.
 */

public class CaptureDialog extends WVRDialog {
  /**
   * Application object used for every database query and set message; it is assigned in the
   * constructor before jbInit runs.
   */
  private App aApp = null;
  private TitledBorder titledBorderDisplayMode, titledBorderCaptureType, titledBorderTrigger, titledBorderTriggerTypes;
  private JPanel jPanelCaptureMain = new JPanel(), jPanelCaptureNorth = new JPanel(), jPanelDisplayMode = new JPanel(), jPanelCaptureType = new JPanel(), jPanelTrigger = new JPanel(),
  jPanelTriggerTypes = new JPanel(),jPanelSelectAll = new JPanel(), jPanelClearAll = new JPanel(), jPanelCheckBoxGrp1 = new JPanel(), jPanelCheckBoxGrp2 = new JPanel(),
  jPanelCheckBoxGrp3 = new JPanel(), jPanelCheckBoxGrp4 = new JPanel(),jPanelTriggerTypeMain = new JPanel();
  // Main panels
  private JPanel southPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JPanel centerPanel = new JPanel();
  private JPanel centerSouthPanel = new JPanel();
  private JPanel northPanel = new JPanel();

  private FlowLayout flowLayoutAllButtons = new FlowLayout(FlowLayout.LEFT);
  /**
   * One instance is shared by all four checkbox group panels. Its row count is set to 4 later in
   * jbInit, so each group stacks its items in one column of four. The fourth group holds only two
   * buttons, leaving two empty cells.
   */
  private GridLayout gridLayoutCheckBoxGrp = new GridLayout();

  private JRadioButton jRadioButtonLive = new JRadioButton();
  private JRadioButton jRadioButtonBuffer = new JRadioButton();
  private JRadioButton jRadioButtonLiveBuffer = new JRadioButton();
  private JRadioButton jRadioButtonBufferCapture = new JRadioButton();
  private JRadioButton jRadioButtonFreeze = new JRadioButton();
  private JRadioButton jRadioButtonRun = new JRadioButton();
  private JRadioButton jRadioButtonStop = new JRadioButton();

  private JButton jButtonDeleteImage = new JButton(); //This maps to Freeze: Delete
  private JButton jButtonDeleteAndCapture = new JButton();// This maps to Buffer: Delete and Capture
  private JButton jButtonCursorLineCancel = new JButton();
  private JButton jButtonCursorLineApply = new JButton();
  private JButton jButtonCursorLineOK = new JButton();
  private JButton jButtonSelectAll = new JButton();
  private JButton jButtonClearAll = new JButton();
  private JButton jButtonFreeze = new JButton(); //This is freeze button

  private ButtonGroup buttonGroupDisplayMode = new ButtonGroup();
  private ButtonGroup buttonGroupCaptureType = new ButtonGroup();
  private ButtonGroup buttonGroupTrigger = new ButtonGroup();

  private JLabel jLabelCapture = new JLabel();

  // Checkbox array to hold the buttons
  private JCheckBox[] checkBoxArray = new JCheckBox[12];
  /**
   * Scratch reference used only while the checkbox loop in jbInit fills checkBoxArray.
   */
  private JCheckBox checkBox;
  // Labels for checkbox array
  private String[] checkBoxText = { "SAV Error",
                                    "EAV Error",
                                    "SD AP CRC Error",
                                    "SD FF CRC Error",
                                    "HD Y CRC Error", "HD C CRC Error",
                                    "HD Y ANC CSUM", "HD C ANC CSUM",
                                    "HD Line Num Error",
                                    "Luma Gamut Error",
                                    "Cmpst Gamut Error",
                                    "RGB Gamut Error"};

  private JSeparator separator = new JSeparator();

  /**
   * Floor sizes applied by setToMinimumSize, which only ever enlarges the dialog up to these
   * values.
   */
  public static final int MIN_WIDTH = 250;
  public static final int MIN_HEIGHT = 180;
  // Trigger mode bit for each checkbox, in checkBoxArray order
  private int[] checkBoxValues = {0x0002, 0x0001, 0x0100, 0x0200, 0x0008, 0x0010, 0x0020,  0x0040,0x0004, 0x0800, 0x1000, 0x2000 };

  /**
   * If jbInit throws, the stack trace is printed and construction continues with whatever controls
   * were built.
   */
  public CaptureDialog(App ap, Frame frame, String title, boolean modal) {
    super( frame, title, modal );
    aApp = ap;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Registration happens after jbInit, so observer callbacks into update only reach a dialog
    // whose components exist.
    aApp.getDatabase().addObserver( this );

    setResizable( true );
    // This fixed title replaces the title argument passed to the superclass constructor.
    this.setTitle( "Capture..." );

    // Initial size 635 x 475 at screen position (75, 75); the user may resize afterwards.
    this.setSize(new Dimension(635, 475));
    this.setLocation(75, 75);
  }

  private void jbInit() throws Exception {

    getContentPane().setLayout(new BorderLayout());
    jLabelCapture.setFont(new Font("Dialog", 0, 14));
    jLabelCapture.setText("Capture");

    // Index i links three arrays: checkBoxText[i] labels the box and checkBoxValues[i] is its
    // trigger-mode bit. All three must keep the same order and length 12.
    for (int i = 0; i < checkBoxArray.length; i++) {
      checkBox = new JCheckBox();
      checkBox.setText(checkBoxText[i]);
      checkBoxArray[i] = checkBox;
    }

    southPanel.setLayout(new BorderLayout());
    northPanel.setLayout(new BorderLayout());
    centerPanel.setLayout(new BorderLayout());

    // Two equal rows: the top row holds the three radio-button groups side by side, and the bottom
    // row holds the bordered trigger-type checkboxes.
    jPanelCaptureMain.setLayout(new GridLayout(2, 1));
    jPanelCaptureNorth.setLayout(new GridLayout(1,1));
    jPanelTriggerTypes.setLayout(new GridLayout(1,1));
    
    //Display Mode Settings.
    titledBorderDisplayMode = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Display Mode");
    titledBorderDisplayMode.setTitleJustification(TitledBorder.CENTER);

    jPanelDisplayMode.setLayout(new GridLayout(3,1));
    jPanelDisplayMode.add(jRadioButtonLive, null);
    jPanelDisplayMode.add(jRadioButtonBuffer, null);
    jPanelDisplayMode.add(jRadioButtonLiveBuffer, null);

    //Capture Type Setting
    titledBorderCaptureType = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Capture Type");
    titledBorderCaptureType.setTitleJustification(TitledBorder.CENTER);

    jPanelCaptureType.setLayout(new GridLayout(2,1));
    jPanelCaptureType.add(jRadioButtonBufferCapture, null);
    jPanelCaptureType.add(jRadioButtonFreeze, null);

    //Trigger Panel Setting
    titledBorderTrigger= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Trigger");
      titledBorderTrigger.setTitleJustification(TitledBorder.CENTER);

    jPanelTrigger.setLayout(new GridLayout(2,1));
    jPanelTrigger.add(jRadioButtonRun, null);
    jPanelTrigger.add(jRadioButtonStop, null);

    // TriggerType panel settings
    titledBorderTriggerTypes= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134, 134)), "Trigger Types");
      titledBorderTriggerTypes.setTitleJustification(TitledBorder.CENTER);

    /* TRIGGERTYPE PANEL GRID ITEMS PLACEMENT*/
    jPanelCheckBoxGrp1.setLayout(gridLayoutCheckBoxGrp);
    // The twelve checkboxes are split by index into three columns of four, for example indexes 0
    // to 3 are the SAV, EAV, SD AP CRC and SD FF CRC boxes.
    for (int i=0; i< 4; i++)
      jPanelCheckBoxGrp1.add(checkBoxArray[i], null);
    jPanelCheckBoxGrp2.setLayout(gridLayoutCheckBoxGrp);
    for (int i=4; i< 8; i++)
      jPanelCheckBoxGrp2.add(checkBoxArray[i], null);
    jPanelCheckBoxGrp3.setLayout(gridLayoutCheckBoxGrp);
    for (int i=8; i< 12; i++)
      jPanelCheckBoxGrp3.add(checkBoxArray[i], null);
    // The fourth column holds the Select All and Clear All buttons, each wrapped in a left-aligned
    // flow panel so it keeps its preferred size instead of filling a grid cell.
    jPanelCheckBoxGrp4.setLayout(gridLayoutCheckBoxGrp);
    jPanelSelectAll.setLayout(flowLayoutAllButtons);
    jPanelSelectAll.add(jButtonSelectAll, null);
    jPanelCheckBoxGrp4.add(jPanelSelectAll, null);
    jPanelClearAll.setLayout(flowLayoutAllButtons);
    jPanelClearAll.add(jButtonClearAll, null);
    jPanelCheckBoxGrp4.add(jPanelClearAll, null);
    jPanelTriggerTypes.add(jPanelCheckBoxGrp1, null);
    jPanelTriggerTypes.add(jPanelCheckBoxGrp2, null);
    jPanelTriggerTypes.add(jPanelCheckBoxGrp3, null);
    jPanelTriggerTypes.add(jPanelCheckBoxGrp4, null);

    jPanelTriggerTypeMain.setLayout(new BorderLayout());
    jPanelTriggerTypeMain.add(jPanelTriggerTypes, BorderLayout.CENTER);

    // Action events come only from user clicks, not from setSelected. That is why
    // updateCaptureTypeSettings calls captureUpdates or freezeUpdates itself after selecting a
    // button in code.
    jRadioButtonBufferCapture.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        if(jRadioButtonBufferCapture.isSelected())
          jRadioButtonBufferCapture_actionPerformed(e);
      }
    });

    jRadioButtonFreeze.addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        if(jRadioButtonFreeze.isSelected())
          jRadioButtonFreeze_actionPerformed( e );
      }
    });

    jButtonSelectAll.setText("Select All");
    jButtonSelectAll.setSelected(true);
    jButtonSelectAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSelectAll_actionPerformed( e );
      }
    });

    jButtonClearAll.setPreferredSize(new Dimension(87, 25));
    jButtonClearAll.setText("Clear All");
    jButtonClearAll.setSelected(true);
    jButtonClearAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonClearAll_actionPerformed( e );
      }
    });

    jButtonDeleteImage.setText("Delete Image(Clear)");
    jButtonDeleteImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDeleteImage_actionPerformed( e );
      }
    });

    jButtonDeleteAndCapture.setText("Delete and Capture");
    jButtonDeleteAndCapture.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDeleteAndCapture_actionPerformed( e );
      }
    });

    jButtonFreeze.setText("Freeze");
    jButtonFreeze.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonFreeze_actionPerformed( e );
      }
    });


    jButtonCursorLineCancel.setText("Cancel");
    jButtonCursorLineCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCursorLineCancel_actionPerformed( e );
      }
    });

    jButtonCursorLineApply.setPreferredSize(new Dimension(73, 27));
    jButtonCursorLineApply.setText("Apply");
    jButtonCursorLineApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCursorLineApply_actionPerformed( e );
      }
    });

    jButtonCursorLineOK.setPreferredSize(new Dimension(73, 27));
    jButtonCursorLineOK.setText("OK");
    jButtonCursorLineOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCursorLineOK_actionPerformed( e );
      }
    });

    // GridLayout reads its row count when laying out, so setting it here still applies to all four
    // group panels configured earlier.
    gridLayoutCheckBoxGrp.setRows(4);
    jRadioButtonLive.setText("Live Only");
    jRadioButtonBuffer.setText("Frozen Only");
    jRadioButtonLiveBuffer.setText("Live + Frozen");

    jPanelDisplayMode.setBorder(titledBorderDisplayMode);
    jRadioButtonBufferCapture.setText("Buffer");
    jRadioButtonFreeze.setText("Freeze");
    jRadioButtonRun.setText("Run");
    jRadioButtonStop.setText("Stop");

    jPanelCaptureType.setBorder(titledBorderCaptureType);
    jPanelTrigger.setBorder(titledBorderTrigger);
    jPanelTriggerTypeMain.setBorder(titledBorderTriggerTypes);
    
    // Each ButtonGroup makes its radios mutually exclusive. No radio is selected at construction;
    // the first selection comes from updateCaptureDialog when the dialog is shown.
    buttonGroupDisplayMode.add(jRadioButtonLive);
    buttonGroupDisplayMode.add(jRadioButtonBuffer);
    buttonGroupDisplayMode.add(jRadioButtonLiveBuffer);
    
    buttonGroupCaptureType.add(jRadioButtonBufferCapture);
    buttonGroupCaptureType.add(jRadioButtonFreeze);
    
    buttonGroupTrigger.add(jRadioButtonRun);
    buttonGroupTrigger.add(jRadioButtonStop);
    
    buttonPanel.add(jButtonCursorLineOK, null);
    buttonPanel.add(jButtonCursorLineApply, null);
    buttonPanel.add(jButtonCursorLineCancel, null);
    // The OK, Apply and Cancel buttons sit at the bottom right, beneath a separator line.
    southPanel.add(buttonPanel, BorderLayout.EAST);
    southPanel.add(separator, BorderLayout.NORTH);

    centerSouthPanel.add(jButtonDeleteAndCapture, null);
    centerSouthPanel.add(jButtonDeleteImage, null);
    centerSouthPanel.add(jButtonFreeze, null);
      

    northPanel.add(jLabelCapture, BorderLayout.WEST);
    getContentPane().add(northPanel, BorderLayout.NORTH);
    
    jPanelCaptureNorth.add(jPanelDisplayMode, null);
    jPanelCaptureNorth.add(jPanelCaptureType, null);
    jPanelCaptureNorth.add(jPanelTrigger, null);
    jPanelCaptureMain.add(jPanelCaptureNorth, null);
    jPanelCaptureMain.add(jPanelTriggerTypeMain, null);
    centerPanel.add(jPanelCaptureMain, BorderLayout.CENTER);
    centerPanel.add(centerSouthPanel, BorderLayout.SOUTH);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
  }

  /**
   * Overridden so we can make sure the capture UI is updated each time dialog is opened
   * @param b boolean
   */
  public void setVisible(boolean b) {
    // Controls are reloaded from the database only when showing the dialog. Hiding skips the
    // reload, so edits left unsent are overwritten on the next open.
    if (b){
      updateCaptureDialog();
    }
    super.setVisible(b);
  }

  /**
   * Switches the UI to the freeze layout immediately. Nothing is sent until OK or Apply.
   */
  void jRadioButtonFreeze_actionPerformed(ActionEvent e     ) {
      freezeUpdates();
  }

  /**
   * Switches the UI to the buffer layout immediately. As with Freeze, the choice is sent only by
   * OK or Apply.
   */
  void jRadioButtonBufferCapture_actionPerformed(ActionEvent e     ) {
    captureUpdates();
  }

  /**
   * The current selections are sent before the dialog is hidden.
   */
  void jButtonCursorLineOK_actionPerformed(ActionEvent e     ) {
    sendCurrentSettings();
    super.setVisible(false);
  }

  /**
   * Hides without sending, so the database keeps its values and the next open restores them into
   * the controls.
   */
  void jButtonCursorLineCancel_actionPerformed(ActionEvent e     ) {
    super.setVisible(false);
  }


  void jButtonCursorLineApply_actionPerformed(ActionEvent e     ) {
    sendCurrentSettings();
  }

  /**
   * Only unchecks the boxes. The mask is sent later by sendCurrentSettings.
   */
  void jButtonClearAll_actionPerformed(ActionEvent e     ) {
    int index;
    for(index=0; index < checkBoxArray.length; index++)
      checkBoxArray[index].setSelected(false);
  }

  /**
   * Checks every box. With all twelve checked, sendCurrentSettings would send 0x3B7F.
   */
  void jButtonSelectAll_actionPerformed(ActionEvent e     ) {

    int index;
    for(index=0; index < checkBoxArray.length; index++)
      checkBoxArray[index].setSelected(true);

  }


  //*****************************************************************************************
  // Supporting methods follow
  //*****************************************************************************************

  /**
   * Refreshes all controls from the database
   */

  private void updateCaptureDialog(){
    // updateCaptureTypeSettings runs after the display-mode refresh because it relabels the
    // display-mode radios and enables or disables the trigger panels.
    updateFreezeDisplayMode();
    updateCaptureTypeSettings();
    updateTriggerSettings();
    updateTriggerTypeSettings();
  }

  /******************************************************************************
   * Method Name  : sendCurrentSettings()
   * Description  : Function Send Displaymode, Triggertype, Capturetype and Trigger actions.
   * Return Type  : void
   *
   ******************************************************************************/
  private void sendCurrentSettings() {
    // value starts at -1, so -1 is what gets sent for the freeze display mode when no display-mode
    // radio is selected.
    int  value = -1, selectedMode=0;

    if (jRadioButtonLive.isSelected())
      value = 0;
    else if (jRadioButtonBuffer.isSelected())
      value = 1;
    else if (jRadioButtonLiveBuffer.isSelected())
      value = 2;
    aApp.sendSetMsg(webUI_tags.OID_freezeDisplayMode, value);

    // Without the CORE_IFB feature, only the display mode is sent. Capture type, trigger and
    // trigger mask are skipped.
    if (!aApp.isFeatureDefined("CORE_IFB"))
      return;

    // value is not reset between steps, so if neither radio in a group is selected, the previous
    // step's value is sent for that group.
    if (jRadioButtonBufferCapture.isSelected())
      value = 0;
    else if (jRadioButtonFreeze.isSelected())
      value = 1;
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ifbCaptureType, value);
    if (jRadioButtonRun.isSelected())
      value = 0;
    else if (jRadioButtonStop.isSelected())
      value = 1;
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ifbTrigger, value);
    // Checked boxes are ORed into one mask. For example, SAV Error (index 0, 0x0002) plus HD Line
    // Num Error (index 8, 0x0004) gives 0x0006; none checked gives 0.
    for (int i=0; i<checkBoxArray.length; i++){
      if (checkBoxArray[i].isSelected())
        selectedMode = selectedMode | checkBoxValues[i];
    }
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ifbTriggerMode,selectedMode);
  }

  void jButtonDeleteImage_actionPerformed(ActionEvent e     ) {
   
    // Sends the delete request for the frozen image at once, independent of OK or Apply.
    aApp.sendSetMsg(webUI_tags.OID_freezeDelete,1);
  }

  /******************************************************************************
   * Method Name  : jButtonDeleteAndCapture_actionPerformed (ActionEvent e)
   * Description  : Function mapped to button DeleteandCapture
   * Return Type  : void
   *
   ******************************************************************************/
  void jButtonDeleteAndCapture_actionPerformed(ActionEvent e     ) {
    // Sent immediately when clicked, through the three-argument form of sendSetMsg.
    aApp.sendSetMsg(webUI_tags.OID_ifbDeleteAndCapture, 1, 1);
  }

  /******************************************************************************
   * Method Name  : void jButtonFreeze_actionPerformed(ActionEvent e)
   * Description  : Function Executes while Freeze button is clicked in Freeze mode.
   * Return Type  : void
   *
   ******************************************************************************/
  void jButtonFreeze_actionPerformed(ActionEvent e     ) {
    // Sends the freeze command at once. The button is enabled only in the freeze layout set by
    // freezeUpdates.
    aApp.sendSetMsg(webUI_tags.OID_freeze, 1);
  }

  //Used to observe changes in db
  /******************************************************************************
   * Method Name  : update(Observable db, Object obj)
   * Description  : Function will get invoked when app model is updated.
   * Return Type  : void
   *
   ******************************************************************************/

  public void update(Observable db, Object obj) {

    // Database notifications are ignored until the application reports that it is initialized.
    if ( !aApp.isAppInitialized() )
      return;
    try {
      // Make sure the data came from the db
      if ( db instanceof Database) {
        Database database = (Database) db;
        // If we sent the data don't bother
        if ( database.getSender() != this ) {
          String path = database.getPath();
           char[] dataIdPtr = database.extractCharPath( path );

          // currTile
          if ( App.compareIds( dataIdPtr, webUI_tags.OID_currTile, 7 ) == 1 ) { // the current tile changed
            dispose();
          }
          // Both identifiers refresh the display-mode radios, because the displayMode value
          // decides whether Live + Frozen is enabled.
          if (App.compareIds(dataIdPtr, webUI_tags.OID_freezeDisplayMode, 7) == 1 || App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1){
              updateFreezeDisplayMode();
          }
          if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_ifbTriggerMode, 7) == 1) {
             updateTriggerTypeSettings();
          }
          if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_ifbCaptureType, 7) == 1) {
              updateCaptureTypeSettings();
          }

          if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_ifbTrigger, 7) == 1) {
              updateTriggerSettings();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
 private void updateTriggerSettings()
  {
   // Values other than 0 or 1 leave both trigger radios as they were.
   int trigger =  aApp.queryDbTileNonSpecific(webUI_tags.OID_ifbTrigger);
   if (trigger == 0)
     jRadioButtonRun.setSelected(true);
   else if (trigger == 1)
     jRadioButtonStop.setSelected(true);

 }
  private void updateTriggerTypeSettings(){
   int trigType = 0;
   trigType = aApp.queryDbTileNonSpecific(webUI_tags.OID_ifbTriggerMode);
   // A box is checked when its bit is set in the stored mask. For example, 0x0803 checks EAV
   // (0x0001), SAV (0x0002) and Luma Gamut (0x0800) and clears the other nine.
   for (int i=0; i<checkBoxValues.length; i++){
     if ((trigType & checkBoxValues[i]) == checkBoxValues[i])
       checkBoxArray[i].setSelected(true);
     else
       checkBoxArray[i].setSelected(false);
     }
 }



 private  void updateCaptureTypeSettings(){

   // Without CORE_IFB, both capture-type radios are disabled and the freeze layout is forced,
   // matching sendCurrentSettings, which then sends only the display mode.
   if (!aApp.isFeatureDefined("CORE_IFB")){
     jRadioButtonFreeze.setEnabled(false);
     jRadioButtonBufferCapture.setEnabled(false);
     freezeUpdates();
   }
   else{
    // A stored capture type other than 0 or 1 leaves the radios and layout unchanged.
    int capType = aApp.queryDbTileNonSpecific(webUI_tags.OID_ifbCaptureType);
    if (capType == 0){
      jRadioButtonBufferCapture.setSelected(true);
      captureUpdates();
    }
    else if (capType == 1){
      jRadioButtonFreeze.setSelected(true);
      freezeUpdates();
    }
   }
 }

 /**
  * Freeze layout: the display radios are relabelled to Frozen and only Freeze is usable. WVRUtils
  * disables every component inside the trigger and trigger-type panels.
  */
 private void freezeUpdates(){
   jRadioButtonLive.setText("Live Only");
   jRadioButtonBuffer.setText("Frozen Only");
   jRadioButtonLiveBuffer.setText("Live + Frozen");
   // The Delete and Capture button is required only if "Buffer" capture type is selected.
   jButtonDeleteAndCapture.setEnabled(false);
   jButtonFreeze.setEnabled(true);
   WVRUtils.setEnableAllComponents(jPanelTrigger, false);
   WVRUtils.setEnableAllComponents(jPanelTriggerTypeMain, false);
 }

 /**
  * Buffer layout: the display radios are relabelled to Buffer, Delete and Capture replaces Freeze,
  * and the trigger panels are re-enabled.
  */
 private void captureUpdates(){
   jRadioButtonLive.setText("Live Only");
   jRadioButtonBuffer.setText("Buffer Only");
   jRadioButtonLiveBuffer.setText("Live + Buffer");
   jButtonDeleteAndCapture.setEnabled(true);
   jButtonFreeze.setEnabled(false);
   WVRUtils.setEnableAllComponents(jPanelTrigger, true);
   WVRUtils.setEnableAllComponents(jPanelTriggerTypeMain, true);

 }



 /**
  * ENUMs association
  * 0 - Live Only
  * 1 - Buffer Only
  * 2 - Live + Buffer
  * Function Name: updateFreezeDisplayMode
  */
 private void updateFreezeDisplayMode(){
   // The measurement display mode decides whether Live + Buffer may be chosen. Any of the values
   // listed below disables that radio.
   int measure = aApp.queryDb(webUI_tags.OID_displayMode);
   int freezeDispMode = aApp.queryDb(webUI_tags.OID_freezeDisplayMode);

   // Live + Buffer is not available for these display modes
   if(measure == 24 || measure == 10 || measure ==  21 || measure == 8 || measure == 36 || measure == 30 || measure == 29
      || measure == 28 || measure == 34 || measure == 33 || measure == 32 || measure == 31 || measure == 13 || measure == 35
      || measure == 25 || measure == 11|| measure == 27 || measure == 7 || measure == 12)
     jRadioButtonLiveBuffer.setEnabled(false);
   else
     jRadioButtonLiveBuffer.setEnabled(true);

   // Stored values outside 0 to 2 leave the selection unchanged.
   if (freezeDispMode == 0){
    jRadioButtonLive.setSelected(true);
   }
   else if (freezeDispMode == 1){
    jRadioButtonBuffer.setSelected(true);
   }
   else if (freezeDispMode == 2){
     // A stored value of 2 while Live + Buffer is disabled selects Live instead. The database
     // keeps 2 until OK or Apply sends 0.
     if(!jRadioButtonLiveBuffer.isEnabled())
       jRadioButtonLive.setSelected(true);
     else
       jRadioButtonLiveBuffer.setSelected(true);
   }
 }

 /**
  * Only grows the dialog, never shrinks it. For example, 200 x 150 becomes 250 x 180, while 300 x
  * 200 is left as is and setSize is not called.
  */
 public void setToMinimumSize() {
        int currWidth = getWidth();
        int currHeight = getHeight();
        boolean resize = false;
        if (currWidth < MIN_WIDTH) {
            currWidth = MIN_WIDTH;
            resize = true;
        }
        if (currHeight < MIN_HEIGHT) {
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        if (resize) setSize(currWidth, currHeight);
    }

}

/*
 * A Swing dialog for configuring and starting custom diagnostic runs: the user picks a run mode
 * and a loop count, ticks powerup and advanced diagnostics, and can run, cancel or exit a run.
 * Opening the dialog through setVisible(true) triggers refresh, which reloads the mode and loop
 * count from the application database and clears every diagnostic selection, both on screen and by
 * sending clear messages. OK and Apply write the mode and loop count back through
 * sendCurrentSettings. Each checkbox click and each run button sends its own message at once. The
 * dialog observes the database from construction, and update reloads the mode or loop count when
 * another sender changes them while the dialog is showing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog keeps no copy of the settings: the database, reached through aApp, is the source for
 * mode and loop count, and each click pushes its message straight out.
 */
public class ConfigCustomDiagnosticsDialog extends WVRDialog
{
  public static final int MIN_WIDTH  = 700;
  public static final int MIN_HEIGHT = 920;
  public static final long serialVersionUID = 100;

  /**
   * Gives this dialog its database queries and outgoing set messages. jbInit already reads options
   * through it, so it must be assigned before jbInit runs.
   */
  private App aApp = null;

  // A panel to hold the components
  private JPanel southPanel = new JPanel();
  private JPanel centerPanel = new JPanel();
  private JPanel northPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private BorderLayout borderLayout_southPanel = new BorderLayout();
  private BorderLayout borderLayout_NorthPanel = new BorderLayout();
  private BorderLayout borderLayout_CenterPanel = new BorderLayout();

  // Powerup Diagnostic Panel
  private TitledBorder titledBorder_PowerupDiag;
  private JPanel jPanelPowerupDiag = new JPanel();
  private GridLayout gridLayout_PowerupDiag = new GridLayout();

  // Advanced diagnostic panel
  private TitledBorder titledBorder_AdvDiag;
  private JPanel jPanelAdvDiag = new JPanel();
  private GridLayout gridLayout_AdvDiag = new GridLayout();

  // Run selected diags panel
  private TitledBorder titledBorder_RunDiags;
  private JPanel jPanelRunDiags = new JPanel();
  private GridLayout gridLayout_RunDiags = new GridLayout();


  private GridLayout gridLayout_NorthCenterPanel = new GridLayout();

  /**
   * The item texts are the link to the stored mode codes. updateCustomDiagMode and
   * sendCurrentSettings both match on these strings, so renaming an item means changing all three
   * places.
   */
  private JComboBox jComboBoxDiagMode = new JComboBox();

  private GridLayout gridLayout_CenterCenterPanel = new GridLayout();
  // Push buttons
  private JButton jButtonCustomDiagCancel = new JButton();
  private JButton jButtonCustomDiagApply = new JButton();
  private JButton jButtonCustomDiagOk = new JButton();

  // jCheckBox comps for the Power up diags
  private JCheckBox jBoxPowerupDiag1 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag2 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag3 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag4 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag5 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag6 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag7 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag8 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag9 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag10 = new JCheckBox();
  private JCheckBox jBoxPowerupDiag11 = new JCheckBox();
  private JCheckBox jBoxPowerupDiagAll = new JCheckBox();

  // jCheckBox comps for the adv diags
  private JCheckBox jBoxAdvDiag1 = new JCheckBox();
  private JCheckBox jBoxAdvDiag2 = new JCheckBox();

  // Title for the diag mode
  private JLabel jLabel_CustomDiagMode = new JLabel();


  private JPanel jPanelNorthCenter = new JPanel();
  private JPanel jPanelCenterCenter = new JPanel();
  /**
   * Holds the loop count read from and written to OID_customDiagLoopCount. Its settings are
   * applied in jbInit.
   */
  private SpinControl loopCount = new SpinControl();
  private JLabel jLabel_loopCount = new JLabel();
  /**
   * These four run buttons do not change stored settings. Each sends a different code to
   * OID_customDiagRun as soon as it is pressed.
   */
  JButton jButtonCustomPwrUpDiags = new JButton();
  JButton jButtonCustomAdvDiags = new JButton();
  JButton jButtonCustomCancelDiags = new JButton();
  JButton jButtonCustomExitDiags = new JButton();

  public ConfigCustomDiagnosticsDialog(App ap, Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    aApp = ap;  // Save the ap reference for later use
    try {
      // jbInit queries aApp, which is why the reference is saved first. If building the components
      // throws, the stack trace is printed and construction goes on, leaving a partly built
      // dialog.
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }

    // Establish the initial state of the start dialog
    aApp.getDatabase().addObserver(this);
    this.setTitle("Custom Diagnostics Settings...");
    this.setResizable(true);
    // The position is set after pack, so the packed size is kept and only the location is fixed.
    this.setLocation(75, 10);
  }

  private void jbInit() throws Exception
  {
    titledBorder_PowerupDiag = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),"Powerup Diagnostic suite");
    titledBorder_AdvDiag = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),"Adv Diagnostic suite");
    titledBorder_RunDiags = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Run Diagnostics");

    // Closing the window hides the dialog through clear, the same as Cancel. The mode and loop
    // count are not sent.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.clear();
      }
    });

    jButtonCustomDiagOk.setText("OK");
    jButtonCustomDiagCancel.setText("Cancel");
    jButtonCustomDiagApply.setText("Apply");

    // OK, Cancel, Apply buttons
    jButtonCustomDiagOk.setMaximumSize(new Dimension(70, 22));
    jButtonCustomDiagOk.setMinimumSize(new Dimension(70, 22));
    jButtonCustomDiagOk.setPreferredSize(new Dimension(70, 22));
    jButtonCustomDiagOk.setMargin(new Insets(2, 5, 2, 5));
    jButtonCustomDiagCancel.setMaximumSize(new Dimension(70, 22));
    jButtonCustomDiagCancel.setMinimumSize(new Dimension(70, 22));
    jButtonCustomDiagCancel.setPreferredSize(new Dimension(70, 22));
    jButtonCustomDiagCancel.setMargin(new Insets(2, 5, 2, 5));
    jButtonCustomDiagApply.setMaximumSize(new Dimension(70, 22));
    jButtonCustomDiagApply.setMinimumSize(new Dimension(70, 22));
    jButtonCustomDiagApply.setPreferredSize(new Dimension(70, 22));
    jButtonCustomDiagApply.setMargin(new Insets(2, 5, 2, 5));

    jButtonCustomDiagCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomDiagCancel_actionPerformed(e);
      }
    });

    jButtonCustomDiagApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomDiagApply_actionPerformed(e);
      }
    });

    jButtonCustomDiagOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomDiagOk_actionPerformed(e);
      }
    });

    // Panels for the Powerup, Advanced, and Run Diags
    jPanelPowerupDiag.setBorder(titledBorder_PowerupDiag);
    jPanelAdvDiag.setBorder(titledBorder_AdvDiag);
    jPanelRunDiags.setBorder(titledBorder_RunDiags);

    // Layout managers
    this.getContentPane().setLayout(new BorderLayout());
    southPanel.setLayout(borderLayout_southPanel);
    centerPanel.setLayout(borderLayout_CenterPanel);
    northPanel.setLayout(borderLayout_NorthPanel);
    jPanelPowerupDiag.setLayout(gridLayout_PowerupDiag);
    jPanelAdvDiag.setLayout(gridLayout_AdvDiag);

    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    WVRUtils.isOptionsAvailable(optionsInstalled, "DATA");

    buttonPanel.setMaximumSize(new Dimension(250, 30));
    buttonPanel.setMinimumSize(new Dimension(250, 30));
    buttonPanel.setPreferredSize(new Dimension(250, 30));
    // The OK, Cancel and Apply buttons sit at the east edge of the south strip, in a panel held at
    // 250 by 30.
    southPanel.add(buttonPanel, BorderLayout.EAST);
    buttonPanel.add(jButtonCustomDiagOk, null);
    buttonPanel.add(jButtonCustomDiagCancel, null);
    buttonPanel.add(jButtonCustomDiagApply, null);

    this.getContentPane().add(northPanel, BorderLayout.NORTH);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);


    centerPanel.add(jPanelNorthCenter, BorderLayout.NORTH);
    centerPanel.add(jPanelCenterCenter, BorderLayout.CENTER);
    // The run buttons go below the mode controls and the checkbox grids, all inside the centre
    // region.
    centerPanel.add(jPanelRunDiags, BorderLayout.SOUTH);

    jPanelNorthCenter.add(jLabel_CustomDiagMode, null);

    jPanelCenterCenter.add(jPanelPowerupDiag, null);
    jPanelCenterCenter.add(jPanelAdvDiag, null);

    jBoxPowerupDiagAll.setText("Select/Clear All");

    jPanelPowerupDiag.add(jBoxPowerupDiag1, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag2, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag3, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag4, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag5, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag6, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag7, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag8, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag9, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag10, null);
    jPanelPowerupDiag.add(jBoxPowerupDiag11, null);
    jPanelPowerupDiag.add(jBoxPowerupDiagAll, null);

    jPanelAdvDiag.add(jBoxAdvDiag1, null);
    jPanelAdvDiag.add(jBoxAdvDiag2, null);

    jBoxPowerupDiag1.setText("Display FPGA Program");
    jBoxPowerupDiag2.setText("Display FPGA Comm");
    jBoxPowerupDiag3.setText("DSP FPGA A Program");
    jBoxPowerupDiag4.setText("DSP FPGA A Comm");
    jBoxPowerupDiag5.setText("DSP FPGA B Program");
    jBoxPowerupDiag6.setText("DSP FPGA B Comm");
    jBoxPowerupDiag7.setText("Timecode Decoder Comm");
    jBoxPowerupDiag8.setText("Phys Layer Diag");
    jBoxPowerupDiag9.setText("Video Out Diag");
    jBoxPowerupDiag10.setText("Main Board Diag");
    jBoxPowerupDiag11.setText("Video Input Mgr Diag");

    jBoxAdvDiag1.setText("DSY FPGA Memory Test");
    jBoxAdvDiag2.setText("QDR RAM Test");


    // GridLayout starts at one row and zero columns. With 6 rows and the 12 checkboxes here, it
    // derives ceil(12/6) = 2 columns.
    gridLayout_PowerupDiag.setRows(6);
    // With 3 rows and only 2 checkboxes, the column count works out to ceil(2/3) = 1. The boxes
    // fill the first two rows and the third stays empty.
    gridLayout_AdvDiag.setRows(3);

    jLabel_CustomDiagMode.setMaximumSize(new Dimension(150, 20));
    jLabel_CustomDiagMode.setMinimumSize(new Dimension(150, 20));
    jLabel_CustomDiagMode.setPreferredSize(new Dimension(150, 20));
    jLabel_CustomDiagMode.setText(" Custom Diag Mode");

    // The four components here lay out row by row in 2 columns, ceil(4/3) = 2. The mode label sits
    // beside the combo box, the loop label beside the spinner, and the third row is empty.
    gridLayout_NorthCenterPanel.setRows(3);
    jPanelNorthCenter.setLayout(gridLayout_NorthCenterPanel);

    jPanelNorthCenter.add(jComboBoxDiagMode, null);
    jPanelNorthCenter.add(jLabel_loopCount, null);
    jPanelNorthCenter.add(loopCount, null);

    jLabel_loopCount.setText(" Loop Count");

    loopCount.setSettings(1, 200, 1, 1);
    loopCount.setUnit("");


    // Two rows and two panels give a single column, so the powerup grid sits above the advanced
    // grid.
    gridLayout_CenterCenterPanel.setRows(2);
    jPanelCenterCenter.setLayout(gridLayout_CenterCenterPanel);

    jComboBoxDiagMode.addItem("Once");
    jComboBoxDiagMode.addItem("Loop Until Count");
    jComboBoxDiagMode.addItem("Loop Until Pass");
    jComboBoxDiagMode.addItem("Loop Until Fail");
    jComboBoxDiagMode.addItem("Loop Until Cancel");

    jButtonCustomPwrUpDiags.setText("Run Custom Power up Diags");
    jButtonCustomAdvDiags.setText("Run Custom Adv Diags");
    jButtonCustomCancelDiags.setText("Cancel");
    jButtonCustomExitDiags.setText("Exit");

    jPanelRunDiags.add(jButtonCustomPwrUpDiags, null);
    jPanelRunDiags.add(jButtonCustomAdvDiags, null);
    jPanelRunDiags.add(jButtonCustomCancelDiags, null);
    jPanelRunDiags.add(jButtonCustomExitDiags, null);
    // The layout object is shared, so setting its rows after installing it still takes effect at
    // layout time. Five rows with four buttons give one column with an empty last row.
    jPanelRunDiags.setLayout(gridLayout_RunDiags);
    gridLayout_RunDiags.setRows(5);

    // Dialog may have customer tailored menues
    updateCustomDiagnosticsMenu();


    jButtonCustomPwrUpDiags.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomPwrUpDiags_actionPerformed(e);
      }
    });

    jButtonCustomAdvDiags.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomAdvDiags_actionPerformed(e);
      }
    });

    jButtonCustomCancelDiags.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomCancelDiags_actionPerformed(e);
      }
    });

    jButtonCustomExitDiags.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jButtonCustomExitDiags_actionPerformed(e);
      }
    });


    // Each checkbox handler reads the box's new state and sends one message for that diagnostic. A
    // selection takes effect immediately, not on OK or Apply.
    jBoxPowerupDiag1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag1_actionPerformed(e);
      }
    });

    jBoxPowerupDiag2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag2_actionPerformed(e);
      }
    });

    jBoxPowerupDiag3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag3_actionPerformed(e);
      }
    });

    jBoxPowerupDiag4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag4_actionPerformed(e);
      }
    });

    jBoxPowerupDiag5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag5_actionPerformed(e);
      }
    });

    jBoxPowerupDiag6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag6_actionPerformed(e);
      }
    });

    jBoxPowerupDiag7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag7_actionPerformed(e);
      }
    });

    jBoxPowerupDiag8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag8_actionPerformed(e);
      }
    });

    jBoxPowerupDiag9.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag9_actionPerformed(e);
      }
    });

    jBoxPowerupDiag10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag10_actionPerformed(e);
      }
    });

    jBoxPowerupDiag11.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiag11_actionPerformed(e);
      }
    });

    // The Select/Clear All box drives all eleven powerup boxes. It does not drive the advanced
    // boxes.
    jBoxPowerupDiagAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxPowerupDiagAll_actionPerformed(e);
      }
    });

    jBoxAdvDiag1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxAdvDiag1_actionPerformed(e);
      }
    });

    jBoxAdvDiag2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        ConfigCustomDiagnosticsDialog.this.jBoxAdvDiag2_actionPerformed(e);
      }
    });
  }

  // Just close the dialog without updating any setting
  void jButtonCustomDiagCancel_actionPerformed(ActionEvent e)
  {
    // Only the mode and loop count stay unsent. Any checkbox toggles or run commands made while
    // the dialog was open were already sent.
    super.setVisible(false);
  }
  public void clear()
  {
    // Hides through the superclass, so the overriding setVisible and its refresh are bypassed.
    super.setVisible(false);
  }

  // Refresh from db before showing the dialog
  public void setVisible(boolean crunch)
  {
    // Refreshing before the superclass call matters for a modal dialog, because
    // super.setVisible(true) blocks until the dialog closes. Hiding skips the refresh.
    if (crunch)
    {
      //Update with the latest from db
      refresh();
    }
    super.setVisible(crunch);
  }

  // Read settings from db and clear all diag selections
  public void refresh()
  {
    // The stored mode and loop count are read first. Then every diagnostic is cleared on the
    // device side, eleven powerup messages and two advanced, so each opening starts with nothing
    // selected.
    updateCustomDiagMode();
    updateLoopCount();
    selectAllPowerupDiags(false);
    selectAllAdvDiags(false);
    // setSelected fires no ActionEvent, so clearing the boxes here does not trigger the per-box
    // handlers a second time.
    setPowerupDiagBoxes(false);
    jBoxPowerupDiagAll.setSelected(false);
    jBoxAdvDiag1.setSelected(false);
    jBoxAdvDiag2.setSelected(false);
  }

  // Read from db and set
  private void updateCustomDiagMode()
  {
    int val = 0;
    // Stored codes map to combo items. For example, 3 selects "Loop Until Pass". Any code outside
    // 2 to 5, including 1, 0 or an unexpected value, falls back to "Once".
    val = aApp.queryDbTileNonSpecific(webUI_tags.OID_customDiagMode);
    if (val == 2)
    {
      jComboBoxDiagMode.setSelectedItem("Loop Until Count");
    }
    else if (val == 3)
    {
      jComboBoxDiagMode.setSelectedItem("Loop Until Pass");
    }
    else if (val == 4)
    {
      jComboBoxDiagMode.setSelectedItem("Loop Until Fail");
    }
    else if (val == 5)
    {
      jComboBoxDiagMode.setSelectedItem("Loop Until Cancel");
    }
    else
    {
      jComboBoxDiagMode.setSelectedItem("Once");
    }
  }

  private void updateLoopCount()
  {
    int val = 0;
    // The stored count goes straight into the spinner without any clamping here.
    val = aApp.queryDbTileNonSpecific(webUI_tags.OID_customDiagLoopCount);
    loopCount.setValue(val);
  }


  // Send the current settings, then close the dialog box
  void jButtonCustomDiagOk_actionPerformed(ActionEvent e)
  {
    // Settings are sent before hiding, so OK does the same as Apply and then closes.
    sendCurrentSettings();
    super.setVisible(false);
  }
  void jButtonCustomDiagApply_actionPerformed(ActionEvent e)
  {
    sendCurrentSettings();
  }
  /**
   * Converts the selected mode text back to its stored code and sends it, then sends the loop
   * count. For example, "Loop Until Fail" becomes 4. Matching ignores case, and an unmatched text
   * becomes 1.
   */
  private void sendCurrentSettings()
  {
    int val = 0;
    String selectedItem = null;
    selectedItem = (String)jComboBoxDiagMode.getSelectedItem();
    // With no item selected, val stays 0 and the mode message below still goes out with 0.
    if (selectedItem == null )
    {
      // do nothing
    }
    else
    {
      if (selectedItem.equalsIgnoreCase("Loop Until Count"))
      {
        val = 2;
      }
      else if (selectedItem.equalsIgnoreCase("Loop Until Pass"))
      {
        val = 3;
      }
      else if (selectedItem.equalsIgnoreCase("Loop Until Fail"))
      {
        val = 4;
      }
      else if (selectedItem.equalsIgnoreCase("Loop Until Cancel"))
      {
        val = 5;
      }
      else
      {
        val = 1; // once
      }
    }
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_customDiagMode, val);

    // The loop count is sent whatever the mode is, including "Once".
    val = loopCount.getValue();
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_customDiagLoopCount, val);
  }

  // Database has been updated
  public void update(Observable db, Object obj)
  {
    // Notifications are skipped until the application is initialized and while the dialog is
    // hidden. In those cases refresh on the next show reloads the values anyway.
    if (!aApp.isAppInitialized()) return;
    if (!isShowing()) return;
    try {

      // Only Database notifications carry a sender and a path, so any other Observable is ignored
      // before the cast.
      if (!(db instanceof Database)) return;

      Database database = (Database)db;

      Object sourceObj = database.getSender();

      // A change whose sender is this dialog is not reloaded into its own controls.
      if (sourceObj == this) return;

      String path = database.getPath();
      char[] dataIdPtr = database.extractCharPath(path);

      // The changed path is compared with each watched id, with a return of 1 meaning a match.
      // Only the control for the matching setting is reloaded, and any other path changes nothing.
      if ( App.compareIds(dataIdPtr, webUI_tags.OID_customDiagMode, 8) == 1) updateCustomDiagMode();
      if ( App.compareIds(dataIdPtr, webUI_tags.OID_customDiagLoopCount, 8) == 1) updateLoopCount();

    } catch(Exception ex) { ex.printStackTrace(); }
  }


  // Checks the installed options; nothing depends on the result yet
  public void updateCustomDiagnosticsMenu()
  {
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    WVRUtils.isOptionsAvailable(optionsInstalled, "DATA");
  }

  // Resizing is currently disabled; the size is left unchanged
  public void setToMinimumSize()
  {
    boolean resize = false;
    int currWidth = getWidth();
    int currHeight = getHeight();

    if (resize)
    {
      setSize(currWidth, currHeight);
    }
  }

  void jButtonCustomPwrUpDiags_actionPerformed(ActionEvent e)
  {
    // Run codes on OID_customDiagRun are 2 for powerup, 3 for advanced, 1 for cancel and 0 for
    // exit, each with 0 as the last argument. The call does not wait for a reply.
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customDiagRun, 2, 0);
  }

  void jButtonCustomAdvDiags_actionPerformed(ActionEvent e)
  {
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customDiagRun, 3, 0);
  }

  void jButtonCustomCancelDiags_actionPerformed(ActionEvent e)
  {
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customDiagRun, 1, 0);
  }

  void jButtonCustomExitDiags_actionPerformed(ActionEvent e)
  {
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customDiagRun, 0, 0);
  }

  /**
   * Each per-box message puts the diagnostic number in the low byte and sets 0xff00 when the box
   * is ticked. For diagnostic 1 that is 0xff01 when ticked and 0x0001 when cleared.
   */
  void jBoxPowerupDiag1_actionPerformed(ActionEvent e)
  {
    int val = 1;
    if (jBoxPowerupDiag1.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag2_actionPerformed(ActionEvent e)
  {
    int val = 2;
    if (jBoxPowerupDiag2.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag3_actionPerformed(ActionEvent e)
  {
    int val = 3;
    if (jBoxPowerupDiag3.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag4_actionPerformed(ActionEvent e)
  {
    int val = 4;
    if (jBoxPowerupDiag4.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag5_actionPerformed(ActionEvent e)
  {
    int val = 5;
    if (jBoxPowerupDiag5.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  /**
   * Same encoding with number 6: 0xff06 when ticked, 0x0006 when cleared.
   */
  void jBoxPowerupDiag6_actionPerformed(ActionEvent e)
  {
    int val = 6;
    if (jBoxPowerupDiag6.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag7_actionPerformed(ActionEvent e)
  {
    int val = 7;
    if (jBoxPowerupDiag7.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag8_actionPerformed(ActionEvent e)
  {
    int val = 8;
    if (jBoxPowerupDiag8.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag9_actionPerformed(ActionEvent e)
  {
    int val = 9;
    if (jBoxPowerupDiag9.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  void jBoxPowerupDiag10_actionPerformed(ActionEvent e)
  {
    int val = 10;
    if (jBoxPowerupDiag10.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  /**
   * Diagnostic 11 is 0x0b in the low byte, so it is sent as 0xff0b when ticked and 0x000b when
   * cleared.
   */
  void jBoxPowerupDiag11_actionPerformed(ActionEvent e)
  {
    int val = 11;
    if (jBoxPowerupDiag11.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }


  /** Ticks or clears the eleven powerup diag boxes; sends nothing. */
  private void setPowerupDiagBoxes(boolean select)
  {
    jBoxPowerupDiag1.setSelected(select);
    jBoxPowerupDiag2.setSelected(select);
    jBoxPowerupDiag3.setSelected(select);
    jBoxPowerupDiag4.setSelected(select);
    jBoxPowerupDiag5.setSelected(select);
    jBoxPowerupDiag6.setSelected(select);
    jBoxPowerupDiag7.setSelected(select);
    jBoxPowerupDiag8.setSelected(select);
    jBoxPowerupDiag9.setSelected(select);
    jBoxPowerupDiag10.setSelected(select);
    jBoxPowerupDiag11.setSelected(select);
  }

  void jBoxPowerupDiagAll_actionPerformed(ActionEvent e)
  {
    // isSelected already returns the state after the click, since Swing toggles the box before it
    // fires the action.
    boolean select = jBoxPowerupDiagAll.isSelected();
    // The chosen state is also printed to standard output on each click.
    System.out.println("select = "+select);
    setPowerupDiagBoxes(select);
    // setPowerupDiagBoxes does not fire ActionEvents, so the per-box handlers do not run; this call
    // sends the eleven messages in their place.
    selectAllPowerupDiags(select);
  }
  /**
   * Sends one message per powerup diagnostic, numbers 1 through 11, with the same flag on each.
   * Selecting gives 0xff01 to 0xff0b, and clearing gives 0x0001 to 0x000b. The checkboxes are left
   * untouched, so the caller must sync them.
   */
  void selectAllPowerupDiags(boolean select)
  {
    int val = 0;
    int enable = 0x0;
    // the low byte is the diag number, 0xff00 marks it as selected
    if (select)
    {
      enable = 0xff00;
    }
    val = 1|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 2|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 3|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 4|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 5|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 6|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 7|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 8|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 9|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 10|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);

    val = 11|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customPowerupDiagSuite, val, 0);
  }

  /**
   * Same scheme as selectAllPowerupDiags, but only two messages to OID_customAdvDiagSuite: 0xff01
   * and 0xff02 when selecting, 1 and 2 when clearing. refresh is its only caller here.
   */
  void selectAllAdvDiags(boolean select)
  {
    int val = 0;
    int enable = 0x0;
    if (select)
    {
      enable = 0xff00;
    }
    val = 1|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customAdvDiagSuite, val, 0);

    val = 2|enable;
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customAdvDiagSuite, val, 0);
  }

  /**
   * The advanced suite numbers its diagnostics from 1 on its own. Advanced diagnostic 1 and
   * powerup diagnostic 1 send the same value and differ only by OID.
   */
  void jBoxAdvDiag1_actionPerformed(ActionEvent e)
  {
    int val = 1;
    if (jBoxAdvDiag1.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customAdvDiagSuite, val, 0);
  }

  /**
   * Ticking sends 0xff02 to the advanced suite and clearing sends 0x0002. No advanced Select All
   * exists, so each box is sent only when it is clicked.
   */
  void jBoxAdvDiag2_actionPerformed(ActionEvent e)
  {
    int val = 2;
    if (jBoxAdvDiag2.isSelected())
    {
      val = val | 0xff00;
    }
    aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_customAdvDiagSuite, val, 0);
  }

}

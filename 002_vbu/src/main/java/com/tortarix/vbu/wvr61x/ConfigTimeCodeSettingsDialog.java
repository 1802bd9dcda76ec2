/*
 * Shows and edits the aux data settings held in the App database: timecode source, VITC line
 * selection, CEA 608 and 708 caption services, Teletext B pages, SMPTE 272 and 299 audio groups,
 * ARIB B37 services, and the CGMS-A, RCD and APS rules. jbInit builds the widget tree once. Each
 * time the dialog is made visible, refresh reads every value with queryDbTileNonSpecific and maps
 * the stored codes and bit fields onto combo boxes, radio buttons, check boxes and spinners. OK
 * and Apply run sendCurrentSettings, which turns the widgets back into codes and bit fields and
 * sends each one with sendSetMsgTileNonSpecific. Bit fields start from the stored value, so bits
 * that have no widget keep their state. While the dialog is showing, update applies database
 * changes from other senders to the matching widgets, and the bitMask table ties each check box to
 * one bit.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings({"serial", "unused"})
public class ConfigTimeCodeSettingsDialog
extends WVRDialog
{

  // Lower bounds for the window size. The constructor uses them as the initial size, and
  // setToMinimumSize grows a smaller window back up to them.
  public final static int MIN_WIDTH = 700;
  public final static int MIN_HEIGHT = 920;

  public static final long serialVersionUID = 100L;

  // Source of every value shown here: the update helpers read through queryDbTileNonSpecific and
  // queryStringDb, and sendCurrentSettings writes through sendSetMsgTileNonSpecific. It is set in
  // the constructor before jbInit runs, and jbInit already reads from it.
  private App         aApp            = null;
  // Check box groups in which element i stands for bit bitMask[i] of the matching stored bit
  // field. The vectors are filled at the end of jbInit and indexed by the update helpers, so
  // reordering a vector changes which bit each box shows.
  private   Vector      boxes608;
  private   Vector      boxes708;
  private   Vector      SDBoxes;
  private   Vector      HDBoxes;
  private   Vector      aribB37Boxes;
  
  // One JSpinner and one JCheckBox per Teletext B page slot. Index 0 to 7 matches the eighth
  // character of the page OID. Both vectors are built at the start of jbInit, because later loops
  // in jbInit add their elements to panels.
  private Vector       teletxtBSpinners;
  private Vector       teletxtBAllowAlarms;

  // Single-bit masks for bits 0 to 7. The update helpers index this table by box position, so
  // bitMask[i] is the bit read for element i of a box vector.
  final static int bitMask[] = {0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080};
 
  // The same single bits as bitMask[0] to bitMask[7]. sendCurrentSettings uses them to set or
  // clear bits for the 608 channels, and also for the 708 services, the SMPTE groups and the ARIB
  // B37 services. This keeps the bit written for each box equal to the bit read for it on refresh.
  private int    ccChannel1       = 0x0001;
  private int ccChannel2 = 0x0002;
  private int ccChannel3 = 0x0004;
  private int ccChannel4 = 0x0008;
  private int ccTextChannel1       = 0x0010;
  private int ccTextChannel2 = 0x0020;
  private int ccTextChannel3 = 0x0040;
  private int ccTextChannel4 = 0x0080;
  
  
  private JPanel   southPanel = new JPanel();
  private JPanel   centerPanel  = new JPanel();
  private JPanel   northPanel  = new JPanel();
  private JPanel   buttonPanel  = new JPanel();
  private JPanel   jPanelNorthCenter = new JPanel();
  private JPanel   jPanelCenterCenter = new JPanel();
  private JPanel   jPanelCenterLeft = new JPanel();
  private JPanel   jPanelCenterRight = new JPanel();
  private JPanel jPanel608Settings = new JPanel();
  private JPanel   jPanel608Service   = new JPanel();
  private JPanel   jPanel708Service   = new JPanel();
  private JPanel jPanelSmpteService = new JPanel();  
  private JPanel jPaneSdService = new JPanel(); 
  private JPanel jPanelHdService = new JPanel(); 
  private JPanel jPanelAribService = new JPanel(); 
  private JPanel jPanelTeletext        = new JPanel();
  private JPanel jPanel_TeletextAlarms = new JPanel();
  private JPanel jPanel_TeletextSpinners    = new JPanel();
  private JPanel jPanel_TeletextChannel     = new JPanel();
  
  private JPanel jPanel_CgmsConfig              = new JPanel();
  private JPanel jPanel_RcdConfig               = new JPanel();
  private JPanel jPanel_CgmsDisallowedValues    = new JPanel();
  private JPanel jPanel_ApsDisallowedValues     = new JPanel();
  
  private BorderLayout borderLayout_southPanel = new BorderLayout();
  private BorderLayout borderLayout_NorthPanel = new BorderLayout();
  private BorderLayout borderLayout_CenterPanel       = new BorderLayout();
  private GridLayout                      gridLayout_NorthCenterPanel       = new GridLayout();
  private GridLayout                      gridLayout_CenterCenterPanel      = new GridLayout();
  private GridLayout                      gridLayout_CenterLeftPanel        = new GridLayout();
  private GridLayout                      gridLayout_CenterRightPanel       = new GridLayout();
  private GridLayout                      gridLayout_608Settings            = new GridLayout();
  private GridLayout                      gridLayout_608ServicePanel        = new GridLayout();
  private GridLayout                      gridLayout_708ServicePanel        = new GridLayout();
  private GridLayout                      gridLayout_SmpteService             = new GridLayout();
  private GridLayout                      gridLayout_SdService = new GridLayout();
  private GridLayout                      gridLayout_HdService = new GridLayout();
  private GridLayout                      gridLayout_AribService = new GridLayout();
  private GridLayout                      gridLayout_TeletextPanel          = new GridLayout();
  private GridLayout                      gridLayout_TeletextChannelPanel        = new GridLayout();
  private GridLayout                      gridLayout_TeletextAlarmsPanel         = new GridLayout();
  private GridLayout                      gridLayout_TeletextSpinnersPanel       = new GridLayout();
    
  private GridLayout                      gridLayout_CgmsConfig              = new GridLayout();
  private GridLayout                      gridLayout_RcdConfig               = new GridLayout();
  private GridLayout                      gridLayout_CgmsDisallowedValues    = new GridLayout();
  private GridLayout                      gridLayout_ApsDisallowedValues     = new GridLayout();
  
  private TitledBorder titledBorder_608Services;
  private TitledBorder titledBorder608Settings; 
  private TitledBorder titledBorder708Service; 
  private TitledBorder titledBorder_SdGroups;
  private TitledBorder titledBorder_HdGroups;
  private TitledBorder titledBorder_AribServices;
  private TitledBorder titledBorder_TeletextPages;
  
  private TitledBorder titledBorder_CgmsConfig;
  private TitledBorder titledBorder_RcdConfig;
  private TitledBorder titledBorder_CgmsDisallowedValues;
  private TitledBorder titledBorder_ApsDisallowedValues;
  
  private JButton jButtonLtcVitcCancel = new JButton();
  private JButton jButtonLtcVitcApply = new JButton();
  private JButton jButtonLtcVitcOk = new JButton();
  
  private JLabel    jLabel_ConfigAuxDataSettings   = new JLabel();
  private JLabel    jLabel_TimecodeDisplay  = new JLabel();
  private JLabel    jLabel_VbiLineNumber  = new JLabel();
  
  private JLabel jLabel_VbiMode  = new JLabel();
  private JLabel jLabel608LineTiming = new JLabel();
  private JLabel jLabel_TeletextPage_1 = new JLabel();
  private JLabel jLabel_TeletextPage_2 = new JLabel();
  private JLabel jLabel_TeletextPage_3 = new JLabel();
  private JLabel jLabel_TeletextPage_4 = new JLabel();
  private JLabel jLabel_TeletextPage_5 = new JLabel();
  private JLabel jLabel_TeletextPage_6 = new JLabel();
  private JLabel jLabel_TeletextPage_7 = new JLabel();
  private JLabel jLabel_TeletextPage_8 = new JLabel();
  
  private JLabel jLabel_PageNo = new JLabel();
  private JLabel jLabel_AllowAlarm = new JLabel();
  private JLabel jLabel_WatchPage = new JLabel();
  
  // The stored integer line numbers go straight into these SpinControl widgets through setValue
  // and come back out through getValue.
  private SpinControl eiaLineNumber = new SpinControl();
  // Timecode source choices. Items are matched by their text, not their index, because the stored
  // codes do not follow the list order (see updateTimeCodeSettings).
  private JComboBox  jComboBoxPresent  = new JComboBox();
  private JComboBox jComboBoxEiaMode = new JComboBox();
  private JComboBox jComboBox608LineTiming = new JComboBox();
  private JCheckBox jCheckBoxCCChanel1 = new JCheckBox();
  private JCheckBox jCheckBoxTextChannel1 = new JCheckBox();
  private JCheckBox jCheckBoxCCChanel2 = new JCheckBox();
  private JCheckBox jCheckBoxTextChannel2 = new JCheckBox();
  private JCheckBox jCheckBoxCCChanel3 = new JCheckBox();
  private JCheckBox jCheckBoxTextChannel3 = new JCheckBox();
  private JCheckBox jCheckBoxCCChanel4 = new JCheckBox();
  private JCheckBox jCheckBoxTextChannel4 = new JCheckBox();
  private JCheckBox jCheckBoxAribDisp = new JCheckBox();
  private JCheckBox jBoxSDGrp1 = new JCheckBox();
  private JCheckBox jBoxSDGrp2 = new JCheckBox();
  private JCheckBox jBoxSDGrp3 = new JCheckBox();
  private JCheckBox jBoxSDGrp4 = new JCheckBox();
  private JCheckBox jBoxHDGrp1 = new JCheckBox();
  private JCheckBox jBoxHDGrp2 = new JCheckBox();
  private JCheckBox jBoxHDGrp3 = new JCheckBox();
  private JCheckBox jBoxHDGrp4 = new JCheckBox();
  private JCheckBox jBoxB37CCSD = new JCheckBox();
  private JCheckBox jBoxB37CCHD = new JCheckBox();
  private JCheckBox jBoxB37CCAnalog = new JCheckBox();
  private JCheckBox jBoxB37CCMobile = new JCheckBox();
    
  private JCheckBox jCheckBox708ReqService1 = new JCheckBox();
  private JCheckBox jCheckBox708ReqService2 = new JCheckBox();
  private JCheckBox jCheckBox708ReqService3 = new JCheckBox();
  private JCheckBox jCheckBox708ReqService4 = new JCheckBox();
  private JCheckBox jCheckBox708ReqService5 = new JCheckBox();
  private JCheckBox jCheckBox708ReqService6 = new JCheckBox();
  
  private JCheckBox jCheckBox_608Required = new JCheckBox();
  private JCheckBox jCheckBox_708Required = new JCheckBox();
  private JCheckBox jCheckBox_TeletextRequired = new JCheckBox();
  private JLabel    jLabel_VitcLineSelMode   = new JLabel();
  private JLabel    jLabel_vitcLineSel525 = new JLabel(); 
  private JLabel    jLabel_vitcLineSel625 = new JLabel();
  private JLabel    jLabel_608Transport   = new JLabel();
  private JLabel    jLabel_WstTransport   = new JLabel();  
  private SpinControl vitcLineSel525 = new SpinControl();
  private SpinControl vitcLineSel625 = new SpinControl();  
  private JComboBox   jComboBox_WstTransport  = new JComboBox();
  private JComboBox   jComboBox_608Transport  = new JComboBox();
  private JComboBox   jComboBox_VitcLineSelMode   = new JComboBox();
  
  // Three-way choices stored as 0, 1 and 2. Each set of three sits in a ButtonGroup, so selecting
  // one button clears the other two.
  private JRadioButton    jRadioButton_CgmsOptional   = new JRadioButton();
  private JRadioButton    jRadioButton_CgmsRequired   = new JRadioButton();
  private JRadioButton    jRadioButton_CgmsForbidden  = new JRadioButton();
  
  private JRadioButton    jRadioButton_RcdOptional   = new JRadioButton();
  private JRadioButton    jRadioButton_RcdRequired   = new JRadioButton();
  private JRadioButton    jRadioButton_RcdForbidden  = new JRadioButton();
  
  // A ButtonGroup only links selection between its buttons. The buttons still have to be added to
  // their panels further down before they appear.
  private ButtonGroup     btnGroup_CgmsConfig  = new ButtonGroup();
  private ButtonGroup     btnGroup_RcdConfig   = new ButtonGroup();
  
  // Each box is one bit of the stored CGMS-A disallowed field, bits 0 to 3 in the order declared
  // here.
  private JCheckBox       jCheckBox_CgmsDisallow_OkToCopy           = new JCheckBox();
  private JCheckBox       jCheckBox_CgmsDisallow_AlreadyCopied      = new JCheckBox();
  private JCheckBox       jCheckBox_CgmsDisallow_OneCopyOk          = new JCheckBox();
  private JCheckBox       jCheckBox_CgmsDisallow_DoNotCopy          = new JCheckBox();
  
  // Each box is one bit of the stored APS disallowed field, bits 0 to 3 in the order declared
  // here.
  private JCheckBox       jCheckBox_ApsDisallow_NoAnalogProtection  = new JCheckBox();
  private JCheckBox       jCheckBox_ApsDisallow_PseudoSyncPulseOnly = new JCheckBox();
  private JCheckBox       jCheckBox_ApsDisallow_Psp2LineBurst       = new JCheckBox();
  private JCheckBox       jCheckBox_ApsDisallow_Psp4LineBurst       = new JCheckBox();
  
  // Builds the widgets, then subscribes to the database so that update is called on later changes.
  public ConfigTimeCodeSettingsDialog(App ap, Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    aApp = ap;
    
    // Any exception from jbInit or pack is only printed, and construction carries on.
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Registered after jbInit, because jbInit assigns the check box vectors that the update
    // helpers index.
    aApp.getDatabase().addObserver(this);
    // Replaces whatever title the caller passed to the super constructor.
    setTitle("Aux Data Settings...");
  
    // Runs after pack, so the fixed 700 by 920 size replaces the packed size.
    setSize(MIN_WIDTH,MIN_HEIGHT);
    setResizable(true);
    setLocation(75, 10);
  }
  


  
  // Builds the whole widget tree. Order matters in two places. The Teletext B vectors are created
  // first because later loops add their elements to panels. The five box vectors are built only at
  // the end, once their boxes are configured, and are followed by the DATA option check, which may
  // remove panels already added.
  private void jbInit() throws Exception {
    // CEA 608
    titledBorder_608Services     = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"CEA 608 Required Services");

    // CEA 708
    titledBorder708Service = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"CEA 708 Required Services");
    
    // CEA 608 settings
    titledBorder608Settings = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"CEA 608 Settings");

    // SMPTE 272 (SD)
    titledBorder_SdGroups = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"SMPTE 272(SD) Required Groups");
    
    // SMPTE 299 (HD)
    titledBorder_HdGroups = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"SMPTE 299(HD) Required Groups");

    // ARIB B37
    titledBorder_AribServices = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"ARIB B37 Required Services");
    
    // TELETEXT
    titledBorder_TeletextPages = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"Teletext B Required Pages");
        
    // CGMS-A
    titledBorder_CgmsConfig = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"CGMS-A Config");
    
    // RCD
    titledBorder_RcdConfig = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"RCD Broadcast Flag Config");
    
    // CGMS-A Disallowed Values
    titledBorder_CgmsDisallowedValues = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"CGMS-A Disallowed Values");

    // APS Disallowed Values
    titledBorder_ApsDisallowedValues = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),"APS Disallowed Values");

    teletxtBSpinners=createTeletextBSpinners();
    teletxtBAllowAlarms=createTeletextBAllowAlarms();
    
    // Closing the window only hides it through clear, and nothing is sent. The next
    // setVisible(true) reloads the widgets from the database, so unsent edits are dropped.
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        clear();
      }
    });

    jButtonLtcVitcOk.setText("OK");
    jButtonLtcVitcCancel.setText("Cancel");
    jButtonLtcVitcApply.setText("Apply");
    
    jButtonLtcVitcOk.setMaximumSize(new Dimension(70, 22));
    jButtonLtcVitcOk.setMinimumSize(new Dimension(70, 22));
    jButtonLtcVitcOk.setPreferredSize(new Dimension(70, 22));
    jButtonLtcVitcOk.setMargin(new Insets(2, 5, 2, 5));
    
    jButtonLtcVitcCancel.setMaximumSize(new Dimension(70, 22));
    jButtonLtcVitcCancel.setMinimumSize(new Dimension(70, 22));
    jButtonLtcVitcCancel.setPreferredSize(new Dimension(70, 22));
    jButtonLtcVitcCancel.setMargin(new Insets(2, 5, 2, 5));
    
    jButtonLtcVitcApply.setMaximumSize(new Dimension(70, 22));
    jButtonLtcVitcApply.setMinimumSize(new Dimension(70, 22));
    jButtonLtcVitcApply.setPreferredSize(new Dimension(70, 22));
    jButtonLtcVitcApply.setMargin(new Insets(2, 5, 2, 5));
    // Each button delegates to a package-level handler: Cancel hides, Apply sends, and OK sends
    // and then hides.
    jButtonLtcVitcCancel.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){
        jButtonLtcVitcCancel_actionPerformed(e);
      }
    });
    jButtonLtcVitcApply.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){
        jButtonLtcVitcApply_actionPerformed(e);
      }
    });
    jButtonLtcVitcOk.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){
        jButtonLtcVitcOk_actionPerformed(e);
      }
    });

    // Set All Borders
    jPanel708Service.setBorder(titledBorder708Service);
    jPanelCenterLeft.setBorder(titledBorder608Settings);
    jPanel608Service.setBorder(titledBorder_608Services);
    jPaneSdService.setBorder(titledBorder_SdGroups);    
    jPanelHdService.setBorder(titledBorder_HdGroups);
    jPanelTeletext.setBorder(titledBorder_TeletextPages);
    
    jPanel_CgmsConfig.setBorder(titledBorder_CgmsConfig);    
    jPanel_RcdConfig.setBorder(titledBorder_RcdConfig);
    jPanel_CgmsDisallowedValues.setBorder(titledBorder_CgmsDisallowedValues);
    jPanel_ApsDisallowedValues.setBorder(titledBorder_ApsDisallowedValues);

    
    // The content pane is split into a north area (title and general settings), a center area
    // (608, 708, ARIB and SMPTE panels) and a south area (Teletext B pages and buttons).
    this.getContentPane().setLayout(new BorderLayout());
    southPanel.setLayout(borderLayout_southPanel);
    centerPanel.setLayout(borderLayout_CenterPanel);
    northPanel.setLayout(borderLayout_NorthPanel);
    jPanelCenterCenter.setLayout(gridLayout_CenterCenterPanel);
    jPanelCenterLeft.setLayout(gridLayout_CenterLeftPanel);
    jPanelCenterRight.setLayout(gridLayout_CenterRightPanel);
    jPanelNorthCenter.setLayout(gridLayout_NorthCenterPanel);
    jPanelTeletext.setLayout(gridLayout_TeletextPanel);
    jPanel608Service.setLayout(gridLayout_608ServicePanel);
    jPanelSmpteService.setLayout(gridLayout_SmpteService);    
    jPaneSdService.setLayout(gridLayout_SdService);  
    jPanelHdService.setLayout(gridLayout_HdService);
    jPanelAribService.setLayout(gridLayout_AribService);  
    jPanelAribService.setBorder(titledBorder_AribServices);
    jPanel608Settings.setLayout(gridLayout_608Settings);
    jPanel_TeletextAlarms.setLayout(gridLayout_TeletextAlarmsPanel);
    jPanel_TeletextSpinners.setLayout(gridLayout_TeletextSpinnersPanel);
    jPanel_TeletextChannel.setLayout(gridLayout_TeletextChannelPanel);
    jPanel708Service.setLayout(gridLayout_708ServicePanel);
    jPanel_CgmsConfig.setLayout(gridLayout_CgmsConfig);
    
    jPanel_RcdConfig.setLayout(gridLayout_RcdConfig);            
    jPanel_CgmsDisallowedValues.setLayout(gridLayout_CgmsDisallowedValues);
    jPanel_ApsDisallowedValues.setLayout(gridLayout_ApsDisallowedValues);
    
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    WVRUtils.isOptionsAvailable(optionsInstalled,"DATA");
    // A GridLayout with the rows fixed and the columns left at zero derives the column count
    // itself. Fourteen components over seven rows give two columns, so each label sits beside its
    // control.
    gridLayout_NorthCenterPanel.setRows(7);
    gridLayout_NorthCenterPanel.setVgap(2);
    gridLayout_CenterCenterPanel.setVgap(0);
    gridLayout_CenterRightPanel.setRows(2);
    gridLayout_CenterLeftPanel.setRows(2);
    gridLayout_CenterLeftPanel.setVgap(0);
    // Three rows by two columns hold six panels, filled left to right in add order: the SD and HD
    // groups, then CGMS-A config and RCD, then the two disallowed-value panels.
    gridLayout_SmpteService.setColumns(2);
    gridLayout_SmpteService.setHgap(0);
    gridLayout_SmpteService.setRows(3);
    gridLayout_SmpteService.setVgap(0);    
    // Eight boxes over four rows give two columns, which places CC Channel n beside Text Channel
    // n.
    gridLayout_608ServicePanel.setRows(4);
    gridLayout_608ServicePanel.setVgap(0);    
    gridLayout_SdService.setRows(4);
    gridLayout_HdService.setRows(4);
    gridLayout_AribService.setRows(4);
    gridLayout_AribService.setVgap(0);
    // Eight components over four rows make four label and control pairs.
    gridLayout_608Settings.setRows(4);
    gridLayout_608Settings.setVgap(2);    
    // Six 708 service boxes over three rows, two per row.
    gridLayout_708ServicePanel.setRows(3);
    gridLayout_708ServicePanel.setVgap(0);    
    // Stacks three rows added later: the page-number header row, the spinner row and the alarm
    // row.
    gridLayout_TeletextPanel.setRows(3);
    gridLayout_TeletextSpinnersPanel.setHgap(10);
    // All nine components of the spinner row (one label plus eight spinners) share a single row.
    gridLayout_TeletextSpinnersPanel.setRows(1);
    gridLayout_CgmsConfig.setRows(3);
    gridLayout_CgmsConfig.setVgap(0);
    gridLayout_RcdConfig.setRows(3);
    gridLayout_RcdConfig.setVgap(0);
    gridLayout_CgmsDisallowedValues.setRows(4);
    gridLayout_CgmsDisallowedValues.setVgap(0);
    gridLayout_ApsDisallowedValues.setRows(4);
    gridLayout_ApsDisallowedValues.setVgap(0);
    
    jCheckBox_CgmsDisallow_OkToCopy.setMaximumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OkToCopy.setMinimumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OkToCopy.setPreferredSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OkToCopy.setText("OK to copy");

    jCheckBox_CgmsDisallow_AlreadyCopied.setMaximumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_AlreadyCopied.setMinimumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_AlreadyCopied.setPreferredSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_AlreadyCopied.setText("Already copied");
    
    jCheckBox_CgmsDisallow_OneCopyOk.setMaximumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OneCopyOk.setMinimumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OneCopyOk.setPreferredSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_OneCopyOk.setText("One copy OK");

    jCheckBox_CgmsDisallow_DoNotCopy.setMaximumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_DoNotCopy.setMinimumSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_DoNotCopy.setPreferredSize(new Dimension(100,20));
    jCheckBox_CgmsDisallow_DoNotCopy.setText("Do not copy");
    
    jCheckBox_ApsDisallow_NoAnalogProtection.setMaximumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_NoAnalogProtection.setMinimumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_NoAnalogProtection.setPreferredSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_NoAnalogProtection.setText("No analog protection");
    
    jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setMaximumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setMinimumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setPreferredSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setText("Pseudo sync pulse only");

    jCheckBox_ApsDisallow_Psp2LineBurst.setMaximumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp2LineBurst.setMinimumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp2LineBurst.setPreferredSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp2LineBurst.setText("PSP + 2-line burst");

    jCheckBox_ApsDisallow_Psp4LineBurst.setMaximumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp4LineBurst.setMinimumSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp4LineBurst.setPreferredSize(new Dimension(150,20));
    jCheckBox_ApsDisallow_Psp4LineBurst.setText("PSP + 4-line burst");
    
    jRadioButton_CgmsOptional.setMaximumSize(new Dimension(100,20));
    jRadioButton_CgmsOptional.setMinimumSize(new Dimension(100,20));
    jRadioButton_CgmsOptional.setPreferredSize(new Dimension(100,20));
    jRadioButton_CgmsOptional.setText("Optional");
    
    jRadioButton_CgmsRequired.setMaximumSize(new Dimension(100,20));
    jRadioButton_CgmsRequired.setMinimumSize(new Dimension(100,20));
    jRadioButton_CgmsRequired.setPreferredSize(new Dimension(100,20));
    jRadioButton_CgmsRequired.setText("Required");
    
    jRadioButton_CgmsForbidden.setMaximumSize(new Dimension(100,20));
    jRadioButton_CgmsForbidden.setMinimumSize(new Dimension(100,20));
    jRadioButton_CgmsForbidden.setPreferredSize(new Dimension(100,20));
    jRadioButton_CgmsForbidden.setMargin(new Insets(2, 2, 2, 2));
    jRadioButton_CgmsForbidden.setText("Forbidden");
    
    
    jRadioButton_RcdOptional.setMaximumSize(new Dimension(100,20));
    jRadioButton_RcdOptional.setMinimumSize(new Dimension(100,20));
    jRadioButton_RcdOptional.setPreferredSize(new Dimension(100,20));
    jRadioButton_RcdOptional.setText("Optional");
    
    jRadioButton_RcdRequired.setMaximumSize(new Dimension(100,20));
    jRadioButton_RcdRequired.setMinimumSize(new Dimension(100,20));
    jRadioButton_RcdRequired.setPreferredSize(new Dimension(100,20));
    jRadioButton_RcdRequired.setText("Required");
    
    jRadioButton_RcdForbidden.setMaximumSize(new Dimension(100,20));
    jRadioButton_RcdForbidden.setMinimumSize(new Dimension(100,20));
    jRadioButton_RcdForbidden.setPreferredSize(new Dimension(100,20));
    jRadioButton_RcdForbidden.setText("Forbidden");
    
    // Stored as 0 for Auto and 1 for Manual. The code is mapped by item text in both directions.
    jComboBox_VitcLineSelMode.addItem("Auto");
    jComboBox_VitcLineSelMode.addItem("Manual");
    
    // Stored codes 0 to 3 follow this item order. Both directions map by text, so renaming an item
    // also means changing update608TransportContent and sendCurrentSettings.
    jComboBox_608Transport.addItem("Auto");
    jComboBox_608Transport.addItem("Line 21");
    jComboBox_608Transport.addItem("S334 (Raw)");
    jComboBox_608Transport.addItem("S334 (CDP)");
    
    // Stored codes 0 to 3 follow this item order. Both updateWstTransportContent and
    // sendCurrentSettings map them by this exact text.
    jComboBox_WstTransport.addItem("Auto");
    jComboBox_WstTransport.addItem("VBI");
    jComboBox_WstTransport.addItem("OP47 (SDP)");
    jComboBox_WstTransport.addItem("OP47 (Multi)");
    
    jCheckBox_608Required.setMaximumSize(new Dimension(150,20));
    jCheckBox_608Required.setMinimumSize(new Dimension(150,20));
    jCheckBox_608Required.setPreferredSize(new Dimension(150,20));
    jCheckBox_608Required.setText("CEA 608 Required");
    
    jCheckBox_708Required.setMaximumSize(new Dimension(150,20));
    jCheckBox_708Required.setMinimumSize(new Dimension(150,20));
    jCheckBox_708Required.setPreferredSize(new Dimension(150,20));
    jCheckBox_708Required.setText("CEA 708 Required");
    
    jCheckBox_TeletextRequired.setMaximumSize(new Dimension(150,20));
    jCheckBox_TeletextRequired.setMinimumSize(new Dimension(150,20));
    jCheckBox_TeletextRequired.setPreferredSize(new Dimension(150,20));
    jCheckBox_TeletextRequired.setText("Teletext Required");
    
    jLabel_ConfigAuxDataSettings.setFont(new Font("Dialog", 0, 14));
    jLabel_ConfigAuxDataSettings.setMaximumSize(new Dimension(180,20));
    jLabel_ConfigAuxDataSettings.setMinimumSize(new Dimension(180,20));
    jLabel_ConfigAuxDataSettings.setPreferredSize(new Dimension(180,20));
    jLabel_ConfigAuxDataSettings.setText(" Configure Aux Data Settings");
    
    
    jLabel_WstTransport.setMaximumSize(new Dimension(150,20));
    jLabel_WstTransport.setMinimumSize(new Dimension(150,20));
    jLabel_WstTransport.setPreferredSize(new Dimension(150,20));
    jLabel_WstTransport.setText(" WST Transport");
    
    jLabel_TimecodeDisplay.setMaximumSize(new Dimension(150,20));
    jLabel_TimecodeDisplay.setMinimumSize(new Dimension(150,20));
    jLabel_TimecodeDisplay.setPreferredSize(new Dimension(150,20));
    jLabel_TimecodeDisplay.setText(" Timecode Source");
    
    
    jLabel_VbiLineNumber.setMaximumSize(new Dimension(100,20));
    jLabel_VbiLineNumber.setMinimumSize(new Dimension(100,20));
    jLabel_VbiLineNumber.setPreferredSize(new Dimension(100,20));
    jLabel_VbiLineNumber.setText("VBI Line Number");
    
    
    jCheckBoxCCChanel1.setMaximumSize(new Dimension(100,20));
    jCheckBoxCCChanel1.setMinimumSize(new Dimension(100,20));
    jCheckBoxCCChanel1.setPreferredSize(new Dimension(100,20));
    jCheckBoxCCChanel1.setText("CC Channel 1");
    
    
    jCheckBoxCCChanel2.setMaximumSize(new Dimension(100,20));
    jCheckBoxCCChanel2.setMinimumSize(new Dimension(100,20));
    jCheckBoxCCChanel2.setPreferredSize(new Dimension(100,20));
    jCheckBoxCCChanel2.setText("CC Channel 2");
    
    
    jCheckBoxCCChanel3.setMaximumSize(new Dimension(100,20));
    jCheckBoxCCChanel3.setMinimumSize(new Dimension(100,20));
    jCheckBoxCCChanel3.setPreferredSize(new Dimension(100,20));
    jCheckBoxCCChanel3.setText("CC Channel 3");
    
    
    jCheckBoxCCChanel4.setMaximumSize(new Dimension(100,20));
    jCheckBoxCCChanel4.setMinimumSize(new Dimension(100,20));
    jCheckBoxCCChanel4.setPreferredSize(new Dimension(100,20));
    jCheckBoxCCChanel4.setText("CC Channel 4");
    
    jCheckBoxTextChannel1.setMaximumSize(new Dimension(100,20));
    jCheckBoxTextChannel1.setMinimumSize(new Dimension(100,20));
    jCheckBoxTextChannel1.setPreferredSize(new Dimension(100,20));
    jCheckBoxTextChannel1.setText("Text Channel 1");
    
    jCheckBoxTextChannel2.setMaximumSize(new Dimension(100,20));
    jCheckBoxTextChannel2.setMinimumSize(new Dimension(100,20));
    jCheckBoxTextChannel2.setPreferredSize(new Dimension(100,20));
    jCheckBoxTextChannel2.setText("Text Channel 2");
    
    jCheckBoxTextChannel3.setMaximumSize(new Dimension(100,20));
    jCheckBoxTextChannel3.setMinimumSize(new Dimension(100,20));
    jCheckBoxTextChannel3.setPreferredSize(new Dimension(100,20));
    jCheckBoxTextChannel3.setText("Text Channel 3");
    
    jCheckBoxTextChannel4.setMaximumSize(new Dimension(100,20));
    jCheckBoxTextChannel4.setMinimumSize(new Dimension(100,20));
    jCheckBoxTextChannel4.setPreferredSize(new Dimension(100,20));
    jCheckBoxTextChannel4.setText("Text Channel 4");
    
    jLabel_VbiMode.setMaximumSize(new Dimension(100,20));
    jLabel_VbiMode.setMinimumSize(new Dimension(100,20));
    jLabel_VbiMode.setPreferredSize(new Dimension(100,20));
    jLabel_VbiMode.setText("VBI Mode");
    
    jCheckBoxAribDisp.setMaximumSize(new Dimension(150,20));
    jCheckBoxAribDisp.setMinimumSize(new Dimension(150,20));
    jCheckBoxAribDisp.setPreferredSize(new Dimension(150,20));
    jCheckBoxAribDisp.setText("Arib Content Display");
    // Toggling the box shows or hides the ARIB B37 panel at once, before anything is sent.
    // setSelected in updateAribContentDisp also fires this listener whenever it changes the state.
    jCheckBoxAribDisp.addItemListener(new ItemListener(){
    	public void itemStateChanged(ItemEvent e) {
    		jCheckBoxAribDisp_itemStateChanged(e);        
    	}
    });
    
    jBoxSDGrp1.setMaximumSize(new Dimension(100,20));
    jBoxSDGrp1.setMinimumSize(new Dimension(100,20));
    jBoxSDGrp1.setPreferredSize(new Dimension(100,20));
    jBoxSDGrp1.setText("Group 1");
    
    jBoxSDGrp2.setMaximumSize(new Dimension(100,20));
    jBoxSDGrp2.setMinimumSize(new Dimension(100,20));
    jBoxSDGrp2.setPreferredSize(new Dimension(100,20));
    jBoxSDGrp2.setText("Group 2");
    
    jBoxSDGrp3.setMaximumSize(new Dimension(100,20));
    jBoxSDGrp3.setMinimumSize(new Dimension(100,20));
    jBoxSDGrp3.setOpaque(true);
    jBoxSDGrp3.setPreferredSize(new Dimension(100,20));
    jBoxSDGrp3.setText("Group 3");
    
    jBoxSDGrp4.setMaximumSize(new Dimension(100,20));
    jBoxSDGrp4.setMinimumSize(new Dimension(100,20));
    jBoxSDGrp4.setPreferredSize(new Dimension(100,20));
    jBoxSDGrp4.setText("Group 4");
    
    jBoxHDGrp1.setMaximumSize(new Dimension(100,20));
    jBoxHDGrp1.setMinimumSize(new Dimension(100,20));
    jBoxHDGrp1.setPreferredSize(new Dimension(100,20));
    jBoxHDGrp1.setText("Group 1");
    
    jBoxHDGrp2.setMaximumSize(new Dimension(100,20));
    jBoxHDGrp2.setMinimumSize(new Dimension(100,20));
    jBoxHDGrp2.setPreferredSize(new Dimension(100,20));
    jBoxHDGrp2.setText("Group 2");
    
    jBoxHDGrp3.setMaximumSize(new Dimension(100,20));
    jBoxHDGrp3.setMinimumSize(new Dimension(100,20));
    jBoxHDGrp3.setPreferredSize(new Dimension(100,20));
    jBoxHDGrp3.setText("Group 3");    
    
    jBoxHDGrp4.setMaximumSize(new Dimension(100,20));
    jBoxHDGrp4.setMinimumSize(new Dimension(100,20));
    jBoxHDGrp4.setPreferredSize(new Dimension(100,20));
    jBoxHDGrp4.setText("Group 4");
    
    jBoxB37CCSD.setMaximumSize(new Dimension(100,20));
    jBoxB37CCSD.setMinimumSize(new Dimension(100,20));
    jBoxB37CCSD.setPreferredSize(new Dimension(100,20));
    jBoxB37CCSD.setText("CC SD");
    
    jBoxB37CCHD.setMaximumSize(new Dimension(100,20));
    jBoxB37CCHD.setMinimumSize(new Dimension(100,20));
    jBoxB37CCHD.setPreferredSize(new Dimension(100,20));
    jBoxB37CCHD.setText("CC HD");
    
    jBoxB37CCAnalog.setMaximumSize(new Dimension(100,20));
    jBoxB37CCAnalog.setMinimumSize(new Dimension(100,20));
    jBoxB37CCAnalog.setPreferredSize(new Dimension(100,20));
    jBoxB37CCAnalog.setText("CC Analog");
    
    jBoxB37CCMobile.setMaximumSize(new Dimension(100,20));
    jBoxB37CCMobile.setMinimumSize(new Dimension(100,20));
    jBoxB37CCMobile.setPreferredSize(new Dimension(100,20));
    jBoxB37CCMobile.setText("CC Mobile");
    
    jCheckBox708ReqService1.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService1.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService1.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService1.setText("Service 1");
    
    jCheckBox708ReqService2.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService2.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService2.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService2.setText("Service 2");
    
    jCheckBox708ReqService3.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService3.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService3.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService3.setText("Service 3");
    
    jCheckBox708ReqService4.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService4.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService4.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService4.setText("Service 4");
    
    jCheckBox708ReqService5.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService5.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService5.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService5.setText("Service 5");
    
    jCheckBox708ReqService6.setMaximumSize(new Dimension(100,20));
    jCheckBox708ReqService6.setMinimumSize(new Dimension(100,20));
    jCheckBox708ReqService6.setPreferredSize(new Dimension(100,20));
    jCheckBox708ReqService6.setText("Service 6");

    // The list order differs from the stored codes (Off 0, LTC 1, VITC/DVITC 2, Anc VITC 3, Anc
    // LTC 4, Auto 5). That is why both directions match this combo by text.
    jComboBoxPresent.addItem("LTC");
    jComboBoxPresent.addItem("Auto");
    jComboBoxPresent.addItem("VITC/DVITC");
    jComboBoxPresent.addItem("Anc VITC");
    jComboBoxPresent.addItem("Anc LTC");
    jComboBoxPresent.addItem("Off");

    jComboBoxEiaMode.addItem("Auto");
    jComboBoxEiaMode.addItem("Manual");
    
    // Unlike the other combos, this one is mapped by index. Normal 0, Early 1 and Late 2 are the
    // stored timing codes.
    jComboBox608LineTiming.addItem("Normal");
    jComboBox608LineTiming.addItem("Early");
    jComboBox608LineTiming.addItem("Late");

    jLabel608LineTiming.setMaximumSize(new Dimension(100,20));
    jLabel608LineTiming.setMinimumSize(new Dimension(100,20));
    jLabel608LineTiming.setPreferredSize(new Dimension(100,20));
    jLabel608LineTiming.setText("VBI Timing");
        
    jLabel_TeletextPage_1.setText("1");
    jLabel_TeletextPage_2.setText("2");
    jLabel_TeletextPage_3.setText("3");
    jLabel_TeletextPage_4.setText("4");
    jLabel_TeletextPage_5.setText("5");
    jLabel_TeletextPage_6.setText("6");
    jLabel_TeletextPage_7.setText("7");
    jLabel_TeletextPage_8.setText("8");    
    jLabel_PageNo.setText("PageNo"); 
    jLabel_AllowAlarm.setText("AllowAlarm");
    jLabel_WatchPage.setText("WatchPage");
    jLabel_TeletextPage_1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_TeletextPage_8.setHorizontalAlignment(SwingConstants.CENTER);    
    jLabel_AllowAlarm.setHorizontalAlignment(SwingConstants.LEFT);        
    jLabel_WatchPage.setHorizontalAlignment(SwingConstants.LEFT);
    
    jLabel_VitcLineSelMode.setMaximumSize(new Dimension(150,20));
    jLabel_VitcLineSelMode.setMinimumSize(new Dimension(150,20));
    jLabel_VitcLineSelMode.setPreferredSize(new Dimension(150,20));
    

    jLabel_vitcLineSel525.setMaximumSize(new Dimension(150,20));
    jLabel_vitcLineSel525.setMinimumSize(new Dimension(150,20));
    jLabel_vitcLineSel525.setPreferredSize(new Dimension(150,20));
  
    jLabel_vitcLineSel625.setMaximumSize(new Dimension(150,20));
    jLabel_vitcLineSel625.setMinimumSize(new Dimension(150,20));
    jLabel_vitcLineSel625.setPreferredSize(new Dimension(150,20));
    
    vitcLineSel625.setMaximumSize(new Dimension(100,20));
    vitcLineSel625.setMinimumSize(new Dimension(100,20));
    vitcLineSel625.setPreferredSize(new Dimension(100,20));
    
    vitcLineSel525.setMaximumSize(new Dimension(100,20));
    vitcLineSel525.setMinimumSize(new Dimension(100,20));
    vitcLineSel525.setPreferredSize(new Dimension(100,20));
    
    jComboBoxPresent.setMaximumSize(new Dimension(100,20));
    jComboBoxPresent.setMinimumSize(new Dimension(100,20));
    jComboBoxPresent.setPreferredSize(new Dimension(100,20));
    
    jComboBox_WstTransport.setMaximumSize(new Dimension(100,20));
    jComboBox_WstTransport.setMinimumSize(new Dimension(100,20));
    jComboBox_WstTransport.setPreferredSize(new Dimension(100,20));
    
    jComboBox_VitcLineSelMode.setMaximumSize(new Dimension(100,20));
    jComboBox_VitcLineSelMode.setMinimumSize(new Dimension(100,20));
    jComboBox_VitcLineSelMode.setPreferredSize(new Dimension(100,20));
    
    jComboBox_608Transport.setMaximumSize(new Dimension(50,20));
    jComboBox_608Transport.setMinimumSize(new Dimension(50,20));
    jComboBox_608Transport.setPreferredSize(new Dimension(50,20));
    
    jComboBoxEiaMode.setMaximumSize(new Dimension(50,20));
    jComboBoxEiaMode.setMinimumSize(new Dimension(50,20));
    jComboBoxEiaMode.setPreferredSize(new Dimension(50,20));
    
    eiaLineNumber.setMaximumSize(new Dimension(50,20));
    eiaLineNumber.setMinimumSize(new Dimension(50,20));
    eiaLineNumber.setPreferredSize(new Dimension(50,20));
    
    jComboBox608LineTiming.setMaximumSize(new Dimension(50,20));
    jComboBox608LineTiming.setMinimumSize(new Dimension(50,20));
    jComboBox608LineTiming.setPreferredSize(new Dimension(50,20));
    
    jLabel_608Transport.setMaximumSize(new Dimension(100,20));
    jLabel_608Transport.setMinimumSize(new Dimension(100,20));
    jLabel_608Transport.setPreferredSize(new Dimension(100,20));

    buttonPanel.setMaximumSize(new Dimension(250, 30));
    buttonPanel.setMinimumSize(new Dimension(250, 30));
    buttonPanel.setPreferredSize(new Dimension(250, 30));
    southPanel.add(buttonPanel, BorderLayout.EAST);
    buttonPanel.add(jButtonLtcVitcOk, null);
    buttonPanel.add(jButtonLtcVitcCancel, null);
    buttonPanel.add(jButtonLtcVitcApply, null);
    
    // The Teletext B panel sits above the buttons in the south area. updateTimeCodeSettingsMenu
    // may remove it.
    southPanel.add(jPanelTeletext, BorderLayout.NORTH);
    
    // Components are added in pairs so the two-column grid shows each label beside its control.
    // The last four check boxes fill the final two rows.
    jPanelNorthCenter.add(jLabel_TimecodeDisplay, null);
    jPanelNorthCenter.add(jComboBoxPresent, null);
    jPanelNorthCenter.add(jLabel_WstTransport, null);
    jPanelNorthCenter.add(jComboBox_WstTransport, null); 
    jPanelNorthCenter.add(jLabel_VitcLineSelMode, null);    
    jPanelNorthCenter.add(jComboBox_VitcLineSelMode, null);      
    jPanelNorthCenter.add(jLabel_vitcLineSel525, null);    
    jPanelNorthCenter.add(vitcLineSel525, null);
    jPanelNorthCenter.add(jLabel_vitcLineSel625, null);
    jPanelNorthCenter.add(vitcLineSel625, null);
    jPanelNorthCenter.add(jCheckBoxAribDisp, null);
    jPanelNorthCenter.add(jCheckBox_TeletextRequired, null);
    jPanelNorthCenter.add(jCheckBox_608Required, null);
    jPanelNorthCenter.add(jCheckBox_708Required, null);
    eiaLineNumber.setSettings(5,25,20,1);
    eiaLineNumber.setUnit("");            
    
    // Row layout is a leading label followed by the alarm boxes for slots 0 to 7, which line up
    // under the spinner row and the header row.
    jPanel_TeletextAlarms.add(jLabel_AllowAlarm, null);
    for (int i=0;i<8;i++){         
      jPanel_TeletextAlarms.add((JCheckBox)teletxtBAllowAlarms.elementAt(i), null);      
    }
    
    jPanel_TeletextSpinners.add(jLabel_PageNo, null); 
    for (int i=0;i<8;i++)
      jPanel_TeletextSpinners.add((JSpinner)teletxtBSpinners.elementAt(i), null);    
    
    // The header labels show pages 1 to 8 over vector indexes 0 to 7.
    jPanel_TeletextChannel.add(jLabel_WatchPage, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_1, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_2, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_3, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_4, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_5, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_6, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_7, null);
    jPanel_TeletextChannel.add(jLabel_TeletextPage_8, null); 
            
    jPanelTeletext.add(jPanel_TeletextChannel, null);    
    jPanelTeletext.add(jPanel_TeletextSpinners, null);
    jPanelTeletext.add(jPanel_TeletextAlarms, null);
    
    this.getContentPane().add(northPanel, BorderLayout.NORTH);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
    
    northPanel.add(jLabel_ConfigAuxDataSettings, BorderLayout.NORTH);    
    northPanel.add(jPanelNorthCenter, BorderLayout.CENTER);
    
    // The left column holds the 608 settings above the 608 services. The right column holds the
    // 708 services above the ARIB B37 services. Each column uses a two-row grid.
    jPanelCenterCenter.add(jPanelCenterLeft, null);
    jPanelCenterCenter.add(jPanelCenterRight, null);    
    centerPanel.add(jPanelCenterCenter, BorderLayout.CENTER);
    centerPanel.add(jPanelSmpteService, BorderLayout.SOUTH);
    jPanelCenterLeft.add(jPanel608Settings, null);    
    jPanelCenterLeft.add(jPanel608Service, null);
    jPanelCenterRight.add(jPanel708Service, null);
    jPanelCenterRight.add(jPanelAribService, null);
    jPanel608Settings.add(jLabel_608Transport, null);
    jPanel608Settings.add(jComboBox_608Transport, null);    
    jPanel608Settings.add(jLabel_VbiMode, null);
    jPanel608Settings.add(jComboBoxEiaMode, null);
    jPanel608Settings.add(jLabel_VbiLineNumber, null);
    jPanel608Settings.add(eiaLineNumber, null);
    jPanel608Settings.add(jLabel608LineTiming, null);
    jPanel608Settings.add(jComboBox608LineTiming, null);
    jPanel608Service.add(jCheckBoxCCChanel1, null);
    jPanel608Service.add(jCheckBoxTextChannel1, null);
    jPanel608Service.add(jCheckBoxCCChanel2, null);
    jPanel608Service.add(jCheckBoxTextChannel2, null);
    jPanel608Service.add(jCheckBoxCCChanel3, null);
    jPanel608Service.add(jCheckBoxTextChannel3, null);
    jPanel608Service.add(jCheckBoxCCChanel4, null);
    jPanel608Service.add(jCheckBoxTextChannel4, null);
    jPanel708Service.add(jCheckBox708ReqService1, null);    
    jPanel708Service.add(jCheckBox708ReqService2, null);
    jPanel708Service.add(jCheckBox708ReqService3, null);
    jPanel708Service.add(jCheckBox708ReqService4, null);
    jPanel708Service.add(jCheckBox708ReqService5, null);    
    jPanel708Service.add(jCheckBox708ReqService6, null); 
    jPanelAribService.add(jBoxB37CCHD, null);
    jPanelAribService.add(jBoxB37CCSD, null);
    jPanelAribService.add(jBoxB37CCAnalog, null);
    jPanelAribService.add(jBoxB37CCMobile, null);
        
    jPaneSdService.add(jBoxSDGrp1, null);
    jPaneSdService.add(jBoxSDGrp2, null);
    jPaneSdService.add(jBoxSDGrp3, null);
    jPaneSdService.add(jBoxSDGrp4, null);
    jPanelHdService.add(jBoxHDGrp1, null);
    jPanelHdService.add(jBoxHDGrp2, null);
    jPanelHdService.add(jBoxHDGrp3, null);
    jPanelHdService.add(jBoxHDGrp4, null);
    // The SD and HD group panels take the first row of the six-cell SMPTE grid.
    jPanelSmpteService.add(jPaneSdService, null);
    jPanelSmpteService.add(jPanelHdService, null);             

    jLabel_VitcLineSelMode.setText(" VITC Line Select Mode");
    jLabel_vitcLineSel525.setText(" VITC Line Select (525)");    
    jLabel_vitcLineSel625.setText(" VITC Line Select (625)");
    jLabel_608Transport.setText("CEA 608 Transport");    
    
    vitcLineSel525.setSettings(10,20,14,1);
    vitcLineSel525.setUnit("");
    vitcLineSel625.setSettings(6,22,19,1);
    vitcLineSel625.setUnit("");
    
    btnGroup_CgmsConfig.add(jRadioButton_CgmsOptional);
    btnGroup_CgmsConfig.add(jRadioButton_CgmsRequired);
    btnGroup_CgmsConfig.add(jRadioButton_CgmsForbidden);
    
    btnGroup_RcdConfig.add(jRadioButton_RcdOptional);
    btnGroup_RcdConfig.add(jRadioButton_RcdRequired);
    btnGroup_RcdConfig.add(jRadioButton_RcdForbidden);
    
    jPanel_CgmsConfig.add(jRadioButton_CgmsOptional, null);
    jPanel_CgmsConfig.add(jRadioButton_CgmsRequired, null);
    jPanel_CgmsConfig.add(jRadioButton_CgmsForbidden, null);
    
    jPanel_RcdConfig.add(jRadioButton_RcdOptional, null);
    jPanel_RcdConfig.add(jRadioButton_RcdRequired, null);
    jPanel_RcdConfig.add(jRadioButton_RcdForbidden, null);
    
    jPanel_CgmsDisallowedValues.add(jCheckBox_CgmsDisallow_OkToCopy, null);
    jPanel_CgmsDisallowedValues.add(jCheckBox_CgmsDisallow_AlreadyCopied, null);
    jPanel_CgmsDisallowedValues.add(jCheckBox_CgmsDisallow_OneCopyOk, null);
    jPanel_CgmsDisallowedValues.add(jCheckBox_CgmsDisallow_DoNotCopy, null);
    
    jPanel_ApsDisallowedValues.add(jCheckBox_ApsDisallow_NoAnalogProtection, null);
    jPanel_ApsDisallowedValues.add(jCheckBox_ApsDisallow_PseudoSyncPulseOnly, null);
    jPanel_ApsDisallowedValues.add(jCheckBox_ApsDisallow_Psp2LineBurst, null);
    jPanel_ApsDisallowedValues.add(jCheckBox_ApsDisallow_Psp4LineBurst, null);
    
    
    // These four panels fill the remaining two rows of the SMPTE grid.
    jPanelSmpteService.add(jPanel_CgmsConfig, null);
    jPanelSmpteService.add(jPanel_RcdConfig, null);
    jPanelSmpteService.add(jPanel_CgmsDisallowedValues, null);
    jPanelSmpteService.add(jPanel_ApsDisallowedValues, null);
    
    // Built after the boxes are configured. The element order decides which bit each box maps to.
    boxes608=create608ServiceBoxes();
    boxes708=create708ServiceBoxes();    
    SDBoxes=createSDBoxes();
    HDBoxes=createHDBoxes();
    aribB37Boxes=createAribB37Boxes();
    // Hide the data-option panels when the DATA option is not installed
    updateTimeCodeSettingsMenu();
      
  }

  
  // Returns a new eight-entry array on every call, so a caller can change its copy without
  // affecting later calls.
  public String[] getCCTransportArray()
  {
    String transportArray[] =
    {
    			"Auto",
                "EIA-608 VBI",
    			"EIA-608(ANC)",
    			"EIA-608(708)",
    			"EIA-708",
    			"Teletext B (WST) / VBI",
    			"Teletext B (WST) / OP47 SDP(ANC)",
                "Teletext B (WST) / OP47 Multi(ANC)"			
    };

    return transportArray;
  }
  
  // Hides without sending anything. The widgets are reloaded from the database the next time the
  // dialog is shown.
  void jButtonLtcVitcCancel_actionPerformed(ActionEvent e)
  {
    super.setVisible(false);
  }

 
  // Called by the window-closing listener. It hides the dialog the same way Cancel does.
  public void clear(){
    super.setVisible(false);
  }

  // Refreshes before delegating, so the widgets already hold current database values when the
  // window appears. Hiding skips the refresh.
  public void setVisible(boolean flag){
    if(flag){
     //--- Update the values displayed
      {
        refresh();
      }
    }
    super.setVisible(flag);
  }


  // Reloads every widget from the database. Each helper makes one query and maps the stored code
  // or bit field onto its widget. The Teletext B pages are queried one slot at a time by rewriting
  // the last character of a copy of the page OID.
  public void refresh(){
    // Scratch copy of the eight-character page OID, so the static original is never modified.
    char[] dataId = new char[8];
    
    update608RequiredContent();
    update708RequiredContent();
    updateTeletextRequiredContent();
    updateVitcLineModeContent();
    updateVitcLine525Content();
    updateVitcLine625Content();
    updateCgmsConfigContent();
    updateRcdConfigContent();
    update608TransportContent();
    updateWstTransportContent();
    updateCgmsDisallowedContent();
    updateApsDisallowedContent();
    updateTimeCodeSettings();
    updateCCType();
    updateCCMode();
    updateCCLineNumber();
    updateCCRequiredService608();
    updateCCRequiredService708();
    System.arraycopy(webUI_tags.OID_ccTeletextBRequiredPages, 0, dataId, 0, 8);            
    for (int i = 0; i < 8; i++) {
      // The slot index 0 to 7 is stored as the character with that code; for example, slot 3 is
      // the char whose value is 3.
      dataId[7] = (char) i;
      int val=aApp.queryDbTileNonSpecific(dataId);
      updateCCTeletextBPages(dataId[7],val);
    }
    updateEIATiming();    
    {      
      updateAribContentDisp();
      updateSDReqdGroups();
      updateHDReqdGroups();
      updateAribB37Service();
    }
  }

  
  // A stored 1 checks the box, and any other value clears it. The ARIB B37 panel is then shown
  // only when the box is checked.
  private void updateAribContentDisp(){
    int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
    if (aribStatus==1){
    	jCheckBoxAribDisp.setSelected(true);
    }
    else{
    	jCheckBoxAribDisp.setSelected(false);
    }
    jPanelAribService.setVisible(jCheckBoxAribDisp.isSelected());
  }
  
  // Only a stored 1 checks the box; 0 or any other value leaves it clear.
  private void update608RequiredContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea608Required);
      if(val == 1){
        jCheckBox_608Required.setSelected(true);
      }
      else{
        jCheckBox_608Required.setSelected(false);
      }
    }
  
  // Same rule as update608RequiredContent: only a stored 1 checks the box.
  private void update708RequiredContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea708Required);
      if(val == 1){
        jCheckBox_708Required.setSelected(true);
      }
      else{
        jCheckBox_708Required.setSelected(false);
      }
    }
     
  // Same rule as update608RequiredContent, applied to the Teletext Required box.
  private void updateTeletextRequiredContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_teletextRequired);
      if(val == 1){
        jCheckBox_TeletextRequired.setSelected(true);
      }
      else{
        jCheckBox_TeletextRequired.setSelected(false);
      }
    }
     
  // 0 selects Auto and 1 selects Manual. Any other value changes nothing, so the previous
  // selection stays.
  private void updateVitcLineModeContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineMode);
      if(val == 0){
        jComboBox_VitcLineSelMode.setSelectedItem("Auto");
      }      
      else if(val == 1){
        jComboBox_VitcLineSelMode.setSelectedItem("Manual");
      }
    }
  
  
  private void updateVitcLine525Content(){
      vitcLineSel525.setValue(aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineSelect525));       
    }
  
  
  private void updateVitcLine625Content(){
      vitcLineSel625.setValue(aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineSelect625));
    }
  
  
  // 0 selects Optional and 1 selects Required. Every other value, negatives included, selects
  // Forbidden, and the ButtonGroup clears the other two.
  private void updateCgmsConfigContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cgmsConfig);
      if(val == 0){
        jRadioButton_CgmsOptional.setSelected(true);
      }      
      else if(val == 1){
        jRadioButton_CgmsRequired.setSelected(true);
      }
      else{        
        jRadioButton_CgmsForbidden.setSelected(true);
      }
    }  
  
  
  // Same mapping as the CGMS-A config: 0 Optional, 1 Required, anything else Forbidden.
  private void updateRcdConfigContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_rcdConfig);
      if(val == 0){
        jRadioButton_RcdOptional.setSelected(true);
      }      
      else if(val == 1){
        jRadioButton_RcdRequired.setSelected(true);
      }
      else{        
        jRadioButton_RcdForbidden.setSelected(true);
      }
    }  
  
  
  // Codes 0 to 3 select an item by its text. Other values run no branch, so the previous selection
  // is kept.
  private void update608TransportContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea608Transport);
      if(val == 0){
        jComboBox_608Transport.setSelectedItem("Auto");
      }      
      else if(val == 1){
        jComboBox_608Transport.setSelectedItem("Line 21");        
      }
      else if(val == 2){
        jComboBox_608Transport.setSelectedItem("S334 (Raw)");        
      }
      else if(val == 3){
        jComboBox_608Transport.setSelectedItem("S334 (CDP)");        
      }
    }  
  
  
  // Codes 0 to 3 select Auto, VBI, OP47 (SDP) or OP47 (Multi). Any other value keeps the current
  // selection.
  private void updateWstTransportContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_wstTransport);
      if(val == 0){
        jComboBox_WstTransport.setSelectedItem("Auto");
      }            
      else if(val == 1){
        jComboBox_WstTransport.setSelectedItem("VBI");        
      }
      else if(val == 2){
        jComboBox_WstTransport.setSelectedItem("OP47 (SDP)");        
      }
      else if(val == 3){
        jComboBox_WstTransport.setSelectedItem("OP47 (Multi)");        
      }
    }  
  
  
  // Bits 0 to 3 each drive one box. For example, a stored 0x05 checks OK to copy and One copy OK
  // and clears the other two. Higher bits are ignored here.
  private void updateCgmsDisallowedContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cgmsDisallowed);
      
      if((val & bitMask[0]) == bitMask[0]){
        jCheckBox_CgmsDisallow_OkToCopy.setSelected(true);        
      }
      else{
        jCheckBox_CgmsDisallow_OkToCopy.setSelected(false);        
      }                  
      
      if((val & bitMask[1]) == bitMask[1]){
        jCheckBox_CgmsDisallow_AlreadyCopied.setSelected(true);        
      }
      else{
        jCheckBox_CgmsDisallow_AlreadyCopied.setSelected(false);        
      }                  
      
      if((val & bitMask[2]) == bitMask[2]){
        jCheckBox_CgmsDisallow_OneCopyOk.setSelected(true);        
      }
      else{
        jCheckBox_CgmsDisallow_OneCopyOk.setSelected(false);        
      }                  
      
      if((val & bitMask[3]) == bitMask[3]){
        jCheckBox_CgmsDisallow_DoNotCopy.setSelected(true);        
      }
      else{
        jCheckBox_CgmsDisallow_DoNotCopy.setSelected(false);        
      }                  
      
      
    }
  
  
  // Same layout as the CGMS-A field: bit 0 No analog protection, bit 1 Pseudo sync pulse only, bit
  // 2 PSP + 2-line burst, bit 3 PSP + 4-line burst.
  private void updateApsDisallowedContent(){
      int val = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_apsDisallowed);
      
      if((val & bitMask[0]) == bitMask[0]){
        jCheckBox_ApsDisallow_NoAnalogProtection.setSelected(true);        
      }
      else{
        jCheckBox_ApsDisallow_NoAnalogProtection.setSelected(false);        
      }                  
      
      if((val & bitMask[1]) == bitMask[1]){
        jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setSelected(true);        
      }
      else{
        jCheckBox_ApsDisallow_PseudoSyncPulseOnly.setSelected(false);        
      }                        
      
      if((val & bitMask[2]) == bitMask[2]){
        jCheckBox_ApsDisallow_Psp2LineBurst.setSelected(true);        
      }
      else{
        jCheckBox_ApsDisallow_Psp2LineBurst.setSelected(false);        
      }                  
      
      if((val & bitMask[3]) == bitMask[3]){
        jCheckBox_ApsDisallow_Psp4LineBurst.setSelected(true);        
      }
      else{
        jCheckBox_ApsDisallow_Psp4LineBurst.setSelected(false);        
      }                  
      
      
    }
  
  
  // Maps stored codes to items by text because the list order differs from the codes. For example,
  // 3 selects Anc VITC, which is the fourth item. Codes outside 0 to 5 leave the selection
  // unchanged.
  private void updateTimeCodeSettings(){
    int ltcVitc = aApp.queryDbTileNonSpecific(webUI_tags.OID_timeCodeSrc);
    if(ltcVitc == 1){
      jComboBoxPresent.setSelectedItem("LTC");
    }
    else if(ltcVitc == 5){
      jComboBoxPresent.setSelectedItem("Auto");
    }
    else if(ltcVitc == 2){
      jComboBoxPresent.setSelectedItem("VITC/DVITC");
    }
    else if(ltcVitc == 3){
      jComboBoxPresent.setSelectedItem("Anc VITC");
    }
    else if(ltcVitc == 4){
      jComboBoxPresent.setSelectedItem("Anc LTC");
    }
    else if(ltcVitc == 0){
      jComboBoxPresent.setSelectedItem("Off");
    }
  }

  // The stored timing code is used directly as the list index.
  private void updateEIATiming()
  {
      int timing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccVBITiming);
      int count = jComboBox608LineTiming.getItemCount();
      // Accepts 0 to itemCount - 1, which is 0 to 2 with three items. Anything else keeps the
      // current selection instead of letting setSelectedIndex throw.
      if (timing > -1 && timing < count)
      {
          jComboBox608LineTiming.setSelectedIndex(timing);
      }
  }

  private void updateCCType()
  {
  }

  // The stored line number is passed straight to the SpinControl.
  private void updateCCLineNumber()
  {
      eiaLineNumber.setValue(aApp.queryDbTileNonSpecific(webUI_tags.OID_ccLineNum));
  }

  // 0 selects Auto and 1 selects Manual for the line detect mode. Other codes keep the current
  // selection.
  private void updateCCMode() {

    int ccMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccLineDetectMode);
    if(ccMode == 0){
      jComboBoxEiaMode.setSelectedItem("Auto");
    }
    else if(ccMode == 1){
      jComboBoxEiaMode.setSelectedItem("Manual");
    }
  }
  
  
  // Tests all eight masks against the eight 608 boxes: bits 0 to 3 are CC Channels 1 to 4 and bits
  // 4 to 7 are Text Channels 1 to 4. For example, 0x11 checks only CC Channel 1 and Text Channel
  // 1.
  private void updateCCRequiredService608(){
    int reqServ=aApp.queryDbTileNonSpecific(webUI_tags.OID_ccRequiredService608);    
    for (int i=0;i<bitMask.length;i++){
      int mask=bitMask[i];
      Object comp=boxes608.elementAt(i);
      // Stops at the first element that is not a check box, leaving the later boxes as they were.
      if(!(comp instanceof JCheckBox))
        return;
      JCheckBox cBox=(JCheckBox)comp;
      if((reqServ&mask)==mask){
        cBox.setSelected(true);
      }
      else{
        cBox.setSelected(false);
      }
    }
    
  }
  
  
  // Only six masks are used, one per 708 service box, so bits 6 and 7 of the stored value are not
  // shown.
  private void updateCCRequiredService708(){
    int reqServ=aApp.queryDbTileNonSpecific(webUI_tags.OID_ccRequiredService708);    
    for (int i=0;i<6;i++){
      int mask=bitMask[i];
      Object comp=boxes708.elementAt(i);
      if(!(comp instanceof JCheckBox))
        return;
      JCheckBox cBox=(JCheckBox)comp;
      if((reqServ&mask)==mask){
        cBox.setSelected(true);
      }
      else{
        cBox.setSelected(false);
      }
    }
    
  }
  
  
  // index is the page slot 0 to 7 and pages is the stored word. When bit 15 (0x8000) is set,
  // alarms are not allowed, so the box is checked only when that bit is clear. The low 15 bits are
  // the page number, shown as lower-case hex. For example, 0x8123 clears the box and shows "123".
  private void updateCCTeletextBPages(int index,int pages){
    try{
      JCheckBox cBox=(JCheckBox)teletxtBAllowAlarms.elementAt(index);
      cBox.setSelected((pages&0x00008000)==0x00000000);
      JSpinner spinner=(JSpinner)teletxtBSpinners.elementAt(index);
      String value=Integer.toHexString(pages & 0x00007FFF);
      // SpinnerListModel rejects a value that is not in its list. A page outside 100 to 8ff, such
      // as 0x50 shown as "50", therefore throws here, after the alarm box has already been
      // updated.
      spinner.setValue(value);      
    }catch(Exception ee){
      System.out.println("Config->Aux Data Settings :: Error at updateCCTeletextBPages");
    }
  }
  
  // The four SD group boxes read bits 0 to 3 of the stored field. The loop bound is the vector
  // size, so bitMask must have at least as many entries as the vector.
  private void updateSDReqdGroups(){
    int reqGrps=aApp.queryDbTileNonSpecific(webUI_tags.OID_audCtl272Grp);    
        
    for (int i=0;i<SDBoxes.size();i++){
      int mask=bitMask[i];
      Object comp=SDBoxes.elementAt(i);
      if(!(comp instanceof JCheckBox))
        return;
      JCheckBox cBox=(JCheckBox)comp;
      if((reqGrps&mask)==mask){
        cBox.setSelected(true);
      }
      else{
        cBox.setSelected(false);
      }
    } 
  }
  
  // Bit 0 is CC HD, bit 1 CC SD, bit 2 CC Analog and bit 3 CC Mobile, following
  // createAribB37Boxes. For example, 0x06 checks CC SD and CC Analog.
  private void updateAribB37Service(){
	    int reqGrps=aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB37ReqSvc);    
	        
	    for (int i=0;i<aribB37Boxes.size();i++){
	      int mask=bitMask[i];
	      Object comp=aribB37Boxes.elementAt(i);
	      if(!(comp instanceof JCheckBox))
	        return;
	      JCheckBox cBox=(JCheckBox)comp;
	      if((reqGrps&mask)==mask){
	        cBox.setSelected(true);
	      }
	      else{
	        cBox.setSelected(false);
	      }
	    } 
	  }
  
  // Same rule as updateSDReqdGroups, applied to the HD group field and the HD boxes.
  private void updateHDReqdGroups(){
    int reqGrps=aApp.queryDbTileNonSpecific(webUI_tags.OID_audCtl299Grp);    
        
    for (int i=0;i<HDBoxes.size();i++){
      int mask=bitMask[i];
      Object comp=HDBoxes.elementAt(i);
      if(!(comp instanceof JCheckBox))
        return;
      JCheckBox cBox=(JCheckBox)comp;
      if((reqGrps&mask)==mask){
        cBox.setSelected(true);
      }
      else{
        cBox.setSelected(false);
      }
    } 
  }
  
  
  // Sends every setting, then hides. super.setVisible is called directly, so the override's
  // refresh step is bypassed.
  void jButtonLtcVitcOk_actionPerformed(ActionEvent e){
    sendCurrentSettings();
    super.setVisible(false);
  }

 
  // Sends without closing. The widgets keep their edited values because nothing is reloaded.
  void jButtonLtcVitcApply_actionPerformed(ActionEvent e){
    sendCurrentSettings();
  }

 
  // Converts every widget into its stored form and sends it. Each value starts from the current
  // database value. A combo keeps that value when nothing matching is selected, and bit fields are
  // changed one bit at a time so bits without a box survive. All conversions finish before the
  // first send, except the Teletext B pages, which are converted and sent last, one slot at a
  // time.
  private void sendCurrentSettings() {

    int val608Required=0;
    int val708Required=0;
    int valTeletextRequired=0;
    int valVitcLineMode=0;
    int valVitcLineSelect525=0;
    int valVitcLineSelect625=0;
    int valCgmsConfig=0;    
    int valRcdConfig=0;    
    int val608Transport=0;
    int valWstTransport=0;
    int valCgmsDisallowed=0;
    int valApsDisallowed=0;
    
    String selectedItem; // Identifies the selected item in the Combo Boxes.

    // LTC or VITC Select.
    int ltcVitc=aApp.queryDbTileNonSpecific(webUI_tags.OID_timeCodeSrc); 
    // Text to code: Off 0, LTC 1, VITC/DVITC 2, Anc VITC 3, Anc LTC 4, Auto 5; for example, Anc
    // LTC sends 4. A null or unrecognised selection keeps the stored code.
    selectedItem = (String)jComboBoxPresent.getSelectedItem();
    if( selectedItem != null )
    {
    	if(selectedItem.equalsIgnoreCase("LTC")){
    		ltcVitc = 1;
    	}
    	else if(selectedItem.equalsIgnoreCase("VITC/DVITC")){
    		ltcVitc = 2;
    	}
    	else if (selectedItem.equalsIgnoreCase("Off")){
    		ltcVitc = 0;
    	}
    	else if (selectedItem.equalsIgnoreCase("Anc LTC")){
    		ltcVitc = 4;
    	}
    	else if (selectedItem.equalsIgnoreCase("Anc VITC")){
    		ltcVitc = 3;
    	}
    	else if (selectedItem.equalsIgnoreCase("Auto")){
    		ltcVitc = 5;
    	}
    }
    
    // Get Required - CEA 608
    val608Required = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea608Required);
    // A checked box sends 1 and an unchecked box sends 0. The same rule applies to the 708 and
    // Teletext Required boxes below.
    if(jCheckBox_608Required.isSelected()){
      val608Required= 1;
    }
    else
    { 
      val608Required = 0;
    } 
    
    // Get Required - CEA 708
    val708Required = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea708Required);
    if(jCheckBox_708Required.isSelected()){
      val708Required= 1;
    }
    else
    {              
      val708Required = 0;
    } 
        
    // Get Required - Teletext 
    valTeletextRequired = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_teletextRequired);
    if(jCheckBox_TeletextRequired.isSelected()){
      valTeletextRequired= 1;
    }
    else
    {              
      valTeletextRequired = 0;
    }
    
    // VITC Line Select Mode
    valVitcLineMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineMode);
    // Auto gives 0 and Manual gives 1. A null or other selection keeps the stored mode.
    selectedItem = (String)jComboBox_VitcLineSelMode.getSelectedItem();
    if( selectedItem != null )
    {
      if(selectedItem.equalsIgnoreCase("Auto")){
        valVitcLineMode = 0;      
      }
      else if(selectedItem.equalsIgnoreCase("Manual")){
        valVitcLineMode = 1;      
      } 
    }
    
    // VITC Line Select 525
    valVitcLineSelect525 = aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineSelect525);
    // The SpinControl value replaces the stored 525 line number outright, and the 625 value below
    // does the same.
    valVitcLineSelect525=vitcLineSel525.getValue();
    
    // VITC Line Select 625  
    valVitcLineSelect625 = aApp.queryDbTileNonSpecific(webUI_tags.OID_vitcLineSelect625);
    valVitcLineSelect625=vitcLineSel625.getValue();
    
    // Get CGMS - A Config
    valCgmsConfig = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cgmsConfig);
    // Optional gives 0, Required 1 and Forbidden 2. With no button selected, the stored code is
    // sent back unchanged. RCD below follows the same rule.
    if(jRadioButton_CgmsOptional.isSelected()){
      valCgmsConfig= 0;
    }
    else if(jRadioButton_CgmsRequired.isSelected())
    {              
      valCgmsConfig = 1;
    }
    else if(jRadioButton_CgmsForbidden.isSelected()){
      valCgmsConfig= 2;
    }
    
    // Get RCD - Broadcast Flag Config
    valRcdConfig = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_rcdConfig);
    if(jRadioButton_RcdOptional.isSelected()){
      valRcdConfig = 0;
    }
    else if(jRadioButton_RcdRequired.isSelected())
    {              
      valRcdConfig = 1;
    }
    else if(jRadioButton_RcdForbidden.isSelected()){
      valRcdConfig = 2;
    }
    
    // Get CEA 608 Transport
    val608Transport = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cea608Transport);
    selectedItem = (String)jComboBox_608Transport.getSelectedItem();
    if( selectedItem != null )
    {
      if(selectedItem.equalsIgnoreCase("Auto")){
        val608Transport = 0;      
      }
      else if(selectedItem.equalsIgnoreCase("Line 21")){
        val608Transport = 1;      
      } 
      else if(selectedItem.equalsIgnoreCase("S334 (Raw)")){
        val608Transport = 2;      
      } 
      else if(selectedItem.equalsIgnoreCase("S334 (CDP)")){
        val608Transport = 3;      
      } 
    }    
    
    // Get WST Transport
    valWstTransport = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_wstTransport);
    // Auto gives 0, VBI 1, OP47 (SDP) 2 and OP47 (Multi) 3, the reverse of
    // updateWstTransportContent.
    selectedItem = (String)jComboBox_WstTransport.getSelectedItem();
    if( selectedItem != null )
    {
      if(selectedItem.equalsIgnoreCase("Auto")){
        valWstTransport = 0;      
      }
      else if(selectedItem.equalsIgnoreCase("VBI")){
        valWstTransport = 1;      
      } 
      else if(selectedItem.equalsIgnoreCase("OP47 (SDP)")){
        valWstTransport = 2;      
      } 
      else if(selectedItem.equalsIgnoreCase("OP47 (Multi)")){
        valWstTransport = 3;      
      } 
    }    
    
    // Get Disallowed CGMS Values
    valCgmsDisallowed = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_cgmsDisallowed);
    // Read-modify-write on bits 0 to 3: a checked box ORs its bit in, an unchecked box masks it
    // out, and bits 4 and up keep their stored state. For example, a stored 0x13 with only Do not
    // copy checked gives 0x18.
    if(jCheckBox_CgmsDisallow_OkToCopy.isSelected()){
      valCgmsDisallowed |= bitMask[0];      
    }
    else{
      valCgmsDisallowed &= ~bitMask[0];
    }            
    
    if(jCheckBox_CgmsDisallow_AlreadyCopied.isSelected()){
      valCgmsDisallowed |= bitMask[1];      
    }
    else{
      valCgmsDisallowed &= ~bitMask[1];
    }            
    
    if(jCheckBox_CgmsDisallow_OneCopyOk.isSelected()){
      valCgmsDisallowed |= bitMask[2];      
    }
    else{
      valCgmsDisallowed &= ~bitMask[2];
    }            
    
    if(jCheckBox_CgmsDisallow_DoNotCopy.isSelected()){
      valCgmsDisallowed |= bitMask[3];      
    }
    else{
      valCgmsDisallowed &= ~bitMask[3];
    }                
    
    // Get Disallowed APS Values
    valApsDisallowed = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_apsDisallowed);
    // Same bit layout and read-modify-write rule, applied to the APS disallowed field.
    if(jCheckBox_ApsDisallow_NoAnalogProtection.isSelected()){
      valApsDisallowed |= bitMask[0];      
    }
    else{
      valApsDisallowed &= ~bitMask[0];
    }
    
    
    if(jCheckBox_ApsDisallow_PseudoSyncPulseOnly.isSelected()){
      valApsDisallowed |= bitMask[1];      
    }
    else{
      valApsDisallowed &= ~bitMask[1];
    }
    
    
    if(jCheckBox_ApsDisallow_Psp2LineBurst.isSelected()){
      valApsDisallowed |= bitMask[2];      
    }
    else{
      valApsDisallowed &= ~bitMask[2];
    }
    
    
    if(jCheckBox_ApsDisallow_Psp4LineBurst.isSelected()){
      valApsDisallowed |= bitMask[3];      
    }
    else{
      valApsDisallowed &= ~bitMask[3];
    }
  
    // Auto gives 0 and Manual gives 1 for the 608 line detect mode. Any other case keeps the
    // stored code.
    int ccMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccLineDetectMode);
    
    selectedItem = (String)jComboBoxEiaMode.getSelectedItem();
    if( selectedItem != null )
    {
    	if(selectedItem.equalsIgnoreCase("Auto")){
    		ccMode = 0;
    	}
    	else if(selectedItem.equalsIgnoreCase("Manual")){
    		ccMode = 1;
    	}    	
    } 

    // Starts from the stored word and rewrites all eight bits: CC Channels 1 to 4 are bits 0 to 3
    // and Text Channels 1 to 4 are bits 4 to 7. For example, a stored 0x0F with CC Channel 1
    // cleared, CC Channels 2 to 4 checked and only Text Channel 1 checked gives 0x1E.
    int cc608Service=aApp.queryDbTileNonSpecific(webUI_tags.OID_ccRequiredService608); 
    if(jCheckBoxCCChanel1.isSelected()){
      cc608Service |= ccChannel1 ;
    }
    else{
      cc608Service &= ~ccChannel1;
    }
    if(jCheckBoxCCChanel2.isSelected()){
      cc608Service |= ccChannel2;
    }
    else{
      cc608Service &= ~ccChannel2;
    }
    if(jCheckBoxCCChanel3.isSelected()){
      cc608Service |= ccChannel3;
    }
    else{
      cc608Service &= ~ccChannel3;
    }
    if(jCheckBoxCCChanel4.isSelected()){
      cc608Service |= ccChannel4;
    }
    else{
      cc608Service &= ~ccChannel4;
    }
    if(jCheckBoxTextChannel1.isSelected()){
      cc608Service |= ccTextChannel1;
    }
    else{
      cc608Service &= ~ccTextChannel1;
    }
    if(jCheckBoxTextChannel2.isSelected()){
      cc608Service |= ccTextChannel2;
    }
    else{
      cc608Service &= ~ccTextChannel2;
    }
    if(jCheckBoxTextChannel3.isSelected()){
      cc608Service |= ccTextChannel3;
    }
    else{
      cc608Service &= ~ccTextChannel3;
    }
    if(jCheckBoxTextChannel4.isSelected()){
      cc608Service |= ccTextChannel4;
    }
    else{
      cc608Service &= ~ccTextChannel4;
    }
    // Services 1 to 6 use bits 0 to 5, reusing the CC and text channel constants, and bits 6 and 7
    // pass through. For example, a stored 0xC3 with only Services 1 and 5 checked gives 0xD1.
    int cc708Service=aApp.queryDbTileNonSpecific(webUI_tags.OID_ccRequiredService708); 
    if(jCheckBox708ReqService1.isSelected()){
      cc708Service |= ccChannel1 ;
    }
    else{
      cc708Service &= ~ccChannel1;
    }
    if(jCheckBox708ReqService2.isSelected()){
      cc708Service |= ccChannel2;
    }
    else{
      cc708Service &= ~ccChannel2;
    }
    if(jCheckBox708ReqService3.isSelected()){
      cc708Service |= ccChannel3;
    }
    else{
      cc708Service &= ~ccChannel3;
    }
    if(jCheckBox708ReqService4.isSelected()){
      cc708Service |= ccChannel4;
    }
    else{
      cc708Service &= ~ccChannel4;
    }
    if(jCheckBox708ReqService5.isSelected()){
      cc708Service |= ccTextChannel1;
    }
    else{
      cc708Service &= ~ccTextChannel1;
    }
    if(jCheckBox708ReqService6.isSelected()){
      cc708Service |= ccTextChannel2;
    }
    else{
      cc708Service &= ~ccTextChannel2;
    }
    // The selected index is the timing code (Normal 0, Early 1, Late 2). An index of -1 means no
    // selection and keeps the stored code.
    int timing=aApp.queryDbTileNonSpecific(webUI_tags.OID_ccVBITiming);
    if (jComboBox608LineTiming.getSelectedIndex()!=-1){
      timing=jComboBox608LineTiming.getSelectedIndex();
    }
    
    // 1 when the ARIB display box is checked, otherwise 0.
    int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
    if(jCheckBoxAribDisp.isSelected()){
    	aribStatus = 1 ;
    }
    else{
    	aribStatus = 0 ;
    }
    
    // Groups 1 to 4 occupy bits 0 to 3, and the higher bits keep their stored state. The HD field
    // below follows the same rule.
    int sdReqdGrps=aApp.queryDbTileNonSpecific(webUI_tags.OID_audCtl272Grp); 
    if(jBoxSDGrp1.isSelected()){
      sdReqdGrps |= ccChannel1 ;
    }
    else{
      sdReqdGrps &= ~ccChannel1;
    }
    if(jBoxSDGrp2.isSelected()){
      sdReqdGrps |= ccChannel2;
    }
    else{
      sdReqdGrps &= ~ccChannel2;
    }
    if(jBoxSDGrp3.isSelected()){
      sdReqdGrps |= ccChannel3;
    }
    else{
      sdReqdGrps &= ~ccChannel3;
    }
    if(jBoxSDGrp4.isSelected()){
      sdReqdGrps |= ccChannel4;
    }
    else{
      sdReqdGrps &= ~ccChannel4;
    }

    int hdReqdGrps=aApp.queryDbTileNonSpecific(webUI_tags.OID_audCtl299Grp); 
    if(jBoxHDGrp1.isSelected()){
      hdReqdGrps |= ccChannel1 ;
    }
    else{
      hdReqdGrps &= ~ccChannel1;
    }
    if(jBoxHDGrp2.isSelected()){
      hdReqdGrps |= ccChannel2;
    }
    else{
      hdReqdGrps &= ~ccChannel2;
    }
    if(jBoxHDGrp3.isSelected()){
      hdReqdGrps |= ccChannel3;
    }
    else{
      hdReqdGrps &= ~ccChannel3;
    }
    if(jBoxHDGrp4.isSelected()){
      hdReqdGrps |= ccChannel4;
    }
    else{
      hdReqdGrps &= ~ccChannel4;
    }
    
    // Bit order is HD, SD, Analog, Mobile, matching updateAribB37Service and the
    // createAribB37Boxes order.
    int aribB37Serv=aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB37ReqSvc); 
    if(jBoxB37CCHD.isSelected()){
    	aribB37Serv |= ccChannel1 ;
    }
    else{
    	aribB37Serv &= ~ccChannel1;
    }
    if(jBoxB37CCSD.isSelected()){
    	aribB37Serv |= ccChannel2;
    }
    else{
    	aribB37Serv &= ~ccChannel2;
    }
    if(jBoxB37CCAnalog.isSelected()){
    	aribB37Serv |= ccChannel3;
    }
    else{
    	aribB37Serv &= ~ccChannel3;
    }
    if(jBoxB37CCMobile.isSelected()){
    	aribB37Serv |= ccChannel4;
    }
    else{
    	aribB37Serv &= ~ccChannel4;
    }
    // Each setting goes out as its own message, with the Special OIDs first and then the timecode,
    // caption, timing, ARIB and audio group OIDs.
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cea608Required, val608Required); 
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cea708Required, val708Required); 
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_teletextRequired, valTeletextRequired);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcLineMode, valVitcLineMode);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcLineSelect525, valVitcLineSelect525);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcLineSelect625, valVitcLineSelect625);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cgmsConfig, valCgmsConfig);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_rcdConfig, valRcdConfig);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cea608Transport, val608Transport);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_wstTransport, valWstTransport);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_apsDisallowed, valApsDisallowed);
    aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_cgmsDisallowed, valCgmsDisallowed);
    
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_timeCodeSrc, ltcVitc);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccLineDetectMode, ccMode);    
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccLineNum, eiaLineNumber.getValue());
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccRequiredService608, cc608Service);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccRequiredService708, cc708Service);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccVBITiming,timing);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_aribDisplay,aribStatus);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCtl272Grp,sdReqdGrps);
    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCtl299Grp,hdReqdGrps);
    // The ARIB B37 services are sent only while ARIB content display is checked. Otherwise the
    // stored field is left as it is, even if its boxes were changed.
    if (jCheckBoxAribDisp.isSelected()){
    	aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB37ReqSvc,aribB37Serv);
    }
    // Each spinner holds a hex string, which is parsed in base 16. Bit 15 is set when the alarm
    // box is clear; for example, "123" with alarms off sends 0x8123 for that slot. Pages stop at
    // 0x8ff, below bit 15, so the OR never overlaps the page bits. The slot index is passed as the
    // third argument.
    try{      
      for (int i=0;i<8;i++){
        JSpinner spinner=(JSpinner)teletxtBSpinners.elementAt(i);
        JCheckBox cBox=(JCheckBox)teletxtBAllowAlarms.elementAt(i);
        String txtValue=(String) spinner.getValue();
        int value=Integer.parseInt(txtValue, 16) | (cBox.isSelected()?0x00000000:0x00008000);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccTeletextBRequiredPages, value,i);
      }
    }catch(Exception e){
      // A failure on one slot stops the loop, so earlier slots have already been sent and later
      // ones are not. The error is only logged.
      System.out.println("Config->Aux Data Settings :: Error at Sending TeletextBPages");
    }
  }

  // Observer callback for database changes. It does nothing until the app is initialized or while
  // the dialog is hidden, because setVisible(true) reloads everything anyway. Changes whose sender
  // is this dialog are also skipped. The changed path is compared with each OID, and every match
  // re-reads that setting through the same helper that refresh uses.
  public void update(Observable db, Object obj) {
    if (!aApp.isAppInitialized())
    {
       return;
    }
    if (!isShowing())
    {
       return;
    }
    try {
      if (db instanceof Database) {
        Database database = (Database)db;

        if (database.getSender()!=this){

          String path = database.getPath();
          // The path is converted into the character form used by the OID constants, so
          // App.compareIds can match it against them.
          char[] dataIdPtr = database.extractCharPath(path);
          char[] payLoadArray = (char[])obj;
          // The payload is decoded here, but only the Teletext B branch uses it; every other
          // branch re-queries the database.
          int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

          // Each OID is tested with its own if statement, so the chain never stops early. A return
          // of 1 from App.compareIds is treated as a match over the given length.
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_cea608Required, 8)==1)
            update608RequiredContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_cea708Required, 8)==1)
            update708RequiredContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_teletextRequired, 8)==1)
            updateTeletextRequiredContent();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_vitcLineMode, 8)==1)
              updateVitcLineModeContent();  
          if (App.compareIds(dataIdPtr, webUI_tags.OID_vitcLineSelect525, 8)==1)
            updateVitcLine525Content();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_vitcLineSelect625, 8)==1)
            updateVitcLine625Content();          
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_cgmsConfig, 8)==1)
            updateCgmsConfigContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_rcdConfig, 8)==1)
            updateRcdConfigContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_cea608Transport, 8)==1)
            update608TransportContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_wstTransport, 8)==1)
            updateWstTransportContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_cgmsDisallowed, 8)==1)
            updateCgmsDisallowedContent();
          if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_apsDisallowed, 8)==1)
            updateApsDisallowedContent();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_timeCodeSrc, 8)==1)
            updateTimeCodeSettings();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccLineDetectMode, 8)==1)
            updateCCMode();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccLineNum, 8)==1)
            updateCCLineNumber();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccRequiredService608, 8)==1)
            updateCCRequiredService608();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccRequiredService708, 8)==1)
            updateCCRequiredService708();
          // Only the first seven characters are compared, so any of the eight page slots matches.
          // The eighth character gives the slot index, and the payload supplies the page word
          // directly.
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccTeletextBRequiredPages, 7)==1)
            updateCCTeletextBPages((int)dataIdPtr[7], payLoadValue);
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ccVBITiming, 8)==1)
            updateEIATiming();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_aribDisplay, 8)==1)
              updateAribContentDisp();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_audCtl272Grp, 8)==1)
            updateSDReqdGroups();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_audCtl299Grp, 8)==1)
              updateHDReqdGroups();
          if (App.compareIds(dataIdPtr, webUI_tags.OID_ancB37ReqSvc, 8)==1)
        	  updateAribB37Service();
          // Also a seven-character compare. A change to the installed options reruns the DATA
          // check.
          if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7)==1){
            updateTimeCodeSettingsMenu();
          }          
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  // Removes the DATA option widgets when DATA is not in the installed options string: the Teletext
  // B panel, WST transport, the three Required boxes, the whole 608/708/ARIB center block and the
  // four CGMS-A, RCD and APS panels. When DATA is present, nothing is changed.
  public void updateTimeCodeSettingsMenu(){
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean optionData = WVRUtils.isOptionsAvailable(optionsInstalled,"DATA");    
    if(!optionData){
      southPanel.remove(jPanelTeletext);
      jPanelNorthCenter.remove(jLabel_WstTransport);
      jPanelNorthCenter.remove(jComboBox_WstTransport);
      jPanelNorthCenter.remove(jCheckBox_TeletextRequired);
      jPanelNorthCenter.remove(jCheckBox_608Required);
      jPanelNorthCenter.remove(jCheckBox_708Required);
      centerPanel.remove(jPanelCenterCenter);
      jPanelSmpteService.remove(jPanel_CgmsConfig);
      jPanelSmpteService.remove(jPanel_RcdConfig);
      jPanelSmpteService.remove(jPanel_CgmsDisallowedValues);
      jPanelSmpteService.remove(jPanel_ApsDisallowedValues);
    }    
    
  }
  
  // Grows the window to MIN_WIDTH or MIN_HEIGHT in any dimension that is smaller, never shrinks
  // it, and calls setSize only when something changed. For example, 800 by 600 becomes 800 by 920.
  public void setToMinimumSize(){
    int currWidth = this.getWidth();
    int currHeight = this.getHeight();
    
    
    boolean resize = false;
    if(currWidth < MIN_WIDTH){
      currWidth = MIN_WIDTH;
      resize = true;
    }
    if(currHeight < MIN_HEIGHT){
      currHeight = MIN_HEIGHT;
      resize = true;
    }
    
    
    if(resize){
      this.setSize(currWidth, currHeight);
    }
  }
  
  

  // The order fixes the bit mapping: indexes 0 to 3 are CC Channels 1 to 4 and indexes 4 to 7 are
  // Text Channels 1 to 4, matching the masks that sendCurrentSettings uses.
  private Vector create608ServiceBoxes() {
  Vector box = new Vector(8);
  box.addElement(jCheckBoxCCChanel1);
  box.addElement(jCheckBoxCCChanel2);
  box.addElement(jCheckBoxCCChanel3);
  box.addElement(jCheckBoxCCChanel4);
  box.addElement(jCheckBoxTextChannel1);
  box.addElement(jCheckBoxTextChannel2);
  box.addElement(jCheckBoxTextChannel3);
  box.addElement(jCheckBoxTextChannel4);
  return box;
  }
  
  // Index i holds 708 Service i+1, which maps to bit i.
  private Vector create708ServiceBoxes() {
    Vector box = new Vector(6);
    box.addElement(jCheckBox708ReqService1);
    box.addElement(jCheckBox708ReqService2);
    box.addElement(jCheckBox708ReqService3);
    box.addElement(jCheckBox708ReqService4);
    box.addElement(jCheckBox708ReqService5);
    box.addElement(jCheckBox708ReqService6);
    return box;
    }  
  
  // Group n sits at index n-1 and maps to bit n-1. createHDBoxes uses the same layout.
  private Vector createSDBoxes() {
    Vector box = new Vector(4);
    box.addElement(jBoxSDGrp1);
    box.addElement(jBoxSDGrp2);
    box.addElement(jBoxSDGrp3);
    box.addElement(jBoxSDGrp4);
    return box;
    } 
  
  private Vector createHDBoxes() {
    Vector box = new Vector(4);
    box.addElement(jBoxHDGrp1);
    box.addElement(jBoxHDGrp2);
    box.addElement(jBoxHDGrp3);
    box.addElement(jBoxHDGrp4);
    return box;
    } 
  
  // HD comes first, then SD, Analog and Mobile. This order, not the field declaration order,
  // decides bits 0 to 3.
  private Vector createAribB37Boxes() {
	    Vector box = new Vector(4);
	    box.addElement(jBoxB37CCHD);
	    box.addElement(jBoxB37CCSD);
	    box.addElement(jBoxB37CCAnalog);
	    box.addElement(jBoxB37CCMobile);
	    return box;
	    } 
  
  // Each of the eight spinners gets its own model and its own list of 2048 lower-case hex strings
  // from 100 to 8ff. Any value set later must be one of these strings.
  private Vector createTeletextBSpinners(){    
    Vector spinners=new Vector(8);
    for (int i=0;i<8;i++){
    	JSpinner jSpinnerTeleTxtB = new JSpinner();
        SpinnerListModel modelTeleTxtB = new SpinnerListModel();
        Vector listSDid = new Vector();
        // Integer.toHexString gives lower case with no leading zeros, the same form
        // updateCCTeletextBPages produces, so stored pages from 0x100 to 0x8ff match an entry.
        for(int j=0x100;j<=0x8ff;j++){
        	listSDid.addElement(Integer.toHexString(j));
        }
        modelTeleTxtB.setList(listSDid);
        jSpinnerTeleTxtB.setModel(modelTeleTxtB);

			
      spinners.addElement(jSpinnerTeleTxtB);
    }
    return spinners;
  }
  
  // Eight blank, centred boxes, one per page slot. A checked box means alarms are allowed for that
  // slot.
  private Vector createTeletextBAllowAlarms(){    
    Vector alarms=new Vector(8);
    for (int i=0;i<8;i++){
      JCheckBox jCheckBoxAllowAlarm = new JCheckBox();
      jCheckBoxAllowAlarm.setHorizontalAlignment(SwingConstants.CENTER);
      jCheckBoxAllowAlarm.setText("");
    
      alarms.addElement(jCheckBoxAllowAlarm);
    }
    return alarms;
  }

  // Keeps the ARIB B37 panel visible only while the box is checked.
  void jCheckBoxAribDisp_itemStateChanged(ItemEvent e) {
    jPanelAribService.setVisible(jCheckBoxAribDisp.isSelected());
  }
  
}

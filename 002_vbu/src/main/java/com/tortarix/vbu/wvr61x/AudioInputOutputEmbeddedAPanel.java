/*
 * Swing panel that edits how eight numbered bars map to and from embedded 'A' audio, and keeps its
 * controls in step with the application's database. jbInit lays out three radio-button grids: bars
 * into embedded input pairs, analog output pairs fed from bar pairs, and AES output pairs fed from
 * bar pairs. Beside them sit bar-format, surround-mapping, program-config, phase-align and per-bar
 * alarm controls. Reading runs through queryAndUpdateforEmbeddedA and the Observer callback
 * update, which fetch stored integers and select widgets through row vectors whose element
 * positions equal those integers. Writing runs through sendSetMsgforEmbeddedA, which turns widget
 * state back into numbered set messages with the same encodings, so both directions must change
 * together; handleInstrumentOptions adds or removes the fourth analog column and the AES map
 * according to installed options and a feature flag.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Keeps no separate model: the selected state of the widgets is the only copy of the settings,
 * refreshed from the database on query or notification and read back when messages are built.
 * Registering as an Observer lets database changes from other senders reach the widgets without
 * polling.
 */
public class AudioInputOutputEmbeddedAPanel
    extends JPanel
    implements Observer {

  public static final long serialVersionUID = 100;

  private BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Groups AesA1 to AesA4 each cover one input-map row: the nine buttons sharing a _12_, _34_,
   * _56_ or _78_ infix, Embed1 to Embed8 plus EmbedNone. A row can therefore point at only one
   * embedded pair column, or at None, at a time.
   */
  private ButtonGroup buttonGroupAesA1 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA2 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA3 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA4 = new ButtonGroup();
  /**
   * Groups AesA5, AesA6, AesA7 and buttonGroup8 run the other way from the input groups. Each
   * spans one analog output column (button suffix 0 to 3) across its four bar-pair rows plus the
   * PhasePair and None buttons, so each analog pair has at most one source selected.
   */
  private ButtonGroup buttonGroupAesA5 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA6 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA7 = new ButtonGroup();
  private ButtonGroup buttonGroup8 = new ButtonGroup();
  /**
   * buttonGroup9 to buttonGroup12 give the four AES output columns the same column-wise
   * exclusivity, with four bar-pair rows and a None button but no PhasePair choice.
   */
  private ButtonGroup buttonGroup9 = new ButtonGroup();
  private ButtonGroup buttonGroup10 = new ButtonGroup();
  private ButtonGroup buttonGroup11 = new ButtonGroup();
  private ButtonGroup buttonGroup12 = new ButtonGroup();
  /**
   * Makes Program(Surround) and Raw Pairs mutually exclusive. Which one is selected decides both
   * the bar label texts and the OID_audEmbed_A_Format value sent.
   */
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private TitledBorder titledBorder1;
  private TitledBorder titledBorder4;
  private JPanel jPanelEmbeddedA_BarFarFormat = new JPanel();
  private JRadioButton jRadioButtonEmbed_A_BarFormatSurround = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_BarFormatPairs = new JRadioButton();
  private GridLayout gridLayout9 = new GridLayout();
  private JPanel leftLabelPanel = new JPanel();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_EmbedNone = new
      JRadioButton();
  private JLabel jLabelEmb34 = new JLabel();
  private JPanel jPanelAlarm = new JPanel();
  private JLabel jLabelEmb12 = new JLabel();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms8 = new JCheckBox();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms7 = new JCheckBox();
  private JLabel jLabelAlarm = new JLabel();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms6 = new JCheckBox();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms5 = new JCheckBox();
  private JLabel jLabelInputBar = new JLabel();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms4 = new JCheckBox();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms3 = new JCheckBox();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms2 = new JCheckBox();
  private JCheckBox jCheckBoxEmbed_A_AllowAlarms1 = new JCheckBox();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed4 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed3 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed4 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed3 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed1 = new
      JRadioButton();
  private JLabel jLabelEmb78 = new JLabel();
  private JLabel jLabelEmb56 = new JLabel();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_EmbedNone = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_EmbedNone = new
      JRadioButton();
  private JPanel jPanelLeftNone = new JPanel();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed4 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed3 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed4 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed3 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed1 = new
      JRadioButton();
  private JPanel jPanelEmbeddedA_InputBarMap = new JPanel();
  private GridLayout gridLayout6 = new GridLayout();
  private GridLayout gridLayout4 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabelEmbInputNone = new JLabel();
  private JPanel jPanelInpBar = new JPanel();
  private JPanel leftControlsPanel = new JPanel();
  private JLabel jLabelEmbed_A_InputBar8 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar7 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar6 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar5 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar4 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar3 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar2 = new JLabel();
  private JLabel jLabelEmbed_A_InputBar1 = new JLabel();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_EmbedNone = new
      JRadioButton();
  private JPanel jPanelEmb78 = new JPanel();
  private JPanel jPanelEmb56 = new JPanel();
  private JPanel jPanelEmb34 = new JPanel();
  private JPanel jPanelEmb12 = new JPanel();
  private JPanel jPanelEmbeddedA_AnalogOut = new JPanel();
  private JLabel jLabelEmbed_A_IOutputBar7 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar6 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar5 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar4 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar3 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar2 = new JLabel();
  private JLabel jLabelEmbed_A_IOutputBar1 = new JLabel();
  private JPanel analogOutLabelPanel = new JPanel();
  private JLabel jLabelAnalogOut7_8 = new JLabel();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_12_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_12_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_34_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_12_Embed0 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_34_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_56_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_34_Embed0 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_56_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_78_Embed2 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_56_Embed0 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_78_Embed1 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_OutputBar_78_Embed0 = new
      JRadioButton();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelAnalogOutBar = new JLabel();
  private JLabel jLabelAnalogOut3_4 = new JLabel();
  private JLabel jLabelAnalogOut5_6 = new JLabel();
  private JPanel analogOutControlPanel = new JPanel();
  private JPanel jPanelAnalogOut2 = new JPanel();
  private JPanel jPanelAnalogOut1 = new JPanel();
  private JPanel jPanelAnalogOut0 = new JPanel();
  private JPanel jPanelAnalogOutPutBar = new JPanel();
  private GridLayout gridLayout7 = new GridLayout();
  private GridLayout gridLayout10 = new GridLayout();
  private GridLayout gridLayout11 = new GridLayout();
  private GridLayout gridLayout12 = new GridLayout();
  private GridLayout gridLayout13 = new GridLayout();
  private GridLayout gridLayout14 = new GridLayout();
  private GridLayout gridLayout15 = new GridLayout();
  private JLabel jLabelEmbed_A_IOutputBar8 = new JLabel();
  private GridLayout gridLayout16 = new GridLayout();
  private GridLayout gridLayout17 = new GridLayout();
  private GridLayout gridLayout18 = new GridLayout();
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;

  /**
   * One bit per bar checkbox, with checkbox n owning bit n-1, so the eight boxes pack into one
   * integer from 0 to 0xFF stored under OID_audEmbed_A_ActvChannels. updateAllowAlarms unpacks it
   * and sendSetMsgforEmbeddedA packs it with these same masks.
   */
  private int ALLOW_ALARMS_1 = 0x01;
  private int ALLOW_ALARMS_2 = 0x02;
  private int ALLOW_ALARMS_3 = 0x04;
  private int ALLOW_ALARMS_4 = 0x08;
  private int ALLOW_ALARMS_5 = 0x10;
  private int ALLOW_ALARMS_6 = 0x20;
  private int ALLOW_ALARMS_7 = 0x40;
  private int ALLOW_ALARMS_8 = 0x80;
  /**
   * Source of every database query and target of outgoing messages. It is set in the constructor,
   * and a null app makes the constructor throw at the observer registration, so a panel that was
   * built holds one.
   */
  private App aApp = null;
  private JLabel jLabelEmb910 = new JLabel();
  private JLabel jLabelEmb1112 = new JLabel();
  private JLabel jLabelEmb1314 = new JLabel();
  private JLabel jLabelEmb1516 = new JLabel();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed8 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed6 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed8 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed7 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_78_Embed5 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed6 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed8 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed7 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed6 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_56_Embed5 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed7 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_34_Embed5 = new
      JRadioButton();
  private GridLayout gridLayout20 = new GridLayout();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed8 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed6 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed7 = new
      JRadioButton();
  private JRadioButton jRadioButtonEmbed_A_InputBar_12_Embed5 = new
      JRadioButton();
  private GridLayout gridLayout110 = new GridLayout();
  private GridLayout gridLayout111 = new GridLayout();
  private GridLayout gridLayout112 = new GridLayout();
  private JPanel jPanelEmb910 = new JPanel();
  private JPanel jPanelEmb1112 = new JPanel();
  private JPanel jPanelEmb1314 = new JPanel();
  private JPanel jPanelEmb1516 = new JPanel();
  /**
   * One inner Vector per bar index 0 to 3 for the input map, listing the row's buttons so that
   * element i is the button meaning stored value i: EmbedNone at 0, Embed1 to Embed8 at 1 to 8.
   * updateRBUI relies on this order to select a button straight from a database number.
   */
  private Vector inputRbs;
  /**
   * Same per-index layout for the analog output columns: None at 0, bar-pair rows _12_ to _78_ at
   * 1 to 4, and PhasePair last, where updateRBUI resolves a stored -1.
   */
  private Vector outputRbs;
  /**
   * Per-index lists for the AES output columns: None at 0 and the _12_ to _78_ rows at 1 to 4,
   * with no PhasePair entry.
   */
  private Vector aesOutputRbs;
  JPanel jPanelLeft = new JPanel();
  JPanel jPanelRight = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  GridLayout gridLayout8 = new GridLayout();
  JPanel jPanelAESOut2 = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_56_Embed1 = new JRadioButton();
  JPanel rightLabelPanelAESOut = new JPanel();
  JLabel jLabelEmbed_A_AESOut4 = new JLabel();
  JPanel jPanelAESOut1 = new JPanel();
  GridLayout gridLayout113 = new GridLayout();
  JRadioButton jRadioButtonEmbed_A_AESOut_56_Embed2 = new JRadioButton();
  JLabel jLabelEmbed_A_AESOut6 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOut_12_Embed1 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_AESOut_56_Embed3 = new JRadioButton();
  JPanel rightControlPanelAESOut = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_78_Embed3 = new JRadioButton();
  JLabel jLabelEmbed_A_AESOut3 = new JLabel();
  JLabel jLabel115 = new JLabel();
  JPanel jPanelAESOutPutBar = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_34_Embed2 = new JRadioButton();
  JLabel jLabelEmbed_A_AESOutNone = new JLabel();
  JLabel jLabel24 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOut_78_Embed2 = new JRadioButton();
  GridLayout gridLayout21 = new GridLayout();
  JRadioButton jRadioButtonEmbed_A_AESOut_34_Embed3 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_AESOutNone1 = new JRadioButton();
  GridLayout gridLayout114 = new GridLayout();
  JRadioButton jRadioButtonEmbed_A_AESOut_12_Embed3 = new JRadioButton();
  JLabel jLabelEmbed_A_AESOut1 = new JLabel();
  JPanel jPanelRightNoneAESOut = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_78_Embed1 = new JRadioButton();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel26 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOut_12_Embed2 = new JRadioButton();
  JPanel jPanelEmbeddedA_AesOut = new JPanel();
  JLabel jLabelEmbed_A_AESOut2 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOutNone3 = new JRadioButton();
  JLabel jLabelEmbed_A_AESOut5 = new JLabel();
  GridLayout gridLayout115 = new GridLayout();
  JLabel jLabelEmbed_A_AESOut8 = new JLabel();
  GridLayout gridLayout116 = new GridLayout();
  JLabel jLabel28 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOutNone2 = new JRadioButton();
  GridLayout gridLayout117 = new GridLayout();
  JPanel jPanelAESOut3 = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_34_Embed1 = new JRadioButton();
  GridLayout gridLayout118 = new GridLayout();
  JLabel jLabelEmbed_A_AESOut7 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_AESOut_56_Embed0 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_AESOut_12_Embed0 = new JRadioButton();
  GridLayout gridLayout119 = new GridLayout();
  JPanel jPanelAESOut0 = new JPanel();
  JRadioButton jRadioButtonEmbed_A_AESOut_78_Embed0 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_AESOut_34_Embed0 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_AESOutNone0 = new JRadioButton();
  JLabel jLabel116 = new JLabel();
  JLabel jLabelAnalogOut1_2 = new JLabel();
  JRadioButton jRadioButtonEmbed_A_OutputBar_56_Embed3 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_OutputBar_78_Embed3 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_OutputBar_34_Embed3 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_OutputBar_12_Embed3 = new JRadioButton();
  GridLayout gridLayout120 = new GridLayout();
  JPanel jPanelAnalogOut3 = new JPanel();
  JPanel analogOutSouthPanel = new JPanel();
  GridLayout gridLayout22 = new GridLayout();
  JLabel jLabelEmbed_A_IOutputBarNone = new JLabel();
  JRadioButton jRadioButtonEmbed_A_OutputBarNone1 = new JRadioButton();
  JPanel jPanelRightNone = new JPanel();
  JRadioButton jRadioButtonEmbed_A_OutputBarNone0 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_OutputBarNone3 = new JRadioButton();
  GridLayout gridLayout19 = new GridLayout();
  JRadioButton jRadioButtonEmbed_A_OutputBarNone2 = new JRadioButton();
  JLabel jLabelEmbed_A_IOutputBarPhasePair = new JLabel();
  JRadioButton jRadioButtonEmbed_A_OutputBarPhasePair1 = new JRadioButton();
  JPanel jPanelRightPhasePair = new JPanel();
  JRadioButton jRadioButtonEmbed_A_OutputBarPhasePair0 = new JRadioButton();
  JRadioButton jRadioButtonEmbed_A_OutputBarPhasePair3 = new JRadioButton();
  GridLayout gridLayout121 = new GridLayout();
  JRadioButton jRadioButtonEmbed_A_OutputBarPhasePair2 = new JRadioButton();
  /**
   * Holds the bar-format, surround-mapping, program-config and phase-align controls above the
   * input map; jbInit ends up giving it a two-row grid.
   */
  JPanel jPanelLeftNorth = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  /**
   * Checked maps to 1 and unchecked to 0 under OID_audEmbedPhaseAlignA, in both the read and the
   * write direction.
   */
  JCheckBox jCheckBoxSamplePhase = new JCheckBox();
  /**
   * Its item strings are the keys that updatePrgCfg and sendSetMsgforEmbeddedA translate to and
   * from the numbers 0 to 7, so an item's text must match in all three places.
   */
  JComboBox jComboBoxPrgCfg = new JComboBox();
  JLabel jLabelPrgCfg = new JLabel();
  JPanel jPanelPrgCfg = new JPanel();
  private GridLayout gridLayoutLeftNorth = new GridLayout();
  private GridLayout gridLayoutPrgCfg = new GridLayout();
  private ButtonGroup buttonGroupSurrMap = new ButtonGroup();
  private JPanel jPanelSurrMap = new JPanel();
  private JRadioButton jRadioButtonSurrMap_smpte = new JRadioButton();
  private JRadioButton jRadioButtonSurrMap_UK = new JRadioButton();
  private GridLayout gridLayoutSurrMap = new GridLayout();
  private TitledBorder titledBorderSurrMap;

  /**
   * Builds the widgets first and then subscribes to the database. The App is used both for queries
   * and to reach the Database whose notifications arrive in update.
   */
  public AudioInputOutputEmbeddedAPanel(App app) {
    try {
      aApp = app;
      // A failure while building is printed and swallowed, so the panel can exist with a partly
      // built layout. The row vectors are assigned near the end of jbInit and stay null if it
      // throws earlier.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Registration comes after jbInit so that notifications reaching update find the widgets and
    // row vectors in place. It sits outside the try, so it still runs when jbInit threw.
    app.getDatabase().addObserver(this);
  }

  /**
   * Assembles the whole component tree: creates the titled borders, gives every container a
   * layout, sets label texts, adds widgets to panels, forms the button groups and finally builds
   * the row vectors. GridLayout places children in add order, so for most panels the order of add
   * calls here decides which row or column a widget lands in.
   */
  private void jbInit() throws Exception {
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), "Bar to Embedded 'A' Input Map");
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)),
                                     "Analog Output to Embedded 'A' Bar Map");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)),
                                     "AES 'B' Output to Embedded 'A' Bar Map");
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), "Bar Format");
    this.setLayout(borderLayout1);
    jPanelEmb1516.setLayout(gridLayout110);
    jPanelEmb910.setLayout(gridLayout20);
    jPanelEmb1112.setLayout(gridLayout111);
    jPanelEmb1314.setLayout(gridLayout112);
    analogOutControlPanel.setLayout(gridLayout7);
    jPanelAnalogOut2.setLayout(gridLayout18);
    jPanelAnalogOut1.setLayout(gridLayout17);
    jPanelAnalogOut0.setLayout(gridLayout16);
    jPanelAnalogOutPutBar.setLayout(gridLayout15);
    analogOutLabelPanel.setLayout(gridLayout14);
    jPanelEmb78.setLayout(gridLayout12);
    jPanelEmb56.setLayout(gridLayout11);
    jPanelEmb34.setLayout(gridLayout10);
    jPanelEmb12.setLayout(gridLayout4);
    jPanelEmbeddedA_AnalogOut.setLayout(borderLayout3);
    jPanelInpBar.setLayout(gridLayout6);
    leftControlsPanel.setLayout(gridLayout2);
    jPanelLeftNone.setLayout(gridLayout13);
    leftLabelPanel.setLayout(gridLayout1);
    jPanelAlarm.setLayout(gridLayout3);
    jPanelEmbeddedA_BarFarFormat.setLayout(gridLayout9);
    jPanelEmbeddedA_InputBarMap.setLayout(borderLayout2);
    // Only a user click fires this listener. Programmatic selection from the database goes through
    // updateEmbed_A_Format, which calls the title update itself.
    jRadioButtonEmbed_A_BarFormatSurround.addActionListener(new
        ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonEmbed_A_BarFormatSurround_actionPerformed(e);
      }
    });
    jRadioButtonEmbed_A_BarFormatSurround.setText("Program(Surround)");
    jRadioButtonEmbed_A_BarFormatPairs.setText("Raw Pairs");
    jRadioButtonEmbed_A_BarFormatPairs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButtonEmbed_A_BarFormatPairs_actionPerformed(e);
      }
    });
    jPanelEmbeddedA_BarFarFormat.setBorder(titledBorder1);
    jLabelEmb34.setText("<html>Embd<BR>3-4</html>");
    jLabelEmb12.setText("<html>Embd<BR>1-2</html>");
    jLabelAlarm.setText("<html>Allow<BR>Alarms</html>");
    jLabelInputBar.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelInputBar.setText("Bar");
    jLabelEmb78.setText("<html>Embd<BR>7-8</html>");
    jLabelEmb56.setText("<html>Embd<BR>5-6</html>");
    // The bar label column gets 8 rows, while the embedded pair columns get 4 (gridLayout4, 10 to
    // 12, 20 and 110 to 112). All sit side by side with equal heights in the one-row
    // leftControlsPanel, so each radio row lines up with two bar labels: the first row sits beside
    // bars 1 and 2 and is the _12_ row, sent as bar index 0.
    gridLayout6.setRows(8);
    gridLayout4.setRows(4);
    // Eight rows for the eight alarm checkboxes, one beside each bar label, matching the eight
    // bits that sendSetMsgforEmbeddedA packs.
    gridLayout3.setRows(8);
    jLabelEmbInputNone.setText("None");
    jLabelEmbed_A_InputBar8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar8.setText("8");
    jLabelEmbed_A_InputBar7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar7.setText("7");
    jLabelEmbed_A_InputBar6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar6.setText("6");
    jLabelEmbed_A_InputBar5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar5.setText("5");
    jLabelEmbed_A_InputBar4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar4.setText("4");
    jLabelEmbed_A_InputBar3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar3.setText("3");
    jLabelEmbed_A_InputBar2.setText("2");
    jLabelEmbed_A_InputBar2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar2.setIconTextGap(2);
    jLabelEmbed_A_InputBar1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_InputBar1.setText("1");
    jLabelEmbed_A_IOutputBar7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar7.setText("7");
    jLabelEmbed_A_IOutputBar6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar6.setText("6");
    jLabelEmbed_A_IOutputBar5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar5.setText("5");
    jLabelEmbed_A_IOutputBar4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar4.setText("4");
    jLabelEmbed_A_IOutputBar3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar3.setText("3");
    jLabelEmbed_A_IOutputBar2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar2.setText("2");
    jLabelEmbed_A_IOutputBar1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar1.setText("1");
    jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
    jLabelAnalogOutBar.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAnalogOutBar.setText("Bar");
    jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
    jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
    gridLayout10.setRows(4);
    gridLayout11.setRows(4);
    gridLayout12.setRows(4);
    // Four rows for the None column so its buttons line up with the four input rows.
    gridLayout13.setRows(4);
    // The analog map repeats the input map's alignment: eight bar labels against four rows in each
    // output column, so each row of buttons faces two bar labels.
    gridLayout15.setRows(8);
    jLabelEmbed_A_IOutputBar8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBar8.setText("8");
    gridLayout16.setRows(4);
    gridLayout17.setRows(4);
    gridLayout18.setRows(4);
    jPanelEmbeddedA_InputBarMap.setBorder(titledBorder2);
    jPanelEmbeddedA_AnalogOut.setBorder(titledBorder3);
    // gridLayout1 keeps its default single row, and GridLayout ignores the column count whenever
    // rows are non-zero, so this seven has no effect. The eleven header labels form one row of
    // eleven cells, matching the eleven columns of leftControlsPanel.
    gridLayout1.setColumns(7);
    jLabelEmb910.setText("<html>Embd<BR>9-10</html>");
    jLabelEmb1112.setText("<html>Embd<BR>11-12</html>");
    jLabelEmb1314.setText("<html>Embd<BR>13-14</html>");
    jLabelEmb1516.setText("<html>Embd<BR>15-16</html>");
    gridLayout20.setRows(4);
    gridLayout110.setRows(4);
    gridLayout111.setRows(4);
    gridLayout112.setRows(4);
    jPanelLeft.setLayout(borderLayout5);
    jPanelRight.setLayout(gridLayout8);
    // Two rows stack the analog output map above the AES output map in the east column.
    gridLayout8.setRows(2);
    jPanelAESOut2.setLayout(gridLayout118);
    rightLabelPanelAESOut.setLayout(gridLayout116);
    jLabelEmbed_A_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut4.setText("4");
    jPanelAESOut1.setLayout(gridLayout114);
    // Eight rows for the AES bar labels against four rows in each AES column panel, giving the
    // same two-bars-per-row alignment as the other maps.
    gridLayout113.setRows(8);
    jLabelEmbed_A_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut6.setText("6");
    rightControlPanelAESOut.setLayout(gridLayout21);
    jLabelEmbed_A_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut3.setText("3");
    jLabel115.setText("<html>AES<BR>7-8</html>");
    jPanelAESOutPutBar.setLayout(gridLayout113);
    jLabelEmbed_A_AESOutNone.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOutNone.setText("None");
    jLabel24.setText("<html>AES<BR>5-6</html>");
    gridLayout114.setRows(4);
    jLabelEmbed_A_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut1.setText("1");
    jPanelRightNoneAESOut.setLayout(gridLayout115);
    jLabel26.setText("<html>AES<BR>3-4</html>");
    jPanelEmbeddedA_AesOut.setLayout(borderLayout4);
    jPanelEmbeddedA_AesOut.setBorder(titledBorder4);
    jLabelEmbed_A_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut2.setText("2");
    jLabelEmbed_A_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut5.setText("5");
    jLabelEmbed_A_AESOut8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut8.setText("8");
    jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel28.setText("Bar");
    gridLayout117.setRows(4);
    jPanelAESOut3.setLayout(gridLayout117);
    gridLayout118.setRows(4);
    jLabelEmbed_A_AESOut7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_AESOut7.setText("7");
    gridLayout119.setRows(4);
    jPanelAESOut0.setLayout(gridLayout119);
    jLabel116.setText("<html>AES<BR>1-2</html>");
    jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
    gridLayout120.setRows(4);
    jPanelAnalogOut3.setLayout(gridLayout120);
    analogOutSouthPanel.setLayout(gridLayout22);
    jLabelEmbed_A_IOutputBarNone.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEmbed_A_IOutputBarNone.setText("None");
    jPanelRightNone.setLayout(gridLayout19);
    // Two rows hold the PhasePair row above the None row under the analog grid, separated by a
    // 10-pixel gap.
    gridLayout22.setRows(2);
    gridLayout22.setVgap(10);
    jLabelEmbed_A_IOutputBarPhasePair.setText("PhasePair");
    jLabelEmbed_A_IOutputBarPhasePair.setHorizontalAlignment(SwingConstants.
        CENTER);
    jPanelRightPhasePair.setLayout(gridLayout121);
    jPanelLeftNorth.setLayout(borderLayout6);
    jCheckBoxSamplePhase.setText("Group Phase Align");
    borderLayout5.setHgap(0);
    borderLayout5.setVgap(5);
    borderLayout6.setVgap(5);
    // The input map fills the centre of the left side, and jPanelLeftNorth goes above it later;
    // borderLayout5's 5-pixel vertical gap separates the two.
    jPanelLeft.add(jPanelEmbeddedA_InputBarMap, BorderLayout.CENTER);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms1, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms2, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms3, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms4, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms5, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms6, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms7, null);
    jPanelAlarm.add(jCheckBoxEmbed_A_AllowAlarms8, null);
    jLabelPrgCfg.setText("Program Config");
    // Item order follows the program-config values 0 to 7. The code translates by text rather than
    // by index, though, so both translations must be edited along with this list.
    jComboBoxPrgCfg.addItem("8x1 (Mono)");
    jComboBoxPrgCfg.addItem("4x2 (Stereo)");
    jComboBoxPrgCfg.addItem("2x3/1 (LCRS)");
    jComboBoxPrgCfg.addItem("2x3/2 (Quad)");
    jComboBoxPrgCfg.addItem("2x3.1 (LCRLfe)");
    jComboBoxPrgCfg.addItem("5.1 + 2(Surr + Stereo)");
    jComboBoxPrgCfg.addItem("5.1 + 2x1(Surr + Mono)");
    jComboBoxPrgCfg.addItem("7.1");
    gridLayoutLeftNorth.setRows(2);
    jPanelPrgCfg.setLayout(gridLayoutPrgCfg);
    // Replaces the BorderLayout set earlier for this panel with a two-row GridLayout. With rows 2
    // and columns 0, four children make a 2 x 2 grid, and the BorderLayout constraints passed to
    // the add calls below are ignored.
    jPanelLeftNorth.setLayout(gridLayoutLeftNorth);
    jPanelPrgCfg.add(jLabelPrgCfg, null);
    jPanelPrgCfg.add(jComboBoxPrgCfg, null);
    titledBorderSurrMap = new TitledBorder(BorderFactory.createEtchedBorder(
        Color.white, new Color(148, 145, 140)), "Surround Mapping");
    jPanelSurrMap.setLayout(gridLayoutSurrMap);
    jPanelSurrMap.setBorder(titledBorderSurrMap);
    jPanelSurrMap.add(jRadioButtonSurrMap_smpte, null);
    jPanelSurrMap.add(jRadioButtonSurrMap_UK, null);
    // SMPTE 320 and UK are exclusive. updateSurrMap selects UK for a stored 1 and SMPTE 320 for
    // anything else.
    buttonGroupSurrMap.add(jRadioButtonSurrMap_smpte);
    buttonGroupSurrMap.add(jRadioButtonSurrMap_UK);
    jRadioButtonSurrMap_smpte.setText("SMPTE 320");
    jRadioButtonSurrMap_UK.setText("UK");
    // One None button per input row, each in that row's group alongside Embed1 to Embed8.
    jPanelLeftNone.add(jRadioButtonEmbed_A_InputBar_12_EmbedNone, null);
    jPanelLeftNone.add(jRadioButtonEmbed_A_InputBar_34_EmbedNone, null);
    jPanelLeftNone.add(jRadioButtonEmbed_A_InputBar_56_EmbedNone, null);
    jPanelLeftNone.add(jRadioButtonEmbed_A_InputBar_78_EmbedNone, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar1, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar2, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar3, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar4, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar5, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar6, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar7, null);
    jPanelInpBar.add(jLabelEmbed_A_InputBar8, null);
    // Each column panel holds one Embed index for all four rows. Embd 9-10 gets the Embed5
    // buttons, Embd 11-12 Embed6, and so on up to Embd 15-16 with Embed8, matching the values 5 to
    // 8 they send.
    jPanelEmb910.add(jRadioButtonEmbed_A_InputBar_12_Embed5, null);
    jPanelEmb910.add(jRadioButtonEmbed_A_InputBar_34_Embed5, null);
    jPanelEmb910.add(jRadioButtonEmbed_A_InputBar_56_Embed5, null);
    jPanelEmb910.add(jRadioButtonEmbed_A_InputBar_78_Embed5, null);
    jPanelEmb1112.add(jRadioButtonEmbed_A_InputBar_12_Embed6, null);
    jPanelEmb1112.add(jRadioButtonEmbed_A_InputBar_34_Embed6, null);
    jPanelEmb1112.add(jRadioButtonEmbed_A_InputBar_56_Embed6, null);
    jPanelEmb1112.add(jRadioButtonEmbed_A_InputBar_78_Embed6, null);
    jPanelEmb1314.add(jRadioButtonEmbed_A_InputBar_12_Embed7, null);
    jPanelEmb1314.add(jRadioButtonEmbed_A_InputBar_34_Embed7, null);
    jPanelEmb1314.add(jRadioButtonEmbed_A_InputBar_56_Embed7, null);
    jPanelEmb1314.add(jRadioButtonEmbed_A_InputBar_78_Embed7, null);
    jPanelEmb1516.add(jRadioButtonEmbed_A_InputBar_12_Embed8, null);
    jPanelEmb1516.add(jRadioButtonEmbed_A_InputBar_34_Embed8, null);
    jPanelEmb1516.add(jRadioButtonEmbed_A_InputBar_56_Embed8, null);
    jPanelEmb1516.add(jRadioButtonEmbed_A_InputBar_78_Embed8, null);
    jPanelEmb78.add(jRadioButtonEmbed_A_InputBar_12_Embed4, null);
    jPanelEmb78.add(jRadioButtonEmbed_A_InputBar_34_Embed4, null);
    jPanelEmb78.add(jRadioButtonEmbed_A_InputBar_56_Embed4, null);
    jPanelEmb78.add(jRadioButtonEmbed_A_InputBar_78_Embed4, null);
    jPanelEmb56.add(jRadioButtonEmbed_A_InputBar_12_Embed3, null);
    jPanelEmb56.add(jRadioButtonEmbed_A_InputBar_34_Embed3, null);
    jPanelEmb56.add(jRadioButtonEmbed_A_InputBar_56_Embed3, null);
    jPanelEmb56.add(jRadioButtonEmbed_A_InputBar_78_Embed3, null);
    jPanelEmb34.add(jRadioButtonEmbed_A_InputBar_12_Embed2, null);
    jPanelEmb34.add(jRadioButtonEmbed_A_InputBar_34_Embed2, null);
    jPanelEmb34.add(jRadioButtonEmbed_A_InputBar_56_Embed2, null);
    jPanelEmb34.add(jRadioButtonEmbed_A_InputBar_78_Embed2, null);
    // Child order here must match the header order in leftLabelPanel (Bar, Allow Alarms, Embd 1-2
    // to 15-16, None). Both are one-row grids, so a header sits over whichever column shares its
    // position.
    leftControlsPanel.add(jPanelInpBar, null);
    leftControlsPanel.add(jPanelAlarm, null);
    leftControlsPanel.add(jPanelEmb12, null);
    leftControlsPanel.add(jPanelEmb34, null);
    leftControlsPanel.add(jPanelEmb56, null);
    leftControlsPanel.add(jPanelEmb78, null);
    leftControlsPanel.add(jPanelEmb910, null);
    leftControlsPanel.add(jPanelEmb1112, null);
    leftControlsPanel.add(jPanelEmb1314, null);
    leftControlsPanel.add(jPanelEmb1516, null);
    leftControlsPanel.add(jPanelLeftNone, null);
    jPanelEmb12.add(jRadioButtonEmbed_A_InputBar_12_Embed1, null);
    jPanelEmb12.add(jRadioButtonEmbed_A_InputBar_34_Embed1, null);
    jPanelEmb12.add(jRadioButtonEmbed_A_InputBar_56_Embed1, null);
    jPanelEmb12.add(jRadioButtonEmbed_A_InputBar_78_Embed1, null);
    jPanelEmbeddedA_InputBarMap.add(leftLabelPanel, BorderLayout.NORTH);
    jPanelEmbeddedA_InputBarMap.add(leftControlsPanel, BorderLayout.CENTER);
    leftLabelPanel.add(jLabelInputBar, null);
    leftLabelPanel.add(jLabelAlarm, null);
    leftLabelPanel.add(jLabelEmb12, null);
    leftLabelPanel.add(jLabelEmb34, null);
    leftLabelPanel.add(jLabelEmb56, null);
    leftLabelPanel.add(jLabelEmb78, null);
    leftLabelPanel.add(jLabelEmb910, null);
    leftLabelPanel.add(jLabelEmb1112, null);
    leftLabelPanel.add(jLabelEmb1314, null);
    leftLabelPanel.add(jLabelEmb1516, null);
    leftLabelPanel.add(jLabelEmbInputNone, null);
    // Added first, so the analog output map takes the upper of jPanelRight's two rows and the AES
    // map, added later, takes the lower.
    jPanelRight.add(jPanelEmbeddedA_AnalogOut, null);
    jPanelAnalogOut0.add(jRadioButtonEmbed_A_OutputBar_12_Embed0, null);
    jPanelAnalogOut0.add(jRadioButtonEmbed_A_OutputBar_34_Embed0, null);
    jPanelAnalogOut0.add(jRadioButtonEmbed_A_OutputBar_56_Embed0, null);
    jPanelAnalogOut0.add(jRadioButtonEmbed_A_OutputBar_78_Embed0, null);
    // analogOutControlPanel uses a default one-row grid. Its columns are the bar labels followed
    // by output columns 0 to 2 here, with column 3 appended further down. Its header row in
    // analogOutLabelPanel lists Bar and Analog 1-2 to 7-8 in the same order.
    analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
    analogOutControlPanel.add(jPanelAnalogOut0, null);
    analogOutControlPanel.add(jPanelAnalogOut1, null);
    analogOutControlPanel.add(jPanelAnalogOut2, null);
    jPanelEmbeddedA_AnalogOut.add(analogOutControlPanel, BorderLayout.CENTER);
    jPanelEmbeddedA_AnalogOut.add(analogOutLabelPanel, BorderLayout.NORTH);
    analogOutLabelPanel.add(jLabelAnalogOutBar, null);
    analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
    analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
    analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
    analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
    // The south panel carries the PhasePair and None rows. Each is added label first and then in
    // column order 0 to 3, mirroring the five columns above.
    jPanelEmbeddedA_AnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
    jPanelRight.add(jPanelEmbeddedA_AesOut, null);
    jPanelRightNoneAESOut.add(jLabelEmbed_A_AESOutNone, null);
    jPanelEmbeddedA_AesOut.add(rightControlPanelAESOut, BorderLayout.CENTER);
    jPanelEmbeddedA_AesOut.add(jPanelRightNoneAESOut, BorderLayout.SOUTH);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut1, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut2, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut3, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut4, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut5, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut6, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut7, null);
    jPanelAESOutPutBar.add(jLabelEmbed_A_AESOut8, null);
    jPanelAESOut0.add(jRadioButtonEmbed_A_AESOut_12_Embed0, null);
    jPanelAESOut0.add(jRadioButtonEmbed_A_AESOut_34_Embed0, null);
    jPanelAESOut0.add(jRadioButtonEmbed_A_AESOut_56_Embed0, null);
    jPanelAESOut0.add(jRadioButtonEmbed_A_AESOut_78_Embed0, null);
    jPanelAESOut1.add(jRadioButtonEmbed_A_AESOut_12_Embed1, null);
    jPanelAESOut1.add(jRadioButtonEmbed_A_AESOut_34_Embed1, null);
    jPanelAESOut1.add(jRadioButtonEmbed_A_AESOut_56_Embed1, null);
    jPanelAESOut1.add(jRadioButtonEmbed_A_AESOut_78_Embed1, null);
    jPanelAESOut2.add(jRadioButtonEmbed_A_AESOut_12_Embed2, null);
    jPanelAESOut2.add(jRadioButtonEmbed_A_AESOut_34_Embed2, null);
    jPanelAESOut2.add(jRadioButtonEmbed_A_AESOut_56_Embed2, null);
    jPanelAESOut2.add(jRadioButtonEmbed_A_AESOut_78_Embed2, null);
    // Same arrangement as the analog map: an eight-row bar label column followed by AES columns 0
    // to 3, headed by Bar and AES 1-2 to 7-8.
    rightControlPanelAESOut.add(jPanelAESOutPutBar, null);
    rightControlPanelAESOut.add(jPanelAESOut0, null);
    rightControlPanelAESOut.add(jPanelAESOut1, null);
    rightControlPanelAESOut.add(jPanelAESOut2, null);
    rightControlPanelAESOut.add(jPanelAESOut3, null);
    jPanelAESOut3.add(jRadioButtonEmbed_A_AESOut_12_Embed3, null);
    jPanelAESOut3.add(jRadioButtonEmbed_A_AESOut_34_Embed3, null);
    jPanelAESOut3.add(jRadioButtonEmbed_A_AESOut_56_Embed3, null);
    jPanelAESOut3.add(jRadioButtonEmbed_A_AESOut_78_Embed3, null);
    jPanelEmbeddedA_AesOut.add(rightLabelPanelAESOut, BorderLayout.NORTH);
    rightLabelPanelAESOut.add(jLabel28, null);
    rightLabelPanelAESOut.add(jLabel116, null);
    rightLabelPanelAESOut.add(jLabel26, null);
    rightLabelPanelAESOut.add(jLabel24, null);
    rightLabelPanelAESOut.add(jLabel115, null);
    // The left side takes the remaining width, while the east region gets the right column's
    // preferred width.
    this.add(jPanelLeft, BorderLayout.CENTER);
    this.add(jPanelRight, BorderLayout.EAST);
    jPanelLeftNorth.add(jPanelEmbeddedA_BarFarFormat, BorderLayout.CENTER);
    // Because jPanelLeftNorth now has a GridLayout, the CENTER and SOUTH constraints on these adds
    // do nothing. Add order alone puts bar format top-left, surround mapping top-right, program
    // config bottom-left and the phase-align box bottom-right.
    jPanelLeftNorth.add(jPanelSurrMap, BorderLayout.CENTER);
    jPanelLeftNorth.add(jPanelPrgCfg, BorderLayout.CENTER);
    jPanelEmbeddedA_BarFarFormat.add(jRadioButtonEmbed_A_BarFormatSurround,
                                     null);
    jPanelEmbeddedA_BarFarFormat.add(jRadioButtonEmbed_A_BarFormatPairs, null);
    jPanelLeftNorth.add(jCheckBoxSamplePhase, BorderLayout.SOUTH);
    jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar1, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar2, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar3, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar4, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar5, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar6, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar7, null);
    jPanelAnalogOutPutBar.add(jLabelEmbed_A_IOutputBar8, null);
    // Column 3 is appended last in analogOutControlPanel, as are its header label and its
    // PhasePair and None buttons in their panels. handleInstrumentOptions relies on that, because
    // re-adding a removed widget puts it at the end of its parent.
    analogOutControlPanel.add(jPanelAnalogOut3, null);
    jPanelAnalogOut3.add(jRadioButtonEmbed_A_OutputBar_12_Embed3, null);
    jPanelAnalogOut3.add(jRadioButtonEmbed_A_OutputBar_34_Embed3, null);
    jPanelAnalogOut3.add(jRadioButtonEmbed_A_OutputBar_56_Embed3, null);
    jPanelAnalogOut3.add(jRadioButtonEmbed_A_OutputBar_78_Embed3, null);
    jPanelAnalogOut1.add(jRadioButtonEmbed_A_OutputBar_12_Embed1, null);
    jPanelAnalogOut1.add(jRadioButtonEmbed_A_OutputBar_34_Embed1, null);
    jPanelAnalogOut1.add(jRadioButtonEmbed_A_OutputBar_56_Embed1, null);
    jPanelAnalogOut1.add(jRadioButtonEmbed_A_OutputBar_78_Embed1, null);
    jPanelAnalogOut2.add(jRadioButtonEmbed_A_OutputBar_12_Embed2, null);
    jPanelAnalogOut2.add(jRadioButtonEmbed_A_OutputBar_34_Embed2, null);
    jPanelAnalogOut2.add(jRadioButtonEmbed_A_OutputBar_56_Embed2, null);
    jPanelAnalogOut2.add(jRadioButtonEmbed_A_OutputBar_78_Embed2, null);
    // Button groups only enforce exclusivity. Reading and writing values go through the individual
    // buttons and the row vectors.
    buttonGroup1.add(jRadioButtonEmbed_A_BarFormatSurround);
    buttonGroup1.add(jRadioButtonEmbed_A_BarFormatPairs);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed1);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed2);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed3);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed4);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed5);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed6);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed7);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_Embed8);
    buttonGroupAesA1.add(jRadioButtonEmbed_A_InputBar_12_EmbedNone);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed1);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed2);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed3);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed4);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed5);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed6);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed7);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_Embed8);
    buttonGroupAesA2.add(jRadioButtonEmbed_A_InputBar_34_EmbedNone);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed1);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed2);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed3);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed4);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed5);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed6);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed7);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_Embed8);
    buttonGroupAesA3.add(jRadioButtonEmbed_A_InputBar_56_EmbedNone);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed1);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed2);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed3);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed4);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed5);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed6);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed7);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_Embed8);
    buttonGroupAesA4.add(jRadioButtonEmbed_A_InputBar_78_EmbedNone);
    // Output groups are formed per column, not per row. The suffix-0 group collects the _12_ to
    // _78_ buttons of the Analog 1-2 column with PhasePair0 and None0, so that analog pair can
    // have only one source selected at a time.
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBar_12_Embed0);
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBar_34_Embed0);
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBar_56_Embed0);
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBar_78_Embed0);
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBarPhasePair0);
    buttonGroupAesA5.add(jRadioButtonEmbed_A_OutputBarNone0);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBar_12_Embed1);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBar_34_Embed1);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBar_56_Embed1);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBar_78_Embed1);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBarPhasePair1);
    buttonGroupAesA6.add(jRadioButtonEmbed_A_OutputBarNone1);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBar_78_Embed2);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBar_56_Embed2);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBar_34_Embed2);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBar_12_Embed2);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBarPhasePair2);
    buttonGroupAesA7.add(jRadioButtonEmbed_A_OutputBarNone2);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBar_78_Embed3);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBar_56_Embed3);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBar_34_Embed3);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBar_12_Embed3);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBarPhasePair3);
    buttonGroup8.add(jRadioButtonEmbed_A_OutputBarNone3);
    // AES groups follow the same column-wise pattern, with four bar-pair rows and a None button.
    buttonGroup9.add(jRadioButtonEmbed_A_AESOut_12_Embed0);
    buttonGroup9.add(jRadioButtonEmbed_A_AESOut_34_Embed0);
    buttonGroup9.add(jRadioButtonEmbed_A_AESOut_56_Embed0);
    buttonGroup9.add(jRadioButtonEmbed_A_AESOut_78_Embed0);
    buttonGroup9.add(jRadioButtonEmbed_A_AESOutNone0);
    buttonGroup10.add(jRadioButtonEmbed_A_AESOut_12_Embed1);
    buttonGroup10.add(jRadioButtonEmbed_A_AESOut_34_Embed1);
    buttonGroup10.add(jRadioButtonEmbed_A_AESOut_56_Embed1);
    buttonGroup10.add(jRadioButtonEmbed_A_AESOut_78_Embed1);
    buttonGroup10.add(jRadioButtonEmbed_A_AESOutNone1);
    buttonGroup11.add(jRadioButtonEmbed_A_AESOut_12_Embed2);
    buttonGroup11.add(jRadioButtonEmbed_A_AESOut_34_Embed2);
    buttonGroup11.add(jRadioButtonEmbed_A_AESOut_56_Embed2);
    buttonGroup11.add(jRadioButtonEmbed_A_AESOut_78_Embed2);
    buttonGroup11.add(jRadioButtonEmbed_A_AESOutNone2);
    buttonGroup12.add(jRadioButtonEmbed_A_AESOut_12_Embed3);
    buttonGroup12.add(jRadioButtonEmbed_A_AESOut_34_Embed3);
    buttonGroup12.add(jRadioButtonEmbed_A_AESOut_56_Embed3);
    buttonGroup12.add(jRadioButtonEmbed_A_AESOut_78_Embed3);
    buttonGroup12.add(jRadioButtonEmbed_A_AESOutNone3);
    jPanelRightNoneAESOut.add(jRadioButtonEmbed_A_AESOutNone0, null);
    jPanelRightNoneAESOut.add(jRadioButtonEmbed_A_AESOutNone1, null);
    jPanelRightNoneAESOut.add(jRadioButtonEmbed_A_AESOutNone2, null);
    jPanelRightNoneAESOut.add(jRadioButtonEmbed_A_AESOutNone3, null);
    // The row vectors hold references to buttons that already exist as initialised fields, so
    // building them here only fixes the value-to-button order. They must be in place before any
    // updateRBUI call.
    inputRbs = createInputRadioButtonsVector();
    outputRbs = createOutputRadioButtonsVector();
    aesOutputRbs = createAesOutputRadioButtonsVector();

    // The None row: a label in the first cell, then the None buttons for columns 0 to 3, so each
    // sits under its analog column.
    jPanelRightNone.add(jLabelEmbed_A_IOutputBarNone, null);
    jPanelRightNone.add(jRadioButtonEmbed_A_OutputBarNone0, null);
    jPanelRightNone.add(jRadioButtonEmbed_A_OutputBarNone1, null);
    jPanelRightNone.add(jRadioButtonEmbed_A_OutputBarNone2, null);
    jPanelRightNone.add(jRadioButtonEmbed_A_OutputBarNone3, null);
    // The PhasePair row goes in before the None row, making it the upper of analogOutSouthPanel's
    // two rows.
    analogOutSouthPanel.add(jPanelRightPhasePair, null);
    jPanelRightPhasePair.add(jLabelEmbed_A_IOutputBarPhasePair, null);
    jPanelRightPhasePair.add(jRadioButtonEmbed_A_OutputBarPhasePair0, null);
    jPanelRightPhasePair.add(jRadioButtonEmbed_A_OutputBarPhasePair1, null);
    jPanelRightPhasePair.add(jRadioButtonEmbed_A_OutputBarPhasePair2, null);
    jPanelRightPhasePair.add(jRadioButtonEmbed_A_OutputBarPhasePair3, null);
    analogOutSouthPanel.add(jPanelRightNone, null);
  }

  /**
   * Relabels the bar captions after a user picks Program(Surround). The new format reaches the
   * device only when sendSetMsgforEmbeddedA later reads the selection.
   */
  void jRadioButtonEmbed_A_BarFormatSurround_actionPerformed(ActionEvent e) {
    updateTitlesForEmbed_A_BarFormatSurround();
  }

  /**
   * Gives the eight bar positions their surround names in all three maps at once, so the input,
   * analog output and AES output grids stay labelled alike.
   */
  private void updateTitlesForEmbed_A_BarFormatSurround() {
    jLabelEmbed_A_InputBar1.setText("L");
    jLabelEmbed_A_InputBar2.setText("R");
    jLabelEmbed_A_InputBar3.setText("Ls");
    jLabelEmbed_A_InputBar4.setText("Rs");
    jLabelEmbed_A_InputBar5.setText("C");
    jLabelEmbed_A_InputBar6.setText("Lfe");
    jLabelEmbed_A_InputBar7.setText("Lo");
    jLabelEmbed_A_InputBar8.setText("Ro");
    jLabelEmbed_A_IOutputBar1.setText("L");
    jLabelEmbed_A_IOutputBar2.setText("R");
    jLabelEmbed_A_IOutputBar3.setText("Ls");
    jLabelEmbed_A_IOutputBar4.setText("Rs");
    jLabelEmbed_A_IOutputBar5.setText("C");
    jLabelEmbed_A_IOutputBar6.setText("Lfe");
    jLabelEmbed_A_IOutputBar7.setText("Lo");
    jLabelEmbed_A_IOutputBar8.setText("Ro");
    jLabelEmbed_A_AESOut1.setText("L");
    jLabelEmbed_A_AESOut2.setText("R");
    jLabelEmbed_A_AESOut3.setText("Ls");
    jLabelEmbed_A_AESOut4.setText("Rs");
    jLabelEmbed_A_AESOut5.setText("C");
    jLabelEmbed_A_AESOut6.setText("Lfe");
    jLabelEmbed_A_AESOut7.setText("Lo");
    jLabelEmbed_A_AESOut8.setText("Ro");
  }

  /**
   * Counterpart for Raw Pairs; like the surround handler, it only changes captions.
   */
  void jRadioButtonEmbed_A_BarFormatPairs_actionPerformed(ActionEvent e) {
    updateTitlesForEmbed_A_BarFormatPairs();
  }

  /**
   * Restores the plain numbers 1 to 8 on the bar labels of all three maps.
   */
  private void updateTitlesForEmbed_A_BarFormatPairs() {
    jLabelEmbed_A_InputBar1.setText("1");
    jLabelEmbed_A_InputBar2.setText("2");
    jLabelEmbed_A_InputBar3.setText("3");
    jLabelEmbed_A_InputBar4.setText("4");
    jLabelEmbed_A_InputBar5.setText("5");
    jLabelEmbed_A_InputBar6.setText("6");
    jLabelEmbed_A_InputBar7.setText("7");
    jLabelEmbed_A_InputBar8.setText("8");
    jLabelEmbed_A_IOutputBar1.setText("1");
    jLabelEmbed_A_IOutputBar2.setText("2");
    jLabelEmbed_A_IOutputBar3.setText("3");
    jLabelEmbed_A_IOutputBar4.setText("4");
    jLabelEmbed_A_IOutputBar5.setText("5");
    jLabelEmbed_A_IOutputBar6.setText("6");
    jLabelEmbed_A_IOutputBar7.setText("7");
    jLabelEmbed_A_IOutputBar8.setText("8");
    jLabelEmbed_A_AESOut1.setText("1");
    jLabelEmbed_A_AESOut2.setText("2");
    jLabelEmbed_A_AESOut3.setText("3");
    jLabelEmbed_A_AESOut4.setText("4");
    jLabelEmbed_A_AESOut5.setText("5");
    jLabelEmbed_A_AESOut6.setText("6");
    jLabelEmbed_A_AESOut7.setText("7");
    jLabelEmbed_A_AESOut8.setText("8");
  }

  /**
   * Rereads everything regardless of which value changed: scalar settings first, then four queries
   * per map with the bar index patched into the id. Each result is applied through updateRBUI
   * against the matching row vectors.
   */
  public void queryAndUpdateforEmbeddedA() {
    this.updateEmbed_A_Format();
    updateAllowAlarms();
    updateSamplePhase();
    updatePrgCfg();
    updateSurrMap();
    // Working id buffer reused for all three maps; each arraycopy overwrites all eight characters
    // before the index is patched in.
    char dataId[] = new char[8];
    // The tag arrays must hold at least eight characters or arraycopy throws. The eighth character
    // of the copy is the one replaced by the bar index.
    System.arraycopy(webUI_tags.OID_audEmbed_A_BarInput, 0, dataId, 0, 8);
    for (int bar = 0; bar < 4; bar++) {
      // The bar index 0 to 3 goes into the last id character as a raw char value: bar 2 becomes
      // char 2, not the digit '2'.
      dataId[7] = (char) bar;
      int val = aApp.queryDbTileNonSpecific(dataId);
      // The char is widened to int for updateRBUI, so it indexes the outer vector directly, and
      // the queried value picks the button inside that row.
      updateRBUI(inputRbs, dataId[7], val);
    }
    // Analog output columns 0 to 3 are read the same way; a stored -1 selects PhasePair through
    // updateRBUI.
    System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutput, 0, dataId, 0, 8);
    for (int bar = 0; bar < 4; bar++) {
      dataId[7] = (char) bar;
      int val = aApp.queryDbTileNonSpecific(dataId);
      updateRBUI(outputRbs, dataId[7], val);
    }
    // AES columns are queried even when the AES map has been removed from the layout, so its
    // buttons still track stored values.
    System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutputAES, 0, dataId, 0, 8);
    for (int bar = 0; bar < 4; bar++) {
      dataId[7] = (char) bar;
      int val = aApp.queryDbTileNonSpecific(dataId);
      updateRBUI(aesOutputRbs, dataId[7], val);
    }
  }

  /**
   * Only a stored 1 checks the box; 0 or any other value clears it, matching the 1 or 0 that
   * sendSetMsgforEmbeddedA writes back.
   */
  private void updateSamplePhase() {
    int samplePhase = aApp.queryDbTileNonSpecific(webUI_tags.
                                                  OID_audEmbedPhaseAlignA);
    if (samplePhase == 1) {
      jCheckBoxSamplePhase.setSelected(true);
    }
    else {
      jCheckBoxSamplePhase.setSelected(false);
    }

  }

  /**
   * Maps stored values 0 to 7 onto combo items by their text; a value outside that range leaves
   * the current selection unchanged. setSelectedItem takes effect only when the string equals an
   * item, so these literals must match the addItem calls in jbInit character for character.
   */
  private void updatePrgCfg() {
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgEmbA);
    if (value == 0) {
      jComboBoxPrgCfg.setSelectedItem("8x1 (Mono)");
    }
    else if (value == 1) {
      jComboBoxPrgCfg.setSelectedItem("4x2 (Stereo)");
    }
    else if (value == 2) {
      jComboBoxPrgCfg.setSelectedItem("2x3/1 (LCRS)");
    }
    else if (value == 3) {
      jComboBoxPrgCfg.setSelectedItem("2x3/2 (Quad)");
    }
    else if (value == 4) {
      jComboBoxPrgCfg.setSelectedItem("2x3.1 (LCRLfe)");
    }
    else if (value == 5) {
      jComboBoxPrgCfg.setSelectedItem("5.1 + 2(Surr + Stereo)");
    }
    else if (value == 6) {
      jComboBoxPrgCfg.setSelectedItem("5.1 + 2x1(Surr + Mono)");
    }
    else if (value == 7) {
      jComboBoxPrgCfg.setSelectedItem("7.1");
    }

  }

  /**
   * Stored 1 selects UK, and every other value, including 0, selects SMPTE 320; the button group
   * clears the other choice.
   */
  private void updateSurrMap() {
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapEmbA);
    if (value == 1) {
      jRadioButtonSurrMap_UK.setSelected(true);
    }
    else {
      jRadioButtonSurrMap_smpte.setSelected(true);
    }
  }

  /**
   * Appends set messages to the caller's msgs vector in a fixed order: bar format, phase align,
   * alarm mask, the four input rows and analog output columns 0 to 2. On boards reporting the FLEX
   * option it then adds analog column 3 and the four AES columns, and finally surround mapping.
   * Program config is the exception: it is sent through its own call instead of being queued. Each
   * value uses the same encoding the update methods decode.
   */
  public void sendSetMsgforEmbeddedA(Vector msgs) {
    char dataId[] = new char[8];
    // val and value carry over between sections. Each section overwrites them only when one of its
    // buttons is selected, so a section with nothing selected repeats the previous section's
    // number.
    int val = 0, embedABarFormat = 0, allowAlarmsEmbedA = 0, samplePhase = 0;

    // Surround is encoded as 1 and Raw Pairs as 0; with neither selected, the initial 0 is sent.
    if (jRadioButtonEmbed_A_BarFormatSurround.isSelected()) {
      embedABarFormat = 1;
    }
    else if (jRadioButtonEmbed_A_BarFormatPairs.isSelected()) {
      embedABarFormat = 0;
    }
    aApp.addMsg(msgs, webUI_tags.OID_audEmbed_A_Format, embedABarFormat);

    if (jCheckBoxSamplePhase.isSelected()) {
      samplePhase = 1;
    }
    else {
      samplePhase = 0;
    }
    aApp.addMsg(msgs, webUI_tags.OID_audEmbedPhaseAlignA, samplePhase);

    // Each checked box ORs in its own bit. For example, boxes 1, 3 and 8 checked give 0x01 | 0x04
    // | 0x80 = 0x85, which is 133, sent as one value.
    if (jCheckBoxEmbed_A_AllowAlarms1.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_1;
    }
    if (jCheckBoxEmbed_A_AllowAlarms2.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_2;
    }
    if (jCheckBoxEmbed_A_AllowAlarms3.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_3;
    }
    if (jCheckBoxEmbed_A_AllowAlarms4.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_4;
    }
    if (jCheckBoxEmbed_A_AllowAlarms5.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_5;
    }
    if (jCheckBoxEmbed_A_AllowAlarms6.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_6;
    }
    if (jCheckBoxEmbed_A_AllowAlarms7.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_7;
    }
    if (jCheckBoxEmbed_A_AllowAlarms8.isSelected()) {
      allowAlarmsEmbedA |= ALLOW_ALARMS_8;
    }
    aApp.addMsg(msgs, webUI_tags.OID_audEmbed_A_ActvChannels, allowAlarmsEmbedA);

    // Input row 0 (_12_): Embed1 to Embed8 become 1 to 8, matching the Embd 1-2 to 15-16 columns,
    // and EmbedNone becomes 0. This is the same order as the elements of inputRbs.
    if (jRadioButtonEmbed_A_InputBar_12_Embed1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed3.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed4.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed5.isSelected()) {
      val = 5;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed6.isSelected()) {
      val = 6;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed7.isSelected()) {
      val = 7;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_Embed8.isSelected()) {
      val = 8;
    }
    else if (jRadioButtonEmbed_A_InputBar_12_EmbedNone.isSelected()) {
      val = 0;
    }

    // Copies the whole base id, then overwrites its last character with the row index (0 here, 1
    // to 3 below), the scheme queryAndUpdateforEmbeddedA uses when reading.
    System.arraycopy(webUI_tags.OID_audEmbed_A_BarInput, 0, dataId, 0, 8);
    dataId[7] = 0;
    aApp.addMsg(msgs, dataId, val);

    // Rows _34_, _56_ and _78_ repeat the encoding for bar indexes 1, 2 and 3. For example, the
    // second row's Embd 5-6 button, _34_Embed3, sends 3 under index 1.
    if (jRadioButtonEmbed_A_InputBar_34_Embed1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed3.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed4.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed5.isSelected()) {
      val = 5;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed6.isSelected()) {
      val = 6;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed7.isSelected()) {
      val = 7;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_Embed8.isSelected()) {
      val = 8;
    }
    else if (jRadioButtonEmbed_A_InputBar_34_EmbedNone.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audEmbed_A_BarInput, 0, dataId, 0, 8);
    dataId[7] = 1;
    aApp.addMsg(msgs, dataId, val);

    if (jRadioButtonEmbed_A_InputBar_56_Embed1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed3.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed4.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed5.isSelected()) {
      val = 5;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed6.isSelected()) {
      val = 6;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed7.isSelected()) {
      val = 7;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_Embed8.isSelected()) {
      val = 8;
    }
    else if (jRadioButtonEmbed_A_InputBar_56_EmbedNone.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audEmbed_A_BarInput, 0, dataId, 0, 8);
    dataId[7] = 2;
    aApp.addMsg(msgs, dataId, val);

    if (jRadioButtonEmbed_A_InputBar_78_Embed1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed3.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed4.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed5.isSelected()) {
      val = 5;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed6.isSelected()) {
      val = 6;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed7.isSelected()) {
      val = 7;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_Embed8.isSelected()) {
      val = 8;
    }
    else if (jRadioButtonEmbed_A_InputBar_78_EmbedNone.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audEmbed_A_BarInput, 0, dataId, 0, 8);
    dataId[7] = 3;
    aApp.addMsg(msgs, dataId, val);

    // Analog column 0 encodes its selected row: _12_ to _78_ as 1 to 4, PhasePair as -1 and None
    // as 0. updateRBUI maps these back, with -1 taking the last element of the column's vector.
    if (jRadioButtonEmbed_A_OutputBar_12_Embed0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_OutputBar_34_Embed0.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_OutputBar_56_Embed0.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_OutputBar_78_Embed0.isSelected()) {
      val = 4;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarPhasePair0.isSelected()) {
      // -1 lies outside the 0 to 4 button positions; the read side resolves it with lastElement
      // rather than an index.
      val = -1;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarNone0.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 0;
    aApp.addMsg(msgs, dataId, val);

    // Column 1 (Analog 3-4): picking the _56_ row sends 3 under index 1, and reading 3 back
    // selects element 3 of outputRbs[1], the same _56_Embed1 button.
    if (jRadioButtonEmbed_A_OutputBar_12_Embed1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_OutputBar_34_Embed1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_OutputBar_56_Embed1.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_OutputBar_78_Embed1.isSelected()) {
      val = 4;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarPhasePair1.isSelected()) {
      val = -1;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarNone1.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 1;
    aApp.addMsg(msgs, dataId, val);

    if (jRadioButtonEmbed_A_OutputBar_12_Embed2.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonEmbed_A_OutputBar_34_Embed2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonEmbed_A_OutputBar_56_Embed2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonEmbed_A_OutputBar_78_Embed2.isSelected()) {
      val = 4;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarPhasePair2.isSelected()) {
      val = -1;
    }
    else if (this.jRadioButtonEmbed_A_OutputBarNone2.isSelected()) {
      val = 0;
    }
    System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 2;
    aApp.addMsg(msgs, dataId, val);


    // Column 3 and the AES map are sent only when the installed-options string reports FLEX, the
    // same test handleInstrumentOptions uses to show them. Without it, those ids get no message.
    String optionsInstalled = aApp.queryStringDb(webUI_tags.
        OID_optionsInstalled);
    boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    if (isNewBoard) {
      // Column 3 uses the same 1 to 4, -1 and 0 encoding as columns 0 to 2.
      if (jRadioButtonEmbed_A_OutputBar_12_Embed3.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonEmbed_A_OutputBar_34_Embed3.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonEmbed_A_OutputBar_56_Embed3.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonEmbed_A_OutputBar_78_Embed3.isSelected()) {
        val = 4;
      }
      else if (this.jRadioButtonEmbed_A_OutputBarPhasePair3.isSelected()) {
        val = -1;
      }
      else if (this.jRadioButtonEmbed_A_OutputBarNone3.isSelected()) {
        val = 0;
      }

      System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutput, 0, dataId, 0, 8);
      dataId[7] = 3;
      aApp.addMsg(msgs, dataId, val);

      // AES columns encode _12_ to _78_ as 1 to 4 and None as 0; there is no PhasePair value here.
      if (jRadioButtonEmbed_A_AESOut_12_Embed0.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonEmbed_A_AESOut_34_Embed0.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonEmbed_A_AESOut_56_Embed0.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonEmbed_A_AESOut_78_Embed0.isSelected()) {
        val = 4;
      }
      else if (jRadioButtonEmbed_A_AESOutNone0.isSelected()) {
        val = 0;
      }

      System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 0;
      aApp.addMsg(msgs, dataId, val);

      if (jRadioButtonEmbed_A_AESOut_12_Embed1.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonEmbed_A_AESOut_34_Embed1.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonEmbed_A_AESOut_56_Embed1.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonEmbed_A_AESOut_78_Embed1.isSelected()) {
        val = 4;
      }
      else if (jRadioButtonEmbed_A_AESOutNone1.isSelected()) {
        val = 0;
      }
      System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 1;
      aApp.addMsg(msgs, dataId, val);

      if (jRadioButtonEmbed_A_AESOut_12_Embed2.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonEmbed_A_AESOut_34_Embed2.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonEmbed_A_AESOut_56_Embed2.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonEmbed_A_AESOut_78_Embed2.isSelected()) {
        val = 4;
      }
      else if (jRadioButtonEmbed_A_AESOutNone2.isSelected()) {
        val = 0;
      }

      System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 2;
      aApp.addMsg(msgs, dataId, val);

      if (jRadioButtonEmbed_A_AESOut_12_Embed3.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonEmbed_A_AESOut_34_Embed3.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonEmbed_A_AESOut_56_Embed3.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonEmbed_A_AESOut_78_Embed3.isSelected()) {
        val = 4;
      }
      else if (jRadioButtonEmbed_A_AESOutNone3.isSelected()) {
        val = 0;
      }
      System.arraycopy(webUI_tags.OID_audEmbed_A_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 3;
      aApp.addMsg(msgs, dataId, val);
    }

    // Program config is translated from the combo text back to 0 to 7 with a case-insensitive
    // match; unrecognised text keeps 0, the 8x1 (Mono) value.
    int value = 0;
    String selectedItem = (String) jComboBoxPrgCfg.getSelectedItem();
    // With no item selected, nothing is sent for program config.
    if (selectedItem != null) {
      if (selectedItem.equalsIgnoreCase("8x1 (Mono)")) {
        value = 0;
      }
      else if (selectedItem.equalsIgnoreCase("4x2 (Stereo)")) {
        value = 1;
      }
      else if (selectedItem.equalsIgnoreCase("2x3/1 (LCRS)")) {
        value = 2;
      }
      else if (selectedItem.equalsIgnoreCase("2x3/2 (Quad)")) {
        value = 3;
      }
      else if (selectedItem.equalsIgnoreCase("2x3.1 (LCRLfe)")) {
        value = 4;
      }
      else if (selectedItem.equalsIgnoreCase("5.1 + 2(Surr + Stereo)")) {
        value = 5;
      }
      else if (selectedItem.equalsIgnoreCase("5.1 + 2x1(Surr + Mono)")) {
        value = 6;
      }
      else if (selectedItem.equalsIgnoreCase("7.1")) {
        value = 7;
      }
      // Not added to msgs: this value goes out through sendSetMsgTileNonSpecific during this
      // method instead of joining the queued messages.
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audProgCfgEmbA, value);
    }

    // SMPTE 320 is sent as 0 and UK as 1; if neither is selected, value still holds the
    // program-config number from above.
    if (jRadioButtonSurrMap_smpte.isSelected()) {
      value = 0;
    }
    else if (jRadioButtonSurrMap_UK.isSelected()) {
      value = 1;
    }
    aApp.addMsg(msgs, webUI_tags.OID_audSurMapEmbA, value);

  }

  /**
   * Shows or hides the hardware-dependent parts of the right column. With FLEX in the installed
   * options, analog column 3 (its control panel, header label, PhasePair and None buttons) and the
   * AES map are present; without it, they are removed. An EMBD_AUDIO_ONLY feature then removes
   * both the analog and AES maps whatever the options say, and update calls this method when the
   * installed-options id changes.
   */
  public void handleInstrumentOptions() {
    String optionsInstalled = aApp.queryStringDb(webUI_tags.
        OID_optionsInstalled);
    boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    if (isNewBoard) {
      // isShowing is false both when the panel was removed and when it is still attached but not
      // on screen. In the second case, the adds below just move the widgets within their own
      // parents.
      if (!jPanelAnalogOut3.isShowing()) {
        // Container.add appends, so each widget lands back at the end of its parent. Column 3's
        // widgets were the last children of these panels in jbInit, so the restored layout matches
        // the original.
        analogOutControlPanel.add(jPanelAnalogOut3, null);
        analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
        jPanelRightPhasePair.add(jRadioButtonEmbed_A_OutputBarPhasePair3, null);
        jPanelRightNone.add(jRadioButtonEmbed_A_OutputBarNone3, null);
      }
      // The AES map returns as the second of jPanelRight's two grid rows, below the analog map,
      // because add appends.
      if (!jPanelEmbeddedA_AesOut.isShowing()) {
        this.jPanelRight.add(jPanelEmbeddedA_AesOut, null);
      }
    }
    else {
      // Container.remove does nothing for a component that is not a child, so repeated calls
      // without FLEX change nothing further.
      jPanelRight.remove(jPanelEmbeddedA_AesOut);
      analogOutControlPanel.remove(jPanelAnalogOut3);
      analogOutLabelPanel.remove(jLabelAnalogOut7_8);
      jPanelRightPhasePair.remove(jRadioButtonEmbed_A_OutputBarPhasePair3);
      jPanelRightNone.remove(jRadioButtonEmbed_A_OutputBarNone3);
    }
    // check for embd audio only
    if (aApp.isFeatureDefined("EMBD_AUDIO_ONLY")) {
      // Runs after the FLEX branch, so the feature flag wins: both maps are removed even if the
      // branch above just added the AES map back.
      jPanelRight.remove(jPanelEmbeddedA_AnalogOut);
      jPanelRight.remove(jPanelEmbeddedA_AesOut);
    }
    // After children are added or removed, the container must be revalidated and repainted, or the
    // old layout stays on screen.
    jPanelRight.validate();
    jPanelRight.repaint();
  }

  /**
   * Ignores notifications that arrive before the App reports itself initialised, that come from
   * other Observables, or that this panel caused. Otherwise it matches the changed id against the
   * ids this panel shows, refreshes only that part and returns after the first match.
   */
  public void update(Observable db, Object obj) {
    if (!aApp.isAppInitialized()) {
      return;
    }

    try {

      if (! (db instanceof Database)) {
        return;
      }

      //----- Check if this is the sender
      Database             database = (Database) db;
      // Skips notifications whose recorded sender is this panel, so values it wrote are not pushed
      // back into its own widgets.
      if (database.getSender() == this) {
        return;
      }

      String        path = database.getPath();
      // The changed id comes from the database's current path and the new value from the
      // notification argument, which must be a char array; anything else throws a
      // ClassCastException, caught below.
      char[]        dataIdPtr = database.extractCharPath(path);
      char[]        payLoadArray = (char[]) obj;
      // payLoadValue is computed for every notification, but only the three per-bar branches use
      // it; the other branches re-query the database.
      int           payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

      // The alarm mask and bar format are compared on all eight characters, so they match only
      // their exact ids; they are tested before the seven-character checks below.
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_ActvChannels, 8) ==
          1) {
        updateAllowAlarms();
        return;
      }
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_Format, 8) == 1) {
        updateEmbed_A_Format();
        return;
      }

      // Per-bar ids are compared on seven characters, leaving out the last one, which holds the
      // bar index. For example, an input id ending in char 2 with payload 5 selects
      // inputRbs[2][5], the _56_Embed5 button.
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_BarInput, 7) == 1) {
        updateRBUI(inputRbs, (int) dataIdPtr[7], payLoadValue);
        return;
      }

      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_BarOutput, 7) == 1) {
        updateRBUI(outputRbs, (int) dataIdPtr[7], payLoadValue);
        return;
      }

      // A change to the installed options reshapes the right column rather than selecting any
      // widget.
      if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) {
        handleInstrumentOptions();
        return;
      }

      // AES values are applied through aesOutputRbs even when the AES map is not currently in the
      // layout.
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_BarOutputAES, 7) ==
          1) {
        updateRBUI(aesOutputRbs, (int) dataIdPtr[7], payLoadValue);
        return;
      }

      // For phase align, program config and surround mapping the payload is not used; each helper
      // reads the current value back from the database.
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbedPhaseAlignA, 7) == 1) {
        updateSamplePhase();
        return;
      }

      if (App.compareIds(dataIdPtr, webUI_tags.OID_audProgCfgEmbA, 7) == 1) {
        updatePrgCfg();
        return;
      }

      if (App.compareIds(dataIdPtr, webUI_tags.OID_audSurMapEmbA, 7) == 1) {
        updateSurrMap();
        return;
      }

    }
    catch (Exception e) {
      // Any failure while decoding or applying a notification is printed and dropped, and later
      // notifications are processed as usual.
      e.printStackTrace();
    }
  }

  /**
   * Returns a new four-element Vector, one inner Vector per input row (bar index 0 to 3). Within
   * each, EmbedNone sits at 0 and Embed1 to Embed8 at 1 to 8, so an element's position equals the
   * value stored for that choice.
   */
  public Vector createInputRadioButtonsVector() {

    Vector inpRadioButtons = new Vector();

    Vector rb0 = new Vector();
    // None must stay first: a stored 0 means no embedded pair, and updateRBUI uses the stored
    // number as the position.
    rb0.addElement(this.jRadioButtonEmbed_A_InputBar_12_EmbedNone);
    rb0.addElement(this.jRadioButtonEmbed_A_InputBar_12_Embed1);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed2);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed3);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed4);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed5);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed6);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed7);
    rb0.addElement(jRadioButtonEmbed_A_InputBar_12_Embed8);
    inpRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(this.jRadioButtonEmbed_A_InputBar_34_EmbedNone);
    rb1.addElement(this.jRadioButtonEmbed_A_InputBar_34_Embed1);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed2);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed3);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed4);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed5);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed6);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed7);
    rb1.addElement(jRadioButtonEmbed_A_InputBar_34_Embed8);
    inpRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(this.jRadioButtonEmbed_A_InputBar_56_EmbedNone);
    rb2.addElement(this.jRadioButtonEmbed_A_InputBar_56_Embed1);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed3);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed4);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed5);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed6);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed7);
    rb2.addElement(jRadioButtonEmbed_A_InputBar_56_Embed8);
    inpRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(this.jRadioButtonEmbed_A_InputBar_78_EmbedNone);
    rb3.addElement(this.jRadioButtonEmbed_A_InputBar_78_Embed1);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed2);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed4);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed5);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed6);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed7);
    rb3.addElement(jRadioButtonEmbed_A_InputBar_78_Embed8);
    inpRadioButtons.addElement(rb3);

    return inpRadioButtons;
  }

  /**
   * Four inner Vectors, one per analog output column 0 to 3, each ordered None, _12_, _34_, _56_,
   * _78_, PhasePair. This gives positions 0 to 5 against stored values 0 to 4 and -1.
   */
  public Vector createOutputRadioButtonsVector() {

    Vector outRadioButtons = new Vector();

    Vector rb0 = new Vector();
    rb0.addElement(this.jRadioButtonEmbed_A_OutputBarNone0);
    rb0.addElement(this.jRadioButtonEmbed_A_OutputBar_12_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_OutputBar_34_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_OutputBar_56_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_OutputBar_78_Embed0);
    // PhasePair must remain the last element because a stored -1 is resolved with lastElement;
    // anything added after it would change which button -1 selects.
    rb0.addElement(this.jRadioButtonEmbed_A_OutputBarPhasePair0);
    outRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBarNone1);
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBar_12_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBar_34_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBar_56_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBar_78_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_OutputBarPhasePair1);
    outRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(this.jRadioButtonEmbed_A_OutputBarNone2);
    rb2.addElement(this.jRadioButtonEmbed_A_OutputBar_12_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_OutputBar_34_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_OutputBar_56_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_OutputBar_78_Embed2);
    rb2.addElement(this.jRadioButtonEmbed_A_OutputBarPhasePair2);
    outRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(this.jRadioButtonEmbed_A_OutputBarNone3);
    rb3.addElement(this.jRadioButtonEmbed_A_OutputBar_12_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_OutputBar_34_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_OutputBar_56_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_OutputBar_78_Embed3);
    rb3.addElement(this.jRadioButtonEmbed_A_OutputBarPhasePair3);
    outRadioButtons.addElement(rb3);

    return outRadioButtons;
  }

  /**
   * Four inner Vectors for AES columns 0 to 3, ordered None and then _12_ to _78_, so positions 0
   * to 4 equal the stored values.
   */
  public Vector createAesOutputRadioButtonsVector() {

    Vector outRadioButtons = new Vector();

    Vector rb0 = new Vector();
    rb0.addElement(this.jRadioButtonEmbed_A_AESOutNone0);
    rb0.addElement(this.jRadioButtonEmbed_A_AESOut_12_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_AESOut_34_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_AESOut_56_Embed0);
    rb0.addElement(jRadioButtonEmbed_A_AESOut_78_Embed0);
    outRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(this.jRadioButtonEmbed_A_AESOutNone1);
    rb1.addElement(this.jRadioButtonEmbed_A_AESOut_12_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_AESOut_34_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_AESOut_56_Embed1);
    rb1.addElement(this.jRadioButtonEmbed_A_AESOut_78_Embed1);
    outRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(this.jRadioButtonEmbed_A_AESOutNone2);
    rb2.addElement(this.jRadioButtonEmbed_A_AESOut_12_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_AESOut_34_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_AESOut_56_Embed2);
    rb2.addElement(jRadioButtonEmbed_A_AESOut_78_Embed2);
    outRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(this.jRadioButtonEmbed_A_AESOutNone3);
    rb3.addElement(this.jRadioButtonEmbed_A_AESOut_12_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_AESOut_34_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_AESOut_56_Embed3);
    rb3.addElement(jRadioButtonEmbed_A_AESOut_78_Embed3);
    outRadioButtons.addElement(rb3);

    return outRadioButtons;
  }

  /**
   * Selects one button in the row given by barIndex, using rbIndex as the position in that row, or
   * the last element when rbIndex is -1. Each inner vector holds exactly one ButtonGroup's
   * buttons, so selecting one makes the group deselect the previous choice without explicit
   * clearing.
   */
  public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
    try {
      Vector rButtons = (Vector) radioButtons.elementAt(barIndex);

      Object rbObject = null;
      // -1 is the PhasePair marker for analog outputs; in any row vector it picks the last
      // element.
      if (rbIndex == -1) {
        rbObject = rButtons.lastElement();
      }
      else {
        // An index outside the row, such as 9 for an input row or a negative value other than -1,
        // makes elementAt throw. The catch below reports it, and the row keeps its current
        // selection.
        rbObject = rButtons.elementAt(rbIndex);
      }
      // Guards the cast; every element added by the create methods is a JRadioButton.
      if (rbObject instanceof JRadioButton) {
        JRadioButton rButton = (JRadioButton) rbObject;
        rButton.setSelected(true);
      }
    }
    catch (Exception e) {
      // A bar index beyond 3, a value beyond the row, or a row vector left null by a failed jbInit
      // ends here with a console message and no change to the widgets.
      System.out.println("Invalid index from, Embed A");
    }
  }

  /**
   * Selects the bar-format button for a stored 1 (Surround) or 0 (Raw Pairs) and relabels the bars
   * to match; other values change nothing.
   */
  private void updateEmbed_A_Format() {
    int embedABarFormat = aApp.queryDbTileNonSpecific(webUI_tags.
        OID_audEmbed_A_Format);

    if (embedABarFormat == 1) {
      // setSelected does not fire the button's ActionListener, so the caption update has to be
      // called here explicitly.
      jRadioButtonEmbed_A_BarFormatSurround.setSelected(true);
      updateTitlesForEmbed_A_BarFormatSurround();
    }
    else if (embedABarFormat == 0) {
      jRadioButtonEmbed_A_BarFormatPairs.setSelected(true);
      updateTitlesForEmbed_A_BarFormatPairs();
    }
  }

  /**
   * Reads the packed alarm mask and sets every checkbox from its own bit, clearing boxes whose bit
   * is off, so no stale ticks survive. For example, 0x05 checks boxes 1 and 3 and clears the other
   * six.
   */
  private void updateAllowAlarms() {

    int allowAlarmsEmbedA = 0;

    allowAlarmsEmbedA = aApp.queryDbTileNonSpecific(webUI_tags.
                                                    OID_audEmbed_A_ActvChannels);

    //  AllowAlarm1-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1) {
      jCheckBoxEmbed_A_AllowAlarms1.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms1.setSelected(false);
    }

    //  AllowAlarm2-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2) {
      jCheckBoxEmbed_A_AllowAlarms2.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms2.setSelected(false);
    }

    //  AllowAlarm3-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3) {
      jCheckBoxEmbed_A_AllowAlarms3.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms3.setSelected(false);
    }

    //  AllowAlarm4-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4) {
      jCheckBoxEmbed_A_AllowAlarms4.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms4.setSelected(false);
    }

    //  AllowAlarm5-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5) {
      jCheckBoxEmbed_A_AllowAlarms5.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms5.setSelected(false);
    }

    //  AllowAlarm6-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6) {
      jCheckBoxEmbed_A_AllowAlarms6.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms6.setSelected(false);
    }

    //  AllowAlarm7-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7) {
      jCheckBoxEmbed_A_AllowAlarms7.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms7.setSelected(false);
    }

    //  AllowAlarm8-----------------------
    if ( (allowAlarmsEmbedA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8) {
      jCheckBoxEmbed_A_AllowAlarms8.setSelected(true);
    }
    else {
      jCheckBoxEmbed_A_AllowAlarms8.setSelected(false);
    }
  }
}

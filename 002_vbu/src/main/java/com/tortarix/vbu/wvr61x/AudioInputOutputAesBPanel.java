package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
 * Audio Input output AES B configuration panel
 */
public class AudioInputOutputAesBPanel extends JPanel implements Observer {

  public static final long serialVersionUID = 100l;
  private ButtonGroup buttonGroupAesA1 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA2 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA3 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA4 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA5 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA6 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA7 = new ButtonGroup();
  private ButtonGroup buttonGroupAesA8 = new ButtonGroup();

  private JPanel leftLabelPanel = new JPanel();
  private JRadioButton jRadioButtonInputBar_56_Aes_B_None = new JRadioButton();
  private JLabel jLabel9 = new JLabel();
  private JPanel jPanelAlarm = new JPanel();
  private JLabel jLabel7 = new JLabel();
  private JCheckBox jCheckBoxAes_B_AllowAlarms8 = new JCheckBox();
  private JCheckBox jCheckBoxAes_B_AllowAlarms7 = new JCheckBox();
  private JLabel jLabel5 = new JLabel();
  private JCheckBox jCheckBoxAes_B_AllowAlarms6 = new JCheckBox();
  private JCheckBox jCheckBoxAes_B_AllowAlarms5 = new JCheckBox();
  private JLabel jLabel3 = new JLabel();
  private JCheckBox jCheckBoxAes_B_AllowAlarms4 = new JCheckBox();
  private JCheckBox jCheckBoxAes_B_AllowAlarms3 = new JCheckBox();
  private JCheckBox jCheckBoxAes_B_AllowAlarms2 = new JCheckBox();
  private JCheckBox jCheckBoxAes_B_AllowAlarms1 = new JCheckBox();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JRadioButton jRadioButtonInputBar_78_Aes_B3 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_78_Aes_B2 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_78_Aes_B1 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_78_Aes_B0 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_56_Aes_B3 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_56_Aes_B2 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_56_Aes_B1 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_56_Aes_B0 = new JRadioButton();
  private JLabel jLabel15 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private JRadioButton jRadioButtonInputBar_78_Aes_B_None = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_12_Aes_B_None = new JRadioButton();
  private JPanel jPanelLeftNone = new JPanel();
  private JRadioButton jRadioButtonInputBar_34_Aes_B3 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_34_Aes_B2 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_34_Aes_B1 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_34_Aes_B0 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_12_Aes_B3 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_12_Aes_B2 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_12_Aes_B1 = new JRadioButton();
  private JRadioButton jRadioButtonInputBar_12_Aes_B0 = new JRadioButton();
  private JPanel jPanelAes_B_InputBarMap = new JPanel();
  private GridLayout gridLayout6 = new GridLayout();
  private GridLayout gridLayout4 = new GridLayout();
  private GridLayout gridLayout3 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel61 = new JLabel();
  private JPanel jPanelInpBar = new JPanel();
  private JPanel leftControlsPanel = new JPanel();
  private JLabel jLabelAes_B_Bar8 = new JLabel();
  private JLabel jLabelAes_B_Bar7 = new JLabel();
  private JLabel jLabelAes_B_Bar6 = new JLabel();
  private JLabel jLabelAes_B_Bar5 = new JLabel();
  private JLabel jLabelAes_B_Bar4 = new JLabel();
  private JLabel jLabelAes_B_Bar3 = new JLabel();
  private JLabel jLabelAes_B_Bar2 = new JLabel();
  private JLabel jLabelAes_B_Bar1 = new JLabel();
  private JRadioButton jRadioButtonInputBar_34_Aes_B_None = new JRadioButton();
  private JPanel jPanelAESA3 = new JPanel();
  private JPanel jPanelAESA2 = new JPanel();
  private JPanel jPanelAESA1 = new JPanel();
  private JPanel jPanelAESA0 = new JPanel();
  private JPanel jPanelAnalogOutNone = new JPanel();
  private JPanel jPanelAes_B_AnalogOutputBarMap = new JPanel();
  private JLabel jLabelAes_B_AnalogBar7 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar6 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar5 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar4 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar3 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar2 = new JLabel();
  private JLabel jLabelAes_B_AnalogBar1 = new JLabel();
  private JPanel analogOutLabelPanel = new JPanel();
  private JLabel jLabelAnalogOut5_6 = new JLabel();
  private JLabel jLabelAnalogOut7_8 = new JLabel();
  private JRadioButton jRadioButtonAes_B_OutputBar12_Analog2 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar12_Analog1 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar34_Analog2 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar12_Analog0 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar34_Analog1 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar56_Analog2 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar34_Analog0 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar56_Analog1 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar78_Analog2 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar56_Analog0 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar78_Analog1 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar78_Analog0 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar12_Analog3 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar34_Analog3 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar56_Analog3 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBar78_Analog3 = new JRadioButton();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabelAnalogOutBar = new JLabel();
  private JLabel jLabelAnalogOut1_2 = new JLabel();
  private JLabel jLabelAnalogOut3_4 = new JLabel();
  private JPanel analogOutControlPanel = new JPanel();
  private JPanel jPanelAnalogOut2 = new JPanel();
  private JPanel jPanelAnalogOut1 = new JPanel();
  private JPanel jPanelAnalogOut0 = new JPanel();
  private JPanel jPanelAnalogOut3 = new JPanel();
  private JPanel jPanelAnalogOutPutBar = new JPanel();
  private JRadioButton jRadioButtonAes_B_OutputBarNoneAnalog2 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBarNoneAnalog1 = new JRadioButton();
  private JRadioButton jRadioButtonAes_B_OutputBarNoneAnalog0 = new JRadioButton();
  private GridLayout gridLayout7 = new GridLayout();
  private JLabel jLabelAes_B_AnalogBarNone = new JLabel();
  private GridLayout gridLayout10 = new GridLayout();
  private GridLayout gridLayout11 = new GridLayout();
  private GridLayout gridLayout12 = new GridLayout();
  private GridLayout gridLayout13 = new GridLayout();
  private GridLayout gridLayout14 = new GridLayout();
  private GridLayout gridLayout15 = new GridLayout();
  private JLabel jLabelAes_B_AnalogBar8 = new JLabel();
  private GridLayout gridLayout16 = new GridLayout();
  private GridLayout gridLayout17 = new GridLayout();
  private GridLayout gridLayout18 = new GridLayout();
  private GridLayout gridLayout38 = new GridLayout();
  private GridLayout gridLayout19 = new GridLayout();
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;
  private int ALLOW_ALARMS_1 = (int)1L;
  private int ALLOW_ALARMS_2 = (int)2L;
  private int ALLOW_ALARMS_3 = (int)4L;
  private int ALLOW_ALARMS_4 = (int)8L;
  private int ALLOW_ALARMS_5 = (int)16L;
  private int ALLOW_ALARMS_6 = (int)32L;
  private int ALLOW_ALARMS_7 = (int)64L;
  private int ALLOW_ALARMS_8 = (int)128L;
  private App aApp = null;

  private ConfigAudioInputsOutputsDialog container;

  private Vector inputRbs;
  private Vector outputRbs;
  GridLayout gridLayout22 = new GridLayout();
  JPanel jPanelRight = new JPanel();
  JPanel jPanelLeft = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout23 = new GridLayout();
  JPanel jPanelLeftNorth = new JPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JLabel jLabelBarFmt = new JLabel();
  JComboBox<String> jComboBoxBarFmt = new JComboBox<String>();
  JComboBox<String> jComboBoxAESRef = new JComboBox<String>();
  JComboBox<String> jComboBoxConfigPort = new JComboBox<String>();
  JLabel jLabelConfigPort = new JLabel();
  JLabel jLabelAESRef = new JLabel();
  GridLayout gridLayout9 = new GridLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel analogOutSouthPanel = new JPanel();
  GridLayout gridLayout8 = new GridLayout();
  JRadioButton jRadioButtonAes_B_OutputBarPhasePair1 = new JRadioButton();
  GridLayout gridLayout110 = new GridLayout();
  JLabel jLabelAes_B_PhasePair = new JLabel();
  JPanel jPanelAnalogOutPhasepair = new JPanel();
  JRadioButton jRadioButtonAes_B_OutputBarPhasePair0 = new JRadioButton();
  JRadioButton jRadioButtonAes_B_OutputBarPhasePair2 = new JRadioButton();
  JRadioButton jRadioButtonAes_B_OutputBarNoneAnalog3 = new JRadioButton();
  JRadioButton jRadioButtonAes_B_OutputBarPhasePair3 = new JRadioButton();

  public AudioInputOutputAesBPanel(App app, ConfigAudioInputsOutputsDialog container) {
    super();
    try {
      aApp = app;
      this.container = container;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    aApp.getDatabase().addObserver(this);
  }

  private void jbInit() throws Exception {

    titledBorder2 = new TitledBorder(BorderFactory.
                                     createEtchedBorder(Color.white,
        new Color(148, 145, 140)), "Bar to AES 'B' Input Map");

    titledBorder3 = new TitledBorder(BorderFactory.
                                     createEtchedBorder(Color.white,
        new Color(148, 145, 140)), "Analog Output to AES 'B' Bar Map");
    jPanelAlarm.setLayout(gridLayout3);
    leftLabelPanel.setLayout(gridLayout1);
    jPanelAESA3.setLayout(gridLayout12);
    jPanelAESA2.setLayout(gridLayout11);
    jPanelAESA1.setLayout(gridLayout10);
    jPanelAESA0.setLayout(gridLayout4);
    jPanelAnalogOutNone.setLayout(gridLayout19);
    jPanelAes_B_AnalogOutputBarMap.setLayout(borderLayout3);
    jPanelInpBar.setLayout(gridLayout6);
    leftControlsPanel.setLayout(gridLayout2);
    jPanelLeftNone.setLayout(gridLayout13);
    analogOutControlPanel.setLayout(gridLayout7);
    jPanelAnalogOut2.setLayout(gridLayout18);
    jPanelAnalogOut3.setLayout(gridLayout38);
    jPanelAnalogOut1.setLayout(gridLayout17);
    jPanelAnalogOut0.setLayout(gridLayout16);
    jPanelAnalogOutPutBar.setLayout(gridLayout15);
    analogOutLabelPanel.setLayout(gridLayout14);
    jPanelAes_B_InputBarMap.setLayout(borderLayout2);
    this.setLayout(gridLayout22);
    jLabel9.setText("<html>AES<BR>B 3-4</html>");
    jLabel7.setText("<html>AES<BR>B 1-2</html>");
    jLabel5.setPreferredSize(new Dimension(29, 40));
    jLabel5.
        setText("<html>Allow<BR>Alarms</html>");
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Bar");
    jLabel15.setText("<html>AES<BR>B 7-8</html>");
    jLabel13.setText("<html>AES<BR>B 5-6</html>");
    gridLayout6.setRows(8);
    gridLayout4.setRows(4);
    gridLayout3.setRows(8);
    jLabel61.setText("None");
    jLabelAes_B_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar8.setText("8");
    jLabelAes_B_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar7.setText("7");
    jLabelAes_B_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar6.setText("6");
    jLabelAes_B_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar5.setText("5");
    jLabelAes_B_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar4.setText("4");
    jLabelAes_B_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar3.setText("3");
    jLabelAes_B_Bar2.setText("2");
    jLabelAes_B_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar2.setIconTextGap(2);
    jLabelAes_B_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_Bar1.setText("1");
    jLabelAes_B_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar7.setText("7");
    jLabelAes_B_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar6.setText("6");
    jLabelAes_B_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar5.setText("5");
    jLabelAes_B_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar4.setText("4");
    jLabelAes_B_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar3.setText("3");
    jLabelAes_B_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar2.setText("2");
    jLabelAes_B_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar1.setText("1");
    jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
    jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
    jLabelAnalogOutBar.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAnalogOutBar.setText("Bar");
    jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
    jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
    jLabelAes_B_AnalogBarNone.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBarNone.setText("None");
    gridLayout10.setRows(4);
    gridLayout11.setRows(4);
    gridLayout12.setRows(4);
    gridLayout13.setRows(4);
    gridLayout15.setRows(8);
    jLabelAes_B_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAes_B_AnalogBar8.setText("8");
    gridLayout16.setRows(4);
    gridLayout17.setRows(4);
    gridLayout18.setRows(4);
    gridLayout38.setRows(4);

    jPanelAes_B_InputBarMap.setBorder(titledBorder2);
    jPanelAes_B_AnalogOutputBarMap.setBorder(titledBorder3);
    gridLayout1.setColumns(7);
    jPanelLeft.setLayout(borderLayout1);
    jPanelRight.setLayout(gridLayout23);
    jPanelLeftNorth.setLayout(borderLayout4);
    gridLayout22.setHgap(5);
    jLabelBarFmt.setText("   Bar Format");
    jLabelConfigPort.setText("   Config Port As");
    jLabelAESRef.setText("   AES Reference");
    jPanel1.setLayout(gridLayout9);
    gridLayout9.setRows(3);
    gridLayout9.setVgap(10);
    borderLayout1.setVgap(5);
    analogOutSouthPanel.setLayout(gridLayout8);
    gridLayout8.setRows(2);
    gridLayout8.setVgap(20);
    jLabelAes_B_PhasePair.setText("Phase Pair");
    jLabelAes_B_PhasePair.setHorizontalAlignment(SwingConstants.CENTER);
    jPanelAnalogOutPhasepair.setLayout(gridLayout110);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms1, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms2, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms3, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms4, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms5, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms6, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms7, null);
    jPanelAlarm.add(jCheckBoxAes_B_AllowAlarms8, null);
    jPanelLeftNone.add(jRadioButtonInputBar_12_Aes_B_None, null);
    jPanelLeftNone.add(jRadioButtonInputBar_34_Aes_B_None, null);
    jPanelLeftNone.add(jRadioButtonInputBar_56_Aes_B_None, null);
    jPanelLeftNone.add(jRadioButtonInputBar_78_Aes_B_None, null);
    jPanelInpBar.add(jLabelAes_B_Bar1, null);
    jPanelInpBar.add(jLabelAes_B_Bar2, null);
    jPanelInpBar.add(jLabelAes_B_Bar3, null);
    jPanelInpBar.add(jLabelAes_B_Bar4, null);
    jPanelInpBar.add(jLabelAes_B_Bar5, null);
    jPanelInpBar.add(jLabelAes_B_Bar6, null);
    jPanelInpBar.add(jLabelAes_B_Bar7, null);
    jPanelInpBar.add(jLabelAes_B_Bar8, null);
    jPanelAESA3.add(jRadioButtonInputBar_12_Aes_B3, null);
    jPanelAESA3.add(jRadioButtonInputBar_34_Aes_B3, null);
    jPanelAESA3.add(jRadioButtonInputBar_56_Aes_B3, null);
    jPanelAESA3.add(jRadioButtonInputBar_78_Aes_B3, null);
    jPanelAESA2.add(jRadioButtonInputBar_12_Aes_B2, null);
    jPanelAESA2.add(jRadioButtonInputBar_34_Aes_B2, null);
    jPanelAESA2.add(jRadioButtonInputBar_56_Aes_B2, null);
    jPanelAESA2.add(jRadioButtonInputBar_78_Aes_B2, null);
    jPanelAESA1.add(jRadioButtonInputBar_12_Aes_B1, null);
    jPanelAESA1.add(jRadioButtonInputBar_34_Aes_B1, null);
    jPanelAESA1.add(jRadioButtonInputBar_56_Aes_B1, null);
    jPanelAESA1.add(jRadioButtonInputBar_78_Aes_B1, null);
    leftControlsPanel.add(jPanelInpBar, null);
    leftControlsPanel.add(jPanelAlarm, null);
    leftControlsPanel.add(jPanelAESA0, null);
    leftControlsPanel.add(jPanelAESA1, null);
    leftControlsPanel.add(jPanelAESA2, null);
    leftControlsPanel.add(jPanelAESA3, null);
    leftControlsPanel.add(jPanelLeftNone, null);
    jPanelAESA0.add(jRadioButtonInputBar_12_Aes_B0, null);
    jPanelAESA0.add(jRadioButtonInputBar_34_Aes_B0, null);
    jPanelAESA0.add(jRadioButtonInputBar_56_Aes_B0, null);
    jPanelAESA0.add(jRadioButtonInputBar_78_Aes_B0, null);
    jPanelAes_B_InputBarMap.add(leftLabelPanel, BorderLayout.NORTH);
    jPanelAes_B_InputBarMap.add(leftControlsPanel, BorderLayout.CENTER);
    leftLabelPanel.add(jLabel3, null);
    leftLabelPanel.add(jLabel5, null);
    leftLabelPanel.add(jLabel7, null);
    leftLabelPanel.add(jLabel9, null);
    leftLabelPanel.add(jLabel13, null);
    leftLabelPanel.add(jLabel15, null);
    leftLabelPanel.add(jLabel61, null);
    jPanelAnalogOut0.add(jRadioButtonAes_B_OutputBar12_Analog0, null);
    jPanelAnalogOut0.add(jRadioButtonAes_B_OutputBar34_Analog0, null);
    jPanelAnalogOut0.add(jRadioButtonAes_B_OutputBar56_Analog0, null);
    jPanelAnalogOut0.add(jRadioButtonAes_B_OutputBar78_Analog0, null);
    analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
    analogOutControlPanel.add(jPanelAnalogOut0, null);
    analogOutControlPanel.add(jPanelAnalogOut1, null);
    analogOutControlPanel.add(jPanelAnalogOut2, null);
    analogOutControlPanel.add(jPanelAnalogOut3, null);
    analogOutLabelPanel.add(jLabelAnalogOutBar, null);
    analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
    analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
    analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
    analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
    this.add(jPanelLeft, null);
    this.add(jPanelRight, null);
    jPanelRight.add(jPanelAes_B_AnalogOutputBarMap, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar1, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar2, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar3, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar4, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar5, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar6, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar7, null);
    jPanelAnalogOutPutBar.add(jLabelAes_B_AnalogBar8, null);
    jPanelAnalogOut1.add(jRadioButtonAes_B_OutputBar12_Analog1, null);
    jPanelAnalogOut1.add(jRadioButtonAes_B_OutputBar34_Analog1, null);
    jPanelAnalogOut1.add(jRadioButtonAes_B_OutputBar56_Analog1, null);
    jPanelAnalogOut1.add(jRadioButtonAes_B_OutputBar78_Analog1, null);
    jPanelAnalogOut2.add(jRadioButtonAes_B_OutputBar12_Analog2, null);
    jPanelAnalogOut2.add(jRadioButtonAes_B_OutputBar34_Analog2, null);
    jPanelAnalogOut2.add(jRadioButtonAes_B_OutputBar56_Analog2, null);
    jPanelAnalogOut2.add(jRadioButtonAes_B_OutputBar78_Analog2, null);
    jPanelAnalogOut3.add(jRadioButtonAes_B_OutputBar12_Analog3, null);
    jPanelAnalogOut3.add(jRadioButtonAes_B_OutputBar34_Analog3, null);
    jPanelAnalogOut3.add(jRadioButtonAes_B_OutputBar56_Analog3, null);
    jPanelAnalogOut3.add(jRadioButtonAes_B_OutputBar78_Analog3, null);
    jPanelAnalogOutNone.add(jLabelAes_B_AnalogBarNone, null);
    jPanelAnalogOutNone.add(jRadioButtonAes_B_OutputBarNoneAnalog0, null);
    jPanelAnalogOutNone.add(jRadioButtonAes_B_OutputBarNoneAnalog1, null);
    jPanelAnalogOutNone.add(jRadioButtonAes_B_OutputBarNoneAnalog2, null);
    jPanelAnalogOutNone.add(jRadioButtonAes_B_OutputBarNoneAnalog3, null);
    jPanelAnalogOutPhasepair.add(jLabelAes_B_PhasePair, null);
    jPanelAnalogOutPhasepair.add(jRadioButtonAes_B_OutputBarPhasePair0, null);
    jPanelAnalogOutPhasepair.add(jRadioButtonAes_B_OutputBarPhasePair1, null);
    jPanelAnalogOutPhasepair.add(jRadioButtonAes_B_OutputBarPhasePair2, null);
    buttonGroupAesA1.add(jRadioButtonInputBar_12_Aes_B0);
    buttonGroupAesA1.add(jRadioButtonInputBar_12_Aes_B2);
    buttonGroupAesA1.add(jRadioButtonInputBar_12_Aes_B3);
    buttonGroupAesA1.add(jRadioButtonInputBar_12_Aes_B1);
    buttonGroupAesA1.add(jRadioButtonInputBar_12_Aes_B_None);

    buttonGroupAesA2.add(jRadioButtonInputBar_34_Aes_B0);
    buttonGroupAesA2.add(jRadioButtonInputBar_34_Aes_B1);
    buttonGroupAesA2.add(jRadioButtonInputBar_34_Aes_B2);
    buttonGroupAesA2.add(jRadioButtonInputBar_34_Aes_B3);
    buttonGroupAesA2.add(jRadioButtonInputBar_34_Aes_B_None);

    buttonGroupAesA3.add(jRadioButtonInputBar_56_Aes_B0);
    buttonGroupAesA3.add(jRadioButtonInputBar_56_Aes_B1);
    buttonGroupAesA3.add(jRadioButtonInputBar_56_Aes_B2);
    buttonGroupAesA3.add(jRadioButtonInputBar_56_Aes_B3);
    buttonGroupAesA3.add(jRadioButtonInputBar_56_Aes_B_None);

    buttonGroupAesA4.add(jRadioButtonInputBar_78_Aes_B0);
    buttonGroupAesA4.add(jRadioButtonInputBar_78_Aes_B1);
    buttonGroupAesA4.add(jRadioButtonInputBar_78_Aes_B2);
    buttonGroupAesA4.add(jRadioButtonInputBar_78_Aes_B3);
    buttonGroupAesA4.add(jRadioButtonInputBar_78_Aes_B_None);

    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBar12_Analog0);
    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBar34_Analog0);
    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBar56_Analog0);
    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBar78_Analog0);
    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBarPhasePair0);
    buttonGroupAesA5.add(jRadioButtonAes_B_OutputBarNoneAnalog0);

    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBar12_Analog1);
    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBar34_Analog1);
    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBar56_Analog1);
    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBar78_Analog1);
    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBarPhasePair1);
    buttonGroupAesA6.add(jRadioButtonAes_B_OutputBarNoneAnalog1);

    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBar78_Analog2);
    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBar56_Analog2);
    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBar34_Analog2);
    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBar12_Analog2);
    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBarPhasePair2);
    buttonGroupAesA7.add(jRadioButtonAes_B_OutputBarNoneAnalog2);

    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBar78_Analog3);
    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBar56_Analog3);
    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBar34_Analog3);
    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBar12_Analog3);
    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBarPhasePair3);
    buttonGroupAesA8.add(jRadioButtonAes_B_OutputBarNoneAnalog3);
    inputRbs = createInputRadioButtonsVector();
    outputRbs = createOutputRadioButtonsVector();
    jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
    jPanelLeft.add(jPanelAes_B_InputBarMap, BorderLayout.CENTER);
    jPanelLeftNorth.add(jPanel2, BorderLayout.NORTH);
    jPanelLeftNorth.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabelConfigPort, null);
    jPanel1.add(jComboBoxConfigPort, null);
    jPanel1.add(jLabelBarFmt, null);
    jPanel1.add(jComboBoxBarFmt, null);
    jPanel1.add(jLabelAESRef, null);
    jPanel1.add(jComboBoxAESRef, null);
    analogOutSouthPanel.add(jPanelAnalogOutPhasepair, null);
    analogOutSouthPanel.add(jPanelAnalogOutNone, null);
    jPanelAes_B_AnalogOutputBarMap.add(analogOutSouthPanel,
        BorderLayout.SOUTH);
    jPanelAes_B_AnalogOutputBarMap.add(analogOutControlPanel,
        BorderLayout.CENTER);
    jPanelAes_B_AnalogOutputBarMap.add(analogOutLabelPanel,
        BorderLayout.NORTH);

    jPanelAnalogOutPhasepair.add(jRadioButtonAes_B_OutputBarPhasePair3, null);

    jComboBoxConfigPort.addItem("Input");
    jComboBoxConfigPort.addItem("Output");
    jComboBoxConfigPort.addItemListener
    (new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          int selIndex = jComboBoxConfigPort.getSelectedIndex();
          if (selIndex == 1) {
            aes_B_ConfigPortOutput();
          }
          if (selIndex == 0) {
            aes_B_ConfigPortInput();
          }
        }
      }
    }
        );

    jComboBoxBarFmt.addItem("Pairs");
    jComboBoxBarFmt.addItem("Surround");
    jComboBoxBarFmt.addItemListener
    (new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          int selIndex = jComboBoxBarFmt.getSelectedIndex();
          if (selIndex == 1) {
            updateTitlesForAes_B_BarFormatSurround();
          }
          if (selIndex == 0) {
            updateTitlesForAes_B_BarFormatPairs();
          }
        }
      }
    }
        );

    jComboBoxAESRef.addItem("Off");
    jComboBoxAESRef.addItem("AES B 1-2");
    jComboBoxAESRef.addItem("AES B 3-4");
    jComboBoxAESRef.addItem("AES B 5-6");
    jComboBoxAESRef.addItem("AES B 7-8");

  }

  void jRadioButtonAes_B_BarFormatSurround_actionPerformed(ActionEvent e) {
    updateTitlesForAes_B_BarFormatSurround();
  }

  private void updateTitlesForAes_B_BarFormatSurround() {
    jLabelAes_B_Bar1.setText("L");
    jLabelAes_B_Bar2.setText("R");
    jLabelAes_B_Bar3.setText("Ls");
    jLabelAes_B_Bar4.setText("Rs");
    jLabelAes_B_Bar5.setText("C");
    jLabelAes_B_Bar6.setText("Lfe");
    jLabelAes_B_Bar7.setText("Lo");
    jLabelAes_B_Bar8.setText("Ro");
    jLabelAes_B_AnalogBar1.setText("L");
    jLabelAes_B_AnalogBar2.setText("R");
    jLabelAes_B_AnalogBar3.setText("Ls");
    jLabelAes_B_AnalogBar4.setText("Rs");
    jLabelAes_B_AnalogBar5.setText("C");
    jLabelAes_B_AnalogBar6.setText("Lfe");
    jLabelAes_B_AnalogBar7.setText("Lo");
    jLabelAes_B_AnalogBar8.setText("Ro");
  }

  void jRadioButtonAes_B_BarFormatPairs_actionPerformed(ActionEvent e) {
    updateTitlesForAes_B_BarFormatPairs();
  }

  private void updateTitlesForAes_B_BarFormatPairs() {
    jLabelAes_B_Bar1.setText("1");
    jLabelAes_B_Bar2.setText("2");
    jLabelAes_B_Bar3.setText("3");
    jLabelAes_B_Bar4.setText("4");
    jLabelAes_B_Bar5.setText("5");
    jLabelAes_B_Bar6.setText("6");
    jLabelAes_B_Bar7.setText("7");
    jLabelAes_B_Bar8.setText("8");
    jLabelAes_B_AnalogBar1.setText("1");
    jLabelAes_B_AnalogBar2.setText("2");
    jLabelAes_B_AnalogBar3.setText("3");
    jLabelAes_B_AnalogBar4.setText("4");
    jLabelAes_B_AnalogBar5.setText("5");
    jLabelAes_B_AnalogBar6.setText("6");
    jLabelAes_B_AnalogBar7.setText("7");
    jLabelAes_B_AnalogBar8.setText("8");
  }

  /** Query the WVR and update the screen controls
    */

  public void queryAndUpdateforAesB() {

    char[] dataId = new char[8];

    updateAES_B_Format();
    updateAES_B_Port();
    updateAllowAlarms();

    System.arraycopy(webUI_tags.OID_audAES_B_BarInput, 0, dataId, 0, 8);

    for (int bar = 0; bar < 4; bar++) {
      dataId[7] = (char) bar;

      int val = aApp.queryDbTileNonSpecific(dataId);

      updateRBUI(inputRbs, dataId[7], val);
    }

    System.arraycopy(webUI_tags.OID_audAES_B_BarOutput, 0, dataId, 0, 8);

    for (int bar = 0; bar < 4; bar++) {
      dataId[7] = (char) bar;

      int val = aApp.queryDbTileNonSpecific(dataId);

      updateRBUI(outputRbs, dataId[7], val);
    }

    updateAESReference();

  }

  private void updateAESReference() {
    int aesBReference = aApp.queryDbTileNonSpecific(webUI_tags.
        OID_audAES_B_Reference);

    if (aesBReference == 0) {
      jComboBoxAESRef.setSelectedItem("Off");
    }
    else if (aesBReference == 1) {
      jComboBoxAESRef.setSelectedItem("AES B 1-2");
    }
    else if (aesBReference == 2) {
      jComboBoxAESRef.setSelectedItem("AES B 3-4");
    }
    else if (aesBReference == 3) {
      jComboBoxAESRef.setSelectedItem("AES B 5-6");
    }
    else if (aesBReference == 4) {
      jComboBoxAESRef.setSelectedItem("AES B 7-8");
    }
  }

  /** Send messages for the entries related to the AES B Panel
    */
  public void sendSetMsgforAesB(Vector msgs) {

    char[] dataId = new char[8];

    // Bar format
    int aesBBarFormat = 0;

    int aesBInputPort = 0;

    int allowAlarmsAesB = 0;

    int val = 0;

    int selectedIndex = jComboBoxBarFmt.getSelectedIndex();
    if (selectedIndex == 1) {
      aesBBarFormat = 1;
    }
    else if (selectedIndex == 0) {
      aesBBarFormat = 0;
    }

    aApp.addMsg(msgs, webUI_tags.OID_audAES_B_Format, aesBBarFormat);

    selectedIndex = jComboBoxConfigPort.getSelectedIndex();
    if (selectedIndex == 0) {
      aesBInputPort = 0;
    }
    else if (selectedIndex == 1) {
      aesBInputPort = 1;
    }

    aApp.addMsg(msgs, webUI_tags.OID_audAESportBout, aesBInputPort);

    //Allow alarms AES B
    if (jCheckBoxAes_B_AllowAlarms1.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_1;

    }

    if (jCheckBoxAes_B_AllowAlarms2.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_2;
    }

    if (jCheckBoxAes_B_AllowAlarms3.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_3;
    }

    if (jCheckBoxAes_B_AllowAlarms4.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_4;
    }

    if (jCheckBoxAes_B_AllowAlarms5.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_5;
    }

    if (jCheckBoxAes_B_AllowAlarms6.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_6;
    }

    if (jCheckBoxAes_B_AllowAlarms7.isSelected()) {

      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_7;

    }

    if (jCheckBoxAes_B_AllowAlarms8.isSelected()) {
      allowAlarmsAesB = allowAlarmsAesB | ALLOW_ALARMS_8;
    }

    aApp.addMsg(msgs, webUI_tags.OID_audAES_B_ActvChannels, allowAlarmsAesB);

    //Input Bars for AES - B

    //AES 1-2

    if (jRadioButtonInputBar_12_Aes_B0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonInputBar_12_Aes_B1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonInputBar_12_Aes_B2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonInputBar_12_Aes_B3.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonInputBar_12_Aes_B_None.isSelected()) {
      val = 0;
    }
    System.arraycopy(webUI_tags.OID_audAES_B_BarInput, 0, dataId, 0, 8);
    dataId[7] = '\u0000';
    aApp.addMsg(msgs, dataId, val);

    //AES 3-4

    if (jRadioButtonInputBar_34_Aes_B0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonInputBar_34_Aes_B1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonInputBar_34_Aes_B2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonInputBar_34_Aes_B3.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonInputBar_34_Aes_B_None.isSelected()) {
      val = 0;
    }
    System.arraycopy(webUI_tags.OID_audAES_B_BarInput, 0, dataId, 0, 8);
    dataId[7] = '\u0001';
    aApp.addMsg(msgs, dataId, val);

    //AES 5-6

    if (jRadioButtonInputBar_56_Aes_B0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonInputBar_56_Aes_B1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonInputBar_56_Aes_B2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonInputBar_56_Aes_B3.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonInputBar_56_Aes_B_None.isSelected()) {
      val = 0;
    }
    System.arraycopy(webUI_tags.OID_audAES_B_BarInput, 0, dataId, 0, 8);
    dataId[7] = '\u0002';
    aApp.addMsg(msgs, dataId, val);

    //AES 7-8

    if (jRadioButtonInputBar_78_Aes_B0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonInputBar_78_Aes_B1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonInputBar_78_Aes_B2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonInputBar_78_Aes_B3.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonInputBar_78_Aes_B_None.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audAES_B_BarInput, 0, dataId, 0, 8);
    dataId[7] = '\u0003';
    aApp.addMsg(msgs, dataId, val);

    //Output Bars for Analog Out

    //Analog Output 1-2

    if (jRadioButtonAes_B_OutputBar12_Analog0.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonAes_B_OutputBar34_Analog0.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonAes_B_OutputBar56_Analog0.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonAes_B_OutputBar78_Analog0.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonAes_B_OutputBarPhasePair0.isSelected()) {
      val = -1;
    }
    else if (jRadioButtonAes_B_OutputBarNoneAnalog0.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audAES_B_BarOutput, 0, dataId, 0, 8);
    dataId[7] = '\u0000';
    aApp.addMsg(msgs, dataId, val);

    //Analog Output 3-4

    if (jRadioButtonAes_B_OutputBar12_Analog1.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonAes_B_OutputBar34_Analog1.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonAes_B_OutputBar56_Analog1.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonAes_B_OutputBar78_Analog1.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonAes_B_OutputBarPhasePair1.isSelected()) {
      val = -1;
    }
    else if (jRadioButtonAes_B_OutputBarNoneAnalog1.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audAES_B_BarOutput, 0, dataId, 0, 8);
    dataId[7] = '\u0001';
    aApp.addMsg(msgs, dataId, val);

    //Analog Output 5-6

    if (jRadioButtonAes_B_OutputBar12_Analog2.isSelected()) {
      val = 1;
    }
    else if (jRadioButtonAes_B_OutputBar34_Analog2.isSelected()) {
      val = 2;
    }
    else if (jRadioButtonAes_B_OutputBar56_Analog2.isSelected()) {
      val = 3;
    }
    else if (jRadioButtonAes_B_OutputBar78_Analog2.isSelected()) {
      val = 4;
    }
    else if (jRadioButtonAes_B_OutputBarPhasePair2.isSelected()) {
      val = -1;
    }
    else if (jRadioButtonAes_B_OutputBarNoneAnalog2.isSelected()) {
      val = 0;
    }

    System.arraycopy(webUI_tags.OID_audAES_B_BarOutput, 0, dataId, 0, 8);
    dataId[7] = '\u0002';
    aApp.addMsg(msgs, dataId, val);

    //Analog Output 7-8
    String optionsInstalled = aApp.queryStringDb(webUI_tags.
        OID_optionsInstalled);
    boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    if (isNewBoard) {
      if (jRadioButtonAes_B_OutputBar12_Analog3.isSelected()) {
        val = 1;
      }
      else if (jRadioButtonAes_B_OutputBar34_Analog3.isSelected()) {
        val = 2;
      }
      else if (jRadioButtonAes_B_OutputBar56_Analog3.isSelected()) {
        val = 3;
      }
      else if (jRadioButtonAes_B_OutputBar78_Analog3.isSelected()) {
        val = 4;
      }
      else if (jRadioButtonAes_B_OutputBarPhasePair3.isSelected()) {
        val = -1;
      }
      else if (jRadioButtonAes_B_OutputBarNoneAnalog3.isSelected()) {
        val = 0;
      }

      System.arraycopy(webUI_tags.OID_audAES_B_BarOutput, 0, dataId, 0, 8);
      dataId[7] = '\u0003';
      aApp.addMsg(msgs, dataId, val);

      int aesBRefrence = aApp.queryDbTileNonSpecific(webUI_tags.
          OID_audAES_B_Reference);

      String aesRef = (String) jComboBoxAESRef.getSelectedItem();
      if (aesRef != null) {
        if (aesRef.equalsIgnoreCase("Off")) {
          aesBRefrence = 0;
        }
        else if (aesRef.equalsIgnoreCase("AES B 1-2")) {
          aesBRefrence = 1;
        }
        else if (aesRef.equalsIgnoreCase("AES B 3-4")) {
          aesBRefrence = 2;
        }
        else if (aesRef.equalsIgnoreCase("AES B 5-6")) {
          aesBRefrence = 3;
        }
        else if (aesRef.equalsIgnoreCase("AES B 7-8")) {
          aesBRefrence = 4;
        }
      }
      aApp.addMsg(msgs, webUI_tags.OID_audAES_B_Reference, aesBRefrence);
    }

  }

  /** Handle the display of Instrument options
   */

  public void handleInstrumentOptions() {

    String optionsInstalled = aApp.queryStringDb(webUI_tags.
        OID_optionsInstalled);
    boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");

    if (isNewBoard) {
      if (!jPanelAnalogOut3.isShowing()) {
        analogOutControlPanel.add(jPanelAnalogOut3, null);
        analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
        jPanelAnalogOutPhasepair.add(jRadioButtonAes_B_OutputBarPhasePair3,
                                     null);
        jPanelAnalogOutNone.add(jRadioButtonAes_B_OutputBarNoneAnalog3, null);
      }
      if (!jComboBoxAESRef.isShowing()) {
        gridLayout9.setRows(3);
        jPanel1.add(jLabelAESRef, 4);
        jPanel1.add(jComboBoxAESRef, 5);
      }
    }
    else {
      analogOutControlPanel.remove(jPanelAnalogOut3);
      analogOutLabelPanel.remove(jLabelAnalogOut7_8);
      jPanelAnalogOutPhasepair.remove(jRadioButtonAes_B_OutputBarPhasePair3);
      jPanelAnalogOutNone.remove(jRadioButtonAes_B_OutputBarNoneAnalog3);
      jPanel1.remove(jLabelAESRef);
      jPanel1.remove(jComboBoxAESRef);
      gridLayout9.setRows(2);
    }
    jPanelRight.validate();
    jPanelRight.repaint();
    jPanel1.validate();
    jPanel1.repaint();

  }

  private void aes_B_ConfigPortOutput() {
    enableComponents(jPanelAes_B_InputBarMap, false);
    enableComponents(jPanelAes_B_AnalogOutputBarMap, false);
    jComboBoxBarFmt.setEnabled(false);
    jLabelBarFmt.setForeground(Color.GRAY);
    jLabelAESRef.setForeground(Color.GRAY);
    jComboBoxAESRef.setEnabled(false);
    container.enableAudioVideoMapComponents(false);
    container.updateDolbySource(false);

  }

  private void aes_B_ConfigPortInput() {
    enableComponents(jPanelAes_B_InputBarMap, true);
    enableComponents(jPanelAes_B_AnalogOutputBarMap, true);
    jComboBoxBarFmt.setEnabled(true);
    jLabelBarFmt.setForeground(Color.BLACK);
    jLabelAESRef.setForeground(Color.BLACK);
    jComboBoxAESRef.setEnabled(true);
    container.enableAudioVideoMapComponents(true);
    container.updateDolbySource(true);
  }

  private void enableComponents(JPanel aJPanel, boolean flag) {
    TitledBorder titleBorder = (TitledBorder) aJPanel.getBorder();
    if (titleBorder != null) {
      if (flag) {
        titleBorder.setTitleColor(Color.BLACK);
      }
      else {
        titleBorder.setTitleColor(Color.GRAY);
      }
    }
    Component[] components = aJPanel.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof JPanel) {
        enableComponents( (JPanel) components[i], flag);
      }
      else if (components[i] instanceof JLabel) {
        if (flag) {
          components[i].setForeground(Color.BLACK);
        }
        else {
          components[i].setForeground(Color.GRAY);
        }
      }
      else {
        components[i].setEnabled(flag);
      }
    }
  }

  /**
   * This method is where we check for the data base updates.
   *
   * @param db the Observable object
   * @param obj the arguement passed to the DBNotify.
   */ 
  public void update(Observable db, Object obj) {

    if (!aApp.isAppInitialized()) {
      return;
    }

    try {

      if (!(db instanceof Database)) {
        return;
      }

      Database database = (Database) db;

      if (database.getSender() == this) {
        return;
      }

      String path = database.getPath();

      char[] dataIdPtr = database.extractCharPath(path);

      char[] payLoadArray = (char[]) obj;

      int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

      //Active channels
      if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_ActvChannels, 8) ==
          1) {
        updateAllowAlarms();
        return;
      }
      //Format 
      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_Format, 8) ==
               1) {
        updateAES_B_Format();
        return;
      }

      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAESportBout, 8) ==
               1) {
        updateAES_B_Port();
        return;
      }

      //Bar input for AES B
      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_BarInput, 7) ==
               1) {
        updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
        return;
      }
      //Bar output for AES B
      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_BarOutput, 7) ==
               1) {
        updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
        return;
      }

      else if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) ==
               1) {
        handleInstrumentOptions();
        return;
      }

      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_Reference, 7) ==
               1) {
        updateAESReference();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /** Creates the input radio buttons vector
    */

  public Vector createInputRadioButtonsVector() {

    Vector inpRadioButtons = new Vector();

    Vector rb0 = new Vector();
    rb0.addElement(jRadioButtonInputBar_12_Aes_B_None);
    rb0.addElement(jRadioButtonInputBar_12_Aes_B0);
    rb0.addElement(jRadioButtonInputBar_12_Aes_B1);
    rb0.addElement(jRadioButtonInputBar_12_Aes_B2);
    rb0.addElement(jRadioButtonInputBar_12_Aes_B3);
    inpRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(jRadioButtonInputBar_34_Aes_B_None);
    rb1.addElement(jRadioButtonInputBar_34_Aes_B0);
    rb1.addElement(jRadioButtonInputBar_34_Aes_B1);
    rb1.addElement(jRadioButtonInputBar_34_Aes_B2);
    rb1.addElement(jRadioButtonInputBar_34_Aes_B3);
    inpRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(jRadioButtonInputBar_56_Aes_B_None);
    rb2.addElement(jRadioButtonInputBar_56_Aes_B0);
    rb2.addElement(jRadioButtonInputBar_56_Aes_B1);
    rb2.addElement(jRadioButtonInputBar_56_Aes_B2);
    rb2.addElement(jRadioButtonInputBar_56_Aes_B3);
    inpRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(jRadioButtonInputBar_78_Aes_B_None);
    rb3.addElement(jRadioButtonInputBar_78_Aes_B0);
    rb3.addElement(jRadioButtonInputBar_78_Aes_B1);
    rb3.addElement(jRadioButtonInputBar_78_Aes_B2);
    rb3.addElement(jRadioButtonInputBar_78_Aes_B3);
    inpRadioButtons.addElement(rb3);

    return inpRadioButtons;
  }

  /** Creates the output radio buttons vector
    */

  public Vector createOutputRadioButtonsVector() {

    Vector outRadioButtons = new Vector();

    Vector rb0 = new Vector();
    rb0.addElement(jRadioButtonAes_B_OutputBarNoneAnalog0);
    rb0.addElement(jRadioButtonAes_B_OutputBar12_Analog0);
    rb0.addElement(jRadioButtonAes_B_OutputBar34_Analog0);
    rb0.addElement(jRadioButtonAes_B_OutputBar56_Analog0);
    rb0.addElement(jRadioButtonAes_B_OutputBar78_Analog0);
    rb0.addElement(jRadioButtonAes_B_OutputBarPhasePair0);
    outRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(jRadioButtonAes_B_OutputBarNoneAnalog1);
    rb1.addElement(jRadioButtonAes_B_OutputBar12_Analog1);
    rb1.addElement(jRadioButtonAes_B_OutputBar34_Analog1);
    rb1.addElement(jRadioButtonAes_B_OutputBar56_Analog1);
    rb1.addElement(jRadioButtonAes_B_OutputBar78_Analog1);
    rb1.addElement(jRadioButtonAes_B_OutputBarPhasePair1);
    outRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(jRadioButtonAes_B_OutputBarNoneAnalog2);
    rb2.addElement(jRadioButtonAes_B_OutputBar12_Analog2);
    rb2.addElement(jRadioButtonAes_B_OutputBar34_Analog2);
    rb2.addElement(jRadioButtonAes_B_OutputBar56_Analog2);
    rb2.addElement(jRadioButtonAes_B_OutputBar78_Analog2);
    rb2.addElement(jRadioButtonAes_B_OutputBarPhasePair2);
    outRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(jRadioButtonAes_B_OutputBarNoneAnalog3);
    rb3.addElement(jRadioButtonAes_B_OutputBar12_Analog3);
    rb3.addElement(jRadioButtonAes_B_OutputBar34_Analog3);
    rb3.addElement(jRadioButtonAes_B_OutputBar56_Analog3);
    rb3.addElement(jRadioButtonAes_B_OutputBar78_Analog3);
    rb3.addElement(jRadioButtonAes_B_OutputBarPhasePair3);
    outRadioButtons.addElement(rb3);

    return outRadioButtons;

  }

  /** Updates the specific radio button from the collection of
      radio buttons
    */

  public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
    try {
      Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
      Object rbObject = null;
      if (rbIndex == -1) {
        rbObject = rButtons.lastElement();
      }
      else {
        rbObject = rButtons.elementAt(rbIndex);
      }

      if (rbObject instanceof JRadioButton) {
        JRadioButton rButton = (JRadioButton) rbObject;
        rButton.setSelected(true);
      }

    } catch (Exception e) {
      System.out.println("Invalid index from AES B");
    }
  }
  /** Update the controls for Allow Alarms checkboxes for Aes B */

  private void updateAllowAlarms() {
    int allowAlarmsAesB = 0;

    allowAlarmsAesB = aApp.queryDbTileNonSpecific(webUI_tags.
                                                  OID_audAES_B_ActvChannels);

    if ( (allowAlarmsAesB & ALLOW_ALARMS_1) == ALLOW_ALARMS_1) {
      jCheckBoxAes_B_AllowAlarms1.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms1.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_2) == ALLOW_ALARMS_2) {
      jCheckBoxAes_B_AllowAlarms2.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms2.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_3) == ALLOW_ALARMS_3) {
      jCheckBoxAes_B_AllowAlarms3.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms3.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_4) == ALLOW_ALARMS_4) {
      jCheckBoxAes_B_AllowAlarms4.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms4.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_5) == ALLOW_ALARMS_5) {
      jCheckBoxAes_B_AllowAlarms5.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms5.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_6) == ALLOW_ALARMS_6) {
      jCheckBoxAes_B_AllowAlarms6.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms6.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_7) == ALLOW_ALARMS_7) {
      jCheckBoxAes_B_AllowAlarms7.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms7.setSelected(false);
    }

    if ( (allowAlarmsAesB & ALLOW_ALARMS_8) == ALLOW_ALARMS_8) {
      jCheckBoxAes_B_AllowAlarms8.setSelected(true);
    }
    else {
      jCheckBoxAes_B_AllowAlarms8.setSelected(false);
    }

  }

  /** Updates the format for AES B */

  private void updateAES_B_Format() {
    int aesBBarFormat = aApp.queryDbTileNonSpecific(webUI_tags.
        OID_audAES_B_Format);

    if (aesBBarFormat > -1 && aesBBarFormat < jComboBoxBarFmt.getItemCount()){
        jComboBoxBarFmt.setSelectedIndex(aesBBarFormat);
    }

    if (aesBBarFormat == 1) {
      updateTitlesForAes_B_BarFormatSurround();
    }
    else if (aesBBarFormat == 0) {
      updateTitlesForAes_B_BarFormatPairs();
    }
  }

  /** Updates AES B Port setting */

  private void updateAES_B_Port() {
    int aesBInputPort = aApp.queryDbTileNonSpecific(webUI_tags.
        OID_audAESportBout);
    if (aesBInputPort > -1 && aesBInputPort < jComboBoxConfigPort.getItemCount()){
        jComboBoxConfigPort.setSelectedIndex(aesBInputPort);
    }

    if (aesBInputPort == 0) {
      aes_B_ConfigPortInput();
    }
    else if (aesBInputPort == 1) {
      aes_B_ConfigPortOutput();
    }

  }

}

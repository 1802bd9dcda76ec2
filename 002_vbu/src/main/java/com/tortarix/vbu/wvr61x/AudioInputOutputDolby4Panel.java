/*
 * Builds a Swing panel for the Dolby '4' settings: which bar pairs feed each analog and AES B
 * output pair, the Dolby source and expected format, AES reference enable, channel and program
 * alarm masks, and Dolby D and E input choices. It observes the App database, and
 * queryAndUpdateforDolby4 and update copy stored values into the controls. sendSetMsgforDolby4
 * reads the controls back and appends one message per setting to the caller's vector through
 * App.addMsg. Bar choices travel as small integers that index per-output radio button vectors, and
 * the mask checkboxes line up with channelMaskArray bits. handleInstrumentOptions rebuilds the
 * left side from the installed option string.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * A database Observer: the constructor registers it, and update refreshes individual controls when
 * another sender changes a matching id. The radio button vectors and mask vectors built in jbInit
 * are shared state that sendSetMsgforDolby4, queryAndUpdateforDolby4, update and the update
 * helpers all index, so jbInit must have run before any of them.
 */
public class AudioInputOutputDolby4Panel extends JPanel implements Observer
{

	public static final long serialVersionUID = 100L;
	private TitledBorder titledBorder3;
	  private TitledBorder titledBorder2;
	  private TitledBorder titledBorder1;
	  private TitledBorder titledBorder5;
	  private TitledBorder titledBorder6;
	  /**
	   * Application handle used for every database read, message build and option query in this
	   * panel; assigned once in the constructor.
	   */
	  private App aApp = null;
	  /**
	   * Four vectors, one per AES B output column (AES 1-2 to 7-8). Each holds seven buttons in
	   * the order None, 1-2, 3-4, 5-6, 7-8, 9-10, UndecodedOut, so a stored bar value 0-5 is the
	   * button's index and updateRBUI maps -10 to the last one.
	   */
	  private Vector outputAesRbs;
	  /**
	   * Analog counterpart of outputAesRbs: four vectors of seven buttons ordered None, 1-2, 3-4,
	   * 5-6, 7-8, 9-10, Phase Pair. A stored value of 0-5 indexes the button directly and -1
	   * selects Phase Pair as the last element.
	   */
	  private Vector outputRbs;
  JPanel jPanelLeftNorth = new JPanel();
  JPanel jPanelLeft = new JPanel();
  GridLayout gridLayout8 = new GridLayout();
  JPanel jPanelRight = new JPanel();
  GridLayout gridLayout9 = new GridLayout();
  GridLayout gridLayout110 = new GridLayout();
  JPanel jPanelAnalogOut0 = new JPanel();
  JLabel jLabeldolby_4_AnalogBar7 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar56_Analog3 = new JRadioButton();
  JPanel rightControlPanel = new JPanel();
  JLabel jLabel23 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar12_Analog2 = new JRadioButton();
  GridLayout gridLayout7 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar56_Analog2 = new JRadioButton();
  JLabel jLabeldolby_4_AnalogBarPhasepair = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar34_Analog0 = new JRadioButton();
  JPanel jPanelAnalogOut2 = new JPanel();
  JLabel jLabeldolby_4_AnalogBar5 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar34_Analog3 = new JRadioButton();
  JLabel jLabel115 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar12_Analog0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar78_Analog3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_Analog3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar12_Analog3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar56_Analog0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar78_Analog2 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_Analog2 = new JRadioButton();
  JLabel jLabeldolby_4_AnalogBar8 = new JLabel();
  JLabel jLabeldolby_4_AnalogBar9 = new JLabel();
  JLabel jLabeldolby_4_AnalogBar10 = new JLabel();
  JPanel jPanelRightPhasepair = new JPanel();
  JLabel jLabeldolby_4_AnalogBar1 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar56_Analog1 = new JRadioButton();
  JLabel jLabeldolby_4_AnalogBar6 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel25 = new JLabel();
  GridLayout gridLayout19 = new GridLayout();
  JLabel jLabeldolby_4_AnalogBar4 = new JLabel();
  JLabel jLabel27 = new JLabel();
  GridLayout gridLayout18 = new GridLayout();
  JLabel jLabeldolby_4_AnalogBar3 = new JLabel();
  JLabel jLabeldolby_4_AnalogBar2 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBarPhasepairAnalog1 = new JRadioButton();
  JPanel rightLabelPanel = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAnalog2 = new JRadioButton();
  JPanel jPanelAnalogOut3 = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAnalog3 = new JRadioButton();
  JLabel jLabel114 = new JLabel();
  GridLayout gridLayout20 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBarPhasepairAnalog2 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar12_Analog1 = new JRadioButton();
  GridLayout gridLayout16 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAnalog1 = new JRadioButton();
  JPanel jPanelRightNone = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBarPhasepairAnalog3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBarPhasepairAnalog0 = new JRadioButton();
  GridLayout gridLayout17 = new GridLayout();
  JLabel jLabeldolby_4_AnalogBarNone = new JLabel();
  JPanel jPanelAnalogoutSouth = new JPanel();
  JPanel jPanelAnalogOut1 = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAnalog0 = new JRadioButton();
  GridLayout gridLayout15 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar78_Analog0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_Analog0 = new JRadioButton();
  JPanel jPanelAnalogOut = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBar78_Analog1 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_Analog1 = new JRadioButton();
  JPanel jPanelAnalogOutPutBar = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBar34_Analog1 = new JRadioButton();
  GridLayout gridLayout111 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar34_Analog2 = new JRadioButton();
  GridLayout gridLayout14 = new GridLayout();
  JPanel jPanelNorthContents = new JPanel();
  JPanel jPanelDummyNorth = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout21 = new GridLayout();
  JLabel jLabeldolby_4_AESOutBar2 = new JLabel();
  GridLayout gridLayout112 = new GridLayout();
  JPanel rightLabelPanelAesOut = new JPanel();
  JPanel jPanelAESOut1_2 = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAES2 = new JRadioButton();
  JLabel jLabeldolby_4_AESOutBar7 = new JLabel();
  JPanel rightControlPanelAesOut = new JPanel();
  JPanel jPanelAESOut7_8 = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBar56_AES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAES3 = new JRadioButton();
  JLabel jLabel116 = new JLabel();
  GridLayout gridLayout22 = new GridLayout();
  JLabel jLabel24 = new JLabel();
  GridLayout gridLayout23 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar12_AES2 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar12_AES1 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar56_AES2 = new JRadioButton();
  GridLayout gridLayout113 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAES1 = new JRadioButton();
  JPanel jPanelRightNone2 = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBar34_AES0 = new JRadioButton();
  JPanel jPanelAESOut5_6 = new JPanel();
  GridLayout gridLayout114 = new GridLayout();
  JLabel jLabeldolby_4_AnalogBarNone3 = new JLabel();
  JPanel jPanelAesOutSouth = new JPanel();
  JLabel jLabeldolby_4_AESOutBar5 = new JLabel();
  JPanel jPanelAESOut3_4 = new JPanel();
  JLabel jLabel117 = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBar34_AES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar12_AES0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar78_AES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_AES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBarNoneAES0 = new JRadioButton();
  GridLayout gridLayout115 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar12_AES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar56_AES0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar78_AES0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_AES0 = new JRadioButton();
  JPanel jPanelAesOut = new JPanel();
  JPanel jPanelAESOutputBar = new JPanel();
  JRadioButton jRadioButtondolby_4_OutputBar78_AES1 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_AES1 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar34_AES1 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar78_AES2 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBar910_AES2 = new JRadioButton();
  JLabel jLabeldolby_4_AESOutBar8 = new JLabel();
  JLabel jLabeldolby_4_AESOutBar9 = new JLabel();
  JLabel jLabeldolby_4_AESOutBar10 = new JLabel();
  JLabel jLabeldolby_4_AESOutBar1 = new JLabel();
  JLabel jLabeldolby_4_AESOutBar6 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JRadioButton jRadioButtondolby_4_OutputBar56_AES1 = new JRadioButton();
  JLabel jLabel26 = new JLabel();
  GridLayout gridLayout116 = new GridLayout();
  GridLayout gridLayout118 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBar34_AES2 = new JRadioButton();
  JLabel jLabeldolby_4_AESOutBar4 = new JLabel();
  JLabel jLabel28 = new JLabel();
  GridLayout gridLayout119 = new GridLayout();
  JLabel jLabeldolby_4_AESOutBar3 = new JLabel();
  TitledBorder titledBorder4;
  /**
   * One ButtonGroup per analog output column, so at most one of its seven choices (five bar pairs,
   * Phase Pair, None) is selected at a time. sendSetMsgforDolby4 relies on this to derive a single
   * value per column.
   */
  private ButtonGroup buttonGroupDolby4AnalogOut0 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4AnalogOut1 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4AnalogOut2 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4AnalogOut3 = new ButtonGroup();
  /**
   * AES B counterparts of the analog groups; each holds the five bar pair buttons plus
   * UndecodedOut and None for one AES output column.
   */
  private ButtonGroup buttonGroupDolby4DolbyOut0 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4DolbyOut1 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4DolbyOut2 = new ButtonGroup();
  private ButtonGroup buttonGroupDolby4DolbyOut3 = new ButtonGroup();
  JPanel jPanelLeftSouth = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanelDolbyDInput = new JPanel();
  JPanel jPanelDolbyEInput = new JPanel();
  GridLayout gridLayout24 = new GridLayout();
  JLabel jLabel3 = new JLabel();
  /**
   * The combo boxes are created in jbInit, not at declaration, because their item arrays come from
   * helper methods. Their item order matters: sendSetMsgforDolby4 sends the selected index
   * directly for the channel and stream combos.
   */
  JComboBox jComboBoxDolbyChannel;
  JLabel jLabel33 = new JLabel();
  JComboBox jComboBoxStrSelect;
  GridLayout gridLayout25 = new GridLayout();
  JLabel jLabel36 = new JLabel();
  JComboBox jComboBoxDwnmxPgm;
  JPanel jPanelLeftCenter = new JPanel();
  GridLayout gridLayout26 = new GridLayout();
  JLabel jLabel4 = new JLabel();
  GridLayout gridLayout13 = new GridLayout();
  JLabel jLabel21 = new JLabel();
  JCheckBox jCheckBoxPgm1 = new JCheckBox();
  GridLayout gridLayout12 = new GridLayout();
  JLabel jLabel32 = new JLabel();
  JCheckBox jCheckBoxPgm2 = new JCheckBox();
  JLabel jLabel35 = new JLabel();
  JLabel jLabel30 = new JLabel();
  JCheckBox jCheckBoxPgm5 = new JCheckBox();
  JCheckBox jCheckBoxPgm7 = new JCheckBox();
  JCheckBox jCheckBoxPgm3 = new JCheckBox();
  JPanel jPanelLabels = new JPanel();
  JCheckBox jCheckBoxPgm6 = new JCheckBox();
  GridLayout gridLayout10 = new GridLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanelPgmMaskLabel = new JPanel();
  JPanel jPanelEProgramMask = new JPanel();
  JPanel jPanelPgmMaskAlarm = new JPanel();
  GridLayout gridLayout11 = new GridLayout();
  JCheckBox jCheckBoxPgm4 = new JCheckBox();
  JLabel jLabel29 = new JLabel();
  JLabel jLabel22 = new JLabel();
  JLabel jLabel34 = new JLabel();
  JLabel jLabel31 = new JLabel();
  JPanel jPanelBoxes = new JPanel();
  JCheckBox jCheckBoxPgm8 = new JCheckBox();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JCheckBox jCheckBoxChnlM = new JCheckBox();
  JCheckBox jCheckBoxChnlR = new JCheckBox();
  JLabel jLabel12 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JCheckBox jCheckBoxChnlRt = new JCheckBox();
  JLabel jLabel13 = new JLabel();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanelChannelMask = new JPanel();
  JPanel jPanel3 = new JPanel();
  JCheckBox jCheckBoxChnlRo = new JCheckBox();
  JLabel jLabel14 = new JLabel();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel5 = new JPanel();
  JCheckBox jCheckBoxChnlLfe = new JCheckBox();
  JLabel jLabel9 = new JLabel();
  JCheckBox jCheckBoxChnlLo = new JCheckBox();
  JLabel jLabel111 = new JLabel();
  GridLayout gridLayout3 = new GridLayout();
  JLabel jLabel16 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JCheckBox jCheckBoxChnlS = new JCheckBox();
  JLabel jLabel18 = new JLabel();
  JLabel jLabel112 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JCheckBox jCheckBoxChnlLs = new JCheckBox();
  JPanel jPanel6 = new JPanel();
  JCheckBox jCheckBoxChnlLt = new JCheckBox();
  JCheckBox jCheckBoxChnlRs = new JCheckBox();
  JLabel jLabel6 = new JLabel();
  JCheckBox jCheckBoxChnlL = new JCheckBox();
  JCheckBox jCheckBoxChnlC = new JCheckBox();
  JLabel jLabel110 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JCheckBox jCheckBoxChnlLb = new JCheckBox();
  BorderLayout borderLayout6 = new BorderLayout();
  JCheckBox jCheckBoxChnlRb = new JCheckBox();
  JLabel jLabel10 = new JLabel();
  GridLayout gridLayout6 = new GridLayout();
  JRadioButton jRadioButtondolby_4_OutputBarUndecAES2 = new JRadioButton();
  JLabel jLabeldolby_4_AESBarUndec = new JLabel();
  JRadioButton jRadioButtondolby_4_OutputBarUndecAES0 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBarUndecAES3 = new JRadioButton();
  JRadioButton jRadioButtondolby_4_OutputBarUndecAES1 = new JRadioButton();
  GridLayout gridLayout117 = new GridLayout();
  JPanel jPanelUndecOut = new JPanel();
  JPanel jPanelDolbySource = new JPanel();
  JPanel jPanelDolbyFmtAlarm = new JPanel();
  GridLayout gridLayout27 = new GridLayout();
  GridLayout gridLayout28 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBoxDolbySrc;
  JLabel jLabel2 = new JLabel();
  JComboBox jComboBoxDolbyAlarm;
  BorderLayout borderLayout7 = new BorderLayout();
  /**
   * Checkbox whose state is sent as 1 (checked) or 0 (unchecked) and set back from the stored
   * value by updateAESRefEnable.
   */
  JCheckBox aesRefEnable = new JCheckBox();
  JCheckBox jCheckBoxChnlLe = new JCheckBox();
  JCheckBox jCheckBoxChnlRe = new JCheckBox();
  JLabel jLabelLe = new JLabel();
  JLabel jLabelRe = new JLabel();
  /**
   * Read by ItemRenderer to decide whether AES B source entries are drawn in red; changed only
   * through updateDolbySourceContent.
   */
  private boolean isAesOutput = false;

	  /**
	   * Builds the components through jbInit and then subscribes to the application database so
	   * that update is called on database changes.
	   */
	  public AudioInputOutputDolby4Panel(App l_aApp)
	  {
		    try
		    {
		      this.aApp = l_aApp;
		      jbInit();
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		    // This call sits outside the try, so the panel is registered as an observer even when
		    // jbInit printed an exception.
		    l_aApp.getDatabase().addObserver(this);
	  }

	  /**
	   * Lays out the panel as two halves: the left holds source, format and reference settings on
	   * top, program and channel masks in the middle, and Dolby D and E inputs at the bottom. The
	   * right stacks the analog and AES B bar maps. Each map has a header row, a bar number column
	   * beside four columns of five pair buttons, and extra rows below. It also fills the combo
	   * boxes and builds the button and checkbox vectors.
	   */
	  private void jbInit() throws Exception
	  {
	    // Six etched titled borders with the same colours, one each for the two bar maps, the two
	    // masks and the two input panels.
	    this.titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Analog Output to Dolby '4' Bar Map");
	    this.titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "AES 'B' Output to Dolby '4' Bar Map");
	    this.titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby Channel Mask");
	    this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby E Program Mask");
	    this.titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby D Input");
	    this.titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Dolby E Input");
	    
	    // Combo contents come from fixed arrays, so each index stays tied to the value
	    // sendSetMsgforDolby4 sends and the update helpers select; reordering an array changes
	    // what is sent.
	    jComboBoxDolbyChannel = new JComboBox(createDolbyChannelContent());
	    jComboBoxStrSelect = new JComboBox(createStreamSelContent());
	    jComboBoxDwnmxPgm = new JComboBox(createDownMixContent());
	    
	    jComboBoxDolbySrc = new JComboBox(WVRUtils.createDolbySourceContent());
	    jComboBoxDolbyAlarm = new JComboBox(createDolbyFmtAlarmContent());

	    // gridLayout8 is a default GridLayout, which gives one row, so jPanelLeft and jPanelRight,
	    // added near the end, sit side by side.
	    this.setLayout(this.gridLayout8);
	    // The vectors are built here, after the field initialisers have created every component
	    // they reference. The update helpers and sendSetMsgforDolby4 index these vectors, so they
	    // must exist before any database refresh.
	    this.outputAesRbs = createAesOutputRadioButtonsVector();
	    this.outputRbs = createAnalogOutputRadioButtonsVector();
	    programMaskBoxes = CreateProgramMaskVector();
	    channelMaskBoxes = CreateChannelMaskVector();
	    this.jPanelLeftNorth.setLayout(this.borderLayout1);
	    this.jPanelLeft.setLayout(this.borderLayout7);
	    this.jPanelRight.setLayout(this.gridLayout9);
	    this.gridLayout110.setRows(5);
	    this.jPanelAnalogOut0.setLayout(this.gridLayout16);
	    this.jLabeldolby_4_AnalogBar7.setText("7");
	    // An alignment of 0 is SwingConstants.CENTER, which centres the bar numbers in their grid
	    // cells; the same value is used for every bar label below.
	    this.jLabeldolby_4_AnalogBar7.setHorizontalAlignment(0);
	    this.rightControlPanel.setLayout(this.gridLayout7);
	    this.jLabel23.setText("<html>Analog<BR>3-4</html>");
	    this.jLabeldolby_4_AnalogBarPhasepair.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AnalogBarPhasepair.setText("Phase Pair");
	    this.jPanelAnalogOut2.setLayout(this.gridLayout18);
	    this.jLabeldolby_4_AnalogBar5.setText("5");
	    this.jLabeldolby_4_AnalogBar5.setHorizontalAlignment(0);
	    this.jLabel115.setText("<html>Analog<BR>7-8</html>");
	    this.jLabeldolby_4_AnalogBar8.setText("8");
	    this.jLabeldolby_4_AnalogBar9.setText("9");
	    this.jLabeldolby_4_AnalogBar10.setText("10");
	    this.jLabeldolby_4_AnalogBar8.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AnalogBar9.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AnalogBar10.setHorizontalAlignment(0);
	    this.jPanelRightPhasepair.setLayout(this.gridLayout111);
	    this.jLabeldolby_4_AnalogBar1.setText("1");
	    this.jLabeldolby_4_AnalogBar1.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AnalogBar6.setText("6");
	    this.jLabeldolby_4_AnalogBar6.setHorizontalAlignment(0);
	    this.jLabel25.setText("<html>Analog<BR>1-2</html>");
	    this.jLabeldolby_4_AnalogBar4.setText("4");
	    this.jLabeldolby_4_AnalogBar4.setHorizontalAlignment(0);
	    this.jLabel27.setText("Bar");
	    this.jLabel27.setHorizontalAlignment(0);
	    this.gridLayout18.setRows(5);
	    this.jLabeldolby_4_AnalogBar3.setText("3");
	    this.jLabeldolby_4_AnalogBar3.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AnalogBar2.setText("2");
	    this.jLabeldolby_4_AnalogBar2.setHorizontalAlignment(0);
	    this.rightLabelPanel.setLayout(this.gridLayout14);
	    this.jPanelAnalogOut3.setLayout(this.gridLayout110);
	    this.jLabel114.setText("<html>Analog<BR>5-6</html>");
	    this.gridLayout20.setVgap(5);
	    this.gridLayout20.setRows(2);
	    this.gridLayout16.setRows(5);
	    this.jPanelRightNone.setLayout(this.gridLayout19);
	    this.gridLayout17.setRows(5);
	    this.jLabeldolby_4_AnalogBarNone.setText("None");
	    this.jLabeldolby_4_AnalogBarNone.setHorizontalAlignment(0);
	    this.jPanelAnalogoutSouth.setLayout(this.gridLayout20);
	    this.jPanelAnalogOut1.setLayout(this.gridLayout17);
	    // The bar number column has ten rows while each output column has five, so each pair
	    // button row spans two bar labels. For example, the third button row lines up with bars 5
	    // and 6.
	    this.gridLayout15.setRows(10);
	    this.jPanelAnalogOut.setBorder(this.titledBorder3);
	    this.jPanelAnalogOut.setLayout(this.borderLayout3);
	    this.jPanelAnalogOutPutBar.setLayout(this.gridLayout15);
	    this.jPanelNorthContents.setLayout(this.gridLayout21);
	    this.gridLayout21.setRows(3);
	    this.gridLayout21.setVgap(5);
	    aesRefEnable.setText("AES Ref Enable ");
	    // Two rows put the analog bar map above the AES B bar map in the right half.
	    this.gridLayout9.setRows(2);
	    this.jLabeldolby_4_AESOutBar2.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESOutBar2.setText("2");
	    this.gridLayout112.setRows(5);
	    this.rightLabelPanelAesOut.setLayout(this.gridLayout118);
	    this.jPanelAESOut1_2.setLayout(this.gridLayout113);
	    this.jLabeldolby_4_AESOutBar7.setText("7");
	    this.jLabeldolby_4_AESOutBar7.setHorizontalAlignment(0);
	    this.rightControlPanelAesOut.setLayout(this.gridLayout23);
	    this.jPanelAESOut7_8.setLayout(this.gridLayout112);
	    this.jLabel116.setText("<html>AES<BR>5-6</html>");
	    this.gridLayout22.setRows(2);
	    this.jLabel24.setText("<html>AES<BR>3-4</html>");
	    this.gridLayout113.setRows(5);
	    this.jPanelRightNone2.setLayout(this.gridLayout116);
	    this.jPanelAESOut5_6.setLayout(this.gridLayout119);
	    this.gridLayout114.setRows(5);
	    this.jLabeldolby_4_AnalogBarNone3.setText("None");
	    this.jLabeldolby_4_AnalogBarNone3.setHorizontalAlignment(0);
	    this.jPanelAesOutSouth.setLayout(this.gridLayout22);
	    this.jLabeldolby_4_AESOutBar5.setText("5");
	    this.jLabeldolby_4_AESOutBar5.setHorizontalAlignment(0);
	    this.jPanelAESOut3_4.setLayout(this.gridLayout114);
	    this.jLabel117.setText("<html>AES<BR>7-8</html>");
	    this.gridLayout115.setRows(10);
	    this.jPanelAesOut.setBorder(this.titledBorder4);
	    this.jPanelAesOut.setLayout(this.borderLayout5);
	    this.jPanelAESOutputBar.setLayout(this.gridLayout115);
	    this.jLabeldolby_4_AESOutBar8.setText("8");
	    this.jLabeldolby_4_AESOutBar9.setText("9");
	    this.jLabeldolby_4_AESOutBar10.setText("10");
	    this.jLabeldolby_4_AESOutBar8.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESOutBar9.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESOutBar10.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESOutBar1.setText("1");
	    this.jLabeldolby_4_AESOutBar1.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESOutBar6.setText("6");
	    this.jLabeldolby_4_AESOutBar6.setHorizontalAlignment(0);
	    this.jLabel26.setText("<html>AES<BR>1-2</html>");
	    this.jLabeldolby_4_AESOutBar4.setText("4");
	    this.jLabeldolby_4_AESOutBar4.setHorizontalAlignment(0);
	    this.jLabel28.setText("Bar");
	    this.jLabel28.setHorizontalAlignment(0);
	    this.gridLayout119.setRows(5);
	    this.jLabeldolby_4_AESOutBar3.setText("3");
	    this.jLabeldolby_4_AESOutBar3.setHorizontalAlignment(0);
	    this.jPanelLeftSouth.setLayout(this.borderLayout4);
	    this.jPanelDolbyDInput.setLayout(this.gridLayout24);
	    this.jLabel3.setText("   AES Channel");
	    this.jLabel33.setText("   AES Stream");
	    this.gridLayout24.setRows(2);
	    this.gridLayout24.setVgap(20);
	    this.jPanelDolbyEInput.setLayout(this.gridLayout25);
	    this.jLabel36.setText("   DownMix Program");
	    this.jPanelDolbyDInput.setBorder(this.titledBorder5);
	    this.jPanelDolbyEInput.setBorder(this.titledBorder6);
	    // Preferred sizes give the left north, south and Dolby E areas fixed heights inside their
	    // BorderLayouts, where North and South keep their preferred height.
	    this.jPanelDolbyEInput.setPreferredSize(new Dimension(232, 60));
	    this.jPanelLeftCenter.setLayout(this.gridLayout26);
	    this.gridLayout26.setRows(2);
	    this.gridLayout26.setVgap(10);
	    this.jLabel4.setText("  5");
	    this.gridLayout13.setRows(2);
	    this.jLabel21.setText("  3");
	    this.gridLayout12.setRows(1);
	    this.gridLayout12.setVgap(0);
	    this.jLabel32.setText("  1");
	    this.jLabel35.setText("AllowAlarm");
	    this.jLabel30.setText("  2");
	    this.jPanelLabels.setLayout(this.gridLayout11);
	    this.gridLayout10.setRows(1);
	    this.gridLayout10.setVgap(0);
	    this.jPanelPgmMaskLabel.setLayout(this.gridLayout10);
	    this.jPanelEProgramMask.setLayout(this.borderLayout2);
	    this.jPanelEProgramMask.setBorder(this.titledBorder2);
	    this.jPanelPgmMaskAlarm.setLayout(this.gridLayout12);
	    this.gridLayout11.setRows(2);
	    this.jLabel29.setText("  4");
	    this.jLabel22.setText("  6");
	    this.jLabel34.setText("Program");
	    this.jLabel31.setText("  8");
	    this.jPanelBoxes.setLayout(this.gridLayout13);
	    this.jLabel5.setText("  7");
	    this.jLabel8.setText("  L");
	    this.jLabel12.setText(" Ls");
	    this.jPanel4.setLayout(this.gridLayout3);
	    this.jLabel13.setText("  M");
	    this.jPanelChannelMask.setLayout(this.borderLayout6);
	    this.jPanelChannelMask.setBorder(this.titledBorder1);
	    this.jPanel3.setLayout(this.gridLayout2);
	    this.jLabel14.setText(" Ro");
	    this.gridLayout2.setRows(2);
	    this.jPanel5.setLayout(this.gridLayout4);
	    this.jLabel9.setText(" Rb");
	    this.jLabel111.setText(" Rs");
	    this.gridLayout3.setRows(2);
	    this.jLabel16.setText("  C");
	    this.jLabel11.setText(" Lt");
	    this.jLabel18.setText(" Lo");
	    this.jLabel112.setText("Lfe");
	    this.jLabel7.setText("AllowAlarm");
	    this.jLabel17.setText(" Rt");
	    this.jPanel6.setLayout(this.gridLayout6);
	    this.jLabel6.setText("Channel");
	    this.jLabel110.setText("  R");
	    this.jLabel15.setText(" Lb");
	    this.jLabel10.setText("  S");
	    this.jLabelRe.setText(" Re");
	    this.jLabelLe.setText(" Le");
	    this.jPanelLeftNorth.setPreferredSize(new Dimension(202, 100));
	    this.jPanelLeftSouth.setPreferredSize(new Dimension(232, 170));
	    this.jLabeldolby_4_AESBarUndec.setHorizontalAlignment(0);
	    this.jLabeldolby_4_AESBarUndec.setText("UndecodedOut");
	    this.jPanelUndecOut.setLayout(this.gridLayout117);
	    this.jPanelDolbySource.setLayout(this.gridLayout27);
	    this.jPanelDolbyFmtAlarm.setLayout(this.gridLayout28);
	    this.jLabel1.setText("  Dolby Source");
	    this.jLabel2.setText("  Dolby Fmt Expected");
	    this.borderLayout7.setVgap(5);
	    this.borderLayout4.setVgap(0);
	    // jPanelDummyNorth is an empty North filler, and jPanelNorthContents (a three-row grid)
	    // takes the centre.
	    this.jPanelLeftNorth.add(this.jPanelDummyNorth, "North");
	    this.jPanelLeftNorth.add(this.jPanelNorthContents, "Center");
	    this.jPanelRight.add(this.jPanelAnalogOut, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar1, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar2, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar3, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar4, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar5, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar6, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar7, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar8, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar9, null);
	    this.jPanelAnalogOutPutBar.add(this.jLabeldolby_4_AnalogBar10, null);
	    // rightControlPanel uses a default one-row GridLayout, so the bar number column and the
	    // four output columns sit left to right, under header labels added to rightLabelPanel in
	    // the same order: Bar, Analog 1-2, 3-4, 5-6, 7-8.
	    this.rightControlPanel.add(this.jPanelAnalogOutPutBar, null);
	    this.rightControlPanel.add(this.jPanelAnalogOut0, null);
	    // Each column lists its buttons from pair 1-2 down to 9-10. jPanelAnalogOut0 to 3 line up
	    // with the Analog 1-2 to 7-8 headers and with bar output index 0 to 3 used in
	    // sendSetMsgforDolby4.
	    this.jPanelAnalogOut0.add(this.jRadioButtondolby_4_OutputBar12_Analog0, null);
	    this.jPanelAnalogOut0.add(this.jRadioButtondolby_4_OutputBar34_Analog0, null);
	    this.jPanelAnalogOut0.add(this.jRadioButtondolby_4_OutputBar56_Analog0, null);
	    this.jPanelAnalogOut0.add(this.jRadioButtondolby_4_OutputBar78_Analog0, null);
	    this.jPanelAnalogOut0.add(this.jRadioButtondolby_4_OutputBar910_Analog0, null);
	    this.rightControlPanel.add(this.jPanelAnalogOut1, null);
	    this.jPanelAnalogOut1.add(this.jRadioButtondolby_4_OutputBar12_Analog1, null);
	    this.jPanelAnalogOut1.add(this.jRadioButtondolby_4_OutputBar34_Analog1, null);
	    this.jPanelAnalogOut1.add(this.jRadioButtondolby_4_OutputBar56_Analog1, null);
	    this.jPanelAnalogOut1.add(this.jRadioButtondolby_4_OutputBar78_Analog1, null);
	    this.jPanelAnalogOut1.add(this.jRadioButtondolby_4_OutputBar910_Analog1, null);
	    this.rightControlPanel.add(this.jPanelAnalogOut2, null);
	    this.jPanelAnalogOut2.add(this.jRadioButtondolby_4_OutputBar12_Analog2, null);
	    this.jPanelAnalogOut2.add(this.jRadioButtondolby_4_OutputBar34_Analog2, null);
	    this.jPanelAnalogOut2.add(this.jRadioButtondolby_4_OutputBar56_Analog2, null);
	    this.jPanelAnalogOut2.add(this.jRadioButtondolby_4_OutputBar78_Analog2, null);
	    this.jPanelAnalogOut2.add(this.jRadioButtondolby_4_OutputBar910_Analog2, null);
	    this.rightControlPanel.add(this.jPanelAnalogOut3, null);
	    this.jPanelAnalogOut3.add(this.jRadioButtondolby_4_OutputBar12_Analog3, null);
	    this.jPanelAnalogOut3.add(this.jRadioButtondolby_4_OutputBar34_Analog3, null);
	    this.jPanelAnalogOut3.add(this.jRadioButtondolby_4_OutputBar56_Analog3, null);
	    this.jPanelAnalogOut3.add(this.jRadioButtondolby_4_OutputBar78_Analog3, null);
	    this.jPanelAnalogOut3.add(this.jRadioButtondolby_4_OutputBar910_Analog3, null);
	    this.jPanelAnalogOut.add(this.rightLabelPanel, "North");
	    this.jPanelAnalogOut.add(this.rightControlPanel, "Center");
	    this.rightLabelPanel.add(this.jLabel27, null);
	    this.rightLabelPanel.add(this.jLabel25, null);
	    this.rightLabelPanel.add(this.jLabel23, null);
	    this.rightLabelPanel.add(this.jLabel114, null);
	    this.rightLabelPanel.add(this.jLabel115, null);
	    this.jPanelAnalogOut.add(this.jPanelAnalogoutSouth, "South");
	    // The Phase Pair and None rows hold a label and then one button per output column in the
	    // same column order, so each button sits under its column in the map above.
	    this.jPanelRightPhasepair.add(this.jLabeldolby_4_AnalogBarPhasepair, null);
	    this.jPanelRightPhasepair.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog0, null);
	    this.jPanelRightPhasepair.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog1, null);
	    this.jPanelRightPhasepair.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog2, null);
	    this.jPanelRightPhasepair.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog3, null);
	    this.jPanelAnalogoutSouth.add(this.jPanelRightPhasepair, null);
	    this.jPanelAnalogoutSouth.add(this.jPanelRightNone, null);
	    this.jPanelRightNone.add(this.jLabeldolby_4_AnalogBarNone, null);
	    this.jPanelRightNone.add(this.jRadioButtondolby_4_OutputBarNoneAnalog0, null);
	    this.jPanelRightNone.add(this.jRadioButtondolby_4_OutputBarNoneAnalog1, null);
	    this.jPanelRightNone.add(this.jRadioButtondolby_4_OutputBarNoneAnalog2, null);
	    this.jPanelRightNone.add(this.jRadioButtondolby_4_OutputBarNoneAnalog3, null);
	    this.jPanelRight.add(this.jPanelAesOut, null);
	    this.rightLabelPanelAesOut.add(this.jLabel28, null);
	    this.rightLabelPanelAesOut.add(this.jLabel26, null);
	    this.rightLabelPanelAesOut.add(this.jLabel24, null);
	    this.rightLabelPanelAesOut.add(this.jLabel116, null);
	    this.rightLabelPanelAesOut.add(this.jLabel117, null);
	    // BorderLayout places by constraint rather than by call order, so adding the centre before
	    // the north here gives the same layout as in the analog map.
	    this.jPanelAesOut.add(this.rightControlPanelAesOut, "Center");
	    this.jPanelAesOut.add(this.rightLabelPanelAesOut, "North");
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar1, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar2, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar3, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar4, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar5, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar6, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar7, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar8, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar9, null);
	    this.jPanelAESOutputBar.add(this.jLabeldolby_4_AESOutBar10, null);
	    // The AES map repeats the analog structure: the bar number column, then AES 1-2 to 7-8
	    // columns that match AES output index 0 to 3.
	    this.rightControlPanelAesOut.add(this.jPanelAESOutputBar, null);
	    this.rightControlPanelAesOut.add(this.jPanelAESOut1_2, null);
	    this.jPanelAESOut1_2.add(this.jRadioButtondolby_4_OutputBar12_AES0, null);
	    this.jPanelAESOut1_2.add(this.jRadioButtondolby_4_OutputBar34_AES0, null);
	    this.jPanelAESOut1_2.add(this.jRadioButtondolby_4_OutputBar56_AES0, null);
	    this.jPanelAESOut1_2.add(this.jRadioButtondolby_4_OutputBar78_AES0, null);
	    this.jPanelAESOut1_2.add(this.jRadioButtondolby_4_OutputBar910_AES0, null);
	    this.rightControlPanelAesOut.add(this.jPanelAESOut3_4, null);
	    this.jPanelAESOut3_4.add(this.jRadioButtondolby_4_OutputBar12_AES1, null);
	    this.jPanelAESOut3_4.add(this.jRadioButtondolby_4_OutputBar34_AES1, null);
	    this.jPanelAESOut3_4.add(this.jRadioButtondolby_4_OutputBar56_AES1, null);
	    this.jPanelAESOut3_4.add(this.jRadioButtondolby_4_OutputBar78_AES1, null);
	    this.jPanelAESOut3_4.add(this.jRadioButtondolby_4_OutputBar910_AES1, null);
	    this.rightControlPanelAesOut.add(this.jPanelAESOut5_6, null);
	    this.jPanelAESOut5_6.add(this.jRadioButtondolby_4_OutputBar12_AES2, null);
	    this.jPanelAESOut5_6.add(this.jRadioButtondolby_4_OutputBar34_AES2, null);
	    this.jPanelAESOut5_6.add(this.jRadioButtondolby_4_OutputBar56_AES2, null);
	    this.jPanelAESOut5_6.add(this.jRadioButtondolby_4_OutputBar78_AES2, null);
	    this.jPanelAESOut5_6.add(this.jRadioButtondolby_4_OutputBar910_AES2, null);
	    this.rightControlPanelAesOut.add(this.jPanelAESOut7_8, null);
	    this.jPanelAESOut7_8.add(this.jRadioButtondolby_4_OutputBar12_AES3, null);
	    this.jPanelAESOut7_8.add(this.jRadioButtondolby_4_OutputBar34_AES3, null);
	    this.jPanelAESOut7_8.add(this.jRadioButtondolby_4_OutputBar56_AES3, null);
	    this.jPanelAESOut7_8.add(this.jRadioButtondolby_4_OutputBar78_AES3, null);
	    this.jPanelAESOut7_8.add(this.jRadioButtondolby_4_OutputBar910_AES3, null);
	    this.jPanelAesOut.add(this.jPanelAesOutSouth, "South");
	    // Below the AES map the None row comes first and the UndecodedOut row second, in a two-row
	    // grid.
	    this.jPanelAesOutSouth.add(this.jPanelRightNone2, null);
	    this.jPanelRightNone2.add(this.jLabeldolby_4_AnalogBarNone3, null);
	    this.jPanelRightNone2.add(this.jRadioButtondolby_4_OutputBarNoneAES0, null);
	    this.jPanelRightNone2.add(this.jRadioButtondolby_4_OutputBarNoneAES1, null);
	    this.jPanelRightNone2.add(this.jRadioButtondolby_4_OutputBarNoneAES2, null);
	    this.jPanelRightNone2.add(this.jRadioButtondolby_4_OutputBarNoneAES3, null);
	    this.jPanelAesOutSouth.add(this.jPanelUndecOut, null);
	    this.jPanelUndecOut.add(this.jLabeldolby_4_AESBarUndec, null);
	    this.jPanelUndecOut.add(this.jRadioButtondolby_4_OutputBarUndecAES0, null);
	    this.jPanelUndecOut.add(this.jRadioButtondolby_4_OutputBarUndecAES1, null);
	    this.jPanelUndecOut.add(this.jRadioButtondolby_4_OutputBarUndecAES2, null);
	    this.jPanelUndecOut.add(this.jRadioButtondolby_4_OutputBarUndecAES3, null);
	    // Each group gets its column's five pair buttons plus its Phase Pair (analog) or
	    // UndecodedOut (AES) button and its None button, so choosing any of the seven clears the
	    // others in that column only.
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBar12_Analog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBar34_Analog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBar56_Analog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBar78_Analog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBar910_Analog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog0);
	    this.buttonGroupDolby4AnalogOut0.add(this.jRadioButtondolby_4_OutputBarNoneAnalog0);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBar12_Analog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBar34_Analog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBar56_Analog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBar78_Analog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBar910_Analog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog1);
	    this.buttonGroupDolby4AnalogOut1.add(this.jRadioButtondolby_4_OutputBarNoneAnalog1);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBar12_Analog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBar34_Analog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBar56_Analog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBar78_Analog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBar910_Analog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog2);
	    this.buttonGroupDolby4AnalogOut2.add(this.jRadioButtondolby_4_OutputBarNoneAnalog2);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBar12_Analog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBar34_Analog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBar56_Analog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBar78_Analog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBar910_Analog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBarPhasepairAnalog3);
	    this.buttonGroupDolby4AnalogOut3.add(this.jRadioButtondolby_4_OutputBarNoneAnalog3);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBar12_AES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBar34_AES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBar56_AES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBar78_AES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBar910_AES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBarUndecAES0);
	    this.buttonGroupDolby4DolbyOut0.add(this.jRadioButtondolby_4_OutputBarNoneAES0);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBar12_AES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBar34_AES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBar56_AES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBar78_AES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBar910_AES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBarUndecAES1);
	    this.buttonGroupDolby4DolbyOut1.add(this.jRadioButtondolby_4_OutputBarNoneAES1);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBar12_AES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBar34_AES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBar56_AES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBar78_AES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBar910_AES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBarUndecAES2);
	    this.buttonGroupDolby4DolbyOut2.add(this.jRadioButtondolby_4_OutputBarNoneAES2);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBar12_AES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBar34_AES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBar56_AES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBar78_AES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBar910_AES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBarUndecAES3);
	    this.buttonGroupDolby4DolbyOut3.add(this.jRadioButtondolby_4_OutputBarNoneAES3);
	    // Left half: source, format and reference controls go North. The masks are added to the
	    // centre and the D/E inputs to the south further down.
	    this.jPanelLeft.add(this.jPanelLeftNorth, "North");
	    this.jPanelDolbyDInput.add(this.jLabel3, null);
	    this.jPanelDolbyDInput.add(this.jComboBoxDolbyChannel, null);
	    this.jPanelDolbyDInput.add(this.jLabel33, null);
	    this.jPanelDolbyDInput.add(this.jComboBoxStrSelect, null);
	    // Dolby D input (AES channel and stream combos) takes the centre of jPanelLeftSouth and
	    // Dolby E input (downmix program) the south; handleInstrumentOptions restores these same
	    // constraints when it rebuilds.
	    this.jPanelLeftSouth.add(this.jPanelDolbyEInput, "South");
	    this.jPanelLeftSouth.add(this.jPanelDolbyDInput,"Center");
	    this.jPanelDolbyEInput.add(this.jLabel36, null);
	    this.jPanelDolbyEInput.add(this.jComboBoxDwnmxPgm, null);
	    this.add(this.jPanelLeft, null);
	    this.add(this.jPanelRight, null);
	    //left center panel
	    this.jPanelLeft.add(this.jPanelLeftCenter, "Center");
	    this.jPanelLeftCenter.add(this.jPanelEProgramMask,null);
	    
	    this.jPanelLabels.add(jLabel34, null); // jlabel Program
	    this.jPanelLabels.add(jLabel35, null); // jLabel Allowalarm
	    
	    this.jPanelEProgramMask.add(this.jPanelBoxes, "Center");
	    // The "Program" and "AllowAlarm" labels form a two-row column on the west, beside the
	    // number row and checkbox row of jPanelBoxes.
	    this.jPanelEProgramMask.add(this.jPanelLabels, "West");
	    
	    // Program number labels 1 to 8 and the eight checkboxes sit in two stacked one-row grids,
	    // so label n appears above jCheckBoxPgm n. That box order must match
	    // CreateProgramMaskVector.
	    this.jPanelPgmMaskLabel.add(jLabel32, null);
	    this.jPanelPgmMaskLabel.add(jLabel30, null);
	    this.jPanelPgmMaskLabel.add(jLabel21, null);
	    this.jPanelPgmMaskLabel.add(jLabel29, null);
	    this.jPanelPgmMaskLabel.add(jLabel4, null);
	    this.jPanelPgmMaskLabel.add(jLabel22, null);
	    this.jPanelPgmMaskLabel.add(jLabel5, null);
	    this.jPanelPgmMaskLabel.add(jLabel31, null);
	    
	    
	    this.jPanelBoxes.add(this.jPanelPgmMaskLabel, null);
	    this.jPanelBoxes.add(this.jPanelPgmMaskAlarm, null);
	    
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm1, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm2, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm3, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm4, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm5, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm6, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm7, null);
	    this.jPanelPgmMaskAlarm.add(this.jCheckBoxPgm8, null);
	    
	    this.jPanel4.add(this.jLabel6, null); // jlabel Channel
	    this.jPanel4.add(this.jLabel7, null); // jLabel Allowalarm
	    
	    this.jPanelLeft.add(this.jPanelLeftSouth, "South");
	    this.jPanelChannelMask.add(this.jPanel3, "Center");
	    this.jPanelChannelMask.add(this.jPanel4, "West");
	    // This checkbox order must match both the label order in jPanel5 and
	    // CreateChannelMaskVector. The vector position picks the bit in channelMaskArray, so
	    // changing one order without the others misaligns labels, boxes and bits.
	    this.jPanel6.add(this.jCheckBoxChnlL, null);
	    this.jPanel6.add(this.jCheckBoxChnlR, null);
	    this.jPanel6.add(this.jCheckBoxChnlC, null);
	    this.jPanel6.add(this.jCheckBoxChnlLfe, null);
	    this.jPanel6.add(this.jCheckBoxChnlLs, null);
	    this.jPanel6.add(this.jCheckBoxChnlRs, null);
	    this.jPanel6.add(this.jCheckBoxChnlLb, null);
	    this.jPanel6.add(this.jCheckBoxChnlRb, null);
	    this.jPanel6.add(this.jCheckBoxChnlLo, null);
	    this.jPanel6.add(this.jCheckBoxChnlRo, null);
	    this.jPanel6.add(this.jCheckBoxChnlLt, null);
	    this.jPanel6.add(this.jCheckBoxChnlRt, null);
	    this.jPanel6.add(this.jCheckBoxChnlS, null);
	    this.jPanel6.add(this.jCheckBoxChnlM, null);
	    
	    // Le and Re come last, at positions 14 and 15, so they carry mask bits 0x4000 and 0x8000.
	    this.jPanel6.add(this.jCheckBoxChnlLe, null);
	    this.jPanel6.add(this.jCheckBoxChnlRe, null);
	    
	    this.jPanel3.add(this.jPanel5, null);
	    this.jPanel3.add(this.jPanel6, null);
	    
	    this.jPanel5.add(this.jLabel8, null); // jLabel L
	    this.jPanel5.add(this.jLabel110, null); // jLabel R
	    this.jPanel5.add(this.jLabel16, null); // jLabel C
	    this.jPanel5.add(this.jLabel112, null); // jLabel Lfe
	    this.jPanel5.add(this.jLabel12, null); // jLabel Ls
	    this.jPanel5.add(this.jLabel111, null); // jLabel Rs
	    this.jPanel5.add(this.jLabel15, null); // jLabel Lb
	    this.jPanel5.add(this.jLabel9, null); // jLabel Rb
	    this.jPanel5.add(this.jLabel18, null); // jLabel Lo
	    this.jPanel5.add(this.jLabel14, null); // jLabel Ro
	    this.jPanel5.add(this.jLabel11, null); // jLabel Lt
	    this.jPanel5.add(this.jLabel17, null); // jLabel Rt
	    this.jPanel5.add(this.jLabel10, null); // jLabel S
	    this.jPanel5.add(this.jLabel13, null); // jLabel M 
	    
	    this.jPanel5.add(this.jLabelLe, null);
	    this.jPanel5.add(this.jLabelRe, null);
	    
	    this.jPanelLeftCenter.add(this.jPanelChannelMask, null);
	    
	    //adding the dolby source,dolby fmt alarm and ref enable to north panel 
	    this.jPanelNorthContents.add(this.jPanelDolbySource, null);
	    this.jPanelNorthContents.add(this.jPanelDolbyFmtAlarm,null);
	    this.jPanelNorthContents.add(this.aesRefEnable,null);
	    
	    this.jPanelDolbySource.add(this.jLabel1, null);
	    this.jPanelDolbySource.add(this.jComboBoxDolbySrc, null);
	    
	    this.jPanelDolbyFmtAlarm.add(this.jLabel2, null);
	    this.jPanelDolbyFmtAlarm.add(this.jComboBoxDolbyAlarm, null);
	  }

	  /**
	   * Appends one set message per setting to msgs. For each setting it starts from the value
	   * stored in the database and overrides it from the control when the control has a usable
	   * selection. The order is downmix program, AES stream, AES channel, Dolby source, ref
	   * enable, channel mask, program mask, expected format, then four analog and four AES bar
	   * outputs.
	   */
	  public void sendSetMsgforDolby4(Vector msgs)
	  {
	    // dataId is reused for every setting; each System.arraycopy overwrites all eight elements
	    // before element 7 is set, so nothing carries over from the previous id.
	    char[] dataId = new char[8];
	    int val = 0;
	    int channelMask = 0;
	    int programMask = 0;

	   // DolbyEDownmixPgm
	    System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
	    // Element 7 is set to 3 for every non-bar setting. update only refreshes the Dolby source
	    // and program mask for ids whose element 7 is 3.
	    dataId[7] = 3;
	    // The stored value is the fallback, used when the combo has no selection (index -1).
	    int dolbyEDwmMixPgm = this.aApp.queryDbTileNonSpecific(dataId);
	    if(this.jComboBoxDwnmxPgm.getSelectedIndex() !=-1){
	    	// combo indices 0-7 map to programs 1-8
	    	dolbyEDwmMixPgm = this.jComboBoxDwnmxPgm.getSelectedIndex() + 1; 
	    }
	    this.aApp.addMsg(msgs, dataId, dolbyEDwmMixPgm);
	   
	    //DolbyDAesStream
	    System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    int dolbyDInpStream = this.aApp.queryDbTileNonSpecific(dataId);
	    if(this.jComboBoxStrSelect.getSelectedIndex() != -1){
	    	// The stream index is sent unchanged: index 0 is the "Auto" entry and indices 1 to 7
	    	// are streams "1" to "7".
	    	dolbyDInpStream = this.jComboBoxStrSelect.getSelectedIndex();
	    }
	    this.aApp.addMsg(msgs, dataId, dolbyDInpStream);
	    
	    //DolbyDAesChannel
	    System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    int dolbyDAesChan =this.aApp.queryDbTileNonSpecific(dataId);
	    if(this.jComboBoxDolbyChannel.getSelectedIndex()!=-1){
	    	// Index 0 shows "1" and index 1 shows "2", so choosing channel "2" sends 1.
	    	dolbyDAesChan =this.jComboBoxDolbyChannel.getSelectedIndex();
	    }
	    this.aApp.addMsg(msgs, dataId, dolbyDAesChan);
	        
	    //AudioDolbySource
	    System.arraycopy(webUI_tags.OID_audDolbySource, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    int dolbySrc =  this.aApp.queryDbTileNonSpecific(dataId);
	    // The source is matched by label text rather than by index, so it does not depend on the
	    // combo's item order.
	    String dolbySrcString=(String)this.jComboBoxDolbySrc.getSelectedItem();
	    if(dolbySrcString!=null){
	    	// Labels are compared ignoring case. A null selection or a label not in this chain
	    	// keeps the stored code. For example, "AES B 3-4" sends 22 and "Embedded 9&10" sends
	    	// 105. updateDolbySource turns a stored code back into a label through
	    	// WVRUtils.getDolbySourceString.
	    	if(dolbySrcString.equalsIgnoreCase("AES A 1-2")){
	    		dolbySrc=11;
	    	}else if(dolbySrcString.equalsIgnoreCase("AES A 3-4")) {
	    		dolbySrc=12;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES A 5-6")) {
	    		dolbySrc=13;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES A 7-8")) {
	    		dolbySrc=14;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES B 1-2")) {
	    		dolbySrc=21;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES B 3-4")) {
	    		dolbySrc=22;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES B 5-6")) {
	    		dolbySrc=23;
	    	} else if(dolbySrcString.equalsIgnoreCase("AES B 7-8")) {
	    		dolbySrc=24;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 1&2")) {
	    		dolbySrc=101;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 3&4")) {
	    		dolbySrc=102;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 5&6")) {
	    		dolbySrc=103;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 7&8")) {
	    		dolbySrc=104;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 9&10")) {
	    		dolbySrc=105;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 11&12")) {
	    		dolbySrc=106;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 13&14")) {
	    		dolbySrc=107;
	    	} else if(dolbySrcString.equalsIgnoreCase("Embedded 15&16")) {
	    		dolbySrc=108;
	    	}
	    }    
	    this.aApp.addMsg(msgs, dataId, dolbySrc);
	    
	    //AES Ref Enable
	    System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    int refEnable =  this.aApp.queryDbTileNonSpecific(dataId);
	    // The stored value read above is replaced in both branches, so the checkbox alone decides:
	    // checked sends 1, unchecked sends 0.
	    if(aesRefEnable.isSelected())
	    	refEnable =  1; 
	    else
	    	refEnable =  0; 
	    
	    this.aApp.addMsg(msgs, dataId, refEnable);
	    
	    // Channel mask OID_dolbyChanMask;
	    	    System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
	    	    dataId[7] = 3;
	    	    JCheckBox box;
	    	    // Each checked box ORs in the bit at its position. With L and C checked the mask
	    	    // is 0x0001 | 0x0004 = 0x0005. There is no stored fallback here: with all boxes
	    	    // clear, 0 is sent.
	    	    for(int i=0; i<channelMaskArray.length; i++)
	    	    {
	    	      box = (JCheckBox)channelMaskBoxes.elementAt(i);
	    	      if(box.isSelected())
	    	      {
	    	        channelMask |= channelMaskArray[i];
	    	      }
	    	    }
	    	    this.aApp.addMsg(msgs, dataId, channelMask);
	    	    
	    	    
	    // Program mask OID_dolbyEPgmMask;
	    	    System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
	    	    dataId[7] = 3;	    	    
	    	    // The eight program boxes reuse the first eight entries of channelMaskArray.
	    	    // Programs 2 and 5 checked give 0x0002 | 0x0010 = 0x0012. The variable box is
	    	    // reused from the channel loop.
	    	    for(int i=0; i<programMaskBoxes.size(); i++)
	    	    {
	    	      box = (JCheckBox)programMaskBoxes.elementAt(i);
	    	      if(box.isSelected())
	    	      {
	    	        programMask |= channelMaskArray[i];
	    	      }
	    	    }
	    	    this.aApp.addMsg(msgs, dataId, programMask);
	   
	    //Dolby Fmt alarm
	    	    System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
	    	    dataId[7] = 3;
	    	    int fmtExpected = this.aApp.queryDbTileNonSpecific(dataId);
	    	    // The labels map to 0 to 3 in the same order as createDolbyFmtAlarmContent, so
	    	    // each code equals the label's index. A null or unmatched label sends the stored
	    	    // value.
	    	    String fmtString=(String)this.jComboBoxDolbyAlarm.getSelectedItem();
	    	    if(fmtString != null){
	    	    	if(fmtString.equalsIgnoreCase("Any Dolby")) {
	    	    		fmtExpected =  0;
		    	    } else if(fmtString.equalsIgnoreCase("Dolby D")) {
		    	    	fmtExpected =  1;
		    	    } else if(fmtString.equalsIgnoreCase("Dolby E")) {
		    	    	fmtExpected =  2;
		    	    } else if(fmtString.equalsIgnoreCase("Dolby D Plus")) {
		    	    	fmtExpected =  3;
		    	    }
	    	    }	
	    	    this.aApp.addMsg(msgs, dataId, fmtExpected);
	    
	    // Bar values are 1-5 for pairs 1-2 through 9-10, -1 for Phase Pair and 0 for None. If no
	    // button in a group is selected, the bar's stored value is sent.
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutput, 0);
	    if(jRadioButtondolby_4_OutputBar12_Analog0.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_Analog0.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_Analog0.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_Analog0.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_Analog0.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarPhasepairAnalog0.isSelected() == true)
	    {
	      val = -1;
	    } else if (jRadioButtondolby_4_OutputBarNoneAnalog0.isSelected() == true)
	    {
	      val = 0;
	    }
	    //Now add output bar analog values to the outgoing messages
	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutput, 0, dataId, 0, 8);
	    // Element 7 carries the output column index (0 to 3). For example, the Analog 5-6 column
	    // goes out with element 7 set to 2.
	    dataId[7] = 0;
	    this.aApp.addMsg(msgs, dataId, val);

	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutput, 1);
	    if(jRadioButtondolby_4_OutputBar12_Analog1.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_Analog1.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_Analog1.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_Analog1.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_Analog1.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarPhasepairAnalog1.isSelected() == true)
	    {
	      val = -1;
	    } else if (jRadioButtondolby_4_OutputBarNoneAnalog1.isSelected() == true)
	    {
	      val = 0;
	    }
	    //Now add output bar analog values to the outgoing messages
	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutput, 0, dataId, 0, 8);
	    dataId[7] = 1;
	    this.aApp.addMsg(msgs, dataId, val);
	    
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutput, 2);
	    if(jRadioButtondolby_4_OutputBar12_Analog2.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_Analog2.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_Analog2.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_Analog2.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_Analog2.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarPhasepairAnalog2.isSelected() == true)
	    {
	      val = -1;
	    } else if (jRadioButtondolby_4_OutputBarNoneAnalog2.isSelected() == true)
	    {
	      val = 0;
	    }
	    //Now add output bar analog values to the outgoing messages
	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutput, 0, dataId, 0, 8);
	    dataId[7] = 2;
	    this.aApp.addMsg(msgs, dataId, val);
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutput, 3);
	    if(jRadioButtondolby_4_OutputBar12_Analog3.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_Analog3.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_Analog3.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_Analog3.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_Analog3.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarPhasepairAnalog3.isSelected() == true)
	    {
	      val = -1;
	    } else if (jRadioButtondolby_4_OutputBarNoneAnalog3.isSelected() == true)
	    {
	      val = 0;
	    }
	    //Now add output bar analog values to the outgoing messages
	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutput, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    this.aApp.addMsg(msgs, dataId, val);

	    // The AES B columns use the same 0 to 5 codes. Their sixth choice is UndecodedOut, sent as
	    // -10 rather than the analog Phase Pair's -1. updateRBUI treats both values as the last
	    // button of a column.
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutputAES, 0);
	    if(jRadioButtondolby_4_OutputBar12_AES0.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_AES0.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_AES0.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_AES0.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_AES0.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarUndecAES0.isSelected() == true)
	    {
	      val = -10;
	    } else if (jRadioButtondolby_4_OutputBarNoneAES0.isSelected() == true)
	    {
	      val = 0;
	    }

	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutputAES, 0, dataId, 0, 8);
	    // As for the analog outputs, element 7 is the AES output column index, here 0 for AES 1-2.
	    dataId[7] = 0;
	    this.aApp.addMsg(msgs, dataId, val);

	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutputAES, 1);
	    if(jRadioButtondolby_4_OutputBar12_AES1.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_AES1.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_AES1.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_AES1.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_AES1.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarUndecAES1.isSelected() == true)
	    {
	      val = -10;
	    } else if (jRadioButtondolby_4_OutputBarNoneAES1.isSelected() == true)
	    {
	      val = 0;
	    }

	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutputAES, 0, dataId, 0, 8);
	    dataId[7] = 1;
	    this.aApp.addMsg(msgs, dataId, val);

	    
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutputAES, 2);
	    if(jRadioButtondolby_4_OutputBar12_AES2.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_AES2.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_AES2.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_AES2.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_AES2.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarUndecAES2.isSelected() == true)
	    {
	      val = -10;
	    } else if (jRadioButtondolby_4_OutputBarNoneAES2.isSelected() == true)
	    {
	      val = 0;
	    }

	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutputAES, 0, dataId, 0, 8);
	    dataId[7] = 2;
	    this.aApp.addMsg(msgs, dataId, val);

	    
	    val = this.aApp.queryDb(webUI_tags.OID_audDolby_4_BarOutputAES, 3);
	    if(jRadioButtondolby_4_OutputBar12_AES3.isSelected() == true)
	    {
	      val = 1;
	    }else if(jRadioButtondolby_4_OutputBar34_AES3.isSelected() == true)
	    {
	      val = 2;
	    } else if (jRadioButtondolby_4_OutputBar56_AES3.isSelected() == true)
	    {
	      val = 3;
	    } else if (jRadioButtondolby_4_OutputBar78_AES3.isSelected() == true)
	    {
	      val = 4;
	    } else if (jRadioButtondolby_4_OutputBar910_AES3.isSelected() == true)
	    {
	      val = 5;
	    } else if (jRadioButtondolby_4_OutputBarUndecAES3.isSelected() == true)
	    {
	      val = -10;
	    } else if (jRadioButtondolby_4_OutputBarNoneAES3.isSelected() == true)
	    {
	      val = 0;
	    }

	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutputAES, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    this.aApp.addMsg(msgs, dataId, val);

	  }

	  /**
	   * Refreshes every control from the database: the combos, masks and reference checkbox
	   * through their update helpers, then each of the four analog and four AES bar columns
	   * through updateRBUI. It only reads from the database and does not send messages.
	   */
	  public void queryAndUpdateforDolby4()
	  {
	    char[] dataId = new char[8];
	    updateDolbySource();
	    updateDolbyFmtAlarm();
	    updateChannelMask();
	    updateProgramMask();
	    
	    updateAESRefEnable();
	    updateDolbyDInpAesChannel();
	    updateDolbyDInpStream();
	    updateDolbyEDwnMixPgm();
	    
	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutput, 0, dataId, 0, 8);
	    // dataId[7] is both the id suffix and updateRBUI's barIndex (char widened to int). For
	    // example, a stored 4 at index 1 selects the 7-8 button in the Analog 3-4 column.
	    for(int i = 0 ; i< 4; i++)
	    {
	      dataId[7] = (char)i;
	      int val = this.aApp.queryDbTileNonSpecific(dataId);
	      this.updateRBUI(outputRbs, dataId[7], val);
	    }


	    System.arraycopy(webUI_tags.OID_audDolby_4_BarOutputAES, 0, dataId, 0, 8);
	    for(int i = 0 ; i< 4; i++)
	    {
	      dataId[7] = (char)i;
	      int val = this.aApp.queryDbTileNonSpecific(dataId);
	      this.updateRBUI(outputAesRbs, dataId[7], val);
	    }
	  }

	  /**
	   * Selects the combo label for the stored expected format. Values outside 0 to 3 leave the
	   * current selection. The strings must match createDolbyFmtAlarmContent exactly for
	   * setSelectedItem to find them.
	   */
	  private void updateDolbyFmtAlarm() {
		    char[] dataId = new char[8];
		    System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, dataId, 0, 8);
		    dataId[7] = 3;
		    int dolbyFmtAlarm =  this.aApp.queryDbTileNonSpecific(dataId);
		    if(dolbyFmtAlarm ==0){
		    	jComboBoxDolbyAlarm.setSelectedItem("Any Dolby");
		    } else if(dolbyFmtAlarm ==1){
		    	jComboBoxDolbyAlarm.setSelectedItem("Dolby D");
		    } else if(dolbyFmtAlarm ==2){
		    	jComboBoxDolbyAlarm.setSelectedItem("Dolby E");
		    } else if(dolbyFmtAlarm ==3){
		    	jComboBoxDolbyAlarm.setSelectedItem("Dolby D Plus");
		    }
	  }

	/**
	 * Rebuilds the north, centre and south areas of the left half from the installed option
	 * string. It first empties all three containers, then adds back the controls each matching
	 * option group allows. The right-hand bar maps are never touched.
	 */
	public void handleInstrumentOptions() {
		  //removing all the components of jpanelnorth,jpanelcenter,jpanelsouth
		    jPanelNorthContents.removeAll(); //this will remove the components Dolby Source, Dolby Fmt Alarm and aes ref enable
		    jPanelLeftCenter.removeAll(); //this will remove the channel mask and dolby E program mask
		    jPanelLeftSouth.removeAll();  //this will remove the dolby D input and dolby E input options
		   
		    jPanelLeft.validate();
		    jPanelLeft.repaint();
		    // The option codes are checked as given. If none of them match, all three left areas
		    // stay empty after the rebuild.
		    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		    boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
		    boolean isDigAnalogDolbyDDolbyEAvailable =WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
		    boolean isDigAnalogDolbyDDolbyEDolbyPAvailable =WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
		    
		    boolean isDigDolbyDDolbyEAvailable =WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
		    boolean isDigDolbyDAvailable =WVRUtils.isOptionsAvailable(optionsInstalled, "DD-"); 
		    
		    // With only one of these codes, the left half shows the Dolby source, AES Ref Enable
		    // and the channel mask; the format alarm, program mask and D/E input panels stay out.
		    if(isDigAnalogDolbyDAvailable || isDigDolbyDAvailable){
		    	//add jPanelDolbySource to north
		    	//add aesRefEnable to north
		    	//Add jPanelChannelMask to center
		    	jPanelNorthContents.add(this.jPanelDolbySource, null); 
		    	jPanelNorthContents.add(this.aesRefEnable,null);
		    	this.jPanelLeftCenter.add(this.jPanelChannelMask,null);
		    }
		    
		    // When both groups match, some components are added twice. Container.add first removes
		    // a component from its current parent, so a repeated add moves it to the end. The
		    // north then reads Source, Fmt Expected, AES Ref Enable and the centre reads Program
		    // Mask, Channel Mask.
		    if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable){
		    	//add jPanelDolbySource, jPanelDolbyFmtAlarm to north
		    	//add aesRefEnable to north 
		    	//add jPanelEProgramMask and jPanelChannelMask to center
		    	//add jPanelDolbyDInput and jPanelDolbyEInput to south
		    	
		    	jPanelNorthContents.add(this.jPanelDolbySource, null);
		    	jPanelNorthContents.add(this.jPanelDolbyFmtAlarm,null);
		    	jPanelNorthContents.add(this.aesRefEnable,null);
		    	
		    	this.jPanelLeftCenter.add(this.jPanelEProgramMask,null);//adding the program mask to the center panel
				this.jPanelLeftCenter.add(this.jPanelChannelMask,null);
				
				jPanelLeftSouth.add(jPanelDolbyDInput,"Center");
			    jPanelLeftSouth.add(jPanelDolbyEInput,"South");
		    } 
		    // Layout is revalidated after the components are added back, because Swing does not
		    // recompute a container's layout on its own after removeAll and add.
		    jPanelLeft.validate();
		    jPanelLeft.repaint();
	}

	/**
	 * Observer callback for database changes. It ignores changes before the app is initialised,
	 * from other Observables, or sent by this panel, then dispatches on the changed id. Bar output
	 * changes use the payload directly. The other settings re-query the database through their
	 * update helpers. Any exception, including a payload that is not a char array, is printed and
	 * the change is dropped.
	 */
	public void update(Observable db, Object obj) {
		    if(!aApp.isAppInitialized())
		      return;
		    try {


		      if(!(db instanceof Database))
		        return;

		      Database database = (Database) db;

		      // Skipping changes this panel made itself keeps its own writes from being applied
		      // back to the controls the user is editing.
		      if(database.getSender() == this)
		        return;

		      String path = database.getPath();

		      char[] dataIdPtr =   database.extractCharPath(path);
		      char[] payLoadArray = (char[])obj;
		      // The payload is converted before any id is checked, but only the two bar output
		      // branches use it.
		      int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);
		      // The installed options are checked first, and a match rebuilds the left half and
		      // returns without touching any other control.
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)
		      {
		    	  handleInstrumentOptions();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_audDolby_4_BarOutput, 7) == 1)
		      {
		    	  // Element 7 of the changed id is the column index, so a change to one bar output
		    	  // updates only that column's buttons.
		    	  updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
		    	  return;
		      }

		      if(App.compareIds(dataIdPtr, webUI_tags.OID_audDolby_4_BarOutputAES, 7) == 1)
		      {
		    	  updateRBUI(outputAesRbs, dataIdPtr[7], payLoadValue);
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyExpectedFormat, 7) == 1)
		      {
		    	  updateDolbyFmtAlarm();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyChanMask, 7) == 1)
		      {
		    	  updateChannelMask();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_aesRefEnable, 7) == 1)
		      {
		    	  updateAESRefEnable();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyDAesChannel, 7) == 1)
		      {
		    	  updateDolbyDInpAesChannel();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyDAesStream, 7) == 1)
		      {
		    	  updateDolbyDInpStream();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyEDownmixPgm, 7) == 1)
		      {
		    	  updateDolbyEDwnMixPgm();
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_audDolbySource, 7) == 1)
		      {
		    	  // Source and program mask changes are applied only when element 7 is 3, the
		    	  // suffix sendSetMsgforDolby4 writes for these ids; other suffixes are ignored.
		    	  if(dataIdPtr[7] == 0x03)
		    	  {
		    		  updateDolbySource();
		    	  }
		    	  return;
		      }
		      if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyEPgmMask, 7) == 1)
		      {
		    	  if(dataIdPtr[7] == 0x03)
		    	  {
		    		  updateProgramMask();
		    	  }
		    	  return;
		      }

		    }//try
		    catch (Exception e) {
		      e.printStackTrace();
		    }

	}

	/**
	 * Builds the outputAesRbs structure: one seven-button vector per AES column. None comes first
	 * so that value 0 selects it, the pairs follow at indices 1 to 5, and UndecodedOut comes last
	 * so that -10 selects it through lastElement.
	 */
	public Vector createAesOutputRadioButtonsVector() {
		    Vector outButtons = new Vector();

		    Vector rb0 = new Vector();
		    rb0.add(jRadioButtondolby_4_OutputBarNoneAES0);
		    rb0.add(jRadioButtondolby_4_OutputBar12_AES0);
		    rb0.add(jRadioButtondolby_4_OutputBar34_AES0);
		    rb0.add(jRadioButtondolby_4_OutputBar56_AES0);
		    rb0.add(jRadioButtondolby_4_OutputBar78_AES0);
		    rb0.add(jRadioButtondolby_4_OutputBar910_AES0);
		    rb0.add(jRadioButtondolby_4_OutputBarUndecAES0);

		    outButtons.addElement(rb0);


		    Vector rb1 = new Vector();
		    rb1.add(jRadioButtondolby_4_OutputBarNoneAES1);
		    rb1.add(jRadioButtondolby_4_OutputBar12_AES1);
		    rb1.add(jRadioButtondolby_4_OutputBar34_AES1);
		    rb1.add(jRadioButtondolby_4_OutputBar56_AES1);
		    rb1.add(jRadioButtondolby_4_OutputBar78_AES1);
		    rb1.add(jRadioButtondolby_4_OutputBar910_AES1);
		    rb1.add(jRadioButtondolby_4_OutputBarUndecAES1);

		    outButtons.addElement(rb1);


		    Vector rb2 = new Vector();
		    rb2.add(jRadioButtondolby_4_OutputBarNoneAES2);
		    rb2.add(jRadioButtondolby_4_OutputBar12_AES2);
		    rb2.add(jRadioButtondolby_4_OutputBar34_AES2);
		    rb2.add(jRadioButtondolby_4_OutputBar56_AES2);
		    rb2.add(jRadioButtondolby_4_OutputBar78_AES2);
		    rb2.add(jRadioButtondolby_4_OutputBar910_AES2);
		    rb2.add(jRadioButtondolby_4_OutputBarUndecAES2);

		    outButtons.addElement(rb2);


		    Vector rb3 = new Vector();
		    rb3.add(jRadioButtondolby_4_OutputBarNoneAES3);
		    rb3.add(jRadioButtondolby_4_OutputBar12_AES3);
		    rb3.add(jRadioButtondolby_4_OutputBar34_AES3);
		    rb3.add(jRadioButtondolby_4_OutputBar56_AES3);
		    rb3.add(jRadioButtondolby_4_OutputBar78_AES3);
		    rb3.add(jRadioButtondolby_4_OutputBar910_AES3);
		    rb3.add(jRadioButtondolby_4_OutputBarUndecAES3);

		    outButtons.addElement(rb3);


		    return outButtons;
	}

	/**
	 * Builds outputRbs the same way for the analog columns, with Phase Pair last so that a stored
	 * -1 selects it. The position of each button must agree with the values sendSetMsgforDolby4
	 * assigns.
	 */
	public Vector createAnalogOutputRadioButtonsVector() {
		    Vector outRadioButtons = new Vector();
		      //first bar
		      Vector rb0 = new Vector();
		      rb0.addElement(jRadioButtondolby_4_OutputBarNoneAnalog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBar12_Analog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBar34_Analog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBar56_Analog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBar78_Analog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBar910_Analog0);
		      rb0.addElement(jRadioButtondolby_4_OutputBarPhasepairAnalog0);

		      outRadioButtons.addElement(rb0);

		      Vector rb1 = new Vector();
		      rb1.addElement(jRadioButtondolby_4_OutputBarNoneAnalog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBar12_Analog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBar34_Analog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBar56_Analog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBar78_Analog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBar910_Analog1);
		      rb1.addElement(jRadioButtondolby_4_OutputBarPhasepairAnalog1);

		      outRadioButtons.addElement(rb1);


		      Vector rb2 = new Vector();
		      rb2.addElement(jRadioButtondolby_4_OutputBarNoneAnalog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBar12_Analog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBar34_Analog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBar56_Analog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBar78_Analog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBar910_Analog2);
		      rb2.addElement(jRadioButtondolby_4_OutputBarPhasepairAnalog2);

		      outRadioButtons.addElement(rb2);


		      Vector rb3 = new Vector();
		      rb3.addElement(jRadioButtondolby_4_OutputBarNoneAnalog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBar12_Analog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBar34_Analog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBar56_Analog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBar78_Analog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBar910_Analog3);
		      rb3.addElement(jRadioButtondolby_4_OutputBarPhasepairAnalog3);

		      outRadioButtons.addElement(rb3);

		    return outRadioButtons;
	  }

	  /**
	   * Selects one button in column barIndex from a stored value. Values -1 and -10 select the
	   * last button (Phase Pair or UndecodedOut), and any other value is used as a position. For
	   * example, value 3 selects the 5-6 button. Selecting through the ButtonGroup clears the
	   * column's previous choice.
	   */
	  public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
	  {
	    try{
	      Vector rButtons = (Vector)radioButtons.elementAt(barIndex);
	      Object rbObject = null;

	      // A bad value such as 7, or a barIndex of 4, throws an index exception that is caught
	      // below; a message is printed and the column keeps its previous selection.
	      if(rbIndex == -1 || rbIndex == -10)
	        rbObject = rButtons.lastElement();
	      else
	        rbObject = rButtons.elementAt(rbIndex); //will give exception for bad index

	      if(rbObject instanceof JRadioButton)
	      {
	        JRadioButton rButton = (JRadioButton)rbObject;
	        rButton.setSelected(true);
	      }
	    }
	    catch(Exception e){System.out.println("Invalid index from dolby4");}
	  }
	/**
	 * Builds source labels from the stored AES B port value. A value of 0 returns sixteen labels
	 * including the AES B pairs, 1 returns twelve labels without them, and any other value returns
	 * null.
	 */
	private String[] createDolbySourceContent() {
		 
		    String[] dolbySource;
		    int aesBInputPort =  this.aApp.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);
            if(aesBInputPort ==0){
            	dolbySource =new String[]{"Embedded 1&2","Embedded 3&4",
		    			"Embedded 5&6","Embedded 7&8",
		    			"Embedded 9&10","Embedded 11&12",
		    			"Embedded 13&14","Embedded 15&16",
		    			"AES A 1-2","AES A 3-4","AES A 5-6",
		    			"AES A 7-8","AES B 1-2","AES B 3-4",
		    			"AES B 5-6","AES B 7-8"
		    		};
            	return dolbySource;
            }else if(aesBInputPort ==1){
            	dolbySource =new String[]{"Embedded 1&2","Embedded 3&4",
		    			"Embedded 5&6","Embedded 7&8",
		    			"Embedded 9&10","Embedded 11&12",
		    			"Embedded 13&14","Embedded 15&16",
		    			"AES A 1-2","AES A 3-4","AES A 5-6",
		    			"AES A 7-8",
		    		};
            	return dolbySource;
            }else{
            	return null;
            }		
	}
	/**
	 * The order gives each label the index equal to the code sendSetMsgforDolby4 sends: Any Dolby
	 * 0, Dolby D 1, Dolby E 2, Dolby D Plus 3.
	 */
	private String[] createDolbyFmtAlarmContent() {
		String[] dolbyFmt =new String[]{
				"Any Dolby","Dolby D",
				"Dolby E","Dolby D Plus",				
		};
		return dolbyFmt;		
	}
	/**
	 * Two entries whose index, 0 or 1, is the value sent and restored for the Dolby D AES channel.
	 */
	private String[] createDolbyChannelContent(){
		String[] aesChannel =new String[]{
				"1","2",				
		};
		return aesChannel;	
	}
	/**
	 * Eight entries, "Auto" at index 0 then streams 1 to 7. The index is sent and restored as the
	 * Dolby D stream value.
	 */
	private String[] createStreamSelContent() {
		String[] aesChannel =new String[]{
				"Auto","1","2","3","4","5","6","7",				
		};
		return aesChannel;
	}
	/**
	 * Programs 1 to 8 at indices 0 to 7; the stored value is the index plus one.
	 */
	private String[] createDownMixContent() {
		String[] aesChannel =new String[]{
				"1","2","3","4","5","6","7","8",				
		};
		return aesChannel;
	}	
			  
	/**
	 * Sixteen single-bit values where entry i equals 1 << i. Entry 4, for example, is 0x0010. The
	 * channel mask uses all sixteen, and the program mask uses the first eight.
	 */
	static final int[] channelMaskArray = new int[]
		{
		     0x0001, 0x0002, 0x0004, 0x0008,
		     0x0010, 0x0020, 0x0040, 0x0080,
		     0x0100, 0x0200, 0x0400, 0x0800,
		     0x1000, 0x2000, 0x4000, 0x8000
		 };
	/**
	 * Sixteen channel checkboxes in bit order, built by CreateChannelMaskVector in jbInit.
	 */
	Vector channelMaskBoxes;
	/**
	 * Eight program checkboxes in bit order, built by CreateProgramMaskVector in jbInit.
	 */
	Vector programMaskBoxes;
	
	/**
	 * Sets each channel checkbox from its bit in the stored mask. A stored 0x0005 checks L and C
	 * and clears the other fourteen. Every box is written, so boxes not in the mask are always
	 * cleared.
	 */
	private void updateChannelMask() {
		    char[] dataId = new char[8];
		    System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, dataId, 0, 8);
		    dataId[7] = 3;
		    int cMask = 0;
		    cMask = this.aApp.queryDbTileNonSpecific(dataId);
		    JCheckBox box;
		    for(int i=0; i<channelMaskArray.length; i++)
		   	{
		  	    box = (JCheckBox)channelMaskBoxes.elementAt(i);
		  	    if((cMask & channelMaskArray[i]) == channelMaskArray[i])  // if the channel bit is set
		  	    {
				  box.setSelected(true);
		  	    }
		  	    else
		  	    {
		  	      box.setSelected(false);
		  	    }						
			}	
	}
	/**
	 * Position in this vector is the bit index into channelMaskArray, so L is 0x0001 and Re is
	 * 0x8000; it must match the order of jPanel6 and jPanel5.
	 */
	private Vector CreateChannelMaskVector() {
		Vector cBoxes = new Vector();
		cBoxes.addElement(jCheckBoxChnlL);
		cBoxes.addElement(jCheckBoxChnlR);
		cBoxes.addElement(jCheckBoxChnlC);
		cBoxes.addElement(jCheckBoxChnlLfe);
		cBoxes.addElement(jCheckBoxChnlLs);
		cBoxes.addElement(jCheckBoxChnlRs);
		cBoxes.addElement(jCheckBoxChnlLb);
		cBoxes.addElement(jCheckBoxChnlRb);
		cBoxes.addElement(jCheckBoxChnlLo);
		cBoxes.addElement(jCheckBoxChnlRo);
		cBoxes.addElement(jCheckBoxChnlLt);
		cBoxes.addElement(jCheckBoxChnlRt);
		cBoxes.addElement(jCheckBoxChnlS);
		cBoxes.addElement(jCheckBoxChnlM);
		cBoxes.addElement(jCheckBoxChnlLe);
		cBoxes.addElement(jCheckBoxChnlRe);		
		return cBoxes;		
	}
	
/**
 * Position n (0 to 7) gives program n+1 the bit 1 << n in the program mask.
 */
private Vector CreateProgramMaskVector() {
	Vector cBoxes = new Vector();
	cBoxes.addElement(jCheckBoxPgm1);
	cBoxes.addElement(jCheckBoxPgm2);
	cBoxes.addElement(jCheckBoxPgm3);
	cBoxes.addElement(jCheckBoxPgm4);
	cBoxes.addElement(jCheckBoxPgm5);
	cBoxes.addElement(jCheckBoxPgm6);
	cBoxes.addElement(jCheckBoxPgm7);
	cBoxes.addElement(jCheckBoxPgm8);
	return cBoxes;		
}
/**
 * Mirrors updateChannelMask for the eight program boxes. A stored 0x0012 checks programs 2 and 5
 * and clears the rest. Bits above 0x0080 have no box and are ignored.
 */
private void updateProgramMask() { 
	   
	    int cMask = 0;
	    char[] dataId = new char[8];
	    System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, dataId, 0, 8);
	    dataId[7] = 3;
	    cMask = this.aApp.queryDbTileNonSpecific(dataId);
	    JCheckBox box;
	    for(int i=0; i<programMaskBoxes.size(); i++)
	   	{
	  	    box = (JCheckBox)programMaskBoxes.elementAt(i);
	  	    if((cMask & channelMaskArray[i]) == channelMaskArray[i])  // if the program bit is set
	  	    {
			  box.setSelected(true);
	  	    }
	  	    else
	  	    {
	  	      box.setSelected(false);
	  	    }						
		}
	}

/**
 * Only the stored values 0 and 1 change the checkbox; any other value leaves it as it was.
 */
private void updateAESRefEnable() {
	char[] dataId = new char[8];
	System.arraycopy(webUI_tags.OID_aesRefEnable, 0, dataId, 0, 8);
	dataId[7] = 3;
	int refEnable = 0;
	refEnable = this.aApp.queryDbTileNonSpecific(dataId);
	if(refEnable ==0 ){
		aesRefEnable.setSelected(false);
	} else if(refEnable ==1 ){
		aesRefEnable.setSelected(true);
	}
}

/**
 * Reads the stored source code and selects its label from WVRUtils.getDolbySourceString. For an
 * uneditable JComboBox, setSelectedItem leaves the selection unchanged when the label is not in
 * the list.
 */
private void updateDolbySource() {
	    //OID_audDolbySource, channel 3
	    int dolbySrc = this.aApp.queryDb(webUI_tags.OID_audDolbySource,3);
	    jComboBoxDolbySrc.setSelectedItem(WVRUtils.getDolbySourceString(dolbySrc));
	    jPanelDolbySource.validate();
	    jPanelDolbySource.repaint();
}

/**
 * The stored value is used as a combo index only when it lies within the item range, 0 to 1;
 * anything else keeps the current selection.
 */
private void updateDolbyDInpAesChannel(){
	char[] dataId = new char[8];
	System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, dataId, 0, 8);
	dataId[7] = 3;
	int dolbyDAesChan = 0;
	dolbyDAesChan = this.aApp.queryDbTileNonSpecific(dataId);
	if(dolbyDAesChan >-1 && dolbyDAesChan < jComboBoxDolbyChannel.getItemCount())
	{
		jComboBoxDolbyChannel.setSelectedIndex(dolbyDAesChan);
	}
}
/**
 * Stored values 0 to 7 select "Auto" or streams 1 to 7. Out-of-range values leave the combo
 * unchanged.
 */
private void updateDolbyDInpStream(){
	char[] dataId = new char[8];
	System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, dataId, 0, 8);
	dataId[7] = 3;
	int dolbyDInpStream = 0;
	dolbyDInpStream = this.aApp.queryDbTileNonSpecific(dataId);
	if(dolbyDInpStream>-1 && dolbyDInpStream<jComboBoxStrSelect.getItemCount()){
		jComboBoxStrSelect.setSelectedIndex(dolbyDInpStream);
	}
}
/**
 * A stored 0, a negative value or anything above 8 fails the range test and leaves the downmix
 * combo unchanged.
 */
private void updateDolbyEDwnMixPgm(){
	char[] dataId = new char[8];
	System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, dataId, 0, 8);
	dataId[7] = 3;
	int dolbyEDwnMix = 0;
	dolbyEDwnMix = this.aApp.queryDbTileNonSpecific(dataId);
	if(dolbyEDwnMix -1 >-1 && dolbyEDwnMix -1 < jComboBoxDwnmxPgm.getItemCount()){//programs 1 to 8 map to indices 0 to 7
		jComboBoxDwnmxPgm.setSelectedIndex(dolbyEDwnMix-1);
	}
}

/**
 * List cell renderer for source labels. When isAesOutput is true it draws the four "AES B" entries
 * in red and all others in black. As an inner class it reads the enclosing panel's flag each time
 * a cell is painted.
 */
class ItemRenderer extends BasicComboBoxRenderer {
    public Component getListCellRendererComponent(
        JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value,
            index, isSelected, cellHasFocus);

        // The foreground is set after the superclass call, which sets its own colours, so this
        // colour wins. A null value keeps whatever the superclass set.
        if (value != null) {
        	String selString = (String)value;
        	if(isAesOutput &&(selString.equalsIgnoreCase("AES B 1-2")||selString.equalsIgnoreCase("AES B 3-4")
        				||selString.equalsIgnoreCase("AES B 5-6")||selString.equalsIgnoreCase("AES B 7-8"))){        		
    			setForeground(Color.RED);
    		} else {
    			setForeground(Color.BLACK);
    		}
        }

        // The renderer returns itself, a label configured for the current cell, as Swing list
        // renderers do.
        return this;
    }
}
/**
 * Sets isAesOutput to the opposite of flag, so passing false makes ItemRenderer draw the AES B
 * entries red. It does not repaint anything; the new colours show the next time cells are painted.
 */
public void updateDolbySourceContent(boolean flag) {
	isAesOutput = !flag;
	
}
}

/*
 * Swing panel that edits the device's embedded dual link audio routing. It sets which of 16
 * embedded channel pairs (8 on link A, 8 on link B) feeds each of four bar pairs, and which bar
 * pair or undecoded audio drives each analog and AES output pair. It also edits bar format,
 * per-bar alarm mask, group phase align, program config and surround mapping.
 * queryAndUpdateforEmbeddedDualLink copies every value from the App database into the controls.
 * sendSetMsgforEmbeddedDualLink turns the controls back into set messages. update() applies single
 * changes pushed by the database, addressing radio buttons by index through three nested Vectors.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
 * Registered as an Observer of the App database by its constructor, so update() runs on every
 * database change. All widgets are instance fields created at declaration and wired together only
 * by jbInit.
 */
public class AudioInputOutputEmbeddedDualLinkPanel  extends JPanel implements Observer
{
	public static final long	serialVersionUID    = 100;
	/**
	 * Root layout of the panel: the settings strip goes NORTH and the two stacked map areas go
	 * CENTER, as added at the end of jbInit.
	 */
	private BorderLayout    borderLayoutMain    = new BorderLayout();
	private BorderLayout    borderLayout_BarFormat   = new BorderLayout();
	private BorderLayout    borderLayout_AnalogOut   = new BorderLayout();
	private BorderLayout    borderLayout_AESOut   = new BorderLayout();
	  
	/**
	 * Makes the surround and raw pairs buttons mutually exclusive. Each ButtonGroup below gets its
	 * members near the end of jbInit, after layout, so selection exclusivity and on-screen
	 * position are set up separately.
	 */
	private ButtonGroup     buttonGroup_BarFormat=new ButtonGroup();
	/**
	 * One input group per bar pair (1-2, 3-4, 5-6, 7-8), each holding that bar pair's 16 source
	 * buttons plus its None button. A bar pair can therefore take only one source. Its buttons sit
	 * in different column panels, so the exclusivity runs across one visual row of the grid, not
	 * down a column.
	 */
	private ButtonGroup     buttonGroup_InputBarMap12=new ButtonGroup();
	private ButtonGroup     buttonGroup_InputBarMap34=new ButtonGroup();
	private ButtonGroup     buttonGroup_InputBarMap56=new ButtonGroup();
	private ButtonGroup     buttonGroup_InputBarMap78=new ButtonGroup();
	/**
	 * One group per analog output pair, each holding six buttons: one per bar pair, undecoded, and
	 * None. The None button lives in the separate south row panel but is still in the same group,
	 * so choosing None clears the column above it.
	 */
	private ButtonGroup     buttonGroup_Analogout1_2=new ButtonGroup();
	private ButtonGroup     buttonGroup_Analogout3_4=new ButtonGroup();
	private ButtonGroup     buttonGroup_Analogout5_6=new ButtonGroup();
	private ButtonGroup     buttonGroup_Analogout7_8=new ButtonGroup();
	/**
	 * AES output groups have the same six-button shape as the analog ones, one group per AES
	 * output pair.
	 */
	private ButtonGroup     buttonGroup_AESOut1_2=new ButtonGroup();
	private ButtonGroup     buttonGroup_AESOut3_4=new ButtonGroup();
	private ButtonGroup     buttonGroup_AESOut5_6=new ButtonGroup();
	private ButtonGroup     buttonGroup_AESOut7_8=new ButtonGroup();

	/**
	 * Built in jbInit, not at declaration, each with an etched border and the caption of the
	 * section it frames.
	 */
	private TitledBorder    titledBorder_BarFormat;
	private TitledBorder    titledBorder_InputBarMap;
	private TitledBorder    titledBorder_AnalogOut;
	private TitledBorder    titledBorder_AESOut;

	/**
	 * Holds the bar format, surround mapping, program config and group align controls; its final
	 * layout is the two-row grid set in jbInit.
	 */
	private JPanel          jPanelNorth             = new JPanel();
	/**
	 * Stacks the input map above the combined analog and AES output area, using a two-row grid.
	 */
	private JPanel          jPanelCenter            = new JPanel();
	private JPanel          jPanel_BarFormat        = new JPanel();
	private JPanel          jPanel_InputBarMap      = new JPanel();
	/**
	 * Header block above the input grid: a row with the link A and link B captions, then a row of
	 * 19 column captions.
	 */
	private JPanel          jPanel_InputBarMap_LabelMain = new JPanel();
	/**
	 * Nineteen column captions in one row: Bar, Allow Alarms, eight link A pairs, eight link B
	 * pairs and None. The count and order match the 19 column panels in
	 * jPanel_InputBarMap_Controls, so the captions line up above their columns.
	 */
	private JPanel          jPanel_InputBarMap_Labels    = new JPanel();
	private JPanel          jPanel_InputBarMap_EmbLinkABLabel    = new JPanel();
	private JPanel          jPanel_InputBarMap_BarLabel    = new JPanel();
	private JPanel          jPanel_InputBarMap_Alarm    = new JPanel();
	/**
	 * Nineteen column panels side by side: bar names, alarm checkboxes, eight link A source
	 * columns, eight link B source columns and the None column. Because the default GridLayout has
	 * one row, adding or reordering a panel here shifts every column to its right.
	 */
	private JPanel          jPanel_InputBarMap_Controls  = new JPanel();
	/**
	 * One column per link A source pair. Each column holds four buttons, one per bar pair, from
	 * top to bottom 1-2, 3-4, 5-6 and 7-8, filled in that order in jbInit.
	 */
	private JPanel          jPanel_InputBarMap_RadioButtonA12 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA34 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA56 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA78 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA910= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA1112= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA1314= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonA1516= new JPanel();
	/**
	 * Link B source columns, built the same way as the link A columns, with one button per bar
	 * pair from top to bottom.
	 */
	private JPanel          jPanel_InputBarMap_RadioButtonB12 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB34 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB56 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB78 = new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB910= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB1112= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB1314= new JPanel();
	private JPanel          jPanel_InputBarMap_RadioButtonB1516= new JPanel();
	/**
	 * Column of the four None buttons, one per bar pair; selecting one sends code 0 for that bar
	 * pair.
	 */
	private JPanel          jPanel_InputBarMap_RadioButtonNone = new JPanel();
	/**
	 * Analog output section: column captions go NORTH, the bar label column and four output
	 * columns go CENTER, and the None row goes SOUTH.
	 */
	private JPanel          jPanel_AnalogOut        = new JPanel();
	private JPanel					jPanel_AnalogOut_Labels        = new JPanel();
	private JPanel          jPanel_AnalogOut_Controls        = new JPanel();
	private JPanel					jPanel_AnalogOut_BarLabel        = new JPanel();
	/**
	 * One column per analog output pair. Each has five rows: bar pairs 1-2, 3-4, 5-6, 7-8, then
	 * undecoded.
	 */
	private JPanel          jPanel_AnalogOut_RadioButtonAES1_2        = new JPanel();
	private JPanel          jPanel_AnalogOut_RadioButtonAES3_4        = new JPanel();
	private JPanel          jPanel_AnalogOut_RadioButtonAES5_6        = new JPanel();
	private JPanel          jPanel_AnalogOut_RadioButtonAES7_8        = new JPanel();
	/**
	 * Row holding a None caption and one None button per analog output pair, kept outside the grid
	 * so it shows as a separate bottom line.
	 */
	private JPanel          jPanel_AnalogOut_None        = new JPanel();
	/**
	 * AES output section, laid out like the analog section; handleInstrumentOptions may take it
	 * out of the window entirely.
	 */
	private JPanel					jPanel_AESOut        = new JPanel();
	private JPanel          jPanel_AESOut_Labels        = new JPanel();
	private JPanel          jPanel_AESOut_Controls        = new JPanel();
	private JPanel					jPanel_AESOut_BarLabel        = new JPanel();
	private JPanel          jPanel_AESOut_RadioButtonAES1_2        = new JPanel();
	private JPanel          jPanel_AESOut_RadioButtonAES3_4        = new JPanel();
	private JPanel          jPanel_AESOut_RadioButtonAES5_6        = new JPanel();
	private JPanel          jPanel_AESOut_RadioButtonAES7_8        = new JPanel();
	private JPanel          jPanel_AESOut_None        = new JPanel();
	/**
	 * Puts the analog and AES sections side by side in one grid row. handleInstrumentOptions adds
	 * and removes children here at run time depending on installed options.
	 */
	private JPanel          jPanel_AnalogOut_AESOut	     = new JPanel();
	/**
	 * Mirrors the phase align value: checked sends 1, unchecked sends 0, and a database value of 1
	 * checks it.
	 */
	private JCheckBox       jCheckBox_GroupAlign    = new JCheckBox();
	/**
	 * Surround selection sends bar format 1 and relabels the bars L, R, Ls, Rs, C, Lfe, Lo, Ro.
	 * Raw pairs sends 0 and relabels them 1 to 8.
	 */
	private JRadioButton    jRadioButton_BarFormatSurround= new JRadioButton();
	private JRadioButton    jRadioButton_BarFormatPairs = new JRadioButton();

	/**
	 * Naming pattern: InputBarMapXY_Lp_q is the button routing link L source pair p-q into bar
	 * pair XY. Its numeric code is its position in the per-bar vector built by
	 * createInputRadioButtonsVector: A1_2 to A15_16 are 1 to 8 and B1_2 to B15_16 are 9 to 16.
	 */
	private JRadioButton    jRadioButton_InputBarMap12_A1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_A15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_A15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_A15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_A15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap12_B15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_B15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_B15_16=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B1_2=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B3_4=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B5_6=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B7_8=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B9_10=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B11_12=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B13_14=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_B15_16=new JRadioButton();
	/**
	 * None buttons carry code 0 and are element 0 of each per-bar input vector.
	 */
	private JRadioButton    jRadioButton_InputBarMap12_None=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap34_None=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap56_None=new JRadioButton();
	private JRadioButton    jRadioButton_InputBarMap78_None=new JRadioButton();

	/**
	 * AnalogOutXY_AESp_q routes bar pair XY to output column p-q; that column is captioned Analog
	 * p-q on screen. Bar pairs 12, 34, 56 and 78 send codes 1 to 4.
	 */
	private JRadioButton    jRadioButton_AnalogOut12_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut12_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut12_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut12_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut34_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut34_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut34_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut34_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut56_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut56_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut56_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut56_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut78_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut78_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut78_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOut78_AES7_8=new JRadioButton();
	/**
	 * Undecoded choices send -1 for analog outputs. updateRBUI maps both -1 and -10 back to this
	 * button, because it is the last element of each output vector.
	 */
	private JRadioButton    jRadioButton_AnalogOutUndecodedOut_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutUndecodedOut_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutUndecodedOut_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutUndecodedOut_AES7_8=new JRadioButton();
	/**
	 * None buttons send 0 and are element 0 of each per-output vector, so a database value of 0
	 * selects them.
	 */
	private JRadioButton    jRadioButton_AnalogOutNone_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutNone_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutNone_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AnalogOutNone_AES7_8=new JRadioButton();

	/**
	 * AES output buttons follow the analog naming. Their undecoded buttons send -10 rather than
	 * -1, which updateRBUI also maps to the last element.
	 */
	private JRadioButton    jRadioButton_AESOut12_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut12_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut12_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut12_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut34_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut34_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut34_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut34_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut56_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut56_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut56_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut56_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut78_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut78_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut78_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOut78_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutUndecodedOut_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutUndecodedOut_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutUndecodedOut_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutUndecodedOut_AES7_8=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutNone_AES1_2=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutNone_AES3_4=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutNone_AES5_6=new JRadioButton();
	private JRadioButton    jRadioButton_AESOutNone_AES7_8=new JRadioButton();

	/**
	 * GridLayout() starts with one row and computes the column count. Panels whose layout never
	 * gets setRows therefore place all their children in a single row, while those given a row
	 * count stack them into that many rows.
	 */
	private GridLayout      gridLayout_BarFormat      = new GridLayout();
	private GridLayout      gridLayout_InputBarMapLabelMain = new GridLayout();
	private GridLayout      gridLayout_InputBarMapEmbLinkABLabel = new GridLayout();
	private GridLayout      gridLayout_InputBarMapLabels = new GridLayout();
	private GridLayout      gridLayout_InputBarMapBarLabel = new GridLayout();
	private GridLayout      gridLayout_InputBarMapAlarm = new GridLayout();
	private GridLayout      gridLayout_InputBarMapControls = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA12 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA34 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA56 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA78 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA910 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA1112 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA1314 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonA1516 = new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB12= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB34= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB56= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB78= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB910= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB1112= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB1314= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonB1516= new GridLayout();
	private GridLayout      gridLayout_InputBarMapRadioButtonNone = new GridLayout();
	private GridLayout			gridLayout_AnalogOutLabels = new GridLayout();
	private GridLayout			gridLayout_AnalogOutBarLabel = new GridLayout();
	private GridLayout			gridLayout_AnalogOutControls = new GridLayout();
	private GridLayout			gridLayout_AnalogOutRadioButtonAES1_2 = new GridLayout();
	private GridLayout			gridLayout_AnalogOutRadioButtonAES3_4 = new GridLayout();
	private GridLayout			gridLayout_AnalogOutRadioButtonAES5_6 = new GridLayout();
	private GridLayout			gridLayout_AnalogOutRadioButtonAES7_8 = new GridLayout();
	private GridLayout			gridLayout_AnalogOutNone = new GridLayout();
	private GridLayout 			gridLayout_AESOutLabels = new GridLayout();
	private GridLayout			gridLayout_AESOutBarLabel = new GridLayout();
	private GridLayout			gridLayout_AESOutControls = new GridLayout();
	private GridLayout			gridLayout_AESOutRadioButtonAES1_2 = new GridLayout();
	private GridLayout			gridLayout_AESOutRadioButtonAES3_4 = new GridLayout();
	private GridLayout			gridLayout_AESOutRadioButtonAES5_6 = new GridLayout();
	private GridLayout			gridLayout_AESOutRadioButtonAES7_8 = new GridLayout();
	private GridLayout			gridLayout_AESOutNone = new GridLayout();
	private GridLayout      gridLayout_AnalogOut_AESOut = new GridLayout();
	private GridLayout      gridLayout_CenterPanel = new GridLayout();
	private GridLayout      gridLayout_NorthPanel = new GridLayout();

	/**
	 * Caption labels. The Bar1 to Bar8 labels of all three sections are rewritten whenever the bar
	 * format changes.
	 */
	private JLabel jLabel_InputBarMap_EmbLinkA                   = new JLabel();
	private JLabel jLabel_InputBarMap_Bar                   = new JLabel();
	private JLabel jLabel_InputBarMap_Alarm                   = new JLabel();
	private JLabel jLabel_InputBarMapA1_2                   = new JLabel();
	private JLabel jLabel_InputBarMapA3_4                   = new JLabel();
	private JLabel jLabel_InputBarMapA5_6                   = new JLabel();
	private JLabel jLabel_InputBarMapA7_8                   = new JLabel();
	private JLabel jLabel_InputBarMapA9_10                   = new JLabel();
	private JLabel jLabel_InputBarMapA11_12                   = new JLabel();
	private JLabel jLabel_InputBarMapA13_14                   = new JLabel();
	private JLabel jLabel_InputBarMapA15_16                   = new JLabel();
	private JLabel jLabel_InputBarMap_EmbLinkB                   = new JLabel();
	private JLabel jLabel_InputBarMapB1_2                   = new JLabel();
	private JLabel jLabel_InputBarMapB3_4                   = new JLabel();
	private JLabel jLabel_InputBarMapB5_6                   = new JLabel();
	private JLabel jLabel_InputBarMapB7_8                   = new JLabel();
	private JLabel jLabel_InputBarMapB9_10                   = new JLabel();
	private JLabel jLabel_InputBarMapB11_12                   = new JLabel();
	private JLabel jLabel_InputBarMapB13_14                   = new JLabel();
	private JLabel jLabel_InputBarMapB15_16                   = new JLabel();
	private JLabel jLabel_InputBarMapNone                   = new JLabel();
	private JLabel jLabel_InputBarMap_Bar1                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar2                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar3                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar4                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar5                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar6                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar7                    = new JLabel();
	private JLabel jLabel_InputBarMap_Bar8                    = new JLabel();
	private JLabel jLabel_AnalogOut_Bar                   = new JLabel();
	private JLabel jLabel_AnalogOut_AES1_2                   = new JLabel();
	private JLabel jLabel_AnalogOut_AES3_4                   = new JLabel();
	private JLabel jLabel_AnalogOut_AES5_6                   = new JLabel();
	private JLabel jLabel_AnalogOut_AES7_8                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar1                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar2                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar3                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar4                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar5                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar6                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar7                   = new JLabel();
	private JLabel jLabel_AnalogOut_Bar8                   = new JLabel();
	private JLabel jLabel_AnalogOut_Undecoded                   = new JLabel();
	private JLabel jLabel_AnalogOut_Out                   = new JLabel();
	private JLabel jLabel_AnalogOut_None                   = new JLabel();
	private JLabel jLabel_AESOut_Bar                   = new JLabel();
	private JLabel jLabel_AESOut_AES1_2                   = new JLabel();
	private JLabel jLabel_AESOut_AES3_4                   = new JLabel();
	private JLabel jLabel_AESOut_AES5_6                   = new JLabel();
	private JLabel jLabel_AESOut_AES7_8                   = new JLabel();
	private JLabel jLabel_AESOut_Bar1                   = new JLabel();
	private JLabel jLabel_AESOut_Bar2                   = new JLabel();
	private JLabel jLabel_AESOut_Bar3                   = new JLabel();
	private JLabel jLabel_AESOut_Bar4                   = new JLabel();
	private JLabel jLabel_AESOut_Bar5                   = new JLabel();
	private JLabel jLabel_AESOut_Bar6                   = new JLabel();
	private JLabel jLabel_AESOut_Bar7                   = new JLabel();
	private JLabel jLabel_AESOut_Bar8                   = new JLabel();
	private JLabel jLabel_AESOut_Undecoded                   = new JLabel();
	private JLabel jLabel_AESOut_Out                   = new JLabel();
	private JLabel jLabel_AESOut_None                   = new JLabel();
	/**
	 * One checkbox per bar, stacked in the same eight-row order as the bar labels. Checkbox n
	 * corresponds to bit n-1 of the active channels value.
	 */
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms1                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms2                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms3                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms4                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms5                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms6                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms7                   = new JCheckBox();
	private JCheckBox jCheckBox_InputBarMap_AllowAlarms8                   = new JCheckBox();

	/**
	 * Single-bit masks for the alarm checkboxes. Each is 1 shifted left by the bar index minus
	 * one; for example bar 5 is 0x0010, decimal 16. They are ORed together on send and tested with
	 * AND on receive.
	 */
	private int ALLOW_ALARMS_1                              = 0x0001;
	private int ALLOW_ALARMS_2                              = 0x0002;
	private int ALLOW_ALARMS_3                              = 0x0004;
	private int ALLOW_ALARMS_4                              = 0x0008;
	private int ALLOW_ALARMS_5                              = 0x0010;
	private int ALLOW_ALARMS_6                              = 0x0020;
	private int ALLOW_ALARMS_7                              = 0x0040;
	private int ALLOW_ALARMS_8                              = 0x0080;

	/**
	 * Gateway to the device database and message helpers. It is assigned before jbInit runs and
	 * used by every query and send method.
	 */
	private App					aApp			= null;
 	/**
 	 * Four inner Vectors, one per bar pair in order 1-2, 3-4, 5-6, 7-8. Each holds 17 buttons
 	 * whose index equals the numeric source code, so updateRBUI can select a button straight from
 	 * a database value.
 	 */
 	private Vector inputRbs;
	/**
	 * Four inner Vectors, one per analog output pair, each of six buttons indexed by code: 0 None,
	 * 1 to 4 bar pairs, 5 undecoded.
	 */
	private Vector outputRbs;
	/**
	 * Same six-button shape as outputRbs, for the AES output pairs.
	 */
	private Vector aesOutputRbs;

	/**
	 * Builds the widgets, then subscribes to database changes. Registration comes after jbInit so
	 * that update() never runs before the button vectors exist.
	 */
	public AudioInputOutputEmbeddedDualLinkPanel(App app) 
	{
		try 
		{
			aApp = app;
			// Any exception thrown while building is printed and swallowed. Construction then goes
			// on and the observer is still registered, possibly with part of the panel unbuilt.
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// After this call every database change reaches update(); changes whose sender is this
		// panel are filtered out there.
		app.getDatabase().addObserver(this);
	}

	/**
	 * Builds the whole component tree in a fixed order. It sets layouts, wires the bar format
	 * listeners, sets caption texts and row counts, nests panels from the innermost columns
	 * outward, joins buttons into groups, and finally builds the index vectors. The vectors must
	 * come last because they reference the buttons through the same fields.
	 */
	private void jbInit() throws Exception 
	{
		// All four section borders share the same etched style, two-tone white and grey; only the
		// caption differs.
		titledBorder_BarFormat = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Bar Format");
		titledBorder_InputBarMap = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Bar to Embedded Dual Link Input Map");
		titledBorder_AnalogOut = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Analog Output to Embedded Dual Link Bar Map");
		titledBorder_AESOut = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"AES 'B' Output to Embedded Dual Link Bar Map");

		this.setLayout(borderLayoutMain);
		jPanelNorth.setLayout(gridLayout_NorthPanel);
		jPanelCenter.setLayout(gridLayout_CenterPanel);
		jPanel_BarFormat.setLayout(borderLayout_BarFormat);
		jPanel_BarFormat.setLayout(gridLayout_BarFormat);
		// borderLayout1 is declared near the end of the class, but Java runs all field
		// initializers before the constructor body, so it already exists here.
		jPanel_InputBarMap.setLayout(borderLayout1);
		jPanel_InputBarMap_LabelMain.setLayout(gridLayout_InputBarMapLabelMain);
		jPanel_InputBarMap_Labels.setLayout(gridLayout_InputBarMapLabels);
		jPanel_InputBarMap_EmbLinkABLabel.setLayout(gridLayout_InputBarMapEmbLinkABLabel);
		jPanel_InputBarMap_Controls.setLayout(gridLayout_InputBarMapControls);
		jPanel_InputBarMap_BarLabel.setLayout(gridLayout_InputBarMapBarLabel);
		jPanel_InputBarMap_Alarm.setLayout(gridLayout_InputBarMapAlarm);
		jPanel_InputBarMap_RadioButtonA12.setLayout(gridLayout_InputBarMapRadioButtonA12);
		jPanel_InputBarMap_RadioButtonA34.setLayout(gridLayout_InputBarMapRadioButtonA34);
		jPanel_InputBarMap_RadioButtonA56.setLayout(gridLayout_InputBarMapRadioButtonA56);
		jPanel_InputBarMap_RadioButtonA78.setLayout(gridLayout_InputBarMapRadioButtonA78);
		jPanel_InputBarMap_RadioButtonA910.setLayout(gridLayout_InputBarMapRadioButtonA910);
		jPanel_InputBarMap_RadioButtonA1112.setLayout(gridLayout_InputBarMapRadioButtonA1112);
		jPanel_InputBarMap_RadioButtonA1314.setLayout(gridLayout_InputBarMapRadioButtonA1314);
		jPanel_InputBarMap_RadioButtonA1516.setLayout(gridLayout_InputBarMapRadioButtonA1516);
		jPanel_InputBarMap_RadioButtonB12.setLayout(gridLayout_InputBarMapRadioButtonB12);
		jPanel_InputBarMap_RadioButtonB34.setLayout(gridLayout_InputBarMapRadioButtonB34);
		jPanel_InputBarMap_RadioButtonB56.setLayout(gridLayout_InputBarMapRadioButtonB56);
		jPanel_InputBarMap_RadioButtonB78.setLayout(gridLayout_InputBarMapRadioButtonB78);
		jPanel_InputBarMap_RadioButtonB910.setLayout(gridLayout_InputBarMapRadioButtonB910);
		jPanel_InputBarMap_RadioButtonB1112.setLayout(gridLayout_InputBarMapRadioButtonB1112);
		jPanel_InputBarMap_RadioButtonB1314.setLayout(gridLayout_InputBarMapRadioButtonB1314);
		jPanel_InputBarMap_RadioButtonB1516.setLayout(gridLayout_InputBarMapRadioButtonB1516);
		jPanel_InputBarMap_RadioButtonNone.setLayout(gridLayout_InputBarMapRadioButtonNone);
		jPanel_AnalogOut.setLayout(borderLayout_AnalogOut);
		jPanel_AnalogOut_Labels.setLayout(gridLayout_AnalogOutLabels);
		jPanel_AnalogOut_Controls.setLayout(gridLayout_AnalogOutControls);
		jPanel_AnalogOut_None.setLayout(gridLayout_AnalogOutNone);
		jPanel_AnalogOut_BarLabel.setLayout(gridLayout_AnalogOutBarLabel); 
		jPanel_AnalogOut_RadioButtonAES1_2.setLayout(gridLayout_AnalogOutRadioButtonAES1_2);
		jPanel_AnalogOut_RadioButtonAES3_4.setLayout(gridLayout_AnalogOutRadioButtonAES3_4);
		jPanel_AnalogOut_RadioButtonAES5_6.setLayout(gridLayout_AnalogOutRadioButtonAES5_6);
		jPanel_AnalogOut_RadioButtonAES7_8.setLayout(gridLayout_AnalogOutRadioButtonAES7_8);
		jPanel_AESOut.setLayout(borderLayout_AESOut);
		jPanel_AESOut_Labels.setLayout(gridLayout_AESOutLabels);
		jPanel_AESOut_Controls.setLayout(gridLayout_AESOutControls);
		jPanel_AESOut_None.setLayout(gridLayout_AESOutNone);
		jPanel_AESOut_BarLabel.setLayout(gridLayout_AESOutBarLabel);
		jPanel_AESOut_RadioButtonAES1_2.setLayout(gridLayout_AESOutRadioButtonAES1_2);
		jPanel_AESOut_RadioButtonAES3_4.setLayout(gridLayout_AESOutRadioButtonAES3_4);
		jPanel_AESOut_RadioButtonAES5_6.setLayout(gridLayout_AESOutRadioButtonAES5_6);
		jPanel_AESOut_RadioButtonAES7_8.setLayout(gridLayout_AESOutRadioButtonAES7_8);
		jPanel_AnalogOut_AESOut.setLayout(gridLayout_AnalogOut_AESOut);
		// The two bar format listeners only relabel the bar captions. Nothing is sent to the
		// device until sendSetMsgforEmbeddedDualLink reads the selection.
		jRadioButton_BarFormatSurround.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jRadioButton_BarFormatSurround_actionPerformed(e);
			}
		});
		jRadioButton_BarFormatPairs.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jRadioButton_BarFormatPairs_actionPerformed(e);
			}
		});
		jPanel_BarFormat.setBorder(titledBorder_BarFormat);
		jRadioButton_BarFormatSurround.setText("Program(Surround)");
		jRadioButton_BarFormatPairs.setText("Raw Pairs");
		jCheckBox_GroupAlign.setText("Group Phase Align");
		jPanel_InputBarMap.setBorder(titledBorder_InputBarMap);
		jLabel_InputBarMap_EmbLinkA.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_EmbLinkA.setText("                             Embedded Link A");
		jLabel_InputBarMap_EmbLinkB.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_EmbLinkB.setText("Embedded Link B");
		jLabel_InputBarMap_Bar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar.setText("Bar");
		// HTML text lets the caption wrap onto two lines within the narrow alarm column.
		jLabel_InputBarMap_Alarm.setText("<html>Allow<BR>Alarms</html>");
		jLabel_InputBarMapA1_2.setText("1-2");
		jLabel_InputBarMapA3_4.setText("3-4");
		jLabel_InputBarMapA5_6.setText("5-6");
		jLabel_InputBarMapA7_8.setText("7-8");
		jLabel_InputBarMapA9_10.setText("9-10");
		jLabel_InputBarMapA11_12.setText("11-12");
		jLabel_InputBarMapA13_14.setText("13-14");
		jLabel_InputBarMapA15_16.setText("15-16");
		jLabel_InputBarMapB1_2.setText(" 1-2");
		jLabel_InputBarMapB3_4.setText("3-4");
		jLabel_InputBarMapB5_6.setText("5-6");
		jLabel_InputBarMapB7_8.setText("7-8");
		jLabel_InputBarMapB9_10.setText("9-10");
		jLabel_InputBarMapB11_12.setText("11-12");
		jLabel_InputBarMapB13_14.setText("13-14");
		jLabel_InputBarMapB15_16.setText("15-16");
		jLabel_InputBarMapNone.setText("None");
		jLabel_InputBarMap_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar1.setText("1");
		jLabel_InputBarMap_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar2.setText("2");
		jLabel_InputBarMap_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar3.setText("3");
		jLabel_InputBarMap_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar4.setText("4");
		jLabel_InputBarMap_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar5.setText("5");
		jLabel_InputBarMap_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar6.setText("6");
		jLabel_InputBarMap_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar7.setText("7");
		jLabel_InputBarMap_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_InputBarMap_Bar8.setText("8");
		jPanel_AnalogOut.setBorder(titledBorder_AnalogOut);
		jLabel_AnalogOut_Bar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar.setText("Bar");
		jLabel_AnalogOut_AES1_2.setText("<html>Analog<BR>1-2</html>");
		jLabel_AnalogOut_AES3_4.setText("<html>Analog<BR>3-4</html>");
		jLabel_AnalogOut_AES5_6.setText("<html>Analog<BR>5-6</html>");
		jLabel_AnalogOut_AES7_8.setText("<html>Analog<BR>7-8</html>");
		jLabel_AnalogOut_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar1.setText("1");
		jLabel_AnalogOut_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar2.setText("2");
		jLabel_AnalogOut_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar3.setText("3");
		jLabel_AnalogOut_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar4.setText("4");
		jLabel_AnalogOut_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar5.setText("5");
		jLabel_AnalogOut_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar6.setText("6");
		jLabel_AnalogOut_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar7.setText("7");
		jLabel_AnalogOut_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Bar8.setText("8");
		jLabel_AnalogOut_Undecoded.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Undecoded.setText("Undecoded");
		jLabel_AnalogOut_Out.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_Out.setText("Out");
		jLabel_AnalogOut_None.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AnalogOut_None.setText("None");
		jPanel_AESOut.setBorder(titledBorder_AESOut);
		jLabel_AESOut_Bar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar.setText("Bar");
		jLabel_AESOut_AES1_2.setText("<html>AES<BR>1-2</html>");
		jLabel_AESOut_AES3_4.setText("<html>AES<BR>3-4</html>");
		jLabel_AESOut_AES5_6.setText("<html>AES<BR>5-6</html>");
		jLabel_AESOut_AES7_8.setText("<html>AES<BR>7-8</html>");
		jLabel_AESOut_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar1.setText("1");
		jLabel_AESOut_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar2.setText("2");
		jLabel_AESOut_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar3.setText("3");
		jLabel_AESOut_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar4.setText("4");
		jLabel_AESOut_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar5.setText("5");
		jLabel_AESOut_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar6.setText("6");
		jLabel_AESOut_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar7.setText("7");
		jLabel_AESOut_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Bar8.setText("8");
		jLabel_AESOut_Undecoded.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Undecoded.setText("Undecoded");
		jLabel_AESOut_Out.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_Out.setText("Out");
		jLabel_AESOut_None.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_AESOut_None.setText("None");
		// Two rows: the input map fills the top half and the output sections the bottom half.
		gridLayout_CenterPanel.setRows(2);
		gridLayout_InputBarMapLabelMain.setRows(2);
		// Eight bar labels share the height of four radio rows, so each radio row lines up with
		// two consecutive bar names. For example, the top row of buttons sits beside bars 1 and 2,
		// which is bar pair 1-2.
		gridLayout_InputBarMapBarLabel.setRows(8);
		// Eight rows give one alarm checkbox beside each individual bar name.
		gridLayout_InputBarMapAlarm.setRows(8);
		// Four rows per source column, one per bar pair.
		gridLayout_InputBarMapRadioButtonA12.setRows(4); 
		gridLayout_InputBarMapRadioButtonA34.setRows(4); 
		gridLayout_InputBarMapRadioButtonA56.setRows(4); 
		gridLayout_InputBarMapRadioButtonA78.setRows(4); 
		gridLayout_InputBarMapRadioButtonA910.setRows(4);
		gridLayout_InputBarMapRadioButtonA1112.setRows(4);
		gridLayout_InputBarMapRadioButtonA1314.setRows(4);
		gridLayout_InputBarMapRadioButtonA1516.setRows(4);
		gridLayout_InputBarMapRadioButtonB12.setRows(4);
		gridLayout_InputBarMapRadioButtonB34.setRows(4); 
		gridLayout_InputBarMapRadioButtonB56.setRows(4); 
		gridLayout_InputBarMapRadioButtonB78.setRows(4); 
		gridLayout_InputBarMapRadioButtonB910.setRows(4); 
		gridLayout_InputBarMapRadioButtonB1112.setRows(4);
		gridLayout_InputBarMapRadioButtonB1314.setRows(4);
		gridLayout_InputBarMapRadioButtonB1516.setRows(4);
		gridLayout_InputBarMapRadioButtonNone.setRows(4); 
		// Ten labels (Bar1 to Bar8, Undecoded, Out) against five radio rows: each radio row spans
		// two labels. For example, the fifth row of buttons sits beside Undecoded and Out.
		gridLayout_AnalogOutBarLabel.setRows(10);  
		// Five rows per output column: four bar pairs, then undecoded.
		gridLayout_AnalogOutRadioButtonAES1_2.setRows(5);  
		gridLayout_AnalogOutRadioButtonAES3_4.setRows(5);  
		gridLayout_AnalogOutRadioButtonAES5_6.setRows(5);  
		gridLayout_AnalogOutRadioButtonAES7_8.setRows(5);  
		gridLayout_AESOutBarLabel.setRows(10);
		gridLayout_AESOutRadioButtonAES1_2.setRows(5);  
		gridLayout_AESOutRadioButtonAES3_4.setRows(5);  
		gridLayout_AESOutRadioButtonAES5_6.setRows(5);  
		gridLayout_AESOutRadioButtonAES7_8.setRows(5);  
		// Fixed preferred and minimum sizes for the input header and grid, so that the wide
		// 19-column grid keeps its shape inside the center area.
		jPanel_InputBarMap_Controls.setPreferredSize(new Dimension(399, 300));
		jPanel_InputBarMap_LabelMain.setMinimumSize(new Dimension(836, 10));
		jPanel_InputBarMap_LabelMain.setPreferredSize(new Dimension(855, 60));
		jPanel_BarFormat.add(jRadioButton_BarFormatSurround, null);
		jPanel_BarFormat.add(jRadioButton_BarFormatPairs, null);
		// North strip order: bar format, surround mapping, program config, group align. The
		// two-row grid set later fills row by row, so the first two items form the top row.
		jPanelNorth.add(jPanel_BarFormat, null);
		jPanelNorth.add(jPanelSurrMap, null);
		jPanelNorth.add(jPanelPrgCfg, null);

		jPanelNorth.add(jCheckBox_GroupAlign, null);
		jPanel_InputBarMap_EmbLinkABLabel.add(jLabel_InputBarMap_EmbLinkA, null);
		jPanel_InputBarMap_EmbLinkABLabel.add(jLabel_InputBarMap_EmbLinkB, null);
		jPanel_InputBarMap_LabelMain.add(jPanel_InputBarMap_EmbLinkABLabel, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMap_Bar, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMap_Alarm, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA1_2, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA3_4, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA5_6, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA7_8, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA9_10, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA11_12, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA13_14, null);
		// A one-pixel grey right edge on the last link A caption draws a divider between the link
		// A and link B columns.
		jLabel_InputBarMapA15_16.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapA15_16, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB1_2, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB3_4, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB5_6, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB7_8, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB9_10, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB11_12, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB13_14, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapB15_16, null);
		jPanel_InputBarMap_Labels.add(jLabel_InputBarMapNone, null);
		jPanel_InputBarMap_LabelMain.add(jPanel_InputBarMap_Labels, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar1, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar2, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar3, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar4, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar5, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar6, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar7, null);
		jPanel_InputBarMap_BarLabel.add(jLabel_InputBarMap_Bar8, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms1, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms2, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms3, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms4, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms5, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms6, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms7, null);
		jPanel_InputBarMap_Alarm.add(jCheckBox_InputBarMap_AllowAlarms8, null);
		// The combo item texts must match, character for character, the strings used in
		// updatePrgCfg and sendSetMsgforEmbeddedDualLink, because both look items up by text, not
		// by index.
		jLabelPrgCfg.setText("Program Config");
		jComboBoxPrgCfg.addItem("8x1 (Mono)");
		jComboBoxPrgCfg.addItem("4x2 (Stereo)");
		jComboBoxPrgCfg.addItem("2x3/1 (LCRS)");
		jComboBoxPrgCfg.addItem("2x3/2 (Quad)");
		jComboBoxPrgCfg.addItem("2x3.1 (LCRLfe)");
	  jComboBoxPrgCfg.addItem("5.1 + 2(Surr + Stereo)");
	  jComboBoxPrgCfg.addItem("5.1 + 2x1(Surr + Mono)");
	  jComboBoxPrgCfg.addItem("7.1");

		// The north panel ends with this two-row grid. With four components and columns computed,
		// it becomes a 2 by 2 arrangement.
		gridLayoutLeftNorth.setRows(2);
		jPanelPrgCfg.setLayout(gridLayoutPrgCfg);
		jPanelNorth.setLayout(gridLayoutLeftNorth);
		jPanelPrgCfg.add(jLabelPrgCfg, null);
		jPanelPrgCfg.add(jComboBoxPrgCfg, null);
		
	  // The surround mapping border is created here, unlike the other titled borders, which are
	  // set up at the top of jbInit.
	  titledBorderSurrMap = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Surround Mapping");
	  jPanelSurrMap.setLayout(gridLayoutSurrMap);
	  jPanelSurrMap.setBorder(titledBorderSurrMap);
	  jPanelSurrMap.add(jRadioButtonSurrMap_smpte, null);
	  jPanelSurrMap.add(jRadioButtonSurrMap_UK, null);
	  // The SMPTE and UK buttons are exclusive. updateSurrMap selects UK for database value 1 and
	  // SMPTE for anything else.
	  buttonGroupSurrMap.add(jRadioButtonSurrMap_smpte);
	  buttonGroupSurrMap.add(jRadioButtonSurrMap_UK);
	  jRadioButtonSurrMap_smpte.setText("SMPTE 320");
	  jRadioButtonSurrMap_UK.setText("UK");

	  // Each source column gets its four buttons in bar pair order 1-2, 3-4, 5-6, 7-8. That order
	  // fixes which visual row belongs to which ButtonGroup.
	  jPanel_InputBarMap_RadioButtonA12.add(jRadioButton_InputBarMap12_A1_2, null);
		jPanel_InputBarMap_RadioButtonA12.add(jRadioButton_InputBarMap34_A1_2, null);
		jPanel_InputBarMap_RadioButtonA12.add(jRadioButton_InputBarMap56_A1_2, null);
		jPanel_InputBarMap_RadioButtonA12.add(jRadioButton_InputBarMap78_A1_2, null);
		jPanel_InputBarMap_RadioButtonA34.add(jRadioButton_InputBarMap12_A3_4, null);
		jPanel_InputBarMap_RadioButtonA34.add(jRadioButton_InputBarMap34_A3_4, null);
		jPanel_InputBarMap_RadioButtonA34.add(jRadioButton_InputBarMap56_A3_4, null);
		jPanel_InputBarMap_RadioButtonA34.add(jRadioButton_InputBarMap78_A3_4, null);
		jPanel_InputBarMap_RadioButtonA56.add(jRadioButton_InputBarMap12_A5_6, null);
		jPanel_InputBarMap_RadioButtonA56.add(jRadioButton_InputBarMap34_A5_6, null);
		jPanel_InputBarMap_RadioButtonA56.add(jRadioButton_InputBarMap56_A5_6, null);
		jPanel_InputBarMap_RadioButtonA56.add(jRadioButton_InputBarMap78_A5_6, null);
		jPanel_InputBarMap_RadioButtonA78.add(jRadioButton_InputBarMap12_A7_8, null);
		jPanel_InputBarMap_RadioButtonA78.add(jRadioButton_InputBarMap34_A7_8, null);
		jPanel_InputBarMap_RadioButtonA78.add(jRadioButton_InputBarMap56_A7_8, null);
		jPanel_InputBarMap_RadioButtonA78.add(jRadioButton_InputBarMap78_A7_8, null);
		jPanel_InputBarMap_RadioButtonA910.add(jRadioButton_InputBarMap12_A9_10, null);
		jPanel_InputBarMap_RadioButtonA910.add(jRadioButton_InputBarMap34_A9_10, null);
		jPanel_InputBarMap_RadioButtonA910.add(jRadioButton_InputBarMap56_A9_10, null);
		jPanel_InputBarMap_RadioButtonA910.add(jRadioButton_InputBarMap78_A9_10, null);
		jPanel_InputBarMap_RadioButtonA1112.add(jRadioButton_InputBarMap12_A11_12, null);
		jPanel_InputBarMap_RadioButtonA1112.add(jRadioButton_InputBarMap34_A11_12, null);
		jPanel_InputBarMap_RadioButtonA1112.add(jRadioButton_InputBarMap56_A11_12, null);
		jPanel_InputBarMap_RadioButtonA1112.add(jRadioButton_InputBarMap78_A11_12, null);
		jPanel_InputBarMap_RadioButtonA1314.add(jRadioButton_InputBarMap12_A13_14, null);
		jPanel_InputBarMap_RadioButtonA1314.add(jRadioButton_InputBarMap34_A13_14, null);
		jPanel_InputBarMap_RadioButtonA1314.add(jRadioButton_InputBarMap56_A13_14, null);
		jPanel_InputBarMap_RadioButtonA1314.add(jRadioButton_InputBarMap78_A13_14, null);
		// JRadioButton does not paint its border by default, so setBorderPainted(true) is needed
		// for the divider to appear on the last link A column.
		jRadioButton_InputBarMap12_A15_16.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		jRadioButton_InputBarMap12_A15_16.setBorderPainted(true);
		jPanel_InputBarMap_RadioButtonA1516.add(jRadioButton_InputBarMap12_A15_16, null);
		jRadioButton_InputBarMap34_A15_16.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		jRadioButton_InputBarMap34_A15_16.setBorderPainted(true);
		jPanel_InputBarMap_RadioButtonA1516.add(jRadioButton_InputBarMap34_A15_16, null);
		jRadioButton_InputBarMap56_A15_16.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		jRadioButton_InputBarMap56_A15_16.setBorderPainted(true);
		jPanel_InputBarMap_RadioButtonA1516.add(jRadioButton_InputBarMap56_A15_16, null);
		jRadioButton_InputBarMap78_A15_16.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		jRadioButton_InputBarMap78_A15_16.setBorderPainted(true);
		jPanel_InputBarMap_RadioButtonA1516.add(jRadioButton_InputBarMap78_A15_16, null);
		jPanel_InputBarMap_RadioButtonB12.add(jRadioButton_InputBarMap12_B1_2, null);
		jPanel_InputBarMap_RadioButtonB12.add(jRadioButton_InputBarMap34_B1_2, null);
		jPanel_InputBarMap_RadioButtonB12.add(jRadioButton_InputBarMap56_B1_2, null);
		jPanel_InputBarMap_RadioButtonB12.add(jRadioButton_InputBarMap78_B1_2, null);
		jPanel_InputBarMap_RadioButtonB34.add(jRadioButton_InputBarMap12_B3_4, null);
		jPanel_InputBarMap_RadioButtonB34.add(jRadioButton_InputBarMap34_B3_4, null);
		jPanel_InputBarMap_RadioButtonB34.add(jRadioButton_InputBarMap56_B3_4, null);
		jPanel_InputBarMap_RadioButtonB34.add(jRadioButton_InputBarMap78_B3_4, null);
		jPanel_InputBarMap_RadioButtonB56.add(jRadioButton_InputBarMap12_B5_6, null);
		jPanel_InputBarMap_RadioButtonB56.add(jRadioButton_InputBarMap34_B5_6, null);
		jPanel_InputBarMap_RadioButtonB56.add(jRadioButton_InputBarMap56_B5_6, null);
		jPanel_InputBarMap_RadioButtonB56.add(jRadioButton_InputBarMap78_B5_6, null);
		jPanel_InputBarMap_RadioButtonB78.add(jRadioButton_InputBarMap12_B7_8, null);
		jPanel_InputBarMap_RadioButtonB78.add(jRadioButton_InputBarMap34_B7_8, null);
		jPanel_InputBarMap_RadioButtonB78.add(jRadioButton_InputBarMap56_B7_8, null);
		jPanel_InputBarMap_RadioButtonB78.add(jRadioButton_InputBarMap78_B7_8, null);
		jPanel_InputBarMap_RadioButtonB910.add(jRadioButton_InputBarMap12_B9_10, null);
		jPanel_InputBarMap_RadioButtonB910.add(jRadioButton_InputBarMap34_B9_10, null);
		jPanel_InputBarMap_RadioButtonB910.add(jRadioButton_InputBarMap56_B9_10, null);
		jPanel_InputBarMap_RadioButtonB910.add(jRadioButton_InputBarMap78_B9_10, null);
		jPanel_InputBarMap_RadioButtonB1112.add(jRadioButton_InputBarMap12_B11_12, null);
		jPanel_InputBarMap_RadioButtonB1112.add(jRadioButton_InputBarMap34_B11_12, null);
		jPanel_InputBarMap_RadioButtonB1112.add(jRadioButton_InputBarMap56_B11_12, null);
		jPanel_InputBarMap_RadioButtonB1112.add(jRadioButton_InputBarMap78_B11_12, null);
		jPanel_InputBarMap_RadioButtonB1314.add(jRadioButton_InputBarMap12_B13_14, null);
		jPanel_InputBarMap_RadioButtonB1314.add(jRadioButton_InputBarMap34_B13_14, null);
		jPanel_InputBarMap_RadioButtonB1314.add(jRadioButton_InputBarMap56_B13_14, null);
		jPanel_InputBarMap_RadioButtonB1314.add(jRadioButton_InputBarMap78_B13_14, null);
		jPanel_InputBarMap_RadioButtonB1516.add(jRadioButton_InputBarMap12_B15_16, null);
		jPanel_InputBarMap_RadioButtonB1516.add(jRadioButton_InputBarMap34_B15_16, null);
		jPanel_InputBarMap_RadioButtonB1516.add(jRadioButton_InputBarMap56_B15_16, null);
		jPanel_InputBarMap_RadioButtonB1516.add(jRadioButton_InputBarMap78_B15_16, null);
		jPanel_InputBarMap_RadioButtonNone.add(jRadioButton_InputBarMap12_None, null);
		jPanel_InputBarMap_RadioButtonNone.add(jRadioButton_InputBarMap34_None, null);
		jPanel_InputBarMap_RadioButtonNone.add(jRadioButton_InputBarMap56_None, null);
		jPanel_InputBarMap_RadioButtonNone.add(jRadioButton_InputBarMap78_None, null);
		// The add order must match the 19 captions in jPanel_InputBarMap_Labels: bar names,
		// alarms, link A columns, link B columns, None.
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_BarLabel, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_Alarm, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA12, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA34, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA56, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA78, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA910, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA1112, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA1314, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonA1516, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB12, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB34, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB56, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB78, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB910, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB1112, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB1314, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonB1516, null);
		jPanel_InputBarMap_Controls.add(jPanel_InputBarMap_RadioButtonNone, null);
		// Headers go NORTH so they keep their preferred height, while the button grid stretches in
		// CENTER.
		jPanel_InputBarMap.add(jPanel_InputBarMap_LabelMain, BorderLayout.NORTH);
		jPanel_InputBarMap.add(jPanel_InputBarMap_Controls, BorderLayout.CENTER);
		jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_Bar, null);
		jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_AES1_2, null);
		jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_AES3_4, null);
		jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_AES5_6, null);
		jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_AES7_8, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar1, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar2, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar3, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar4, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar5, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar6, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar7, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Bar8, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Undecoded, null);
		jPanel_AnalogOut_BarLabel.add(jLabel_AnalogOut_Out, null);
		// Each analog column is filled top to bottom with bar pairs 1-2, 3-4, 5-6, 7-8, then the
		// undecoded button, matching the ten-label bar column.
		jPanel_AnalogOut_RadioButtonAES1_2.add(jRadioButton_AnalogOut12_AES1_2, null);
		jPanel_AnalogOut_RadioButtonAES1_2.add(jRadioButton_AnalogOut34_AES1_2, null);
		  jPanel_AnalogOut_RadioButtonAES1_2.add(jRadioButton_AnalogOut56_AES1_2, null);
		  jPanel_AnalogOut_RadioButtonAES1_2.add(jRadioButton_AnalogOut78_AES1_2, null);
		  jPanel_AnalogOut_RadioButtonAES1_2.add(jRadioButton_AnalogOutUndecodedOut_AES1_2, null);
			jPanel_AnalogOut_RadioButtonAES3_4.add(jRadioButton_AnalogOut12_AES3_4, null);
			jPanel_AnalogOut_RadioButtonAES3_4.add(jRadioButton_AnalogOut34_AES3_4, null);
			jPanel_AnalogOut_RadioButtonAES3_4.add(jRadioButton_AnalogOut56_AES3_4, null);
			jPanel_AnalogOut_RadioButtonAES3_4.add(jRadioButton_AnalogOut78_AES3_4, null);
			jPanel_AnalogOut_RadioButtonAES3_4.add(jRadioButton_AnalogOutUndecodedOut_AES3_4, null);
			jPanel_AnalogOut_RadioButtonAES5_6.add(jRadioButton_AnalogOut12_AES5_6, null);
			jPanel_AnalogOut_RadioButtonAES5_6.add(jRadioButton_AnalogOut34_AES5_6, null);
			jPanel_AnalogOut_RadioButtonAES5_6.add(jRadioButton_AnalogOut56_AES5_6, null);
			jPanel_AnalogOut_RadioButtonAES5_6.add(jRadioButton_AnalogOut78_AES5_6, null);
			jPanel_AnalogOut_RadioButtonAES5_6.add(jRadioButton_AnalogOutUndecodedOut_AES5_6, null);
			jPanel_AnalogOut_RadioButtonAES7_8.add(jRadioButton_AnalogOut12_AES7_8, null);
			jPanel_AnalogOut_RadioButtonAES7_8.add(jRadioButton_AnalogOut34_AES7_8, null);
			jPanel_AnalogOut_RadioButtonAES7_8.add(jRadioButton_AnalogOut56_AES7_8, null);
			jPanel_AnalogOut_RadioButtonAES7_8.add(jRadioButton_AnalogOut78_AES7_8, null);
			jPanel_AnalogOut_RadioButtonAES7_8.add(jRadioButton_AnalogOutUndecodedOut_AES7_8, null);
		// The bar label column comes first, then the four output columns from left to right. This
		// matches the caption order Bar, Analog 1-2 and so on in jPanel_AnalogOut_Labels.
		jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_BarLabel, null);
		jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_RadioButtonAES1_2, null);
		jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_RadioButtonAES3_4, null);
		jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_RadioButtonAES5_6, null);
		jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_RadioButtonAES7_8, null);
		// The None row starts with its caption so that the four None buttons fall roughly under
		// the output columns.
		jPanel_AnalogOut_None.add(jLabel_AnalogOut_None, null);
		jPanel_AnalogOut_None.add(jRadioButton_AnalogOutNone_AES1_2, null);
		jPanel_AnalogOut_None.add(jRadioButton_AnalogOutNone_AES3_4, null);
		jPanel_AnalogOut_None.add(jRadioButton_AnalogOutNone_AES5_6, null);
		jPanel_AnalogOut_None.add(jRadioButton_AnalogOutNone_AES7_8, null);
		jPanel_AnalogOut.add(jPanel_AnalogOut_Labels, BorderLayout.NORTH);
		jPanel_AnalogOut.add(jPanel_AnalogOut_Controls, BorderLayout.CENTER);
		// The vertical gap only matters if the row count grows; it is set before the None row is
		// attached to the section.
		gridLayout_AnalogOutNone.setVgap(10);
		jPanel_AnalogOut.add(jPanel_AnalogOut_None, BorderLayout.SOUTH);
		jPanel_AESOut_Labels.add(jLabel_AESOut_Bar, null);
		jPanel_AESOut_Labels.add(jLabel_AESOut_AES1_2, null);
		jPanel_AESOut_Labels.add(jLabel_AESOut_AES3_4, null);
		jPanel_AESOut_Labels.add(jLabel_AESOut_AES5_6, null);
		jPanel_AESOut_Labels.add(jLabel_AESOut_AES7_8, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar1, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar2, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar3, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar4, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar5, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar6, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar7, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Bar8, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Undecoded, null);
		jPanel_AESOut_BarLabel.add(jLabel_AESOut_Out, null);
		jPanel_AESOut_RadioButtonAES1_2.add(jRadioButton_AESOut12_AES1_2, null);
		jPanel_AESOut_RadioButtonAES1_2.add(jRadioButton_AESOut34_AES1_2, null);
		jPanel_AESOut_RadioButtonAES1_2.add(jRadioButton_AESOut56_AES1_2, null);
		jPanel_AESOut_RadioButtonAES1_2.add(jRadioButton_AESOut78_AES1_2, null);
		jPanel_AESOut_RadioButtonAES1_2.add(jRadioButton_AESOutUndecodedOut_AES1_2, null);
		jPanel_AESOut_RadioButtonAES3_4.add(jRadioButton_AESOut12_AES3_4, null);
		jPanel_AESOut_RadioButtonAES3_4.add(jRadioButton_AESOut34_AES3_4, null);
		jPanel_AESOut_RadioButtonAES3_4.add(jRadioButton_AESOut56_AES3_4, null);
		jPanel_AESOut_RadioButtonAES3_4.add(jRadioButton_AESOut78_AES3_4, null);
		jPanel_AESOut_RadioButtonAES3_4.add(jRadioButton_AESOutUndecodedOut_AES3_4, null);
		jPanel_AESOut_RadioButtonAES5_6.add(jRadioButton_AESOut12_AES5_6, null);
		jPanel_AESOut_RadioButtonAES5_6.add(jRadioButton_AESOut34_AES5_6, null);
		jPanel_AESOut_RadioButtonAES5_6.add(jRadioButton_AESOut56_AES5_6, null);
		jPanel_AESOut_RadioButtonAES5_6.add(jRadioButton_AESOut78_AES5_6, null);
		jPanel_AESOut_RadioButtonAES5_6.add(jRadioButton_AESOutUndecodedOut_AES5_6, null);
		jPanel_AESOut_RadioButtonAES7_8.add(jRadioButton_AESOut12_AES7_8, null);
		jPanel_AESOut_RadioButtonAES7_8.add(jRadioButton_AESOut34_AES7_8, null);
		jPanel_AESOut_RadioButtonAES7_8.add(jRadioButton_AESOut56_AES7_8, null);
		jPanel_AESOut_RadioButtonAES7_8.add(jRadioButton_AESOut78_AES7_8, null);
		jPanel_AESOut_RadioButtonAES7_8.add(jRadioButton_AESOutUndecodedOut_AES7_8, null);
		jPanel_AESOut_Controls.add(jPanel_AESOut_BarLabel, null);
		jPanel_AESOut_Controls.add(jPanel_AESOut_RadioButtonAES1_2, null);
		jPanel_AESOut_Controls.add(jPanel_AESOut_RadioButtonAES3_4, null);
		jPanel_AESOut_Controls.add(jPanel_AESOut_RadioButtonAES5_6, null);
		jPanel_AESOut_Controls.add(jPanel_AESOut_RadioButtonAES7_8, null);
		jPanel_AESOut_None.add(jLabel_AESOut_None, null);
		jPanel_AESOut_None.add(jRadioButton_AESOutNone_AES1_2, null);
		jPanel_AESOut_None.add(jRadioButton_AESOutNone_AES3_4, null);
		jPanel_AESOut_None.add(jRadioButton_AESOutNone_AES5_6, null);
		jPanel_AESOut_None.add(jRadioButton_AESOutNone_AES7_8, null);
		jPanel_AESOut.add(jPanel_AESOut_Labels, BorderLayout.NORTH);
		jPanel_AESOut.add(jPanel_AESOut_Controls, BorderLayout.CENTER);
		gridLayout_AESOutNone.setVgap(10);
		jPanel_AESOut.add(jPanel_AESOut_None, BorderLayout.SOUTH);
		// The analog section goes left and the AES section right. handleInstrumentOptions re-adds
		// and removes them here later.
		jPanel_AnalogOut_AESOut.add(jPanel_AnalogOut, null);
		jPanel_AnalogOut_AESOut.add(jPanel_AESOut, null);
		// Input map on top, outputs below, matching the two-row center grid.
		jPanelCenter.add(jPanel_InputBarMap, null);
		jPanelCenter.add(jPanel_AnalogOut_AESOut, null);
		this.add(jPanelNorth, BorderLayout.NORTH);
		this.add(jPanelCenter, BorderLayout.CENTER);

	// Group membership is set after layout. Changing a button's column panel does not change which
	// bar pair or output it belongs to; its group and its vector position decide that.
	buttonGroup_BarFormat.add(jRadioButton_BarFormatSurround);
		  buttonGroup_BarFormat.add(jRadioButton_BarFormatPairs);
	  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A1_2);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A3_4);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A5_6);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A7_8);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A9_10);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A11_12);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A13_14);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_A15_16);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B1_2);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B3_4);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B5_6);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B7_8);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B9_10);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B11_12);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B13_14);
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_B15_16);  
		  buttonGroup_InputBarMap12.add(jRadioButton_InputBarMap12_None);
	  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A1_2);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A3_4);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A5_6);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A7_8);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A9_10);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A11_12);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A13_14);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_A15_16);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B1_2);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B3_4);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B5_6);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B7_8);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B9_10);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B11_12);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B13_14);
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_B15_16);  
		  buttonGroup_InputBarMap34.add(jRadioButton_InputBarMap34_None);
	  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A1_2);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A3_4);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A5_6);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A7_8);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A9_10);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A11_12);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A13_14);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_A15_16);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B1_2);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B3_4);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B5_6);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B7_8);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B9_10);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B11_12);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B13_14);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_B15_16);
		  buttonGroup_InputBarMap56.add(jRadioButton_InputBarMap56_None);
	  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A1_2);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A3_4);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A5_6);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A7_8);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A9_10);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A11_12);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A13_14);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_A15_16);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B1_2);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B3_4);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B5_6);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B7_8);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B9_10);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B11_12);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B13_14);
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_B15_16);  
		  buttonGroup_InputBarMap78.add(jRadioButton_InputBarMap78_None);
	  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOut12_AES1_2);
		  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOut34_AES1_2);
		  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOut56_AES1_2);
		  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOut78_AES1_2);
		  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOutUndecodedOut_AES1_2);
		  buttonGroup_Analogout1_2.add(jRadioButton_AnalogOutNone_AES1_2);
	  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOut12_AES3_4);
		  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOut34_AES3_4);
		  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOut56_AES3_4);
		  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOut78_AES3_4);
		  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOutUndecodedOut_AES3_4);
		  buttonGroup_Analogout3_4.add(jRadioButton_AnalogOutNone_AES3_4);
	  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOut12_AES5_6);
		  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOut34_AES5_6);
		  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOut56_AES5_6);
		  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOut78_AES5_6);
		  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOutUndecodedOut_AES5_6);
		  buttonGroup_Analogout5_6.add(jRadioButton_AnalogOutNone_AES5_6);
	  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOut12_AES7_8);
		  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOut34_AES7_8);
		  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOut56_AES7_8);
		  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOut78_AES7_8);
		  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOutUndecodedOut_AES7_8);
		  buttonGroup_Analogout7_8.add(jRadioButton_AnalogOutNone_AES7_8);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOut12_AES1_2);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOut34_AES1_2);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOut56_AES1_2);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOut78_AES1_2);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOutUndecodedOut_AES1_2);
		  buttonGroup_AESOut1_2.add(jRadioButton_AESOutNone_AES1_2);
	  buttonGroup_AESOut3_4.add(jRadioButton_AESOut12_AES3_4);
		  buttonGroup_AESOut3_4.add(jRadioButton_AESOut34_AES3_4);
		  buttonGroup_AESOut3_4.add(jRadioButton_AESOut56_AES3_4);
		  buttonGroup_AESOut3_4.add(jRadioButton_AESOut78_AES3_4);
		  buttonGroup_AESOut3_4.add(jRadioButton_AESOutUndecodedOut_AES3_4);
		  buttonGroup_AESOut3_4.add(jRadioButton_AESOutNone_AES3_4);
	  buttonGroup_AESOut5_6.add(jRadioButton_AESOut12_AES5_6);
		  buttonGroup_AESOut5_6.add(jRadioButton_AESOut34_AES5_6);
		  buttonGroup_AESOut5_6.add(jRadioButton_AESOut56_AES5_6);
		  buttonGroup_AESOut5_6.add(jRadioButton_AESOut78_AES5_6);
		  buttonGroup_AESOut5_6.add(jRadioButton_AESOutUndecodedOut_AES5_6);
		  buttonGroup_AESOut5_6.add(jRadioButton_AESOutNone_AES5_6);
	  buttonGroup_AESOut7_8.add(jRadioButton_AESOut12_AES7_8);
		  buttonGroup_AESOut7_8.add(jRadioButton_AESOut34_AES7_8);
		  buttonGroup_AESOut7_8.add(jRadioButton_AESOut56_AES7_8);
		  buttonGroup_AESOut7_8.add(jRadioButton_AESOut78_AES7_8);
		  buttonGroup_AESOut7_8.add(jRadioButton_AESOutUndecodedOut_AES7_8);
		  buttonGroup_AESOut7_8.add(jRadioButton_AESOutNone_AES7_8);
    // Built last so every button field is already placed and grouped. The index order in these
    // vectors is the contract with the numeric codes used on send and receive.
    inputRbs = createInputRadioButtonsVector();
    outputRbs = createOutputRadioButtonsVector();
    aesOutputRbs = createAesOutputRadioButtonsVector();
	}
  
	/**
	 * Called from the surround button listener; it changes only captions.
	 */
	void jRadioButton_BarFormatSurround_actionPerformed(ActionEvent e) 
	{
		updateTitlesFor_BarFormatSurround();
	}

	/**
	 * Relabels the eight bar captions of all three sections with surround channel names in the
	 * same fixed order, so rows mean the same bar in every section.
	 */
	private void updateTitlesFor_BarFormatSurround(){
		jLabel_InputBarMap_Bar1.setText("L");
		jLabel_InputBarMap_Bar2.setText("R");
		jLabel_InputBarMap_Bar3.setText("Ls");
		jLabel_InputBarMap_Bar4.setText("Rs");
		jLabel_InputBarMap_Bar5.setText("C");
		jLabel_InputBarMap_Bar6.setText("Lfe");
		jLabel_InputBarMap_Bar7.setText("Lo");
		jLabel_InputBarMap_Bar8.setText("Ro");
		jLabel_AnalogOut_Bar1.setText("L");
		jLabel_AnalogOut_Bar2.setText("R");
		jLabel_AnalogOut_Bar3.setText("Ls");
		jLabel_AnalogOut_Bar4.setText("Rs");
		jLabel_AnalogOut_Bar5.setText("C");
		jLabel_AnalogOut_Bar6.setText("Lfe");
		jLabel_AnalogOut_Bar7.setText("Lo");
		jLabel_AnalogOut_Bar8.setText("Ro");
		jLabel_AESOut_Bar1.setText("L");
		jLabel_AESOut_Bar2.setText("R");
		jLabel_AESOut_Bar3.setText("Ls");
		jLabel_AESOut_Bar4.setText("Rs");
		jLabel_AESOut_Bar5.setText("C");
		jLabel_AESOut_Bar6.setText("Lfe");
		jLabel_AESOut_Bar7.setText("Lo");
		jLabel_AESOut_Bar8.setText("Ro");
	}

	/**
	 * Called from the raw pairs button listener; it restores numeric captions.
	 */
	void jRadioButton_BarFormatPairs_actionPerformed(ActionEvent e) 
	{
		updateTitlesFor_BarFormatPairs();
	}
	
	/**
	 * Numeric captions 1 to 8 for all three sections, the same texts jbInit sets initially.
	 */
	private void updateTitlesFor_BarFormatPairs()
	{
		jLabel_InputBarMap_Bar1.setText("1");
		jLabel_InputBarMap_Bar2.setText("2");
		jLabel_InputBarMap_Bar3.setText("3");
		jLabel_InputBarMap_Bar4.setText("4");
		jLabel_InputBarMap_Bar5.setText("5");
		jLabel_InputBarMap_Bar6.setText("6");
		jLabel_InputBarMap_Bar7.setText("7");
		jLabel_InputBarMap_Bar8.setText("8");
		jLabel_AnalogOut_Bar1.setText("1");
		jLabel_AnalogOut_Bar2.setText("2");
		jLabel_AnalogOut_Bar3.setText("3");
		jLabel_AnalogOut_Bar4.setText("4");
		jLabel_AnalogOut_Bar5.setText("5");
		jLabel_AnalogOut_Bar6.setText("6");
		jLabel_AnalogOut_Bar7.setText("7");
		jLabel_AnalogOut_Bar8.setText("8");
		jLabel_AESOut_Bar1.setText("1");
		jLabel_AESOut_Bar2.setText("2");
		jLabel_AESOut_Bar3.setText("3");
		jLabel_AESOut_Bar4.setText("4");
		jLabel_AESOut_Bar5.setText("5");
		jLabel_AESOut_Bar6.setText("6");
		jLabel_AESOut_Bar7.setText("7");
		jLabel_AESOut_Bar8.setText("8");
	}

	/**
	 * Refreshes every control from the database. Scalar settings are read first, then the three
	 * routing tables, four bar or output entries each. Each routing key is an 8-char id whose last
	 * char is overwritten with the entry index 0 to 3.
	 */
	public void queryAndUpdateforEmbeddedDualLink() 
	{
		int val = 0;
		// update_BarFormat also relabels the bars, so captions match the format before the routing
		// buttons are set.
		update_BarFormat();
		updateAllowAlarms();
		updateSamplePhase();
		updatePrgCfg();
		updateSurrMap();
    // Scratch key buffer reused by all three loops. It must be exactly 8 chars, because index 7
    // holds the entry number.
    char[] dataId = new char[8];
    // Copies the base key; System.arraycopy throws if the source tag is shorter than 8 chars.
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarInput, 0, dataId, 0, 8);
    for (int dLen = 0; dLen < 4; dLen++)
    {
      // For example, dLen 2 turns the key into the entry for bar pair 5-6, which updateRBUI then
      // resolves through inputRbs element 2.
      dataId[7] = (char) dLen;
      // The value returned is a button index: 0 None, 1 to 8 link A pairs, 9 to 16 link B pairs.
      val = aApp.queryDbTileNonSpecific(dataId);
      updateRBUI(inputRbs, dataId[7], val);
    }
    // Same loop for the analog output table: entry index is the output pair, value is 0 None, 1 to
    // 4 a bar pair, -1 or -10 undecoded.
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutput, 0, dataId, 0, 8);
    for (int dLen = 0; dLen < 4; dLen++)
    {
      dataId[7] = (char) dLen;
      val = aApp.queryDbTileNonSpecific(dataId);
      updateRBUI(outputRbs, dataId[7], val);
    }
    // Same loop for the AES output table. It runs whether or not the AES section is currently
    // shown.
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutputAES, 0, dataId, 0, 8);
    for (int dLen = 0; dLen < 4; dLen++)
    {
      dataId[7] = (char) dLen;
      val = aApp.queryDbTileNonSpecific(dataId);
      updateRBUI(aesOutputRbs, dataId[7], val);
    }
	}

	/**
	 * Checks group align only when the database value is exactly 1; any other value clears it.
	 */
	private void updateSamplePhase()
	{
		int samplePhase = aApp.queryDbTileNonSpecific(webUI_tags.OID_audEmbed_DL_PhaseAlign);
		//1=samplePhase
		if(samplePhase==1)
		{
			jCheckBox_GroupAlign.setSelected(true);
		}
		else
		{
			jCheckBox_GroupAlign.setSelected(false);
		}
	}

  /**
   * Selects the combo item for program config codes 0 to 7 by item text. A code outside 0 to 7
   * leaves the current selection unchanged.
   */
  private  void updatePrgCfg(){
    // 8x1 (Mono):0
    //4x2 (Stereo):1
    //2x3/1 (LCRS):2
    //2x3/2 (Quad):3
    //2x3.1 (LCRLfe):4
    //5.1 + 2 (Surr + Stereo):5
    //5.1+2x1(Surr+ Mono): 6
    //7.1:7
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgEmbDual);
    // setSelectedItem finds the item by equality, so each literal must equal the text added in
    // jbInit.
    if(value==0)
    {
      jComboBoxPrgCfg.setSelectedItem("8x1 (Mono)");
    }
    else if(value==1)
    {
      jComboBoxPrgCfg.setSelectedItem("4x2 (Stereo)");
    }
    else if(value==2)
    {
      jComboBoxPrgCfg.setSelectedItem("2x3/1 (LCRS)");
    }
    else if(value==3)
    {
      jComboBoxPrgCfg.setSelectedItem("2x3/2 (Quad)");
    }
    else if(value==4)
    {
      jComboBoxPrgCfg.setSelectedItem("2x3.1 (LCRLfe)");
    }
    else if(value==5)
    {
      jComboBoxPrgCfg.setSelectedItem("5.1 + 2(Surr + Stereo)");
    }
    else if(value==6)
    {
      jComboBoxPrgCfg.setSelectedItem("5.1 + 2x1(Surr + Mono)");
    }
    else if(value==7)
    {
      jComboBoxPrgCfg.setSelectedItem("7.1");
    }
  }

  /**
   * Value 1 selects UK; every other value, including 0, selects SMPTE. The ButtonGroup deselects
   * the other button.
   */
  private void updateSurrMap(){
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapEmbDual);
    if (value == 1)
      jRadioButtonSurrMap_UK.setSelected(true);
    else
      jRadioButtonSurrMap_smpte.setSelected(true);
  }

	/**
	 * Reads every control and appends set messages to msgs through aApp.addMsg. The order is bar
	 * format, phase align, alarm mask, the four input entries, the analog entries, the
	 * option-gated block, then surround mapping. Program config is the exception: it is sent at
	 * once with sendSetMsgTileNonSpecific instead of being queued in msgs.
	 */
	public void sendSetMsgforEmbeddedDualLink(Vector msgs)
	{
    char[] dataId = new char[8];
 		int embedABarFormat = 0;
		int allowAlarmsEmbedA = 0;
		int val = 0, samplePhase = 0;
		// Surround sends 1 and raw pairs 0. If neither is selected, the initial 0 is sent.
		if (jRadioButton_BarFormatSurround.isSelected())
		{
			embedABarFormat = 1;
		} 
		else if (jRadioButton_BarFormatPairs.isSelected())
		{
			embedABarFormat = 0;
		}
    aApp.addMsg(msgs,webUI_tags.OID_audEmbed_DL_Format, embedABarFormat);
		// Group align maps to 1 when checked and 0 otherwise.
		if (jCheckBox_GroupAlign.isSelected()) 
		{
			samplePhase = 1;
		}
		else
    {
      samplePhase =  0;
		}
    aApp.addMsg(msgs,webUI_tags.OID_audEmbed_DL_PhaseAlign, samplePhase);
		// Builds the alarm mask bit by bit. For example, with boxes 1 and 3 checked, the result is
		// 0x0001 | 0x0004 = 5.
		if (jCheckBox_InputBarMap_AllowAlarms1.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_1;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms2.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_2;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms3.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_3;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms4.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_4;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms5.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_5;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms6.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_6;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms7.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_7;
		} 
		if (jCheckBox_InputBarMap_AllowAlarms8.isSelected()) 
		{
			allowAlarmsEmbedA |= ALLOW_ALARMS_8;
		} 
    // The alarm mask is queued under the active channels key, the same key updateAllowAlarms reads
    // back.
    aApp.addMsg(msgs,webUI_tags.OID_audEmbed_DL_ActvChannels,allowAlarmsEmbedA);
		// Encodes bar pair 1-2's source as its button's index in inputRbs: A1_2 is 1, A15_16 is 8,
		// B1_2 is 9, B15_16 is 16 and None is 0. val is one variable reused by every block below.
		if (jRadioButton_InputBarMap12_A1_2.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_InputBarMap12_A3_4.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_InputBarMap12_A5_6.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_InputBarMap12_A7_8.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_InputBarMap12_A9_10.isSelected()) 
		{
			val = 5;
		} 
		else if (jRadioButton_InputBarMap12_A11_12.isSelected()) 
		{
			val = 6;
		} 
		else if (jRadioButton_InputBarMap12_A13_14.isSelected()) 
		{
			val = 7;
		} 
		else if (jRadioButton_InputBarMap12_A15_16.isSelected()) 
		{
			val = 8;
		} 
		else if (jRadioButton_InputBarMap12_B1_2.isSelected()) 
		{
			val = 9;
		} 
		else if (jRadioButton_InputBarMap12_B3_4.isSelected()) 
		{
			val = 10;
		} 
		else if (jRadioButton_InputBarMap12_B5_6.isSelected()) 
		{
			val = 11;
		} 
		else if (jRadioButton_InputBarMap12_B7_8.isSelected()) 
		{
			val = 12;
		} 
		else if (jRadioButton_InputBarMap12_B9_10.isSelected()) 
		{
			val = 13;
		} 
		else if (jRadioButton_InputBarMap12_B11_12.isSelected()) 
		{
			val = 14;
		} 
		else if (jRadioButton_InputBarMap12_B13_14.isSelected()) 
		{
			val = 15;
		} 
		else if (jRadioButton_InputBarMap12_B15_16.isSelected()) 
		{
			val = 16;
		} 
		else if (jRadioButton_InputBarMap12_None.isSelected()) 
		{
			val = 0;
		} 
    // The key copy is redone before each entry; only index 7 changes, selecting the bar pair, here
    // 0 for pair 1-2.
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarInput, 0, dataId, 0, 8);
    dataId[7] = 0;
    aApp.addMsg(msgs,dataId, val);
		if (jRadioButton_InputBarMap34_A1_2.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_InputBarMap34_A3_4.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_InputBarMap34_A5_6.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_InputBarMap34_A7_8.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_InputBarMap34_A9_10.isSelected()) 
		{
			val = 5;
		} 
		else if (jRadioButton_InputBarMap34_A11_12.isSelected()) 
		{
			val = 6;
		} 
		else if (jRadioButton_InputBarMap34_A13_14.isSelected()) 
		{
			val = 7;
		} 
		else if (jRadioButton_InputBarMap34_A15_16.isSelected()) 
		{
			val = 8;
		} 
		else if (jRadioButton_InputBarMap34_B1_2.isSelected()) 
		{
			val = 9;
		} 
		else if (jRadioButton_InputBarMap34_B3_4.isSelected()) 
		{
			val = 10;
		} 
		else if (jRadioButton_InputBarMap34_B5_6.isSelected()) 
		{
			val = 11;
		} 
		else if (jRadioButton_InputBarMap34_B7_8.isSelected()) 
		{
			val = 12;
		} 
		else if (jRadioButton_InputBarMap34_B9_10.isSelected()) 
		{
			val = 13;
		} 
		else if (jRadioButton_InputBarMap34_B11_12.isSelected()) 
		{
			val = 14;
		} 
		else if (jRadioButton_InputBarMap34_B13_14.isSelected()) 
		{
			val = 15;
		} 
		else if (jRadioButton_InputBarMap34_B15_16.isSelected()) 
		{
			val = 16;
		} 
		else if (jRadioButton_InputBarMap34_None.isSelected()) 
		{
			val = 0;
		} 
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarInput, 0, dataId, 0, 8);
    // Index 1 addresses bar pair 3-4. The same scheme continues with 2 for 5-6 and 3 for 7-8.
    dataId[7] = 1;
    aApp.addMsg(msgs,dataId, val);
		if (jRadioButton_InputBarMap56_A1_2.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_InputBarMap56_A3_4.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_InputBarMap56_A5_6.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_InputBarMap56_A7_8.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_InputBarMap56_A9_10.isSelected()) 
		{
			val = 5;
		} 
		else if (jRadioButton_InputBarMap56_A11_12.isSelected()) 
		{
			val = 6;
		} 
		else if (jRadioButton_InputBarMap56_A13_14.isSelected()) 
		{
			val = 7;
		} 
		else if (jRadioButton_InputBarMap56_A15_16.isSelected()) 
		{
			val = 8;
		} 
		else if (jRadioButton_InputBarMap56_B1_2.isSelected()) 
		{
			val = 9;
		} 
		else if (jRadioButton_InputBarMap56_B3_4.isSelected()) 
		{
			val = 10;
		} 
		else if (jRadioButton_InputBarMap56_B5_6.isSelected()) 
		{
			val = 11;
		} 
		else if (jRadioButton_InputBarMap56_B7_8.isSelected()) 
		{
			val = 12;
		} 
		else if (jRadioButton_InputBarMap56_B9_10.isSelected()) 
		{
			val = 13;
		} 
		else if (jRadioButton_InputBarMap56_B11_12.isSelected()) 
		{
			val = 14;
		} 
		else if (jRadioButton_InputBarMap56_B13_14.isSelected()) 
		{
			val = 15;
		} 
		else if (jRadioButton_InputBarMap56_B15_16.isSelected()) 
		{
			val = 16;
		} 
		else if (jRadioButton_InputBarMap56_None.isSelected()) 
		{
			val = 0;
		} 
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarInput, 0, dataId, 0, 8);
    dataId[7] = 2;
    aApp.addMsg(msgs,dataId, val);
		if (jRadioButton_InputBarMap78_A1_2.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_InputBarMap78_A3_4.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_InputBarMap78_A5_6.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_InputBarMap78_A7_8.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_InputBarMap78_A9_10.isSelected()) 
		{
			val = 5;
		} 
		else if (jRadioButton_InputBarMap78_A11_12.isSelected()) 
		{
			val = 6;
		} 
		else if (jRadioButton_InputBarMap78_A13_14.isSelected()) 
		{
			val = 7;
		} 
		else if (jRadioButton_InputBarMap78_A15_16.isSelected()) 
		{
			val = 8;
		} 
		else if (jRadioButton_InputBarMap78_B1_2.isSelected()) 
		{
			val = 9;
		} 
		else if (jRadioButton_InputBarMap78_B3_4.isSelected()) 
		{
			val = 10;
		} 
		else if (jRadioButton_InputBarMap78_B5_6.isSelected()) 
		{
			val = 11;
		} 
		else if (jRadioButton_InputBarMap78_B7_8.isSelected()) 
		{
			val = 12;
		} 
		else if (jRadioButton_InputBarMap78_B9_10.isSelected()) 
		{
			val = 13;
		} 
		else if (jRadioButton_InputBarMap78_B11_12.isSelected()) 
		{
			val = 14;
		} 
		else if (jRadioButton_InputBarMap78_B13_14.isSelected()) 
		{
			val = 15;
		} 
		else if (jRadioButton_InputBarMap78_B15_16.isSelected()) 
		{
			val = 16;
		} 
		else if (jRadioButton_InputBarMap78_None.isSelected()) 
		{
			val = 0;
		} 
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarInput, 0, dataId, 0, 8);
    dataId[7] = 3;
    aApp.addMsg(msgs,dataId, val);
		// Encodes analog output pair 1-2: bar pair 1-2 is 1, 3-4 is 2, 5-6 is 3, 7-8 is 4,
		// undecoded is -1 and None is 0. These match the index positions in outputRbs, except
		// undecoded, which updateRBUI resolves as the last element.
		if (jRadioButton_AnalogOut12_AES1_2.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_AnalogOut34_AES1_2.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_AnalogOut56_AES1_2.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_AnalogOut78_AES1_2.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_AnalogOutUndecodedOut_AES1_2.isSelected())
		{
			val = -1;
		} 
		else if (jRadioButton_AnalogOutNone_AES1_2.isSelected()) 
		{
			val = 0;
		} 
    // Entry index 0 is analog output pair 1-2; 1 and 2 follow for pairs 3-4 and 5-6.
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 0;
    aApp.addMsg(msgs,dataId, val);
		if (jRadioButton_AnalogOut12_AES3_4.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_AnalogOut34_AES3_4.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_AnalogOut56_AES3_4.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_AnalogOut78_AES3_4.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_AnalogOutUndecodedOut_AES3_4.isSelected())
		{
			val = -1;
		} 
		else if (jRadioButton_AnalogOutNone_AES3_4.isSelected()) 
		{
			val = 0;
		} 
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 1;
    aApp.addMsg(msgs,dataId, val);
		if (jRadioButton_AnalogOut12_AES5_6.isSelected()) 
		{
			val = 1;
		} 
		else if (jRadioButton_AnalogOut34_AES5_6.isSelected()) 
		{
			val = 2;
		} 
		else if (jRadioButton_AnalogOut56_AES5_6.isSelected()) 
		{
			val = 3;
		} 
		else if (jRadioButton_AnalogOut78_AES5_6.isSelected()) 
		{
			val = 4;
		} 
		else if (jRadioButton_AnalogOutUndecodedOut_AES5_6.isSelected())
		{
			val = -1;
		} 
		else if (jRadioButton_AnalogOutNone_AES5_6.isSelected()) 
		{
			val = 0;
		} 
    System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutput, 0, dataId, 0, 8);
    dataId[7] = 2;
    aApp.addMsg(msgs,dataId, val);
		// The options string decides whether the fourth analog output and the whole AES table are
		// sent; without the FLEX option only three analog entries are queued.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if (isNewBoard) 
		{

			// The analog 7-8 entry is sent only under the same condition that makes
			// handleInstrumentOptions show its column.
			if (jRadioButton_AnalogOut12_AES7_8.isSelected()) 
			{
				val = 1;
			} 
			else if (jRadioButton_AnalogOut34_AES7_8.isSelected()) 
			{
				val = 2;
			} 
			else if (jRadioButton_AnalogOut56_AES7_8.isSelected()) 
			{
				val = 3;
			} 
			else if (jRadioButton_AnalogOut78_AES7_8.isSelected()) 
			{
				val = 4;
			} 
			else if (jRadioButton_AnalogOutUndecodedOut_AES7_8.isSelected())
			{
				val = -1;
			} 
			else if (jRadioButton_AnalogOutNone_AES7_8.isSelected()) 
			{
				val = 0;
			} 
      System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutput, 0, dataId, 0, 8);
      dataId[7] = 3;
      aApp.addMsg(msgs,dataId, val);

			// AES output pair 1-2 uses the same codes as the analog outputs, except undecoded,
			// which sends -10.
			if (jRadioButton_AESOut12_AES1_2.isSelected()) 
			{
				val = 1;
			} 
			else if (jRadioButton_AESOut34_AES1_2.isSelected()) 
			{
				val = 2;
			} 
			else if (jRadioButton_AESOut56_AES1_2.isSelected())
			{
				val = 3;
			} 
			else if (jRadioButton_AESOut78_AES1_2.isSelected()) 
			{
				val = 4;
			} 
			else if (jRadioButton_AESOutUndecodedOut_AES1_2.isSelected()) 
			{
				val = -10; 
			} 
			else if (jRadioButton_AESOutNone_AES1_2.isSelected()) 
			{
				val = 0;
			} 
      // AES entries use their own base key with index 7 from 0 to 3, the key read back into
      // aesOutputRbs.
      System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 0;
      aApp.addMsg(msgs,dataId, val);

			if (jRadioButton_AESOut12_AES3_4.isSelected()) 
			{
				val = 1;
			} 
			else if (jRadioButton_AESOut34_AES3_4.isSelected()) 
			{
				val = 2;
			} 
			else if (jRadioButton_AESOut56_AES3_4.isSelected()) 
			{
				val = 3;
			} 
			else if (jRadioButton_AESOut78_AES3_4.isSelected()) 
			{
				val = 4;
			} 
			else if (jRadioButton_AESOutUndecodedOut_AES3_4.isSelected()) 
			{
				val = -10;
			} 
			else if (jRadioButton_AESOutNone_AES3_4.isSelected()) 
			{
				val = 0;
			} 
      System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 1;
      aApp.addMsg(msgs,dataId, val);

			if (jRadioButton_AESOut12_AES5_6.isSelected()) 
			{
				val = 1;
			} 
			else if (jRadioButton_AESOut34_AES5_6.isSelected()) 
			{
				val = 2;
			} 
			else if (jRadioButton_AESOut56_AES5_6.isSelected()) 
			{
				val = 3;
			} 
			else if (jRadioButton_AESOut78_AES5_6.isSelected()) 
			{
				val = 4;
			} 
			else if (jRadioButton_AESOutUndecodedOut_AES5_6.isSelected())
			{
				val = -10;
			} 
			else if (jRadioButton_AESOutNone_AES5_6.isSelected()) 
			{
				val = 0;
			} 
      System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 2;
      aApp.addMsg(msgs,dataId, val);

			if (jRadioButton_AESOut12_AES7_8.isSelected()) 
			{
				val = 1;
			} 
			else if (jRadioButton_AESOut34_AES7_8.isSelected()) 
			{
				val = 2;
			} 
			else if (jRadioButton_AESOut56_AES7_8.isSelected())
			{
				val = 3;
			} 
			else if (jRadioButton_AESOut78_AES7_8.isSelected()) 
			{
				val = 4;
			} 
			else if (jRadioButton_AESOutUndecodedOut_AES7_8.isSelected())
			{
				val = -10; 
			} 
			else if (jRadioButton_AESOutNone_AES7_8.isSelected()) 
			{
				val = 0;
			} 
      System.arraycopy(webUI_tags.OID_audEmbed_DL_BarOutputAES, 0, dataId, 0, 8);
      dataId[7] = 3;
      aApp.addMsg(msgs,dataId, val);
		}
		// Resets val so the program config lookup starts from 0; text matching no literal also
		// sends 0.
		val = 0;
    // With no item selected, getSelectedItem returns null and no program config message is sent.
    String selectedItem = (String)jComboBoxPrgCfg.getSelectedItem();
    if( selectedItem != null)
    {
      // The text-to-code order 0 to 7 mirrors the branches of updatePrgCfg, so a value read and
      // sent back round-trips unchanged.
      if(selectedItem.equalsIgnoreCase("8x1 (Mono)"))
        val = 0;
      else if(selectedItem.equalsIgnoreCase("4x2 (Stereo)"))
        val = 1;
      else if(selectedItem.equalsIgnoreCase("2x3/1 (LCRS)"))
        val = 2;
      else if(selectedItem.equalsIgnoreCase("2x3/2 (Quad)"))
        val = 3;
      else if(selectedItem.equalsIgnoreCase("2x3.1 (LCRLfe)"))
        val = 4;
      else if(selectedItem.equalsIgnoreCase("5.1 + 2(Surr + Stereo)"))
        val = 5;
      else if(selectedItem.equalsIgnoreCase("5.1 + 2x1(Surr + Mono)"))
        val = 6;
      else if(selectedItem.equalsIgnoreCase("7.1"))
        val = 7;
      // Sent immediately through aApp rather than appended to msgs, so it goes out before the
      // caller processes the queued batch.
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audProgCfgEmbDual,val);
    }
    // SMPTE sends 0 and UK sends 1, the inverse of updateSurrMap.
    if (jRadioButtonSurrMap_smpte.isSelected())
      val = 0;
    else if (jRadioButtonSurrMap_UK.isSelected())
      val = 1;
    aApp.addMsg(msgs,webUI_tags.OID_audSurMapEmbDual,val);
	}

	/**
	 * Shows or hides the fourth analog output column and the AES section depending on whether the
	 * options string includes FLEX. It then removes both output sections when the EMBD_AUDIO_ONLY
	 * feature is defined, and finally revalidates the container.
	 */
	public void handleInstrumentOptions()
	{
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if (isNewBoard) 
		{
			// isShowing is true only when the component is on a displayed screen. While the panel
			// is hidden, the re-add still happens. Container.add first detaches a component from
			// its current parent, so the column is moved rather than duplicated.
			if (!jPanel_AnalogOut_RadioButtonAES7_8.isShowing()) 
			{
				// Appended at the end, so the 7-8 column and its caption return to the rightmost
				// position after the 5-6 column.
				jPanel_AnalogOut_Controls.add(jPanel_AnalogOut_RadioButtonAES7_8, null);
				jPanel_AnalogOut_Labels.add(jLabel_AnalogOut_AES7_8, null);
			}
			if (!jPanel_AESOut.isShowing()) 
			{
				// Re-added at the end of the one-row grid, which places AES to the right of the
				// analog section.
				jPanel_AnalogOut_AESOut.add(jPanel_AESOut, null);
			}
		} 
		else 
		{
			// Container.remove does nothing for a component that is not a child, so calling these
			// removals repeatedly is harmless.
			jPanel_AnalogOut_AESOut.remove(jPanel_AESOut);
			jPanel_AnalogOut_Labels.remove(jLabel_AnalogOut_AES7_8);
			jPanel_AnalogOut_Controls.remove(jPanel_AnalogOut_RadioButtonAES7_8);
		}

    // This check runs after the FLEX branch, so it overrides a FLEX re-add and leaves the output
    // area empty.
    if (aApp.isFeatureDefined("EMBD_AUDIO_ONLY"))
    {
        jPanel_AnalogOut_AESOut.remove(jPanel_AnalogOut);
        jPanel_AnalogOut_AESOut.remove(jPanel_AESOut);
    }

		// Adding or removing children does not re-layout by itself; validate recomputes the grid
		// and repaint redraws it.
		jPanel_AnalogOut_AESOut.validate();
		jPanel_AnalogOut_AESOut.repaint();
	}

	/**
	 * Reacts to one database change at a time. Changes this panel made itself are ignored, as are
	 * changes before the app is initialized. For each other change, the 8-char id taken from the
	 * path is compared against the panel's keys, and the matching control is refreshed, with one
	 * early return per key.
	 */
	public void update(Observable db, Object obj) 
	{
		// Notifications that arrive before app initialization are dropped;
		// queryAndUpdateforEmbeddedDualLink is then the way to load values.
		if (!(aApp.isAppInitialized()))
		{
			return;
		}
		try
		{
			// Only Database notifications carry the path and sender this method relies on; any
			// other Observable is ignored.
			if (!(db instanceof Database))
			{
				return;
			}
			Database database = (Database) db;
			// Skipping the panel's own changes keeps its set messages from echoing back into its
			// controls.
			if (database.getSender() != this)
			{
				String path = database.getPath();
        char [] dataIdPtr = database.extractCharPath(path);
        // The cast assumes the notification argument is a char array; any other type throws, and
        // the exception is caught and printed below.
        char [] payLoadArray = (char []) obj;
        // Decoded for every change, but used only by the three routing branches. The scalar
        // branches query the database afresh instead.
        int payLoadValue = App.char2int(payLoadArray,payLoadArray.length);
        // compareIds returning 1 is treated as a match over the given number of chars.
        if (App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_ActvChannels,8) == 1)
				{
					updateAllowAlarms();
					return;
				}
        else if (App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_Format,8) == 1)
				{
					update_BarFormat();
					return;
				}
        else if (App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_BarInput,7) == 1)
				{
					// Only the first 7 chars were compared, so any of the four bar pair entries
					// matches. Index 7 of the path picks the row; for example, id char 3 with
					// value 9 selects link B pair 1-2 for bar pair 7-8.
					updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
					return;
				}
        else if (App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_BarOutput,7) == 1)
				{
					// Same prefix match for the analog output table; index 7 picks the output pair
					// and the payload picks the button.
					updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
					return;
				}
        else if(App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_BarOutputAES,7) == 1)
        {
          // AES output changes arrive here; values -1 and -10 both select the undecoded button.
          updateRBUI(aesOutputRbs,dataIdPtr[7],payLoadValue);
          return;
        }
        else if(App.compareIds(dataIdPtr,webUI_tags.OID_audEmbed_DL_PhaseAlign,7) == 1)
        {
          // The scalar branches ignore the payload and re-read their value through the same
          // helpers queryAndUpdateforEmbeddedDualLink uses.
          updateSamplePhase();
          return;
        }
        else if(App.compareIds(dataIdPtr,webUI_tags.OID_audProgCfgEmbDual,7) == 1)
        {
          updatePrgCfg();
          return;
        }
        else if(App.compareIds(dataIdPtr,webUI_tags.OID_audSurMapEmbDual,7) == 1)
        {
          updateSurrMap();
          return;
        }
			}
		} 
		catch (Exception e) 
		{
			// Parsing or cast failures are printed and the notification is dropped; the controls
			// keep their previous state.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the per-bar-pair lookup used by updateRBUI. Element order inside each inner Vector is
	 * the numeric code: 0 None, 1 to 8 link A pairs 1-2 to 15-16, 9 to 16 link B pairs. It must
	 * match the codes assigned in sendSetMsgforEmbeddedDualLink.
	 */
	public Vector createInputRadioButtonsVector()
	{
		Vector inpRadioButtons = new Vector();
		Vector rb0 = new Vector();
    // None is added first so that database value 0 selects it.
    rb0.addElement(jRadioButton_InputBarMap12_None);

		rb0.addElement(jRadioButton_InputBarMap12_A1_2);
		rb0.addElement(jRadioButton_InputBarMap12_A3_4);
		rb0.addElement(jRadioButton_InputBarMap12_A5_6);
		rb0.addElement(jRadioButton_InputBarMap12_A7_8);
		rb0.addElement(jRadioButton_InputBarMap12_A9_10);
		rb0.addElement(jRadioButton_InputBarMap12_A11_12);
		rb0.addElement(jRadioButton_InputBarMap12_A13_14);
		rb0.addElement(jRadioButton_InputBarMap12_A15_16);
		rb0.addElement(jRadioButton_InputBarMap12_B1_2);
		rb0.addElement(jRadioButton_InputBarMap12_B3_4);
		rb0.addElement(jRadioButton_InputBarMap12_B5_6);
		rb0.addElement(jRadioButton_InputBarMap12_B7_8);
		rb0.addElement(jRadioButton_InputBarMap12_B9_10);
		rb0.addElement(jRadioButton_InputBarMap12_B11_12);
		rb0.addElement(jRadioButton_InputBarMap12_B13_14);
		rb0.addElement(jRadioButton_InputBarMap12_B15_16);
		// Outer index 0 is bar pair 1-2, matching index 7 value 0 of the bar input key.
		inpRadioButtons.addElement(rb0);
			  
		Vector rb1 = new Vector();

    rb1.addElement(jRadioButton_InputBarMap34_None);
    rb1.addElement(jRadioButton_InputBarMap34_A1_2);
    rb1.addElement(jRadioButton_InputBarMap34_A3_4);
    rb1.addElement(jRadioButton_InputBarMap34_A5_6);
    rb1.addElement(jRadioButton_InputBarMap34_A7_8);
    rb1.addElement(jRadioButton_InputBarMap34_A9_10);
    rb1.addElement(jRadioButton_InputBarMap34_A11_12);
    rb1.addElement(jRadioButton_InputBarMap34_A13_14);
    rb1.addElement(jRadioButton_InputBarMap34_A15_16);
    rb1.addElement(jRadioButton_InputBarMap34_B1_2);
    rb1.addElement(jRadioButton_InputBarMap34_B3_4);
    rb1.addElement(jRadioButton_InputBarMap34_B5_6);
    rb1.addElement(jRadioButton_InputBarMap34_B7_8);
    rb1.addElement(jRadioButton_InputBarMap34_B9_10);
    rb1.addElement(jRadioButton_InputBarMap34_B11_12);
    rb1.addElement(jRadioButton_InputBarMap34_B13_14);
    rb1.addElement(jRadioButton_InputBarMap34_B15_16);
		inpRadioButtons.addElement(rb1);
		  
		Vector rb2 = new Vector();

		rb2.addElement(jRadioButton_InputBarMap56_None);
		rb2.addElement(jRadioButton_InputBarMap56_A1_2);
		rb2.addElement(jRadioButton_InputBarMap56_A3_4);
		rb2.addElement(jRadioButton_InputBarMap56_A5_6);
		rb2.addElement(jRadioButton_InputBarMap56_A7_8);
		rb2.addElement(jRadioButton_InputBarMap56_A9_10);
		rb2.addElement(jRadioButton_InputBarMap56_A11_12);
		rb2.addElement(jRadioButton_InputBarMap56_A13_14);
		rb2.addElement(jRadioButton_InputBarMap56_A15_16);
		rb2.addElement(jRadioButton_InputBarMap56_B1_2);
		rb2.addElement(jRadioButton_InputBarMap56_B3_4);
		rb2.addElement(jRadioButton_InputBarMap56_B5_6);
		rb2.addElement(jRadioButton_InputBarMap56_B7_8);
		rb2.addElement(jRadioButton_InputBarMap56_B9_10);
		rb2.addElement(jRadioButton_InputBarMap56_B11_12);
		rb2.addElement(jRadioButton_InputBarMap56_B13_14);
		rb2.addElement(jRadioButton_InputBarMap56_B15_16);
		inpRadioButtons.addElement(rb2);
		  
		Vector rb3 = new Vector();

		rb3.addElement(jRadioButton_InputBarMap78_None);
		rb3.addElement(jRadioButton_InputBarMap78_A1_2);
		rb3.addElement(jRadioButton_InputBarMap78_A3_4);
		rb3.addElement(jRadioButton_InputBarMap78_A5_6);
		rb3.addElement(jRadioButton_InputBarMap78_A7_8);
		rb3.addElement(jRadioButton_InputBarMap78_A9_10);
		rb3.addElement(jRadioButton_InputBarMap78_A11_12);
		rb3.addElement(jRadioButton_InputBarMap78_A13_14);
		rb3.addElement(jRadioButton_InputBarMap78_A15_16);
		rb3.addElement(jRadioButton_InputBarMap78_B1_2);
		rb3.addElement(jRadioButton_InputBarMap78_B3_4);
		rb3.addElement(jRadioButton_InputBarMap78_B5_6);
		rb3.addElement(jRadioButton_InputBarMap78_B7_8);
		rb3.addElement(jRadioButton_InputBarMap78_B9_10);
		rb3.addElement(jRadioButton_InputBarMap78_B11_12);
		rb3.addElement(jRadioButton_InputBarMap78_B13_14);
		rb3.addElement(jRadioButton_InputBarMap78_B15_16);
		inpRadioButtons.addElement(rb3);
		return inpRadioButtons;
	}

	/**
	 * Per analog output pair lookup of six buttons: index 0 None, 1 to 4 bar pairs 1-2 to 7-8, 5
	 * undecoded. Undecoded must stay last, because updateRBUI maps -1 and -10 to the last element.
	 */
	public Vector createOutputRadioButtonsVector()
	{
		Vector outRadioButtons = new Vector();
		Vector rb0 = new Vector();
		rb0.addElement(jRadioButton_AnalogOutNone_AES1_2);
		rb0.addElement(jRadioButton_AnalogOut12_AES1_2);
		rb0.addElement(jRadioButton_AnalogOut34_AES1_2);
		rb0.addElement(jRadioButton_AnalogOut56_AES1_2);
		rb0.addElement(jRadioButton_AnalogOut78_AES1_2);
		// Placed last on purpose: lastElement in updateRBUI relies on this position.
		rb0.addElement(jRadioButton_AnalogOutUndecodedOut_AES1_2);
    outRadioButtons.addElement(rb0);

		Vector rb1 = new Vector();
		rb1.addElement(jRadioButton_AnalogOutNone_AES3_4);
		rb1.addElement(jRadioButton_AnalogOut12_AES3_4);
		rb1.addElement(jRadioButton_AnalogOut34_AES3_4);
		rb1.addElement(jRadioButton_AnalogOut56_AES3_4);
		rb1.addElement(jRadioButton_AnalogOut78_AES3_4);
		rb1.addElement(jRadioButton_AnalogOutUndecodedOut_AES3_4);
		outRadioButtons.addElement(rb1);

		Vector rb2 = new Vector();
		rb2.addElement(jRadioButton_AnalogOutNone_AES5_6);
		rb2.addElement(jRadioButton_AnalogOut12_AES5_6);
		rb2.addElement(jRadioButton_AnalogOut34_AES5_6);
		rb2.addElement(jRadioButton_AnalogOut56_AES5_6);
		rb2.addElement(jRadioButton_AnalogOut78_AES5_6);
		rb2.addElement(jRadioButton_AnalogOutUndecodedOut_AES5_6);
		outRadioButtons.addElement(rb2);

		Vector rb3 = new Vector();
		rb3.addElement(jRadioButton_AnalogOutNone_AES7_8);
		rb3.addElement(jRadioButton_AnalogOut12_AES7_8);
		rb3.addElement(jRadioButton_AnalogOut34_AES7_8);
		rb3.addElement(jRadioButton_AnalogOut56_AES7_8);
		rb3.addElement(jRadioButton_AnalogOut78_AES7_8);
		rb3.addElement(jRadioButton_AnalogOutUndecodedOut_AES7_8);
		outRadioButtons.addElement(rb3);

		return outRadioButtons;
	}
 
  /**
   * Same six-element shape as the analog lookup, for the AES output buttons, with undecoded again
   * last.
   */
  public Vector createAesOutputRadioButtonsVector()
	{
    Vector outRadioButtons = new Vector();
    Vector rb0 = new Vector();
    rb0.addElement(jRadioButton_AESOutNone_AES1_2);
    rb0.addElement(jRadioButton_AESOut12_AES1_2);
    rb0.addElement(jRadioButton_AESOut34_AES1_2);
    rb0.addElement(jRadioButton_AESOut56_AES1_2);
    rb0.addElement(jRadioButton_AESOut78_AES1_2);
    rb0.addElement(jRadioButton_AESOutUndecodedOut_AES1_2);
    outRadioButtons.addElement(rb0);

    Vector rb1 = new Vector();
    rb1.addElement(jRadioButton_AESOutNone_AES3_4);
    rb1.addElement(jRadioButton_AESOut12_AES3_4);
    rb1.addElement(jRadioButton_AESOut34_AES3_4);
    rb1.addElement(jRadioButton_AESOut56_AES3_4);
    rb1.addElement(jRadioButton_AESOut78_AES3_4);
    rb1.addElement(jRadioButton_AESOutUndecodedOut_AES3_4);
    outRadioButtons.addElement(rb1);

    Vector rb2 = new Vector();
    rb2.addElement(jRadioButton_AESOutNone_AES5_6);
    rb2.addElement(jRadioButton_AESOut12_AES5_6);
    rb2.addElement(jRadioButton_AESOut34_AES5_6);
    rb2.addElement(jRadioButton_AESOut56_AES5_6);
    rb2.addElement(jRadioButton_AESOut78_AES5_6);
    rb2.addElement(jRadioButton_AESOutUndecodedOut_AES5_6);
    outRadioButtons.addElement(rb2);

    Vector rb3 = new Vector();
    rb3.addElement(jRadioButton_AESOutNone_AES7_8);
    rb3.addElement(jRadioButton_AESOut12_AES7_8);
    rb3.addElement(jRadioButton_AESOut34_AES7_8);
    rb3.addElement(jRadioButton_AESOut56_AES7_8);
    rb3.addElement(jRadioButton_AESOut78_AES7_8);
    rb3.addElement(jRadioButton_AESOutUndecodedOut_AES7_8);
    outRadioButtons.addElement(rb3);

    return outRadioButtons;
  }

	/**
	 * Selects the button for one table entry. barIndex picks the inner Vector, the 0 to 3 entry
	 * number from the key. rbIndex is the database value used as a position, except -1 and -10,
	 * which take the last element. Selecting through setSelected lets the ButtonGroup clear the
	 * previous choice.
	 */
	public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
	{
		try
		{
			// An out-of-range bar index, or a table not yet built, throws here and is handled by
			// the catch below.
			Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
			Object rbObject = null;
			// Both undecoded codes resolve to the final element, which is the undecoded button in
			// the output tables. For an input table they would select B15_16, its last element.
			if ( (rbIndex == -1) || (rbIndex == -10))
			{
				rbObject = rButtons.lastElement(); 
			} 
			else
			{
				// Values outside 0 to size-1 throw ArrayIndexOutOfBoundsException; for example 17
				// in an input table or 6 in an output table.
				rbObject = rButtons.elementAt(rbIndex);
			}
			// The elements are always radio buttons as built here; the check only keeps the cast
			// from failing.
			if (rbObject instanceof JRadioButton)
			{
				JRadioButton rButton = (JRadioButton) rbObject;
				rButton.setSelected(true);
			}
		} 
		catch (Exception e) 
		{
			// Bad indexes only log a message; the current selection is left as it was.
			System.out.println("Invalid index from, Embed Dual Link");
		}
	}

	/**
	 * Selects the format button matching the database value and rewrites all bar captions to
	 * match. Values other than 0 and 1 change nothing.
	 */
	private void update_BarFormat() 
	{
		int embedABarFormat = 0;
		embedABarFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_audEmbed_DL_Format);
		// The button is selected directly, so its action listener does not fire; the captions are
		// updated here explicitly.
		if (embedABarFormat == 1)
		{
			jRadioButton_BarFormatSurround.setSelected(true);
			updateTitlesFor_BarFormatSurround();
		} 
		else if (embedABarFormat == 0)
		{
			jRadioButton_BarFormatPairs.setSelected(true);
			updateTitlesFor_BarFormatPairs();
		}
	}

	/**
	 * Sets each of the eight alarm checkboxes from one bit of the active channels value. For
	 * example, 5 (binary 101) checks boxes 1 and 3 and clears the rest; bits above 0x0080 are
	 * ignored.
	 */
	private void updateAllowAlarms()
	{
		int allowAlarmsEmbedA = 0;
		allowAlarmsEmbedA = aApp.queryDbTileNonSpecific(webUI_tags.OID_audEmbed_DL_ActvChannels);
		// Each test masks a single bit and compares it against that same mask, so a checkbox
		// depends only on its own bit.
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)
		{
			jCheckBox_InputBarMap_AllowAlarms1.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms1.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)
		{
			jCheckBox_InputBarMap_AllowAlarms2.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms2.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)
		{
			jCheckBox_InputBarMap_AllowAlarms3.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms3.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)
		{
			jCheckBox_InputBarMap_AllowAlarms4.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms4.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)
		{
			jCheckBox_InputBarMap_AllowAlarms5.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms5.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)
		{
			jCheckBox_InputBarMap_AllowAlarms6.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms6.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7)
		{
			jCheckBox_InputBarMap_AllowAlarms7.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms7.setSelected(false);
		}
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8)
		{
			jCheckBox_InputBarMap_AllowAlarms8.setSelected(true);
		} 
		else 
		{
			jCheckBox_InputBarMap_AllowAlarms8.setSelected(false);
		}
	}
	/**
	 * These fields are declared after the methods but are initialized before the constructor body
	 * runs, so jbInit can use them.
	 */
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Program config selector. Its items are added in jbInit in code order 0 to 7, but they are
	 * always matched by text.
	 */
	JComboBox jComboBoxPrgCfg = new JComboBox();
  JLabel jLabelPrgCfg = new JLabel();
	JPanel jPanelPrgCfg = new JPanel();
	/**
	 * The layout the north panel actually ends up with, set in jbInit after the program config
	 * panel is filled.
	 */
	private GridLayout gridLayoutLeftNorth = new GridLayout();
	private GridLayout gridLayoutPrgCfg = new GridLayout();
	/**
	 * Pairs the SMPTE and UK buttons so that only one surround mapping is selected at a time.
	 */
	private ButtonGroup buttonGroupSurrMap =   new ButtonGroup();
  private JPanel jPanelSurrMap = new JPanel();
  private JRadioButton jRadioButtonSurrMap_smpte = new JRadioButton();
  private JRadioButton jRadioButtonSurrMap_UK = new JRadioButton();
  private GridLayout gridLayoutSurrMap = new GridLayout();
  /**
   * Created in jbInit together with the surround mapping panel it frames.
   */
  private TitledBorder titledBorderSurrMap;
}

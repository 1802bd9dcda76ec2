/*
 * Builds a Swing settings page for the embedded 'B' audio group and keeps it in step with the
 * application database in both directions. jbInit lays out three radio button maps: bar rows to
 * embedded input pairs, analog output pairs to bars, and AES output pairs to bars. Around them sit
 * bar format, surround mapping, program config, phase align and per-bar alarm controls, and jbInit
 * indexes the radio buttons into nested Vectors whose positions equal stored values.
 * queryAndUpdateforEmbeddedB and the Observer callback push database values into the controls,
 * sendSetMsgforEmbeddedB reads the controls back into set messages, and handleInstrumentOptions
 * shows or hides the parts that depend on the FLEX option.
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
 * Registers itself as an Observer of the application database in the constructor, so every
 * database change is delivered to update. update reacts only to the embedded 'B' identifiers it
 * recognizes and returns quietly for everything else. All other work happens when outside code
 * calls queryAndUpdateforEmbeddedB, sendSetMsgforEmbeddedB or handleInstrumentOptions.
 */
public class AudioInputOutputEmbeddedBPanel extends JPanel implements Observer {
	public static final long serialVersionUID = 100;
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Each of buttonGroupAesA1 to buttonGroupAesA4 holds one input bar row's nine buttons:
	 * embedded pairs 1 to 8 plus None. Grouping by row means a bar pair feeds at most one embedded
	 * pair at a time, while several rows may still pick the same embedded column.
	 */
	private ButtonGroup buttonGroupAesA1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA3 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA4 = new ButtonGroup();
	/**
	 * buttonGroupAesA5 to buttonGroupAesA7 and buttonGroup8 each hold one analog output column:
	 * four bar pair buttons, a PhasePair button and a None button. Grouping by column means each
	 * analog pair takes exactly one source once any button in it is chosen.
	 */
	private ButtonGroup buttonGroupAesA5 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA6 = new ButtonGroup();

	private ButtonGroup buttonGroupAesA7 = new ButtonGroup();
	private ButtonGroup buttonGroup8 = new ButtonGroup();
	/**
	 * buttonGroup9 to buttonGroup12 play the same role for the four AES output columns, five
	 * buttons each: bar pairs 1-2 to 7-8 and None, with no PhasePair choice.
	 */
	private ButtonGroup buttonGroup9 = new ButtonGroup();
	private ButtonGroup buttonGroup10 = new ButtonGroup();
	private ButtonGroup buttonGroup11 = new ButtonGroup();
	private ButtonGroup buttonGroup12 = new ButtonGroup();
	/**
	 * Makes Program(Surround) and Raw Pairs exclusive. The stored format value is 1 for Surround
	 * and 0 for Raw Pairs in both directions.
	 */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder4;
	private JPanel jPanelEmbeddedB_BarFarFormat = new JPanel();
	private JRadioButton jRadioButtonEmbed_B_BarFormatSurround = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_BarFormatPairs = new JRadioButton();
	private GridLayout gridLayout9 = new GridLayout();
	private JPanel leftLabelPanel = new JPanel();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_EmbedNone = new JRadioButton();
	private JLabel jLabelEmb34 = new JLabel();
	private JPanel jPanelAlarm = new JPanel();
	private JLabel jLabelEmb12 = new JLabel();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms8 = new JCheckBox();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms7 = new JCheckBox();
	private JLabel jLabelAlarm = new JLabel();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms6 = new JCheckBox();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms5 = new JCheckBox();
	private JLabel jLabelInputBar = new JLabel();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms4 = new JCheckBox();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms3 = new JCheckBox();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms2 = new JCheckBox();
	private JCheckBox jCheckBoxEmbed_B_AllowAlarms1 = new JCheckBox();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed4 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed3 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed4 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed3 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed1 = new JRadioButton();
	private JLabel jLabelEmb78 = new JLabel();
	private JLabel jLabelEmb56 = new JLabel();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_EmbedNone = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_EmbedNone = new JRadioButton();
	private JPanel jPanelLeftNone = new JPanel();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed4 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed3 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed4 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed3 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed1 = new JRadioButton();
	private JPanel jPanelEmbeddedB_InputBarMap = new JPanel();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabelEmbInputNone = new JLabel();
	private JPanel jPanelInpBar = new JPanel();
	private JPanel leftControlsPanel = new JPanel();
	private JLabel jLabelEmbed_B_InputBar8 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar7 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar6 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar5 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar4 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar3 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar2 = new JLabel();
	private JLabel jLabelEmbed_B_InputBar1 = new JLabel();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_EmbedNone = new JRadioButton();
	private JPanel jPanelEmb78 = new JPanel();
	private JPanel jPanelEmb56 = new JPanel();
	private JPanel jPanelEmb34 = new JPanel();
	private JPanel jPanelEmb12 = new JPanel();
	private JPanel jPanelEmbeddedB_AnalogOut = new JPanel();
	private JLabel jLabelEmbed_B_IOutputBar7 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar6 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar5 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar4 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar3 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar2 = new JLabel();
	private JLabel jLabelEmbed_B_IOutputBar1 = new JLabel();
	private JPanel analogOutLabelPanel = new JPanel();
	private JLabel jLabelAnalogOut7_8 = new JLabel();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_12_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_12_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_34_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_12_Embed0 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_34_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_56_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_34_Embed0 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_56_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_78_Embed2 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_56_Embed0 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_78_Embed1 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_OutputBar_78_Embed0 = new JRadioButton();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelAnalogOutbar = new JLabel();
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
	private JLabel jLabelEmbed_B_IOutputBar8 = new JLabel();
	private GridLayout gridLayout16 = new GridLayout();
	private GridLayout gridLayout17 = new GridLayout();
	private GridLayout gridLayout18 = new GridLayout();
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	/**
	 * One bit per bar, doubling from 1 to 128, so eight bars fit in the low byte of the value sent
	 * as OID_audEmbed_B_ActvChannels. The bits are combined with OR when sending and tested with
	 * AND when reading. Checking boxes 1, 3 and 8 gives 1 | 4 | 128 = 133.
	 */
	private int ALLOW_ALARMS_1 = 1;
	private int ALLOW_ALARMS_2 = 2;
	private int ALLOW_ALARMS_3 = 4;
	private int ALLOW_ALARMS_4 = 8;
	private int ALLOW_ALARMS_5 = 16;
	private int ALLOW_ALARMS_6 = 32;
	private int ALLOW_ALARMS_7 = 64;
	private int ALLOW_ALARMS_8 = 128;
	/**
	 * Set once in the constructor. Every database query, message build, option lookup and feature
	 * check in this class goes through it.
	 */
	private App aApp = null;
	private JLabel jLabelEmb910 = new JLabel();
	private JLabel jLabelEmb1112 = new JLabel();
	private JLabel jLabelEmb1314 = new JLabel();
	private JLabel jLabelEmb1516 = new JLabel();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed8 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed6 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed8 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed7 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_78_Embed5 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed6 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed8 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed7 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed6 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_56_Embed5 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed7 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_34_Embed5 = new JRadioButton();
	private GridLayout gridLayout20 = new GridLayout();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed8 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed6 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed7 = new JRadioButton();
	private JRadioButton jRadioButtonEmbed_B_InputBar_12_Embed5 = new JRadioButton();
	private GridLayout gridLayout110 = new GridLayout();
	private GridLayout gridLayout111 = new GridLayout();
	private GridLayout gridLayout112 = new GridLayout();
	private JPanel jPanelEmb910 = new JPanel();
	private JPanel jPanelEmb1112 = new JPanel();
	private JPanel jPanelEmb1314 = new JPanel();
	private JPanel jPanelEmb1516 = new JPanel();

	/**
	 * Four inner Vectors, one per bar row from 1-2 to 7-8. Each lists None first and then embedded
	 * pairs 1 to 8, so a stored value n selects element n. Built at the end of jbInit and read
	 * only through updateRBUI.
	 */
	private Vector inputRbs;
	/**
	 * Four inner Vectors, one per analog output pair. Each lists None, bar pairs 1-2 to 7-8 and,
	 * last, PhasePair. This matches stored values 0, 1 to 4, and -1, which updateRBUI resolves to
	 * the last element.
	 */
	private Vector outputRbs;

	/**
	 * Same shape for the four AES output pairs, but with five buttons each: None and bar pairs 1-2
	 * to 7-8. There is no PhasePair entry here.
	 */
	private Vector aesOutputRbs;
	/**
	 * Holds the left half of the page: bar format, surround mapping, program config and phase
	 * align along the top, with the input bar map filling the centre.
	 */
	JPanel jPanelLeft = new JPanel();
	/**
	 * Two-row grid for the right half: the analog output map above the AES output map.
	 * handleInstrumentOptions adds and removes these children at run time.
	 */
	JPanel jPanelRight = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanelAESOut2 = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_56_Embed1 = new JRadioButton();
	JPanel rightLabelPanelAESOut = new JPanel();
	JLabel jLabelEmbed_B_AESOut4 = new JLabel();
	JPanel jPanelAESOut1 = new JPanel();
	GridLayout gridLayout113 = new GridLayout();
	JRadioButton jRadioButtonEmbed_B_AESOut_56_Embed2 = new JRadioButton();
	JLabel jLabelEmbed_B_AESOut6 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOut_12_Embed1 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_AESOut_56_Embed3 = new JRadioButton();
	JPanel rightControlPanelAESOut = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_78_Embed3 = new JRadioButton();
	JLabel jLabelEmbed_B_AESOut3 = new JLabel();
	JLabel jLabel115 = new JLabel();
	JPanel jPanelAESOutPutBar = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_34_Embed2 = new JRadioButton();
	JLabel jLabelEmbed_B_AESOutNone = new JLabel();
	JLabel jLabel24 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOut_78_Embed2 = new JRadioButton();
	GridLayout gridLayout21 = new GridLayout();
	JRadioButton jRadioButtonEmbed_B_AESOut_34_Embed3 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_AESOutNone1 = new JRadioButton();
	GridLayout gridLayout114 = new GridLayout();
	JRadioButton jRadioButtonEmbed_B_AESOut_12_Embed3 = new JRadioButton();
	JLabel jLabelEmbed_B_AESOut1 = new JLabel();
	JPanel jPanelRightNoneAESOut = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_78_Embed1 = new JRadioButton();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabel26 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOut_12_Embed2 = new JRadioButton();
	JPanel jPanelEmbeddedB_AesOut = new JPanel();
	JLabel jLabelEmbed_B_AESOut2 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOutNone3 = new JRadioButton();
	JLabel jLabelEmbed_B_AESOut5 = new JLabel();
	GridLayout gridLayout115 = new GridLayout();
	JLabel jLabelEmbed_B_AESOut8 = new JLabel();
	GridLayout gridLayout116 = new GridLayout();
	JLabel jLabel28 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOutNone2 = new JRadioButton();
	GridLayout gridLayout117 = new GridLayout();
	JPanel jPanelAESOut3 = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_34_Embed1 = new JRadioButton();
	GridLayout gridLayout118 = new GridLayout();
	JLabel jLabelEmbed_B_AESOut7 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_AESOut_56_Embed0 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_AESOut_12_Embed0 = new JRadioButton();
	GridLayout gridLayout119 = new GridLayout();
	JPanel jPanelAESOut0 = new JPanel();
	JRadioButton jRadioButtonEmbed_B_AESOut_78_Embed0 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_AESOut_34_Embed0 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_AESOutNone0 = new JRadioButton();
	JLabel jLabel116 = new JLabel();
	JLabel jLabelAnalogOut1_2 = new JLabel();
	JRadioButton jRadioButtonEmbed_B_OutputBar_56_Embed3 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_OutputBar_78_Embed3 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_OutputBar_34_Embed3 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_OutputBar_12_Embed3 = new JRadioButton();
	GridLayout gridLayout120 = new GridLayout();
	JPanel jPanelAnalogOut3 = new JPanel();
	JPanel analogOutSouthPanel = new JPanel();
	GridLayout gridLayout22 = new GridLayout();
	JLabel jLabelEmbed_B_IOutputBarNone = new JLabel();
	JRadioButton jRadioButtonEmbed_B_OutputBarNone1 = new JRadioButton();
	JPanel jPanelRightNone = new JPanel();
	JRadioButton jRadioButtonEmbed_B_OutputBarNone0 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_OutputBarNone3 = new JRadioButton();
	GridLayout gridLayout19 = new GridLayout();
	JRadioButton jRadioButtonEmbed_B_OutputBarNone2 = new JRadioButton();
	JLabel jLabelEmbed_B_IOutputBarPhasePair = new JLabel();
	JRadioButton jRadioButtonEmbed_B_OutputBarPhasePair1 = new JRadioButton();
	JPanel jPanelRightPhasePair = new JPanel();
	JRadioButton jRadioButtonEmbed_B_OutputBarPhasePair0 = new JRadioButton();
	JRadioButton jRadioButtonEmbed_B_OutputBarPhasePair3 = new JRadioButton();
	GridLayout gridLayout121 = new GridLayout();
	JRadioButton jRadioButtonEmbed_B_OutputBarPhasePair2 = new JRadioButton();
	JPanel jPanelLeftNorth = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * Mirrors OID_audEmbedPhaseAlignB. Checked means 1 and unchecked means 0, both when reading
	 * from and when writing to the database.
	 */
	JCheckBox jCheckBoxSamplePhase = new JCheckBox();
	/**
	 * The item texts double as keys. updatePrgCfg selects an item by exact text, and
	 * sendSetMsgforEmbeddedB maps the text back to 0 to 7. Renaming an item means changing the
	 * same string in jbInit, updatePrgCfg and sendSetMsgforEmbeddedB.
	 */
	JComboBox jComboBoxPrgCfg = new JComboBox();
	JLabel jLabelPrgCfg = new JLabel();
	JPanel jPanelPrgCfg = new JPanel();
	private GridLayout gridLayoutLeftNorth = new GridLayout();
	private GridLayout gridLayoutPrgCfg = new GridLayout();
	/**
	 * Holds the SMPTE 320 and UK choices. When reading, a stored 1 shows UK and every other value
	 * shows SMPTE 320. When sending, SMPTE 320 sends 0 and UK sends 1.
	 */
	private ButtonGroup buttonGroupSurrMap = new ButtonGroup();
	private JPanel jPanelSurrMap = new JPanel();
	private JRadioButton jRadioButtonSurrMap_smpte = new JRadioButton();
	private JRadioButton jRadioButtonSurrMap_UK = new JRadioButton();
	private GridLayout gridLayoutSurrMap = new GridLayout();
	private TitledBorder titledBorderSurrMap;

	/**
	 * Needs a non-null app, because the last step calls app.getDatabase() outside the try block.
	 * If jbInit throws part way, the exception is only printed and construction still finishes.
	 */
	public AudioInputOutputEmbeddedBPanel(App app) {
		try {
			aApp = app;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Registration comes after jbInit, so the radio button Vectors that update passes to
		// updateRBUI already exist before this panel receives any notification.
		app.getDatabase().addObserver(this);
	}

	/**
	 * Component initialization.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// jbInit works in three phases. First it sets texts, borders and grid sizes, then it nests
		// panels and controls, and last it joins buttons into ButtonGroups and indexes them into
		// the Vectors used by updateRBUI. The four titled borders share one etched style and
		// differ only in caption.
		titledBorder2 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Bar to Embedded 'B' Input Map");
		titledBorder3 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Analog Output to Embedded 'B' Bar Map");
		titledBorder4 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"AES 'B' Output to Embedded 'B' Bar Map");
		titledBorder1 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Bar Format");
		// The page splits into jPanelLeft in CENTER and jPanelRight in EAST, both added further
		// down. CENTER takes the width that the right half does not need.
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
		jPanelEmbeddedB_AnalogOut.setLayout(borderLayout3);
		jPanelInpBar.setLayout(gridLayout6);
		leftControlsPanel.setLayout(gridLayout2);
		jPanelLeftNone.setLayout(gridLayout13);
		leftLabelPanel.setLayout(gridLayout1);
		jPanelAlarm.setLayout(gridLayout3);
		jPanelEmbeddedB_BarFarFormat.setLayout(gridLayout9);
		jPanelEmbeddedB_InputBarMap.setLayout(borderLayout2);
		// Only the two bar format buttons get listeners, and those listeners only relabel the bar
		// headers. Nothing reaches the database until sendSetMsgforEmbeddedB reads the selected
		// button.
		jRadioButtonEmbed_B_BarFormatSurround
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonEmbed_B_BarFormatSurround_actionPerformed(e);
					}
				});
		jRadioButtonEmbed_B_BarFormatSurround.setText("Program(Surround)");
		jRadioButtonEmbed_B_BarFormatPairs.setText("Raw Pairs");
		jRadioButtonEmbed_B_BarFormatPairs
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonEmbed_B_BarFormatPairs_actionPerformed(e);
					}
				});
		jPanelEmbeddedB_BarFarFormat.setBorder(titledBorder1);
		// Swing renders text that starts with html as HTML, so the BR puts each column header on
		// two lines inside the narrow grid columns.
		jLabelEmb34.setText("<html>Embd<BR>3-4</html>");
		jLabelEmb12.setText("<html>Embd<BR>1-2</html>");
		jLabelAlarm.setText("<html>Allow<BR>Alarms</html>");
		jLabelInputBar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelInputBar.setText("Bar");
		jLabelEmb78.setText("<html>Embd<BR>7-8</html>");
		jLabelEmb56.setText("<html>Embd<BR>5-6</html>");
		// The bar label column (gridLayout6) and the alarm column (gridLayout3) get eight rows,
		// one per bar. The embedded pair columns use four rows, one per bar pair.
		gridLayout6.setRows(8);
		gridLayout4.setRows(4);
		gridLayout3.setRows(8);
		jLabelEmbInputNone.setText("None");
		// These numeric labels match Raw Pairs. updateEmbed_B_Format and the format listeners
		// later replace them with either channel names or these numbers again.
		jLabelEmbed_B_InputBar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar8.setText("8");
		jLabelEmbed_B_InputBar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar7.setText("7");
		jLabelEmbed_B_InputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar6.setText("6");
		jLabelEmbed_B_InputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar5.setText("5");
		jLabelEmbed_B_InputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar4.setText("4");
		jLabelEmbed_B_InputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar3.setText("3");
		jLabelEmbed_B_InputBar2.setText("2");
		jLabelEmbed_B_InputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar2.setIconTextGap(2);
		jLabelEmbed_B_InputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_InputBar1.setText("1");
		jLabelEmbed_B_IOutputBar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar7.setText("7");
		jLabelEmbed_B_IOutputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar6.setText("6");
		jLabelEmbed_B_IOutputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar5.setText("5");
		jLabelEmbed_B_IOutputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar4.setText("4");
		jLabelEmbed_B_IOutputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar3.setText("3");
		jLabelEmbed_B_IOutputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar2.setText("2");
		jLabelEmbed_B_IOutputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar1.setText("1");
		jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
		jLabelAnalogOutbar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOutbar.setText("Bar");
		jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
		jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
		// Every output and embedded column grid has four rows. The nth button added to a column
		// lands in row n, so add order decides which bar pair a button appears beside.
		gridLayout10.setRows(4);
		gridLayout11.setRows(4);
		gridLayout12.setRows(4);
		gridLayout13.setRows(4);
		gridLayout15.setRows(8);
		jLabelEmbed_B_IOutputBar8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBar8.setText("8");
		gridLayout16.setRows(4);
		gridLayout17.setRows(4);
		gridLayout18.setRows(4);
		jPanelEmbeddedB_InputBarMap.setBorder(titledBorder2);
		jPanelEmbeddedB_AnalogOut.setBorder(titledBorder3);
		// GridLayout ignores the column count while its row count is non-zero. This grid keeps the
		// default single row, so the eleven header labels added later sit in one row of eleven
		// cells, lining up with the eleven columns of leftControlsPanel.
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
		// The analog output map goes in the top row and the AES output map in the bottom row, in
		// the order they are added to jPanelRight.
		gridLayout8.setRows(2);
		jPanelAESOut2.setLayout(gridLayout118);
		rightLabelPanelAESOut.setLayout(gridLayout116);
		jLabelEmbed_B_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut4.setText("4");
		jPanelAESOut1.setLayout(gridLayout114);
		gridLayout113.setRows(8);
		jLabelEmbed_B_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut6.setText("6");
		rightControlPanelAESOut.setLayout(gridLayout21);
		jLabelEmbed_B_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut3.setText("3");
		jLabel115.setText("<html>AES<BR>7-8</html>");
		jPanelAESOutPutBar.setLayout(gridLayout113);
		jLabelEmbed_B_AESOutNone.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOutNone.setText("None");
		jLabel24.setText("<html>AES<BR>5-6</html>");
		gridLayout114.setRows(4);
		jLabelEmbed_B_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut1.setText("1");
		jPanelRightNoneAESOut.setLayout(gridLayout115);
		jLabel26.setText("<html>AES<BR>3-4</html>");
		jPanelEmbeddedB_AesOut.setLayout(borderLayout4);
		jPanelEmbeddedB_AesOut.setBorder(titledBorder4);
		jLabelEmbed_B_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut2.setText("2");
		jLabelEmbed_B_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut5.setText("5");
		jLabelEmbed_B_AESOut8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut8.setText("8");
		jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel28.setText("Bar");
		gridLayout117.setRows(4);
		jPanelAESOut3.setLayout(gridLayout117);
		gridLayout118.setRows(4);
		jLabelEmbed_B_AESOut7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_AESOut7.setText("7");
		gridLayout119.setRows(4);
		jPanelAESOut0.setLayout(gridLayout119);
		jLabel116.setText("<html>AES<BR>1-2</html>");
		jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
		gridLayout120.setRows(4);
		jPanelAnalogOut3.setLayout(gridLayout120);
		analogOutSouthPanel.setLayout(gridLayout22);
		jLabelEmbed_B_IOutputBarNone.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelEmbed_B_IOutputBarNone.setText("None");
		jPanelRightNone.setLayout(gridLayout19);
		// Two rows separated by a 10 pixel gap: the PhasePair row is added first and the None row
		// second, both below the analog output grid.
		gridLayout22.setRows(2);
		gridLayout22.setVgap(10);
		jLabelEmbed_B_IOutputBarPhasePair.setText("PhasePair");
		jLabelEmbed_B_IOutputBarPhasePair.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelRightPhasePair.setLayout(gridLayout121);
		jPanelLeftNorth.setLayout(borderLayout6);
		jCheckBoxSamplePhase.setText("Group Phase Align");
		borderLayout5.setVgap(5);
		borderLayout6.setVgap(5);
		jPanelLeft.add(jPanelEmbeddedB_InputBarMap, BorderLayout.CENTER);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms1, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms2, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms3, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms4, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms5, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms6, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms7, null);
		jPanelAlarm.add(jCheckBoxEmbed_B_AllowAlarms8, null);
		jLabelPrgCfg.setText("Program Config");
		// The index order of these items matches the stored values, from 0 for 8x1 (Mono) to 7 for
		// 7.1. The code still maps between values and items by text, not by index.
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
        // This replaces the BorderLayout set on the panel earlier, so the BorderLayout positions
        // passed when its children are added below have no effect. The four children fill the
        // two-row grid in the order added, two per row: bar format and surround mapping, then
        // program config and phase align.
        jPanelLeftNorth.setLayout(gridLayoutLeftNorth);
		jPanelPrgCfg.add(jLabelPrgCfg, null);
		jPanelPrgCfg.add(jComboBoxPrgCfg, null);

        // Uses the same etched style as the other titled borders. The default single-row grid puts
        // the two choices side by side.
        titledBorderSurrMap = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                "Surround Mapping");
        jPanelSurrMap.setLayout(gridLayoutSurrMap);
        jPanelSurrMap.setBorder(titledBorderSurrMap);
        jPanelSurrMap.add(jRadioButtonSurrMap_smpte, null);
        jPanelSurrMap.add(jRadioButtonSurrMap_UK, null);

        buttonGroupSurrMap.add(jRadioButtonSurrMap_smpte);
        buttonGroupSurrMap.add(jRadioButtonSurrMap_UK);

        jRadioButtonSurrMap_smpte.setText("SMPTE 320");
        jRadioButtonSurrMap_UK.setText("UK");

		// The None column holds one button per bar row, in the same row order as the embedded
		// columns, so each row's None button lines up beside its embedded pair buttons.
		jPanelLeftNone.add(jRadioButtonEmbed_B_InputBar_12_EmbedNone, null);
		jPanelLeftNone.add(jRadioButtonEmbed_B_InputBar_34_EmbedNone, null);
		jPanelLeftNone.add(jRadioButtonEmbed_B_InputBar_56_EmbedNone, null);
		jPanelLeftNone.add(jRadioButtonEmbed_B_InputBar_78_EmbedNone, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar1, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar2, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar3, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar4, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar5, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar6, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar7, null);
		jPanelInpBar.add(jLabelEmbed_B_InputBar8, null);
		// Buttons named _Embed5 to _Embed8 go into the 9-10 to 15-16 columns. The Embed number is
		// the embedded pair index and also the value sent for that button.
		jPanelEmb910.add(jRadioButtonEmbed_B_InputBar_12_Embed5, null);
		jPanelEmb910.add(jRadioButtonEmbed_B_InputBar_34_Embed5, null);
		jPanelEmb910.add(jRadioButtonEmbed_B_InputBar_56_Embed5, null);
		jPanelEmb910.add(jRadioButtonEmbed_B_InputBar_78_Embed5, null);
		jPanelEmb1112.add(jRadioButtonEmbed_B_InputBar_12_Embed6, null);
		jPanelEmb1112.add(jRadioButtonEmbed_B_InputBar_34_Embed6, null);
		jPanelEmb1112.add(jRadioButtonEmbed_B_InputBar_56_Embed6, null);
		jPanelEmb1112.add(jRadioButtonEmbed_B_InputBar_78_Embed6, null);
		jPanelEmb1314.add(jRadioButtonEmbed_B_InputBar_12_Embed7, null);
		jPanelEmb1314.add(jRadioButtonEmbed_B_InputBar_34_Embed7, null);
		jPanelEmb1314.add(jRadioButtonEmbed_B_InputBar_56_Embed7, null);
		jPanelEmb1314.add(jRadioButtonEmbed_B_InputBar_78_Embed7, null);
		jPanelEmb1516.add(jRadioButtonEmbed_B_InputBar_12_Embed8, null);
		jPanelEmb1516.add(jRadioButtonEmbed_B_InputBar_34_Embed8, null);
		jPanelEmb1516.add(jRadioButtonEmbed_B_InputBar_56_Embed8, null);
		jPanelEmb1516.add(jRadioButtonEmbed_B_InputBar_78_Embed8, null);
		jPanelEmb78.add(jRadioButtonEmbed_B_InputBar_12_Embed4, null);
		jPanelEmb78.add(jRadioButtonEmbed_B_InputBar_34_Embed4, null);
		jPanelEmb78.add(jRadioButtonEmbed_B_InputBar_56_Embed4, null);
		jPanelEmb78.add(jRadioButtonEmbed_B_InputBar_78_Embed4, null);
		jPanelEmb56.add(jRadioButtonEmbed_B_InputBar_12_Embed3, null);
		jPanelEmb56.add(jRadioButtonEmbed_B_InputBar_34_Embed3, null);
		jPanelEmb56.add(jRadioButtonEmbed_B_InputBar_56_Embed3, null);
		jPanelEmb56.add(jRadioButtonEmbed_B_InputBar_78_Embed3, null);
		jPanelEmb34.add(jRadioButtonEmbed_B_InputBar_12_Embed2, null);
		jPanelEmb34.add(jRadioButtonEmbed_B_InputBar_34_Embed2, null);
		jPanelEmb34.add(jRadioButtonEmbed_B_InputBar_56_Embed2, null);
		jPanelEmb34.add(jRadioButtonEmbed_B_InputBar_78_Embed2, null);
		// Eleven columns in this order: bar labels, alarm checkboxes, embedded pairs 1-2 to 15-16,
		// and None. leftLabelPanel adds its headers in the same order so that each header sits
		// above its column.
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
		// Filling jPanelEmb12 after it has been placed in leftControlsPanel is fine, because the
		// grid lays out its children when the panel is displayed or validated.
		jPanelEmb12.add(jRadioButtonEmbed_B_InputBar_12_Embed1, null);
		jPanelEmb12.add(jRadioButtonEmbed_B_InputBar_34_Embed1, null);
		jPanelEmb12.add(jRadioButtonEmbed_B_InputBar_56_Embed1, null);
		jPanelEmb12.add(jRadioButtonEmbed_B_InputBar_78_Embed1, null);
		// Column headers go above the control grid in the titled input map panel. That panel in
		// turn fills the centre of jPanelLeft.
		jPanelEmbeddedB_InputBarMap.add(leftLabelPanel, BorderLayout.NORTH);
		jPanelEmbeddedB_InputBarMap.add(leftControlsPanel,
				BorderLayout.CENTER);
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
		jPanelRight.add(jPanelEmbeddedB_AnalogOut, null);
		// On output buttons, the _Embed0 to _Embed3 suffix is the analog output pair, which is the
		// column. The 12 to 78 part is the bar pair offered in that column's rows.
		jPanelAnalogOut0.add(jRadioButtonEmbed_B_OutputBar_12_Embed0, null);
		jPanelAnalogOut0.add(jRadioButtonEmbed_B_OutputBar_34_Embed0, null);
		jPanelAnalogOut0.add(jRadioButtonEmbed_B_OutputBar_56_Embed0, null);
		jPanelAnalogOut0.add(jRadioButtonEmbed_B_OutputBar_78_Embed0, null);
		// Columns are the bar labels and then analog pairs 1-2, 3-4 and 5-6. The 7-8 column,
		// jPanelAnalogOut3, is appended later in jbInit and is the part that
		// handleInstrumentOptions removes and restores.
		analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
		analogOutControlPanel.add(jPanelAnalogOut0, null);
		analogOutControlPanel.add(jPanelAnalogOut1, null);
		analogOutControlPanel.add(jPanelAnalogOut2, null);
		jPanelEmbeddedB_AnalogOut.add(analogOutControlPanel,
				java.awt.BorderLayout.CENTER);
		jPanelEmbeddedB_AnalogOut.add(analogOutLabelPanel,
				java.awt.BorderLayout.NORTH);
		analogOutLabelPanel.add(jLabelAnalogOutbar, null);
		analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
		analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
		analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
		// The PhasePair and None rows sit below the grid, with one button per analog pair under
		// the matching column.
		jPanelEmbeddedB_AnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
		jPanelRight.add(jPanelEmbeddedB_AesOut, null);
		// The None label is added first, and the four AES None buttons are appended near the end
		// of jbInit. The default single-row grid gives five cells that line up under the bar label
		// column and the four AES columns.
		jPanelRightNoneAESOut.add(jLabelEmbed_B_AESOutNone, null);
		jPanelEmbeddedB_AesOut.add(rightControlPanelAESOut, BorderLayout.CENTER);
		jPanelEmbeddedB_AesOut.add(jPanelRightNoneAESOut, BorderLayout.SOUTH);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut1, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut2, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut3, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut4, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut5, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut6, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut7, null);
		jPanelAESOutPutBar.add(jLabelEmbed_B_AESOut8, null);
		jPanelAESOut0.add(jRadioButtonEmbed_B_AESOut_12_Embed0, null);
		jPanelAESOut0.add(jRadioButtonEmbed_B_AESOut_34_Embed0, null);
		jPanelAESOut0.add(jRadioButtonEmbed_B_AESOut_56_Embed0, null);
		jPanelAESOut0.add(jRadioButtonEmbed_B_AESOut_78_Embed0, null);
		jPanelAESOut1.add(jRadioButtonEmbed_B_AESOut_12_Embed1, null);
		jPanelAESOut1.add(jRadioButtonEmbed_B_AESOut_34_Embed1, null);
		jPanelAESOut1.add(jRadioButtonEmbed_B_AESOut_56_Embed1, null);
		jPanelAESOut1.add(jRadioButtonEmbed_B_AESOut_78_Embed1, null);
		jPanelAESOut2.add(jRadioButtonEmbed_B_AESOut_12_Embed2, null);
		jPanelAESOut2.add(jRadioButtonEmbed_B_AESOut_34_Embed2, null);
		jPanelAESOut2.add(jRadioButtonEmbed_B_AESOut_56_Embed2, null);
		jPanelAESOut2.add(jRadioButtonEmbed_B_AESOut_78_Embed2, null);
		// Five columns: bar labels, then AES pairs 1-2 to 7-8. These match the five header labels
		// added to rightLabelPanelAESOut below.
		rightControlPanelAESOut.add(jPanelAESOutPutBar, null);
		rightControlPanelAESOut.add(jPanelAESOut0, null);
		rightControlPanelAESOut.add(jPanelAESOut1, null);
		rightControlPanelAESOut.add(jPanelAESOut2, null);
		rightControlPanelAESOut.add(jPanelAESOut3, null);
		jPanelAESOut3.add(jRadioButtonEmbed_B_AESOut_12_Embed3, null);
		jPanelAESOut3.add(jRadioButtonEmbed_B_AESOut_34_Embed3, null);
		jPanelAESOut3.add(jRadioButtonEmbed_B_AESOut_56_Embed3, null);
		jPanelAESOut3.add(jRadioButtonEmbed_B_AESOut_78_Embed3, null);
		jPanelEmbeddedB_AesOut.add(rightLabelPanelAESOut, BorderLayout.NORTH);
		rightLabelPanelAESOut.add(jLabel28, null);
		rightLabelPanelAESOut.add(jLabel116, null);
		rightLabelPanelAESOut.add(jLabel26, null);
		rightLabelPanelAESOut.add(jLabel24, null);
		rightLabelPanelAESOut.add(jLabel115, null);
		// The left half takes the centre so it can widen. The right half in EAST keeps its
		// preferred width.
		this.add(jPanelLeft, BorderLayout.CENTER);
		this.add(jPanelRight, BorderLayout.EAST);
		jPanelLeftNorth.add(jPanelEmbeddedB_BarFarFormat,
				java.awt.BorderLayout.CENTER);
		jPanelLeftNorth.add(jPanelSurrMap,
				java.awt.BorderLayout.CENTER);
		jPanelLeftNorth.add(jPanelPrgCfg,
				java.awt.BorderLayout.CENTER);
        jPanelLeftNorth.add(jCheckBoxSamplePhase, java.awt.BorderLayout.SOUTH);
		jPanelEmbeddedB_BarFarFormat.add(jRadioButtonEmbed_B_BarFormatSurround,
				null);
		jPanelEmbeddedB_BarFarFormat.add(jRadioButtonEmbed_B_BarFormatPairs,
				null);
		// The two-row grid of format, mapping, config and phase controls goes above the input bar
		// map.
		jPanelLeft.add(jPanelLeftNorth, java.awt.BorderLayout.NORTH);
		// The analog map's eight bar labels start as 1 to 8. The bar format relabels them together
		// with the input and AES maps.
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar1, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar2, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar3, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar4, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar5, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar6, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar7, null);
		jPanelAnalogOutPutBar.add(jLabelEmbed_B_IOutputBar8, null);
		// jPanelAnalogOut3 is the last column. That is where handleInstrumentOptions puts it back,
		// because re-adding appends at the end.
		analogOutControlPanel.add(jPanelAnalogOut3, null);
		jPanelAnalogOut3.add(jRadioButtonEmbed_B_OutputBar_12_Embed3, null);
		jPanelAnalogOut3.add(jRadioButtonEmbed_B_OutputBar_34_Embed3, null);
		jPanelAnalogOut3.add(jRadioButtonEmbed_B_OutputBar_56_Embed3, null);
		jPanelAnalogOut3.add(jRadioButtonEmbed_B_OutputBar_78_Embed3, null);
		jPanelAnalogOut1.add(jRadioButtonEmbed_B_OutputBar_12_Embed1, null);
		jPanelAnalogOut1.add(jRadioButtonEmbed_B_OutputBar_34_Embed1, null);
		jPanelAnalogOut1.add(jRadioButtonEmbed_B_OutputBar_56_Embed1, null);
		jPanelAnalogOut1.add(jRadioButtonEmbed_B_OutputBar_78_Embed1, null);
		jPanelAnalogOut2.add(jRadioButtonEmbed_B_OutputBar_12_Embed2, null);
		jPanelAnalogOut2.add(jRadioButtonEmbed_B_OutputBar_34_Embed2, null);
		jPanelAnalogOut2.add(jRadioButtonEmbed_B_OutputBar_56_Embed2, null);
		jPanelAnalogOut2.add(jRadioButtonEmbed_B_OutputBar_78_Embed2, null);
		// A ButtonGroup keeps at most one selected button inside the group, but groups start with
		// none selected. Input groups run across a bar row, while the analog and AES groups run
		// down an output column.
		buttonGroup1.add(jRadioButtonEmbed_B_BarFormatSurround);
		buttonGroup1.add(jRadioButtonEmbed_B_BarFormatPairs);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed1);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed2);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed3);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed4);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed5);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed6);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed7);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_Embed8);
		buttonGroupAesA1.add(jRadioButtonEmbed_B_InputBar_12_EmbedNone);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed1);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed2);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed3);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed4);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed5);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed6);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed7);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_Embed8);
		buttonGroupAesA2.add(jRadioButtonEmbed_B_InputBar_34_EmbedNone);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed1);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed2);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed3);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed4);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed5);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed6);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed7);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_Embed8);
		buttonGroupAesA3.add(jRadioButtonEmbed_B_InputBar_56_EmbedNone);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed1);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed2);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed3);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed4);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed5);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed6);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed7);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_Embed8);
		buttonGroupAesA4.add(jRadioButtonEmbed_B_InputBar_78_EmbedNone);
		// Each analog column group mixes the four bar pair buttons with that column's PhasePair
		// and None buttons, which sit in the south panel rather than in the column grid.
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBar_12_Embed0);
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBar_34_Embed0);
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBar_56_Embed0);
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBar_78_Embed0);
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBarPhasePair0);
		buttonGroupAesA5.add(jRadioButtonEmbed_B_OutputBarNone0);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBar_12_Embed1);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBar_34_Embed1);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBar_56_Embed1);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBar_78_Embed1);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBarPhasePair1);
		buttonGroupAesA6.add(jRadioButtonEmbed_B_OutputBarNone1);
		// The order of adding to a ButtonGroup has no effect on the values. sendSetMsgforEmbeddedB
		// tests each button by name, and updateRBUI uses the Vector order.
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBar_78_Embed2);
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBar_56_Embed2);
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBar_34_Embed2);
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBar_12_Embed2);
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBarPhasePair2);
		buttonGroupAesA7.add(jRadioButtonEmbed_B_OutputBarNone2);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBar_78_Embed3);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBar_56_Embed3);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBar_34_Embed3);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBar_12_Embed3);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBarPhasePair3);
		buttonGroup8.add(jRadioButtonEmbed_B_OutputBarNone3);
		buttonGroup9.add(jRadioButtonEmbed_B_AESOut_12_Embed0);
		buttonGroup9.add(jRadioButtonEmbed_B_AESOut_34_Embed0);
		buttonGroup9.add(jRadioButtonEmbed_B_AESOut_56_Embed0);
		buttonGroup9.add(jRadioButtonEmbed_B_AESOut_78_Embed0);
		buttonGroup9.add(jRadioButtonEmbed_B_AESOutNone0);
		buttonGroup10.add(jRadioButtonEmbed_B_AESOut_12_Embed1);
		buttonGroup10.add(jRadioButtonEmbed_B_AESOut_34_Embed1);
		buttonGroup10.add(jRadioButtonEmbed_B_AESOut_56_Embed1);
		buttonGroup10.add(jRadioButtonEmbed_B_AESOut_78_Embed1);
		buttonGroup10.add(jRadioButtonEmbed_B_AESOutNone1);
		buttonGroup11.add(jRadioButtonEmbed_B_AESOut_12_Embed2);
		buttonGroup11.add(jRadioButtonEmbed_B_AESOut_34_Embed2);
		buttonGroup11.add(jRadioButtonEmbed_B_AESOut_56_Embed2);
		buttonGroup11.add(jRadioButtonEmbed_B_AESOut_78_Embed2);
		buttonGroup11.add(jRadioButtonEmbed_B_AESOutNone2);
		buttonGroup12.add(jRadioButtonEmbed_B_AESOut_12_Embed3);
		buttonGroup12.add(jRadioButtonEmbed_B_AESOut_34_Embed3);
		buttonGroup12.add(jRadioButtonEmbed_B_AESOut_56_Embed3);
		buttonGroup12.add(jRadioButtonEmbed_B_AESOut_78_Embed3);
		buttonGroup12.add(jRadioButtonEmbed_B_AESOutNone3);
		// Appended after the None label, so each AES column's None button sits below that column.
		jPanelRightNoneAESOut.add(jRadioButtonEmbed_B_AESOutNone0, null);
		jPanelRightNoneAESOut.add(jRadioButtonEmbed_B_AESOutNone1, null);
		jPanelRightNoneAESOut.add(jRadioButtonEmbed_B_AESOutNone2, null);
		jPanelRightNoneAESOut.add(jRadioButtonEmbed_B_AESOutNone3, null);
		// Built only after every button exists and belongs to its group. The index order inside
		// each inner Vector must match the values used by sendSetMsgforEmbeddedB. For example,
		// input value 3 selects element 3, the _Embed3 button of that row.
		inputRbs = createInputRadioButtonsVector();
		outputRbs = createOutputRadioButtonsVector();
		aesOutputRbs = createAesOutputRadioButtonsVector();
		// The None row is a label followed by one None button per analog pair. The fourth button
		// is one of the parts removed without FLEX.
		jPanelRightNone.add(jLabelEmbed_B_IOutputBarNone, null);
		jPanelRightNone.add(jRadioButtonEmbed_B_OutputBarNone0, null);
		jPanelRightNone.add(jRadioButtonEmbed_B_OutputBarNone1, null);
		jPanelRightNone.add(jRadioButtonEmbed_B_OutputBarNone2, null);
		jPanelRightNone.add(jRadioButtonEmbed_B_OutputBarNone3, null);
		// PhasePair is added to the south panel before None, so it shows on the upper of the two
		// rows.
		analogOutSouthPanel.add(jPanelRightPhasePair, null);
		jPanelRightPhasePair.add(jLabelEmbed_B_IOutputBarPhasePair, null);
		jPanelRightPhasePair.add(jRadioButtonEmbed_B_OutputBarPhasePair0, null);
		jPanelRightPhasePair.add(jRadioButtonEmbed_B_OutputBarPhasePair1, null);
		jPanelRightPhasePair.add(jRadioButtonEmbed_B_OutputBarPhasePair2, null);
		jPanelRightPhasePair.add(jRadioButtonEmbed_B_OutputBarPhasePair3, null);
		analogOutSouthPanel.add(jPanelRightNone, null);
	}

	/**
	 * Relabels only. The format value itself is sent later by sendSetMsgforEmbeddedB from
	 * whichever format button is selected.
	 */
	void jRadioButtonEmbed_B_BarFormatSurround_actionPerformed(ActionEvent e) {
		updateTitlesForEmbed_B_BarFormatSurround();
	}

	/**
	 * Gives the eight bar rows of all three maps the channel names L, R, Ls, Rs, C, Lfe, Lo and
	 * Ro, so bar 5 shows as C everywhere. It is called both from the button listener and from
	 * updateEmbed_B_Format, because setSelected does not fire action listeners.
	 */
	private void updateTitlesForEmbed_B_BarFormatSurround() {
		jLabelEmbed_B_InputBar1.setText("L");
		jLabelEmbed_B_InputBar2.setText("R");
		jLabelEmbed_B_InputBar3.setText("Ls");
		jLabelEmbed_B_InputBar4.setText("Rs");
		jLabelEmbed_B_InputBar5.setText("C");
		jLabelEmbed_B_InputBar6.setText("Lfe");
		jLabelEmbed_B_InputBar7.setText("Lo");
		jLabelEmbed_B_InputBar8.setText("Ro");
        jLabelEmbed_B_IOutputBar1.setText("L");
        jLabelEmbed_B_IOutputBar2.setText("R");
        jLabelEmbed_B_IOutputBar3.setText("Ls");
        jLabelEmbed_B_IOutputBar4.setText("Rs");
        jLabelEmbed_B_IOutputBar5.setText("C");
        jLabelEmbed_B_IOutputBar6.setText("Lfe");
        jLabelEmbed_B_IOutputBar7.setText("Lo");
        jLabelEmbed_B_IOutputBar8.setText("Ro");
		jLabelEmbed_B_AESOut1.setText("L");
		jLabelEmbed_B_AESOut2.setText("R");
		jLabelEmbed_B_AESOut3.setText("Ls");
		jLabelEmbed_B_AESOut4.setText("Rs");
		jLabelEmbed_B_AESOut5.setText("C");
		jLabelEmbed_B_AESOut6.setText("Lfe");
		jLabelEmbed_B_AESOut7.setText("Lo");
		jLabelEmbed_B_AESOut8.setText("Ro");
	}

	/**
	 * As in the sibling panels, the surround map is sent from the buttons' state by
	 * sendSetMsgforEmbeddedB, so choosing SMPTE 320 sends nothing by itself.
	 */
	void jRadioButtonSurrMap_smpte_actionPerformed(ActionEvent e) {
	}

	/**
	 * Relabels only, like the Surround handler. The stored value 0 for Raw Pairs is sent with the
	 * other settings.
	 */
	void jRadioButtonEmbed_B_BarFormatPairs_actionPerformed(ActionEvent e) {
		updateTitlesForEmbed_B_BarFormatPairs();
	}

	/**
	 * Restores the plain numbers 1 to 8 that jbInit set, replacing any surround names in the
	 * input, analog and AES maps.
	 */
	private void updateTitlesForEmbed_B_BarFormatPairs() {
		jLabelEmbed_B_InputBar1.setText("1");
		jLabelEmbed_B_InputBar2.setText("2");
		jLabelEmbed_B_InputBar3.setText("3");
		jLabelEmbed_B_InputBar4.setText("4");
		jLabelEmbed_B_InputBar5.setText("5");
		jLabelEmbed_B_InputBar6.setText("6");
		jLabelEmbed_B_InputBar7.setText("7");
		jLabelEmbed_B_InputBar8.setText("8");
        jLabelEmbed_B_IOutputBar1.setText("1");
        jLabelEmbed_B_IOutputBar2.setText("2");
        jLabelEmbed_B_IOutputBar3.setText("3");
        jLabelEmbed_B_IOutputBar4.setText("4");
        jLabelEmbed_B_IOutputBar5.setText("5");
        jLabelEmbed_B_IOutputBar6.setText("6");
        jLabelEmbed_B_IOutputBar7.setText("7");
        jLabelEmbed_B_IOutputBar8.setText("8");
		jLabelEmbed_B_AESOut1.setText("1");
		jLabelEmbed_B_AESOut2.setText("2");
		jLabelEmbed_B_AESOut3.setText("3");
		jLabelEmbed_B_AESOut4.setText("4");
		jLabelEmbed_B_AESOut5.setText("5");
		jLabelEmbed_B_AESOut6.setText("6");
		jLabelEmbed_B_AESOut7.setText("7");
		jLabelEmbed_B_AESOut8.setText("8");
	}

	/**
	 * Pulls every embedded 'B' setting from the database into the controls. Scalar settings come
	 * first through the update helpers, then the twelve bar map values, four for each of the three
	 * maps. It only reads and selects, so any choices not yet sent are overwritten.
	 */
	public void queryAndUpdateforEmbeddedB() {
		char[] dataId;
		int val;
		updateEmbed_B_Format();
		updateAllowAlarms();
		updateSamplePhase();
        updatePrgCfg();
        updateSurrMap();
		// Each map identifier has eight chars. The first seven name the map and the last, at index
		// 7, is the row or column number 0 to 3. The arraycopy needs each OID array to hold at
		// least eight chars.
		dataId = new char[8];
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarInput, 0, dataId, 0, 8);
		// dLen 0 to 3 covers bar rows 1-2 to 7-8. The char at index 7 is widened back to int for
		// updateRBUI. For example, dLen 2 with queried value 4 selects element 4 of inputRbs row
		// 2, which is jRadioButtonEmbed_B_InputBar_56_Embed4.
		for (int dLen = 0; dLen < 4; dLen++) {
			dataId[7] = (char) dLen;
			val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(inputRbs, dataId[7], val);
		}

		// Reuses dataId. The copy overwrites all eight chars, and the loop then sets index 7 to
		// the analog pair number. A queried -1 selects that column's PhasePair button.
		System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutput, 0, dataId, 0, 8);
		for (int dLen = 0; dLen < 4; dLen++) {
			dataId[7] = (char) dLen;
			val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(outputRbs, dataId[7], val);
		}

		// The AES map is queried and shown whether or not FLEX is installed, although
		// sendSetMsgforEmbeddedB sends AES values only when FLEX is present.
		System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutputAES, 0, dataId, 0, 8);
		for (int dLen = 0; dLen < 4; dLen++) {
			dataId[7] = (char) dLen;
			val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(aesOutputRbs, dataId[7], val);
		}
	}

	/**
	 * Only the value 1 checks the box. Zero and any other value clear it.
	 */
	private void updateSamplePhase() {
		int samplePhase = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audEmbedPhaseAlignB);
		if (samplePhase == 1) {
			jCheckBoxSamplePhase.setSelected(true);
		} else {
			jCheckBoxSamplePhase.setSelected(false);
		}
	}

    /**
     * Maps stored values 0 to 7 to the combo items by text, and any other value leaves the current
     * selection alone. setSelectedItem finds the item with equals, so these strings must match the
     * added items exactly, including spaces and case.
     */
    private void updatePrgCfg() {
        int value=0;
        value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audProgCfgEmbB);
        if (value == 0) {
            jComboBoxPrgCfg.setSelectedItem("8x1 (Mono)");
        }else if (value == 1) {
            jComboBoxPrgCfg.setSelectedItem("4x2 (Stereo)");
        }else if (value == 2) {
            jComboBoxPrgCfg.setSelectedItem("2x3/1 (LCRS)");
        }else if (value == 3) {
            jComboBoxPrgCfg.setSelectedItem("2x3/2 (Quad)");
        }else if (value == 4) {
            jComboBoxPrgCfg.setSelectedItem("2x3.1 (LCRLfe)");
        }else if (value == 5) {
            jComboBoxPrgCfg.setSelectedItem("5.1 + 2(Surr + Stereo)");
        }else if (value == 6) {
            jComboBoxPrgCfg.setSelectedItem("5.1 + 2x1(Surr + Mono)");
        }else if (value == 7) {
            jComboBoxPrgCfg.setSelectedItem("7.1");
        }
    }
    
    /**
     * A stored 1 selects UK and any other value selects SMPTE 320. Because the two buttons share a
     * ButtonGroup, selecting one clears the other.
     */
    private void updateSurrMap() {
        int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audSurMapEmbB);
        if (value == 1) {
            jRadioButtonSurrMap_UK.setSelected(true);
        }
        else {
            jRadioButtonSurrMap_smpte.setSelected(true);
        }
    }


	/**
	 * Reads every control and appends set messages to msgs through aApp.addMsg in this order:
	 * format, phase align, alarm mask, four input rows, three or four analog columns, four AES
	 * columns only with FLEX, then surround mapping. Program config is the exception: it goes
	 * through sendSetMsgTileNonSpecific instead of into msgs.
	 */
	public void sendSetMsgforEmbeddedB(Vector msgs) {
		char[] dataId;

		dataId = new char[8];
		int embedABarFormat = 0;
		int allowAlarmsEmbedA = 0;
		int val = 0;
		int samplePhase = 0;

		// Surround is sent as 1 and Raw Pairs as 0, the same coding updateEmbed_B_Format reads. If
		// neither button is selected, the initial 0 is sent.
		if (jRadioButtonEmbed_B_BarFormatSurround.isSelected())
			embedABarFormat = 1;
		else if (jRadioButtonEmbed_B_BarFormatPairs.isSelected())
			embedABarFormat = 0;
		aApp.addMsg(msgs, webUI_tags.OID_audEmbed_B_Format,
				embedABarFormat);

		// Checked sends 1 and unchecked sends 0, matching updateSamplePhase, which treats only 1
		// as checked.
		if (jCheckBoxSamplePhase.isSelected()) {
			samplePhase = 1;
		} else {
			samplePhase = 0;
		}
		aApp.addMsg(msgs, webUI_tags.OID_audEmbedPhaseAlignB, samplePhase);

		// Each checked box ORs in its bar's bit. For example, boxes 2 and 5 give 2 | 16 = 18, and
		// no checked boxes gives 0.
		if (jCheckBoxEmbed_B_AllowAlarms1.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_1;
		if (jCheckBoxEmbed_B_AllowAlarms2.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_2;
		if (jCheckBoxEmbed_B_AllowAlarms3.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_3;
		if (jCheckBoxEmbed_B_AllowAlarms4.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_4;
		if (jCheckBoxEmbed_B_AllowAlarms5.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_5;
		if (jCheckBoxEmbed_B_AllowAlarms6.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_6;
		if (jCheckBoxEmbed_B_AllowAlarms7.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_7;
		if (jCheckBoxEmbed_B_AllowAlarms8.isSelected())
			allowAlarmsEmbedA |= ALLOW_ALARMS_8;
		aApp.addMsg(msgs, webUI_tags.OID_audEmbed_B_ActvChannels,
				allowAlarmsEmbedA);

		// The chosen embedded pair column becomes the value, 1 to 8, with None as 0. These are the
		// same numbers updateRBUI uses as indexes into inputRbs when reading back.
		if (jRadioButtonEmbed_B_InputBar_12_Embed1.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed2.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed3.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed4.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed5.isSelected())
			val = 5;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed6.isSelected())
			val = 6;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed7.isSelected())
			val = 7;
		else if (jRadioButtonEmbed_B_InputBar_12_Embed8.isSelected())
			val = 8;
		else if (jRadioButtonEmbed_B_InputBar_12_EmbedNone.isSelected())
			val = 0;
		// The base identifier is copied again before each row, because the same dataId array
		// carries a different row number each time.
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarInput, 0, dataId, 0, 8);
		// '\0' to '\3' are octal escapes for the char values 0 to 3, not digit characters. The
		// last identifier char is therefore the row number itself, as in
		// queryAndUpdateforEmbeddedB.
		dataId[7] = '\0';
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonEmbed_B_InputBar_34_Embed1.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed2.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed3.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed4.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed5.isSelected())
			val = 5;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed6.isSelected())
			val = 6;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed7.isSelected())
			val = 7;
		else if (jRadioButtonEmbed_B_InputBar_34_Embed8.isSelected())
			val = 8;
		else if (jRadioButtonEmbed_B_InputBar_34_EmbedNone.isSelected())
			val = 0;
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarInput, 0, dataId, 0, 8);
		dataId[7] = '\1';
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonEmbed_B_InputBar_56_Embed1.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed2.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed3.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed4.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed5.isSelected())
			val = 5;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed6.isSelected())
			val = 6;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed7.isSelected())
			val = 7;
		else if (jRadioButtonEmbed_B_InputBar_56_Embed8.isSelected())
			val = 8;
		else if (jRadioButtonEmbed_B_InputBar_56_EmbedNone.isSelected())
			val = 0;
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarInput, 0, dataId, 0, 8);
		dataId[7] = '\2';
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonEmbed_B_InputBar_78_Embed1.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed2.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed3.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed4.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed5.isSelected())
			val = 5;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed6.isSelected())
			val = 6;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed7.isSelected())
			val = 7;
		else if (jRadioButtonEmbed_B_InputBar_78_Embed8.isSelected())
			val = 8;
		else if (jRadioButtonEmbed_B_InputBar_78_EmbedNone.isSelected())
			val = 0;
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarInput, 0, dataId, 0, 8);
		dataId[7] = '\3';
		aApp.addMsg(msgs, dataId, val);

		// Bar Output Items
		if (jRadioButtonEmbed_B_OutputBar_12_Embed0.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_OutputBar_34_Embed0.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_OutputBar_56_Embed0.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_OutputBar_78_Embed0.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_OutputBarPhasePair0.isSelected())
			val = -1;
		else if (jRadioButtonEmbed_B_OutputBarNone0.isSelected())
			val = 0;
		// For analog columns the value is the chosen bar pair: 1-2 gives 1 up to 7-8 giving 4,
		// PhasePair gives -1 and None gives 0. updateRBUI reads -1 back as the last element of the
		// column's Vector, which is the PhasePair button.
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarOutput, 0, dataId, 0, 8);
		dataId[7] = '\0';
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonEmbed_B_OutputBar_12_Embed1.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_OutputBar_34_Embed1.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_OutputBar_56_Embed1.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_OutputBar_78_Embed1.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_OutputBarPhasePair1.isSelected())
			val = -1;
		else if (jRadioButtonEmbed_B_OutputBarNone1.isSelected())
			val = 0;
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarOutput, 0, dataId, 0, 8);
		dataId[7] = '\1';
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonEmbed_B_OutputBar_12_Embed2.isSelected())
			val = 1;
		else if (jRadioButtonEmbed_B_OutputBar_34_Embed2.isSelected())
			val = 2;
		else if (jRadioButtonEmbed_B_OutputBar_56_Embed2.isSelected())
			val = 3;
		else if (jRadioButtonEmbed_B_OutputBar_78_Embed2.isSelected())
			val = 4;
		else if (jRadioButtonEmbed_B_OutputBarPhasePair2.isSelected())
			val = -1;
		else if (jRadioButtonEmbed_B_OutputBarNone2.isSelected())
			val = 0;
		System
				.arraycopy(webUI_tags.OID_audEmbed_B_BarOutput, 0, dataId, 0, 8);
		dataId[7] = '\2';
		aApp.addMsg(msgs, dataId, val);

        // FLEX in the installed options string decides whether the fourth analog column and the
        // AES map are sent. Without it those five values are left out entirely, matching the
        // controls handleInstrumentOptions hides.
        String optionsInstalled = aApp
                .queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,
                "FLEX");

        if (isNewBoard) {
            if (jRadioButtonEmbed_B_OutputBar_12_Embed3.isSelected())
                val = 1;
            else if (jRadioButtonEmbed_B_OutputBar_34_Embed3.isSelected())
                val = 2;
            else if (jRadioButtonEmbed_B_OutputBar_56_Embed3.isSelected())
                val = 3;
            else if (jRadioButtonEmbed_B_OutputBar_78_Embed3.isSelected())
                val = 4;
            else if (jRadioButtonEmbed_B_OutputBarPhasePair3.isSelected())
                val = -1;
            else if (jRadioButtonEmbed_B_OutputBarNone3.isSelected())
                val = 0;
            System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutput, 0, dataId, 0,
                    8);
            dataId[7] = '\3';
            aApp.addMsg(msgs, dataId, val);

            // AES columns use 1 to 4 for bar pairs 1-2 to 7-8 and 0 for None. They have no
            // PhasePair choice, so no value of -1 is produced here.
            if (jRadioButtonEmbed_B_AESOut_12_Embed0.isSelected())
                val = 1;
            else if (jRadioButtonEmbed_B_AESOut_34_Embed0.isSelected())
                val = 2;
            else if (jRadioButtonEmbed_B_AESOut_56_Embed0.isSelected())
                val = 3;
            else if (jRadioButtonEmbed_B_AESOut_78_Embed0.isSelected())
                val = 4;
            else if (jRadioButtonEmbed_B_AESOutNone0.isSelected())
                val = 0;
            System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutputAES, 0, dataId,
                    0, 8);
            dataId[7] = '\0';
            aApp.addMsg(msgs, dataId, val);

            if (jRadioButtonEmbed_B_AESOut_12_Embed1.isSelected())
                val = 1;
            else if (jRadioButtonEmbed_B_AESOut_34_Embed1.isSelected())
                val = 2;
            else if (jRadioButtonEmbed_B_AESOut_56_Embed1.isSelected())
                val = 3;
            else if (jRadioButtonEmbed_B_AESOut_78_Embed1.isSelected())
                val = 4;
            else if (jRadioButtonEmbed_B_AESOutNone1.isSelected())
                val = 0;
            System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutputAES, 0, dataId,
                    0, 8);
            dataId[7] = '\1';
            aApp.addMsg(msgs, dataId, val);

            if (jRadioButtonEmbed_B_AESOut_12_Embed2.isSelected())
                val = 1;
            else if (jRadioButtonEmbed_B_AESOut_34_Embed2.isSelected())
                val = 2;
            else if (jRadioButtonEmbed_B_AESOut_56_Embed2.isSelected())
                val = 3;
            else if (jRadioButtonEmbed_B_AESOut_78_Embed2.isSelected())
                val = 4;
            else if (jRadioButtonEmbed_B_AESOutNone2.isSelected())
                val = 0;
            System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutputAES, 0, dataId,
                    0, 8);
            dataId[7] = '\2';
            aApp.addMsg(msgs, dataId, val);

            if (jRadioButtonEmbed_B_AESOut_12_Embed3.isSelected())
                val = 1;
            else if (jRadioButtonEmbed_B_AESOut_34_Embed3.isSelected())
                val = 2;
            else if (jRadioButtonEmbed_B_AESOut_56_Embed3.isSelected())
                val = 3;
            else if (jRadioButtonEmbed_B_AESOut_78_Embed3.isSelected())
                val = 4;
            else if (jRadioButtonEmbed_B_AESOutNone3.isSelected())
                val = 0;
            System.arraycopy(webUI_tags.OID_audEmbed_B_BarOutputAES, 0, dataId,
                    0, 8);
            dataId[7] = '\3';
            aApp.addMsg(msgs, dataId, val);
        }

        int  value = 0;
        // getSelectedItem returns null when nothing is selected, and then no program config value
        // is sent at all. Matching ignores case, and text that matches no item leaves value at 0.
        String selectedItem = (String)jComboBoxPrgCfg.getSelectedItem();
        if (selectedItem != null) {
            if (selectedItem.equalsIgnoreCase("8x1 (Mono)")){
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
        // This goes through sendSetMsgTileNonSpecific directly, not into msgs, so it does not
        // depend on what the caller later does with the msgs Vector.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audProgCfgEmbB,value);
        }
        
        // SMPTE 320 sends 0 and UK sends 1, the coding updateSurrMap reads back.
        if (jRadioButtonSurrMap_smpte.isSelected()) {
            value = 0;
        }
        else if (jRadioButtonSurrMap_UK.isSelected()) {
            value = 1;            
        }
        aApp.addMsg(msgs, webUI_tags.OID_audSurMapEmbB, value);
    }

    /**
     * Adds or removes the FLEX-only controls: the analog 7-8 column with its header, PhasePair and
     * None buttons, and the whole AES map. The EMBD_AUDIO_ONLY feature then removes both output
     * maps, whatever the FLEX result was.
     */
    public void handleInstrumentOptions() {
        String optionsInstalled = aApp
                .queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,
                "FLEX");

        if (isNewBoard) {
            // isShowing is false whenever the component or an ancestor is not on screen, so the
            // parts may be added while they are already present. Container.add first removes a
            // component from its current parent, so re-adding moves it to the end rather than
            // duplicating it.
            if (!jPanelAnalogOut3.isShowing()) {
                analogOutControlPanel.add(jPanelAnalogOut3, null);
                analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
                jPanelRightPhasePair.add(jRadioButtonEmbed_B_OutputBarPhasePair3, null);
                jPanelRightNone.add(jRadioButtonEmbed_B_OutputBarNone3, null);
            }

            // Appending puts the AES map back as the second row of jPanelRight, below the analog
            // map, which is where jbInit placed it.
            if (!jPanelEmbeddedB_AesOut.isShowing()) {
                jPanelRight.add(jPanelEmbeddedB_AesOut, null);
            }
        } else {
            // Removing a component that is not a child has no effect, so this branch can run on
            // every options change without checking what is currently shown.
            jPanelRight.remove(jPanelEmbeddedB_AesOut);
            analogOutControlPanel.remove(jPanelAnalogOut3);
            analogOutLabelPanel.remove(jLabelAnalogOut7_8);
            jPanelRightPhasePair.remove(jRadioButtonEmbed_B_OutputBarPhasePair3);
            jPanelRightNone.remove(jRadioButtonEmbed_B_OutputBarNone3);
        }

        // With this feature defined, only the left half's input map and settings remain visible. A
        // later FLEX notification can add the AES map back through the branch above.
        if (aApp.isFeatureDefined("EMBD_AUDIO_ONLY")) {
            jPanelRight.remove(jPanelEmbeddedB_AnalogOut);
            jPanelRight.remove(jPanelEmbeddedB_AesOut);
        }
        // validate recomputes the layout after the child list changed, and repaint redraws the
        // area. Without them, added or removed parts may stay stale on screen until some other
        // relayout.
        jPanelRight.validate();
        jPanelRight.repaint();
    }

	/**
	 * Used to update any Database update that this Pages contains.
	 */
	public void update(Observable db, Object obj) {
		char[] dataIdPtr;

		// Notifications are ignored until the application reports itself initialized, so database
		// traffic during startup does not touch the controls.
		if (!aApp.isAppInitialized())
			return;

		try {
			if (!(db instanceof Database))
				return;

			Database database = (Database) db;

			// Notifications whose sender is this panel are skipped, so the panel does not react to
			// changes it reported itself.
			if (database.getSender() == this)
				return;

			String path = database.getPath();
			// dataIdPtr holds the changed identifier as chars. The payload is turned into an int
			// by App.char2int, but only the bar map branches use it. The other branches read their
			// value again from the database.
			dataIdPtr = database.extractCharPath(path);
			// A payload that is null or not a char array throws here, and the catch at the end
			// prints it and drops the notification.
			char[] payLoadArray = (char[]) obj;
			int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

			// Update of the Allow Alarms for Embedded B
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_audEmbed_B_ActvChannels, 8) == 1) {
				updateAllowAlarms();
				return;
			}

			// The format and alarm identifiers are matched on all eight chars. The bar map
			// identifiers below are matched on their first seven chars, so any row number in the
			// last char matches and is then used as the row index.
			if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_B_Format, 8) == 1) {
				updateEmbed_B_Format();
				return;
			}

			if (App
					.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_B_BarInput,
							7) == 1) {
				// The eighth char names the row. For example, a change to row 5-6 (index 2) with
				// payload 0 selects that row's None button.
				updateRBUI(inputRbs, (int) dataIdPtr[7], payLoadValue);
				return;
			}

			if (App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_B_BarOutput,
					7) == 1) {
				// A payload of -1 selects the PhasePair button through updateRBUI's lastElement
				// branch, and 1 to 4 select the bar pair buttons.
				updateRBUI(outputRbs, (int) dataIdPtr[7], payLoadValue);
				return;
			}

			if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) {
				// A change in the installed options can add or remove the FLEX-only controls while
				// the page is open.
				handleInstrumentOptions();
				return;
			}

			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_audEmbed_B_BarOutputAES, 7) == 1) {
				updateRBUI(aesOutputRbs, (int) dataIdPtr[7], payLoadValue);
				return;
			}

			// The remaining branches ignore the payload and refresh their controls by querying the
			// database again through their update helpers.
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_audEmbedPhaseAlignB, 7) == 1) {
				updateSamplePhase();
				return;
			}

            if (App.compareIds(dataIdPtr,
                    webUI_tags.OID_audProgCfgEmbB, 7) == 1) {
                updatePrgCfg();
                return;
            }

            if (App.compareIds(dataIdPtr,
                    webUI_tags.OID_audSurMapEmbB, 7) == 1) {
                updateSurrMap();
                return;
            }
		} catch (Exception e) {
			// Any failure in decoding or dispatch is printed and the notification is dropped. The
			// exception does not propagate back to the code that triggered the notification.
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Builds the index that updateRBUI uses for the input map. The outer index is the bar row,
	 * from 0 for 1-2 to 3 for 7-8, and the inner index is the stored value. None must stay first,
	 * followed by Embed1 to Embed8 in order. For example, row 1 with value 8 selects
	 * jRadioButtonEmbed_B_InputBar_34_Embed8.
	 */
	public Vector createInputRadioButtonsVector() {
		Vector inpRadioButtons = new Vector();

		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_EmbedNone);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed1);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed2);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed3);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed4);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed5);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed6);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed7);
		rb0.addElement(jRadioButtonEmbed_B_InputBar_12_Embed8);
		inpRadioButtons.addElement(rb0);

		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_EmbedNone);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed2);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed3);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed4);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed5);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed6);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed7);
		rb1.addElement(jRadioButtonEmbed_B_InputBar_34_Embed8);
		inpRadioButtons.addElement(rb1);

		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_EmbedNone);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed1);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed3);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed4);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed5);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed6);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed7);
		rb2.addElement(jRadioButtonEmbed_B_InputBar_56_Embed8);
		inpRadioButtons.addElement(rb2);

		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_EmbedNone);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed1);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed2);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed4);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed5);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed6);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed7);
		rb3.addElement(jRadioButtonEmbed_B_InputBar_78_Embed8);
		inpRadioButtons.addElement(rb3);

		return inpRadioButtons;
	}

	/**
	 * Outer index is the AES output pair, 0 for 1-2 to 3 for 7-8. Inner index 0 is None and 1 to 4
	 * are bar pairs 1-2 to 7-8, matching the values sendSetMsgforEmbeddedB sends for AES columns.
	 */
	public Vector createAesOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();

		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonEmbed_B_AESOutNone0);
		rb0.addElement(jRadioButtonEmbed_B_AESOut_12_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_AESOut_34_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_AESOut_56_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_AESOut_78_Embed0);
		outRadioButtons.addElement(rb0);

		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonEmbed_B_AESOutNone1);
		rb1.addElement(jRadioButtonEmbed_B_AESOut_12_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_AESOut_34_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_AESOut_56_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_AESOut_78_Embed1);
		outRadioButtons.addElement(rb1);

		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonEmbed_B_AESOutNone2);
		rb2.addElement(jRadioButtonEmbed_B_AESOut_12_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_AESOut_34_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_AESOut_56_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_AESOut_78_Embed2);
		outRadioButtons.addElement(rb2);

		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonEmbed_B_AESOutNone3);
		rb3.addElement(jRadioButtonEmbed_B_AESOut_12_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_AESOut_34_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_AESOut_56_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_AESOut_78_Embed3);
		outRadioButtons.addElement(rb3);

		return outRadioButtons;
	}

	/**
	 * Outer index is the analog output pair and inner index is the bar pair value, with None at 0.
	 * PhasePair must stay last, because the value -1 reaches it only through lastElement in
	 * updateRBUI. Adding a button after it would change what -1 selects.
	 */
	public Vector createOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();

		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonEmbed_B_OutputBarNone0);
		rb0.addElement(jRadioButtonEmbed_B_OutputBar_12_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_OutputBar_34_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_OutputBar_56_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_OutputBar_78_Embed0);
		rb0.addElement(jRadioButtonEmbed_B_OutputBarPhasePair0);
		outRadioButtons.addElement(rb0);

		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonEmbed_B_OutputBarNone1);
		rb1.addElement(jRadioButtonEmbed_B_OutputBar_12_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_OutputBar_34_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_OutputBar_56_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_OutputBar_78_Embed1);
		rb1.addElement(jRadioButtonEmbed_B_OutputBarPhasePair1);
		outRadioButtons.addElement(rb1);

		Vector rb2 = new Vector();
		rb2.addElement(jRadioButtonEmbed_B_OutputBarNone2);
		rb2.addElement(jRadioButtonEmbed_B_OutputBar_12_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_OutputBar_34_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_OutputBar_56_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_OutputBar_78_Embed2);
		rb2.addElement(jRadioButtonEmbed_B_OutputBarPhasePair2);
		outRadioButtons.addElement(rb2);

		Vector rb3 = new Vector();
		rb3.addElement(jRadioButtonEmbed_B_OutputBarNone3);
		rb3.addElement(jRadioButtonEmbed_B_OutputBar_12_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_OutputBar_34_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_OutputBar_56_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_OutputBar_78_Embed3);
		rb3.addElement(jRadioButtonEmbed_B_OutputBarPhasePair3);
		outRadioButtons.addElement(rb3);

		return outRadioButtons;
	}

	/**
	 * Selects one button by position: barIndex picks the inner Vector and rbIndex picks the
	 * button, with -1 meaning the last element. setSelected lets the ButtonGroup clear the old
	 * choice and fires no action listener. An out-of-range index or a null Vector throws, and the
	 * catch prints a message without changing anything. For example, outputRbs with barIndex 0 and
	 * rbIndex 3 selects jRadioButtonEmbed_B_OutputBar_56_Embed0.
	 */
	public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
		try {
			Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
			Object rbObject = null;
			if (rbIndex == -1) {
				rbObject = rButtons.lastElement();
			} else {
				rbObject = rButtons.elementAt(rbIndex);
			}
			// The instanceof check skips any non-button element instead of failing the cast. Every
			// element built by the create methods is a JRadioButton.
			if (rbObject instanceof JRadioButton) {
				JRadioButton rButton = (JRadioButton) rbObject;
				rButton.setSelected(true);
			}
		} catch (Exception e) { // Only to catch error if DB has out of range
								// value
			System.out.println("Invalid index from, Embed B");
		}
	}

	/**
	 * A stored 1 selects Surround and 0 selects Raw Pairs, and each also relabels the bars,
	 * because setSelected does not fire the button listener. Any other stored value leaves both
	 * the selection and the labels as they were.
	 */
	private void updateEmbed_B_Format() {
		int embedABarFormat = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audEmbed_B_Format);

		if (embedABarFormat == 1) {
			jRadioButtonEmbed_B_BarFormatSurround.setSelected(true);
			updateTitlesForEmbed_B_BarFormatSurround();
		} else if (embedABarFormat == 0) {
			jRadioButtonEmbed_B_BarFormatPairs.setSelected(true);
			updateTitlesForEmbed_B_BarFormatPairs();
		}
	}

	/**
	 * Sets each box from its bit of the stored mask. For example, 133 = 128 + 4 + 1 checks boxes
	 * 1, 3 and 8 and clears the rest. Bits above 128 have no box and are ignored, and every box is
	 * set explicitly so none keeps an earlier state.
	 */
	private void updateAllowAlarms() {
		int allowAlarmsEmbedA = 0;
		allowAlarmsEmbedA = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audEmbed_B_ActvChannels);
		if ((allowAlarmsEmbedA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)
			jCheckBoxEmbed_B_AllowAlarms1.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms1.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)
			jCheckBoxEmbed_B_AllowAlarms2.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms2.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)
			jCheckBoxEmbed_B_AllowAlarms3.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms3.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)
			jCheckBoxEmbed_B_AllowAlarms4.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms4.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)
			jCheckBoxEmbed_B_AllowAlarms5.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms5.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)
			jCheckBoxEmbed_B_AllowAlarms6.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms6.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7)
			jCheckBoxEmbed_B_AllowAlarms7.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms7.setSelected(false);

		if ((allowAlarmsEmbedA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8)
			jCheckBoxEmbed_B_AllowAlarms8.setSelected(true);
		else
			jCheckBoxEmbed_B_AllowAlarms8.setSelected(false);
	}
}

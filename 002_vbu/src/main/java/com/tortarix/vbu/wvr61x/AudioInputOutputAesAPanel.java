/*
 * Displays and edits the AES 'A' audio settings that the app keeps in its database: bar format, a
 * per-bar alarm bitmask, a bar-to-AES-input map, an analog-output map, an AES-output map and an
 * AES reference. All widgets are created as field initialisers and wired together in jbInit.
 * queryAndUpdateforAesA reads every setting from the database into the widgets, and update applies
 * single changes pushed by the database as an Observer. sendSetMsgforAesA turns the widget state
 * back into set messages in a caller's Vector. Radio buttons translate to database values by their
 * position in per-row Vectors: 0 is None, 1 to 4 are the pair columns, and -1 is the last entry.
 * The "FLEX" installed option gates the fourth analog row, the AES-output grid and the AES
 * reference, both in the layout and in what is read or sent.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
 * Holds no model of its own: the selected state of the Swing widgets is the only copy of the
 * settings between reads and sends.
 */
public class AudioInputOutputAesAPanel extends JPanel implements Observer {

	public static final long serialVersionUID = 100L;
	/**
	 * Borders for the three titled sections, built in jbInit; titledBorder4 is package visible but
	 * is used the same way.
	 */
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	/**
	 * One bit per "Allow Alarms" checkbox, bits 0 to 3 here and 4 to 7 below; updateAllowAlarms
	 * tests these bits and sendSetMsgforAesA ORs them into one value.
	 */
	private int ALLOW_ALARMS_1 = 0x01;
	private int ALLOW_ALARMS_2 = 0x02;
	private int ALLOW_ALARMS_3 = 0x04;
	private int ALLOW_ALARMS_4 = 0x08;

	/**
	 * Upper four bits of the mask, for checkboxes 5 to 8; for example boxes 1, 3 and 8 ticked give
	 * 0x01 | 0x04 | 0x80 = 0x85 (133).
	 */
	private int ALLOW_ALARMS_5 = 0x10;
	private int ALLOW_ALARMS_6 = 0x20;
	private int ALLOW_ALARMS_7 = 0x40;
	private int ALLOW_ALARMS_8 = 0x80;

	/**
	 * Application handle used for every database query and for queuing outgoing messages; set in
	 * the constructor before jbInit runs.
	 */
	private App aApp = null;

	/**
	 * Four row Vectors (rows 0 to 3) of the input-map buttons, each ordered None, A0, A1, A2, A3,
	 * so a database value 0 to 4 is the index of the button to select.
	 */
	private Vector inputRbs;
	/**
	 * Four row Vectors of analog-output buttons ordered None, 1-2, 3-4, 5-6, 7-8, Phase Pair, so
	 * index equals the sent value and -1 reaches Phase Pair as the last element.
	 */
	private Vector outputRbs;
	/**
	 * Four row Vectors of AES-output buttons ordered None, 1-2, 3-4, 5-6, 7-8; there is no Phase
	 * Pair entry, so the last element here is the 7-8 button.
	 */
	private Vector aesOutputRbs;
	JLabel jLabelAes_A_Bar6 = new JLabel();
	JCheckBox jCheckBoxAes_A_AllowAlarms6 = new JCheckBox();
	JPanel jPanelLeftNone = new JPanel();
	JRadioButton jRadioButtonInputBar_34_Aes_A_None = new JRadioButton();
	JLabel jLabel9 = new JLabel();
	JPanel jPanelLeftNorth = new JPanel();
	JRadioButton jRadioButtonInputBar_56_Aes_A1 = new JRadioButton();
	JCheckBox jCheckBoxAes_A_AllowAlarms5 = new JCheckBox();
	JLabel jLabel61 = new JLabel();
	JPanel jPanelAESA3 = new JPanel();
	JRadioButton jRadioButtonInputBar_56_Aes_A2 = new JRadioButton();
	JCheckBox jCheckBoxAes_A_AllowAlarms3 = new JCheckBox();
	JPanel leftLabelPanel = new JPanel();
	JRadioButton jRadioButtonInputBar_12_Aes_A1 = new JRadioButton();
	JPanel jPanelAlarm = new JPanel();
	JCheckBox jCheckBoxAes_A_AllowAlarms8 = new JCheckBox();
	JPanel jPanelAESA0 = new JPanel();
	JCheckBox jCheckBoxAes_A_AllowAlarms1 = new JCheckBox();
	JPanel jPanelInpBar = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JRadioButton jRadioButtonInputBar_12_Aes_A3 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_12_Aes_A_None = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A3 = new JRadioButton();
	JPanel jPanelLeft = new JPanel();
	JLabel jLabel7 = new JLabel();
	JRadioButton jRadioButtonInputBar_78_Aes_A0 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A1 = new JRadioButton();
	JPanel leftControlsPanel = new JPanel();
	JCheckBox jCheckBoxAes_A_AllowAlarms4 = new JCheckBox();
	JRadioButton jRadioButtonInputBar_78_Aes_A2 = new JRadioButton();
	GridLayout gridLayout6 = new GridLayout();
	GridLayout gridLayout4 = new GridLayout();
	JRadioButton jRadioButtonInputBar_34_Aes_A0 = new JRadioButton();
	GridLayout gridLayout2 = new GridLayout();
	JCheckBox jCheckBoxAes_A_AllowAlarms2 = new JCheckBox();
	JPanel jPanelAESA2 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JLabel jLabelAes_A_Bar3 = new JLabel();
	JRadioButton jRadioButtonInputBar_12_Aes_A0 = new JRadioButton();
	GridLayout gridLayout11 = new GridLayout();
	JLabel jLabelAes_A_Bar1 = new JLabel();
	JLabel jLabel5 = new JLabel();
	GridLayout gridLayout13 = new GridLayout();
	GridLayout gridLayout12 = new GridLayout();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel jLabelAes_A_Bar5 = new JLabel();
	JRadioButton jRadioButtonInputBar_34_Aes_A3 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_78_Aes_A_None = new JRadioButton();
	JRadioButton jRadioButtonInputBar_56_Aes_A3 = new JRadioButton();
	GridLayout gridLayout1 = new GridLayout();
	JLabel jLabelAes_A_Bar8 = new JLabel();
	JPanel jPanelLeftCenter = new JPanel();
	JCheckBox jCheckBoxAes_A_AllowAlarms7 = new JCheckBox();
	JLabel jLabelAes_A_Bar2 = new JLabel();
	JRadioButton jRadioButtonInputBar_34_Aes_A1 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_12_Aes_A2 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_34_Aes_A2 = new JRadioButton();
	JRadioButton jRadioButtonInputBar_56_Aes_A0 = new JRadioButton();
	BorderLayout borderLayout2 = new BorderLayout();
	GridLayout gridLayout10 = new GridLayout();
	JRadioButton jRadioButtonInputBar_56_Aes_A_None = new JRadioButton();
	JPanel jPanelAESA1 = new JPanel();
	JLabel jLabelAes_A_Bar4 = new JLabel();
	JLabel jLabelAes_A_Bar7 = new JLabel();
	JLabel jLabel15 = new JLabel();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanelRight = new JPanel();
	GridLayout gridLayout9 = new GridLayout();
	GridLayout gridLayout110 = new GridLayout();
	JPanel jPanelAnalogOut0 = new JPanel();
	JLabel jLabelAes_A_AnalogBar7 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog3 = new JRadioButton();
	JPanel analogOutControlPanel = new JPanel();
	JLabel jLabelAnalogOut3_4 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog2 = new JRadioButton();
	GridLayout gridLayout7 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog2 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBarNone1 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog0 = new JRadioButton();
	JPanel jPanelAnalogOut2 = new JPanel();
	JLabel jLabelAes_A_AnalogBar5 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog3 = new JRadioButton();
	JLabel jLabelAnalogOut7_8 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog2 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBar8 = new JLabel();
	JPanel jPanelAnalogOutPhasepair = new JPanel();
	JLabel jLabelAes_A_AnalogBar1 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar56_Analog1 = new JRadioButton();
	JLabel jLabelAes_A_AnalogBar6 = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabelAnalogOut1_2 = new JLabel();
	GridLayout gridLayout19 = new GridLayout();
	JLabel jLabelAes_A_AnalogBar4 = new JLabel();
	JLabel jLabelAnalogOutBar = new JLabel();
	GridLayout gridLayout18 = new GridLayout();
	JLabel jLabelAes_A_AnalogBar3 = new JLabel();
	JLabel jLabelAes_A_AnalogBar2 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog1 = new JRadioButton();
	JPanel analogOutLabelPanel = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog2 = new JRadioButton();
	JPanel jPanelAnalogOut3 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog3 = new JRadioButton();
	JLabel jLabelAnalogOut5_6 = new JLabel();
	GridLayout gridLayout20 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog2 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_Analog1 = new JRadioButton();
	GridLayout gridLayout16 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog1 = new JRadioButton();
	JPanel jPanelAnalogOutNone = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBarPhasepairAnalog0 = new JRadioButton();
	GridLayout gridLayout17 = new GridLayout();
	JLabel jLabelAes_A_AnalogBarNone = new JLabel();
	JPanel analogOutSouthPanel = new JPanel();
	JPanel jPanelAnalogOut1 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAnalog0 = new JRadioButton();
	GridLayout gridLayout15 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog0 = new JRadioButton();
	JPanel jPanelAnalogOut = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar78_Analog1 = new JRadioButton();
	JPanel jPanelAnalogOutPutBar = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog1 = new JRadioButton();
	GridLayout gridLayout111 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar34_Analog2 = new JRadioButton();
	GridLayout gridLayout14 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout21 = new GridLayout();
	/**
	 * Index 0 is "Pairs" and 1 is "Surround"; that index is sent as the format value and also
	 * drives the bar label text.
	 */
	JComboBox jComboBoxBarformat = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	/**
	 * Items are added in the order Off, AES A 1-2 to AES A 7-8, matching reference values 0 to 4,
	 * though both directions map by item text rather than index.
	 */
	JComboBox jComboBoxAESRef = new JComboBox();
	JLabel jLabelAes_A_AESOut2 = new JLabel();
	GridLayout gridLayout112 = new GridLayout();
	JPanel rightLabelPanel1 = new JPanel();
	JPanel jPanelAnalogOut4 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut7 = new JLabel();
	JPanel rightControlPanel1 = new JPanel();
	JPanel jPanelAnalogOut5 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAES3 = new JRadioButton();
	JLabel jLabel116 = new JLabel();
	GridLayout gridLayout22 = new GridLayout();
	JLabel jLabel24 = new JLabel();
	GridLayout gridLayout23 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES2 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES2 = new JRadioButton();
	GridLayout gridLayout113 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAES1 = new JRadioButton();
	JPanel jPanelRightNone2 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES0 = new JRadioButton();
	JPanel jPanelAnalogOut6 = new JPanel();
	GridLayout gridLayout114 = new GridLayout();
	JLabel jLabelAes_A_AnalogBarNone3 = new JLabel();
	JPanel jPanelAnalogoutSouth1 = new JPanel();
	JLabel jLabelAes_A_AESOut5 = new JLabel();
	JPanel jPanelAnalogOut7 = new JPanel();
	JLabel jLabel117 = new JLabel();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBarNoneAES0 = new JRadioButton();
	GridLayout gridLayout115 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar12_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES0 = new JRadioButton();
	JPanel jPanelAesOut = new JPanel();
	JPanel jPanelAnalogOutPutBar1 = new JPanel();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAes_A_OutputBar78_AES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut8 = new JLabel();
	JLabel jLabelAes_A_AESOut1 = new JLabel();
	JLabel jLabelAes_A_AESOut6 = new JLabel();
	BorderLayout borderLayout5 = new BorderLayout();
	JRadioButton jRadioButtonAes_A_OutputBar56_AES1 = new JRadioButton();
	JLabel jLabel26 = new JLabel();
	GridLayout gridLayout116 = new GridLayout();
	GridLayout gridLayout118 = new GridLayout();
	JRadioButton jRadioButtonAes_A_OutputBar34_AES2 = new JRadioButton();
	JLabel jLabelAes_A_AESOut4 = new JLabel();
	JLabel jLabel28 = new JLabel();
	GridLayout gridLayout119 = new GridLayout();
	JLabel jLabelAes_A_AESOut3 = new JLabel();
	TitledBorder titledBorder4;
	/**
	 * One group per input row, holding that row's A0 to A3 buttons plus its None button, so
	 * exactly one choice per row can be selected.
	 */
	private ButtonGroup buttonGroupAesA1_2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA3_4 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA5_6 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA7_8 = new ButtonGroup();
	/**
	 * One group per analog-output row; each also holds that row's Phase Pair and None buttons.
	 */
	private ButtonGroup buttonGroupAesAAnalogOut0 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAnalogOut3 = new ButtonGroup();
	/**
	 * One group per AES-output row with only the four pair buttons and None, matching the
	 * five-entry Vectors.
	 */
	private ButtonGroup buttonGroupAesAAESOut0 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesAAESOut3 = new ButtonGroup();

	/**
	 * Builds the widgets, then registers with the database so later changes reach update.
	 */
	public AudioInputOutputAesAPanel(App app) {
		// An exception during layout is only printed; construction still finishes and the panel is
		// still registered as an observer.
		try {
			aApp = app;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration comes after jbInit so that any update call already finds inputRbs,
		// outputRbs and aesOutputRbs built.
		app.getDatabase().addObserver(this);
	}

	/**
	 * Sets texts, layouts and nesting for the three sections, fills the button groups and combo
	 * boxes, and installs the bar-format listener.
	 */
	private void jbInit() throws Exception {
		// All three borders share the same etched look and differ only in title.
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar to AES 'A' Input Map");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Analog Output to AES 'A' Bar Map");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"AES 'B' Output to AES 'A' Bar Map");
		// A default GridLayout is a single row, so the input section and the right-hand column sit
		// side by side.
		this.setLayout(gridLayout8);
		// The lookup Vectors can be built first because every button they hold already exists from
		// its field initialiser.
		inputRbs = createInputRadioButtonsVector();
		outputRbs = createAnalogOutputRadioButtonsVector();
		aesOutputRbs = createAesOutputRadioButtonsVector();
		jLabelAes_A_Bar6.setText("6");
		jLabelAes_A_Bar6.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelLeftNone.setLayout(gridLayout13);
		jLabel9.setText("<html>AES<BR>A 3-4</html>");
		jPanelLeftNorth.setLayout(borderLayout1);
		jLabel61.setText("None");
		jPanelAESA3.setLayout(gridLayout12);
		leftLabelPanel.setLayout(gridLayout1);
		jPanelAlarm.setLayout(gridLayout3);
		jPanelAESA0.setLayout(gridLayout4);
		jPanelInpBar.setLayout(gridLayout6);
		// Leaves a gap between the combo-box block on top and the titled input map below it.
		borderLayout4.setVgap(10);
		jPanelLeft.setLayout(borderLayout4);
		jLabel7.setText("<html>AES<BR>A 1-2</html>");
		leftControlsPanel.setLayout(gridLayout2);
		// Eight rows for the bar number labels 1 to 8, shared in height with the eight alarm
		// checkboxes.
		gridLayout6.setRows(8);
		// Each AES column has four rows, one per row group, so each radio button spans the height
		// of two bar labels.
		gridLayout4.setRows(4);
		jPanelAESA2.setLayout(gridLayout11);
		gridLayout3.setRows(8);
		jLabelAes_A_Bar3.setText("3");
		jLabelAes_A_Bar3.setHorizontalAlignment(SwingConstants.CENTER);
		gridLayout11.setRows(4);
		jLabelAes_A_Bar1.setText("1");
		jLabelAes_A_Bar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("<html>Allow<BR>Alarms</html>");
		jLabel5.setPreferredSize(new Dimension(29, 40));
		gridLayout13.setRows(4);
		gridLayout12.setRows(4);
		jLabel3.setText("Bar");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel13.setText("<html>AES<BR>A 5-6</html>");
		jLabelAes_A_Bar5.setText("5");
		jLabelAes_A_Bar5.setHorizontalAlignment(SwingConstants.CENTER);
		// With rows left at the GridLayout default of one, the column count does not apply and the
		// seven header labels sit in a single row.
		gridLayout1.setColumns(7);
		jLabelAes_A_Bar8.setText("8");
		jLabelAes_A_Bar8.setHorizontalAlignment(SwingConstants.CENTER);
		// The input map's frame; its centre holds the grid and its top holds the header labels.
		jPanelLeftCenter.setBorder(titledBorder2);
		jPanelLeftCenter.setLayout(borderLayout2);
		jLabelAes_A_Bar2.setIconTextGap(2);
		jLabelAes_A_Bar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar2.setText("2");
		gridLayout10.setRows(4);
		jPanelAESA1.setLayout(gridLayout10);
		jLabelAes_A_Bar4.setText("4");
		jLabelAes_A_Bar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_Bar7.setText("7");
		jLabelAes_A_Bar7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel15.setText("<html>AES<BR>A 7-8</html>");
		jPanelRight.setLayout(gridLayout9);
		gridLayout110.setRows(4);
		jPanelAnalogOut0.setLayout(gridLayout16);
		jLabelAes_A_AnalogBar7.setText("7");
		jLabelAes_A_AnalogBar7.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutControlPanel.setLayout(gridLayout7);
		jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
		jLabelAes_A_AnalogBarNone1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBarNone1.setText("Phase Pair");
		jPanelAnalogOut2.setLayout(gridLayout18);
		jLabelAes_A_AnalogBar5.setText("5");
		jLabelAes_A_AnalogBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
		jLabelAes_A_AnalogBar8.setText("8");
		jLabelAes_A_AnalogBar8.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAnalogOutPhasepair.setLayout(gridLayout111);
		jLabelAes_A_AnalogBar1.setText("1");
		jLabelAes_A_AnalogBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBar6.setText("6");
		jLabelAes_A_AnalogBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
		jLabelAes_A_AnalogBar4.setText("4");
		jLabelAes_A_AnalogBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOutBar.setText("Bar");
		jLabelAnalogOutBar.setHorizontalAlignment(SwingConstants.CENTER);
		gridLayout18.setRows(4);
		jLabelAes_A_AnalogBar3.setText("3");
		jLabelAes_A_AnalogBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AnalogBar2.setText("2");
		jLabelAes_A_AnalogBar2.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutLabelPanel.setLayout(gridLayout14);
		jPanelAnalogOut3.setLayout(gridLayout110);
		jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
		// Two stacked rows under the analog grid: the Phase Pair row, then the None row.
		gridLayout20.setVgap(5);
		gridLayout20.setRows(2);
		gridLayout16.setRows(4);
		jPanelAnalogOutNone.setLayout(gridLayout19);
		gridLayout17.setRows(4);
		jLabelAes_A_AnalogBarNone.setText("None");
		jLabelAes_A_AnalogBarNone.setHorizontalAlignment(SwingConstants.CENTER);
		analogOutSouthPanel.setLayout(gridLayout20);
		jPanelAnalogOut1.setLayout(gridLayout17);
		gridLayout15.setRows(8);
		jPanelAnalogOut.setBorder(titledBorder3);
		jPanelAnalogOut.setLayout(borderLayout3);
		jPanelAnalogOutPutBar.setLayout(gridLayout15);
		// The bar-format and AES-reference pairs share this grid; handleInstrumentOptions drops it
		// to one row when the reference pair is removed.
		jPanel1.setLayout(gridLayout21);
		jLabel1.setText("   Bar Format");
		jLabel2.setText("   AES Refrence");
		gridLayout21.setRows(2);
		gridLayout21.setVgap(10);
		// Two rows: analog-output map on top and AES-output map below.
		gridLayout9.setRows(2);
		jLabelAes_A_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut2.setText("2");
		gridLayout112.setRows(4);
		rightLabelPanel1.setLayout(gridLayout118);
		jPanelAnalogOut4.setLayout(gridLayout113);
		jLabelAes_A_AESOut7.setText("7");
		jLabelAes_A_AESOut7.setHorizontalAlignment(SwingConstants.CENTER);
		rightControlPanel1.setLayout(gridLayout23);
		jPanelAnalogOut5.setLayout(gridLayout112);
		jLabel116.setText("<html>AES<BR>5-6</html>");
		gridLayout22.setRows(1);
		jLabel24.setText("<html>AES<BR>3-4</html>");
		gridLayout113.setRows(4);
		jPanelRightNone2.setLayout(gridLayout116);
		jPanelAnalogOut6.setLayout(gridLayout119);
		gridLayout114.setRows(4);
		jLabelAes_A_AnalogBarNone3.setText("None");
		jLabelAes_A_AnalogBarNone3.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAnalogoutSouth1.setLayout(gridLayout22);
		jLabelAes_A_AESOut5.setText("5");
		jLabelAes_A_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
		jPanelAnalogOut7.setLayout(gridLayout114);
		jLabel117.setText("<html>AES<BR>7-8</html>");
		gridLayout115.setRows(8);
		jPanelAesOut.setBorder(titledBorder4);
		jPanelAesOut.setLayout(borderLayout5);
		jPanelAnalogOutPutBar1.setLayout(gridLayout115);
		jLabelAes_A_AESOut8.setText("8");
		jLabelAes_A_AESOut8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut1.setText("1");
		jLabelAes_A_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAes_A_AESOut6.setText("6");
		jLabelAes_A_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel26.setText("<html>AES<BR>1-2</html>");
		jLabelAes_A_AESOut4.setText("4");
		jLabelAes_A_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel28.setText("Bar");
		jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
		gridLayout119.setRows(4);
		jLabelAes_A_AESOut3.setText("3");
		jLabelAes_A_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
		// The left half goes in first, so it takes the first column of this panel's single-row
		// grid.
		this.add(jPanelLeft, null);
		leftLabelPanel.add(jLabel3, null);
		leftLabelPanel.add(jLabel5, null);
		leftLabelPanel.add(jLabel7, null);
		leftLabelPanel.add(jLabel9, null);
		leftLabelPanel.add(jLabel13, null);
		leftLabelPanel.add(jLabel15, null);
		leftLabelPanel.add(jLabel61, null);
		// Controls in the centre and header labels on top keep each header above its column.
		jPanelLeftCenter.add(leftControlsPanel, BorderLayout.CENTER);
		jPanelLeftCenter.add(leftLabelPanel, BorderLayout.NORTH);
		jPanelInpBar.add(jLabelAes_A_Bar1, null);
		jPanelInpBar.add(jLabelAes_A_Bar2, null);
		jPanelInpBar.add(jLabelAes_A_Bar3, null);
		jPanelInpBar.add(jLabelAes_A_Bar4, null);
		jPanelInpBar.add(jLabelAes_A_Bar5, null);
		jPanelInpBar.add(jLabelAes_A_Bar6, null);
		jPanelInpBar.add(jLabelAes_A_Bar7, null);
		jPanelInpBar.add(jLabelAes_A_Bar8, null);
		// Column order in leftControlsPanel must match the header order: bar labels, alarm boxes,
		// AES columns A0 to A3, then None.
		leftControlsPanel.add(jPanelInpBar, null);
		leftControlsPanel.add(jPanelAlarm, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms1, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms2, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms3, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms4, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms5, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms6, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms7, null);
		jPanelAlarm.add(jCheckBoxAes_A_AllowAlarms8, null);
		leftControlsPanel.add(jPanelAESA0, null);
		jPanelAESA0.add(jRadioButtonInputBar_12_Aes_A0, null);
		jPanelAESA0.add(jRadioButtonInputBar_34_Aes_A0, null);
		jPanelAESA0.add(jRadioButtonInputBar_56_Aes_A0, null);
		jPanelAESA0.add(jRadioButtonInputBar_78_Aes_A0, null);
		leftControlsPanel.add(jPanelAESA1, null);
		jPanelAESA1.add(jRadioButtonInputBar_12_Aes_A1, null);
		jPanelAESA1.add(jRadioButtonInputBar_34_Aes_A1, null);
		jPanelAESA1.add(jRadioButtonInputBar_56_Aes_A1, null);
		jPanelAESA1.add(jRadioButtonInputBar_78_Aes_A1, null);
		leftControlsPanel.add(jPanelAESA2, null);
		jPanelAESA2.add(jRadioButtonInputBar_12_Aes_A2, null);
		jPanelAESA2.add(jRadioButtonInputBar_34_Aes_A2, null);
		jPanelAESA2.add(jRadioButtonInputBar_56_Aes_A2, null);
		jPanelAESA2.add(jRadioButtonInputBar_78_Aes_A2, null);
		leftControlsPanel.add(jPanelAESA3, null);
		jPanelAESA3.add(jRadioButtonInputBar_12_Aes_A3, null);
		jPanelAESA3.add(jRadioButtonInputBar_34_Aes_A3, null);
		jPanelAESA3.add(jRadioButtonInputBar_56_Aes_A3, null);
		jPanelAESA3.add(jRadioButtonInputBar_78_Aes_A3, null);
		// None is added last, matching the "None" header placed last in leftLabelPanel.
		leftControlsPanel.add(jPanelLeftNone, null);
		jPanelLeftNone.add(jRadioButtonInputBar_12_Aes_A_None, null);
		jPanelLeftNone.add(jRadioButtonInputBar_34_Aes_A_None, null);
		jPanelLeftNone.add(jRadioButtonInputBar_56_Aes_A_None, null);
		jPanelLeftNone.add(jRadioButtonInputBar_78_Aes_A_None, null);
		
		// Format and reference selectors go above the titled input map.
		jPanelLeft.add(jPanelLeftNorth, BorderLayout.NORTH);
		jPanelLeft.add(jPanelLeftCenter, BorderLayout.CENTER);
		jPanelLeftNorth.add(jPanel2, BorderLayout.NORTH);
		jPanelLeftNorth.add(jPanel1, BorderLayout.CENTER);
		// Label and combo alternate, so the two rows of gridLayout21 each pair a label with its
		// selector; handleInstrumentOptions re-inserts the reference pair at indexes 2 and 3 to
		// keep this order.
		jPanel1.add(jLabel1, null);
		jPanel1.add(jComboBoxBarformat, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jComboBoxAESRef, null);
		// The right-hand column goes in second, beside jPanelLeft.
		this.add(jPanelRight, null);
		jPanelRight.add(jPanelAnalogOut, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar1, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar2, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar3, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar4, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar5, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar6, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar7, null);
		jPanelAnalogOutPutBar.add(jLabelAes_A_AnalogBar8, null);
		// Bar labels first, then one column panel per analog output, in the same order as the
		// header labels.
		analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
		analogOutControlPanel.add(jPanelAnalogOut0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar12_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar34_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar56_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAes_A_OutputBar78_Analog0, null);
		analogOutControlPanel.add(jPanelAnalogOut1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar12_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar34_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar56_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAes_A_OutputBar78_Analog1, null);
		analogOutControlPanel.add(jPanelAnalogOut2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar12_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar34_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar56_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAes_A_OutputBar78_Analog2, null);
		analogOutControlPanel.add(jPanelAnalogOut3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar12_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar34_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar56_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAes_A_OutputBar78_Analog3, null);
		// The header has five labels: Bar and the four analog pairs.
		jPanelAnalogOut.add(analogOutLabelPanel, BorderLayout.NORTH);
		jPanelAnalogOut.add(analogOutControlPanel, BorderLayout.CENTER);
		analogOutLabelPanel.add(jLabelAnalogOutBar, null);
		analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
		analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
		analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
		

		// Extra rows below the grid, outside the four-row column panels, hold the choices that are
		// not a bar pair.
		jPanelAnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
		
		// The label takes the first cell so the four Phase Pair buttons line up under the four
		// analog columns.
		jPanelAnalogOutPhasepair.add(jLabelAes_A_AnalogBarNone1, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog0, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog1, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog2, null);
		jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog3, null);
	
		// Phase Pair sits above None, in the two rows of gridLayout20.
		analogOutSouthPanel.add(jPanelAnalogOutPhasepair, null);
		analogOutSouthPanel.add(jPanelAnalogOutNone, null);
		jPanelAnalogOutNone.add(jLabelAes_A_AnalogBarNone, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog0, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog1, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog2, null);
		jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog3, null);
		// Added after the analog section, so it fills the second row of jPanelRight.
		jPanelRight.add(jPanelAesOut, null);
	
		rightLabelPanel1.add(jLabel28, null);
		rightLabelPanel1.add(jLabel26, null);
		rightLabelPanel1.add(jLabel24, null);
		rightLabelPanel1.add(jLabel116, null);
		rightLabelPanel1.add(jLabel117, null);
		// Same centre and north arrangement as the other two sections.
		jPanelAesOut.add(rightControlPanel1, BorderLayout.CENTER);
		jPanelAesOut.add(rightLabelPanel1, BorderLayout.NORTH);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut1, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut2, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut3, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut4, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut5, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut6, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut7, null);
		jPanelAnalogOutPutBar1.add(jLabelAes_A_AESOut8, null);
		// The bar number labels form the first column of the AES-output grid.
		rightControlPanel1.add(jPanelAnalogOutPutBar1, null);
		// Panels are added in the order 4, 7, 6, 5, but they hold the AES0 to AES3 buttons in that
		// order, so columns run AES0 to AES3 left to right under the AES 1-2 to 7-8 headers.
		rightControlPanel1.add(jPanelAnalogOut4, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar12_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar34_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar56_AES0, null);
		jPanelAnalogOut4.add(jRadioButtonAes_A_OutputBar78_AES0, null);
		rightControlPanel1.add(jPanelAnalogOut7, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar12_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar34_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar56_AES1, null);
		jPanelAnalogOut7.add(jRadioButtonAes_A_OutputBar78_AES1, null);
		rightControlPanel1.add(jPanelAnalogOut6, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar12_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar34_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar56_AES2, null);
		jPanelAnalogOut6.add(jRadioButtonAes_A_OutputBar78_AES2, null);
		rightControlPanel1.add(jPanelAnalogOut5, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar12_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar34_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar56_AES3, null);
		jPanelAnalogOut5.add(jRadioButtonAes_A_OutputBar78_AES3, null);
		// The AES section has only a None row below its grid, with no Phase Pair row.
		jPanelAesOut.add(jPanelAnalogoutSouth1, BorderLayout.SOUTH);
		jPanelAnalogoutSouth1.add(jPanelRightNone2, null);
		jPanelRightNone2.add(jLabelAes_A_AnalogBarNone3, null);
		jPanelRightNone2.add(jRadioButtonAes_A_OutputBarNoneAES0, null);
		jPanelRightNone2.add(jRadioButtonAes_A_OutputBarNoneAES1, null);
		jPanelRightNone2.add(jRadioButtonAes_A_OutputBarNoneAES2, null);
		jPanelRightNone2.add(jRadioButtonAes_A_OutputBarNoneAES3, null);
		// Grouping is what keeps a row to one choice; the Vectors only map values to buttons and
		// do not enforce selection.
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A0);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A1);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A2);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A3);
		buttonGroupAesA1_2.add(jRadioButtonInputBar_12_Aes_A_None);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A0);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A1);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A2);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A3);
		buttonGroupAesA3_4.add(jRadioButtonInputBar_34_Aes_A_None);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A0);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A1);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A2);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A3);
		buttonGroupAesA5_6.add(jRadioButtonInputBar_56_Aes_A_None);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A0);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A1);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A2);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A3);
		buttonGroupAesA7_8.add(jRadioButtonInputBar_78_Aes_A_None);
		// Each analog group holds six buttons, the four pairs plus Phase Pair and None.
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar12_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar34_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar56_Analog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBar78_Analog0);
		// Phase Pair is in the same group as the pair buttons, so choosing it clears any pair
		// choice in that row.
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBarPhasepairAnalog0);
		buttonGroupAesAAnalogOut0.add(jRadioButtonAes_A_OutputBarNoneAnalog0);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar12_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar34_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar56_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBar78_Analog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBarPhasepairAnalog1);
		buttonGroupAesAAnalogOut1.add(jRadioButtonAes_A_OutputBarNoneAnalog1);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar12_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar34_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar56_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBar78_Analog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBarPhasepairAnalog2);
		buttonGroupAesAAnalogOut2.add(jRadioButtonAes_A_OutputBarNoneAnalog2);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar12_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar34_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar56_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBar78_Analog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBarPhasepairAnalog3);
		buttonGroupAesAAnalogOut3.add(jRadioButtonAes_A_OutputBarNoneAnalog3);
		// The AES groups mirror the input groups: four pairs plus None.
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar12_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar34_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar56_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBar78_AES0);
		buttonGroupAesAAESOut0.add(jRadioButtonAes_A_OutputBarNoneAES0);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar12_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar34_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar56_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBar78_AES1);
		buttonGroupAesAAESOut1.add(jRadioButtonAes_A_OutputBarNoneAES1);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar12_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar34_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar56_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBar78_AES2);
		buttonGroupAesAAESOut2.add(jRadioButtonAes_A_OutputBarNoneAES2);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar12_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar34_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar56_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBar78_AES3);
		buttonGroupAesAAESOut3.add(jRadioButtonAes_A_OutputBarNoneAES3);
		// The item order fixes the index sent as the format: Pairs is 0, Surround is 1.
		jComboBoxBarformat.addItem("Pairs");
		jComboBoxBarformat.addItem("Surround");
		// The item texts must match the strings used in updateAESReference and sendSetMsgforAesA,
		// because both look items up by text.
		jComboBoxAESRef.addItem("Off");
		jComboBoxAESRef.addItem("AES A 1-2");
		jComboBoxAESRef.addItem("AES A 3-4");
		jComboBoxAESRef.addItem("AES A 5-6");
		jComboBoxAESRef.addItem("AES A 7-8");
		// Relabels the bar columns whenever the user or code selects a format, so
		// updateAES_A_Format's own relabel call repeats work when its selection is a change.
		jComboBoxBarformat.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The combo fires a DESELECTED and a SELECTED event on each change; only the
				// SELECTED one is acted on.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					int selIndex = jComboBoxBarformat.getSelectedIndex();
					// Any index other than 0 or 1 leaves the labels as they are.
					if ( selIndex == 1) {
						updateTitlesForAes_A_BarFormatSurround();
					}
					if (selIndex == 0) {
						updateTitlesForAes_A_BarFormatPairs();
					}
				}
			}
		});
	}

	/**
	 * Gives all 24 bar labels, eight per section, the surround channel names in a fixed order,
	 * from L for bar 1 to Ro for bar 8.
	 */
	private void updateTitlesForAes_A_BarFormatSurround() {

		jLabelAes_A_Bar1.setText("L");
		jLabelAes_A_Bar2.setText("R");
		jLabelAes_A_Bar3.setText("Ls");
		jLabelAes_A_Bar4.setText("Rs");
		jLabelAes_A_Bar5.setText("C");
		jLabelAes_A_Bar6.setText("Lfe");
		jLabelAes_A_Bar7.setText("Lo");
		jLabelAes_A_Bar8.setText("Ro");

		jLabelAes_A_AnalogBar1.setText("L");
		jLabelAes_A_AnalogBar2.setText("R");
		jLabelAes_A_AnalogBar3.setText("Ls");
		jLabelAes_A_AnalogBar4.setText("Rs");
		jLabelAes_A_AnalogBar5.setText("C");
		jLabelAes_A_AnalogBar6.setText("Lfe");
		jLabelAes_A_AnalogBar7.setText("Lo");
		jLabelAes_A_AnalogBar8.setText("Ro");

		jLabelAes_A_AESOut1.setText("L");
		jLabelAes_A_AESOut2.setText("R");
		jLabelAes_A_AESOut3.setText("Ls");
		jLabelAes_A_AESOut4.setText("Rs");
		jLabelAes_A_AESOut5.setText("C");
		jLabelAes_A_AESOut6.setText("Lfe");
		jLabelAes_A_AESOut7.setText("Lo");
		jLabelAes_A_AESOut8.setText("Ro");
	}

	/**
	 * Restores the plain numbers 1 to 8 on all three sets of bar labels.
	 */
	private void updateTitlesForAes_A_BarFormatPairs() {
		jLabelAes_A_Bar1.setText("1");
		jLabelAes_A_Bar2.setText("2");
		jLabelAes_A_Bar3.setText("3");
		jLabelAes_A_Bar4.setText("4");
		jLabelAes_A_Bar5.setText("5");
		jLabelAes_A_Bar6.setText("6");
		jLabelAes_A_Bar7.setText("7");
		jLabelAes_A_Bar8.setText("8");
		
		jLabelAes_A_AnalogBar1.setText("1");
		jLabelAes_A_AnalogBar2.setText("2");
		jLabelAes_A_AnalogBar3.setText("3");
		jLabelAes_A_AnalogBar4.setText("4");
		jLabelAes_A_AnalogBar5.setText("5");
		jLabelAes_A_AnalogBar6.setText("6");
		jLabelAes_A_AnalogBar7.setText("7");
		jLabelAes_A_AnalogBar8.setText("8");
		
		jLabelAes_A_AESOut1.setText("1");
		jLabelAes_A_AESOut2.setText("2");
		jLabelAes_A_AESOut3.setText("3");
		jLabelAes_A_AESOut4.setText("4");
		jLabelAes_A_AESOut5.setText("5");
		jLabelAes_A_AESOut6.setText("6");
		jLabelAes_A_AESOut7.setText("7");
		jLabelAes_A_AESOut8.setText("8");
	}

	/**
	 * Reads every AES A setting from the database and sets the widgets to match, as opposed to
	 * update, which handles one pushed change at a time.
	 */
	public void queryAndUpdateforAesA() {

		// Reused for each per-row query: the first seven characters come from an OID and the
		// eighth is overwritten with the row number.
		char[] dataId = new char[8];
		
		// Format and alarms come first; each re-queries its own OID and updates its widgets.
		updateAES_A_Format();
		
		updateAllowAlarms();
		
		// Copies exactly 8 characters, so the OID array must have at least 8 entries.
		System.arraycopy(webUI_tags.OID_audAES_A_BarInput, 0, dataId, 0, 8);
		
		// Four rows, 0 to 3, each queried with its own identifier.
		for (int index = 0; index < 4; index++) {
			
			// Only the last character varies; for row 2 the identifier is the first seven OID
			// characters followed by char 2.
			dataId[7] = (char) index;
			
			// The value returned is the button index; for input rows, 0 is None and 1 to 4 are A0
			// to A3.
			int val = aApp.queryDbTileNonSpecific(dataId);
			
			// dataId[7] widens from char to the row index, which selects the inner Vector.
			updateRBUI(inputRbs, dataId[7], val);
		}
		
		// Reads all four analog rows whatever the options, so the fourth row's buttons are set
		// even while hidden.
		System.arraycopy(webUI_tags.OID_audAES_A_BarOutput, 0, dataId, 0, 8);
		for (int index = 0; index < 4; index++) {
			dataId[7] = (char) index;
			int val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(outputRbs, dataId[7], val);
		}
		

		// The installed-options string decides whether the FLEX-only settings are read.
		String optionsInstalled = aApp
				.queryStringDb(webUI_tags.OID_optionsInstalled);
		
		// The string "FLEX" is matched by WVRUtils.isOptionsAvailable; the same test is repeated
		// in sendSetMsgforAesA and handleInstrumentOptions.
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
		
		// Without FLEX the AES-output buttons and reference combo keep whatever state they had.
		if (isNewBoard) {
			System.arraycopy(webUI_tags.OID_audAES_A_BarOutputAES, 0, dataId, 0,
					8);
			
			for (int index = 0; index < 4; index++) {
				dataId[7] = (char) index;
				
				int val = aApp.queryDbTileNonSpecific(dataId);
				
				updateRBUI(aesOutputRbs, dataId[7], val);
			}
			
			// The reference is read only in the FLEX branch, as it is only sent there.
			updateAESReference();
		}

	}

	/**
	 * Selects the reference combo item for database values 0 to 4; any other value leaves the
	 * current selection in place.
	 */
	private void updateAESReference() {

		int aesAReference = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAES_A_Reference);
		
		// Matching is by item text, so renaming a combo item without changing these strings would
		// leave the combo unchanged.
		if ( aesAReference == 0) {
			jComboBoxAESRef.setSelectedItem("Off");
		}
		
		else if ( aesAReference == 1) {
			jComboBoxAESRef.setSelectedItem("AES A 1-2");
		}
		else if (aesAReference == 2) {
			jComboBoxAESRef.setSelectedItem("AES A 3-4");
		}
		else if (aesAReference == 3) {
			jComboBoxAESRef.setSelectedItem("AES A 5-6");
		}
		else if (aesAReference == 4) {
			jComboBoxAESRef.setSelectedItem("AES A 7-8");
		}
		
	}

	/**
	 * Appends set messages for every AES A setting to msgs through aApp.addMsg, in a fixed order:
	 * format, alarms, four input rows, three analog rows, then with FLEX the fourth analog row,
	 * four AES rows and the reference.
	 */
	public void sendSetMsgforAesA(java.util.Vector msgs) {

		char[] dataId = new char[8];
		// Not reset between rows, so a row with no selected button repeats the previous row's
		// value, and the first row falls back to 0.
		int val = 0;
		int aesABarFormat = 0;
		int allowAlarmsAesA = 0;

		// Uses the combo index if something is selected; with no selection (-1) the value already
		// in the database is sent back.
		aesABarFormat = jComboBoxBarformat.getSelectedIndex() != -1 ? jComboBoxBarformat
				.getSelectedIndex()
				: aApp.queryDbTileNonSpecific(webUI_tags.OID_audAES_A_Format);
		// Format is sent with its fixed OID, without a row suffix.
		aApp.addMsg(msgs, webUI_tags.OID_audAES_A_Format, aesABarFormat);

		// Each ticked box ORs in its bit; unticked boxes leave their bit clear, so all eight
		// states fit in one value.
		if (jCheckBoxAes_A_AllowAlarms1.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_1;
		}
		if (jCheckBoxAes_A_AllowAlarms2.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_2;
		}
		if (jCheckBoxAes_A_AllowAlarms3.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_3;
		}
		if (jCheckBoxAes_A_AllowAlarms4.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_4;
		}
		if (jCheckBoxAes_A_AllowAlarms5.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_5;
		}
		if (jCheckBoxAes_A_AllowAlarms6.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_6;
		}
		if (jCheckBoxAes_A_AllowAlarms7.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_7;
		}
		if (jCheckBoxAes_A_AllowAlarms8.isSelected()) {
			allowAlarmsAesA = allowAlarmsAesA | ALLOW_ALARMS_8;
		}
		
		// The bitmask goes out under the active-channels OID, the same one updateAllowAlarms
		// reads.
		aApp.addMsg(msgs, webUI_tags.OID_audAES_A_ActvChannels, allowAlarmsAesA);
		
		// Value encoding matches the inputRbs order: A0 to A3 send 1 to 4 and None sends 0.
		if (jRadioButtonInputBar_12_Aes_A0.isSelected()) {
			val = 1;
		} else if (jRadioButtonInputBar_12_Aes_A1.isSelected()) {
			val = 2;
		} else if (jRadioButtonInputBar_12_Aes_A2.isSelected()) {
			val = 3;
		} else if (jRadioButtonInputBar_12_Aes_A3.isSelected()) {
			val = 4;
		} else if (jRadioButtonInputBar_12_Aes_A_None.isSelected()) {
			val = 0;
		}
		// The OID is re-copied before each row, though only the last character changes.
		System.arraycopy(webUI_tags.OID_audAES_A_BarInput, 0, dataId, 0, 8);
		// Row 0 of the input map; rows 1 to 3 follow with the suffix 1, 2 and 3.
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);
		// Debug trace printed through App.d_println after each input row is queued.
		App.d_println("row 0 sent");
		// Same chain for the next row; note that val still holds row 0's value until a branch
		// assigns it.
		if (jRadioButtonInputBar_34_Aes_A0.isSelected()) {
			val = 1;
		} else if (jRadioButtonInputBar_34_Aes_A1.isSelected()) {
			val = 2;
		} else if (jRadioButtonInputBar_34_Aes_A2.isSelected()) {
			val = 3;
		} else if (jRadioButtonInputBar_34_Aes_A3.isSelected()) {
			val = 4;
		} else if (jRadioButtonInputBar_34_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAES_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);
		App.d_println("row 1 sent");
		if (jRadioButtonInputBar_56_Aes_A0.isSelected()) {
			val = 1;
		} else if (jRadioButtonInputBar_56_Aes_A1.isSelected()) {
			val = 2;
		} else if (jRadioButtonInputBar_56_Aes_A2.isSelected()) {
			val = 3;
		} else if (jRadioButtonInputBar_56_Aes_A3.isSelected()) {
			val = 4;
		} else if (jRadioButtonInputBar_56_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAES_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);
		App.d_println("row 2 sent");
		if (jRadioButtonInputBar_78_Aes_A0.isSelected()) {
			val = 1;
		} else if (jRadioButtonInputBar_78_Aes_A1.isSelected()) {
			val = 2;
		} else if (jRadioButtonInputBar_78_Aes_A2.isSelected()) {
			val = 3;
		} else if (jRadioButtonInputBar_78_Aes_A3.isSelected()) {
			val = 4;
		} else if (jRadioButtonInputBar_78_Aes_A_None.isSelected()) {
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAES_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 3;
		aApp.addMsg(msgs, dataId, val);
		App.d_println("row 3 sent");

		// Analog-output rows use the outputRbs order: 1-2 to 7-8 send 1 to 4, Phase Pair -1 and
		// None 0.
		if (jRadioButtonAes_A_OutputBar12_Analog0.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog0.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog0.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog0.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog0.isSelected()) {
			// -1 is the value updateRBUI maps back to the last element of the row Vector, which is
			// the Phase Pair button.
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog0.isSelected()) {
			val = 0;
		}

		// Analog rows 0 to 2 are always sent; row 3 is sent only inside the FLEX branch below.
		System.arraycopy(webUI_tags.OID_audAES_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonAes_A_OutputBar12_Analog1.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog1.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog1.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog1.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog1.isSelected()) {
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog1.isSelected()) {
			val = 0;
		}

		System.arraycopy(webUI_tags.OID_audAES_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonAes_A_OutputBar12_Analog2.isSelected()) {
			val = 1;
		} else if (jRadioButtonAes_A_OutputBar34_Analog2.isSelected()) {
			val = 2;
		} else if (jRadioButtonAes_A_OutputBar56_Analog2.isSelected()) {
			val = 3;
		} else if (jRadioButtonAes_A_OutputBar78_Analog2.isSelected()) {
			val = 4;
		} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog2.isSelected()) {
			val = -1;
		} else if (jRadioButtonAes_A_OutputBarNoneAnalog2.isSelected()) {
			val = 0;
		}

		System.arraycopy(webUI_tags.OID_audAES_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);

		// The options string is queried again here rather than passed in, so the test reflects the
		// database at send time.
		String optionsInstalled = aApp
				.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
		// Everything from here to the end is sent only with FLEX: analog row 3, AES-output rows 0
		// to 3 and the reference.
		if (isNewBoard) {
			/* ########### Analog out 7-8 ########################## */
			if (jRadioButtonAes_A_OutputBar12_Analog3.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_Analog3.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_Analog3.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_Analog3.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarPhasepairAnalog3.isSelected()) {
				val = -1;
			} else if (jRadioButtonAes_A_OutputBarNoneAnalog3.isSelected()) {
				val = 0;
			}

			// Completes the analog map with row 3, encoded the same way as rows 0 to 2.
			System.arraycopy(webUI_tags.OID_audAES_A_BarOutput, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);

			/* ##### phase pair is disabled for aes ############### */
			if (jRadioButtonAes_A_OutputBar12_AES0.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES0.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES0.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES0.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarNoneAES0.isSelected()) {
				val = 0;
			}

			// AES-output values range over 0 to 4 only, since these rows have no Phase Pair
			// button.
			System.arraycopy(webUI_tags.OID_audAES_A_BarOutputAES, 0, dataId, 0,
					8);

			// AES rows use their own OID with the same row-suffix scheme as the other maps.
			dataId[7] = 0;
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAes_A_OutputBar12_AES1.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES1.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES1.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES1.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarNoneAES1.isSelected()) {
				val = 0;
			}

			System.arraycopy(webUI_tags.OID_audAES_A_BarOutputAES, 0, dataId, 0,
					8);
			dataId[7] = 1;
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAes_A_OutputBar12_AES2.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES2.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES2.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES2.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarNoneAES2.isSelected()) {
				val = 0;
			}

			System.arraycopy(webUI_tags.OID_audAES_A_BarOutputAES, 0, dataId, 0,
					8);
			dataId[7] = 2;
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAes_A_OutputBar12_AES3.isSelected()) {
				val = 1;
			} else if (jRadioButtonAes_A_OutputBar34_AES3.isSelected()) {
				val = 2;
			} else if (jRadioButtonAes_A_OutputBar56_AES3.isSelected()) {
				val = 3;
			} else if (jRadioButtonAes_A_OutputBar78_AES3.isSelected()) {
				val = 4;
			} else if (jRadioButtonAes_A_OutputBarNoneAES3.isSelected()) {
				val = 0;
			}

			System.arraycopy(webUI_tags.OID_audAES_A_BarOutputAES, 0, dataId, 0,
					8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
			
			// Starts from the stored reference, so it is resent unchanged when the combo has no
			// selection or its text matches none of the five names.
			int aesARefrence = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAES_A_Reference);
			
			// The selected item is read as text and compared ignoring case, in the same order as
			// the values 0 to 4.
			String aesRef = (String) jComboBoxAESRef.getSelectedItem();
			// A null selection skips the mapping and keeps the database value.
			if (aesRef != null) {
				if (aesRef.equalsIgnoreCase("Off")) {
					aesARefrence = 0;
				}

				else if (aesRef.equalsIgnoreCase("AES A 1-2")) {
					aesARefrence = 1;
				}

				else if (aesRef.equalsIgnoreCase("AES A 3-4")) {
					aesARefrence = 2;
				}

				else if (aesRef.equalsIgnoreCase("AES A 5-6")) {
					aesARefrence = 3;
				}

				else if (aesRef.equalsIgnoreCase("AES A 7-8")) {
					aesARefrence = 4;
				}
				
			}
			// Sent last, after all four AES rows.
			aApp.addMsg(msgs, webUI_tags.OID_audAES_A_Reference, aesARefrence);
		}
	}

	/**
	 * Adds or removes the FLEX-only widgets to match the installed options, then re-lays out the
	 * affected panels.
	 */
	public void handleInstrumentOptions() {
		String optionsInstalled = aApp
				.queryStringDb(webUI_tags.OID_optionsInstalled);
		
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
		if (isNewBoard) {
			// isShowing is false whenever the panel is not on screen, so these adds can run while
			// the components are still attached; Container.add first detaches a component from its
			// current parent, so the add moves it and does not copy it.
			if (!jPanelAnalogOut3.isShowing()) {
				// Re-adding at the end restores the fourth analog column after the other three,
				// and the matching header, Phase Pair and None cells after theirs.
				analogOutControlPanel.add(jPanelAnalogOut3, null);
				analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
				jPanelAnalogOutPhasepair.add(jRadioButtonAes_A_OutputBarPhasepairAnalog3, null);
				jPanelAnalogOutNone.add(jRadioButtonAes_A_OutputBarNoneAnalog3, null);
				
			}
			// The AES-output section goes back as the second row of jPanelRight.
			if (!jPanelAesOut.isShowing()) {
				jPanelRight.add(jPanelAesOut, null);
			}
			// Two grid rows are needed again before the label and combo return.
			if (!jComboBoxAESRef.isShowing()) {
				gridLayout21.setRows(2);
				// Explicit indexes 2 and 3 put the reference pair after the bar-format pair, in
				// the order jbInit used.
				jPanel1.add(jLabel2, 2);
				jPanel1.add(jComboBoxAESRef, 3);
			}
		}
		else {
			// Without FLEX the same widgets are removed; removing a component that is not a child
			// has no effect, so this branch can run repeatedly.
			jPanelRight.remove(jPanelAesOut);
			analogOutControlPanel.remove(jPanelAnalogOut3);
			analogOutLabelPanel.remove(jLabelAnalogOut7_8);
			
			jPanelAnalogOutPhasepair.remove(jRadioButtonAes_A_OutputBarPhasepairAnalog3);
			
			jPanelAnalogOutNone.remove(jRadioButtonAes_A_OutputBarNoneAnalog3);
			jPanel1.remove(jLabel2);
			jPanel1.remove(jComboBoxAESRef);
			// With only the bar-format pair left, the grid shrinks to one row.
			gridLayout21.setRows(1);
			
		}
		// Changing children needs validate to recompute the layout and repaint to redraw it.
		jPanelRight.validate();
		jPanelRight.repaint();
		jPanel1.validate();
		jPanel1.repaint();
	}

	/**
	 * Observer callback: maps the OID of a changed database entry to the widgets that show it and
	 * refreshes only those.
	 */
	public void update(Observable db, java.lang.Object obj) {

		// Changes arriving before the app is initialised are dropped.
		if (!aApp.isAppInitialized())
			return;

		try {
			// Only notifications from a Database are handled; other Observables are ignored.
			if (!(db instanceof Database)) {
				return;
			}

			Database database = (Database) db;

			// Skips changes this panel sent itself, so its own writes do not redo its widgets.
			if (database.getSender() == this)
				return;

			// The changed entry's path is turned into the character identifier used by the
			// compareIds checks.
			String path = database.getPath();
			char[] dataIdPtr = database.extractCharPath(path);

			// The payload is cast to char[]; a different type throws ClassCastException, which the
			// catch below prints.
			char[] payLoadArray = (char[]) obj;
			// The whole payload array is converted to one int; it is used only for the three
			// bar-map branches, while the others re-query the database.
			int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

			// Alarms and format compare all 8 characters, since these OIDs carry no row suffix.
			if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_A_ActvChannels, 8) == 1) {
				updateAllowAlarms();
				return;
			}

			else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_A_Format, 8) == 1) {

				updateAES_A_Format();
				return;
			}

			else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_A_BarInput, 7) == 1) {

				// The bar maps compare only the first 7 characters, so any row matches and
				// dataIdPtr[7] gives the row, with the payload value choosing the button.
				updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
				return;
			}

			else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAES_A_BarOutput, 7) == 1) {

				// Analog-output rows follow the same scheme; a payload of -1 selects Phase Pair.
				updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
				return;
			}

			else if (App.compareIds(dataIdPtr,
					webUI_tags.OID_audAES_A_BarOutputAES, 7) == 1) {

				// AES-output rows are updated even when FLEX is absent; the buttons just stay
				// hidden.
				updateRBUI(aesOutputRbs, dataIdPtr[7], payLoadValue);
				return;
			} else if (App.compareIds(dataIdPtr,
					webUI_tags.OID_optionsInstalled, 7) == 1) {
				// A change in installed options re-runs the show-or-hide logic.
				handleInstrumentOptions();
				return;
			}

			else if (App.compareIds(dataIdPtr,
					webUI_tags.OID_audAES_A_Reference, 7) == 1) {

				// The reference combo is refreshed from the database rather than from the payload.
				updateAESReference();
				return;
			}

		}

		catch (Exception e) {
			// Any exception in the dispatch is printed and the notification is dropped.
			e.printStackTrace();
		}

	}

	/**
	 * Builds the four input rows; the position of each button in its row Vector equals the value
	 * sendSetMsgforAesA sends for it.
	 */
	public Vector createInputRadioButtonsVector() {
		Vector inpRadioButtons = new Vector();

		Vector rb0 = new Vector();

		// None first, at index 0, so a stored 0 selects None and 1 to 4 select A0 to A3.
		rb0.addElement(jRadioButtonInputBar_12_Aes_A_None);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A0);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A1);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A2);
		rb0.addElement(jRadioButtonInputBar_12_Aes_A3);

		inpRadioButtons.addElement(rb0);

		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonInputBar_34_Aes_A_None);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A0);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A1);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A2);
		rb1.addElement(jRadioButtonInputBar_34_Aes_A3);

		inpRadioButtons.addElement(rb1);

		Vector rb2 = new Vector();

		rb2.addElement(jRadioButtonInputBar_56_Aes_A_None);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A0);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A1);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A2);
		rb2.addElement(jRadioButtonInputBar_56_Aes_A3);

		inpRadioButtons.addElement(rb2);

		Vector rb3 = new Vector();

		rb3.addElement(jRadioButtonInputBar_78_Aes_A_None);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A0);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A1);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A2);
		rb3.addElement(jRadioButtonInputBar_78_Aes_A3);

		inpRadioButtons.addElement(rb3);

		return inpRadioButtons;
	}

	/**
	 * Builds the four analog-output rows, each with six buttons in value order.
	 */
	public Vector createAnalogOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();

		Vector rb0 = new Vector();
		rb0.addElement(jRadioButtonAes_A_OutputBarNoneAnalog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar12_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar34_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar56_Analog0);
		rb0.addElement(jRadioButtonAes_A_OutputBar78_Analog0);
		// Phase Pair must stay last: updateRBUI reaches it through lastElement for a value of -1.
		rb0.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog0);

		outRadioButtons.addElement(rb0);
		Vector rb1 = new Vector();
		
		rb1.addElement(jRadioButtonAes_A_OutputBarNoneAnalog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar12_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar34_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar56_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBar78_Analog1);
		rb1.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog1);
		
		outRadioButtons.addElement(rb1);
		
		Vector rb2 = new Vector();
		
		rb2.addElement(jRadioButtonAes_A_OutputBarNoneAnalog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar12_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar34_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar56_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBar78_Analog2);
		rb2.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog2);

		outRadioButtons.addElement(rb2);
		
		Vector rb3 = new Vector();
		
		rb3.addElement(jRadioButtonAes_A_OutputBarNoneAnalog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar12_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar34_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar56_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBar78_Analog3);
		rb3.addElement(jRadioButtonAes_A_OutputBarPhasepairAnalog3);
		
		outRadioButtons.addElement(rb3);
		
		return outRadioButtons;
	}

	/**
	 * Builds the four AES-output rows with five buttons each, in value order 0 to 4.
	 */
	public Vector createAesOutputRadioButtonsVector() {
		Vector outRadioButtons = new Vector();

		Vector rb0 = new Vector();
		// None first, as in the other two tables, so 0 means None throughout.
		rb0.addElement(jRadioButtonAes_A_OutputBarNoneAES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar12_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar34_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar56_AES0);
		rb0.addElement(jRadioButtonAes_A_OutputBar78_AES0);
		outRadioButtons.addElement(rb0);
		
		Vector rb1 = new Vector();
		rb1.addElement(jRadioButtonAes_A_OutputBarNoneAES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar12_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar34_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar56_AES1);
		rb1.addElement(jRadioButtonAes_A_OutputBar78_AES1);
		outRadioButtons.addElement(rb1);
		
		Vector rb2= new Vector();
		rb2.addElement(jRadioButtonAes_A_OutputBarNoneAES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar12_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar34_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar56_AES2);
		rb2.addElement(jRadioButtonAes_A_OutputBar78_AES2);
		outRadioButtons.addElement(rb2);
		
		Vector rb3= new Vector();
		rb3.addElement(jRadioButtonAes_A_OutputBarNoneAES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar12_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar34_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar56_AES3);
		rb3.addElement(jRadioButtonAes_A_OutputBar78_AES3);
		outRadioButtons.addElement(rb3);
		
		return outRadioButtons;
	}

	/**
	 * Selects the button for one row: barIndex picks the row Vector and rbIndex the button in it,
	 * with -1 meaning the last one.
	 */
	public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex) {
		try {
			// A barIndex outside 0 to 3 throws here and falls to the catch, leaving all buttons
			// unchanged.
			Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
			Object rbObject=null;
			
			// -1 is the only negative value handled; with outputRbs it selects Phase Pair, with
			// the other tables the last pair button.
			if (rbIndex == -1) {
				rbObject = rButtons.lastElement();
			}
			
			else {
				// An rbIndex beyond the row's length throws and is reported by the catch.
				rbObject	= rButtons.elementAt(rbIndex);
			}
			// Selecting through setSelected lets the row's ButtonGroup clear the previous choice
			// in that row.
			if (rbObject instanceof JRadioButton){
			JRadioButton rButton = (JRadioButton) rbObject;
			rButton.setSelected(true);
			}
		}
		catch (Exception e) {
			// Out-of-range indexes only print this message; the widgets keep their previous
			// selection.
			System.out.println("Invalid index from AES A");
		}
		
	}

	/**
	 * Reads the stored format and sets the combo and bar labels to match: 1 is Surround and 0 is
	 * Pairs; any other value changes nothing.
	 */
	private void updateAES_A_Format() {
		
		int aesABarFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAES_A_Format);
		
		// The combo's own listener also relabels when the selection changes, so the explicit call
		// matters when the selection is already correct.
		if (aesABarFormat == 1) {
			jComboBoxBarformat.setSelectedItem("Surround");
			updateTitlesForAes_A_BarFormatSurround();
		}

		else if (aesABarFormat == 0) {
			
			jComboBoxBarformat.setSelectedItem("Pairs");
		updateTitlesForAes_A_BarFormatPairs();	
			
		}
	
	}

	/**
	 * Sets each of the eight alarm checkboxes from one bit of the stored active-channels value.
	 */
	private void updateAllowAlarms() {
		int allowAlarmaAesA = 0;
		
		allowAlarmaAesA = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAES_A_ActvChannels);
		
		// A bit that is set ticks its box and a clear bit unticks it, so every box is reset on
		// each call; for example 0x85 ticks boxes 1, 3 and 8 only.
		if ((allowAlarmaAesA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1) {
			jCheckBoxAes_A_AllowAlarms1.setSelected(true);
			}
			else {
			jCheckBoxAes_A_AllowAlarms1.setSelected(false);
			}
		if ((allowAlarmaAesA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2) {
			jCheckBoxAes_A_AllowAlarms2.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms2.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3) {
			jCheckBoxAes_A_AllowAlarms3.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms3.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4) {
			jCheckBoxAes_A_AllowAlarms4.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms4.setSelected(false);
		}
		
		if ((allowAlarmaAesA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5) {
			jCheckBoxAes_A_AllowAlarms5.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms5.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6) {
			jCheckBoxAes_A_AllowAlarms6.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms6.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_7) == ALLOW_ALARMS_7) {
			jCheckBoxAes_A_AllowAlarms7.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms7.setSelected(false);
		}
		if ((allowAlarmaAesA & ALLOW_ALARMS_8) == ALLOW_ALARMS_8) {
			jCheckBoxAes_A_AllowAlarms8.setSelected(true);
			}
			else {
				jCheckBoxAes_A_AllowAlarms8.setSelected(false);
		}
		
	}
}

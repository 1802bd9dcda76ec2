/*
 * A Swing panel for editing the Analog B bar routing. It sets which analog input pair feeds each
 * bar pair, and which bar pair drives each analog output pair and each AES output pair. It also
 * sets the bar label format and the per-channel alarm enables. Stored values reach the buttons in
 * two ways: queryAndUpdateforAnalogB does a full refresh, and update, as a database Observer,
 * handles single changes; both go through updateRBUI, which uses nested vectors in which a
 * button's position equals its stored value. sendSetMsgforAnalogB turns the current selections
 * back into set messages. The installed-options string decides whether the fourth analog output
 * column and the AES section are shown and sent.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The panel has a left half with the bar format choice above the input map, and a right half with
 * the analog output map stacked over the AES output map. It observes the application database, so
 * it must be built before updates can be applied.
 */
public class AudioInputOutputAnalogBPanel extends JPanel implements Observer
{
	public static final long serialVersionUID = 100;
	
	/**
	 * Each group below makes its radio buttons mutually exclusive. A1 to A3 hold one row of the
	 * input map each (bar pair 1-2, 3-4, 5-6). A5 to A8 hold one column of the analog output map
	 * each, including that column's None and Phase Pair buttons. Aes9 to Aes12 hold one AES output
	 * column each, including its None button.
	 */
	private ButtonGroup buttonGroupAesA1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA3 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA5 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA6 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA7 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA8 = new ButtonGroup();
	private ButtonGroup buttonGroupAes9  = new ButtonGroup();
	private ButtonGroup buttonGroupAes10 = new ButtonGroup();
	private ButtonGroup buttonGroupAes11 = new ButtonGroup();
	private ButtonGroup buttonGroupAes12 = new ButtonGroup();
	/**
	 * Holds the two bar format choices, Surround and Pairs.
	 */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	
	private JPanel leftLabelPanel = new JPanel();
	private JRadioButton jRadioButtonAnalog_B_InputBar_56_AnalogNone = new JRadioButton();
	private JLabel jLabel9 = new JLabel();
	private JPanel jPanelAlarm = new JPanel();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms6 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms5 = new JCheckBox();
	private JLabel jLabel3 = new JLabel();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms4 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms3 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms2 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_B_AllowAlarms1 = new JCheckBox();
	private BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Input radio names read as InputBar_<bar pair>_Analog_<analog input pair>, so this button
	 * routes analog input 5-6 into bar pair 5-6.
	 */
	private JRadioButton jRadioButtonAnalog_B_InputBar_56_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_56_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_56_Analog_12 = new JRadioButton();
	private JLabel jLabel13 = new JLabel();
	private JRadioButton jRadioButtonAnalog_B_InputBar_12_AnalogNone = new JRadioButton();
	private JPanel jPanelLeftNone = new JPanel();
	private JRadioButton jRadioButtonAnalog_B_InputBar_34_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_34_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_34_Analog_12 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_12_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_12_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_InputBar_12_Analog_12 = new JRadioButton();
	private JPanel jPanelAnalogB_InputBarMap = new JPanel();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabel61 = new JLabel();
	private JPanel jPanelInpBar = new JPanel();
	private JPanel leftControlsPanel = new JPanel();
	private JLabel jLabelAnalog_B_InputBar6 = new JLabel();
	private JLabel jLabelAnalog_B_InputBar5 = new JLabel();
	private JLabel jLabelAnalog_B_InputBar4 = new JLabel();
	private JLabel jLabelAnalog_B_InputBar3 = new JLabel();
	private JLabel jLabelAnalog_B_InputBar2 = new JLabel();
	private JLabel jLabelAnalog_B_InputBar1 = new JLabel();
	private JRadioButton jRadioButtonAnalog_B_InputBar_34_AnalogNone = new JRadioButton();
	private JPanel jPanelAnalog56 = new JPanel();
	private JPanel jPanelAnalog34 = new JPanel();
	private JPanel jPanelAnalog12 = new JPanel();
	private JPanel analogOutSouthPanel = new JPanel();
	private JPanel jPanelAnalogB_AnalogOut = new JPanel();
	private JLabel jLabelAnalog_B_OutputBar6 = new JLabel();
	private JLabel jLabelAnalog_B_OutputBar5 = new JLabel();
	private JLabel jLabelAnalog_B_OutputBar4 = new JLabel();
	private JLabel jLabelAnalog_B_OutputBar3 = new JLabel();
	private JLabel jLabelAnalog_B_OutputBar2 = new JLabel();
	private JLabel jLabelAnalog_B_OutputBar1 = new JLabel();
	private JPanel analogOutLabelPanel = new JPanel();
	private JLabel jLabelAnalogOut5_6 = new JLabel();
	/**
	 * Output radio names read as OutputBar_<bar pair>_Analog<output index>; index 0 to 3 is shown
	 * as analog output 1-2, 3-4, 5-6 and 7-8.
	 */
	private JRadioButton jRadioButtonAnalog_B_OutputBar_12_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_12_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_34_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_12_Analog0 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_34_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_56_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_34_Analog0 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_56_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_B_OutputBar_56_Analog0 = new JRadioButton();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabelAnalogOutBar = new JLabel();
	private JLabel jLabelAnalogOut1_2 = new JLabel();
	private JLabel jLabelAnalogOut3_4 = new JLabel();
	private JPanel analogOutControlPanel = new JPanel();
	private JPanel jPanelAnalogOut2 = new JPanel();
	private JPanel jPanelAnalogOut1 = new JPanel();
	private JPanel jPanelAnalogOut0 = new JPanel();
	private JPanel jPanelAnalogOutPutBar = new JPanel();
	private GridLayout gridLayout7 = new GridLayout();
	private GridLayout gridLayout10 = new GridLayout();
	private GridLayout gridLayout11 = new GridLayout();
	private GridLayout gridLayout13 = new GridLayout();
	private GridLayout gridLayout14 = new GridLayout();
	private GridLayout gridLayout15 = new GridLayout();
	private GridLayout gridLayout16 = new GridLayout();
	private GridLayout gridLayout17 = new GridLayout();
	private GridLayout gridLayout18 = new GridLayout();
	private GridLayout gridLayout19 = new GridLayout();
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;

	/**
	 * Bit masks for the six allow-alarm checkboxes; the constructor assigns 1, 2, 4, 8, 16 and 32,
	 * so each checkbox owns one bit of the combined value.
	 */
	private int ALLOW_ALARMS_1;
	private int ALLOW_ALARMS_2;
	private int ALLOW_ALARMS_3;
	private int ALLOW_ALARMS_4;
	private int ALLOW_ALARMS_5;
	private int ALLOW_ALARMS_6;

	/**
	 * Application handle used for database queries, the installed-options lookup and queuing
	 * outgoing messages.
	 */
	private App aApp = null;
	private JRadioButton jRadioButtonAnalog_B_BarFormatSurround = new JRadioButton();
	private JPanel jPanelAnalogB_BarFormat = new JPanel();
	private JRadioButton jRadioButtonAnalog_B_BarFormatPairs = new JRadioButton();
	private GridLayout gridLayout9 = new GridLayout();
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder1;
	/**
	 * Per-bar lists of input buttons built by createInputRadioButtonsVector; the outer index is
	 * the bar pair and the inner index is the stored value.
	 */
	private Vector inputRbs;
	/**
	 * Per-output lists of analog output buttons, one entry for each of the four outputs, each with
	 * five choices ending in Phase Pair.
	 */
	private Vector outputRbs;
	/**
	 * Per-output lists of AES output buttons, one entry for each of the four AES outputs, each
	 * with four choices and no Phase Pair.
	 */
	private Vector aesOutputRbs;
	JPanel jPanelLeft = new JPanel();
	JPanel jPanelRight = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	GridLayout gridLayout12 = new GridLayout();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanelAnalogoutNone = new JPanel();
	/**
	 * The None buttons sit in a separate row under the output columns; each belongs to the button
	 * group of the output with the same trailing index.
	 */
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAnalog2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAnalog0 = new JRadioButton();
	JLabel jLabelAnalog_B_OutputBarNone = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAnalog1 = new JRadioButton();
	GridLayout gridLayout20 = new GridLayout();
	/**
	 * Phase Pair buttons sit in their own row under the output columns and join the matching
	 * output's group; they are stored and sent as -1.
	 */
	JRadioButton jRadioButtonAnalog_B_OutputBarPhasepair2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBarPhasepair0 = new JRadioButton();
	JPanel jPanelAnalogoutPhasePair = new JPanel();
	GridLayout gridLayout21 = new GridLayout();
	JLabel jLabelAnalog_B_OutputBarPhasepair = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBarPhasepair1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBarPhasepair3 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAnalog3 = new JRadioButton();
	JLabel jLabelAnalogOut7_8 = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_34_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_56_Analog3 = new JRadioButton();
	GridLayout gridLayout110 = new GridLayout();
	JPanel jPanelAnalogOut3 = new JPanel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_12_Analog3 = new JRadioButton();
	/**
	 * AES radio names read as OutputBar_<bar pair>_AES<AES output index>, with indexes 0 to 3
	 * shown as AES 1-2 up to 7-8.
	 */
	JRadioButton jRadioButtonAnalog_B_OutputBar_12_AES3 = new JRadioButton();
	GridLayout gridLayout111 = new GridLayout();
	JPanel rightLabelPanelAESOut = new JPanel();
	JPanel jPanelAESOut0 = new JPanel();
	JLabel jLabelAnalog_B_OutputBarNone1 = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_56_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_12_AES1 = new JRadioButton();
	JPanel rightControlPanelAESOut = new JPanel();
	JPanel jPanelAESOut3 = new JPanel();
	JLabel jLabel116 = new JLabel();
	GridLayout gridLayout22 = new GridLayout();
	JLabel jLabel24 = new JLabel();
	GridLayout gridLayout23 = new GridLayout();
	JRadioButton jRadioButtonAnalog_B_OutputBar_34_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAES2 = new JRadioButton();
	GridLayout gridLayout112 = new GridLayout();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAES0 = new JRadioButton();
	JLabel jLabelAnalog_B_AESOut4 = new JLabel();
	JLabel jLabelAnalog_B_AESOut5 = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_34_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_12_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_56_AES2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_34_AES2 = new JRadioButton();
	JLabel jLabelAnalog_B_AESOut6 = new JLabel();
	JPanel jPanelAnalogoutNone1 = new JPanel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_56_AES3 = new JRadioButton();
	JPanel jPanelAESOut2 = new JPanel();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAES1 = new JRadioButton();
	GridLayout gridLayout113 = new GridLayout();
	JPanel jPanelAESOut1 = new JPanel();
	JLabel jLabelAnalog_B_AESOut3 = new JLabel();
	JLabel jLabel117 = new JLabel();
	JLabel jLabelAnalog_B_AESOut1 = new JLabel();
	JPanel jPanelAnalogB_AesOut = new JPanel();
	JLabel jLabelAnalog_B_AESOut2 = new JLabel();
	GridLayout gridLayout114 = new GridLayout();
	JPanel jPanelRightSouthAESOut = new JPanel();
	JPanel jPanelAESOutBar = new JPanel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_34_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_B_OutputBar_56_AES0 = new JRadioButton();
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabel26 = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBarNoneAES3 = new JRadioButton();
	GridLayout gridLayout115 = new GridLayout();
	GridLayout gridLayout116 = new GridLayout();
	JLabel jLabel28 = new JLabel();
	JRadioButton jRadioButtonAnalog_B_OutputBar_12_AES2 = new JRadioButton();
	GridLayout gridLayout117 = new GridLayout();

	/**
	 * Builds the widgets and then subscribes to the database, so updates arrive only after jbInit
	 * has created the button vectors that update relies on.
	 */
	public AudioInputOutputAnalogBPanel(App l_aApp)
	{
		// Single-bit masks in checkbox order; for example, ticking checkboxes 1, 3 and 6 gives 1 |
		// 4 | 32 = 37 when the value is sent.
		ALLOW_ALARMS_1 = 1;
		ALLOW_ALARMS_2 = 2;
		ALLOW_ALARMS_3 = 4;
		ALLOW_ALARMS_4 = 8;
		ALLOW_ALARMS_5 = 16;
		ALLOW_ALARMS_6 = 32;

		aApp = null;

		try
		{
			// jbInit does not read aApp, but the later handlers do, so the handle is set before
			// any of them can run.
			aApp = l_aApp;
			jbInit();
		}
		catch (Exception e)
		{
			// A failure here is only printed; the constructor still registers the observer, so the
			// panel may be partly built when updates start arriving.
			e.printStackTrace();
		}

		// Register for updates to database
		l_aApp.getDatabase().addObserver(this);
	}

	/**
	 * Sets layouts, labels and borders, places every component, groups the radio buttons and
	 * finally builds the three button vectors. The fourth analog output column and the AES section
	 * are always added here; handleInstrumentOptions takes them out again for boards without the
	 * FLEX option.
	 */
	private void jbInit() throws Exception
	{
		// The same etched style is shared by the four titled borders; only the titles differ.
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "Bar to Analog 'B' Input Map");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "Analog Output to Analog 'B' Bar Map");
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "AES 'B' Output to Analog 'B' Bar Map");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar Format");
		// A GridLayout made with the no-argument constructor uses one row, so the left and right
		// halves sit side by side at equal width.
		setLayout(gridLayout8);
		jLabel9.setText("<html>Analog<BR>B 3-4</html>");
		jPanelAlarm.setLayout(gridLayout3);
		leftLabelPanel.setLayout(gridLayout1);
		jLabel7.setText("<html>Analog<BR>B 1-2</html>");
		jLabel5.setPreferredSize(new Dimension(29, 40));
		jLabel5.setText("<html>Allow<BR>Alarms</html>");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Bar");
		jLabel13.setText("<html>Analog<BR>B 5-6</html>");
		jPanelLeftNone.setLayout(gridLayout13);
		jPanelAnalogB_InputBarMap.setLayout(borderLayout2);
		// The bar label column has six rows, one per bar channel. The radio columns have three
		// rows, one per bar pair, so each radio row lines up with two bar labels.
		gridLayout6.setRows(6);
		gridLayout4.setRows(3);
		// Six rows so that each allow-alarm checkbox lines up with its bar channel label.
		gridLayout3.setRows(6);
		jLabel61.setText("None");
		jPanelInpBar.setLayout(gridLayout6);
		// gridLayout2 is never given rows, so it keeps a single row. The columns come out in the
		// order they are added further down: bar labels, alarms, Analog B 1-2, 3-4, 5-6, then
		// None, matching the header labels added to leftLabelPanel.
		leftControlsPanel.setLayout(gridLayout2);
		jLabelAnalog_B_InputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar6.setText("6");
		jLabelAnalog_B_InputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar5.setText("5");
		jLabelAnalog_B_InputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar4.setText("4");
		jLabelAnalog_B_InputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar3.setText("3");
		jLabelAnalog_B_InputBar2.setText("2");
		jLabelAnalog_B_InputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar2.setIconTextGap(2);
		jLabelAnalog_B_InputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_InputBar1.setText("1");
		jPanelAnalog56.setLayout(gridLayout11);
		jPanelAnalog34.setLayout(gridLayout10);
		jPanelAnalog12.setLayout(gridLayout4);
		analogOutSouthPanel.setLayout(gridLayout19);
		jPanelAnalogB_AnalogOut.setLayout(borderLayout3);
		jLabelAnalog_B_OutputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar6.setText("6");
		jLabelAnalog_B_OutputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar5.setText("5");
		jLabelAnalog_B_OutputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar4.setText("4");
		jLabelAnalog_B_OutputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar3.setText("3");
		jLabelAnalog_B_OutputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar2.setText("2");
		jLabelAnalog_B_OutputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBar1.setText("1");
		analogOutLabelPanel.setLayout(gridLayout14);
		jLabelAnalogOut5_6.setText("<html>Analog<BR>5-6</html>");
		jLabelAnalogOutBar.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalogOutBar.setText("Bar");
		jLabelAnalogOut1_2.setText("<html>Analog<BR>1-2</html>");
		jLabelAnalogOut3_4.setText("<html>Analog<BR>3-4</html>");
		analogOutControlPanel.setLayout(gridLayout7);
		jPanelAnalogOut2.setLayout(gridLayout18);
		jPanelAnalogOut1.setLayout(gridLayout17);
		jPanelAnalogOut0.setLayout(gridLayout16);
		jPanelAnalogOutPutBar.setLayout(gridLayout15);
		gridLayout10.setRows(3);
		gridLayout11.setRows(3);
		gridLayout13.setRows(3);
		gridLayout15.setRows(6);
		gridLayout16.setRows(3);
		gridLayout17.setRows(3);
		gridLayout18.setRows(3);
		jPanelAnalogB_InputBarMap.setBorder(titledBorder2);
		jPanelAnalogB_AnalogOut.setBorder(titledBorder3);
		gridLayout1.setColumns(7);
		jRadioButtonAnalog_B_BarFormatSurround.setText("Surround");
		// Choosing Surround by hand relabels every bar row at once; the new format is only sent
		// later, through sendSetMsgforAnalogB.
		jRadioButtonAnalog_B_BarFormatSurround.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonAnalog_B_BarFormatSurround_actionPerformed(e);
			}
		});
		jPanelAnalogB_BarFormat.setLayout(gridLayout9);
		// Pairs starts selected to match the numeric labels set above; a database refresh through
		// updateAnalog_B_Format may change both.
		jRadioButtonAnalog_B_BarFormatPairs.setSelected(true);
		jRadioButtonAnalog_B_BarFormatPairs.setText("Pairs");
		jRadioButtonAnalog_B_BarFormatPairs.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonAnalog_B_BarFormatPairs_actionPerformed(e);
			}
		});
		jPanelAnalogB_BarFormat.setBorder(titledBorder4);
		jPanelLeft.setLayout(borderLayout4);
		// gridLayout12 is given two rows further down, so the analog output map sits above the AES
		// output map.
		jPanelRight.setLayout(gridLayout12);
		jLabelAnalog_B_OutputBarNone.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBarNone.setText("None");
		jPanelAnalogoutNone.setLayout(gridLayout20);
		// The south area under the analog output columns holds two rows, Phase Pair above None,
		// with a gap between them.
		gridLayout19.setRows(2);
		gridLayout19.setVgap(15);
		jPanelAnalogoutPhasePair.setLayout(gridLayout21);
		jLabelAnalog_B_OutputBarPhasepair.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBarPhasepair.setText("Phase Pair");
		jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
		gridLayout110.setRows(3);
		jPanelAnalogOut3.setLayout(gridLayout110);
		gridLayout12.setRows(2);
		gridLayout111.setRows(3);
		rightLabelPanelAESOut.setLayout(gridLayout116);
		jPanelAESOut0.setLayout(gridLayout112);
		jLabelAnalog_B_OutputBarNone1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_OutputBarNone1.setText("None");
		rightControlPanelAESOut.setLayout(gridLayout23);
		jPanelAESOut3.setLayout(gridLayout111);
		jLabel116.setText("<html>AES<BR>5-6</html>");
		jLabel24.setText("<html>AES<BR>3-4</html>");
		gridLayout112.setRows(3);
		jLabelAnalog_B_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut4.setText("4");
		jLabelAnalog_B_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut5.setText("5");
		jLabelAnalog_B_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut6.setText("6");
		jPanelAnalogoutNone1.setLayout(gridLayout22);
		jPanelAESOut2.setLayout(gridLayout117);
		gridLayout113.setRows(3);
		jPanelAESOut1.setLayout(gridLayout113);
		jLabelAnalog_B_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut3.setText("3");
		jLabel117.setText("<html>AES<BR>7-8</html>");
		jLabelAnalog_B_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut1.setText("1");
		jPanelAnalogB_AesOut.setLayout(borderLayout5);
		jPanelAnalogB_AesOut.setBorder(titledBorder1);
		jLabelAnalog_B_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_B_AESOut2.setText("2");
		gridLayout114.setRows(6);
		jPanelRightSouthAESOut.setLayout(gridLayout115);
		jPanelAESOutBar.setLayout(gridLayout114);
		jLabel26.setText("<html>AES<BR>1-2</html>");
		// The AES south area has a single row because the AES outputs have only a None choice and
		// no Phase Pair.
		gridLayout115.setRows(1);
		gridLayout115.setVgap(0);
		jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel28.setText("Bar");
		gridLayout117.setRows(3);
		// Checkboxes are added in channel order so the six-row grid puts checkbox n next to bar
		// label n.
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms1, null);
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms2, null);
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms3, null);
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms4, null);
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms5, null);
		jPanelAlarm.add(jCheckBoxAnalog_B_AllowAlarms6, null);
		// The None column lists the three bar pairs top to bottom, in the same order as the analog
		// input columns.
		jPanelLeftNone.add(jRadioButtonAnalog_B_InputBar_12_AnalogNone, null);
		jPanelLeftNone.add(jRadioButtonAnalog_B_InputBar_34_AnalogNone, null);
		jPanelLeftNone.add(jRadioButtonAnalog_B_InputBar_56_AnalogNone, null);
		jPanelLeft.add(jPanelAnalogB_BarFormat, BorderLayout.NORTH);
		jPanelInpBar.add(jLabelAnalog_B_InputBar1, null);
		jPanelInpBar.add(jLabelAnalog_B_InputBar2, null);
		jPanelInpBar.add(jLabelAnalog_B_InputBar3, null);
		jPanelInpBar.add(jLabelAnalog_B_InputBar4, null);
		jPanelInpBar.add(jLabelAnalog_B_InputBar5, null);
		jPanelInpBar.add(jLabelAnalog_B_InputBar6, null);
		// Within every input column the buttons go in bar pair order 1-2, 3-4, 5-6, so that rows
		// line up across columns.
		jPanelAnalog56.add(jRadioButtonAnalog_B_InputBar_12_Analog_56, null);
		jPanelAnalog56.add(jRadioButtonAnalog_B_InputBar_34_Analog_56, null);
		jPanelAnalog56.add(jRadioButtonAnalog_B_InputBar_56_Analog_56, null);
		jPanelAnalog34.add(jRadioButtonAnalog_B_InputBar_12_Analog_34, null);
		jPanelAnalog34.add(jRadioButtonAnalog_B_InputBar_34_Analog_34, null);
		jPanelAnalog34.add(jRadioButtonAnalog_B_InputBar_56_Analog_34, null);
		leftControlsPanel.add(jPanelInpBar, null);
		leftControlsPanel.add(jPanelAlarm, null);
		leftControlsPanel.add(jPanelAnalog12, null);
		leftControlsPanel.add(jPanelAnalog34, null);
		leftControlsPanel.add(jPanelAnalog56, null);
		leftControlsPanel.add(jPanelLeftNone, null);
		jPanelAnalog12.add(jRadioButtonAnalog_B_InputBar_12_Analog_12, null);
		jPanelAnalog12.add(jRadioButtonAnalog_B_InputBar_34_Analog_12, null);
		jPanelAnalog12.add(jRadioButtonAnalog_B_InputBar_56_Analog_12, null);
		jPanelAnalogB_InputBarMap.add(leftLabelPanel, BorderLayout.NORTH);
		leftLabelPanel.add(jLabel3, null);
		leftLabelPanel.add(jLabel5, null);
		leftLabelPanel.add(jLabel7, null);
		leftLabelPanel.add(jLabel9, null);
		leftLabelPanel.add(jLabel13, null);
		leftLabelPanel.add(jLabel61, null);
		jPanelAnalogB_InputBarMap.add(leftControlsPanel,BorderLayout.CENTER);
		// Each output column lists bar pairs 1-2, 3-4, 5-6 from top to bottom; the column itself
		// is analog output 1-2.
		jPanelAnalogOut0.add(jRadioButtonAnalog_B_OutputBar_12_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAnalog_B_OutputBar_34_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAnalog_B_OutputBar_56_Analog0, null);
		jPanelAnalogB_AnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
		jPanelAnalogB_AnalogOut.add(analogOutControlPanel,BorderLayout.CENTER);
		jPanelAnalogB_AnalogOut.add(analogOutLabelPanel, BorderLayout.NORTH);
		analogOutLabelPanel.add(jLabelAnalogOutBar, null);
		analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
		analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
		analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
		jPanelAnalogB_BarFormat.add(jRadioButtonAnalog_B_BarFormatSurround, null);
		jPanelAnalogB_BarFormat.add(jRadioButtonAnalog_B_BarFormatPairs, null);
		add(jPanelLeft, null);
		add(jPanelRight, null);
		jPanelRight.add(jPanelAnalogB_AnalogOut, null);
		jPanelLeft.add(jPanelAnalogB_InputBarMap, BorderLayout.CENTER);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar1, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar2, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar3, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar4, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar5, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_B_OutputBar6, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_B_OutputBar_12_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_B_OutputBar_34_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_B_OutputBar_56_Analog1, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_B_OutputBar_12_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_B_OutputBar_34_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_B_OutputBar_56_Analog2, null);
		analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
		analogOutControlPanel.add(jPanelAnalogOut0, null);
		analogOutControlPanel.add(jPanelAnalogOut1, null);
		analogOutControlPanel.add(jPanelAnalogOut2, null);
		analogOutControlPanel.add(jPanelAnalogOut3, null);
		// Grouping by row means each bar pair can take at most one analog input pair, or None.
		buttonGroupAesA1.add(jRadioButtonAnalog_B_InputBar_12_Analog_12);
		buttonGroupAesA1.add(jRadioButtonAnalog_B_InputBar_12_Analog_56);
		buttonGroupAesA1.add(jRadioButtonAnalog_B_InputBar_12_Analog_34);
		buttonGroupAesA1.add(jRadioButtonAnalog_B_InputBar_12_AnalogNone);
		buttonGroupAesA2.add(jRadioButtonAnalog_B_InputBar_34_Analog_12);
		buttonGroupAesA2.add(jRadioButtonAnalog_B_InputBar_34_Analog_34);
		buttonGroupAesA2.add(jRadioButtonAnalog_B_InputBar_34_Analog_56);
		buttonGroupAesA2.add(jRadioButtonAnalog_B_InputBar_34_AnalogNone);
		buttonGroupAesA3.add(jRadioButtonAnalog_B_InputBar_56_Analog_12);
		buttonGroupAesA3.add(jRadioButtonAnalog_B_InputBar_56_Analog_34);
		buttonGroupAesA3.add(jRadioButtonAnalog_B_InputBar_56_Analog_56);
		buttonGroupAesA3.add(jRadioButtonAnalog_B_InputBar_56_AnalogNone);
		// Grouping by column means each analog output takes at most one bar pair, None or Phase
		// Pair, even though the last two sit in the south rows.
		buttonGroupAesA5.add(jRadioButtonAnalog_B_OutputBar_12_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_B_OutputBar_34_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_B_OutputBar_56_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_B_OutputBarNoneAnalog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_B_OutputBarPhasepair0);
		buttonGroupAesA6.add(jRadioButtonAnalog_B_OutputBar_12_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_B_OutputBar_34_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_B_OutputBar_56_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_B_OutputBarNoneAnalog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_B_OutputBarPhasepair1);
		buttonGroupAesA7.add(jRadioButtonAnalog_B_OutputBar_56_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_B_OutputBar_34_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_B_OutputBar_12_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_B_OutputBarNoneAnalog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_B_OutputBarPhasepair2);
		buttonGroupAesA8.add(jRadioButtonAnalog_B_OutputBar_56_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_B_OutputBar_34_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_B_OutputBar_12_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_B_OutputBarNoneAnalog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_B_OutputBarPhasepair3);
		// AES groups also run by column, one per AES output, with None as the only extra choice.
		buttonGroupAes9.add(jRadioButtonAnalog_B_OutputBar_12_AES0);
		buttonGroupAes9.add(jRadioButtonAnalog_B_OutputBar_34_AES0);
		buttonGroupAes9.add(jRadioButtonAnalog_B_OutputBar_56_AES0);
		buttonGroupAes9.add(jRadioButtonAnalog_B_OutputBarNoneAES0);
		buttonGroupAes10.add(jRadioButtonAnalog_B_OutputBar_12_AES1);
		buttonGroupAes10.add(jRadioButtonAnalog_B_OutputBar_34_AES1);
		buttonGroupAes10.add(jRadioButtonAnalog_B_OutputBar_56_AES1);
		buttonGroupAes10.add(jRadioButtonAnalog_B_OutputBarNoneAES1);
		buttonGroupAes11.add(jRadioButtonAnalog_B_OutputBar_12_AES2);
		buttonGroupAes11.add(jRadioButtonAnalog_B_OutputBar_34_AES2);
		buttonGroupAes11.add(jRadioButtonAnalog_B_OutputBar_56_AES2);
		buttonGroupAes11.add(jRadioButtonAnalog_B_OutputBarNoneAES2);
		buttonGroupAes12.add(jRadioButtonAnalog_B_OutputBar_12_AES3);
		buttonGroupAes12.add(jRadioButtonAnalog_B_OutputBar_34_AES3);
		buttonGroupAes12.add(jRadioButtonAnalog_B_OutputBar_56_AES3);
		buttonGroupAes12.add(jRadioButtonAnalog_B_OutputBarNoneAES3);
		buttonGroup1.add(jRadioButtonAnalog_B_BarFormatSurround);
		buttonGroup1.add(jRadioButtonAnalog_B_BarFormatPairs);
		analogOutSouthPanel.add(jPanelAnalogoutPhasePair, null);
		analogOutSouthPanel.add(jPanelAnalogoutNone, null);
		jPanelAnalogoutNone.add(jLabelAnalog_B_OutputBarNone, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_B_OutputBarNoneAnalog0, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_B_OutputBarNoneAnalog1, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_B_OutputBarNoneAnalog2, null);
		// The vectors only hold references to the button fields, which already exist, but they
		// must be filled before update or queryAndUpdateforAnalogB calls updateRBUI.
		inputRbs = createInputRadioButtonsVector();
		outputRbs = createOutputRadioButtonsVector();
		aesOutputRbs = createAesOutputRadioButtonsVector();
		jPanelAnalogoutPhasePair.add(jLabelAnalog_B_OutputBarPhasepair, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_B_OutputBarPhasepair0, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_B_OutputBarPhasepair1, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_B_OutputBarPhasepair2, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_B_OutputBarPhasepair3, null);
		// The 7-8 column's None and Phase Pair buttons and its header label are appended last in
		// their panels; handleInstrumentOptions relies on that position when it removes and
		// re-adds them.
		jPanelAnalogoutNone.add(jRadioButtonAnalog_B_OutputBarNoneAnalog3, null);
		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
		// The AES map is always added as the second row of the right half; without the FLEX option
		// it is removed at run time.
		jPanelRight.add(jPanelAnalogB_AesOut, null);
		jPanelRightSouthAESOut.add(jPanelAnalogoutNone1, null);
		jPanelAnalogoutNone1.add(jLabelAnalog_B_OutputBarNone1, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_B_OutputBarNoneAES0, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_B_OutputBarNoneAES1, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_B_OutputBarNoneAES2, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_B_OutputBarNoneAES3, null);
		jPanelAnalogB_AesOut.add(rightControlPanelAESOut, BorderLayout.CENTER);
		jPanelAnalogB_AesOut.add(jPanelRightSouthAESOut, BorderLayout.SOUTH);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut1, null);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut2, null);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut3, null);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut4, null);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut5, null);
		jPanelAESOutBar.add(jLabelAnalog_B_AESOut6, null);
		jPanelAESOut0.add(jRadioButtonAnalog_B_OutputBar_12_AES0, null);
		jPanelAESOut0.add(jRadioButtonAnalog_B_OutputBar_34_AES0, null);
		jPanelAESOut0.add(jRadioButtonAnalog_B_OutputBar_56_AES0, null);
		jPanelAESOut1.add(jRadioButtonAnalog_B_OutputBar_12_AES1, null);
		jPanelAESOut1.add(jRadioButtonAnalog_B_OutputBar_34_AES1, null);
		jPanelAESOut1.add(jRadioButtonAnalog_B_OutputBar_56_AES1, null);
		jPanelAESOut2.add(jRadioButtonAnalog_B_OutputBar_12_AES2, null);
		jPanelAESOut2.add(jRadioButtonAnalog_B_OutputBar_34_AES2, null);
		jPanelAESOut2.add(jRadioButtonAnalog_B_OutputBar_56_AES2, null);
		rightControlPanelAESOut.add(jPanelAESOutBar, null);
		rightControlPanelAESOut.add(jPanelAESOut0, null);
		rightControlPanelAESOut.add(jPanelAESOut1, null);
		rightControlPanelAESOut.add(jPanelAESOut2, null);
		rightControlPanelAESOut.add(jPanelAESOut3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_B_OutputBar_12_AES3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_B_OutputBar_34_AES3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_B_OutputBar_56_AES3, null);
		// The AES header has five labels (Bar, AES 1-2 to 7-8), one for each column of
		// rightControlPanelAESOut.
		jPanelAnalogB_AesOut.add(rightLabelPanelAESOut, BorderLayout.NORTH);
		rightLabelPanelAESOut.add(jLabel28, null);
		rightLabelPanelAESOut.add(jLabel26, null);
		rightLabelPanelAESOut.add(jLabel24, null);
		rightLabelPanelAESOut.add(jLabel116, null);
		rightLabelPanelAESOut.add(jLabel117, null);
		jPanelAnalogOut3.add(jRadioButtonAnalog_B_OutputBar_12_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAnalog_B_OutputBar_34_Analog3, null);
		jPanelAnalogOut3.add(jRadioButtonAnalog_B_OutputBar_56_Analog3, null);
    }

	/**
	 * Shows or hides the parts that only boards with the FLEX option use: analog output column 7-8
	 * with its Phase Pair and None buttons, and the whole AES output map. It is called when the
	 * installed-options value changes.
	 */
	public void handleInstrumentOptions()
	{
		// Check the installed options to find out which choices to show
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

		// The newer board is identified by the 'FLEX' option
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");

		if (isNewBoard == true)
		{
			// isShowing is false both after a removal and while this panel is not on screen. In
			// either case add first detaches a component from its current parent and then appends
			// it last, which is where jbInit put each of these components, so the order stays the
			// same.
			if (!jPanelAnalogOut3.isShowing())
			{
				analogOutControlPanel.add(jPanelAnalogOut3, null);
				analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
				jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_B_OutputBarPhasepair3, null);
				jPanelAnalogoutNone.add(jRadioButtonAnalog_B_OutputBarNoneAnalog3, null);
			}
			// The AES map goes back in as the second child of the right half, below the analog
			// output map.
			if (!jPanelAnalogB_AesOut.isShowing())
			{
				jPanelRight.add(jPanelAnalogB_AesOut, null);
			}
		}
		else
		{
			// Container.remove does nothing for a component that is not in that container, so this
			// branch can run repeatedly.
			jPanelRight.remove(jPanelAnalogB_AesOut);
			analogOutControlPanel.remove(jPanelAnalogOut3);
			analogOutLabelPanel.remove(jLabelAnalogOut7_8);
			jPanelAnalogoutPhasePair.remove(jRadioButtonAnalog_B_OutputBarPhasepair3);
			jPanelAnalogoutNone.remove(jRadioButtonAnalog_B_OutputBarNoneAnalog3);
		}

		// Components were added or removed, so the right half is laid out again and repainted to
		// show the change.
		jPanelRight.validate();
		jPanelRight.repaint();
	}

	/**
	 * Relabels the bar rows only; nothing is sent until sendSetMsgforAnalogB runs.
	 */
	void jRadioButtonAnalog_B_BarFormatSurround_actionPerformed(ActionEvent e)
	{
		updateTitlesForAnalog_B_BarFormatSurround();
	}

	/**
	 * Restores the numeric bar labels; nothing is sent until sendSetMsgforAnalogB runs.
	 */
	void jRadioButtonAnalog_B_BarFormatPairs_actionPerformed(ActionEvent e)
	{
		updateTitlesForAnalog_B_BarFormatPairs();
	}

	/**
	 * Sets the numeric labels 1 to 6 on the bar rows of all three maps, so the input, output and
	 * AES maps always show the same style.
	 */
	private void updateTitlesForAnalog_B_BarFormatPairs()
	{
		jLabelAnalog_B_InputBar1.setText("1");
		jLabelAnalog_B_InputBar2.setText("2");
		jLabelAnalog_B_InputBar3.setText("3");
		jLabelAnalog_B_InputBar4.setText("4");
		jLabelAnalog_B_InputBar5.setText("5");
		jLabelAnalog_B_InputBar6.setText("6");
		jLabelAnalog_B_OutputBar1.setText("1");
		jLabelAnalog_B_OutputBar2.setText("2");
		jLabelAnalog_B_OutputBar3.setText("3");
		jLabelAnalog_B_OutputBar4.setText("4");
		jLabelAnalog_B_OutputBar5.setText("5");
		jLabelAnalog_B_OutputBar6.setText("6");
		jLabelAnalog_B_AESOut1.setText("1");
		jLabelAnalog_B_AESOut2.setText("2");
		jLabelAnalog_B_AESOut3.setText("3");
		jLabelAnalog_B_AESOut4.setText("4");
		jLabelAnalog_B_AESOut5.setText("5");
		jLabelAnalog_B_AESOut6.setText("6");
	}

	/**
	 * Sets the surround channel names in bar order L, R, Ls, Rs, C, Lfe on all three maps; bar
	 * channel 5, for example, reads C.
	 */
	private void updateTitlesForAnalog_B_BarFormatSurround()
	{
		jLabelAnalog_B_InputBar1.setText("L");
		jLabelAnalog_B_InputBar2.setText("R");
		jLabelAnalog_B_InputBar3.setText("Ls");
		jLabelAnalog_B_InputBar4.setText("Rs");
		jLabelAnalog_B_InputBar5.setText("C");
		jLabelAnalog_B_InputBar6.setText("Lfe");
		jLabelAnalog_B_OutputBar1.setText("L");
		jLabelAnalog_B_OutputBar2.setText("R");
		jLabelAnalog_B_OutputBar3.setText("Ls");
		jLabelAnalog_B_OutputBar4.setText("Rs");
		jLabelAnalog_B_OutputBar5.setText("C");
		jLabelAnalog_B_OutputBar6.setText("Lfe");
		jLabelAnalog_B_AESOut1.setText("L");
		jLabelAnalog_B_AESOut2.setText("R");
		jLabelAnalog_B_AESOut3.setText("Ls");
		jLabelAnalog_B_AESOut4.setText("Rs");
		jLabelAnalog_B_AESOut5.setText("C");
		jLabelAnalog_B_AESOut6.setText("Lfe");
	}

	/**
	 * Full refresh from the database: format and alarms first, then each input bar pair and each
	 * analog and AES output, reading one stored value per index and selecting the matching button.
	 */
	public void queryAndUpdateforAnalogB()
	{
		// These two helpers read their own values from the database, so their order with respect
		// to the loops does not matter.
		updateAnalog_B_Format();
		updateAllowAlarms();

		// Working copy of an 8-character tag whose last character is replaced with the element
		// index before each query.
		char[] dataId = new char[8];

		// Only the three bar pairs 1-2, 3-4 and 5-6 exist on the input side, hence three queries.
		System.arraycopy(webUI_tags.OID_audAna_B_BarInput, 0, dataId, 0, 8);
		for( int dLen = 0; dLen < 3; dLen++ )
		{
			// The index is written as a raw character value 0, 1 or 2, not as a digit.
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
			// For example, index 1 with a stored value of 2 selects inputRbs[1][2], the button
			// routing analog input 3-4 into bar pair 3-4.
			updateRBUI(inputRbs, dataId[7], val);
		}

		System.arraycopy(webUI_tags.OID_audAna_B_BarOutput, 0, dataId, 0, 8);
		// Four analog outputs are read even when the 7-8 column is hidden, so a board without FLEX
		// still gets its fourth entry selected in the background.
		for( int dLen = 0; dLen < 4; dLen++ )
		{
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(outputRbs, dataId[7], val);
		}

		// The AES values are read whatever options are installed; only sending and display depend
		// on FLEX.
		System.arraycopy(webUI_tags.OID_audAna_B_BarOutputAES, 0, dataId, 0, 8);
		for( int dLen = 0; dLen < 4; dLen++ )
		{
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
			updateRBUI(aesOutputRbs, dataId[7], val);
		}
	}
	
	/**
	 * Appends one set message per setting to msgs: the format, the alarm bit mask, three input bar
	 * pairs, three analog outputs, and on FLEX boards the fourth analog output and four AES
	 * outputs. The values use the same encoding as the button vectors: 0 None, 1 to 3 the pair, -1
	 * Phase Pair.
	 */
	public void sendSetMsgforAnalogB(Vector msgs)
	{
		char[] dataId = new char[8];
		int analogBBarFormat = 0;
		int allowAlarmsAnalogB = 0;
		int val = 0;

		// send the format of the analog B bar
		if (jRadioButtonAnalog_B_BarFormatSurround.isSelected())
			analogBBarFormat = 1;
		else if (jRadioButtonAnalog_B_BarFormatPairs.isSelected())
			analogBBarFormat = 0;

		// Surround is sent as 1 and Pairs as 0, the same values updateAnalog_B_Format reads back.
		aApp.addMsg(msgs, webUI_tags.OID_audAna_B_Format, analogBBarFormat);

		// send allow alarms for the analog B bar
		if (jCheckBoxAnalog_B_AllowAlarms1.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_1;
		if (jCheckBoxAnalog_B_AllowAlarms2.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_2;
		if (jCheckBoxAnalog_B_AllowAlarms3.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_3;
		if (jCheckBoxAnalog_B_AllowAlarms4.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_4;
		if (jCheckBoxAnalog_B_AllowAlarms5.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_5;
		if (jCheckBoxAnalog_B_AllowAlarms6.isSelected())
			allowAlarmsAnalogB |= ALLOW_ALARMS_6;

		// The value is the OR of the bits of the ticked checkboxes, for example 37 for checkboxes
		// 1, 3 and 6.
		aApp.addMsg(msgs, webUI_tags.OID_audAna_B_ActvChannels,allowAlarmsAnalogB);

		// send the Analog B bar input .
		if (jRadioButtonAnalog_B_InputBar_12_Analog_12.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_InputBar_12_Analog_34.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_InputBar_12_Analog_56.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_InputBar_12_AnalogNone.isSelected())
			val = 0;
		System.arraycopy(webUI_tags.OID_audAna_B_BarInput, 0, dataId, 0, 8);
		// Index 0 is bar pair 1-2; the value names the analog input pair feeding it, for example 2
		// for analog 3-4.
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);
		
		if (jRadioButtonAnalog_B_InputBar_34_Analog_12.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_InputBar_34_Analog_34.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_InputBar_34_Analog_56.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_InputBar_34_AnalogNone.isSelected())
			val = 0;
		System.arraycopy(webUI_tags.OID_audAna_B_BarInput, 0, dataId, 0, 8);
		// Index 1 is bar pair 3-4.
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);
		
		if (jRadioButtonAnalog_B_InputBar_56_Analog_12.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_InputBar_56_Analog_34.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_InputBar_56_Analog_56.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_InputBar_56_AnalogNone.isSelected())
			val = 0;
		System.arraycopy(webUI_tags.OID_audAna_B_BarInput, 0, dataId, 0, 8);
		// Index 2 is bar pair 5-6.
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);

		// send the Analog B bar output.
		if (jRadioButtonAnalog_B_OutputBar_12_Analog0.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_OutputBar_34_Analog0.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_OutputBar_56_Analog0.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_OutputBarPhasepair0.isSelected())
			val = (-1);
		else if (jRadioButtonAnalog_B_OutputBarNoneAnalog0.isSelected())
			val = 0;
		// For analog output 1-2 the value is the bar pair driving it, 0 for None or -1 for Phase
		// Pair; -1 is read back by updateRBUI as the last button in that output's list.
		System.arraycopy(webUI_tags.OID_audAna_B_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonAnalog_B_OutputBar_12_Analog1.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_OutputBar_34_Analog1.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_OutputBar_56_Analog1.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_OutputBarPhasepair1.isSelected())
			val = (-1);
		else if (jRadioButtonAnalog_B_OutputBarNoneAnalog1.isSelected())
			val = 0;
		System.arraycopy(webUI_tags.OID_audAna_B_BarOutput, 0, dataId, 0, 8);
		// Index 1 is analog output 3-4.
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonAnalog_B_OutputBar_12_Analog2.isSelected())
			val = 1;
		else if (jRadioButtonAnalog_B_OutputBar_34_Analog2.isSelected())
			val = 2;
		else if (jRadioButtonAnalog_B_OutputBar_56_Analog2.isSelected())
			val = 3;
		else if (jRadioButtonAnalog_B_OutputBarPhasepair2.isSelected())
			val = (-1);
		else if (jRadioButtonAnalog_B_OutputBarNoneAnalog2.isSelected())
			val = 0;
		System.arraycopy(webUI_tags.OID_audAna_B_BarOutput, 0, dataId, 0, 8);
		// Index 2 is analog output 5-6.
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);

		// Check the installed options to find out which choices to send
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

		// The newer board is identified by the 'FLEX' option
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");

		// For the new board
		if (isNewBoard == true)
		{
			// The options string is read again here, so what is sent follows the installed options
			// at send time rather than what is on screen.
			if (jRadioButtonAnalog_B_OutputBar_12_Analog3.isSelected())
				val = 1;
			else if (jRadioButtonAnalog_B_OutputBar_34_Analog3.isSelected())
				val = 2;
			else if (jRadioButtonAnalog_B_OutputBar_56_Analog3.isSelected())
				val = 3;
			else if (jRadioButtonAnalog_B_OutputBarPhasepair3.isSelected())
				val = (-1);
			else if (jRadioButtonAnalog_B_OutputBarNoneAnalog3.isSelected())
				val = 0;
			System.arraycopy(webUI_tags.OID_audAna_B_BarOutput, 0, dataId, 0, 8);
			dataId[7] = 3;
			// Index 3 is analog output 7-8, sent only when FLEX is installed.
			aApp.addMsg(msgs, dataId, val);

			// Separate ifs give the same result as an else-if chain here, because the button group
			// lets at most one of these buttons be selected.
			if (jRadioButtonAnalog_B_OutputBar_12_AES0.isSelected())
				val = 1;
			if (jRadioButtonAnalog_B_OutputBar_34_AES0.isSelected())
				val = 2;
			if (jRadioButtonAnalog_B_OutputBar_56_AES0.isSelected())
				val = 3;
			if (jRadioButtonAnalog_B_OutputBarNoneAES0.isSelected())
				val = 0;
			System.arraycopy(webUI_tags.OID_audAna_B_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 0;
			// AES output index 0 is AES 1-2; the values are 0 to 3 with no Phase Pair.
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAnalog_B_OutputBar_12_AES1.isSelected())
				val = 1;
			if (jRadioButtonAnalog_B_OutputBar_34_AES1.isSelected())
				val = 2;
			if (jRadioButtonAnalog_B_OutputBar_56_AES1.isSelected())
				val = 3;
			if (jRadioButtonAnalog_B_OutputBarNoneAES1.isSelected())
				val = 0;
			System.arraycopy(webUI_tags.OID_audAna_B_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 1;
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAnalog_B_OutputBar_12_AES2.isSelected())
				val = 1;
			if (jRadioButtonAnalog_B_OutputBar_34_AES2.isSelected())
				val = 2;
			if (jRadioButtonAnalog_B_OutputBar_56_AES2.isSelected())
				val = 3;
			if (jRadioButtonAnalog_B_OutputBarNoneAES2.isSelected())
				val = 0;
			System.arraycopy(webUI_tags.OID_audAna_B_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 2;
			aApp.addMsg(msgs, dataId, val);

			if (jRadioButtonAnalog_B_OutputBar_12_AES3.isSelected())
				val = 1;
			if (jRadioButtonAnalog_B_OutputBar_34_AES3.isSelected())
				val = 2;
			if (jRadioButtonAnalog_B_OutputBar_56_AES3.isSelected())
				val = 3;
			if (jRadioButtonAnalog_B_OutputBarNoneAES3.isSelected())
				val = 0;
			System.arraycopy(webUI_tags.OID_audAna_B_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
		}
	}

	// This function is called whenever database changes
	public void update(Observable db, Object obj)
	{
		// Observer callback run after a database change. It skips changes while the application is
		// not initialized and changes sent by this panel. Otherwise it matches the changed tag
		// against the tags this panel shows and refreshes only the widgets for that tag.
		int payLoadValue;
		int cmpResult;

		// Changes that arrive before the application is initialized are dropped;
		// queryAndUpdateforAnalogB can load the full state afterwards.
		if (!aApp.isAppInitialized()) return;

		try
		{
			// Only notifications from the Database class carry the path and sender read below.
			if (!(db instanceof Database)) return;

			Database database = (Database)db;

			// If this update call is originated from this object then return.
			if (database.getSender() == this) return;

			// The changed element's tag comes from the database's current path as a character
			// array whose last character holds the element index for indexed settings.
			String path = database.getPath();
			char [] dataIdPtr = database.extractCharPath(path);

			// get payLoad value when the payLoad is char array type
			char [] payLoadArray = (char[]) obj;
			// The payload must be a char array; any other type throws ClassCastException, which
			// the catch below prints. The value is only used for the indexed settings.
			payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

			// Check for Allow alarms, Analog B
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_ActvChannels, 8);
			// Alarms and format are matched on all 8 characters; their handlers read the database
			// again instead of using the payload.
			if (cmpResult == 1)
			{
				updateAllowAlarms();
				return;
			}

			// Check for format
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_Format, 8);
			// A matching format tag reselects the format button and relabels every bar row.
			if (cmpResult == 1)
			{
				updateAnalog_B_Format();
				return;
			}

			// Check for bar input
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_BarInput, 7);
			// Indexed tags are matched on their first 7 characters only, and the 8th character
			// selects the bar pair whose button is updated with the payload value.
			if (cmpResult == 1)
			{
				updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
				return;
			}

			// Check for bar output
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_BarOutput, 7);
			// Here the 8th character is the analog output index 0 to 3 and the payload is the bar
			// pair, 0 for None or -1 for Phase Pair.
			if (cmpResult == 1)
			{
				updateRBUI(outputRbs, dataIdPtr[7], payLoadValue);
				return;
			}

			// Check for installed options
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7);
			// A change to the installed options may show or hide the 7-8 column and the AES map.
			if (cmpResult == 1)
			{
				handleInstrumentOptions();
				return;
			}

			// Check for AES bar output
			cmpResult = App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_BarOutputAES, 7);
			// Same scheme as the analog outputs, but AES values stop at 3 because there is no
			// Phase Pair entry.
			if (cmpResult == 1)
			{
				updateRBUI(aesOutputRbs, dataIdPtr[7], payLoadValue);
				return;
			}
		}
		catch (Exception e)
		{
			// Any exception during matching, including a payload of the wrong type, is only
			// printed, so one bad notification does not stop later ones.
			e.printStackTrace();
		}
	}

	/* Create a vector which holds input radio button */
	public Vector createInputRadioButtonsVector()
	{
		// Outer index is the bar pair, 0 to 2. Inner index is the stored value: 0 None, 1 analog
		// 1-2, 2 analog 3-4, 3 analog 5-6. Reordering these elements would change how stored
		// values map to buttons.
		Vector inpRadioButtons = new Vector();
		Vector rb0, rb1, rb2;

		/*
		* Create a vector in a vector. Inner vector contains
		* various radio button for each bar
		* for analog B input bar.
		*/
		rb0 = new Vector();
		// Element 0 is None so that a stored value of 0 selects it.
		rb0.addElement(jRadioButtonAnalog_B_InputBar_12_AnalogNone);
		rb0.addElement(jRadioButtonAnalog_B_InputBar_12_Analog_12);
		rb0.addElement(jRadioButtonAnalog_B_InputBar_12_Analog_34);
		rb0.addElement(jRadioButtonAnalog_B_InputBar_12_Analog_56);
		inpRadioButtons.addElement(rb0);

		rb1 = new Vector();
		rb1.addElement(jRadioButtonAnalog_B_InputBar_34_AnalogNone);
		rb1.addElement(jRadioButtonAnalog_B_InputBar_34_Analog_12);
		rb1.addElement(jRadioButtonAnalog_B_InputBar_34_Analog_34);
		rb1.addElement(jRadioButtonAnalog_B_InputBar_34_Analog_56);
		inpRadioButtons.addElement(rb1);

		rb2 = new Vector();
		rb2.addElement(jRadioButtonAnalog_B_InputBar_56_AnalogNone);
		rb2.addElement(jRadioButtonAnalog_B_InputBar_56_Analog_12);
		rb2.addElement(jRadioButtonAnalog_B_InputBar_56_Analog_34);
		rb2.addElement(jRadioButtonAnalog_B_InputBar_56_Analog_56);
		inpRadioButtons.addElement(rb2);

		// Return the vector of radio buttons
		return inpRadioButtons;
	}

	/* Create a vector which holds output radio button */
	public Vector createOutputRadioButtonsVector()
	{
		// Outer index is the analog output, 0 to 3. Inner order is None, bar pair 1-2, 3-4, 5-6,
		// then Phase Pair, so values 0 to 3 index directly and -1 resolves to the last element.
		Vector outRadioButtons = new Vector();
		Vector rb0, rb1, rb2, rb3;

		/*
		* Create a vector in a vector. Inner vector contains
		* various radio button for each bar
		* for analog B output bar.
		*/
		rb0 = new Vector();
		// Element 0 is None, matching the 0 that sendSetMsgforAnalogB sends for it.
		rb0.addElement(jRadioButtonAnalog_B_OutputBarNoneAnalog0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_12_Analog0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_34_Analog0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_56_Analog0);
		// Phase Pair must stay last, because updateRBUI maps -1 to lastElement; index 4 would also
		// land here.
		rb0.addElement(jRadioButtonAnalog_B_OutputBarPhasepair0);
		outRadioButtons.addElement(rb0);

		rb1 = new Vector();
		rb1.addElement(jRadioButtonAnalog_B_OutputBarNoneAnalog1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_12_Analog1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_34_Analog1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_56_Analog1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBarPhasepair1);
		outRadioButtons.addElement(rb1);

		rb2 = new Vector();
		rb2.addElement(jRadioButtonAnalog_B_OutputBarNoneAnalog2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_12_Analog2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_34_Analog2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_56_Analog2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBarPhasepair2);
		outRadioButtons.addElement(rb2);

		rb3 = new Vector();
		rb3.addElement(jRadioButtonAnalog_B_OutputBarNoneAnalog3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_12_Analog3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_34_Analog3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_56_Analog3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBarPhasepair3);
		outRadioButtons.addElement(rb3);

		// Return the vector of radio buttons
		return outRadioButtons;
	}

	/* Create a vector which holds output radio button */
	public Vector createAesOutputRadioButtonsVector()
	{
		// Same layout as the analog output vector, but each inner list has only four entries
		// because the AES outputs have no Phase Pair.
		Vector outRadioButtons = new Vector();
		Vector rb0, rb1, rb2, rb3;

		/*
		* Create a vector in a vector. Inner vector contains
		* various radio button for each bar
		* for analog B AES output bar.
		*/
		rb0 = new Vector();
		// For AES outputs lastElement is the bar pair 5-6 button, so a stored -1 would select that
		// button.
		rb0.addElement(jRadioButtonAnalog_B_OutputBarNoneAES0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_12_AES0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_34_AES0);
		rb0.addElement(jRadioButtonAnalog_B_OutputBar_56_AES0);
		outRadioButtons.addElement(rb0);

		rb1 = new Vector();
		rb1.addElement(jRadioButtonAnalog_B_OutputBarNoneAES1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_12_AES1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_34_AES1);
		rb1.addElement(jRadioButtonAnalog_B_OutputBar_56_AES1);
		outRadioButtons.addElement(rb1);

		rb2 = new Vector();
		rb2.addElement(jRadioButtonAnalog_B_OutputBarNoneAES2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_12_AES2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_34_AES2);
		rb2.addElement(jRadioButtonAnalog_B_OutputBar_56_AES2);
		outRadioButtons.addElement(rb2);

		rb3 = new Vector();
		rb3.addElement(jRadioButtonAnalog_B_OutputBarNoneAES3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_12_AES3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_34_AES3);
		rb3.addElement(jRadioButtonAnalog_B_OutputBar_56_AES3);
		outRadioButtons.addElement(rb3);

		// Return the vector of radio buttons
		return outRadioButtons;
	}

	/**
	 * Reads the stored format and selects the matching button, then relabels explicitly, because
	 * setSelected does not fire the action listeners that relabel on a click.
	 */
	private void updateAnalog_B_Format()
	{
		int analogBBarFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAna_B_Format);

		// Only 1 (Surround) and 0 (Pairs) are recognised; any other value leaves the current
		// selection and labels as they are.
		if (analogBBarFormat == 1)
		{
			jRadioButtonAnalog_B_BarFormatSurround.setSelected(true);
			updateTitlesForAnalog_B_BarFormatSurround();
		}
		else if (analogBBarFormat == 0)
		{
			jRadioButtonAnalog_B_BarFormatPairs.setSelected(true);
			updateTitlesForAnalog_B_BarFormatPairs();
		}
	}

	/**
	 * Sets each checkbox from one bit of the stored alarm mask. Unlike the radio buttons, each
	 * checkbox is set or cleared explicitly, so bits that are cleared in the database clear the
	 * box as well.
	 */
	private void updateAllowAlarms()
	{
		int allowAlarmsAnalogB = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAna_B_ActvChannels);

		// For example, a stored value of 37 has bits 1, 4 and 32 set, so checkboxes 1, 3 and 6 are
		// ticked and the others cleared.
		if ((allowAlarmsAnalogB & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)
			jCheckBoxAnalog_B_AllowAlarms1.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms1.setSelected(false);

		if ((allowAlarmsAnalogB & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)
			jCheckBoxAnalog_B_AllowAlarms2.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms2.setSelected(false);

		if ((allowAlarmsAnalogB & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)
			jCheckBoxAnalog_B_AllowAlarms3.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms3.setSelected(false);

		if ((allowAlarmsAnalogB & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)
			jCheckBoxAnalog_B_AllowAlarms4.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms4.setSelected(false);

		if ((allowAlarmsAnalogB & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)
			jCheckBoxAnalog_B_AllowAlarms5.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms5.setSelected(false);

		if ((allowAlarmsAnalogB & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)
			jCheckBoxAnalog_B_AllowAlarms6.setSelected(true);
		else
			jCheckBoxAnalog_B_AllowAlarms6.setSelected(false);
	}

/*
	Given a bar index, find the components (radio button)
	for that bar and update it.
	the radio button for a given bar is uniquely identified by
	the highest level index, bar index and an index into the components.
*/
	public void updateRBUI(Vector radioButtons, int barIndex, int rbIndex)
	{
		// Selecting one button in a ButtonGroup deselects the others in its group, so setting the
		// chosen button is enough. A bar index or value outside the vector, for example value 4 on
		// an input bar, throws and ends up in the catch, which prints one line and leaves the
		// selection as it was.
		try
		{
			// Get the vector of radio buttons for a given bar index
			Vector rButtons = (Vector) radioButtons.elementAt(barIndex);
			Object rbObject = null;

			// -1 means Phase Pair and picks the last button. For outputs this is the Phase Pair
			// button; for an AES list it is the bar pair 5-6 button.
			if( rbIndex == -1 ) // When analog phase pair is selected
				rbObject = rButtons.lastElement();
			else
				rbObject = rButtons.elementAt(rbIndex);

			// The vectors hold only radio buttons, so this check passes for every element they
			// contain.
			if(rbObject instanceof JRadioButton)
			{
				JRadioButton rButton = (JRadioButton)rbObject;
				// setSelected changes only the selection and fires no action event, so updating
				// from the database does not trigger the format relabel handlers.
				rButton.setSelected(true);
			}
		}
		catch (Exception e )
		{
			// array index out of bounds
			System.out.println("Invalid index from, Analog B");
		}
	}
}

/*
 * Swing panel for editing how the six-channel analog 'A' bar is routed. It sets which analog input
 * pair feeds each bar pair, which bar pair (or Phase Pair, or None) each analog output pair
 * carries, and which bar pair each AES output pair carries. It also holds the Pairs or Surround
 * bar format and a six-bit allow-alarms mask. Values arrive from the App's Database in two ways:
 * queryAndUpdateforAnalogA pulls every setting, and update reacts to single-value change notices
 * from other senders; both route indexed values through updateRBUI, where a button's position in
 * its row list equals the stored value. sendSetMsgforAnalogA goes the other way, turning the
 * current selections back into those values and appending one message per setting.
 * handleInstrumentOptions shows or hides the fourth analog output column and the AES section
 * depending on whether the installed options string contains FLEX, and the send path applies the
 * same test before sending those settings.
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
 * Implements Observer so the Database can push value changes to it; the constructor does the
 * registration once the components exist.
 */
public class AudioInputOutputAnalogAPanel extends JPanel implements Observer
{
	public static final long serialVersionUID = 100;
	
	/**
	 * Each group makes one set of radio buttons mutually exclusive: A1 to A3 are the three
	 * bar-pair rows of the input map, A5 to A8 the four analog output columns, Aes9 to Aes12 the
	 * four AES output columns, and buttonGroup1 the Pairs or Surround format choice.
	 */
	private ButtonGroup buttonGroupAesA1 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA2 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA3 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA5 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA6 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA7 = new ButtonGroup();
	private ButtonGroup buttonGroupAesA8 = new ButtonGroup();
	private ButtonGroup buttonGroupAes9 = new ButtonGroup();
	private ButtonGroup buttonGroupAes10 = new ButtonGroup();
	private ButtonGroup buttonGroupAes11 = new ButtonGroup();
	private ButtonGroup buttonGroupAes12 = new ButtonGroup();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JPanel leftLabelPanel = new JPanel();
	/**
	 * In the input-map button names, the InputBar_xx part is the bar pair, which is the row and
	 * its button group, while the Analog_xx or AnalogNone part is the analog input pair, which is
	 * the column the button is placed in.
	 */
	private JRadioButton jRadioButtonAnalog_A_InputBar_56_AnalogNone = new JRadioButton();
	private JLabel jLabel9 = new JLabel();
	private JPanel jPanelAlarm = new JPanel();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms6 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms5 = new JCheckBox();
	private JLabel jLabel3 = new JLabel();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms4 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms3 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms2 = new JCheckBox();
	private JCheckBox jCheckBoxAnalog_A_AllowAlarms1 = new JCheckBox();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JRadioButton jRadioButtonAnalog_A_InputBar_56_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_56_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_56_Analog_12 = new JRadioButton();
	private JLabel jLabel13 = new JLabel();
	private JRadioButton jRadioButtonAnalog_A_InputBar_12_AnalogNone = new JRadioButton();
	private JPanel jPanelLeftNone = new JPanel();
	private JRadioButton jRadioButtonAnalog_A_InputBar_34_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_34_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_34_Analog_12 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_12_Analog_56 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_12_Analog_34 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_InputBar_12_Analog_12 = new JRadioButton();
	private JPanel jPanelAnalogA_InputBarMap = new JPanel();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabel61 = new JLabel();
	private JPanel jPanelInpBar = new JPanel();
	private JPanel leftControlsPanel = new JPanel();
	private JLabel jLabelAnalog_A_InputBar6 = new JLabel();
	private JLabel jLabelAnalog_A_InputBar5 = new JLabel();
	private JLabel jLabelAnalog_A_InputBar4 = new JLabel();
	private JLabel jLabelAnalog_A_InputBar3 = new JLabel();
	private JLabel jLabelAnalog_A_InputBar2 = new JLabel();
	private JLabel jLabelAnalog_A_InputBar1 = new JLabel();
	private JRadioButton jRadioButtonAnalog_A_InputBar_34_AnalogNone = new JRadioButton();
	private JPanel jPanelAnalog56 = new JPanel();
	private JPanel jPanelAnalog34 = new JPanel();
	private JPanel jPanelAnalog12 = new JPanel();
	private JPanel analogOutSouthPanel = new JPanel();
	private JPanel jPanelAnalogA_AnalogOut = new JPanel();
	private JLabel jLabelAnalog_A_OutputBar6 = new JLabel();
	private JLabel jLabelAnalog_A_OutputBar5 = new JLabel();
	private JLabel jLabelAnalog_A_OutputBar4 = new JLabel();
	private JLabel jLabelAnalog_A_OutputBar3 = new JLabel();
	private JLabel jLabelAnalog_A_OutputBar2 = new JLabel();
	private JLabel jLabelAnalog_A_OutputBar1 = new JLabel();
	private JPanel analogOutLabelPanel = new JPanel();
	private JLabel jLabelAnalogOut5_6 = new JLabel();
	/**
	 * In the analog output names, the OutputBar_xx part is the bar pair that output would carry
	 * and the trailing Analog0 to Analog3 index is the output pair, which is both the column and
	 * the button group.
	 */
	private JRadioButton jRadioButtonAnalog_A_OutputBar_12_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_12_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_34_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_12_Analog0 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_34_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_56_Analog2 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_34_Analog0 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_56_Analog1 = new JRadioButton();
	private JRadioButton jRadioButtonAnalog_A_OutputBar_56_Analog0 = new JRadioButton();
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
	/**
	 * The four titled borders are created in jbInit, not here, because they need the etched border
	 * built from the colours given there.
	 */
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	
	/**
	 * Bit masks for the six allow-alarms checkboxes inside the ActvChannels value: checkbox n maps
	 * to bit n-1, so ALLOW_ALARMS_1 is 1 and ALLOW_ALARMS_6 is 32; the send and update paths both
	 * depend on this mapping.
	 */
	private int ALLOW_ALARMS_1 = 1 << 0;
	private int ALLOW_ALARMS_2 = 1 << 1;
	private int ALLOW_ALARMS_3 = 1 << 2;
	private int ALLOW_ALARMS_4 = 1 << 3;
	private int ALLOW_ALARMS_5 = 1 << 4;
	private int ALLOW_ALARMS_6 = 1 << 5;
	/**
	 * Source of every database query and the builder of outgoing messages; the constructor sets
	 * it, and every query and send method dereferences it.
	 */
	private App aApp = null;
	private JRadioButton jRadioButtonAnalog_A_BarFormatSurround = new JRadioButton();
	private JPanel jPanelAnalogA_BarFormat = new JPanel();
	private JRadioButton jRadioButtonAnalog_A_BarFormatPairs = new JRadioButton();
	private GridLayout gridLayout9 = new GridLayout();
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder1;
	/**
	 * Nested lookup lists built once in jbInit: element i is the list of buttons for bar pair or
	 * output i, and a button's position inside that list is the value stored for it in the
	 * database.
	 */
	private Vector inputRbs;
	private Vector outputRbs;
	private Vector aesOutputRbs;

	JPanel jPanelLeft = new JPanel();
	JPanel jPanelRight = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	GridLayout gridLayout12 = new GridLayout();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanelAnalogoutNone = new JPanel();
	/**
	 * The None and Phase Pair buttons for the analog outputs sit in their own rows below the main
	 * grid but join the same per-output button groups as the column buttons; the ones ending in 3
	 * belong to the fourth output, which handleInstrumentOptions can hide.
	 */
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAnalog2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAnalog0 = new JRadioButton();
	JLabel jLabelAnalog_A_OutputBarNone = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAnalog1 = new JRadioButton();
	GridLayout gridLayout20 = new GridLayout();
	JRadioButton jRadioButtonAnalog_A_OutputBarPhasepair2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBarPhasepair0 = new JRadioButton();
	JPanel jPanelAnalogoutPhasePair = new JPanel();
	GridLayout gridLayout21 = new GridLayout();
	JLabel jLabelAnalog_A_OutputBarPhasepair = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBarPhasepair1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBarPhasepair3 = new JRadioButton();

	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAnalog3 = new JRadioButton();
	JLabel jLabelAnalogOut7_8 = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_34_Analog3 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_56_Analog3 = new JRadioButton();
	GridLayout gridLayout110 = new GridLayout();
	JPanel jPanelAnalogOut3 = new JPanel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_12_Analog3 = new JRadioButton();
	/**
	 * AES output buttons use the same naming as the analog outputs, with AES0 to AES3 as the
	 * output index; this section offers no Phase Pair choice, only the three bar pairs and None.
	 */
	JRadioButton jRadioButtonAnalog_A_OutputBar_12_AES3 = new JRadioButton();

	GridLayout gridLayout111 = new GridLayout();
	JPanel rightLabelPanelAESOut = new JPanel();
	JPanel jPanelAESOut0 = new JPanel();
	JLabel jLabelAnalog_A_OutputBarNone1 = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_56_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_12_AES1 = new JRadioButton();
	JPanel rightControlPanelAESOut = new JPanel();
	JPanel jPanelAESOut3 = new JPanel();
	JLabel jLabel116 = new JLabel();
	GridLayout gridLayout22 = new GridLayout();
	JLabel jLabel24 = new JLabel();
	GridLayout gridLayout23 = new GridLayout();
	JRadioButton jRadioButtonAnalog_A_OutputBar_34_AES3 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAES2 = new JRadioButton();
	GridLayout gridLayout112 = new GridLayout();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAES0 = new JRadioButton();
	JLabel jLabelAnalog_A_AESOut4 = new JLabel();
	JLabel jLabelAnalog_A_AESOut5 = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_34_AES1 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_12_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_56_AES2 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_34_AES2 = new JRadioButton();
	JLabel jLabelAnalog_A_AESOut6 = new JLabel();
	JPanel jPanelAnalogoutNone1 = new JPanel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_56_AES3 = new JRadioButton();
	JPanel jPanelAESOut2 = new JPanel();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAES1 = new JRadioButton();
	GridLayout gridLayout113 = new GridLayout();
	JPanel jPanelAESOut1 = new JPanel();
	JLabel jLabelAnalog_A_AESOut3 = new JLabel();
	JLabel jLabel117 = new JLabel();
	JLabel jLabelAnalog_A_AESOut1 = new JLabel();
	JPanel jPanelAnalogA_AesOut = new JPanel();
	JLabel jLabelAnalog_A_AESOut2 = new JLabel();
	GridLayout gridLayout114 = new GridLayout();
	JPanel jPanelRightSouthAESOut = new JPanel();
	JPanel jPanelAESOutBar = new JPanel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_34_AES0 = new JRadioButton();
	JRadioButton jRadioButtonAnalog_A_OutputBar_56_AES0 = new JRadioButton();
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabel26 = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBarNoneAES3 = new JRadioButton();
	GridLayout gridLayout115 = new GridLayout();
	GridLayout gridLayout116 = new GridLayout();
	JLabel jLabel28 = new JLabel();
	JRadioButton jRadioButtonAnalog_A_OutputBar_12_AES2 = new JRadioButton();

	GridLayout gridLayout117 = new GridLayout();
	
	/**
	 * Builds the panel and registers it as an observer of the database
	 */
	public AudioInputOutputAnalogAPanel(App l_aApp)
	{
		super();
		try
		{
			// The App reference is stored before jbInit so that it is present whenever the later
			// query and send methods run.
			aApp = l_aApp;
			jbInit();
		} 
		catch(Exception e) 
		{
			// A failure while building components is only printed; construction carries on, so the
			// panel can end up partly built yet still registered below.
			e.printStackTrace();
		}
		
		// Registering after jbInit means change notices normally arrive only after the lookup
		// vectors exist, since update passes them to updateRBUI.
		l_aApp.getDatabase().addObserver(this);
	}
	
	/**
	 * Component initialization
	 * 
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception
	{
        // The four titled borders name the sections: the input map, the analog output map, the AES
        // output map and the bar format selector.
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar to Analog 'A' Input Map");
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Analog Output to Analog 'A' Bar Map");
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"AES 'B' Output to Analog 'A' Bar Map");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Bar Format");
		
		// gridLayout8 keeps GridLayout's default of one row, so the left half (format selector
		// plus input map) and the right half (output maps) sit side by side.
		this.setLayout(gridLayout8);
		jLabel9.setText("<html>Analog<BR>A 3-4</html>");
		jPanelAlarm.setLayout(gridLayout3);
		leftLabelPanel.setLayout(gridLayout1);
		jLabel7.setText("<html>Analog<BR>A 1-2</html>");
		jLabel5.setPreferredSize(new Dimension(29, 40));
		jLabel5.setText("<html>Allow<BR>Alarms</html>");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Bar");
		jLabel13.setText("<html>Analog<BR>A 5-6</html>");
		jPanelLeftNone.setLayout(gridLayout13);
		jPanelAnalogA_InputBarMap.setLayout(borderLayout2);
		// Bar label columns use six rows while each radio column uses three; placed side by side
		// in leftControlsPanel, whose GridLayout keeps its default single row, each radio row
		// lines up with two bar labels, that is one stereo pair.
		gridLayout6.setRows(6);
		gridLayout4.setRows(3);
		gridLayout3.setRows(6);
		jLabel61.setText("None");
		jPanelInpBar.setLayout(gridLayout6);
		leftControlsPanel.setLayout(gridLayout2);
		jLabelAnalog_A_InputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar6.setText("6");
		jLabelAnalog_A_InputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar5.setText("5");
		jLabelAnalog_A_InputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar4.setText("4");
		jLabelAnalog_A_InputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar3.setText("3");
		jLabelAnalog_A_InputBar2.setText("2");
		jLabelAnalog_A_InputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar2.setIconTextGap(2);
		jLabelAnalog_A_InputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_InputBar1.setText("1");
		jPanelAnalog56.setLayout(gridLayout11);
		jPanelAnalog34.setLayout(gridLayout10);
		jPanelAnalog12.setLayout(gridLayout4);
		analogOutSouthPanel.setLayout(gridLayout19);
		jPanelAnalogA_AnalogOut.setLayout(borderLayout3);
		jLabelAnalog_A_OutputBar6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar6.setText("6");
		jLabelAnalog_A_OutputBar5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar5.setText("5");
		jLabelAnalog_A_OutputBar4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar4.setText("4");
		jLabelAnalog_A_OutputBar3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar3.setText("3");
		jLabelAnalog_A_OutputBar2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar2.setText("2");
		jLabelAnalog_A_OutputBar1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBar1.setText("1");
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
		jPanelAnalogA_InputBarMap.setBorder(titledBorder2);
		jPanelAnalogA_AnalogOut.setBorder(titledBorder3);
		// With rows left at the default of one, GridLayout ignores the column count and lays the
		// header labels across a single row.
		gridLayout1.setColumns(7);
		jRadioButtonAnalog_A_BarFormatSurround.setText("Surround");
		jRadioButtonAnalog_A_BarFormatSurround.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonAnalog_A_BarFormatSurround_actionPerformed(e);
			}
		});
		jPanelAnalogA_BarFormat.setLayout(gridLayout9);
		// Pairs is the starting format, matching the numeric bar labels set above;
		// updateAnalog_A_Format later replaces it with the stored value.
		jRadioButtonAnalog_A_BarFormatPairs.setSelected(true);
		jRadioButtonAnalog_A_BarFormatPairs.setText("Pairs");
		jRadioButtonAnalog_A_BarFormatPairs.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jRadioButtonAnalog_A_BarFormatPairs_actionPerformed(e);
			}
		});
		jPanelAnalogA_BarFormat.setBorder(titledBorder4);
		jPanelLeft.setLayout(borderLayout4);
		jPanelRight.setLayout(gridLayout12);
		jLabelAnalog_A_OutputBarNone.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBarNone.setText("None");
		jPanelAnalogoutNone.setLayout(gridLayout20);
		// The south area of the analog output map stacks the Phase Pair row above the None row
		// with a 15-pixel gap between them.
		gridLayout19.setRows(2);
		gridLayout19.setVgap(15);
		jPanelAnalogoutPhasePair.setLayout(gridLayout21);
		jLabelAnalog_A_OutputBarPhasepair.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBarPhasepair.setText("Phase Pair");
		jLabelAnalogOut7_8.setText("<html>Analog<BR>7-8</html>");
		gridLayout110.setRows(3);
		jPanelAnalogOut3.setLayout(gridLayout110);
		// Two rows stack the analog output map above the AES output map on the right half.
		gridLayout12.setRows(2);
		gridLayout111.setRows(3);
		rightLabelPanelAESOut.setLayout(gridLayout116);
		jPanelAESOut0.setLayout(gridLayout112);
		jLabelAnalog_A_OutputBarNone1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_OutputBarNone1.setText("None");
		rightControlPanelAESOut.setLayout(gridLayout23);
		jPanelAESOut3.setLayout(gridLayout111);
		jLabel116.setText("<html>AES<BR>5-6</html>");
		jLabel24.setText("<html>AES<BR>3-4</html>");
		gridLayout112.setRows(3);
		jLabelAnalog_A_AESOut4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut4.setText("4");
		jLabelAnalog_A_AESOut5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut5.setText("5");
		jLabelAnalog_A_AESOut6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut6.setText("6");
		jPanelAnalogoutNone1.setLayout(gridLayout22);
		jPanelAESOut2.setLayout(gridLayout117);
		gridLayout113.setRows(3);
		jPanelAESOut1.setLayout(gridLayout113);
		jLabelAnalog_A_AESOut3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut3.setText("3");
		jLabel117.setText("<html>AES<BR>7-8</html>");
		jLabelAnalog_A_AESOut1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut1.setText("1");
		jPanelAnalogA_AesOut.setLayout(borderLayout5);
		jPanelAnalogA_AesOut.setBorder(titledBorder1);
		jLabelAnalog_A_AESOut2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelAnalog_A_AESOut2.setText("2");
		gridLayout114.setRows(6);
		jPanelRightSouthAESOut.setLayout(gridLayout115);
		jPanelAESOutBar.setLayout(gridLayout114);
		jLabel26.setText("<html>AES<BR>1-2</html>");
		gridLayout115.setRows(1);
		gridLayout115.setVgap(0);
		jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel28.setText("Bar");
		gridLayout117.setRows(3);
		// The six allow-alarms checkboxes stack in six rows beside the six bar labels, so each box
		// lines up with one bar channel.
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms1, null);
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms2, null);
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms3, null);
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms4, null);
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms5, null);
		jPanelAlarm.add(jCheckBoxAnalog_A_AllowAlarms6, null);
		jPanelLeftNone.add(jRadioButtonAnalog_A_InputBar_12_AnalogNone, null);
		jPanelLeftNone.add(jRadioButtonAnalog_A_InputBar_34_AnalogNone, null);
		jPanelLeftNone.add(jRadioButtonAnalog_A_InputBar_56_AnalogNone, null);
		jPanelLeft.add(jPanelAnalogA_BarFormat, BorderLayout.NORTH);

		jPanelInpBar.add(jLabelAnalog_A_InputBar1, null);
		jPanelInpBar.add(jLabelAnalog_A_InputBar2, null);
		jPanelInpBar.add(jLabelAnalog_A_InputBar3, null);
		jPanelInpBar.add(jLabelAnalog_A_InputBar4, null);
		jPanelInpBar.add(jLabelAnalog_A_InputBar5, null);
		jPanelInpBar.add(jLabelAnalog_A_InputBar6, null);
		jPanelAnalog56.add(jRadioButtonAnalog_A_InputBar_12_Analog_56, null);
		jPanelAnalog56.add(jRadioButtonAnalog_A_InputBar_34_Analog_56, null);
		jPanelAnalog56.add(jRadioButtonAnalog_A_InputBar_56_Analog_56, null);
		jPanelAnalog34.add(jRadioButtonAnalog_A_InputBar_12_Analog_34, null);
		jPanelAnalog34.add(jRadioButtonAnalog_A_InputBar_34_Analog_34, null);
		jPanelAnalog34.add(jRadioButtonAnalog_A_InputBar_56_Analog_34, null);
		// Column order must match the header labels added to leftLabelPanel below: Bar, Allow
		// Alarms, Analog 1-2, 3-4, 5-6, None.
		leftControlsPanel.add(jPanelInpBar, null);
		leftControlsPanel.add(jPanelAlarm, null);
		leftControlsPanel.add(jPanelAnalog12, null);
		leftControlsPanel.add(jPanelAnalog34, null);
		leftControlsPanel.add(jPanelAnalog56, null);
		leftControlsPanel.add(jPanelLeftNone, null);
		jPanelAnalog12.add(jRadioButtonAnalog_A_InputBar_12_Analog_12, null);
		jPanelAnalog12.add(jRadioButtonAnalog_A_InputBar_34_Analog_12, null);
		jPanelAnalog12.add(jRadioButtonAnalog_A_InputBar_56_Analog_12, null);
		jPanelAnalogA_InputBarMap.add(leftLabelPanel, BorderLayout.NORTH);
		leftLabelPanel.add(jLabel3, null);
		leftLabelPanel.add(jLabel5, null);
		leftLabelPanel.add(jLabel7, null);
		leftLabelPanel.add(jLabel9, null);
		leftLabelPanel.add(jLabel13, null);
		leftLabelPanel.add(jLabel61, null);

		jPanelAnalogA_InputBarMap.add(this.leftControlsPanel, BorderLayout.CENTER);
	
		jPanelAnalogOut0.add(jRadioButtonAnalog_A_OutputBar_12_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAnalog_A_OutputBar_34_Analog0, null);
		jPanelAnalogOut0.add(jRadioButtonAnalog_A_OutputBar_56_Analog0, null);
		jPanelAnalogA_AnalogOut.add(analogOutSouthPanel, BorderLayout.SOUTH);
		jPanelAnalogA_AnalogOut.add(analogOutControlPanel, BorderLayout.CENTER);
		jPanelAnalogA_AnalogOut.add(analogOutLabelPanel, BorderLayout.NORTH);
		analogOutLabelPanel.add(jLabelAnalogOutBar, null);
		analogOutLabelPanel.add(jLabelAnalogOut1_2, null);
		analogOutLabelPanel.add(jLabelAnalogOut3_4, null);
		analogOutLabelPanel.add(jLabelAnalogOut5_6, null);
		jPanelAnalogA_BarFormat.add(jRadioButtonAnalog_A_BarFormatSurround, null);
		jPanelAnalogA_BarFormat.add(jRadioButtonAnalog_A_BarFormatPairs, null);

		this.add(jPanelLeft, null);
		this.add(jPanelRight, null);

		jPanelRight.add(jPanelAnalogA_AnalogOut, null);
		jPanelLeft.add(jPanelAnalogA_InputBarMap,BorderLayout.CENTER);
		
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar1, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar2, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar3, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar4, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar5, null);
		jPanelAnalogOutPutBar.add(jLabelAnalog_A_OutputBar6, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_A_OutputBar_12_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_A_OutputBar_34_Analog1, null);
		jPanelAnalogOut1.add(jRadioButtonAnalog_A_OutputBar_56_Analog1, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_A_OutputBar_12_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_A_OutputBar_34_Analog2, null);
		jPanelAnalogOut2.add(jRadioButtonAnalog_A_OutputBar_56_Analog2, null);
		analogOutControlPanel.add(jPanelAnalogOutPutBar, null);
		analogOutControlPanel.add(jPanelAnalogOut0, null);
		analogOutControlPanel.add(jPanelAnalogOut1, null);
		analogOutControlPanel.add(jPanelAnalogOut2, null);
		analogOutControlPanel.add(jPanelAnalogOut3, null);
		// Each input group spans one bar-pair row across the four source columns, so each bar pair
		// holds at most one analog input or None.
		buttonGroupAesA1.add(jRadioButtonAnalog_A_InputBar_12_Analog_12);
		buttonGroupAesA1.add(jRadioButtonAnalog_A_InputBar_12_Analog_56);
		buttonGroupAesA1.add(jRadioButtonAnalog_A_InputBar_12_Analog_34);
		buttonGroupAesA1.add(jRadioButtonAnalog_A_InputBar_12_AnalogNone);
		buttonGroupAesA2.add(jRadioButtonAnalog_A_InputBar_34_Analog_12);
		buttonGroupAesA2.add(jRadioButtonAnalog_A_InputBar_34_Analog_34);
		buttonGroupAesA2.add(jRadioButtonAnalog_A_InputBar_34_Analog_56);
		buttonGroupAesA2.add(jRadioButtonAnalog_A_InputBar_34_AnalogNone);
		buttonGroupAesA3.add(jRadioButtonAnalog_A_InputBar_56_Analog_12);
		buttonGroupAesA3.add(jRadioButtonAnalog_A_InputBar_56_Analog_34);
		buttonGroupAesA3.add(jRadioButtonAnalog_A_InputBar_56_Analog_56);
		buttonGroupAesA3.add(jRadioButtonAnalog_A_InputBar_56_AnalogNone);
		// Each analog output group spans one output column plus that output's Phase Pair and None
		// buttons, which sit in other panels; the grouping, not the layout, is what makes them
		// exclusive.
		buttonGroupAesA5.add(jRadioButtonAnalog_A_OutputBar_12_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_A_OutputBar_34_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_A_OutputBar_56_Analog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_A_OutputBarNoneAnalog0);
		buttonGroupAesA5.add(jRadioButtonAnalog_A_OutputBarPhasepair0);


		buttonGroupAesA6.add(jRadioButtonAnalog_A_OutputBar_12_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_A_OutputBar_34_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_A_OutputBar_56_Analog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_A_OutputBarNoneAnalog1);
		buttonGroupAesA6.add(jRadioButtonAnalog_A_OutputBarPhasepair1);


		buttonGroupAesA7.add(jRadioButtonAnalog_A_OutputBar_56_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_A_OutputBar_34_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_A_OutputBar_12_Analog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_A_OutputBarNoneAnalog2);
		buttonGroupAesA7.add(jRadioButtonAnalog_A_OutputBarPhasepair2);

		buttonGroupAesA8.add(jRadioButtonAnalog_A_OutputBar_56_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_A_OutputBar_34_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_A_OutputBar_12_Analog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_A_OutputBarNoneAnalog3);
		buttonGroupAesA8.add(jRadioButtonAnalog_A_OutputBarPhasepair3);

		
		// The AES groups have no Phase Pair member, which matches the four-entry lists built in
		// createAesOutputRadioButtonsVector.
		buttonGroupAes9.add(this.jRadioButtonAnalog_A_OutputBar_12_AES0);
		buttonGroupAes9.add(this.jRadioButtonAnalog_A_OutputBar_34_AES0);
		buttonGroupAes9.add(this.jRadioButtonAnalog_A_OutputBar_56_AES0);
		buttonGroupAes9.add(this.jRadioButtonAnalog_A_OutputBarNoneAES0);


		buttonGroupAes10.add(this.jRadioButtonAnalog_A_OutputBar_12_AES1);
		buttonGroupAes10.add(this.jRadioButtonAnalog_A_OutputBar_34_AES1);
		buttonGroupAes10.add(this.jRadioButtonAnalog_A_OutputBar_56_AES1);
		buttonGroupAes10.add(this.jRadioButtonAnalog_A_OutputBarNoneAES1);


		buttonGroupAes11.add(this.jRadioButtonAnalog_A_OutputBar_12_AES2);
		buttonGroupAes11.add(this.jRadioButtonAnalog_A_OutputBar_34_AES2);
		buttonGroupAes11.add(this.jRadioButtonAnalog_A_OutputBar_56_AES2);
		buttonGroupAes11.add(this.jRadioButtonAnalog_A_OutputBarNoneAES2);


		buttonGroupAes12.add(this.jRadioButtonAnalog_A_OutputBar_12_AES3);
		buttonGroupAes12.add(this.jRadioButtonAnalog_A_OutputBar_34_AES3);
		buttonGroupAes12.add(this.jRadioButtonAnalog_A_OutputBar_56_AES3);
		buttonGroupAes12.add(this.jRadioButtonAnalog_A_OutputBarNoneAES3);

	

		buttonGroup1.add(jRadioButtonAnalog_A_BarFormatSurround);
		buttonGroup1.add(jRadioButtonAnalog_A_BarFormatPairs);
		
		analogOutSouthPanel.add(jPanelAnalogoutPhasePair, null);
		analogOutSouthPanel.add(jPanelAnalogoutNone, null);
		jPanelAnalogoutNone.add(jLabelAnalog_A_OutputBarNone, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_A_OutputBarNoneAnalog0, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_A_OutputBarNoneAnalog1, null);
		jPanelAnalogoutNone.add(jRadioButtonAnalog_A_OutputBarNoneAnalog2, null);

		// The lookup lists only reference the button fields, which already exist as field
		// initialisers, so building them before every button is placed in a panel is fine.
		inputRbs = createInputRadioButtonsVector();
		outputRbs = createOutputRadioButtonsVector();
		aesOutputRbs = createAesOutputRadioButtonsVector();
		jPanelAnalogoutPhasePair.add(jLabelAnalog_A_OutputBarPhasepair, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_A_OutputBarPhasepair0, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_A_OutputBarPhasepair1, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_A_OutputBarPhasepair2, null);
		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_A_OutputBarPhasepair3, null);


		// The fourth-output controls and the AES section are added unconditionally here, so the
		// full layout is the starting state; handleInstrumentOptions removes them when the FLEX
		// option is absent.
		jPanelAnalogoutNone.add(jRadioButtonAnalog_A_OutputBarNoneAnalog3, null);
		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
		jPanelRight.add(jPanelAnalogA_AesOut, null);
		jPanelRightSouthAESOut.add(jPanelAnalogoutNone1, null);
		jPanelAnalogoutNone1.add(jLabelAnalog_A_OutputBarNone1, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_A_OutputBarNoneAES0, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_A_OutputBarNoneAES1, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_A_OutputBarNoneAES2, null);
		jPanelAnalogoutNone1.add(jRadioButtonAnalog_A_OutputBarNoneAES3, null);
		jPanelAnalogA_AesOut.add(rightControlPanelAESOut, BorderLayout.CENTER);
		jPanelAnalogA_AesOut.add(jPanelRightSouthAESOut, BorderLayout.SOUTH);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut1, null);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut2, null);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut3, null);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut4, null);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut5, null);
		jPanelAESOutBar.add(jLabelAnalog_A_AESOut6, null);
		jPanelAESOut0.add(jRadioButtonAnalog_A_OutputBar_12_AES0, null);
		jPanelAESOut0.add(jRadioButtonAnalog_A_OutputBar_34_AES0, null);
		jPanelAESOut0.add(jRadioButtonAnalog_A_OutputBar_56_AES0, null);
		jPanelAESOut1.add(jRadioButtonAnalog_A_OutputBar_12_AES1, null);
		jPanelAESOut1.add(jRadioButtonAnalog_A_OutputBar_34_AES1, null);
		jPanelAESOut1.add(jRadioButtonAnalog_A_OutputBar_56_AES1, null);
		jPanelAESOut2.add(jRadioButtonAnalog_A_OutputBar_12_AES2, null);
		jPanelAESOut2.add(jRadioButtonAnalog_A_OutputBar_34_AES2, null);
		jPanelAESOut2.add(jRadioButtonAnalog_A_OutputBar_56_AES2, null);
		rightControlPanelAESOut.add(jPanelAESOutBar, null);
		rightControlPanelAESOut.add(jPanelAESOut0, null);
		rightControlPanelAESOut.add(jPanelAESOut1, null);
		rightControlPanelAESOut.add(jPanelAESOut2, null);
		rightControlPanelAESOut.add(jPanelAESOut3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_A_OutputBar_12_AES3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_A_OutputBar_34_AES3, null);
		jPanelAESOut3.add(jRadioButtonAnalog_A_OutputBar_56_AES3, null);
		jPanelAnalogA_AesOut.add(rightLabelPanelAESOut, BorderLayout.NORTH);
		rightLabelPanelAESOut.add(jLabel28, null);
		rightLabelPanelAESOut.add(jLabel26, null);
		rightLabelPanelAESOut.add(jLabel24, null);
		rightLabelPanelAESOut.add(jLabel116, null);
		rightLabelPanelAESOut.add(jLabel117, null);
	    jPanelAnalogOut3.add(jRadioButtonAnalog_A_OutputBar_12_Analog3, null);
    	jPanelAnalogOut3.add(jRadioButtonAnalog_A_OutputBar_34_Analog3, null);
    	jPanelAnalogOut3.add(jRadioButtonAnalog_A_OutputBar_56_Analog3, null);

	}
	
	public void handleInstrumentOptions()
	{
		// The FLEX test decides whether the fourth analog output column and the AES output section
		// belong in the layout.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if (isNewBoard)
		{
	    	// isShowing is false both when a component is absent and when the panel is simply not
	    	// on screen; adding a component already in the same container moves it to the end
	    	// rather than duplicating it, so one copy of each control remains either way.
	    	if (!jPanelAnalogOut3.isShowing())
	    	{
	    		this.analogOutControlPanel.add(jPanelAnalogOut3, null);
	    		analogOutLabelPanel.add(jLabelAnalogOut7_8, null);
	    		jPanelAnalogoutPhasePair.add(jRadioButtonAnalog_A_OutputBarPhasepair3, null);
	    		jPanelAnalogoutNone.add(jRadioButtonAnalog_A_OutputBarNoneAnalog3, null);
	    	}
	    	if (!jPanelAnalogA_AesOut.isShowing())
	    	{
	    		jPanelRight.add(jPanelAnalogA_AesOut, null);
	    	}
		}
		else
		{
	    	// Container.remove has no effect for a component that is not a child of that
	    	// container, so running this branch again after an earlier removal changes nothing.
	    	jPanelRight.remove(jPanelAnalogA_AesOut);
	    	this.analogOutControlPanel.remove(jPanelAnalogOut3);
    		analogOutLabelPanel.remove(jLabelAnalogOut7_8);
    		jPanelAnalogoutPhasePair.remove(jRadioButtonAnalog_A_OutputBarPhasepair3);
    		jPanelAnalogoutNone.remove(jRadioButtonAnalog_A_OutputBarNoneAnalog3);
		}
		// validate lays out the changed right half again and repaint redraws it; without them the
		// added or removed controls would not appear until some later layout pass.
		jPanelRight.validate();
		jPanelRight.repaint();
	}
	
	/**
	 * Only relabels the bar channels; the chosen format reaches the device only when
	 * sendSetMsgforAnalogA is called.
	 */
	void jRadioButtonAnalog_A_BarFormatSurround_actionPerformed(ActionEvent e)
	{
		this.updateTitlesForAnalog_A_BarFormatSurround();
	}
	
	void jRadioButtonAnalog_A_BarFormatPairs_actionPerformed(ActionEvent e)
	{
		this.updateTitlesForAnalog_A_BarFormatPairs();
	}
	
	/**
	 * Numeric labels for the Pairs format, applied identically to the bar columns of the input
	 * map, the analog output map and the AES output map.
	 */
	private void updateTitlesForAnalog_A_BarFormatPairs()
	{
		this.jLabelAnalog_A_InputBar1.setText("1");
		this.jLabelAnalog_A_InputBar2.setText("2");
		this.jLabelAnalog_A_InputBar3.setText("3");
		this.jLabelAnalog_A_InputBar4.setText("4");
		this.jLabelAnalog_A_InputBar5.setText("5");
		this.jLabelAnalog_A_InputBar6.setText("6");
		
		this.jLabelAnalog_A_OutputBar1.setText("1");
		this.jLabelAnalog_A_OutputBar2.setText("2");
		this.jLabelAnalog_A_OutputBar3.setText("3");
		this.jLabelAnalog_A_OutputBar4.setText("4");
		this.jLabelAnalog_A_OutputBar5.setText("5");
		this.jLabelAnalog_A_OutputBar6.setText("6");
		
		this.jLabelAnalog_A_AESOut1.setText("1");
		this.jLabelAnalog_A_AESOut2.setText("2");
		this.jLabelAnalog_A_AESOut3.setText("3");
		this.jLabelAnalog_A_AESOut4.setText("4");
		this.jLabelAnalog_A_AESOut5.setText("5");
		this.jLabelAnalog_A_AESOut6.setText("6");
		
	}
	
	/**
	 * Surround labels in channel order L, R, Ls, Rs, C, Lfe, so bar channel 5 reads C and channel
	 * 6 reads Lfe in all three sections.
	 */
	private void updateTitlesForAnalog_A_BarFormatSurround()
	{
		this.jLabelAnalog_A_InputBar1.setText("L");
		this.jLabelAnalog_A_InputBar2.setText("R");
		this.jLabelAnalog_A_InputBar3.setText("Ls");
		this.jLabelAnalog_A_InputBar4.setText("Rs");
		this.jLabelAnalog_A_InputBar5.setText("C");
		this.jLabelAnalog_A_InputBar6.setText("Lfe");
		
		this.jLabelAnalog_A_OutputBar1.setText("L");
		this.jLabelAnalog_A_OutputBar2.setText("R");
		this.jLabelAnalog_A_OutputBar3.setText("Ls");
		this.jLabelAnalog_A_OutputBar4.setText("Rs");
		this.jLabelAnalog_A_OutputBar5.setText("C");
		this.jLabelAnalog_A_OutputBar6.setText("Lfe");
		
		this.jLabelAnalog_A_AESOut1.setText("L");
		this.jLabelAnalog_A_AESOut2.setText("R");
		this.jLabelAnalog_A_AESOut3.setText("Ls");
		this.jLabelAnalog_A_AESOut4.setText("Rs");
		this.jLabelAnalog_A_AESOut5.setText("C");
		this.jLabelAnalog_A_AESOut6.setText("Lfe");
		
	}
	
	/**
	 * Pulls every setting from the database and mirrors it into the controls: format and alarms
	 * first, then each indexed setting, whose eight-character id ends in the index: three bar-pair
	 * input entries and four entries each for the analog and AES outputs.
	 */
	public void queryAndUpdateforAnalogA()
	{
		updateAnalog_A_Format();
		updateAllowAlarms();
		
		// One buffer serves all three loops; arraycopy overwrites all eight characters with the
		// next id before the index character is patched in.
		char[] dataId = new char[8];
		
		System.arraycopy(webUI_tags.OID_audAna_A_BarInput, 0, dataId, 0, 8);
			
		for(int dLen=0;dLen<3;dLen++)
		{
			// For example, pass 1 of the input loop queries the input id ending in character 1 and
			// selects the returned source in row rb1 of inputRbs.
			dataId[7] = (char) dLen;
			int val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(inputRbs, dataId[7], val);
		}
		
		System.arraycopy(webUI_tags.OID_audAna_A_BarOutput, 0, dataId, 0, 8);
    
		// Index 3 and the AES entries are queried whatever the FLEX state; without FLEX their
		// controls are detached from the layout but still receive the values.
		for(int dLen=0;dLen<4;dLen++)
		{
            dataId[7] = (char) dLen;
            int val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(outputRbs, dataId[7], val);
		}
		
		System.arraycopy(webUI_tags.OID_audAna_A_BarOutputAES, 0, dataId, 0, 8);
	    
		for(int dLen=0;dLen<4;dLen++)
		{
            dataId[7] = (char) dLen;
            int val = aApp.queryDbTileNonSpecific(dataId);
            updateRBUI(aesOutputRbs, dataId[7], val);

		}
		
		
	}
	
	/**
	 * Appends one message per setting to msgs in this order: format, alarms mask, three input
	 * entries, first three analog outputs and, only with FLEX, output 3 and the four AES outputs.
	 * Each value is the position of the selected button in its lookup list, except Phase Pair,
	 * which is sent as -1 and read back by updateRBUI as the last element.
	 */
	public void sendSetMsgforAnalogA(Vector msgs)
	{
		char[] dataId = new char[8];
		int analogABarFormat = 0;
		int allowAlarmsAnalogA = 0;
		int val = 0;
	

		// Surround is sent as 1 and Pairs as 0; if neither button were selected the initial 0
		// would be sent.
		if(jRadioButtonAnalog_A_BarFormatSurround.isSelected())
		{
			analogABarFormat = 1;
		}
		else if(this.jRadioButtonAnalog_A_BarFormatPairs.isSelected())
		{
			analogABarFormat = 0;
		}
		
		aApp.addMsg(msgs, webUI_tags.OID_audAna_A_Format, analogABarFormat);
		
	
		// Each ticked box ORs in its bit; for example with boxes 1, 3 and 6 ticked the mask is 1 |
		// 4 | 32 = 37.
		if (jCheckBoxAnalog_A_AllowAlarms1.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_1;
		}
		
		
		if (jCheckBoxAnalog_A_AllowAlarms2.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_2;
		}
		
		
		if (jCheckBoxAnalog_A_AllowAlarms3.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_3;
		}
		
		
		if (jCheckBoxAnalog_A_AllowAlarms4.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_4;
		}
		
		
		if (jCheckBoxAnalog_A_AllowAlarms5.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_5;
		}
		
		
		if (jCheckBoxAnalog_A_AllowAlarms6.isSelected())
		{
			allowAlarmsAnalogA |= ALLOW_ALARMS_6;
		}
		
		aApp.addMsg(msgs, webUI_tags.OID_audAna_A_ActvChannels, allowAlarmsAnalogA);
		
		// Input rows: Analog 1-2 sends 1, 3-4 sends 2, 5-6 sends 3 and None 0, matching the order
		// of the lists in createInputRadioButtonsVector; the index written into dataId[7] is the
		// bar-pair row, 0 for bar pair 1-2.
		if (this.jRadioButtonAnalog_A_InputBar_12_Analog_12.isSelected())
		{
			val = 1;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_12_Analog_34.isSelected())
		{
			val = 2;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_12_Analog_56.isSelected())
		{
			val = 3;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_12_AnalogNone.isSelected())
		{
			val = 0;
		}
		// The input id is copied into the buffer and only its last character is set to the row
		// index before the message is added.
		System.arraycopy(webUI_tags.OID_audAna_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);
		
		
		if (this.jRadioButtonAnalog_A_InputBar_34_Analog_12.isSelected())
		{
			val = 1;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_34_Analog_34.isSelected())
		{
			val = 2;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_34_Analog_56.isSelected())
		{
			val = 3;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_34_AnalogNone.isSelected())
		{
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAna_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);

		if (this.jRadioButtonAnalog_A_InputBar_56_Analog_12.isSelected())
		{
			val = 1;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_56_Analog_34.isSelected())
		{
			val = 2;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_56_Analog_56.isSelected())
		{
			val = 3;
		}
		else if (this.jRadioButtonAnalog_A_InputBar_56_AnalogNone.isSelected())
		{
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAna_A_BarInput, 0, dataId, 0, 8);
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);
		
		// Analog outputs: bar pairs 1-2, 3-4 and 5-6 send 1 to 3, Phase Pair sends -1 and None 0;
		// the button group allows at most one selection, so the order of these tests does not
		// change the result.
		if (this.jRadioButtonAnalog_A_OutputBar_12_Analog0.isSelected())
		{
			val = 1;
		}
		else if (this.jRadioButtonAnalog_A_OutputBar_34_Analog0.isSelected())
		{
			val = 2;
		}
		else if (this.jRadioButtonAnalog_A_OutputBar_56_Analog0.isSelected())
		{
			val = 3;
		}
		else if (this.jRadioButtonAnalog_A_OutputBarPhasepair0.isSelected())
		{
			val = -1;
		}
		else if (this.jRadioButtonAnalog_A_OutputBarNoneAnalog0.isSelected())
		{
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAna_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 0;
		aApp.addMsg(msgs, dataId, val);

		if (jRadioButtonAnalog_A_OutputBar_12_Analog1.isSelected())
		{
			val = 1;
		}
		else if (jRadioButtonAnalog_A_OutputBar_34_Analog1.isSelected())
		{
			val = 2;
		}
		else if (jRadioButtonAnalog_A_OutputBar_56_Analog1.isSelected())
		{
			val = 3;
		}
		else if (jRadioButtonAnalog_A_OutputBarPhasepair1.isSelected())
		{
			val = -1;
		}
		else if (jRadioButtonAnalog_A_OutputBarNoneAnalog1.isSelected())
		{
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAna_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 1;
		aApp.addMsg(msgs, dataId, val);
		
		
		if (this.jRadioButtonAnalog_A_OutputBar_12_Analog2.isSelected())
		{
			val = 1;
		}
		else if (jRadioButtonAnalog_A_OutputBar_34_Analog2.isSelected())
		{
			val = 2;
		}
		else if (jRadioButtonAnalog_A_OutputBar_56_Analog2.isSelected())
		{
			val = 3;
		}
		else if (jRadioButtonAnalog_A_OutputBarPhasepair2.isSelected())
		{
			val = -1;
		}
		else if (jRadioButtonAnalog_A_OutputBarNoneAnalog2.isSelected())
		{
			val = 0;
		}
		System.arraycopy(webUI_tags.OID_audAna_A_BarOutput, 0, dataId, 0, 8);
		dataId[7] = 2;
		aApp.addMsg(msgs, dataId, val);
		
		// Same FLEX test as handleInstrumentOptions, so the fourth analog output and the AES
		// settings are sent only on boards that report that option.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX");
		if(isNewBoard)	
		{	
			if (this.jRadioButtonAnalog_A_OutputBar_12_Analog3.isSelected())
			{
				val = 1;
			}
			else if (jRadioButtonAnalog_A_OutputBar_34_Analog3.isSelected())
			{
				val = 2;
			}
			else if (jRadioButtonAnalog_A_OutputBar_56_Analog3.isSelected())
			{
				val = 3;
			}
			else if (jRadioButtonAnalog_A_OutputBarPhasepair3.isSelected())
			{
				val = -1;
			}
			else if (jRadioButtonAnalog_A_OutputBarNoneAnalog3.isSelected())
			{
				val = 0;
			}
			System.arraycopy(webUI_tags.OID_audAna_A_BarOutput, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
			
			
		
			
			// The AES blocks use separate ifs rather than else-if; since each group allows at most
			// one selection, the outcome matches the else-if chains above.
			if (jRadioButtonAnalog_A_OutputBar_12_AES0.isSelected())
			{
				val = 1;
			}
			if (jRadioButtonAnalog_A_OutputBar_34_AES0.isSelected())
			{
				val = 2;
			}
			if (jRadioButtonAnalog_A_OutputBar_56_AES0.isSelected())
			{
				val = 3;
			}
			if (jRadioButtonAnalog_A_OutputBarNoneAES0.isSelected())
			{
				val = 0;
			}
			// AES values are 1 to 3 for the bar pairs and 0 for None, with no -1 case because
			// these groups have no Phase Pair button.
			System.arraycopy(webUI_tags.OID_audAna_A_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 0;
			aApp.addMsg(msgs, dataId, val);
	
			if (jRadioButtonAnalog_A_OutputBar_12_AES1.isSelected())
			{
				val = 1;
			}
			if (jRadioButtonAnalog_A_OutputBar_34_AES1.isSelected())
			{
				val = 2;
			}
			if (jRadioButtonAnalog_A_OutputBar_56_AES1.isSelected())
			{
				val = 3;
			}
			if (jRadioButtonAnalog_A_OutputBarNoneAES1.isSelected())
			{
				val = 0;
			}
			System.arraycopy(webUI_tags.OID_audAna_A_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 1;
			aApp.addMsg(msgs, dataId, val);
	
			if (jRadioButtonAnalog_A_OutputBar_12_AES2.isSelected())
			{
				val = 1;
			}
			if (jRadioButtonAnalog_A_OutputBar_34_AES2.isSelected())
			{
				val = 2;
			}
			if (jRadioButtonAnalog_A_OutputBar_56_AES2.isSelected())
			{
				val = 3;
			}
			if (jRadioButtonAnalog_A_OutputBarNoneAES2.isSelected())
			{
				val = 0;
			}
			System.arraycopy(webUI_tags.OID_audAna_A_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 2;
			aApp.addMsg(msgs, dataId, val);
	
			if (jRadioButtonAnalog_A_OutputBar_12_AES3.isSelected())
			{
				val = 1;
			}
			if (jRadioButtonAnalog_A_OutputBar_34_AES3.isSelected())
			{
				val = 2;
			}
			if (jRadioButtonAnalog_A_OutputBar_56_AES3.isSelected())
			{
				val = 3;
			}
			if (jRadioButtonAnalog_A_OutputBarNoneAES3.isSelected())
			{
				val = 0;
			}
			System.arraycopy(webUI_tags.OID_audAna_A_BarOutputAES, 0, dataId, 0, 8);
			dataId[7] = 3;
			aApp.addMsg(msgs, dataId, val);
		}
	}

	
	  /**
	   *
	   * @param db Database
	   * @param obj Object
	   */
	  public void update(Observable db, Object obj)
	  {
		  // Notices arriving before the App reports itself initialised are dropped; changes made
		  // then appear only once queryAndUpdateforAnalogA is called.
		  if(aApp.isAppInitialized()==false)
			  return;
		  
	    try
	    {
	    	if ((db instanceof Database) == false)
	    	{
	    		return; // not a database change
	    	}
	    	
	    	Database database = (Database) db;
	    	// Changes whose sender is this panel are skipped, so its own writes are not echoed
	    	// back into the controls.
	    	if (database.getSender() != this)
	    	{
	    		String path = database.getPath();
	    		// The path becomes a char id in the same form as the webUI_tags constants, and the
	    		// payload chars become an int; a payload that is not a char[] throws
	    		// ClassCastException, which the catch below prints.
	    		char[] dataIdPtr = database.extractCharPath(path);
	    		char[] payLoadArray = (char[]) obj;
	    		int payLoadValue = App.char2int(payLoadArray,payLoadArray.length);
	    		
	    		// Format and ActvChannels are matched on all eight characters, and their handlers
	    		// re-read the value from the database rather than using payLoadValue.
	    		if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_ActvChannels,8) == 1)
	    		{
	    			updateAllowAlarms();
	    		}
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_Format,8) == 1)
	    		{
	    			updateAnalog_A_Format();
	    		}
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_BarInput,7) == 1)
	    		{
	    			
	    			// update the appropriate RB
	    			updateRBUI(inputRbs, dataIdPtr[7], payLoadValue);
	    		}
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_BarOutput,7) == 1)
	    		{
	    			// update the appropriate RB
	    			updateRBUI(outputRbs, dataIdPtr[7],payLoadValue);
	    		}
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_BarOutputAES,7) == 1)
	    		{
	    			// update the appropriate RB
	    			updateRBUI(aesOutputRbs, dataIdPtr[7],payLoadValue);
	    		}							
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled,7) == 1)
	    		{
	    			// A change to the options string re-runs the FLEX check to add or remove the
	    			// optional controls.
	    			handleInstrumentOptions();
	    		}
	    		else if (App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_BarOutputAES,7) == 1)
	    		{
	    			// update the appropriate RB
	    			updateRBUI(aesOutputRbs, dataIdPtr[7],payLoadValue);
	    		}							
	    		
	    	}  //end  if (database.getSender() != this)
	    } //end try
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	  }
	  /**
	   * The outer index is the bar-pair row, as in dataId[7]; the inner index is the stored value,
	   * so None must stay first and the analog pairs follow as 1-2, 3-4, 5-6 to match the values
	   * sendSetMsgforAnalogA writes.
	   */
	  public Vector createInputRadioButtonsVector()
	  {
		  Vector inpRadioButtons = new Vector();
		  Vector rb0 = new Vector();
		  
		  rb0.addElement(jRadioButtonAnalog_A_InputBar_12_AnalogNone);
		  rb0.addElement(jRadioButtonAnalog_A_InputBar_12_Analog_12);
		  rb0.addElement(jRadioButtonAnalog_A_InputBar_12_Analog_34);
		  rb0.addElement(jRadioButtonAnalog_A_InputBar_12_Analog_56);
		  
		  inpRadioButtons.addElement(rb0);

		  Vector rb1 = new Vector();
		  
		  rb1.addElement(jRadioButtonAnalog_A_InputBar_34_AnalogNone);
		  rb1.addElement(jRadioButtonAnalog_A_InputBar_34_Analog_12);
		  rb1.addElement(jRadioButtonAnalog_A_InputBar_34_Analog_34);
		  rb1.addElement(jRadioButtonAnalog_A_InputBar_34_Analog_56);
		  
		  inpRadioButtons.addElement(rb1);
	
		  Vector rb2 = new Vector();
		  
		  rb2.addElement(jRadioButtonAnalog_A_InputBar_56_AnalogNone);
		  rb2.addElement(jRadioButtonAnalog_A_InputBar_56_Analog_12);
		  rb2.addElement(jRadioButtonAnalog_A_InputBar_56_Analog_34);
		  rb2.addElement(jRadioButtonAnalog_A_InputBar_56_Analog_56);
		  
		  inpRadioButtons.addElement(rb2);
		  
		  
		  return inpRadioButtons;
	  }
	  
	  /**
	   * Four outputs with five entries each; Phase Pair is last so that updateRBUI's -1 case,
	   * which takes the last element, lands on it.
	   */
	  public Vector createOutputRadioButtonsVector()
	  {
		  Vector outRadioButtons = new Vector();
		  Vector rb0 = new Vector();
		  
		  rb0.addElement(jRadioButtonAnalog_A_OutputBarNoneAnalog0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_12_Analog0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_34_Analog0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_56_Analog0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBarPhasepair0);

		  
		  outRadioButtons.addElement(rb0);

		  Vector rb1 = new Vector();
		  
		  rb1.addElement(jRadioButtonAnalog_A_OutputBarNoneAnalog1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_12_Analog1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_34_Analog1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_56_Analog1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBarPhasepair1);

		  
		  outRadioButtons.addElement(rb1);
	
		  Vector rb2 = new Vector();
		  
		  rb2.addElement(jRadioButtonAnalog_A_OutputBarNoneAnalog2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_12_Analog2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_34_Analog2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_56_Analog2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBarPhasepair2);
		  outRadioButtons.addElement(rb2);
		  
		  Vector rb3 = new Vector();
		  
		  rb3.addElement(jRadioButtonAnalog_A_OutputBarNoneAnalog3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_12_Analog3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_34_Analog3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_56_Analog3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBarPhasepair3);
		  outRadioButtons.addElement(rb3);
		  

		  return outRadioButtons;
	  }
	  
	  /**
	   * Same layout as the analog output lists but with four entries per output and no Phase Pair,
	   * so valid values run from 0 to 3.
	   */
	  public Vector createAesOutputRadioButtonsVector()
	  {
		  Vector outRadioButtons = new Vector();
		  Vector rb0 = new Vector();
		  
		  rb0.addElement(jRadioButtonAnalog_A_OutputBarNoneAES0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_12_AES0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_34_AES0);
		  rb0.addElement(jRadioButtonAnalog_A_OutputBar_56_AES0);

		  
		  outRadioButtons.addElement(rb0);

		  Vector rb1 = new Vector();
		  
		  rb1.addElement(jRadioButtonAnalog_A_OutputBarNoneAES1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_12_AES1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_34_AES1);
		  rb1.addElement(jRadioButtonAnalog_A_OutputBar_56_AES1);

		  
		  outRadioButtons.addElement(rb1);
	
		  Vector rb2 = new Vector();
		  
		  rb2.addElement(jRadioButtonAnalog_A_OutputBarNoneAES2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_12_AES2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_34_AES2);
		  rb2.addElement(jRadioButtonAnalog_A_OutputBar_56_AES2);
		  outRadioButtons.addElement(rb2);
		  
		  Vector rb3 = new Vector();
		  
		  rb3.addElement(jRadioButtonAnalog_A_OutputBarNoneAES3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_12_AES3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_34_AES3);
		  rb3.addElement(jRadioButtonAnalog_A_OutputBar_56_AES3);
		  outRadioButtons.addElement(rb3);
		  
		  return outRadioButtons;
	  }
	  
	  
	  /**
	   * Only 1 (Surround) and 0 (Pairs) change the controls; any other stored value leaves the
	   * selection and labels as they were. The titles are updated explicitly because setSelected
	   * does not fire the buttons' action listeners.
	   */
	  private void updateAnalog_A_Format()
	  {

		  int analogABarFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAna_A_Format);
		  
		  if (analogABarFormat == 1)
		  {
	    		jRadioButtonAnalog_A_BarFormatSurround.setSelected(true);
	    		updateTitlesForAnalog_A_BarFormatSurround();
		  }
		  else if (analogABarFormat == 0)
		  {
	    		jRadioButtonAnalog_A_BarFormatPairs.setSelected(true);
	    		updateTitlesForAnalog_A_BarFormatPairs();
		  }
	    		
	  }
	  
	  /**
	   * Sets each checkbox from its bit and clears those whose bit is off; for example a stored 37
	   * ticks boxes 1, 3 and 6 and unticks 2, 4 and 5.
	   */
	  private void updateAllowAlarms()
	  {
	     int allowAlarmsAnalogA = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAna_A_ActvChannels);
	     
			if ((allowAlarmsAnalogA & ALLOW_ALARMS_1) == ALLOW_ALARMS_1)
				this.jCheckBoxAnalog_A_AllowAlarms1.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms1.setSelected(false);
				
			if ((allowAlarmsAnalogA & ALLOW_ALARMS_2) == ALLOW_ALARMS_2)
				this.jCheckBoxAnalog_A_AllowAlarms2.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms2.setSelected(false);
		
			if ((allowAlarmsAnalogA & ALLOW_ALARMS_3) == ALLOW_ALARMS_3)
				this.jCheckBoxAnalog_A_AllowAlarms3.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms3.setSelected(false);
			
				
			if ((allowAlarmsAnalogA & ALLOW_ALARMS_4) == ALLOW_ALARMS_4)
				this.jCheckBoxAnalog_A_AllowAlarms4.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms4.setSelected(false);
			
			
			if ((allowAlarmsAnalogA & ALLOW_ALARMS_5) == ALLOW_ALARMS_5)
				this.jCheckBoxAnalog_A_AllowAlarms5.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms5.setSelected(false);

			if ((allowAlarmsAnalogA & ALLOW_ALARMS_6) == ALLOW_ALARMS_6)
				this.jCheckBoxAnalog_A_AllowAlarms6.setSelected(true);
			else
				this.jCheckBoxAnalog_A_AllowAlarms6.setSelected(false);
	
	  }
	  
	  /**
	   * barIndex picks the row list and rbIndex the button inside it, with -1 meaning the last
	   * one; selecting a button in a ButtonGroup clears the others in that group. An index outside
	   * either list throws, which is caught and only printed, leaving the controls unchanged;
	   * rbIndex 4 on a four-entry AES list is one such case.
	   */
	  public void updateRBUI(Vector radioButtons,int barIndex, int rbIndex)
	  {
		try
		{
			Vector rButtons = (Vector)radioButtons.elementAt(barIndex);
			Object rbObject = null;
			// -1 selects the last button of the bar (phase pair on analog outputs)
			if(rbIndex == -1)
			{
				rbObject = rButtons.lastElement();
			}
			else
			{
				rbObject = rButtons.elementAt(rbIndex);
			}
			
			// Every entry built by the three create methods is a JRadioButton, so for their lists
			// this test passes whenever the lookup succeeded.
			if(rbObject instanceof JRadioButton)
			{
				JRadioButton rButton = (JRadioButton)rbObject;
				rButton.setSelected(true);
			}
		}
		catch (Exception e)
		{
			// The message does not say which list or index failed; callers get no signal that the
			// value was ignored.
			System.out.println("Invalid index from, Analog A");
		}
	  }
}

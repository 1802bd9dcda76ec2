/*
 * Shows and edits the analog audio meter settings held in the application database, and sends
 * edited values back through the App object. When the dialog is shown it reads every id in dataIds
 * into the controls through updateUI, and while it is showing it observes the database so that
 * changes from other senders refresh the matching control. Spin-control events come back through
 * propertyChange, which keeps the meter height and offset within a shared limit and rebuilds the
 * relative-unit suffixes. OK and Apply gather every control's value and send one set message per
 * id.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Registered with each spin control as the listener for that control's own property name, and with
 * the database as an Observer in the constructor, so it receives both user edits and database
 * changes.
 */
public class ConfigAnalogAudioDisplays extends WVRDialog implements PropertyChangeListener{

	public static final long serialVersionUID = 100;
	/**
	 * Source of all database queries and set messages; every method below dereferences it, so it
	 * must be non-null from construction on.
	 */
	private App aApp = null;
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	/**
	 * Each group keeps its radio buttons mutually exclusive, so at most one ballistic and one 0 dB
	 * reference can be selected at a time.
	 */
	private ButtonGroup buttonGroupBallistics = new ButtonGroup();
	private ButtonGroup buttonGroup_0dbMark = new ButtonGroup();
	/**
	 * Base unit text; updateRelativeUnits appends a relative suffix to it, and an empty suffix
	 * leaves the plain "dBu" label.
	 */
	private String dBu = "dBu";
	private String dB = "dB";
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanelDigitSetMark = new JPanel();
	private JRadioButton jRadioButtondBU = new JRadioButton();
	private JPanel jPanelDigitMeterScaling = new JPanel();
	private JPanel jPanelBallistics = new JPanel();
	private JRadioButton jRadioButtonTestLevel = new JRadioButton();
	private JRadioButton jRadioButtonPpm2 = new JRadioButton();
	private JRadioButton jRadioButtonLoud_F = new JRadioButton();
	private JRadioButton jRadioButtonLoud_S = new JRadioButton();
	private JRadioButton jRadioButtonPpm1 = new JRadioButton();
	private JRadioButton jRadioButtonVU = new JRadioButton();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonPeakProgLevel = new JRadioButton();
	private JRadioButton jRadioButtonTruePeak = new JRadioButton();
	private JPanel southPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JButton jButtonAudioDisplaysApply = new JButton();
	private JButton jButtonAudioDisplayOk = new JButton();
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonAudioDisplaysCancel = new JButton();
	private JPanel centerMiscPanel = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JSeparator separator = new JSeparator();
	private JPanel jPanelRadioButtons = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanelMeterScaleSpin = new JPanel();
	private JPanel jPanelmeterScaleDefault = new JPanel();
	private JButton jButtonDefaultMeterScaling = new JButton();
	private GridLayout gridLayout5 = new GridLayout();
	private JLabel jLabelMeterScalDigitHeight = new JLabel();
	private SpinControl spinControlOffset = new SpinControl();
	private JLabel jLabelMeterScaleGraticuleStepSize = new JLabel();
	private SpinControl spinControlHeight = new SpinControl();
	private SpinControl spinControlGraticuleStepSize = new SpinControl();
	private JLabel jLabelMeterScalDigitOffset = new JLabel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JCheckBox jCheckBoxDigitLissAgc = new JCheckBox();
	private GridLayout gridLayout13 = new GridLayout();
	private JPanel jPanelAlarmThresholds = new JPanel();
	private JPanel rightPanel = new JPanel();
	private SpinControl spinControlPeakProgLevel = new SpinControl();
	private SpinControl spinControlOverLevel = new SpinControl();
	private JPanel jPanelAlarmThreSpinbox = new JPanel();
	private JPanel jPanelAlarmThreLabels = new JPanel();
	private JLabel jLabelOverLvl_analog = new JLabel();
	private JLabel jLabelSilenceLvl_analog = new JLabel();
	private SpinControl spinControlSilenceLevel = new SpinControl();
	private JLabel jLabelCorrMeterSpeed_analog = new JLabel();
	private GridLayout gridLayout7 = new GridLayout();
	private GridLayout gridLayout6 = new GridLayout();
	private JLabel jLabelPeakProgramLvl_analog = new JLabel();
	private JLabel jLabelPeakHoldTime_analog = new JLabel();
	private SpinControl spinControlPhaseCorrectionAvg = new SpinControl();
	private SpinControl spinControlErrorHoldTime = new SpinControl();
	private JLabel jLabelErrorHoldtime_analog = new JLabel();
	private JPanel rCenterPanel = new JPanel();
	private JPanel rWestPanel = new JPanel();
	private SpinControl spinControlTestLevel = new SpinControl();
	private JLabel jLabelDurnforSilence_analog = new JLabel();
	private GridLayout gridLayout9 = new GridLayout();
	private SpinControl spinControlDurationOver1 = new SpinControl();
	private SpinControl spinControlChannelLoud = new SpinControl();
	private SpinControl spinControlPgmLoud = new SpinControl();
	private JLabel jLabelTestLevel_analog = new JLabel();
	private SpinControl spinControlDurationSilence = new SpinControl();
	private JLabel jLabelDurationForOver_analog = new JLabel();
	private JLabel jLabelChannelLoud = new JLabel();
	private JLabel jLabelPgmLoud = new JLabel();
	private GridLayout gridLayout10 = new GridLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	/**
	 * Holds the char[] ids that queryAndUpdateAnalogAudioDisplays walks on each show; it is
	 * replaced by creatDataidVector at the end of jbInit.
	 */
	private Vector dataIds = new Vector();
	private GridLayout gridLayout14 = new GridLayout();
	private GridLayout gridLayout15 = new GridLayout();
	private JPanel centerSpinPanel = new JPanel();
	private JCheckBox jCheckBoxPeakHeldSegment = new JCheckBox();
	/**
	 * Floor sizes used only by setToMinimumSize.
	 */
	public static final int MIN_WIDTH = 390;
	public static final int MIN_HEIGHT = 450;
	private TitledBorder titledBorder4;

	/**
	 * Gates the BBC-scale suffixes when labels are built from database values; update turns it on
	 * when the meter type becomes 5 and off on some later database changes.
	 */
	private boolean isBBC = true;
	/**
	 * Gates the BBC-scale suffixes when labels are built from the dialog's controls; each show
	 * copies isBBC into it, and most user edits clear it until the next show.
	 */
	private boolean isBBCUI = true;
	private JComboBox boxPeakHoldTime = new JComboBox();
	/**
	 * The selected index of this list, 0 to 14, is the value sent for the peak hold time, and a
	 * database value is shown only if it falls in that index range.
	 */
	public static final String [] PeakHoldTimeValues = {"0.1 Second","0.2 Second","0.4 Second",
														"0.8 Second","1 Second","2 Seconds",
														"3 Seconds","4 Seconds","5 Seconds",
														"6 Seconds","7 Seconds","8 Seconds",
														"9 Seconds","10 Seconds","~Infinity~"};
	private DefaultComboBoxModel modelPeakHoldTime =
		new DefaultComboBoxModel(PeakHoldTimeValues);

	/**
	 * Constructor for the dialog
	 * @param ap App Object of the Application
	 * @param parent Frame Object of the dialog
	 */
	public ConfigAnalogAudioDisplays(App ap, Frame parent, String title, boolean modal) {
		// Must run before jbInit, which adds components to the content pane of the dialog built
		// here.
		super(parent, title, modal);
		aApp = ap;
		// A failure while laying out the dialog is printed and construction carries on, so the
		// dialog may open partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// From here on, update is called for database changes, but it returns at once while the
		// dialog is not showing.
		aApp.getDatabase().addObserver(this);
		// Replaces the title passed to the constructor.
		setTitle("Analog Audio Displays...");
		
		setSize(720,510);
		setResizable(true);
	
		setLocation(75, 75);
	}


	/**
	 * Each spin control fires under its own property name, so at most one branch matches per
	 * event; the height and offset branches return early because they only adjust each other's
	 * limits and leave the labels alone.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		App.d_println("> from propertyChange()");

		if(evt.getPropertyName().equals("SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED"))
		{
			// Keeps height plus the offset's magnitude at or below 90: the offset floor is minus
			// the smaller of 30 and 90 minus height, so height 70 gives a floor of -20 and height
			// 50 gives -30.
			int height =	spinControlHeight.getValue();
			if((90 - height)>=30)
				spinControlOffset.setMinimum(-30);
			else
			{
				int minOffset= -(90 - height);
				spinControlOffset.setMinimum(minOffset);
			}
			return;
		}
		if(evt.getPropertyName().equals("SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED"))
		{
			// The other half of the limit: offset -15 caps the height at 75, and offset 0 caps it
			// at 90.
			int offset = spinControlOffset.getValue();
			spinControlHeight.setMaximum(90+offset);
			return;
		}
		// A negative peak program level turns the BBC suffixes off for this showing; a zero or
		// positive one leaves the flag as it is.
		if(evt.getPropertyName().equals("SPIN_ANALOG_PGMLEVEL"))
		{
			//Program level change
			if (spinControlPeakProgLevel.getValue() < 0)
				isBBCUI = false;
			updateRelativeUnits();
		}
		if(evt.getPropertyName().equals("SPIN_ANALOG_PGMLOUD"))
		{
			updateRelativeUnits();
		}
		if(evt.getPropertyName().equals("SPIN_ANALOG_CHNLOUD"))
		{
			updateRelativeUnits();
		}
		// Any user change to the test level or the graticule step turns the BBC suffixes off until
		// the dialog is shown again.
		if(evt.getPropertyName().equals("SPIN_ANALOG_TESTLEVEL"))
		{
			isBBCUI = false;
			updateRelativeUnits();
		}
		if(evt.getPropertyName().equals("SPIN_ANALOG_SILENCELEVEL"))
		{
			updateRelativeUnits();
		}
		if(evt.getPropertyName().equals("SPIN_ANALOG_OVERLEVEL"))
		{
			updateRelativeUnits();
		}
		if(evt.getPropertyName().equals("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
		{
			isBBCUI = false;
			updateRelativeUnits();
		}
	}
	/**
	 * GUI related initialization
	 */
	private void jbInit() throws Exception {
		// All four group borders share one etched style and differ only in title.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Ballistics");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Set 0 dB Mark to");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Meter Scaling");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Alarm Thresholds");
		this.getContentPane().setLayout(borderLayout1);
		jPanelDigitSetMark.setBorder(titledBorder2);
		// The three 0 dB mark choices sit in one column, one per row.
		jPanelDigitSetMark.setLayout(gridLayout3);
		jRadioButtondBU.setText("dBu");
		jRadioButtondBU.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jRadioButtondBU_actionPerformed(e);
				}
			});
		jPanelDigitMeterScaling.setBorder(titledBorder3);
		jPanelDigitMeterScaling.setPreferredSize(new Dimension(321, 120));
		jPanelDigitMeterScaling.setLayout(borderLayout5);
		// GridLayout ignores the column count when rows is non-zero, so the six ballistic buttons
		// added below fill 3 rows of 2 columns.
		jPanelBallistics.setLayout(gridLayout2);
		jPanelBallistics.setBorder(titledBorder1);
		jRadioButtonTestLevel.setText("Test Level");
		jRadioButtonTestLevel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
						jRadioButtonTestLevel_actionPerformed(e);
				}
			});
		jRadioButtonPpm2.setText("PPM Type2");
		jRadioButtonPpm1.setText("PPM Type1");
		jRadioButtonVU.setText("VU");
		jRadioButtonLoud_F.setText("Loudness F");
		jRadioButtonLoud_S.setText("Loudness S");
		gridLayout3.setColumns(1);
		gridLayout3.setRows(3);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		jRadioButtonPeakProgLevel.setText("Peak Prog. Level");
		jRadioButtonPeakProgLevel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
						jRadioButtonPeakProgLevel_actionPerformed(e);
				}
			});
		// A starting selection in the 0 dB group; updateUI replaces it with the database value
		// when the dialog is shown.
		jRadioButtonPeakProgLevel.setSelected(true);
		jRadioButtonTruePeak.setText("True Peak");
		southPanel.setLayout(borderLayout3);
		centerSpinPanel.setLayout(gridLayout15);
		// These starting limits come from the non-analog level meter ids; updateUI later resets
		// both controls from the analog height and offset ids.
		int offset =		aApp.queryDbTileNonSpecific(webUI_tags.OID_audLvlMtrOffset);
		int height =		aApp.queryDbTileNonSpecific(webUI_tags.OID_audLvlMtrHeight);
		// Same limit rule as propertyChange: a positive offset never raises the height ceiling
		// above 90, so only a negative offset lowers it.
		if((90+offset)>90)
			spinControlHeight.setSettings(10, 90, height, 5);
		else
		spinControlHeight.setSettings(10, 90+offset, height, 5);
		// Offset floor from the stored height, e.g. height 65 gives 90 - 65 = 25 < 30, so the
		// floor is -25.
		if((90-height)>=30)
			spinControlOffset.setSettings(-30, 0, offset, 1);
		else
		{
			int minOffset= -(90-height);
			spinControlOffset.setSettings(minOffset, 0, offset, 1);
		}
		jButtonAudioDisplaysApply.setPreferredSize(new Dimension(73, 27));
		jButtonAudioDisplaysApply.setText("Apply");
		jButtonAudioDisplaysApply.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonAudioDisplaysApply_actionPerformed(e);
				}
			});
		jButtonAudioDisplayOk.setPreferredSize(new Dimension(73, 27));
		jButtonAudioDisplayOk.setText("OK");
		jButtonAudioDisplayOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonAudioDisplayOk_actionPerformed(e);
				}
			});
		jButtonAudioDisplaysCancel.setText("Cancel");
		jButtonAudioDisplaysCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonAudioDisplaysCancel_actionPerformed(e);
				}
			});
		centerMiscPanel.setLayout(borderLayout4);
		jLabel1.setFont(new Font("Dialog", 0, 14));
		jLabel1.setText("Analog Audio Display Setting");
		jPanelRadioButtons.setLayout(gridLayout1);
		jPanelMeterScaleSpin.setLayout(gridLayout5);
		jButtonDefaultMeterScaling.setText("Default");
		jButtonDefaultMeterScaling.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonDefaultMeterScaling_actionPerformed(e);
				}
			});
		jLabelMeterScalDigitHeight.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitHeight.setText("Height");
		spinControlOffset.setUnit(dB);
		jCheckBoxPeakHeldSegment.setText("Peak Held Segment");
		// Each control fires events under the name it is given, and this dialog listens only for
		// that same name, so the two strings in each pair must match the names tested in
		// propertyChange.
		spinControlHeight.setPropertyName("SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED");
		spinControlHeight.addPropertyChangeListener("SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED",this);
		spinControlOffset.setPropertyName("SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED");
		spinControlOffset.addPropertyChangeListener("SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED",this);
		spinControlGraticuleStepSize.setPropertyName("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED");
		spinControlGraticuleStepSize.addPropertyChangeListener("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED",this);
		//--
		spinControlOverLevel.setPropertyName("SPIN_ANALOG_OVERLEVEL");
		// The threshold and reference-level controls all report back so that their dBr suffixes
		// can be recomputed from the new values.
		spinControlOverLevel.addPropertyChangeListener("SPIN_ANALOG_OVERLEVEL",this);
		spinControlSilenceLevel.setPropertyName("SPIN_ANALOG_SILENCELEVEL");
		spinControlSilenceLevel.addPropertyChangeListener("SPIN_ANALOG_SILENCELEVEL",this);
		spinControlTestLevel.setPropertyName("SPIN_ANALOG_TESTLEVEL");
		spinControlTestLevel.addPropertyChangeListener("SPIN_ANALOG_TESTLEVEL",this);

		//--
			spinControlChannelLoud.setPropertyName("SPIN_ANALOG_CHNLOUD");
			spinControlChannelLoud.addPropertyChangeListener("SPIN_ANALOG_CHNLOUD",this);
		//--
			spinControlPgmLoud.setPropertyName("SPIN_ANALOG_PGMLOUD");
			spinControlPgmLoud.addPropertyChangeListener("SPIN_ANALOG_PGMLOUD",this);
		//--
			spinControlPeakProgLevel.setPropertyName("SPIN_ANALOG_PGMLEVEL");
			spinControlPeakProgLevel.addPropertyChangeListener("SPIN_ANALOG_PGMLEVEL",this);

		jLabelMeterScaleGraticuleStepSize.setToolTipText("Graticule Step Size");
		jLabelMeterScaleGraticuleStepSize.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScaleGraticuleStepSize.setText("Graticule Step Size");
		spinControlHeight.setUnit(dB);
		spinControlGraticuleStepSize.setUnit(dB);
		jLabelMeterScalDigitOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitOffset.setText("Offset");
		gridLayout5.setHgap(2);
		gridLayout5.setRows(3);
		gridLayout5.setVgap(20);
		centerPanel.setLayout(gridLayout13);
		jCheckBoxDigitLissAgc.setText("Lissajous AGC");
		jPanelAlarmThresholds.setLayout(borderLayout7);
		rightPanel.setLayout(borderLayout8);
		spinControlPeakProgLevel.setUnit(dBu);
		spinControlOverLevel.setMinimumSize(new Dimension(90,30));
		spinControlOverLevel.setUnit(dBu);
		spinControlChannelLoud.setUnit(dBu);
		spinControlPgmLoud.setUnit(dBu);
		jPanelAlarmThreSpinbox.setLayout(gridLayout7);
		jPanelAlarmThreLabels.setLayout(gridLayout6);
		jLabelOverLvl_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOverLvl_analog.setText("Over Level");
		jLabelSilenceLvl_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSilenceLvl_analog.setText("Silence Level");
		spinControlSilenceLevel.setUnit(dBu);
		jLabelCorrMeterSpeed_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelCorrMeterSpeed_analog.setText(" Correlation Meter Speed");
		gridLayout7.setRows(6);
		gridLayout7.setVgap(10);
		gridLayout6.setRows(6);
		gridLayout6.setVgap(10);
		jLabelPeakProgramLvl_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPeakProgramLvl_analog.setText("Peak Program Level");
		jLabelPeakHoldTime_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPeakHoldTime_analog.setText("Peak Hold Time");
		spinControlPhaseCorrectionAvg.setUnit("");
		spinControlErrorHoldTime.setUnit("Second(s)");
		jLabelErrorHoldtime_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelErrorHoldtime_analog.setText("Error Hold Time");
		rCenterPanel.setLayout(gridLayout10);
		rWestPanel.setLayout(gridLayout9);
		spinControlTestLevel.setPreferredSize(new Dimension(100,30));
		spinControlTestLevel.setUnit(dBu);
		jLabelDurnforSilence_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDurnforSilence_analog.setText("Silence Duration");
		gridLayout9.setRows(7);
		gridLayout9.setVgap(10);
		spinControlDurationOver1.setUnit("Second(s)");
		jLabelTestLevel_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelTestLevel_analog.setText("Test Level");
		spinControlDurationSilence.setUnit("Second(s)");
		jLabelDurationForOver_analog.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelChannelLoud.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPgmLoud.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDurationForOver_analog.setText("Over Duration");
		jLabelChannelLoud.setText("Channel Loud");
		jLabelPgmLoud.setText("Program Loud");
		gridLayout10.setRows(7);
		gridLayout10.setVgap(10);
		gridLayout13.setRows(2);
		gridLayout13.setVgap(10);
		jPanelMeterScaleSpin.setPreferredSize(new Dimension(309, 50));
		borderLayout6.setVgap(15);
		gridLayout14.setRows(2);
		borderLayout1.setVgap(15);
		borderLayout5.setVgap(10);
		jPanelAlarmThresholds.setBorder(titledBorder4);
		gridLayout15.setHgap(3);
		borderLayout8.setHgap(2);
		borderLayout7.setHgap(3);
		// Index 0, the shortest hold time, is shown until the database supplies a value.
		boxPeakHoldTime.setModel(modelPeakHoldTime);
		boxPeakHoldTime.setSelectedIndex(0);
		jPanelDigitMeterScaling.add(jPanelMeterScaleSpin, BorderLayout.CENTER);
		jPanelDigitMeterScaling.add(jPanelmeterScaleDefault, BorderLayout.SOUTH);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(separator, BorderLayout.NORTH);
		buttonPanel.add(jButtonAudioDisplayOk, null);
		buttonPanel.add(jButtonAudioDisplaysCancel, null);
		buttonPanel.add(jButtonAudioDisplaysApply, null);
		centerPanel.add(centerMiscPanel, null);
		centerPanel.add(centerSpinPanel, null);
		jPanelRadioButtons.add(jPanelBallistics, null);
		jPanelRadioButtons.add(jPanelDigitSetMark, null);
		jPanelRadioButtons.add(jPanelDigitMeterScaling, null);
		jPanelDigitSetMark.add(jRadioButtondBU, null);
		jPanelDigitSetMark.add(jRadioButtonTestLevel, null);
		jPanelDigitSetMark.add(jRadioButtonPeakProgLevel, null);
		jPanelBallistics.add(jRadioButtonTruePeak, null);
		jPanelBallistics.add(jRadioButtonVU, null);
		jPanelBallistics.add(jRadioButtonPpm1, null);
		jPanelBallistics.add(jRadioButtonPpm2, null);
		jPanelBallistics.add(jRadioButtonLoud_F, null);
		jPanelBallistics.add(jRadioButtonLoud_S, null);
		centerMiscPanel.add(jLabel1, BorderLayout.NORTH);
		centerMiscPanel.add(jPanelRadioButtons, BorderLayout.CENTER);
		// Button-group membership, not panel placement, decides exclusivity, so the order here
		// does not affect the encoding used when sending.
		buttonGroupBallistics.add(jRadioButtonTruePeak);
		buttonGroupBallistics.add(jRadioButtonPpm1);
		buttonGroupBallistics.add(jRadioButtonPpm2);
		buttonGroupBallistics.add(jRadioButtonLoud_F);
		buttonGroupBallistics.add(jRadioButtonLoud_S);
		buttonGroupBallistics.add(jRadioButtonVU);
		buttonGroup_0dbMark.add(jRadioButtondBU);
		buttonGroup_0dbMark.add(jRadioButtonPeakProgLevel);
		buttonGroup_0dbMark.add(jRadioButtonTestLevel);
		jPanelmeterScaleDefault.add(jButtonDefaultMeterScaling, null);
		jPanelMeterScaleSpin.add(jLabelMeterScalDigitHeight, null);
		jPanelMeterScaleSpin.add(spinControlHeight, null);
		jPanelMeterScaleSpin.add(jLabelMeterScalDigitOffset, null);
		jPanelMeterScaleSpin.add(spinControlOffset, null);
		jPanelMeterScaleSpin.add(jLabelMeterScaleGraticuleStepSize, null);
		jPanelMeterScaleSpin.add(spinControlGraticuleStepSize, null);
		centerSpinPanel.add(jPanelAlarmThresholds, null);
		// Graticule step runs from 3 to 10 dB in steps of 1; the Default button sets it to 10, the
		// top of this range.
		spinControlGraticuleStepSize.setSettings(3,10,3,1);
		spinControlGraticuleStepSize.setSettings(3,10,3,1);
		// Reference levels and thresholds are whole dBu values; the suffix arithmetic in
		// updateRelativeUnits depends on them being ints.
		spinControlPeakProgLevel.setSettings(-7, 24, -8);
		spinControlOverLevel.setSettings(-6, 24, 0);
		spinControlChannelLoud.setSettings(-6, 24, 0);

		spinControlPgmLoud.setSettings(-6, 24, 0);
		//--
		jPanelAlarmThresholds.add(jPanelAlarmThreLabels, BorderLayout.WEST);
		jPanelAlarmThresholds.add(jPanelAlarmThreSpinbox, BorderLayout.CENTER);
		//--texts on the left hand side
		jPanelAlarmThreLabels.add(jLabelSilenceLvl_analog, null);

		jPanelAlarmThreLabels.add(jLabelDurnforSilence_analog, null);
		jPanelAlarmThreLabels.add(jLabelOverLvl_analog, null);
		jPanelAlarmThreLabels.add(jLabelDurationForOver_analog, null);
		jPanelAlarmThreLabels.add(jLabelChannelLoud, null);
		jPanelAlarmThreLabels.add(jLabelPgmLoud, null);

		//--spin controls on the right side
		jPanelAlarmThreSpinbox.add(spinControlSilenceLevel, null);
		jPanelAlarmThreSpinbox.add(spinControlDurationSilence, null);
		jPanelAlarmThreSpinbox.add(spinControlOverLevel, null);
		jPanelAlarmThreSpinbox.add(spinControlDurationOver1, null);
		jPanelAlarmThreSpinbox.add(spinControlChannelLoud, null);
		jPanelAlarmThreSpinbox.add(spinControlPgmLoud, null);

		centerSpinPanel.add(rightPanel, null);



		// Silence threshold stays between -46 and -16 dBu, below the over threshold's range that
		// starts at -6.
		spinControlSilenceLevel.setSettings(-46, -16, -20);
		spinControlPhaseCorrectionAvg.setSettings(1, 20, 8);
		spinControlErrorHoldTime.setSettings(1, 30, 2);
		rightPanel.add(rWestPanel, BorderLayout.WEST);
		rWestPanel.add(jLabelPeakProgramLvl_analog, null);
		rWestPanel.add(jLabelTestLevel_analog, null);

		rWestPanel.add(jLabelErrorHoldtime_analog, null);
		rWestPanel.add(jLabelPeakHoldTime_analog, null);
		rWestPanel.add(jLabelCorrMeterSpeed_analog, null);

		rWestPanel.add(jCheckBoxPeakHeldSegment, null);
		rWestPanel.add(jCheckBoxDigitLissAgc, null);

		rightPanel.add(rCenterPanel, BorderLayout.CENTER);
		rCenterPanel.add(spinControlPeakProgLevel, null);
		rCenterPanel.add(spinControlTestLevel, null);

		rCenterPanel.add(spinControlErrorHoldTime, null);
		rCenterPanel.add(boxPeakHoldTime, null);
		rCenterPanel.add(spinControlPhaseCorrectionAvg, null);

		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		// Test level shares the -7 to 24 dBu range of the peak program level, so either one can
		// serve as the 0 dB reference.
		spinControlTestLevel.setSettings(-7, 24, -18);
		spinControlDurationOver1.setSettings(0, 30, 1);
		spinControlDurationSilence.setSettings(0, 60, 1);
		// Built last so the id list exists before the constructor returns and any show can reload
		// the controls.
		dataIds = creatDataidVector();
	}



	/**
	 * Resets only the three meter scaling controls on screen; nothing is sent until OK or Apply.
	 */
	void jButtonDefaultMeterScaling_actionPerformed(ActionEvent e)
	{
		spinControlHeight.setValue(70);					//70 is default value for Height
		spinControlOffset.setValue(0);					//0 is default value for Offset.
		spinControlGraticuleStepSize.setValue(10);		//10 is default value for StepSize.
	}

	/**
	 * Hides first and then sends, so the dialog closes even if sending is slow.
	 */
	void jButtonAudioDisplayOk_actionPerformed(ActionEvent e)
	{
		super.setVisible(false);
		sendCurrentAudioDisplaysSettings();
	}

	/**
	 * Sends nothing; the next show reloads every control from the database, so unsent edits are
	 * lost.
	 */
	void jButtonAudioDisplaysCancel_actionPerformed(ActionEvent e)
	{
		super.setVisible(false);
	}

	/**
	 * Sends and keeps the dialog open; update ignores database changes sent by this dialog itself.
	 */
	void jButtonAudioDisplaysApply_actionPerformed(ActionEvent e)
	{
		sendCurrentAudioDisplaysSettings();
	}

	/**
	 * Turns the controls into integer codes and sends each setting with its own set message; OK
	 * and Apply share it.
	 */
	private void sendCurrentAudioDisplaysSettings()
	{
		// Defaults of 0 are what is sent if no button in a group is selected.
		int audioBallistic			=	0;
		int audzeroDbMark			=	0;
		int audPeakHoldSeg			=	0;
		int audLissAGC				=	0;
		// Ballistic codes: 0 True Peak, 1 PPM Type1, 2 PPM Type2, 3 VU, 4 Loudness F, 5 Loudness
		// S, matching the codes updateUI reads back.
		if (jRadioButtonTruePeak.isSelected())
		{
			audioBallistic = 0;
		}
		else if (jRadioButtonPpm1.isSelected())
		{
			audioBallistic = 1;
		}
		else if (jRadioButtonPpm2.isSelected())
		{
			audioBallistic = 2;
		}
		else if (jRadioButtonVU.isSelected())
		{
			audioBallistic = 3;
		}
		else if (jRadioButtonLoud_F.isSelected())
		{
			audioBallistic = 4;
		}
		else if (jRadioButtonLoud_S.isSelected())
		{
			audioBallistic = 5;
		}


		// 0 dB mark codes: 0 dBu, 1 peak program level, 2 test level, the same codes
		// updateRelativeUnits treats as its reference mode.
		if (jRadioButtondBU.isSelected())
		{
			audzeroDbMark = 0;
		}
		else if (jRadioButtonPeakProgLevel.isSelected())
		{
			audzeroDbMark =	1;
		}
		else if (jRadioButtonTestLevel.isSelected())
		{
			audzeroDbMark =	2;
		}
		if (jCheckBoxPeakHeldSegment.isSelected())
		{
			audPeakHoldSeg	=	1;
		}
		else
		{
			audPeakHoldSeg	=	0;
		}
		if (jCheckBoxDigitLissAgc.isSelected())
		{
			audLissAGC			=	1;
		}
		else
		{
			audLissAGC			=	0;
		}

		// The stored hold time is sent unchanged only when the combo box has no selection (index
		// -1); otherwise the selected index replaces it.
		int peakHoldTime	=	aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaPkHold);
		/* If a value has been selected in the combo box, send that instead
		 * of the value currently held in the database.
		 */
		int index = boxPeakHoldTime.getSelectedIndex();
		if (index != -1)
			peakHoldTime = index;

		int peakProgLevel	=	spinControlPeakProgLevel.getValue();
		int errorHoldTime	=	spinControlErrorHoldTime.getValue();
		int silenceLevel	=	spinControlSilenceLevel.getValue();
		int durationSilence =	spinControlDurationSilence.getValue();
		int overLevel		=	spinControlOverLevel.getValue();
		int durationOver	=	spinControlDurationOver1.getValue();
		int testLevel		=	spinControlTestLevel.getValue();
		int phaseAvg		=	spinControlPhaseCorrectionAvg.getValue();
		int audLvlMtrHeight		=	spinControlHeight.getValue();
		int audLvlMtrOffset		=	spinControlOffset.getValue();
		int audLvlMtrGratStepSz	=	spinControlGraticuleStepSize.getValue();
		int channelLoud	=	spinControlChannelLoud.getValue();
		int pgmLoud	=	spinControlPgmLoud.getValue();
		// The order of the sends follows no rule; each id is independent, and all of them go out
		// even if only one control changed.
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaBallistic,		audioBallistic);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaZeroDbMark,		audzeroDbMark);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaPkHoldSeg,		audPeakHoldSeg);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaLissAGC,		audLissAGC);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaLvlMtrHeight,	audLvlMtrHeight);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaLvlMtrOffset,	audLvlMtrOffset);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaGratStepSize,	audLvlMtrGratStepSz);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaPkHold,			peakHoldTime);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaProgLvl,		peakProgLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaErrorHoldTm,	errorHoldTime);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaSilenceLvl,		silenceLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaOverLvl,		overLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaOverTm,			durationOver);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaTestLvl,		testLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaCorrMtrSpd,		phaseAvg);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaSilenceTm,		durationSilence);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaChanLoudThreshold, channelLoud);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audAnaPgmLoudThreshold, pgmLoud);
	}

	/**
	 * MethodName: setVisible
	 * Description: This Method is for updating the configureAnalogAudioDisplay Dlg
	 * @param  b true for showing, false for hiding the dialog.
	 */

	public void setVisible(boolean b) {
		// Reloads the controls before the dialog appears, so that on-screen values always start
		// from the database.
		if (b) {
			updateAnalogAudioDisplayDialog();
		}
		super.setVisible(b);
	}

	public void updateAnalogAudioDisplayDialog() {
		// Without a socket object nothing is queried, and the controls keep whatever values they
		// last showed.
		if (null != aApp.getSocketObject()) {
			queryAndUpdateAnalogAudioDisplays();
		}
	}

	/**
	 * Refreshes every control in dataIds, then rebuilds the unit labels from the stored 0 dB mark.
	 */
	private void queryAndUpdateAnalogAudioDisplays() {


		// Each element is a char[] id; updateUI matches it against its own list of ids and sets
		// the matching control.
		for (int dataLen=0; dataLen<dataIds.size(); dataLen++) {
			char dataId[] = (char[])dataIds.elementAt(dataLen);
			updateUI(dataId);
		}
		// Reset after the loop, so that the BBC suffixes on screen start out from the database
		// flag for each showing, and any clearing that happened while the loop set control values
		// does not carry over.
		isBBCUI = isBBC;
		// Labels come from the database values and the stored 0 dB mark, not the controls, since
		// this runs before any user edit.
		updateRelativeUnits(aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaZeroDbMark));
	}


	/**
	 * Database observer callback: refreshes the control for the changed path and then settles the
	 * BBC flags and unit labels that depend on it.
	 */
	public void update(Observable db, Object obj) {
		// Changes that arrive before the application is initialized or while the dialog is hidden
		// are dropped; the next show reloads everything anyway.
		if (!aApp.isAppInitialized()) return;
		if (!isShowing()) return;

		try {
			if (db instanceof Database) {
				Database database = (Database)db;
				// Changes sent by this dialog itself are skipped, so its own sends do not
				// overwrite controls the user is still editing.
				if (database.getSender() != this) {
					String path = database.getPath();
					char dataIdPtr[] = database.extractCharPath(path);
					updateUI(dataIdPtr);

					// A change to the installed options may hide the dialog if no audio option
					// remains.
					if ( App.compareIds( dataIdPtr, webUI_tags.OID_optionsInstalled , 7) == 1)
					{	// Options Installed
						handleInstrumentOptions();
					}
					// Meter type 5 switches both BBC flags on, whatever they were.
					if ( App.compareIds( dataIdPtr, webUI_tags.OID_audAnaMeterType , 7) == 1)
					{
						int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
						// Any other meter type leaves the flags untouched; the labels are still
						// rebuilt below, and every BBC branch in updateRelativeUnits also checks
						// for type 5.
						if (meterType == 5)
						{
							isBBC = true;
							isBBCUI = true;
						}
						updateRelativeUnits();
					}
					// Threshold and ballistic changes only need the labels rebuilt from the
					// controls that updateUI has just set.
					if ((App.compareIds( dataIdPtr, webUI_tags.OID_audAnaSilenceLvl , 7) == 1) ||
						(App.compareIds( dataIdPtr, webUI_tags.OID_audAnaOverLvl , 7) == 1) ||
						(App.compareIds( dataIdPtr, webUI_tags.OID_audAnaChanLoudThreshold , 7) == 1) ||
						(App.compareIds( dataIdPtr, webUI_tags.OID_audAnaPgmLoudThreshold, 7) == 1) ||
						(App.compareIds( dataIdPtr, webUI_tags.OID_audAnaBallistic, 7) == 1))
						updateRelativeUnits();

					// A change to the step, test level or 0 dB mark while the meter type is 5
					// turns both BBC flags off, and they stay off until a new meter type 5 change
					// arrives.
					if ((App.compareIds( dataIdPtr, webUI_tags.OID_audAnaGratStepSize , 7) == 1)||
					    (App.compareIds( dataIdPtr, webUI_tags.OID_audAnaTestLvl , 7) == 1) ||
						(App.compareIds( dataIdPtr, webUI_tags.OID_audAnaZeroDbMark , 7) == 1) )
					{
						int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
						// With the meter type already 5 and the flag on, this is the first such
						// change, so the flags fall to false; later matching changes only rebuild
						// the labels.
						if (meterType == 5 && isBBC)
						{
							isBBC = false;
							isBBCUI = false;
						}
						updateRelativeUnits();
					}
					// Peak program level changes are checked against the control's value, which
					// updateUI set from the database just above.
					if (App.compareIds( dataIdPtr, webUI_tags.OID_audAnaProgLvl , 7) == 1)
					{
						int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
						if (meterType == 5 && isBBC && (spinControlPeakProgLevel.getValue() < 0))
						{
							isBBC = false;
							isBBC = false;
						}
						updateRelativeUnits();
					}

				// End of if that checks the sender != this
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the dialog when the installed options string has none of the five audio option groups
	 * tested below.
	 */
	private void handleInstrumentOptions()
	{
		// The options are read as one string, and each test below looks for one option code in it.
		String optionsInstalled			= aApp.queryStringDb( webUI_tags.OID_optionsInstalled );
		boolean isDigitalvailable			=
			WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
		boolean isDigitalAnalogAvailable	=
			WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
		boolean isDigAnalogDolbyDAvailable =
			WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
		boolean isDigAnalogDolbyDDolbyEAvailable =
			WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
		boolean isDigAnalogDolbyDDolbyEDolbyPAvailable =
			WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
		// If any one group is present, the dialog stays as it is.
		if (	!isDigitalvailable &&
				!isDigitalAnalogAvailable &&
				!isDigAnalogDolbyDAvailable &&
				!isDigAnalogDolbyDDolbyEAvailable &&
				!isDigAnalogDolbyDDolbyEDolbyPAvailable)	// No audio options installed
		{
			// Goes through the overridden setVisible, which only reloads data when showing, so
			// hiding does no queries.
			setVisible( false );
		}
	}


	/**
	 * methodname: updateUI(char dataId[])
	 * updates UI for specified storage identifier
	 */

	public void updateUI(char dataId[]) {
		// Each branch reads one id from the database and sets only its own control; an id that
		// matches no branch is ignored.
		if(App.compareIds(dataId,webUI_tags.OID_audAnaBallistic,8) == 1)
		{
			int audioDisplays = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaBallistic);
			// A code outside 0 to 5 leaves the current ballistic selection unchanged, and the 0 dB
			// mark below does the same for codes outside 0 to 2.
			if (audioDisplays  == 0)
			{
				jRadioButtonTruePeak. setSelected(true);
			}

			else if(audioDisplays  == 1)
			{
				jRadioButtonPpm1. setSelected(true);
			}
			else if  (audioDisplays  == 2)
			{
				jRadioButtonPpm2. setSelected(true);
			}
			else if  (audioDisplays  == 3)
			{
				jRadioButtonVU. setSelected(true);
			}
			else if  (audioDisplays  == 4)
			{
				jRadioButtonLoud_F. setSelected(true);
			}
			else if  (audioDisplays  == 5)
			{
				jRadioButtonLoud_S. setSelected(true);
			}
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaZeroDbMark,8) == 1)
		{
			int audioDisplays = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaZeroDbMark);
			if (audioDisplays  == 0)
			{
				jRadioButtondBU .setSelected(true);
			}
			else if  (audioDisplays  == 1)
			{
				jRadioButtonPeakProgLevel .setSelected(true);
			}
			else if  (audioDisplays  == 2)
			{
				jRadioButtonTestLevel .setSelected(true);
			}
		}

		else if(App.compareIds(dataId,webUI_tags.OID_audAnaPkHoldSeg,8) == 1)
		{
			int audioDisplays = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaPkHoldSeg);
			if (audioDisplays  == 1)
			{
				jCheckBoxPeakHeldSegment .setSelected(true);
			}
			else
			{
				jCheckBoxPeakHeldSegment .setSelected(false);
			}
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaLissAGC,8) == 1)
		{
			int audioDisplays = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaLissAGC);
			if (audioDisplays  == 1)
			{
				jCheckBoxDigitLissAgc .setSelected(true);
			}
			else
			{
				jCheckBoxDigitLissAgc .setSelected(false);
			}
		}

		else if(App.compareIds(dataId,webUI_tags.OID_audAnaLvlMtrHeight,8) == 1)
		{
			int heightValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaLvlMtrHeight);
			int offsetValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaLvlMtrOffset);


			// When the height changes, the offset floor is recomputed from the stored height
			// before the height is set, so the offset range always reflects the new height.
			if ((90 - heightValue)>=30)
			{
				spinControlOffset.setSettings(-30, 0, offsetValue, 1);
			}
			else
			{
				int minOffset= -(90 - heightValue);
				spinControlOffset.setSettings(minOffset, 0, offsetValue, 1);
			}
			spinControlHeight.setValue(heightValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaLvlMtrOffset,8) == 1)
		{
			int offsetValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaLvlMtrOffset);
			int heightValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaLvlMtrHeight);


			// When the offset changes, the height ceiling is recomputed first: offset -20 gives a
			// ceiling of 70, and any positive offset keeps it at 90.
			if((90+offsetValue)>90)
				spinControlHeight.setSettings(10, 90, heightValue, 5);
			else
				spinControlHeight.setSettings(10, 90+offsetValue, heightValue, 5);

			spinControlOffset.setValue(offsetValue);
		}

		else if(App.compareIds(dataId,webUI_tags.OID_audAnaGratStepSize,8) == 1)
		{
			int graticulestepsizevalue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaGratStepSize);
			spinControlGraticuleStepSize.setValue(graticulestepsizevalue);
		}

		else if(App.compareIds(dataId,webUI_tags.OID_audAnaPkHold,8) == 1)
		{
			// The stored value is an index into PeakHoldTimeValues, so 4 selects "1 Second".
			int peakHoldTimeValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaPkHold);
			/* Update the combo box only if the received index lies
			 * within the range of its entries.
			 */
			if (peakHoldTimeValue >= 0 && peakHoldTimeValue < boxPeakHoldTime.getItemCount())
				boxPeakHoldTime.setSelectedIndex(peakHoldTimeValue);
			rCenterPanel.repaint();

		}

		else if(App.compareIds(dataId,webUI_tags.OID_audAnaErrorHoldTm,8) == 1)
		{
			int errorHoldTimeValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaErrorHoldTm);
			spinControlErrorHoldTime.setValue(errorHoldTimeValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaProgLvl,8) == 1)
		{
			int progLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaProgLvl);
			spinControlPeakProgLevel.setValue(progLevelValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaTestLvl,8) == 1)
		{
			int testLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaTestLvl);
			spinControlTestLevel.setValue(testLevelValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaSilenceLvl,8) == 1)
		{
			int silenceLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaSilenceLvl);
			spinControlSilenceLevel.setValue(silenceLevelValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaOverLvl,8) == 1)
		{
			int overLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaOverLvl);
			spinControlOverLevel.setValue(overLevelValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaOverTm,8) == 1)
		{
			int durationOverValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaOverTm);
			spinControlDurationOver1.setValue(durationOverValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaCorrMtrSpd,8) == 1)
		{
			int phaseAvgValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaCorrMtrSpd);
			spinControlPhaseCorrectionAvg.setValue(phaseAvgValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaSilenceTm,8) == 1)
		{
			int durationSilenceValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaSilenceTm);
			spinControlDurationSilence.setValue(durationSilenceValue);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaChanLoudThreshold,8) == 1)
		{
			int channelLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaChanLoudThreshold);
			spinControlChannelLoud.setValue(channelLoud);
		}
		else if(App.compareIds(dataId,webUI_tags.OID_audAnaPgmLoudThreshold,8) == 1)
		{
			int pgmLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaPgmLoudThreshold);
			spinControlPgmLoud.setValue(pgmLoud);
		}

	}

	/**
	 * methodname: creatDataidVector() Creates Vector that holds all
	 * data ids.
	 */
	public Vector creatDataidVector() {
		// Order sets the order of the first-load refresh only; every id listed here has a branch
		// in updateUI and is sent by sendCurrentAudioDisplaysSettings.
		Vector ids = new Vector();
		ids.addElement(webUI_tags.OID_audAnaBallistic);
		ids.addElement(webUI_tags.OID_audAnaZeroDbMark);
		ids.addElement(webUI_tags.OID_audAnaPkHoldSeg);
		ids.addElement(webUI_tags.OID_audAnaLissAGC);
		ids.addElement(webUI_tags.OID_audAnaLvlMtrHeight);
		ids.addElement(webUI_tags.OID_audAnaLvlMtrOffset);
		ids.addElement(webUI_tags.OID_audAnaGratStepSize);
		ids.addElement(webUI_tags.OID_audAnaPkHold);
		ids.addElement(webUI_tags.OID_audAnaErrorHoldTm);
		ids.addElement(webUI_tags.OID_audAnaProgLvl);
		ids.addElement(webUI_tags.OID_audAnaTestLvl);
		ids.addElement(webUI_tags.OID_audAnaSilenceLvl);
		ids.addElement(webUI_tags.OID_audAnaOverLvl);
		ids.addElement(webUI_tags.OID_audAnaOverTm);
		ids.addElement(webUI_tags.OID_audAnaCorrMtrSpd);
		ids.addElement(webUI_tags.OID_audAnaSilenceTm);
		ids.addElement(webUI_tags.OID_audAnaChanLoudThreshold);
		ids.addElement(webUI_tags.OID_audAnaPgmLoudThreshold);
		return ids;
	}
	// Relative unit labels computed from the values held in the database
	private void updateRelativeUnits(int audioDisplays)
	{
		// Builds the label suffixes from database values, with audioDisplays as the 0 dB reference
		// mode; mode 0 or any unknown mode leaves every suffix empty, so each unit reads just
		// "dBu".
		String strProgRel = "";
		String strTestRel = "";
		String strOverRel = "";
		String strSilenceRel = "";
		String strChanLoud = "";
		String strPgmLoud = "";
		// All six levels are read fresh, so the labels match the database even if the controls
		// were edited.
		int progLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaProgLvl);
		int testLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaTestLvl);
		int silenceLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaSilenceLvl);
		int overLevelValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaOverLvl);
		int chanLoudValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaChanLoudThreshold);
		int pgmLoudValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaPgmLoudThreshold);

		// Mode 1: every level is shown relative to the peak program level, e.g. program 8 and over
		// 16 give "(8dBr)" on the over level.
		if (audioDisplays == 1)
		{
			//progLevel,testLevel,overLevel,silenceLevel
			strProgRel = "(0dBr)";
			int relTestLevelValue = testLevelValue - progLevelValue;
			strTestRel = "(" + relTestLevelValue + "dBr)";
			int relOverLevelValue = overLevelValue - progLevelValue;
			strOverRel = "(" + relOverLevelValue + "dBr)";
			int relSilenceLevelValue = silenceLevelValue - progLevelValue;
			strSilenceRel = "(" + relSilenceLevelValue + "dBr)";
			int relChanLoudValue = chanLoudValue - progLevelValue;
			strChanLoud = "(" + relChanLoudValue + "dBr)";
			int relPgmLoudValue = pgmLoudValue - progLevelValue;
			strPgmLoud = "(" + relPgmLoudValue + "dBr)";

			// With meter type 5 and the database BBC flag set, dBr differences become the BBC
			// scale: relative/4 + 4, so +8 dBr shows "(BBC 6.0)" and -8 dBr shows "(BBC 2.0)".
			int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
			if (meterType == 5 && isBBC)
			{
				float value = (relTestLevelValue/4.0F) + 4.0F;
				strTestRel = "(BBC " + value + ")";
				value = (relOverLevelValue/4.0F) + 4.0F;
				strOverRel = "(BBC " + value + ")";
				value = (relSilenceLevelValue/4.0F) + 4.0F;
				strSilenceRel = "(BBC " + value + ")";
				value = (relChanLoudValue/4.0F) + 4.0F;
				strChanLoud = "(BBC " + value + ")";
				value = (relPgmLoudValue/4.0F) + 4.0F;
				strPgmLoud = "(BBC " + value + ")";
			}
		}
		else if (audioDisplays == 2)
		{
			//progLevel,testLevel,overLevel,silenceLevel
			strTestRel = "(0dBr)";
			// Mode 2 uses the test level as the reference: test -10 and program 0 give "(10dBr)"
			// for the program level.
			int relProgLevelValue = progLevelValue - testLevelValue;
			strProgRel = "(" + relProgLevelValue + "dBr)";
			int relOverLevelValue = overLevelValue - testLevelValue;
			strOverRel = "(" + relOverLevelValue + "dBr)";
			int relSilenceLevelValue = silenceLevelValue - testLevelValue;
			strSilenceRel = "(" + relSilenceLevelValue + "dBr)";
			int relChanLoudValue = chanLoudValue - testLevelValue;
			strChanLoud = "(" + relChanLoudValue + "dBr)";
			int relPgmLoudValue = pgmLoudValue - testLevelValue;
			strPgmLoud = "(" + relPgmLoudValue + "dBr)";

			int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
			if (meterType == 5 && isBBC)
			{
				// Same conversion with the test level as zero: +10 dBr becomes 10/4 + 4 = 6.5, and
				// silence at -20 with test at -10 becomes 1.5.
				float value = (relProgLevelValue/4.0F) + 4.0F;
				strProgRel = "(BBC " + value + ")";
			    // The reference itself is fixed at the BBC value 4, which matches 0/4 + 4.
			    strTestRel = "(BBC 4)";
			    value = (relOverLevelValue/4.0F) + 4.0F;
				strOverRel = "(BBC " + value + ")";
				value = (relSilenceLevelValue/4.0F) + 4.0F;
				strSilenceRel = "(BBC " + value + ")";
				value = (relChanLoudValue/4.0F) + 4.0F;
				strChanLoud = "(BBC " + value + ")";
				value = (relPgmLoudValue/4.0F) + 4.0F;
				strPgmLoud = "(BBC " + value + ")";
			}
		}
		// Each control's unit text is replaced in full, so a suffix from an earlier mode never
		// remains.
		spinControlPeakProgLevel.setUnit(dBu + strProgRel);
		spinControlTestLevel.setUnit(dBu + strTestRel);
		spinControlOverLevel.setUnit(dBu + strOverRel);
		spinControlSilenceLevel.setUnit(dBu + strSilenceRel);
		spinControlChannelLoud.setUnit(dBu + strChanLoud);
		spinControlPgmLoud.setUnit(dBu + strPgmLoud);

	}
	// Relative unit labels computed from the values currently shown in the dialog
	private void updateRelativeUnits()
	{
		// Same label rules as the database variant, but driven by the controls and the selected
		// radio button, so the labels follow the user's edits before anything is sent.
		String strProgRel = "";
		String strTestRel = "";
		String strOverRel = "";
		String strSilenceRel = "";
		String strChanLoud = "";
		String strPgmLoud = "";
		// Values come from the spin controls, not the database, so unsent edits are reflected.
		int progLevelValue = spinControlPeakProgLevel.getValue();
		int testLevelValue = spinControlTestLevel.getValue();
		int silenceLevelValue = spinControlSilenceLevel.getValue();
		int overLevelValue = spinControlOverLevel.getValue();
		int chanLoudValue = spinControlChannelLoud.getValue();
		int pgmLoudValue = spinControlPgmLoud.getValue();

		// The stored 0 dB mark is only a fallback for when no radio button in the group is
		// selected.
		int audioDisplays = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaZeroDbMark);
		// The group allows at most one selection, so the order of these checks cannot change the
		// result.
		if (jRadioButtondBU.isSelected())
		{
			audioDisplays = 0;
		}
		else if (jRadioButtonTestLevel.isSelected())
		{
			audioDisplays = 2;
		}
		else if (jRadioButtonPeakProgLevel.isSelected())
		{
			audioDisplays = 1;
		}
		// Mode 1 with program 0 and test -18 gives "(-18dBr)" on the test level, or "(BBC -0.5)"
		// when the BBC scale is on.
		if (audioDisplays == 1)
		{
			//progLevel,testLevel,overLevel,silenceLevel
			strProgRel = "(0dBr)";
			int relTestLevelValue = testLevelValue - progLevelValue;
			strTestRel = "(" + relTestLevelValue + "dBr)";
			int relOverLevelValue = overLevelValue - progLevelValue;
			strOverRel = "(" + relOverLevelValue + "dBr)";
			int relSilenceLevelValue = silenceLevelValue - progLevelValue;
			strSilenceRel = "(" + relSilenceLevelValue + "dBr)";
			int relChanLoudValue = chanLoudValue - progLevelValue;
			strChanLoud = "(" + relChanLoudValue + "dBr)";
			int relPgmLoudValue = pgmLoudValue - progLevelValue;
			strPgmLoud = "(" + relPgmLoudValue + "dBr)";

			int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
			// Uses isBBCUI instead of isBBC, so a user edit that cleared it shows plain dBr until
			// the next show even if the database flag is still set.
			if (meterType == 5 && isBBCUI)
			{
				float value = (relTestLevelValue/4.0F) + 4.0F;
				strTestRel = "(BBC " + value + ")";
				value = (relOverLevelValue/4.0F) + 4.0F;
				strOverRel = "(BBC " + value + ")";
				value = (relSilenceLevelValue/4.0F) + 4.0F;
				strSilenceRel = "(BBC " + value + ")";
				value = (relChanLoudValue/4.0F) + 4.0F;
				strChanLoud = "(BBC " + value + ")";
				value = (relPgmLoudValue/4.0F) + 4.0F;
				strPgmLoud = "(BBC " + value + ")";
			}
		}
		else if (audioDisplays == 2)
		{
			//progLevel,testLevel,overLevel,silenceLevel
			strTestRel = "(0dBr)";
			int relProgLevelValue = progLevelValue - testLevelValue;
			strProgRel = "(" + relProgLevelValue + "dBr)";
			int relOverLevelValue = overLevelValue - testLevelValue;
			strOverRel = "(" + relOverLevelValue + "dBr)";
			int relSilenceLevelValue = silenceLevelValue - testLevelValue;
			strSilenceRel = "(" + relSilenceLevelValue + "dBr)";
			int relChanLoudValue = chanLoudValue - testLevelValue;
			strChanLoud = "(" + relChanLoudValue + "dBr)";
			int relPgmLoudValue = pgmLoudValue - testLevelValue;
			strPgmLoud = "(" + relPgmLoudValue + "dBr)";

			int meterType	= aApp.queryDbTileNonSpecific(webUI_tags.OID_audAnaMeterType);
			if (meterType == 5 && isBBCUI)
			{
				float value = (relProgLevelValue/4.0F) + 4.0F;
				strProgRel = "(BBC " + value + ")";
			    strTestRel = "(BBC 4)";
			    value = (relOverLevelValue/4.0F) + 4.0F;
				strOverRel = "(BBC " + value + ")";
				value = (relSilenceLevelValue/4.0F) + 4.0F;
				strSilenceRel = "(BBC " + value + ")";
				value = (relChanLoudValue/4.0F) + 4.0F;
				strChanLoud = "(BBC " + value + ")";
				value = (relPgmLoudValue/4.0F) + 4.0F;
				strPgmLoud = "(BBC " + value + ")";
			}
		}
		spinControlPeakProgLevel.setUnit(dBu + strProgRel);
		spinControlTestLevel.setUnit(dBu + strTestRel);
		spinControlOverLevel.setUnit(dBu + strOverRel);
		spinControlSilenceLevel.setUnit(dBu + strSilenceRel);
		spinControlChannelLoud.setUnit(dBu + strChanLoud);
		spinControlPgmLoud.setUnit(dBu + strPgmLoud);
	}

	/**
	 * Only grows the dialog: each dimension below its minimum is raised to it, and setSize runs
	 * only if one of them changed, so a 300 by 500 dialog becomes 390 by 500.
	 */
	public void setToMinimumSize() {
		 /* Get the current size*/
		  int currWidth = this.getWidth();
		  int currHeight = this.getHeight();

		  boolean resize = false;

		  /* Adjust the width if needed*/
		  if (currWidth < this.MIN_WIDTH) {
			  // The width and height checks are independent, so either or both may be raised in
			  // one call.
			  currWidth = this.MIN_WIDTH;
			  resize = true;
		  }

		  /*adjust the height if needed*/
		  if (currHeight < this.MIN_HEIGHT) {
			  currHeight = this.MIN_HEIGHT;
			  resize = true;
		  }

		  // Skipping setSize when nothing changed avoids a needless resize of a dialog that is
		  // already large enough.
		  if (resize) {
			  this.setSize( currWidth, currHeight );
		  }
	  }
	/**
	 * Choosing any 0 dB reference by hand turns the BBC suffixes off for this showing and rebuilds
	 * the labels for the new mode, e.g. dBu clears every suffix.
	 */
	void jRadioButtondBU_actionPerformed(ActionEvent e) {
		isBBCUI = false;
		updateRelativeUnits();
	}

	/**
	 * With the test level as reference the labels switch to dBr relative to it, and the BBC scale
	 * stays off.
	 */
	void jRadioButtonTestLevel_actionPerformed(ActionEvent e) {
		isBBCUI = false;
		updateRelativeUnits();
	}

	/**
	 * With the peak program level as reference the labels switch to dBr relative to it, and the
	 * BBC scale stays off until the next show.
	 */
	void jRadioButtonPeakProgLevel_actionPerformed(ActionEvent e) {
		isBBCUI = false;
		updateRelativeUnits();
	}


}

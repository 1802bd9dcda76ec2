/*
 * Builds and runs a Swing dialog for viewing and editing loudness-meter settings that live in the
 * application's database and on a connected instrument. jbInit lays out radio-button groups and
 * SpinControl fields, and it wires listeners and default ranges. Showing the dialog pulls every
 * tracked id from the database into the controls through updateUI. OK and Apply read the controls
 * back into integer codes and send each one with sendSetMsgTileNonSpecific. The dialog is also a
 * database observer, so changes made elsewhere refresh it while it is showing. propertyChange
 * keeps the meter height and offset spinners inside ranges that depend on each other.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ConfigLoudnessSettingsDialog extends WVRDialog implements
		PropertyChangeListener {
	public static final long serialVersionUID = 100;
	/**
	 * Application handle used for every database query, every outgoing set message, feature checks
	 * and the socket check; it must be non-null before the constructor reaches addObserver.
	 */
	private App aApp = null;

	private TitledBorder titledMomIntegTime;
	private TitledBorder titledLoudFilterMeasure;
	private TitledBorder titledSet0LUMark;
	private TitledBorder titledChannelWeighting;
	private TitledBorder titledBorderLoudnessBallistic;
	private TitledBorder titledBorderGatingType;
	private TitledBorder titledBorderMeterScale;
	/**
	 * Each group makes its radio buttons mutually exclusive, so at most one code per setting is
	 * read back in sendCurrentCurrentLoudnessSettings.
	 */
	private ButtonGroup buttonGroupBallistics = new ButtonGroup();
	private ButtonGroup buttonGroup_GatingType = new ButtonGroup();
	private ButtonGroup buttonGroup_MomIntegTime = new ButtonGroup();
	private ButtonGroup buttonGroup_LoudFilterMeasure = new ButtonGroup();
	private ButtonGroup buttonGroup_Set0LUMark = new ButtonGroup();
	private ButtonGroup buttonGroup_ChannelWeighting = new ButtonGroup();
	/**
	 * Unit strings shown on the spinners; updateRelativeUnits swaps between the LKFS/LU pair and
	 * the dBFS/dB pair depending on the filter measure.
	 */
	private String lKFS_MARK = "LKFS";
	private String lU_MARK = "LU";
	private String dB_MARK = "dB";
	private String dBFS_MARK = "dBFS";
	private JPanel southPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonAudioDisplaysCancel = new JButton();
	private JButton jButtonAudioDisplayOk = new JButton();
	private JButton jButtonAudioDisplaysApply = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayoutNorthPanel = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JSeparator separator = new JSeparator();
	private JPanel jPanelGatingType = new JPanel();
	private JRadioButton jRBGatingTypeDisabled = new JRadioButton();
	private JPanel jPanelCenterTop = new JPanel();
	private JPanel jPanelBallistics = new JPanel();
	private JPanel jPanelMomIntegTime = new JPanel();
	private JPanel jPanelLoudFilterMeasure = new JPanel();
	private JPanel jPanelSet0LUMark = new JPanel();
	private JPanel jPanelChannelWeighting = new JPanel();
	private JRadioButton jRBGatingTypeRelative = new JRadioButton();
	private JRadioButton jRadioButtonUngatedLong = new JRadioButton();
	private JRadioButton jRadioButtonLongAverage = new JRadioButton();
	private JRadioButton jRadioButtonIEC62672S = new JRadioButton();
	private JRadioButton jRadioButtonEBUR128M = new JRadioButton();
	private GridLayout gridLayoutCenterTop = new GridLayout();
	private JRadioButton jRadioButtonIEC62672F = new JRadioButton();
	private GridLayout gridLayoutGatingType = new GridLayout();
	private GridLayout gridLayoutLoudnessBallistic = new GridLayout();
	private GridLayout gridLayoutMomIntegTime = new GridLayout();
	private GridLayout gridLayoutLoudFilterMeasure = new GridLayout();
	private GridLayout gridLayoutSet0LUMark = new GridLayout();
	private GridLayout gridLayoutNew4 = new GridLayout();
	private JRadioButton jRBMomIntegTimeIEC = new JRadioButton();
	private JRadioButton jRBMomIntegTimeEBU = new JRadioButton();
	private JRadioButton jRBLoudFilterMeasureLKFS = new JRadioButton();
	private JRadioButton jRBLoudFilterMeasureLeqLinear = new JRadioButton();
	private JRadioButton jRBLoudFilterMeasureLeqA = new JRadioButton();
	private JRadioButton jRBSet0LUMarkFullScale = new JRadioButton();
	private JRadioButton jRBSet0LUMarkTargetLoud = new JRadioButton();
	private JRadioButton jRBChannelWeightingCustom = new JRadioButton();
	private JRadioButton jRBChannelWeightingAllChannels = new JRadioButton();
	private JRadioButton jRBChannelWeightingExcludeLfe = new JRadioButton();
	private JRadioButton jRBChannelWeightingITU = new JRadioButton();
	private JRadioButton jRBGatingTypeSafetyOnly = new JRadioButton();
	private JRadioButton jRadioButtonShortAverage = new JRadioButton();
	private JLabel jLabelMeterScalDigitHeight = new JLabel();
	/**
	 * Meter offset spinner. Its minimum is tied to the height spinner: it can go no lower than
	 * -(90 - height), and never below -30.
	 */
	private SpinControl spinControlOffset = new SpinControl();
	private JPanel jPanelMtrDefBtn = new JPanel();
	private JPanel jPanelCustomBtn = new JPanel();
	private JLabel jLabelMeterScaleGraticuleStepSize = new JLabel();
	private JPanel jPanelMtrScalingSpinners = new JPanel();
	private JButton jButtonDefaultMeterScaling = new JButton();
	private SpinControl spinControlHeight = new SpinControl();
	private JPanel jPanelDigitMeterScaling = new JPanel();
	private SpinControl spinControlGraticuleStepSize = new SpinControl();
	private GridLayout gridLayoutMeterScalingSpin = new GridLayout();
	private JLabel jLabelMeterScalDigitOffset = new JLabel();
	private BorderLayout borderLayoutMeterScale = new BorderLayout();
	private JPanel jPanelCenterBottom = new JPanel();
	private GridLayout gridLayOutCenterBottom = new GridLayout();
	private JPanel jPanelCenterMiddle = new JPanel();
	private GridLayout gridLayoutCenterMiddle = new GridLayout();
	private JPanel jPanelAlarmThreshold = new JPanel();
	private JPanel rightPanel = new JPanel();
	private BorderLayout borderLayoutAlarmThreshold = new BorderLayout();
	private BorderLayout borderLayoutRightPanel = new BorderLayout();
	private JPanel jPanelAlarmThresholdLabel = new JPanel();
	private JLabel jLabelAlarmThresholdProgramLoud = new JLabel();
	private JLabel jLabelTargetLoudness = new JLabel();
	private JLabel jLabelTargetLoudnessLow = new JLabel();
	private JLabel jLabelSafetyGLevel = new JLabel();
	private JLabel jLabelRelativeGLevel = new JLabel();
	private SpinControl spinControlSafetyGLevel = new SpinControl();
	private SpinControl spinControlRelativeGLevel = new SpinControl();
	private JPanel safetyLvlPanel = new JPanel();
	private JPanel relativeLvlPanel = new JPanel();
	private JPanel blankPanel = new JPanel();
	private BorderLayout gateLvlBorderLayout = new BorderLayout();
	private BorderLayout gateLvlBorderLayout2 = new BorderLayout();
	private JLabel jLabelAvgIntegTime = new JLabel();
	private SpinControl spinControlAvgIntegTime = new SpinControl();
	private JPanel avgIntegTimePanel = new JPanel();
	private BorderLayout avgIntegTimeBorderLayout = new BorderLayout();
	private JLabel jLabelAlarmThresholdProgramQuiet = new JLabel();
	private JLabel jLabelAlarmThresholdTargetDNDelta = new JLabel();
	private GridLayout gridLayoutAlarmThresholdsLabel = new GridLayout();
	private SpinControl spinControlTargetLoudLow = new SpinControl();
	private SpinControl spinControlTargetLoudness = new SpinControl();
	private SpinControl spinControlATProgramLoud = new SpinControl();
	private SpinControl spinControlATProgramQuiet = new SpinControl();
	private SpinControl spinControlATTargetDNDelta = new SpinControl();
	private GridLayout gridLayoutAlarmThresholdSpinControl = new GridLayout();
	private JPanel jPaneAlarmlThresholdSpinCntrl = new JPanel();
	private JLabel jLabelAlarmThresholdChannelLoud = new JLabel();
	private JLabel jLabelLoudAtoDConversion = new JLabel();
	private JPanel rightLabelPanel = new JPanel();
	private JLabel JLabelTargetLoudnessHigh = new JLabel();
	private GridLayout gridLayoutRightLabelPanel = new GridLayout();
	private JPanel rightControlPanel = new JPanel();
	private SpinControl spinControlATChannelLoud = new SpinControl();
	private SpinControl spinControlTargetLoudHigh = new SpinControl();
	private SpinControl spinControlAtoDConversion = new SpinControl();
	private GridLayout gridLayoutRightControlPanel = new GridLayout();
	/**
	 * Database ids that this dialog mirrors; it is filled at the end of jbInit and walked on every
	 * refresh in queryAndUpdateAudioDisplays.
	 */
	private Vector dataIds;
	private FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * Floor sizes enforced only by setToMinimumSize, not by the layout itself.
	 */
	public static final int MIN_WIDTH = 600;
	public static final int MIN_HEIGHT = 600;

	private Border border1;
	private TitledBorder titledAlarmThreshold;
	private BorderLayout borderLayoutCenterPanel = new BorderLayout();
	private JButton jButtonCustomMask = new JButton();

	// constructors
	public ConfigLoudnessSettingsDialog(App ap, Frame frame, String title,
			boolean modal) {
		// Order matters here: jbInit needs aApp to read the stored meter height and offset, so
		// aApp is assigned before jbInit runs. An exception in jbInit is printed and construction
		// goes on with whatever layout was built up to that point.
		super(frame, title, modal);

		aApp = ap;

		try {

			jbInit();
			pack();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Registers for database change notifications, which are handled in update(Observable,
		// Object).
		aApp.getDatabase().addObserver(this);

		setTitle("Loudness Settings...");
		// This fixed size replaces the size chosen by pack(). Its 550 height is below MIN_HEIGHT,
		// so setToMinimumSize would raise it to 600.
		setSize(730, 550);
		setResizable(true);
		setLocation(75, 75);
	}

	/**
	 * Receives events from the spinners registered in jbInit. A height or offset change adjusts
	 * the other spinner's bound and returns early. Four specific names refresh the unit labels,
	 * and any other name falls through with no effect.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		App.d_println("> from propertyChange()");

		int height;
		int offset;
		int minOffset;

		if (evt.getPropertyName().equals("SPINCONTROL_HEIGHT_VALUE_CHANGED")) {
			height = (spinControlHeight.getValue());
			// The offset floor follows the remaining headroom above the height. For example,
			// height 70 leaves 90 - 70 = 20, which is less than 30, so the minimum becomes -20;
			// height 50 leaves 40, so the floor is capped at -30.
			if ((90 - height) >= 30) {

				spinControlOffset.setMinimum(-30);
			} else {
				minOffset = -(90 - height);
				spinControlOffset.setMinimum(minOffset);
			}

			return;
		}

		if (evt.getPropertyName().equals("SPINCONTROL_OFFSET_VALUE_CHANGED")) {
			offset = (spinControlOffset.getValue());

			// Offset is at most 0, so the height ceiling drops as the offset goes down; for
			// example, offset -10 gives a maximum height of 80.
			spinControlHeight.setMaximum((90 + offset));
			return;
		}

		// updateRelativeUnits reads the filter measure from the database, not from any spinner, so
		// these events only re-apply labels for the stored setting.
		if (evt.getPropertyName().equals("SPIN_DIGITAL_PGMLOUD"))
			updateRelativeUnits();
		if (evt.getPropertyName().equals("SPIN_DIGITAL_CHNLOUD"))
			updateRelativeUnits();
		if (evt.getPropertyName().equals("SPIN_DIGITAL_SILENCELEVEL"))
			updateRelativeUnits();
		if (evt.getPropertyName().equals("SPIN_DIGITAL_OVERLEVEL"))
			updateRelativeUnits();
	}

	// jbInit
	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
				new Color(148, 145, 140));
		titledAlarmThreshold = new TitledBorder(border1, "Alarm Thresholds");

		getContentPane().setLayout(new BorderLayout());
		centerPanel.setLayout(borderLayoutCenterPanel);

		titledMomIntegTime = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Momentary Integ. Time");

		titledLoudFilterMeasure = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Loudness Filter Measure");

		titledSet0LUMark = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Set 0LU Mark to:");

		titledChannelWeighting = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Channel Weighting");

		titledBorderLoudnessBallistic = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Loudness Ballistics");
		titledBorderGatingType = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Gating Type");
		titledBorderMeterScale = new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"Meter Scaling");

		// Closing the window both disposes it and, through the adapter, calls clear(), which hides
		// it without sending anything.
		this
				.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				clear();
			}
		});

		southPanel.setLayout(borderLayout1);

		jButtonAudioDisplaysCancel.setText("Cancel");
		jButtonAudioDisplaysCancel
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonAudioDisplaysCancel_actionPerformed(e);
					}
				});

		jButtonAudioDisplayOk.setPreferredSize(new Dimension(73, 27));
		jButtonAudioDisplayOk.setToolTipText("");
		jButtonAudioDisplayOk.setText("OK");
		jButtonAudioDisplayOk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonAudioDisplayOk_actionPerformed(e);
			}
		});

		jButtonAudioDisplaysApply.setPreferredSize(new Dimension(73, 27));
		jButtonAudioDisplaysApply.setText("Apply");
		jButtonAudioDisplaysApply
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonAudioDisplaysApply_actionPerformed(e);
					}
				});

		northPanel.setLayout(borderLayoutNorthPanel);
		jLabel1.setFont(new Font("Dialog", 0, 14));
		jLabel1.setText("Loudness Settings");
		jPanelMtrDefBtn.setLayout(flowLayout1);
		jPanelCustomBtn.setLayout(flowLayout1);

		// Each spinner fires property events under the name given by setPropertyName, and this
		// dialog listens for that same name.
		spinControlHeight
				.setPropertyName("SPINCONTROL_HEIGHT_VALUE_CHANGED");
		spinControlHeight.addPropertyChangeListener(
				"SPINCONTROL_HEIGHT_VALUE_CHANGED", this);

		spinControlOffset
				.setPropertyName("SPINCONTROL_OFFSET_VALUE_CHANGED");
		spinControlOffset.addPropertyChangeListener(
				"SPINCONTROL_OFFSET_VALUE_CHANGED", this);
		int offset;
		int height;

		// The initial ranges for height and offset come from the stored values, using the same
		// coupling rules as propertyChange and the updateUI meter branches.
		offset = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterOffset);
		height = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterHeight);

		// An offset above zero would push the height ceiling past 90, so the ceiling is clamped at
		// 90. Otherwise the ceiling is 90 + offset; for example, offset -20 gives a range of 10 to
		// 70.
		if ((90 + offset) > 90) {
			spinControlHeight.setSettings(10, 90, height, 5);
		} else
			spinControlHeight.setSettings(10, 90 + offset, height, 5);

		if ((90 - height) >= 30) {

			spinControlOffset.setSettings(-30, 0, offset, 1);
		} else {
			int minOffset = -(90 - height);
			spinControlOffset.setSettings(minOffset, 0, offset, 1);
		}

		jPanelGatingType.setBorder(titledBorderGatingType);
		jPanelGatingType.setLayout(gridLayoutGatingType);
		jRBGatingTypeDisabled.setText("Disabled");
		jPanelCenterTop.setLayout(gridLayoutCenterTop);
		jPanelBallistics.setBorder(titledBorderLoudnessBallistic);
		jPanelBallistics.setLayout(gridLayoutLoudnessBallistic);
		jRBGatingTypeRelative.setText("Relative");
		jRadioButtonUngatedLong.setText("Ungated Long");
		jRadioButtonLongAverage.setText("Long Average");
		jRadioButtonIEC62672S.setText("IEC 62672 S");
		jRadioButtonEBUR128M.setText("EBU R/128 M");
		jRadioButtonIEC62672F.setText("IEC 62672 F");
		// Six rows hold the three gating radios, then the safety-level panel, a blank filler and
		// the relative-level panel.
		gridLayoutGatingType.setRows(6);
		// With the row count set and the column count left at zero, GridLayout derives the columns
		// from the number of children, so the six ballistics buttons end up in two columns.
		gridLayoutLoudnessBallistic.setRows(3);
		jRBGatingTypeSafetyOnly.setText("Safety Only");
		// These selections are only defaults; updateUI replaces them with database values when the
		// dialog is shown.
		jRBGatingTypeSafetyOnly.setSelected(true);
		jRadioButtonShortAverage.setText("Short Average");
		jRadioButtonShortAverage.setSelected(true);
		jLabelMeterScalDigitHeight.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitHeight.setText(" Custom Height");
		spinControlOffset.setUnit(dBFS_MARK);
		jLabelMeterScaleGraticuleStepSize.setToolTipText("Grat Step Size");
		jLabelMeterScaleGraticuleStepSize.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScaleGraticuleStepSize.setText("Grat Step Size");
		jPanelMtrScalingSpinners.setLayout(gridLayoutMeterScalingSpin);
		jButtonDefaultMeterScaling.setText("Default");
		jButtonDefaultMeterScaling
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonDefaultMeterScaling_actionPerformed(e);
					}
				});

		gateLvlBorderLayout.setHgap(2);

		safetyLvlPanel.setLayout(gateLvlBorderLayout);
		relativeLvlPanel.setLayout(gateLvlBorderLayout2);

		safetyLvlPanel.add(spinControlSafetyGLevel, BorderLayout.CENTER);
		safetyLvlPanel.add(jLabelSafetyGLevel, BorderLayout.WEST);

		relativeLvlPanel.add(spinControlRelativeGLevel, BorderLayout.CENTER);
		relativeLvlPanel.add(jLabelRelativeGLevel, BorderLayout.WEST);

		avgIntegTimePanel.setLayout(avgIntegTimeBorderLayout);
		avgIntegTimePanel.add(spinControlAvgIntegTime, BorderLayout.CENTER);
		avgIntegTimePanel.add(jLabelAvgIntegTime, BorderLayout.WEST);

		jPanelMomIntegTime.setBorder(titledMomIntegTime);
		jPanelMomIntegTime.setLayout(gridLayoutMomIntegTime);
		gridLayoutMomIntegTime.setRows(3);
		jRBMomIntegTimeIEC.setText("IEC 62672 (125 ms)");
		jRBMomIntegTimeEBU.setText("EBU R/128 (400 ms)");
		jPanelLoudFilterMeasure.setBorder(titledLoudFilterMeasure);
		jPanelLoudFilterMeasure.setLayout(gridLayoutLoudFilterMeasure);
		gridLayoutLoudFilterMeasure.setRows(2);
		jRBLoudFilterMeasureLKFS.setText("LKFS (BS.1770)");
		jRBLoudFilterMeasureLeqA.setText("Leq (A)");
		jRBLoudFilterMeasureLeqLinear.setText("Leq (Linear)");
		jPanelSet0LUMark.setBorder(titledSet0LUMark);
		jPanelSet0LUMark.setLayout(gridLayoutSet0LUMark);
		gridLayoutSet0LUMark.setRows(2);
		jRBSet0LUMarkFullScale.setText("Full Scale");
		jRBSet0LUMarkTargetLoud.setText("Target Loud");
		jPanelChannelWeighting.setBorder(titledChannelWeighting);
		jPanelChannelWeighting.setLayout(gridLayoutNew4);
		gridLayoutNew4.setRows(5);
		jRBChannelWeightingCustom.setText("Custom");
		jRBChannelWeightingAllChannels.setText("All Channels");
		jRBChannelWeightingExcludeLfe.setText("Exclude LFE");
		jRBChannelWeightingITU.setText("ITU-R BS.1770");

		jButtonCustomMask.setText("Custom Mask");
		jButtonCustomMask
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonCustomMask_actionPerformed(e);
					}
				});

		spinControlHeight.setUnit(dB_MARK);
		jPanelDigitMeterScaling.setBorder(titledBorderMeterScale);
		jPanelDigitMeterScaling.setLayout(borderLayoutMeterScale);
		spinControlGraticuleStepSize.setUnit(dB_MARK);
		spinControlGraticuleStepSize
				.setPropertyName("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED");
		spinControlGraticuleStepSize
				.addPropertyChangeListener(
						"SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED", this);
		// The property names given to these spinners do not match their labels. ATProgramLoud
		// fires SPIN_DIGITAL_OVERLEVEL, ATProgramQuiet fires SPIN_DIGITAL_CHNLOUD and
		// ATTargetDNDelta fires SPIN_DIGITAL_PGMLOUD, and each of these triggers
		// updateRelativeUnits in propertyChange.
		spinControlATProgramLoud.setPropertyName("SPIN_DIGITAL_OVERLEVEL");
		spinControlATProgramLoud.addPropertyChangeListener(
				"SPIN_DIGITAL_OVERLEVEL",
				this);
		
		// propertyChange has no branch for SPIN_DIGITAL_TESTLEVEL or SPIN_DIGITAL_PGMLEVEL, so
		// events under these names reach it and change nothing.
		spinControlTargetLoudHigh.setPropertyName("SPIN_DIGITAL_TESTLEVEL");
		spinControlTargetLoudHigh.addPropertyChangeListener(
				"SPIN_DIGITAL_TESTLEVEL", this);
		
		spinControlATProgramQuiet.setPropertyName("SPIN_DIGITAL_CHNLOUD");
		spinControlATProgramQuiet.addPropertyChangeListener(
				"SPIN_DIGITAL_CHNLOUD", this);
		
		spinControlATTargetDNDelta.setPropertyName("SPIN_DIGITAL_PGMLOUD");
		spinControlATTargetDNDelta.addPropertyChangeListener(
				"SPIN_DIGITAL_PGMLOUD", this);
		
		spinControlTargetLoudness.setPropertyName("SPIN_DIGITAL_PGMLEVEL");
		spinControlTargetLoudness.addPropertyChangeListener(
				"SPIN_DIGITAL_PGMLEVEL", this);
		
		// These three spinners register for SPIN_DIGITAL_PGMLEVEL but are given no property name
		// here.
		spinControlSafetyGLevel.addPropertyChangeListener(
				"SPIN_DIGITAL_PGMLEVEL", this);
		
		spinControlRelativeGLevel.addPropertyChangeListener(
				"SPIN_DIGITAL_PGMLEVEL", this);
		
		spinControlAvgIntegTime.addPropertyChangeListener(
				"SPIN_DIGITAL_PGMLEVEL", this);
		
		gridLayoutMeterScalingSpin.setColumns(3);
		gridLayoutMeterScalingSpin.setHgap(3);
		gridLayoutMeterScalingSpin.setRows(3);
		gridLayoutMeterScalingSpin.setVgap(15);
		jLabelMeterScalDigitOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitOffset.setText("Custom Offset");
		jPanelCenterBottom.setLayout(gridLayOutCenterBottom);
		jPanelAlarmThreshold.setLayout(borderLayoutAlarmThreshold);
		rightPanel.setLayout(borderLayoutRightPanel);
		jPanelAlarmThresholdLabel.setLayout(gridLayoutAlarmThresholdsLabel);
		jLabelAlarmThresholdProgramLoud.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAlarmThresholdProgramLoud.setText("Program Loud");
		jLabelTargetLoudness.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelTargetLoudness.setText("Target Loudness");
		jLabelTargetLoudnessLow.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelTargetLoudnessLow.setText("Target Loudness Low");
		jLabelAlarmThresholdProgramQuiet.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAlarmThresholdProgramQuiet.setText("Program Quiet");
		jLabelAlarmThresholdTargetDNDelta.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAlarmThresholdTargetDNDelta.setText("Target/DN Delta");
		gridLayoutAlarmThresholdsLabel.setRows(4);
		gridLayoutAlarmThresholdsLabel.setVgap(22);
		spinControlTargetLoudLow.setUnit(dB_MARK);
		spinControlTargetLoudness.setUnit(dBFS_MARK);
		spinControlATProgramLoud.setUnit(dBFS_MARK);
		spinControlSafetyGLevel.setUnit(lKFS_MARK);
		spinControlRelativeGLevel.setUnit(lU_MARK);
		spinControlAvgIntegTime.setUnit("Seconds");
		spinControlATProgramQuiet.setUnit(dBFS_MARK);
		spinControlATTargetDNDelta.setUnit(dB_MARK);
		gridLayoutAlarmThresholdSpinControl.setRows(4);
		gridLayoutAlarmThresholdSpinControl.setVgap(22);
		jPaneAlarmlThresholdSpinCntrl.setLayout(gridLayoutAlarmThresholdSpinControl);
		jLabelAlarmThresholdChannelLoud.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAlarmThresholdChannelLoud.setText("Channel Loud");
		jLabelLoudAtoDConversion.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelLoudAtoDConversion.setText(" Loud A-D Conversion");
		rightLabelPanel.setLayout(gridLayoutRightLabelPanel);
		JLabelTargetLoudnessHigh.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabelTargetLoudnessHigh.setText("Target loudness High");
		jLabelSafetyGLevel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSafetyGLevel.setText("Safety Gate Level     ");
		jLabelRelativeGLevel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRelativeGLevel.setText("Relative Gate Level   ");
		jLabelAvgIntegTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAvgIntegTime.setText("Avg Integ. time");
		gridLayoutRightLabelPanel.setRows(4);
		gridLayoutRightLabelPanel.setVgap(26);
		rightControlPanel.setLayout(gridLayoutRightControlPanel);
		spinControlATChannelLoud.setUnit(dBFS_MARK);
		spinControlTargetLoudHigh.setUnit(dB_MARK);
		spinControlAtoDConversion.setUnit(dBFS_MARK);
		gridLayoutRightControlPanel.setRows(4);
		gridLayoutRightControlPanel.setVgap(26);
		gridLayOutCenterBottom.setHgap(2);
		borderLayoutAlarmThreshold.setHgap(2);
		borderLayoutAlarmThreshold.setVgap(0);
		borderLayoutRightPanel.setVgap(0);
		borderLayoutRightPanel.setHgap(2);
		jPanelAlarmThreshold.setBorder(titledAlarmThreshold);
		borderLayoutMeterScale.setHgap(5);
		borderLayoutMeterScale.setVgap(5);
		// A fixed preferred height keeps the ballistics, gating and meter-scaling row at 175
		// pixels, so the middle panel takes the remaining space.
		jPanelCenterTop.setMinimumSize(new Dimension(657, 100));
		jPanelCenterTop.setPreferredSize(new Dimension(657, 175));
		centerPanel.add(jPanelCenterTop, BorderLayout.NORTH);
		jPanelBallistics.add(jRadioButtonShortAverage, null);
		jPanelBallistics.add(jRadioButtonIEC62672F, null);
		jPanelBallistics.add(jRadioButtonLongAverage, null);
		jPanelBallistics.add(jRadioButtonUngatedLong, null);
		jPanelBallistics.add(jRadioButtonIEC62672S, null);
		jPanelBallistics.add(jRadioButtonEBUR128M, null);
		jPanelCenterTop.add(jPanelBallistics, null);
		jPanelCenterTop.add(jPanelGatingType, null);
		jPanelCenterTop.add(jPanelDigitMeterScaling, null);
		jPanelCenterMiddle.add(jPanelMomIntegTime, null);
		jPanelCenterMiddle.add(jPanelLoudFilterMeasure, null);
		jPanelCenterMiddle.add(jPanelSet0LUMark, null);
		jPanelGatingType.add(jRBGatingTypeDisabled, null);
		jPanelGatingType.add(jRBGatingTypeSafetyOnly, null);
		jPanelGatingType.add(jRBGatingTypeRelative, null);
		jPanelGatingType.add(safetyLvlPanel, null);
		jPanelGatingType.add(blankPanel, null);
		jPanelGatingType.add(relativeLvlPanel, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScalDigitHeight, null);
		jPanelMtrScalingSpinners.add(spinControlHeight, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScalDigitOffset, null);
		jPanelMtrScalingSpinners.add(spinControlOffset, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScaleGraticuleStepSize, null);
		jPanelMtrScalingSpinners.add(spinControlGraticuleStepSize, null);
		jPanelDigitMeterScaling.add(jPanelMtrDefBtn, BorderLayout.SOUTH);
		jPanelMtrDefBtn.add(jButtonDefaultMeterScaling, null);
		jPanelDigitMeterScaling.add(jPanelMtrScalingSpinners,
				BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(separator, BorderLayout.NORTH);
		buttonPanel.add(jButtonAudioDisplayOk, null);
		buttonPanel.add(jButtonAudioDisplaysCancel, null);
		buttonPanel.add(jButtonAudioDisplaysApply, null);
		getContentPane().add(northPanel, BorderLayout.NORTH);
		northPanel.add(jLabel1, BorderLayout.WEST);

		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		centerPanel.add(jPanelCenterMiddle, BorderLayout.CENTER);
		centerPanel.add(jPanelCenterBottom, BorderLayout.SOUTH);
		jPanelCenterBottom.add(jPanelChannelWeighting, null);
		jPanelCenterBottom.add(jPanelAlarmThreshold, null);
		jPanelCenterBottom.add(rightPanel, null);
		// The graticule step is seeded at 3 within a range of 3 to 10; the database value, if
		// tracked, replaces it on refresh.
		spinControlGraticuleStepSize.setSettings(3, 10, 3, 1);
		jPanelAlarmThresholdLabel.add(jLabelAlarmThresholdChannelLoud, null);
		jPanelAlarmThresholdLabel.add(jLabelAlarmThresholdProgramLoud, null);
		jPanelAlarmThresholdLabel.add(jLabelAlarmThresholdProgramQuiet, null);
		jPanelAlarmThresholdLabel.add(jLabelAlarmThresholdTargetDNDelta, null);
		jPanelAlarmThreshold.add(jPanelAlarmThresholdLabel, BorderLayout.WEST);
		// Starting ranges and values used until the database values are applied. The target
		// loudness, for example, defaults to -8 within -31 to 0.
		spinControlTargetLoudLow.setSettings(0, 10, 2);
		spinControlTargetLoudness.setSettings(-31, 0, -8);
		spinControlATProgramLoud.setSettings(-30, 0, 0);
		spinControlSafetyGLevel.setSettings(-99, 0, -40);
		spinControlRelativeGLevel.setSettings(-30, 0, 0);
		spinControlAvgIntegTime.setSettings(1, 60, 3);
		spinControlATProgramQuiet.setSettings(-60, 0, 0);
		spinControlATTargetDNDelta.setSettings(0, 10, 0);

		jPaneAlarmlThresholdSpinCntrl.add(spinControlATChannelLoud, null);
		jPaneAlarmlThresholdSpinCntrl.add(spinControlATProgramLoud, null);
		jPaneAlarmlThresholdSpinCntrl.add(spinControlATProgramQuiet, null);
		jPaneAlarmlThresholdSpinCntrl.add(spinControlATTargetDNDelta, null);
		jPanelAlarmThreshold.add(jPaneAlarmlThresholdSpinCntrl,
				BorderLayout.CENTER);
		rightLabelPanel.add(jLabelTargetLoudness, null);
		rightLabelPanel.add(JLabelTargetLoudnessHigh, null);
		rightLabelPanel.add(jLabelTargetLoudnessLow, null);
		rightLabelPanel.add(jLabelLoudAtoDConversion, null);
		jPanelCustomBtn.add(jButtonCustomMask, null);
		rightPanel.add(rightLabelPanel, BorderLayout.WEST);
		rightControlPanel.add(spinControlTargetLoudness, null);
		rightControlPanel.add(spinControlTargetLoudHigh, null);
		rightControlPanel.add(spinControlTargetLoudLow, null);
		rightControlPanel.add(spinControlAtoDConversion, null);
		rightPanel.add(rightControlPanel, BorderLayout.CENTER);
		spinControlATChannelLoud.setSettings(-30, 0, 0);
		spinControlTargetLoudHigh.setSettings(0, 10, 10);
		// The A-D conversion range of -24 to -12 lies entirely below zero, unlike the other
		// thresholds, which reach 0.
		spinControlAtoDConversion.setSettings(-24, -12,
					-18);
		buttonGroupBallistics.add(jRadioButtonShortAverage);
		buttonGroupBallistics.add(jRadioButtonLongAverage);
		buttonGroupBallistics.add(jRadioButtonUngatedLong);
		buttonGroupBallistics.add(jRadioButtonIEC62672F);
		buttonGroupBallistics.add(jRadioButtonIEC62672S);
		buttonGroupBallistics.add(jRadioButtonEBUR128M);

		buttonGroup_GatingType.add(jRBGatingTypeDisabled);
		buttonGroup_GatingType.add(jRBGatingTypeSafetyOnly);
		buttonGroup_GatingType.add(jRBGatingTypeRelative);
		buttonGroup_MomIntegTime.add(jRBMomIntegTimeIEC);
		buttonGroup_MomIntegTime.add(jRBMomIntegTimeEBU);
		buttonGroup_LoudFilterMeasure.add(jRBLoudFilterMeasureLeqLinear);
		buttonGroup_LoudFilterMeasure.add(jRBLoudFilterMeasureLeqA);
		buttonGroup_LoudFilterMeasure.add(jRBLoudFilterMeasureLKFS);
		buttonGroup_Set0LUMark.add(jRBSet0LUMarkFullScale);
		buttonGroup_Set0LUMark.add(jRBSet0LUMarkTargetLoud);
		buttonGroup_ChannelWeighting.add(jRBChannelWeightingCustom);
		buttonGroup_ChannelWeighting.add(jRBChannelWeightingAllChannels);
		buttonGroup_ChannelWeighting.add(jRBChannelWeightingExcludeLfe);
		buttonGroup_ChannelWeighting.add(jRBChannelWeightingITU);
		jPanelCenterMiddle.setLayout(gridLayoutCenterMiddle);
		jPanelMomIntegTime.add(jRBMomIntegTimeIEC, null);
		jPanelMomIntegTime.add(jRBMomIntegTimeEBU, null);
		jPanelMomIntegTime.add(avgIntegTimePanel, null);
		jPanelLoudFilterMeasure.add(jRBLoudFilterMeasureLKFS, null);
		jPanelLoudFilterMeasure.add(jRBLoudFilterMeasureLeqA, null);
		jPanelLoudFilterMeasure.add(jRBLoudFilterMeasureLeqLinear, null);
		jPanelSet0LUMark.add(jRBSet0LUMarkFullScale, null);
		jPanelSet0LUMark.add(jRBSet0LUMarkTargetLoud, null);
		jPanelChannelWeighting.add(jRBChannelWeightingCustom, null);
		jPanelChannelWeighting.add(jRBChannelWeightingAllChannels, null);
		jPanelChannelWeighting.add(jRBChannelWeightingExcludeLfe, null);
		jPanelChannelWeighting.add(jRBChannelWeightingITU, null);
		jPanelChannelWeighting.add(jPanelCustomBtn, null);

		// Created last, so refresh only becomes possible once jbInit has finished building the
		// controls.
		dataIds = creatDataidVector();
	}

	// ---------------------------------------------------------------------------
	// Event Handlers
	// ---------------------------------------------------------------------------

	// Cancel PB
	void jButtonAudioDisplaysCancel_actionPerformed(ActionEvent e) {
		// Hides without sending. Any edits stay in the controls only until the next
		// setVisible(true) reloads them from the database.
		super.setVisible(false);
	}

	// Default Meter Scaling
	void jButtonDefaultMeterScaling_actionPerformed(ActionEvent e) {
		// Resets meter scaling in the controls only; nothing is sent until OK or Apply.
		spinControlHeight.setValue(70);
		spinControlOffset.setValue(0);
		spinControlGraticuleStepSize.setValue(10);
	}

	// Custom Mask
	void jButtonCustomMask_actionPerformed(ActionEvent e) {
		// Creates a fresh non-modal dialog on each click, parented to the application's dialog
		// frame.
		ConfigLoudnessCustomMaskDilaog customDialog = new ConfigLoudnessCustomMaskDilaog(aApp, aApp.getFrameForDialog(), "Loudness Custom Mask...", false);
		customDialog.setVisible(true);
	}
	
	
	// Ok PB
	void jButtonAudioDisplayOk_actionPerformed(ActionEvent e) {
		// Hides first and then sends. The values come from the controls, which hiding does not
		// change.
		super.setVisible(false);
		sendCurrentCurrentLoudnessSettings();
	}

	// Apply PB
	void jButtonAudioDisplaysApply_actionPerformed(ActionEvent e) {
		sendCurrentCurrentLoudnessSettings();
	}

	/**
	 * Turns every radio group into an integer code and reads every spinner, then sends each value
	 * to its own database id. These codes must match the ones decoded in updateUI; for example,
	 * filter measure Leq Linear=0, Leq A=1 and LKFS=2, while ballistics runs from 0 for Short
	 * Average to 5 for EBU R/128 M.
	 */
	private void sendCurrentCurrentLoudnessSettings() {

		// Each code starts at 0, so a group with no selection sends 0.
		int loudBallistic = 0;
		int loudnessGatingType = 0;
		int momIntegTime = 0;
		int loudFilterMeasureType = 0;
		int set0LUMark = 0;
		int channelWeighting = 0;

		if (jRadioButtonShortAverage.isSelected()) {
			loudBallistic = 0;
		} else if (jRadioButtonLongAverage.isSelected()) {
			loudBallistic = 1;
		} else if (jRadioButtonUngatedLong.isSelected()) {
			loudBallistic = 2;
		} else if (jRadioButtonIEC62672F.isSelected()) {
			loudBallistic = 3;
		} else if (jRadioButtonIEC62672S.isSelected()) {
			loudBallistic = 4;
		} else if (jRadioButtonEBUR128M.isSelected()) {
			loudBallistic = 5;
		}

		if (jRBGatingTypeDisabled.isSelected()) {
			loudnessGatingType = 0;
		} else if (jRBGatingTypeSafetyOnly.isSelected()) {
			loudnessGatingType = 1;
		} else if (jRBGatingTypeRelative.isSelected()) {
			loudnessGatingType = 2;
		}

		// The test order differs from the numeric order here, but the result is the same because
		// the buttons share one group.
		if (jRBMomIntegTimeEBU.isSelected()) {
			momIntegTime = 1;
		} else if (jRBMomIntegTimeIEC.isSelected()) {
			momIntegTime = 0;
		}

		if (jRBLoudFilterMeasureLKFS.isSelected()) {
			loudFilterMeasureType = 2;
		} else if (jRBLoudFilterMeasureLeqLinear.isSelected()) {
			loudFilterMeasureType = 0;
		} else if (jRBLoudFilterMeasureLeqA.isSelected()) {
			loudFilterMeasureType = 1;
		}

		if (jRBSet0LUMarkFullScale.isSelected()) { // full scale
			set0LUMark = 0;
		} else if (jRBSet0LUMarkTargetLoud.isSelected()) { // target Lum
			set0LUMark = 1;
		}

		if (jRBChannelWeightingCustom.isSelected()) { // Custom
			channelWeighting = 0;
		} else if (jRBChannelWeightingAllChannels.isSelected()) { // All
																	// Channels
			channelWeighting = 1;
		} else if (jRBChannelWeightingExcludeLfe.isSelected()) { // Exclude LFE
			channelWeighting = 2;
		} else if (jRBChannelWeightingITU.isSelected()) { // ITU-R BS.1770
			channelWeighting = 3;
		}

		// Spinner values are sent exactly as shown, with no unit conversion, whichever unit label
		// is currently displayed.
		int audLvlMtrOffset = spinControlOffset.getValue();
		int audLvlMtrHeight = spinControlHeight.getValue();
		int audLvlMtrGratStepSz = spinControlGraticuleStepSize.getValue();
		
		int safetyGateLevel = spinControlSafetyGLevel.getValue();
		int relativeGateLevel = spinControlRelativeGLevel.getValue();
		int avgIntegTime = spinControlAvgIntegTime.getValue();
		
		int targetLoudness = spinControlTargetLoudness.getValue();
		int targetLodLow = spinControlTargetLoudLow.getValue();
		int targetLoudHigh = spinControlTargetLoudHigh.getValue();
		
		int aTProgramLoud = spinControlATProgramLoud.getValue();
		int aTProgramQuiet = spinControlATProgramQuiet.getValue();
		int aTChannelLoud = spinControlATChannelLoud.getValue();
		int aTTargetDNDelta = spinControlATTargetDNDelta.getValue();
		int aDConversionValue = spinControlAtoDConversion.getValue();

		// send the loudness settings to the instrument
		
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessSafetyGateLvl, safetyGateLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessRelativeGateLvl, relativeGateLevel);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessAvgIntegTime, avgIntegTime);
		
		// Each setting is sent as a separate message, in the order written here.
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessBallistics,
				loudBallistic);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessGatingType,
				loudnessGatingType);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessMomIntegTime,
				momIntegTime);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audWeightingFilter,
				loudFilterMeasureType);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessSet0Lumark,
				set0LUMark);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessChannelWeighting,
				channelWeighting);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessMeterHeight,
				audLvlMtrHeight);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessMeterOffset,
				audLvlMtrOffset);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessMeterStepSize,
				audLvlMtrGratStepSz);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessTarget,
				targetLoudness);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnesstgtLevelLow, targetLodLow);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDigPgmLoudThreshold,
				aTProgramLoud);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnesstgtLevelHigh, targetLoudHigh);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDigChanLoudThreshold,
				aTChannelLoud);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessAtoDConversion,
				aDConversionValue);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnessPgmQuietLvl,
				aTProgramQuiet);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_loudnesstgtDNDelta, aTTargetDNDelta);

	}

	// ---------------------------------------------------------------------------
	// Public methods
	// ---------------------------------------------------------------------------

	public void clear() {
		// Only hides; the dialog stays registered as a database observer.
		super.setVisible(false);
	}

	/**
	 * Called when the visibility value is changed.
	 */
	public void setVisible(boolean b) {
		// Refreshes before showing, so the controls reflect the database rather than earlier
		// unsent edits.
		if (b)
			updateLoudnessDisplayDialog();

		super.setVisible(b);
	}

	public void updateLoudnessDisplayDialog() {
		// With no socket object, nothing is refreshed and the controls keep their previous values.
		if (null == aApp.getSocketObject())
			return;

		// Feature handling runs before the values are loaded.
		handleInstrumentOptions();
		queryAndUpdateAudioDisplays();
	}

	private void handleInstrumentOptions() {
		// On EMBD_AUDIO_ONLY the Leq (A) choice is disabled; nothing in this class enables it
		// again.
		if (aApp.isFeatureDefined("EMBD_AUDIO_ONLY"))
			jRBLoudFilterMeasureLeqA.setEnabled(false);
	}

	private void queryAndUpdateAudioDisplays() {
		int i;

		// Each id goes through updateUI, where only its matching branch acts. The unit refresh
		// runs once per id, so it runs again for every entry.
		for (i = 0; i < dataIds.size(); i++) {
			char[] dataId = (char[]) dataIds.elementAt(i);
			updateUI(dataId);
			updateRelativeUnits(); // update all the relative units
		}
	}

	/**
	 * Observer callback. It ignores notifications before the application is initialized, while the
	 * dialog is hidden, for any source other than a Database, and for changes this dialog sent
	 * itself. Exceptions are printed and swallowed.
	 */
	public void update(Observable db, Object obj) {
		if (!aApp.isAppInitialized())
			return;

		if (!isShowing())
			return;

		try {
			char[] dataIdPtr;

			if (!(db instanceof Database))
				return;

			Database database = (Database) db;

			// Skipping changes whose sender is this dialog keeps it from reacting to its own
			// writes.
			if (database.getSender() != this) {
				String path = database.getPath();
				dataIdPtr = database.extractCharPath(path);
				
				// database loudness settings changed
				updateUI(dataIdPtr);
				
				// A change to installed options re-applies feature gating, for example disabling
				// Leq (A).
				if ((App.compareIds(dataIdPtr,
						webUI_tags.OID_optionsInstalled,
						7)) == 1) {

					handleInstrumentOptions();
				}
				
				// A filter-measure change has already reselected the radio button in updateUI; the
				// unit labels must also switch between LKFS/LU and dBFS/dB.
				if ((App.compareIds(dataIdPtr,
						webUI_tags.OID_audWeightingFilter,
						7)) == 1) {
					this.updateRelativeUnits();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the ids refreshed on show. Gating type is added twice, so a refresh handles it twice.
	 */
	public Vector creatDataidVector() {
		Vector ids = new Vector();

		ids.addElement(webUI_tags.OID_loudnessBallistics);
		ids.addElement(webUI_tags.OID_loudnessGatingType);

		ids.addElement(webUI_tags.OID_loudnessMeterHeight);
		ids.addElement(webUI_tags.OID_loudnessMeterOffset);
		ids.addElement(webUI_tags.OID_loudnessMeterStepSize);

		ids.addElement(webUI_tags.OID_audDigChanLoudThreshold);
		ids.addElement(webUI_tags.OID_audDigPgmLoudThreshold);
		ids.addElement(webUI_tags.OID_loudnessMomIntegTime);
		ids.addElement(webUI_tags.OID_loudnessAvgIntegTime);
		
		ids.addElement(webUI_tags.OID_loudnessChannelWeighting);
		ids.addElement(webUI_tags.OID_loudnessPgmQuietLvl);
		ids.addElement(webUI_tags.OID_loudnesstgtDNDelta);

		ids.addElement(webUI_tags.OID_loudnessTarget);
		ids.addElement(webUI_tags.OID_loudnesstgtLevelHigh);
		ids.addElement(webUI_tags.OID_loudnesstgtLevelLow);
		ids.addElement(webUI_tags.OID_loudnessSet0Lumark);
		ids.addElement(webUI_tags.OID_loudnessGatingType);
		ids.addElement(webUI_tags.OID_loudnessSafetyGateLvl);
		ids.addElement(webUI_tags.OID_loudnessRelativeGateLvl);

		ids.addElement(webUI_tags.OID_loudnessAtoDConversion);

		ids.addElement(webUI_tags.OID_audWeightingFilter); // Loudness "Filter
															// Measure"
		return ids;
	}

	/**
	 * Matches dataId against each known id in turn, and the first match wins. It re-reads the
	 * value from the database rather than taking it from the caller. Codes outside a group's
	 * mapping, for example ballistics 6, leave the current selection unchanged. Unknown ids do
	 * nothing.
	 */
	public void updateUI(char[] dataId) {
		if ((App.compareIds(dataId, webUI_tags.OID_loudnessBallistics,
				8)) == 1) {
			int audioDisplays = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessBallistics);

			if (audioDisplays == 0) {
				jRadioButtonShortAverage.setSelected(true);
			} else if (audioDisplays == 1) {
				jRadioButtonLongAverage.setSelected(true);
			} else if (audioDisplays == 2) {
				jRadioButtonUngatedLong.setSelected(true);
			} else if (audioDisplays == 3) {
				jRadioButtonIEC62672F.setSelected(true);
			} else if (audioDisplays == 4) {
				jRadioButtonIEC62672S.setSelected(true);
			} else if (audioDisplays == 5) {
				jRadioButtonEBUR128M.setSelected(true);
			}

		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessMomIntegTime,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMomIntegTime);

			if (value == 0) {
				jRBMomIntegTimeIEC.setSelected(true);
			} else if (value == 1) {
				jRBMomIntegTimeEBU.setSelected(true);
			}
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessGatingType,
				8)) == 1) {
			int audioDisplays = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessGatingType);

			if (audioDisplays == 0) {
				jRBGatingTypeDisabled.setSelected(true);
			} else if (audioDisplays == 1) {
				jRBGatingTypeSafetyOnly.setSelected(true);
			} else if (audioDisplays == 2) {
				jRBGatingTypeRelative.setSelected(true);
			}
		} else if ((App.compareIds(dataId, webUI_tags.OID_audWeightingFilter,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_audWeightingFilter);

			if (value == 0) {
				jRBLoudFilterMeasureLeqLinear.setSelected(true);
			} else if (value == 2) {
				jRBLoudFilterMeasureLKFS.setSelected(true);
			} else if (value == 1) {
				jRBLoudFilterMeasureLeqA.setSelected(true);
			}
		} else if ((App
				.compareIds(dataId, webUI_tags.OID_loudnessSet0Lumark,
						8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessSet0Lumark);

			if (value == 0) {
				jRBSet0LUMarkFullScale.setSelected(true);
			} else if (value == 1) {
				jRBSet0LUMarkTargetLoud.setSelected(true);
			}
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_loudnessChannelWeighting,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessChannelWeighting);

			if (value == 0) {
				jRBChannelWeightingCustom.setSelected(true);
			}
			else if (value == 1) {
				jRBChannelWeightingAllChannels.setSelected(true);
			} else if (value == 2) {
				jRBChannelWeightingExcludeLfe.setSelected(true);
			} else if (value == 3) {
				jRBChannelWeightingITU.setSelected(true);
			}

		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessMeterHeight,
				8)) == 1) {
			int offset;
			int Height;
			int minOffset;
			Height = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterHeight);
			offset = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterOffset);
			// The offset range is rebuilt from the new height before the height is set. For
			// example, height 75 gives 90 - 75 = 15, so the offset runs from -15 to 0.
			if ((90 - Height) >= 30) {
				spinControlOffset.setSettings(-30, 0, offset, 1);
			} else {
				minOffset = -(90 - Height);
				spinControlOffset.setSettings(minOffset, 0, offset, 1);
			}
			spinControlHeight.setValue(Height);
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessMeterOffset,
				8)) == 1) {

			int offset;
			int Height;
			offset = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterOffset);
			Height = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterHeight);

			// Mirrors the jbInit rule: a positive offset clamps the height ceiling at 90;
			// otherwise the ceiling is 90 + offset. For example, offset -5 gives a height range of
			// 10 to 85.
			if ((90 + offset) > 90) {

				spinControlHeight.setSettings(10, 90, Height, 5);
			} else
				spinControlHeight.setSettings(10, (90 + offset), Height, 5);

			spinControlOffset.setValue(offset);

		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessMeterStepSize,
				8)) == 1) {
			int graticulestepsizevalue = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessMeterStepSize);
			spinControlGraticuleStepSize.setValue(graticulestepsizevalue);
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessTarget,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessTarget);
			spinControlTargetLoudness.setValue(value);
			
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnesstgtLevelHigh,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnesstgtLevelHigh);
			spinControlTargetLoudHigh.setValue(value);
			
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_audDigPgmLoudThreshold,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_audDigPgmLoudThreshold);
			spinControlATProgramLoud.setValue(value);
			
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnesstgtLevelLow,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnesstgtLevelLow);
			spinControlTargetLoudLow.setValue(value);
			
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_audDigChanLoudThreshold,
				8)) == 1) {
			int targetLoudnessValue = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_audDigChanLoudThreshold);
			spinControlATChannelLoud.setValue(targetLoudnessValue);
			
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_loudnessAtoDConversion,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessAtoDConversion);
			spinControlAtoDConversion.setValue(value);
			
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnessPgmQuietLvl,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessPgmQuietLvl);
			spinControlATProgramQuiet.setValue(value);
			
		} else if ((App.compareIds(dataId, webUI_tags.OID_loudnesstgtDNDelta,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnesstgtDNDelta);
			spinControlATTargetDNDelta.setValue(value);
			
		} else if ((App.compareIds(dataId,
				// Gating Level settings: Safety & Relative cases
				webUI_tags.OID_loudnessSafetyGateLvl,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessSafetyGateLvl);
			spinControlSafetyGLevel.setValue(value);
			
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_loudnessRelativeGateLvl,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessRelativeGateLvl);
			spinControlRelativeGLevel.setValue(value);
			
		} else if ((App.compareIds(dataId,
				webUI_tags.OID_loudnessAvgIntegTime,
				8)) == 1) {
			int value = aApp
					.queryDbTileNonSpecific(webUI_tags.OID_loudnessAvgIntegTime);
			spinControlAvgIntegTime.setValue(value);
		}
	}

	/**
	 * Filter measure code 2 selects LKFS labels, with LKFS for absolute levels and LU for relative
	 * ones; any other code selects dBFS and dB. The A-D conversion spinner and the average
	 * integration time spinner are not touched, so they keep dBFS and Seconds.
	 */
	private void updateRelativeUnits() {
		// filter measure 2 is LKFS
		if (aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audWeightingFilter) == 2) {
			spinControlTargetLoudness.setUnit(lKFS_MARK);
			spinControlSafetyGLevel.setUnit(lKFS_MARK);
			
			spinControlTargetLoudLow.setUnit(lU_MARK);
			spinControlTargetLoudHigh.setUnit(lU_MARK);
			spinControlRelativeGLevel.setUnit(lU_MARK);
			spinControlATProgramLoud.setUnit(lKFS_MARK);
			spinControlATProgramQuiet.setUnit(lKFS_MARK);
			spinControlATChannelLoud.setUnit(lKFS_MARK);
			spinControlATTargetDNDelta.setUnit(lU_MARK);
		} else {
			spinControlTargetLoudness.setUnit(dBFS_MARK);
			spinControlSafetyGLevel.setUnit(dBFS_MARK);
			
			spinControlTargetLoudLow.setUnit(dB_MARK);
			spinControlTargetLoudHigh.setUnit(dB_MARK);
			spinControlRelativeGLevel.setUnit(dB_MARK);
			spinControlATProgramLoud.setUnit(dBFS_MARK);
			spinControlATProgramQuiet.setUnit(dBFS_MARK);
			spinControlATChannelLoud.setUnit(dBFS_MARK);
			spinControlATTargetDNDelta.setUnit(dB_MARK);
		}
	}

	/**
	 * setToMinimumSize
	 * 
	 * Sets the width and height to the minumum values.
	 */
	public void setToMinimumSize() {
		// Raises each dimension that is under its floor and leaves larger ones alone. For example,
		// 730x550 becomes 730x600, and a single setSize call is made only when something changed.
		int currWidth = this.getWidth();
		int currHeight = this.getHeight();
		boolean resize = false;

		if (currWidth < MIN_WIDTH) {
			currWidth = MIN_WIDTH;
			resize = true;
		}

		if (currHeight < MIN_HEIGHT) {
			currHeight = MIN_HEIGHT;
			resize = true;
		}

		if (resize)
			this.setSize(currWidth, currHeight);
	}
}

/*
 * Swing dialog that shows and edits the SDI input settings held in the application's database:
 * input standard and rate, chroma, NTSC setup, EAV/SAV/ANC stripping, HD colorimetry, 3D input
 * type and 3D camera setup. When the dual-link option is installed it also covers transport type,
 * sample structure and the dual-link threshold. Each time the dialog is shown, it rebuilds the
 * option-dependent layout from the installed-options string and loads every control from the
 * database, walking the data-id list built in jbInit. While it is showing, it observes the
 * database and refreshes the input standard, the transport type and the option layout when another
 * sender changes them. OK and Apply turn the controls back into integer codes and send one set
 * message per setting, so the code tables in setInputValues, the send method and the update
 * methods must match in both directions.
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
 * Passed to the database's addObserver in the constructor, so update runs on every database
 * notification for the dialog's lifetime.
 */
public class ConfigSdiInputDialog extends WVRDialog implements ActionListener
{

	public static final long serialVersionUID = 100;

    /**
     * Source of every database query and set message. It is assigned in the constructor before
     * addObserver and is used without a null check afterwards.
     */
    private App aApp = null;

	private TitledBorder titledBorderInputFormat;
	private TitledBorder titledBorderChroma;

	/**
	 * Spans all eight format radios, including those whose panels updateUiForInstrumentOptions
	 * leaves out, so a format that is not on screen can still be the selected one.
	 */
	private ButtonGroup buttonGroupInputFormat = new ButtonGroup();
	private ButtonGroup buttonGroupChroma = new ButtonGroup();
	private ButtonGroup buttonGroupNtscSetup = new ButtonGroup();
	private ButtonGroup buttonGroupHDColor = new ButtonGroup();
	private ButtonGroup buttonGroupInputType3D = new ButtonGroup();

	private TitledBorder titledBorderNtsc;
	private JPanel southPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JCheckBox jCheckBoxEavSavAncStrip = new JCheckBox();

	private JRadioButton jRadioButtonInput525 = new JRadioButton();

	private JRadioButton jRadioButtonInputAuto = new JRadioButton();
	private JRadioButton jRadioButtonInput625 = new JRadioButton();

	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonChromaAlign = new JRadioButton();
	private JRadioButton jRadioButtonChromaOffset = new JRadioButton();
	private JPanel jPanelSdiInputChroma = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JRadioButton jRadioButtonNtscSetup75 = new JRadioButton();
	private JPanel jPanelNtscSetup = new JPanel();
	private JRadioButton jRadioButtonNtscSetup0 = new JRadioButton();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel centerRBPanel = new JPanel();
	private GridLayout gridLayout4 = new GridLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JPanel buttonPanel = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonSdiInputOk = new JButton();
	private JButton jButtonSdiInputCancel = new JButton();
	private JButton jButtonSdiInputApply = new JButton();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JSeparator separator = new JSeparator();
	private JPanel jPanelHDColorimetry = new JPanel();
	private JRadioButton jRadioButtonHDColorAuto = new JRadioButton();
	private JRadioButton jRadioButtonHDColorITU = new JRadioButton();
	private JRadioButton jRadioButtonHDSMPTE = new JRadioButton();
	private JPanel jPanel3DInputType = new JPanel();
	private JRadioButton jRadioButton3DInputTypeOff = new JRadioButton();
	private JRadioButton jRadioButton3DInputTypeSS3D = new JRadioButton();
	private JRadioButton jRadioButton3DInputTypeTB3D = new JRadioButton();
	private JRadioButton jRadioButton3DInputTypeFI3D = new JRadioButton();
	private JRadioButton jRadioButton3DInputTypeDS3D = new JRadioButton();
	private JRadioButton jRadioButton3DInputTypeOFF3D = new JRadioButton();
	private JPanel jPanel3DCameraSetup = new JPanel();
	private JRadioButton jRadioButton3DCameraSetupNormal = new JRadioButton();
	private JRadioButton jRadioButton3DCameraSetupMirrorLeft = new JRadioButton();
	private JRadioButton jRadioButton3DCameraSetupMirrorRight = new JRadioButton();
	private GridLayout gridLayout5 = new GridLayout();

	private TitledBorder titledBorder4;
	private TitledBorder titledBorder6;
	private TitledBorder titledBorder7;
	private JPanel jPanel1080p = new JPanel();
	private JPanel jPanel1080sF = new JPanel();
	private JPanel jPanel720p = new JPanel();
	private JPanel jPanel1080i = new JPanel();
	private JPanel jPanel2K = new JPanel();
	private JRadioButton jRadioButtonInput720p = new JRadioButton();
	private JComboBox jComboBox720p = new JComboBox();
	private JRadioButton jRadioButtonInput1080sF = new JRadioButton();
	private JComboBox jComboBox1080sF = new JComboBox();
	private JRadioButton jRadioButtonInput1080p = new JRadioButton();
	private JComboBox jComboBox1080p = new JComboBox();
	private JRadioButton jRadioButtonInput1080i = new JRadioButton();
	private JComboBox jComboBox1080i = new JComboBox();
	private JComboBox jComboBox2K = new JComboBox();
	private JRadioButton jRadioButton2K = new JRadioButton();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout7 = new GridLayout();
	private GridLayout gridLayout8 = new GridLayout();
	private GridLayout gridLayout9 = new GridLayout();
	private GridLayout gridLayout11 = new GridLayout();
	private GridLayout gridLayout13 = new GridLayout();
	private GridLayout gridLayout12 = new GridLayout();
	private JPanel centerPanel = new JPanel();
	private GridLayout gridLayout10 = new GridLayout();
	/**
	 * Combo models built by setInputValues. The order of their items fixes the indices that
	 * updateSdiInputFormat selects.
	 */
	private DefaultComboBoxModel model720p;
	private DefaultComboBoxModel model1080sF;
	private DefaultComboBoxModel model1080i;
	private DefaultComboBoxModel model1080p;
	private DefaultComboBoxModel model2K;
	/**
	 * Data ids, each a char[], that updateSdiInputDialog walks in order to reload the controls. It
	 * is filled once at the end of jbInit.
	 */
	private java.util.Vector oids = new java.util.Vector();

	/**
	 * Lower bounds applied only by setToMinimumSize; the constructor's fixed size is well above
	 * them.
	 */
	public static final int MIN_WIDTH = 260;
	public static final int MIN_HEIGHT = 300;

	/**
	 * Level A and Level B belong to the transport group from jbInit, but they are placed in a
	 * panel only by updateUiForInstrumentOptions.
	 */
	private JRadioButton jRBSdiInputTypeAuto = new JRadioButton();
	private JRadioButton jRBSdiInputTypeSingle = new JRadioButton();
	private JRadioButton jRBSdiInputTypeDual = new JRadioButton();
	private JRadioButton jRBSdiInput3GpsSdi_LevelA = new JRadioButton();
	private JRadioButton jRBSdiInput3GpsSdi_LevelB = new JRadioButton();
	private ButtonGroup buttonGroupSdiInputType = new ButtonGroup();
	private ButtonGroup buttonGroup3DInputType = new ButtonGroup();
	private ButtonGroup buttonGroup3DCameraSetup = new ButtonGroup();

	private JPanel jPanelSdiInputType = new JPanel();
	private GridLayout gridSdiInputType = new GridLayout();
	private TitledBorder titledBorder5;
	private JPanel jPanelInputFormat = new JPanel();
	private GridLayout gridInputFormat = new GridLayout();
	private JLabel jLabelSampleStruct = new JLabel();
	private JComboBox jComboBoxSampleStruct = new JComboBox();
	private DefaultComboBoxModel modelSampleStruct;
	private JPanel jPanelMiscs = new JPanel();
	private JPanel jPanelMiscsDummy = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabelDLThreshold = new JLabel();
	/**
	 * Loaded from the dual-link threshold id, and its value is sent as-is only when the DL option
	 * is installed.
	 */
	private SpinControl dlThresholdControl = new SpinControl();

	/**
	 * Builds the components, then sizes and positions the dialog. It does not load any values;
	 * that happens on each setVisible(true).
	 */
	public ConfigSdiInputDialog(App ap, Frame frame, String title,
			boolean modal)
	{
		super(frame, title, modal);

		aApp = ap;

		// jbInit must run before pack so that pack measures the assembled layout. An exception is
		// only printed and construction carries on.
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Registering after jbInit means any notification finds the controls already built. update
		// still ignores notifications until the dialog is showing.
		aApp.getDatabase().addObserver(this);

		// This fixed size replaces the one pack computed, and the fixed title replaces the title
		// argument passed to super.
		this.setSize(885, 500);
		this.setTitle("SDI Input...");

		this.setResizable(true);
		this.setLocation(75, 75);

	}

	/**
	 * Assembles the north label, the south buttons and a centre grid. The grid puts the
	 * input-format panel on the left and a grid of option panels on the right. The input-format
	 * panel is left empty here and is filled by updateUiForInstrumentOptions on every show.
	 */
	private void jbInit() throws Exception
	{
		titledBorderInputFormat = new TitledBorder("Input Format");
		titledBorderChroma = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)),
				"Chroma");
		titledBorderNtsc = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)),
				"NTSC Setup");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(148, 145, 140)), "HD Colorimetry");
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(148, 145, 140)), "SDI Transport Type");
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(148, 145, 140)), "3D Input Type");
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,
				new Color(148, 145, 140)), "3D Camera Setup");
		this.getContentPane().setLayout(borderLayout1);
		// Closing the window hides it through clear and sends nothing, the same as Cancel.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				clear();
			}
		});
		// Only rows are set and columns stay at zero, so GridLayout derives the columns. Seven
		// panels in five rows give (7 + 4) / 5 = 2 columns.
		gridLayout4.setRows(5);
		gridLayout2.setRows(2);
		gridLayout3.setRows(2);
		centerRBPanel.setLayout(gridLayout4);
		northPanel.setLayout(borderLayout3);
		buttonPanel.setLayout(flowLayout1);
		southPanel.setLayout(borderLayout4);
		jPanelHDColorimetry.setLayout(gridLayout5);
		jPanel3DInputType.setLayout(gridLayout12);
		jPanel3DCameraSetup.setLayout(gridLayout13);
		jPanel720p.setLayout(gridLayout6);
		jPanel1080sF.setLayout(gridLayout7);
		jPanel1080p.setLayout(gridLayout8);
		jPanel1080i.setLayout(gridLayout9);
		jPanel2K.setLayout(gridLayout11);

		centerPanel.setLayout(gridLayout10);
		jPanelSdiInputChroma.setLayout(gridLayout2);
		jPanelNtscSetup.setLayout(gridLayout3);
		jPanelSdiInputType.setLayout(gridSdiInputType);
		jPanelInputFormat.setLayout(gridInputFormat);
		jLabelSampleStruct.setForeground(Color.black);
		jLabelSampleStruct.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelSampleStruct.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabelSampleStruct.setText(" Sample Structure ");
		jRBSdiInputTypeAuto.setText("Auto");
		jRBSdiInputTypeSingle.setText("Single Link HD-SDI");
		jRBSdiInputTypeDual.setText("Dual Link HD-SDI");
		jRBSdiInput3GpsSdi_LevelA.setText("3Gbps SDI Level A");
		jRBSdiInput3GpsSdi_LevelB.setText("3Gbps SDI Level B");
		borderLayout2.setVgap(5);
		jPanelMiscs.setLayout(gridLayout1);
		jLabelDLThreshold.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelDLThreshold.setText(" Dual Link Threshold ");
		dlThresholdControl.setUnit("Clocks");
		dlThresholdControl.setSettings(1, 32, 1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(3);
		gridSdiInputType.setRows(3);
		gridLayout12.setRows(3);
		gridLayout13.setRows(3);

		// All five transport radios join the group here, but only the first three are added to the
		// transport panel below.
		buttonGroupSdiInputType.add(jRBSdiInputTypeAuto);
		buttonGroupSdiInputType.add(jRBSdiInputTypeSingle);
		buttonGroupSdiInputType.add(jRBSdiInputTypeDual);
		buttonGroupSdiInputType.add(jRBSdiInput3GpsSdi_LevelA);
		buttonGroupSdiInputType.add(jRBSdiInput3GpsSdi_LevelB);
		jPanelSdiInputType.setBorder(titledBorder5);
		jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
		jLabel1.setText("Configure SDI Input");
		jButtonSdiInputOk.setPreferredSize(new Dimension(73, 27));
		jButtonSdiInputOk.setText("OK");
		// The three buttons and all format radios report to this dialog's actionPerformed, which
		// dispatches by event source.
		jButtonSdiInputOk.addActionListener(this);
		jButtonSdiInputCancel.setText("Cancel");
		jButtonSdiInputCancel.addActionListener(this);
		jButtonSdiInputApply.setPreferredSize(new Dimension(73, 27));
		jButtonSdiInputApply.setText("Apply");
		jButtonSdiInputApply.addActionListener(this);
		jRadioButtonHDColorAuto.setText("Auto");
		jRadioButtonHDColorITU.setText("ITU 709-2");
		jRadioButtonHDSMPTE.setText("SMPTE 240 M");
		jRadioButton3DInputTypeOff.setText("Auto");
		jRadioButton3DInputTypeSS3D.setText("Side by Side");
		jRadioButton3DInputTypeTB3D.setText("Top Bottom");
		jRadioButton3DInputTypeFI3D.setText("Field Interlaced");
		jRadioButton3DInputTypeDS3D.setText("Dual Stream");
		jRadioButton3DInputTypeOFF3D.setText("3D Disable");
		jRadioButton3DCameraSetupNormal.setText("Normal");
		jRadioButton3DCameraSetupMirrorLeft.setText("Mirror Left");
		jRadioButton3DCameraSetupMirrorRight.setText("Mirror Right");
		jRadioButtonInput720p.setText("720p");
		jRadioButtonInput720p.addActionListener(this);
		// Every rate combo starts disabled. Only the combo beside the selected format radio is
		// enabled later.
		jComboBox720p.setEnabled(false);
		jComboBox720p.setMinimumSize(new Dimension(10, 10));
		jRadioButtonInput1080sF.setText("1080sF");
		jRadioButtonInput1080sF.addActionListener(this);
		jComboBox1080sF.setEnabled(false);
		jRadioButtonInput1080p.setText("1080p");
		jRadioButtonInput1080p.addActionListener(this);
		jComboBox1080p.setEnabled(false);
		jRadioButtonInput1080i.setText("1080i");
		jRadioButtonInput1080i.addActionListener(this);
		jComboBox1080i.setEnabled(false);
		jRadioButton2K.setText("2K Formats");
		jRadioButton2K.addActionListener(this);
		jComboBox2K.setEnabled(false);
		buttonGroupHDColor.add(jRadioButtonHDColorAuto);
		buttonGroupHDColor.add(jRadioButtonHDColorITU);
		buttonGroupHDColor.add(jRadioButtonHDSMPTE);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeOff);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeSS3D);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeTB3D);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeFI3D);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeDS3D);
		buttonGroup3DInputType.add(jRadioButton3DInputTypeOFF3D);
		buttonGroup3DCameraSetup.add(jRadioButton3DCameraSetupNormal);
		buttonGroup3DCameraSetup.add(jRadioButton3DCameraSetupMirrorLeft);
		buttonGroup3DCameraSetup.add(jRadioButton3DCameraSetupMirrorRight);
		gridLayout5.setRows(2);
		jPanelHDColorimetry.setBorder(titledBorder4);
		jPanel3DInputType.setBorder(titledBorder6);
		jPanel3DCameraSetup.setBorder(titledBorder7);
		// Auto, 525 and 625 share this group with the five combo-backed radios, so choosing any
		// one of them clears whichever format was selected before.
		buttonGroupInputFormat.add(jRadioButtonInputAuto);
		buttonGroupInputFormat.add(jRadioButtonInput525);
		buttonGroupInputFormat.add(jRadioButtonInput625);
		buttonGroupInputFormat.add(jRadioButtonInput720p);
		buttonGroupInputFormat.add(jRadioButtonInput1080sF);
		buttonGroupInputFormat.add(jRadioButtonInput1080p);
		buttonGroupInputFormat.add(jRadioButtonInput1080i);
		buttonGroupInputFormat.add(jRadioButton2K);
		buttonGroupChroma.add(jRadioButtonChromaOffset);
		buttonGroupChroma.add(jRadioButtonChromaAlign);
		buttonGroupNtscSetup.add(jRadioButtonNtscSetup0);
		buttonGroupNtscSetup.add(jRadioButtonNtscSetup75);
		jCheckBoxEavSavAncStrip.setText("Strip EAV / SAV / ANC");
		jRadioButtonInput525.setText("525");
		jRadioButtonInputAuto.setText("Auto");
		jRadioButtonInput625.setText("625");
		gridLayout2.setColumns(1);
		jRadioButtonChromaAlign.setText("Align");
		jRadioButtonChromaOffset.setText("Offset");
		jPanelSdiInputChroma.setBorder(titledBorderChroma);
		jRadioButtonInputAuto.addActionListener(this);
		jRadioButtonInput525.addActionListener(this);
		jRadioButtonInput625.addActionListener(this);
		gridLayout3.setColumns(1);
		jRadioButtonNtscSetup75.setText("7.5 %");
		jPanelNtscSetup.setBorder(titledBorderNtsc);
		jRadioButtonNtscSetup0.setText("0 %");
		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(separator, BorderLayout.NORTH);
		jPanel720p.add(jRadioButtonInput720p, null);
		jPanel720p.add(jComboBox720p, null);
		jPanelSdiInputChroma.add(jRadioButtonChromaOffset, null);
		jPanelSdiInputChroma.add(jRadioButtonChromaAlign, null);
		jPanelNtscSetup.add(jRadioButtonNtscSetup0, null);
		jPanelNtscSetup.add(jRadioButtonNtscSetup75, null);
		jPanel1080sF.add(jRadioButtonInput1080sF, null);
		jPanel1080sF.add(jComboBox1080sF, null);
		jPanel1080p.add(jRadioButtonInput1080p, null);
		jPanel1080p.add(jComboBox1080p, null);
		jPanel1080i.add(jRadioButtonInput1080i, null);
		jPanel1080i.add(jComboBox1080i, null);
		jPanel2K.add(jRadioButton2K, null);
		jPanel2K.add(jComboBox2K, null);
		// The 3G Level A and Level B radios are not placed here; updateUiForInstrumentOptions adds
		// them when the 3G option is present.
		jPanelSdiInputType.add(jRBSdiInputTypeAuto, null);
		jPanelSdiInputType.add(jRBSdiInputTypeSingle, null);
		jPanelSdiInputType.add(jRBSdiInputTypeDual, null);

		// The transport panel goes in first so that updateUiForInstrumentOptions can remove it and
		// later put it back at index 0.
		centerRBPanel.add(jPanelSdiInputType, null);
		centerRBPanel.add(jPanelSdiInputChroma, null);
		centerRBPanel.add(jPanelNtscSetup, null);
		centerRBPanel.add(jPanelHDColorimetry, null);
		centerRBPanel.add(jPanel3DInputType, null);
		centerRBPanel.add(jPanel3DCameraSetup, null);

		jPanelInputFormat.setBorder(titledBorderInputFormat);

		centerPanel.add(jPanelInputFormat, null);
		centerPanel.add(centerRBPanel, null);

		northPanel.add(jLabel1, BorderLayout.WEST);
		buttonPanel.add(jButtonSdiInputOk, null);
		buttonPanel.add(jButtonSdiInputCancel, null);
		buttonPanel.add(jButtonSdiInputApply, null);
		jPanelHDColorimetry.add(jRadioButtonHDColorAuto, null);
		jPanelHDColorimetry.add(jRadioButtonHDColorITU, null);
		jPanelHDColorimetry.add(jRadioButtonHDSMPTE, null);
		centerRBPanel.add(jPanelMiscs, null);

		jPanel3DInputType.add(jRadioButton3DInputTypeOff, null);
		jPanel3DInputType.add(jRadioButton3DInputTypeSS3D, null);
		jPanel3DInputType.add(jRadioButton3DInputTypeTB3D, null);
		jPanel3DInputType.add(jRadioButton3DInputTypeFI3D, null);
		jPanel3DInputType.add(jRadioButton3DInputTypeDS3D, null);
		jPanel3DInputType.add(jRadioButton3DInputTypeOFF3D, null);

		jPanel3DCameraSetup.add(jRadioButton3DCameraSetupNormal, null);
		jPanel3DCameraSetup.add(jRadioButton3DCameraSetupMirrorLeft, null);
		jPanel3DCameraSetup.add(jRadioButton3DCameraSetupMirrorRight, null);

		// jPanelMiscs is a three-row grid of six cells, so it has two columns. Row one holds the
		// strip checkbox beside an empty filler panel, row two the threshold label and control,
		// row three the sample structure label and combo.
		jPanelMiscs.add(jCheckBoxEavSavAncStrip, null);
		jPanelMiscs.add(jPanelMiscsDummy, null);
		jPanelMiscs.add(jLabelDLThreshold, null);
		jPanelMiscs.add(dlThresholdControl, null);
		jPanelMiscs.add(jLabelSampleStruct, null);
		jPanelMiscs.add(jComboBoxSampleStruct, null);

		this.getContentPane().add(northPanel, BorderLayout.NORTH);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);

		// The combo models must exist before updateSdiInputFormat selects indices in them. The id
		// list fixes the order in which the controls are later refreshed.
		setInputValues();
		oids = createDataIdVector();
	}

	/**
	 * Hides without sending. Any edits are discarded because the next setVisible(true) reloads
	 * every control from the database.
	 */
	void jButtonSdiInputCancel_actionPerformed()
	{
		super.setVisible(false);
	}

	/**
	 * Hides first and then sends. Hiding does not change the controls, so the values read are
	 * still the ones the user chose.
	 */
	void jButtonSdiInputOk_actionPerformed()
	{
		super.setVisible(false);
		sendCurrentSdiInputSettings();
	}

	/**
	 * Reads each control group through an if/else chain and maps the selection to a code. A group
	 * with nothing selected keeps its default of 0. The first seven settings are always sent; the
	 * transport type, sample structure and threshold are sent only when the installed-options
	 * string includes DL. Every setting is sent whether or not it changed.
	 */
	private void sendCurrentSdiInputSettings()
	{
		int sdiInput = 0;
		int sdiChroma = 0;
		int sdiSetup = 0;
		int sdiStripEavSav = 0;
		int sdiHdColorimetry = 0;
		int sdiInputType = 0;
		int sdiSampleStructure = 0;
		int input3dType = 0;
		int input3dCamera = 0;
		if (jRadioButtonInputAuto.isSelected())
		{
			sdiInput = 0;
		}
		else if (jRadioButtonInput525.isSelected())
		{
			sdiInput = 1;
		}
		else if (jRadioButtonInput625.isSelected())
		{
			sdiInput = 2;
		}
		else if (jRadioButtonInput720p.isSelected())
		{
			// Combo-backed formats send the BoxElement code of the chosen rate; for example, 1080p
			// with "50" sends 21. With no item chosen the code stays 0, the same code Auto sends.
			Object value = jComboBox720p.getSelectedItem();
			if (value != null)
				sdiInput = ((BoxElement) value).getIndex();
		}
		else if (jRadioButtonInput1080sF.isSelected())
		{
			Object value = jComboBox1080sF.getSelectedItem();
			if (value != null)
				sdiInput = ((BoxElement) value).getIndex();

		}
		else if (jRadioButtonInput1080p.isSelected())
		{
			Object value = jComboBox1080p.getSelectedItem();
			if (value != null)
				sdiInput = ((BoxElement) value).getIndex();
		}
		else if (jRadioButtonInput1080i.isSelected())
		{
			Object value = jComboBox1080i.getSelectedItem();
			if (value != null)
				sdiInput = ((BoxElement) value).getIndex();
		}
		else if (jRadioButton2K.isSelected())
		{
			Object value = jComboBox2K.getSelectedItem();
			if (value != null)
				sdiInput = ((BoxElement) value).getIndex();
		}
		
		if (jRadioButtonChromaOffset.isSelected())
		{
			sdiChroma = 0;
		}
		else if (jRadioButtonChromaAlign.isSelected())
		{
			sdiChroma = 1;
		}
		if (jRadioButtonNtscSetup75.isSelected())
		{
			sdiSetup = 1;
		}
		else if (jRadioButtonNtscSetup0.isSelected())
		{
			sdiSetup = 0;
		}
		if (jCheckBoxEavSavAncStrip.isSelected())
		{
			sdiStripEavSav = 1;
		}
		else
		{
			sdiStripEavSav = 0;
		}
		if (jRadioButtonHDColorAuto.isSelected())
		{
			sdiHdColorimetry = 0;
		}
		else if (jRadioButtonHDColorITU.isSelected())
		{
			sdiHdColorimetry = 1;
		}
		else if (jRadioButtonHDSMPTE.isSelected())
		{
			sdiHdColorimetry = 2;
		}
		// The 3D codes do not follow panel order: Field Interlaced sends 5, Dual Stream 3 and 3D
		// Disable 4. update3DInputType uses the same table in reverse.
		if (jRadioButton3DInputTypeOff.isSelected())
		{
			input3dType = 0;
		}
		else if (jRadioButton3DInputTypeSS3D.isSelected())
		{
			input3dType = 1;
		}
		else if (jRadioButton3DInputTypeTB3D.isSelected())
		{
			input3dType = 2;
		}
		else if (jRadioButton3DInputTypeFI3D.isSelected())
		{
			input3dType = 5;
		}
		else if (jRadioButton3DInputTypeDS3D.isSelected())
		{
			input3dType = 3;
		}
		else if (jRadioButton3DInputTypeOFF3D.isSelected())
		{
			input3dType = 4;
		}
		if (jRadioButton3DCameraSetupNormal.isSelected())
		{
			input3dCamera = 0;
		}
		else if (jRadioButton3DCameraSetupMirrorLeft.isSelected())
		{
			input3dCamera = 1;
		}
		else if (jRadioButton3DCameraSetupMirrorRight.isSelected())
		{
			input3dCamera = 2;
		}

		// Transport codes run 0 to 4 in the order the radios were added to their group, matching
		// updateSDIInputType.
		if (this.jRBSdiInputTypeAuto.isSelected())
			sdiInputType = 0;
		else if (this.jRBSdiInputTypeSingle.isSelected())
			sdiInputType = 1;
		else if (this.jRBSdiInputTypeDual.isSelected())
			sdiInputType = 2;
		else if (this.jRBSdiInput3GpsSdi_LevelA.isSelected())
			sdiInputType = 3;
		else if (this.jRBSdiInput3GpsSdi_LevelB.isSelected())
			sdiInputType = 4;

		// Starting from the stored value means that an empty selection (index -1) resends what the
		// database already holds. Otherwise the combo index is itself the code, because
		// getSampleStructArray lists the structures in code order.
		sdiSampleStructure = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiSampleStruct);
		if (jComboBoxSampleStruct.getSelectedIndex() != -1)
			sdiSampleStructure = jComboBoxSampleStruct.getSelectedIndex();


		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiInStd, sdiInput);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiChroma, sdiChroma);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiSetup, sdiSetup);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiStripEavSav, sdiStripEavSav);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_hdColorimetry, sdiHdColorimetry);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_input3dType, input3dType);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_input3dCameraSetup, input3dCamera);

    // The DL check is made again at send time, so the three dual-link values are skipped whenever
    // the current options string lacks DL.
    String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    if (WVRUtils.isOptionsAvailable(optionsInstalled, "DL"))
    	{
		    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiTransportType,
		                                   sdiInputType);

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiSampleStruct,
			    sdiSampleStructure);
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dualLinkThreshold,
			    dlThresholdControl.getValue());
    	}
	}

	/**
	 * Used by the window-closing handler. It calls the superclass setVisible directly.
	 */
	public void clear()
	{
		super.setVisible(false);
	}

	/**
	 * Showing the dialog always rebuilds the layout and reloads every value from the database
	 * first. Hiding goes straight to the superclass.
	 */
	public void setVisible(boolean flag)
	{
		if (flag == true)
		{
			updateSdiInputDialog();
		}
		super.setVisible(flag);
	}

	/**
	 * Rebuilds the option-dependent layout before loading values, so the 3G radios and DL controls
	 * are already in place when updateUI selects them. Each element of oids is cast to char[].
	 */
	public void updateSdiInputDialog()
	{
		updateUiForInstrumentOptions();

		for (int oidLen = 0; oidLen < oids.size(); oidLen++)
		{
			char[] dataId = (char[]) oids.elementAt(oidLen);
			updateUI(dataId);
		}
		

	}

	/**
	 * Sends the current settings but leaves the dialog open.
	 */
	void jButtonSdiInputApply_actionPerformed()
	{
		sendCurrentSdiInputSettings();
	}

	/**
	 * Disables all five rate combos, then enables only this format's combo if its radio is
	 * selected. This keeps at most one combo active.
	 */
	void jRadioButtonInput720p_actionPerformed()
	{
		disableCombobox();
		if (jRadioButtonInput720p.isSelected())
		{
			jComboBox720p.setEnabled(true);
		}
	}

	void jRadioButtonInput1080sF_actionPerformed()
	{
		disableCombobox();
		if (jRadioButtonInput1080sF.isSelected())
		{
			jComboBox1080sF.setEnabled(true);
		}

	}

	void jRadioButtonInput1080p_actionPerformed()
	{
		disableCombobox();
		if (jRadioButtonInput1080p.isSelected())
		{
			jComboBox1080p.setEnabled(true);
		}
	}

	void jRadioButtonInput1080i_actionPerformed()
	{
		disableCombobox();
		if (jRadioButtonInput1080i.isSelected())
		{
			jComboBox1080i.setEnabled(true);
		}
	}

	void jRadioButton2K_actionPerformed()
	{
		disableCombobox();
		if (jRadioButton2K.isSelected())
		{
			jComboBox2K.setEnabled(true);
		}
	}

	/**
	 * Shared by the format radio handlers and updateSdiInputFormat, so that after either runs at
	 * most the one relevant combo is enabled.
	 */
	private void disableCombobox()
	{
		jComboBox1080sF.setEnabled(false);
		jComboBox1080i.setEnabled(false);
		jComboBox1080p.setEnabled(false);
		jComboBox720p.setEnabled(false);
		jComboBox2K.setEnabled(false);
	}

	//Handle all button events of this dialog box

	public void actionPerformed(ActionEvent e)
	{
		// These are separate if statements rather than an else-if chain, but each event source
		// matches at most one of them. Auto, 525 and 625 have no combo, so for them the handler
		// only disables all combos.
		if (e.getSource() == jButtonSdiInputOk)
			jButtonSdiInputOk_actionPerformed();
		if (e.getSource() == jButtonSdiInputCancel)
			jButtonSdiInputCancel_actionPerformed();
		if (e.getSource() == jButtonSdiInputApply)
			jButtonSdiInputApply_actionPerformed();
		if (e.getSource() == jRadioButtonInput720p)
			jRadioButtonInput720p_actionPerformed();
		if (e.getSource() == jRadioButtonInput1080sF)
			jRadioButtonInput1080sF_actionPerformed();
		if (e.getSource() == jRadioButtonInput1080i)
			jRadioButtonInput1080i_actionPerformed();
		if (e.getSource() == jRadioButtonInput1080p)
			jRadioButtonInput1080p_actionPerformed();
		if (e.getSource() == jRadioButtonInputAuto)
			disableCombobox();
		if (e.getSource() == jRadioButtonInput525)
			disableCombobox();
		if (e.getSource() == jRadioButtonInput625)
			disableCombobox();
		if (e.getSource() == jRadioButton2K)
			jRadioButton2K_actionPerformed();
	}

	/**
	 * Each BoxElement pairs the code sent to the device with the rate text shown. For example,
	 * choosing "59.94" under 720p sends 9, and "50" under 1080p sends 21. The order of the items
	 * sets the combo indices that updateSdiInputFormat selects.
	 */
	public void setInputValues()
	{
		// The codes run downward, so item i holds code 10 - i. updateSdiInputFormat depends on
		// this: stored code 4 selects index 6, the "24" item.
		model720p = new DefaultComboBoxModel();
		model720p.addElement(new BoxElement(10, "60"));
		model720p.addElement(new BoxElement(9, "59.94"));
		model720p.addElement(new BoxElement(8, "50"));
		model720p.addElement(new BoxElement(7, "30"));
		model720p.addElement(new BoxElement(6, "29.97"));
		model720p.addElement(new BoxElement(5, "25"));
		model720p.addElement(new BoxElement(4, "24"));
		model720p.addElement(new BoxElement(3, "23.98"));
		jComboBox720p.setModel(model720p);

		// Here the index is 15 - code; code 12 selects index 3, which is "24".
		model1080sF = new DefaultComboBoxModel();
		model1080sF.addElement(new BoxElement(15, "30"));
		model1080sF.addElement(new BoxElement(14, "29.97"));
		model1080sF.addElement(new BoxElement(13, "25"));
		model1080sF.addElement(new BoxElement(12, "24"));
		model1080sF.addElement(new BoxElement(11, "23.98"));
		jComboBox1080sF.setModel(model1080sF);

		// Here the index is 23 - code; code 16 selects index 7, which is "23.98".
		model1080p = new DefaultComboBoxModel();
		model1080p.addElement(new BoxElement(23, "60"));
		model1080p.addElement(new BoxElement(22, "59.94"));
		model1080p.addElement(new BoxElement(21, "50"));
		model1080p.addElement(new BoxElement(20, "30"));
		model1080p.addElement(new BoxElement(19, "29.97"));
		model1080p.addElement(new BoxElement(18, "25"));
		model1080p.addElement(new BoxElement(17, "24"));
		model1080p.addElement(new BoxElement(16, "23.98"));
		jComboBox1080p.setModel(model1080p);

		// The last two items break the downward run: code 24 sits at index 3 and code 25 at index
		// 4. Cases 24 and 25 of updateSdiInputFormat select exactly these indices.
		model1080i = new DefaultComboBoxModel();
		model1080i.addElement(new BoxElement(28, "60"));
		model1080i.addElement(new BoxElement(27, "59.94"));
		model1080i.addElement(new BoxElement(26, "50"));
		model1080i.addElement(new BoxElement(24, "260M 1035i 59.94"));
		model1080i.addElement(new BoxElement(25, "260M 1035i 60"));
		jComboBox1080i.setModel(model1080i);

		model2K = new DefaultComboBoxModel();

		// These codes rise from 29, so the index is code - 29; code 34 selects index 5,
		// "2048X1080sF 25".
		model2K.addElement(new BoxElement(29, "2048X1080p 23.98"));
		model2K.addElement(new BoxElement(30, "2048X1080sF 23.98"));
		model2K.addElement(new BoxElement(31, "2048X1080p 24"));
		model2K.addElement(new BoxElement(32, "2048X1080sF 24"));
		model2K.addElement(new BoxElement(33, "2048X1080p 25"));
		model2K.addElement(new BoxElement(34, "2048X1080sF 25"));
		model2K.addElement(new BoxElement(35, "2048X1080p 29.97"));
		model2K.addElement(new BoxElement(36, "2048X1080sF 29.97"));
		model2K.addElement(new BoxElement(37, "2048X1080p 30"));
		model2K.addElement(new BoxElement(38, "2048X1080sF 30"));

		jComboBox2K.setModel(model2K);

		// Sample structure items carry no separate codes; an item's position is its code.
		modelSampleStruct = new DefaultComboBoxModel(getSampleStructArray());
		jComboBoxSampleStruct.setModel(modelSampleStruct);

	}

	/**
	 * The order must match updateSDISampleStructure and the index sent by
	 * sendCurrentSdiInputSettings. Position 0 is "Auto" and position 13 is "XYZ 444 12b", so the
	 * code range is 0 to 13.
	 */
	public String[] getSampleStructArray()
	{
		String sampleArray[] =
			{
			    "Auto", "HD SDI 422", "YCbCr 422 10b", "YCbCr 422 12b",
			    "YCbCrA 4224 12b", "YCbCr 444 10b", "YCbCrA 4444 10b",
			    "YCbCr 444 12b", "RGB 444 10b", "RGBA 4444 10b",
			    "RGB 444 12b", "XYZ 444 10b", "XYZA 4444 10b", "XYZ 444 12b"};

		return sampleArray;
	}

	/**
	 * Database observer callback. It does nothing before the app is initialized or while the
	 * dialog is hidden, since setVisible(true) reloads everything anyway. It also skips changes
	 * whose sender is this dialog. Only the input standard, the transport type and the installed
	 * options are handled here; the other settings are reloaded on the next show.
	 */
	public void update(Observable db, Object obj)
	{
		if (!aApp.isAppInitialized())
			return;
		if (!isShowing())
			return;
		try
		{

			if (! (db instanceof Database))
			{
				return;
			}
			Database database = (Database) db;
			if (database.getSender() != this)
			{
				// The notification argument is not used. The changed id comes from the database's
				// current path.
				String path = database.getPath();
				char[] dataIdPtr = database.extractCharPath(path);

				// Each check passes its own length to the compare and treats a result of 1 as a
				// match. The checks are independent, so more than one of them can fire for the
				// same path.
				if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_sdiInStd, 6) == 1)
				{
					updateUI(dataIdPtr);
				}

				if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_sdiTransportType, 7) == 1)
				{
					updateSDIInputType();
				}
                // A change to the installed options rebuilds the layout but does not reload any
                // values.
                if( App.compareIds( dataIdPtr, webUI_tags.OID_optionsInstalled, 7 ) == 1 )
				    updateUiForInstrumentOptions();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps the stored input standard back to a format radio and rate combo. If bit 0x8000 is set,
	 * Auto is selected and the method returns with all combos disabled. Otherwise only the low 12
	 * bits are matched; for example, 0x1015 masks to 21 and selects 1080p at index 2, "50". A
	 * masked value outside 1 to 38 matches no case, so the previous radio stays selected and every
	 * combo stays disabled.
	 */
	private void updateSdiInputFormat()
	{
		disableCombobox();
		int sdiInput = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd);
		if ( (sdiInput & 0x8000) > 0)
		{
			jRadioButtonInputAuto.setSelected(true);
			return;
		}
		else
		{
			sdiInput = sdiInput & 0xFFF;
		}

		switch (sdiInput)
		{
			case 1:
				jRadioButtonInput525.setSelected(true);
				break;
			case 2:
				jRadioButtonInput625.setSelected(true);
				break;
			//  720p
			case 3:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(7);
				break;
			case 4:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(6);
				break;
			case 5:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(5);
				break;
			case 6:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(4);
				break;
			case 7:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(3);
				break;
			case 8:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(2);
				break;
			case 9:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(1);
				break;
			case 10:
				jRadioButtonInput720p.setSelected(true);
				jComboBox720p.setEnabled(true);
				jComboBox720p.setSelectedIndex(0);
				break;
			//  1080sF
			case 11:
				jRadioButtonInput1080sF.setSelected(true);
				jComboBox1080sF.setEnabled(true);
				jComboBox1080sF.setSelectedIndex(4);
				break;
			case 12:
				jRadioButtonInput1080sF.setSelected(true);
				jComboBox1080sF.setEnabled(true);
				jComboBox1080sF.setSelectedIndex(3);
				break;
			case 13:
				jRadioButtonInput1080sF.setSelected(true);
				jComboBox1080sF.setEnabled(true);
				jComboBox1080sF.setSelectedIndex(2);
				break;
			case 14:
				jRadioButtonInput1080sF.setSelected(true);
				jComboBox1080sF.setEnabled(true);
				jComboBox1080sF.setSelectedIndex(1);
				break;
			case 15:
				jRadioButtonInput1080sF.setSelected(true);
				jComboBox1080sF.setEnabled(true);
				jComboBox1080sF.setSelectedIndex(0);
				break;
			//  1080p
			case 16:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(7);
				break;
			case 17:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(6);
				break;
			case 18:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(5);
				break;
			case 19:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(4);
				break;
			case 20:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(3);
				break;
			case 21:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(2);
				break;
			case 22:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(1);
				break;
			case 23:
				jRadioButtonInput1080p.setSelected(true);
				jComboBox1080p.setEnabled(true);
				jComboBox1080p.setSelectedIndex(0);
				break;
			//  1080i
			case 24:
				// 1080i is the one group whose indices follow no single formula; see the order of
				// model1080i in setInputValues.
				jRadioButtonInput1080i.setSelected(true);
				jComboBox1080i.setEnabled(true);
				jComboBox1080i.setSelectedIndex(3);
				break;
			case 25:
				jRadioButtonInput1080i.setSelected(true);
				jComboBox1080i.setEnabled(true);
				jComboBox1080i.setSelectedIndex(4);
				break;
			case 26:
				jRadioButtonInput1080i.setSelected(true);
				jComboBox1080i.setEnabled(true);
				jComboBox1080i.setSelectedIndex(2);
				break;
			case 27:
				jRadioButtonInput1080i.setSelected(true);
				jComboBox1080i.setEnabled(true);
				jComboBox1080i.setSelectedIndex(1);
				break;
			case 28:
				jRadioButtonInput1080i.setSelected(true);
				jComboBox1080i.setEnabled(true);
				jComboBox1080i.setSelectedIndex(0);
				break;
			//  2K
			case 29:
				// The 2K indices rise with the code: code 29 is index 0 and code 38 is index 9.
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(0);
				break;
			case 30:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(1);
				break;
			case 31:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(2);
				break;
			case 32:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(3);
				break;
			case 33:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(4);
				break;
			case 34:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(5);
				break;
			case 35:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(6);
				break;
			case 36:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(7);
				break;
			case 37:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(8);
				break;
			case 38:
				jRadioButton2K.setSelected(true);
				jComboBox2K.setEnabled(true);
				jComboBox2K.setSelectedIndex(9);
				break;
		}
	}

	/**
	 * Only 0 and 1 are mapped; any other value leaves the previous chroma radio selected.
	 */
	private void updateSdiChroma()
	{
		int sdiChroma = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiChroma);
		if (sdiChroma == 0)
		{
			jRadioButtonChromaOffset.setSelected(true);
		}
		else if (sdiChroma == 1)
		{
			jRadioButtonChromaAlign.setSelected(true);
		}
	}

	/**
	 * Only 1 selects 7.5 %. Every other value, including unknown codes, shows 0 %.
	 */
	private void updateSdiSetup()
	{
		int sdiSetup = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiSetup);
		if (sdiSetup == 1)
		{
			jRadioButtonNtscSetup75.setSelected(true);
		}
		else
		{
			jRadioButtonNtscSetup0.setSelected(true);
		}
	}

	/**
	 * Only 1 checks the box; any other value clears it.
	 */
	private void updateSdiStripEavSav()
	{
		int sdiStrip = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiStripEavSav);
		if (sdiStrip == 1)
		{
			jCheckBoxEavSavAncStrip.setSelected(true);
		}
		else
		{
			jCheckBoxEavSavAncStrip.setSelected(false);
		}
	}

	/**
	 * Codes 0 to 2 follow the radio order. Other values leave the previous selection in place.
	 */
	private void updateHdColorimetry()
	{
		int sdiHdColorimetry = aApp.queryDbTileNonSpecific(webUI_tags.OID_hdColorimetry);
		if (sdiHdColorimetry == 0)
		{
			jRadioButtonHDColorAuto.setSelected(true);
		}
		else if (sdiHdColorimetry == 1)
		{
			jRadioButtonHDColorITU.setSelected(true);
		}
		else if (sdiHdColorimetry == 2)
		{
			jRadioButtonHDSMPTE.setSelected(true);
		}
	}

	/**
	 * Reverses the 3D table in sendCurrentSdiInputSettings, including the out-of-order 5 for Field
	 * Interlaced. Unknown values change nothing.
	 */
	private void update3DInputType()
	{
		int input3dType = aApp.queryDbTileNonSpecific(webUI_tags.OID_input3dType);
		if (input3dType == 0)
		{
			jRadioButton3DInputTypeOff.setSelected(true);
		}
		else if (input3dType == 1)
		{
			jRadioButton3DInputTypeSS3D.setSelected(true);
		}
		else if (input3dType == 2)
		{
			jRadioButton3DInputTypeTB3D.setSelected(true);
		}
		else if (input3dType == 5)
		{
			jRadioButton3DInputTypeFI3D.setSelected(true);
		}
		else if (input3dType == 3)
		{
			jRadioButton3DInputTypeDS3D.setSelected(true);
		}
		else if (input3dType == 4)
			jRadioButton3DInputTypeOFF3D.setSelected(true);

	}

	/**
	 * Codes 0 to 2 are Normal, Mirror Left and Mirror Right. Other values leave the selection as
	 * it was.
	 */
	private void update3DCameraSetup()
	{
		int input3dCamera = aApp.queryDbTileNonSpecific( 
		    webUI_tags.OID_input3dCameraSetup );

		if( input3dCamera == 0 )
			jRadioButton3DCameraSetupNormal.setSelected( true );
		else if( input3dCamera == 1 )
			jRadioButton3DCameraSetupMirrorLeft.setSelected( true );
		else if( input3dCamera == 2 )
			jRadioButton3DCameraSetupMirrorRight.setSelected( true );
	}

	/**
	 * Codes 3 and 4 select the 3G radios even when they are not in the panel, because the button
	 * group holds them regardless.
	 */
	private void updateSDIInputType()
	{
		int sdiInputType = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiTransportType);
		if (sdiInputType == 0)
			jRBSdiInputTypeAuto.setSelected(true);
		else if (sdiInputType == 1)
			jRBSdiInputTypeSingle.setSelected(true);
		else if (sdiInputType == 2)
			jRBSdiInputTypeDual.setSelected(true);
		else if (sdiInputType == 3)
			jRBSdiInput3GpsSdi_LevelA.setSelected(true);
		else if (sdiInputType == 4)
			jRBSdiInput3GpsSdi_LevelB.setSelected(true);
	}

	/**
	 * Selects by text, so each string must equal an entry of getSampleStructArray exactly. For 0
	 * to 13 this is the same as selecting that index; any other value leaves the combo unchanged.
	 */
	private void updateSDISampleStructure()
	{
		int sampleStruct = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiSampleStruct);

		if (sampleStruct == 0)
			jComboBoxSampleStruct.setSelectedItem("Auto");
		else if (sampleStruct == 1)
			jComboBoxSampleStruct.setSelectedItem("HD SDI 422");
		else if (sampleStruct == 2)
			jComboBoxSampleStruct.setSelectedItem("YCbCr 422 10b");
		else if (sampleStruct == 3)
			jComboBoxSampleStruct.setSelectedItem("YCbCr 422 12b");
		else if (sampleStruct == 4)
			jComboBoxSampleStruct.setSelectedItem("YCbCrA 4224 12b");
		else if (sampleStruct == 5)
			jComboBoxSampleStruct.setSelectedItem("YCbCr 444 10b");
		else if (sampleStruct == 6)
			jComboBoxSampleStruct.setSelectedItem("YCbCrA 4444 10b");
		else if (sampleStruct == 7)
			jComboBoxSampleStruct.setSelectedItem("YCbCr 444 12b");
		else if (sampleStruct == 8)
			jComboBoxSampleStruct.setSelectedItem("RGB 444 10b");
		else if (sampleStruct == 9)
			jComboBoxSampleStruct.setSelectedItem("RGBA 4444 10b");
		else if (sampleStruct == 10)
			jComboBoxSampleStruct.setSelectedItem("RGB 444 12b");
		else if (sampleStruct == 11)
			jComboBoxSampleStruct.setSelectedItem("XYZ 444 10b");
		else if (sampleStruct == 12)
			jComboBoxSampleStruct.setSelectedItem("XYZA 4444 10b");
		else if (sampleStruct == 13)
			jComboBoxSampleStruct.setSelectedItem("XYZ 444 12b");
	}

	/**
	 * The stored value goes to the spin control unchanged.
	 */
	private void updateDualLinkThreshold()
	{
		int threshold = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualLinkThreshold);
		dlThresholdControl.setValue(threshold);
	}

	/**
	 * The order sets the refresh order in updateSdiInputDialog, with the input standard first.
	 * Every element must be a char[], because that method casts each entry.
	 */
	public java.util.Vector createDataIdVector()
	{
		java.util.Vector dataIds = new java.util.Vector();
		dataIds.addElement(webUI_tags.OID_sdiInStd);
		dataIds.addElement(webUI_tags.OID_sdiChroma);
		dataIds.addElement(webUI_tags.OID_sdiSetup);
		dataIds.addElement(webUI_tags.OID_hdColorimetry);
		dataIds.addElement(webUI_tags.OID_input3dType);
		dataIds.addElement(webUI_tags.OID_input3dCameraSetup);
		dataIds.addElement(webUI_tags.OID_sdiStripEavSav);
		dataIds.addElement(webUI_tags.OID_sdiTransportType);
		dataIds.addElement(webUI_tags.OID_sdiSampleStruct);
		dataIds.addElement(webUI_tags.OID_dualLinkThreshold);
		

		return dataIds;
	}

	/**
	 * Dispatches one id to its loader. Because the chain is else-if, only the first matching check
	 * runs; the first seven compare with length 8 and the last three with 7.
	 */
	public void updateUI(char[] dataId)
	{
		if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiInStd, 8) == 1)
		{
			updateSdiInputFormat();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiChroma, 8) == 1)
		{
			updateSdiChroma();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiSetup, 8) == 1)
		{
			updateSdiSetup();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiStripEavSav, 8) == 1)
		{
			updateSdiStripEavSav();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_hdColorimetry, 8) == 1)
		{
			updateHdColorimetry();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_input3dType, 8) == 1)
		{
			update3DInputType();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_input3dCameraSetup, 8) == 1)
		{
			update3DCameraSetup();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiTransportType, 7) == 1)
		{
			updateSDIInputType();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_sdiSampleStruct, 7) == 1)
		{
			updateSDISampleStructure();
		}
		else if (WVRUtils.compareIds(dataId, webUI_tags.OID_dualLinkThreshold, 7) == 1)
		{
			updateDualLinkThreshold();
		}
	}

    /**
     * Rebuilds the option-dependent layout from scratch on each call, so repeated calls do not
     * stack components. It empties the format panel and removes the transport panel, then adds
     * parts back according to the option codes in the installed-options string.
     */
    protected void updateUiForInstrumentOptions()   {
        jPanelInputFormat.removeAll();
        centerRBPanel.remove(jPanelSdiInputType);
        // Without the transport panel, six option panels remain, and four rows give them two
        // columns. The DL branch raises this back to five rows when the transport panel returns.
        gridLayout4.setRows( 4 );
        gridInputFormat.setColumns(1);
        // The final row count is set by the last option that matches: 7 with none, 3 with SD only,
        // and 8 whenever HD is present.
        gridInputFormat.setRows( 7 );
        gridInputFormat.setVgap(14);
        // Auto is always offered, whatever options are installed.
        jPanelInputFormat.add(jRadioButtonInputAuto, null );

        String optionsInstalled =
            aApp.queryStringDb( webUI_tags.OID_optionsInstalled );

        // Enable SD format field if enabled in options
        if( WVRUtils.isOptionsAvailable(optionsInstalled, "SD") )   {
            gridInputFormat.setRows(3);
            jPanelInputFormat.add( jRadioButtonInput525, null );
            jPanelInputFormat.add( jRadioButtonInput625, null );
        }

        // Enable HD Format field if enabled in options
        if( WVRUtils.isOptionsAvailable(optionsInstalled, "HD") )   {
            gridInputFormat.setRows(8);
            jPanelInputFormat.add( jPanel720p, null );
            jPanelInputFormat.add( jPanel1080sF, null );
            jPanelInputFormat.add( jPanel1080p, null );
            jPanelInputFormat.add( jPanel1080i, null );
        }
		boolean isDualLink = WVRUtils.isOptionsAvailable(optionsInstalled, "DL");

		// Enable 2K combo box if enabled in options
		if (isDualLink)
		{
			jPanelInputFormat.add(jPanel2K, null);
			gridLayout4.setRows( 5 );
			// Index 0 puts the transport panel back as the first option panel.
			centerRBPanel.add(jPanelSdiInputType, 0);
		}

		// The sample structure label and combo stay in the grid but are shown only with DL, so the
		// cells keep their positions.
		jLabelSampleStruct.setVisible(isDualLink);
		jComboBoxSampleStruct.setVisible(isDualLink);

		//If 3G is there, add the option panel.
		boolean is3Gbit = WVRUtils.isOptionsAvailable(optionsInstalled, "3G");
		// The 3G radios are added only when the option is present and Level A is not currently
		// showing. In every other case both are removed from the transport panel.
		if(is3Gbit && !jRBSdiInput3GpsSdi_LevelA.isShowing())
		{
			jPanelSdiInputType.add(jRBSdiInput3GpsSdi_LevelA, null);
			jPanelSdiInputType.add(jRBSdiInput3GpsSdi_LevelB, null);
		}
		else
		{
			jPanelSdiInputType.remove(jRBSdiInput3GpsSdi_LevelA);
			jPanelSdiInputType.remove(jRBSdiInput3GpsSdi_LevelB);
		}

		jLabelDLThreshold.setVisible(isDualLink);
		dlThresholdControl.setVisible(isDualLink);

        // Makes the rebuilt child list of the format panel take effect even while the dialog is
        // visible.
        jPanelInputFormat.validate();
        jPanelInputFormat.repaint();
    }

	/**
	 * Raises the width, the height or both to the minimums and leaves larger dimensions unchanged.
	 * For example, 200 x 400 becomes 260 x 400, while 300 x 350 needs no resize.
	 */
	public void setToMinimumSize()
    {
		int currWidth = this.getWidth();
		int currHeight = this.getHeight();

		boolean resize = false;

		if (currWidth < MIN_WIDTH)
		{
			currWidth = MIN_WIDTH;
			resize = true;
		}

		if (currHeight < MIN_HEIGHT)
		{
			currHeight = MIN_HEIGHT;
			resize = true;
		}

		if (resize)
			this.setSize(currWidth, currHeight);

    }
}

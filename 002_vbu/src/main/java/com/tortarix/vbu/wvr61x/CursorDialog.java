/*
 * Shows and edits two voltage cursors and two time cursors, their deltas, the cursor style and the
 * voltage cursor units for whichever display mode the App's database reports. Values flow in two
 * ways: refresh(), run each time setVisible(true) is called, pulls everything from the database,
 * and update(), as a Database observer, hides the dialog when the display mode, tile or
 * active-cursor flag changes and otherwise routes each changed OID to the matching update method,
 * mostly through SwingUtilities.invokeLater. User actions only send set messages through App. The
 * display mode is re-queried on every call, so no mode is cached here.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 * Class for the CursorDialog. This provides a popup dialog for the user to
 * view and manipulate the current Cursor Settings.
 */
public class CursorDialog extends WVRInternalFrame
{
	public static final long serialVersionUID = 100L;
	// A reference to the instantiating App object
	private App aApp = null;
	private JLabel jLabelVoltage = new JLabel();
	private JLabel jLabelTime = new JLabel();
	private JButton jButtonMvToCtrVolt1 = new JButton();
	private JButton jButtonMvToCtrVolt2 = new JButton();
	private JButton jButtonMvToCtrTime1 = new JButton();
	private JButton jButtonMvToCtrTime2 = new JButton();
	private JPanel jPanelMvToCtrVolt1 = new JPanel();
	private JPanel jPanelMvToCtrVolt2 = new JPanel();
	private JPanel jPanelMvToCtrTime1 = new JPanel();
	private JPanel jPanelMvToCtrTime2 = new JPanel();
	private JPanel jPanelCursorStyle = new JPanel();
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private JRadioButton jRadioButtonCursorStyleVolt = new JRadioButton();
	private JRadioButton jRadioButtonCursorStyleTime = new JRadioButton();
	private JRadioButton jRadioButtonCursorStyleVolt_Time = new JRadioButton();
	private ButtonGroup buttonGroupCursorStyle = new ButtonGroup();
	/**
	 * The four sliders are created in the constructor rather than here because each needs the App
	 * reference, which only exists once the constructor has stored it.
	 */
	private VertSlider vertSliderVolt1  = null;
	private VertSlider vertSliderVolt2 = null;
	private HorzSlider horzSliderTime1 = null;
	private HorzSlider horzSliderTime2 = null;
	/**
	 * Both delta fields are made read-only in jbInit; their text is written only by
	 * updateVoltDeltaText and by the two time cursor update methods.
	 */
	private JTextField jTextFieldVoltDelta = new JTextField();
	private JTextField jTextFieldTimeDelta = new JTextField();
	private JLabel jLabelVoltDelta = new JLabel();
	private JLabel jLabelDeltaTime = new JLabel();

	private final float EYE_JIT_FACTOR    = 65536.0f;

	private final float EYE_LINE1  =  6.4f;
	private final float EYE_LINE2  = 19.2f;
    private final float EYE_FIELD1 =  9.6f;
    private final float EYE_FIELD2 = 19.2f;

    private final float JIT_LINE1  = 32.0f;
    private final float JIT_LINE2  = 64.0f;
    private final float JIT_FIELD1 = 9.6f;
    private final float JIT_FIELD2 = 19.2f;

	private GridLayout gridCursorStyle = new GridLayout();
	private JPanel jPanelCenter = new JPanel();
	private JPanel jPanelSouth = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanelVoltage = new JPanel();
	private JPanel jPanelTime = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanelVoltageControls = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanelVoltage1 = new JPanel();
	private JPanel jPanelVoltage2 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanelVoltageDelta = new JPanel();
	private GridLayout gridVoltDelta = new GridLayout();
	private JPanel jPanelTimeDelta = new JPanel();
	private JPanel jPanelTimeControls = new JPanel();
	private GridLayout gridTimeDelta = new GridLayout();
	private GridLayout gridTimeControls = new GridLayout();
	private JPanel jPanelTime1 = new JPanel();
	private JPanel jPanelTime2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanelWest = new JPanel();
	/**
	 * Single-edge dark gray lines built in jbInit and shared by several panels as separators
	 * between the voltage column, the time column and the south strip.
	 */
	private Border borderRight;
	private Border borderTop;
	private Border borderBottom;
	private JPanel jPanelVCursorUnits = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JPanel jPanelSet100 = new JPanel();
	/**
	 * The "Set 100%" button sits in jPanelSet100, which updateVoltCursorUnits shows only while
	 * percent units are selected.
	 */
	private JButton jButton1 = new JButton();
	private JRadioButton jRadioButtonVCurUnitMV = new JRadioButton();
	private JRadioButton jRadioButtonVCurUnitPerc = new JRadioButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private JPanel jPanelVoltageUnitControls = new JPanel();
	private GridLayout gridLayout5 = new GridLayout();

	/**
	 * Makes the mV and % buttons mutually exclusive, so selecting one deselects the other and
	 * fires an ItemEvent on both; each handler ignores the deselect event.
	 */
	private ButtonGroup vCursorUnitGroup = new ButtonGroup();

	// Cursor units
	private static final int PERCENT_CUR_UNITS_MV = 0;
	/**
	 * Values written to and read from the per-mode percent-cursor-units OID; updateVoltCursorUnits
	 * treats every value other than 0 as percent.
	 */
	private static final int PERCENT_CUR_UNITS_PER = 1;

	// Cursor style
	private static final int CUR_MODE_VOLT = 0;
	/**
	 * Values of the per-mode cursor-mode OID; for any other value updateCursorMode leaves the
	 * radio buttons and enabled states as they were.
	 */
	private static final int CUR_MODE_TIME = 1;
	private static final int CUR_MODE_VOLTTIME = 2;


	/**
	 * CursorDialog Constructor method.
	 *
	 * @param ap Reference to the app.
	 * @param frame frame object over which the dialog will appear
	 * @param l_title Title of the Dialog
	 * @param modal Boolean for modal or nonmodal dialog
	 */
	public CursorDialog(App ap, Frame frame, String l_title, boolean modal) {
		super();
		this.setTitle(l_title);
		aApp = ap;

		// The sliders must exist before jbInit, which labels them, hands them this dialog and
		// places them in panels.
		vertSliderVolt1 = new VertSlider(aApp);
		vertSliderVolt2 = new VertSlider(aApp);
		horzSliderTime1 = new HorzSlider(aApp);
		horzSliderTime2 = new HorzSlider(aApp);

		// Only the time sliders receive these length settings; the voltage sliders keep whatever
		// VertSlider starts with.
		horzSliderTime1.setNumLength(3);
		horzSliderTime1.setDecLength(3);
		horzSliderTime2.setNumLength(3);
		horzSliderTime2.setDecLength(3);


		// A failure in jbInit is only printed, so construction continues and the dialog is still
		// registered as an observer, possibly with an incomplete layout.
		try {
		  jbInit();
		}
		catch(Exception e) {
		  e.printStackTrace();
		}
		//register with Database
        aApp.getDatabase().addObserver(this);
	} // end of constructor

	/**
	 * Performs all the CursorDialog components initialzations, including
	 * adding the various components to the GUI and settingup all of the
	 * necessary layout parameters.
	 */
	private void jbInit() throws Exception {
		// Both titled borders use an etched edge with a white highlight and a mid-gray shadow; the
		// titles are the only difference.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
			  new Color(134, 134, 134)),"Cursor Style");
		
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
			  new Color(134, 134, 134)),"Voltage Cursor Units");
		
		// MatteBorder takes top, left, bottom and right insets, so these draw a one-pixel dark
		// gray line on the right, top and bottom edge respectively.
		borderRight = new MatteBorder(0,0,0,1,Color.DARK_GRAY);
		borderTop = new MatteBorder(1,0,0,0,Color.DARK_GRAY);
		borderBottom = new MatteBorder(0,0,1,0,Color.DARK_GRAY);

		// The later setResizable(true) call overrides the setResizable(false) just below, so the
		// dialog ends up resizable.
		this.setSize(new Dimension(570, 520));
		this.setResizable(false);
		this.setName("Cursors");
		this.setResizable(true);
		this.setIconifiable(true);
		// Not closable, so the dialog disappears only through setVisible(false), called by the
		// application or by update() when the cursor context changes.
		this.setClosable(false);
		this.setLocation(25, 45);
		this.getContentPane().setLayout(borderLayout8);

		jRadioButtonVCurUnitMV.setText("mV");
		// ItemListener fires on select and on deselect, and also when code calls setSelected, so
		// the handler checks isSelected before sending anything.
		jRadioButtonVCurUnitMV.addItemListener(new java.awt.event.ItemListener()
			{
			  public void itemStateChanged(ItemEvent e) {
				jRadioButtonVCurUnitMV_itemStateChanged(e);
			  }
			}
		);
		jRadioButtonVCurUnitPerc.setText("%");
		jRadioButtonVCurUnitPerc.addItemListener(new java.awt.event.ItemListener()
			{
			  public void itemStateChanged(ItemEvent e) {
				jRadioButtonVCurUnitPerc_itemStateChanged(e);
			  }
			}
		);
		jPanelVCursorUnits.setBorder(titledBorder2);
		// In the content pane's BorderLayout the SOUTH child keeps only its preferred height of 70
		// pixels; its width is stretched to the frame, so the 1134 has no effect on the size.
		jPanelSouth.setPreferredSize(new Dimension(1134, 70));
		jPanelSet100.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.CENTER);
		flowLayout1.setHgap(5);
		flowLayout1.setVgap(20);
		// With two rows and the default of zero columns, GridLayout lays out the three style
		// buttons as 2 rows by 2 columns (three items over two rows need two columns).
		gridCursorStyle.setRows(2);
		jPanelVoltageUnitControls.setLayout(gridLayout5);
		// The style buttons are added before the grid layout is assigned further down; setLayout
		// keeps children that were added earlier.
		jPanelCursorStyle.add(jRadioButtonCursorStyleVolt, null);
		jPanelCursorStyle.add(jRadioButtonCursorStyleTime, null);
		jPanelCursorStyle.add(jRadioButtonCursorStyleVolt_Time, null);


		// Font style 1 equals Font.BOLD, so both column headings are bold 14-point Dialog text.
		jLabelVoltage.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabelVoltage.setBorder(borderBottom);
		jLabelVoltage.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelVoltage.setText("Voltage");
		jLabelTime.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabelTime.setBorder(borderBottom);
		jLabelTime.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTime.setText("Time");
		// These placeholder texts are replaced by the "Cursor 1:" and "Cursor 2:" labels set later
		// in this method.
		vertSliderVolt1.setLabel("vertSlider1");
		vertSliderVolt2.setLabel("vertSlider1");
		horzSliderTime1.setLabel("horzSlider1");
		horzSliderTime2.setLabel("horzSlider1");
		jButtonMvToCtrVolt1.setText("Move To Center");
		// Each Move To Center button calls its own handler, which picks the OID and the value from
		// the display mode at the moment of the click.
		jButtonMvToCtrVolt1.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e) {
				jButtonMvToCtrVolt1_actionPerformed(e);
			  }
			}
		);
		jButtonMvToCtrVolt2.setText("Move To Center");
		jButtonMvToCtrVolt2.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e) {
				jButtonMvToCtrVolt2_actionPerformed(e);
			  }
			}
		);
		jButtonMvToCtrTime1.setText("Move To Center");
		jButtonMvToCtrTime1.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e) {
				jButtonMvToCtrTime1_actionPerformed(e);
			  }
			}
		);
		jButtonMvToCtrTime2.setText("Move To Center");
		jButtonMvToCtrTime2.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e) {
				jButtonMvToCtrTime2_actionPerformed(e);
			  }
			}
		);
		jPanelCursorStyle.setBorder(titledBorder1);
		jPanelCursorStyle.setLayout(gridCursorStyle);
		jRadioButtonCursorStyleVolt.setText("Voltage");
		// Action events fire on user clicks but not on setSelected, so updateCursorMode can select
		// a style button without echoing a set message back to the device.
		jRadioButtonCursorStyleVolt.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e)
			  {
				jRadioButtonCursorStyleVolt_actionPerformed(e);
			  }
		 }
		);

		jRadioButtonCursorStyleTime.setText("Time");
		jRadioButtonCursorStyleTime.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e)
			  {
				jRadioButtonCursorStyleTime_actionPerformed(e);
			  }
			}
		);

		jRadioButtonCursorStyleVolt_Time.setText("Voltage + Time");
		jRadioButtonCursorStyleVolt_Time.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(ActionEvent e)
			  {
				jRadioButtonCursorStyleVolt_Time_actionPerformed(e);
			  }
			}
		);

		// Gray and non-editable: these fields only display deltas computed here or read from the
		// database.
		jTextFieldVoltDelta.setBackground(Color.lightGray);
		jTextFieldVoltDelta.setEditable(false);
		jTextFieldTimeDelta.setBackground(Color.lightGray);
		jTextFieldTimeDelta.setEditable(false);

		jLabelVoltDelta.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelVoltDelta.setHorizontalTextPosition(SwingConstants.TRAILING);
		jLabelVoltDelta.setText("Delta: ");
		jLabelDeltaTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDeltaTime.setHorizontalTextPosition(SwingConstants.TRAILING);
		jLabelDeltaTime.setText("Delta:  ");
		// Several of these layouts are left at GridLayout's default of one row, which places their
		// children side by side in equal widths.
		jPanelCenter.setLayout(gridLayout1);
		jPanelSouth.setLayout(gridLayout4);
		jPanelVoltage.setLayout(borderLayout1);
		jPanelTime.setLayout(borderLayout2);
		jPanelVoltageControls.setLayout(gridLayout2);
		jPanelVoltage1.setLayout(borderLayout3);
		jPanelVoltage2.setLayout(borderLayout4);
		jPanelVoltageDelta.setLayout(gridVoltDelta);
		jPanelTimeDelta.setLayout(gridTimeDelta);
		jPanelTimeControls.setLayout(gridTimeControls);
		jPanelTime1.setLayout(borderLayout5);
		jPanelTime2.setLayout(borderLayout6);
		// The two time cursor panels stack vertically with a 20-pixel gap, while gridLayout2 keeps
		// its single default row, so the two voltage sliders sit side by side with a 10-pixel gap.
		gridTimeControls.setRows(2);
		gridTimeControls.setVgap(20);
		borderLayout3.setVgap(10);
		borderLayout4.setVgap(10);
		borderLayout1.setVgap(5);
		borderLayout8.setVgap(10);
		jPanelVoltage1.setBorder(borderRight);
		gridLayout2.setHgap(10);
		jPanelVoltage.setBorder(borderRight);
		jPanelSouth.setBorder(borderTop);
		borderLayout2.setVgap(5);
		borderLayout5.setVgap(0);
		borderLayout6.setVgap(0);
		jPanelTime1.setBorder(borderBottom);
		jPanelVoltageControls.setBorder(borderBottom);
		jPanelTimeControls.setBorder(borderBottom);
		jPanelVCursorUnits.setLayout(gridLayout3);
		jButton1.setText("Set 100%");

		// Only the voltage sliders are handed this dialog; the time sliders receive no reference
		// to it.
		vertSliderVolt1.getCursorDialogObject(this);
		vertSliderVolt1.setLabel("Cursor 1:");
		vertSliderVolt2.getCursorDialogObject(this);
		vertSliderVolt2.setLabel("Cursor 2:");
		horzSliderTime1.setLabel("  Cursor 1:");
		horzSliderTime2.setLabel("  Cursor 2:");
		// Grouping makes the three cursor style buttons mutually exclusive.
		buttonGroupCursorStyle.add(jRadioButtonCursorStyleVolt);
		buttonGroupCursorStyle.add(jRadioButtonCursorStyleTime);
		buttonGroupCursorStyle.add(jRadioButtonCursorStyleVolt_Time);
		// Voltage column: heading on top, the two slider panels in the middle and the delta row at
		// the bottom; the time column below is built the same way.
		jPanelVoltage.add(jLabelVoltage, BorderLayout.NORTH);
		jPanelVoltage.add(jPanelVoltageControls, BorderLayout.CENTER);
		jPanelVoltage.add(jPanelVoltageDelta, BorderLayout.SOUTH);
		jPanelVoltageControls.add(jPanelVoltage1, null);
		jPanelVoltageControls.add(jPanelVoltage2, null);
		jPanelVoltage1.add(vertSliderVolt1, BorderLayout.CENTER);
		jPanelVoltage1.add(jPanelMvToCtrVolt1, BorderLayout.SOUTH);
		jPanelMvToCtrVolt1.add(jButtonMvToCtrVolt1, null);
		jPanelVoltage2.add(vertSliderVolt2, BorderLayout.CENTER);
		jPanelVoltage2.add(jPanelMvToCtrVolt2, BorderLayout.SOUTH);
		jPanelMvToCtrVolt2.add(jButtonMvToCtrVolt2, null);
		jPanelVoltageDelta.add(jLabelVoltDelta, null);
		jPanelVoltageDelta.add(jTextFieldVoltDelta, null);
		jPanelTime.add(jLabelTime, BorderLayout.NORTH);
		jPanelTime.add(jPanelTimeDelta, BorderLayout.SOUTH);
		jPanelTime.add(jPanelTimeControls, BorderLayout.CENTER);
		jPanelTimeControls.add(jPanelTime1, null);
		jPanelTimeControls.add(jPanelTime2, null);
		jPanelTime1.add(horzSliderTime1, BorderLayout.CENTER);
		jPanelTime1.add(jPanelMvToCtrTime1, BorderLayout.SOUTH);
		jPanelMvToCtrTime1.add(jButtonMvToCtrTime1, null);
		jPanelTime2.add(horzSliderTime2, BorderLayout.CENTER);
		jPanelTime2.add(jPanelMvToCtrTime2, BorderLayout.SOUTH);
		jPanelMvToCtrTime2.add(jButtonMvToCtrTime2, null);
		jPanelTimeDelta.add(jLabelDeltaTime, null);
		jPanelTimeDelta.add(jTextFieldTimeDelta, null);
		// jPanelCenter uses the default one-row grid, so the voltage and time columns share the
		// width equally.
		jPanelCenter.add(jPanelVoltage, null);
		jPanelCenter.add(jPanelTime, null);
		getContentPane().add(jPanelCenter, BorderLayout.CENTER);
		getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
		// jPanelWest is given no children and is added only to fill the WEST slot.
		getContentPane().add(jPanelWest, BorderLayout.WEST);
		jPanelSet100.add(jButton1, null);
		// The south strip also uses a default one-row grid, placing the cursor style group and the
		// voltage unit controls side by side.
		jPanelSouth.add(jPanelCursorStyle, null);
		jPanelSouth.add(jPanelVoltageUnitControls, null);
		jPanelVoltageUnitControls.add(jPanelVCursorUnits, null);
		jPanelVoltageUnitControls.add(jPanelSet100, null);
		jPanelVCursorUnits.add(jRadioButtonVCurUnitMV, null);
		jPanelVCursorUnits.add(jRadioButtonVCurUnitPerc, null);
		// Grouping the unit buttons makes selecting one deselect the other, which is what makes
		// the isSelected checks in their handlers necessary.
		vCursorUnitGroup.add(jRadioButtonVCurUnitMV);
		vCursorUnitGroup.add(jRadioButtonVCurUnitPerc);
	}

	/**
	 * Handle "move to center" button action. This specifies the to which
	 * waveform cursor the move action should be performed on.
	 *
	 * @param e ActionEvent
	 */
	void jButtonMvToCtrVolt1_actionPerformed(ActionEvent e) {
		// The mode is read on each click, so the same button targets a different OID after a mode
		// change; for any mode other than 1, 22, 19 or 20 nothing is sent.
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

		if (dispMode == 1) {
			// In the center command the second argument selects the cursor: 0 here for voltage
			// cursor 1, and 1, 2 and 3 in the handlers for voltage 2, time 1 and time 2.
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenter,
					 0, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 22) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenterBowtie,
					 0, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 19) {
			// Modes 19 and 20 have no center command here, so the position OID is written
			// directly: 0 for the eye cursor and 1356 for the jitter cursor.
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_eyeCursorV1Pos, 0,
						 aApp.getCurrTile(), 1);
		}
		else if (dispMode == 20) {
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_jitCursorV1Pos, 1356,
				   aApp.getCurrTile(), 1);
		}
	} // end of jButtonMvToCtrVolt1_actionPerformed

	/**
	 * Handle "move to center" button action. This specifies the to which
	 * waveform cursor the move action should be performed on.
	 *
	 * @param e ActionEvent
	 */
	void jButtonMvToCtrVolt2_actionPerformed(ActionEvent e) {
		// Same dispatch as jButtonMvToCtrVolt1_actionPerformed, but for voltage cursor 2 (index 1,
		// or the V2 position OIDs).
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

		if (dispMode == 1) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenter,
					 1, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 22) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenterBowtie,
					 1, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 19) {
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_eyeCursorV2Pos, 0,
				   aApp.getCurrTile(), 1);
		}
		else if (dispMode == 20) {
			// The jitter voltage cursor 2 receives the same fixed position as jitter voltage
			// cursor 1.
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_jitCursorV2Pos, 1356,
				   aApp.getCurrTile(), 1);
		}
	} // end of jButtonMvToCtrVolt2_actionPerformed

	/**
	 * Handle "move to center" button action. This specifies the to which
	 * waveform cursor the move action should be performed on.
	 *
	 * @param e ActionEvent
	 */
	void jButtonMvToCtrTime1_actionPerformed(ActionEvent e) {
		// Same dispatch for time cursor 1: center index 2 in modes 1 and 22, otherwise the H1
		// position OID.
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

		if (dispMode == 1) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenter,
					 2, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 22) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenterBowtie,
					 2, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 19) {
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_eyeCursorH1Pos, 0, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 20) {
			// Both jitter time cursors are set to 0, unlike the jitter voltage cursors, which get
			// 1356.
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_jitCursorH1Pos, 0,
					   aApp.getCurrTile(), 1);
		}
	} // end of jButtonMvToCtrTime1_actionPerformed

	/**
	 * Handle "move to center" button action. This specifies the to which
	 * waveform cursor the move action should be performed on.
	 *
	 * @param e ActionEvent
	 */
	void jButtonMvToCtrTime2_actionPerformed(ActionEvent e) {
		// Same dispatch for time cursor 2: center index 3 in modes 1 and 22, otherwise the H2
		// position OID.
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

		if (dispMode == 1) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenter,
					 3, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 22) {
			aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_cursorCenterBowtie,
					 3, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 19) {
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_eyeCursorH2Pos, 0, aApp.getCurrTile(), 1);
		}
		else if (dispMode == 20) {
			aApp.sendSetMsgWithNoCheck(webUI_tags.OID_jitCursorH2Pos, 0, aApp.getCurrTile(), 1);
		}
	} // end of jButtonMvToCtrTime2_actionPerformed

	/**
	 * Method called by instantiating application to make this Cursor
	 * Dialog visible or invisible.
	 *
	 * @param flag whether to show or hide the Dialog
	 */
	public void setVisible(boolean flag)
	{
	  // Hiding returns right after the superclass call; the database is read only when the dialog
	  // is being shown.
	  super.setVisible(flag);

	  if (!flag) return;	// if not visible, no more to do

	  // update() ignores notifications while the dialog is hidden, so every control is re-read
	  // from the database here to catch up.
	  refresh();

	  // setIcon and setSelected may throw PropertyVetoException; a veto is only printed, and the
	  // scrollbar adjustment below still runs.
	  try {
		setIcon(false);
		setSelected(true);
		toFront();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the dialog has been de-iconified and raised, passing its current bounds to
		// the App.
		aApp.adjustScrollBarPolicy(this.getBounds());

	}// end of setVisible

	/**
	 * Update the Voltage cursor units selection of the dialog.
	 */
	private void updateVoltCursorUnits()
	{
		// Returns without any change for display modes that have no units OID.
		char []cursorUnitsOid = getVoltCursorUnitsOid();
		if (cursorUnitsOid == null) return;

		int cursorUnits = aApp.queryDb(cursorUnitsOid);

		// Only 0 selects mV and hides the Set 100% panel; every other value, including unexpected
		// ones, selects percent and shows it.
		if (cursorUnits == PERCENT_CUR_UNITS_MV) {
			jRadioButtonVCurUnitMV.setSelected(true);
			jPanelSet100.setVisible(false);
		}
		else {
			jRadioButtonVCurUnitPerc.setSelected(true);
			jPanelSet100.setVisible(true);
		}

	} // end of updateVoltCursorUnits

	/**
	 * Selects the style button that matches the device's cursor mode and enables only the sliders,
	 * buttons, labels and delta fields of the active axes; setSelected fires no action event here,
	 * so nothing is sent back.
	 */
	private void updateCursorMode()
	{
		char []cursorModeOid = getCursorModeOid();
		if (cursorModeOid  == null)
			return;

		int cursorMode = aApp.queryDb(cursorModeOid);

		// Time only: the voltage sliders, buttons, labels and delta field are disabled and all
		// time controls are enabled.
		if (cursorMode == CUR_MODE_TIME)
		{
			jRadioButtonCursorStyleTime.setSelected(true);
			vertSliderVolt1.setEnabled(false);
			vertSliderVolt2.setEnabled(false);
			horzSliderTime1.setEnabled(true);
			horzSliderTime2.setEnabled(true);
			jButtonMvToCtrVolt1.setEnabled(false);
			jButtonMvToCtrVolt2.setEnabled(false);
			jButtonMvToCtrTime1.setEnabled(true);
			jButtonMvToCtrTime2.setEnabled(true);
			jLabelVoltage.setEnabled(false);
			jLabelVoltDelta.setEnabled(false);
			jLabelDeltaTime.setEnabled(true);
			jLabelTime.setEnabled(true);
			jTextFieldTimeDelta.setEnabled(true);
			jTextFieldVoltDelta.setEnabled(false);
		}
		else if (cursorMode == CUR_MODE_VOLT)
		{
			jRadioButtonCursorStyleVolt.setSelected(true);
			vertSliderVolt1.setEnabled(true);
			vertSliderVolt2.setEnabled(true);
			horzSliderTime1.setEnabled(false);
			horzSliderTime2.setEnabled(false);
			jButtonMvToCtrVolt1.setEnabled(true);
			jButtonMvToCtrVolt2.setEnabled(true);
			jButtonMvToCtrTime1.setEnabled(false);
			jButtonMvToCtrTime2.setEnabled(false);
			jLabelVoltage.setEnabled(true);
			jLabelVoltDelta.setEnabled(true);
			jLabelDeltaTime.setEnabled(false);
			jLabelTime.setEnabled(false);
			jTextFieldTimeDelta.setEnabled(false);
			jTextFieldVoltDelta.setEnabled(true);
		}
		else if (cursorMode == CUR_MODE_VOLTTIME)
		{
			jRadioButtonCursorStyleVolt_Time.setSelected(true);
			vertSliderVolt1.setEnabled(true);
			vertSliderVolt2.setEnabled(true);
			horzSliderTime1.setEnabled(true);
			horzSliderTime2.setEnabled(true);
			jButtonMvToCtrVolt1.setEnabled(true);
			jButtonMvToCtrVolt2.setEnabled(true);
			jButtonMvToCtrTime1.setEnabled(true);
			jButtonMvToCtrTime2.setEnabled(true);
			jLabelVoltage.setEnabled(true);
			jLabelVoltDelta.setEnabled(true);
			jLabelDeltaTime.setEnabled(true);
			jLabelTime.setEnabled(true);
			jTextFieldTimeDelta.setEnabled(true);
			jTextFieldVoltDelta.setEnabled(true);

		}
	}

	/**
	 * Update the voltage Cursor values.
	 */
	private void updateVtg1Cursors()
	{
		// Reads a "value units" string for voltage cursor 1 of the current mode, splits it at the
		// first space, chooses the slider's label set by unit and then stores value, source OID
		// and unit on the slider; for example "350.0 mV" gives 350.0, the mV label set and unit
		// "mV".
		String strVt1 = "";
		// This blank array is replaced by the chosen OID; it remains only when no mode matches,
		// and then strVt1 is still empty, indexOf returns -1 and the method returns at the index
		// check.
		char []oid = new char[8];
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
		//determine which cursor to read from the display mode
		if (dispMode == 1) {
			strVt1 = aApp.queryStringDbWithTile(webUI_tags.OID_wfmCursorV1Pos);
			oid = webUI_tags.OID_wfmCursorV1Pos;
		}
		else if (dispMode == 22) {
			strVt1 = aApp.queryStringDbWithTile(webUI_tags.OID_bowtieCursorV1Pos);
			oid = webUI_tags.OID_bowtieCursorV1Pos;
		}
		else if (dispMode == 19) {
			strVt1 = aApp.queryStringDbWithTile(webUI_tags.OID_eyeCursorV1Pos);
			oid = webUI_tags.OID_eyeCursorV1Pos;
		}
		else if (dispMode == 20) {
			strVt1 = aApp.queryStringDbWithTile(webUI_tags.OID_jitCursorV1Pos);
			oid = webUI_tags.OID_jitCursorV1Pos;
		}

		// A null from the tile query means no value is available; the method logs and leaves the
		// slider unchanged.
		if (strVt1 == null) {
			App.d_println("Voltage cursors: str is null");
			App.d_println(strVt1);
			return;
		}

		// A string with no space has no unit part and is rejected here.
		int index = strVt1.indexOf(" ");
		if (index < 0) {
			App.d_println("Volt1 Cursors:index is less than 0");
			return;
		}
		String valV1 = strVt1.substring(0, index);
		// The unit is everything after the first space; it is trimmed only for the comparisons
		// below and stored untrimmed by setUnit.
		String unitsV1 = strVt1.substring(index + 1, strVt1.length());

		float fVal = Float.parseFloat(valV1);

		// A unit other than mV, IRE or UI leaves the slider's previous label set in place.
		if (unitsV1.trim().equalsIgnoreCase("mv")) {
			vertSliderVolt1.setFloatNumberLabels(
				  -22000, 22000,
				  10.0f, 11000);
		}
		else if (unitsV1.trim().equalsIgnoreCase("IRE")) {
			vertSliderVolt1.setFloatNumberLabels(
				  -3080, 3080,
				  10.0f, 1540);
		}
		else if (unitsV1.trim().equalsIgnoreCase("UI")) {
			vertSliderVolt1.setFloatNumberLabels(
				  -44000, 44000,
				  1000.0f, 11000);
		}
		// In mode 20 the stored number is divided by 1000 before display, e.g. 2500 becomes 2.5,
		// matching the division updateVoltDeltaText applies to the jitter delta.
		if( dispMode == 20)
		{
			fVal = fVal/1000;
		}
		vertSliderVolt1.setValue(fVal);
		// The slider records which OID its value was read from, so it follows the current mode.
		vertSliderVolt1.setDataID(oid);
		vertSliderVolt1.setUnit(unitsV1);
	} // end of updateVtg1Cursors

	/**
	 * Update the Voltage Cursor values.
	 */
	private void updateVtg2Cursors()
	{
		// Same parsing, unit-based label choice and mode-20 scaling as updateVtg1Cursors, applied
		// to cursor 2 and vertSliderVolt2.
		String strVt2 = "";
		char []oid = new char[8];
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
		//determine which cursor to read from the display mode
		if (dispMode == 1) {
			strVt2 = aApp.queryStringDbWithTile(webUI_tags.OID_wfmCursorV2Pos);
			oid = webUI_tags.OID_wfmCursorV2Pos;
		}
		else if (dispMode == 22) {
			strVt2 = aApp.queryStringDbWithTile(webUI_tags.OID_bowtieCursorV2Pos);
			oid = webUI_tags.OID_bowtieCursorV2Pos;
		}
		else if (dispMode == 19) {
			strVt2 = aApp.queryStringDbWithTile(webUI_tags.OID_eyeCursorV2Pos);
			oid = webUI_tags.OID_eyeCursorV2Pos;
		}
		else if (dispMode == 20) {
			strVt2 = aApp.queryStringDbWithTile(webUI_tags.OID_jitCursorV2Pos);
			oid = webUI_tags.OID_jitCursorV2Pos;
		}


		if (strVt2 == null) {
			App.d_println("Volt2: str is null");
			return;
		}
		int index = strVt2.indexOf(" ");
		if (index<0){
			App.d_println("Volt2 Cursors:index is less than 0");
			return;
		}
		String valV2 = strVt2.substring(0, index);
		String unitsV2 = strVt2.substring(index + 1, strVt2.length());

		float fVal = Float.parseFloat(valV2);
		if(unitsV2.trim().equalsIgnoreCase("mv")) {
			vertSliderVolt2.setFloatNumberLabels(
				  -22000, 22000,
				  10.0f, 11000);
		}
		else if(unitsV2.trim().equalsIgnoreCase("IRE")) {
			vertSliderVolt2.setFloatNumberLabels(
				  -3080, 3080,
				  10.0f, 1540);
		}
		else if (unitsV2.trim().equalsIgnoreCase("UI")) {
			vertSliderVolt2.setFloatNumberLabels(
				  -44000, 44000,
				  1000.0f, 11000);
		}
		if( dispMode == 20)
		{
			fVal = fVal/1000;
		}
		vertSliderVolt2.setValue(fVal);
		vertSliderVolt2.setDataID(oid);
		vertSliderVolt2.setUnit(unitsV2);
	} // end of updateVtg2Cursors

	/**
	 * Update the Time 1 Cursors based on time range.
	 */
	private void updateTime1Cursors()
	{
		// Builds time cursor 1 from the shared sweep range string "start end" and the cursor's own
		// position: the slider unit is chosen from the mode's sweep mode, range and position are
		// scaled to that unit, the slider is configured, and the time delta field is rewritten
		// from both time sliders.
		float startValue = 0.0f;
		float endValue = 0.0f;
		float currentValue = 0.0f;
		char [] oid = new char[8];
		int sweepMode = 0;
		int dispMode = 0;
		int division = 1;
		//determine which sweep mode to get range from

		dispMode = aApp.queryDb(webUI_tags.OID_displayMode);

		try {
		// For any other display mode this block is skipped: start and end stay 0, division becomes
		// 0, and the method returns before touching the slider.
		if ( dispMode == 1 ||
			 dispMode == 22 ||
			 dispMode == 19 ||
			 dispMode == 20 )
		{
			String strTime1 = aApp.queryStringDbWithTile(
				 webUI_tags_Special.OID_sweepRange);

			// A missing or empty range string is replaced by a fixed default range so the slider
			// can still be configured.
			if ( (strTime1 == null) || (strTime1.length() < 1) )
			{
				App.d_println("Time1: str is null, setting to defaults");
				strTime1 = "-300.000 38100.000";
			}

			try {
			  StringTokenizer rangeToken = new StringTokenizer(strTime1, " ");
				String startRange = "";
				String endRange = "";
			  // Each bound is parsed only if a token exists, so a single-token range leaves
			  // endValue at 0.
			  if (rangeToken.hasMoreTokens()) {
				startRange = rangeToken.nextToken();
				startValue = Float.parseFloat(startRange);
			  }
			  if (rangeToken.hasMoreTokens()) {
				endRange = rangeToken.nextToken();
				endValue = Float.parseFloat(endRange);
			  }
			  rangeToken = null;
			}
			catch (Exception e) {
			  e.printStackTrace();
			  App.d_println("Invalid Sweep range ");
			  return;
			}

			// A sweep mode outside the listed values sets no unit, so the slider keeps the unit
			// from an earlier call, possibly from another mode.
			if (dispMode == 1){
				oid = webUI_tags.OID_wfmCursorH1Pos;

				sweepMode = aApp.queryDb(webUI_tags.OID_wfmSweepMode);

				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime1.setUnit("us");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime1.setUnit("ms");

			} else if(dispMode == 22) {
				oid = webUI_tags.OID_bowtieCursorH1Pos;
				sweepMode = aApp.queryDb(webUI_tags.OID_bowtieSweepMode);

				// In this mode only sweep modes 1 and 3 set a unit.
				if(sweepMode == 1)
					horzSliderTime1.setUnit("us");
				if(sweepMode == 3)
					horzSliderTime1.setUnit("ms");

			} else if(dispMode == 19) {
				oid = webUI_tags.OID_eyeCursorH1Pos;

				sweepMode = aApp.queryDb(webUI_tags.OID_eyeSweepMode);
				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime1.setUnit("ns");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime1.setUnit("ms");

			} else if(dispMode == 20) {
				oid = webUI_tags.OID_jitCursorH1Pos;

				sweepMode = aApp.queryDb(webUI_tags.OID_jitSweepMode);
				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime1.setUnit("us");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime1.setUnit("ms");
			}

			// The cursor position is read from the OID chosen above and expected to be a bare
			// number without a unit.
			String valueString = aApp.queryStringDbWithTile(oid);

			if ( (valueString == null) || (valueString.length() < 1) )
			{
				App.d_println("Time1: valueString is null ");
				return;
			}
			currentValue = Float.parseFloat(valueString);

			// The unit is read back from the slider rather than from the branch above, so a unit
			// left from an earlier call applies; if none was ever set the method returns.
			String unit = horzSliderTime1.getUnit();

			if( (unit == null) || (unit.length() < 1) ) return;

			// For "ms" only the position is divided by 1000; for "us" only the range is multiplied
			// by 1000; for "ns" the range is multiplied by 1,000,000 and the position by 1000.
			if (unit.equalsIgnoreCase("ms") )
			  currentValue /= 1000.0f;

			if (unit.equalsIgnoreCase("us") ) {
			  startValue *= 1000.0f;
			  endValue *= 1000.0f;
			}

			if (unit.equalsIgnoreCase("ns") ) {
			  startValue *= 1000000.0f;
			  endValue *= 1000000.0f;
			  currentValue *= 1000.0f;
			}
		}

		// Five divisions across the range: with "ms" and the default range, (38100 - -300) / 5 =
		// 7680, inside 1..50000, so the slider is set; with "us" the same range becomes
		// -300000..38100000, giving 7,680,000, and the method returns with the slider unchanged.
		division = (int) ((endValue - startValue ) /5.0f);
		if (division <  1 || division > 50000)
		  return;

    	// Range bounds are truncated to int here, so fractional parts of start and end are
    	// dropped.
    	horzSliderTime1.setSettings(
			                    (int) startValue, (int) endValue, currentValue, 1000.0f);
    	horzSliderTime1.setFloatNumberLabels(
										 (int)startValue,  (int)endValue, 1000.0f,division);
		horzSliderTime1.setDataID(oid);
		horzSliderTime1.setValue(currentValue);

		// The delta uses whatever slider 2 currently shows; during refresh updateTime2Cursors runs
		// afterwards and rewrites the field with both sliders set.
		float delta = horzSliderTime1.getTextFieldValue() -
		  			  horzSliderTime2.getTextFieldValue();
		  		  // floats are 6-digits so the delta will
		delta = WVRUtils.roundFloat(delta, 3); 		  // to avoid leftovers, round the value
		// The unit shown is slider 1's, and Math.abs makes the displayed delta independent of
		// which cursor is ahead.
		String unit = getTime1Units();		 // by 3 decimal points to erase leftovers

		jTextFieldTimeDelta.setText( new StringBuffer().
		  			  append(Math.abs(delta)).append(" ").append(unit).toString() );
		}
		catch (Exception ex) {
			ex.printStackTrace();
			App.d_println("CursorDialog::Time 1 Invalid Cursor Value ");
		}
	}// end of updateTime1Cursors

	/**
	 * Update the Time 2 Cursors based on time range
	 */
	private void updateTime2Cursors()
	{
		// Mirror of updateTime1Cursors for cursor 2: same range parsing and defaults, sweep-mode
		// unit rules, scaling and division check, applied to horzSliderTime2 and the H2 OIDs.
		float startValue = 0.0f;
		float endValue = 0.0f;
		float currentValue = 0.0f;
		int sweepMode = 0;
		char [] oid = new char[8];
		int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
		int division = 1;
		//determine which sweep mode to get range from

		try {
		if ( dispMode == 1 ||
			 dispMode == 22 ||
			 dispMode == 19 ||
			 dispMode == 20 )
		{
			String strTime2 = aApp.queryStringDbWithTile(
				   webUI_tags_Special.OID_sweepRange);

			if ( (strTime2 == null) || (strTime2.length() < 1) )
			{
				App.d_println("Time2: str is null, setting to defaults");
				strTime2 = "-300.000 38100.000";
			}

			try {
			  StringTokenizer rangeToken = new StringTokenizer(strTime2, " ");
			  String startRange = "";
			  String endRange = "";
			  if (rangeToken.hasMoreTokens()) {
				startRange = rangeToken.nextToken();
				startValue = Float.parseFloat(startRange);
			  }
			  if (rangeToken.hasMoreTokens()) {
				endRange = rangeToken.nextToken();
				endValue = Float.parseFloat(endRange);
			  }
			  rangeToken = null;
			}
			catch (Exception e) {
			  e.printStackTrace();
			  App.d_println("Invalid Sweep range ");
			  return;
			}

			if (dispMode == 1){
				oid = webUI_tags.OID_wfmCursorH2Pos;

				sweepMode = aApp.queryDb(webUI_tags.OID_wfmSweepMode);

				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime2.setUnit("us");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime2.setUnit("ms");

			} else if(dispMode == 22) {
				oid = webUI_tags.OID_bowtieCursorH2Pos;
				sweepMode = aApp.queryDb(webUI_tags.OID_bowtieSweepMode);

				if(sweepMode == 1)
					horzSliderTime2.setUnit("us");
				if(sweepMode == 3)
					horzSliderTime2.setUnit("ms");

			} else if(dispMode == 19) {
				oid = webUI_tags.OID_eyeCursorH2Pos;
				sweepMode = aApp.queryDb(webUI_tags.OID_eyeSweepMode);

				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime2.setUnit("ns");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime2.setUnit("ms");

			} else if(dispMode == 20) {
				oid = webUI_tags.OID_jitCursorH2Pos;
				sweepMode = aApp.queryDb(webUI_tags.OID_jitSweepMode);

				if( (sweepMode == 1) ||
					(sweepMode == 2) )
					horzSliderTime2.setUnit("us");
				if( (sweepMode == 3) ||
					(sweepMode == 4) )
					horzSliderTime2.setUnit("ms");
			}

			String valueString = aApp.queryStringDbWithTile(oid);
			if ( (valueString == null) || (valueString.length() < 1) )
			{
				App.d_println("Time2: valueString is null ");
				return;
			}
			currentValue = Float.parseFloat(valueString);

			String unit = horzSliderTime2.getUnit();

			if( (unit == null) || (unit.length() < 1) ) return;

			if (unit.equalsIgnoreCase("ms") ) {
			  currentValue /= 1000.0f;
 			}

			if (unit.equalsIgnoreCase("us") ) {
			  startValue *= 1000.0f;
			  endValue *= 1000.0f;
			}

			if (unit.equalsIgnoreCase("ns") ) {
			  startValue *= 1000000.0f;
			  endValue *= 1000000.0f;
			  currentValue *= 1000.0f;
			}
		}

		// Same bounds as for cursor 1: outside 1..50000 divisions the slider is left as it was.
		division = (int) ((endValue - startValue ) /5.0f);
		if (division <  1 || division > 50000)
		  return;

    	horzSliderTime2.setSettings(
			                    (int) startValue, (int) endValue, currentValue, 1000.0f);
    	horzSliderTime2.setFloatNumberLabels(
						  				 (int)startValue,  (int)endValue, 1000.0f,division);
		horzSliderTime2.setDataID(oid);
		horzSliderTime2.setValue(currentValue);

		// Same subtraction order as in updateTime1Cursors, so either method yields the same
		// absolute delta for the same slider values.
		float delta = horzSliderTime1.getTextFieldValue() -
		  			  horzSliderTime2.getTextFieldValue();
		  		  // floats are 6-digits so the delta will
		delta = WVRUtils.roundFloat(delta, 3); 		  // to avoid leftovers, round the value
		// Here the unit shown is slider 2's, so the two methods can label the delta differently if
		// the sliders' units differ.
		String unit = getTime2Units();		 // by 3 decimal points to erase leftovers

		jTextFieldTimeDelta.setText( new StringBuffer().
		  	append(Math.abs(delta)).append(" ").append(unit).toString() );
		}
		catch (Exception ex) {
			ex.printStackTrace();
			App.d_println("CursorDialog::Time 2 Invalid Cursor Value ");
		}

	} // end of updateTime2Cursors


	/**
	 * Set the Voltage Cursor1 Value.
	 *
	 * @param value position of cursor
	 */
	public void setVtg1Value(float value)
	{
		// Calls the slider's setValue directly; the delta fields of this dialog are not recomputed
		// here.
		vertSliderVolt1.setValue(value);
	}

	/**
	 * Set the Voltage Cursor2 Value.
	 *
	 * @param value position of cursor
	 */
	public void setVtg2Value(float value)
	{
	  vertSliderVolt2.setValue(value);
	}


	/**
	 * Set the Time Cursor1 Value.
	 *
	 * @param value position of cursor
	 */
	public void setTime1Value(float value)
	{
	  // As with the voltage setters, the time delta field is not recomputed by this call.
	  horzSliderTime1.setValue(value);
	}

	/**
	 * Set the Time Cursor2 Value.
	 *
	 * @param value position of cursor
	 */
	public void setTime2Value(float value)
	{
	  horzSliderTime2.setValue(value);
	}

	/**
	 * Return the Units of the Vertical Slider Voltage1.
	 *
	 * @return units of slider for voltage1
	 */
	public String getVtg1Units()
	{
	  // The unit stored on the slider, which updateVtg1Cursors sets from the parsed cursor string.
	  return vertSliderVolt1.getUnit();
	}

	/**
	 * Return the Units of the Vertical Slider Voltage2.
	 *
	 * @return units of slider for voltage2
	 */
	public String getVtg2Units()
	{
	  return vertSliderVolt2.getUnit();
	}

	/**
	 * Return the Units of the Horizontal Slider Time1.
	 *
	 * @return units of slider for time1
	 */
	public String getTime1Units()
	{
	  // The unit set by updateTime1Cursors from the sweep mode; it also supplies the delta label
	  // there.
	  return horzSliderTime1.getUnit();
	}

	/**
	 * Return the Units of the Horizontal Slider Time2.
	 *
	 * @return units of slider for time2
	 */
	public String getTime2Units()
	{
	  return horzSliderTime2.getUnit();
	}

	/**
	 * Refreshed the various rotary and textbox values with values from
	 * database. Called when the dialog is made visible.
	 */
	public void refresh() {
		// Cursor mode, units and labels are applied before any value, and updateTime2Cursors runs
		// last, so the time delta text is computed after both time sliders are set.
		updateCursorMode();
		updateVoltCursorUnits();
		updateModeUnitLabels();
		updateVoltDeltaText();
		updateVtg1Cursors();
		updateVtg2Cursors();
		updateTime1Cursors();
		updateTime2Cursors();
	} // end of refresh()

  /**
   * Handle the user defined action of selecting a Voltage cursor mode.
   * Sends message to App to send message to device to set the cursor mode
   *
   * @param e  ActionEvent Object
   */
	void jRadioButtonCursorStyleVolt_actionPerformed(ActionEvent e)
	{
		// Only the set message is sent; the radio buttons and enabled states change through
		// updateCursorMode, which update() calls when a cursor-mode OID changes.
		char []cursorModeOid = getCursorModeOid();
		if (cursorModeOid  == null)
			return;

		aApp.sendSetMsg(cursorModeOid, CUR_MODE_VOLT);
	}

  /**
   * Handle the user defined action of selecting a Time cursor mode.
   * Sends message to App to send message to device to set the cursor mode
   *
   * @param e  ActionEvent Object
   */
	void jRadioButtonCursorStyleTime_actionPerformed(ActionEvent e)
	{
		// Same as the voltage style handler, requesting CUR_MODE_TIME for the current mode's
		// cursor-mode OID.
		char []cursorModeOid = getCursorModeOid();
		if (cursorModeOid  == null)
			return;

		aApp.sendSetMsg(cursorModeOid, CUR_MODE_TIME);
	}

  /**
   * Handle the user defined action of selecting a Volt/Time cursor mode.
   * Sends message to App to send message to device to set the cursor mode
   *
   * @param e  ActionEvent Object
   */
	void jRadioButtonCursorStyleVolt_Time_actionPerformed(ActionEvent e)
	{
		// Same as the voltage style handler, requesting CUR_MODE_VOLTTIME.
		char []cursorModeOid = getCursorModeOid();
		if (cursorModeOid  == null)
			return;

		aApp.sendSetMsg(cursorModeOid, CUR_MODE_VOLTTIME);
	}

  /**
   * Handle the Observable/Observer implementation where the GUI Object
   * needs to update itself based on changes from the data model
   * (Database object).
   *
   * @param db    reference to the Database object that calls this method
   * @param obj   holds the value of the dataString
   */
  public void update(Observable db, Object obj) {

		// Notifications are ignored until the App has finished initialising and while the dialog
		// is hidden; setVisible(true) catches up through refresh().
		if (!aApp.isAppInitialized())
			return;

		if (!this.isVisible())
			return;

		try {
		  // Only Database notifications are handled; other observables return here without effect.
		  if (!(db instanceof Database)) return;
		  Database database = (Database) db;

		  /*
		   * Check that this was not triggered from this GUI so that for
		   * example a menu selection from this object will not be
		   * disabled by the same setDb() that is enabling this menu.
		   */
		  if (database.getSender() == this) return;

		  String path = database.getPath();
		  // The changed path is converted to the char OID form that every comparison below uses.
		  final char dataIdPtr[] = database.extractCharPath(path);

		  // The payload is cast to char[] without a check; another type throws ClassCastException,
		  // which the outer catch prints.
		  char payLoadArray[] = (char[]) obj;
		  final int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

			// Ids are compared on their first 7 characters and a return of 1 is treated as a
			// match; a display mode or tile change hides the dialog, because every value shown is
			// read for the current mode and tile.
			if ((App.compareIds(
			webUI_tags.OID_displayMode, dataIdPtr, 7) == 1) ||
			(App.compareIds(
			webUI_tags.OID_currTile, dataIdPtr, 7) == 1) ) {
				this.setVisible(false);
				return;
			}

			// The active-cursor flags hide the dialog on payload 0 for the wfm, bowtie and jitter
			// flags, but on payload 1 for the eye flag.
			if ( (App.compareIds(
			webUI_tags.OID_wfmCursorActive, dataIdPtr, 7) == 1) &&
				(payLoadValue == 0) ) {
				this.setVisible(false);
				return;
			}

			if ( (App.compareIds(
			webUI_tags.OID_bowtieCursorActive, dataIdPtr, 7) == 1)
				 && (payLoadValue == 0)) {
				this.setVisible(false);
				return;
			}

			if ( (App.compareIds(
			webUI_tags.OID_eyeCursorActive, dataIdPtr, 7) == 1) &&
				(payLoadValue == 1) ) {
				this.setVisible(false);
				return;
			}

			if ( (App.compareIds(
			webUI_tags.OID_jitCursorActive, dataIdPtr, 7) == 1) &&
				(payLoadValue == 0) ) {
				this.setVisible(false);
				return;
			}

			// The mode and unit updates below run directly on the notifying thread, unlike the
			// position and delta updates further down, which are posted to the Swing event thread.
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorMode, 7) == 1) )
			{
				updateCursorMode();
			}

			// A unit change needs both the radio selection and the relabelled texts, since the mV
			// button's text depends on the mode.
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmPercentCurUnits, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyePercentCurUnits, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitPercentCurUnits, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtiePercentCurUnits, 7) == 1) )
			{
				updateVoltCursorUnits();
				updateModeUnitLabels();
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorVDelta, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorVDelta, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorVDelta, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorVDelta, 7) == 1) )
			{
				// The runnable re-reads the database when it runs instead of using this payload,
				// so several queued updates show the latest value.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateVoltDeltaText();
					}
				});
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorV1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorV1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorV1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorV1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmColorSpace, 7) == 1) )
			{
				// The wfm color space OID is listed too, so a color space change re-reads voltage
				// cursor 1, whose unit and label set come from the returned string.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateVtg1Cursors();
					}
				});
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorV2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorV2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorV2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorV2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmColorSpace, 7) == 1) )
			{
				// Same triggers as for cursor 1, including the wfm color space change.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateVtg2Cursors();
					}
				});
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorH1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorH1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorH1Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorH1Pos, 7) == 1) )
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateTime1Cursors();
					}
				});
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmCursorH2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeCursorH2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitCursorH2Pos, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieCursorH2Pos, 7) == 1) )
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateTime2Cursors();
					}
				});
			}

		  /* spawn to the swing thread to update when appropriate updates */
			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitSweepMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeSweepMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmSweepMode, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieSweepMode, 7) == 1) )
			{
				// A sweep mode change re-runs both time updates, because the slider unit and the
				// range scaling depend on it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateTime1Cursors();
						updateTime2Cursors();
					}
				});
			}

			if (
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmColorSpace, 7) == 1) ||
				(WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1) )
			{
				// Relabels the unit buttons, then asks the device for fresh wfm voltage cursor
				// positions for the current tile; only the wfm OIDs are requested, whatever the
				// mode.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateModeUnitLabels();

						aApp.sendGetMsg(webUI_tags.OID_wfmCursorV1Pos, aApp.getCurrTile());
						aApp.sendGetMsg(webUI_tags.OID_wfmCursorV2Pos, aApp.getCurrTile());
					}
				});
			}

		}
		catch(Exception e) {
		  // Any exception inside the checks is printed and the remaining checks for this
		  // notification are skipped.
		  e.printStackTrace();
		}
	} // end of update()

  /**
   * Update the Voltage Cursor Delta TextBox.
   */
  public void updateVoltDeltaText() {
	// Copies the current mode's voltage delta string into the field as received, except in mode
	// 20, where for example "2500 x" becomes "2.5 UI"; any other mode leaves strDelta empty and
	// clears the field.
	int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
	String strDelta = "";
	//determine which delta to read from the display mode
	if (dispMode == 1)
		strDelta = aApp.queryStringDbWithTile(webUI_tags.OID_wfmCursorVDelta);
	else if (dispMode == 22)
	  strDelta = aApp.queryStringDbWithTile(webUI_tags.OID_bowtieCursorVDelta);
	else if (dispMode == 19)
	  strDelta = aApp.queryStringDbWithTile(webUI_tags.OID_eyeCursorVDelta);
	else if (dispMode == 20)
	{
		// If the jitter string is null, has no space or is not numeric, the catch logs it and
		// strDelta keeps what was read, so the raw string (or null, which clears the field) is
		// shown.
		try
		{
		  strDelta = aApp.queryStringDbWithTile(webUI_tags.OID_jitCursorVDelta);

		  // Jitter delta is shown in "UI" units, measured value divided by 1000
          String strValue = strDelta.substring(0, strDelta.indexOf(" "));
          float value = Float.parseFloat(strValue) / 1000.0f;
	      strDelta = new StringBuffer().append(value).append(" UI").toString();
		}
		catch (Exception e)
		{
		  App.d_println("CursorDialog::updateVoltDeltaText() invalid Jittter Cursor Voltage Delta");
		}
	}

   	jTextFieldVoltDelta.setText( strDelta );
  } // end of updateVoltDeltaText

  /**
   * Handle the user defined action of selecting mV units
   * Sets cursor units to mV.
   *
   * @param e  ItemEvent Object
   */
	void jRadioButtonVCurUnitMV_itemStateChanged(ItemEvent e) {
		// Besides user clicks this also runs when updateVoltCursorUnits calls setSelected, so a
		// database-driven selection sends the same value back through sendSetMsg.
		if (!jRadioButtonVCurUnitMV.isSelected()) return;

		char []cursorUnitsOid = getVoltCursorUnitsOid();
		if (cursorUnitsOid == null) return;

		aApp.sendSetMsg(cursorUnitsOid, PERCENT_CUR_UNITS_MV);
	}

  /**
   * Handle the user defined action of selecting % units
   * Sets cursor units to Percent.
   *
   * @param e  ItemEvent Object
   */
	void jRadioButtonVCurUnitPerc_itemStateChanged(ItemEvent e) {
		// Same rules as the mV handler, sending PERCENT_CUR_UNITS_PER instead.
		if (!jRadioButtonVCurUnitPerc.isSelected()) return;

		char []cursorUnitsOid = getVoltCursorUnitsOid();
		if (cursorUnitsOid == null) return;

		aApp.sendSetMsg(cursorUnitsOid, PERCENT_CUR_UNITS_PER);
	}

  /**
   * Get the Voltage Cursor Units OID address, based on current mode
   *
   * @return oid as char array, or null for other display modes
   */
	private char[] getVoltCursorUnitsOid() {
		// The display mode is queried again for each comparison; modes are checked in the order 1,
		// 22, 19, 20, and any other mode returns null, which callers treat as nothing to do.
		if (aApp.queryDb(webUI_tags.OID_displayMode) == 1)
			return webUI_tags.OID_wfmPercentCurUnits;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 22)
			return webUI_tags.OID_bowtiePercentCurUnits;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 19)
			return webUI_tags.OID_eyePercentCurUnits;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 20)
			return webUI_tags.OID_jitPercentCurUnits;
		else return null;
	} // end of getVoltCursorUnitsOid

  /**
   * Get the Cursor Mode OID address.
   *
   * @return oid as char array, or null for other display modes
   */
	private char[] getCursorModeOid() {
		// Same mode order and null result as getVoltCursorUnitsOid, returning the cursor-mode OID
		// instead.
		if (aApp.queryDb(webUI_tags.OID_displayMode) == 1)
			return webUI_tags.OID_wfmCursorMode;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 22)
			return webUI_tags.OID_bowtieCursorMode;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 19)
			return webUI_tags.OID_eyeCursorMode;
		else if (aApp.queryDb(webUI_tags.OID_displayMode) == 20)
			return webUI_tags.OID_jitCursorMode;
		else return null;
	} // end of getCursorModeOid

  /**
   * Update the Labels which may change based on current Video Mode and
   * color space etc
   */
	private void updateModeUnitLabels() {
		// Mode 20 relabels the voltage controls as UI; mode 1 shows IRE when the wfm color space
		// is 1 or the channel's video input is 3 or 4; everything else shows mV. Only the button
		// text changes, so the mV button still sends PERCENT_CUR_UNITS_MV.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		
		// The video input is read through the channel mapping of the current tile, and it is read
		// on every call even when the mode is not 1.
		int vidIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		if (aApp.queryDb(webUI_tags.OID_displayMode) == 20) {
			jRadioButtonVCurUnitMV.setText("UI");
			jRadioButtonCursorStyleVolt.setText("UI");
			jRadioButtonCursorStyleVolt_Time.setText("UI + Time");
		} else if ((aApp.queryDb(webUI_tags.OID_displayMode) == 1) &&
			  ( (aApp.queryDb(
			  webUI_tags.OID_wfmColorSpace) == 1
			  || vidIn == 3
			  || vidIn == 4
			  ) ) ) {
			  jRadioButtonVCurUnitMV.setText("IRE");
			  jRadioButtonCursorStyleVolt.setText("Voltage");
			  jRadioButtonCursorStyleVolt_Time.setText("Voltage + Time");
		} else {
			jRadioButtonVCurUnitMV.setText("mV");
			jRadioButtonCursorStyleVolt.setText("Voltage");
			jRadioButtonCursorStyleVolt_Time.setText("Voltage + Time");
		}
	} // end of updateModeUnitLabels

} // end of CursorDialog Class

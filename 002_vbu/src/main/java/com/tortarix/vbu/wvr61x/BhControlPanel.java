/*
 * Builds the Swing control strip for a four-tile measurement display and keeps it in step with the
 * application database held by App. jbInit lays out the panels once. handleInstrumentOption,
 * setPresets and initControlSettings then reshape them from the installed-options string and the
 * preset tags. User clicks go to the action handlers, which read OID_displayMode and write a code
 * to the tag of the active measure through aApp.sendSetMsg or one of its variants. Changes flowing
 * the other way arrive in update, which matches the changed tag and calls the setCurrent and
 * queryAndUpdate methods, some of them deferred to the Swing event thread.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.Observer;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Observable;
import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Control panel holding the Swing panels, buttons, radio buttons, check boxes,
 * borders, layouts and state fields of the instrument controls. It registers
 * itself as an observer of the application database.
 */
public class BhControlPanel extends javax.swing.JPanel implements Observer {
	public static final long serialVersionUID = 100L;
	/**
	 * Source of every database query, tag write and controller dialog used below; set once in the
	 * constructor before jbInit runs.
	 */
	private App aApp = null;
	private JPanel jPanelTile = new JPanel();
	private JPanel jPanelGain = new JPanel();
	private JPanel jPanelSweep = new JPanel();
	private JPanel jPanelMeasureSelect = new JPanel();

	/** Panel containing all the preset stuff, group, preset buttons */
	private JPanel jPanelPresets = new JPanel();
	/**
	 * BorderLayout holder whose children are swapped at run time: the first SDI panel in WEST, the
	 * second SDI or composite panel in EAST, the multi-mode row in SOUTH, and the camera-balance
	 * check boxes in CENTER while multi-input display is on.
	 */
	private JPanel jPanelInputs = new JPanel();	
	/**
	 * A 2x2 grid of the four static check boxes. It takes the place of the first and second SDI
	 * panels whenever multi-input display is on.
	 */
	private JPanel jPanelCameraBalance = new JPanel();
	
	/**
	 * Laid out by sdiGrid, which has 2 rows for 1A and 1B, or 3 rows when handleInstrumentOption
	 * inserts the DL indicator between them.
	 */
	private JPanel jPanelInputs601 = new JPanel() ;
	private JPanel jPanelInputs601HD2X = new JPanel() ;
	
	private JPanel jPanelInputsCMPST = new JPanel() ;
	/**
	 * Holds 2A and 2B in gridLayout2sdi; it grows to 3 rows when the DL option adds the second DL
	 * indicator.
	 */
	private JPanel jPanelInputs2SDI = new JPanel() ;
	private JPanel jPanelInputs2SDIHD2X = new JPanel() ;
	
	private JPanel jPanelReference = new JPanel() ;
	private JPanel jPanelPostion = new JPanel();
	
	/** Center panel holding jPanelPresets */
	private JPanel centerPanel = new JPanel() ;
	/**
	 * Tabs A to D are filled by setPresets. Tab index i belongs to group character i+1, which
	 * loadchangedPresets relies on when it subtracts one from the character.
	 */
	private JTabbedPane jTabbedPanePresets = new JTabbedPane() ;
	private JPanel jPanelGroupA = new JPanel() ;
	private JPanel jPanelGroupB = new JPanel() ;
	private JPanel jPanelGroupC = new JPanel() ;
	private JPanel jPanelGroupD = new JPanel() ;
	
	/**
	 * Scratch reference reused by setPresets for each new button and by loadchangedPresets for the
	 * button it updates.
	 */
	private JButton jButtonPreset ;
	/**
	 * Filled in order by setPresets: 4 groups of 8 buttons give exactly 32 entries. Slot k holds
	 * the button whose preset tag character is k+1, so loadchangedPresets finds it with preset -
	 * 1.
	 */
	private JButton[] buttonArray = new JButton[32];


	
	private JRadioButton jRadioButtonDatalist = new JRadioButton();
	private JRadioButton jRadioButtonBowtie = new JRadioButton();
	private JRadioButton jRadioButtonWfm = new JRadioButton();
	private JRadioButton jRadioButtonEye = new JRadioButton();
	private JRadioButton jRadioButtonJitter = new JRadioButton();
	private JRadioButton jRadioButtonPict = new JRadioButton();
	private JRadioButton jRadioButtonGamut = new JRadioButton();
	private JRadioButton jRadioButtonVect = new JRadioButton();
	private JRadioButton jRadioButtonAudio = new JRadioButton();
	private JRadioButton jRadioButtonStatus = new JRadioButton();
	private JRadioButton jRadioButtonMeas = new JRadioButton();	
	private JRadioButton jRadioButtonOther = new JRadioButton();
	
	private JRadioButton jRadioButtonLine1 = new JRadioButton();
	private JRadioButton jRadioButtonV1X = new JRadioButton();
	private JRadioButton jRadioButtonV5X = new JRadioButton();
	private JRadioButton jRadioButtonV2X = new JRadioButton();	
	private JRadioButton jRadioButtonV10X = new JRadioButton();
	private JRadioButton jRadioButtonField1 = new JRadioButton();
	
	private JRadioButton jRadioButtonInputs601A = new JRadioButton();
	private JRadioButton jRadioButtonInputs601B = new JRadioButton();
	
	private JRadioButton jRadioButtonInputs601Adot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs601Adot2 = new JRadioButton();	
	private JRadioButton jRadioButtonInputs601Bdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs601Bdot2 = new JRadioButton();
	
	/**
	 * Static, like the four camera-balance check boxes and the input codes below, so every
	 * instance shares one button and its selection state.
	 */
	public static JRadioButton jRadioButtonMulti = new JRadioButton();
	
	private JRadioButton jRadioButtonInputsCMPSTB = new JRadioButton();
	
	private JRadioButton jRadioButtonIReferenceEXT = new JRadioButton();

	private JRadioButton jRadioButtonInputs2SDIA = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIAdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIAdot2 = new JRadioButton();	
	private JRadioButton jRadioButtonInputs2SDIB = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIBdot1 = new JRadioButton();
	private JRadioButton jRadioButtonInputs2SDIBdot2 = new JRadioButton();
	
	/**
	 * Each check box toggles one letter code (input1A to input2B) before the whole stream list is
	 * rebuilt and sent. update also sets their checked state from the multiInputSelect digits.
	 */
	public static JCheckBox jCheckBoxCB1A = new JCheckBox();
	public static JCheckBox jCheckBoxCB2A = new JCheckBox();
	public static JCheckBox jCheckBoxCB1B = new JCheckBox();
	public static JCheckBox jCheckBoxCB2B = new JCheckBox();
	
	private JRadioButton jRadioButtonInputsReferenceINT = new JRadioButton() ;	
	private JRadioButton jRadioButtonInputsCMPSTA = new JRadioButton() ;
	/**
	 * The two DL radios are disabled in jbInit, so the user cannot pick them. setCurrentInput
	 * selects them to show dual-link state, and handleInstrumentOption shows them only with the DL
	 * option.
	 */
	private JRadioButton jRadioButtonInputsDLA_B = new JRadioButton() ;
	private JRadioButton jRadioButtonInputsDLC_D = new JRadioButton() ;
	
	/**
	 * The border objects are kept so their titles can change later: titledBorder3 switches between
	 * GAIN and V.GAIN, and titledBorder12 between MAG and H.GAIN.
	 */
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private TitledBorder titledBorder3;
	private TitledBorder titledBorder4;
	private TitledBorder titledBorder5;
	private TitledBorder titledBorder6;
	private TitledBorder titledBorder7;
	private TitledBorder titledBorder7HD2X;
	private TitledBorder titledBorderCB;
	private TitledBorder titledBorder8;
	private TitledBorder titledBordersdi2;
	private TitledBorder titledBorder9;
	private TitledBorder titledBorder10;
	private TitledBorder titledBorder11;
	private TitledBorder titledBorder12;
	private TitledBorder titledMulti;


	/**
	 * Each group keeps at most one selected button. Several grouped buttons (V2X, V10X, H2X, H5X,
	 * eye, jitter, data list, bowtie) are not placed in a panel by jbInit; option and measure
	 * checks add them later, and the group still holds them exclusive.
	 */
	private ButtonGroup buttonGroupMeasureSelect = new ButtonGroup();
	private ButtonGroup buttonGroupGain = new ButtonGroup();
	private ButtonGroup buttonGroupHGain = new ButtonGroup();
	private ButtonGroup buttonGroupSweep = new ButtonGroup();
	/**
	 * Holds only the four tile toggles. FULL stays outside the group so it can be on together with
	 * a tile.
	 */
	private ButtonGroup buttonGroupTile = new ButtonGroup();	
	private ButtonGroup buttonGroupInputs = new ButtonGroup();
	private ButtonGroup buttonGroupReference = new ButtonGroup() ;  			
	/**
	 * Fixed preset buttons used by the non-tabbed layout that setPresets(false) builds; Factory is
	 * also reused under the tabs.
	 */
	private JButton jButtonPreset1 = new JButton();
	private JButton jButtonPreset2 = new JButton();
	private JButton jButtonPreset3 = new JButton();
	private JButton jButtonPreset4 = new JButton();
	private JButton jButtonPreset5 = new JButton();
	private JButton jButtonFAC = new JButton();
	private JToggleButton jToggleButtonTile1 = new JToggleButton();
	private JToggleButton jToggleButtonTile2= new JToggleButton();
	private JToggleButton jToggleButtonTile3= new JToggleButton();
	private JToggleButton jToggleButtonTile4= new JToggleButton();
	private JToggleButton jToggleButtonFull= new JToggleButton();
	ImageIcon icon;

	
	/**
	 * Gain codes as the database stores them: 1X is 0, 5X is 1, 10X is 2 and 2X is 3.
	 * setButtonState compares against these, and the same numbers appear in setCurrentGainMode and
	 * the vertical gain handlers.
	 */
	private int TYPE_1X = 0;
	private int TYPE_5X = 1;
	private int TYPE_2X = 3;	
	private int TYPE_10X = 2;

	private JCheckBox jCheckBoxVVar = new JCheckBox();
	private JRadioButton jRadioButtonLine2 = new JRadioButton();
	private JRadioButton jRadioButtonField2 = new JRadioButton();
	private JButton jButtonVGain = new JButton();
	private JButton jButtonVertPost = new JButton();
	private JButton jButtonHorizPost = new JButton();

	
	/**
	 * Created on first use by popupFreezeDialog and popupCaptureDialog, then reused on every later
	 * call.
	 */
	private FreezeDialog cursorLineFreeze = null;
	private CaptureDialog cursorLineCapture = null;

	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	/**
	 * Starts at 2 rows and switches to 3 when the DL indicator is inserted at index 2.
	 */
	private GridLayout sdiGrid = new GridLayout();
	private GridLayout sdiGridHD2X = new GridLayout();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout2sdi = new GridLayout();
	private GridLayout gridLayout7 = new GridLayout();
	private GridLayout gridLayout8 = new GridLayout();
	private JPanel varGainPanel = new JPanel();
	private JPanel menuButtonPanel = new JPanel();
	private JButton jButtonMenu = new JButton();
	private JButton jButtonStream = new JButton();
	private JPanel jPanelMesureRadioButtons = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private GridLayout gridLayoutCB = new GridLayout();
	/**
	 * Grid of the measure radios. handleInstrumentOption sets its rows to half the button count
	 * rounded up; with columns left at zero, GridLayout then places two buttons per row.
	 */
	private GridLayout gridLayout3 = new GridLayout();
	private JPanel miscPanel = new JPanel();
	private JCheckBox jCheckBoxCursorEnable = new JCheckBox();
	private JCheckBox jCheckBoxLineSelect = new JCheckBox();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonCursor = new JButton();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonLineSelect = new JButton();
	/**
	 * Red bold text at the bottom of this panel; indicateHardwareFault sets its text and tooltip.
	 */
	private JLabel jLabelHWFault = new JLabel();
	private JPanel jPanelRefnPos = new JPanel();
	private GridLayout gridLayout11 = new GridLayout();
	private GridLayout gridLayout12 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	/**
	 * Freeze and Capture share jPanel3 and the same bounds. handleInstrumentOption adds only one
	 * of them, depending on the TrigCapture option.
	 */
	private JToggleButton jToggleButtonFreeze = new JToggleButton();
	private JToggleButton jToggleButtonCapture = new JToggleButton();
	private JToggleButton jToggleButtonThumbnail= new JToggleButton();
	private JPanel varGainPanel1 = new JPanel();
	private JRadioButton jRadioButtonHBestView = new JRadioButton();
	private JRadioButton jRadioButtonH1X = new JRadioButton();
	private JRadioButton jRadioButtonH2X = new JRadioButton();
	private JRadioButton jRadioButtonH5X = new JRadioButton();
	private JRadioButton jRadioButtonH10X = new JRadioButton();
	private JRadioButton jRadioButtonH20X = new JRadioButton();
	private JRadioButton jRadioButtonH25X = new JRadioButton();
	private JRadioButton jRadioButtonH50X = new JRadioButton();
	private JPanel jPanelHorizGain = new JPanel();
	/**
	 * queryAndUpdateHorzGain resets its rows to the number of entries it puts in the panel (3, 5
	 * or 6).
	 */
	private GridLayout gridLayoutHGain = new GridLayout();
	private JButton jButtonHGain = new JButton();
	private JCheckBox jCheckBoxHVar = new JCheckBox();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout9 = new GridLayout();
	/**
	 * Refreshed on each resize of this panel by the listener at the end of jbInit. Before the
	 * first resize it is an empty rectangle.
	 */
	private Rectangle miscPanelBounds = new Rectangle();
	/**
	 * The four digits of the multiInputSelect value, split in update. charat0 is the leading digit
	 * and drives input 2B; charat3 is the fourth digit and drives 1A.
	 */
	public char charat0, charat1, charat2, charat3;
	/**
	 * Stream numbers written in update together with the letter codes; for example, digit '3' in
	 * charat3 gives stream_1A 7.
	 */
	public static int stream_1A = 1, stream_1B = 2, stream_2A = 5, stream_2B = 6;
	/**
	 * One letter per input, telling build_inputMultiSelect_message which stream names to emit; 'n'
	 * means none.
	 */
	public static char input1A = 'n',input1B = 'n', input2A = 'n', input2B = 'n';
	/**
	 * The last list built by build_inputMultiSelect_message: "x" followed by eight comma-separated
	 * entries.
	 */
	public static String message = "x";
	/**
	 * Set by handleInstrumentOption from WVRUtils.instIsWfm. It decides the 2X/10X vertical
	 * buttons, the lightning horizontal layout, LTC gain loading, the GAIN title and which preset
	 * layout initControlSettings builds.
	 */
	public boolean isWFM = false;
	/**
	 * Constructs a control panel
	 * 
	 * @param app
	 *            Allows access to the application database
	 */
	public BhControlPanel(App app) {
		aApp = app;
		try {
			// Failures in jbInit are only printed, so construction continues with whatever part of
			// the layout was built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registered after the layout is built. update still ignores every notification until aApp
		// reports that it is initialized.
		aApp.getDatabase().addObserver(this); // add the Control Panel as an observer of the application database

	}
	
	

	/**
	 * Two-row column holding the Multi-Mode radio and the Stream button in the SOUTH of
	 * jPanelInputs.
	 */
	GridLayout gridLayout5 = new GridLayout();
	JPanel jPanelMulti = new JPanel();
	

	/**
	 * Builds every component once: borders, layouts, tooltips, texts, listeners and button groups,
	 * then the tree under centerPanel in this order: tile, measure, V gain, MAG, sweep, inputs,
	 * reference/position, misc. The presets panel is not placed here; setPresets later inserts it
	 * at index 5, between sweep and inputs.
	 */
	private void jbInit() throws Exception
	{
		// All borders share one etched style. Only titledBorder3 and titledBorder12 get new titles
		// later.
		titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Position");
		titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
		        " ");
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"TILE");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
		        "MEASURE SELECT");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"V.GAIN");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SWEEP");
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"PRESETS");
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"INPUTS");
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI");
		titledBorder7HD2X = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI-2XHD");
		titledBorderCB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI");
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"CMPST");
		titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Reference");
		
		titledBorder12 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"MAG");  
		titledMulti = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"MultiMode"); 
		titledBordersdi2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"SDI"); 
		titledBorder1.setTitleJustification(TitledBorder.CENTER);
		titledBorder2.setTitleJustification(TitledBorder.CENTER);
		titledBorder3.setTitleJustification(TitledBorder.CENTER);
		titledBorder4.setTitleJustification(TitledBorder.CENTER);
		titledBorder5.setTitleJustification(TitledBorder.CENTER);
		titledBorder6.setTitleJustification(TitledBorder.CENTER);
		titledBorder7.setTitleJustification(TitledBorder.CENTER);
		titledBorder7HD2X.setTitleJustification(TitledBorder.CENTER);
		titledBorderCB.setTitleJustification(TitledBorder.CENTER);
		titledBorder8.setTitleJustification(TitledBorder.CENTER);
		titledBorder10.setTitleJustification(TitledBorder.CENTER);
		titledBorder9.setTitleJustification(TitledBorder.CENTER);
		titledBorder11.setTitleJustification(TitledBorder.CENTER);
		titledBorder12.setTitleJustification(TitledBorder.CENTER);
		titledBordersdi2.setTitleJustification(TitledBorder.CENTER);
		this.setLayout(new BorderLayout());
		centerPanel.setLayout(flowLayout1);

		// Null layout, so the tile toggles are placed by absolute bounds: 1 and 2 on the top row
		// at x 8 and 53, 3 and 4 below at y 73, and FULL spanning the width at y 130.
		jPanelTile.setLayout(null);
		jPanelTile.setOpaque(false);
		jPanelTile.setPreferredSize(new Dimension(100, 180));
		jPanelTile.setRequestFocusEnabled(false);
		jToggleButtonTile1.setOpaque(false);
		jToggleButtonTile1.setToolTipText("Selects Tile 1 as Active Tile");
		jToggleButtonTile1.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile1.setText("1");
		jToggleButtonTile1.setBounds(new Rectangle(8, 22, 40, 40));
		// Each anonymous listener forwards to a named _actionPerformed method further down, where
		// the behaviour lives.
		jToggleButtonTile1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile1_actionPerformed(e);
					}
				});
		jToggleButtonTile2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile2_actionPerformed(e);
					}
				});
		jToggleButtonTile2.setOpaque(false);
		jToggleButtonTile2.setToolTipText("Selects Tile 2 as Active Tile");
		jToggleButtonTile2.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile2.setText("2");
		jToggleButtonTile2.setBounds(new Rectangle(53, 22, 40, 40));
		jToggleButtonTile3.setOpaque(false);
		jToggleButtonTile3.setToolTipText("Selects Tile 3 as Active Tile");
		jToggleButtonTile3.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile3.setText("3");
		jToggleButtonTile3.setBounds(new Rectangle(8, 73, 40, 40));
		jToggleButtonTile3.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile3_actionPerformed(e);
					}
				});
		jToggleButtonTile4.setOpaque(false);
		jToggleButtonTile4.setToolTipText("Selects Tile 4 as Active Tile");
		jToggleButtonTile4.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonTile4.setText("4");
		jToggleButtonTile4.setBounds(new Rectangle(53, 73, 40, 40));
		jToggleButtonTile4.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonTile4_actionPerformed(e);
					}
				});
		jToggleButtonFull.setOpaque(false);
		jToggleButtonFull.setToolTipText("Shows active tile in full screen mode");
		jToggleButtonFull.setText("FULL");
		jToggleButtonFull.setBounds(new Rectangle(8, 130, 84, 38));
		jToggleButtonFull.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonFull_actionPerformed(e);
					}
				});		
		jButtonFAC.setToolTipText("Recalls Factory Preset");
		jButtonFAC.setMargin(new Insets(1, 1, 1, 1));
		jButtonHorizPost.setToolTipText("Horizontal position control");
		jButtonHorizPost.setMargin(new Insets(1, 1, 1, 1));
		jButtonVertPost.setToolTipText("Vertical position control");
		jButtonVertPost.setMargin(new Insets(1, 1, 1, 1));
		// A 3x3 grid used by the fixed preset layout: five presets plus Factory fill two rows.
		gridLayout1.setColumns(3);
		gridLayout1.setHgap(15);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(15);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		gridLayout2.setVgap(5);
		gridLayout4.setColumns(2);
		gridLayout4.setHgap(2);
		gridLayout4.setRows(2);
		sdiGrid.setRows(2);
		sdiGridHD2X.setRows(4);
		gridLayoutCB.setRows(2);
		gridLayoutCB.setColumns(2);
		gridLayout6.setColumns(1);
		gridLayout6.setRows(2);
		gridLayout2sdi.setColumns(1);
		gridLayout2sdi.setRows(2);
		jButtonMenu.setMargin(new Insets(1, 14, 1, 14));
		jButtonMenu.setOpaque(false);
		jButtonMenu.setToolTipText("Shows menu for selected measure");
		jButtonMenu.setText("MENU");
		jButtonMenu.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonMenu_actionPerformed(e);
					}
				});
		// The measure grid starts at 4 rows, which fits the eight radios added below at two per
		// row.
		jPanelMesureRadioButtons.setLayout(gridLayout3);
		gridLayout3.setHgap(5);
		gridLayout3.setRows(4);
		gridLayout3.setVgap(3);
		miscPanel.setLayout(gridLayout9);
		jCheckBoxCursorEnable.setToolTipText("Enables cursor");
		// jPanel1 has a null layout, so these bounds fix the check box to the left of the Cursor
		// button.
		jCheckBoxCursorEnable.setBounds(new Rectangle(-1, 0, 20, 38));
		jCheckBoxCursorEnable.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxCursorEnable_actionPerformed(e);
					}
				});
		jCheckBoxLineSelect.setToolTipText("Enables line select sweep");
		jCheckBoxLineSelect.setMargin(new Insets(1, 1, 1, 1));
		jCheckBoxLineSelect.setBounds(new Rectangle(-1, 9, 17, 19));
		jCheckBoxLineSelect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxLineSelect_actionPerformed(e);
					}
				});		
		miscPanel.setBorder(titledBorder11);
		miscPanel.setPreferredSize(new Dimension(110, 180));
		jPanel1.setLayout(null);
		jButtonCursor.setBounds(new Rectangle(19, 8, 77, 25));
		jButtonCursor.setMinimumSize(new Dimension(10, 10));
		jButtonCursor.setPreferredSize(new Dimension(77, 28));
		jButtonCursor.setToolTipText("Cursor control");
		jButtonCursor.setText("Cursor");
		// Starts disabled; queryAndUpdateCursor enables it only when the cursor check box is both
		// enabled and selected.
		jButtonCursor.setEnabled(false);
		jButtonCursor.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonCursor_actionPerformed(e);
					}
				});
		jButtonLineSelect.setBounds(new Rectangle(19, 5, 77, 27));
		jButtonLineSelect.setMinimumSize(new Dimension(10, 10));
		jButtonLineSelect.setPreferredSize(new Dimension(20, 27));
		jButtonLineSelect.setToolTipText("Line select control");
		jButtonLineSelect.setMargin(new Insets(2, 2, 2, 2));
		jButtonLineSelect.setText("Line Select");
		jButtonLineSelect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonLineSelect_actionPerformed(e);
					}
				});		
		// Style 1 is Font.BOLD. setFontforAll later replaces this font with the common plain font.
		jLabelHWFault.setFont(new Font("Dialog", 1, 12));
		jLabelHWFault.setForeground(Color.red);
		jLabelHWFault.setToolTipText("");	
		jPanelRefnPos.setLayout(gridLayout11);
		gridLayout11.setRows(2);
		// Every column gets a preferred height of 180, so the FlowLayout in centerPanel lines them
		// up as one row when the width allows.
		jPanelMeasureSelect.setPreferredSize(new Dimension(169, 180));
		jPanelGain.setPreferredSize(new Dimension(80, 180));
		jPanelSweep.setPreferredSize(new Dimension(75, 180));
		jPanelPresets.setPreferredSize(new Dimension(150, 180));
		jPanelInputs.setPreferredSize(new Dimension(130, 180));
		jPanelRefnPos.setPreferredSize(new Dimension(75, 180));
		jToggleButtonFreeze.setText("Freeze");
		jToggleButtonFreeze.setToolTipText("Freeze control");
		jToggleButtonFreeze.setMargin(new Insets(1, 14, 1, 14));
		jToggleButtonFreeze.setBounds(new Rectangle(20, 8, 76, 24));
		jToggleButtonFreeze.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonFreeze_actionPerformed(e);
					}
				});		
		jToggleButtonCapture.setText("Capture");
		jToggleButtonCapture.setToolTipText("Capture control");
		jToggleButtonCapture.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonCapture.setBounds(new Rectangle(20, 8, 76, 24));
		jToggleButtonCapture.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonCapture_actionPerformed(e);
					}
				});		
		jToggleButtonThumbnail.setToolTipText("Enable or Disable Thumbnail picture");
		jToggleButtonThumbnail.setText("Thumbnail");
		jToggleButtonThumbnail.setMargin(new Insets(1, 1, 1, 1));
		jToggleButtonThumbnail.setBounds(new Rectangle(20, 8, 75, 25));
		jToggleButtonThumbnail.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jToggleButtonThumbnail_actionPerformed(e);
					}
				});		
		jButtonVGain.setBounds(new Rectangle(21, 7, 45, 22));
		jButtonVGain.setMinimumSize(new Dimension(10, 10));
		jButtonVGain.setToolTipText("Variable vertical gain control");
		jButtonVGain.setMargin(new Insets(2, 2, 2, 2));
		jCheckBoxVVar.setToolTipText("Enables variable gain, can be applied in either 1X or 5X mode");
		// varGainPanel has a null layout; the check box sits at the left and the VAR button to its
		// right at x 21.
		jCheckBoxVVar.setBounds(new Rectangle(1, -2, 19, 40));
		jRadioButtonDatalist.setToolTipText("Sets datalist measure to active tile");
		jRadioButtonBowtie.setToolTipText("Sets bowtie measure to active tile");
		jRadioButtonWfm.setToolTipText("Sets waveform measure to active tile");
		jRadioButtonEye.setToolTipText("Sets eye measure to active tile");
		jRadioButtonJitter.setToolTipText("Sets jitter measure to active tile");
		jRadioButtonVect.setToolTipText("Sets vector measure to active tile");
		jRadioButtonMeas.setToolTipText("Sets timing measure to active tile");
		jRadioButtonPict.setToolTipText("Sets picture measure to active tile");
		jRadioButtonAudio.setToolTipText("Sets audio measure to active tile");
		jRadioButtonOther.setToolTipText("Sets other measure to active tile");
		jRadioButtonGamut.setToolTipText("Sets Gamut measure to active tile");
		jRadioButtonStatus.setToolTipText("Sets status measure to active tile");
		jRadioButtonV1X.setToolTipText("Sets vertical gain to 1X");
		jRadioButtonV5X.setToolTipText("Sets vertical gain to 5X");
		jRadioButtonV2X.setToolTipText("Sets vertical gain to 2X");
		jRadioButtonV10X.setToolTipText("Sets vertical gain to 10X");
		jRadioButtonLine1.setToolTipText("Sets the sweep to display one horizontal line of video");
		jRadioButtonLine2.setToolTipText("Sets the sweep to display two horizontal lines of video");
		jRadioButtonField1.setToolTipText("Sets the sweep to display one field of video");
		jRadioButtonField2.setToolTipText("Sets the sweep to display two fields of video");
		jButtonPreset1.setToolTipText("Recalls Preset 1");
		jButtonPreset2.setToolTipText("Recalls Preset  2");
		jButtonPreset3.setToolTipText("Recalls Preset  3");
		jButtonPreset4.setToolTipText("Recalls Preset 4");
		jButtonPreset5.setToolTipText("Recalls Preset 5");
		jRadioButtonInputs601A.setToolTipText("Selects SDI 1A input");
		jRadioButtonInputs601B.setToolTipText("Selects SDI 1B input");
		jRadioButtonInputsDLA_B.setToolTipText("Shows Dual Link status");
		jRadioButtonInputsCMPSTA.setToolTipText("Selects composite 2A input");
		jRadioButtonInputsCMPSTB.setToolTipText("Selects composite 2B input");
		jRadioButtonIReferenceEXT.setToolTipText("External Reference");
		jRadioButtonInputsReferenceINT.setToolTipText("Internal  Reference");
		// Null-layout row for the horizontal VAR button and its check box. queryAndUpdateHorzGain
		// shows it only in the lightning layout.
		varGainPanel1.setLayout(null);
		jRadioButtonH5X.setToolTipText("Sets horizontal gain to 5X");
		jRadioButtonH5X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH5X_actionPerformed(e);
					}
				});		
		jRadioButtonH5X.setBorder(null);
		jRadioButtonH5X.setText("5X");
		jPanelHorizGain.setPreferredSize(new Dimension(90, 180));
		jPanelHorizGain.setLayout(gridLayoutHGain);
		jPanelHorizGain.setBorder(titledBorder12);
		gridLayoutHGain.setRows(5);
		jPanelHorizGain.setOpaque(false);
		jPanelHorizGain.setRequestFocusEnabled(false);
		jRadioButtonH1X.setToolTipText("Sets horizontal gain to 1X");
		jRadioButtonH1X.setBorder(null);
		jRadioButtonH1X.setOpaque(false);
		jRadioButtonH1X.setText("1X");
		jRadioButtonH1X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH1X_actionPerformed(e);
					}
				});		
		jRadioButtonHBestView.setToolTipText("Sets horizontal gain to Best View");
		jRadioButtonHBestView.setBorder(null);
		jRadioButtonHBestView.setOpaque(false);
		jRadioButtonHBestView.setText("Best View");
		jRadioButtonHBestView.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonHBestView_actionPerformed(e);
					}
				});		
		jRadioButtonH2X.setToolTipText("Sets horizontal gain to 2X");
		jRadioButtonH2X.setBorder(null);
		jRadioButtonH2X.setOpaque(false);
		jRadioButtonH2X.setText("2X");
		jRadioButtonH2X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH2X_actionPerformed(e);
					}
				});		
		jRadioButtonH10X.setToolTipText("Sets horizontal gain to 10X");
		jRadioButtonH10X.setBorder(null);
		jRadioButtonH10X.setOpaque(false);
		jRadioButtonH10X.setText("10X");
		jRadioButtonH10X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH10X_actionPerformed(e);
					}
				});		
		jRadioButtonH20X.setToolTipText("Sets horizontal gain to 20X");
		jRadioButtonH20X.setBorder(null);
		jRadioButtonH20X.setOpaque(false);
		jRadioButtonH20X.setText("20X");
		jRadioButtonH20X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH20X_actionPerformed(e);
					}
				});		
		jRadioButtonH25X.setToolTipText("Sets horizontal gain to 25X");
		jRadioButtonH25X.setBorder(null);
		jRadioButtonH25X.setOpaque(false);
		jRadioButtonH25X.setText("25X");
		jRadioButtonH25X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH25X_actionPerformed(e);
					}
				});		
		jRadioButtonH50X.setToolTipText("Sets horizontal gain to 50X");
		jRadioButtonH50X.setBorder(null);
		jRadioButtonH50X.setOpaque(false);
		jRadioButtonH50X.setText("50X");
		jRadioButtonH50X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonH50X_actionPerformed(e);
					}
				});		
		gridLayoutHGain.setColumns(1);
		jButtonHGain.setBounds(new Rectangle(21, 7, 45, 22));
		jButtonHGain.setToolTipText("Variable horizontal gain control");
		jButtonHGain.setMargin(new Insets(2, 2, 2, 2));
		jButtonHGain.setMaximumSize(new Dimension(20, 15));
		jButtonHGain.setMinimumSize(new Dimension(10, 10));
		jButtonHGain.setPreferredSize(new Dimension(20, 15));
		jButtonHGain.setText("VAR");
		jButtonHGain.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonHGain_actionPerformed(e);
					}
				});		
		// Starts disabled until jCheckBoxHVar or setCurrentLgtHVarGainEnable turns it on.
		jButtonHGain.setEnabled(false);
		jCheckBoxHVar.setToolTipText("Enables horizontal gain, can be applied in either 1X or 5X mode");
		jCheckBoxHVar.setBounds(new Rectangle(1, -2, 19, 40));
		jCheckBoxHVar.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxHVar_actionPerformed(e);
					}
				});		
		varGainPanel.setAlignmentX((float) 0.0);
		gridLayout9.setRows(4);
		jPanel2.setLayout(null);
		jPanel3.setLayout(null);
		jPanel4.setLayout(null);
		gridLayout5.setHgap(2);
		gridLayout5.setRows(2);
		gridLayout5.setColumns(1);
		jPanelMulti.setRequestFocusEnabled(false);
		jPanelMulti.setOpaque(false);
		jPanelMulti.setLayout(gridLayout5);
		jPanelTile.add(jToggleButtonTile1, null);
		jPanelTile.add(jToggleButtonTile2, null);
		jPanelTile.add(jToggleButtonTile3, null);
		jPanelTile.add(jToggleButtonTile4, null);
		jPanelTile.add(jToggleButtonFull, null);
		jPanelTile.setBorder(titledBorder1);
		jPanelMeasureSelect.setLayout(borderLayout1);
		jPanelMeasureSelect.setBorder(titledBorder2);
		jPanelMeasureSelect.setOpaque(false);
		jPanelMeasureSelect.setRequestFocusEnabled(false);
		jPanelMeasureSelect.setVerifyInputWhenFocusTarget(false);

		// Only eight measures go in here. Eye, jitter, data list and bowtie wait for
		// handleInstrumentOption, which adds them per installed option.
		jPanelMesureRadioButtons.add(jRadioButtonWfm, null);
		jPanelMesureRadioButtons.add(jRadioButtonVect, null);
		jPanelMesureRadioButtons.add(jRadioButtonMeas, null);
		jPanelMesureRadioButtons.add(jRadioButtonPict, null);
		jPanelMesureRadioButtons.add(jRadioButtonAudio, null);
		jPanelMesureRadioButtons.add(jRadioButtonOther, null);
		jPanelMesureRadioButtons.add(jRadioButtonGamut, null);
		jPanelMesureRadioButtons.add(jRadioButtonStatus, null);
		jPanelMeasureSelect.add(jPanelMesureRadioButtons, BorderLayout.CENTER);
		jPanelMeasureSelect.add(menuButtonPanel, BorderLayout.SOUTH);
		menuButtonPanel.add(jButtonMenu, null); 
		jPanelGain.setLayout(gridLayout8);
		gridLayout8.setColumns(1);
		gridLayout8.setRows(3);
		jPanelGain.setBorder(titledBorder3);

		jPanelGain.setOpaque(false);
		jPanelGain.setRequestFocusEnabled(false);
		varGainPanel.setLayout(null);
		jButtonVGain.setMaximumSize(new Dimension(20, 15));
		jButtonVGain.setPreferredSize(new Dimension(20, 15));
		varGainPanel.add(jButtonVGain, null);
		varGainPanel.add(jCheckBoxVVar, null);
		// The gain panel starts with 1X, 5X and the VAR row in 3 rows. handleInstrumentOption
		// rebuilds it with 2X and 10X on WFM instruments.
		jPanelGain.add(jRadioButtonV1X);
		jPanelGain.add(jRadioButtonV5X);
		jPanelGain.add(varGainPanel);
		jPanelSweep.setLayout(gridLayout7);
		jPanelSweep.setBorder(titledBorder4);
		jPanelSweep.setOpaque(false);
		buttonGroupHGain.add(jRadioButtonHBestView);
		buttonGroupHGain.add(jRadioButtonH1X);
		buttonGroupHGain.add(jRadioButtonH2X);
		buttonGroupHGain.add(jRadioButtonH5X);
		buttonGroupHGain.add(jRadioButtonH10X);
		buttonGroupHGain.add(jRadioButtonH20X);
		buttonGroupHGain.add(jRadioButtonH25X);
		buttonGroupHGain.add(jRadioButtonH50X);
		// H2X and H5X are left out here; queryAndUpdateHorzGain adds them for lightning and eye,
		// and rebuilds this list for the other measures.
		jPanelHorizGain.add(jRadioButtonHBestView);
		jPanelHorizGain.add(jRadioButtonH1X);
		jPanelHorizGain.add(jRadioButtonH10X);
		jPanelHorizGain.add(jRadioButtonH20X);
		jPanelHorizGain.add(jRadioButtonH25X);
		jPanelHorizGain.add(jRadioButtonH50X);
		varGainPanel1.add(jButtonHGain, null);
		varGainPanel1.add(jCheckBoxHVar, null);
		gridLayout7.setColumns(1);
		gridLayout7.setRows(4);
		// The four sweep radios fill gridLayout7, which has 4 rows in one column. Their labels can
		// switch to eye counts in setCurrentSweep.
		jPanelSweep.add(jRadioButtonLine1);
		jPanelSweep.add(jRadioButtonLine2);
		jPanelSweep.add(jRadioButtonField1);
		jPanelSweep.add(jRadioButtonField2);
		jPanelPresets.setBorder(titledBorder5);
		jPanelPresets.setOpaque(false);
		jPanelPresets.setRequestFocusEnabled(false);
		jButtonStream.setText("Stream");
		jButtonStream.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonStream_actionPerformed(e);
					}
				});		
		jPanelInputs.setLayout(borderLayout2);
		jPanelInputsCMPST.setBorder(titledBorder8);
		jPanelInputsCMPST.setLayout(gridLayout6);
		
		jPanelInputs2SDI.setBorder(titledBordersdi2);
		jPanelInputs2SDI.setLayout(gridLayout2sdi);
		
		jPanelInputs.setBorder(titledBorder6);
		jPanelInputs.setOpaque(false);
		jPanelInputs.setRequestFocusEnabled(false);

		jPanelInputs601.setBorder(titledBorder7);    

		jPanelInputs601.setLayout(sdiGrid);  

		jPanelCameraBalance.setLayout(gridLayoutCB);   
		jPanelCameraBalance.setBorder(titledBorderCB);
		

		jPanelInputs601HD2X.setBorder(titledBorder7HD2X);
		jPanelInputs601HD2X.setLayout(sdiGridHD2X);
		

		// Added in the order 1A, 2A, 1B, 2B, so the 2x2 grid shows the A inputs on the top row.
		jPanelCameraBalance.add(jCheckBoxCB1A);
		jPanelCameraBalance.add(jCheckBoxCB2A);
		jPanelCameraBalance.add(jCheckBoxCB1B);
		jPanelCameraBalance.add(jCheckBoxCB2B);
		
		jCheckBoxCB1A.setText("1A");
		jCheckBoxCB1B.setText("1B");
		jCheckBoxCB2A.setText("2A");
		jCheckBoxCB2B.setText("2B");
		
		jPanelInputs601.setOpaque(false);
		jPanelInputsCMPST.setOpaque(false);
		jPanelInputsCMPST.setRequestFocusEnabled(false);
		jRadioButtonInputs601A.setOpaque(false);
		jRadioButtonInputs601A.setText("1A");
		jRadioButtonInputsDLA_B.setOpaque(false);
		// Shows dual-link state only. It is disabled, so only setCurrentInput changes its
		// selection.
		jRadioButtonInputsDLA_B.setText("<html><font color=black>DL</font></html>");
		jRadioButtonInputsDLA_B.setEnabled(false);
		
		jRadioButtonInputsDLC_D.setOpaque(false);
		jRadioButtonInputsDLC_D.setText("<html><font color=black>DL</font></html>");
		jRadioButtonInputsDLC_D.setEnabled(false);
		
		jRadioButtonMulti.setText("Multi-Mode");
		
		jRadioButtonInputs601Adot1.setText("1A.1");
		jRadioButtonInputs601Adot2.setText("1A.2");
		jRadioButtonInputs601Bdot1.setText("1B.1");
		jRadioButtonInputs601Bdot2.setText("1B.2");
		
		jRadioButtonInputs2SDIAdot1.setText("2A.1");
		jRadioButtonInputs2SDIAdot2.setText("2A.2");
		jRadioButtonInputs2SDIBdot1.setText("2B.1");
		jRadioButtonInputs2SDIBdot2.setText("2B.2");
		
		jRadioButtonInputs601A.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs601A_actionPerformed(e);
					}
				});		
		jRadioButtonInputs601B.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs601B_actionPerformed(e);
					}
				});		
		jRadioButtonMulti.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonMulti_actionPerformed(e);
					}
				});		
		jRadioButtonInputs601B.setOpaque(false);
		jRadioButtonInputs601B.setText("1B");
		jRadioButtonInputsCMPSTB.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsCMPSTB_actionPerformed(e);
					}
				});		
		jRadioButtonInputsCMPSTB.setOpaque(false);
		jRadioButtonInputsCMPSTB.setText("2B");
		
		jRadioButtonInputs2SDIB.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs2SDIB_actionPerformed(e);
					}
				});		
		jRadioButtonInputs2SDIB.setOpaque(false);
		jRadioButtonInputs2SDIB.setText("2B");
		
		// These listeners drop the event and call the CB methods directly.
		jCheckBoxCB1A.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB1A_actionPerformed();}}); 
		jCheckBoxCB1B.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB1B_actionPerformed();}}); 
		jCheckBoxCB2A.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB2A_actionPerformed();}});
		jCheckBoxCB2B.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			CB2B_actionPerformed();}});
		
		jPanelInputs601.add(jRadioButtonInputs601A, null);
		jPanelInputs601.add(jRadioButtonInputs601B, null);
		// Both the second SDI panel and the composite panel are added at EAST.
		// handleInstrumentOption later removes one of them depending on the CPS option.
		jPanelInputs.add(jPanelInputs2SDI,  BorderLayout.EAST);
		jPanelInputs.add(jPanelInputsCMPST, BorderLayout.EAST);
		jPanelInputsCMPST.add(jRadioButtonInputsCMPSTA, null);
		jPanelInputsCMPST.add(jRadioButtonInputsCMPSTB, null);
		jPanelInputs2SDI.add(jRadioButtonInputs2SDIA, null);
		jPanelInputs2SDI.add(jRadioButtonInputs2SDIB, null);
		jPanelInputs.add(jPanelMulti,  BorderLayout.SOUTH);
		jPanelMulti.add(jRadioButtonMulti, null);
		jPanelMulti.add(jButtonStream, null);
		jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);
		jPanelReference.setLayout(gridLayout4);
		jPanelReference.setBorder(titledBorder9);
		jPanelReference.setOpaque(false);
		jPanelReference.setRequestFocusEnabled(false);
		jRadioButtonIReferenceEXT.setOpaque(false);
		jRadioButtonIReferenceEXT.setRequestFocusEnabled(false);
		jRadioButtonIReferenceEXT.setText("EXT");
		jRadioButtonIReferenceEXT.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonIReferenceEXT_actionPerformed(e);
					}
				});		
		jRadioButtonInputsReferenceINT.setOpaque(false);
		jRadioButtonInputsReferenceINT.setRequestFocusEnabled(false);
		jRadioButtonInputsReferenceINT.setContentAreaFilled(false);
		jRadioButtonInputsReferenceINT.setText("INT");
		jRadioButtonInputsReferenceINT.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsReferenceINT_actionPerformed(e);
					}
				});		
		jPanelReference.add(jRadioButtonIReferenceEXT, null);
		jPanelReference.add(jRadioButtonInputsReferenceINT, null);
		jPanelPostion.setLayout(gridLayout2);
		jPanelPostion.setBorder(titledBorder10);
		jPanelPostion.add(jButtonVertPost, null);
		jPanelPostion.add(jButtonHorizPost, null);
		jPanelRefnPos.add(jPanelReference, null);
		jPanelRefnPos.add(jPanelPostion, null);
		jPanel1.add(jCheckBoxCursorEnable, null);
		jPanel1.add(jButtonCursor, null);
		miscPanel.add(jPanel2, null);
		miscPanel.add(jPanel1, null);
		jPanel2.add(jCheckBoxLineSelect, null);
		jPanel2.add(jButtonLineSelect, null);
		miscPanel.add(jPanel3, null);
		miscPanel.add(jPanel4, null);
		// The fault label sits in the SOUTH of this panel, below centerPanel.
		this.add(jLabelHWFault, BorderLayout.SOUTH);
		jRadioButtonBowtie.setText("BOWTIE");
		// Negative insets shrink the radio margins so twelve measures fit the grid.
		jRadioButtonBowtie.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonBowtie.setOpaque(false);
		jRadioButtonBowtie.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonBowtie_actionPerformed(e);
					}
				});		
		jRadioButtonDatalist.setText("DATA LIST");
		jRadioButtonDatalist.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonDatalist.setOpaque(false);
		jRadioButtonDatalist.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonDatalist_actionPerformed(e);
					}
				});		
		jRadioButtonWfm.setText("WFM");
		jRadioButtonWfm.setMargin(new Insets(-2, -2, -2, -2));
		jRadioButtonWfm.setOpaque(false);
		jRadioButtonWfm.setVerifyInputWhenFocusTarget(false);
		jRadioButtonWfm.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonWfm_actionPerformed(e);
					}
				});		
		jRadioButtonEye.setText("EYE");
		jRadioButtonEye.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonEye.setOpaque(false);
		jRadioButtonEye.setVerifyInputWhenFocusTarget(false);
		jRadioButtonEye.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonEye_actionPerformed(e);
					}
				});		
		jRadioButtonJitter.setText("JITTER");
		jRadioButtonJitter.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonJitter.setOpaque(false);
		jRadioButtonJitter.setVerifyInputWhenFocusTarget(false);
		jRadioButtonJitter.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonJitter_actionPerformed(e);
					}
				});		
		jRadioButtonPict.setText("PICT");
		jRadioButtonPict.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonPict.setOpaque(false);
		jRadioButtonPict.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonPict_actionPerformed(e);
					}
				});		
		jRadioButtonGamut.setText("GAMUT");
		jRadioButtonGamut.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonGamut.setOpaque(false);
		jRadioButtonGamut.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonGamut_actionPerformed(e);
					}
				});		
		jRadioButtonVect.setOpaque(false);
		jRadioButtonVect.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonVect.setText("VECT");
		jRadioButtonVect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonVect_actionPerformed(e);
					}
				});		
		jRadioButtonAudio.setOpaque(false);
		jRadioButtonAudio.setText("AUDIO");
		jRadioButtonAudio.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonAudio.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonAudio_actionPerformed(e);
					}
				});		
		jRadioButtonStatus.setOpaque(false);
		jRadioButtonStatus.setText("STATUS");
		jRadioButtonStatus.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonStatus.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonStatus_actionPerformed(e);
					}
				});		
		jRadioButtonMeas.setOpaque(false);
		jRadioButtonMeas.setText("MEAS");
		jRadioButtonMeas.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonMeas.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonMeas_actionPerformed(e);
					}
				});		
		jRadioButtonOther.setOpaque(false);
		jRadioButtonOther.setText("OTHER");
		jRadioButtonOther.setMargin(new Insets( -2, -2, -2, -2));
		jRadioButtonOther.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonOther_actionPerformed(e);
					}
				});		
		jRadioButtonV1X.setBorder(null);
		jRadioButtonV1X.setOpaque(false);
		jRadioButtonV1X.setText("1X");
		jRadioButtonV1X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV1X_actionPerformed(e);
					}
				});		
		jRadioButtonV5X.setBorder(null);
		jRadioButtonV5X.setText("5X");
		jRadioButtonV5X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV5X_actionPerformed(e);
					}
				});		
		jRadioButtonV2X.setBorder(null);
		jRadioButtonV2X.setOpaque(false);
		jRadioButtonV2X.setText("2X");
		jRadioButtonV2X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV2X_actionPerformed(e);
					}
				});		
		jRadioButtonV10X.setBorder(null);
		jRadioButtonV10X.setOpaque(false);
		jRadioButtonV10X.setText("10X");
		jRadioButtonV10X.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonV10X_actionPerformed(e);
					}
				});		
		jRadioButtonField1.setOpaque(false);
		jRadioButtonField1.setText("1-Field");
		jRadioButtonField1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonField1_actionPerformed(e);
					}
				});		
		jRadioButtonLine1.setOpaque(false);
		jRadioButtonLine1.setText("1-Line");
		jRadioButtonLine1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonLine1_actionPerformed(e);
					}
				});		
		this.setToolTipText("");
		jRadioButtonInputsCMPSTA.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputsCMPSTA_actionPerformed(e);
					}
				});		
		jRadioButtonInputsCMPSTA.setOpaque(false);
		jRadioButtonInputsCMPSTA.setText("2A");
		jRadioButtonInputs2SDIA.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonInputs2SDIA_actionPerformed(e);
					}
				});		
		jRadioButtonInputs2SDIA.setOpaque(false);
		jRadioButtonInputs2SDIA.setText("2A");
		jButtonPreset1.setText("1");
		jButtonPreset1.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset1_actionPerformed(e);
					}
				});		
		jButtonPreset2.setText("2");
		jButtonPreset2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset2_actionPerformed(e);
					}
				});		
		jButtonPreset3.setText("3");
		jButtonPreset3.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset3_actionPerformed(e);
					}
				});		
		jButtonPreset4.setText("4");
		jButtonPreset4.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset4_actionPerformed(e);
					}
				});		
		jButtonPreset5.setText("5");
		jButtonPreset5.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonPreset5_actionPerformed(e);
					}
				});		
		jButtonFAC.setText("Factory");
		jButtonFAC.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonFAC_actionPerformed(e);
					}
				});		
		jButtonFAC.setRolloverEnabled(true);

		jCheckBoxVVar.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jCheckBoxVVar_actionPerformed(e);
					}
				});		
		jRadioButtonLine2.setOpaque(false);
		jRadioButtonLine2.setText("2-Line");
		jRadioButtonLine2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonLine2_actionPerformed(e);
					}
				});		
		jRadioButtonField2.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButtonField2_actionPerformed(e);
					}
				});		


		jRadioButtonField2.setText("2-Field");
		jRadioButtonField2.setOpaque(false);
		jButtonVertPost.setText("Vertical ");
		jButtonVertPost.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonVertPost_actionPerformed(e);
					}
				});
		jButtonVGain.setSelected(true);
		jButtonVGain.setText("VAR");
		jButtonVGain.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonVGain_actionPerformed(e);
					}
				});		
		jButtonHorizPost.setText("Horizontal");
		jButtonHorizPost.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonHorizPost_actionPerformed(e);
					}
				});
		// Groups are formed after all buttons exist, making each set mutually exclusive. The DL
		// indicators share the inputs group, so selecting one clears whichever input radio was
		// selected.
		buttonGroupMeasureSelect.add(jRadioButtonWfm);
		buttonGroupMeasureSelect.add(jRadioButtonEye);
		buttonGroupMeasureSelect.add(jRadioButtonJitter);
		buttonGroupMeasureSelect.add(jRadioButtonVect);
		buttonGroupMeasureSelect.add(jRadioButtonMeas);
		buttonGroupMeasureSelect.add(jRadioButtonPict);
		buttonGroupMeasureSelect.add(jRadioButtonAudio);
		buttonGroupMeasureSelect.add(jRadioButtonStatus);
		buttonGroupMeasureSelect.add(jRadioButtonOther);
		buttonGroupMeasureSelect.add(jRadioButtonGamut);
		buttonGroupMeasureSelect.add(jRadioButtonDatalist);
		buttonGroupMeasureSelect.add(jRadioButtonBowtie);
		buttonGroupGain.add(jRadioButtonV1X);
		buttonGroupGain.add(jRadioButtonV5X);
		buttonGroupGain.add(jRadioButtonV2X);
		buttonGroupGain.add(jRadioButtonV10X);
		
		buttonGroupSweep.add(jRadioButtonLine1);
		buttonGroupSweep.add(jRadioButtonField1);
		buttonGroupSweep.add(jRadioButtonField2);
		buttonGroupSweep.add(jRadioButtonLine2);


		buttonGroupInputs.add(jRadioButtonInputs601A);
		buttonGroupInputs.add(jRadioButtonInputs601B);
		buttonGroupInputs.add(jRadioButtonInputsCMPSTA);
		buttonGroupInputs.add(jRadioButtonInputsCMPSTB);

		buttonGroupInputs.add(jRadioButtonInputsDLA_B);
		buttonGroupInputs.add(jRadioButtonInputs2SDIA);
		buttonGroupInputs.add(jRadioButtonInputs2SDIB);	
		buttonGroupInputs.add(jRadioButtonInputsDLC_D);

		buttonGroupReference.add(jRadioButtonIReferenceEXT);
		buttonGroupReference.add(jRadioButtonInputsReferenceINT);

		buttonGroupTile.add(jToggleButtonTile1);
		buttonGroupTile.add(jToggleButtonTile2);
		buttonGroupTile.add(jToggleButtonTile3);
		buttonGroupTile.add(jToggleButtonTile4);

		// Order fixes the row positions. setPresets depends on index 5 landing after the sweep
		// panel.
		centerPanel.add(jPanelTile, null);
		centerPanel.add(jPanelMeasureSelect, null);
		centerPanel.add(jPanelGain, null);
		centerPanel.add(jPanelHorizGain, null);

		centerPanel.add(jPanelSweep, null);
		centerPanel.add(jPanelInputs, null);
		centerPanel.add(jPanelRefnPos, null);
		centerPanel.add(miscPanel, null);


		// Applied after all texts are set. setFontforAll names each control explicitly rather than
		// walking the tree, so a new control needs its own line there.
		setFontforAll(BHConstants.FONT_DIALOG_PLAIN_12 );

		add(centerPanel, BorderLayout.CENTER);

		// keep the misc panel bounds current whenever this panel is resized
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				// getBounds returns a new Rectangle, so a reference obtained earlier keeps its old
				// values.
				miscPanelBounds=miscPanel.getBounds();
			}
		});
	}

    /**
     * Returns the object the resize listener last stored; it is replaced on each resize rather
     * than updated in place.
     */
    public Rectangle getMiscPanelBounds() {
        return miscPanelBounds;
    }


/* Applies the given font to all controls of the panel ****/
private void setFontforAll(Font newFont) {
        // Panels and borders keep their own fonts. Only these controls change, including ones not
        // yet placed, such as V2X, H50X and the .1/.2 input radios.
        jRadioButtonWfm.setFont(newFont);
        jRadioButtonEye.setFont(newFont);
        jRadioButtonJitter.setFont(newFont);
        jRadioButtonPict.setFont(newFont);
        jRadioButtonGamut.setFont(newFont);
        jRadioButtonVect.setFont(newFont);
        jRadioButtonAudio.setFont(newFont);
        jRadioButtonStatus.setFont(newFont);
        jRadioButtonMeas.setFont(newFont);
        jRadioButtonOther.setFont(newFont);
        jRadioButtonDatalist.setFont(newFont);
        jRadioButtonBowtie.setFont(newFont);
        jRadioButtonLine1.setFont(newFont);
        jRadioButtonV1X.setFont(newFont);
        jRadioButtonV5X.setFont(newFont);
        jRadioButtonV2X.setFont(newFont);
        jRadioButtonV10X.setFont(newFont);

        jRadioButtonHBestView.setFont(newFont);
        jRadioButtonH1X.setFont(newFont);
        jRadioButtonH2X.setFont(newFont);
        jRadioButtonH5X.setFont(newFont);
        jRadioButtonH10X.setFont(newFont);
        jRadioButtonH20X.setFont(newFont);
        jRadioButtonH25X.setFont(newFont);
        jRadioButtonH50X.setFont(newFont);

        jRadioButtonField1.setFont(newFont);
        jRadioButtonInputs601A.setFont(newFont);

        jRadioButtonInputs601Adot1.setFont(newFont);
        jRadioButtonInputs601Adot2.setFont(newFont);
        jRadioButtonInputs601Bdot1.setFont(newFont);
        jRadioButtonInputs601Bdot2.setFont(newFont);

        jRadioButtonInputs601B.setFont(newFont);
        jRadioButtonInputsDLA_B.setFont(newFont);

        jRadioButtonInputs2SDIA.setFont(newFont);
        jRadioButtonInputs2SDIB.setFont(newFont);

        jRadioButtonInputs2SDIAdot1.setFont(newFont);
        jRadioButtonInputs2SDIAdot2.setFont(newFont);
        jRadioButtonInputs2SDIBdot1.setFont(newFont);
        jRadioButtonInputs2SDIBdot2.setFont(newFont);

        jRadioButtonInputsDLC_D.setFont(newFont);
        jRadioButtonMulti.setFont(newFont);

        jRadioButtonInputsCMPSTB.setFont(newFont);

        jRadioButtonIReferenceEXT.setFont(newFont);
        jRadioButtonInputsReferenceINT.setFont(newFont);
        jRadioButtonInputsCMPSTA.setFont(newFont);

        jButtonMenu.setFont(newFont);
        jButtonStream.setFont(newFont);
        jButtonPreset1.setFont(newFont);
        jButtonPreset2.setFont(newFont);
        jButtonPreset3.setFont(newFont);
        jButtonPreset4.setFont(newFont);
        jButtonPreset5.setFont(newFont);
        jButtonFAC.setFont(newFont);
        jToggleButtonTile1.setFont(newFont);
        jToggleButtonTile2.setFont(newFont);
        jToggleButtonTile3.setFont(newFont);
        jToggleButtonTile4.setFont(newFont);
        jToggleButtonFull.setFont(newFont);
        jCheckBoxVVar.setFont(newFont);
        jCheckBoxHVar.setFont(newFont);
        jRadioButtonLine2.setFont(newFont);
        jRadioButtonField2.setFont(newFont);
        jButtonLineSelect.setFont(newFont);
        jButtonVertPost.setFont(newFont);

        jButtonCursor.setFont(newFont);
        jToggleButtonFreeze.setFont(newFont);
        jToggleButtonCapture.setFont(newFont);
        jToggleButtonThumbnail.setFont(newFont);

        jButtonVGain.setFont(newFont);
        jButtonHorizPost.setFont(newFont);
        jLabelHWFault.setFont(newFont);
        jButtonHGain.setFont(newFont);
}

/* =================================================================
 * Picture Menu Button Events:
 * =================================================================
 */

    void jButtonMenu_actionPerformed(ActionEvent e) {
        // Picks the dialog from whichever measure radio is selected. Eye, jitter, data list,
        // bowtie and measure all open the controller's timing dialog, told apart only by their
        // title. With no radio selected, nothing opens. The title carries aApp.getCurrTile().
        if(jRadioButtonWfm.isSelected()){
            aApp.getController().getWfmMenuDialog().setTitle("Waveform Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getWfmMenuDialog().setVisible(true);
        }else if(jRadioButtonEye.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Eye Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonJitter.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Jitter Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonVect.isSelected()){
            aApp.getController().getVectorDispDialog().setTitle("Vector Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getVectorDispDialog().setVisible(true);
        }else if(jRadioButtonAudio.isSelected()){
            aApp.getController().getAudioDispDiag().setTitle("Audio Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getAudioDispDiag().setVisible(true);
        }else if(jRadioButtonPict.isSelected()){
            aApp.getController().getPictureDispDialog().setTitle("Picture Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getPictureDispDialog().setVisible(true);
        }else if(jRadioButtonStatus.isSelected()){
            aApp.getController().getStatusDispDialog().setTitle("Status Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getStatusDispDialog().setVisible(true);
        }else if(jRadioButtonGamut.isSelected()){
            aApp.getController().getGamutDispDialog().setTitle("Gamut Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getGamutDispDialog().setVisible(true);
        }else if(jRadioButtonOther.isSelected()){
            aApp.getController().getLtcDispDialog().setTitle("Ltc Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getLtcDispDialog().setVisible(true);
        }else if(jRadioButtonDatalist.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Data List Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonBowtie.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Bowtie Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }else if(jRadioButtonMeas.isSelected()){
            aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #" + aApp.getCurrTile());
            aApp.getController().getTimingDispDialog().setVisible(true);
        }
    }


/* =================================================================
 * Misc Button Events:
 * =================================================================
 */

    void jButtonVertPost_actionPerformed(ActionEvent e) {
        aApp.getController().getVerticalSliderDialog().setVisible(true);
    }

    void jButtonLineSelect_actionPerformed(ActionEvent e) {
        // The button and outside callers share showLineSelectDialog.
        showLineSelectDialog();
    }
    public void showLineSelectDialog(){
        aApp.getController().getLineSelectDialog().setVisible(true);
    }

    void jButtonStream_actionPerformed(ActionEvent e) {
        // Sets the title, shows the dialog, then calls updateStreamDialog, so the refresh runs on
        // a dialog that is already visible.
        aApp.getController().getStreamDialog().setTitle("Stream Configuration" + aApp.getCurrTile());
        aApp.getController().getStreamDialog().setVisible(true);
        aApp.getController().getStreamDialog().updateStreamDialog();
    }

    void jButtonVGain_actionPerformed(ActionEvent e) {
        aApp.getController().getGainDialog().setVisible(true);
    }

    /**
     * Takes one of the TYPE_ gain codes; any other value leaves the selection unchanged.
     */
    public void setButtonState(int TYPE){
        if(TYPE == TYPE_1X){
            jRadioButtonV1X.setSelected(true);
        }
        else if(TYPE == TYPE_5X){
            jRadioButtonV5X.setSelected(true);
        }
        else if(TYPE == TYPE_2X){
            jRadioButtonV2X.setSelected(true);
        }
        else if(TYPE == TYPE_10X){
            jRadioButtonV10X.setSelected(true);
        }

    }


    void jButtonHorizPost_actionPerformed(ActionEvent e) {
            aApp.getController().getHorzSliderDialog().setVisible(true);
    }

    void jButtonCursor_actionPerformed(ActionEvent e) {
        aApp.getController().getCursorDialog().setVisible(true);
    }

/* *************************************************************************
 * ToggleButton events
 * *************************************************************************
 */
    void jToggleButtonTile1_actionPerformed(ActionEvent e) {
        // Tile toggles send the zero-based index to OID_currTile (tile 1 sends 0) but the
        // one-based number to OID_fullScreen while FULL is on, so full screen follows the newly
        // picked tile. updateCurrentTileSettings runs only when the toggle ended up selected.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 0 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1 );
        }
        if (jToggleButtonTile1.isSelected()) {
                    updateCurrentTileSettings(1);
                }
    }

    void jToggleButtonTile2_actionPerformed(ActionEvent e) {
        // Same as tile 1 with currTile 1 and fullScreen 2.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 1 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 2 );
        }
        if (jToggleButtonTile2.isSelected()) {
                    updateCurrentTileSettings(2);
                }
    }

    /**
     * Tile numbers 1 to 4 select the matching toggle here and in the controller's view menu. Any
     * other number does nothing.
     */
    public void updateCurrentTileSettings(int tile){
        if(tile==1){
            enableTile(1);
            aApp.getController().getJBHViewMenu().enableTile(1);
        }
        else if(tile==2){
            enableTile(2);
            aApp.getController().getJBHViewMenu().enableTile(2);
        }
        else if(tile==3){
            enableTile(3);
            aApp.getController().getJBHViewMenu().enableTile(3);
        }
        else if(tile==4){
            enableTile(4);
            aApp.getController().getJBHViewMenu().enableTile(4);
        }
    }

    /**
     * Sets FULL without an ActionEvent, so jToggleButtonFull_actionPerformed does not run and no
     * fullScreen message is sent.
     */
    public void selectFullButton(boolean b){
        jToggleButtonFull.setSelected(b);
    }

    public void updateThumbnailButton(){
        // Only 1 selects the toggle; 0 or any other value deselects it.
        int val = aApp.queryDbTileNonSpecific(webUI_tags.OID_displayThumbnail);
        if(val == 1){
            jToggleButtonThumbnail.setSelected(true);
        }else{
            jToggleButtonThumbnail.setSelected(false);
        }
    }

    void jToggleButtonTile3_actionPerformed(ActionEvent e) {
        // Same pattern: currTile 2, fullScreen 3.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 2 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 3 );
        }
        if (jToggleButtonTile3.isSelected()) {
                    updateCurrentTileSettings(3);
                }
    }

    void jToggleButtonTile4_actionPerformed(ActionEvent e) {
        // Same pattern: currTile 3, fullScreen 4.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_currTile, 3 );
        if(jToggleButtonFull.isSelected()){
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 4 );
        }
        if (jToggleButtonTile4.isSelected()) {
                    updateCurrentTileSettings(4);
                }
    }

	/**
	 * Mirrors the display-mode code val into the measure radios. For modes that have them, it
	 * loads the vertical gain, horizontal magnification, var-gain state and sweep for that measure
	 * from the database. Vector, lightning, status, measure and gamut codes are also stored per
	 * tile with aApp.setLast...Mode, which the matching radio handlers read back to restore the
	 * same sub-mode. Codes not listed change nothing.
	 */
	public void setCurrentMeasure(int val) {

		int	value = 0;
		// Picks the channel whose videoIn value decides the menu button state below.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);

		if (val == 1){
				// WFM
			jRadioButtonWfm.setSelected(true);

				// Gain Mode
			value = aApp.queryDb(webUI_tags.OID_wfmGainMode);
			setCurrentGainMode(value);

				// Gain Var
			value = aApp.queryDb(webUI_tags.OID_wfmVarGainEnable);
			setCurrentVarGainMode(value);

				// Horiz
			value = aApp.queryDb(webUI_tags.OID_wfmFixedHMag);
			setCurrentHorzGainMode(value);

				// Sweep Mode
			value = aApp.queryDb(webUI_tags.OID_wfmMode);
			// The sweep comes straight from the sweep-mode tag; setCurrentSweep also applies the
			// parade rule for WFM.
			setCurrentSweep(aApp.queryDb(webUI_tags.OID_wfmSweepMode));

			jButtonMenu.setEnabled(true);
		}
		else if (val == 22){ 		/* Bowtie */
			jRadioButtonBowtie.setSelected(true);
			value = aApp.queryDb(webUI_tags.OID_bowtieVGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieVarGainEnable);
			setCurrentVarGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieFixedHMag);
			setCurrentHorzGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_bowtieMode);
			setCurrentSweep(aApp.queryDb(webUI_tags.OID_bowtieSweepMode));

			// Composite inputs 3 and 4 (see setCurrentInput) disable the menu for bowtie; data
			// list, gamut, eye and jitter below use the same test.
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3 ||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4 )
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);
		}
		else if (val == 21){
				// Datalist
			jRadioButtonDatalist.setSelected(true);
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);
		}

		else if (val == 2) { // Vectorscope

			// Vector (2) and lightning (3) share the VECT radio. The code remembered here tells
			// jRadioButtonVect_actionPerformed which of the two to restore.
			aApp.setLastVectorMode(aApp.getCurrTile(), val);
			jRadioButtonVect.setSelected(true);
			value = aApp.queryDb(webUI_tags.OID_vecGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_vecVarGainEnable);
			setCurrentVarGainMode(value);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 3){ /* Lightning */
			aApp.setLastVectorMode(aApp.getCurrTile(), val);
			jRadioButtonVect.setSelected(true);
			// Lightning loads both vertical and horizontal gain and has separate vertical and
			// horizontal var-gain flags.
			value = aApp.queryDb(webUI_tags.OID_lgtVertGain);
			setCurrentGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtHorGain);
			setCurrentHorzGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtVarVGainEnable);
			setCurrentVarGainMode(value);
			value = aApp.queryDb(webUI_tags.OID_lgtVarHGainEnable);
			setCurrentLgtHVarGainEnable(value);
			jButtonMenu.setEnabled(true);
		}

		else if (val == 4){ /* Picture Monitor */
			jRadioButtonPict.setSelected(true);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 8){ /* Audio Monitor */
			jRadioButtonAudio.setSelected(true);
			jButtonMenu.setEnabled(true);
		}

		/* These modes share the status button */
		else if (val == 12 || val == 13 || val == 7 || val == 11 || val == 25 || val == 27 ||
				 val == 23 || val == 34 || val == 28 || val == 29 || val == 30 || val == 32 ||
				 val == 31 || val == 33 || val == 35 || val == 38 || val == 16)
		{
			// Seventeen display codes share the status radio. Whichever one is active is saved per
			// tile, so a later click on STATUS returns to it.
			jRadioButtonStatus.setSelected(true);
			aApp.setLastStatusMode(aApp.getCurrTile(), val);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 10 || val == 24 || val == 36){
			// Codes 10, 24 and 36 share MEAS, remembered per tile the same way.
			jRadioButtonMeas.setSelected(true);
			aApp.setLastMeasureMode(aApp.getCurrTile(), val);
			jButtonMenu.setEnabled(true);
		}
		else if (val == 6 || val == 37 || val == 5)
		{
			// Codes 5, 6 and 37 share GAMUT; enableDisableMenuButton uses the same three codes.
			aApp.setLastGamutMode(aApp.getCurrTile(), val);
			jRadioButtonGamut.setSelected(true);
			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
					aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
					jButtonMenu.setEnabled(false);
				else
					jButtonMenu.setEnabled(true);

		}else if ((9 ==val) || (val ==39) || (val ==40)  )
		{
			// Codes 9, 39 and 40 share OTHER. Gain is loaded only for 9, and only on non-WFM
			// instruments.
			jRadioButtonOther.setSelected(true);
			if(!isWFM && (9 ==val)){
			// LTC
				value = aApp.queryDb(webUI_tags.OID_ltcGain);
				setCurrentGainMode(value);
			// Gain Var
				value = aApp.queryDb(webUI_tags.OID_ltcVarGainEnable);
				setCurrentVarGainMode(value);
			}
			jButtonMenu.setEnabled(true);
		}
		else if (val == 19      )
		{	/* Eye */
			// Eye: vertical gain, var gain, horizontal magnification and sweep, each from its own
			// eye tag.
			jRadioButtonEye.setSelected(true);
			// gain mode
			value = aApp.queryDb(webUI_tags.OID_eyeGainMode);
			setCurrentGainMode(value);

			// Gain Var
			value = aApp.queryDb(webUI_tags.OID_eyeVarGainEnable);
			setCurrentVarGainMode(value);
			// horiz
			value = aApp.queryDb(webUI_tags.OID_eyeFixedHMag);
			setCurrentHorzGainMode(value);
			// sweep mode
			value = aApp.queryDb(webUI_tags.OID_eyeSweepMode);
			setCurrentSweep(value);

			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);

		}
		else if (val == 20 	)
		{
			// Jitter follows the eye pattern with the jit tags.
			jRadioButtonJitter.setSelected(true);

			// gain mode
			value = aApp.queryDb(webUI_tags.OID_jitGainMode);
			setCurrentGainMode(value);

			// gain Var
			value = aApp.queryDb(webUI_tags.OID_jitVarGainEnable);
			setCurrentVarGainMode(value);

			// horiz
			value = aApp.queryDb(webUI_tags.OID_jitFixedHMag);
			setCurrentHorzGainMode(value);

			// sweep mode
			value = aApp.queryDb(webUI_tags.OID_jitSweepMode);
			setCurrentSweep(value);

			if (aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 3||
				aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) == 4)
				jButtonMenu.setEnabled(false);
			else
				jButtonMenu.setEnabled(true);

		}

	}


	/**
	 * Maps the stored gain code to a vertical radio for the current display mode: 0 is 1X, 1 is
	 * 5X, 3 is 2X, 2 is 10X. Vector and eye have no 10X entry, and LTC accepts only 0 and 1. A
	 * code outside a mode's list, or a display mode not listed, leaves the selection alone.
	 * Example: display mode 1 with val 3 selects 2X.
	 */
	public void	setCurrentGainMode(int val)
	{
		// The display mode is read again here rather than passed in by the caller.
		int	displayType = aApp.queryDb(webUI_tags.OID_displayMode);

		if ( displayType == 1 ) { /* Wfm Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 2 ){ /* Vec Measurement */

			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
		}
		else if ( displayType == 22 )  { /* Bowtie Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 20) { 	/* Jitter Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 3) { /* Lightning Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
			else if (val ==2)	 jRadioButtonV10X.setSelected(true);
		}
		else if ( displayType == 19 ) { /* Eye Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
			else if (val ==3)	 jRadioButtonV2X.setSelected(true);
		}
		else if ( displayType == 9) { /* LTC Measurement */
			if (val ==0)	 jRadioButtonV1X.setSelected(true);
			else if (val ==1)	 jRadioButtonV5X.setSelected(true);
		}
	}

	/**
	 * Waveform, bowtie and jitter use 4 Best View, 0 1X, 1 10X, 2 20X, 5 25X, 3 50X. Lightning
	 * uses 0 1X, 3 2X, 1 5X, 2 10X. Eye uses 4 Best View, 0 1X, 1 2X, 2 5X, 3 10X. The same code
	 * picks different buttons by mode: val 2 means 20X in WFM but 5X in eye. The H button handlers
	 * send the inverse of these tables.
	 */
	public void	setCurrentHorzGainMode(int val) {
		int displayType = aApp.queryDb(webUI_tags.OID_displayMode);

		if ( displayType == 1 ) { /* Wfm Measurement */

			if (val ==4)	 jRadioButtonHBestView.setSelected(true);

			else if (val ==0)	 jRadioButtonH1X.setSelected(true);

			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
		}
		else if ( displayType == 3 ) { /* Lightning Measurement */
			if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==3)	 jRadioButtonH2X.setSelected(true);
			else if (val ==1)	 jRadioButtonH5X.setSelected(true);
			else if (val ==2)	 jRadioButtonH10X.setSelected(true);
		}
		else if ( displayType == 22 )  { /* Bowtie Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
			}
		else if ( displayType == 20) { 	/* Jitter Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH10X.setSelected(true);
			else if (val ==2)	 jRadioButtonH20X.setSelected(true);
			else if (val ==5)	 jRadioButtonH25X.setSelected(true);
			else if (val ==3)	 jRadioButtonH50X.setSelected(true);
			}
		else if ( displayType == 19 ) { /* Eye Measurement */
			if (val ==4)	 jRadioButtonHBestView.setSelected(true);
			else if (val ==0)	 jRadioButtonH1X.setSelected(true);
			else if (val ==1)	 jRadioButtonH2X.setSelected(true);
			else if (val ==2)	 jRadioButtonH5X.setSelected(true);
			else if (val ==3)	 jRadioButtonH10X.setSelected(true);
		}
	}
	/**
	 * Any nonzero value counts as enabled; sendLineSelectEnableMessage writes the tile number 1 to
	 * 4. Zero clears the box, disables the button and hides the line-select dialog.
	 */
	public void updateLineSelectState() {

		int state = aApp.queryDb(webUI_tags.OID_lineSelectEnable, WVRUtils.getChannelTileMap(aApp));
		if (state == 0) {
			jCheckBoxLineSelect.setSelected(false);
			jButtonLineSelect.setEnabled(false);
			aApp.getController().getLineSelectDialog().setVisible(false);
		}
	     else {
	    	jCheckBoxLineSelect.setSelected(true);
	    	jButtonLineSelect.setEnabled(true);
	    }
	}
	public void	setCurrentVarGainMode(int val){

		// 1 turns vertical var gain on, 0 turns it off and hides the gain dialog, and other values
		// are ignored.
		if ( val == 0 )	{
			jCheckBoxVVar.setSelected(false);
			jButtonVGain.setEnabled(false);
			aApp.getController().getGainDialog().setVisible(false);
		}
		else if (  val == 1 ) {
			jCheckBoxVVar.setSelected(true);
			jButtonVGain.setEnabled(true);
		}
	}

	public void	setCurrentLgtHVarGainEnable(int val){
		// Same rule for lightning's horizontal var gain, hiding the horizontal gain dialog on 0.
		if ( val == 1 )	{
			jCheckBoxHVar.setSelected(true);
			jButtonHGain.setEnabled(true);
		}
		else if ( val == 0 ) {
			jCheckBoxHVar.setSelected(false);
			jButtonHGain.setEnabled(false);
			aApp.getController().getGainHorizontalDialog().setVisible(false);
		}
	}

	public void	setCurrentSweep(int val)
	{
		// Sweep codes 1 to 4 select 1-Line, 2-Line, 1-Field and 2-Field, the same codes the sweep
		// handlers send.
		if	( val == 1 )
			jRadioButtonLine1.setSelected(true);
		else if	( val == 2 )
			jRadioButtonLine2.setSelected(true);
		else if	( val == 3 )
			jRadioButtonField1.setSelected(true);
		else if	( val == 4 )
			jRadioButtonField2.setSelected(true);

		int	measure = aApp.queryDb(webUI_tags.OID_displayMode);

		if (measure == 19	) {
			jRadioButtonLine1.setText("3-Eye");
			jRadioButtonLine1.setToolTipText("Sets the sweep to display three eye");
			// The default channel is 1 on dual-input units and 0 otherwise. stdDef picks the
			// second standard slot only for input 2 on a dual-input unit.
			int defChannel = (WVRUtils.isDualInput(aApp)) ? (1) : (0);
			int value = aApp.queryDb(webUI_tags.OID_videoIn, defChannel);
			if (1 == value || 2 == value) {
				int stdDef = 0;
				if (2 == value && WVRUtils.isDualInput(aApp))
					stdDef = (1);
				int	std = aApp.queryDb(webUI_tags.OID_sdiInStd, stdDef);
				// Only the low 12 bits of the standard are compared. Std 1 or 2 gives 10-Eye and
				// anything else 20-Eye; queryAndUpdateHorzGain treats the same two values as SD
				// input.
				std	&= 0xfff;
				if ((std == 1) ||
			    (std == 2))
				{
					jRadioButtonLine2.setText("10-Eye");
					jRadioButtonLine2.setToolTipText("Sets the sweep to display ten eye");
				}
				else {
					jRadioButtonLine2.setText("20-Eye");
					jRadioButtonLine2.setToolTipText("Sets the sweep to display twenty eye");
				}
			}
		}
		else {
			// Leaving eye mode restores the line labels. The label text set above tells whether a
			// relabel happened.
			if (jRadioButtonLine1.getText() == "3-Eye") {
				jRadioButtonLine1.setText("1-Line");
				jRadioButtonLine1.setToolTipText("Sets the sweep to display one horizontal line of video");
			}
			if (jRadioButtonLine2.getText() == "10-Eye" || jRadioButtonLine2.getText() == "20-Eye")
			{
				jRadioButtonLine2.setText("2-Line");
				jRadioButtonLine2.setToolTipText("Sets the sweep to display two horizontal lines of video");
			}
		}

		// For WFM and bowtie, the mode value 1 or 0 goes to setParadeOverlayDependency. Other
		// values leave the 2-Line and 2-Field enable state as it was.
		if (measure == 1){

			val  = aApp.queryDb(webUI_tags.OID_wfmMode);
			if (val == 1)
				setParadeOverlayDependency(1);
			else if (val == 0)
				setParadeOverlayDependency(0);
		}else if(measure == 22){
			int val1    = aApp.queryDb(webUI_tags.OID_bowtieMode);
			if (val1 == 1)
				setParadeOverlayDependency(1);
			else if (val1 == 0)
				setParadeOverlayDependency(0);
		}
	}

	public void setCurrentMode(int multiMode) {
		// Only multiMode 1 acts. It then reads the per-tile multi-input flag for the current tile
		// and swaps panels like jRadioButtonMulti_actionPerformed does, without sending anything.
		if (multiMode == 1) {
			int value = aApp.queryDb(webUI_tags.OID_multiInputDisplay,
			      aApp.getCurrTile());
			boolean is2SDIcards;
			if (value == 1) {
				jRadioButtonMulti.setSelected(true);
				jPanelInputs.remove(jPanelInputs2SDI);
				jPanelInputs.remove(jPanelInputs601);
				jPanelInputs.add(jPanelCameraBalance, BorderLayout.CENTER);
			}
			else {
				jRadioButtonMulti.setSelected(false);
				String optionsInstalled = aApp
				      .queryStringDb(webUI_tags.OID_optionsInstalled);
				// The second SDI panel returns to EAST only when the installed options report
				// SDI=2,2 or SDI=4.
				is2SDIcards = (WVRUtils.isOptionsAvailable(optionsInstalled,
				      "SDI=2,2")
				      || WVRUtils.isOptionsAvailable(optionsInstalled,
				            "SDI=4"))
				      ? (true) : (false);
				if (is2SDIcards)
					jPanelInputs.add(jPanelInputs2SDI, BorderLayout.EAST);
				jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);
				jPanelInputs.remove(jPanelCameraBalance);
			}
		}
	}

	/**
	 * Maps videoIn to a radio: 1, 7, 8 to 1A; 2, 9, 10 to 1B; 3 and 4 to composite 2A and 2B; 5,
	 * 11, 12 to second-SDI 2A; 6, 13, 14 to second-SDI 2B. Composite inputs disable gamut, eye,
	 * jitter, data list and bowtie. Other values leave the radios untouched, and then the
	 * dual-link rule below applies.
	 */
	public void setCurrentInput() {

		int chTileMap = WVRUtils.getChannelTileMap(aApp);

		int val = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

		if (val == 1 || val == 7 || val == 8) {
			jRadioButtonInputs601A.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		} else if (val == 2 || val == 9 || val == 10) {
			jRadioButtonInputs601B.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		}

		else if (val == 3) {
			jRadioButtonInputsCMPSTA.setSelected(true);

			jRadioButtonGamut.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);
			// For composite input the menu depends on the display mode rather than being enabled
			// outright.
			enableDisableMenuButton();

		} else if (val == 4) {
			jRadioButtonInputsCMPSTB.setSelected(true);

			jRadioButtonGamut.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);
			enableDisableMenuButton();

		} else if (val == 5 || val == 11 || val == 12) {
			jRadioButtonInputs2SDIA.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		} else if (val == 6 || val == 13 || val == 14) {
			jRadioButtonInputs2SDIB.setSelected(true);

			jRadioButtonGamut.setEnabled(true);
			jRadioButtonEye.setEnabled(true);
			jRadioButtonJitter.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			jButtonMenu.setEnabled(true);

		}
		// On a dual-link, non-3G signal the DL indicator stands in for the input radio: DLA_B when
		// a first-SDI input is selected, otherwise DLC_D. Both share buttonGroupInputs, so
		// selecting one clears the input radio.
		if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {

			if (jRadioButtonInputs601A.isSelected()
					|| jRadioButtonInputs601B.isSelected()) {
				jRadioButtonInputsDLA_B.setSelected(true);
				jRadioButtonInputsDLC_D.setSelected(false);
				jRadioButtonInputs601A.setSelected(false);
				jRadioButtonInputs601B.setSelected(false);
			} else {
				jRadioButtonInputsDLC_D.setSelected(true);
				jRadioButtonInputsDLA_B.setSelected(false);
				jRadioButtonInputs2SDIA.setSelected(false);
				jRadioButtonInputs2SDIB.setSelected(false);
			}

		}

	}

	// enable/disable side menu button;
	public void enableDisableMenuButton() {
		// Disables the menu for gamut codes 5, 6 and 37, and for eye 19, jitter 20, data list 21
		// and bowtie 22. Only the composite paths call it.
		int tag = aApp.queryDb(webUI_tags.OID_displayMode);
		if (tag == 5 || tag == 37 || tag == 6 || tag == 19 || tag == 20
				|| tag == 21 || tag == 22) {
			jButtonMenu.setEnabled(false);
		} else {
			jButtonMenu.setEnabled(true);
		}
	}

	/**
	 * Set the current references in the gui (according to the db data).
	 */
	public void setCurrentReference(int val) {

		// 1 selects EXT and 0 selects INT, matching what the reference handlers send to
		// OID_refSrc.
		if (val == 1) {
			jRadioButtonIReferenceEXT.setSelected(true);

		} else if (val == 0) {
			jRadioButtonInputsReferenceINT.setSelected(true);

		}

	}

	void jRadioButtonVect_actionPerformed(ActionEvent e) {
		// Sends the tile's remembered vector sub-mode (stored as 2 or 3 by setCurrentMeasure)
		// rather than a fixed code.
		if (jRadioButtonVect.isSelected()) {
			// Use the last selected vector mode of the current tile
			int mode = aApp.getLastVectorMode(aApp.getCurrTile());
			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}
	}

	void jRadioButtonDatalist_actionPerformed(ActionEvent e) {
		// The fixed-code handlers send the display mode that setCurrentMeasure maps back to the
		// same radio: data list 21, bowtie 22, WFM 1, eye 19, jitter 20, audio 8, picture 4. Each
		// sends only when its radio is selected after the click.
		if (jRadioButtonDatalist.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 21);
		}
	}

	void jRadioButtonBowtie_actionPerformed(ActionEvent e) {
		if (jRadioButtonBowtie.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 22);
		}
	}

	void jRadioButtonWfm_actionPerformed(ActionEvent e) {
		if (jRadioButtonWfm.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 1);
		}
	}

	void jRadioButtonEye_actionPerformed(ActionEvent e) {
		if (jRadioButtonEye.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 19);
		}
	}

	void jRadioButtonJitter_actionPerformed(ActionEvent e) {
		if (jRadioButtonJitter.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 20);
		}
	}

	void jRadioButtonAudio_actionPerformed(ActionEvent e) {
		if (jRadioButtonAudio.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, 8);

		}

	}

	void jRadioButtonGamut_actionPerformed(ActionEvent e) {
		// Restores the tile's last gamut code (5, 6 or 37) recorded by setCurrentMeasure.
		if (jRadioButtonGamut.isSelected()) {
			int mode = aApp.getLastGamutMode(aApp.getCurrTile());

			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}
	}

	void jRadioButtonStatus_actionPerformed(ActionEvent e) {

		// The tile's last status code is fetched before the selection test and sent only when the
		// radio is selected.
		int mode = aApp.getLastStatusMode(aApp.getCurrTile());
		if (jRadioButtonStatus.isSelected()) {
			aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
		}

	}

	void jRadioButtonMeas_actionPerformed(ActionEvent e) {
		  // Same pattern for the measure codes 10, 24 and 36.
		  int mode = aApp.getLastMeasureMode(aApp.getCurrTile());
			if (jRadioButtonMeas.isSelected()) {
				aApp.sendSetMsg(webUI_tags.OID_displayMode, mode);
			}

	}

	void jRadioButtonOther_actionPerformed(ActionEvent e) {
		// The send sits outside the selection test and the if body is empty, so code 9 goes out on
		// every action event from this radio.
		if (jRadioButtonOther.isSelected()) {
			
		}
		aApp.sendSetMsg(webUI_tags.OID_displayMode, 9);
	}

	void jRadioButtonPict_actionPerformed(ActionEvent e) {

		if (jRadioButtonPict.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_displayMode, 4);
		}
	}

	/**
	 * Selects the toggle for tiles 1 to 4. setSelected raises no ActionEvent, so no currTile
	 * message is sent. The measure refresh is deferred below.
	 */
	public void enableTile(int tileNo) {

		if (tileNo == 1) {
			jToggleButtonTile1.setSelected(true);

		} else if (tileNo == 2) {
			jToggleButtonTile2.setSelected(true);

		} else if (tileNo == 3) {
			jToggleButtonTile3.setSelected(true);

		} else if (tileNo == 4) {
			jToggleButtonTile4.setSelected(true);

		}

		// Runs after the current event has finished. setMeasureApplicable enables the right
		// controls first, then setCurrentMeasure selects the measure and loads its settings.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				int value = aApp.queryDb(webUI_tags.OID_displayMode);
				setMeasureApplicable(value);
				setCurrentMeasure(value);

			}
		});
	}

	void jRadioButtonIReferenceEXT_actionPerformed(ActionEvent e) {

		if (jRadioButtonIReferenceEXT.isSelected()) {
			// The reference source is written tile-non-specific: 1 for EXT, 0 for INT.
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 1);
		}

	}

	void jRadioButtonInputsReferenceINT_actionPerformed(ActionEvent e) {

		if (jRadioButtonInputsReferenceINT.isSelected()) {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refSrc, 0);
		}

	}

	void jRadioButtonInputs601A_actionPerformed(ActionEvent e) {

		// Clears the controller's static stream dialog reference on every click, even when the
		// radio ends up deselected.
		Controller.aStreamDialog = null;

		if (jRadioButtonInputs601A.isSelected()) {

			// On a dual-link, non-3G signal the write uses sendSetMsgWithNoCheck; otherwise it
			// uses the tile-specific send. Both write videoIn 1 on the channel from
			// getChannelTileMap.
			if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp)) {
				aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 1,
						WVRUtils.getChannelTileMap(aApp));
			} else {
				aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 1,
						WVRUtils.getChannelTileMap(aApp));

			}

		}

	}

	void jRadioButtonInputs601B_actionPerformed(ActionEvent e) {

		// Same as 1A, writing videoIn 2.
		Controller.aStreamDialog = null;

		if (jRadioButtonInputs601B.isSelected()) {

			if (WVRUtils.isDualLink(aApp) && !WVRUtils.is3GpsSignal(aApp))
				aApp.sendSetMsgWithNoCheck(webUI_tags.OID_videoIn, 2,
						WVRUtils.getChannelTileMap(aApp));
			else
				aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 2,
						WVRUtils.getChannelTileMap(aApp));

		}

	}

	void jRadioButtonMulti_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		// Writes 1 or 0 to OID_multiInputDisplay with a third argument of 1, then swaps the input
		// panels. When turning off, the second SDI panel returns only with the SDI=2,2 or SDI=4
		// option.
		if (jRadioButtonMulti.isSelected()) {

			aApp.sendSetMsg(webUI_tags.OID_multiInputDisplay, 1, 1);

			jPanelInputs.remove(jPanelInputs2SDI);
			jPanelInputs.remove(jPanelInputs601);
			jPanelInputs.add(jPanelCameraBalance, BorderLayout.CENTER);

		} else {

			aApp.sendSetMsg(webUI_tags.OID_multiInputDisplay, 0, 1);
			String optionsInstalled = aApp
					.queryStringDb(webUI_tags.OID_optionsInstalled);
			boolean is2SDIcards = WVRUtils.isOptionsAvailable(
					optionsInstalled, "SDI=2,2")
					|| WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4");

			if (is2SDIcards) {
				jPanelInputs.add(jPanelInputs2SDI, BorderLayout.EAST);
			}

			jPanelInputs.add(jPanelInputs601, BorderLayout.WEST);

			jPanelInputs.remove(jPanelCameraBalance);

		}

		// Children changed after layout, so revalidate and repaint are needed for the swap to
		// show.
		jPanelInputs.revalidate();
		repaint();

	}

	void jRadioButtonInputsCMPSTA_actionPerformed(ActionEvent e) {

		if (jRadioButtonInputsCMPSTA.isSelected()) {

			// Composite inputs write videoIn 3 or 4 and leave the stream dialog reference alone.
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 3,
					WVRUtils.getChannelTileMap(aApp));
		}

	}

	void jRadioButtonInputsCMPSTB_actionPerformed(ActionEvent e) {
		if (jRadioButtonInputsCMPSTB.isSelected()) {

			aApp.sendSetMsgTileSpecific(webUI_tags.OID_videoIn, 4,
					WVRUtils.getChannelTileMap(aApp));
		}

	}

	void jRadioButtonInputs2SDIA_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs2SDIA.isSelected()) {

			// The second-SDI inputs write 5 or 6 with the NoWait tile-specific send.
			aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_videoIn, 5,
					WVRUtils.getChannelTileMap(aApp));

		}

	}

	// 2SDI B select action
	void jRadioButtonInputs2SDIB_actionPerformed(ActionEvent e) {

		Controller.aStreamDialog = null;

		if (jRadioButtonInputs2SDIB.isSelected()) {
			aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_videoIn, 6,
					WVRUtils.getChannelTileMap(aApp));

		}

	}

	// specific check box
	void CB1A_actionPerformed() {
		// Each box sets its own letter ('a', 'b', 'c' or 'd' when checked, 'n' when not), rebuilds
		// the full list from all four codes and sends it to OID_multiInputSelect. The two tests
		// exclude each other, so exactly one message goes out per click.
		if (jCheckBoxCB1A.isSelected()) {

			input1A = 'a';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB1A.isSelected()) {
			input1A = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB1B_actionPerformed() {
		if (jCheckBoxCB1B.isSelected()) {

			input1B = 'b';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB1B.isSelected()) {
			input1B = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB2A_actionPerformed() {
		if (jCheckBoxCB2A.isSelected()) {

			input2A = 'c';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB2A.isSelected()) {
			input2A = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	void CB2B_actionPerformed() {
		if (jCheckBoxCB2B.isSelected()) {

			input2B = 'd';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
		if (!jCheckBoxCB2B.isSelected()) {
			input2B = 'n';
			build_inputMultiSelect_message();
			aApp.sendSetMsg(webUI_tags.OID_multiInputSelect, message);
		}
	}

	// builds the comma separated stream list from the input codes
	public static void build_inputMultiSelect_message() {
		// Starts from "x" and appends eight fields. The first four are the primary streams of 1A,
		// 1B, 2A, 2B: stream0 for a/b/c/d, stream1 for e or m, f or o, g or p, h or q, and none
		// for n or i, j, k, l. The last four are the stream2 entries of the same inputs. Example:
		// 1A 'a' with the others 'n' gives x,astream0,none,none,none,none,none,none,none. A code
		// outside these lists adds nothing in the first four fields, so the list comes out
		// shorter.
		message = "x";
		if (input1A == 'n' || input1A == 'i') {
			message = message.concat(",none");
		} else if (input1A == 'a') {
			message = message.concat(",astream0");
		} else if (input1A == 'e') {
			message = message.concat(",astream1");
		}
		else if (input1A == 'm') {
			message = message.concat(",astream1");
		}
		if (input1B == 'n' || input1B == 'j') {
			message = message.concat(",none");
		} else if (input1B == 'b') {
			message = message.concat(",bstream0");
		} else if (input1B == 'f') {
			message = message.concat(",bstream1");
		}
		else if (input1B == 'o') {
			message = message.concat(",bstream1");
		}
		if (input2A == 'n' || input2A == 'k') {
			message = message.concat(",none");
		} else if (input2A == 'c') {
			message = message.concat(",cstream0");
		} else if (input2A == 'g') {
			message = message.concat(",cstream1");
		}
		else if (input2A == 'p') {
			message = message.concat(",cstream1");
		}
		if (input2B == 'n' || input2B == 'l') {
			message = message.concat(",none");
		} else if (input2B == 'd') {
			message = message.concat(",dstream0");
		} else if (input2B == 'h') {
			message = message.concat(",dstream1");
		}
		else if (input2B == 'q') {
			message = message.concat(",dstream1");
		}
		// Codes i and m add astream2. For m the first group already added astream1, so 'm' yields
		// both entries, while 'i' yields none then astream2.
		if (input1A != 'i' && input1A != 'm') {

			message = message.concat(",none");

		} else if (input1A == 'i') {
			message = message.concat(",astream2");
		}
		else if (input1A == 'm') {
			message = message.concat(",astream2");
		}
		if (input1B != 'j' && input1B != 'o') {
			message = message.concat(",none");
		} else if (input1B == 'j') {
			message = message.concat(",bstream2");
		}
		else if (input1B == 'o') {
			message = message.concat(",bstream2");
		}
		if (input2A != 'k' && input2A != 'p') {

			message = message.concat(",none");
		} else if (input2A == 'k') {
			message = message.concat(",cstream2");
		}
		else if (input2A == 'p') {
			message = message.concat(",cstream2");
		}
		if (input2B != 'l' && input2B != 'q') {

			message = message.concat(",none");
		} else if (input2B == 'l') {
			message = message.concat(",dstream2");
		}
		else if (input2B == 'q') {
			message = message.concat(",dstream2");
		}
	}

	void jToggleButtonFull_actionPerformed(ActionEvent e) {

		// Turning FULL on records full screen in App, then sends the one-based tile number. Builds
		// with LIMITED_FOUR_TILE always send 1. With no tile toggle selected nothing is sent,
		// though the App flag is still set. Turning it off sends 0 before clearing the flag.
		if (jToggleButtonFull.isSelected()) {
			aApp.setFullScreenValue(true);

			if (aApp.isFeatureDefined("LIMITED_FOUR_TILE")) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1);
			} else if (jToggleButtonTile1.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 1);

			} else if (jToggleButtonTile2.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 2);

			} else if (jToggleButtonTile3.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 3);

			} else if (jToggleButtonTile4.isSelected()) {

				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 4);
			}

		} else {
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_fullScreen, 0);
			aApp.setFullScreenValue(false);

		}

	}

	void jToggleButtonThumbnail_actionPerformed(ActionEvent e) {
		// Writes 1 or 0 to OID_displayThumbnail, the same values updateThumbnailButton reads back.
		if (jToggleButtonThumbnail.isSelected()) {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayThumbnail, 1);

		} else {

			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayThumbnail, 0);

		}

	}

	void jRadioButtonV1X_actionPerformed(ActionEvent e) {

		// Writes gain code 0 to the tag of the current mode: WFM 1, vector 2, lightning 3, LTC 9,
		// eye 19, jitter 20, bowtie 22. Any other mode sends nothing.
		if (jRadioButtonV1X.isSelected()) {

			int value = aApp.queryDb(webUI_tags.OID_displayMode);

			if (value == 1) {

				aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 0);
			}

			else if (value == 2) {

				aApp.sendSetMsg(webUI_tags.OID_vecGain, 0);
			}

			else if (value == 3) {

				aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 0);
			}

			else if (value == 9) {

				aApp.sendSetMsg(webUI_tags.OID_ltcGain, 0);
			}

			else if (value == 19) {

				aApp.sendSetMsg(webUI_tags.OID_eyeGainMode, 0);

			} else if (value == 20) {

				aApp.sendSetMsg(webUI_tags.OID_jitGainMode, 0);

			} else if (value == 22) {

				aApp.sendSetMsg(webUI_tags.OID_bowtieVGain, 0);

			}
		}

	}


   void jRadioButtonV2X_actionPerformed(ActionEvent e)
   {
     // Writes code 3 for modes 1, 2, 3, 19, 20 and 22. LTC (9) has no 2X entry, matching
     // setCurrentGainMode.
     if(jRadioButtonV2X.isSelected())
     {
       int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 3);
       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecGain, 3);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 3);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,3);
       }
       else if (displayMode == 20)
       {
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,3);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,3);
       }
     }
   }

   void jRadioButtonV10X_actionPerformed(ActionEvent e)
   {
     // Writes code 2 only for WFM, lightning, jitter and bowtie. setMeasureApplicable also
     // disables this radio for vector and eye on WFM instruments.
     if(jRadioButtonV10X.isSelected())
     {
       int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 2);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 2);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,2);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,2);
       }
     }
   }

   void jRadioButtonV5X_actionPerformed(ActionEvent e)
   {
     // The display mode is read before the selection test; code 1 is written for all seven gain
     // modes.
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(jRadioButtonV5X.isSelected())
     {
       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 1);
       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecGain, 1);

       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 1);
       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcGain, 1);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,1);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,1);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,1);
       }
     }
   }

   void jCheckBoxVVar_actionPerformed(ActionEvent e)
   {
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     // The VAR button follows the box at once. Then 1 or 0 goes to the var-gain tag of modes 1, 2,
     // 3, 9, 19, 20 or 22; other modes send nothing.
     if(jCheckBoxVVar.isSelected())
     {
       //Enable the Auto button
       jButtonVGain.setEnabled(true);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmVarGainEnable, 1);

       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecVarGainEnable, 1);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVarVGainEnable, 1);
       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcVarGainEnable, 1);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeVarGainEnable,1);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitVarGainEnable, 1);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVarGainEnable,1);
       }
     }
     else
     {
       //Disable the Auto button
       jButtonVGain.setEnabled(false);


       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmVarGainEnable, 0);

       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecVarGainEnable, 0);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVarVGainEnable, 0);

       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcVarGainEnable, 0);

       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeVarGainEnable,0);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitVarGainEnable, 0);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVarGainEnable,0);
       }
     }
   }

   /**
    * Narrower than setCurrentInput: only input codes 1 to 4 change anything. update calls it right
    * after setCurrentInput, so for codes 1 and 2 the menu button ends enabled.
    */
   private void updateMeasurements() {
      int ch = WVRUtils.getChannelTileMap(aApp);
      int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, ch);

      if ( (videoIn == 1) ||
              (videoIn == 2)) {
          jRadioButtonGamut.setEnabled(true);
          jRadioButtonEye.setEnabled(true);
          jRadioButtonDatalist.setEnabled(true);
          jRadioButtonBowtie.setEnabled(true);
          jRadioButtonJitter.setEnabled(true);
          jButtonMenu.setEnabled(true);
      } else if ( (videoIn == 3) ||
                  (videoIn == 4)) {
          jRadioButtonGamut.setEnabled(false);
          jRadioButtonEye.setEnabled(false);
          jRadioButtonJitter.setEnabled(false);
          jRadioButtonDatalist.setEnabled(false);
          jRadioButtonBowtie.setEnabled(false);
          enableDisableMenuButton();
      }

  }

    private void enableGainPanelComponents(boolean isEnable) {
        // WVRUtils.setEnableAllComponents covers the panel's current children, which differ once
        // handleInstrumentOption rebuilds it.
        WVRUtils.setEnableAllComponents(jPanelGain, isEnable);
    }

  
  /**
   * Sets which controls apply to display mode nMode on the current input, using the WVRUtils
   * applicability tests for gain, position, line select, cursor, sweep and horizontal gain. It
   * then refreshes the horizontal and vertical gain panels and the thumbnail toggle. enableTile
   * calls it just before setCurrentMeasure.
   */
  public void setMeasureApplicable(int nMode) {
      int ch = WVRUtils.getChannelTileMap(aApp);

      if (! WVRUtils.gainApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
          enableGainPanelComponents(false);
        } else {
          enableGainPanelComponents(true);
          // Order matters: the whole panel is enabled first, then 10X is disabled for vector and
          // eye on WFM. Reversing the steps would enable it again.
          if (isWFM) {
            if(nMode == 2 || nMode == 19 ) {
               jRadioButtonV10X.setEnabled(false); 
            }
            else if(nMode == 9) {
                enableGainPanelComponents(false);
            }
          }
        }
        // The gain dialogs are updated on every call, whichever branch ran.
        aApp.getController().getGainDialog().setButtonsEnable(isWFM);
        aApp.getController().getGainHorizontalDialog().setHGainDialogVisible();

      if (WVRUtils.vertHorzPositioningApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
        jButtonVertPost.setEnabled(true);
        jButtonHorizPost.setEnabled(true);

      } else {
        jButtonVertPost.setEnabled(false);
        jButtonHorizPost.setEnabled(false);
        // Open slider dialogs are told that positioning does not apply instead of simply being
        // hidden.
        if (aApp.getController().getVerticalSliderDialog().isVisible())
          aApp.getController().getVerticalSliderDialog().
              setVisibleVertPosnApplicable(false);

        if (aApp.getController().getHorzSliderDialog().isVisible())
          aApp.getController().getHorzSliderDialog().
              setVisibleHorzPosnApplicable(false);
      }

      //Positioning stays available for measure 4 while the disparity measurement is on
      if(nMode == 4 &&
         aApp.queryDb(webUI_tags.OID_pictDisparityMeas) == 1) {
        // This check runs after the applicability test, so the disparity flag overrides a negative
        // result for mode 4.
        jButtonVertPost.setEnabled(true);
        jButtonHorizPost.setEnabled(true);
      }

      if (WVRUtils.lineSelectApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
          jCheckBoxLineSelect.setEnabled(true);

          jButtonLineSelect.setEnabled(true);

          // When line select applies, updateLineSelectState then sets the box and button from the
          // stored state, overriding the enable above.
          updateLineSelectState();
      } else {
          jCheckBoxLineSelect.setEnabled(false);

          jButtonLineSelect.setEnabled(false);

          if (aApp.getController().getLineSelectDialog().isVisible())
            aApp.getController().getLineSelectDialog().
                setVisibleLineSelectApplicable(false);
      }

      if (WVRUtils.cursorApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        jCheckBoxCursorEnable.setEnabled(true);
      else
        jCheckBoxCursorEnable.setEnabled(false);

      if (WVRUtils.sweepApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        WVRUtils.setEnableAllComponents(jPanelSweep, true);
      else
          WVRUtils.setEnableAllComponents(jPanelSweep, false);

      if (WVRUtils.horizGainApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        WVRUtils.setEnableAllComponents(jPanelHorizGain, true);
      else
          WVRUtils.setEnableAllComponents(jPanelHorizGain, false);

      // Runs last so both gain panels match the mode just applied.
      queryAndUpdateVertGain();
      queryAndUpdateHorzGain();
      updateThumbnailButton();
    }


   /**
    * Style 0 in WFM or bowtie disables 2-Line and 2-Field and moves a selection on either of them
    * to its single form. setSelected raises no ActionEvent, so no sweep message is sent from here.
    * Any other style or mode enables both radios.
    */
   public void setParadeOverlayDependency(int displayStyle) {
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if ((displayStyle == 0) &&
           (displayMode == 1 ||
            displayMode == 22)) {

         jRadioButtonField2.setEnabled(false);
         jRadioButtonLine2.setEnabled(false);

         if (jRadioButtonField2.isSelected()) {
           jRadioButtonField1.setSelected(true);
         }

         if (jRadioButtonLine2.isSelected()) {
           jRadioButtonLine1.setSelected(true);
         }
       }
       else {
         jRadioButtonField2.setEnabled(true);
         jRadioButtonLine2.setEnabled(true);
       }
   }

   void jRadioButtonLine1_actionPerformed(ActionEvent e)
   {
     // Deselect events return at once. The ifs are not chained, but each tests a different mode,
     // so at most one write of sweep code 1 happens.
     if(!jRadioButtonLine1.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 1);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 1);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 1);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 1);
   }

   void jRadioButtonLine2_actionPerformed(ActionEvent e)
   {
     // Same pattern with sweep code 2.
     if(!jRadioButtonLine2.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 2);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 2);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 2);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 2);
   }
   
   void jRadioButtonField1_actionPerformed(ActionEvent e)
   {
     // Same pattern with sweep code 3.
     if(!jRadioButtonField1.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 3);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 3);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 3);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 3);
   }

   void jRadioButtonField2_actionPerformed(ActionEvent e)
   {
     // Same pattern with sweep code 4.
     if(!jRadioButtonField2.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
      aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 4);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 4);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 4);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 4);
   }

    public void handleInstrumentOption() {
        // Shapes the panel from the installed-options string: second SDI and composite panels, the
        // audio radio, the optional measure radios, Freeze or Capture, the WFM gain layout and the
        // DL indicators. It also sets isWFM and passes it to both gain dialogs.
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
        boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean is2SDIcards = WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,2") || WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=4");
        WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=2,0");
        WVRUtils.isOptionsAvailable(optionsInstalled, "SDI=0,2");

        // Adding without a constraint puts the second SDI panel in BorderLayout CENTER. Without
        // the option, the panel and the 2A and 2B camera-balance boxes are removed.
        if (is2SDIcards)
            jPanelInputs.add(jPanelInputs2SDI);
        else {
            jPanelInputs.remove(jPanelInputs2SDI);
            jPanelCameraBalance.remove(jCheckBoxCB2A);
            jPanelCameraBalance.remove(jCheckBoxCB2B);
        }

        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
        boolean isEmbAudio = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");

        // Audio stays enabled if any one of the listed audio options is present.
        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbAudio)
            jRadioButtonAudio.setEnabled(true);
        else
            jRadioButtonAudio.setEnabled(false);

        boolean isCmpstPresent = WVRUtils.isOptionsAvailable(optionsInstalled, "CPS");
        // With CPS the composite panel stays and the second SDI panel is removed; without it, the
        // composite panel goes.
        if (isCmpstPresent) {
            jPanelInputs.remove(jPanelInputs2SDI);
            jRadioButtonInputsCMPSTA.setEnabled(true);
            jRadioButtonInputsCMPSTB.setEnabled(true);
        } else
            jPanelInputs.remove(jPanelInputsCMPST);

        // The four optional measures are removed and added again per option, so repeated calls do
        // not stack them. Adding a child that is already present moves it to the end, so PHY
        // together with EYE or JIT still shows a single eye and a single jitter radio.
        jPanelMesureRadioButtons.remove(jRadioButtonEye);
        jPanelMesureRadioButtons.remove(jRadioButtonJitter);
        jPanelMesureRadioButtons.remove(jRadioButtonDatalist);
        jPanelMesureRadioButtons.remove(jRadioButtonBowtie);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE"))
            jPanelMesureRadioButtons.add(jRadioButtonEye, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")) {
            jPanelMesureRadioButtons.add(jRadioButtonEye, null);
            jPanelMesureRadioButtons.add(jRadioButtonJitter, null);
        }
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "JIT"))
            jPanelMesureRadioButtons.add(jRadioButtonJitter, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
            jPanelMesureRadioButtons.add(jRadioButtonBowtie, null);

        if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
            jPanelMesureRadioButtons.add(jRadioButtonDatalist, null);

        // two measurement buttons per row
        int compCount = jPanelMesureRadioButtons.getComponentCount();
        // Rows are the button count divided by two, rounded up. Eight base radios plus eye and
        // jitter from PHY make 10, giving 5 rows; 11 would give 6.
        if (compCount % 2 == 0) {
            gridLayout3.setRows(compCount / 2);
        } else {
            gridLayout3.setRows((compCount / 2) + 1);
        }
        jPanelMesureRadioButtons.validate();
        jPanelMesureRadioButtons.repaint();

        // isWFM is false until this line runs, so code reading it earlier takes the non-WFM path.
        isWFM = WVRUtils.instIsWfm(aApp);
        aApp.getController().getGainDialog().setGainForWFM(isWFM);
        aApp.getController().getGainHorizontalDialog().setGainForWFM(isWFM);

        // Capture takes the slot with TrigCapture, Freeze otherwise; the thumbnail toggle always
        // fills jPanel4.
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "TrigCapture"))
            jPanel3.add(jToggleButtonCapture, null);
        else
            jPanel3.add(jToggleButtonFreeze, null);

        jPanel4.add(jToggleButtonThumbnail, null);

        if (isWFM) { // WFM only: the gain panel holds the vertical gain controls only.
            jPanelGain.removeAll();
            // Five rows hold 1X, 2X, 5X, 10X and the VAR row.
            gridLayout8.setRows(5);
            jPanelGain.add(jRadioButtonV1X);
            jPanelGain.add(jRadioButtonV2X);
            jPanelGain.add(jRadioButtonV5X);
            jPanelGain.add(jRadioButtonV10X);
            jPanelGain.add(varGainPanel);
        }
        boolean idDLOption = WVRUtils.isOptionsAvailable(optionsInstalled, "DL"); // DataList
        // With DL, the indicators are inserted at position 2, after 1A/1B and 2A/2B, and each grid
        // grows to 3 rows. The isShowing test skips the insert while the indicator is already on
        // screen. Without DL, both are removed and the grids go back to 2 rows.
        if (idDLOption) {
            if (!jRadioButtonInputsDLA_B.isShowing()) {
                sdiGrid.setRows(3);
                jPanelInputs601.add(jRadioButtonInputsDLA_B, 2);
                gridLayout2sdi.setRows(3);
                jPanelInputs2SDI.add(jRadioButtonInputsDLC_D, 2);
            }
        } else {
            jPanelInputs601.remove(jRadioButtonInputsDLA_B);
            sdiGrid.setRows(2);

            gridLayout2sdi.setRows(2);
            jPanelInputs2SDI.remove(jRadioButtonInputsDLC_D);
        }

        // Grid sizes and children changed, so both panels are laid out and repainted again.
        jPanelInputs601.validate();
        jPanelInputs601.repaint();
        jPanelInputs2SDI.validate();
        jPanelInputs2SDI.repaint();

    }

    void jCheckBoxHVar_actionPerformed(ActionEvent e) {
        // Turning on always writes 1 to the lightning horizontal var-gain tag. Turning off writes
        // 0 only when the display mode is lightning (3). The VAR button follows the box either
        // way.
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        if (jCheckBoxHVar.isSelected()) { // Horizontal Variable Gain Checkbox is selected.
            jButtonHGain.setEnabled(true);
            aApp.sendSetMsg(webUI_tags.OID_lgtVarHGainEnable, 1);
        } else { // Horizontal Variable Gain Checkbox is not selected.
            jButtonHGain.setEnabled(false);
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtVarHGainEnable, 0);
            }
        }
    }

    void jButtonHGain_actionPerformed(ActionEvent e) {
        aApp.getController().getGainHorizontalDialog().setVisible(true);
    }

    void jButtonPreset1_actionPerformed(ActionEvent e) {
        // Presets write their number (1 to 5) to OID_presetLoad with a third argument of 0 through
        // the unchecked send; Factory writes 0.
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 1, 0);
    }

    void jButtonPreset2_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 2, 0);
    }

    void jButtonPreset3_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 3, 0);
    }

    void jButtonPreset4_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 4, 0);
    }

    void jButtonPreset5_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 5, 0);
    }

    void jButtonFAC_actionPerformed(ActionEvent e) {
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 0, 0);
    }

    void jToggleButtonFreeze_actionPerformed(ActionEvent e) {
        // Reads the stored freeze state. If it is 1, the toggle stays selected even if the click
        // turned it off; if 0, freeze is written as 1. The dialog opens in every case, and other
        // values leave the toggle as clicked.
        int freeze = aApp.queryDb(webUI_tags.OID_freeze);
        if (freeze == 1)
            jToggleButtonFreeze.setSelected(true);
        else if (freeze == 0) {
            aApp.sendSetMsg(webUI_tags.OID_freeze, 1);
            jToggleButtonFreeze.setSelected(true);
        }

        popupFreezeDialog();
    }

    void jToggleButtonCapture_actionPerformed(ActionEvent e) {

        // Reads OID_freeze as well. If it is 0, 0 is written and the toggle deselected; if 1, it
        // stays selected. The capture dialog then opens.
        int capture = aApp.queryDb(webUI_tags.OID_freeze);
        if (capture == 1)
            jToggleButtonCapture.setSelected(true);
        else if (capture == 0) {
            aApp.sendSetMsg(webUI_tags.OID_freeze, 0);
            jToggleButtonCapture.setSelected(false);
        }

        popupCaptureDialog();
    }

    void jCheckBoxLineSelect_actionPerformed(ActionEvent e) {
        // The box state goes straight to sendLineSelectEnableMessage, which other classes can also
        // call.
        sendLineSelectEnableMessage(jCheckBoxLineSelect.isSelected());
    }

    public void sendLineSelectEnableMessage(boolean flag) {
        // Turning on enables the button and writes the current tile number 1 to 4 as the enable
        // value, on the channel from getChannelTileMap; a tile outside 1 to 4 sends nothing.
        // Turning off writes 0 and leaves the button as it is here.
        int tileNum = WVRUtils.getChannelTileMap(aApp);
        if (true == flag) {
            jButtonLineSelect.setEnabled(true);
            switch (aApp.getCurrTile()) {
            case 1:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 1, tileNum);
                break;
            case 2:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 2, tileNum);
                break;
            case 3:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 3, tileNum);
                break;
            case 4:
                aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 4, tileNum);
                break;
            default:
                break;
            }
        } else {
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_lineSelectEnable, 0, tileNum);
        }
    }

    public void indicateHardwareFault(String faultString) {
        // A null or blank string clears the tooltip; the label text is set to the string as given.
        if (faultString != null && faultString.trim().length() > 0)
            jLabelHWFault.setToolTipText("Fault in Fans or System Hardware");
        else
            jLabelHWFault.setToolTipText("");

        jLabelHWFault.setText(faultString);
    }

    public void updateFreezeButton(int freeze) {
        // 1 selects and 0 deselects; other values change nothing. setSelected raises no
        // ActionEvent, so no freeze message is sent.
        if (freeze == 1)
            jToggleButtonFreeze.setSelected(true);
        else if (freeze == 0) {
            jToggleButtonFreeze.setSelected(false);
        }
    }

    public void popupFreezeDialog() {
        // Built once with the App frame as owner and reused; later calls only show it again.
        if (cursorLineFreeze == null) {
            cursorLineFreeze = new FreezeDialog(aApp, aApp.getFrameForDialog(), "Freeze...", false);
        }
        cursorLineFreeze.setVisible(true);
    }

    public void updateCaptureButton(int capture) {
        // Same rule as updateFreezeButton, for the Capture toggle.
        if (capture == 1)
            jToggleButtonCapture.setSelected(true);
        else if (capture == 0) {
            jToggleButtonCapture.setSelected(false);
        }
    }

    public void popupCaptureDialog() {
        if (cursorLineCapture == null) {
            cursorLineCapture = new CaptureDialog(aApp, aApp.getFrameForDialog(), "Capture...", false);
        }
        cursorLineCapture.setVisible(true);
    }

    void jCheckBoxCursorEnable_actionPerformed(ActionEvent e) {
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);
        // Eye writes 2 when on (horizontal and vertical cursor) and 1 when off (horizontal only);
        // isCursorOn counts only 2 as on. WFM, bowtie and jitter use 1 and 0. The Cursor button
        // follows the box in every mode.
        if (jCheckBoxCursorEnable.isSelected()) {
            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 1);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 1);
            } else if (measure == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 2); // for horiz+verti cursor
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 1);
            }
            jButtonCursor.setEnabled(true);
        } else {

            if (measure == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmCursorActive, 0);
            } else if (measure == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieCursorActive, 0);
            } else if (measure == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeCursorActive, 1); // for horiz
            } else if (measure == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitCursorActive, 0);
            }
            jButtonCursor.setEnabled(false);
        }
    }

    void jRadioButtonH5X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // Lightning writes 1 and eye writes 2, matching the 5X rows of setCurrentHorzGainMode.
        if (jRadioButtonH5X.isSelected()) {
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 1);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 2);
            }
        }
    }

    void jRadioButtonHBestView_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // Best View is code 4 for WFM, eye, bowtie and jitter; lightning has no Best View.
        if (jRadioButtonHBestView.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 4);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 4);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 4);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 4);
            }
        }
    }

    void jRadioButtonH1X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 1X is code 0 in all five horizontal modes.
        if (jRadioButtonH1X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 0);
            } else if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 0);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 0);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 0);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 0);
            }
        }
    }

    void jRadioButtonH2X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // Lightning writes 3 and eye writes 1 for 2X.
        if (jRadioButtonH2X.isSelected()) {
            if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 3);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 1);
            }
        }
    }

    void jRadioButtonH10X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 10X is 1 for WFM, bowtie and jitter, 2 for lightning and 3 for eye.
        if (jRadioButtonH10X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 1);
            } else if (value == 3) {
                aApp.sendSetMsg(webUI_tags.OID_lgtHorGain, 2);
            } else if (value == 19) {
                aApp.sendSetMsg(webUI_tags.OID_eyeFixedHMag, 3);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 1);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 1);
            }
        }
    }

    void jRadioButtonH20X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 20X is code 2, only in WFM, bowtie and jitter.
        if (jRadioButtonH20X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 2);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 2);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 2);
            }
        }
    }

    void jRadioButtonH25X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 25X is code 5, only in WFM, bowtie and jitter.
        if (jRadioButtonH25X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 5);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 5);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 5);
            }
        }
    }

    void jRadioButtonH50X_actionPerformed(ActionEvent e) {
        int value = aApp.queryDb(webUI_tags.OID_displayMode);
        // 50X is code 3, only in WFM, bowtie and jitter.
        if (jRadioButtonH50X.isSelected()) {
            if (value == 1) {
                aApp.sendSetMsg(webUI_tags.OID_wfmFixedHMag, 3);
            } else if (value == 22) {
                aApp.sendSetMsg(webUI_tags.OID_bowtieFixedHMag, 3);
            } else if (value == 20) {
                aApp.sendSetMsg(webUI_tags.OID_jitFixedHMag, 3);
            }
        }
    }
            
    public void update(Observable observable, Object arg)
    {	
        // Observer callback. Nothing happens until the app is initialized; after that only
        // Database notifications are handled. The changed path becomes a tag id and is tested
        // against each tag of interest with App.compareIds, a return of 1 meaning a match. Several
        // blocks can fire for one change, and any exception is printed.
        if (!aApp.isAppInitialized())
            return;

        try
        {
            if (observable instanceof Database)
            {
                Database theDb = (Database) observable;
            
                // Changes whose sender is this panel are skipped.
                if (theDb.getSender() != this)
                {
                    // Get path of update and locate area of change
                    String path = theDb.getPath();
                    char[] dataId = theDb.extractCharPath(path);
        
                    if (1 == App.compareIds(dataId, webUI_tags.OID_multiInputDisplay, 7))
                    {
                    	// The flag is read tile-non-specific and passed to setCurrentMode, which
                    	// acts only on 1.
                    	int multiMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiInputDisplay);
                    	setCurrentMode(multiMode);
                    }                    
                    if (1 == (App.compareIds(dataId, webUI_tags.OID_presetName, 7)) || (1 == App.compareIds(dataId, webUI_tags.OID_presetValid, 7)))
                    {
                        // dataId[7] carries the preset or group character that loadchangedPresets
                        // turns into an index.
                        loadchangedPresets(dataId[7], 'p');
                    }                            

                    if (1 == (App.compareIds(webUI_tags.OID_presetGroupName, dataId, 7)))
                    {
                        loadchangedPresets(dataId[7], 'g');
                    }

					if ( 1 == App.compareIds( dataId, webUI_tags_Special.OID_inputLinkType, 7 ) ||
								1 == App.compareIds( dataId, webUI_tags.OID_videoIn, 7 ) )
					{
						// setCurrentInput runs before updateMeasurements, so the second can only
						// narrow what the first enabled.
						setCurrentInput();
						
                        updateMeasurements();
					}
                    if ( 1 == App.compareIds( dataId, webUI_tags.OID_multiInputSelect, 7 ) )
					{
						String digits;
						// The value is read as decimal digits and needs at least four of them.
						// Fewer digits make charAt throw, which the catch below prints. Example:
						// 5432 gives charat0 '5' (2B 'd', stream 6), charat1 '4' (2A 'c', stream
						// 5), charat2 '3' (1B 'b', stream 2) and charat3 '2' (1A 'a', stream 1).
						int value = aApp.queryDb( webUI_tags.OID_multiInputSelect , 0);
						digits =  Integer.toString(value);
						
						// Only input2A is reset before decoding; the range checks further down
						// reset the other codes.
						input2A = 'n'; charat0 = digits.charAt(0); charat1 = digits.charAt(1); charat2 = digits.charAt(2); charat3 = digits.charAt(3);
						System.out.println("charat0 ="+charat0);
						System.out.println("charat1 ="+charat1);
						System.out.println("charat2 ="+charat2);
						System.out.println("charat3 ="+charat3);

						// Each digit position accepts four values, each mapping to a stream number
						// and a letter code. For example, '4' in charat3 gives stream_1A 8 and
						// input1A 'i'.
						if ( charat3 == '2' )
						{ stream_1A = 1; input1A = 'a'; }
						else if ( charat3 == '3' )
						{ stream_1A = 7; input1A = 'e'; }
						else if ( charat3 == '4' )
						{ stream_1A = 8; input1A = 'i'; }
						else if ( charat3 == '5' )
						{ stream_1A = 15; input1A = 'm'; }

						if ( charat2 == '3' )
						{ stream_1B = 2; input1B = 'b'; }
						else if ( charat2 == '4' )
						{ stream_1B = 9; input1B = 'f';	}
						else if ( charat2 == '5' )
						{ stream_1B = 10; input1B = 'j'; }
						else if ( charat2 == '6' )
						{ stream_1B = 17; input1B = 'o'; }

						if ( charat1 == '4' )
						{ stream_2A = 5; input2A = 'c'; }
						else if ( charat1 == '5' )
						{ stream_2A = 11; input2A = 'g'; }
						else if ( charat1 == '6' )
						{ stream_2A = 12; input2A = 'k'; }
						else if ( charat1 == '7' )
						{ stream_2A = 16; input2A = 'p'; }

						if ( charat0 == '5' )
						{ stream_2B = 6; input2B = 'd'; }
						else if ( charat0 == '6' )
						{ stream_2B = 13; input2B = 'h'; }
						else if ( charat0 == '7' )
						{ stream_2B = 14; input2B = 'l'; }
						else if ( charat0 == '8' )
						{ stream_2B = 18; input2B = 'q'; }

						// A digit outside its accepted range unchecks the box and sets the code to
						// 'n'. setSelected raises no ActionEvent, so the CB handlers do not resend
						// the list.
						if ( charat3 != '2' && charat3 != '3' && charat3 != '4' && charat3 != '5' )
						{ jCheckBoxCB1A.setSelected(false); input1A = 'n'; }
						else
						{ jCheckBoxCB1A.setSelected(true); }

						if ( charat2 != '3' && charat2 != '4' && charat2 != '5' && charat2 != '6' )
						{ jCheckBoxCB1B.setSelected(false); input1B = 'n'; }
						else
						{ jCheckBoxCB1B.setSelected(true); }
						
						if ( charat1 != '4' && charat1 != '5' && charat1 != '6' && charat1 != '7' )
						{ jCheckBoxCB2A.setSelected(false); input2A = 'n';}
						else
						{ jCheckBoxCB2A.setSelected(true); }
						
						if ( charat0 != '5' && charat0 != '6' && charat0 != '7' && charat0 != '8' )
						{ jCheckBoxCB2B.setSelected(false); input2B = 'n'; }
						else
						{ jCheckBoxCB2B.setSelected(true); }
					}
                    // Handle measure mode stuff
                    if (1 == App.compareIds(dataId, webUI_tags.OID_displayMode, 7) ||
                        1 == App.compareIds(webUI_tags.OID_currTile, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_wfmCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_eyeCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_jitCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_bowtieCursorActive, dataId, 7))
                    {
                        // The cursor refresh is deferred to the event thread, so it runs after
                        // this notification has finished.
                        SwingUtilities.invokeLater(new Runnable()
                        {	public void run() { queryAndUpdateCursor(); } });
                    }

                    if (1 == App.compareIds(dataId, webUI_tags.OID_displayMode, 7) ||
                        1 == App.compareIds(webUI_tags.OID_currTile, dataId, 7))
                    {
                        // The gain panels are rebuilt only on a change of display mode or current
                        // tile.
                        SwingUtilities.invokeLater(new Runnable()
                        {	public void run() { queryAndUpdateVertGain(); queryAndUpdateHorzGain(); } });
                    }
                }
            }
        }
        catch (Exception e)
        { e.printStackTrace(); }
    }
    
    public void queryAndUpdateCursor()
    {
        boolean cursorApplies;
        // The box is enabled from the applicability test and checked from isCursorOn; the Cursor
        // button needs both. Example: eye with eyeCursorActive 1 leaves the box unchecked and the
        // button disabled.
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
        int chTileMap = WVRUtils.getChannelTileMap( aApp );

        cursorApplies = WVRUtils.cursorApplicable(
            dispMode, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap));

        jCheckBoxCursorEnable.setEnabled(cursorApplies);
    
        boolean isOn = isCursorOn(dispMode);
        
        jCheckBoxCursorEnable.setSelected(isOn);
        jButtonCursor.setEnabled(jCheckBoxCursorEnable.isEnabled() && jCheckBoxCursorEnable.isSelected());
    }

    /** Lines up the preset button graphics and sets the text string as well as 
     * adds the button actions and disables buttons if necessary.
     */
    public void setPresets(boolean flag)
    {
        // True builds the tabbed layout of 32 named presets; false builds the fixed 1 to 5 plus
        // Factory grid. initControlSettings passes isWFM.
        if (flag)
        {
            // These are the tag arrays held in webUI_tags. Writing index 7 below changes those
            // shared arrays, which keep the last value written after this method returns.
            final char[] presetName = webUI_tags.OID_presetName;
            final char[] groupName = webUI_tags.OID_presetGroupName;
            final char[] valid = webUI_tags.OID_presetValid;
            jPanelPresets.removeAll();
            jPanelPresets.setLayout(new BorderLayout());
            jPanelPresets.setPreferredSize(new Dimension(150, 180));

			JPanel[] panels = {jPanelGroupA, jPanelGroupB, jPanelGroupC, jPanelGroupD};
			String[] panelNames = {"A", "B", "C", "D"};
			String[] preset = {"1", "2", "3", "4", "5", "6", "7", "8" };
			// One GridLayout is shared by all four group panels. With 4 rows and 8 buttons it
			// works out to 2 columns.
			GridLayout gridLayout = new GridLayout(4,1);
			gridLayout.setHgap(5);
			gridLayout.setVgap(2);
			String text = null;
			int value = -1;
			for ( int i = 0; i < panels.length; i++ )
			{
				panels[i].setLayout( gridLayout );
				panels[i].setName(panelNames[i]);
				jTabbedPanePresets.addTab(panels[i].getName(), panels[i]);
                // The group character i+1 goes into index 7 before the name query. An empty name
                // falls back to the tab letter in the tooltip.
                groupName[7] = (char) (i+1) ;	// Character to be loaded
				text = aApp.queryStringDb(groupName);
                if (text.length() > 0)
                    jTabbedPanePresets.setToolTipTextAt( i, "Group " + text );
                else
                    jTabbedPanePresets.setToolTipTextAt( i, "Group " + panelNames[i] );

				for ( int j = 0; j < preset.length; j++ )
				{
							// num equals j + 8i. Group C (i=2) with j=3 gives num 19, button name
							// "20", preset character 20 and buttonArray slot 19.
							int num = j + (7*i) + (i);
                            jButtonPreset = new JButton();	// create the button
							jButtonPreset.setName(new Integer(num + 1).toString());
							jButtonPreset.setPreferredSize(new Dimension(62, 25));
							jButtonPreset.setMargin(new Insets(1, 1, 1, 1));
							jButtonPreset.setFont(BHConstants.FONT_DIALOG_PLAIN_12);
							buttonArray[++value] = jButtonPreset; // keep a ref handy
                            presetName[7] = valid[7] = (char) (num+1) ;	// Character to be loaded
                            text = aApp.queryStringDb(presetName);
                            jButtonPreset.setText(text);
                            jButtonPreset.setToolTipText(text);
                            // Only a valid flag of 1 enables the button.
                            if (1 == aApp.queryDbTileNonSpecific(valid)) 
                            {
                                jButtonPreset.setEnabled(true);
                            }    
                            else
                            {
                                jButtonPreset.setEnabled(false);                                
                            }										
							panels[i].add(jButtonPreset);
							// Add functionality
                            jButtonPreset.addActionListener(new ActionListener()
                            {	public void actionPerformed(ActionEvent e) { jButtonPreset_actionPerformed(e); }    });
				}
			}
			
			// All four group panels share the one listener method, which reads the preset number
			// from the button name.
			jPanelPresets.add(jTabbedPanePresets, BorderLayout.CENTER);

			// Stick the FAC button at the bottom
			JPanel jPanelFAC = new JPanel();
			jPanelFAC.setLayout(new BorderLayout());
			// jButtonFAC moves into the new panel; adding it removes it from its previous parent.
			jButtonFAC.setPreferredSize( new Dimension( 65, 23 ) );
			jPanelFAC.add(jButtonFAC, BorderLayout.CENTER);
			
			jPanelPresets.add( jPanelFAC, BorderLayout.SOUTH );

            jPanelPresets.revalidate();
            jPanelPresets.repaint();
        }
        else
        {
			jPanelPresets.removeAll();
        	// The fixed layout reuses gridLayout1: five presets and Factory fill two rows of
        	// three.
        	jPanelPresets.setLayout(gridLayout1);
			jPanelPresets.add(jButtonPreset1, null);
			jPanelPresets.add(jButtonPreset2, null);
			jPanelPresets.add(jButtonPreset3, null);
			jPanelPresets.add(jButtonPreset4, null);
			jPanelPresets.add(jButtonPreset5, null);
			jPanelPresets.add(jButtonFAC, null);
            jPanelPresets.revalidate();
            jPanelPresets.repaint();
        }
		
		// Index 5 places presets after the sweep panel. Re-adding on a later call moves the panel
		// instead of duplicating it.
		centerPanel.add( jPanelPresets, 5 );
    }
    
	void jButtonPreset_actionPerformed(ActionEvent e) 
	{
		// The name holds num+1, from 1 to 32, which is sent as the preset number; Factory stays 0
		// through its own handler.
		JButton button = (JButton)e.getSource();
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, Integer.parseInt(button.getName()), 0);
	}    
    
    public void queryAndUpdateHorzGain()
    {
		// Rebuilds the MAG/H.GAIN panel for the current measure. WFM, bowtie and jitter get Best
		// View, 1X, 10X, 20X, 25X, plus 50X unless the input is SD. Lightning gets 1X, then 2X,
		// 5X, 10X on WFM or 5X alone, then the VAR row. Eye gets Best View, 1X, 2X, 5X, 10X. Other
		// measures keep the panel as it was.
		boolean isInputSignalSd = false;
		int defChannel =
			( WVRUtils.isDualInput(aApp) ) ? 1 : 0;
		
        int value = aApp.queryDb(webUI_tags.OID_videoIn, defChannel);
        
        if ((1 == value) || (2 == value))
        {
            int std;
            // Same channel and standard choice as setCurrentSweep. Standards 1 and 2, after
            // masking to 12 bits, count as SD.
            int stdDef = (2 == value &&
                          WVRUtils.isDualInput(aApp)) ? 1 : 0;
            std = aApp.queryDb(webUI_tags.OID_sdiInStd, stdDef);
            std &= 0x0FFF;
            isInputSignalSd = (1 == std) || (2 == std);
        }
        
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);
        if (1 == measure || 22 == measure || 20 == measure)
        {
			jPanelHorizGain.removeAll();
			this.repaint();

	        jPanelHorizGain.add(jRadioButtonHBestView);
	        jPanelHorizGain.add(jRadioButtonH1X);
	        jPanelHorizGain.add(jRadioButtonH10X);
	        jPanelHorizGain.add(jRadioButtonH20X);
	        jPanelHorizGain.add(jRadioButtonH25X);
        
	        if (!isInputSignalSd)
	        {
	            jPanelHorizGain.add(jRadioButtonH50X);
   				// The row count equals the number of entries: 6 with 50X, 5 without.
   				gridLayoutHGain.setRows( 6 );
	        }
   			else
   				gridLayoutHGain.setRows( 5 );

			titledBorder12.setTitle( "MAG" );
        }
        else if (3 == measure)
        {
			jPanelHorizGain.removeAll();
			this.repaint();
			
	        jPanelHorizGain.add(jRadioButtonH1X);
	        
	        if (this.isWFM)
	        {
				// WFM lightning has 1X, 2X, 5X, 10X and VAR, which is 5 rows; otherwise 1X, 5X and
				// VAR, which is 3.
				gridLayoutHGain.setRows( 5 );
				jPanelHorizGain.add(jRadioButtonH2X);
				jPanelHorizGain.add(jRadioButtonH5X);
				jPanelHorizGain.add(jRadioButtonH10X);
	        }
	        else
	        {
				gridLayoutHGain.setRows( 3 );
				jPanelHorizGain.add(jRadioButtonH5X);
			}

			jPanelHorizGain.add(varGainPanel1);
			titledBorder12.setTitle( "H.GAIN" );
        }
		else if( 19 == measure )
		{
			jPanelHorizGain.removeAll();
			this.repaint();
			jPanelHorizGain.add(jRadioButtonHBestView);
			jPanelHorizGain.add(jRadioButtonH1X);
			jPanelHorizGain.add(jRadioButtonH2X);
			jPanelHorizGain.add(jRadioButtonH5X);
			jPanelHorizGain.add(jRadioButtonH10X);
			titledBorder12.setTitle( "MAG" );
			gridLayoutHGain.setRows( 5 );	
		}

        // validate lays out the swapped children after the removeAll and add calls above.
        this.validate();
    }
    
	public void queryAndUpdateVertGain()
    {
		// Changes only the title. GAIN is used for vector, or for LTC on non-WFM instruments;
		// V.GAIN for WFM, bowtie, jitter, lightning and eye. Other measures keep the previous
		// title.
		int measure = aApp.queryDb(webUI_tags.OID_displayMode);
		if ((2 == measure) || (!this.isWFM && (9 == measure)))
			titledBorder3.setTitle( "GAIN" );
		else if (1 == measure || 22 == measure ||
				20 == measure || 3 == measure)
			titledBorder3.setTitle( "V.GAIN" );
		else if (19 == measure)
			titledBorder3.setTitle("V.GAIN");
    }

    /** Returns the state of the cursor associated with the measure mode passed in */
    public boolean isCursorOn(int dispMode)
    {
        // Eye counts as on only at 2, the value the cursor check box writes for horizontal plus
        // vertical. Any mode not listed returns false.
        if ((1 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_wfmCursorActive)))
            return true;
        if ((19 == dispMode) &&
            (2 == aApp.queryDb(webUI_tags.OID_eyeCursorActive)))
            return true;
        if ((20 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_jitCursorActive)))
            return true;
        if ((22 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_bowtieCursorActive)))
            return true;
            
        return false;
    }

	public void initControlSettings()
	{
		// Cursor first, then presets in the layout chosen by isWFM (so handleInstrumentOption's
		// value decides), then the thumbnail toggle.
		queryAndUpdateCursor();

		setPresets(isWFM);
		
		updateThumbnailButton();
	}
	
	public void loadchangedPresets(char preset, char val)
	{
		// Uses the same shared tag arrays as setPresets, overwriting index 7 with the changed
		// character.
		final char[] presetName = webUI_tags.OID_presetName;
        final char[] groupName = webUI_tags.OID_presetGroupName;
        final char[] presetValid = webUI_tags.OID_presetValid;

        String text = null;
        
        // Check for whether inquiry request is sent for preset or group. Then, readjust the index of preset or group.
        if (val == 'g')
		{
			// Group character g updates the tooltip of tab g-1. An empty name leaves the old
			// tooltip.
			groupName[7] = preset; // Character to be loaded 
			text = aApp.queryStringDb(groupName);
			if (text.length() != 0)
			{
				jTabbedPanePresets.setToolTipTextAt(preset - 1, "Group " + text.trim());
			}
		}
        else if (val == 'p')
        {
            presetName[7] = preset; // Character to be loaded
            presetValid[7] = preset; // Character to be loaded
            // Relies on setPresets(true) having filled buttonArray. An empty name keeps the old
            // text, but the enabled state is always refreshed from the valid flag.
            jButtonPreset = buttonArray[preset - 1]; // adjust the index corresponding to the Preset Button
            text = aApp.queryStringDb(presetName);
            if (text.length() != 0)
            {
                jButtonPreset.setText(text.trim());
                jButtonPreset.setToolTipText(text.trim());
            }
            if (1 == aApp.queryDbTileNonSpecific(presetValid))
                jButtonPreset.setEnabled(true);
            else
                jButtonPreset.setEnabled(false);
        }
	}
	
	/**
	 * Limits/expands the measure options and tile select options depending
	 * on the tile.
	 */
	public void updateMeasureAndTileSelectOptionsForLimitedForTile()
	{
		// Both tags are read on channel 0. A nonzero full-screen value takes the full-screen
		// branch.
		int tileSelected = aApp.queryDb( webUI_tags.OID_currTile, 0 );
		int fullScreenTile = aApp.queryDb( webUI_tags.OID_fullScreen, 0 );
		
		// If FULL SIZE
		if ( fullScreenTile != 0 )
		{
			// Enable all except the tile ones, which should be disabled regardless
			jRadioButtonWfm.setEnabled(true);
			// Full screen enables ten measure radios, leaves eye and jitter as they were, and
			// disables tiles 2 to 4. The tile 1 toggle is not touched by this method.
			jRadioButtonPict.setEnabled(true);
			jRadioButtonGamut.setEnabled(true);
			jRadioButtonVect.setEnabled(true);
			jRadioButtonAudio.setEnabled(true);
			jRadioButtonStatus.setEnabled(true);
			jRadioButtonMeas.setEnabled(true);
			jRadioButtonOther.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			
			jToggleButtonTile2.setEnabled(false);
			jToggleButtonTile3.setEnabled(false);
			jToggleButtonTile4.setEnabled(false);
		}
		else
		{
			// Tiled view enables tiles 2 to 4 and disables all twelve measures before enabling the
			// subset allowed for the selected tile.
			jToggleButtonTile2.setEnabled(true);
			jToggleButtonTile3.setEnabled(true);
			jToggleButtonTile4.setEnabled(true);
		
			jRadioButtonWfm.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonPict.setEnabled(false);
			jRadioButtonGamut.setEnabled(false);
			jRadioButtonVect.setEnabled(false);
			jRadioButtonAudio.setEnabled(false);
			jRadioButtonStatus.setEnabled(false);
			jRadioButtonMeas.setEnabled(false);
			jRadioButtonOther.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);

			// The tile toggles send zero-based codes, so 0 and 1 are the first two tiles. They get
			// WFM, gamut, vector, audio, data list, bowtie and other; any other tile gets picture,
			// audio, status and measure.
			if (((1 == tileSelected) || (0 == tileSelected)))
			{
				jRadioButtonWfm.setEnabled(true);
				jRadioButtonGamut.setEnabled(true);
				jRadioButtonVect.setEnabled(true);
				jRadioButtonAudio.setEnabled(true);
				jRadioButtonDatalist.setEnabled(true);
				jRadioButtonBowtie.setEnabled(true);
				jRadioButtonOther.setEnabled(true);
			}
			else
			{
				jRadioButtonPict.setEnabled(true);
				jRadioButtonAudio.setEnabled(true);
				jRadioButtonStatus.setEnabled(true);
				jRadioButtonMeas.setEnabled(true);
			}
		}
	}	

}

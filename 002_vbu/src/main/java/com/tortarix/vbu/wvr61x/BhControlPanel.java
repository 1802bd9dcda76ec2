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

/**
 * Control panel holding the Swing panels, buttons, radio buttons, check boxes,
 * borders, layouts and state fields of the instrument controls. It registers
 * itself as an observer of the application database.
 */
public class BhControlPanel extends javax.swing.JPanel implements Observer {
	/**
	 * JPanel is Serializable. Changing this value makes earlier serialized forms of the panel fail
	 * to deserialize.
	 */
	public static final long serialVersionUID = 100L;
	private App aApp = null;
	private JPanel jPanelTile = new JPanel();
	private JPanel jPanelGain = new JPanel();
	private JPanel jPanelSweep = new JPanel();
	private JPanel jPanelMeasureSelect = new JPanel();

	private JPanel jPanelPresets = new JPanel();
	private JPanel jPanelInputs = new JPanel();	
	private JPanel jPanelCameraBalance = new JPanel();
	
	private JPanel jPanelInputs601 = new JPanel() ;
	private JPanel jPanelInputs601HD2X = new JPanel() ;
	
	private JPanel jPanelInputsCMPST = new JPanel() ;
	private JPanel jPanelInputs2SDI = new JPanel() ;
	private JPanel jPanelInputs2SDIHD2X = new JPanel() ;
	
	private JPanel jPanelReference = new JPanel() ;
	private JPanel jPanelPostion = new JPanel();
	
	private JPanel centerPanel = new JPanel() ;
	private JTabbedPane jTabbedPanePresets = new JTabbedPane() ;
	private JPanel jPanelGroupA = new JPanel() ;
	private JPanel jPanelGroupB = new JPanel() ;
	private JPanel jPanelGroupC = new JPanel() ;
	private JPanel jPanelGroupD = new JPanel() ;
	
	/**
	 * Unlike the other buttons, this starts as null and stays so until assigned.
	 */
	private JButton jButtonPreset ;
	/**
	 * Holds 32 slots that stay null until assigned. Check for null before use, and keep indexes
	 * within 0 to 31.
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
	 * Static, so one button object is shared by every instance. A Swing component has only one
	 * parent at a time, so adding it to a second panel removes it from the first.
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
	 * These check boxes are static and shared the same way. State set through one panel shows in
	 * every other, and each box can sit in only one container.
	 */
	public static JCheckBox jCheckBoxCB1A = new JCheckBox();
	public static JCheckBox jCheckBoxCB2A = new JCheckBox();
	public static JCheckBox jCheckBoxCB1B = new JCheckBox();
	public static JCheckBox jCheckBoxCB2B = new JCheckBox();
	
	private JRadioButton jRadioButtonInputsReferenceINT = new JRadioButton() ;	
	private JRadioButton jRadioButtonInputsCMPSTA = new JRadioButton() ;
	private JRadioButton jRadioButtonInputsDLA_B = new JRadioButton() ;
	private JRadioButton jRadioButtonInputsDLC_D = new JRadioButton() ;
	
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


	private ButtonGroup buttonGroupMeasureSelect = new ButtonGroup();
	private ButtonGroup buttonGroupGain = new ButtonGroup();
	private ButtonGroup buttonGroupHGain = new ButtonGroup();
	private ButtonGroup buttonGroupSweep = new ButtonGroup();
	private ButtonGroup buttonGroupTile = new ButtonGroup();	
	private ButtonGroup buttonGroupInputs = new ButtonGroup();
	private ButtonGroup buttonGroupReference = new ButtonGroup() ;  			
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
	 * The codes do not follow declaration order: TYPE_10X is 2 and TYPE_2X is 3. Keep each value
	 * tied to its name rather than renumbering by position.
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
	 * Both dialogs start as null and stay so until created, so check for null before use.
	 */
	private FreezeDialog cursorLineFreeze = null;
	private CaptureDialog cursorLineCapture = null;

	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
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
	private GridLayout gridLayout3 = new GridLayout();
	private JPanel miscPanel = new JPanel();
	private JCheckBox jCheckBoxCursorEnable = new JCheckBox();
	private JCheckBox jCheckBoxLineSelect = new JCheckBox();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonCursor = new JButton();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonLineSelect = new JButton();
	private JLabel jLabelHWFault = new JLabel();
	private JPanel jPanelRefnPos = new JPanel();
	private GridLayout gridLayout11 = new GridLayout();
	private GridLayout gridLayout12 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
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
	private GridLayout gridLayoutHGain = new GridLayout();
	private JButton jButtonHGain = new JButton();
	private JCheckBox jCheckBoxHVar = new JCheckBox();
	private FlowLayout flowLayout1 = new FlowLayout();
	private GridLayout gridLayout9 = new GridLayout();
	private Rectangle miscPanelBounds = new Rectangle();
	public char charat0, charat1, charat2, charat3;
	/**
	 * Class-wide mutable values that start at 1, 2, 5 and 6. Every instance reads and writes the
	 * same copies, and they keep their values from one panel to the next.
	 */
	public static int stream_1A = 1, stream_1B = 2, stream_2A = 5, stream_2B = 6;
	/**
	 * Shared, static per-input characters that all start as 'n'. A new panel does not reset them.
	 */
	public static char input1A = 'n',input1B = 'n', input2A = 'n', input2B = 'n';
	public static String message = "x";
	public boolean isWFM = false;
	/**
	 * Constructs a control panel
	 * 
	 * @param app
	 *            Allows access to the application database
	 */
	public BhControlPanel(App app) {
		aApp = app;
		// Any exception from jbInit is printed and swallowed, so construction finishes and callers
		// get a panel that may be only partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration runs only after jbInit, so the database cannot notify this panel before its
		// components exist. It runs even if jbInit threw. A null app fails here with a
		// NullPointerException.
		aApp.getDatabase().addObserver(this); // add the Control Panel as an observer of the application database

	}
	
	

	/**
	 * These fields are declared after the constructor but still initialized before its body runs,
	 * since Java runs field initializers first, so jbInit sees them as non-null.
	 */
	GridLayout gridLayout5 = new GridLayout();
	JPanel jPanelMulti = new JPanel();	

}

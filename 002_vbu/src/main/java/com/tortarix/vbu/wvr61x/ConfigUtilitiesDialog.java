/*
 * Builds a non-modal Swing utilities dialog with three jobs: it shows the instrument's installed
 * options and software version as HTML, it lets the user pick a ground-closure mode, and it sends
 * clock and diagnostic requests through App. The constructor calls jbInit, which builds the layout
 * and ends by filling optionKeyHash; updateOptionsNVersion reads that table. Display refreshes
 * come from two places: setVisible(true) and the Observer update() callback on App's database.
 * update() skips its work while the dialog is hidden, so the refresh on show keeps the contents
 * current. The Ok and Apply buttons read the radio group and send the chosen mode back through
 * App.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

public class ConfigUtilitiesDialog  extends WVRDialog  {

    public static final long serialVersionUID = 100;
    private App                 aApp                = null;
    /**
     * Created on the first Set Time click and reused on later clicks.
     */
    private RealTimeClock       realTimeClockDialog  = null;

    private JButton jButtonClose = new JButton();
    private JPanel southPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel jPanelUtilitiesSystem = new JPanel();
    private JButton jButtonSetTime = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Maps option keys to descriptions; filled at the end of jbInit, which must run before
     * updateOptionsNVersion.
     */
    private Hashtable optionKeyHash;
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JEditorPane jEditorPane1 = new JEditorPane();
    /**
     * HTML text rebuilt from scratch on each updateOptionsNVersion call.
     */
    private StringBuffer buff;
    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * MIN_WIDTH and MIN_HEIGHT are the lower bounds that setToMinimumSize enforces.
     */
    public static final int           MIN_WIDTH          = 285;
    public static final int           MIN_HEIGHT         = 220;

    private JPanel jPanelGndCloseMode = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JRadioButton jRadioButtonDirect = new JRadioButton();
    private JRadioButton jRadioButtonEncode = new JRadioButton();
    private JRadioButton jRadioButtonTally = new JRadioButton();
    private TitledBorder titledBorderGndClosure ;
    private TitledBorder titledBorderDiags ;
    private ToolBarLayout toolBarLayout = new ToolBarLayout();
    private ButtonGroup gndModeGrp = new ButtonGroup();
    private JPanel jPanelControlButtons = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    JButton jButtonApply = new JButton();
    JButton jButtonOk = new JButton();
    JPanel jPanelControlButtons1 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanelDiags = new JPanel();
    JButton jButtonPwrUpDiags = new JButton();
    JButton jButtonAdvancedDiags = new JButton();
    JButton jButtonExitDiags = new JButton();
    JButton jButtonViewDiags = new JButton();
    JButton jButtonClearDiags = new JButton();
    JPanel jPanelSetClock = new JPanel();

    //Construct the dialog
    public ConfigUtilitiesDialog ( App ap, Frame frame, String title, boolean modal)
    {
	// An exception from jbInit is only printed, so construction goes on with a partial layout.
	super(frame, title, modal);
	aApp = ap;
	try   {
	    jbInit();
	    pack();
	}
	catch( Exception e) {
	    e.printStackTrace();
	}
	//Add the display as an Observer to the databases..
	aApp.getDatabase().addObserver( this);

	setResizable( true);
	setTitle("Utilities...");
	// These calls run after pack(), so the fixed size replaces the packed size, and
	// setModal(false) replaces the modal argument.
	setSize( new Dimension( 530    , 510     ));
	setLocation( 350       , 75      );
	setModal(false);

    }

    private void jbInit() throws Exception {
	titledBorderGndClosure = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"GroundClosure Mode");
	titledBorderDiags = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Diagnostics");
	getContentPane().setLayout(borderLayout2);
	jPanelUtilitiesSystem.setLayout(toolBarLayout);
	centerPanel.setLayout(borderLayout1);
	jButtonSetTime.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonSetTime_actionPerformed(e);
	    }
	});
	jButtonSetTime.setPreferredSize(new Dimension(93, 30));
	jButtonSetTime.setText("Set Time");
	jButtonClose.setText("Cancel");
	jButtonClose.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonClose_actionPerformed( e);
	    }
	});
	jEditorPane1.setText("S / W  Ver. 0.5.8.2, Oct23 2002");
	jEditorPane1.setEditorKit(new HTMLEditorKit());
	northPanel.setLayout(borderLayout3);
	jEditorPane1.setFont(new java.awt.Font("Dialog", 0, 12));
	jEditorPane1.setBorder(null);
	jEditorPane1.setEditable(false);
	jPanelGndCloseMode.setLayout(gridLayout1);
	jRadioButtonDirect.setText("Direct");
	jRadioButtonDirect.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jRadioButtonDirect_actionPerformed(e);
	    }
	});
	jRadioButtonEncode.setPreferredSize(new Dimension(140, 26));
	jRadioButtonEncode.setText("Encoded");
	jRadioButtonTally.setText("Tally");
	jRadioButtonEncode.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jRadioButtonEncode_actionPerformed(e);
	    }
	});
	jRadioButtonTally.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jRadioButtonTally_actionPerformed(e);
	    }
	});
	// Because rows is fixed at 2, GridLayout works out the column count from the number of
	// components: three radio buttons give ceil(3/2) = 2 columns.
	gridLayout1.setColumns(1);
	gridLayout1.setRows(2);
	jPanelGndCloseMode.setBorder(titledBorderGndClosure);
	toolBarLayout.setAlignment(1);
	southPanel.setLayout(borderLayout4);
	jButtonApply.setText("Apply");
	jButtonApply.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonApply_actionPerformed(e);
	    }
	});
	jButtonOk.setPreferredSize(new Dimension(67, 28));
	jButtonOk.setText("   Ok  ");
	jButtonOk.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonOk_actionPerformed(e);
	    }
	});
	// Five rows, one for each of the five diagnostic buttons added below.
	gridLayout2.setRows(5);
	jPanelDiags.setBorder(titledBorderDiags);
	jPanelDiags.setLayout(gridLayout2);
	jButtonPwrUpDiags.setPreferredSize(new Dimension(140, 26));
	jButtonPwrUpDiags.setText("PwrUp Diags");
	jButtonPwrUpDiags.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonPwrUpDiags_actionPerformed(e);
	    }
	});
	jButtonAdvancedDiags.setText("AdvanceDiags");
	jButtonAdvancedDiags.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonAdvancedDiags_actionPerformed(e);
	    }
	});
	jButtonExitDiags.setText("ExitDiags");
	jButtonExitDiags.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonExitDiags_actionPerformed(e);
	    }
	});
	jButtonViewDiags.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonViewDiags_actionPerformed(e);
	    }
	});
	jButtonViewDiags.setText("ViewDiags");
	jButtonClearDiags.setText("EraseDiags");
	jButtonClearDiags.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonClearDiags_actionPerformed(e);
	    }
	});
	southPanel.add(jPanelControlButtons, java.awt.BorderLayout.EAST);
	jPanelControlButtons.add(jButtonOk, null);
	jPanelControlButtons.add(jButtonApply, null);
	jPanelControlButtons.add(jButtonClose);
	jPanelDiags.add(jButtonViewDiags, null);
	jPanelDiags.add(jButtonClearDiags, null);
	jPanelDiags.add(jButtonExitDiags, null);
	jPanelDiags.add(jButtonAdvancedDiags, null);
	jPanelDiags.add(jButtonPwrUpDiags, null);
	jPanelSetClock.add(jButtonSetTime, null);
	jPanelUtilitiesSystem.add(jPanelDiags, null);
	jPanelUtilitiesSystem.add(jPanelGndCloseMode, null);
	jPanelUtilitiesSystem.add(jPanelSetClock, null);
	// Grouping the radio buttons means selecting one clears the other two, so at most one mode is
	// selected at a time.
	gndModeGrp.add(jRadioButtonDirect);
	gndModeGrp.add(jRadioButtonEncode);
	gndModeGrp.add(jRadioButtonTally);
	getContentPane().add(northPanel, BorderLayout.NORTH);
	centerPanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);
	jScrollPane2.getViewport().add(jEditorPane1, null);
	getContentPane().add(jPanelUtilitiesSystem, java.awt.BorderLayout.EAST);
	getContentPane().add(southPanel, BorderLayout.SOUTH);
	getContentPane().add(centerPanel, BorderLayout.CENTER);
	jPanelGndCloseMode.add(jRadioButtonDirect, null);
	jPanelGndCloseMode.add(jRadioButtonEncode, null);
	jPanelGndCloseMode.add(jRadioButtonTally, null);
	jPanelUtilitiesSystem.add(jPanelControlButtons1, null);
	//Create options key hash
	optionKeyHash = createOptionKeyHash();
    }

    /**
     * Builds the HTML from the options-installed string, one line per key up to a HiddenOpt token,
     * followed by the version string.
     */
    private void updateOptionsNVersion(){
	//This function retrieves from the database...
	buff = new StringBuffer();
	buff.append("<b>Active " + aApp.getInstrumentType() + " Options</b>");
	buff.append("<br>");
	buff.append("<br>");
	String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
	// With no options string yet, the method returns before setText, so the pane keeps whatever it
	// showed before.
	if( null == optionsInstalled || "".equals(optionsInstalled))
	{
	    //not yet there...
	    return;
	}
	// Keys are separated by spaces; for example "SD HD HiddenOpt XYZ" lists SD and HD and stops
	// before XYZ.
	StringTokenizer sToken = new StringTokenizer(optionsInstalled, " ");
	 while (sToken.hasMoreTokens()){
	    String key = sToken.nextToken();
	    if (key.equalsIgnoreCase("HiddenOpt"))
		break;
	    // A key that is not in the table gets a null lookup, which is appended as the text "null".
	    buff.append(key + " : " + optionKeyHash.get(key));
	    buff.append("<br>");
	}
	buff.append("<br>");
	buff.append("<b>Version Information</b>");
	String s = aApp.queryStringDb(webUI_tags.OID_swVersion);
	// The version string is appended straight after the bold heading, with no line break in
	// between.
	buff.append(s);
	//show up on the jeditor
	jEditorPane1.setText(buff.toString());
	// Moving the caret to the start scrolls the pane back to the top after the text is replaced.
	jEditorPane1.setCaretPosition(0);
    }

    /**
     * Requests the time of day, then opens the clock dialog from a separate thread once
     * App.waitForMsg returns.
     */
    void jButtonSetTime_actionPerformed(ActionEvent e) {
	if( null == realTimeClockDialog)
	    realTimeClockDialog = new RealTimeClock( aApp, aApp.getFrameForDialog(), "Set Time...", true);

	//we need to get the reqd msgs to display..
	aApp.sendGetMsgTileNonSpecific(webUI_tags.OID_timeOfDay);

	Runnable invokeThread;
	// -------- New Run anonymous class -------------
	invokeThread = new Runnable( ) {
	    public void run( ) {
		aApp.waitForMsg();
		// The clock dialog is shown on the Swing event thread, not on the waiting thread.
		SwingUtilities.invokeLater(new Runnable( ) {
		    public void run( ) {
			realTimeClockDialog.setVisible(true);
		    }
		});
	    }
	};
	// -------- End of  Run anonymous class ---------
	try	{
	    new Thread(invokeThread).start();
	}
	catch(Exception ee) {
	    ee.printStackTrace();
	}
    }

    void jButtonClose_actionPerformed(ActionEvent e) {
	super.setVisible(false);
    }

    //Observer interface update  function...
    public void update( Observable db, Object obj) {

	// Updates that arrive during app start-up or while the dialog is hidden are dropped;
	// setVisible(true) refreshes both sections when the dialog is next shown.
	if ( ! aApp.isAppInitialized()) //Application is still initializing..
	    return;
	if ( ! this.isShowing()) //nothing to be done if the panel is not visible
	    return;
	try {
	    if ( ! (db instanceof Database))
	    {
		//some other observable is sending update...
		return;
	    }
	    Database database = (Database) db;
	    // Changes this dialog sent itself are skipped, so applying a mode does not overwrite the
	    // radio buttons.
	    if ( database.getSender() == this) {
		//ignore updates sent by this dialog
	    }
	    else {
		String path = database.getPath();
		// The path is turned into a character id, and App.compareIds returning 1 means it matches
		// one of the ids this dialog shows.
		char[] dataIdPtr = database.extractCharPath( path);
		//see if it matches with Options installed and SW version.
		if(App.compareIds( dataIdPtr, webUI_tags.OID_swVersion, 8) == 1 || App.compareIds( dataIdPtr, webUI_tags.OID_optionsInstalled, 8) == 1)
		    updateOptionsNVersion();

		if(App.compareIds( dataIdPtr, webUI_tags.OID_groundClosureMode, 8) == 1)
		    updateGndClosureMode();
	    }
	}
	catch( Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * Maps the option keys stored in the Options Installed DB
     * string to their descriptions.
     * @return Hashtable
     */
    public Hashtable createOptionKeyHash()
    {
	// The keys are exact, case-sensitive tokens as they appear in the options-installed string;
	// for example "DD-" and "DD" are separate entries.
	Hashtable optionHash = new Hashtable();

	optionHash.put("SD", "Standard Definition SDI Input");
	optionHash.put("HD", "High Definition SDI Input");
	optionHash.put("CPS", "Composite Analog Input");
	optionHash.put("XMT", "Transmitter Test Package");
	optionHash.put("EYE", "Digital Eye Display");
	optionHash.put("RFD", "Remote Front Panel");
	optionHash.put("DS",  "Enhanced Digital Audio");
	optionHash.put("DG",  "Digital Audio Input");
	optionHash.put("AD",  "Digital and Analog Audio Input");
	optionHash.put("DA",  "Enhanced Digital and Analog Audio");
	optionHash.put("DD",  "Enhanced Audio with Dolby D decoder");
	optionHash.put("DD-", "Enhanced Audio with Dolby D decoder without Analog");
	optionHash.put("DDE",  "Enhanced Audio with Dolby D and Dolby E decoders");
	optionHash.put("DDE-",  "Enhanced Audio with Dolby D and Dolby E decoders without Analog");
	optionHash.put("AC3", "AC-3 Compressed Digital Audio Decoder");
	optionHash.put("DBE", "Dolby-E Compressed Digital Audio Decoder");
	optionHash.put("JIT", "3Gbps Jitter Display");
	optionHash.put("dual-SDI", "Dual, Simultaneous SDI Inputs");
	optionHash.put("PHY", "Physical Layer Measurement Package");
	optionHash.put("DL", "Dual Link");
	optionHash.put("SIM", "Simultaneous Input");
	optionHash.put("AVD", "AV Delay");
	optionHash.put("DAT", "Digital Data Display");
	optionHash.put("MB", "Main Board");
	optionHash.put("FP", "Front Panel");
	optionHash.put("3G", "3Gbps SDI Input");
	optionHash.put("3G-Gen", "3Gbps Generator");
	optionHash.put("PROD", "Post-Production Package");
	return optionHash;
    }

    /* Set the dialog to its minimum sensible size.
     */
    public void setToMinimumSize()
    {
	// Each dimension is raised on its own; for example 200x300 becomes 285x300, and setSize is
	// called only when some value changed.
	int currWidth = this.getWidth();
	int currHeight = this.getHeight();

	boolean resize = false;

	if(currWidth < MIN_WIDTH)
	{
	    currWidth = MIN_WIDTH;
	    resize = true;
	}
	if(currHeight < MIN_HEIGHT)
	{
	    currHeight = MIN_HEIGHT;
	    resize = true;
	}

	if(resize)
	{
	    this.setSize(currWidth, currHeight);
	}
    }

    public void setVisible( boolean flag)
    {
	// Refreshes both sections before the dialog appears, because update() ignores changes while
	// the dialog is hidden.
	if(flag)
	{
	    updateOptionsNVersion();
	    updateGndClosureMode();
	}

	super.setVisible(flag);
    }

    /**
     * Maps the stored mode 0, 1, 2 to Direct, Encoded, Tally; any other value leaves the current
     * selection unchanged.
     */
    private void updateGndClosureMode()
    {
	int gndClosureMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_groundClosureMode);
	if(gndClosureMode == 0)
	    jRadioButtonDirect.setSelected(true);
	else if (gndClosureMode == 1)
	    jRadioButtonEncode.setSelected(true);
	else if (gndClosureMode == 2)
	    jRadioButtonTally.setSelected(true);
    }

    void jButtonOk_actionPerformed(ActionEvent e)
    {
	// The dialog is hidden first and the setting is sent afterwards.
	super.setVisible(false);
	sendCurrentUtilSettings();
    }

    void jButtonApply_actionPerformed(ActionEvent e)
    {
	sendCurrentUtilSettings();
    }

    /**
     * Starts from the value in the database so that, if no radio button is selected, the stored
     * mode is sent back unchanged; for example a stored 2 with nothing selected sends 2.
     */
    private void sendCurrentUtilSettings()
    {
	//ground closure mode 0 mapped---> Direct, 1---> Encode, 2--->Tally
	int gndClosureMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_groundClosureMode);
	//check which mode is selected.
	if(jRadioButtonDirect.isSelected())
	    gndClosureMode = 0;
	else if (jRadioButtonEncode.isSelected())
	    gndClosureMode = 1;
	else if (jRadioButtonTally.isSelected())
	    gndClosureMode = 2;
	//now send it to the box
	aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_groundClosureMode, gndClosureMode);
    }

    /**
     * Sends three set messages in order: the advanced-log request with value 2, then two
     * front-panel key presses with values 47 and 50.
     */
    void jButtonAdvancedDiags_actionPerformed(ActionEvent e)
    {
	//first command to execute
	aApp.sendSetMsgTileSpecificNoWait(webUI_tags_Special.OID_diagAdvLog , 2, 0);
	//next command to execute
	aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_fpKeyPress , 47, 0);
	//last command to execute
	aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_fpKeyPress , 50, 0);
    }

    /**
     * Sends the power-up log request with value 2, then a front-panel key press with value 50.
     */
    void jButtonPwrUpDiags_actionPerformed(ActionEvent e)
    {
	//first command to execute
	aApp.sendSetMsgTileSpecificNoWait( webUI_tags_Special.OID_diagPowerUpLog , 2, 0);
	//second command to execute
	aApp.sendSetMsgTileSpecificNoWait( webUI_tags.OID_fpKeyPress , 50, 0);
    }

    /**
     * Sends value 0 to the same log-view id that View Diags sets to 1.
     */
    void jButtonExitDiags_actionPerformed(ActionEvent e)
    {
	//first command to execute
	aApp.sendSetMsgTileSpecificNoWait( webUI_tags_Special.OID_diagLogView , 0, 0);
    }

    void jRadioButtonEncode_actionPerformed(ActionEvent e) {

    }

    void jRadioButtonTally_actionPerformed(ActionEvent e) {

    }

    void jRadioButtonDirect_actionPerformed(ActionEvent e) {

    }

    /**
     * Sends value 1 to the log-view id; Exit Diags sends 0 to that same id.
     */
    void jButtonViewDiags_actionPerformed(ActionEvent e)
    {
	//this performs the view diagnostics
	aApp.sendSetMsgTileSpecificNoWait( webUI_tags_Special.OID_diagLogView , 1, 0);
    }

    /**
     * Sends value 1 to the log-erase id, with no confirmation step before it.
     */
    void jButtonClearDiags_actionPerformed(ActionEvent e)
    {
	//this performs the erase diagnostics
	aApp.sendSetMsgTileSpecificNoWait( webUI_tags_Special.OID_diagLogErase , 1, 0);
    }
}

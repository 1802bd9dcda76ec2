/*
 * Swing dialog that edits two jitter channels, 0 and 1, each with a high-pass filter choice and a
 * jitter level threshold in UI, against values held in the application's database. Showing the
 * dialog reads every value from the database into the controls; OK and Apply read the controls
 * back and send one set message per value through the App. While shown, the dialog watches
 * database changes made by others and refreshes only the channel named in the changed path. Reset
 * Defaults sends a fixed batch of four values without touching the controls.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class ConfigWFMPhysicalLayerDialog extends WVRDialog {

	public static final long serialVersionUID = 100L;
	/**
	 * Supplies database queries, message sending and the observed database; the constructor sets
	 * it before any of these are used.
	 */
	private App aApp = null;
	private JPanel southPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonApply = new JButton();
	private JButton jButtonCancel = new JButton();
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonOk = new JButton();
	private JPanel westPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JSeparator separator = new JSeparator();
	public static final int MIN_WIDTH = 350;
	public static final int MIN_HEIGHT = 300;
	private JPanel centerPanel = new JPanel();
	/**
	 * These labels are the whole link between combo boxes and filter codes: sendCurrentSettings
	 * and updateJitHPFilter compare against the same literal strings, so renaming an entry here
	 * without changing both methods breaks the mapping.
	 */
	private final String[] jitHpFilterContent = {"Timing", "Align", "10 Hz", "100 Hz","1 KHz","10 KHz","100 KHz"}; 
	private JLabel jLabelJit1HpFilt = new JLabel();
	private JComboBox jBoxJit1HpFilt = new JComboBox(jitHpFilterContent);
	private JLabel jLabelJit2HpFilt = new JLabel();
	private JComboBox jBoxJit2HpFilt = new JComboBox(jitHpFilterContent);
	private JPanel jPanelFields = new JPanel();
	private JPanel jPanelSMPTE425 = new JPanel();
	private JPanel resetSmptePanel = new JPanel();
	private JButton jButtonResetSmpte = new JButton();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanelSMPTEJit = new JPanel();
	private JLabel jLabelJit1Level = new JLabel();
	private JLabel jLabelJit2Level = new JLabel();
	private SpinControl jSpinJit1Level = new SpinControl();
	private SpinControl jSpinJit2Level = new SpinControl();
	private GridLayout gridLayout3 = new GridLayout();
	private TitledBorder titledBorder3G;
	/**
	 * Scale between the UI value in the spinners and the integer stored in the database; values
	 * are multiplied by it on send and divided by it on read.
	 */
	private final float JITTER_LEVEL_FACTOR_HD = 340.1F;
	BorderLayout borderLayout4 = new BorderLayout();

	
	
	// Constructor
    public ConfigWFMPhysicalLayerDialog(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp = ap;
        try
        {
            // If building the layout throws, the trace is printed and construction continues, so
            // the dialog still registers as an observer and gets sized.
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Registered after the layout is built, so update never sees controls that do not exist
        // yet.
        aApp.getDatabase().addObserver(this);
        setTitle("Physical Layer Settings...");
        setResizable(true);
        setLocation(75,75);
        // Runs after pack, so the fixed 400 by 350 size replaces the packed size.
        setSize(400,350);
    }

	private void jbInit() throws Exception {
		titledBorder3G = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "SMPTE 425 (3G) Thresholds");
		getContentPane().setLayout(new BorderLayout());
		southPanel.setLayout(borderLayout1);
		centerPanel.setLayout(borderLayout4);
        // Closing from the window frame only hides the dialog, so the same instance and its
        // observer registration stay alive for reuse.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	ConfigWFMPhysicalLayerDialog.this.clear();
            }
        });
		jButtonApply.setPreferredSize(new Dimension(73, 27));
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.setPreferredSize(new Dimension(73, 27));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonOk.setPreferredSize(new Dimension(73, 27));
		jButtonOk.setText("OK");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		northPanel.setLayout(borderLayout2);
		jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
		jLabel1.setText("Physical Layer Settings");
		jLabelJit1HpFilt.setText(" Jitter1 HP Filter");
		jLabelJit2HpFilt.setText(" Jitter2 HP Filter");
		jPanelSMPTE425.setLayout(borderLayout3);
		// Sends the default values straight to the device; the spinners and combo boxes keep
		// whatever they showed until they are refreshed.
		jButtonResetSmpte.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSmpteDefaults();
			}
		});
		jButtonResetSmpte.setText("Reset Defaults");
		jPanelFields.setLayout(gridLayout1);
		// Two rows with four components added below give a label and control pair on each row.
		gridLayout1.setRows(2);
		gridLayout1.setVgap(25);
		jLabelJit2Level.setText("Jitter 2 Level");
		jLabelJit1Level.setText("Jitter 1 Level");
		jSpinJit1Level.setUnit("UI");
		jSpinJit2Level.setUnit("UI");
		jSpinJit1Level.setSettings(0.1f, 4.0f, 0.20f, 0.01f);
		jSpinJit2Level.setSettings(0.1f, 4.0f, 0.20f, 0.01f);
		jPanelSMPTEJit.setLayout(gridLayout3);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(10);
		jPanelSMPTE425.setBorder(titledBorder3G);
		jPanelFields.setPreferredSize(new Dimension(204, 110));
		buttonPanel.add(jButtonOk, null);
		buttonPanel.add(jButtonCancel, null);
		buttonPanel.add(jButtonApply, null);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(separator, BorderLayout.NORTH);
		jPanelSMPTE425.add(resetSmptePanel, BorderLayout.SOUTH);
		resetSmptePanel.add(jButtonResetSmpte, null);
		jPanelSMPTE425.add(jPanelSMPTEJit, BorderLayout.CENTER);
		jPanelSMPTEJit.add(jLabelJit1Level, null);
		jPanelSMPTEJit.add(jSpinJit1Level, null);
		jPanelSMPTEJit.add(jLabelJit2Level, null);
		jPanelSMPTEJit.add(jSpinJit2Level, null);
		centerPanel.add(jPanelFields, BorderLayout.NORTH);
		centerPanel.add(jPanelSMPTE425, BorderLayout.CENTER);
		jPanelFields.add(jLabelJit1HpFilt, null);
		jPanelFields.add(jBoxJit1HpFilt, null);
		jPanelFields.add(jLabelJit2HpFilt, null);
		jPanelFields.add(jBoxJit2HpFilt, null);
		getContentPane().add(northPanel, BorderLayout.NORTH);
		getContentPane().add(westPanel, BorderLayout.WEST);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		northPanel.add(jLabel1, BorderLayout.WEST);
	}
	
    /***********************************************************
     * OK button press callback
     */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Values are sent before hiding, so the message calls run while the dialog is still
		// showing.
		sendCurrentSettings();
		super.setVisible(false);	
	}
	
    /***********************************************************
     * Apply button press callback
     */
	void jButtonApply_actionPerformed(ActionEvent e) {
		sendCurrentSettings();
	}
	
    /***********************************************************
     * Send Current Settings to App
     */
	public void sendCurrentSettings() {
		// Get Jitter 1 HP Filter Setting
		int jit1HPFilter = 0;
		// A null selection or text matching no entry leaves the code at 0, which is sent as is;
		// the match ignores case, so "1 khz" also gives 3.
		String typeString = (String)jBoxJit1HpFilt.getSelectedItem();
		if (typeString != null) {
			if (typeString.equalsIgnoreCase("Timing"))
				jit1HPFilter = -1;
			else if (typeString.equalsIgnoreCase("Align"))
				jit1HPFilter = -2;
			else if (typeString.equalsIgnoreCase("10 Hz"))
				jit1HPFilter = 1;
			else if (typeString.equalsIgnoreCase("100 Hz"))
				jit1HPFilter = 2;
			else if (typeString.equalsIgnoreCase("1 KHz"))
				jit1HPFilter = 3;
			else if (typeString.equalsIgnoreCase("10 KHz"))
				jit1HPFilter = 4;
			else if (typeString.equalsIgnoreCase("100 KHz"))
				jit1HPFilter = 5;
		}
		// Get Jitter 2 HP Filter Setting
		int jit2HPFilter = 0;
		typeString = (String)jBoxJit2HpFilt.getSelectedItem();
		if (typeString != null) {
			if (typeString.equalsIgnoreCase("Timing"))
				jit2HPFilter = -1;
			else if (typeString.equalsIgnoreCase("Align"))
				jit2HPFilter = -2;
			else if (typeString.equalsIgnoreCase("10 Hz"))
				jit2HPFilter = 1;
			else if (typeString.equalsIgnoreCase("100 Hz"))
				jit2HPFilter = 2;
			else if (typeString.equalsIgnoreCase("1 KHz"))
				jit2HPFilter = 3;
			else if (typeString.equalsIgnoreCase("10 KHz"))
				jit2HPFilter = 4;
			else if (typeString.equalsIgnoreCase("100 KHz"))
				jit2HPFilter = 5;
		}
		
		// The last argument is the channel index, 0 for jitter 1 and 1 for jitter 2, matching the
		// index used when reading back.
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit1HPFilter, 0);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit2HPFilter, 1);
		// The cast truncates: 0.20 UI times 340.1 is 68.02, sent as 68; 2.00 UI gives 680.2, sent
		// as 680.
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte424ThrJitLvl, 
				(int)(jSpinJit1Level.getFloatValue()*JITTER_LEVEL_FACTOR_HD), 0);
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte424ThrJitLvl, 
				(int)(jSpinJit2Level.getFloatValue()*JITTER_LEVEL_FACTOR_HD), 1);
	}
	
    /***********************************************************
     * Cancel button press callback
     */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		super.setVisible(false);
	}
	
    /***********************************************************
     * Close Window	
     */
	public void clear() {
		super.setVisible(false);
	}
	
    /***********************************************************
     * Set Visibility Callback
     */
	public void setVisible(boolean isVisible) {
		// Reads the database before the real show, so the controls already hold stored values when
		// the dialog appears; hiding reads nothing.
		if (isVisible)
			queryAndUpdatePhysicalLayerSettings();
		super.setVisible(isVisible);
	}
	
    /***********************************************************
     * Update all settings from the database.
     */
	private void queryAndUpdatePhysicalLayerSettings() {

		// Both filters are read before both levels; each call issues its own database query.
		updateJitHPFilter(0);
		updateJitHPFilter(1);
		updateJitLevel(0);
		updateJitLevel(1);
	}

	
    /***********************************************
     * Update Jitter Level from Database
     * 
     * @param id 0 or 1 = jitter 1 or jitter 2 respectively
     */
    private void updateJitLevel(int id) {
        // The stored integer comes back as a float so the division below is not integer division.
        float jitLevel = aApp.queryDb(webUI_tags.OID_smpte424ThrJitLvl, id);
        float jitValue;

        // For 68 this gives about 0.19994, which is passed to WVRUtils.roundFloat with 2 before
        // display.
        jitValue = jitLevel/JITTER_LEVEL_FACTOR_HD;

        // display
        if (id ==0)	// jitter 1
            jSpinJit1Level.setValue(WVRUtils.roundFloat(jitValue,2));
        else if (id == 1) 	// jitter 2
            jSpinJit2Level.setValue(WVRUtils.roundFloat(jitValue,2));

    }

    /***********************************************
     * Update Jitter High-Pass Filter from Database
     * 
     * @param id 0 or 1 = jitter 1 or jitter 2 respectively
     */
    private void updateJitHPFilter(int id) {
    	      // An id other than 0 or 1 queries but changes no control.
    	      int jitFilter = aApp.queryDb(webUI_tags.OID_jitHpf, id);
    	      
     	      // display
    	      if (id ==0) {	// jitter 1
    	    	  // A code of 0 or any value outside -2, -1 and 1 to 5 leaves the current
    	    	  // selection unchanged; setSelectedItem matches the string exactly, unlike the
    	    	  // case-insensitive compare on send.
    	    	  if (jitFilter == -1)
    	    		  jBoxJit1HpFilt.setSelectedItem("Timing");
    	    	  else if (jitFilter == -2)
    	    		  jBoxJit1HpFilt.setSelectedItem("Align");
    	    	  else if (jitFilter == 1)
    	    		  jBoxJit1HpFilt.setSelectedItem("10 Hz");
    	    	  else if (jitFilter == 2)
    	    		  jBoxJit1HpFilt.setSelectedItem("100 Hz");
    	    	  else if (jitFilter == 3)
    	    		  jBoxJit1HpFilt.setSelectedItem("1 KHz");
    	    	  else if (jitFilter == 4)
    	    		  jBoxJit1HpFilt.setSelectedItem("10 KHz");
    	    	  else if (jitFilter == 5)
    	    		  jBoxJit1HpFilt.setSelectedItem("100 KHz");
    	      } else if (id ==1) {	// jitter 2
    	    	  if (jitFilter == -1)
    	    		  jBoxJit2HpFilt.setSelectedItem("Timing");
    	    	  else if (jitFilter == -2)
    	    		  jBoxJit2HpFilt.setSelectedItem("Align");
    	    	  else if (jitFilter == 1)
    	    		  jBoxJit2HpFilt.setSelectedItem("10 Hz");
    	    	  else if (jitFilter == 2)
    	    		  jBoxJit2HpFilt.setSelectedItem("100 Hz");
    	    	  else if (jitFilter == 3)
    	    		  jBoxJit2HpFilt.setSelectedItem("1 KHz");
    	    	  else if (jitFilter == 4)
    	    		  jBoxJit2HpFilt.setSelectedItem("10 KHz");
    	    	  else if (jitFilter == 5)
    	    		  jBoxJit2HpFilt.setSelectedItem("100 KHz");
    	      }
    }

    /***********************************************************
     * process Callback
     */
    public void update(java.util.Observable db,java.lang.Object obj) {
        // Changes that arrive before the App reports itself initialized are dropped.
        if (!aApp.isAppInitialized()) return;
        // A hidden dialog ignores changes; nothing is lost, since setVisible(true) queries every
        // value again.
        if (!isShowing()) return;

        try {

            if (!(db instanceof Database))  return;

            Database database = (Database) db;

            // Skips changes this dialog reports as their own sender, so its own sends do not
            // rewrite the controls being edited.
            if (database.getSender() == this) return;

            String path = database.getPath();
            char[] dataIdPtr = database.extractCharPath(path);

            // A matching installed-options change disposes the dialog; the checks below still run
            // on the same path afterwards.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled,8) ==1 ) {
                dispose();
            }

            // Element 7 of the changed path is widened from char to int and used as the channel,
            // so a path ending in 1 refreshes only jitter 2.
            if( App.compareIds(dataIdPtr, webUI_tags.OID_jitHpf,7) ==1 ) {
                updateJitHPFilter(dataIdPtr[7]);
            }

            if( App.compareIds(dataIdPtr, webUI_tags.OID_smpte424ThrJitLvl,7) ==1 ) {
                updateJitLevel(dataIdPtr[7]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***********************************************************
     * Set Dialog to Minimum Size if needed
     */  
    public void setToMinimumSize()
    {
    	int currWidth = getWidth();
    	int currHeight = getHeight();
    	boolean resize = false;
    	
    	// Each side grows on its own: 300 by 400 becomes 350 by 400, and a size already at or
    	// above both minimums is left alone.
    	if (currWidth < MIN_WIDTH) {
    		currWidth = MIN_WIDTH;
    		resize = true;
    	}
    	if (currHeight < MIN_HEIGHT) {
    		currHeight = MIN_HEIGHT;
    		resize = true;
    	}
    	
    	if (resize)
    		setSize(currWidth,currHeight);
    
    	return;
    }
    
    /***********************************************
     * Set Default SMPTE 425 Threshold settings
     */
    private void setSmpteDefaults() {
        char[] dataId = new char[8];
        Vector msgsVect = new Vector();

        // The first eight elements of the base id are copied and element 7 is then overwritten
        // with the channel, so each message targets one channel.
        System.arraycopy(webUI_tags.OID_jitHpf, 0, dataId, 0, 8);
        dataId[7] = 0;
        aApp.addMsg(msgsVect, dataId, -1); // -1 = SMPTE TIMING HP Filter 

        System.arraycopy(webUI_tags.OID_jitHpf, 0, dataId, 0, 8);
        dataId[7] = 1;
        aApp.addMsg(msgsVect, dataId, -2); // -2 = SMPTE ALIGN HP Filter

        System.arraycopy(webUI_tags.OID_smpte424ThrJitLvl, 0, dataId, 0, 8);
        dataId[7] = 0;
        // 680 divided by the 340.1 factor is 1.9994, shown as 2.00 UI when read back; 102 gives
        // 0.2999, shown as 0.30.
        aApp.addMsg(msgsVect, dataId, 680);  // about 2.0 UI

        System.arraycopy(webUI_tags.OID_smpte424ThrJitLvl, 0, dataId, 0, 8);
        dataId[7] = 1;
        aApp.addMsg(msgsVect, dataId, 102);  // about 0.3 UI
        
        // All four defaults go out in one call, after every message has been added to the vector.
        aApp.sendMsgsFromVect(msgsVect);
    }
}

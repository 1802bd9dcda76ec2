/*
 * A Swing dialog for switching the on-screen readouts for the waveform, vector, picture, gamut and
 * eye displays, and for editing four SDI input label strings and their label-enable flag. Showing
 * the dialog copies the current values from the app's database into the controls. OK and Apply
 * send every control's value back as SET messages, while Cancel or closing the window only hides
 * it. While the dialog is showing, it observes the database and refreshes the check boxes, the
 * labels, the enable box and the Eye row when matching ids change. The checkBoxes and dataIds
 * vectors pair each readout check box with its id by position.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public 	class ConfigReadoutsDialog 	extends WVRDialog  {
    public static final long serialVersionUID = 100;
    private App aApp = null;
    private JCheckBox jCheckBoxReadoutsWaveform = new JCheckBox();
    private JCheckBox jCheckBoxReadoutsVector = new JCheckBox();
    private JCheckBox jCheckBoxReadoutsPicture = new JCheckBox();
    private JCheckBox jCheckBoxReadoutsGamut = new JCheckBox();
    private JCheckBox jCheckBoxReadoutsEye = new JCheckBox();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JButton jButtonReadoutsCancel = new JButton();
    private JButton jButtonReadoutsOk = new JButton();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonReadoutsApply = new JButton();
    private JPanel readoutsPanel = new JPanel();
    private JPanel labelsPanel = new JPanel();
    private JTextField jTextFieldLabelA = new JTextField();
    private JTextField jTextFieldLabelB = new JTextField();
    private JTextField jTextFieldLabelC = new JTextField();
    private JTextField jTextFieldLabelD = new JTextField();
    private JCheckBox jCheckBoxLabelEnable = new JCheckBox();
    private JLabel jLabelA = new JLabel();
    private JLabel jLabelB = new JLabel();
    private JLabel jLabelC = new JLabel();
    private JLabel jLabelD = new JLabel();
    private JLabel jLabelEnable = new JLabel();
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    
    /**
     * Payload value that means a readout is on; updateUI clears the check box for any other value,
     * including 0.
     */
    public final static int ON = 0x01;
    
    /**
     * Replaced at the end of jbInit by createCheckBoxVector and createDataIdVector; element i of
     * one vector belongs with element i of the other, and update also indexes checkBoxes by a
     * 1-based position taken from the id.
     */
    private Vector checkBoxes = new Vector();
    private Vector dataIds = new Vector();
    /**
     * Lower size bounds used only by setToMinimumSize; the constructor's 285 by 335 size is
     * already above both.
     */
    public static final int MIN_WIDTH = 240;
    public static final int MIN_HEIGHT = 160;
    /**
     * Reset to zero by Apply.
     */
    public int idx = 0;
   
    /**
     * Builds the controls, then registers with the database, so checkBoxes is already filled
     * before any notification can reach update. If jbInit throws, the trace is printed and the
     * dialog is still created and registered.
     */
    public ConfigReadoutsDialog(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp      = ap;
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        aApp.getDatabase().addObserver(this);
        // Runs after pack, so this fixed size replaces the packed size.
        this.setSize(285, 335);
        this.setTitle("Readouts...");
        this.setResizable(true);
        this.setLocation(75, 75);
    }
    
    /**
     * Places the readout check boxes in the west region, the label grid in the center and the
     * buttons at the south-east.
     */
    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Readouts");
        this.getContentPane().setLayout( new BorderLayout() );
        readoutsPanel.setLayout(gridLayout1);
        southPanel.setLayout(borderLayout1);
        // One row per readout; handleInstrumentOptions drops this to 4 when the EYE option is
        // missing.
        gridLayout1.setRows(5);
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Input Labels");
        this.getContentPane().setLayout( new BorderLayout() );
        labelsPanel.setLayout(gridLayout2);
        // Five rows by two columns: four caption and field pairs, then the enable check box and
        // its caption.
        gridLayout2.setRows(5);
        gridLayout2.setVgap(30);
        gridLayout2.setColumns(2);
        gridLayout2.setHgap(0);
        jLabelA.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelA.setText("SDI 1A:");
        jLabelB.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelB.setText("SDI 1B:");
        jLabelC.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelC.setText("SDI 2A:");
        jLabelD.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelD.setText("SDI 2B:");
        jLabelEnable.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelEnable.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabelEnable.setText("Label Enable:");
        jCheckBoxLabelEnable.setHorizontalAlignment(SwingConstants.RIGHT);
        jCheckBoxLabelEnable.setVerticalAlignment(SwingConstants.CENTER);
        jCheckBoxLabelEnable.setVerticalTextPosition(SwingConstants.CENTER);
        labelsPanel.add(jLabelA, null);
        labelsPanel.add(jTextFieldLabelA, null);
        labelsPanel.add(jLabelB, null);
        labelsPanel.add(jTextFieldLabelB, null);
        labelsPanel.add(jLabelC, null);
        labelsPanel.add(jTextFieldLabelC, null);
        labelsPanel.add(jLabelD, null);
        labelsPanel.add(jTextFieldLabelD, null);
        // Adding the check box before its caption puts the box in the left column and the text
        // "Label Enable:" to its right.
        labelsPanel.add(jCheckBoxLabelEnable, null);
		labelsPanel.add(jLabelEnable, null);
        // Each field gets its own key filter that limits which characters it takes and how many.
        jTextFieldLabelA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                jTextFieldLabelA_keyTyped(e);
            }
        });
        jTextFieldLabelB.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                jTextFieldLabelB_keyTyped(e);
            }
        });
        jTextFieldLabelC.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                jTextFieldLabelC_keyTyped(e);
            }
        });
        jTextFieldLabelD.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                jTextFieldLabelD_keyTyped(e);
            }
        });
        jCheckBoxLabelEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LabelEnable_actionPerformed();
            }
        });
        // Closing from the window frame hides the dialog through clear, the same as Cancel, so
        // unsent edits are not sent.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                clear();
            }
        });
        
        jCheckBoxReadoutsWaveform.setText("Waveform");
        jCheckBoxReadoutsVector.setText("Vector");
        jCheckBoxReadoutsPicture.setText("Picture");
        jCheckBoxReadoutsGamut.setText("Gamut");
        jCheckBoxReadoutsEye.setText("Eye");
        jButtonReadoutsCancel.setText("Cancel");
        jButtonReadoutsCancel.setPreferredSize(new Dimension(73, 27));
        jButtonReadoutsCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonReadoutsCancel_actionPerformed(e);
            }
        });
        jButtonReadoutsOk.setPreferredSize(new Dimension(73, 27));
        jButtonReadoutsOk.setText("OK");
        jButtonReadoutsOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonReadoutsOk_actionPerformed(e);
            }
        });
        jButtonReadoutsApply.setPreferredSize(new Dimension(73, 27));
        jButtonReadoutsApply.setText("Apply");
        jButtonReadoutsApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonReadoutsApply_actionPerformed(e);
            }
        });
        readoutsPanel.setBorder(titledBorder1);
        readoutsPanel.add(jCheckBoxReadoutsWaveform, null);
        readoutsPanel.add(jCheckBoxReadoutsVector, null);
        readoutsPanel.add(jCheckBoxReadoutsPicture, null);
        readoutsPanel.add(jCheckBoxReadoutsGamut, null);
        readoutsPanel.add(jCheckBoxReadoutsEye, null);
        labelsPanel.setBorder(titledBorder2);
        buttonPanel.add(jButtonReadoutsOk, null);
        buttonPanel.add(jButtonReadoutsCancel, null);
        buttonPanel.add(jButtonReadoutsApply, null);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
        this.getContentPane().add(readoutsPanel, BorderLayout.WEST);
        this.getContentPane().add(labelsPanel, BorderLayout.CENTER);

        // Built last, after all check boxes exist; both vectors list the readouts in the same
        // order: waveform, vector, picture, gamut, eye.
        checkBoxes = createCheckBoxVector();
        dataIds = createDataIdVector();
    }
    
    /**
     * Hides the dialog and then sends. The overridden setVisible does no refresh on hide, so the
     * values sent are still what the user set.
     */
    void jButtonReadoutsOk_actionPerformed(ActionEvent e)
    {
        super.setVisible(false);
        sendCurrentReadoutsSettings();
    }
    
    void jButtonReadoutsCancel_actionPerformed(ActionEvent e)
    {
        super.setVisible(false);
    }
    
    /**
     * Sends the same values as OK but leaves the dialog open.
     */
    void jButtonReadoutsApply_actionPerformed(ActionEvent e)
    {
        idx = 0;
        sendCurrentReadoutsSettings();
    }
    
    
    /**
     * Turns each check box into 0 or 1 and sends one SET per readout, then one SET per input
     * label. The four readout SETs are always sent, and the eye SET only when the installed
     * options include "EYE".
     */
    private void sendCurrentReadoutsSettings()
    {
        int   readoutsWfm  = 0;
        int   readoutsVec  = 0;
        int   readoutsPict = 0;
        int   readoutsGamut = 0;
        // Reads the installed-options string from the database at send time, so the Eye decision
        // follows the instrument's current options rather than what the panel currently shows.
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        if(jCheckBoxReadoutsWaveform.isSelected() == true)
        {
            readoutsWfm = 1;
        }
        else
        {
            readoutsWfm = 0;
        }
        if(jCheckBoxReadoutsVector.isSelected() == true)
        {
            readoutsVec = 1;
        }
        else
        {
            readoutsVec = 0;
        }
        if(jCheckBoxReadoutsPicture.isSelected() == true)
        {
            readoutsPict = 1;
        }
        else
        {
            readoutsPict = 0;
        }
        if(jCheckBoxReadoutsGamut.isSelected() == true)
        {
            readoutsGamut = 1;
        }
        else
        {
            readoutsGamut = 0;
        }
        int readoutEye = (jCheckBoxReadoutsEye.isSelected() == true)?1:0;
        
        // send the SET messages
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wfmReadout,  readoutsWfm  );
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vecReadout,  readoutsVec  );
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_pictReadout, readoutsPict );
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutReadout, readoutsGamut);
        if(WVRUtils.isOptionsAvailable(optionsInstalled, "EYE") == true)
        {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeReadout, readoutEye);
        }
        // Copies the shared id constant into a new array, so overwriting its last character below
        // leaves OID_multiInputLabel unchanged for later calls.
        char[]  dataIdA = new char[8];
        System.arraycopy(webUI_tags.OID_multiInputLabel, 0, dataIdA, 0, 8);
        String label_A = jTextFieldLabelA.getText();
        String nullStrA = "\0";
        label_A.concat(nullStrA);
        // The eighth id character carries the input number, 1 to 4 for SDI 1A, 1B, 2A and 2B, as
        // in the GET requests in updateUI and in updateChannelLabels.
        dataIdA[7] = 1;
        // Sends the field text exactly as getText returns it.
        aApp.sendSetMsg(dataIdA, label_A);
		char[]  dataIdB = new char[8];
        System.arraycopy(webUI_tags.OID_multiInputLabel, 0, dataIdB, 0, 8);
        String label_B = jTextFieldLabelB.getText();
        String nullStrB = "\0";
        label_B.concat(nullStrB);
        // Input 2, the SDI 1B field.
        dataIdB[7] = 2;
        aApp.sendSetMsg(dataIdB, label_B);
		char[]  dataIdC = new char[8];
        System.arraycopy(webUI_tags.OID_multiInputLabel, 0, dataIdC, 0, 8);
        String label_C = jTextFieldLabelC.getText();
        String nullStrC = "\0";
        label_C.concat(nullStrC);
        // Input 3, the SDI 2A field.
        dataIdC[7] = 3;
        aApp.sendSetMsg(dataIdC, label_C);
		char[]  dataIdD = new char[8];
        System.arraycopy(webUI_tags.OID_multiInputLabel, 0, dataIdD, 0, 8);
        String label_D = jTextFieldLabelD.getText();
		String nullStrD = "\0";
        label_D.concat(nullStrD);
        // Input 4, the SDI 2B field.
        dataIdD[7] = 4;
        aApp.sendSetMsg(dataIdD, label_D);
	}
    
    /**
     * Hides the dialog without sending anything, so any edits since the last OK or Apply are
     * dropped.
     */
    public void clear()
    {
        super.setVisible(false);
    }
    
    /**
     * Walks both vectors together and applies the value stored for id i to component i. For
     * example, if OID_wfmReadout holds 1, the Waveform box becomes checked. CBoxs must have at
     * least as many elements as dataIds, or elementAt throws. Each pass also runs the label work
     * in updateUI, so one refresh sends five rounds of label GET requests.
     */
    public void queryAndUpdateUI(Vector dataIds, Vector CBoxs)
    {
        for(int dLen = 0; dLen < dataIds.size(); dLen++)
        {
            char[] dataId = (char[])dataIds.elementAt(dLen);
            
            int readOuts  = aApp.queryDbTileNonSpecific(dataId);
            updateUI(CBoxs.elementAt(dLen), readOuts);
        }
    }
    
    /**
     * Reacts only when the app is initialized, the dialog is showing, the source is a Database and
     * the change did not come from this dialog. The last check keeps the dialog from reacting to
     * its own changes.
     */
    public void update(Observable db, Object obj)
    {  
        if(aApp.isAppInitialized() == false)
        {
            return;
        }
        if(this.isShowing() == false)
        {
            return;
        }
        try
        {
            if((db instanceof Database) == false)
            {
                return;
            }
            Database database = (Database)db;
            if(database.getSender() == this)
            {
                return;
            }
            String path = database.getPath();
            char[] dataIdPtr = database.extractCharPath(path);
            
            // Any id whose first six characters match OID_wfmReadout counts as a readout. The
            // seventh character is a 1-based position in checkBoxes; for example, 3 gives index 2,
            // the Picture box.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_wfmReadout, 6) == 1)
            {
                char[] payLoadArray = (char[])obj;
                // Converts the whole payload array to an int before comparing it with ON in
                // updateUI.
                int payLoadValue    = App.char2int(payLoadArray, payLoadArray.length);
                int index = (int)dataIdPtr[6];
                updateUI(checkBoxes.elementAt(index - 1), payLoadValue);
            }
            // A change to the options re-checks whether the Eye row belongs in the panel;
            // otherwise a label change reloads all four fields at once.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)
            {
                handleInstrumentOptions();
            }
			else if(App.compareIds(dataIdPtr, webUI_tags.OID_multiInputLabel, 7) == 1)
			{
				updateChannelLabels();
			}
            if(App.compareIds(dataIdPtr, webUI_tags.OID_multiLabelEnable, 7) == 1)
			{
                // Reads the enable flag back from the database instead of from the payload.
                int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiLabelEnable);
                if(value == 1)
                {
                    jCheckBoxLabelEnable.setSelected(true);
                }
                else
                {
                    jCheckBoxLabelEnable.setSelected(false);
                }
            }
            return;
        }
        catch(Exception e)
        {
            // Any failure here, such as a failed cast or an index outside checkBoxes, is printed
            // and swallowed, so later notifications are still handled.
            e.printStackTrace();
        }
        return;
    }
    
    /**
     * Each call first syncs the enable box from the database. It then asks the device for fresh
     * labels 1 to 4 and the enable flag, and fills the fields from what the database holds now.
     * Replies to those requests arrive later through update. Only after that is comp set: checked
     * when payLoadValue equals ON, unchecked for anything else.
     */
    public void updateUI(Object comp, int payLoadValue)
    {
		int  value = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiLabelEnable);
		if(value == 1)
		{
			jCheckBoxLabelEnable.setSelected(true);
		}
		else
		{
			jCheckBoxLabelEnable.setSelected(false);
		}
        aApp.sendGetMsg(webUI_tags.OID_multiInputLabel, 1, 0);
        aApp.sendGetMsg(webUI_tags.OID_multiInputLabel, 2, 0);
        aApp.sendGetMsg(webUI_tags.OID_multiInputLabel, 3, 0);
        aApp.sendGetMsg(webUI_tags.OID_multiInputLabel, 4, 0);
        aApp.sendGetMsg(webUI_tags.OID_multiLabelEnable, 0, 0);
        
        // Uses values already in the database; the GET replies above refresh the fields again
        // through update when they arrive.
        updateChannelLabels();
        
		// A component that is not a JCheckBox still gets the label refresh above and is otherwise
		// left alone.
		if((comp instanceof JCheckBox) == false)
        {
            return;
        }
        JCheckBox cBox = (JCheckBox)comp;
        
        if(payLoadValue == ON)
        {
            cBox.setSelected(true);
        }
        else
        {
            cBox.setSelected(false);
        }
	}
	/**
	 * Copies the stored strings for inputs 1 to 4 into fields A to D, overwriting any text the
	 * user has typed but not yet sent.
	 */
	public void updateChannelLabels()
	{
		String s1 = aApp.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 1);
			
		String s2 = aApp.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 2);
			
		String s3 = aApp.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 3);
			
		String s4 = aApp.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 4);
			
		jTextFieldLabelA.setText(s1);
		jTextFieldLabelB.setText(s2);
		jTextFieldLabelC.setText(s3);
		jTextFieldLabelD.setText(s4);
	}

    /**
     * Its order must match createCheckBoxVector, because queryAndUpdateUI pairs the two vectors by
     * position.
     */
    public Vector createDataIdVector()
    {
        Vector dataIds = new Vector();
        dataIds.addElement(webUI_tags.OID_wfmReadout);
        dataIds.addElement(webUI_tags.OID_vecReadout);
        dataIds.addElement(webUI_tags.OID_pictReadout);
        dataIds.addElement(webUI_tags.OID_gamutReadout);
        dataIds.addElement(webUI_tags.OID_eyeReadout);
        return dataIds;
    }
    /**
     * The Eye box is always included here, even when handleInstrumentOptions has taken it out of
     * the panel.
     */
    public Vector createCheckBoxVector()
    {
        Vector cBoxs = new Vector();
        cBoxs.addElement(jCheckBoxReadoutsWaveform);
        cBoxs.addElement(jCheckBoxReadoutsVector);
        cBoxs.addElement(jCheckBoxReadoutsPicture);
        cBoxs.addElement(jCheckBoxReadoutsGamut);
        cBoxs.addElement(jCheckBoxReadoutsEye);
        return cBoxs;
    }
    /**
     * Raises each dimension on its own to its minimum and calls setSize only when one of them
     * changed. For example, 200 by 300 becomes 240 by 300, and 300 by 200 is left alone.
     */
    public void setToMinimumSize()
    {
        boolean resize = false;
        int currWidth = this.getWidth();
        int currHeight = this.getHeight();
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
        if(resize == true)
        {
            this.setSize(currWidth, currHeight);
        }
        return;
    }
    
    /**
     * When showing, fixes the Eye row first and then loads every value, so the dialog appears with
     * the database's current state. Hiding skips both steps.
     */
    public void setVisible(boolean flag)
    {
        if(flag == true)
        {
            handleInstrumentOptions();
            queryAndUpdateUI(dataIds, checkBoxes);
        }
        super.setVisible( flag );
    }
    
    /**
     * Adds or removes the Eye box to match the installed options and sets the grid to 5 or 4 rows.
     * validate and repaint are needed because the panel may already be on screen.
     */
    public void handleInstrumentOptions()
    {
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        if(WVRUtils.isOptionsAvailable(optionsInstalled, "EYE") == true)
        {
            if(jCheckBoxReadoutsEye.isVisible() == true)
            {
                // put the Eye checkbox back into the panel
                gridLayout1.setRows(5);
                // If the box is already in this panel, add moves it to the end, which is its
                // original place, so repeated calls do not create a second copy.
                readoutsPanel.add(jCheckBoxReadoutsEye);
            }
        }
        else
        {
            readoutsPanel.remove(jCheckBoxReadoutsEye);
            gridLayout1.setRows(4);
        }
        readoutsPanel.validate();
        readoutsPanel.repaint();
    }
	
	/**
	 * Sends the new flag as soon as the box is clicked, without waiting for OK or Apply.
	 */
	void LabelEnable_actionPerformed()
	{
		if(jCheckBoxLabelEnable.isSelected() == true)
		{
			aApp.sendSetMsgSpecial(webUI_tags.OID_multiLabelEnable, 1, 1);
		}
		else
		{
			aApp.sendSetMsgSpecial(webUI_tags.OID_multiLabelEnable, 0, 1);
		}
	}

	
	/**
	 * Takes letters, digits, space, hyphen, underscore, backspace and delete. Any other key beeps
	 * and is consumed, so it never reaches the field.
	 */
	void jTextFieldLabelA_keyTyped(KeyEvent e) 
	{
		char c = e.getKeyChar();
		
		if(!((Character.isLetterOrDigit(c)) || 
			 (c == KeyEvent.VK_BACK_SPACE) ||
			 (c == KeyEvent.VK_DELETE) ||
			 (c == ' ') ||
			 (c == '-') ||
			 (c == '_')))
		{
			getToolkit().beep();
			e.consume();
			return;
		}
		String str  = jTextFieldLabelA.getText();
		int length  =  str.length();
		// The length is checked before the character is inserted, so a field with 14 characters
		// still takes a 15th. At 15, for example "ABCDEFGHIJKLMNO", typing 'P' beeps, but
		// backspace and delete still work.
		if((length == 15) && ((c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE)) )
		{
			getToolkit().beep();
			e.consume();
		}
	}
	
	/**
	 * Same character and length rules as field A, applied to the SDI 1B field.
	 */
	void jTextFieldLabelB_keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();
		
		if(!((Character.isLetterOrDigit(c)) || 
			 (c == KeyEvent.VK_BACK_SPACE) ||
			 (c == KeyEvent.VK_DELETE) ||
			 (c == ' ') ||
			 (c == '-') ||
			 (c == '_')))
		{
			getToolkit().beep();
			e.consume();
			return;
		}
		String str  = jTextFieldLabelB.getText();
		int length  =  str.length();
		if((length == 15) && ((c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE)) )
		{
			getToolkit().beep();
			e.consume();
		}
	}
	
	/**
	 * Same character and length rules as field A, applied to the SDI 2A field.
	 */
	void jTextFieldLabelC_keyTyped(KeyEvent e) 
	{
		char c = e.getKeyChar();
		
		if(!((Character.isLetterOrDigit(c)) || 
			 (c == KeyEvent.VK_BACK_SPACE) ||
			 (c == KeyEvent.VK_DELETE) ||
			 (c == ' ') ||
			 (c == '-') ||
			 (c == '_')))
		{
			getToolkit().beep();
			e.consume();
			return;
		}
		String str  = jTextFieldLabelC.getText();
		int length  =  str.length();
		if((length == 15) && ((c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE)) )
		{
			getToolkit().beep();
			e.consume();
		}
	}
	
	/**
	 * Same character and length rules as field A, applied to the SDI 2B field.
	 */
	void jTextFieldLabelD_keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();
		
		if(!((Character.isLetterOrDigit(c)) || 
			 (c == KeyEvent.VK_BACK_SPACE) ||
			 (c == KeyEvent.VK_DELETE) ||
			 (c == ' ') ||
			 (c == '-') ||
			 (c == '_')))
		{
			getToolkit().beep();
			e.consume();
			return;
		}
		String str  = jTextFieldLabelD.getText();
		int length  =  str.length();
		if((length == 15) && ((c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE)) )
		{
			getToolkit().beep();
			e.consume();
		}
	}
	

	
}

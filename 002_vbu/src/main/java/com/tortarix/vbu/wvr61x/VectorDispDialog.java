/*
 * Builds and runs a Swing dialog that shows and edits the vector/lightning display settings held
 * in the App database. The constructor builds the widgets in jbInit and then registers the dialog
 * as a database observer. Each time the dialog is shown, refresh pulls the current values into the
 * widgets through the update* helpers. OK and Apply call sendCurrentValues, which turns the widget
 * text back into numeric codes and sends them with sendSetMsg. Between those points, update()
 * follows database notifications: it re-syncs only the widgets tied to the changed path, and it
 * disposes the dialog when the display mode leaves 2/3 or the current tile changes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//******************************************************************************/
public class VectorDispDialog extends WVRDialog
{
    /**
     * Application handle used for every queryDb and sendSetMsg call; it must be non-null when
     * passed to the constructor, which calls getDatabase() on it straight away.
     */
    private App aApp = null;


    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOK = new JButton();

    private JPanel buttonPanel = new JPanel();
    private JButton jButtonApply = new JButton();
    private Border border1;
    private TitledBorder titledBorder1;
    private JPanel centerPanel = new JPanel();
    private JPanel jPanelCenterWfm = new JPanel();
    private JLabel jLabelBarTarget = new JLabel();
    private JLabel jLabelDisplayOverlay = new JLabel();
    private JComboBox<String> jComboBoxVectorBarTarget = new JComboBox<String>();
    private JComboBox<String> jComboBoxVectorDisplay = new JComboBox<String>();
    private JComboBox<String> jComboBoxVectorDisplayMode = new JComboBox<String>();
    private JComboBox<String> jComboBoxDisplayOverlay = new JComboBox<String>();
    private JLabel jLabelDisplayMode = new JLabel();
    private JButton jButtonCenterWfm = new JButton();
    private JLabel jLabelCenter = new JLabel();
    private JComboBox<String> jComboBoxVectorCenterOn = new JComboBox<String>();
    private JLabel jLabelDisplay = new JLabel();
    private JPanel jPanelVectorProps = new JPanel();
    private JPanel jPanelPhaseAdjustment = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private Border border2;
    private TitledBorder titledBorder2;
    /**
     * Phase slider, created in jbInit. Values read from OID_vecPhase are divided by 10 before
     * being shown here, so a stored 1234 is displayed as 123.4.
     */
    private WVRHorzSlider horzSlider = null;
    private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Model for the display type combo, holding "Vector" and "Lightning"; sendCurrentValues and
     * the item listener match on these exact strings, so changing the text breaks those mappings.
     */
    DefaultComboBoxModel<String> vectorModel;
    private JPanel jPanelLumaQualifiedVector = new JPanel();
    private TitledBorder titledBorderLumaVector;
    private JCheckBox jCheckBoxLumaVectorEnable = new JCheckBox();
    private JLabel jLabelLumaLow = new JLabel();
    private SpinControl jSpinnerLumaLow = new SpinControl();
    private JLabel jLabelLumaHigh = new JLabel();
    private SpinControl jSpinnerLumaHigh = new SpinControl();

    private JComboBox<String> jComboBox3dWfmMode = new JComboBox<String>();
    private JLabel jLabel3dWfmMode = new JLabel();
    
/**
 * Lower bound for the window size, applied by the constructor and again by setToMinimumSize.
 */
public final static int MIN_WIDTH  = 520;
public final static int MIN_HEIGHT = 520;

    //**************************************************************************
    public 
    VectorDispDialog(App app, Frame frame, String title, boolean modal)
    {
	// jbInit and pack run first; an exception from them is only printed, so the dialog is still
	// built and registered even if part of the UI failed.
	super(frame, title, modal);
        aApp = app;
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Registration happens after jbInit so that database notifications reaching update() find
        // horzSlider already created.
        aApp.getDatabase().addObserver(this);
		// setSize runs after pack(), so the fixed 520x520 size replaces the packed size.
		setSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
		setLocation(50, 50);
		setResizable(true);
    }

    //**************************************************************************
    private void 
    jbInit() throws Exception
    {
	// The luma panel uses a null layout (set further down), which is why each of its children is
	// placed with absolute setBounds rectangles.
	titledBorderLumaVector = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),"Luma Qualified Vector");        

        jLabelLumaLow.setText("Luma Low");
        jLabelLumaHigh.setText("Luma High");
        
        jCheckBoxLumaVectorEnable.setPreferredSize(new Dimension(200, 30));
        jCheckBoxLumaVectorEnable.setText("Enable Luma Qualified Vector");
        
        jSpinnerLumaLow.setUnit("");
        // The two spinners get the same settings except the third argument: 0 for the low spinner
        // and 4095 for the high one.
        jSpinnerLumaLow.setSettings(0,4095,0,4);
        jSpinnerLumaHigh.setUnit("");
        jSpinnerLumaHigh.setSettings(0,4095,4095,4);
        
        jCheckBoxLumaVectorEnable.setBounds(new Rectangle(10, 20, 200, 25));
        jLabelLumaLow.setBounds(new Rectangle(290, 20, 70, 25));
        jSpinnerLumaLow.setBounds(new Rectangle(360, 16, 100, 25));
        jLabelLumaHigh.setBounds(new Rectangle(290, 55, 70, 25));
        jSpinnerLumaHigh.setBounds(new Rectangle(360, 55, 100, 25));
        jPanelLumaQualifiedVector.setBorder(titledBorderLumaVector);
        jPanelLumaQualifiedVector.setMinimumSize(new Dimension(300, 100));
        jPanelLumaQualifiedVector.setPreferredSize(new Dimension(400, 100));
        jPanelLumaQualifiedVector.setBounds(new Rectangle(10, 10, 490, 90));
        
        jPanelLumaQualifiedVector.setLayout(null);
        
		horzSlider = new WVRHorzSlider();
    horzSlider.setMaxValue(360);
    horzSlider.setMinValue(0);
    horzSlider.setNumLength(3);
    horzSlider.setDecLength(1);
   
    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,"Phase Adjustment");
    border2 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2,"Vector Menu");
    this.getContentPane().setLayout(borderLayout2);
    // Closing the window only hides the dialog through clear(); the observer registration and
    // widget state remain in place for the next time it is shown.
    this.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { clear(); } } );
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButtonCancel_actionPerformed(e); } } );
    jButtonOK.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButtonOK_actionPerformed(e); } } );
    jButtonApply.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButtonApply_actionPerformed(e); } } );
    southPanel.setLayout(borderLayout1);
    jButtonCancel.setText("Cancel");
    jButtonOK.setPreferredSize(new Dimension(73, 27));
    jButtonOK.setText("OK");
    jButtonApply.setPreferredSize(new Dimension(73, 27));
    jButtonApply.setText("Apply");
    jLabelBarTarget.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelBarTarget.setText("Bar Targets:");
    jLabelDisplayOverlay.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelDisplayOverlay.setText("Display Overlay:");
    // setLocation and setSize override the rectangle set just before, so the button ends up at
    // (0,110) with size 150x40 inside the null-layout jPanelCenterWfm.
    jButtonCenterWfm.setBounds(new Rectangle(175, 107, 153, 34));
    jButtonCenterWfm.setLocation(new Point(0, 110));
    jButtonCenterWfm.setSize(new Dimension(150, 40));
    jButtonCenterWfm.setContentAreaFilled(false);
    jButtonCenterWfm.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonCenterWfm.setText("Center Waveform");
    jButtonCenterWfm.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButtonCenterWfm_actionPerformed(e); } } );
    jLabelCenter.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelCenter.setText("Center On:");
    jLabelDisplay.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelDisplayMode.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabelDisplay.setText("Display Type:");
    jLabelDisplayMode.setText("Display Mode:");
    jLabel3dWfmMode.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3dWfmMode.setText("3D Display Mode:");
    
    jPanelVectorProps.setLayout(gridLayout1);
    jPanelPhaseAdjustment.setBorder(titledBorder1);
    jPanelPhaseAdjustment.setPreferredSize(new Dimension(212, 100));
    jPanelPhaseAdjustment.setLayout(borderLayout4);
    centerPanel.setLayout(borderLayout3);
    gridLayout1.setHgap(15);
    // With rows fixed at 5 and columns left at 0, GridLayout derives the column count from the
    // component count, as (n+4)/5. Ten components (the 3D pair removed) give 2 columns, so each
    // label sits beside its combo. All twelve give 3 columns.
    gridLayout1.setRows(5);
    gridLayout1.setVgap(10);
    centerPanel.setBorder(titledBorder2);
    centerPanel.setMinimumSize(new Dimension(412, 405));
    centerPanel.setPreferredSize(new Dimension(412, 405));
    centerPanel.setBounds(new Rectangle(0, 0, 520, 430));
    
    // These listeners are attached before any items are added. Adding "Raw" to the empty 3D combo
    // selects it and fires the 3D listener, which sends index 0 for the current tile.
    jComboBoxVectorDisplay.addItemListener(new java.awt.event.ItemListener() { public void itemStateChanged(ItemEvent e) { jComboBoxVectorDisplay_itemStateChanged(e); } } );
    jComboBox3dWfmMode.addItemListener(new java.awt.event.ItemListener() { public void itemStateChanged(ItemEvent e) { jComboBox3dWfmMode_itemStateChanged(e); } } );
    jPanelCenterWfm.setLayout(null);
    jPanelCenterWfm.setPreferredSize(new Dimension(400, 150));
    buttonPanel.add(jButtonOK, null);
    buttonPanel.add(jButtonCancel, null);
    buttonPanel.add(jButtonApply, null);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    jPanelVectorProps.add(jLabelDisplay, null);
    jPanelVectorProps.add(jComboBoxVectorDisplay, null);
    jPanelVectorProps.add(jLabelBarTarget, null);
    jPanelVectorProps.add(jComboBoxVectorBarTarget, null);
    jPanelVectorProps.add(jLabelCenter, null);
    jPanelVectorProps.add(jComboBoxVectorCenterOn, null);
    jPanelVectorProps.add(jLabelDisplayMode, null);
    jPanelVectorProps.add(jComboBoxVectorDisplayMode, null);
    
    // The 3D pair is added here unconditionally; update() removes it or re-adds it later,
    // depending on WVRUtils.is3D.
    jPanelVectorProps.add(jLabel3dWfmMode, null);
    jPanelVectorProps.add(jComboBox3dWfmMode, null);
    jComboBox3dWfmMode.addItem("Raw");
    jComboBox3dWfmMode.addItem("OverLay");
    jComboBox3dWfmMode.addItem("Left Only");
    jComboBox3dWfmMode.addItem("Right Only");
	
    jPanelVectorProps.add(jLabelDisplayOverlay, null);
    jPanelVectorProps.add(jComboBoxDisplayOverlay, null);
    
    jPanelLumaQualifiedVector.add(jCheckBoxLumaVectorEnable);
    jPanelLumaQualifiedVector.add(jSpinnerLumaLow);
    jPanelLumaQualifiedVector.add(jSpinnerLumaHigh);
    jPanelLumaQualifiedVector.add(jLabelLumaLow);
    jPanelLumaQualifiedVector.add(jLabelLumaHigh);
    
    jPanelCenterWfm.add(jButtonCenterWfm, null);
    jPanelCenterWfm.add(jPanelLumaQualifiedVector, null);
    
    jPanelPhaseAdjustment.add(horzSlider, BorderLayout.CENTER);
    centerPanel.add(jPanelPhaseAdjustment, BorderLayout.CENTER);
    centerPanel.add(jPanelVectorProps, BorderLayout.NORTH);
    centerPanel.add(jPanelCenterWfm, BorderLayout.SOUTH);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
    southPanel.add(buttonPanel, BorderLayout.EAST);

    // The item strings in these combos are the keys that sendCurrentValues and the update* helpers
    // compare against; keep both sides identical.
    jComboBoxVectorBarTarget.addItem("75 %");
    jComboBoxVectorBarTarget.addItem("100 %");
    // The display mode combo starts with only "Normal"; updateDisplayType replaces its items with
    // a set that depends on the input type.
    jComboBoxVectorDisplayMode.addItem("Normal");
    
    String[] obj ={"Vector","Lightning"};
    vectorModel = new DefaultComboBoxModel<String>(obj);
    jComboBoxVectorDisplay.setModel(vectorModel);
    // The order of the Center On items matches the codes 0 to 6 that sendCurrentValues sends for
    // OID_vecCenter.
    jComboBoxVectorCenterOn.addItem("Black");
    jComboBoxVectorCenterOn.addItem("Red");
    jComboBoxVectorCenterOn.addItem("Magenta");
    jComboBoxVectorCenterOn.addItem("Yellow");
    jComboBoxVectorCenterOn.addItem("Blue");
    jComboBoxVectorCenterOn.addItem("Green");
    jComboBoxVectorCenterOn.addItem("Cyan");
    jComboBoxDisplayOverlay.addItem("None");
    jComboBoxDisplayOverlay.addItem("WFM & VEC");
    horzSlider.setSettings(0,3599,0.0F,100.0F);
    horzSlider.setFloatNumberLabels(0,3599,(float)10,500);
    horzSlider.setLabel("Phase Value");
    horzSlider.setUnit("Degrees");

    
    }

    //**************************************************************************
    void 
    jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Cancel hides the dialog without sending anything. Any edits left in the widgets are
        // overwritten by refresh the next time the dialog is shown.
        super.setVisible(false);
    }

    //**************************************************************************
    public void 
    refresh()
    {
        // updateDisplayType must run before updateDisplayMode, because it refills the mode combo.
        // If the stored mode names an item that is not in the new list, setSelectedItem on this
        // non-editable combo leaves the selection unchanged.
        updateDisplayType();
        updateDisplayMode();
        updateDispTargets();
        updateLumaVector();
        updateXYZSelectionUI();
        updateDisplayOverlay();
    }
    
    /**
     * Shows the luma-qualified panel only when the channel input is 1 or 2, the display mode is 2
     * (Vector), and the installed options include "PROD". In every other case the panel is hidden
     * and its widgets are not touched.
     */
    private void
     updateLumaVector()
     {
         int chTileMap = WVRUtils.getChannelTileMap(aApp);
         int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
         int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
         
          String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         boolean isOptProd = WVRUtils.isOptionsAvailable(optionsInstalled,"PROD"); //hard-coded!
         
         if ((videoIn != 1 && videoIn != 2) || dispMode != 2 || !isOptProd)
         {
             jPanelLumaQualifiedVector.setVisible(false);
             return;
         }
         jPanelLumaQualifiedVector.setVisible(true);
         int lqvEnable = aApp.queryDb(webUI_tags.OID_vecLqvEnable);
         int lumaLow = aApp.queryDb(webUI_tags.OID_vecLumaLow);
         int lumaHigh = aApp.queryDb(webUI_tags.OID_vecLumaHigh);
         
         if (lqvEnable == 1)
         {
             jCheckBoxLumaVectorEnable.setSelected(true);
         } 
         else
         {
             jCheckBoxLumaVectorEnable.setSelected(false);
         }
         
         // A query result of -1 leaves the spinner at its previous value instead of writing -1
         // into it.
         if (lumaLow != -1) {jSpinnerLumaLow.setValue(lumaLow);}
         if (lumaHigh != -1) {jSpinnerLumaHigh.setValue(lumaHigh);}
     }
    
    /**
     * Maps OID_vecMode to combo text: 1 gives "SDI->Composite", 2 gives "SCH Phase", and any other
     * value, including -1, gives "Normal".
     */
    private void
    updateDisplayMode()
    {   
        int value = aApp.queryDb(webUI_tags.OID_vecMode);
        if (value == 1)
        {
          jComboBoxVectorDisplayMode.setSelectedItem("SDI->Composite");   
        }
        else if (value == 2)
        {
          jComboBoxVectorDisplayMode.setSelectedItem("SCH Phase");   
        }
        else
        {
          jComboBoxVectorDisplayMode.setSelectedItem("Normal");   
        }
    }


    //**************************************************************************
    void 
    jButtonOK_actionPerformed(ActionEvent e)
    {
        // OK sends every setting before hiding the dialog; Apply sends the same values but leaves
        // the dialog open.
        sendCurrentValues();
        super.setVisible(false);
    }

    //**************************************************************************
    public void 
    sendCurrentValues()
    {
        int bval = -1;
        String str = (String)jComboBoxVectorDisplay.getSelectedItem();
        int dispType = -1;
        int dispMode = 0;
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
        int lqvEnable = 0;
        int lumaLow = 0;
        int lumaHigh = 0;


        // The phase goes out only for inputs 3 and 4, which are also the only inputs for which
        // updateDisplayType enables the slider.
        if (videoIn == 3 || videoIn == 4) 
        {
		int phaseValue = horzSlider.getValue(); 
		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vecPhase, phaseValue);
        }

        if(str.equals("Lightning")) 
        {
        	if (videoIn != 3 && videoIn != 4) 
        	{
            dispType = 3;
        	}
        }
        else if(str.equals("Vector")) 
        {
            dispType = 2;
            str = (String)jComboBoxVectorCenterOn.getSelectedItem();
            // Color text maps to its position in the Center On list, for example "Magenta" to 2.
            // Text matching none of the entries leaves bval at -1.
            if(str.equals("Black"))         { bval = 0; }
            else if(str.equals("Red"))      { bval = 1; }
            else if(str.equals("Magenta"))  { bval = 2; }
            else if(str.equals("Yellow"))   { bval = 3; }
            else if(str.equals("Blue"))     { bval = 4; }
            else if(str.equals("Green"))    { bval = 5; }
            else if(str.equals("Cyan"))     { bval = 6; }
   
        	// Inputs 1 and 2 send the center code, a mode of 1 only for "SDI->Composite" (else 0),
        	// the LQV enable flag, and any luma limit that is not -1. Any other input code sends
        	// none of these.
        	if (videoIn == 1 || videoIn == 2) 
        	{
        		aApp.sendSetMsg(webUI_tags.OID_vecCenter, bval,1);
            	 String dispModeStr = (String)jComboBoxVectorDisplayMode.getSelectedItem();
            	  if ( dispModeStr != null)
            	  {
            		 if (dispModeStr.equalsIgnoreCase("SDI->Composite")) { dispMode = 1;} else { dispMode = 0; }
            		 aApp.sendSetMsg(webUI_tags.OID_vecMode, dispMode);
            	  }
            	if (jCheckBoxLumaVectorEnable.isSelected())
            	{
            		lqvEnable = 1;
            	}
            	else
            	{
            		lqvEnable = 0;
            	}
            	aApp.sendSetMsg(webUI_tags.OID_vecLqvEnable, lqvEnable);
            	
            	lumaLow = jSpinnerLumaLow.getValue();
            	lumaHigh = jSpinnerLumaHigh.getValue();
            	if (lumaLow != -1)
            	{
            		 aApp.sendSetMsg(webUI_tags.OID_vecLumaLow, lumaLow);
            	}
            	if (lumaHigh != -1)
            	{
            		 aApp.sendSetMsg(webUI_tags.OID_vecLumaHigh, lumaHigh);
            	}
        	}
        	else if (videoIn == 3 || videoIn == 4) 
        	{
        		aApp.sendSetMsg(webUI_tags.OID_vecCenter, bval,1);
            	 String dispModeStr = (String)jComboBoxVectorDisplayMode.getSelectedItem();
            	  if ( dispModeStr != null)
            	  {
            		 if (dispModeStr.equalsIgnoreCase("SCH Phase")) { dispMode = 2;} else { dispMode = 0; }
            		 aApp.sendSetMsg(webUI_tags.OID_vecMode, dispMode);
            	  }
        	}
        }
        
        // "100 %" maps to 1 and "75 %" to 0; any other text sends -1 for OID_vecTargets.
        str = (String)jComboBoxVectorBarTarget.getSelectedItem();
        int barvalue = -1;
        if(str.equals("100 %")){ barvalue = 1; } else if(str.equals("75 %")){ barvalue = 0; }
        // The display type goes out after the per-mode settings above, so those settings reach the
        // database before the mode switch.
        aApp.sendSetMsg(webUI_tags.OID_displayMode, dispType);

        if(str.equals("Vector")) 
        {
            if (bval != -1){aApp.sendSetMsg(webUI_tags.OID_vecCenter, bval,1);}
        }
        aApp.sendSetMsg(webUI_tags.OID_vecTargets, barvalue);
        
        int dispOverlay = -1;
        // "WFM & VEC" maps to 1 and anything else to 0; the value is sent as tile non-specific,
        // like the phase.
        str = (String)jComboBoxDisplayOverlay.getSelectedItem();
        if(str.equals("WFM & VEC")) 
        { 
            dispOverlay = 1; 
        }
        else 
        { 
            dispOverlay = 0; 
        }
        
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_displayOverlay, dispOverlay);
        
}

    //**************************************************************************
    public void 
    clear()
    {
        // Used by the window-closing handler; hides the dialog but does not dispose it.
        super.setVisible(false);
    }

    //**************************************************************************
    public void setVisible(boolean flag)
    {
        // Refreshing before the base call means the widgets already hold the current database
        // values when the dialog appears.
        if(flag)
        {   // becoming visible
            refresh();
        }
        super.setVisible(flag);
    }

    //**************************************************************************
    void jButtonApply_actionPerformed(ActionEvent e)
    {
        sendCurrentValues();
    }

    //**************************************************************************
    void jButtonCenterWfm_actionPerformed(ActionEvent e)
    {
    	// The current display mode decides the action: 3 sends the lightning center command, and 2
    	// re-centers the vector on code 0 ("Black"). The phase is reset to 0 only when the slider
    	// is enabled, which updateDisplayType does only for inputs 3 and 4.
    	if (aApp.queryDb(webUI_tags.OID_displayMode) == 3)
    	{
    		aApp.sendSetMsg(webUI_tags.OID_lgtCenter, 1,1);
    	}
    	else if (aApp.queryDb(webUI_tags.OID_displayMode) == 2)
    	{
    		 aApp.sendSetMsg(webUI_tags.OID_vecCenter, 0,1);
    	}
        if (horzSlider.isWVRHorzSliderEnabled())
        {
        		aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vecPhase, 0);
        }
    }

    //**************************************************************************
    // called by Observable base class when something has called notifyObservers(x)
    //**************************************************************************
     public void 
     update(Observable db, Object obj)
     {
        // Returns early until the app is initialized, for a non-Database source, and for changes
        // this dialog sent itself, so its own messages do not echo back into the widgets.
        if(!aApp.isAppInitialized())
        {   return;
        }
        try
        {
            if(!(db instanceof Database))
            {   return;
            }
            Database database = (Database)db;
            if(database.getSender() == this) 
            {   return;
            }

            // get path from dbObj
            String path = database.getPath();
            // convert string to char array
            char[] dataIdPtr = database.extractCharPath(path);
            // convert data part of obj to usable type
            char[] payLoadArray = (char[])obj;
            // The payload arrives as a char array and is turned into one int; the path is compared
            // against tag ids over their first 7 entries (8 for the special color space tag).
            int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);



           // A display mode change to anything other than 2 or 3 closes the dialog; for example, a
           // payload of 1 disposes it here before any widget is touched.
           if(App.compareIds(dataIdPtr, webUI_tags.OID_displayMode,7) == 1) 
            {
                if(2 != payLoadValue && 3 != payLoadValue)
                {
                   this.dispose();
                   return;
                }
            }
            
            // This 3D sync runs for every notification, whatever the path. An out-of-range index
            // is ignored. A changed index fires the 3D listener, which sends the value back for
            // the current tile.
            int val = aApp.queryDb(webUI_tags.OID_trace3dDisplay,aApp.getCurrTile());
            if (val >= 0 && val < jComboBox3dWfmMode.getItemCount()) jComboBox3dWfmMode.setSelectedIndex(val);
            boolean type3D = WVRUtils.is3D(aApp);
            if (type3D) 
            {
            	// Adding a component that is already in the panel moves it to the end, so after a
            	// 3D notification the 3D pair sits after the overlay pair in the grid.
            	jPanelVectorProps.add(jLabel3dWfmMode, null);
                jPanelVectorProps.add(jComboBox3dWfmMode, null);
            }
            else
            {
            	jPanelVectorProps.remove(jLabel3dWfmMode);
                jPanelVectorProps.remove(jComboBox3dWfmMode);
            }
            jPanelVectorProps.repaint();
            // Switching tiles closes the dialog instead of reloading it for the new tile.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_currTile,7) == 1) 
            {
                this.dispose();
                return;
            }
            float fval;
            
            if(App.compareIds(dataIdPtr, webUI_tags.OID_videoIn,7) == 1) 
            {
            	int chTileMap = WVRUtils.getChannelTileMap(aApp);
            	int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
            	 // Inputs 3 and 4 lock the display type combo, enable the phase slider and center
            	 // button, and hide the luma panel. Other inputs unlock the type combo, disable
            	 // the slider, and show the luma panel only in display mode 2.
            	 if(value == 3 || value == 4) 
            	 {
            		jComboBoxVectorDisplay.setEnabled(false);
    	         	jComboBoxVectorDisplayMode.setEnabled(true);
    	         	jButtonCenterWfm.setEnabled(true);
    	         	WVRUtils.setEnableAllComponents(horzSlider, true);
    	         	
    	         	fval = (float)aApp.queryDb(webUI_tags.OID_vecPhase,0) ;
	             	fval=fval/(float)10.0 ;	
                	horzSlider.setValue(fval);
                	jPanelLumaQualifiedVector.setVisible(false);
            	 }
		         else
		         {
		         	jComboBoxVectorDisplay.setEnabled(true);
		         	jButtonCenterWfm.setEnabled(false);
		         	WVRUtils.setEnableAllComponents(horzSlider, false);
		         	jComboBoxVectorDisplayMode.setEnabled(true);
		         	if (aApp.queryDb(webUI_tags.OID_displayMode)==2)
		         	{
		         		jPanelLumaQualifiedVector.setVisible(true);
		         	}
		         	
		         }
            }

            // On a display mode or input change, the type widgets are refreshed only for modes 2
            // and 3, while the luma panel is always re-evaluated.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_displayMode,7) == 1 ||
               App.compareIds(dataIdPtr, webUI_tags.OID_videoIn,7) == 1) 
            {
            	int value = aApp.queryDb(webUI_tags.OID_displayMode);
            	if(value == 3 || value == 2)
            	{
            		updateDisplayType();
            	}
            	updateLumaVector();
            }
            if(App.compareIds(dataIdPtr, webUI_tags.OID_vecTargets,7) == 1) 
            {
            	updateDispTargets();
            }
            if(App.compareIds(dataIdPtr, webUI_tags.OID_displayOverlay,7) == 1) 
            {
            	updateDisplayOverlay();
            }
            if(App.compareIds(dataIdPtr, webUI_tags.OID_vecPhase,7) == 1) 
            {	
            	// The stored phase is divided by 10 before display; for example, 900 shows as 90.0
            	// on the slider.
            	fval = (float)aApp.queryDb(webUI_tags.OID_vecPhase,0) ;
            	fval=fval/(float)10.0 ;	
            	horzSlider.setValue(fval);
            }
            
            if(App.compareIds(dataIdPtr, webUI_tags.OID_vecMode,7) == 1) 
            {
            	updateDisplayMode();
            }
            
            if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_videoColorSpace, 8)==1)
            {
            	updateXYZSelectionUI();
            }
            // Any of the three luma tags triggers the same full re-read of the luma panel.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_vecLqvEnable,7) == 1 || 
                App.compareIds(dataIdPtr, webUI_tags.OID_vecLumaLow,7) == 1 || 
                App.compareIds(dataIdPtr, webUI_tags.OID_vecLumaHigh,7) == 1) 
            {
            	updateLumaVector();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
     }
     
     /**
      * Hides the display mode label and combo when the tile non-specific color space reads 3, and
      * shows them for every other value.
      */
     private void updateXYZSelectionUI()
     {
         int colorsSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
         if (colorsSpace == 3) //xyz
         {
             jLabelDisplayMode.setVisible(false);
             jComboBoxVectorDisplayMode.setVisible(false);
         }
         else
         {
             jLabelDisplayMode.setVisible(true);
             jComboBoxVectorDisplayMode.setVisible(true);
         }
     }
     
     /**
      * Inputs 3 and 4 force "Vector", disable the type combo, offer Normal/SCH Phase, and enable
      * the slider with the stored phase. Other inputs branch on display mode: 3 selects
      * "Lightning"; 2 selects "Vector" and offers Normal/SDI->Composite. Any other mode only
      * enables the type combo and disables the slider.
      */
     public void  updateDisplayType()
     {
    	 int chTileMap = WVRUtils.getChannelTileMap(aApp);
         int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
         int vecMode = aApp.queryDb(webUI_tags.OID_vecMode);
         if (value == 3 || value == 4)
         {
       	 	// If this changes the selection, the display type item listener fires and sends
       	 	// OID_displayMode 2 to the database.
       	 	jComboBoxVectorDisplay.setSelectedItem("Vector");
       	 jComboBoxVectorDisplay.setEnabled(false);
       	 jComboBoxVectorDisplayMode.setEnabled(true);
        	// Clearing and refilling the mode combo drops the old selection, so the stored vecMode
        	// is applied right after.
        	jComboBoxVectorDisplayMode.removeAllItems();
         	jComboBoxVectorDisplayMode.addItem("Normal");
         	jComboBoxVectorDisplayMode.addItem("SCH Phase");
         	if (vecMode == 2)
         	{
         		jComboBoxVectorDisplayMode.setSelectedItem("SCH Phase"); 
         	}
         	else
         	{
         		jComboBoxVectorDisplayMode.setSelectedItem("Normal");
         	}
       	 	
         	jButtonCenterWfm.setEnabled(false);
         	WVRUtils.setEnableAllComponents(horzSlider, true);
        float fval = (float)aApp.queryDb(webUI_tags.OID_vecPhase,0) ;
         fval=fval/(float)10.0 ;	
            horzSlider.setValue(fval);
         }
         else
         {
        	 jComboBoxVectorDisplay.setEnabled(true);
        	 WVRUtils.setEnableAllComponents(horzSlider, false);
	         value = aApp.queryDb(webUI_tags.OID_displayMode);
	         if(value == 3) //lightning mode
	         {
	           	// As with "Vector" above, changing the selection here makes the item listener send
	           	// display mode 3.
	           	jComboBoxVectorDisplay.setSelectedItem("Lightning");
	           	jComboBoxVectorCenterOn.setEnabled(false);
	         	jButtonCenterWfm.setEnabled(true);
	         	jComboBoxVectorDisplayMode.setEnabled(false);
	         }
	         else if(value == 2)
	         {
	           	jComboBoxVectorDisplay.setSelectedItem("Vector");
	           	jComboBoxVectorCenterOn.setEnabled(true);
	         	jButtonCenterWfm.setEnabled(false);
	         	jComboBoxVectorDisplayMode.setEnabled(true);
	           	jComboBoxVectorDisplayMode.removeAllItems();
	           	jComboBoxVectorDisplayMode.addItem("Normal");
	           	jComboBoxVectorDisplayMode.addItem("SDI->Composite");
	           	if (vecMode == 1)
	           	{
	           		jComboBoxVectorDisplayMode.setSelectedItem("SDI->Composite");   
	           	}
	           	else
	           	{
	           		jComboBoxVectorDisplayMode.setSelectedItem("Normal");
	           	}
	         }
         }
     }
     
     /**
      * Codes other than 0 and 1, including -1, leave the current bar target selection unchanged.
      */
     private void updateDispTargets()
     {
    	 int value = aApp.queryDb(webUI_tags.OID_vecTargets);
    	 if(value == 1) //100 %
    	 {
    		 jComboBoxVectorBarTarget.setSelectedItem("100 %");
    	 }
    	 else if(value == 0)
    	 {
    		 jComboBoxVectorBarTarget.setSelectedItem("75 %");
    	 }
     }
     
     /**
      * The overlay combo is enabled only when OID_fullScreen is nonzero. When it is 0 the combo is
      * disabled and its selection is not refreshed.
      */
     private void updateDisplayOverlay()
     {
    	 int value = aApp.queryDb(webUI_tags.OID_fullScreen,0);
    	 if (value == 0)
    	 {
    		jComboBoxDisplayOverlay.setEnabled(false);
    		return;
    	 }
    	 jComboBoxDisplayOverlay.setEnabled(true);
    	 value = aApp.queryDb(webUI_tags.OID_displayOverlay,0);
    	 if (value == 1)
    	 {
    		jComboBoxDisplayOverlay.setSelectedItem("WFM & VEC"); 
    	 }
    	 else
    	 {
    		 jComboBoxDisplayOverlay.setSelectedItem("None");
    	 }
    	 
     }

    //**************************************************************************
    void jComboBoxVectorDisplay_itemStateChanged(ItemEvent e)
    {
        // Only SELECTED events are acted on, so the DESELECTED event that comes with each change
        // does not send a second message. The display mode is sent immediately, without waiting
        // for OK or Apply.
        if(e.getStateChange() == ItemEvent.SELECTED) 
        {
            String s = (String)jComboBoxVectorDisplay.getSelectedItem();
            if(s.equals("Lightning"))
            {
               aApp.sendSetMsg(webUI_tags.OID_displayMode, 3);        // 3 = lightning
               jComboBoxVectorCenterOn.setEnabled(false);
               jButtonCenterWfm.setEnabled(true);
            }
            else
            {
               aApp.sendSetMsg(webUI_tags.OID_displayMode, 2);
               jComboBoxVectorCenterOn.setEnabled(true);
               jButtonCenterWfm.setEnabled(false);
            }
        }
    }
    
    //********************************************************************************************
        void jComboBox3dWfmMode_itemStateChanged(ItemEvent e)
        {
        	if(e.getStateChange() == ItemEvent.SELECTED) 
            {
                // The selected index itself is the sent value, so the item order Raw, OverLay,
                // Left Only, Right Only maps to 0 to 3.
                int command = jComboBox3dWfmMode.getSelectedIndex();
                int MyTile = aApp.getCurrTile();
                aApp.sendSetMsgTileSpecificNoWait(webUI_tags.OID_trace3dDisplay, command, MyTile);
                int fred = 11;
            }
        }

	/**
	 * Raises each dimension separately to its minimum and resizes only if one was too small; for
	 * example, 400x600 becomes 520x600, while 600x600 is left alone.
	 */
	public void setToMinimumSize() 
	{
	          int currWidth;
	          int currHeight;
	          boolean resize = false;
	          
	          currWidth = getWidth();
	          currHeight = getHeight();
	          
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
	          {
	             this.setSize(currWidth, currHeight);
	          }
	}

}

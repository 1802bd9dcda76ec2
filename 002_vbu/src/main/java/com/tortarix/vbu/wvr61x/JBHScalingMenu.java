/*
 * Builds and drives the Scaling pull-down: vertical and horizontal position items, a horizontal
 * gain submenu, a vertical gain submenu and a Sweep submenu of radio items. Each listener reads
 * the current display mode from the app database with queryDb at click time, then either sends a
 * coded value to the OID for that mode through sendSetMsg or opens a dialog owned by the
 * controller. The reverse path runs through queryAndUpdateCurrentGainSettings and setCurrentSweep,
 * which read the same OIDs and select the matching items without sending anything.
 * updateScalingVectorWfm changes which items are attached for a mode, while the query methods
 * change only which items are selected, so the two are separate calls. Three ButtonGroups keep at
 * most one gain or sweep choice selected in each group.
 */
package com.tortarix.vbu.wvr61x;

import static com.tortarix.vbu.wvr61x.webUI_tags.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 *
 * This class implements the "Scaling" menu pull-down on the main application menu.
 */
public class JBHScalingMenu extends JMenu {
	public static final long    serialVersionUID               =100L;
    //***************** Global *****************    
    private App aApp=null;
    
        //Menu items common to all windows
    public JMenuItem     jMenuItemVertPosition        = new JMenuItem();
    public JMenuItem     jMenuItemHorzPosition        = new JMenuItem();        
    /**
     * Horizontal gain submenu. Its label switches between Mag and H Gain in
     * updateScalingVectorWfm, and its children are cleared and re-added on each rebuild, so the
     * item fields below keep their listeners across rebuilds while their membership changes.
     */
    public JMenu         jMenuHorzGain                = new JMenu();
    /**
     * Horizontal choices, all eight in buttonGroupHGain. Listeners send a per-mode code, not the
     * multiplier itself; in mode 1, for example, 25x sends 5 to the fixed H mag OID while 50x
     * sends 3.
     */
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz1x           = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz2x           = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz5x           = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz10x          = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz20x          = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz25x          = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorz50x          = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemHorzBestView     = new JRadioButtonMenuItem();   
    /**
     * Acts only in display mode 3. In any other mode a click toggles its check mark and sends
     * nothing.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItemHorzVariable            = new JCheckBoxMenuItem();
    /**
     * Enabled and disabled in step with the horizontal Variable check box, by
     * variableLightHorzGainActionPerformed and by the mode 3 branch of
     * queryAndUpdateCurrentGainSettings.
     */
    private JMenuItem     jMenuItemHorzSetVariable           = new JMenuItem();
    
    /**
     * Vertical gain submenu, labelled V Gain or Gain depending on the mode passed to
     * updateScalingVectorWfm.
     */
    public JMenu         jMenuVertGain                = new JMenu();
    /**
     * Vertical choices in buttonGroupVGain. Every mode that responds uses the same codes: 0 for
     * 1x, 3 for 2x, 1 for 5x and 2 for 10x, the same numbering as the TYPE_ fields.
     */
    private JRadioButtonMenuItem jRadioButtonMenuItemVert1x           = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemVert2x           = new JRadioButtonMenuItem();    
    private JRadioButtonMenuItem jRadioButtonMenuItemVert5x           = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemVert10x          = new JRadioButtonMenuItem();   
    /**
     * Routed to the lightning handler in mode 3 and to variableVertGainActionPerformed in all
     * other modes.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItemVertVariable            = new JCheckBoxMenuItem();
    /**
     * Opens the controller's gain dialog. It is enabled or disabled together with the vertical
     * Variable check box.
     */
    private JMenuItem     jMenuItemVertSetVariable           = new JMenuItem();  
    
    /**
     * Never removed by removeAllMenuItems. Each rebuild adds it again, and because a Swing
     * container detaches a component from its current parent before adding it, Sweep moves to the
     * end of this menu.
     */
    public JMenu		   jMenuSweep                  = new JMenu();
    public JRadioButtonMenuItem  jRadioButtonMenuItemOneLine        = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem  jRadioButtonMenuItemTwoLine        = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem  jRadioButtonMenuItemOneField       = new JRadioButtonMenuItem();
    public JRadioButtonMenuItem  jRadioButtonMenuItemTwoField       = new JRadioButtonMenuItem();    
    
    /**
     * A Swing component has one parent at a time. separator4 is shared by several branches of
     * updateScalingVectorWfm, which works because only one branch runs per call and removeAll has
     * just detached it.
     */
    private JSeparator separator1=new JSeparator();
    private JSeparator separator2=new JSeparator();
    private JSeparator separator3=new JSeparator();
    private JSeparator separator4=new JSeparator();
    
    /**
     * Groups include items that are not attached to any submenu, so selecting one item clears the
     * previous choice even when that choice is hidden in the current mode.
     */
    private ButtonGroup buttonGroupHGain           = new ButtonGroup();
    private ButtonGroup buttonGroupVGain           = new ButtonGroup();
    private ButtonGroup buttonGroupSweep           = new ButtonGroup();
    
    /**
     * Codes for setButtonState: 0 selects 1x, 1 selects 5x, 2 selects 10x and 3 selects 2x. For
     * example, setButtonState(3) matches TYPE_2X and selects the vertical 2x item.
     */
    private int TYPE_1X=0;
    private int TYPE_5X=1;
    private int TYPE_2X=3;
    private int TYPE_10X=2;
    
    //********************************************************************************************************************************************
    // Method:  Constructor
    // Passed:  A reference to the application object (App.java).
    // Returns: None
    // Notes:   Create and add all the GUI objects for this menu pull-down
    //********************************************************************************************************************************************
    public JBHScalingMenu(App app) {
            //links to the application object (App.java)
        aApp=app;
        // Any exception from jbInit is printed and swallowed. Construction still returns a menu,
        // but every setup step after the failing one is skipped.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //********************************************************************************************************************************************
    // Method:  JBHScalingMenu::jbInit()
    // Passed:  None
    // Returns: None
    // Notes:   Initialize easy stuff
    //********************************************************************************************************************************************
    private void jbInit() {
        jMenuItemVertPosition.setText("Vertical Position...");
        // Each branch shows the controller's vertical slider dialog. The display mode only decides
        // which of three methods with the same body runs.
        jMenuItemVertPosition.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)
            {
                // Reading the mode on each click, not once, lets the listener follow mode changes
                // without being registered again.
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==2) {
                    vectorVerticalPosActionPerformed();
                }
                else if(dispMode==3) {
                    lightningVerticalPosActionPerformed();
                }
                else {
                    verticalPosActionPerformed();
                }
            }
        }
    );
        jMenuItemHorzPosition.setText("Horizontal Position...");
        // Same dispatch as the vertical item. Every branch shows the controller's horizontal
        // slider dialog.
        jMenuItemHorzPosition.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==2) {
                    vectorHorizontalPosActionPerformed();
                }
                else if(dispMode==3) {
                    lightningHorizontalPosActionPerformed();
                }
                else {
                    horizontalPosActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemHorz1x.setText("1x");
        // Code 0 goes to the fixed H mag or horizontal gain OID in modes 1, 19, 20, 22 and 3. Any
        // other mode sends nothing.
        jRadioButtonMenuItemHorz1x.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int dispMode=aApp.queryDb(OID_displayMode);
                if (dispMode == 1) {
                    wfmHorzGain_1x_ActionPerformed();
                } else if (dispMode == 19) {
                    eyeHorzGain_1x_ActionPerformed();
                } else if (dispMode == 20) {
                    jitterHorzGain_1x_ActionPerformed();
                } else if (dispMode == 22) {
                    bowtieHorzGain_1x_ActionPerformed();
                } else if (dispMode == 3) {
                    lightHorzGain_1x_ActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemHorz2x.setText("2x");
        // Only modes 19 and 3 respond. Mode 19 sends code 1 to the eye OID and mode 3 sends code 3
        // to the lightning OID, so the same label maps to different numbers.
        jRadioButtonMenuItemHorz2x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==19)
                {
                    eyeHorzGain_2x_ActionPerformed();
                }
                else if(dispMode==3) {
                    lightHorzGain_2x_ActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemHorz5x.setText("5x");
        // Mode 19 sends code 2 and mode 3 sends code 1. Other modes do nothing.
        jRadioButtonMenuItemHorz5x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==19)
                {
                    eyeHorzGain_5x_ActionPerformed();
                }
                else if(dispMode==3) {
                    lightHorzGain_5x_ActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemHorz10x.setText("10x");
        // Modes 1, 20 and 22 send 1, mode 19 sends 3 and mode 3 sends 2. For example, in mode 19
        // the eye OID receives 3, which queryAndUpdateCurrentGainSettings maps back to this 10x
        // item.
        jRadioButtonMenuItemHorz10x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmHorzGain_10x_ActionPerformed();
                }
                else if(dispMode==19)
                {
                    eyeHorzGain_10x_ActionPerformed();
                }
                else if (dispMode == 20) {
                    jitterHorzGain_10x_ActionPerformed();
                } else if(dispMode==22) {
                    bowtieHorzGain_10x_ActionPerformed();
                }
                else if(dispMode==3) {
                    lightHorzGain_10x_ActionPerformed();
                }
            }
        }
    );
        
        jRadioButtonMenuItemHorz20x.setText("20x");
        // Only modes 1, 20 and 22 respond, each sending code 2 to its fixed H mag OID.
        jRadioButtonMenuItemHorz20x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmHorzGain_20x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterHorzGain_20x_ActionPerformed();
                } else if(dispMode==22) {
                    bowtieHorzGain_20x_ActionPerformed();
                }
            }
        }
        );
                
        jRadioButtonMenuItemHorz25x.setText("25x");
        // Modes 1, 20 and 22 send code 5, which is out of order with the 50x code of 3.
        jRadioButtonMenuItemHorz25x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmHorzGain_25x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterHorzGain_25x_ActionPerformed();
                } else if(dispMode==22) {
                    bowtieHorzGain_25x_ActionPerformed();
                }
            }
        }
        );        
        
        jRadioButtonMenuItemHorz50x.setText("50x");
        // Modes 1, 20 and 22 send code 3. updateScalingVectorWfm leaves this item out when the
        // input is SD.
        jRadioButtonMenuItemHorz50x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmHorzGain_50x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterHorzGain_50x_ActionPerformed();
                }  else if(dispMode==22) {
                    bowtieHorzGain_50x_ActionPerformed();
                }
            }
        }
        );     
        
        jRadioButtonMenuItemHorzBestView.setText("Best View");
        // Sends code 4 directly, with no helper method, to the fixed H mag OID of mode 1, 19, 22
        // or 20. Mode 3 has no Best View branch.
        jRadioButtonMenuItemHorzBestView.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    aApp.sendSetMsg(OID_wfmFixedHMag, 4); 
                }
                else if(dispMode==19)
                {
                    aApp.sendSetMsg(OID_eyeFixedHMag, 4); 
                } else if (dispMode == 22) {
                    aApp.sendSetMsg(OID_bowtieFixedHMag, 4);
                } else if (dispMode == 20) {
                    aApp.sendSetMsg(OID_jitFixedHMag, 4);
                }
            }
        }
        );
     
        jCheckBoxMenuItemHorzVariable.setText("Variable");
        // Swing toggles the check state before this listener runs, so the handler reads the new
        // state.
        jCheckBoxMenuItemHorzVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==3)
                {
                    variableLightHorzGainActionPerformed();
                }
            }
        }
        );
        
        jMenuItemHorzSetVariable.setText("Set Variable...");
        // Opens the horizontal gain dialog in every mode, with no mode check.
        jMenuItemHorzSetVariable.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                horizVariableGain_actionPerformed();
            }
        }
        );       
        
        // Starting labels only. updateScalingVectorWfm sets them again for each mode.
        jMenuHorzGain.setText("Mag");        
        jMenuVertGain.setText("V Gain");
        
        jRadioButtonMenuItemVert1x.setText("1x");
        // Any mode not listed falls into gain_1x_ActionPerformed, which acts only in mode 9. That
        // is how mode 9 receives its 1x code.
        jRadioButtonMenuItemVert1x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmVertGain_1x_ActionPerformed();
                }
                else if(dispMode==19)
                {
                    eyeVertGain_1x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterVertGain_1x_ActionPerformed();
                }
                else if(dispMode==22)
                {
                    bowtieVertGain_1x_ActionPerformed();
                } 
                else if (dispMode == 3) {
                    lightVertGain_1x_ActionPerformed();
                }              
                else if(dispMode==2) {
                    vecGain_1x_ActionPerformed();
                }
                else {
                    gain_1x_ActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemVert2x.setText("2x");
        // Modes 1, 19, 20, 22, 3 and 2 send code 3. There is no fallback branch, so mode 9 sends
        // nothing.
        jRadioButtonMenuItemVert2x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmVertGain_2x_ActionPerformed();
                }
                else if(dispMode==19)
                {
                    eyeVertGain_2x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterVertGain_2x_ActionPerformed();
                }
                else if(dispMode==22)
                {
                    bowtieVertGain_2x_ActionPerformed();
                }
                else if (dispMode == 3) {
                    lightVertGain_2x_ActionPerformed();
                }
                else if(dispMode==2) {
                    vecGain_2x_ActionPerformed(); 
                }
            }
        }
     );    
        
        jRadioButtonMenuItemVert5x.setText("5x");
        // Code 1 in every listed mode. The fallback reaches gain_5x_ActionPerformed, which sends
        // only in mode 9.
        jRadioButtonMenuItemVert5x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmVertGain_5x_ActionPerformed();
                }
                else if(dispMode==19)
                {
                    eyeVertGain_5x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterVertGain_5x_ActionPerformed();
                }
                else if(dispMode==22)
                {
                    bowtieVertGain_5x_ActionPerformed();
                } 
                else if(dispMode==3)
                {
                    lightVertGain_5x_ActionPerformed();
                }                 
                else if(dispMode==2) {
                    vecGain_5x_ActionPerformed(); 
                }
                else {
                    gain_5x_ActionPerformed();
                }
            }
        }
    );
        jRadioButtonMenuItemVert10x.setText("10x");
        // Modes 1, 20, 22 and 3 send code 2. Modes 19, 2 and 9 send nothing, which matches
        // updateScalingVectorWfm never attaching 10x in those modes.
        jRadioButtonMenuItemVert10x.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==1)
                {
                    wfmVertGain_10x_ActionPerformed();
                }
                else if(dispMode==20)
                {
                    jitterVertGain_10x_ActionPerformed();
                }
                else if(dispMode==22)
                {
                    bowtieVertGain_10x_ActionPerformed();
                }
                else if(dispMode==3)
                {
                    lightVertGain_10x_ActionPerformed();
                }                
            }
        }
    );
        jCheckBoxMenuItemVertVariable.setText("Variable");
        // Mode 3 uses its own enable OID through variableLightVertGainActionPerformed. All other
        // modes go through variableVertGainActionPerformed, which picks the OID by mode.
        jCheckBoxMenuItemVertVariable.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent e)
            {
                int dispMode=aApp.queryDb(OID_displayMode);
                if(dispMode==3)
                {
                    variableLightVertGainActionPerformed();
                }
                else {
                    variableVertGainActionPerformed();
                }
            }            
        }  
    );

        jMenuItemVertSetVariable.setText("Set Variable...");
        // Opens the controller's gain dialog whatever the mode.
        jMenuItemVertSetVariable.addActionListener(new ActionListener()   {
            public void actionPerformed(ActionEvent e)
            {
                vertVariableGain_actionPerformed();
            }
        }
    );

        jMenuSweep.setText("Sweep");

        // The sweep listeners take no mode themselves. Each handler reads the display mode when it
        // runs.
        jRadioButtonMenuItemOneLine.setText("One Line");
        jRadioButtonMenuItemOneLine.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    sweepOneLineActionPerformed();
                }
            }
        );
        jRadioButtonMenuItemTwoLine.setText("Two Line (Overlay only)");
        jRadioButtonMenuItemTwoLine.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    sweepTwoLineActionPerformed();
                }
            }
        );
        jRadioButtonMenuItemOneField.setText("One Field");
        jRadioButtonMenuItemOneField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    sweepOneFieldActionPerformed();
                }
            }
        );
        jRadioButtonMenuItemTwoField.setText("Two Field (Overlay only)");
        jRadioButtonMenuItemTwoField.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    sweepTwoFieldActionPerformed();
                }
            }
        );
    
	    // Needs the controller and its measure menu to be reachable while this constructor runs.
	    // An exception here is caught in the constructor and skips the menu assembly below. If
	    // Parade or either BowTie item is selected, both two-line and two-field items are
	    // disabled.
	    if (aApp.getController().getJBHMeasureMenu().jRadioButtonMenuItemParade.isSelected() ||
	    	aApp.getController().getJBHMeasureMenu().jRadioButtonMenuItemBowTie_Parade.isSelected() ||
	    	aApp.getController().getJBHMeasureMenu().jRadioButtonMenuItemBowTie_Overlay.isSelected())
	    {
	    	jRadioButtonMenuItemTwoLine.setEnabled(false);
	    	jRadioButtonMenuItemTwoField.setEnabled(false);
	    	// Moves the selection from a disabled Two Line or Two Field item to its One Line or
	    	// One Field counterpart. The buttons are not yet grouped at this point.
	    	if (jRadioButtonMenuItemTwoLine.isSelected()) {
	    	    jRadioButtonMenuItemOneLine.setSelected(true);
	    	}
	    	if (jRadioButtonMenuItemTwoField.isSelected()) {
	    	    jRadioButtonMenuItemOneField.setSelected(true);
	    	}
	    }

        // The starting layout shows only 1x, 5x and Variable in each gain submenu. The other radio
        // items exist and are grouped below, but they are attached only by updateScalingVectorWfm.
        add(jMenuItemVertPosition);
        add(jMenuItemHorzPosition);
        add(jMenuHorzGain);
        jMenuHorzGain.add(jRadioButtonMenuItemHorz1x);
        jMenuHorzGain.add(jRadioButtonMenuItemHorz5x);
        jMenuHorzGain.add(jCheckBoxMenuItemHorzVariable);
        jMenuHorzGain.add(separator1);
        jMenuHorzGain.add(jMenuItemHorzSetVariable);
        add(jMenuVertGain);
        jMenuVertGain.add(jRadioButtonMenuItemVert1x);
        jMenuVertGain.add(jRadioButtonMenuItemVert5x);
        jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
        jMenuVertGain.add(separator2);
        jMenuVertGain.add(jMenuItemVertSetVariable);
        add(jMenuSweep);
        jMenuSweep.add(jRadioButtonMenuItemOneLine);
        jMenuSweep.add(jRadioButtonMenuItemTwoLine);
        jMenuSweep.add(jRadioButtonMenuItemOneField);
        jMenuSweep.add(jRadioButtonMenuItemTwoField);
        setText("Scaling");
        setMnemonic('S');
        
        // Grouping happens after the selection fix above, so that fix does not depend on
        // ButtonGroup deselection.
        buttonGroupHGain.add(jRadioButtonMenuItemHorz1x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz2x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz5x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz10x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz20x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz25x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorz50x);
        buttonGroupHGain.add(jRadioButtonMenuItemHorzBestView);
        
        buttonGroupVGain.add(jRadioButtonMenuItemVert1x);
        buttonGroupVGain.add(jRadioButtonMenuItemVert2x);
        buttonGroupVGain.add(jRadioButtonMenuItemVert5x);
        buttonGroupVGain.add(jRadioButtonMenuItemVert10x);
        
        buttonGroupSweep.add(jRadioButtonMenuItemOneLine);
        buttonGroupSweep.add(jRadioButtonMenuItemTwoLine);
        buttonGroupSweep.add(jRadioButtonMenuItemOneField);
        buttonGroupSweep.add(jRadioButtonMenuItemTwoField);
    }
    
    /**
     * Selects one vertical gain item using the TYPE_ numbering. Values outside 0 to 3 change
     * nothing. setSelected fires no ActionEvent, so no gain message is sent.
     */
    public void setButtonState(int TYPE)
    {
        if(TYPE==TYPE_1X)
        {
            jRadioButtonMenuItemVert1x.setSelected(true);
        }
        else if(TYPE==TYPE_5X)
        {
            jRadioButtonMenuItemVert5x.setSelected(true);
        }
        else if(TYPE==TYPE_2X)
        {
            jRadioButtonMenuItemVert2x.setSelected(true);
        }
        else if(TYPE==TYPE_10X)
        {
            jRadioButtonMenuItemVert10x.setSelected(true);
        }
    }
    
    /**
     * Reads the gain OIDs for the given display mode and selects the matching items. It only
     * reads, and because setSelected fires no ActionEvent, the listeners do not send the values
     * back. A code with no branch leaves the current selection alone. Modes other than 1, 2, 3, 9,
     * 19, 20 and 22 change nothing.
     */
    public void queryAndUpdateCurrentGainSettings(int mode) {
        int value;
        if(mode == 1) {
            //horizontal  
            value=aApp.queryDb(OID_wfmFixedHMag);
            // The mode 1 horizontal table mirrors the wfm senders: 0 is 1x, 1 is 10x, 2 is 20x, 5
            // is 25x, 3 is 50x and 4 is Best View.
            if(value==0) {
                jRadioButtonMenuItemHorz1x.setSelected(true);
            }
            else if (value == 1) {
                jRadioButtonMenuItemHorz10x.setSelected(true);
            } else if (value == 2) {
                jRadioButtonMenuItemHorz20x.setSelected(true);
            } else if (value == 5) {
                jRadioButtonMenuItemHorz25x.setSelected(true);
            } else if (value == 3) {
                jRadioButtonMenuItemHorz50x.setSelected(true);
            } else if (value == 4) {
                jRadioButtonMenuItemHorzBestView.setSelected(true);
            }
            
            //vertical
            value=aApp.queryDb(OID_wfmGainMode);
            // Same vertical coding as the senders. For example, a stored 3 selects 2x.
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if(value==3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            }
            else if(value==1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            else if(value==2) {
                jRadioButtonMenuItemVert10x.setSelected(true);
            }
            
            //gain enable
            value=aApp.queryDb(OID_wfmVarGainEnable);
            // The check box and Set Variable item move together. A 1 checks and enables them, a 0
            // clears and disables them, and any other value leaves both untouched.
            if(value==1)
            {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }
        }
        else if(mode == 2) {

            // Mode 2 has no 10x branch, so a stored 2 leaves the vertical selection unchanged. The
            // horizontal group is not touched in this mode.
            value=aApp.queryDb(OID_vecGain);
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if(value==3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            }
            else if(value==1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            
            //gain enable
            value=aApp.queryDb(OID_vecVarGainEnable);
            if(value==1)
            {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
        }
        else if(mode == 3) {
            //Horizontal/s scale
            value=aApp.queryDb(OID_lgtHorGain);
            // Lightning codes differ from mode 1: 0 is 1x, 3 is 2x, 1 is 5x and 2 is 10x, the same
            // values the light senders write.
            if(value==0) {
                jRadioButtonMenuItemHorz1x.setSelected(true);
            }
            else if (value == 3) {
                jRadioButtonMenuItemHorz2x.setSelected(true);
            } else if (value == 1) {
                jRadioButtonMenuItemHorz5x.setSelected(true);
            }
            else if (value == 2) {
                jRadioButtonMenuItemHorz10x.setSelected(true);
            }            
  
            // Lightning is the only mode whose horizontal Variable check box is synced. Its enable
            // OID is separate from the vertical one read below.
            value=aApp.queryDb(OID_lgtVarHGainEnable);
            if(value==1)
            {
                jCheckBoxMenuItemHorzVariable.setSelected(true);
                jMenuItemHorzSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemHorzVariable.setSelected(false);
                jMenuItemHorzSetVariable.setEnabled(false);
            }            
            
            //Vertical/Mag scale
            value=aApp.queryDb(OID_lgtVertGain);
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if (value == 3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            } else if (value == 1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            else if (value == 2) {
                jRadioButtonMenuItemVert10x.setSelected(true);
            }            
  
            value=aApp.queryDb(OID_lgtVarVGainEnable);
            if(value==1)
            {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
        }
        else if(mode == 9) {

            // Mode 9 syncs the enable state before the gain. Only gain codes 0 and 1 are mapped,
            // matching what gain_1x and gain_5x send.
            value=aApp.queryDb(OID_ltcVarGainEnable);
            if(value==1)
            {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }            

            
            value=aApp.queryDb(OID_ltcGain);
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if(value==1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            
        }
        else if (mode == 19) {
            //horizontal
            value = aApp.queryDb(OID_eyeFixedHMag);
            // The eye table uses its own order: 0 is 1x, 1 is 2x, 2 is 5x, 3 is 10x and 4 is Best
            // View. A stored 3 therefore selects 10x, not 50x as it would in mode 1.
            if (value == 0) {
                jRadioButtonMenuItemHorz1x.setSelected(true);
            } else if (value == 3) {
                jRadioButtonMenuItemHorz10x.setSelected(true);
            } else if (value == 1) {
                jRadioButtonMenuItemHorz2x.setSelected(true);
            } else if (value == 2) {
                jRadioButtonMenuItemHorz5x.setSelected(true);
            } else if (value == 4) {
                jRadioButtonMenuItemHorzBestView.setSelected(true);
            }

            //vertical
            value = aApp.queryDb(OID_eyeGainMode);
            // Eye vertical has no 10x branch, consistent with the 10x listener sending nothing in
            // mode 19.
            if (value == 0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            } else if (value == 3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            } else if (value == 1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }

            //gain enable
            value = aApp.queryDb(OID_eyeVarGainEnable);
            if (value == 1) {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            } else if (value == 0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }
        } 
        else if(mode==20) {
            //horizontal
            value = aApp.queryDb(OID_jitFixedHMag);
            // Jitter uses the same horizontal and vertical tables as mode 1.
            if (value == 0) {
                jRadioButtonMenuItemHorz1x.setSelected(true);
            } else if (value == 1) {
                jRadioButtonMenuItemHorz10x.setSelected(true);
            } else if (value == 2) {
                jRadioButtonMenuItemHorz20x.setSelected(true);
            } else if (value == 5) {
                jRadioButtonMenuItemHorz25x.setSelected(true);
            } else if (value == 3) {
                jRadioButtonMenuItemHorz50x.setSelected(true);
            } else if (value == 4) {
                jRadioButtonMenuItemHorzBestView.setSelected(true);
            }

            //vertical
            value = aApp.queryDb(OID_jitGainMode);
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if(value==3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            }
            else if(value==1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            else if(value==2) {
                jRadioButtonMenuItemVert10x.setSelected(true);
            }
    
            //gain enable
            value = aApp.queryDb(OID_jitVarGainEnable);
            if (value == 1) {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            } else if (value == 0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
   
        }
        else if(mode==22) {
            //horizontal
            value=aApp.queryDb(OID_bowtieFixedHMag);
            // Bowtie also uses the mode 1 tables, read from its own OIDs.
            if(value==0) {
                jRadioButtonMenuItemHorz1x.setSelected(true);
            }
            else if (value == 1) {
                jRadioButtonMenuItemHorz10x.setSelected(true);
            } else if (value == 2) {
                jRadioButtonMenuItemHorz20x.setSelected(true);
            } else if (value == 5) {
                jRadioButtonMenuItemHorz25x.setSelected(true);
            } else if (value == 3) {
                jRadioButtonMenuItemHorz50x.setSelected(true);
            } else if (value == 4) {
                jRadioButtonMenuItemHorzBestView.setSelected(true);
            }
            
            //vertical
            value=aApp.queryDb(OID_bowtieVGain);
            if(value==0) {
                jRadioButtonMenuItemVert1x.setSelected(true);
            }
            else if(value==3) {
                jRadioButtonMenuItemVert2x.setSelected(true);
            }
            else if(value==1) {
                jRadioButtonMenuItemVert5x.setSelected(true);
            }
            else if(value==2) {
                jRadioButtonMenuItemVert10x.setSelected(true);
            }
            
            //gain enable
            value=aApp.queryDb(OID_bowtieVarGainEnable);
            if(value==1)
            {
                jCheckBoxMenuItemVertVariable.setSelected(true);
                jMenuItemVertSetVariable.setEnabled(true);
            }
            else if(value==0) {
                jCheckBoxMenuItemVertVariable.setSelected(false);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
        }
    }    
    
    /**
     * Relabels the sweep items for mode 19 and restores the default labels otherwise, then reads
     * the sweep OID for the mode and selects the matching item. value starts at -1, so in modes 2,
     * 3 and 9, which have no sweep OID here, the selection is left as is.
     */
    public void setCurrentSweep() {
        int value = -1;
        int measure = aApp.queryDb(OID_displayMode);
        // This eye label check reads the control panel's isWFM field, while updateScalingVectorWfm
        // gets its own flag from WVRUtils.
        boolean isWFM = aApp.getControlPanelObj().isWFM;
        if(measure==19) 
        {
            jRadioButtonMenuItemOneLine.setText("Three Eye");

            if(isWFM) {
                jRadioButtonMenuItemTwoLine.setText("Twenty Eye");
            }
            else {
                jRadioButtonMenuItemTwoLine.setText("Ten Eye");
            }
            // One Field keeps its default label in mode 19. Only the other three labels change.
            jRadioButtonMenuItemTwoField.setText("Two Field");
        }
        else {
            // The == checks compare references, so they match only when a label still holds the
            // literal assigned in the mode 19 branch. Java interns equal literals, which makes
            // those labels match and restores only what that branch wrote.
            if(jRadioButtonMenuItemOneLine.getText()=="Three Eye") {
                jRadioButtonMenuItemOneLine.setText("One Line");
            }
            if(jRadioButtonMenuItemTwoLine.getText()=="Ten Eye" || jRadioButtonMenuItemTwoLine.getText()=="Twenty Eye") {
                jRadioButtonMenuItemTwoLine.setText("Two Line (Overlay only)");
            }
            if(jRadioButtonMenuItemTwoField.getText()=="Two Field") {
                jRadioButtonMenuItemTwoField.setText("Two Field (Overlay only)");
            }
        }
        // Each of modes 1, 19, 20 and 22 has its own sweep OID, all using the same 1 to 4 codes.
        if(measure==1)
        {
            value=aApp.queryDb(OID_wfmSweepMode);
        }
        else if(measure==19)
        {
            value=aApp.queryDb(OID_eyeSweepMode);
        }
        else if(measure==20)
        {
            value=aApp.queryDb(OID_jitSweepMode);
        }
        else if(measure==22)
        {
            value=aApp.queryDb(OID_bowtieSweepMode);
        }     

        // Codes 1 to 4 select One Line, Two Line, One Field and Two Field. Any other value,
        // including the starting -1, selects nothing.
        if(value==1)
        {
            jRadioButtonMenuItemOneLine.setSelected(true);
        }
        else if(value==2)
        {
            jRadioButtonMenuItemTwoLine.setSelected(true);
        }
        else if(value==3)
        {
            jRadioButtonMenuItemOneField.setSelected(true);
        }
        else if(value==4)
        {
            jRadioButtonMenuItemTwoField.setSelected(true);
        }
    }
    
    /**
     * Reached through the fallback branch of the vertical 1x listener. It sends only when the mode
     * read again here is 9.
     */
    private void gain_1x_ActionPerformed()
    {
        int value=aApp.queryDb(OID_displayMode);
        if(9==value) {
            aApp.sendSetMsg(OID_ltcGain, 0);
        }
    }
    
    /**
     * The 5x counterpart, sending code 1 to the same OID under the same mode 9 check.
     */
    private void gain_5x_ActionPerformed()
    {
        int value=aApp.queryDb(OID_displayMode);
        if(9==value) {
            aApp.sendSetMsg(OID_ltcGain, 1);
        }
         
    }
    /**
     * Used for modes other than 2 and 3. It has the same body as the vector and lightning
     * variants.
     */
    void verticalPosActionPerformed() {
        aApp.getController().getVerticalSliderDialog().setVisible(true);
    }

    void horizontalPosActionPerformed() {
        aApp.getController().getHorzSliderDialog().setVisible(true);
    }

    /**
     * Reads the check box after Swing has toggled it. When checked, the mode's enable OID gets 1
     * and Set Variable is enabled in any mode, even one with no branch. When unchecked, the item
     * is disabled only in the six listed modes.
     */
    private void variableVertGainActionPerformed() {
        int value=aApp.queryDb(OID_displayMode);
        if(jCheckBoxMenuItemVertVariable.isSelected()) {
            if(value==1) {
                aApp.sendSetMsg(OID_wfmVarGainEnable, 1);
            }
            else if(value==2) {
                aApp.sendSetMsg(OID_vecVarGainEnable, 1);
            }
            else if(value==9){
                aApp.sendSetMsg(OID_ltcVarGainEnable, 1);
            }
            else if(value==19) {
                aApp.sendSetMsg(OID_eyeVarGainEnable, 1);
            }
            else if(value==20) {
                aApp.sendSetMsg(OID_jitVarGainEnable, 1);
            }
            else if(value==22) {
                aApp.sendSetMsg(OID_bowtieVarGainEnable, 1);
            }
            jMenuItemVertSetVariable.setEnabled(true);
        }
        else {
            if(value==1) {
                aApp.sendSetMsg(OID_wfmVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            }
            else if(value==2) {
                aApp.sendSetMsg(OID_vecVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            }
            else if(value==9){
                aApp.sendSetMsg(OID_ltcVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            } 
            else if(value==19) {
                aApp.sendSetMsg(OID_eyeVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
            else if(value==20) {
                aApp.sendSetMsg(OID_jitVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
            else if(value==22) {
                aApp.sendSetMsg(OID_bowtieVarGainEnable, 0);
                jMenuItemVertSetVariable.setEnabled(false);
            }            
        }
    }

    /**
     * Called by the vertical Set Variable item in every mode.
     */
    void vertVariableGain_actionPerformed() {
       aApp.getController().getGainDialog().setVisible(true);
    }

    /**
     * Called by the horizontal Set Variable item in every mode.
     */
    void horizVariableGain_actionPerformed() {
        aApp.getController().getGainHorizontalDialog().setVisible(true);
    }                

    /**
     * Sends code 1 in modes 1, 19, 20 and 22. Other modes send nothing, and the radio selection
     * still changes locally.
     */
    private void sweepOneLineActionPerformed() {
        int value=aApp.queryDb(OID_displayMode);
        if(value==1) {
            aApp.sendSetMsg(OID_wfmSweepMode, 1);
        }
        else if(value==19) {
            aApp.sendSetMsg(OID_eyeSweepMode, 1);
        }
        else if(value==20) {
            aApp.sendSetMsg(OID_jitSweepMode, 1);
        }
        else if(value==22) {
            aApp.sendSetMsg(OID_bowtieSweepMode, 1);
        }
    }
     
    /**
     * Sends code 2 in modes 1, 19 and 20 only. Mode 22 has no branch here, unlike One Line and One
     * Field.
     */
    private void sweepTwoLineActionPerformed() {
        int value=aApp.queryDb(OID_displayMode);
        if(value==1) {
            aApp.sendSetMsg(OID_wfmSweepMode, 2);
        }
        else if(value==19) {
            aApp.sendSetMsg(OID_eyeSweepMode, 2);
        }
        else if(value==20) {
            aApp.sendSetMsg(OID_jitSweepMode, 2);
        }
    }
     
    /**
     * Sends code 3 in modes 1, 19, 20 and 22.
     */
    private void sweepOneFieldActionPerformed() {
        int value=aApp.queryDb(OID_displayMode);
        if(value==1) {
            aApp.sendSetMsg(OID_wfmSweepMode, 3);
        }
        else if(value==19) {
            aApp.sendSetMsg(OID_eyeSweepMode, 3);
        }
        else if(value==20) {
            aApp.sendSetMsg(OID_jitSweepMode, 3);
        }
        else if(value==22) {
            aApp.sendSetMsg(OID_bowtieSweepMode, 3);
        }
    }
     
    /**
     * Sends code 4 in modes 1, 19 and 20, with no mode 22 branch, like Two Line.
     */
    private void sweepTwoFieldActionPerformed() {
        int value=aApp.queryDb(OID_displayMode);
        if(value==1) {
            aApp.sendSetMsg(OID_wfmSweepMode, 4);

        }
        else if(value==19) {
            aApp.sendSetMsg(OID_eyeSweepMode, 4);
        }
        else if(value==20) {
            aApp.sendSetMsg(OID_jitSweepMode, 4);
        }
    }
    
    /**
     * Vector gain codes: 0 for 1x, 3 for 2x, 1 for 5x. Mode 2 has no 10x sender.
     */
    private void vecGain_1x_ActionPerformed()
    {
        aApp.sendSetMsg(OID_vecGain, 0);
    }
    
    private void vecGain_2x_ActionPerformed()
    {
        aApp.sendSetMsg(OID_vecGain, 3);
    }   
    
    private void vecGain_5x_ActionPerformed()
    {
        aApp.sendSetMsg(OID_vecGain, 1);
    }    
    /**
     * Vector and lightning position methods show the same dialogs as the default ones. Only the
     * name differs.
     */
    void vectorVerticalPosActionPerformed()
    {
        aApp.getController().getVerticalSliderDialog().setVisible(true);
    }

    void vectorHorizontalPosActionPerformed()
    {
        aApp.getController().getHorzSliderDialog().setVisible(true);
    }   
    
    /**
     * Each sender writes one fixed code. Each code-to-label pair must match the read-back tables
     * in queryAndUpdateCurrentGainSettings, or the menu would show a different item after a sync
     * than the one the user picked.
     */
    private void wfmHorzGain_1x_ActionPerformed()
    {
        aApp.sendSetMsg(OID_wfmFixedHMag, 0);
    }    
    
    private void wfmHorzGain_10x_ActionPerformed()
    {
        aApp.sendSetMsg(OID_wfmFixedHMag, 1);
    }
    
    private void wfmHorzGain_20x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmFixedHMag, 2);
    }
    
    private void wfmHorzGain_25x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmFixedHMag, 5);
    }
    
    private void wfmHorzGain_50x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmFixedHMag, 3);
    }    
    
    /**
     * Eye codes use the order 1x 0, 2x 1, 5x 2, 10x 3, not the wfm order.
     */
    private void eyeHorzGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeFixedHMag, 0);
    }  
    
    private void eyeHorzGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeFixedHMag, 3);
    }      
    
    private void eyeHorzGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeFixedHMag, 1);
    }  
    
    private void eyeHorzGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeFixedHMag, 2);
    }  
    
    /**
     * Jitter codes match the wfm ones, including 5 for 25x and 3 for 50x.
     */
    private void jitterHorzGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitFixedHMag, 0);
    }  
    
    private void jitterHorzGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitFixedHMag, 1);
    }   
 
    private void jitterHorzGain_20x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitFixedHMag, 2);
    }     
    
    private void jitterHorzGain_25x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitFixedHMag, 5);
    }     
    
    private void jitterHorzGain_50x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitFixedHMag, 3);
    }     
    
    /**
     * Bowtie codes match the wfm and jitter ones.
     */
    private void bowtieHorzGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieFixedHMag, 0);
    }  
    
    private void bowtieHorzGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieFixedHMag, 1);
    }    
    
    private void bowtieHorzGain_20x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieFixedHMag, 2);
    } 
    
    private void bowtieHorzGain_25x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieFixedHMag, 5);
    }      
    
    private void bowtieHorzGain_50x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieFixedHMag, 3);
    }   
    /**
     * Lightning horizontal codes: 0 for 1x, 3 for 2x, 1 for 5x, 2 for 10x.
     */
    private void lightHorzGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtHorGain, 0);  
    } 
    
    private void lightHorzGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtHorGain, 3);  
    }
    
    private void lightHorzGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtHorGain, 1);  
    } 
    
    private void lightHorzGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtHorGain, 2);  
    }
    
    /**
     * Vertical senders for all modes share the coding 1x 0, 2x 3, 5x 1, 10x 2. Only the target OID
     * differs by mode.
     */
    private void lightVertGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtVertGain, 0);
    }    
    
    private void wfmVertGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmGainMode, 0);
    }      

    private void eyeVertGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeGainMode, 0);
    } 
    
    private void jitterVertGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitGainMode, 0);
    } 

    private void bowtieVertGain_1x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieVGain, 0);
    }     
    
    private void lightVertGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtVertGain, 3);
    }  
    
    private void wfmVertGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmGainMode, 3);
    }      
    
    private void eyeVertGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeGainMode, 3);
    }     
    
    private void jitterVertGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitGainMode, 3);
    }   
    
    private void bowtieVertGain_2x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieVGain, 3);
    }      
    
    private void lightVertGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtVertGain, 1);
    }    
    
    private void wfmVertGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmGainMode, 1);
    }      

    private void eyeVertGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_eyeGainMode, 1);
    }     
    
    private void jitterVertGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitGainMode, 1);
    }     
    
    private void bowtieVertGain_5x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieVGain, 1);
    }     
    
    private void lightVertGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_lgtVertGain, 2);
    }   
    
    private void wfmVertGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_wfmGainMode, 2);
    }      
    
    private void jitterVertGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_jitGainMode, 2);
    }    
   
    private void bowtieVertGain_10x_ActionPerformed() {
        aApp.sendSetMsg(OID_bowtieVGain, 2);
    }      
    
    void lightningVerticalPosActionPerformed()
    {
        aApp.getController().getVerticalSliderDialog().setVisible(true);
    }

    void lightningHorizontalPosActionPerformed()
    {
        aApp.getController().getHorzSliderDialog().setVisible(true);
    }   
    
    /**
     * Reached only in mode 3. It writes 1 or 0 to the lightning horizontal enable OID and enables
     * or disables the horizontal Set Variable item to match.
     */
    void variableLightHorzGainActionPerformed()
    {
        if(jCheckBoxMenuItemHorzVariable.isSelected()) {
            aApp.sendSetMsg(OID_lgtVarHGainEnable, 1);
            jMenuItemHorzSetVariable.setEnabled(true);
        }
        else {
            aApp.sendSetMsg(OID_lgtVarHGainEnable, 0);
            jMenuItemHorzSetVariable.setEnabled(false);
        }            
    }    
    
    /**
     * The mode 3 counterpart for the vertical Variable check box.
     */
    void variableLightVertGainActionPerformed()
    {
        if(jCheckBoxMenuItemVertVariable.isSelected()) {
            aApp.sendSetMsg(OID_lgtVarVGainEnable, 1);
            jMenuItemVertSetVariable.setEnabled(true);
        }
        else {
            aApp.sendSetMsg(OID_lgtVarVGainEnable, 0);
            jMenuItemVertSetVariable.setEnabled(false);
        }        
    }    
    
    /**
     * Rebuilds this menu for a display mode. It detaches the position items and both gain
     * submenus, then attaches the ones that mode uses in a fixed order ending with Sweep. The
     * WVRUtils flag widens the gain choices and the SD check drops 50x. Listeners and selections
     * are untouched, since only container membership changes.
     */
    public void updateScalingVectorWfm(int mode)
    {
        boolean isWFM = WVRUtils.getSoftwareVersion(aApp);    
        // Clearing first ensures that items attached for an earlier mode do not stay inside the
        // gain submenus.
        removeAllMenuItems();
        boolean isInputSignalSd=false;
        
        //determine channel number
	int defChannel = (WVRUtils.isDualInput(aApp)) ? 1 : 0;
	// The channel argument is 1 on dual-input units and 0 otherwise. A result of 1 or 2 makes the
	// code read an SDI standard, and any other result leaves isInputSignalSd false.
	int value = aApp.queryDb(OID_videoIn, defChannel);

	if(1==value || 2==value) {
            //determine sdi input signal standard
	    int stdDef = (2==value && WVRUtils.isDualInput(aApp)) ? 1:0;
            //get sdi standard
	    int std = aApp.queryDb(OID_sdiInStd,stdDef);
	    // Keeps only the low 12 bits before the compare. For example, a raw 0x1002 becomes 2 and
	    // is treated as SD, so 50x is left out.
	    std&=0xfff;    
            //if sd
	    if(std==1 || std==2)
	    {
	    	isInputSignalSd=true;
	    }
	    else {
	    	isInputSignalSd=false;
	    }    	    
        }
        
        /**************************************************************/
	/**************************************************************/
	/***** Lightning Mode *****************************************/
	/**************************************************************/
	/**************************************************************/
	if(mode==3)
	{
        // The lightning layout labels the horizontal submenu H Gain. It offers 2x and 10x only
        // when isWFM is true; otherwise only 1x and 5x.
        add(jMenuItemVertPosition);
		add(jMenuItemHorzPosition);
                
		jMenuHorzGain.setText("H Gain");
		add(jMenuHorzGain);
		jMenuHorzGain.add(jRadioButtonMenuItemHorz1x);
                if(isWFM)
                {
                    jMenuHorzGain.add(jRadioButtonMenuItemHorz2x);
                    jMenuHorzGain.add(jRadioButtonMenuItemHorz5x);
                    jMenuHorzGain.add(jRadioButtonMenuItemHorz10x);
                }
                else {
                    jMenuHorzGain.add(jRadioButtonMenuItemHorz5x);
                }
		jMenuHorzGain.add(jCheckBoxMenuItemHorzVariable);
		jMenuHorzGain.add(separator3);
		jMenuHorzGain.add(jMenuItemHorzSetVariable);
                
		jMenuVertGain.setText("V Gain");
		add(jMenuVertGain);
		jMenuVertGain.add(jRadioButtonMenuItemVert1x);
            if(isWFM) {
		jMenuVertGain.add(jRadioButtonMenuItemVert2x);
		    jMenuVertGain.add(jRadioButtonMenuItemVert5x);
		    jMenuVertGain.add(jRadioButtonMenuItemVert10x);
            }
            else {
                jMenuVertGain.add(jRadioButtonMenuItemVert5x);
            }
		jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
		jMenuVertGain.add(separator4);
		jMenuVertGain.add(jMenuItemVertSetVariable);
                
		add(jMenuSweep);
	}

    /*********************************************************************************/
	/*********************************************************************************/
	/***** EYE_PATTERN_MODE, BOWTIE, JITTER ******************************************/
	/*********************************************************************************/
	/*********************************************************************************/
	else if(mode==19|| mode== 20 || mode == 22)
	{
        // The modes 19, 20 and 22 share a Mag submenu that puts Best View before 1x.
        add(jMenuItemVertPosition);
		add(jMenuItemHorzPosition);
		jMenuHorzGain.setText("Mag");      
		add(jMenuHorzGain);
            jMenuHorzGain.add(jRadioButtonMenuItemHorzBestView);
		jMenuHorzGain.add(jRadioButtonMenuItemHorz1x);
            
	    // Mode 19 adds 2x, 5x and 10x. Modes 20 and 22 add 10x, 20x and 25x, plus 50x unless the
	    // input is SD.
	    if(mode==19)
	    { 
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz2x);  
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz5x);
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz10x);
	    } else {
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz10x);
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz20x);
		    jMenuHorzGain.add(jRadioButtonMenuItemHorz25x);
		    if(!isInputSignalSd) {
			    jMenuHorzGain.add(jRadioButtonMenuItemHorz50x);
		    }
	    }

	    jMenuVertGain.setText("V Gain");
	    add(jMenuVertGain);
	    jMenuVertGain.add(jRadioButtonMenuItemVert1x);   
		// Mode 19 never gets vertical 10x and gets 2x only when isWFM is true. Modes 20 and 22
		// follow the mode 1 vertical layout.
		if(mode==19)
		{ 
		    if(isWFM)
		    {
			    jMenuVertGain.add(jRadioButtonMenuItemVert2x);    
		    } 
		    jMenuVertGain.add(jRadioButtonMenuItemVert5x);
		} 
		else if(isWFM) {
			jMenuVertGain.add(jRadioButtonMenuItemVert2x);    
			jMenuVertGain.add(jRadioButtonMenuItemVert5x);
			jMenuVertGain.add(jRadioButtonMenuItemVert10x);
		}
		else {
			jMenuVertGain.add(jRadioButtonMenuItemVert5x);
		}
		jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
	    jMenuVertGain.add(separator4);
		jMenuVertGain.add(jMenuItemVertSetVariable);

		add(jMenuSweep);
	}
	else if(mode==2)
	{
        // Mode 2 has no horizontal gain submenu. The vertical submenu is labelled Gain and has no
        // 10x.
        add(jMenuItemVertPosition);
		add(jMenuItemHorzPosition);
		jMenuVertGain.setText("Gain");
		add(jMenuVertGain);
		jMenuVertGain.add(jRadioButtonMenuItemVert1x);
		if(isWFM)
		{
			jMenuVertGain.add(jRadioButtonMenuItemVert2x);
		}
		jMenuVertGain.add(jRadioButtonMenuItemVert5x);
		jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
		jMenuVertGain.add(separator4);
		jMenuVertGain.add(jMenuItemVertSetVariable);

		add(jMenuSweep);
	}
	/*********************************************************************************/
	/*********************************************************************************/
	/***** WFM_MODE *****************************************************************/
	/*********************************************************************************/
	/*********************************************************************************/
	else if(mode==1)
	{
        // The mode 1 horizontal choices do not depend on isWFM. Only the SD check removes 50x.
        add(jMenuItemVertPosition);
		add(jMenuItemHorzPosition);
		jMenuHorzGain.setText("Mag");    
		add(jMenuHorzGain);
		jMenuHorzGain.add(jRadioButtonMenuItemHorzBestView);
		jMenuHorzGain.add(jRadioButtonMenuItemHorz1x);
            jMenuHorzGain.add(jRadioButtonMenuItemHorz10x);
	         jMenuHorzGain.add(jRadioButtonMenuItemHorz20x);
	         jMenuHorzGain.add(jRadioButtonMenuItemHorz25x);
		    if(!isInputSignalSd) {
			     jMenuHorzGain.add(jRadioButtonMenuItemHorz50x);
		    }

		jMenuVertGain.setText("V Gain");
		add(jMenuVertGain);
		jMenuVertGain.add(jRadioButtonMenuItemVert1x);
		if(isWFM)
		{
			jMenuVertGain.add(jRadioButtonMenuItemVert2x);
			jMenuVertGain.add(jRadioButtonMenuItemVert5x);
			jMenuVertGain.add(jRadioButtonMenuItemVert10x);
		}
		else {
                jMenuVertGain.add(jRadioButtonMenuItemVert5x);
            }        
		jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
		jMenuVertGain.add(separator4);
		jMenuVertGain.add(jMenuItemVertSetVariable);

		//need Sweep
		add(jMenuSweep);
	}               
	/*********************************************************************************/
	/*********************************************************************************/
	/***** LTC_HISTOGRAM_MODE ********************************************************/
	/*********************************************************************************/
	/*********************************************************************************/
    
	else if(mode==9) {
        // Mode 9 always offers 1x and 5x, whatever isWFM is. separator1 can be reused here because
        // removeAll has already detached it from the horizontal submenu.
        add(jMenuItemVertPosition);
              add(jMenuItemHorzPosition);
		jMenuVertGain.setText("Gain");
		add(jMenuVertGain);
		jMenuVertGain.add(jRadioButtonMenuItemVert1x);
		jMenuVertGain.add(jRadioButtonMenuItemVert5x);
		jMenuVertGain.add(jCheckBoxMenuItemVertVariable);
		jMenuVertGain.add(separator1);
		jMenuVertGain.add(jMenuItemVertSetVariable);

		//need Sweep
            add(jMenuSweep);
	}

    }
    
    /**
     * Leaves jMenuSweep and its four items in place. Each gain submenu's children are cleared
     * before the submenu is detached, so both submenus come back empty. Any mode not handled by
     * updateScalingVectorWfm therefore leaves only Sweep showing.
     */
    private void removeAllMenuItems()
    {
        remove(jMenuItemVertPosition);
        remove(jMenuItemHorzPosition);
        jMenuHorzGain.removeAll();
        jMenuVertGain.removeAll();
        remove(jMenuHorzGain);
        remove(jMenuVertGain);
    }
    /**
     * The empty body means mouse events that the MenuSelectionManager routes to this menu through
     * the MenuElement interface are ignored here.
     */
    public void processMouseEvent(MouseEvent event,MenuElement[] path,	MenuSelectionManager manager) {}      
    /**
     * Key events routed through MenuElement are likewise ignored.
     */
    public void processKeyEvent(KeyEvent event,MenuElement[] path,MenuSelectionManager manager) {}	
 }

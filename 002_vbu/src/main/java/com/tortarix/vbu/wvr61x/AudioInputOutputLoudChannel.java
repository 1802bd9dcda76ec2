/*
 * Panel of twelve channel check boxes that mirrors an integer channel mask for program loudness
 * held in the App's database. update observes the Database and, when App.compareIds (with 7 as the
 * length argument) matches the changed path against OID_dolbyLoudnessChans, updateLoudChannelMask
 * reads the mask with queryDbTileNonSpecific and ticks each box whose bit is set.
 * sendSetMsgforLoudnessChannel works the other way: it ORs the bits of the ticked boxes into one
 * value and appends it to the caller's message vector through addMsg. Box i in channelMaskBoxes
 * pairs with channelMaskArray[i] by position, so both lists must keep the same order.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Panel for the channel mask used for program loudness
 */
public class AudioInputOutputLoudChannel extends JPanel  implements Observer
{
    public static final long serialVersionUID = 100L;
    
    /**
     * Set in the constructor before jbInit; update and both mask methods dereference it.
     */
    private App aApp = null;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanelCenter = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    TitledBorder titledBorder1;
	ButtonGroup dwnmxGroup = new ButtonGroup();
	/**
	 * Padding panels around the grid; jbInit makes east and west 50 px wide, north 100 px tall and
	 * south 125 px tall.
	 */
	JPanel jPanelSouth = new JPanel();
    JPanel jPanelWest = new JPanel();
    JPanel jPanelEast = new JPanel();
    JPanel jPanelNorth = new JPanel();
    JCheckBox jCheckBoxRe = new JCheckBox();
    JCheckBox jCheckBoxLe = new JCheckBox();
    JCheckBox jCheckBoxLb = new JCheckBox();
    JCheckBox jCheckBoxM = new JCheckBox();
    JCheckBox jCheckBoxLfe = new JCheckBox();
    JCheckBox jCheckBoxLs = new JCheckBox();
    JCheckBox jCheckBoxS = new JCheckBox();
    JCheckBox jCheckBoxRb = new JCheckBox();
    JCheckBox jCheckBoxR = new JCheckBox();
    JCheckBox jCheckBoxL = new JCheckBox();
    JCheckBox jCheckBoxRs = new JCheckBox();
    JCheckBox jCheckBoxC = new JCheckBox();
    
    //Mask bit of each channel box, in the order of channelMaskBoxes
    final static int[] channelMaskArray = {0x01,0x02,0x04,0x08,0x10,0x20,0x40,0x80,0x100,0x200,0x400,0x800};
    /**
     * The twelve boxes in the same order as channelMaskArray; stays null until jbInit reaches its
     * last step.
     */
    Vector channelMaskBoxes;



    public AudioInputOutputLoudChannel(App l_aApp)
    { 
        
        // If jbInit throws, the error is only logged and channelMaskBoxes may stay null, yet the
        // panel still registers as an observer below.
        try
        {
    	    aApp = l_aApp;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	    // Registration comes after jbInit, so the boxes are laid out before the first update can
	    // arrive.
	    l_aApp.getDatabase().addObserver(this);    	
    }
    
/**
 * Update method for handling changes from the Database.
 * Ignores any updates that were caused by user changes
 * in the GUI.
 */
	
public void update(Observable db, Object obj )
{
	
	// If the app is not initialized this implies that
	// application is in middle of some task which should not
	// interrupted. So return without doing any processing.
	if ( ! aApp.isAppInitialized() )
	{
		// Changes that arrive before initialization are dropped, not queued;
		// queryAndUpdateforChannelLoud can resync the boxes later.
		return;
	}
	
    try
    {
        // Notifications from any Observable that is not a Database are ignored.
        if( !(db instanceof Database) )
        {
            return;
        }
        
		Database database = (Database) db;
		
		// If the database has been changed by the GUI itself, then
		// we stop right here, because any changes should only be
		// applied to the database in one direction: from GUI
		// to observable Database
		if ( database.getSender() == this )
		{
			return;
		}
		
		String path = database.getPath();
		
		// get the OID of pointer that has been added/deleted/modified
		char[] dataIdPtr = database.extractCharPath(path);
		
		// switch(1) always takes case 1, so default never runs; both id checks run separately, and
		// a single path could trigger both handlers.
		switch(1)
		{  
			case 1:
			{
				if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled,7) == 1)
				{
					handleInstrumentOptions();
				}
				// A change to the loudness channel mask rereads it and refreshes every box.
				if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyLoudnessChans,7) == 1)
				{
					updateLoudChannelMask();
				}
				break;
			}
			
			default:
			{
				return;
			}//end default
		}// end switch(1)
		
        
    }
    catch(Exception e)
    {
	    e.printStackTrace();
    }
}
    
	private void jbInit() throws Exception
	{
            
            titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Channel Mask for Program Loudness");
            this.setLayout(borderLayout1);
            // A default GridLayout has one row and one column per component, so the twelve boxes
            // sit side by side.
            jPanelCenter.setLayout(gridLayout1);
            jPanelEast.setPreferredSize(new Dimension(50, 10));
            jPanelWest.setMinimumSize(new Dimension(10, 10));
            jPanelWest.setPreferredSize(new Dimension(50, 10));
            jPanelNorth.setPreferredSize(new Dimension(10, 100));
            jPanelSouth.setPreferredSize(new Dimension(10, 125));
            jPanelCenter.setBorder(titledBorder1);
            // Centred horizontal and top vertical text positions put each label above its box.
            jCheckBoxRe.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxRe.setText("Re");
            jCheckBoxRe.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxLe.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxLe.setText("Le");
            jCheckBoxLe.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxLb.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxLb.setText("Lb");
            jCheckBoxLb.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxM.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxM.setText("M");
            jCheckBoxM.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxLfe.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxLfe.setText("Lfe");
            jCheckBoxLfe.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxLs.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxLs.setText("Ls");
            jCheckBoxLs.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxS.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxS.setText("S");
            jCheckBoxS.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxRb.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxRb.setText("Rb");
            jCheckBoxRb.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxR.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxR.setText("R");
            jCheckBoxR.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxL.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxL.setText("L");
            jCheckBoxL.setVerticalTextPosition(SwingConstants.TOP);
            jCheckBoxRs.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxRs.setText("Rs");
            jCheckBoxRs.setVerticalTextPosition(SwingConstants.TOP);
            // C is the only box that also gets leading horizontal alignment.
            jCheckBoxC.setHorizontalAlignment(SwingConstants.LEADING);
            jCheckBoxC.setHorizontalTextPosition(SwingConstants.CENTER);
            jCheckBoxC.setText("C");
            jCheckBoxC.setVerticalTextPosition(SwingConstants.TOP);
            this.add(jPanelCenter, BorderLayout.CENTER);
            // This add order sets the boxes left to right and matches the order in
            // CreateChannelMaskVector.
            jPanelCenter.add(jCheckBoxL, null);
            jPanelCenter.add(jCheckBoxR, null);
            jPanelCenter.add(jCheckBoxC, null);
            jPanelCenter.add(jCheckBoxLfe, null);
            jPanelCenter.add(jCheckBoxLs, null);
            jPanelCenter.add(jCheckBoxRs, null);
            jPanelCenter.add(jCheckBoxLb, null);
            jPanelCenter.add(jCheckBoxRb, null);
            jPanelCenter.add(jCheckBoxS, null);
            jPanelCenter.add(jCheckBoxM, null);
            jPanelCenter.add(jCheckBoxLe, null);
            jPanelCenter.add(jCheckBoxRe, null);
            this.add(jPanelSouth, BorderLayout.SOUTH);
            this.add(jPanelWest, BorderLayout.WEST);
            this.add(jPanelEast, BorderLayout.EAST);
            this.add(jPanelNorth, BorderLayout.NORTH);

        // Collects the boxes, which already exist from the field initializers, into the vector
        // that pairs each one with its mask bit.
        channelMaskBoxes = CreateChannelMaskVector();	
    }

    public void handleInstrumentOptions()
    {

    }

    /**
     * Rereads the mask from the database directly, without the initialization and sender checks
     * that update applies.
     */
    public void queryAndUpdateforChannelLoud()
    {
        updateLoudChannelMask();
    }
    
      public void sendSetMsgforLoudnessChannel(Vector msgs)
    {
		// Starts at 0 so unticked boxes add no bits; with L, C and Lfe ticked the result is
		// 0x01|0x04|0x08 = 0x0D = 13.
		int channelMask = 0;

		for(int bLen=0;bLen<channelMaskArray.length;bLen++)
		{
			// Index bLen pairs the box with channelMaskArray[bLen]; the cast is needed because the
			// Vector is untyped.
			JCheckBox box = (javax.swing.JCheckBox) channelMaskBoxes.elementAt(bLen);

			if(box.isSelected())
			{
            	channelMask |= channelMaskArray[bLen];
			}
		}

        // Appends the OID and the built mask to msgs through App.addMsg.
        aApp.addMsg(msgs,webUI_tags.OID_dolbyLoudnessChans,channelMask);
    }

   
    private void updateLoudChannelMask()
    {
	int cMask =0;
	// The current mask value is read from the App's database copy.
	cMask = aApp.queryDbTileNonSpecific(webUI_tags.OID_dolbyLoudnessChans);

	for(int mLen=0;mLen<channelMaskArray.length;mLen++)
	{
		JCheckBox box = (javax.swing.JCheckBox) channelMaskBoxes.elementAt(mLen);			
		// A box is ticked exactly when its bit is set; mask 0x0D ticks L, C and Lfe and clears the
		// rest, and bits above 0x800 are ignored.
		if((cMask & channelMaskArray[mLen]) == channelMaskArray[mLen])
		{
		    box.setSelected(true);
		}
		else
		{
		    // Clearing unset bits makes sure no stale ticks remain from an earlier mask.
		    box.setSelected(false);
		}
	}
	
    }
    
    private Vector CreateChannelMaskVector()
    {
    		// The order here fixes the bit of each box: L=0x01, R=0x02, C=0x04, Lfe=0x08, Ls=0x10,
    		// Rs=0x20, Lb=0x40, Rb=0x80, S=0x100, M=0x200, Le=0x400, Re=0x800.
    		Vector cBoxes = new Vector();
    		cBoxes.addElement(jCheckBoxL);
			cBoxes.addElement(jCheckBoxR);
			cBoxes.addElement(jCheckBoxC);
			cBoxes.addElement(jCheckBoxLfe);
			cBoxes.addElement(jCheckBoxLs);
			cBoxes.addElement(jCheckBoxRs);
			cBoxes.addElement(jCheckBoxLb);
			cBoxes.addElement(jCheckBoxRb);
			cBoxes.addElement(jCheckBoxS);
			cBoxes.addElement(jCheckBoxM);
			cBoxes.addElement(jCheckBoxLe);
			cBoxes.addElement(jCheckBoxRe);
		return cBoxes;

    }



}

package com.tortarix.vbu.wvr61x;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Menu of audio phase and surround display settings. Its items are kept in step with values read
 * from the device database through aApp.
 */
public class JBHMeasureMenu extends JMenu implements Observer
{
	private App aApp = null;
	
	private JRadioButtonMenuItem jRBMenuItemPhaseDisp_Off = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemPhaseDisp_PhaseDisp = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemPhaseDisp_SurrDisp = new JRadioButtonMenuItem();

	private JMenu jMenuPhaseStyle = new JMenu();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleLissajous = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhaseStyleX_Y = new JRadioButtonMenuItem();
    private JMenu jMenuPhasePair = new JMenu();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_1_2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_3_4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_5_6 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_7_8 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Lt_Rt = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemPhasePair_Custom = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAudioFollowsVideo = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAesA = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAesB = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAnalogA = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemAnalogB = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemEmbedded = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemDolby4 = new JRadioButtonMenuItem();
    
    private JMenu jMenuPhaseChnlA = new JMenu();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA5 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA6 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA7 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA8 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA9 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlA10 = new JRadioButtonMenuItem();
    
    private JMenu jMenuPhaseChnlB = new JMenu();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlB1 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlB2 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlB3 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlB4 = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRBMenuItemPhaseChnlB5 = new JRadioButtonMenuItem();
    
    private JCheckBoxMenuItem  jCBMenuItemSrndDomInd = new JCheckBoxMenuItem();
    private JMenu jMenuSrndFilter = new JMenu();
    private JMenu jMenuAudDolbyEProgram = new JMenu();
    
    /**
     * intValue() assumes that the query returned a value.
     */
    private void updateAudInputMenuItems()
	{
		Integer value = null;
		int inputValue = 0;
		
		value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
		inputValue = value.intValue();
		
		// Input codes 1 to 10 each select one radio item. Any other value leaves the current
		// selection as it is.
		if (inputValue == 6)
		{
			jRadioButtonMenuItemAudioFollowsVideo.setSelected(true);		
		}
		else if (inputValue == 3)
		{	
			jRadioButtonMenuItemAesA.setSelected(true);
		}
		else if (inputValue == 4)	
		{
			jRadioButtonMenuItemAesB.setSelected(true);
		}
		else if (inputValue == 1)
		{
			jRadioButtonMenuItemAnalogA.setSelected(true);
		}
		else if (inputValue == 2)
		{
			jRadioButtonMenuItemAnalogB.setSelected(true);
		}
		else if (inputValue == 5)
		{
			jRadioButtonMenuItemEmbedded.setSelected(true);
		}
		else if (inputValue == 7)
		{
			jRBMenuItemDolby1.setSelected(true);
		}
		else if (inputValue == 8)
		{
			jRBMenuItemDolby2.setSelected(true);
		}
		else if (inputValue == 9)
		{
			jRBMenuItemDolby3.setSelected(true);
		}
		else if (inputValue == 10)
		{
			jRBMenuItemDolby4.setSelected(true);
		}
		
		// The pair and channel menus are rebuilt after an input change because the items they
		// enable and their labels depend on whether the input is analog, digital or Dolby.
		addPhasePairContent();
		addPhaseChannelContents();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
	}
    
    /**
     * Applies a phase display mode: 0 is off, 1 is the phase display and 2 is the surround
     * display. Other values below -1 or above 2 change no selection, but they still update the
     * surround filter and rebuild the pair and channel menus.
     */
    private void updateAudPhaseDisplay(int value)
    {
    	String optionsInstalled = "";
    	boolean isNewBoard = false;
    	boolean isDigAnalogDolbyDDolbyEAvailable = false;
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = false;
	
    	optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    	isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    	isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        
        // The surround display choice exists only on the FLEX board.
        jRBMenuItemPhaseDisp_SurrDisp.setEnabled(isNewBoard);
        
        // A value of -1 only refreshes whether the surround item is enabled. It returns before the
        // selection, the submenus or the pair and channel contents are touched.
        if (value == -1)
    	{	
    		return;
    	}
    	else if (value == 0)
		{
			jRBMenuItemPhaseDisp_Off.setSelected(true);
			jMenuPhaseStyle.setEnabled(false);
			jMenuPhasePair.setEnabled(false);
	    	jMenuPhaseChnlA.setEnabled(false);
	    	jMenuPhaseChnlB.setEnabled(false);
			jCBMenuItemSrndDomInd.setEnabled(false);
			jMenuAudDolbyEProgram.setEnabled(false);
		}
		else if (value == 1)
		{
			jRBMenuItemPhaseDisp_PhaseDisp.setSelected(true);
			jMenuPhaseStyle.setEnabled(true);
			jMenuPhasePair.setEnabled(true);
	    	
			// Custom channels A and B can only be picked on the FLEX board.
			if (isNewBoard)
			{	
				jMenuPhaseChnlA.setEnabled(true);
				jMenuPhaseChnlB.setEnabled(true);
			}
			else
			{
				jMenuPhaseChnlA.setEnabled(false);
		    	jMenuPhaseChnlB.setEnabled(false);
			}
	    	
			jCBMenuItemSrndDomInd.setEnabled(false);
			jMenuAudDolbyEProgram.setEnabled(false);
		}
		else if (value == 2)
		{
			jRBMenuItemPhaseDisp_SurrDisp.setSelected(true);
			jMenuPhaseStyle.setEnabled(false);
			jMenuPhasePair.setEnabled(true);
	    	jMenuPhaseChnlA.setEnabled(false);
	    	jMenuPhaseChnlB.setEnabled(false);
	    	
	    	if (isNewBoard)
	    	{
	    		jCBMenuItemSrndDomInd.setEnabled(true);
	    	}
	    	else
	    	{
	    		jCBMenuItemSrndDomInd.setEnabled(false);
	    		jMenuSrndFilter.setEnabled(false);
	    	}
	    	
	    	// The Dolby E program menu needs the FLEX board, a Dolby input and either the DDE or
	    	// the DPE option. No branch of this method ever disables it.
	    	if(isNewBoard && isDolby() && (isDigAnalogDolbyDDolbyEAvailable ||isDigAnalogDolbyDDolbyEDolbyPAvailable ))
	        {
	            jMenuAudDolbyEProgram.setEnabled(true);
	        } 
		}
		
		// The surround filter follows the board type in every mode, including off.
		if (isNewBoard)
		{
			jMenuSrndFilter.setEnabled(true);
		}
		else
		{
			jMenuSrndFilter.setEnabled(false);
		}
		
		// The pair and channel contents are rebuilt last, after the enabled state of the submenus
		// has been set.
		addPhasePairContent();
		addPhaseChannelContents();
		updateAudPhasePair();
		updateAudPhaseChannelA();
    	updateAudPhaseChannelB();
    }
    
    /**
     * 0 selects Lissajous and 1 selects X-Y. Other values leave the selection unchanged.
     */
    private void updateAudPhaseStyle()
    {  
    	Integer value = null;
    	int phaseStyle = 0;
    	
    	value = aApp.queryDb(webUI_tags.OID_audPhaseStyle);
    	phaseStyle = value.intValue();
    	
    	if (phaseStyle == 0)
    	{
    		jRadioButtonMenuItemPhaseStyleLissajous.setSelected(true);
    	}
    	else if (phaseStyle == 1)
    	{
    		jRadioButtonMenuItemPhaseStyleX_Y.setSelected(true);
    	}
    }
    private boolean isDolby()
    {
    	Integer value = null;
        int chTileMap = 0;
        int audIn = 0;
        int videoIn = 0;
        boolean returnVal = false;
        
        chTileMap = WVRUtils.getChannelTileMap(aApp);      
        value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
        audIn = value.intValue();
        
        // Code 6 means audio follows video. The real input is taken from the video input of the
        // current channel tile, so the result can change when the video input changes, even if the
        // audio setting stays the same.
        if (audIn == 6)
        {
            value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
            videoIn = value.intValue();
            audIn = lookupAvMap(videoIn);
        }
        
        // Codes 7 to 10 are the Dolby inputs. isDigital uses 3 to 5, and isAnalog uses 1 and 2, so
        // at most one of the three is true for a given input.
        if (audIn == 7 || audIn == 8
            || audIn == 9 || audIn == 10 )
        {
        	returnVal = true;
        }
        
		return (returnVal);
    }

    
    private boolean isDigital()
    {
    	Integer value= null;
    	int chTileMap = 0;
    	int audIn = 0;
    	int videoIn = 0;
    	boolean returnVal = false;
    	
    	chTileMap = WVRUtils.getChannelTileMap(aApp);
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
    	audIn = value.intValue();
    	
    	if (audIn == 6)
		{
			value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
			videoIn = value.intValue();
			audIn = lookupAvMap(videoIn);
		}
    	
    	if (audIn == 3 || audIn == 4
    			|| audIn == 5)
		{
			returnVal = true;
		} 
    	
		return (returnVal);
    }
    
    
    private boolean isAnalog()
    {
    	Integer value= null;
    	int audIn = 0;
    	int chTileMap = 0;
    	int videoIn = 0;
    	boolean returnVal = false;
    	
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
    	audIn = value.intValue();
    	chTileMap = WVRUtils.getChannelTileMap(aApp);
    	
    	if (audIn == 6)
		{
			value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
			videoIn = value.intValue();
			audIn = lookupAvMap(videoIn);
		}
    	
    	if (audIn == 1 || audIn == 2)
		{
			returnVal = true;
		}
		
		return (returnVal);
    }
    
    
    /**
     * Resolves the audio input that a video input maps to when audio follows video. Only video
     * inputs 1 to 4 have a map entry. Any other value returns 0, which isDolby, isDigital and
     * isAnalog all treat as none of their types.
     */
    public int lookupAvMap( int videoIn)
	{
		Integer value = null;
    	int audIn = 0;
    	int avMapAudIn = 0;
		// AVmap mode
		if (videoIn == 1)  	// SDI-A
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_A);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 2)	// SDI-B
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_B);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 3)	// Cmpst-A
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_A);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}
		else if (videoIn == 4)	// Cmpst-B
		{
			value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_B);
			avMapAudIn = value.intValue();
			audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
		}   	
    	
		return (audIn);
	}
    
    
    private void addPhasePairContent()
    {
    	int menuCount = jMenuPhasePair.getItemCount();
    	JMenuItem menuItem = null;
    	
    	// Every pair item starts disabled, and only the branches below turn items back on. An
    	// input that is none of analog, digital or Dolby leaves the whole submenu disabled.
    	for (int i = 0; i < menuCount; i++)
    	{
    		menuItem = jMenuPhasePair.getItem(i);
    		
    		if (menuItem != null)
    		{
    			menuItem.setEnabled(false);
    		}
    	}
    	
    	// The numeric labels are reset on every call, so that leaving a Dolby input drops the L/R
    	// style names set below.
    	jRadioButtonMenuItemPhasePair_1_2.setText("1 & 2");
    	jRadioButtonMenuItemPhasePair_3_4.setText("3 & 4");
    	jRadioButtonMenuItemPhasePair_5_6.setText("5 & 6");
    	jRadioButtonMenuItemPhasePair_7_8.setText("7 & 8");
    	
    	if (isAnalog())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
    	}
    	
    	if (isDigital())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
    	}
    	
    	if (isDolby())
    	{
			jRadioButtonMenuItemPhasePair_1_2.setText("L & R");
			jRadioButtonMenuItemPhasePair_3_4.setText("C & Lfe");
			jRadioButtonMenuItemPhasePair_5_6.setText("Ls & Rs");
			jRadioButtonMenuItemPhasePair_7_8.setText("Lo & Ro");
			jRadioButtonMenuItemPhasePair_1_2.setEnabled(true);
			jRadioButtonMenuItemPhasePair_3_4.setEnabled(true);
			jRadioButtonMenuItemPhasePair_5_6.setEnabled(true);
			jRadioButtonMenuItemPhasePair_7_8.setEnabled(true);
			// Lt & Rt is only offered for a Dolby input.
			jRadioButtonMenuItemPhasePair_Lt_Rt.setEnabled(true);
    	}
    	
    	Integer value = null;
    	boolean isNewBoard = false;
    	String optionsInstalled = "";
    	optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    	isNewBoard = WVRUtils.isOptionsAvailable(optionsInstalled, "FLEX");
    	
    	if (isNewBoard) 
		{
    		value = aApp.queryDb(webUI_tags.OID_audAuxDisplay);
    		
    		// Custom pair only while the phase display is shown
    		if (value.intValue() == 1)
    		{
    			jRadioButtonMenuItemPhasePair_Custom.setEnabled(true);
			}
		} 
    }
    
    private void updateAudPhasePair()
    {
    	Integer value = null;
    	int phasePair = 0;
    	// The phase pair is stored per channel tile, while the input and custom channel values are
    	// read tile non-specific.
    	int chTileMap = WVRUtils.getChannelTileMap(aApp);	
		
		value = aApp.queryDb(webUI_tags.OID_audPhasePair,
				chTileMap);
		
		phasePair = value.intValue();
		
		// 0 to 3 select the numbered pairs, 4 selects Lt & Rt and -1 selects the custom pair.
		// Other values leave the selection unchanged.
		if (phasePair == 0)
		{
			jRadioButtonMenuItemPhasePair_1_2.setSelected(true);
		}
		else if (phasePair == 1)
		{
			jRadioButtonMenuItemPhasePair_3_4.setSelected(true);
		}
		else if (phasePair == 2)
		{
			jRadioButtonMenuItemPhasePair_5_6.setSelected(true);
		}
		else if (phasePair == 3)
		{
			jRadioButtonMenuItemPhasePair_7_8.setSelected(true);
		}
		else if (phasePair == 4)
		{
			jRadioButtonMenuItemPhasePair_Lt_Rt.setSelected(true);
		}
		else if (phasePair == -1)
		{
			jRadioButtonMenuItemPhasePair_Custom.setSelected(true);
		}
    }
    
    private void addPhaseChannelContents()
    {
    	int menuCountA = jMenuPhaseChnlA.getItemCount();
    	int menuCountB = 0;
    	JMenuItem menuItemA = null;
    	JMenuItem menuItemB = null;
    	
    	for (int i = 0; i < menuCountA; i++)
    	{
    		menuItemA = jMenuPhaseChnlA.getItem(i);
    		
    		if (menuItemA != null)
    		{
    			menuItemA.setEnabled(false);
    		}
    	}
    	
    	menuCountB = jMenuPhaseChnlB.getItemCount();
    	
    	for (int i = 0; i < menuCountB; i++)
    	{
    		menuItemB = jMenuPhaseChnlB.getItem(i);
    		
    		if (menuItemB != null)
    		{
    			menuItemB.setEnabled(false);
    		}
    	}
    	
    	// Analog offers channels 1 to 6 and digital offers 1 to 8. Items past these keep whatever
    	// label they had last, but they stay disabled.
    	if (isAnalog())
    	{
			// Both submenus must hold at least 6 items here, and at least 8 in the digital loop
			// below, or getItem returns nothing to enable.
			for (int count = 1; count <= 6; count++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(count-1);
				menuItemA.setEnabled(true);
				menuItemA.setText(new StringBuilder().append(count).toString());
				
				
				menuItemB = jMenuPhaseChnlB.getItem(count-1);
				menuItemB.setEnabled(true);
				menuItemB.setText(new StringBuilder().append(count).toString());
			}
    	}
    	
    	if (isDigital())
    	{
			
			for (int count = 1; count <= 8; count++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(count-1);
				menuItemA.setEnabled(true);
				menuItemA.setText(new StringBuilder().append(count).toString());
				
				
				menuItemB = jMenuPhaseChnlB.getItem(count-1);
				menuItemB.setEnabled(true);
				menuItemB.setText(new StringBuilder().append(count).toString());
			}
    	}
    	
    	if (isDolby())
    	{
    		// Dolby enables every item in the A menu and labels it by position. Item 0 gets "1
    		// (L)" and item 9 gets "10 (Rt)", so the menus are expected to hold no more than the
    		// 10 labels given here.
    		String[] labels = new String[]{"1 (L)","2 (R)","3 (C)","4 (Lfe)",
    			"5 (Ls)","6 (Rs)","7 (Lo)","8 (Ro)","9 (Lt)","10 (Rt)"};
			
			for (int i = 0; i < menuCountA; i++)
			{
				menuItemA = jMenuPhaseChnlA.getItem(i);
				menuItemA.setEnabled(true);
				menuItemA.setText(labels[i]);
				
				
				menuItemB = jMenuPhaseChnlB.getItem(i);
				menuItemB.setEnabled(true);
				menuItemB.setText(labels[i]);
			}
			return;
    	}
    }
    
    /**
     * Values 1 to 10 select the matching channel A item. Any other value leaves the selection
     * unchanged.
     */
    private void updateAudPhaseChannelA ()
    {
    	Integer value = null;
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseA);
    	int phaseChnlA = value.intValue();
    	
    	if(phaseChnlA==1)
    	{
    		jRBMenuItemPhaseChnlA1.setSelected(true);
    	}
    	else if(phaseChnlA==2)
    	{
    		jRBMenuItemPhaseChnlA2.setSelected(true);
    	}
    	else if(phaseChnlA==3)
    	{
    		jRBMenuItemPhaseChnlA3.setSelected(true);
    	}
    	else if(phaseChnlA==4)
    	{
    		jRBMenuItemPhaseChnlA4.setSelected(true);
    	}
    	else if(phaseChnlA==5)
    	{
    		jRBMenuItemPhaseChnlA5.setSelected(true);
    	}
    	else if(phaseChnlA==6)
    	{
    		jRBMenuItemPhaseChnlA6.setSelected(true);
    	}
    	else if(phaseChnlA==7)
    	{
    		jRBMenuItemPhaseChnlA7.setSelected(true);
    	}
    	else if(phaseChnlA==8)
    	{
    		jRBMenuItemPhaseChnlA8.setSelected(true);
    	}
    	else if(phaseChnlA==9)
    	{
    		jRBMenuItemPhaseChnlA9.setSelected(true);
    	}
    	else if(phaseChnlA==10)
    	{
    		jRBMenuItemPhaseChnlA10.setSelected(true);
    	}
    }

    /**
     * Same mapping as channel A, applied to channel B.
     */
    private void updateAudPhaseChannelB ()
    {
    	Integer value = null;
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseB);
    	int phaseChnlB = value.intValue();
    	
    	switch (phaseChnlB)
    	{
			case 1:
				jRBMenuItemPhaseChnlB1.setSelected(true);
				break;
				
			case 2:
				jRBMenuItemPhaseChnlB2.setSelected(true);
				break;
				
			case 3:
				jRBMenuItemPhaseChnlB3.setSelected(true);
				break;
				
			case 4:
				jRBMenuItemPhaseChnlB4.setSelected(true);
				break;
				
			case 5:
				jRBMenuItemPhaseChnlB5.setSelected(true);
				break;
				
			case 6:
				jRBMenuItemPhaseChnlB6.setSelected(true);
				break;
				
			case 7:
				jRBMenuItemPhaseChnlB7.setSelected(true);
				break;
				
			case 8:
				jRBMenuItemPhaseChnlB8.setSelected(true);
				break;
				
			case 9:
				jRBMenuItemPhaseChnlB9.setSelected(true);
				break;
				
			case 10:
				jRBMenuItemPhaseChnlB10.setSelected(true);
				break;
		}    	
    }
   
    private void updateSndDomIndicator ()
    {
    	Integer value = null;
    	value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDominanceSound);
    	
    	int i = value.intValue();
    	
    	// Only 1 checks the indicator. Every other value, including 0, clears it.
    	if (i == 1)
    	{
    		jCBMenuItemSrndDomInd.setSelected(true);
    	}
    	else
    	{
    		jCBMenuItemSrndDomInd.setSelected(false);
    	}
    }
   
    
}

package com.tortarix.vbu.wvr61x;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Swing menu that observes the Database and refreshes its items when one of a fixed set of data
 * paths changes.
 */
public class JBHMeasureMenu extends JMenu implements Observer {

    //======================================================================
    // Member Variables
    //======================================================================    
    private App aApp = null;
	
	// Waveform/Vector Menu items 
	public JRadioButtonMenuItem jRadioButtonMenuItemWfm = new JRadioButtonMenuItem(); 
	public JRadioButtonMenuItem jRadioButtonMenuItemVector = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemLightning = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemPicture = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDiamond = new JRadioButtonMenuItem();	
	private JRadioButtonMenuItem jRadioButtonMenuItemBowTie = new JRadioButtonMenuItem(); 
	private JRadioButtonMenuItem jRadioButtonMenuItemDatalist = new JRadioButtonMenuItem();	
	
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr  = new JCheckBoxMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSplitDiamond = new JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRadioButtonMenuItemArrowhead = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemSpearhead = new JRadioButtonMenuItem();
	

	private JRadioButtonMenuItem jRadioButtonMenuItemAudio = new JRadioButtonMenuItem();	 
	
	// Error Menu log items
	private JRadioButtonMenuItem jRadioButtonMenuItemErrorLog = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAlarmStatus = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAuxDataStatus = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemDolbyStatus = new JRadioButtonMenuItem();
	
	// Legacy Error Status Menu items
	private JRadioButtonMenuItem jRadioButtonMenuItemVideoSession = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAudioSession = new JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRadioButtonMenuItemAesStatChannel = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemAudioLoudness = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRadioButtonMenuItemTiming = new JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRadioButtonMenuItemLTCWfm = new JRadioButtonMenuItem();
	
	// Overlay Menu items
	private JMenu jMenuDisplayOverlay = new JMenu();
	public JRadioButtonMenuItem jRadioButtonMenuItemOverlay_none = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem jRadioButtonMenuItemOverlay_wfmVec = new JRadioButtonMenuItem(); 
	
	// Audio SRND Menu items
	private JCheckBoxMenuItem jCheckBoxMenuItemCC = new JCheckBoxMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSrndFilterFlat = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSrndFilterA_Weigh = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSrndFilterRlb_Weigh = new JRadioButtonMenuItem();
	
	//Dolby E Menu items
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm1 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm2 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm3 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm4 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm5 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm6 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm7 = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemAudDolbyEPgm8 = new JRadioButtonMenuItem();
	
	// Arib Menu items
	private JMenu jMenuAribStatus = new JMenu();

	private JRadioButtonMenuItem jRBMenuItemAncData = new JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRBMenuItemAudioControl = new JRadioButtonMenuItem();

	/**
	 * Maps the stored weighting filter to its radio item: 0 flat, 1 A-weighting, 2 RLB. Any other
	 * value leaves the current selection as it was.
	 */
	private void updateSrndFilter() {
	    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audWeightingFilter);
	    if(value == 0) {
	        jRBMenuItemSrndFilterFlat.setSelected(true);
	    } else if(value == 1) {
	        jRBMenuItemSrndFilterA_Weigh.setSelected(true);
	    } else if(value == 2) {
	        jRBMenuItemSrndFilterRlb_Weigh.setSelected(true);
	    }
	}
	
	/**
	 * Programs 1 to 8 map to their radio items. 0 or any other value leaves the previous selection
	 * in place.
	 */
	private void updateDolbyEPgm() {
	    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDolbyEPgm);
	    if(value == 1){
	        jRBMenuItemAudDolbyEPgm1.setSelected(true);
	    }
	    else if(value == 2){
	        jRBMenuItemAudDolbyEPgm2.setSelected(true);
	    }
	    else if(value == 3){
	        jRBMenuItemAudDolbyEPgm3.setSelected(true);
	    }
	    else if(value == 4){
	        jRBMenuItemAudDolbyEPgm4.setSelected(true);
	    }
	    else if(value == 5){
	        jRBMenuItemAudDolbyEPgm5.setSelected(true);
	    }
	    else if(value == 6){
	        jRBMenuItemAudDolbyEPgm6.setSelected(true);
	    }
	    else if(value == 7){
	        jRBMenuItemAudDolbyEPgm7.setSelected(true);
	    }
	    else if(value == 8){
	        jRBMenuItemAudDolbyEPgm8.setSelected(true);
	    }      
	}
	
    @Override
    public void update(Observable db, Object arg) {
  
        // Before the app reports itself initialized, every notification is dropped, including ones
        // for the paths handled below.
        if(!this.aApp.isAppInitialized()) {
            return;
        }

        try {
            // Only Database observables carry the sender and path this method reads.
            if(!(db instanceof Database)) {
                return;
            }
            
            Database utdb = (Database)db;
            
            // Do not handle myself.
            if(utdb.getSender() == this) {
                return;
            }
            
            String path = utdb.getPath();

            char DataId[] = utdb.extractCharPath(path);
            
            // These are independent checks rather than else-ifs, so one path can trigger several
            // handlers. The XYZ layout is updated before the trace labels.
            if( App.compareIds(DataId, webUI_tags_Special.OID_videoColorSpace, 8) == 1) {
                //If the current view includes the XYZ, then updates views options
                updateXYZSelectionUI();
                //update labels
                updateDataListTraces();
            }
            
            if( App.compareIds(DataId, webUI_tags.OID_videoIn, 7) == 1) {
                //If input is changed, then refresh dependencies.
                handleInputDependencies();
            }
            
            if( App.compareIds(DataId, webUI_tags.OID_displayOverlay, 7) == 1) {
                queryAndUpdateDisplayOverlay();
            }
            // if mute-all changed...
            if( App.compareIds(DataId, webUI_tags.OID_alarmMute, 7) == 1){
                queryForMuteAlarm();
            }
            // if AV delay enable changed...
            if( App.compareIds(DataId, webUI_tags.OID_avDelayEnable, 7) == 1){
                    queryForAVDelayEnable();
            }
            
            // if arib enable changed...
            if( App.compareIds(DataId, webUI_tags.OID_aribDisplay, 8) == 1){
                updateMeasureMenuForArib();
            }
            
            // The label follows the transport value, since some transport types carry subtitles
            // rather than captions.
            if( App.compareIds(DataId, webUI_tags.OID_ccTransport, 8) == 1){
                updateCCDispalyLabel();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //If a CC stream type is subtitle, change "Display Closed Captions" to "Display Subtitles"
    private void updateCCDispalyLabel() {
        int ccType = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccTransport);
        // Transport types 5, 6 and 7 are shown as subtitles. Every other value, including 0, shows
        // closed captions.
        if(ccType == 5 || ccType == 6 || ccType == 7) {
            jCheckBoxMenuItemCC.setText("Display Subtitles");
        } else {
            jCheckBoxMenuItemCC.setText("Display Closed Captions");
        }
    }
    
    //This method will update the data list menu labels to reflect the overall color space of the current screen view 
    private void updateDataListTraces() {
    	// Colour space 1 labels the traces Y/Cb/Cr, 2 labels them R/G/B and 3 labels them X/Y/Z.
    	// Any other value keeps the labels already shown. In XYZ, "Trace Y" moves to the second
    	// checkbox.
    	int colorsSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
    	if(colorsSpace == 1) {
    		jCheckBoxMenuItemDatalist_TracesY.setText("Trace Y");
    		jCheckBoxMenuItemDatalist_TracesCb.setText("Trace Cb");
    		jCheckBoxMenuItemDatalist_TracesCr.setText("Trace Cr");
    	}
    	if(colorsSpace == 2) {
			jCheckBoxMenuItemDatalist_TracesY.setText("Trace R");
			jCheckBoxMenuItemDatalist_TracesCb.setText("Trace G");
			jCheckBoxMenuItemDatalist_TracesCr.setText("Trace B");
    	}
    	// if XYZ
    	if(colorsSpace == 3) {
			jCheckBoxMenuItemDatalist_TracesY.setText("Trace X");
			jCheckBoxMenuItemDatalist_TracesCb.setText("Trace Y");
			jCheckBoxMenuItemDatalist_TracesCr.setText("Trace Z");
    	}
    }
    
    //======================================================================
    
    // True when the display mode is the eye display (mode 19)
    private boolean isEyeDispMode() {
        boolean isEye;
        
        int index = aApp.queryDb(webUI_tags.OID_displayMode);
        
        // Uses the tile-specific queryDb, unlike the non-specific queries used elsewhere in this
        // class.
        if(index == 19) {
            isEye = true;
        } else {
            isEye = false;
        }
        
        return isEye;
    }
    // 0 for tiles 1 and 2, otherwise 1
    private int getLastBitValue(){
        int value = 1;
        
        int currentTile = aApp.getCurrTile();
        
        if((currentTile == 1) || (currentTile == 2)) {
            value = 0;
        }
       
        return value;
    }
    
    private void updateMeasureMenuForArib() {
        // In limited four tile layout, tiles below 3 are left untouched unless full screen
        if (aApp.isFeatureDefined("LIMITED_FOUR_TILE")) {
            int tileSelected = aApp.queryDb(webUI_tags.OID_currTile, 0);
            int fullScreenTile = aApp.queryDb(webUI_tags.OID_fullScreen, 0);
            // When not in full screen and on tile 0, 1 or 2, the Arib menu keeps whatever enabled
            // state it had. In full screen the Arib status applies on every tile.
            if (fullScreenTile == 0 && tileSelected < 3) {
                return;
            }
        }
        int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        // Enabled only for status 1. Other values, including 0, disable the menu.
        jMenuAribStatus.setEnabled(aribStatus == 1);
    }
    
    /**
     * Each helper removes its item and then appends it again, so item order in the measurement
     * menu follows this call order: Anc Data, then AV Delay, then SDI Status.
     */
    public void updateMenusForInstrumentOptions()
    {
        updateAudioInstrumentOptions();
        updateDisplayOptions();
        updateAncDataStatus();
        updateAVDelay();
        updateSdiStatus();
    }
    
/**
 * Limited 4-tile Compliance
 * 
 * In full screen all menu items are enabled.
 * 
 * Otherwise all items are disabled first, then:
 * tiles 0 and 1 get Wfm, Vec, Lightning, Diamond, Split Diamond, Arrow, Spear, Audio,
 * Bow Tie, Data List and LTC Waveform;
 * the other tiles get Picture, Audio, Timing, Error Log, Alarm Status, Video/Audio Session,
 * Audio Control, Anc Data, Audio Loudness, Aux Status, Dolby Status and AES Channel Status.
 * 
 * The Arib menu is enabled only if Arib display is enabled.
 */
    public void updateMeasureMenuOptionsForLimitedFourTile()
    {
     // Tile and full-screen state are read once, so the whole pass uses one consistent snapshot.
     int tileSelected = aApp.queryDb( webUI_tags.OID_currTile, 0 );      // Get current Instrument tile
     int fullScreenTile = aApp.queryDb( webUI_tags.OID_fullScreen, 0 );
     
        // Any non-zero full-screen value counts as full screen.
        if(fullScreenTile != 0) {
            // ----- Enable all menu items now ------------
            jRadioButtonMenuItemWfm.setEnabled(true);
            jRadioButtonMenuItemVector.setEnabled(true);
            jRadioButtonMenuItemLightning.setEnabled(true);
            jRadioButtonMenuItemPicture.setEnabled(true);
            jRadioButtonMenuItemDiamond.setEnabled(true);          
            jRadioButtonMenuItemSplitDiamond.setEnabled(true);

            jRadioButtonMenuItemArrowhead.setEnabled(true);
            jRadioButtonMenuItemSpearhead.setEnabled(true);
            
            jRadioButtonMenuItemAudio.setEnabled(true);
            
            jRadioButtonMenuItemTiming.setEnabled(true);
            jRadioButtonMenuItemLTCWfm.setEnabled(true);

            jRadioButtonMenuItemErrorLog.setEnabled(true);
            jRadioButtonMenuItemAlarmStatus.setEnabled(true);
            jRadioButtonMenuItemAuxDataStatus.setEnabled(true);
           
            jRadioButtonMenuItemVideoSession.setEnabled(true);
            jRadioButtonMenuItemAudioSession.setEnabled(true);
            jRadioButtonMenuItemDolbyStatus.setEnabled(true);     
            jRadioButtonMenuItemAVDelay.setEnabled(true);
            
            jRBMenuItemAudioControl.setEnabled(true);
            
            jRadioButtonMenuItemBowTie.setEnabled(true);
            jRadioButtonMenuItemDatalist.setEnabled(true);
            jRBMenuItemAncData.setEnabled(true);
            jRBMenuItemSdiStatus.setEnabled(true);
            
            jRadioButtonMenuItemAesStatChannel.setEnabled(true);
            jRadioButtonMenuItemAudioLoudness.setEnabled(true);
			jMenuDisplayOverlay.setEnabled(true);
			jRadioButtonMenuItemOverlay_none.setEnabled(true);
 		  jRadioButtonMenuItemOverlay_wfmVec.setEnabled(true);

            // enable only if available
            int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
            jMenuAribStatus.setEnabled(aribStatus == 1);
		
		
        } else {
            // ------ disable all menu items
            
            // Waveform & Vector modes
            jRadioButtonMenuItemWfm.setEnabled(false);
            jRadioButtonMenuItemVector.setEnabled(false);
            jRadioButtonMenuItemLightning.setEnabled(false);
            jRadioButtonMenuItemPicture.setEnabled(false);
            jRadioButtonMenuItemDiamond.setEnabled(false);
            jRadioButtonMenuItemSplitDiamond.setEnabled(false);
            
            jRadioButtonMenuItemArrowhead.setEnabled(false);
            jRadioButtonMenuItemSpearhead.setEnabled(false);
                        
            jRadioButtonMenuItemAudio.setEnabled(false);       
 
            jRadioButtonMenuItemTiming.setEnabled(false);         
            jRadioButtonMenuItemLTCWfm.setEnabled(false); 

            
            // Error Log & Status modes
            jRadioButtonMenuItemErrorLog.setEnabled(false);
            jRadioButtonMenuItemAlarmStatus.setEnabled(false);
            jRadioButtonMenuItemAuxDataStatus.setEnabled(false);
            
            jRadioButtonMenuItemVideoSession.setEnabled(false);
            jRadioButtonMenuItemAudioSession.setEnabled(false);        
            jRadioButtonMenuItemDolbyStatus.setEnabled(false);   
            jRadioButtonMenuItemAVDelay.setEnabled(false);
            jRadioButtonMenuItemBowTie.setEnabled(false);
            jRadioButtonMenuItemDatalist.setEnabled(false);
            jRBMenuItemAncData.setEnabled(false);
            jRBMenuItemSdiStatus.setEnabled(false);
           
            jRadioButtonMenuItemAesStatChannel.setEnabled(false);
            jRadioButtonMenuItemAudioLoudness.setEnabled(false);
            
            jRBMenuItemAudioControl.setEnabled(false);
            
         // Eye status is disabled in limited tiles
            jRBMenuItemDiagMonitor.setEnabled(false);
            
			jMenuDisplayOverlay.setEnabled(false);
			jRadioButtonMenuItemOverlay_none.setEnabled(false);
 		  jRadioButtonMenuItemOverlay_wfmVec.setEnabled(false);
            
            // The Arib menu stays disabled for tiles 0 and 1. Only the other-tile branch can turn
            // it back on.
            jMenuAribStatus.setEnabled(false);
            
            /*
                Tiles 0 and 1: enable Wfm, Vec, Lightning, Diamond, Split Diamond, Arrow, Spear, Audio and related modes
                Other tiles: enable Picture, Audio, Timing and the status modes
            */
            if( (tileSelected == 1) || (tileSelected == 0)) {
                jRadioButtonMenuItemWfm.setEnabled(true);
                jRadioButtonMenuItemVector.setEnabled(true);
                jRadioButtonMenuItemLightning.setEnabled(true);
                jRadioButtonMenuItemDiamond.setEnabled(true);            
                jRadioButtonMenuItemSplitDiamond.setEnabled(true);
    
                jRadioButtonMenuItemArrowhead.setEnabled(true);
                // Audio is enabled in both tile branches.
                jRadioButtonMenuItemAudio.setEnabled(true);
                jRadioButtonMenuItemSpearhead.setEnabled(true);
                jRadioButtonMenuItemBowTie.setEnabled(true);
                jRadioButtonMenuItemDatalist.setEnabled(true);
                
                jRadioButtonMenuItemLTCWfm.setEnabled(true);
         
            } else {
                jRadioButtonMenuItemPicture.setEnabled(true);   
                jRadioButtonMenuItemAudio.setEnabled(true);
                
                jRadioButtonMenuItemTiming.setEnabled(true);         
                jRadioButtonMenuItemErrorLog.setEnabled(true);
                jRadioButtonMenuItemAlarmStatus.setEnabled(true);
                
                jRadioButtonMenuItemVideoSession.setEnabled(true);
                jRadioButtonMenuItemAudioSession.setEnabled(true);
                
                jRBMenuItemAudioControl.setEnabled(true);
                
                jRBMenuItemAncData.setEnabled(true);
                
                jRadioButtonMenuItemAudioLoudness.setEnabled(true);
                jRadioButtonMenuItemAuxDataStatus.setEnabled(true);
                jRadioButtonMenuItemDolbyStatus.setEnabled(true);
                jRadioButtonMenuItemAesStatChannel.setEnabled(true);
                // enable only if available
                int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
                // Same rule as in full screen: enabled only when the Arib display status is 1.
                jMenuAribStatus.setEnabled(aribStatus == 1);
            }

        }
        
    }
        
     private void updateAncDataStatus() {
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         // Removing first means repeated calls never leave two copies. Removing an item that is
         // not in the menu does nothing. When the option is present, the item goes back at the end
         // of the menu.
         jMenuMeasurement.remove(jRBMenuItemAncData);
         if ( WVRUtils.isOptionsAvailable( installedOptions, "AncDisplay" ) ) {
             jMenuMeasurement.add(jRBMenuItemAncData);
         }
                   
     }
     
     private void updateAVDelay() {
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         jMenuMeasurement.remove(jRadioButtonMenuItemAVDelay);
        
         if ( WVRUtils.isOptionsAvailable( installedOptions, "AVD" ) ) {
             jMenuMeasurement.add(jRadioButtonMenuItemAVDelay);
         }
     }
     
     private void updateSdiStatus() {
         String installedOptions = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
         
         // the menu item will be removed by default
         // if EYE or JIT are available the menu item will be added again 
         jMenuMeasurement.remove(jRBMenuItemSdiStatus);
        
         // Either option alone is enough to show the SDI status item.
         if ( WVRUtils.isOptionsAvailable( installedOptions, "EYE" ) ||  WVRUtils.isOptionsAvailable( installedOptions, "JIT" ) ) {
             jMenuMeasurement.add(jRBMenuItemSdiStatus);
         }
     }
     
 	/*
 	 * Show more/less XYZ related UI if main screen color type is XYZ. 
 	 */
 	private void updateXYZSelectionUI(){
 		int colorSpace = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoColorSpace);
 		
 		// Only colour space 3 (XYZ) swaps the Composite item for the XYZ item. After this call
 		// exactly one of the two is in the display mode menu, appended at the end.
 		if(colorSpace == 3){
	 		jMenuDsplayMode.remove(jRadioButtonMenuItemSDIComposite);
	 		jMenuDsplayMode.add(jRadioButtonMenuItemXYZ);
 		}
 		else{

	        jMenuDsplayMode.remove(jRadioButtonMenuItemXYZ);
	        jMenuDsplayMode.add(jRadioButtonMenuItemSDIComposite);
 		}
 		
 		// The wfm colour space is refreshed after the swap, then channels and filters, so they are
 		// computed against the new menu layout.
 		setCurrentColorSpace(aApp.queryDb(webUI_tags.OID_wfmColorSpace));
        
        queryAndUpdateCurrentChannels();
        
        queryAndUpdateWfmFilters();
 	}
}

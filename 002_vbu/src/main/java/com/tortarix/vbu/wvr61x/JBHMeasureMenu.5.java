package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.util.Observer;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class JBHMeasureMenu extends JMenu implements Observer {

	private App aApp = null;
	

	private JRadioButtonMenuItem jRadioButtonMenuItemLTCWfm = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemEye = new JRadioButtonMenuItem();
        private JRadioButtonMenuItem jRadioButtonMenuItemJitter = new JRadioButtonMenuItem();

	private JRadioButtonMenuItem jRBMenuItemEyeTiming = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEyeAlign = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEye10hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEye100hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEye1khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEye10khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEye100khz = new javax.swing.JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRBMenuItemEyeMetOff = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEyeMetOnly = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEyeReadOnly = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemEyeMetnRead = new javax.swing.JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Timing = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit1Align = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit110hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit11khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit110khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit1100khz = new javax.swing.JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Timing = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit2Align = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit210hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100hz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit21khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit210khz = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemSdiStatJit2100khz = new javax.swing.JRadioButtonMenuItem();

	private JRadioButtonMenuItem jRBMenuItemGraphScale_90Sec = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_180Sec = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Min = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_15Min = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_30Min = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_90Min = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_3Hr = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_7p5Hr = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_15Hr = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphScale_30Hr = new javax.swing.JRadioButtonMenuItem();
	
	private JRadioButtonMenuItem jRBMenuItemGraphGain_0to60 = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphGain_8to40 = new javax.swing.JRadioButtonMenuItem();
	private JRadioButtonMenuItem jRBMenuItemGraphGain_12to36 = new javax.swing.JRadioButtonMenuItem();

	
    
    /**
	 * This update the jbhmenu selection for eye and calls to update the menu
	 * list items.  
	 */
	public void updateEyeSettings()
	{
		jRadioButtonMenuItemEye.setSelected(true);
			
		// The same value, 19, goes to the menu, cursor and scaling updates; change them together
		// or the menus will disagree.
		updateMeasurementMenuItems(19);
		setCurrentEyeStatus();
		// Reads the display mode from the database, so the result depends on the mode stored there
		// at the time of the call.
		updateSweepSettings();
		update_GainSweepLinselectCursor(19);
		aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(19);		
	}
	
	
	/**
	 * This update the jbhmenu selection for jitter and calls to update the menu
	 * list items.  
	 */
	public void updateJitterSettings()
	{
		jRadioButtonMenuItemJitter.setSelected(true);
		
		// The same value, 20, goes to all three updates; keep them matched.
		updateMeasurementMenuItems(20);
		setCurrentJitterStatus();
				
		updateSweepSettings();
		update_GainSweepLinselectCursor(20);
		aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(20);
	}
	
	/**
	 * Disables the two line / two field sweeps for display modes that cannot show them,
	 * falling back to one line / one field when one of them was selected.
	 */
	private void updateSweepSettings()
	{
		int measure = aApp.queryDb(webUI_tags.OID_displayMode);
		int displayStyle = aApp.queryDb(webUI_tags.OID_wfmMode);
		
		// Mode 22, or mode 1 with waveform style 0, cannot show two line or two field sweeps. A
		// selected two-sweep choice is moved to its one-sweep item so a disabled item is not left
		// as the active choice.
		if( measure == 22 || (measure == 1 && displayStyle == 0))
		{
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.setEnabled(false);
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.setEnabled(false);
			if(aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.isSelected())
				aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemOneLine.setSelected(true);
			if(aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.isSelected())
				aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemOneField.setSelected(true);
		}
		else
		{
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoLine.setEnabled(true);
			aApp.getController().getJBHScalingMenu().jRadioButtonMenuItemTwoField.setEnabled(true);
		}
	}	
	
	/**
	 * Sets the current eye status.
	 */
	private void setCurrentEyeStatus()
	{
	    int hpfVal, meterVal;
	    int tile = aApp.getCurrTile();
	    int tIndex = 1;
	    // Tiles 1 and 2 read the filter setting at index 0 and every other tile reads index 1, so
	    // the menu shows the filter of the channel behind the current tile.
	    if ((tile == 1) || (tile == 2)) {
	        tIndex = 0;
	    }
	    
		hpfVal = aApp.queryDb(webUI_tags.OID_jitHpf, tIndex);
		
		// Filter codes map 1 to 10 Hz through 5 to 100 kHz by decades, -1 to timing and -2 to
		// alignment. Any other value leaves the previous selection as it was.
		if( hpfVal == 1 )
			jRBMenuItemEye10hz.setSelected(true);
		else if( hpfVal == 2 )
			jRBMenuItemEye100hz.setSelected(true);
		else if( hpfVal == 3 )
			jRBMenuItemEye1khz.setSelected(true);
		else if( hpfVal == 4 )
			jRBMenuItemEye10khz.setSelected(true);
		else if( hpfVal == 5 )
			jRBMenuItemEye100khz.setSelected(true);
		else if( hpfVal == -1 )
			jRBMenuItemEyeTiming.setSelected(true);
		else if( hpfVal == -2 )
			jRBMenuItemEyeAlign.setSelected(true);	
				
		meterVal = aApp.queryDb(webUI_tags_Special.OID_eyeJitMeter);
		
		// Meter codes run 0 to 3: off, meter only, readout only, meter and readout. Any other
		// value changes nothing.
		if( meterVal == 0 )
			jRBMenuItemEyeMetOff.setSelected(true);
		else if( meterVal == 1 )
			jRBMenuItemEyeMetOnly.setSelected(true);
		else if( meterVal == 2 )
			jRBMenuItemEyeReadOnly.setSelected(true);
		else if( meterVal == 3 )
			jRBMenuItemEyeMetnRead.setSelected(true);
	}
	
	/**
	 * Sets the current jitter status.
	 */
	private void setCurrentJitterStatus()
	{
	    int hpfVal, meterVal;
	    int tile = aApp.getCurrTile();
	    int tIndex = 1;
	    // Same tile-to-index rule as the eye status: tiles 1 and 2 use index 0, all others use
	    // index 1.
	    if ((tile == 1) || (tile == 2)) {
	        tIndex = 0;
	    }
	    
		hpfVal = aApp.queryDb(webUI_tags.OID_jitHpf, tIndex);
		
		// The jitter view selects the same filter and meter items as the eye view; only the meter
		// value is read from a different tag.
		if( hpfVal == 1 )
			jRBMenuItemEye10hz.setSelected(true);
		else if( hpfVal == 2 )
			jRBMenuItemEye100hz.setSelected(true);
		else if( hpfVal == 3 )
			jRBMenuItemEye1khz.setSelected(true);
		else if( hpfVal == 4 )
			jRBMenuItemEye10khz.setSelected(true);
		else if( hpfVal == 5 )
			jRBMenuItemEye100khz.setSelected(true);
		else if( hpfVal == -1 )
			jRBMenuItemEyeTiming.setSelected(true);
		else if( hpfVal == -2 )
			jRBMenuItemEyeAlign.setSelected(true);	
				
		meterVal = aApp.queryDb(webUI_tags_Special.OID_jitterJitMeter);
		if( meterVal == 0 )
			jRBMenuItemEyeMetOff.setSelected(true);
		else if( meterVal == 1 )
			jRBMenuItemEyeMetOnly.setSelected(true);
		else if( meterVal == 2 )
			jRBMenuItemEyeReadOnly.setSelected(true);
		else if( meterVal == 3 )
			jRBMenuItemEyeMetnRead.setSelected(true);
	}
	
	
	
	/**
	 * Sets the current settings for sdi jitter of both channels.
	 */
	private void setCurrentSdiStatJitterSettings()
	{
		int hpfChan1,hpfChan2;
		
		// Index 0 is channel 1 and index 1 is channel 2, each with its own group of items and the
		// same filter codes as the eye view.
		hpfChan1 = aApp.queryDb(webUI_tags.OID_jitHpf,0);
		
		if( hpfChan1 == 1 )
			jRBMenuItemSdiStatJit110hz.setSelected(true);
		else if( hpfChan1 == 2 )
			jRBMenuItemSdiStatJit1100hz.setSelected(true);
		else if( hpfChan1 == 3 )
			jRBMenuItemSdiStatJit11khz.setSelected(true);
		else if( hpfChan1 == 4 )
			jRBMenuItemSdiStatJit110khz.setSelected(true);
		else if( hpfChan1 == 5 )
			jRBMenuItemSdiStatJit1100khz.setSelected(true);
		else if( hpfChan1 == -1 )
			jRBMenuItemSdiStatJit1Timing.setSelected(true);
		else if( hpfChan1 == -2 )
			jRBMenuItemSdiStatJit1Align.setSelected(true);
		
		hpfChan2 = aApp.queryDb(webUI_tags.OID_jitHpf,1);
		
		if( hpfChan2 == 1 )
			jRBMenuItemSdiStatJit210hz.setSelected(true);
		else if( hpfChan2 == 2 )
			jRBMenuItemSdiStatJit2100hz.setSelected(true);
		else if( hpfChan2 == 3 )
			jRBMenuItemSdiStatJit21khz.setSelected(true);
		else if( hpfChan2 == 4 )
			jRBMenuItemSdiStatJit210khz.setSelected(true);
		else if( hpfChan2 == 5 )
			jRBMenuItemSdiStatJit2100khz.setSelected(true);
		else if( hpfChan2 == -1 )
			jRBMenuItemSdiStatJit2Timing.setSelected(true);
		else if( hpfChan2 == -2 )
			jRBMenuItemSdiStatJit2Align.setSelected(true);
	}
	

	/**
	 * Reset the audio loudness history.
	 */
	private void historyResetActionPerformed()
	{
		// A one-shot reset command: value and index are both 0, and it is sent without the checked
		// path used for mode changes.
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudHistoryReset, 0 , 0);
	}

	/**
	 * Reset the audio loudness all sessions.
	 */
	private void allSessionResetActionPerformed() 
	{
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudAllSessionReset, 0 , 0);
	}
	/**
	 * Resets the ancillary data session with the same one-shot, unchecked message form as the
	 * loudness resets.
	 */
	private void ancDataResetActionPerformed() 
	{
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_ancResetSession, 0 , 0);
	}

	/**
	 * Update audio loudness radio menu items for graph scale and 
	 * graph gain.
	 */
	private void updateAudioLoudnessMenuItems()
	{
		// Scale codes 0 to 9 run in order from 90 seconds to 30 hours; gain codes 0 to 2 select
		// the 0 to 60, 8 to 40 and 12 to 36 ranges. Unknown codes leave the selection unchanged.
		int scaleVal = aApp.queryDb(webUI_tags.OID_audLoudGraphScale,0);
		
		if( scaleVal == 0 )
			jRBMenuItemGraphScale_90Sec.setSelected(true);
		else if( scaleVal == 1 )
			jRBMenuItemGraphScale_180Sec.setSelected(true);
		else if( scaleVal == 2 )
			jRBMenuItemGraphScale_7p5Min.setSelected(true);
		else if( scaleVal == 3 )
			jRBMenuItemGraphScale_15Min.setSelected(true);
		else if( scaleVal == 4 )
			jRBMenuItemGraphScale_30Min.setSelected(true);
		else if( scaleVal == 5 )
			jRBMenuItemGraphScale_90Min.setSelected(true);
		else if( scaleVal == 6 )
			jRBMenuItemGraphScale_3Hr.setSelected(true);
		else if( scaleVal == 7 )
			jRBMenuItemGraphScale_7p5Hr.setSelected(true);
		else if( scaleVal == 8 )
			jRBMenuItemGraphScale_15Hr.setSelected(true);
		else if( scaleVal == 9 )
			jRBMenuItemGraphScale_30Hr.setSelected(true);
		
		int gainVal = aApp.queryDb(webUI_tags.OID_audLoudGraphGain,0);
		
		if( gainVal == 0 )
			jRBMenuItemGraphGain_0to60.setSelected(true);
		else if( gainVal == 1 )
			jRBMenuItemGraphGain_8to40.setSelected(true);
		else if( gainVal == 2 )
			jRBMenuItemGraphGain_12to36.setSelected(true);
	}

	
	
	/**
	 * Switches the display mode to the LTC waveform.
	 */
	private void ltcWfmActionPerformed() 
	{
		// Mode 9 is the value updateLtcWfmSettings passes to the menu, cursor and scaling updates.
		// Unlike the resets, this goes through the checked send.
		aApp.sendSetMsg(webUI_tags.OID_displayMode, 9);
	}
    public void updateLtcWfmSettings() {
        jRadioButtonMenuItemLTCWfm.setSelected(true);
        
        updateMeasurementMenuItems(9);
        // Unlike the eye and jitter paths, this does not refresh the sweep items, so their enabled
        // state stays as the last mode left it.
        update_GainSweepLinselectCursor(9);
        aApp.getController().getJBHScalingMenu().updateScalingVectorWfm(9);
    }
    void jMenuItemResetLog_actionPerformed(ActionEvent e) {
        resetLog();
    }

    /**
     * Reset The Log 
     * On the selected channel(s)
     */
    public void resetLog()
    {
        // Clears the log only on the channels in the current tile map rather than on every
        // channel.
        aApp.sendSetMsgWithNoCheck(webUI_tags.OID_logClear, 1, WVRUtils.getChannelTileMap(aApp), 1);
        
    }

}

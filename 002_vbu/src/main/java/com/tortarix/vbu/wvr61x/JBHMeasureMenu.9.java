package com.tortarix.vbu.wvr61x;

/**
 * contains display menus for changing type of menu selectors
 * or types of coordinates.
 */
public class JBHMeasureMenu extends javax.swing.JMenu implements java.util.Observer
{
	/**
	 * The application that owns this menu. It is used for database queries and set messages.
	 */
	private App aApp = null;

	/* lightning display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemLightning = new javax.swing.JRadioButtonMenuItem();

	/* diamond display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemDiamond = new javax.swing.JRadioButtonMenuItem();

	/* bowtie display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemBowTie = new javax.swing.JRadioButtonMenuItem();

	/* bowtie parade option */
	public javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Parade = new javax.swing.JRadioButtonMenuItem();

	/* bowtie overlay option */
	public javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemBowTie_Overlay = new javax.swing.JRadioButtonMenuItem();

	/* bowtie center wfms  - menu item */
	private javax.swing.JMenuItem jMenuItemBowtie_CenterWfm = new javax.swing.JMenuItem();

	/* data list measurement option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemDatalist = new javax.swing.JRadioButtonMenuItem();

	/* data list video readout option */
	public javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Video = new javax.swing.JRadioButtonMenuItem();

	/* data list data readout option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemDatalist_Data = new javax.swing.JRadioButtonMenuItem();

	/* traces Y option */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesY = new javax.swing.JCheckBoxMenuItem();

	/* traces Cb option */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCb = new javax.swing.JCheckBoxMenuItem();

	/* traces Cr option */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemDatalist_TracesCr = new javax.swing.JCheckBoxMenuItem();

	/* Alpha channel option */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemDatalist_Alpha = new javax.swing.JCheckBoxMenuItem();

	/**
	 * Data list readout format submenu.
	 */
	private javax.swing.JMenu jMenuDatalist_Readoutfrmt = new javax.swing.JMenu();

	/**
	 * Data list link selection submenu.
	 */
	private javax.swing.JMenu jMenuDatalist_LinkSelection = new javax.swing.JMenu();

	/* split diamond display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemSplitDiamond = new javax.swing.JRadioButtonMenuItem();

	/* arrow head display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemArrowhead = new javax.swing.JRadioButtonMenuItem();

	/* spear head display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemSpearhead = new javax.swing.JRadioButtonMenuItem();

	/* display mode sub menu */
	private javax.swing.JMenu jMenuDsplayMode = new javax.swing.JMenu();

	/* vectorscope display mode sub menu */
	private javax.swing.JMenu jMenuVecDispMode = new javax.swing.JMenu();

	/* vectorscope display radio button option for normal */
	private javax.swing.JRadioButtonMenuItem jRBMenuItemVecNormal = new javax.swing.JRadioButtonMenuItem();

	/* vectorscope display radio button option for sdi composite pairs */
	private javax.swing.JRadioButtonMenuItem jRBMenuItemVecSdiCmpst = new javax.swing.JRadioButtonMenuItem();

	/* vectorscope display radio button option for sch phase */
	private javax.swing.JRadioButtonMenuItem jRBMenuItemVecSCHPhase = new javax.swing.JRadioButtonMenuItem();

	/* Log Active - menu item */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemLoggingActive = new javax.swing.JCheckBoxMenuItem();

	/* Mute Alarms - menu item */
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemAlarmMute = new javax.swing.JCheckBoxMenuItem();

	/* long loudness averaging option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemLong = new javax.swing.JRadioButtonMenuItem();

	/* short loudness averaging option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemShort = new javax.swing.JRadioButtonMenuItem();

	/**
	 * Dolby E status program choices 1 to 8, selected from OID_dolbyStatusProgNum.
	 */
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm1 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm2 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm3 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm4 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm5 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm6 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm7 = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemStatusDolbyEPgm8 = new javax.swing.JRadioButtonMenuItem();

	/* eye display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemEye = new javax.swing.JRadioButtonMenuItem();

	/* jitter display option */
	private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemJitter = new javax.swing.JRadioButtonMenuItem();

	/* eye high pass filter sub menu */
	private javax.swing.JMenu jMenuEyeHpFilter = new javax.swing.JMenu();

	/**
	 * Eye jitter meter submenu.
	 */
	private javax.swing.JMenu jMenuEyeJitMeter = new javax.swing.JMenu();

	/* Center Eye menu item */
	private javax.swing.JMenuItem jMenuItemCenterEye = new javax.swing.JMenuItem();
	/**
	 * ARIB status submenu. It is enabled only for inputs other than 3 and 4, and only when
	 * aribDisplay is 1.
	 */
	private javax.swing.JMenu jMenuAribStatus = new javax.swing.JMenu();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemAncData = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemAudioControl = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JRadioButtonMenuItem jRBMenuItemDiagMonitor = new javax.swing.JRadioButtonMenuItem();
	private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemAVDelayEnable = new javax.swing.JCheckBoxMenuItem();

	/**
	 * sets instruments current audio settings.
	 */
	public void setCurrentAudioSettings()
	{
		// This refreshes the audio menu items from the instrument database, without rebuilding the
		// audio input items.
		updateAudInputMenuItems();
		updateAudPhaseDisplay(aApp.queryDb(webUI_tags.OID_audAuxDisplay));
		updateAudPhaseStyle();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
		updateSndDomIndicator();
		updateSrndFilter();
		updateDolbyEPgm();
	}

	/**
	 * timingDispActionPerformed().
	 */
	private void timingDispActionPerformed()
	{
		// The dialog is shared through the controller, so the title is reset to the current tile
		// before each showing.
		aApp.getController().getTimingDispDialog().setTitle("Measure Menu : Tile #" + aApp.getCurrTile());
		aApp.getController().getTimingDispDialog().setVisible(true);
	}

	/**
	 * muteAlarms_actionPerformed()
	 */
	private void muteAlarms_actionPerformed()
	{
		// Alarm mute is sent as 1 or 0 to all tiles rather than to the current one.
		if (jCheckBoxMenuItemAlarmMute.isSelected())
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmMute, 1);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmMute, 0);
		}
	}

	/**
	 * aVDelayEnable_actionPerformed
	 */
	private void aVDelayEnable_actionPerformed()
	{
		// The channel tile map is computed once and passed in both branches.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		if (jCheckBoxMenuItemAVDelayEnable.isSelected())
		{
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_avDelayEnable, 1, chTileMap);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_avDelayEnable, 0, chTileMap);
		}
	}

	/**
	 * jMenuItemLogActive_actionPerformed
	 */
	private void jMenuItemLogActive_actionPerformed()
	{
		// Logging is sent as 1 or 0 to all tiles rather than to the current one.
		if (jCheckBoxMenuItemLoggingActive.isSelected())
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_logActive, 1);
		}
		else
		{
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_logActive, 0);
		}
	}

	/**
	 * setCurrentErrorLogSettings
	 */
	private void setCurrentErrorLogSettings()
	{
	    queryForMuteAlarm();

		int logActive = aApp.queryDbTileNonSpecific(webUI_tags.OID_logActive);
		// Only 1 or 0 change the checkbox. Any other reply leaves it as it was.
		if (logActive == 1)
			jCheckBoxMenuItemLoggingActive.setSelected(true);
		else if (logActive == 0)
			jCheckBoxMenuItemLoggingActive.setSelected(false);
	}
	
	/**
	 * setCurrentStatusDolbyEpgm
	 */
	private void setCurrentStatusDolbyEpgm()
	{
		// Program numbers 1 to 8 select the matching button. Any other value leaves the current
		// selection as it is.
		int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_dolbyStatusProgNum);
		if (value == 1)
			jRBMenuItemStatusDolbyEPgm1.setSelected(true);
		else if (value == 2)
			jRBMenuItemStatusDolbyEPgm2.setSelected(true);
		else if (value == 3)
			jRBMenuItemStatusDolbyEPgm3.setSelected(true);
		else if (value == 4)
			jRBMenuItemStatusDolbyEPgm4.setSelected(true);
		else if (value == 5)
			jRBMenuItemStatusDolbyEPgm5.setSelected(true);
		else if (value == 6)
			jRBMenuItemStatusDolbyEPgm6.setSelected(true);
		else if (value == 7)
			jRBMenuItemStatusDolbyEPgm7.setSelected(true);
		else if (value == 8)
			jRBMenuItemStatusDolbyEPgm8.setSelected(true);
	}

	/**
	 * setCurrentVideoSessionSettings
	 */
	private void setCurrentVideoSessionSettings()
	{
		queryForMuteAlarm();
	}

	/**
	 * setCurrentAVDelaySettings
	 */
	private void setCurrentAVDelaySettings()
	{
		queryForMuteAlarm();
		queryForAVDelayEnable();
	}
	

	/**
	 * setCurrentAudioSessionSettings
	 */
	private void setCurrentAudioSessionSettings()
	{
		queryForLoudnessAvg();
		queryForMuteAlarm();
	}

	/**
	 * queryForLoudnessAvg
	 */
	private void queryForLoudnessAvg()
	{
		// The tile index passed here is the current tile minus one. For example, tile 2 is queried
		// at index 1.
		int loudness = aApp.queryDb(webUI_tags.OID_loudnessAvg, aApp.getCurrTile() - 1);

		// 1 selects long averaging and 0 selects short. Any other value leaves both buttons
		// unchanged.
		if (loudness == 1)
			jRadioButtonMenuItemLong.setSelected(true);
		else if (loudness == 0)
			jRadioButtonMenuItemShort.setSelected(true);
	}

	/**
	 * queryForMuteAlarm
	 */
	private void queryForMuteAlarm()
	{
	    int muteAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmMute);

		// Only 1 or 0 change the checkbox. Any other reply leaves it as it was.
		if (muteAlarms == 1)
			jCheckBoxMenuItemAlarmMute.setSelected(true);
		else if (muteAlarms == 0)
			jCheckBoxMenuItemAlarmMute.setSelected(false);
	}

	/**
	 * queryForAVDelayEnable
	 */
	private void queryForAVDelayEnable()
	{
		// AV delay enable is read per channel tile map, the same map used when it is set.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		int avEnable = aApp.queryDb(webUI_tags.OID_avDelayEnable, chTileMap);

		// Only 1 or 0 change the checkbox. Any other reply leaves it as it was.
		if (avEnable == 1)
			jCheckBoxMenuItemAVDelayEnable.setSelected(true);
		else if (avEnable == 0)
			jCheckBoxMenuItemAVDelayEnable.setSelected(false);
	}

	/**
	 * handleInputDependencies
	 */
	public void handleInputDependencies()
	{
		// The input type is read for the channel tile map of the current tile.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

		// Input values 3 and 4 disable the video measurement items. All other values enable them.
		if (value == 3 || value == 4)
		{

			// The vectorscope mode submenu is emptied before refilling so repeated calls do not
			// duplicate entries. With inputs 3 or 4 it offers Normal and SCH phase, otherwise
			// Normal and SDI composite.
			jMenuVecDispMode.removeAll();
		    jMenuVecDispMode.add(jRBMenuItemVecNormal);
			jMenuVecDispMode.add(jRBMenuItemVecSCHPhase);
			jMenuDsplayMode.setEnabled(false);
			jRadioButtonMenuItemLightning.setEnabled(false);
			jRadioButtonMenuItemArrowhead.setEnabled(false);
			jRadioButtonMenuItemSpearhead.setEnabled(false);
			jRadioButtonMenuItemDiamond.setEnabled(false);
			jRadioButtonMenuItemSplitDiamond.setEnabled(false);
			jRadioButtonMenuItemBowTie.setEnabled(false);
			jRadioButtonMenuItemBowTie_Overlay.setEnabled(false);
			jRadioButtonMenuItemBowTie_Parade.setEnabled(false);
			jMenuItemBowtie_CenterWfm.setEnabled(false);
			jRadioButtonMenuItemDatalist.setEnabled(false);
			jRadioButtonMenuItemDatalist_Video.setEnabled(false);
			jRadioButtonMenuItemDatalist_Data.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesY.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesCb.setEnabled(false);
			jCheckBoxMenuItemDatalist_TracesCr.setEnabled(false);
			jCheckBoxMenuItemDatalist_Alpha.setEnabled(false);
			jMenuDatalist_Readoutfrmt.setEnabled(false);
			jMenuDatalist_LinkSelection.setEnabled(false);
			jRadioButtonMenuItemEye.setEnabled(false);
			jRadioButtonMenuItemJitter.setEnabled(false);
			jMenuEyeHpFilter.setEnabled(false);
			jMenuSdiStatJit1.setEnabled(false);
			jMenuSdiStatJit2.setEnabled(false);
			jMenuEyeJitMeter.setEnabled(false);
			jMenuItemCenterEye.setEnabled(false);
			jMenuAribStatus.setEnabled(false);
			jRBMenuItemAncData.setEnabled(false);
			jRBMenuItemAudioControl.setEnabled(false);
			jRBMenuItemDiagMonitor.setEnabled(false);
			jRBMenuItemSdiStatus.setEnabled(false);

			//dependencies added for aVDelay
			jRadioButtonMenuItemAVDelay.setEnabled(false);
		}
		else
		{
			jRadioButtonMenuItemAVDelay.setEnabled(true);
			jMenuVecDispMode.removeAll();
			jMenuVecDispMode.add(jRBMenuItemVecNormal);
			jMenuVecDispMode.add(jRBMenuItemVecSdiCmpst);
			jMenuDsplayMode.setEnabled(true);
			jRadioButtonMenuItemLightning.setEnabled(true);
			jRadioButtonMenuItemArrowhead.setEnabled(true);
			jRadioButtonMenuItemSpearhead.setEnabled(true);
			jRadioButtonMenuItemDiamond.setEnabled(true);
			jRadioButtonMenuItemBowTie.setEnabled(true);
			jRadioButtonMenuItemBowTie_Overlay.setEnabled(true);
			jRadioButtonMenuItemBowTie_Parade.setEnabled(true);
			jMenuItemBowtie_CenterWfm.setEnabled(true);
			jRadioButtonMenuItemDatalist.setEnabled(true);
			jRadioButtonMenuItemDatalist_Video.setEnabled(true);
			jRadioButtonMenuItemDatalist_Data.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesY.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesCb.setEnabled(true);
			jCheckBoxMenuItemDatalist_TracesCr.setEnabled(true);
			jCheckBoxMenuItemDatalist_Alpha.setEnabled(true);
			jMenuDatalist_Readoutfrmt.setEnabled(true);
			jMenuDatalist_LinkSelection.setEnabled(true);
			jRadioButtonMenuItemSplitDiamond.setEnabled(true);
			jRadioButtonMenuItemEye.setEnabled(true);
			jRadioButtonMenuItemJitter.setEnabled(true);
			jMenuEyeHpFilter.setEnabled(true);
			jMenuSdiStatJit1.setEnabled(true);
			jMenuSdiStatJit2.setEnabled(true);
			jMenuEyeJitMeter.setEnabled(true);
			jMenuItemCenterEye.setEnabled(true);
			jRBMenuItemAncData.setEnabled(true);
			jRBMenuItemAudioControl.setEnabled(true);
			jRBMenuItemSdiStatus.setEnabled(true);
			jRBMenuItemDiagMonitor.setEnabled(true);
			
			//dependencies added for aribStatus 
			int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
			// ARIB status is enabled only when aribDisplay reads 1, even for inputs other than 3
			// and 4.
			jMenuAribStatus.setEnabled(aribStatus == 1);
			
	
			//dependencies added for LOUDNESS
			jMenuLoudnessGraphScale.setEnabled(true);
			// The loudness graph menus are only ever enabled here. The 3/4 branch leaves them as
			// they were.
			jMenuLoudnessGraphGain.setEnabled(true);			
		}

	}

	/**
	 * update_GainSweepLinselectCursor()
	 * @param value
	 */
	public void update_GainSweepLinselectCursor(int value)
	{
		// The input type is queried again for each predicate below, all with the same channel tile
		// map.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		if (WVRUtils.gainApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			// When getSoftwareVersion returns true and the value is 9, both gain menus stay
			// disabled even though gain is applicable.
			if (WVRUtils.getSoftwareVersion(aApp) && (value == 9))
			{
				aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(false);
				aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(false);
			}
			else
			{
				aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(true);
				aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(true);
			}
		}
		else
		{

			aApp.getController().getJBHScalingMenu().jMenuHorzGain.setEnabled(false);
			aApp.getController().getJBHScalingMenu().jMenuVertGain.setEnabled(false);
		}

		// Each scaling and options item below is enabled exactly when its WVRUtils predicate holds
		// for this value and the current input.
		if (WVRUtils.sweepApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
			aApp.getController().getJBHScalingMenu().jMenuSweep.setEnabled(true);
		else
			aApp.getController().getJBHScalingMenu().jMenuSweep.setEnabled(false);

		if (WVRUtils.lineSelectApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemLineSelect.setEnabled(true);
			aApp.getController().getJBHOptionsMenu().jMenuItemLineSelect.setEnabled(true);
			// Line select state is refreshed only when line select is applicable.
			aApp.getController().getJBHOptionsMenu().updateLineSelectState();
		}
		else
		{
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemLineSelect.setEnabled(false);
			aApp.getController().getJBHOptionsMenu().jMenuItemLineSelect.setEnabled(false);
		}

		if (WVRUtils.cursorApplicable(value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)) == true)
		{
			aApp.getController().getJBHOptionsMenu().jMenuItemCursors.setEnabled(true);
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemCursorEnable.setEnabled(true);
		}
		else
		{
			aApp.getController().getJBHOptionsMenu().jMenuItemCursors.setEnabled(false);
			aApp.getController().getJBHOptionsMenu().jCheckBoxMenuItemCursorEnable.setEnabled(false);
		}
		
		if (WVRUtils.vertHorzPositioningApplicable(value,aApp.queryDb(webUI_tags.OID_videoIn, chTileMap)))
		  	    {
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemHorzPosition.setEnabled(true);
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemVertPosition.setEnabled(true);
		  	    }
		  	    else
		  	    {
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemHorzPosition.setEnabled(false);
		  	    	aApp.getController().getJBHScalingMenu().jMenuItemVertPosition.setEnabled(false);
		  	    }
	}

	/**
	 * updateAudioInstrumentOptions
	 */
	public void updateAudioInstrumentOptions()
	{
		// This is the same refresh sequence as setCurrentAudioSettings, preceded by adding the
		// audio input menu items.
		addAudioInputsMenuItems();
		updateAudInputMenuItems();
		updateAudPhaseDisplay(aApp.queryDb(webUI_tags.OID_audAuxDisplay));
		updateAudPhaseStyle();
		updateAudPhasePair();
		updateAudPhaseChannelA();
		updateAudPhaseChannelB();
		updateSndDomIndicator();
		updateSrndFilter();
		updateDolbyEPgm();
	}

	/**
	 * updateDisplayOptions
	 */
	public void updateDisplayOptions()
	{
		// This is the installed options string. Each feature code below is tested against it.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);

		// These items are removed first so that repeated calls do not stack entries. It also means
		// an option that is no longer installed loses its item.
		jMenuMeasurement.remove(jRadioButtonMenuItemEye);
		jMenuMeasurement.remove(jRadioButtonMenuItemJitter);
		jMenuMeasurement.remove(jRadioButtonMenuItemDatalist);
		jMenuMeasurement.remove(jRadioButtonMenuItemBowTie);

		// Eye is added for EYE or PHY, and jitter for PHY or JIT. Adding an item that is already
		// in the menu moves it instead of duplicating it, so EYE plus PHY still shows one Eye
		// entry.
		if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE"))
			jMenuMeasurement.add(jRadioButtonMenuItemEye);

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY"))
		{
			jMenuMeasurement.add(jRadioButtonMenuItemEye);
			jMenuMeasurement.add(jRadioButtonMenuItemJitter);
		}

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "JIT"))
			jMenuMeasurement.add(jRadioButtonMenuItemJitter);

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "DAT"))
		{
			// The data list goes at index 10 when the menu has more than 10 items, otherwise just
			// before the last item. For example, with 8 items it goes at index 7. With an empty
			// menu the index is -1, which Swing treats as appending.
			if (jMenuMeasurement.getItemCount() > 10)
				jMenuMeasurement.add(jRadioButtonMenuItemDatalist,10);
			else
				jMenuMeasurement.add(jRadioButtonMenuItemDatalist,jMenuMeasurement.getItemCount()-1);
		
			// Adding the measurement submenu again moves it to the end of this menu rather than
			// duplicating it. This happens once for DAT and again for BOWTIE.
			add(jMenuMeasurement);	
		}

		if (WVRUtils.isOptionsAvailable(optionsInstalled, "BOWTIE"))
		{
			// This runs after the data list is placed, so inserting the bowtie at index 9 shifts a
			// data list sitting at 10 down to 11. For example, with 12 items the bowtie lands at
			// 9. Below 10 items it goes just before the last item.
			if (jMenuMeasurement.getItemCount() > 9)
				jMenuMeasurement.add(jRadioButtonMenuItemBowTie,9);
			else
				jMenuMeasurement.add(jRadioButtonMenuItemBowTie,jMenuMeasurement.getItemCount()-1);
			add(jMenuMeasurement);
		}

	}

}

package com.tortarix.vbu.wvr61x;
import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;

/**
 * Dialog for the alarm configuration. It loads each alarm's setting from the database into its
 * control and sends the settings back when OK is pressed.
 */
public class ConfigAlarmsDialog extends WVRDialog 
{ 
	/**
	 * Starts as null and is dereferenced by every query method. It has to be assigned before any
	 * refresh, or the first query throws NullPointerException.
	 */
	private App aApp = null;
	
	private JCheckBox jCheckBoxActivateAlarms = new JCheckBox();
	
	/**
	 * Refreshes the whole dialog from the database: first the master enable checkbox, then each
	 * alarm group in turn, and the Arib group last and only on condition. Every query goes through
	 * aApp, so it must be set before this runs.
	 */
	private void queryAndUpdateAlarmsConfig()
	{
		int alarmEnable = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmEnable);
		// Only 1 or 0 change the checkbox. Any other value returned for OID_alarmEnable leaves its
		// previous state untouched rather than clearing it.
		if(alarmEnable == 1)
			jCheckBoxActivateAlarms.setSelected(true);
		else if(alarmEnable == 0)
			jCheckBoxActivateAlarms.setSelected(false);
		
		// Each group method reads its own set of ids and updates only their controls. A new group
		// needs a call added here to be refreshed.
		queryAndUpdateforVideoContent();
		queryAndUpdateforVideoFormat();
		queryAndUpdateforRefCmpstInput();
		queryAndUpdateforSdiInput();
		queryAndUpdateforTimeCode();
		queryAndUpdateforGeneralAudio();
		queryAndUpdateforAesAndEmbed();
		queryAndUpdateforDolbySpec();
		queryAndUpdateforClosedCaptions();
		queryAndUpdateforMetadata();
		queryAndUpdateforPhyLayer();
		queryAndUpdateforSystemDiag();
		
		/* Arib alarms need to be further shown only based on Arib's display status*/
		int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        // Only a status of exactly 1 refreshes the Arib controls. For any other value they are not
        // queried at all, so they keep whatever they showed before.
        if (aribStatus == 1)
        	queryAndUpdateforAribSpecific();
	}
	
	private void queryAndUpdateforVideoFormat()
	{
		// Each step reassigns dataIdPtr, then passes the same id both to the query and to
		// updateUI, so the value lands on the control keyed by that id. If the two arguments stop
		// naming the same id, one alarm's setting is shown on another alarm's control.
		char[] dataIdPtr = webUI_tags.OID_videoFmtChange;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_videoFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_inputSigNotHD;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dualLinkFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_smpte352Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiLine;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiField;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiNoEav;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiNoSav;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiHdLine;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * Mixes both query styles: the gamut alarms use the tile non-specific query, the last two use
	 * queryDb with 0.
	 */
	private void queryAndUpdateforVideoContent()
	{
		char[] dataIdPtr = webUI_tags.OID_gamutRgb;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_gamutComposite;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_gamutLuma;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		// Black detect and frozen frame are read through queryDb with a second argument of 0,
		// unlike every other alarm here, which uses queryDbTileNonSpecific. Keep the matching call
		// if these lines are moved or copied.
		dataIdPtr = webUI_tags.OID_alarmCfgBlackDetect;
		updateUI(dataIdPtr, aApp.queryDb(dataIdPtr,0));
		
		dataIdPtr = webUI_tags.OID_alarmCfgFrozenFrame;
		updateUI(dataIdPtr, aApp.queryDb(dataIdPtr,0));
	}
	
	private void queryAndUpdateforSdiInput()
	{
		char[] dataIdPtr = webUI_tags.OID_sdiSigLoss;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcAP;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcFF;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadEdh;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcY;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcC;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCksmYAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCksmCAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));

		dataIdPtr = webUI_tags.OID_sdiBadParityYAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadParityCAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dualLinkTimingError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}


	/**
	 * Called only from queryAndUpdateAlarmsConfig and only when the Arib display status is 1.
	 */
	private void queryAndUpdateforAribSpecific()
	{
		char[] dataIdPtr = webUI_tags.OID_ancITU1685Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB39Pres;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB37Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB35Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB23_1Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB23_2Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB22Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}

	private void queryAndUpdateforPhyLayer()
	{
		char[] dataIdPtr = webUI_tags.OID_jitLevel; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_jit2Level; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cableLength; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cableLossAlrmCfg;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_srcLevelAlarmConfig;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeUnlckAlrmCfg;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeAmp;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRise;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeFall;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRiseOversht;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeFallOversht;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRiseFallDeltaAlarm;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * System diagnostics has a single alarm, the hardware fault.
	 */
	private void queryAndUpdateforSystemDiag()
	{
		char[] dataIdPtr = webUI_tags.OID_hwFault;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	private void queryAndUpdateforClosedCaptions()
	{	
		char[] dataIdPtr = webUI_tags.OID_ccTransMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cc608SvcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eia608CaptionError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cc708SvcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eia708ProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccWstPageMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_wstProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccEIA608Line21Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vbiWSTMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccEIA608AncMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cdpError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_op47AncTeletextMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_op47ProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
	}
	
	
	private void queryAndUpdateforMetadata()
	{	
		char[] dataIdPtr = webUI_tags.OID_xdsError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vchipPresence;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vChipFormatError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_tsidMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_tsidFormatError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_afdMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_wssMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cmpstWssMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_viMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_copyrightStatus;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_copyrightStatusChange;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_rp207Error;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * The Dolby group depends on installed options, so unlike the other groups not all of its
	 * controls are refreshed on every call.
	 */
	private void queryAndUpdateforDolbySpec()
	{
		// The options string is read once here and tested for both option names, so a single query
		// serves both checks.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
		boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
		
		char[] dataIdPtr = webUI_tags.OID_dolbyFormatMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		// The Dolby format mismatch control above is always refreshed. These four are refreshed
		// only when either "DDE" or "DDE-" is reported in the installed options string. Without
		// either option they keep their earlier values.
		if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable){
			dataIdPtr = webUI_tags.OID_dolbyVideoSync;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyETiming;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyPaAlign;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyCrcError;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		}
	}
		
	private void queryAndUpdateforRefCmpstInput()
	{
		char[] dataIdPtr = webUI_tags.OID_refMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_refUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_extRefFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_videoRefFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_compSigLoss;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_compUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	private void queryAndUpdateforTimeCode()
	{
		char[] dataIdPtr = webUI_tags.OID_ltcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ltcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vitcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vitcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancLtcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancLtcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancTCInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancTCMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}
	
	private void queryAndUpdateforGeneralAudio()
	{	
		char[] dataIdPtr = webUI_tags.OID_audioClip;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioMute;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioOver;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSilence;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audLoudnessChan;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audLoudnessPgm;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSessionLoud;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioProgramQuiet;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSessionQuiet;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dialnormMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}
	
	private void queryAndUpdateforAesAndEmbed()
	{
		char[] dataIdPtr = webUI_tags.OID_audSigLock;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audioCrc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audValidBit;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audParity;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audioFrameSync;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audio_VideoSync;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamChksum;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudBufferFull;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudBufferEmpty;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamParity;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audEmbedGroupSamplePhase;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audCtrlPktMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}

	/**
	 * The current settings are sent before the dialog is hidden, so hiding never happens without
	 * the send being attempted first.
	 */
	void jButtonAlarmsOk_actionPerformed(ActionEvent e)
	{	
		sendCurrentAlarmsSettings();
		super.setVisible(false);
	}
}

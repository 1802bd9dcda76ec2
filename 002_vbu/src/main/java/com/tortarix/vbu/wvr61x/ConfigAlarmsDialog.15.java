package com.tortarix.vbu.wvr61x;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ConfigAlarmsDialog extends  WVRDialog
{
	private   JCheckBox jCheckBoxActivateAlarms = new JCheckBox();
	/**
	 * Each panel below supplies the rows for one alarm group in createCheckboxHashtable, addressed
	 * by a row number starting at 1.
	 */
	private   JPanel jPanelVideoContentCheckBoxs = new JPanel();
	private   JPanel jPanelVideoFormatCheckBoxs = new JPanel();
	private   JPanel jPanelCmpsCheckBoxs = new JPanel();
	private   JPanel jPanelSdiCheckBoxs = new JPanel();
	private   JPanel jPanelGeneralCheckBoxs = new JPanel();
	private   JPanel jPanelGenAudioCheckBoxes = new JPanel();
	private   JPanel jPanelAesEmbedCheckBOxs = new JPanel();
	private   JPanel jPanelDlbySpecCheckBoxs = new JPanel();
	private   JPanel jPanelClosedCaptionCheckBoxs = new JPanel();
	private   JPanel jPanelMetadataCheckBoxes = new JPanel();
	private   JPanel jPanelAribSpecCheckBoxs = new JPanel();
	private   JPanel jPanelPhyLayerCheckBoxs = new JPanel();
	private   JPanel jPanelSystemDiagCheckBoxes = new JPanel();

	/**
	 * Maps the last OID element of each alarm (as a string, some offset by 128)
	 * to its check box or to the vector of check boxes in its row.
	 */
	public Hashtable createCheckboxHashtable()
 {
  // Keys come only from element 6 of each OID. Two alarms that share that element collide, and so
  // does an offset key that equals another alarm's plain key. When keys collide, Hashtable.put
  // silently replaces the earlier row. Each call builds a new table and calls createCheckBoxVector
  // again for every row.
  Hashtable ht = new Hashtable();
  // The master enable key maps to a single JCheckBox, while every other key maps to the result of
  // createCheckBoxVector. Code reading the table must handle both kinds of value.
  ht.put( ""+webUI_tags.OID_alarmEnable[6],jCheckBoxActivateAlarms);
  // Hashtable accepts no null keys or values, so a null from createCheckBoxVector would make put
  // throw NullPointerException. Row numbers restart at 1 for each panel and follow the order of
  // the calls for that panel.
  ht.put(""+webUI_tags.OID_gamutRgb[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 1));
  ht.put(""+webUI_tags.OID_gamutComposite[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_gamutLuma[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_alarmCfgBlackDetect[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 4));
  ht.put(""+webUI_tags.OID_alarmCfgFrozenFrame[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 5));
  ht.put(""+webUI_tags.OID_videoFmtChange[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 1));
  ht.put(""+webUI_tags.OID_videoFmtMismatch[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_inputSigNotHD[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_smpte352Missing[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 4));
  ht.put(""+webUI_tags.OID_sdiLine[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 5));
  ht.put(""+webUI_tags.OID_sdiField[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 6));
  ht.put(""+webUI_tags.OID_sdiNoEav[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 7));
  ht.put(""+webUI_tags.OID_sdiNoSav[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 8));
  ht.put(""+webUI_tags.OID_sdiHdLine[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 9));
  ht.put(""+webUI_tags.OID_dualLinkFmtMismatch[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 10));
  ht.put(""+webUI_tags.OID_extRefFmtMismatch[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 1));
  ht.put(""+webUI_tags.OID_videoRefFmtMismatch[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_refMissing[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_refUnlocked[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 4));
  ht.put(""+webUI_tags.OID_compSigLoss[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 5));
  ht.put(""+webUI_tags.OID_compUnlocked[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 6));
  ht.put(""+webUI_tags.OID_sdiSigLoss[6], createCheckBoxVector(jPanelSdiCheckBoxs, 1));
  ht.put(""+webUI_tags.OID_sdiUnlocked[6], createCheckBoxVector(jPanelSdiCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_sdiBadCrcAP[6], createCheckBoxVector(jPanelSdiCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_sdiBadCrcFF[6], createCheckBoxVector(jPanelSdiCheckBoxs, 4));
  ht.put(""+webUI_tags.OID_sdiBadEdh[6], createCheckBoxVector(jPanelSdiCheckBoxs, 5));
  ht.put(""+webUI_tags.OID_sdiBadCrcY[6], createCheckBoxVector(jPanelSdiCheckBoxs, 6));
  ht.put(""+webUI_tags.OID_sdiBadCrcC[6], createCheckBoxVector(jPanelSdiCheckBoxs, 7));
  ht.put(""+webUI_tags.OID_sdiBadCksmYAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 8));
  ht.put(""+webUI_tags.OID_sdiBadCksmCAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 9));
  ht.put(""+webUI_tags.OID_sdiBadParityYAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 10));
  ht.put(""+webUI_tags.OID_sdiBadParityCAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 11));
  ht.put(""+webUI_tags.OID_dualLinkTimingError[6],createCheckBoxVector(jPanelSdiCheckBoxs, 12));
  ht.put(""+webUI_tags.OID_ltcInvalid[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 1));
  ht.put(""+webUI_tags.OID_ltcMissing[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_vitcInvalid[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_vitcMissing[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 4));
  // The parentheses make the addition happen before string concatenation. Written as ""+x+128, the
  // key would be the digits of x followed by "128", so 5 would give "5128" instead of "133". Each
  // offset key must match the key used to look that alarm up, or its row is never found.
  ht.put(""+(webUI_tags.OID_ancLtcInvalid[6] + 128), createCheckBoxVector(jPanelGeneralCheckBoxs, 5));
  ht.put(""+(webUI_tags.OID_ancLtcMissing[6] + 128), createCheckBoxVector(jPanelGeneralCheckBoxs, 6));
  // This key is parenthesised but has no offset, so it is the same as the plain form used in the
  // rows above.
  ht.put(""+(webUI_tags.OID_ancTCInvalid[6]), createCheckBoxVector(jPanelGeneralCheckBoxs, 7));
  ht.put(""+(webUI_tags.OID_ancTCMissing[6]), createCheckBoxVector(jPanelGeneralCheckBoxs, 8));
  // The system diagnostics panel supplies a single row, number 1.
  ht.put(""+webUI_tags.OID_hwFault[6], createCheckBoxVector(jPanelSystemDiagCheckBoxes, 1));

  ht.put(""+webUI_tags.OID_audioClip[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 1));
  ht.put(""+webUI_tags.OID_audioMute[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 2));
  ht.put(""+webUI_tags.OID_audioOver[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 3));
  ht.put(""+webUI_tags.OID_audioSilence[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 4));
  ht.put(""+webUI_tags.OID_audLoudnessChan[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 5));
  ht.put(""+webUI_tags.OID_audLoudnessPgm[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 6));
  // Only rows 7 to 10 of the audio panel carry the 128 offset; rows 1 to 6 use the plain element.
  ht.put(""+(webUI_tags.OID_audioSessionLoud[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 7));
  ht.put(""+(webUI_tags.OID_audioProgramQuiet[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 8));
  ht.put(""+(webUI_tags.OID_audioSessionQuiet[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 9));
  ht.put(""+(webUI_tags.OID_dialnormMismatch[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 10));
  ht.put(""+webUI_tags.OID_audSigLock[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,1));
  ht.put(""+webUI_tags.OID_audioCrc[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,2));
  ht.put(""+webUI_tags.OID_audValidBit[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,3));
  ht.put(""+webUI_tags.OID_audParity[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,4));
  ht.put(""+webUI_tags.OID_audioFrameSync[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,5));
  ht.put(""+webUI_tags.OID_eAudStreamMissing[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 6));
  ht.put(""+webUI_tags.OID_eAudStreamChksum[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 7));
  ht.put(""+webUI_tags.OID_eAudStreamParity[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 8));
  ht.put(""+webUI_tags.OID_audEmbedGroupSamplePhase[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 9));
  ht.put(""+webUI_tags.OID_audCtrlPktMissing[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,10));
  ht.put(""+webUI_tags.OID_dolbyFormatMismatch[6],createCheckBoxVector(jPanelDlbySpecCheckBoxs,1));
  ht.put(""+webUI_tags.OID_dolbyVideoSync[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 2));
  ht.put(""+webUI_tags.OID_dolbyETiming[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 3));
  ht.put(""+webUI_tags.OID_dolbyPaAlign[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 4));
  ht.put(""+(webUI_tags.OID_dolbyCrcError[6]), createCheckBoxVector(jPanelDlbySpecCheckBoxs, 5));
  ht.put(""+webUI_tags.OID_ccTransMissing[6], createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 1));
  // Closed-caption rows alternate: the missing-service keys at rows 2, 4 and 6 carry the 128
  // offset, while the error rows after them use the plain element.
  ht.put(""+(webUI_tags.OID_cc608SvcMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 2));
  ht.put(""+(webUI_tags.OID_eia608CaptionError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 3));
  ht.put(""+(webUI_tags.OID_cc708SvcMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 4));
  ht.put(""+(webUI_tags.OID_eia708ProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 5));
  ht.put(""+(webUI_tags.OID_ccWstPageMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 6));
  ht.put(""+(webUI_tags.OID_wstProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 7));
  ht.put(""+(webUI_tags.OID_ccEIA608Line21Missing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 8));
  ht.put(""+(webUI_tags.OID_vbiWSTMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 9));
  ht.put(""+(webUI_tags.OID_ccEIA608AncMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 10));
  ht.put(""+(webUI_tags.OID_cdpError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 11));
  ht.put(""+(webUI_tags.OID_op47AncTeletextMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 12));
  ht.put(""+(webUI_tags.OID_op47ProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 13));
  ht.put(""+ (webUI_tags.OID_xdsError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 1));
  ht.put(""+ (webUI_tags.OID_vchipPresence[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 2));
  ht.put(""+ (webUI_tags.OID_vChipFormatError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 3));
  ht.put(""+ (webUI_tags.OID_tsidMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 4));
  ht.put(""+ (webUI_tags.OID_tsidFormatError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 5));
  ht.put(""+ (webUI_tags.OID_wssMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 6));
  ht.put(""+ (webUI_tags.OID_afdMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 7));
  ht.put(""+ (webUI_tags.OID_viMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 8));
  // Only the last three metadata rows, 9 to 11, carry the 128 offset; rows 1 to 8 use the plain
  // element.
  ht.put(""+ (webUI_tags.OID_copyrightStatus[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 9));
  ht.put(""+ (webUI_tags.OID_copyrightStatusChange[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 10));
  ht.put(""+ (webUI_tags.OID_rp207Error[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 11));
  ht.put(""+ (webUI_tags.OID_ancITU1685Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 1));
  ht.put(""+ (webUI_tags.OID_ancB39Pres[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 2));
  ht.put(""+ (webUI_tags.OID_ancB37Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 3));
  ht.put(""+ (webUI_tags.OID_ancB35Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 4));
  ht.put(""+ (webUI_tags.OID_ancB23_1Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 5));
  ht.put(""+ (webUI_tags.OID_ancB23_2Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 6));
  ht.put(""+ (webUI_tags.OID_ancB22Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 7));
  ht.put(""+ (webUI_tags.OID_jitLevel[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 1));
  ht.put(""+ (webUI_tags.OID_jit2Level[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 2));
  ht.put(""+ (webUI_tags.OID_cableLength[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 3));
  ht.put(""+ (webUI_tags.OID_cableLossAlrmCfg[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 4));
  ht.put(""+ (webUI_tags.OID_srcLevelAlarmConfig[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 5));
  ht.put(""+ (webUI_tags.OID_eyeUnlckAlrmCfg[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 6));
  ht.put(""+ (webUI_tags.OID_eyeAmp[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 7));
  ht.put(""+ (webUI_tags.OID_eyeRise[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 8));
  ht.put(""+ (webUI_tags.OID_eyeFall[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 9));
  ht.put(""+ (webUI_tags.OID_eyeRiseOversht[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 10));
  ht.put(""+ (webUI_tags.OID_eyeFallOversht[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 11));
  ht.put(""+ (webUI_tags.OID_eyeRiseFallDeltaAlarm[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 12));
  return ht;
 }
}

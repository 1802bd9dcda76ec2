package com.tortarix.vbu.wvr61x;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Observer;
import javax.swing.JPanel;

/**
 * A Swing panel that also receives Observable updates, can be printed as a Printable and a
 * Pageable, and listens for connection checks.
 */
public class App extends JPanel
		implements Observer, Printable, Pageable, WVRConnectionCheckListener {
	/**
	 * 0x3F sets the six low bits (binary 111111, decimal 63). Every alarm id below that takes this
	 * value receives all six set.
	 */
	private int ALARMS_SETTINGS = 0x3F;
	/**
	 * Written as a sum of single-bit weights so one channel can be dropped by changing its 0/1
	 * factor. All four bits give 0x0F (15).
	 */
	private int CHNL_YRGB = (1 * 0x01 + 1 * 0x02 + 1 * 0x04 + 1 * 0x08);
	/**
	 * Bit 0x01 is left out: 0x02 + 0x04 + 0x08 = 0x0E (14). The XYZ channel mask below also uses
	 * this value.
	 */
	private int CHNL_RGB = (0 * 0x01 + 1 * 0x02 + 1 * 0x04 + 1 * 0x08);
	/**
	 * Only the three low bits: 0x01 + 0x02 + 0x04 = 0x07 (7).
	 */
	private int CHNL_YPbPr = (1 * 0x01 + 1 * 0x02 + 1 * 0x04);
	/**
	 * 255 is 0xFF, all eight low bits set. It is used for the ActvChannels ids, not for the alarm
	 * ids, which take the six-bit 0x3F.
	 */
	private int ALLOW_ALARMS = 255;

	/**
	 * Pushes a default value for every setting through sendSetMsgToDb(id, value, entry). The
	 * value's type (String or int) picks the overload. The third argument selects an entry of a
	 * multi-entry id, and single-valued ids use 0. Some ids are written more than once, so the
	 * later write is the one sent last. As a side effect, position 7 of several shared webUI_tags
	 * arrays is left changed: preset ids at 32, the preset group id at 4, OID_jitHpf at 1, and the
	 * three SMPTE jitter ids at 2.
	 */
	private void setDbDefaults() {
		// These two ids are given text, so the String overload is used; "" sends an empty string
		// rather than 0.
		sendSetMsgToDb(webUI_tags.OID_optionsInstalled, "", 0);
		sendSetMsgToDb(webUI_tags.OID_featuresSupported, "", 0);

		sendSetMsgToDb(webUI_tags.OID_customDiagMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customDiagLoopCount, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customPowerupDiagSuite, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customAdvDiagSuite, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_embAudioStatus, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_alarmReadoutStatus, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_currTile, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_presetLoad, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_presetSave, 10, 0);
		// These are the shared tag arrays themselves, not copies. Writing position 7 below changes
		// webUI_tags.OID_presetValid and OID_presetName for every later user, and after the loop
		// both hold 32 there. Despite the variable names, nameId points at the preset-valid id and
		// valId at the preset-name id. Both are sent "", so the pairing does not change what is
		// written.
		char[] nameId = webUI_tags.OID_presetValid;
		char[] valId = webUI_tags.OID_presetName;
		// Preset numbers run from 1 to 32 inclusive; no entry 0 is written.
		for (int i = 1; i <= 32; i++) // 32 presets
		{
			valId[7] = (char) i;
			nameId[7] = (char) i;
			sendSetMsgToDb(nameId, "", 0);
			sendSetMsgToDb(valId, "", 0);
		}
		// Mutates the shared OID_presetGroupName array for groups 1 to 4 and leaves 4 at position
		// 7 afterwards.
		char[] idHReset = webUI_tags.OID_presetGroupName;
		for (int i = 1; i <= 4; i++) {
			idHReset[7] = (char) i;
			sendSetMsgToDb(idHReset, "", 0);
		}
		sendSetMsgToDb(webUI_tags.OID_presetMaxSupported, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_presetGroupMaxSupported, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_analogOption, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audioOption, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 0);
		// OID_videoIn takes entries 0, 1 and 2, each set to 1.
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 2);
		sendSetMsgToDb(webUI_tags.OID_multiInputSelect, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_refSrc, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiInStd, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_hdColorimetry, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_input3dType, 4, 0);
		sendSetMsgToDb(webUI_tags.OID_input3dCameraSetup, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_compInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_refInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_refSyncLockMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiChroma, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiSetup, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiStripEavSav, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_compDcRestore, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_compPalVector, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_compNtscSetup, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_compSyncLockMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audBallistic, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audZeroDbMark, 0,
				0);
		sendSetMsgToDb(webUI_tags.OID_audPkHoldSeg, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audIgnoreValidBit, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLissAGC, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audLvlMtrHeight, 70, 0);
		sendSetMsgToDb(webUI_tags.OID_audLvlMtrOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audGratStepSize, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audPkHold, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audErrorHoldTm, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audSilenceLvl, -70, 0);
		sendSetMsgToDb(webUI_tags.OID_audOverLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audOverTm, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audTestLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audClipTh, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_audMuteTh, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_audCorrMtrSpd,
				14, 0);
		sendSetMsgToDb(webUI_tags.OID_audSilenceTm, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audDigChanLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audDigPgmLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audMeterType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audAnaBallistic, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaZeroDbMark, 0,
				0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPkHoldSeg, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLissAGC, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrScale, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrHeight, 70, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaGratStepSize, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPkHold, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaErrorHoldTm, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaProgLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaSilenceLvl, -70, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaOverLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaOverTm, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaTestLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaCorrMtrSpd,
				14, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaSilenceTm, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaChanLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPgmLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaMeterType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dmdThrHigh, 721, 0);
		sendSetMsgToDb(webUI_tags.OID_dmdThrLow, -21, 0);
		sendSetMsgToDb(webUI_tags.OID_dmdThrArea, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrHigh, 100, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrLow, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrArea, 4, 0);
		sendSetMsgToDb(webUI_tags.OID_arrNtscThrHigh, 120, 0);
		sendSetMsgToDb(webUI_tags.OID_arrNtscThrLow, -10, 0);
		sendSetMsgToDb(webUI_tags.OID_arrPalThrHigh, 930, 0);
		sendSetMsgToDb(webUI_tags.OID_arrPalThrLow, -200, 0);
		sendSetMsgToDb(webUI_tags.OID_arrThrArea, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_wfmColor, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_gratColor, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_rdOutColor, 2, 0);

		sendSetMsgToDb(webUI_tags.OID_vgaOutput, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vgaAspectRatio, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_pictAspectRatio, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_freezeMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_pictRefreshMode, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_pictBrtupRgbGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrtupCmpstGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrtupLumaGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_panelBacklight, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_rdOutIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_gratIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrightness, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_panelBklitIntensity, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_lcdBklitIntensity, 100, 0);

		sendSetMsgToDb(webUI_tags.OID_displayThumbnail, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableType, 0, 0);
		// This writes into the shared OID_jitHpf array. Position 7 is left at 1 after the second
		// send, and the per-tile loop below sends the same array again with that 1 still in place.
		char[] hpfId = webUI_tags.OID_jitHpf;
		hpfId[7] = 0;
		sendSetMsgToDb(hpfId, -1, 0);
		hpfId[7] = 1;
		sendSetMsgToDb(hpfId, -1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeEqualizerBypass, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeType, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelMaxLimit, 800, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelMinLimit, 800, 0);

		// One variable is pointed at three shared arrays in turn. Each gets 0 and then 2 at
		// position 7, with no write at position 1, and keeps 2 there after this block.
		char[] id = webUI_tags.OID_smpte259ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 0);
		id = webUI_tags.OID_smpte292ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 0);
		id = webUI_tags.OID_smpte425ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimitSd, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cableLenLimitSD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMaxSD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimitHd, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cableLenLimitHD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMaxHD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimit3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLenLimit3G, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMax3G, 0, 0);

		// OID_alarmEnable is set to 0 before the per-alarm configurations that follow. None of
		// those later writes changes it.
		sendSetMsgToDb(webUI_tags.OID_alarmEnable, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dolbyFormatMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyVideoSync, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyETiming, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyPaAlign, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyCrcError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTransMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccEIA608Line21Missing, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_ccEIA608AncMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccSvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eia608CaptionError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vchipPresence, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vChipFormatError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_xdsError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cdpError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_tsidMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_tsidFormatError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_smpte352Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audCtrlPktMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vbiWSTMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_op47AncTeletextMissing, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_op47ProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eia708ProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_wstProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_wssMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cmpstWssMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_jitLevel, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_jit2Level, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLength, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLossAlrmCfg, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelAlarmConfig, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeUnlckAlrmCfg, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmp, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRise, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFall, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOversht, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOversht, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallDeltaAlarm, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_sdiSigLoss, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiUnlocked, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadEdh, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutRgb, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutComposite, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutLuma, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoFmtChange, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_extRefFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoRefFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_inputSigNotHD, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_compSigLoss, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_compUnlocked, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_refMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_refUnlocked, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_ltcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ltcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancTCInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancTCMissing, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_hwFault, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_audioClip, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioMute, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioOver, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioSilence, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audSigLock, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioCrc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audValidBit, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audParity, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioFrameSync, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audio_VideoSync, ALARMS_SETTINGS, 0);

		// Unlike its neighbours, this alarm id is sent 0, so none of the six bits in
		// ALARMS_SETTINGS is set for it.
		sendSetMsgToDb(webUI_tags.OID_eAudStreamMissing, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudStreamChksum, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudBufferFull, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudBufferEmpty, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudStreamParity, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedGroupSamplePhase, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_ancB39Pres, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB35Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB23_1Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB23_2Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB22Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancITU1685Missing, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_sdiField, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiLine, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiHdLine, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiNoEav, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiNoSav, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcY, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcC, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCksmYAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCksmCAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadParityYAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadParityCAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcFF, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcAP, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiData, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_videoInputMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_multiInputDisplay, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_multiLabelEnable, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_syncVuEnable, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiTransportType, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkTimingError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudnessChan, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudnessPgm, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_avDelayEnable, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_inputLinkType, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_videoColorSpace, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_linkSelect, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_afdMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_viMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmCfgBlackDetect, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmCfgFrozenFrame, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancLtcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancLtcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cc608SvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cc708SvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccWstPageMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_copyrightStatus, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_copyrightStatusChange, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_rp207Error, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_audOutLvl, 50, 0);

		sendSetMsgToDb(webUI_tags.OID_audAES_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_Reference,
				0, 0);
		// ActvChannels gets 0xFF, all eight low bits set.
		sendSetMsgToDb(webUI_tags.OID_audAES_A_ActvChannels, ALLOW_ALARMS, 0);
		// Bars map one to one by default: entry k is given k + 1, so entries 0 to 3 get 1 to 4.
		// The same pattern is used for every BarInput, BarOutput and BarOutputAES id below.
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAES_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAESportBout, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_Reference,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAna_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_ActvChannels, ALLOW_ALARMS, 0);
		// The analog A and B inputs are given entries 0 to 2 only, while their outputs are given
		// entries 0 to 3.
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAna_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedPhaseAlignA, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedPhaseAlignB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_A, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_B, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_C, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_D, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_Cmpst_A, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_Cmpst_B, 4, 0);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_PhaseAlign, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioFormat,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioAllocateBars,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioInput, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioActvChannels, ALLOW_ALARMS, 0);
		// Dual audio has eight bar entries. They follow the same k + 1 rule, entry 0 gets 1 and
		// entry 7 gets 8, split across two groups of four.
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 5, 4);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 6, 5);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 7, 6);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 8, 7);

		// Four loudness averages, entries 0 to 3, all 0.
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 2);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioAVSyncSrc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbA, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbDual, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbA, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbDual, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audioSessionLoud, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioProgramQuiet, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioSessionQuiet, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dialnormMismatch, ALARMS_SETTINGS, 0);

		// A private 8-char buffer, unlike the preset and jitter ids above, so the shared
		// webUI_tags arrays stay untouched here. Each arraycopy refills all eight positions, so
		// the entry number left at position 7 by the previous tag never leaks into the next one.
		// Every source array needs at least 8 elements.
		char[] trackId = new char[8];

		System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			// Entries 0 to 3 are written for each of the eight tags that follow, 32 writes in all,
			// all with value 0.
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_aesRefEnable, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_audDolbySource, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}
		System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, 0);
		}

		sendSetMsgToDb(webUI_tags.OID_dolbyDListeningMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDDialnormDrc, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDDownmixDynRng, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEDialnorm, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dolbyEPulldownDecoding, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitModeSD, 0, 0);
		// Guard limit defaults run from 9 to 21, and the SD and HD pairs get the same range.
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsSDFrom, 9, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsSDTo, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitModeHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsHDFrom, 9, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsHDTo, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDownmixMode, 0, 0);

		// dolby output bars	
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 4, 3);


		sendSetMsgToDb(webUI_tags.OID_dolbyLoudnessChans, 0, 0);
		// OID_dualAudioAVSyncSrc was already sent 0 earlier in this method; this write sends the
		// same value.
		sendSetMsgToDb(webUI_tags.OID_dualAudioAVSyncSrc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_compWfmGratUnits, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiVecIqAxis, 1, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_fieldSweepCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_safeAreaStandard, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dispGridColor, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiWfmGratUnits, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmVertArea, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_vecReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeReadout, 1, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_cea608Required, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cea708Required, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_teletextRequired, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineSelect525, 14, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineSelect625, 19, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_cgmsConfig, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_rcdConfig, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cea608Transport, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_wstTransport, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_apsDisallowed, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cgmsDisallowed, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_timeCodeSrc, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccLineDetectMode, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ccRequiredService608, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccRequiredService708, 0, 0);

		// Eight required-page entries, 0 to 7, all cleared to 0.
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 2);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 3);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 4);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 5);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 6);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 7);

		sendSetMsgToDb(webUI_tags.OID_ccMissing, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccVBITiming, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccLineNum, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_aribDisplay, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTransport, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audCtl272Grp, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audCtl299Grp, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancB37ReqSvc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ipAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_ipConfigMode, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_gatewayAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_subNetMask, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_macAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_instId, "", 0);
		sendSetMsgToDb(webUI_tags.OID_swVersion, "Software Version 1.0", 0);
		sendSetMsgToDb(webUI_tags.OID_timeOfDay, "10/20/2002 10:20:30", 0);
		sendSetMsgToDb(webUI_tags.OID_trapDestn, "SNMP Trap Address1", 0);
		sendSetMsgToDb(webUI_tags.OID_trapReport, 1, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_snmpEnable, 1, 0);
		// displayMode entries 1 to 4 each get a single bit: value = 1 << (entry - 1), so entry 1
		// gets 1 and entry 4 gets 8. Entry 0 is not written here.
		sendSetMsgToDb(webUI_tags.OID_displayMode, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 2, 2);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 8, 4);
		sendSetMsgToDb(webUI_tags.OID_fullScreen, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmMute, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_logActive, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_logClear, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiEdhReset, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audInput,
				3, 0);
		sendSetMsgToDb(webUI_tags.OID_audCustomPhaseA, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audCustomPhaseB, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDominanceSound, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audWeightingFilter, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolbyEPgm, 1, 0);
		// OID_pictCursorLine was already sent 1 near the safe-area settings; this write sends the
		// same value.
		sendSetMsgToDb(webUI_tags.OID_pictCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_freezeDelete, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ifbDeleteAndCapture, 0, 0);
		// This is entry 0 only. The per-tile loop below sends OID_freeze again for entries 1 to 4.
		sendSetMsgToDb(webUI_tags.OID_freeze, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiSampleStruct, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkThreshold, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_groundClosureMode, 0, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_alphaChannelPresent, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_lcdDimMode, 0, 0);

		// Tiles are numbered 1 to 4, matching the currTile default of 1 set earlier, and the tile
		// number is passed as the entry. Calls inside this loop that pass 0 instead of tile write
		// the same entry with the same value on each of the four passes.
		for (int tile = 1; tile <= 4; tile++) {
			// One mask per colour space per tile: YRGB gets 0x0F, RGB and XYZ get 0x0E, and YCbCr
			// gets 0x07.
			sendSetMsgToDb(webUI_tags.OID_wfmYRGBChanEnable, CHNL_YRGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmRGBChanEnable, CHNL_RGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmYCbCrChanEnable, CHNL_YPbPr, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmXYZChanEnable, CHNL_RGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmColorSpace, 2, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVarGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterYcbcr,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterYrgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterCpst,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterRgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterRgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterXyz,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmSweepMode, 3, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmHMag, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_dispGridVOffset,
					50, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmHorPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorV2Pos, "", tile);
			// OID_wfmHMag was already sent with 1 for this tile a few lines above; both writes use
			// the same value.
			sendSetMsgToDb(webUI_tags.OID_wfmHMag, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorMode, 2, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_hztlCursor1Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_hztlCursor2Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_vrtclCursor1Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_vrtclCursor2Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_cursorCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmPercentCurUnits,
					0, tile);
			// Entry 0, not the tile, so this single-valued setting is rewritten on each pass.
			sendSetMsgToDb(webUI_tags.OID_displayOverlay,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_vecTargets,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVarGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecHorPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVertPos,
					100, tile);
			// OID_vecCenter is written twice per tile, first 0 and then 10. Swapping or dropping
			// either line changes which value is sent last.
			sendSetMsgToDb(webUI_tags.OID_vecCenter,
					10, tile);
			// Entry 0, not the tile: vector mode and phase are sent once per pass with the same
			// value.
			sendSetMsgToDb(webUI_tags.OID_vecMode,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_vecPhase,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_lgtHorGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarHGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVertGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarVGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarHorGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarVertGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtHorPos, 100, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags.OID_dmdMode,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcHorPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVertPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcGain,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVarGainEnable,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVarGain,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcCenter,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_freeze,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_freezeDisplayMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ifbDeleteAndCapture, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_freezeDelete, 0, tile);

			// The IFB trigger settings use entry 0, while the freeze and capture settings just
			// above are per tile.
			sendSetMsgToDb(webUI_tags.OID_ifbTriggerMode, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_ifbCaptureType, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_ifbTrigger, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pictureCenterGrat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_pictFrame, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaAction1, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaAction2, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaTitle1, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaTitle2, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ccDisplayEnableTile, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ccService608Tile, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_ccService708Tile, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_pictDLLinkSelect, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_teletextPage, 256, tile);
			sendSetMsgToDb(webUI_tags.OID_pictAFDGrat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_pictQualGrat, 0, tile);
			// Sends the OID_jitHpf array whose position 7 was last set to 1 near the top of the
			// method. Moving or removing that earlier step changes the id sent here on every tile.
			sendSetMsgToDb(webUI_tags.OID_jitHpf,
					-1, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_eyeJitMeter,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_jitterJitMeter,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_eyeSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeVarGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_multiInputLabel, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCenter,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_jitSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_jitGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitVarGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ancDID, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ancSDID, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_errorLogInputChannel, 0, tile);

			// The pixel-monitor settings, the t3g settings and eyeLoopClockOut all use entry 0 and
			// are written four times with identical values.
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceSD, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceHD, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceCpst, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpCpst, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonSdiOut, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonLinkSelect, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonChanSelect, 0, 0);

			sendSetMsgToDb(webUI_tags_Special.OID_t3gClockBw, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalPattern, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalLevel, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalFormat, 0, 0);

			sendSetMsgToDb(webUI_tags_Special.OID_eyeLoopClockOut, 0, 0);

			// Fixed magnification is cleared per tile for the waveform, eye, jitter and bowtie
			// displays alike.
			sendSetMsgToDb(webUI_tags.OID_wfmFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieFixedHMag, 0, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieMode, 0, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieHorPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorHDelta, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorVDelta, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorMode, 2, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_cursorCenterBowtie,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistFormat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistTraces, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistLink, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_audAuxDisplay, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_audPhaseStyle, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_chanStatusPair, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_chanStatusFmt, 0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_aesChanStatDataIndex, 0,
					tile);
		}

		sendSetMsgToDb(webUI_tags.OID_audLoudGraphScale, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudGraphGain, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audLoudSaveHistoryToUSB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudHistoryReset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudAllSessionReset, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessAtoDConversion, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessPreset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMomIntegTime, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvgIntegTime, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessBallistics, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessChannelWeighting, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessMeterHeight, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMeterOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMeterStepSize, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessPgmQuietLvl, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnesstgtDNDelta, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessTarget, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnesstgtLevelHigh, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnesstgtLevelLow, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessSet0Lumark, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessGatingType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessSafetyGateLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessRelativeGateLvl, 0, 0);

		// Entries 0 to 2 for each of these ids. The two timing ids take text labels, while the
		// rest take numbers.
		for (int i = 0; i < 3; i++) {
			sendSetMsgToDb(webUI_tags.OID_timingV, "Vertical Offset", i);
			sendSetMsgToDb(webUI_tags.OID_timingH, "Horizontal Offset", i);
			sendSetMsgToDb(webUI_tags.OID_relativeTo, 0, i);
			sendSetMsgToDb(webUI_tags.OID_timingReference, 0, i);

			sendSetMsgToDb(webUI_tags.OID_audPhasePair, 0, i);
			sendSetMsgToDb(webUI_tags.OID_lineSelect, 50, i);
			sendSetMsgToDb(webUI_tags.OID_lineSelectEnable, 0, i);
			sendSetMsgToDb(webUI_tags.OID_fieldSelect, 0, i);
			// Entry 0 of OID_avDelayEnable was already sent 0 above the loop; this pass writes it
			// again along with entries 1 and 2.
			sendSetMsgToDb(webUI_tags.OID_avDelayEnable, 0, i);
			sendSetMsgToDb(webUI_tags.OID_sampleSelect, 0, i);

			sendSetMsgToDb(webUI_tags.OID_audLoudnessMeter, 0, i);

			sendSetMsgToDb(webUI_tags.OID_loudnessBar, 0, i);
		}

		// Two entries, 0 and 1, both 0.
		sendSetMsgToDb(webUI_tags.OID_audEmbChannelsPresent, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbChannelsPresent, 0, 1);

		// Each user type name is sent a single space, not the empty string used for other text
		// ids.
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName1, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid1, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid1, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName2, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid2, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid2, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName3, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid3, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid3, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName4, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid4, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid4, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName5, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid5, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid5, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName6, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid6, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid6, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName7, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid7, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid7, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName8, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid8, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid8, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancWatchConfig1, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancWatchConfig2, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancViewMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancResetSession, 0, 0);

		// LQV
		for (int tile = 1; tile <= 4; tile++) {
			// A second per-tile loop over the same tiles 1 to 4, kept apart from the main tile
			// loop.
			sendSetMsgToDb(webUI_tags.OID_vecLqvEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecLumaLow, 0, tile);
			// 4095 is 2^12 - 1. With the low bound at 0, the window covers every value that fits
			// in 12 bits.
			sendSetMsgToDb(webUI_tags.OID_vecLumaHigh, 4095, tile);
		}

	}

}

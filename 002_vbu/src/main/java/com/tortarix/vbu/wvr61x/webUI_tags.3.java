package com.tortarix.vbu.wvr61x;

/**
 * Constants for print, audio metering, Dolby metadata, AV delay, channel status and
 * waveform settings.
 */
public interface webUI_tags {

	public static final char[] OID_printToFile = {};
	public static final int printToFile_off = 0;
	public static final int printToFile_on = 1;
	public static final char[] OID_printFileName = {};
	public static final char[] OID_printStart = {};
	public static final int printFmt_postscript_color = 2;
	public static final int printStart_start = 1;
	public static final char[] OID_printInkSaver = {};
	public static final int printInkSaver_off = 0;
	public static final int printInkSaver_on = 1;
	public static final char[] OID_printLpdQueueName = {};
	public static final char[] OID_printSource = {};
	public static final int printSource_screen = 0;
	public static final int printSource_event_log = 1;
	public static final int printSource_test_page = 2;
	public static final char[] OID_printColorType = {};
	public static final int printColorType_mono = 0;
	public static final int printColorType_color = 1;
	
	public static final char[] OID_audioDisp = {};

	public static final char[] OID_audCurOutput = {};
	public static final char[] OID_audBallistic = {};
	public static final int audBallistic_truePeak = 0;
	public static final int audBallistic_ppm1 = 1;
	public static final int audBallistic_ppm2 = 2;
	public static final int audBallistic_vu = 3;
	public static final int audBallistic_loudness_F = 4;
	public static final int audBallistic_loudness_S = 5;
	public static final char[] OID_audPkHold = {};
	public static final char[] OID_audErrorHoldTm = {};
	public static final char[] OID_audClipTh = {};
	public static final char[] OID_audMuteTh = {};
	public static final char[] OID_audOverLvl = {};
	public static final char[] OID_audOverTm = {};
	public static final char[] OID_audSilenceLvl = {};
	public static final char[] OID_audSilenceTm = {};
	public static final char[] OID_audProgLvl = {};
	public static final char[] OID_audTestLvl = {};
	public static final char[] OID_audCorrMtrSpd = {};
	public static final char[] OID_audAesActBits = {};
	public static final char[] OID_audZeroDbMark = {};
	public static final int audZeroDbMark_dBFS = 0;
	public static final int audZeroDbMark_peak_level = 1;
	public static final int audZeroDbMark_test_level = 2;
	public static final char[] OID_audMeterNum = {};

	public static final char[] OID_audLvlTable = {};
	public static final char[] OID_audLevel = {};
	public static final char[] OID_audClipCount = {};
	public static final char[] OID_audMuteCount = {};
	public static final char[] OID_audActBits = {};
	public static final char[] OID_audSampleRt = {};
	public static final char[] OID_audSilenceCount = {};
	public static final char[] OID_audOverCount = {};
	public static final char[] OID_audPeakLvl = {};
	public static final char[] OID_audSessionPeak = {};
	public static final char[] OID_audSessionHighLvl = {};
	public static final char[] OID_audLeqAvg = {};
	public static final char[] OID_audLeqSession = {};
	public static final char[] OID_audCurLoudness = {};
	public static final char[] OID_audLeqPairAvg = {};
	public static final char[] OID_audLeqPairSession = {};
	public static final char[] OID_audPairCurLoudness = {};
	public static final char[] OID_audIgnoreValidBit = {};
	public static final int audIgnoreValidBit_off = 0;
	public static final int audIgnoreValidBit_on = 1;
	public static final char[] OID_audPkHoldSeg = {};
	public static final int audPkHoldSeg_off = 0;
	public static final int audPkHoldSeg_on = 1;
	public static final char[] OID_audLvlMtrScale = {};
	public static final int audLvlMtrScale_normal = 0;
	public static final int audLvlMtrScale_custom = 1;
	public static final char[] OID_audLvlMtrHeight = {};
	public static final char[] OID_audLvlMtrOffset = {};
	
	public static final char[] OID_audLissAGC = {};
	public static final int audLissAGC_off = 0;
	public static final int audLissAGC_on = 1;
	
	public static final char[] OID_audSessionCtrl = {};
	public static final int	 audSessionCtrl_reset = 0;
	public static final int	 audSessionCtrl_stop = 1;
	public static final int	 audSessionCtrl_run = 2;
	
	public static final char[] OID_audGratStepSize = {};
	public static final char[] OID_audConfigAesBnc = {};
	public static final int audConfigAesBnc_input = 0;
	public static final int audConfigAesBnc_output = 1;
	
	public static final char[] OID_audDominanceSound = {};
	public static final int audDominanceSound_disable = 0;
	public static final int audDominanceSound_enable = 1;
	
	public static final char[] OID_audWeightingFilter = {};
	public static final int audWeightingFilter_linear = 0;
	public static final int audWeightingFilter_a_weighting = 1;
	public static final int audWeightingFilter_rlb_weighting = 2;
	
	public static final char[] OID_audSessionRuntime = {};
	
	public static final char[] OID_dolbyFormatDetected = {};
	public static final char[] OID_dolbySampleRate = {};
	public static final char[] OID_dolbyEFrameRate = {};

	public static final char[] OID_dolbySource = {};
	public static final int dolbySource_notDolby = 0;
	public static final int dolbySource_aesA1_2 = 11;
	public static final int dolbySource_aesA3_4 = 12;
	public static final int dolbySource_aesA5_6 = 13;
	public static final int dolbySource_aesA7_8 = 14;
	public static final int dolbySource_aesB1_2 = 21;
	public static final int dolbySource_aesB3_4 = 22;
	public static final int dolbySource_aesB5_6 = 23;
	public static final int dolbySource_aesB7_8 = 24;
	public static final int dolbySource_emb1_2 = 101;
	public static final int dolbySource_emb3_4 = 102;
	public static final int dolbySource_emb5_6 = 103;
	public static final int dolbySource_emb7_8 = 104;
	public static final int dolbySource_emb9_10 = 105;
	public static final int dolbySource_emb11_12 = 106;
	public static final int dolbySource_emb13_14 = 107;
	public static final int dolbySource_emb15_16 = 108;
	
	public static final char[] OID_dolbyTimecode = {};
	public static final char[] OID_dolbyProgram = {};
	public static final int dolbyProgram_prog1 = 0;
	public static final int dolbyProgram_prog2 = 1;
	public static final int dolbyProgram_prog3 = 2;
	public static final int dolbyProgram_prog4 = 3;
	public static final int dolbyProgram_prog5 = 4;
	public static final int dolbyProgram_prog6 = 5;
	public static final int dolbyProgram_prog7 = 6;
	public static final int dolbyProgram_prog8 = 7;
	public static final char[] OID_dolbyMetadataTable = {};
	
	public static final char[] OID_dolbyProgramConfig = {};
	public static final int dolbyProgramConfig_none = 0;
	public static final int dolbyProgramConfig_progCfg1 = 1;
	public static final int dolbyProgramConfig_progCfg2 = 2;
	public static final int dolbyProgramConfig_progCfg4 = 3;
	public static final int dolbyProgramConfig_progCfg5_1 = 4;
	public static final int dolbyProgramConfig_progCfg7_1 = 5;
	public static final char[] OID_dolbyProgDesc = {};
	
	public static final char[] OID_dolbyChannelMode = {};
	public static final int dolbyChannelMode_none = 0;
	public static final int dolbyChannelMode_dual_mono = 1;
	public static final int dolbyChannelMode_channelMode1_0 = 2;
	public static final int dolbyChannelMode_channelMode2_0 = 3;
	public static final int dolbyChannelMode_channelMode3_0 = 4;
	public static final int dolbyChannelMode_channelMode2_1 = 5;
	public static final int dolbyChannelMode_channelMode3_1 = 6;
	public static final int dolbyChannelMode_channelMode2_2 = 7;
	public static final int dolbyChannelMode_channelMode3_2 = 8;
	
	public static final char[] OID_dolbyLFEChannel = {};
	public static final int dolbyLFEChannel_absent = 0;
	public static final int dolbyLFEChannel_present = 1;
	
	public static final char[] OID_dolbyDialogLevel = {};
	public static final char[] OID_dolbyLineModeProfile = {};
	public static final int dolbyLineModeProfile_none = 0;
	public static final int dolbyLineModeProfile_filmLight = 1;
	public static final int dolbyLineModeProfile_filmStd = 2;
	public static final int dolbyLineModeProfile_musicLight = 3;
	public static final int dolbyLineModeProfile_musicStd = 4;
	public static final int dolbyLineModeProfile_speech = 5;
	public static final char[] OID_dolbyLineModeCmpr = {};
	public static final char[] OID_dolbyRFModeProfile = {};
	public static final int dolbyRFModeProfile_none = 0;
	public static final int dolbyRFModeProfile_filmLight = 1;
	public static final int dolbyRFModeProfile_filmStd = 2;
	public static final int dolbyRFModeProfile_musicLight = 3;
	public static final int dolbyRFModeProfile_musicStd = 4;
	public static final int dolbyRFModeProfile_speech = 5;
	public static final char[] OID_dolbyRFModeCmpr = {};
	
	public static final char[] OID_dolbyBitstreamMode = {};
	public static final int dolbyBitstreamMode_none = 0;
	public static final int dolbyBitstreamMode_cm = 1;
	public static final int dolbyBitstreamMode_me = 2;
	public static final int dolbyBitstreamMode_vi = 3;
	public static final int dolbyBitstreamMode_hi = 4;
	public static final int dolbyBitstreamMode_d = 5;
	public static final int dolbyBitstreamMode_c = 6;
	public static final int dolbyBitstreamMode_e = 7;
	public static final int dolbyBitstreamMode_vo = 8;
	public static final int dolbyBitstreamMode_k = 9;
	
	public static final char[] OID_dolbyRFOvermodProt = {};
	public static final int dolbyRFOvermodProt_disabled = 0;
	public static final int dolbyRFOvermodProt_enabled = 1;
	
	public static final char[] OID_dolbyCenterDownmixLvl = {};
	public static final char[] OID_dolbySurDownmixLvl = {};
	public static final char[] OID_dolbySurMode = {};
	public static final int dolbySurMode_no = 0;
	public static final int dolbySurMode_yes = 1;
	public static final int dolbySurMode_not_indicated = 2;
	
	public static final char[] OID_dolbyAudioProdnInfo = {};
	public static final int dolbyAudioProdnInfo_absent = 0;
	public static final int dolbyAudioProdnInfo_present = 1;
	
	public static final char[] OID_dolbyMixingLvl = {};
	public static final char[] OID_dolbyRoomType = {};
	public static final int dolbyRoomType_not_indicated = 0;
	public static final int dolbyRoomType_small = 1;
	public static final int dolbyRoomType_large = 2;
	
	public static final char[] OID_dolbyCopyrightBit = {};
	public static final int dolbyCopyrightBit_no = 0;
	public static final int dolbyCopyrightBit_yes = 1;
	
	public static final char[] OID_dolbyBitstreamOriginal = {};
	public static final int dolbyBitstreamOriginal_no = 0;
	public static final int dolbyBitstreamOriginal_yes = 1;
	
	public static final char[] OID_dolbyExtendedBSI = {};
	public static final int dolbyExtendedBSI_absent = 0;
	public static final int dolbyExtendedBSI_present = 1;
	
	public static final char[] OID_dolbyStereoDmixPref = {};
	public static final int dolbyStereoDmixPref_not_indicated = 0;
	public static final int dolbyStereoDmixPref_loro = 1;
	public static final int dolbyStereoDmixPref_ltrt = 2;
	
	public static final char[] OID_dolbyLt_RtCenterMixLvl = {};
	public static final char[] OID_dolbyLt_RtSurDMixLvl = {};
	public static final char[] OID_dolbyLo_RoCenterDmixLvl = {};
	public static final char[] OID_dolbyLo_RoSurDmixLvl = {};
	
	public static final char[] OID_dolbySurEXMode = {};
	public static final int dolbySurEXMode_no = 0;
	public static final int dolbySurEXMode_yes = 1;
	public static final int dolbySurEXMode_not_indicated = 2;
	
	public static final char[] OID_dolbyA_DConverterType = {};
	public static final int dolbyA_DConverterType_standard = 0;
	public static final int dolbyA_DConverterType_hdcd = 1;
	
	public static final char[] OID_dolbyDCFilter = {};
	public static final int dolbyDCFilter_no = 0;
	public static final int dolbyDCFilter_yes = 1;
	
	public static final char[] OID_dolbyLowpassFilter = {};
	public static final int dolbyLowpassFilter_no = 0;
	public static final int dolbyLowpassFilter_yes = 1;
	
	public static final char[] OID_dolbyLFELowpassFilter = {};
	public static final int dolbyLFELowpassFilter_no = 0;
	public static final int dolbyLFELowpassFilter_yes = 1;
	
	public static final char[] OID_dolbySur3dBAtten = {};
	public static final int dolbySur3dBAtten_no = 0;
	public static final int dolbySur3dBAtten_yes = 1;
	
	public static final char[] OID_dolbySurPhaseShift = {};
	public static final int dolbySurPhaseShift_no = 0;
	public static final int dolbySurPhaseShift_yes = 1;
	
	public static final char[] OID_dolbyHeadphoneMode = {};
	public static final int dolbyHeadphoneMode_no = 0;
	public static final int dolbyHeadphoneMode_yes = 1;
	public static final int dolbyHeadphoneMode_not_indicated = 2;
	
	public static final char[] OID_dolbyDataRate = {};
	public static final char[] OID_dolbyPgmAvg = {}; 
	public static final char[] OID_dolbyPgmCurLoudness = {};
	public static final char[] OID_audAesCurOutput = {}; 
	public static final char[] OID_dep_dolbyDataRate = {};
	
	public static final char[] OID_audMeterType = {};
	public static final int audMeterType_dbfs = 0;
	public static final int audMeterType_din = 1;
	public static final int audMeterType_nordic = 2;
	public static final int audMeterType_vu = 3;
	public static final int audMeterType_ieee = 4;
	public static final int audMeterType_bbc = 5;
	public static final int audMeterType_bbcmscale = 6;
	 
	public static final char[] OID_audDigChanLoudThreshold = {};
	public static final char[] OID_audDigPgmLoudThreshold = {};
	
	public static final char[] OID_avDelayEnable = {};
	public static final int avDelayEnable_off = 0;
	public static final int avDelayEnable_on = 1;
	public static final char[] OID_avDelayValue = {};
	public static final char[] OID_avDelayOffset = {};
	public static final int avDelayOffset_clear = 0;
	public static final int avDelayOffset_save = 1;
	
	public static final char[] OID_channelStatusTable = {};
	public static final char[] OID_chanStatusPair = {};
	public static final int chanStatusPair_pair1_2 = 0;
	public static final int chanStatusPair_pair3_4 = 1;
	public static final int chanStatusPair_pair5_6 = 2;
	public static final int chanStatusPair_pair7_8 = 3;
	public static final char[] OID_chanStatusFmt = {};
	public static final int chanStatusFmt_text = 0;
	public static final int chanStatusFmt_hex = 1;
	public static final int chanStatusFmt_binary = 2;
	public static final int chanStatusFmt_xmsn_binary = 3;

	//----------------------------------------------------------------------------------------------------
	//		webUI support for WVR video waveform
	//----------------------------------------------------------------------------------------------------	


    public static final char[] OID_wfm = {};
	public static final char[] OID_wfmTable = {};
	public static final char[] OID_wfmMode = {};
	public static final int wfmMode_parade = 0;
	public static final int wfmMode_overlay = 1;	
}

package com.tortarix.vbu.wvr61x;

public interface webUI_tags
{
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_cstmSafeTitle1Height = {};
	public static final char[] OID_cstmSafeTitle1HOffset = {};
	public static final char[] OID_cstmSafeTitle1VOffset = {};
	public static final char[] OID_cstmSafeAction2Width = {};
	public static final char[] OID_cstmSafeAction2Height = {};
	public static final char[] OID_cstmSafeAction2HOffset = {};
	public static final char[] OID_cstmSafeAction2VOffset = {};
	public static final char[] OID_cstmSafeTitle2Width = {};
	public static final char[] OID_cstmSafeTitle2Height = {};
	public static final char[] OID_cstmSafeTitle2HOffset = {};
	public static final char[] OID_cstmSafeTitle2VOffset = {};
	
	
	public static final char[] OID_pictDLLinkSelect = {};
	public static final int pictDLLinkSelect_Combined = 0;
	public static final int pictDLLinkSelect_LinkA = 1;
	public static final int pictDLLinkSelect_LinkB = 2;
	public static final int pictDLLinkSelect_Alpha = 3;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_dispGridColor = {};
	public static final int dispGridColor_black = 0;
	public static final int dispGridColor_green = 1;
	public static final int dispGridColor_white = 2;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_dispGridVPercent = {};
	public static final int dispGridVPercent_50 = 0;
	public static final int dispGridVPercent_25 = 1;
	public static final int dispGridVPercent_10 = 2;
	
	// SDI Status object IDs
	public static final char[] OID_sdistat = {};
	public static final char[] OID_sdiF1Crc = {};
	public static final char[] OID_sdiF2Crc = {};
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_sdiFfEdhErrSecs = {};
	public static final char[] OID_sdiApEdhErrSecs = {};
	public static final char[] OID_sdiEdhReset = {};
	public static final int sdiEdhReset_edh_reset = 0;
	public static final int sdiEdhReset_edh_stop = 1;
	public static final int sdiEdhReset_edh_run = 2;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_sdiEdhFfErrField = {};
	public static final char[] OID_sdiEdhApErrField = {};
	public static final char[] OID_sdiEdhFfPctErrField = {};
	public static final char[] OID_sdiEdhApPctErrField = {};
	public static final char[] OID_sdiRgbErrSecs = {};
	public static final char[] OID_sdiRgbErrField = {};
	public static final char[] OID_sdiRgbPctErrField = {};
	public static final char[] OID_sdiCpstErrSecs = {};
	public static final char[] OID_sdiCpstErrField = {};
	public static final char[] OID_sdiCpstPctErrField = {};
	public static final char[] OID_sdiLumaErrSecs = {};
	public static final char[] OID_sdiLumaErrField = {};
	public static final char[] OID_sdiLumaPctErrField = {};
	public static final char[] OID_sdiEdhErrSecs = {};
	public static final char[] OID_sdiEdhErrField = {};
	public static final char[] OID_sdiEdhPctErrField = {};
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_sdi352Payload = {};
	public static final char[] OID_sdiStuckbits = {};
	public static final char[] OID_sdiYStuckbits = {};
	public static final char[] OID_sdiCStuckbits = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_sdiYCrcErrSecs = {};
	public static final char[] OID_sdiYCrcErrField = {};
	public static final char[] OID_sdiYCrcPctErrField = {};
	public static final char[] OID_sdiCCrcErrSecs = {};
	public static final char[] OID_sdiCCrcErrField = {};
	public static final char[] OID_sdiCCrcPctErrField = {};
	public static final char[] OID_sdiYAncCksmErrSecs = {};
	public static final char[] OID_sdiYAncCksmErrField = {};
	public static final char[] OID_sdiYAncCksmPctErrField = {};
	public static final char[] OID_sdiCAncCksmErrSecs = {};
	public static final char[] OID_sdiCAncCksmErrField = {};
	public static final char[] OID_sdiCAncCksmPctErrField = {};
	
	//
	// Video session runtime
	//
	public static final char[] OID_vidSessionRuntime = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplitude = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMaxSD = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMinSD = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMaxHD = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMinHD = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseTime = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMaxSD = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMinSD = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMaxHD = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMinHD = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallTime = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMaxSD = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMinSD = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMaxHD = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMinHD = {};
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallDelta = {};
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMaxSD = {};
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMaxHD = {};
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvershoot = {};
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMaxSD = {};
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMaxHD = {};
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvershoot = {};
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMaxSD = {};
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMaxHD = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMax3G = {};
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMin3G = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMax3G = {};
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMin3G = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMax3G = {};
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMin3G = {};
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMax3G = {};
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMax3G = {};
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMax3G = {};
	public static final char[] OID_preset = {};
	public static final char[] OID_presetLoad = {};
	public static final char[] OID_presetSave = {};
	public static final char[] OID_presetLoadProgress = {};
	public static final char[] OID_presetRemove = {};
	
	public static final char[] OID_gamut = {};
	// Filter Thresholds
	public static final char[] OID_arrNtscThrHigh = {};
	public static final char[] OID_arrPalThrHigh = {};
	public static final char[] OID_arrPalThrLow = {};
	public static final char[] OID_arrThrArea = {};
	// Luma Filter Thresholds
	public static final char[] OID_lumaThrHigh = {};
	public static final char[] OID_lumaThrLow = {};
	public static final char[] OID_lumaThrArea = {};
	public static final char[] OID_arrNtscThrLow = {};
	// Reset to Defaults
	public static final char[] OID_resetLumaDefault = {};
	public static final int resetLumaDefault_reset = 1;
	public static final char[] OID_resetEBU_R103Default = {};
	public static final int resetEBU_R103Default_reset = 1;
	// Filter Thresholds
	public static final char[] OID_dmdThrHigh = {};
	public static final char[] OID_dmdThrLow = {};
	public static final char[] OID_dmdThrArea = {};
	// Reset to Defaults
	public static final char[] OID_resetTEKDefault = {};
	public static final int resetTEKDefault_reset = 1;
	// HV Filter Type
	public static final char[] OID_rgbGamutFilter = {};
	public static final int rgbGamutFilter_horizontal = 0;
	public static final int rgbGamutFilter_horzPlusVert = 1;
	// HV Filter Type
	public static final char[] OID_cpstGamutFilter = {};
	public static final int cpstGamutFilter_horizontal = 0;
	public static final int cpstGamutFilter_horzPlusVert = 1;
	// HV Filter Type
	public static final char[] OID_lumaGamutFilter = {};
	public static final int lumaGamutFilter_horizontal = 0;
	public static final int lumaGamutFilter_horzPlusVert = 1;
	
	//
	// Rows in this table
	//
	public static final char[] OID_eye = {};
	//
	// Complex row
	//
	public static final char[] OID_eyeTable = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeHorPos = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeVertPos = {};
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeSweepMode = {};
	public static final int eyeSweepMode_h1 = 1;
	public static final int eyeSweepMode_h2 = 2;
	public static final int eyeSweepMode_f1 = 3;
	public static final int eyeSweepMode_f2 = 4;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeGainMode = {};
	public static final int eyeGainMode_gain_x1 = 0;
	public static final int eyeGainMode_gain_x5 = 1;
	public static final int eyeGainMode_gain_x10 = 2;
	public static final int eyeGainMode_gain_x2 = 3;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeVarGainEnable = {};
	public static final int eyeVarGainEnable_off = 0;
	public static final int eyeVarGainEnable_on = 1;
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeVarGain = {};
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeCursorMode = {};
	public static final int eyeCursorMode_volt = 0;
	public static final int eyeCursorMode_time = 1;
	public static final int eyeCursorMode_voltAndTime = 2;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeCursorActive = {};
	public static final int eyeCursorActive_off = 1;
	public static final int eyeCursorActive_on = 2;
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorH1Pos = {};
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorH2Pos = {};
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorV1Pos = {};
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorV2Pos = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorHDelta = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorVDelta = {};
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeHMag = {};
	public static final int eyeHMag_off = 0;
	public static final int eyeHMag_on = 1;
	
	public static final char[] OID_eyeCenter = {};
	public static final int eyeCenter_off = 0;
	public static final int eyeCenter_on = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_dep_eyeFilterBw = {};
	public static final int dep_eyeFilterBw_bw10Hz = 1;
	public static final int dep_eyeFilterBw_bw100Hz = 2;
	public static final int dep_eyeFilterBw_bw1KHz = 3;
	public static final int dep_eyeFilterBw_bw10KHz = 4;
	public static final int dep_eyeFilterBw_bw100KHz = 5;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeNumEyes = {};
	public static final int eyeNumEyes_eye3 = 0;
	public static final int eyeNumEyes_eye10 = 1;
	public static final int eyeNumEyes_eye20 = 2;
	//
	// Signal Amplitude
	//
	public static final char[] OID_dep_eyeAmplitude = {};
	//
	// Rise Overshoot
	//
	public static final char[] OID_dep_eyeRiseOvershoot = {};
	//
	// Fall Overshoot
	//
	public static final char[] OID_dep_eyeFallOvershoot = {};
	//
	// Rise Time
	//
	public static final char[] OID_dep_eyeRiseTime = {};
	//
	// Fall Time
	//
	public static final char[] OID_dep_eyeFallTime = {};
	//
	// Rise Fall Delta
	//
	public static final char[] OID_dep_eyeRiseFallDelta = {};
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeDcOffset = {};
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyePercentCurUnits = {};
	public static final int eyePercentCurUnits_mv = 0;
	public static final int eyePercentCurUnits_percent = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeOneOverTCurUnits = {};
	public static final int eyeOneOverTCurUnits_sec = 0;
	public static final int eyeOneOverTCurUnits_oneOverT = 1;
	
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeSetCur100Percent = {};
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeType = {};
	public static final int eyeType_eye = 0;
	public static final int eyeType_equalized_eye = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeEqualizerBypass = {};
	public static final int eyeEqualizerBypass_off = 0;
	public static final int eyeEqualizerBypass_on = 1;
	
	//
	// Rows in this table
	//
	public static final char[] OID_jitter = {};
	//
	// Complex row
	//
	public static final char[] OID_jitTable = {};
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_jitHorPos = {};
	
}

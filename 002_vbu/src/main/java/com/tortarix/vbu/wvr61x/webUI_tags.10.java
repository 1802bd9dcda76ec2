package com.tortarix.vbu.wvr61x;

public interface webUI_tags {
    public static final char[] OID_cc608SvcMissing = {};
    public static final char[] OID_cc708SvcMissing = {};
    public static final char[] OID_ccWstPageMissing = {};
    public static final char[] OID_copyrightStatus = {};
    public static final char[] OID_copyrightStatusChange = {};
    public static final char[] OID_rp207Error = {};
    public static final char[] OID_audioSessionLoud = {};
    public static final char[] OID_audioProgramQuiet = {};
    public static final char[] OID_audioSessionQuiet = {};
    public static final char[] OID_dialnormMismatch = {};

    public static final char[] OID_ltc = {};

    public static final char[] OID_ltcTable = {};

    public static final char[] OID_ltcHorPos = {};
    public static final char[] OID_ltcVertPos = {};
    public static final char[] OID_ltcGain = {};
    public static final int ltcGain_gain_x1 = 0;
    public static final int ltcGain_gain_x5 = 1;

    public static final char[] OID_ltcVarGainEnable = {};
    public static final int ltcVarGainEnable_off = 0;
    public static final int ltcVarGainEnable_on = 1;
    public static final char[] OID_ltcVarGain = {};
    public static final char[] OID_ltcHMag = {};
    public static final int ltcHMag_off = 0;
    public static final int ltcHMag_on = 1;
    public static final char[] OID_ltcCenter = {};
    public static final int ltcCenter_off = 0;
    public static final int ltcCenter_on = 1;

    public static final char[] OID_timing = {};

    public static final char[] OID_timingH = {};
    public static final char[] OID_timingV = {};
    public static final char[] OID_relativeTo = {};
    public static final int relativeTo_rearPanel = 0;
    public static final int relativeTo_userOffset = 1;
    public static final char[] OID_saveOffset = {};

    public static final char[] OID_timingReference = {};
    public static final int timingReference_ext_reference = 0;
    public static final int timingReference_other_input = 1;

    public static final char[] OID_audioAnaDisp = {};

    public static final char[] OID_audAnaCurOutput = {};
    public static final char[] OID_audAnaBallistic = {};
    public static final int audAnaBallistic_truePeak = 0;
    public static final int audAnaBallistic_ppm1 = 1;
    public static final int audAnaBallistic_ppm2 = 2;
    public static final int audAnaBallistic_vu = 3;
    public static final int audAnaBallistic_loudness_F = 4;
    public static final int audAnaBallistic_loudness_S = 5;

    public static final char[] OID_audAnaPkHold = {};
    public static final char[] OID_audAnaErrorHoldTm = {};
    public static final char[] OID_audAnaOverLvl = {};
    public static final char[] OID_audAnaOverTm = {};
    public static final char[] OID_audAnaSilenceLvl = {};
    public static final char[] OID_audAnaSilenceTm = {};
    public static final char[] OID_audAnaProgLvl = {};
    public static final char[] OID_audAnaTestLvl = {};
    public static final char[] OID_audAnaCorrMtrSpd = {};
    public static final char[] OID_audAnaZeroDbMark = {};
    public static final int audAnaZeroDbMark_dBu = 0;
    public static final int audAnaZeroDbMark_peak_level = 1;
    public static final int audAnaZeroDbMark_test_level = 2;

    public static final char[] OID_audAnaMeterNum = {};

    public static final char[] OID_audAnaLvlTable = {};

    public static final char[] OID_audAnaLevel = {};
    public static final char[] OID_audAnaSilenceCount = {};
    public static final char[] OID_audAnaOverCount = {};
    public static final char[] OID_audAnaPeakLvl = {};
    public static final char[] OID_audAnaSessionPeak = {};
    public static final char[] OID_audAnaSessionHighLvl = {};
    public static final char[] OID_audAnaLeqAvg = {};
    public static final char[] OID_audAnaLeqSession = {};
    public static final char[] OID_audAnaCurLoudness = {};
    public static final char[] OID_audAnaLeqPairAvg = {};
    public static final char[] OID_audAnaLeqPairSession = {};
    public static final char[] OID_audAnaPairCurLoudness = {};
    public static final char[] OID_audAnaPkHoldSeg = {};
    public static final int audAnaPkHoldSeg_off = 0;
    public static final int audAnaPkHoldSeg_on = 1;
    public static final char[] OID_audAnaLvlMtrScale = {};
    public static final int audAnaLvlMtrScale_normal = 0;
    public static final int audAnaLvlMtrScale_custom = 1;

    public static final char[] OID_audAnaMeterType = {};
    public static final int audAnaMeterType_dbu = 0;
    public static final int audAnaMeterType_din = 1;
    public static final int audAnaMeterType_nordic = 2;
    public static final int audAnaMeterType_vu = 3;
    public static final int audAnaMeterType_ieee = 4;
    public static final int audAnaMeterType_bbc = 5;

    public static final char[] OID_audAnaLvlMtrHeight = {};
    public static final char[] OID_audAnaLvlMtrOffset = {};
    public static final char[] OID_audAnaGratStepSize = {};
    public static final char[] OID_audAnaLissAGC = {};
    public static final int audAnaLissAGC_off = 0;
    public static final int audAnaLissAGC_on = 1;

    public static final char[] OID_audAnaSessionCtrl = {};
    public static final int audAnaSessionCtrl_reset = 0;
    public static final int audAnaSessionCtrl_stop = 1;
    public static final int audAnaSessionCtrl_run = 2;

    public static final char[] OID_audAnaSessionRuntime = {};
    public static final char[] OID_audAnaChanLoudThreshold = {};
    public static final char[] OID_audAnaPgmLoudThreshold = {};

    public static final char[] OID_display = {};

    public static final char[] OID_currTile = {};
    public static final int currTile_tile1 = 0;
    public static final int currTile_tile2 = 1;
    public static final int currTile_tile3 = 2;
    public static final int currTile_tile4 = 3;

    public static final char[] OID_gratIntensity = {};
    public static final char[] OID_rdOutIntensity = {};
    public static final char[] OID_gratColor = {};
    public static final int gratColor_gold = 0;
    public static final int gratColor_blue = 1;
    public static final int gratColor_red = 2;
    public static final char[] OID_rdOutColor = {};
    public static final int rdOutColor_gold = 0;
    public static final int rdOutColor_blue = 1;
    public static final int rdOutColor_red = 2;
    public static final char[] OID_wfmColor = {};
    public static final int wfmColor_green = 0;
    public static final int wfmColor_white = 1;
    public static final int wfmColor_pseudo = 2;
    public static final char[] OID_wfmIntensity = {};
    public static final char[] OID_fullScreen = {};
    public static final int fullScreen_tile_none = 0;
    public static final int fullScreen_tile_1 = 1;
    public static final int fullScreen_tile_2 = 2;
    public static final int fullScreen_tile_3 = 3;
    public static final int fullScreen_tile_4 = 4;
    public static final char[] OID_pictBrightness = {};
    public static final char[] OID_vgaOutput = {};
    public static final int vgaOutput_normal = 0;
    public static final int vgaOutput_dim = 1;
    public static final char[] OID_panelBacklight = {};
    public static final int panelBacklight_off = 0;
    public static final int panelBacklight_on = 1;
    public static final char[] OID_panelBklitIntensity = {};
    public static final char[] OID_lcdBklitIntensity = {};
    public static final char[] OID_pictBrtupRgbGamut = {};
    public static final int pictBrtupRgbGamut_off = 0;
    public static final int pictBrtupRgbGamut_on = 1;
    public static final char[] OID_pictBrtupCmpstGamut = {};
    public static final int pictBrtupCmpstGamut_off = 0;
    public static final int pictBrtupCmpstGamut_on = 1;
    public static final char[] OID_pictRefreshMode = {};
    public static final int pictRefreshMode_crt = 0;
    public static final int pictRefreshMode_lcd = 1;
    public static final int pictRefreshMode_interlace = 2;
    public static final char[] OID_pictBrtupLumaGamut = {};
    public static final int pictBrtupLumaGamut_off = 0;
    public static final int pictBrtupLumaGamut_on = 1;
    public static final char[] OID_freezeTable = {};
    public static final char[] OID_freeze = {};
    public static final int freeze_off = 0;
    public static final int freeze_on = 1;
    public static final char[] OID_freezeDelete = {};
    public static final int freezeDelete_off = 0;
    public static final int freezeDelete_on = 1;
    public static final char[] OID_freezeDisplayMode = {};
    public static final int freezeDisplayMode_live = 0;
    public static final int freezeDisplayMode_frozen = 1;
    public static final int freezeDisplayMode_both = 2;

    public static final char[] OID_freezeMode = {};
    public static final int freezeMode_global = 0;
    public static final int freezeMode_tile = 1;

    public static final char[] OID_vgaAspectRatio = {};
    public static final int vgaAspectRatio_normal = 0;
    public static final int vgaAspectRatio_ratio16x9 = 1;
    public static final char[] OID_displayThumbnail = {};
    public static final int displayThumbnail_off = 0;
    public static final int displayThumbnail_on = 1;
    public static final char[] OID_ccDisplayEnable = {};
    public static final int ccDisplayEnable_disable = 0;
    public static final int ccDisplayEnable_enable = 1;
    public static final char[] OID_ccEnableSafePictArea = {};
    public static final int ccEnableSafePictArea_disable = 0;
    public static final int ccEnableSafePictArea_enable = 1;
    public static final char[] OID_pixMonOpColSpaceSD = {};
    public static final int pixMonOpColSpaceSD_off = 0;
    public static final int pixMonOpColSpaceSD_yCbCr = 1;
    public static final int pixMonOpColSpaceSD_rgb = 2;

    public static final char[] OID_pixMonOpColSpaceHD = {};
    public static final int pixMonOpColSpaceHD_off = 0;
    public static final int pixMonOpColSpaceHD_yCbCr = 1;
    public static final int pixMonOpColSpaceHD_rgb = 2;

    public static final char[] OID_pixMonOpColSpaceCpst = {};
    public static final int pixMonOpColSpaceCpst_off = 0;
    public static final int pixMonOpColSpaceCpst_yCbCr = 1;
    public static final int pixMonOpColSpaceCpst_rgb = 2;

    public static final char[] OID_vecIqAxis = {};
    public static final int vecIqAxis_off = 0;
    public static final int vecIqAxis_on = 1;
    public static final int vecIqAxis_onIfSD = 2;

    public static final char[] OID_wfmGratUnits = {};
    public static final int wfmGratUnits_auto = 0;
    public static final int wfmGratUnits_mV = 1;
    public static final int wfmGratUnits_ire = 2;
    public static final int wfmGratUnits_fullScalePct = 3;
    public static final char[] OID_pictAspectRatio = {};
    public static final int pictAspectRatio_auto = 0;
    public static final int pictAspectRatio_ratio16x9 = 1;
    public static final char[] OID_pixMonOpCpst = {};
    public static final int pixMonOpCpst_off = 0;
    public static final int pixMonOpCpst_on = 1;
    public static final char[] OID_vecCompassRose = {};
    public static final int vecCompassRose_off = 0;
    public static final int vecCompassRose_on = 1;
    public static final char[] OID_wfmVertArea = {};
    public static final int wfmVertArea_normal = 0;
    public static final int wfmVertArea_maximum = 1;
    public static final char[] OID_sdiWfmGratUnits = {};
    public static final int sdiWfmGratUnits_normal = 0;
    public static final int sdiWfmGratUnits_percent = 1;
    public static final char[] OID_fieldSweepCursorLine = {};
    public static final int fieldSweepCursorLine_off = 0;
    public static final int fieldSweepCursorLine_on = 1;

    public static final char[] OID_comp = {};

    public static final char[] OID_compDcRestore = {};
    public static final int compDcRestore_off = 0;
    public static final int compDcRestore_slow = 1;
    public static final int compDcRestore_fast = 2;

    public static final char[] OID_compPalVector = {};
    public static final int compPalVector_normal = 0;
    public static final int compPalVector_plusV = 1;
    public static final char[] OID_compNtscSetup = {};
    public static final int compNtscSetup_off = 0;
    public static final int compNtscSetup_on = 1;
    public static final char[] OID_compSyncLockMode = {};
    public static final int compSyncLockMode_direct = 0;
    public static final int compSyncLockMode_afc = 1;
    public static final char[] OID_refSyncLockMode = {};
    public static final int refSyncLockMode_direct = 0;
    public static final int refSyncLockMode_afc = 1;
    public static final char[] OID_cableMeter = {};
    public static final char[] OID_cableType = {};
    public static final int cableType_belden_8281 = 0;
    public static final int cableType_belden_1694A = 1;
    public static final int cableType_belden_1505 = 2;
    public static final int cableType_belden_1855A = 4;
    public static final int cableType_canare_L_5CFB = 5;
    public static final int cableType_image_1000 = 6;

    public static final char[] OID_cableLoss = {};

    public static final char[] OID_approxCableLen = {};

    public static final char[] OID_sourceLevel = {};

    public static final char[] OID_srcLevelMaxLimit = {};
    public static final char[] OID_srcLevelMinLimit = {};

    public static final char[] OID_cableLossLimitSd = {};

    public static final char[] OID_cableLossLimitHd = {};

    public static final char[] OID_cableLossLimit3G = {};

    public static final char[] OID_cableLenLimit3G = {};

    public static final char[] OID_eyeFixedHMag = {};
    public static final int eyeFixedHMag_gain_x1 = 0;
    public static final int eyeFixedHMag_gain_x2 = 1;
    public static final int eyeFixedHMag_gain_x5 = 2;
    public static final int eyeFixedHMag_gain_x10 = 3;
    public static final int eyeFixedHMag_gain_bestview = 4;
    public static final char[] OID_jitFixedHMag = {};
    public static final int jitFixedHMag_gain_x1 = 0;
    public static final int jitFixedHMag_gain_x10 = 1;
    public static final int jitFixedHMag_gain_x20 = 2;
    public static final int jitFixedHMag_gain_x50 = 3;
    public static final int jitFixedHMag_gain_bestview = 4;
    public static final int jitFixedHMag_gain_x25 = 5;
}

package com.tortarix.vbu.wvr61x;

public interface webUI_tags {
  
  
  public static final char[] OID_tvtproducts = { 1 };
  
  
  public static final char[] OID_wvr7100 = { 1, 13 };
  
  
  public static final char[] OID_diag = {  };
  
  
  public static final char[] OID_adjustType = {  };

  
  public static final char[] OID_calChannelNum = {  };

  
  public static final char[] OID_adjustTable = {  };
  
  
  public static final char[] OID_adjust = {  };

  
  public static final int adjust_end = 0;
  public static final int adjust_start = 1;
  public static final int adjust_start_with_preset = 2;
  public static final int adjust_start_no_preset = 3;

  
  public static final int adjust_save = 4;
  public static final int adjust_load = 5;
  
  
  public static final char[] OID_compAdjZero = {  };
  
  
  public static final char[] OID_compAdjWhiteVal = {  };

  
  public static final char[] OID_compAdjFreq = {  };
  
  
  public static final char[] OID_audInAdjTable = {  };
  
  
  public static final char[] OID_audInputAdjAmp = {  };
  
  public static final int audInputAdjAmp_calibration_failed = -1;
  
  public static final int audInputAdjAmp_calibration_unknown = 0;
  
  public static final int audInputAdjAmp_calibration_busy = 1;
  
  public static final int audInputAdjAmp_calibration_done = 2;
  
  
  public static final char[] OID_audSelfTest = {  };
  
  public static final int audSelfTest_self_test_error = -1;
  
  public static final int audSelfTest_self_test_ok = 0;
  
  
  public static final char[] OID_audTone = {  };
  
  public static final int audTone_tone_off = 0;
  
  public static final int audTone_tone_100hz = 1;
  
  public static final int audTone_tone_1khz = 2;
  
  public static final int audTone_tone_18khz = 3;
  
  
  public static final char[] OID_fpFlash = {  };
  
  public static final int fpFlash_not_programmed = 0;
  
  public static final int fpFlash_programmed = 1;
  
  public static final int fpFlash_programming = 2;
  
  
  public static final char[] OID_fpDiags = {  };
  
  public static final int fpDiags_off = 0;
  
  public static final int fpDiags_fpLedTestAll = 1;
  
  
  public static final int fpDiags_fpLedWalkingTest = 2;
  
  
  public static final char[] OID_readout = {  };
  
  
  public static final char[] OID_wfmReadout = {  };
  
  public static final int wfmReadout_off = 0;
  
  public static final int wfmReadout_on = 1;
  
  
  public static final char[] OID_vecReadout = {  };
  
  public static final int vecReadout_off = 0;
  
  public static final int vecReadout_on = 1;
  
  
  public static final char[] OID_pictReadout = {  };
  
  public static final int pictReadout_off = 0;
  
  public static final int pictReadout_on = 1;
  
  
  public static final char[] OID_gamutReadout = {  };
  
  public static final int gamutReadout_off = 0;
  
  public static final int gamutReadout_on = 1;
  
  
  public static final char[] OID_eyeReadout = {  };
  
  public static final int eyeReadout_off = 0;
  
  public static final int eyeReadout_on = 1;
  
  
  public static final char[] OID_grats = {  };
  
  
  public static final char[] OID_sdiVecIqAxis = {  };
  
  public static final int sdiVecIqAxis_off = 0;
  
  public static final int sdiVecIqAxis_on = 1;
  
  
  public static final char[] OID_compWfmGratUnits = {  };
  
  public static final int compWfmGratUnits_auto = 0;
  
  public static final int compWfmGratUnits_mv = 1;
  
  
  public static final char[] OID_eyecal = {  };
  
  
  public static final char[] OID_eyeAdjustControl = {  };
  
  public static final int eyeAdjustControl_end = 0;
  
  public static final int eyeAdjustControl_start_with_preset = 2;
  
  public static final int eyeAdjustControl_start_no_preset = 3;
  
  public static final int eyeAdjustControl_save = 4;
  
  public static final int eyeAdjustControl_load = 5;
  
  
  public static final char[] OID_eyeBWTest = {  };
  
  public static final int eyeBWTest_off = 0;
  
  public static final int eyeBWTest_on = 1;
  
  
  public static final char[] OID_eyeRecovClockSineTest = {  };
  
  public static final int eyeRecovClockSineTest_off = 0;
  
  public static final int eyeRecovClockSineTest_on = 1;
  
  
  public static final char[] OID_eyeAdjSineGainSd = {  };
  
  
  public static final char[] OID_eyeAdjSineGainHd = {  };
  
  
  public static final char[] OID_eyeAdjEyeGainChanA = {  };
  
  
  public static final char[] OID_eyeAdjEyeGainChanB = {  };
  
  
  public static final char[] OID_eyeAdjPatternDelaySd = {  };
  
  
  public static final char[] OID_eyeAdjPatternDelayHd = {  };
  
  
  public static final char[] OID_eyeAdjPatternDelayAsi = {  };
  
  
  public static final char[] OID_eyeAdjPatternNullNormHd = {  };
  
  
  public static final char[] OID_eyeAdjVcoCenterNormHd = {  };
  
  
  public static final char[] OID_eyeAdjPatternNullOvermHd = {  };
  
  
  public static final char[] OID_eyeAdjVcoCenterOvermHd = {  };
  
  
  public static final char[] OID_eyeAdjCableASdShort = {  };
  
  
  public static final char[] OID_eyeAdjCableASdShortHf = {  };
  
  
  public static final char[] OID_eyeAdjCableASdLong = {  };
  
  
  public static final char[] OID_eyeAdjCableASdLongHf = {  };
  
  
  public static final char[] OID_eyeAdjCableAHdShort = {  };
  
  
  public static final char[] OID_eyeAdjCableAHdShortHf = {  };
  
  
  public static final char[] OID_eyeAdjCableAHdLong = {  };
  
  
  public static final char[] OID_eyeAdjCableAHdLongHf = {  };
  
  
  public static final char[] OID_eyeAdjCableBSdShort = {  };
  
  
  public static final char[] OID_eyeAdjCableBSdShortHf = {  };
  
  
  public static final char[] OID_eyeAdjCableBSdLong = {  };
  
  
  public static final char[] OID_eyeAdjCableBSdLongHf = {  };
  
  
  public static final char[] OID_eyeAdjCableBHdShort = {  };
  
  
  public static final char[] OID_eyeAdjCableBHdShortHf = {  };
  
  
  public static final char[] OID_eyeAdjCableBHdLong = {  };
  
  
  public static final char[] OID_eyeAdjCableBHdLongHf = {  };
  
  
  public static final char[] OID_mfg = {  };
  
  
  public static final char[] OID_fpKeyPress = {  };
  
  public static final int fpKeyPress_none = 0;
  public static final int fpKeyPress_tile1 = 1;
  public static final int fpKeyPress_tile2 = 2;
  public static final int fpKeyPress_tile3 = 3;
  public static final int fpKeyPress_tile4 = 4;
  public static final int fpKeyPress_toggleFS = 5;
  public static final int fpKeyPress_waveform = 6;
  public static final int fpKeyPress_picture = 7;
  public static final int fpKeyPress_gamut = 8;
  public static final int fpKeyPress_vector = 9;
  public static final int fpKeyPress_audio = 10;
  public static final int fpKeyPress_status = 11;
  public static final int fpKeyPress_measure = 12;
  public static final int fpKeyPress_other = 13;
  public static final int fpKeyPress_gain = 52;
  public static final int fpKeyPress_gainX5 = 18;
  public static final int fpKeyPress_var = 19;
  public static final int fpKeyPress_line = 20;
  public static final int fpKeyPress_field = 21;
  public static final int fpKeyPress_mag = 20;
  public static final int fpKeyPress_preset1 = 25;
  public static final int fpKeyPress_preset4 = 29;
  public static final int fpKeyPress_preset2 = 28;
  public static final int fpKeyPress_preset5 = 27;
  public static final int fpKeyPress_preset3 = 26;
  public static final int fpKeyPress_preset6 = 30;
  public static final int fpKeyPress_inAcav = 31;
  public static final int fpKeyPress_inBcav = 32;
  public static final int fpKeyPress_inA601 = 31;
  public static final int fpKeyPress_inB601 = 32;
  public static final int fpKeyPress_inAcomposite = 33;
  public static final int fpKeyPress_inBcomposite = 34;
  public static final int fpKeyPress_freeze = 37;
  public static final int fpKeyPress_ref = 38;
  public static final int fpKeyPress_linesel = 39;
  public static final int fpKeyPress_help = 41;
  public static final int fpKeyPress_config = 42;
  public static final int fpKeyPress_cursor = 43;
  public static final int fpKeyPress_up = 44;
  public static final int fpKeyPress_right = 47;
  public static final int fpKeyPress_left = 46;
  public static final int fpKeyPress_down = 47;
  public static final int fpKeyPress_select = 50;
  public static final int fpKeyPress_genknobcw = 56;
  public static final int fpKeyPress_genknobccw = 57;
  public static final int fpKeyPress_vertknobcw = 58;
  public static final int fpKeyPress_vertknobccw = 59;
  public static final int fpKeyPress_horknobcw = 60;
  public static final int fpKeyPress_horknobccw = 61;
  public static final int fpKeyPress_display = 49;
  public static final int fpKeyPress_main = 50;
  public static final int fpKeyPress_sweep = 51;
  public static final int fpKeyPress_preset = 54;
  public static final int fpKeyPress_preset7 = 31;
  public static final int fpKeyPress_preset8 = 32;
  public static final int fpKeyPress_eye = 14;
  public static final int fpKeyPress_capture = 55;
  public static final int fpKeyPress_power = 53;
  
  
  public static final char[] OID_macAddr = {  };
  
  
  public static final char[] OID_flashStatus = {  };
  
  public static final int flashStatus_programming_failed = -1;
  
  public static final int flashStatus_programming_inprocess = 0;
  
  public static final int flashStatus_programming_done = 1;
  
  
  public static final char[] OID_nvRamSize = {  };
  
  
  public static final char[] OID_flashTest = {  };
  
  public static final int flashTest_test_failed = -1;
  
  public static final int flashTest_test_incomplete = 0;
  
  
  public static final int flashTest_test_passed = 1;
  
  
  public static final char[] OID_nvRamTest = {  };
  
  public static final int nvRamTest_test_failed = -1;
  
  public static final int nvRamTest_test_incomplete = 0;
  
  
  public static final int nvRamTest_test_passed = 1;
  
  
  public static final char[] OID_nvRamStatus = {  };
  
  public static final int nvRamStatus_programming_failed = -1;
  
  public static final int nvRamStatus_programming_inprocess = 0;
  
  public static final int nvRamStatus_programming_done = 1;
  
  
  public static final char[] OID_product = {  };
  
  
  public static final char[] OID_sdiOption = {  };
  
  public static final int sdiOption_option_none = 0;
  
  public static final int sdiOption_option_sd = 1;
  
  public static final int sdiOption_option_hd = 2;
  
  public static final int sdiOption_option_dual_sd = 3;
  
  
  public static final int sdiOption_option_dual_hd = 4;
  
  
  public static final char[] OID_analogOption = {  };
  
  
  public static final int analogOption_option_none = 0;
  
  public static final int analogOption_option_basic = 1;
  
  
  public static final char[] OID_tileIndex = {};
  public static final int tileIndex_full_screen = 0;
  public static final int tileIndex_tile1 = 1;
  public static final int tileIndex_tile2 = 2;
  public static final int tileIndex_tile3 = 3;
  public static final int tileIndex_tile4 = 4;
  public static final int tileIndex_status_left = 5;
  public static final int tileIndex_status_right = 6;
  public static final int tileIndex_status_area = 7;
  public static final char[] OID_snapShotTable = {};
  public static final char[] OID_snapShotTileFile = {};
  public static final char[] OID_snapShotTileFilePng = {};
  public static final char[] OID_audioOption = {};
  public static final int audioOption_none = 0;
  public static final int audioOption_analog = 1;
  public static final int audioOption_aes = 2;
  public static final int audioOption_analog_aes = 3;
  public static final int audioOption_aes2 = 4;
  public static final int audioOption_analog_aes2 = 5;
  public static final int audioOption_dolby = 6;
  public static final int audioOption_analog_dolby = 7;
  public static final int audioOption_dolbyE = 8;
  public static final int audioOption_analog_dolbyE = 9;
  public static final char[] OID_fbtAesTest = {};
  public static final int fbtAesTest_disable = 0;
  public static final int fbtAesTest_enable = 1;
  public static final char[] OID_fbtDiagMode = {};
  public static final int fbtDiagMode_cancel = -1;
  public static final int fbtDiagMode_wait = 0;
  public static final int fbtDiagMode_continue = 1;
  public static final int fbtDiagMode_normal = 2;
  public static final char[] OID_diagPowerUp = {};
  public static final char[] OID_diagLogErase = {};
  public static final char[] OID_mfgSecureNet = {};
  public static final char[] OID_extRefWfm = {};
  public static final int extRefWfm_tile1 = 1;
  public static final int extRefWfm_tile2 = 2;
  public static final int extRefWfm_tile3 = 3;
  public static final int extRefWfm_tile4 = 4;
  public static final char[] OID_optionKey = {};
  public static final char[] OID_xmitEnable = {};
  public static final int xmitEnable_off = 0;
  public static final int xmitEnable_on = 1;
  public static final char[] OID_tvtmibs = {2};
  public static final char[] OID_wfm_mon = {2, 10};
  public static final char[] OID_gen = {};
  public static final char[] OID_ipAddress = {};
  public static final char[] OID_subNetMask = {};
  public static final char[] OID_swVersion = {};
  public static final char[] OID_fpgaVersions = {};
  public static final char[] OID_fpVersion = {};
  public static final char[] OID_instId = {};
  public static final char[] OID_displayModeTable = {};
  public static final char[] OID_displayMode = {};
  public static final int displayMode_none = 0;
  public static final int displayMode_wfm = 1;
  public static final int displayMode_vec = 2;
  public static final int displayMode_lightning = 3;
  public static final int displayMode_picture = 4;
  public static final int displayMode_arrowhead = 5;
  public static final int displayMode_diamond = 6;
  public static final int displayMode_status_log = 7;
  public static final int displayMode_audio_bars = 8;
  public static final int displayMode_ltc = 9;
  public static final int displayMode_timeref = 10;
  public static final int displayMode_status_alarm = 11;
  public static final int displayMode_status_video = 12;
  public static final int displayMode_status_audio = 13;
  public static final int displayMode_split_diamond = 14;
  public static final int displayMode_audio_liss = 15;
  public static final int displayMode_audio_chanstat = 16;
  public static final int displayMode_audio_embStatus = 17;
  public static final int displayMode_multi = 18;
  public static final int displayMode_eye = 19;
  public static final int displayMode_jitter = 20;
  public static final int displayMode_data = 21;
  public static final int displayMode_bowtie = 22;
  public static final int displayMode_sdiStatus = 23;
  public static final int displayMode_ancData = 24;
  public static final int displayMode_status_auxData = 25;
  public static final int displayMode_audio_surround = 26;
  public static final int displayMode_status_dolby = 27;
  public static final int displayMode_status_aribB39 = 28;
  public static final int displayMode_status_aribB37 = 29;
  public static final int displayMode_status_aribB35 = 30;
  public static final int displayMode_status_aribTRB23_2 = 31;
  public static final int displayMode_status_aribTRB23_1 = 32;
  public static final int displayMode_status_aribTRB22 = 33;
  public static final int displayMode_status_aribSummary = 34;
  public static final int displayMode_status_audioCtl = 35;
  public static final int displayMode_status_av_delay = 36;
  public static final int displayMode_spearhead = 37;
  public static final int displayMode_loudness = 38;
  public static final int displayMode_diagMonitor = 39;
  public static final int displayMode_refWfm = 40;
  public static final int displayMode_diamond_quad_3d = 42;
  public static final char[] OID_multiInputDisplay = {};
  public static final int multiInputDisplay_off = 0;
  public static final int multiInputDisplay_on = 1;
  public static final char[] OID_trace3dDisplay = {};
  public static final int trace3dDisplay_raw = 0;
  public static final int trace3dDisplay_overlay = 1;
  public static final int trace3dDisplay_left = 2;
  public static final int trace3dDisplay_right = 3;
  public static final int trace3dDisplay_leftMinusRight = 4;
  public static final int trace3dDisplay_rightMinusLeft = 5;
  public static final char[] OID_ipConfigMode = {};
  public static final int ipConfigMode_manual = 0;
  public static final int ipConfigMode_dhcp = 1;
  public static final char[] OID_gatewayAddress = {};
  public static final char[] OID_macAddress = {};
  public static final char[] OID_snmpPublicCommStr = {};
  public static final char[] OID_snmpPrivateCommStr = {};
  public static final char[] OID_webAccess = {};
  public static final int webAccess_off = 0;
  public static final int webAccess_on = 1;
  public static final char[] OID_hwFaultCondition = {};
  public static final char[] OID_viewDiagLog = {};
  public static final int viewDiagLog_off = 0;
  public static final int viewDiagLog_on = 1;
  public static final char[] OID_diagLogClear = {};
  public static final int diagLogClear_false = 0;
  public static final int diagLogClear_true = 1;
  public static final char[] OID_diagLogPage = {};
  public static final char[] OID_timeOfDay = {};
  public static final char[] OID_optionsInstalled = {};
}

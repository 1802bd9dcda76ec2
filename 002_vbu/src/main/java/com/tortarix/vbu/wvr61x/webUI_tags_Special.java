package com.tortarix.vbu.wvr61x;

public interface webUI_tags_Special {

    /*
     * Handy definitions.
     */
    final static char[] OID_special = {
    };

    /*
     * File handling help.
     */
    final static char[] OID_fileHandling = {
    };
    final static char[] OID_pngFileHandlingRead = {
    };
    final static char[] OID_pngFileHandlingWrite = {
    };
    final static char[] OID_presetFileHandlingRead = {
    };
    final static char[] OID_presetFileHandlingWrite = {
    };
    final static char[] OID_presetNumData = {
    };

    
    final static char[] OID_errorStatus = {
    };

    final static char[] OID_statusPage = {
    };
    final static int statusPage_start = 0;
    final static int statusPage_end = 1;
    final static int statusPage_next = 2;
    final static int statusPage_prev = 3;

    final static char[] OID_embAudioStatus = {
    };
    
    final static char[] OID_alarmReadoutStatus = {
    };

    final static char[] OID_hztlCursor1Units = {
    };
    final static char[] OID_hztlCursor2Units = {
    };
    final static char[] OID_vrtclCursor1Units = {
    };
    final static char[] OID_vrtclCursor2Units = {
    };

    final static char[] OID_cursorCenter = {
    };
    final static int cursorCenter_V1 = 0;
    final static int cursorCenter_V2 = 1;
    final static int cursorCenter_T1 = 2;
    final static int cursorCenter_T2 = 3;

    final static char[] OID_fieldSweepCursorLine = {
    };
    final static int fieldSweepCursorLine_Off = 0;
    final static int fieldSweepCursorLine_On = 1;

    final static char[] OID_snmpEnable = {
    };
    final static int snmpEnable_Off = 0;
    final static int snmpEnable_On = 1;

    final static char[] OID_webPassword = {
    };

    final static char[] OID_sweepRange = {
    };

    final static char[] OID_eyeJitMeter = {
    };
    final static int eyeJitMeter_off = 0;
    final static int eyeJitMeter_meterOnly = 1;
    final static int eyeJitMeter_readoutOnly = 2;
    final static int eyeJitMeter_meterAndreadout = 3;

    final static char[] OID_jitterJitMeter = {
    };
    final static int jitterJitMeter_off = 0;
    final static int jitterJitMeter_meterOnly = 1;
    final static int jitterJitMeter_readoutOnly = 2;
    final static int jitterJitMeter_meterAndreadout = 3;

    final static char[] OID_cableLenLimitSD = {
    };
    final static char[] OID_cableLenLimitHD = {
    };

    final static char[] OID_vectorCompassRose = {
    };
    final static int vectorCompassRose_off = 0;
    final static int vectorCompassRose_on = 1;

    final static char[] OID_videoInputMode = {
    };
    final static int singleInput = 0;
    final static int dualInput = 1;
    final static int mcInput = 2;

    final static char[] OID_inputLinkType = {
    };
    final static int singleLink = 0;
    final static int dualLink = 1;
    final static int dualLinkWithAlpha = 2;
    final static int t_3Gps_levelA = 3;
    final static int t_3Gps_levelB = 4;
    final static int t_2xhd = 5;


    final static int t_3D = 6;
    final static int t_DL3D = 7;

    final static int t_SS3D = 8;
    final static int t_FC3D = 9;
    final static int t_OU3D = 10;



    final static char[] OID_cursorCenterBowtie = {
    };
    final static int cursorCenterBowtie_V1 = 0;
    final static int cursorCenterBowtie_V2 = 1;
    final static int cursorCenterBowtie_T1 = 2;
    final static int cursorCenterBowtie_T2 = 3;

    final static char[] OID_aesChanStatDataIndex = {
    };

    final static char[] OID_t3gClockBw = {
    };
    final static int t3gClockBw_narrow = 0;
    final static int t3gClockBw_wide = 1;

    final static char[] OID_t3gTestSignalPattern = {
    };
    final static int t3gTestSignalPattern_100 = 0;
    final static int t3gTestSignalPattern_75 = 1;
    final static int t3gTestSignalPattern_pathogenic = 2;

    final static char[] OID_t3gTestSignalLevel = {
    };
    final static int t3gTestSignalLevel_levelA = 0;
    final static int t3gTestSignalLevel_levelB = 1;

    final static char[] OID_t3gTestSignalFormat = {
    };
    final static int t3gTestSignalFormat_525i = 0;
    final static int t3gTestSignalFormat_625i = 1;
    final static int t3gTestSignalFormat_1080i50 = 2;
    final static int t3gTestSignalFormat_1080i5994 = 3;
    final static int t3gTestSignalFormat_1080i60 = 4;
    final static int t3gTestSignalFormat_1080p50 = 5;
    final static int t3gTestSignalFormat_1080p5994 = 6;
    final static int t3gTestSignalFormat_1080p60 = 7;

    final static char[] OID_videoColorSpace = {
    };
    final static int videoColorSpace_none = 0;
    final static int videoColorSpace_YCbCr = 1;
    final static int videoColorSpace_RGB = 2;
    final static int videoColorSpace_XYZ = 3;

    final static char[] OID_cea608Required = {
    };
    final static int cea608Required_no = 0;
    final static int cea608Required_yes = 1;
    
    final static char[] OID_cea708Required = {
    };
    final static int cea708Required_no = 0;
    final static int cea708Required_yes = 1;

    final static char[] OID_teletextRequired = {
    };
    final static int teletextRequired_no = 0;
    final static int teletextRequired_yes = 1;

    final static char[] OID_cgmsConfig = {
    };
    final static int cgmsConfig_optional = 0;
    final static int cgmsConfig_required = 1;
    final static int cgmsConfig_forbidden = 2;

    final static char[] OID_rcdConfig = {
    };
    final static int rcdConfig_optional = 0;
    final static int rcdConfig_required = 1;
    final static int rcdConfig_forbidden = 2;

    final static char[] OID_cea608Transport = {
    };
    final static int cea608Transport_auto = 0;
    final static int cea608Transport_line21 = 1;
    final static int cea608Transport_s334_raw = 2;
    final static int cea608Transport_s334_cdp = 3;

    final static char[] OID_wstTransport = {
    };
    final static int wstTransport_auto = 0;
    final static int wstTransport_vbi = 1;
    final static int wstTransport_op47_sdp = 2;
    final static int wstTransport_op47_multi = 3;

    final static char[] OID_cgmsDisallowed = {
    };
    final static char[] OID_apsDisallowed = {
    };

    final static char[] OID_dolbyVANCPairDID = {
    };
    final static int dolbyVANCPairDID_45h = 0;
    final static int dolbyVANCPairDID_50h = 1;

    final static char[] OID_dolbyVANCPairSDID = {
    };
    final static int dolbyVANCPairSDID_no_assoc = 0;
    final static int dolbyVANCPairSDID_pair_1_2 = 1;
    final static int dolbyVANCPairSDID_pair_3_4 = 2;
    final static int dolbyVANCPairSDID_pair_5_6 = 3;
    final static int dolbyVANCPairSDID_pair_7_8 = 4;
    final static int dolbyVANCPairSDID_pair_9_10 = 5;
    final static int dolbyVANCPairSDID_pair_11_12 = 6;
    final static int dolbyVANCPairSDID_pair_13_14 = 7;
    final static int dolbyVANCPairSDID_pair_15_16 = 8;

    final static char[] OID_eyeLoopClockOut = {
    };
    final static int eyeLoopClockOut_loopB = 0;
    final static int eyeLoopClockOut_recovered = 1;

    final static char[] OID_diagPowerUpLog = {
    };
    final static int diagPowerUpLog_write = 2;
    
    final static char[] OID_diagLogView = {
    };
    final static int diagLogView_off = 0;
    final static int diagLogView_on = 1;
    
    final static char[] OID_diagLogErase = {
    };
    final static int diagLogErase_erase = 1;

    final static char[] OID_diagAdvLog = {
    };
    final static int diagAdvLog_write = 2;

    final static char[] OID_alphaChannelPresent = {
    };
    final static int alphaChannelPresent_no = 0;
    final static int alphaChannelPresent_yes = 1;

    final static char[] OID_lcdDimMode = {
    };
    final static int lcdDimMode_off = 0;
    final static int lcdDimMode_on = 1;

    final static char[] OID_videoDetFormat = {
    }; // SdiUtil::ReadVideoFormat
    final static int videoDetFormat_none = 0;           //VIDEO_FORMAT_NONE,         ///< no format
    final static int videoDetFormat_ntsc = 1;           //VIDEO_FORMAT_NTSC,         ///< NTSC M
    final static int videoDetFormat_pal = 2;            //VIDEO_FORMAT_PAL,          ///< PAL-B/D/G/H/I
    final static int videoDetFormat_palm = 3;           //VIDEO_FORMAT_PALM,         ///< PAL-M
    final static int videoDetFormat_paln = 4;           //VIDEO_FORMAT_PALN,         ///< PAL-N 
    // HDTV
    final static int videoDetFormat_525_5994 = 5;       //VIDEO_FORMAT_525_5994,  ///< 525/59.94/2:1
    final static int videoDetFormat_625_50 = 6;         //VIDEO_FORMAT_625_50,    ///< 625/50/2:1
    final static int videoDetFormat_1035i_60 = 7;       //VIDEO_FORMAT_1035I_60,  ///< 1035/60/2:1
    final static int videoDetFormat_1035i_5994 = 8;     //VIDEO_FORMAT_1035I_5994,///< 1035/59.94/2:1
    final static int videoDetFormat_1080i_60 = 9;       //VIDEO_FORMAT_1080I_60,  ///< 1080/60/2:1
    final static int videoDetFormat_1080i_5994 = 10;	 //VIDEO_FORMAT_1080I_5994,///< 1080/59.94/2:1
    final static int videoDetFormat_1080i_50 = 11;      //VIDEO_FORMAT_1080I_50,  ///< 1080/50/2:1
    // ATSC
    final static int videoDetFormat_1080p_30 = 12;      //VIDEO_FORMAT_1080P_30,  ///< 1080/30/1:1
    final static int videoDetFormat_1080p_2997 = 13;	 //VIDEO_FORMAT_1080P_2997,///< 1080/29.97/1:1
    final static int videoDetFormat_1080p_25 = 14;      //VIDEO_FORMAT_1080P_25,  ///< 1080/25/1:1
    final static int videoDetFormat_1080p_24 = 15;      //VIDEO_FORMAT_1080P_24,  ///< 1080/24/1:1
    final static int videoDetFormat_1080p_2398 = 16;    //VIDEO_FORMAT_1080P_2398,///< 1080/23.98/1:1
    final static int videoDetFormat_1080sf_30 = 17;     //VIDEO_FORMAT_1080SF_30, ///< 1080/30/1:1 segmented frame
    final static int videoDetFormat_1080sf_2997 = 18;	//VIDEO_FORMAT_1080SF_2997,///< 1080/29.97/1:1 segmented frame
    final static int videoDetFormat_1080sf_25 = 19;     //VIDEO_FORMAT_1080SF_25, ///< 1080/25/1:1 segmented frame
    final static int videoDetFormat_1080sf_24 = 20;     //VIDEO_FORMAT_1080SF_24, ///< 1080/24/1:1 segmented frame
    final static int videoDetFormat_1080sf_2398 = 21;   //VIDEO_FORMAT_1080SF_2398,///< 1080/23.98/1:1 segmented frame
    final static int videoDetFormat_720p_60 = 22;       //VIDEO_FORMAT_720P_60,   ///< 720/60/1:1
    final static int videoDetFormat_720p_5994 = 23;     //VIDEO_FORMAT_720P_5994, ///< 720/59.94/1:1
    final static int videoDetFormat_720p_50 = 24;       //VIDEO_FORMAT_720P_50,   ///< 720/50/1:1
    final static int videoDetFormat_720p_30 = 25;       //VIDEO_FORMAT_720P_30,   ///< 720/30/1:1
    final static int videoDetFormat_720p_2997 = 26;	 //VIDEO_FORMAT_720P_2997, ///< 720/29.97/1:1
    final static int videoDetFormat_720p_25 = 27;       //VIDEO_FORMAT_720P_25,   ///< 720/25/1:1
    final static int videoDetFormat_720p_24 = 28;       //VIDEO_FORMAT_720P_24,   ///< 720/24/1:1
    final static int videoDetFormat_720p_2398 = 29;     //VIDEO_FORMAT_720P_2398, ///< 720/23.98/1:1
    final static int videoDetFormat_1080p_60 = 30;	 //VIDEO_FORMAT_1080P_60, 	///< 1080/60/1:1
    final static int videoDetFormat_1080p_5994 = 31;	 //VIDEO_FORMAT_1080P_5994,  ///< 1080/59.94/1:1
    final static int videoDetFormat_1080p_50 = 32;	 //VIDEO_FORMAT_1080P_50,		///< 1080/50/1:1
    final static int videoDetFormat_2k_p_30 = 33;         //VIDEO_FORMAT_2K_P_30,  ///< 2K/30/1:1 progressive
    final static int videoDetFormat_2k_sF_30 = 34;        //VIDEO_FORMAT_2K_sF_30,     ///< 2k/30/1:1 psf
    final static int videoDetFormat_2k_p_2997 = 35;       //VIDEO_FORMAT_2K_P_2997,    ///< 2K/29.97/1:1 progressive
    final static int videoDetFormat_2k_sF_2997 = 36;      //VIDEO_FORMAT_2K_sF_2997,   ///< 2k/29.97/1:1 psf
    final static int videoDetFormat_2k_p_25 = 37;         //VIDEO_FORMAT_2K_P_25,  ///< 2K/25/1:1 progressive
    final static int videoDetFormat_2k_sF_25 = 38;        //VIDEO_FORMAT_2K_sF_25,     ///< 2k/25/1:1 psf
    final static int videoDetFormat_2k_p_24 = 39;         //VIDEO_FORMAT_2K_P_24,  ///< 2K/24/1:1 progressive
    final static int videoDetFormat_2k_sF_24 = 40;        //VIDEO_FORMAT_2K_sF_24,     ///< 2k/24/1:1 psf  
    final static int videoDetFormat_2k_p_2398 = 41;       //VIDEO_FORMAT_2K_P_2398,///< 2K/23.98/1:1 progressive
    final static int videoDetFormat_2k_sF_2398 = 42;      //VIDEO_FORMAT_2K_sF_2398, ///< 2k/23.98/1:1 psf
}

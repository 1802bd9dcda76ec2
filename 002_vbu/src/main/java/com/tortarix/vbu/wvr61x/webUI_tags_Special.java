/*
 * Holds numeric constants for instrument settings: each setting has an eight-element char array
 * identifier, and many are followed by int codes for the values that setting takes. Nothing here
 * runs; a class implementing the interface can use the names unqualified, and because interface
 * fields are implicitly public static final they share one namespace and must stay unique. All but
 * two identifiers begin 1, 13, 30, and among those the fourth element rises down the file,
 * skipping 8 and 34. Every identifier ends 1, 1, 1, 0.
 */
package com.tortarix.vbu.wvr61x;

public interface webUI_tags_Special {

    /*
     * Handy definitions.
     */
    final static char[] OID_special = { 1, 13, 30, 1, 1, 1, 1, 0 };

    /*
     * File handling help.
     */
    final static char[] OID_fileHandling = { 1, 13, 30, 2, 1, 1, 1, 0 };
    /**
     * The file handling, preset and error status identifiers have no value codes in this
     * interface.
     */
    final static char[] OID_pngFileHandlingRead = { 1, 13, 30, 3, 1, 1, 1, 0 };
    final static char[] OID_pngFileHandlingWrite = { 1, 13, 30, 4, 1, 1, 1, 0 };
    final static char[] OID_presetFileHandlingRead = { 1, 13, 30, 5, 1, 1, 1, 0 };
    final static char[] OID_presetFileHandlingWrite = { 1, 13, 30, 6, 1, 1, 1, 0 };
    final static char[] OID_presetNumData = { 1, 13, 30, 7, 1, 1, 1, 0 };

    
    final static char[] OID_errorStatus = { 1, 13, 30, 9, 1, 1, 1, 0 };

    final static char[] OID_statusPage = { 1, 13, 30, 10, 1, 1, 1, 0 };
    /**
     * Status page codes run 0 to 3; the same small numbers recur under many settings with other
     * meanings, so a code means something only together with its identifier.
     */
    final static int statusPage_start = 0;
    final static int statusPage_end = 1;
    final static int statusPage_next = 2;
    final static int statusPage_prev = 3;

    final static char[] OID_embAudioStatus = { 1, 13, 30, 11, 1, 1, 1, 0 };
    
    final static char[] OID_alarmReadoutStatus = { 1, 13, 30, 12, 1, 1, 1, 0 };

    /**
     * Four cursor-units identifiers, fourth elements 13 to 16 in order, none with value codes.
     */
    final static char[] OID_hztlCursor1Units = { 1, 13, 30, 13, 1, 1, 1, 0 };
    final static char[] OID_hztlCursor2Units = { 1, 13, 30, 14, 1, 1, 1, 0 };
    final static char[] OID_vrtclCursor1Units = { 1, 13, 30, 15, 1, 1, 1, 0 };
    final static char[] OID_vrtclCursor2Units = { 1, 13, 30, 16, 1, 1, 1, 0 };

    final static char[] OID_cursorCenter = { 1, 13, 30, 17, 1, 1, 1, 0 };
    /**
     * These codes 0 to 3 are repeated by the cursorCenterBowtie group under a separate identifier.
     */
    final static int cursorCenter_V1 = 0;
    final static int cursorCenter_V2 = 1;
    final static int cursorCenter_T1 = 2;
    final static int cursorCenter_T2 = 3;

    /**
     * One of the two identifiers outside the 1, 13, 30 prefix: its third and fourth elements are 9
     * and 26, though it sits between main-sequence entries 17 and 18.
     */
    final static char[] OID_fieldSweepCursorLine = { 1, 13, 9, 26, 1, 1, 1, 0 };
    final static int fieldSweepCursorLine_Off = 0;
    final static int fieldSweepCursorLine_On = 1;

    /**
     * Off is 0 and on is 1, the same pairing used by the other on/off groups in this interface.
     */
    final static char[] OID_snmpEnable = { 1, 13, 30, 18, 1, 1, 1, 0 };
    final static int snmpEnable_Off = 0;
    final static int snmpEnable_On = 1;

    /**
     * Password and sweep range identifiers carry no value codes.
     */
    final static char[] OID_webPassword = { 1, 13, 30, 19, 1, 1, 1, 0 };

    final static char[] OID_sweepRange = { 1, 13, 30, 20, 1, 1, 1, 0 };

    final static char[] OID_eyeJitMeter = { 1, 13, 30, 21, 1, 1, 1, 0 };
    /**
     * The eye and jitter meter groups use the same four codes, 0 for off through 3 for meter and
     * readout, under separate identifiers.
     */
    final static int eyeJitMeter_off = 0;
    final static int eyeJitMeter_meterOnly = 1;
    final static int eyeJitMeter_readoutOnly = 2;
    final static int eyeJitMeter_meterAndreadout = 3;

    final static char[] OID_jitterJitMeter = { 1, 13, 30, 22, 1, 1, 1, 0 };
    final static int jitterJitMeter_off = 0;
    final static int jitterJitMeter_meterOnly = 1;
    final static int jitterJitMeter_readoutOnly = 2;
    final static int jitterJitMeter_meterAndreadout = 3;

    final static char[] OID_cableLenLimitSD = { 1, 13, 30, 23, 1, 1, 1, 0 };
    final static char[] OID_cableLenLimitHD = { 1, 13, 30, 24, 1, 1, 1, 0 };

    final static char[] OID_vectorCompassRose = { 1, 13, 30, 25, 1, 1, 1, 0 };
    final static int vectorCompassRose_off = 0;
    final static int vectorCompassRose_on = 1;

    final static char[] OID_videoInputMode = { 1, 13, 30, 26, 1, 1, 1, 0 };
    /**
     * These codes and the link-type codes below lack the setting prefix the other groups use, so a
     * search by prefix misses them.
     */
    final static int singleInput = 0;
    final static int dualInput = 1;
    final static int mcInput = 2;

    final static char[] OID_inputLinkType = { 1, 13, 30, 27, 1, 1, 1, 0 };
    /**
     * Link-type codes run unbroken from 0 to 10 across the blank lines below, with the 3D variants
     * at 6 to 10.
     */
    final static int singleLink = 0;
    final static int dualLink = 1;
    final static int dualLinkWithAlpha = 2;
    final static int t_3Gps_levelA = 3;
    final static int t_3Gps_levelB = 4;
    final static int t_2xhd = 5;


    /**
     * The 3D codes continue the same sequence and belong to OID_inputLinkType.
     */
    final static int t_3D = 6;
    final static int t_DL3D = 7;

    final static int t_SS3D = 8;
    final static int t_FC3D = 9;
    final static int t_OU3D = 10;



    /**
     * Repeats the cursorCenter codes under its own identifier; changing one group does not change
     * the other.
     */
    final static char[] OID_cursorCenterBowtie = { 1, 13, 30, 28, 1, 1, 1, 0 };
    final static int cursorCenterBowtie_V1 = 0;
    final static int cursorCenterBowtie_V2 = 1;
    final static int cursorCenterBowtie_T1 = 2;
    final static int cursorCenterBowtie_T2 = 3;

    /**
     * The channel status data index has no value codes here.
     */
    final static char[] OID_aesChanStatDataIndex = { 1, 13, 30, 29, 1, 1, 1, 0 };

    final static char[] OID_t3gClockBw = { 1, 13, 30, 30, 1, 1, 1, 0 };
    final static int t3gClockBw_narrow = 0;
    final static int t3gClockBw_wide = 1;

    final static char[] OID_t3gTestSignalPattern = { 1, 13, 30, 31, 1, 1, 1, 0 };
    /**
     * Pattern, level and format codes are each numbered from 0 and apply only under their own
     * identifier.
     */
    final static int t3gTestSignalPattern_100 = 0;
    final static int t3gTestSignalPattern_75 = 1;
    final static int t3gTestSignalPattern_pathogenic = 2;

    final static char[] OID_t3gTestSignalLevel = { 1, 13, 30, 32, 1, 1, 1, 0 };
    final static int t3gTestSignalLevel_levelA = 0;
    final static int t3gTestSignalLevel_levelB = 1;

    final static char[] OID_t3gTestSignalFormat = { 1, 13, 30, 33, 1, 1, 1, 0 };
    /**
     * Formats run 0 to 7: 525i, 625i, then 1080i and 1080p each in the rate order 50, 5994, 60.
     */
    final static int t3gTestSignalFormat_525i = 0;
    final static int t3gTestSignalFormat_625i = 1;
    final static int t3gTestSignalFormat_1080i50 = 2;
    final static int t3gTestSignalFormat_1080i5994 = 3;
    final static int t3gTestSignalFormat_1080i60 = 4;
    final static int t3gTestSignalFormat_1080p50 = 5;
    final static int t3gTestSignalFormat_1080p5994 = 6;
    final static int t3gTestSignalFormat_1080p60 = 7;

    /**
     * Its fourth element is 35; no identifier in this interface uses 34.
     */
    final static char[] OID_videoColorSpace = { 1, 13, 30, 35, 1, 1, 1, 0 };
    /**
     * Zero is the none code, as with videoDetFormat_none.
     */
    final static int videoColorSpace_none = 0;
    final static int videoColorSpace_YCbCr = 1;
    final static int videoColorSpace_RGB = 2;
    final static int videoColorSpace_XYZ = 3;

    final static char[] OID_cea608Required = { 1, 13, 30, 36, 1, 1, 1, 0 };
    /**
     * The cea608, cea708 and teletext Required groups all use 0 for no and 1 for yes.
     */
    final static int cea608Required_no = 0;
    final static int cea608Required_yes = 1;
    
    final static char[] OID_cea708Required = { 1, 13, 30, 37, 1, 1, 1, 0 };
    final static int cea708Required_no = 0;
    final static int cea708Required_yes = 1;

    final static char[] OID_teletextRequired = { 1, 13, 30, 38, 1, 1, 1, 0 };
    final static int teletextRequired_no = 0;
    final static int teletextRequired_yes = 1;

    final static char[] OID_cgmsConfig = { 1, 13, 30, 39, 1, 1, 1, 0 };
    /**
     * cgmsConfig and rcdConfig use the same three codes: 0 optional, 1 required, 2 forbidden.
     */
    final static int cgmsConfig_optional = 0;
    final static int cgmsConfig_required = 1;
    final static int cgmsConfig_forbidden = 2;

    final static char[] OID_rcdConfig = { 1, 13, 30, 40, 1, 1, 1, 0 };
    final static int rcdConfig_optional = 0;
    final static int rcdConfig_required = 1;
    final static int rcdConfig_forbidden = 2;

    final static char[] OID_cea608Transport = { 1, 13, 30, 41, 1, 1, 1, 0 };
    /**
     * Both transport groups put auto at 0 and number their other choices 1 to 3.
     */
    final static int cea608Transport_auto = 0;
    final static int cea608Transport_line21 = 1;
    final static int cea608Transport_s334_raw = 2;
    final static int cea608Transport_s334_cdp = 3;

    final static char[] OID_wstTransport = { 1, 13, 30, 42, 1, 1, 1, 0 };
    final static int wstTransport_auto = 0;
    final static int wstTransport_vbi = 1;
    final static int wstTransport_op47_sdp = 2;
    final static int wstTransport_op47_multi = 3;

    /**
     * Two identifiers with no value codes.
     */
    final static char[] OID_cgmsDisallowed = { 1, 13, 30, 43, 1, 1, 1, 0 };
    final static char[] OID_apsDisallowed = { 1, 13, 30, 44, 1, 1, 1, 0 };

    final static char[] OID_dolbyVANCPairDID = { 1, 13, 30, 45, 1, 1, 1, 0 };
    /**
     * The DID choice is a two-way code; the SDID group below runs 0 to 8, with 0 for no
     * association and each later code one channel pair higher.
     */
    final static int dolbyVANCPairDID_45h = 0;
    final static int dolbyVANCPairDID_50h = 1;

    final static char[] OID_dolbyVANCPairSDID = { 1, 13, 30, 46, 1, 1, 1, 0 };
    final static int dolbyVANCPairSDID_no_assoc = 0;
    final static int dolbyVANCPairSDID_pair_1_2 = 1;
    final static int dolbyVANCPairSDID_pair_3_4 = 2;
    final static int dolbyVANCPairSDID_pair_5_6 = 3;
    final static int dolbyVANCPairSDID_pair_7_8 = 4;
    final static int dolbyVANCPairSDID_pair_9_10 = 5;
    final static int dolbyVANCPairSDID_pair_11_12 = 6;
    final static int dolbyVANCPairSDID_pair_13_14 = 7;
    final static int dolbyVANCPairSDID_pair_15_16 = 8;

    final static char[] OID_eyeLoopClockOut = { 1, 13, 30, 47, 1, 1, 1, 0 };
    /**
     * Two-way output selection, 0 and 1.
     */
    final static int eyeLoopClockOut_loopB = 0;
    final static int eyeLoopClockOut_recovered = 1;

    final static char[] OID_diagPowerUpLog = { 1, 13, 30, 48, 1, 1, 1, 0 };
    /**
     * Only a write code of 2 is named; 0 and 1 have no names here.
     */
    final static int diagPowerUpLog_write = 2;
    
    final static char[] OID_diagLogView = { 1, 13, 30, 49, 1, 1, 1, 0 };
    /**
     * Off is 0 and on is 1.
     */
    final static int diagLogView_off = 0;
    final static int diagLogView_on = 1;
    
    /**
     * The second identifier outside the 1, 13, 30 prefix: its third and fourth elements are 1 and
     * 71, though it sits among the diagnostic entries.
     */
    final static char[] OID_diagLogErase = { 1, 13, 1, 71, 1, 1, 1, 0 };
    /**
     * Erase is the only named code.
     */
    final static int diagLogErase_erase = 1;

    final static char[] OID_diagAdvLog = { 1, 13, 30, 50, 1, 1, 1, 0 };
    /**
     * Uses the same write code, 2, as diagPowerUpLog_write.
     */
    final static int diagAdvLog_write = 2;

    final static char[] OID_alphaChannelPresent = { 1, 13, 30, 51, 1, 1, 1, 0 };
    /**
     * No is 0 and yes is 1.
     */
    final static int alphaChannelPresent_no = 0;
    final static int alphaChannelPresent_yes = 1;

    final static char[] OID_lcdDimMode = { 1, 13, 30, 52, 1, 1, 1, 0 };
    final static int lcdDimMode_off = 0;
    final static int lcdDimMode_on = 1;

    /**
     * Codes run without gaps from 0 to 42, and each trailing comment pairs a code with a
     * VIDEO_FORMAT_ name, so inserting or removing one entry shifts the pairing of every later
     * code.
     */
    final static char[] OID_videoDetFormat = { 1, 13, 30, 53, 1, 1, 1, 0 }; // SdiUtil::ReadVideoFormat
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
    /**
     * These three 1080p codes come after the 720p block at 30 to 32, not beside the other 1080p
     * codes, so sorting the list by format would change their values.
     */
    final static int videoDetFormat_1080p_60 = 30;	 //VIDEO_FORMAT_1080P_60, 	///< 1080/60/1:1
    final static int videoDetFormat_1080p_5994 = 31;	 //VIDEO_FORMAT_1080P_5994,  ///< 1080/59.94/1:1
    final static int videoDetFormat_1080p_50 = 32;	 //VIDEO_FORMAT_1080P_50,		///< 1080/50/1:1
    /**
     * The 2k codes alternate p and sF at each rate, from 33 for 2k_p_30 to 42 for 2k_sF_2398.
     */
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

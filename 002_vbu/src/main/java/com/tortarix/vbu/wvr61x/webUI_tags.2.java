package com.tortarix.vbu.wvr61x;

// Constant declarations that map web UI setting names to their OID arrays and integer values.
public interface webUI_tags {

	// aribDisplay - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_aribDisplay = {};
	public final int aribDisplay_off   = 0;
	public final int aribDisplay_on    = 1;

	// hwVersions - char[]

	public final char[] OID_hwVersions = {};

	// featuresSupported - char[]

	public final char[] OID_featuresSupported = {};

	// multiInputEnable - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_multiInputEnable = {};
	public final int multiInputEnable_false = 0;
	public final int multiInputEnable_true  = 1;

	// customDiagMode - char[]
	// 1 - once
	// 2 - loopUntilCount
	// 3 - loopUntilPass
	// 4 - loopUntilFail
	// 5 - loopUntilCancel

	public final char[] OID_customDiagMode = {};
	public final int customDiagMode_once             = 1;
	public final int customDiagMode_loopUntilCount   = 2;
	public final int customDiagMode_loopUntilPass    = 3;
	public final int customDiagMode_loopUntilFail    = 4;
	public final int customDiagMode_loopUntilCancel  = 5;

	// customDiagLoopCount - char[]

	public final char[] OID_customDiagLoopCount = {};

	// customPowerupDiagSuite - char[]
	// 1 - displayFpgaPgm
	// 2 - displayFpgaComm
	// 3 - dspFpgaAPgm
	// 4 - dspFpgaAComm
	// 5 - dspFpgaBPgm
	// 6 - dspFpgaBComm
	// 7 - timecodeDecoderComm
	// 8 - PhysLayerDiag
	// 9 - videoOutDiag
	// 10 - mainBoardDiag
	// 11 - videoInputMgrDiag

	public final char[] OID_customPowerupDiagSuite = {};
	public final int powerupDiag_displayFpgaPgm        = 1;
	public final int powerupDiag_displayFpgaComm       = 2;
	public final int powerupDiag_dspFpgaAPgm           = 3;
	public final int powerupDiag_dspFpgaAComm          = 4;
	public final int powerupDiag_dspFpgaBPgm           = 5;
	public final int powerupDiag_dspFpgaBComm          = 6;
	public final int powerupDiag_timecodeDecoderComm   = 7;
	public final int powerupDiag_PhysLayerDiag         = 8;
	public final int powerupDiag_videoOutDiag          = 9;
	public final int powerupDiag_mainBoardDiag         = 10;
	public final int powerupDiag_videoInputMgrDiag     = 11;

	// customAdvDiagSuite - char[]
	// 1 - dsyFpgaMemoryTest
	// 2 - qdrRamTest

	public final char[] OID_customAdvDiagSuite = {};
	public final int advDiag_dsyFpgaMemoryTest     = 1;
	public final int advDiag_qdrRamTest            = 2;

	// customDiagRun - char[]
	// 0 - exit
	// 1 - cancel
	// 2 - powerup
	// 3 - adv

	public final char[] OID_customDiagRun = {};
	public final int customDiagRun_exit     = 0;
	public final int customDiagRun_cancel   = 1;
	public final int customDiagRun_powerup  = 2;
	public final int customDiagRun_adv      = 3;

	// input - char[]

	public final char[] OID_input = {};

	// videoIn - char[]
	// 0 - none
	// 1 - sdi_1A
	// 2 - sdi_1B
	// 3 - cpst_A
	// 4 - cpst_B
	// 5 - sdi_2A
	// 6 - sdi_2B
	// 7 - sdi_1Adot1
	// 8 - sdi_1Adot2
	// 9 - sdi_1Bdot1
	// 10 - sdi_1Bdot2
	// 11 - sdi_2Adot1
	// 12 - sdi_2Adot2
	// 13 - sdi_2Bdot1
	// 14 - sdi_2Bdot2
	// 15 - sdi_1Adot12
	// 16 - sdi_2Adot12
	// 17 - sdi_1Bdot12
	// 18 - sdi_2Bdot12

	public final char[] OID_videoIn = {};
	public final int videoIn_none            = 0;
	public final int videoIn_sdi_1A          = 1;
	public final int videoIn_sdi_1B          = 2;
	public final int videoIn_cpst_A          = 3;
	public final int videoIn_cpst_B          = 4;
	public final int videoIn_sdi_2A          = 5;
	public final int videoIn_sdi_2B          = 6;
	public final int videoIn_sdi_1Adot1      = 7;
	public final int videoIn_sdi_1Adot2      = 8;
	public final int videoIn_sdi_1Bdot1      = 9;
	public final int videoIn_sdi_1Bdot2      = 10;
	public final int videoIn_sdi_2Adot1      = 11;
	public final int videoIn_sdi_2Adot2      = 12;
	public final int videoIn_sdi_2Bdot1      = 13;
	public final int videoIn_sdi_2Bdot2      = 14;
	public final int videoIn_sdi_1Adot12     = 15;
	public final int videoIn_sdi_2Adot12     = 16;
	public final int videoIn_sdi_1Bdot12     = 17;
	public final int videoIn_sdi_2Bdot12     = 18;

	// sdiInStd - char[]
	// 0 - auto
	// 1 - std_525i_59_94
	// 2 - std_625i_50
	// 3 - std_720p_23_98
	// 4 - std_720p_24
	// 5 - std_720p_25
	// 6 - std_720p_29_97
	// 7 - std_720p_30
	// 8 - std_720p_50
	// 9 - std_720p_59_94
	// 10 - std_720p_60
	// 11 - rp_1080sf_23_98
	// 12 - rp_1080sf_24
	// 13 - rp_1080sf_25
	// 14 - rp_1080sf_29_97
	// 15 - rp_1080sf_30
	// 16 - std_1080p_23_98
	// 17 - std_1080p_24
	// 18 - std_1080p_25
	// 19 - std_1080p_2997
	// 20 - std_1080p_30
	// 21 - std_1080p_50
	// 22 - std_1080p_5994
	// 23 - std_1080p_60
	// 24 - std_1035i_59_94
	// 25 - std_1035i_60
	// 26 - std_1080i_50
	// 27 - std_1080i_59_94
	// 28 - std_1080i_60
	// 29 - std_2048p_23_98
	// 30 - std_2048sF_23_98
	// 31 - std_2048p_24
	// 32 - std_2048sF_24
	// 33 - std_2048p_25
	// 34 - std_2048sF_25
	// 35 - std_2048p_29_97
	// 36 - std_2048sF_29_97
	// 37 - std_2048p_30
	// 38 - std_2048sF_30

	public final char[] OID_sdiInStd = {};
	public final int sdiInStd_auto        = 0;
	public final int sdiInStd_std_525i_59_94 = 1;
	public final int sdiInStd_std_625i_50 = 2;
	public final int sdiInStd_std_720p_23_98 = 3;
	public final int sdiInStd_std_720p_24 = 4;
	public final int sdiInStd_std_720p_25 = 5;
	public final int sdiInStd_std_720p_29_97 = 6;
	public final int sdiInStd_std_720p_30 = 7;
	public final int sdiInStd_std_720p_50 = 8;
	public final int sdiInStd_std_720p_59_94 = 9;
	public final int sdiInStd_std_720p_60 = 10;
	public final int sdiInStd_rp_1080sf_23_98 = 11;
	public final int sdiInStd_rp_1080sf_24 = 12;
	public final int sdiInStd_rp_1080sf_25 = 13;
	public final int sdiInStd_rp_1080sf_29_97 = 14;
	public final int sdiInStd_rp_1080sf_30 = 15;
	public final int sdiInStd_std_1080p_23_98 = 16;
	public final int sdiInStd_std_1080p_24 = 17;
	public final int sdiInStd_std_1080p_25 = 18;
	public final int sdiInStd_std_1080p_2997 = 19;
	public final int sdiInStd_std_1080p_30 = 20;
	public final int sdiInStd_std_1080p_50 = 21;
	public final int sdiInStd_std_1080p_5994 = 22;
	public final int sdiInStd_std_1080p_60 = 23;
	public final int sdiInStd_std_1035i_59_94 = 24;
	public final int sdiInStd_std_1035i_60 = 25;
	public final int sdiInStd_std_1080i_50 = 26;
	public final int sdiInStd_std_1080i_59_94 = 27;
	public final int sdiInStd_std_1080i_60 = 28;
	public final int sdiInStd_std_2048p_23_98 = 29;
	public final int sdiInStd_std_2048sF_23_98 = 30;
	public final int sdiInStd_std_2048p_24 = 31;
	public final int sdiInStd_std_2048sF_24 = 32;
	public final int sdiInStd_std_2048p_25 = 33;
	public final int sdiInStd_std_2048sF_25 = 34;
	public final int sdiInStd_std_2048p_29_97 = 35;
	public final int sdiInStd_std_2048sF_29_97 = 36;
	public final int sdiInStd_std_2048p_30 = 37;
	public final int sdiInStd_std_2048sF_30 = 38;

	// compInStd - char[]
	// 0 - auto
	// 1 - ntsc
	// 2 - ntsc_ns
	// 3 - pal
	// 4 - pal_m
	// 5 - pal_n

	public final char[] OID_compInStd = {};
	public final int compInStd_auto     = 0;
	public final int compInStd_ntsc     = 1;
	public final int compInStd_ntsc_ns  = 2;
	public final int compInStd_pal      = 3;
	public final int compInStd_pal_m    = 4;
	public final int compInStd_pal_n    = 5;

	// refSrc - char[]
	// 0 - internal
	// 1 - external

	public final char[] OID_refSrc = {};
	public final int refSrc_internal  = 0;
	public final int refSrc_external  = 1;

	// refInStd - char[]
	// 0 - auto
	// 1 - ntsc
	// 2 - pal
	// 3 - std_1080i_59_94
	// 4 - std_1080i_60
	// 5 - std_720p_59_94
	// 6 - std_1080p_23_98
	// 7 - std_1080p_24
	// 8 - std_1080p_25
	// 9 - std_1080i_50
	// 10 - std_720p_50
	// 11 - std_720p_60
	// 12 - std_1080_30p
	// 13 - std_1080_2997p
	// 14 - std_720_30p
	// 15 - std_720_2997p
	// 16 - std_720_25p
	// 17 - std_720_24p
	// 18 - std_720_2398p
	// 19 - std_1080sf_23_98
	// 20 - std_1080sf_24

	public final char[] OID_refInStd = {};
	public final int refInStd_auto       = 0;
	public final int refInStd_ntsc       = 1;
	public final int refInStd_pal        = 2;
	public final int refInStd_std_1080i_59_94  = 3;
	public final int refInStd_std_1080i_60     = 4;
	public final int refInStd_std_720p_59_94   = 5;
	public final int refInStd_std_1080p_23_98  = 6;
	public final int refInStd_std_1080p_24     = 7;
	public final int refInStd_std_1080p_25     = 8;
	public final int refInStd_std_1080i_50     = 9;
	public final int refInStd_std_720p_50      = 10;
	public final int refInStd_std_720p_60      = 11;
	public final int refInStd_std_1080_30p     = 12;
	public final int refInStd_std_1080_2997p   = 13;
	public final int refInStd_std_720_30p      = 14;
	public final int refInStd_std_720_2997p    = 15;
	public final int refInStd_std_720_25p      = 16;
	public final int refInStd_std_720_24p      = 17;
	public final int refInStd_std_720_2398p    = 18;
	public final int refInStd_std_1080sf_23_98 = 19;
	public final int refInStd_std_1080sf_24    = 20;

	// refLocked - char[]
	// 0 - locked
	// 1 - unlocked

	public final char[] OID_refLocked = {};
	public final int refLocked_locked    = 0;
	public final int refLocked_unlocked  = 1;

	// sdiSetup - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_sdiSetup = {};
	public final int sdiSetup_off  = 0;
	public final int sdiSetup_on   = 1;

	// lineSelect - char[]

	public final char[] OID_lineSelect = {};

	// fieldSelect - char[]
	// 0 - all
	// 1 - f1
	// 2 - f2
	// 3 - f3
	// 4 - f4
	// 5 - f5
	// 6 - f6
	// 7 - f7
	// 8 - f8
	// 9 - fields_odd
	// 10 - fields_even
	// 11 - LinkA
	// 12 - LinkB

	public final char[] OID_fieldSelect = {};
	public final int fieldSelect_all            = 0;
	public final int fieldSelect_f1             = 1;
	public final int fieldSelect_f2             = 2;
	public final int fieldSelect_f3             = 3;
	public final int fieldSelect_f4             = 4;
	public final int fieldSelect_f5             = 5;
	public final int fieldSelect_f6             = 6;
	public final int fieldSelect_f7             = 7;
	public final int fieldSelect_f8             = 8;
	public final int fieldSelect_fields_odd     = 9;
	public final int fieldSelect_fields_even    = 10;
	public final int fieldSelect_LinkA          = 11;
	public final int fieldSelect_LinkB          = 12;

	// activeTimeCode - char[]

	public final char[] OID_activeTimeCode = {};

	// timeCodeSrc - char[]
	// 0 - off
	// 1 - ltc
	// 2 - vitc
	// 3 - ancvitc
	// 4 - ancltc
	// 5 - auto

	public final char[] OID_timeCodeSrc = {};
	public final int timeCodeSrc_off      = 0;
	public final int timeCodeSrc_ltc      = 1;
	public final int timeCodeSrc_vitc     = 2;
	public final int timeCodeSrc_ancvitc  = 3;
	public final int timeCodeSrc_ancltc   = 4;
	public final int timeCodeSrc_auto     = 5;

	// ltcPresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_ltcPresent = {};
	public final int ltcPresent_false  = 0;
	public final int ltcPresent_true   = 1;

	// vitcPresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_vitcPresent = {};
	public final int vitcPresent_false  = 0;
	public final int vitcPresent_true   = 1;

	// timeCodePresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_timeCodePresent = {};
	public final int timeCodePresent_false  = 0;
	public final int timeCodePresent_true   = 1;

	// lineSelectEnable - char[]
	// 0 - off
	// 1 - tile1
	// 2 - tile2
	// 3 - tile3
	// 4 - tile4

	public final char[] OID_lineSelectEnable = {};
	public final int lineSelectEnable_off    = 0;
	public final int lineSelectEnable_tile1  = 1;
	public final int lineSelectEnable_tile2  = 2;
	public final int lineSelectEnable_tile3  = 3;
	public final int lineSelectEnable_tile4  = 4;

	// sdiStripEavSav - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_sdiStripEavSav = {};
	public final int sdiStripEavSav_off  = 0;
	public final int sdiStripEavSav_on   = 1;

	// sdiChroma - char[]
	// 0 - offset
	// 1 - align

	public final char[] OID_sdiChroma = {};
	public final int sdiChroma_offset  = 0;
	public final int sdiChroma_align   = 1;

	// extRefStdDet - char[]

	public final char[] OID_extRefStdDet = {};

	// inpSigStdDet - char[]

	public final char[] OID_inpSigStdDet = {};

	// hdColorimetry - char[]
	// 0 - auto
	// 1 - itu709
	// 2 - smpte240m

	public final char[] OID_hdColorimetry = {};
	public final int hdColorimetry_auto          = 0;
	public final int hdColorimetry_itu709        = 1;
	public final int hdColorimetry_smpte240m     = 2;

	// ancTimeCode - char[]

	public final char[] OID_ancTimeCode = {};

	// ancDID - char[]

	public final char[] OID_ancDID = {};

	// ancSDID - char[]

	public final char[] OID_ancSDID = {};

	// ancDataMode - char[]
	// 1 - ancDataRaw
	// 2 - ancDataDecoded

	public final char[] OID_ancDataMode = {};
	public final int ancDataMode_ancDataRaw      = 1;
	public final int ancDataMode_ancDataDecoded  = 2;

	// ccMissing - char[]
	// 0 - cc_absent
	// 1 - cc_present
	// 2 - cc_status_unknown

	public final char[] OID_ccMissing = {};
	public final int ccMissing_cc_absent          = 0;
	public final int ccMissing_cc_present         = 1;
	public final int ccMissing_cc_status_unknown  = 2;

	// ccTransport - char[]
	// 0 - cc_auto
	// 1 - cc_EIA_608_VBI
	// 2 - cc_EIA_608_ANC
	// 3 - cc_EIA_608_708
	// 4 - cc_EIA_708
	// 5 - teletext_VBI
	// 6 - teletext_OP47_SDP
	// 7 - teletext_OP47_Multi

	public final char[] OID_ccTransport = {};
	public final int ccTransport_cc_auto            = 0;
	public final int ccTransport_cc_EIA_608_VBI     = 1;
	public final int ccTransport_cc_EIA_608_ANC     = 2;
	public final int ccTransport_cc_EIA_608_708     = 3;
	public final int ccTransport_cc_EIA_708         = 4;
	public final int ccTransport_teletext_VBI       = 5;
	public final int ccTransport_teletext_OP47_SDP  = 6;
	public final int ccTransport_teletext_OP47_Multi  = 7;

	// ccLineDetectMode - char[]
	// 0 - auto
	// 1 - manual

	public final char[] OID_ccLineDetectMode = {};
	public final int ccLineDetectMode_auto    = 0;
	public final int ccLineDetectMode_manual  = 1;

	// ccLineNum - char[]

	public final char[] OID_ccLineNum = {};

	// ccDetected - char[]

	public final char[] OID_ccDetected = {};

	// ccService608 - char[]
	// 1 - cc1
	// 2 - cc2
	// 3 - cc3
	// 4 - cc4
	// 5 - text1
	// 6 - text2
	// 7 - text3
	// 8 - text4

	public final char[] OID_ccService608 = {};
	public final int ccService608_cc1   = 1;
	public final int ccService608_cc2   = 2;
	public final int ccService608_cc3   = 3;
	public final int ccService608_cc4   = 4;
	public final int ccService608_text1 = 5;
	public final int ccService608_text2 = 6;
	public final int ccService608_text3 = 7;
	public final int ccService608_text4 = 8;

	// ccService708 - char[]
	// 1 - service1
	// 2 - service2
	// 3 - service3
	// 4 - service4
	// 5 - service5
	// 6 - service6

	public final char[] OID_ccService708 = {};
	public final int ccService708_service1  = 1;
	public final int ccService708_service2  = 2;
	public final int ccService708_service3  = 3;
	public final int ccService708_service4  = 4;
	public final int ccService708_service5  = 5;
	public final int ccService708_service6  = 6;

	// gcGndClosurePort - char[]
	// 0 - disable
	// 1 - enable

	public final char[] OID_gcGndClosurePort = {};
	public final int gcGndClosurePort_disable  = 0;
	public final int gcGndClosurePort_enable   = 1;

	// ccRequiredService608 - char[]
	// 0 - text4
	// 1 - text3
	// 2 - text2
	// 3 - text1
	// 4 - cc4
	// 5 - cc3
	// 6 - cc2
	// 7 - cc1

	public final char[] OID_ccRequiredService608 = {};
	public final int ccRequiredService608_text4  = 0;
	public final int ccRequiredService608_text3  = 1;
	public final int ccRequiredService608_text2  = 2;
	public final int ccRequiredService608_text1  = 3;
	public final int ccRequiredService608_cc4    = 4;
	public final int ccRequiredService608_cc3    = 5;
	public final int ccRequiredService608_cc2    = 6;
	public final int ccRequiredService608_cc1    = 7;

	// ccVBITiming - char[]
	// 0 - normal
	// 1 - early
	// 2 - late

	public final char[] OID_ccVBITiming = {};
	public final int ccVBITiming_normal  = 0;
	public final int ccVBITiming_early   = 1;
	public final int ccVBITiming_late    = 2;

	// audCtl272Grp - char[]
	// 0 - grp4
	// 1 - grp3
	// 2 - grp2
	// 3 - grp1

	public final char[] OID_audCtl272Grp = {};
	public final int audCtl272Grp_grp4  = 0;
	public final int audCtl272Grp_grp3  = 1;
	public final int audCtl272Grp_grp2  = 2;
	public final int audCtl272Grp_grp1  = 3;

	// audCtl299Grp - char[]
	// 0 - grp4
	// 1 - grp3
	// 2 - grp2
	// 3 - grp1

	public final char[] OID_audCtl299Grp = {};
	public final int audCtl299Grp_grp4  = 0;
	public final int audCtl299Grp_grp3  = 1;
	public final int audCtl299Grp_grp2  = 2;
	public final int audCtl299Grp_grp1  = 3;

	// ancB37ReqSvc - char[]
	// 0 - hd
	// 1 - sd
	// 2 - analog
	// 3 - mobile

	public final char[] OID_ancB37ReqSvc = {};
	public final int ancB37ReqSvc_hd      = 0;
	public final int ancB37ReqSvc_sd      = 1;
	public final int ancB37ReqSvc_analog  = 2;
	public final int ancB37ReqSvc_mobile  = 3;

	// sampleSelect - char[]

	public final char[] OID_sampleSelect = {};

	// inputMode - char[]
	// 0 - single
	// 1 - simultaneous
	// 2 - mc

	public final char[] OID_inputMode = {};
	public final int inputMode_single   = 0;
	public final int inputMode_simultaneous  = 1;
	public final int inputMode_mc   = 2;

	// sdiTransportType - char[]
	// 0 - auto
	// 1 - single_link
	// 2 - dual_hd
	// 3 - sdi_3g_levelA
	// 4 - sdi_3g_levelB

	public final char[] OID_sdiTransportType = {};
	public final int sdiTransportType_auto           = 0;
	public final int sdiTransportType_single_link    = 1;
	public final int sdiTransportType_dual_hd        = 2;
	public final int sdiTransportType_sdi_3g_levelA  = 3;
	public final int sdiTransportType_sdi_3g_levelB  = 4;

	// sdiSampleStruct - char[]
	// 0 - auto
	// 1 - hd_sdi_422
	// 2 - ycbcr_422_10b
	// 3 - ycbcr_422_12b
	// 4 - ycbcrA_4224_12b
	// 5 - ycbcr_444_10b
	// 6 - ycbcrA_4444_10b
	// 7 - ycbcr_444_12b
	// 8 - rgb_444_10b
	// 9 - rgbA_4444_10b
	// 10 - rgb_444_12b
	// 11 - xyz_444_10b
	// 12 - xyzA_4444_10b
	// 13 - xyz_444_12b

	public final char[] OID_sdiSampleStruct = {};
	public final int sdiSampleStruct_auto               = 0;
	public final int sdiSampleStruct_hd_sdi_422         = 1;
	public final int sdiSampleStruct_ycbcr_422_10b      = 2;
	public final int sdiSampleStruct_ycbcr_422_12b      = 3;
	public final int sdiSampleStruct_ycbcrA_4224_12b    = 4;
	public final int sdiSampleStruct_ycbcr_444_10b      = 5;
	public final int sdiSampleStruct_ycbcrA_4444_10b    = 6;
	public final int sdiSampleStruct_ycbcr_444_12b      = 7;
	public final int sdiSampleStruct_rgb_444_10b        = 8;
	public final int sdiSampleStruct_rgbA_4444_10b      = 9;
	public final int sdiSampleStruct_rgb_444_12b        = 10;
	public final int sdiSampleStruct_xyz_444_10b        = 11;
	public final int sdiSampleStruct_xyzA_4444_10b      = 12;
	public final int sdiSampleStruct_xyz_444_12b        = 13;

	// dualLinkThreshold - char[]

	public final char[] OID_dualLinkThreshold = {};

	// linkSelect - char[]
	// 0 - link_a
	// 1 - link_b

	public final char[] OID_linkSelect = {};
	public final int linkSelect_link_a  = 0;
	public final int linkSelect_link_b  = 1;

	// groundClosureMode - char[]
	// 0 - direct
	// 1 - encoded
	// 2 - tally

	public final char[] OID_groundClosureMode = {};
	public final int groundClosureMode_direct   = 0;
	public final int groundClosureMode_encoded  = 1;
	public final int groundClosureMode_tally  = 2;

	// afdData - char[]

	public final char[] OID_afdData = {};

	// bar1Data - char[]

	public final char[] OID_bar1Data = {};

	// bar2Data - char[]

	public final char[] OID_bar2Data = {};

	// wssData - char[]

	public final char[] OID_wssData = {};

	// viData - char[]

	public final char[] OID_viData = {};

	// ccRequiredService708 - char[]
	// 0 - service6
	// 1 - service5
	// 2 - service4
	// 3 - service3
	// 4 - service2
	// 5 - service1

	public final char[] OID_ccRequiredService708 = {};
	public final int ccRequiredService708_service6  = 0;
	public final int ccRequiredService708_service5  = 1;
	public final int ccRequiredService708_service4  = 2;
	public final int ccRequiredService708_service3  = 3;
	public final int ccRequiredService708_service2  = 4;
	public final int ccRequiredService708_service1  = 5;

	// ccTeletextBRequiredPages - char[]

	public final char[] OID_ccTeletextBRequiredPages = {};

	// vitcLineMode - char[]
	// 0 - auto
	// 1 - manual

	public final char[] OID_vitcLineMode = {};
	public final int vitcLineMode_auto     = 0;
	public final int vitcLineMode_manual   = 1;

	// vitcLineSelect525 - char[]

	public final char[] OID_vitcLineSelect525 = {};

	// vitcLineSelect625 - char[]

	public final char[] OID_vitcLineSelect625 = {};

	// syncVuEnable - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_syncVuEnable = {};
	public final int SyncVu_off   = 0;
	public final int SyncVu_on    = 1;

	// multiInputSelect - char[]

	public final char[] OID_multiInputSelect = {};

	// sdiInputIndex - char[]

	public final char[] OID_sdiInputIndex = {};

	// sdiTable - char[]

	public final char[] OID_sdiTable = {};

	// multiInputLabel - char[]

	public final char[] OID_multiInputLabel = {};

	// multiLabelEnable - char[]

	public final char[] OID_multiLabelEnable = {};

	// sample2Select - char[]

	public final char[] OID_sample2Select = {};

	// input3dType - char[]
	// 0 - auto
	// 1 - sideBySide
	// 2 - topBottom
	// 3 - dualStream
	// 4 - off
	// 5 - fieldInterlaced

	public final char[] OID_input3dType = {};
	public final int input3dType_auto             = 0;
	public final int input3dType_sideBySide       = 1;
	public final int input3dType_topBottom        = 2;
	public final int input3dType_dualStream       = 3;
	public final int input3dType_off              = 4;
	public final int input3dType_fieldInterlaced  = 5;

	// input3dCameraSetup - char[]
	// 0 - norm
	// 1 - mirrorLeft
	// 2 - mirrorRight

	public final char[] OID_input3dCameraSetup = {};
	public final int input3dCameraSetup_norm            = 0;
	public final int input3dCameraSetup_mirrorLeft      = 1;
	public final int input3dCameraSetup_mirrorRight     = 2;

	// print - char[]

	public final char[] OID_print = {};

	// printIpAddr - char[]

	public final char[] OID_printIpAddr = {};

	// printIfType - char[]
	// 0 - network
	// 1 - usb

	public final char[] OID_printIfType = {};
	public final int printIfType_network  = 0;
	public final int printIfType_usb      = 1;

	// printPaperSz - char[]
	// 0 - a4
	// 1 - letter

	public final char[] OID_printPaperSz = {};
	public final int printPaperSz_a4      = 0;
	public final int printPaperSz_letter  = 1;

	// printOrientn - char[]
	// 0 - landscape
	// 1 - portrait

	public final char[] OID_printOrientn = {};
	public final int printOrientn_landscape  = 0;
	public final int printOrientn_portrait   = 1;

	// printFmt - char[]
	// 0 - postscript
	// 1 - pcl

	public final char[] OID_printFmt = {};
	public final int printFmt_postscript  = 0;
	public final int printFmt_pcl         = 1;

}

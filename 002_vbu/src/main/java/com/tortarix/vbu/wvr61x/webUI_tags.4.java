package com.tortarix.vbu.wvr61x;

public interface webUI_tags
{
	char[] OID_wfmFilterCpst = 		{};	
	
	public static final int wfmFilterCpst_flat = 0;
	public static final int wfmFilterCpst_luma = 1;
	public static final int wfmFilterCpst_chroma = 2;
	public static final int wfmFilterCpst_flat_luma = 3;	
	
	char[] OID_wfmFilterYcbcr = 	{};
	
	public static final int wfmFilterYcbcr_flat = 0;
	public static final int wfmFilterYcbcr_lowpass = 1;	
	
	char[] OID_wfmFilterRgb = 	{};

	public static final int wfmFilterRgb_flat = 0;
	public static final int wfmFilterRgb_lowpass = 1;	
	
	char[] OID_wfmFilterYrgb = 	{};
	
	public static final int wfmFilterYrgb_flat = 0;
	public static final int wfmFilterYrgb_lowpass = 1;	
	
	char[] OID_wfmColorSpace = 	{};
	public static final int wfmColorSpace_none = 0;
	public static final int wfmColorSpace_composite = 1;
	public static final int wfmColorSpace_ycbcr = 2;
	public static final int wfmColorSpace_rgb = 3;
	public static final int wfmColorSpace_yrgb = 4;
	public static final int wfmColorSpace_xyz = 5;
	
	char[] OID_wfmChromaOffset = 	{};
	
	public static final int wfmChromaOffset_off = 0;
	public static final int wfmChromaOffset_on = 1;	
	
	char[] OID_wfmYCbCrChanEnable = {};

	char[] OID_wfmYRGBChanEnable = {};

	char[] OID_wfmRGBChanEnable = {};

	char[] OID_wfmSweepMode = 	{};
	
	public static final int wfmSweepMode_h1 = 1;
	public static final int wfmSweepMode_h2 = 2;
	public static final int wfmSweepMode_f1 = 3;
	public static final int wfmSweepMode_f2 = 4;	
	
	char[] OID_wfmGainMode = 		{};
	
	public static final int wfmGainMode_gain_x1 = 0;
	public static final int wfmGainMode_gain_x5 = 1;
	public static final int wfmGainMode_gain_x10 = 2;
	public static final int wfmGainMode_gain_x2 = 3;	
	
	char[] OID_wfmVarGainEnable = 	{};
	
	public static final int wfmVarGainEnable_off = 0;
	public static final int wfmVarGainEnable_on = 1;	
	
	char[] OID_wfmVarGain = 		{};

	char[] OID_wfmCursorMode = 		{};
	
	public static final int wfmCursorMode_volt = 0;
	public static final int wfmCursorMode_time = 1;
	public static final int wfmCursorMode_voltAndTime = 2;	
	
	char[] OID_wfmCursorActive = 	{};
	
	public static final int wfmCursorActive_off = 0;
	public static final int wfmCursorActive_on = 1;	
	
	char[] OID_wfmCursorH1Pos = 	{};

	char[] OID_wfmCursorH2Pos = 	{};

	char[] OID_wfmCursorV1Pos = 	{};

	char[] OID_wfmCursorV2Pos = 	{};

	char[] OID_wfmCursorHDelta = 	{};

	char[] OID_wfmCursorVDelta = 	{};

	char[] OID_wfmHorPos = 		{};

	char[] OID_wfmVertPos = 		{};

	char[] OID_wfmHMag = 			{};
	
	public static final int wfmHMag_off = 0;
	public static final int wfmHMag_on = 1;	
	
	char[] OID_wfmCenter = 		{};
	
	public static final int wfmCenter_off = 0;
	public static final int wfmCenter_on = 1;	
	
	char[] OID_wfmPercentCurUnits = 	{};
	
	public static final int wfmPercentCurUnits_mv = 0;
	public static final int wfmPercentCurUnits_percent = 1;	
	
	char[] OID_wfmOneOverTCurUnits = 	{};

	public static final int wfmOneOverTCurUnits_sec = 0;
	public static final int wfmOneOverTCurUnits_oneOverT = 1;	
	
	char[] OID_wfmSetCur100Percent = 	{};

	char[] OID_bowtiePercentCurUnits = 	{};
	
	public static final int bowtiePercentCurUnits_mv = 0;
	public static final int bowtiePercentCurUnits_percent = 1;
	
	char[] OID_bowtieOneOverTCurUnits = 	{};
	
	public static final int bowtieOneOverTCurUnits_sec = 0;
	public static final int bowtieOneOverTCurUnits_oneOverT = 1;	
	
	char[] OID_bowtieSetCur100Percent = 	{};

	char[] OID_bowtieHMag = 		{};
	
	public static final int bowtieHMag_off = 0;
	public static final int bowtieHMag_on = 1;	
	
	char[] OID_bowtieFixedHMag = 	{};
	
	public static final int bowtieFixedHMag_gain_x1 = 0;
	public static final int bowtieFixedHMag_gain_x10 = 1;
	public static final int bowtieFixedHMag_gain_x20 = 2;	
	public static final int bowtieFixedHMag_gain_x50 = 3;
	public static final int bowtieFixedHMag_gain_bestview = 4;
	public static final int bowtieFixedHMag_gain_x25 = 5;
	
	char[] OID_wfmFixedHMag = 	{};
	
	public static final int wfmFixedHMag_gain_x1 = 0;
	public static final int wfmFixedHMag_gain_x10 = 1;
	public static final int wfmFixedHMag_gain_x20 = 2;	
	public static final int wfmFixedHMag_gain_x50 = 3;
	public static final int wfmFixedHMag_gain_bestview = 4;
	public static final int wfmFixedHMag_gain_x25 = 5;
	
	char[] OID_wfmXYZChanEnable = {};
	
	char[] OID_wfmFilterXyz = {};
	
	public static final int wfmFilterXyz_flat = 0;
	public static final int wfmFilterXyz_lowpass = 1;
	
	char[] OID_wfmMultiChannel = 	{};
	
	public static final int wfmMultiChannel_y = 0;
	public static final int wfmMultiChannel_cb = 1;
	public static final int wfmMultiChannel_cr = 2;
	
	public static final int wfmMultiChannel_r = 3;
	public static final int wfmMultiChannel_g = 4;
	public static final int wfmMultiChannel_b = 5;
	
	public static final int wfmMultiChannel_cieX = 6;
	public static final int wfmMultiChannel_cieY = 7;
	public static final int wfmMultiChannel_cieZ = 8;	
	
	public static final int wfmMultiChannel_composite = 9;
	public static final int wfmMultiChannel_luma = 10;
	public static final int wfmMultiChannel_chroma = 11;
	
	char[] OID_wfmMultiFilter = 	{};
	
	public static final int wfmMultiFilter_flat = 0;
	public static final int wfmMultiFilter_lowpass = 1;
	
	char[] OID_wfm3DMode = 			{};
	
	public static final int wfm3DMode_off = 0;	
	public static final int wfm3DMode_lminusr = 1;	
	
	char[] OID_displayOverlay = 	{};
	
	public static final int displayOverlay_none = 0;
	public static final int displayOverlay_wfmVec = 1;	
	
	char[] OID_vec = 				{};

	char[] OID_vecPhase = 			{};

	char[] OID_vecTable = 		{};

	char[] OID_vecMode = 		{};
	
	public static final int vecMode_normal = 0;
	public static final int vecMode_composite = 1;
	public static final int vecMode_sch = 2;
	
	char[] OID_vecHorPos = 		{};

	char[] OID_vecVertPos = 		{};

	char[] OID_vecTargets = 		{};
	
	public static final int vecTargets_bar_75_percent = 0;
	public static final int vecTargets_bar_100_percent = 1;
	
	char[] OID_vecGain = 			{};
	
	public static final int vecGain_gain_x1 = 0;
	public static final int vecGain_gain_x5 = 1;
	public static final int vecGain_gain_x10 = 2;
	public static final int vecGain_gain_x2 = 3;
	
	char[] OID_vecVarGainEnable = {};
	
	public static final int vecVarGainEnable_off = 0;
	public static final int vecVarGainEnable_on = 1;	
	
	char[] OID_vecVarGain = 		{};

	char[] OID_vecCenter = 		{};
	
	public static final int vecCenter_on_black = 0;
	public static final int vecCenter_on_red = 1;
	public static final int vecCenter_on_magenta = 2;
	public static final int vecCenter_on_yellow = 3;
	
	public static final int vecCenter_on_blue = 4;
	public static final int vecCenter_on_green = 5;
	public static final int vecCenter_on_cyan = 6;
	
	char[] OID_vecLqvEnable =  {};
	public static final int vecLqvEnable_off = 0;
	public static final int vecLqvEnable_on = 1;
	
	char[] OID_vecLumaLow = 	{};

	char[] OID_vecLumaHigh = 		{};

	char[] OID_arr = 				{};

	char[] OID_arrTable = 		{};

	char[] OID_arrMode = 		{};
	
	public static final int arrMode_normal = 0;
	public static final int arrMode_setup = 1;
	
	char[] OID_arrFmt = 			{};
	
	public static final int arrFmt_ntsc = 0;
	public static final int arrFmt_pal = 1;
	public static final int arrFmt_auto = 2;
	
	char[] OID_lgt = 				{};

	char[] OID_lgtTable = 		{};

	char[] OID_lgtHorPos = 		{};

	char[] OID_lgtVertPos = 		{};

	char[] OID_lgtHorGain = 		{};
	public static final int lgtHorGain_gain_x1 = 0;
	public static final int lgtHorGain_gain_x5 = 1;
	public static final int lgtHorGain_gain_x10 = 2;
	public static final int lgtHorGain_gain_x2 = 3;
	
	char[] OID_lgtVertGain = 		{};
	
	public static final int lgtVertGain_gain_x1 = 0;
	public static final int lgtVertGain_gain_x5 = 1;
	public static final int lgtVertGain_gain_x10 = 2;
	public static final int lgtVertGain_gain_x2 = 3;
	
	char[] OID_lgtVarHGainEnable = {};
	
	public static final int lgtVarHGainEnable_off = 0;
	public static final int lgtVarHGainEnable_on = 1;	
	
	char[] OID_lgtVarHorGain = 	{};

	char[] OID_lgtVarVGainEnable = {};
	
	public static final int lgtVarVGainEnable_off = 0;
	public static final int lgtVarVGainEnable_on = 1;
	
	char[] OID_lgtVarVertGain = {};

	char[] OID_lgtCenter = 		{};
	
	public static final int lgtCenter_off = 0;
	public static final int lgtCenter_on = 1;
	
	char[] OID_dmd = 				{};

	char[] OID_dmdTable = 		{};

	char[] OID_dmdMode = 		{};
	
	public static final int dmdMode_diamond = 0;
	public static final int dmdMode_split_diamond = 1;
	
	char[] OID_pict = 				{};

	char[] OID_pictTable = 		{};

	char[] OID_pictFrame = 		{};
	
	public static final int pictFrame_off = 0;
	public static final int pictFrame_on = 1;
	
	char[] OID_pictCursorLine = 	{};
	
	public static final int pictCursorLine_off = 0;
	public static final int pictCursorLine_on = 1;
	
	char[] OID_safeAreaAction1 = 	{};
	
	public static final int safeAreaAction1_off = 0;
	public static final int safeAreaAction1_auto = 1;
	public static final int safeAreaAction1_aspect4X3 = 2;
	public static final int safeAreaAction1_aspect14X9 = 3;
	public static final int safeAreaAction1_aspect16X9 = 4;
	public static final int safeAreaAction1_custom_1 = 5;
	public static final int safeAreaAction1_custom_2 = 6;
	
	char[] OID_safeAreaTitle1 = {};
	public static final int safeAreaTitle1_off = 0;
	public static final int safeAreaTitle1_auto = 1;
	public static final int safeAreaTitle1_aspect4X3 = 2;
	public static final int safeAreaTitle1_aspect14X9 = 3;
	public static final int safeAreaTitle1_aspect16X9 = 4;
	public static final int safeAreaTitle1_custom_1 = 5;
	public static final int safeAreaTitle1_custom_2 = 6;
	
	char[] OID_safeAreaAction2 = {};
	public static final int safeAreaAction2_off = 0;
	public static final int safeAreaAction2_auto = 1;
	public static final int safeAreaAction2_aspect4X3 = 2;
	public static final int safeAreaAction2_aspect14X9 = 3;
	public static final int safeAreaAction2_aspect16X9 = 4;
	public static final int safeAreaAction2_custom_1 = 5;
	public static final int safeAreaAction2_custom_2 = 6;
	
	char[] OID_safeAreaTitle2 = {};
	public static final int safeAreaTitle2_off = 0;
	public static final int safeAreaTitle2_auto = 1;
	public static final int safeAreaTitle2_aspect4X3 = 2;
	public static final int safeAreaTitle2_aspect14X9 = 3;
	public static final int safeAreaTitle2_aspect16X9 = 4;
	public static final int safeAreaTitle2_custom_1 = 5;
	public static final int safeAreaTitle2_custom_2 = 6;	
	
	char[] OID_pictureCenterGrat = {};
	
	public static final int pictureCenterGrat_off = 0;
	public static final int pictureCenterGrat_on = 1;
	
	char[] OID_ccDisplayEnableTile = {};
	
	public static final int ccDisplayEnableTile_off = 0;
	public static final int ccDisplayEnableTile_auto = 1;
	public static final int ccDisplayEnableTile_cea608 = 2;
	public static final int ccDisplayEnableTile_cea708 = 3;
	public static final int ccDisplayEnableTile_wst = 4;
	
	char[] OID_ccService608Tile =  {};
	
	public static final int ccService608Tile_cc1 = 1;
	public static final int ccService608Tile_cc2 = 2;
	public static final int ccService608Tile_cc3 = 3;
	public static final int ccService608Tile_cc4 = 4;
	public static final int ccService608Tile_text1 = 5;
	public static final int ccService608Tile_text2 = 6;
	public static final int ccService608Tile_text3 = 7;
	public static final int ccService608Tile_text4 = 8;
	
	char[] OID_pictLinkSelect =  {};
	
	char[] OID_ccService708Tile =  {};
	
	public static final int ccService708Tile_service1 = 1;
	public static final int ccService708Tile_service2 = 2;
	public static final int ccService708Tile_service3 = 3;
	public static final int ccService708Tile_service4 = 4;
	public static final int ccService708Tile_service5 = 5;
	public static final int ccService708Tile_service6 = 6;

	char[] OID_teletextPage =  {};
	
	char[] OID_pictAFDGrat =  {};
	public static final int pictAFDGrat_off = 0;
	public static final int pictAFDGrat_on = 1;
	
	char[] OID_pictQualGrat =  {};
	public static final int pictQualGrat_off = 0;
	public static final int pictQualGrat_black = 1;
	public static final int pictQualGrat_frozen = 2;
	
	char[] OID_pict3dDisplay =  {};
	public static final int pict3dDisplay_raw = 0;
	public static final int pict3dDisplay_overlay = 1;
	public static final int pict3dDisplay_left = 2;
	public static final int pict3dDisplay_right = 3;
	public static final int pict3dDisplay_leftMinusRight = 4;
	public static final int pict3dDisplay_rightMinusLeft = 5;
	public static final int pict3dDisplay_analglyphRedCy = 6;
	public static final int pict3dDisplay_analglyphGreenMg = 7;
	public static final int pict3dDisplay_checkerBoard = 8;
	
	
	char[] OID_pictDisparityMeas =  {};
	public static final int pictDisparityMeas_off = 0;
	public static final int pictDisparityMeas_grid = 1;
	public static final int pictDisparityMeas_meas = 2;
	
	char[] OID_dispGridHPercent =  {};

	char[] OID_dispGridVOffset =  {};

	char[] OID_dispGridHOffset =  {};

	char[] OID_safeAreaStandard =  {};
	
	public static final int safeAreaStandard_smpte = 0;
	public static final int safeAreaStandard_itu = 1;
	public static final int safeAreaStandard_arib_b4 = 2;

	
	char[] OID_cstmSafeAction1Width =  {};

	char[] OID_cstmSafeAction1Height =  {};

	char[] OID_cstmSafeAction1HOffset =  {};

	char[] OID_cstmSafeAction1VOffset =  {};

	char[] OID_cstmSafeTitle1Width =  {};

}

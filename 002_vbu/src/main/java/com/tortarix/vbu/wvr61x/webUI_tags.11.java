package com.tortarix.vbu.wvr61x;

/* Web UI tag identifiers and their selectable values for the bowtie, datalist, PixMon, preset,
   capture, print, front panel, ancillary data, and loudness controls. */
public interface webUI_tags {
	 public static final char[] OID_bowtie = {};
	public static final char[] OID_bowtieMode = {};
	
	public static final int bowtieSweep_parade = 0;
	public static final int bowtieSweep_overlay = 1;
	
	
	
	public static final char[] OID_bowtieHGain = {};
	public static final int bowtie_hmag_x1 = 0;
	public static final int bowtie_hmag_x10 = 1;
	public static final int bowtie_hmag_x20 = 2;
	public static final int bowtie_hmag_x50 = 3;
	public static final int bowtie_hmag_bestview = 4;
	public static final int bowtie_hmag_x25 = 5;
	
	public static final char[] OID_bowtieVarGainEnable = {};
	public static final int bowtieVarGainEnable_off = 0;
	public static final int bowtieVarGainEnable_on = 1;
	
	public static final char[] OID_bowtieVGain = {};
	public static final int bowtie_Vgain_x1 = 0;
	public static final int bowtie_Vgain_x5 = 1;
	public static final int bowtie_Vgain_x10 = 2;
	public static final int bowtie_Vgain_x2 = 3;
	
	public static final char[] OID_bowtieVarGain = {};
	
	public static final char[] OID_bowtieSweepMode = {};
	public static final int bowtieSweepMode_h1 = 1;
	public static final int bowtieSweepMode_h2 = 2;
	public static final int bowtieSweepMode_f1 = 3;
	public static final int bowtieSweepMode_f2 = 4;
	
	public static final char[] OID_bowtieCursorMode = {};
	public static final int bowtieCursorMode_volt = 0;
	public static final int bowtieCursorMode_time = 1;
	public static final int bowtieCursorMode_voltAndTime = 2;
	
	public static final char[] OID_bowtieCursorActive = {};
	public static final int bowtieCursorActive_off = 0;
	public static final int bowtieCursorActive_on = 1;
	
	public static final char[] OID_bowtieCursorH1Pos = {};
	public static final char[] OID_bowtieCursorH2Pos = {};
	public static final char[] OID_bowtieCursorV1Pos = {};
	public static final char[] OID_bowtieCursorV2Pos = {};
	public static final char[] OID_bowtieCursorHDelta = {};
	public static final char[] OID_bowtieCursorVDelta = {};
	
	public static final char[] OID_bowtieHorPos = {};
	public static final char[] OID_bowtieVertPos = {};
	
	public static final char[] OID_bowtieCenter = {};
	public static final int bowtieCenter_off = 0;
	public static final int bowtieCenter_on = 1;
	
	
	public static final char[] OID_datalist = {};
	public static final char[] OID_datalistTable = {};
	public static final char[] OID_datalistMode = {};
	public static final int datalistMode_video = 0;
	public static final int datalistMode_data = 1;
	
	public static final char[] OID_datalistFormat = {};
	public static final int datalistFormat_bin = 0;
	public static final int datalistFormat_dec = 1;
	public static final int datalistFormat_hex = 2;
	
	
	public static final char[] OID_datalistTraces = {};
	public static final char[] OID_datalistLink = {};
	public static final int datalistLink_linkA = 0;
	public static final int datalistLink_linkB = 1;
	public static final int datalistLink_combined = 2;
	
	
	public static final char[] OID_pixMonSdiOut = {};
	public static final int pixMonSdiOut_pixmon = 0;
	public static final int pixMonSdiOut_loopA = 1;
	public static final int pixMonSdiOut_loopB = 2;
	public static final int pixMonSdiOut_recoveredClock = 3;
	public static final int pixMonSdiOut_TestSignal = 4;
	public static final int pixMonSdiOut_TestSignal_AutoFormat = 5;
	
	public static final char[] OID_pixMonLinkSelect = {};
	public static final int pixMonLinkSelect_LinksCombined =0;
	public static final int pixMonLinkSelect_LinkA =1;
	public static final int pixMonLinkSelect_LinkB =2;
	
	public static final char[] OID_pixMonChanSelect = {};
	public static final int pixMonChanSelect_Chan1 =0;
	public static final int pixMonChanSelect_Chan2 =1;
	
	
	public static final char[] OID_presetTable = {};
 
	public static final char[] OID_presetName = {};
	public static final char[] OID_presetValid = {};
	
	public static final char[] OID_presetGroupTable = {};
	
	public static final char[] OID_presetGroupName = {};
	
	public static final char[] OID_presetMaxSupported = {};
	
	public static final char[] OID_presetGroupMaxSupported = {};
					 
	
	public static final char[] OID_ifbStartCapture ={};
	
	
	public static final int ifbStartCapture_now = 0;
	public static final int ifbStartCapture_onTrigger = 1;
	public static final int ifbStartCapture_none = 2;
	
	
	
	public static final char[] OID_ifbTriggerMode ={};
	public static final char[] OID_ifbCaptureType ={};
	
	public static final int ifbCaptureTypeBuffer = 0;
	public static final int ifbCaptureTypeFreeze = 1;
	
	public static final char[] OID_ifbTrigger ={};
	
	public static final int ifbTriggerRun = 0;
	public static final int ifbTriggerStop = 1;
	
	public static final char[] OID_ifbDeleteAndCapture ={};
	
	public static final int ifbDeleteAndCaptureNone = 0;
	public static final int ifbDeleteAndCapture = 1;
	
	public static final char[] OID_pictqual = {};
	public static final char[] OID_blackDuration = {};
	public static final char[] OID_frozenFrameDuration = {};
	public static final char[] OID_blackLevelThreshold = {};
	public static final char[] OID_frozenFrameLevelThreshold = {};
	public static final char[] OID_blackAreaWidth = {};
	public static final char[] OID_blackAreaHeight = {};
	public static final char[] OID_blackAreaHOffset = {};
	public static final char[] OID_blackAreaVOffset = {};
	public static final char[] OID_frozenFrameAreaWidth = {};
	public static final char[] OID_frozenFrameAreaHeight = {};
	public static final char[] OID_frozenFrameAreaHOffset = {};
	public static final char[] OID_frozenFrameAreaVOffset = {};
	public static final char[] OID_percentFrozenThreshold = {};

	
	public static final char[] OID_printPageLimit = {};
	public static final int printPageLimit_10p = 0;
	public static final int printPageLimit_20p = 1;
	public static final int printPageLimit_50p = 2;
	public static final int printPageLimit_100p = 3;
	public static final int printPageLimit_200p = 4;
	public static final int printPageLimit_500p = 5;
	
	public static final char[] OID_printerName = {};
	public static final char[] OID_printerModelname = {};
	public static final char[] OID_printerDeviceUri = {};
	
	public static final char[] OID_fpKeyHeld = {};
	
	public static final int fpKeyHeld_none = 0;       //! none (value 0)

	public static final int fpKeyHeld_tile1 = 1;  //=ui_tag_mif.H
	public static final int fpKeyHeld_tile2 = 2;  //=ui_tag_mif.H  + 1
	public static final int fpKeyHeld_tile3 = 3;  //=ui_tag_mif.H  + 2
	public static final int fpKeyHeld_tile4 = 4;  //=ui_tag_mif.H  + 3
	public static final int fpKeyHeld_toggleFS = 5;

	public static final int fpKeyHeld_waveform = 6;  //=ui_tag_mif.H  + 5

	public static final int fpKeyHeld_picture = 7;  //=ui_tag_mif.H  + 6

	public static final int fpKeyHeld_gamut = 8;  //=ui_tag_mif.H  + 7

    public static final int fpKeyHeld_vector = 9;  //=ui_tag_mif.H  + 8

    public static final int fpKeyHeld_audio = 10;  //=ui_tag_mif.H  + 9

    public static final int fpKeyHeld_status = 11;   

    public static final int fpKeyHeld_measure = 12;  //=ui_tag_mif.H  + 11

    public static final int fpKeyHeld_other = 13;  //=ui_tag_mif.H  + 12

  
    public static final int fpKeyHeld_eye = 14; //=ui_tag_mif.H  + 13 

    public static final int fpKeyHeld_gain = 52;

    public static final int fpKeyHeld_gainX5 = 18;  //ui_tag_mif.H+17

   public static final int fpKeyHeld_var = 19;  //ui_tag_mif.H +18

	public static final int fpKeyHeld_line = 20;  //ui_tag_mif.H +19

	public static final int fpKeyHeld_field = 21;  //=ui_tag_mif.H+20

   public static final int fpKeyHeld_mag = 20;  //=ui_tag_mif.H+19             
   
    public static final int fpKeyHeld_preset1 = 25;   //=ui_tag_mif.H+24 

    public static final int fpKeyHeld_preset2 = 28;   //=ui_tag_mif.H+27

    public static final int fpKeyHeld_preset3 = 26;   //=ui_tag_mif.H+25

    public static final int fpKeyHeld_preset4 = 29;   //=ui_tag_mif.H+28 

    public static final int fpKeyHeld_preset5 = 27;   //=ui_tag_mif.H+26 


    public static final int fpKeyHeld_preset6 = 30;   //=ui_tag_mif.H+29 

    public static final int fpKeyHeld_preset7 = 31;   //=ui_tag_mif.H+30 

    public static final int fpKeyHeld_preset8 = 32;   //=ui_tag_mif.H+31 

	public static final int fpKeyHeld_inAcav = 31;  //ui_tag_mif.H+30

 	public static final int fpKeyHeld_inBcav = 32;  //=ui_tag_mif.H+31

	public static final int fpKeyHeld_inA601 = 31;  //ui_tag_mif.H+30

	public static final int fpKeyHeld_inB601 = 32;  //=ui_tag_mif.H+31

	public static final int fpKeyHeld_inAcomposite = 33;  //=ui_tag_mif.H+32

	public static final int fpKeyHeld_inBcomposite = 34;  //=ui_tag_mif.H+33


  public static final int fpKeyHeld_freeze = 37;  //=ui_tag_mif.H+36
   
  public static final int fpKeyHeld_ref = 38;  //=ui_tag_mif.H+37

  public static final int fpKeyHeld_linesel = 39;  //ui_tag_mif.H+38

  public static final int fpKeyHeld_help = 41;  //ui_tag_mif.H+40

    public static final int fpKeyHeld_config = 42;  //=ui_tag_mif.H+41

    public static final int fpKeyHeld_cursor = 43;  //=ui_tag_mif.H+42

    public static final int fpKeyHeld_up = 44; //=ui_tag_mif.H+43

    public static final int fpKeyHeld_right = 45;  //=ui_tag_mif.H+44

    public static final int fpKeyHeld_left = 46;   //=ui_tag_mif.H+45

    public static final int fpKeyHeld_down = 47;   //=ui_tag_mif.H+46

    public static final int fpKeyHeld_select = 48;  //=ui_tag_mif.H+47


    public static final int fpKeyHeld_display = 49; //=ui_tag_mif.H+48
    public static final int fpKeyHeld_main = 50;    //=ui_tag_mif.H+49     
    public static final int fpKeyHeld_sweep = 51; //=ui_tag_mif.H+50

            
 
    public static final int fpKeyHeld_power = 53;         //=ui_tag_mif.H+52  

	public static final int fpKeyHeld_preset = 54;  //=ui_tag_mif.H+53

    public static final int fpKeyHeld_capture = 55;  //=ui_tag_mif.H+54

	public static final int fpKeyHeld_genknobcw = 56;

    public static final int fpKeyHeld_genknobccw = 57;

	public static final int fpKeyHeld_vertknobcw = 58;

    public static final int fpKeyHeld_vertknobccw = 59;

    public static final int fpKeyHeld_horknobcw = 60;

    public static final int fpKeyHeld_horknobccw = 61;
    
    
    /***** ancillary data setup *****/
    public static final char[] OID_anc = {};
    
    public static final int ancWatch_off = 0;
    public static final int ancWatch_on = 1;
    
    
    public static final char[] OID_ancWatchResetToDefault = {};
    public static final char[] OID_ancUserTypeName1 = {};
    public static final char[] OID_ancUserTypeDid1 = {};
    public static final char[] OID_ancUserTypeSdid1 = {};
    public static final char[] OID_ancUserTypeName2 = {};
    public static final char[] OID_ancUserTypeDid2 = {};
    public static final char[] OID_ancUserTypeSdid2 = {};
    public static final char[] OID_ancUserTypeName3 = {};
    public static final char[] OID_ancUserTypeDid3 = {};
    public static final char[] OID_ancUserTypeSdid3 = {};
    public static final char[] OID_ancUserTypeName4= {};
    public static final char[] OID_ancUserTypeDid4= {};
    public static final char[] OID_ancUserTypeSdid4 = {};
    public static final char[] OID_ancUserTypeName5 = {};
    public static final char[] OID_ancUserTypeDid5 = {};
    public static final char[] OID_ancUserTypeSdid5 = {};
    public static final char[] OID_ancUserTypeName6 = {};
    public static final char[] OID_ancUserTypeDid6 = {};
    public static final char[] OID_ancUserTypeSdid6 = {};
    public static final char[] OID_ancUserTypeName7 = {};
    public static final char[] OID_ancUserTypeDid7 = {};
    public static final char[] OID_ancUserTypeSdid7 = {};
    public static final char[] OID_ancUserTypeName8 = {};
    public static final char[] OID_ancUserTypeDid8 = {};
    public static final char[] OID_ancUserTypeSdid8 = {};
    
    public static final char[] OID_ancWatchConfig1= {};
    public static final char[] OID_ancWatchConfig2 = {};
    public static final char[] OID_ancViewMode = {};
   
    public static final int ancViewMode_watchlist = 0;
    public static final int ancViewMode_all = 1;
   
    public static final char[] OID_ancResetSession = {};
    
	public static final char[] OID_audLoudSession = {};
	public static final char[] OID_audLoudGraphScale = {};
	public static final int audLoudGraphScale_90Sec = 0;
	public static final int audLoudGraphScale_180Sec = 1;
	public static final int audLoudGraphScale_7p5Min = 2;
	public static final int audLoudGraphScale_15Min = 3;
	public static final int audLoudGraphScale_30Min = 4;
	public static final int audLoudGraphScale_90Min = 5;
	public static final int audLoudGraphScale_3Hr = 6;
	public static final int audLoudGraphScale_7p5Hr = 7;
	public static final int audLoudGraphScale_15Hr = 8;
	public static final int audLoudGraphScale_30Hr = 9;
	public static final char[] OID_audLoudGraphGain = {};
	public static final int audLoudGraphGain_0to60 = 0;
	public static final int audLoudGraphGain_8to40 = 1;
	public static final int audLoudGraphGain_12to36 = 2;
	public static final char[] OID_audLoudSaveHistoryToUSB = {};
	public static final char[] OID_audLoudHistoryReset = {};
	public static final char[] OID_audLoudAllSessionReset = {};
	
	
	public static final char[] OID_loudnessConfig = {};
		public static final char[] OID_loudnessPreset = {};
		public static final int loudnessPreset_ATSC_A85 = 0;
		public static final int loudnessPreset_EBU_R128 = 1;
		public static final int loudnessPreset_EBU_R128_WLR = 2;
		public static final int loudnessPreset_IEC_A = 3;
		public static final char[] OID_loudnessMomIntegTime = {};
		public static final int loudnessMomIntegTime_125ms = 0;
		public static final int loudnessMomIntegTime_400ms = 1;
		public static final char[] OID_loudnessAvgIntegTime = {};
		public static final char[] OID_loudnessBallistics = {};
		public static final int loudnessBallistics_shortAverage = 0;
		public static final int loudnessBallistics_longAverage = 1;
		public static final int loudnessBallistics_ungatedLong = 2;
		public static final int loudnessBallistics_IEC_F = 3;
		public static final int loudnessBallistics_IEC_S = 4;
		public static final int loudnessBallistics_EBU_M = 5;
		public static final char[] OID_loudnessChannelWeighting = {};
		public static final int channelWeighting_custom = 0;
		public static final int channelWeighting_flat = 1;
		public static final int channelWeighting_noLFE = 2;
		public static final int channelWeighting_LKFS = 3;
		public static final char[] OID_loudnessMeterHeight = {};
		public static final char[] OID_loudnessMeterOffset = {};
		public static final char[] OID_loudnessMeterStepSize = {};
		public static final char[] OID_loudnessPgmQuietLvl = {};
		public static final char[] OID_loudnesstgtDNDelta = {};
		public static final char[] OID_loudnessTarget = {};
		public static final char[] OID_loudnesstgtLevelHigh = {};
		public static final char[] OID_loudnesstgtLevelLow = {};
		public static final char[] OID_loudnessSet0Lumark = {};
		public static final int loudnessSet0Lumark_fullScale = 0;
		public static final int loudnessSet0Lumark_targetLoud = 1;
		public static final char[] OID_loudnessGatingType = {};
		public static final int loudnessGatingType_disabled = 0;
		public static final int loudnessGatingType_SafetyOnly = 1;
		public static final int loudnessGatingType_relative = 2;
		public static final char[] OID_loudnessSafetyGateLvl = {};
		public static final char[] OID_loudnessRelativeGateLvl = {};
		public static final char[] OID_loudnessAtoDConversion = {};
		
		public static final char[] OID_wfmMonMibVer = {};

}

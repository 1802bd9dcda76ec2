package com.tortarix.vbu.wvr61x;

public interface webUI_tags {

    static final int dolbyEPulldownDecoding_on = 1;

    static final char[] OID_dolbyDownmixMode =  {};
    static final int dolbyDownmixMode_none =  0;
    static final int dolbyDownmixMode_lt_Rt =  1;
    static final int dolbyDownmixMode_lo_Ro =  2;
    static final int dolbyDownmixMode_mono =  3;

    static final char[] OID_audEmbedPhaseAlignA =  {};
    static final int audEmbedPhaseAlignA_off =  0;
    static final int audEmbedPhaseAlignA_on =  1 ;

    static final char[] OID_audEmbedPhaseAlignB =  {};
    static final int audEmbedPhaseAlignB_off =  0;
    static final int audEmbedPhaseAlignB_on =  1 ;

    static final char[] OID_dolbyLoudnessChans =  {};
    static final int dolbyLoudnessChans_l =  0;
    static final int dolbyLoudnessChans_r =  1;
    static final int dolbyLoudnessChans_c =  2;
    static final int dolbyLoudnessChans_lfe =  3;
    static final int dolbyLoudnessChans_ls =  4;
    static final int dolbyLoudnessChans_rs =  5;
    static final int dolbyLoudnessChans_lb =  6;
    static final int dolbyLoudnessChans_rb =  7;
    static final int dolbyLoudnessChans_s =  8;
    static final int dolbyLoudnessChans_m =  9;
    static final int dolbyLoudnessChans_le =  10;
    static final int dolbyLoudnessChans_re =  11;

    static final char[] OID_audEmbed_DL_Format =  {};
    static final int audEmbed_DL_Format_pairs =  0;
    static final int audEmbed_DL_Format_surround =  1 ;

    static final char[] OID_audEmbed_DL_PhaseAlign =  {};
    static final int audEmbed_DL_PhaseAlign_off =  0;
    static final int audEmbed_DL_PhaseAlign_on =  1 ;

    static final char[] OID_audEmbed_DL_ActvChannels =  {};

    static final char[] OID_dualAudioFormat =  {};
    static final int dualAudioFormat_pairs =  0;
    static final int dualAudioFormat_surround =  1 ;

    static final char[] OID_dualAudioAllocateBars =  {};
    static final int dualAudioAllocateBars_bars_8_0 =  0;
    static final int dualAudioAllocateBars_bars_6_2 =  1;
    static final int dualAudioAllocateBars_bars_4_4 =  2;
    static final int dualAudioAllocateBars_bars_2_6 =  3;
    static final int dualAudioAllocateBars_bars_0_8 =  4;

    static final char[] OID_dualAudioInput =  {};

    static final char[] OID_dualAudioActvChannels =  {};

    /**
     * Dolby E Guard Limits.
     */
    static final char[] OID_dolbyEGuardLimitModeSD =  {};
    static final int dolbyEGuardLimitModeSD_disabled =  0;
    static final int dolbyEGuardLimitModeSD_rdd6 =  1;
    static final int dolbyEGuardLimitModeSD_custom =  2;

    static final char[] OID_dolbyEGuardLimitsSDFrom =  {};
    static final char[] OID_dolbyEGuardLimitsSDTo =  {};

    static final char[] OID_dolbyEGuardLimitModeHD =  {};
    static final int dolbyEGuardLimitModeHD_disabled =  0;
    static final int dolbyEGuardLimitModeHD_rdd6 =  1;
    static final int dolbyEGuardLimitModeHD_custom =  2;

    static final char[] OID_dolbyEGuardLimitsHDFrom =  {};
    static final char[] OID_dolbyEGuardLimitsHDTo =  {};

    // output configuration
    static final char[] OID_audProgCfgAesA =  {};
    static final char[] OID_audProgCfgAesB =  {};
    static final char[] OID_audProgCfgAnaA =  {};
    static final char[] OID_audProgCfgAnaB =  {};
    static final char[] OID_audProgCfgEmbA =  {};
    static final char[] OID_audProgCfgEmbB =  {};
    static final char[] OID_audProgCfgEmbDual =  {};
    static final char[] OID_audProgCfgMixA =  {};
    static final char[] OID_audProgCfgMixB =  {};
    static final char[] OID_audProgCfgMixC =  {};
    static final char[] OID_audProgCfgMixD =  {};
    static final int audProgCfgMono =  0;
    static final int audProgCfgStereo =  1;
    static final int audProgCfgLcrs =  2;
    static final int audProgCfgQuad =  3;
    static final int audProgCfg_3_1 =  4;
    static final int audProgCfg_5_1_2 =  5;
    static final int audProgCfg_5_1_2x1 =  6;
    static final int audProgCfg_7_1 =  7;

    // surround mapping
    static final char[] OID_audSurMapAesA =  {};
    static final char[] OID_audSurMapAesB =  {};
    static final char[] OID_audSurMapAnaA =  {};
    static final char[] OID_audSurMapAnaB =  {};
    static final char[] OID_audSurMapEmbA =  {};
    static final char[] OID_audSurMapEmbB =  {};
    static final char[] OID_audSurMapEmbDual =  {};
    static final char[] OID_audSurMapMixA =  {};
    static final char[] OID_audSurMapMixB =  {};
    static final char[] OID_audSurMapMixC =  {};
    static final char[] OID_audSurMapMixD =  {};
    static final int audSurMap320 =  0;
    static final int audSurMapUK =  1;

    static final char[] OID_dualAudioAVSyncSrc = {};
    static final int dualAudioAVSyncLeftVideo = 0;
    static final int dualAudioAVSyncRightVideo = 1;

    static final char[] OID_audVidMap_SDI_C =  {};
    static final char[] OID_audVidMap_SDI_D =  {};

  ////////////////////
  // Traps
  ////////////////////
  
   static final char[] OID_traps =  {};
   
    static final char[] OID_trapPrefix =  {};
    static final char[] OID_sdiSigLossTrap =  {};
    static final char[] OID_sdiEdhTrap =  {};
    static final char[] OID_sdiFFCrcTrap =  {};
    static final char[] OID_sdiAPCrcTrap =  {};
    static final char[] OID_sdiAesChksumTrap =  {};
    static final char[] OID_sdiAesFullTrap =  {};
    static final char[] OID_sdiAesEmptyTrap =  {};
    static final char[] OID_sdiAudioMissTrap =  {};
    static final char[] OID_sdiAudioPrtyTrap =  {};
    static final char[] OID_cpstSigLossTrap =  {};
    static final char[] OID_refMissTrap =  {};
    static final char[] OID_audSigLockTrap =  {};
    static final char[] OID_audCrcTrap =  {};
    static final char[] OID_audValidTrap =  {};
    static final char[] OID_audParityTrap =  {};
    static final char[] OID_audSlipTrap =  {};
    static final char[] OID_audClipTrap =  {};
    static final char[] OID_audOverTrap =  {};
    static final char[] OID_audMuteTrap =  {};
    static final char[] OID_audSilenceTrap =  {};
    static final char[] OID_ltcMissingTrap =  {};
    static final char[] OID_vitcMissingTrap =  {};
    static final char[] OID_compUnlockedTrap =  {};
    static final char[] OID_refUnlockedTrap =  {};
    static final char[] OID_hwFaultTrap =  {};

    static final char[] OID_sdiUnlockedTrap =  {};
    static final char[] OID_ltcInvalidTrap =  {};
    static final char[] OID_vitcInvalidTrap =  {};
    static final char[] OID_gamutRgbTrap =  {};
    static final char[] OID_gamutCompositeTrap =  {};
    static final char[] OID_gamutLumaTrap =  {};
    static final char[] OID_refVideoTrap =  {};
    static final char[] OID_cableLengthTrap =  {};
    static final char[] OID_srcLevelTrap =  {};

    static final char[] OID_ccActvTransMissing =  {};
    static final char[] OID_ancPresenceTrap =  {};
    static final char[] OID_ancPlacementTrap =  {};
    static final char[] OID_ancParityTrap =  {};
    static final char[] OID_ancChecksumTrap =  {};
    static final char[] OID_sdiCodeTrap =  {};
    static final char[] OID_sdiDataTrap =  {};
    static final char[] OID_sdiFieldTrap =  {};
    static final char[] OID_sdiLineTrap =  {};
    static final char[] OID_sdiHdLineTrap =  {};
    static final char[] OID_sdiNoEavTrap =  {};
    static final char[] OID_sdiNoSavTrap =  {};
    static final char[] OID_sdiBadCrcTrap =  {};
    static final char[] OID_sdiBadCrcYTrap =  {};
    static final char[] OID_sdiBadCrcCTrap =  {};

    static final char[] OID_embAudioChecksumTrap =  {};
    static final char[] OID_aesAudioCodeTrap =  {};
    static final char[] OID_aesAudioAbsentTrap =  {};
    static final char[] OID_aesAudioFormatTrap =  {};
    static final char[] OID_aesAudioLowConfTrap =  {};
    static final char[] OID_inputSigNotHDTrap =  {};
    static final char[] OID_fmtChangeTrap =  {};
    static final char[] OID_videoFmtMismatchTrap =  {};
    static final char[] OID_refFmtMismatchTrap =  {};
    static final char[] OID_ancTCInvalidTrap =  {};
    static final char[] OID_ancTCMissingTrap =  {};
    static final char[] OID_eyeAmpTrap =  {};
    static final char[] OID_eyeRiseTrap =  {};
    static final char[] OID_eyeFallTrap =  {};
    static final char[] OID_eyeRiseFallDeltaTrap =  {};
    static final char[] OID_eyeRiseOverTrap =  {};
    static final char[] OID_eyeFallOverTrap =  {};
    static final char[] OID_jitLevelTrap =  {};
    static final char[] OID_ccChangedTrap =  {};
    static final char[] OID_ccParityCksmTrap =  {};
    static final char[] OID_ccProtocolTrap =  {};
    static final char[] OID_vChipMissingTrap =  {};
    static final char[] OID_vchipChangedTrap =  {};
    static final char[] OID_ccSvcMissingTrap =  {};
    static final char[] OID_ancB39PresTrap =  {};
    static final char[] OID_sdiBadCksmYAncTrap =  {};
    static final char[] OID_sdiBadCksmCAncTrap =  {};
    static final char[] OID_ccLine21TransMissingTrap =  {};
    static final char[] OID_ccAncTransMissingTrap =  {};
    static final char[] OID_ccErrorTrap =  {};
    static final char[] OID_vChipFormatTrap =  {};
    static final char[] OID_xdsErrorTrap =  {};
    static final char[] OID_cdpErrorTrap =  {};
    static final char[] OID_tsidMissingTrap =  {};
    static final char[] OID_tsidErrorTrap =  {};

    static final char[] OID_audioFrameSyncTrap =  {};
    static final char[] OID_audio_VideoSyncTrap =  {};

    static final char[] OID_dolbyFormatMismatchTrap =  {};
    static final char[] OID_dolbyVideoSyncTrap =  {};

    static final char[] OID_audEmbedGroupSamplePhaseTrap =  {};

    static final char[] OID_jitLevelTrap2 =  {};

    static final char[] OID_cableLossTrap =  {};
    static final char[] OID_eyeUnlockedTrap =  {};

    // loudness alerts
    static final char[] OID_audChanLoudTrap =  {};
    static final char[] OID_audPgmLoudTrap =  {};

    static final char[] OID_ancB37Trap =  {};
    static final char[] OID_ancB35Trap =  {};
    static final char[] OID_ancB23_1Trap =  {};
    static final char[] OID_ancB23_2Trap =  {};
    static final char[] OID_ancB22Trap =  {};
    static final char[] OID_ancITU1685 =  {};

        static final char[] OID_smpte352MissingTrap =  {};


    static final char[] OID_audCtrlTrap =  {};

    static final char[] OID_trapDestnNum =  {};
    static final char[] OID_trapReport =  {};
    static final int trapReport_off =  0;
    static final int trapReport_on =  1 ;
    static final char[] OID_trapDestnTable =  {};
    static final char[] OID_trapDestn =  {};
    static final char[] OID_trapInfo =  {};

    static final char[] OID_alarmType =  {};

  // alarmType values for this object are defined next

    static final int alarmType_alarm =  0;
    static final int alarmType_alarmStart =  1;
    static final int alarmType_alarmEnd =  2;

    static final char[] OID_alarm =  {};

    static final char[] OID_alarmMute =  {};
    static final int alarmMute_off =  0;
    static final int alarmMute_on =  1;

    static final char[] OID_alarmEnable =  {};
    static final int alarmEnable_off =  0;
    static final int alarmEnable_on =  1; // disable/enable
    static final char[] OID_sdiSigLoss =  {};
    static final char[] OID_sdiBadEdh =  {};
    static final char[] OID_gamutRgb =  {};
    static final char[] OID_gamutComposite =  {};
    static final char[] OID_compSigLoss =  {};
    static final char[] OID_refMissing =  {};
    static final char[] OID_ltcMissing =  {};
    static final char[] OID_vitcMissing =  {};
    static final char[] OID_audioClip =  {};

    static final char[] OID_audioMute =  {};
}

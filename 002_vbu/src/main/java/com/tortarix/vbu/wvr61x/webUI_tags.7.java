package com.tortarix.vbu.wvr61x;

public interface webUI_tags
{
    /* Audio Bar Output */

    final static int audAna_B_BarOutput_pair3 = 3;
    final static int audAna_B_BarOutput_phasePair = -1;

    /* Audio Bar Output */

    final static char[] OID_audEmbed_A_BarOutput = {};

    final static int audEmbed_A_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_A_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_A_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_A_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_A_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_A_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audEmbed_B_BarOutput = {};

    final static int audEmbed_B_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_B_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_B_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_B_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_B_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_B_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_1_BarOutput = {};

    final static int audDolby_1_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_1_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_1_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_1_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_1_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_1_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_1_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_2_BarOutput = {};

    final static int audDolby_2_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_2_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_2_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_2_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_2_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_2_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_2_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_3_BarOutput = {};

    final static int audDolby_3_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_3_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_3_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_3_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_3_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_3_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_3_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_4_BarOutput = {};

    final static int audDolby_4_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_4_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_4_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_4_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_4_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_4_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_4_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audEmbed_DL_BarOutput = {};

    final static int audEmbed_DL_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_DL_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_DL_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_DL_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_DL_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_DL_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_dualAudioBarOutput = {};

    final static int dualAudioBarOutput_none = 0;        // None Selected
    final static int dualAudioBarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int dualAudioBarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int dualAudioBarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int dualAudioBarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int dualAudioBarOutput_phase_pair = -1;        // Phase Pair Selected

    /* Audio to Video Mapping, SDI A */

    final static char[] OID_audVidMap_SDI_A = {};

    final static int audVidMap_SDI_A_none = 0;        // None is Selected
    final static int audVidMap_SDI_A_aesA = 1;
    final static int audVidMap_SDI_A_aesB = 2;
    final static int audVidMap_SDI_A_analogA = 3;
    final static int audVidMap_SDI_A_analogB = 4;
    final static int audVidMap_SDI_A_embedded = 5;
    final static int audVidMap_SDI_A_dolby1 = 7;
    final static int audVidMap_SDI_A_dolby2 = 8;
    final static int audVidMap_SDI_A_dolby3 = 9;
    final static int audVidMap_SDI_A_dolby4 = 10;
    final static int audVidMap_SDI_A_emb_16Ch = 11;
    final static int audVidMap_SDI_A_emb_1to8 = 12;
    final static int audVidMap_SDI_A_emb_9to16 = 13;

    /* Audio to Video Mapping, SDI B */

    final static char[] OID_audVidMap_SDI_B = {};

    final static int audVidMap_SDI_B_none = 0;        // None is Selected
    final static int audVidMap_SDI_B_aesA = 1;
    final static int audVidMap_SDI_B_aesB = 2;
    final static int audVidMap_SDI_B_analogA = 3;
    final static int audVidMap_SDI_B_analogB = 4;
    final static int audVidMap_SDI_B_embedded = 5;
    final static int audVidMap_SDI_B_dolby1 = 7;
    final static int audVidMap_SDI_B_dolby2 = 8;
    final static int audVidMap_SDI_B_dolby3 = 9;
    final static int audVidMap_SDI_B_dolby4 = 10;
    final static int audVidMap_SDI_B_emb_16Ch = 11;
    final static int audVidMap_SDI_B_emb_1to8 = 12;
    final static int audVidMap_SDI_B_emb_9to16 = 13;


    /* Audio to Video Mapping, Composite A */

    final static char[] OID_audVidMap_Cmpst_A = {};

    final static int audVidMap_Cmpst_A_none = 0;        // None is Selected
    final static int audVidMap_Cmpst_A_aesA = 1;
    final static int audVidMap_Cmpst_A_aesB = 2;
    final static int audVidMap_Cmpst_A_analogA = 3;
    final static int audVidMap_Cmpst_A_analogB = 4;
    final static int audVidMap_Cmpst_A_dolby1 = 7;
    final static int audVidMap_Cmpst_A_dolby2 = 8;
    final static int audVidMap_Cmpst_A_dolby3 = 9;
    final static int audVidMap_Cmpst_A_dolby4 = 10;

    /* Audio to Video Mapping, Composite B */

    final static char[] OID_audVidMap_Cmpst_B = {};

    final static int audVidMap_Cmpst_B_none = 0;        // None is Selected
    final static int audVidMap_Cmpst_B_aesA = 1;
    final static int audVidMap_Cmpst_B_aesB = 2;
    final static int audVidMap_Cmpst_B_analogA = 3;
    final static int audVidMap_Cmpst_B_analogB = 4;
    final static int audVidMap_Cmpst_B_dolby1 = 7;
    final static int audVidMap_Cmpst_B_dolby2 = 8;
    final static int audVidMap_Cmpst_B_dolby3 = 9;
    final static int audVidMap_Cmpst_B_dolby4 = 10;

    /* Audio Output Level */

    final static char[] OID_audOutLvl = {};


    /* Audio AES A Active Channels */

    final static char[] OID_audAES_A_ActvChannels = {};


    /* Audio AES B Active Channels */

    final static char[] OID_audAES_B_ActvChannels = {};


    /* Audio Analog A Active Channels */

    final static char[] OID_audAna_A_ActvChannels = {};


    /* Audio Analog B Active Channels */

    final static char[] OID_audAna_B_ActvChannels = {};


    /* Audio Embedded A Active Channels */

    final static char[] OID_audEmbed_A_ActvChannels = {};


    /* Audio Embedded B Active Channels */

    final static char[] OID_audEmbed_B_ActvChannels = {};


    /* Embedded Audio Input Group Select */

    final static char[] OID_audEmbInputChannelGroup = {};

    final static int audEmbInputChannelGroup_none = 0;        // None Selected
    final static int audEmbInputChannelGroup_embGroup1_2 = 1;
    final static int audEmbInputChannelGroup_embGroup3_4 = 2;
    final static int audEmbInputChannelGroup_embGroup1_3 = 3;
    final static int audEmbInputChannelGroup_embGroup2_4 = 4;
    final static int audEmbInputChannelGroup_embGroup1_4 = 5;
    final static int audEmbInputChannelGroup_embGroup2_3 = 6;

    /* Embedded Channels Present */

    final static char[] OID_audEmbChannelsPresent = {};


    /* AES Outputs */

    final static char[] OID_aesOutputs = {};

    final static int aesOutputs_output1 = 0;
    final static int aesOutputs_output2 = 1;
    final static int aesOutputs_output3 = 2;
    final static int aesOutputs_output4 = 3;

    /* AES Bar Output Table */

    final static char[] OID_audAESBarOutTable = {};


    /* Audio AES A Bar Output */

    final static char[] OID_audAES_A_BarOutputAES = {};

    final static int audAES_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAES_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAES_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAES_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAES_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Analog A Bar Output */

    final static char[] OID_audAna_A_BarOutputAES = {};

    final static int audAna_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAna_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAna_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAna_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAna_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Analog B Bar Output */

    final static char[] OID_audAna_B_BarOutputAES = {};

    final static int audAna_B_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAna_B_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAna_B_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAna_B_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAna_B_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Embedded A Bar Output */

    final static char[] OID_audEmbed_A_BarOutputAES = {};

    final static int audEmbed_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Embed B Bar Output */

    final static char[] OID_audEmbed_B_BarOutputAES = {};

    final static int audEmbed_B_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_B_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_B_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_B_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_B_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Dolby 1 Bar Output */

    final static char[] OID_audDolby_1_BarOutputAES = {};

    final static int audDolby_1_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_1_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_1_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_1_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_1_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_1_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_1_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 2 Bar Output */

    final static char[] OID_audDolby_2_BarOutputAES = {};

    final static int audDolby_2_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_2_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_2_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_2_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_2_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_2_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_2_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 3 Bar Output */

    final static char[] OID_audDolby_3_BarOutputAES = {};

    final static int audDolby_3_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_3_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_3_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_3_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_3_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_3_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_3_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 4 Bar Output */

    final static char[] OID_audDolby_4_BarOutputAES = {};

    final static int audDolby_4_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_4_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_4_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_4_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_4_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_4_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_4_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Embedded DL Bar Output */

    final static char[] OID_audEmbed_DL_BarOutputAES = {};

    final static int audEmbed_DL_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_DL_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_DL_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_DL_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_DL_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* AES Bar Output */

    final static char[] OID_dualAudioBarOutputAES = {};

    final static int dualAudioBarOutputAES_none = 0;        // No Channel Pair Selected
    final static int dualAudioBarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int dualAudioBarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int dualAudioBarOutputAES_pair3 = 3;        // AES Pair 3 Selected

    final static int dualAudioBarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio AES A Reference */

    final static char[] OID_audAES_A_Reference = {};

    final static int audAES_A_Reference_off = 0;
    final static int audAES_A_Reference_aesA1_2 = 1;
    final static int audAES_A_Reference_aesA3_4 = 2;
    final static int audAES_A_Reference_aesA5_6 = 3;
    final static int audAES_A_Reference_aesA7_8 = 4;

    /* audAES B Reference */

    final static char[] OID_audAES_B_Reference = {};

    final static int audAES_B_Reference_off = 0;
    final static int audAES_B_Reference_aesB1_2 = 1;
    final static int audAES_B_Reference_aesB3_4 = 2;
    final static int audAES_B_Reference_aesB5_6 = 3;
    final static int audAES_B_Reference_aesB7_8 = 4;

    /* Dolby Input */

    final static char[] OID_dolbyInputs = {};

    final static int dolbyInputs_dolby1 = 0;
    final static int dolbyInputs_dolby2 = 1;
    final static int dolbyInputs_dolby3 = 2;
    final static int dolbyInputs_dolby4 = 3;

    /* Dolby Input Table */

    final static char[] OID_dolbyInputTable = {};


    /* Audio Dolby Source */

    final static char[] OID_audDolbySource = {};

    final static int audDolbySource_aesA1_2 = 11;        // AES A Channel Pairs
    final static int audDolbySource_aesA3_4 = 12;        // AES A Channel Pairs
    final static int audDolbySource_aesA5_6 = 13;        // AES A Channel Pairs
    final static int audDolbySource_aesA7_8 = 14;        // AES A Channel Pairs

    final static int audDolbySource_aesB1_2 = 21;        // AES B Channel Pairs
    final static int audDolbySource_aesB3_4 = 22;        // AES B Channel Pairs
    final static int audDolbySource_aesB5_6 = 23;        // AES B Channel Pairs
    final static int audDolbySource_aesB7_8 = 24;        // AES B Channel Pairs

    final static int audDolbySource_emb1_2 = 101;       // Embedded Channel Pairs
    final static int audDolbySource_emb3_4 = 102;       // Embedded Channel Pairs
    final static int audDolbySource_emb5_6 = 103;       // Embedded Channel Pairs
    final static int audDolbySource_emb7_8 = 104;       // Embedded Channel Pairs
    final static int audDolbySource_emb9_10 = 105;       // Embedded Channel Pairs
    final static int audDolbySource_emb11_12 = 106;       // Embedded Channel Pairs
    final static int audDolbySource_emb13_14 = 107;       // Embedded Channel Pairs
    final static int audDolbySource_emb15_16 = 108;       // Embedded Channel Pairs

    /* Dolby Expected Format */

    final static char[] OID_dolbyExpectedFormat = {};

    final static int dolbyExpectedFormat_anyDolby = 0;        // Any Dolby Format
    final static int dolbyExpectedFormat_dolbyD = 1;        // Dolby D Only
    final static int dolbyExpectedFormat_dolbyE = 2;        // Dolby E Only
    final static int dolbyExpectedFormat_dolbyDPlus = 3;        // Dolby Digital Plus Audio

    /* Dolby E Program Mask */

    final static char[] OID_dolbyEPgmMask = {};

    final static int dolbyEPgmMask_prog1 = 0;
    final static int dolbyEPgmMask_prog2 = 1;
    final static int dolbyEPgmMask_prog3 = 2;
    final static int dolbyEPgmMask_prog4 = 3;
    final static int dolbyEPgmMask_prog5 = 4;
    final static int dolbyEPgmMask_prog6 = 5;
    final static int dolbyEPgmMask_prog7 = 6;
    final static int dolbyEPgmMask_prog8 = 7;

    /* Dolby Channel Mask */

    final static char[] OID_dolbyChanMask = {};

    final static int dolbyChanMask_l = 0;
    final static int dolbyChanMask_r = 1;
    final static int dolbyChanMask_c = 2;
    final static int dolbyChanMask_lfe = 3;
    final static int dolbyChanMask_ls = 4;
    final static int dolbyChanMask_rs = 5;
    final static int dolbyChanMask_lb = 6;
    final static int dolbyChanMask_rb = 7;
    final static int dolbyChanMask_lo = 8;
    final static int dolbyChanMask_ro = 9;
    final static int dolbyChanMask_lt = 10;
    final static int dolbyChanMask_rt = 11;
    final static int dolbyChanMask_s = 12;
    final static int dolbyChanMask_m = 13;
    final static int dolbyChanMask_le = 14;
    final static int dolbyChanMask_re = 15;

    /* Dolby D AES Channel */

    final static char[] OID_dolbyDAesChannel = {};

    final static int dolbyDAesChannel_chan1 = 0;
    final static int dolbyDAesChannel_chan2 = 1;

    /* Dolby D AES Stream Select */

    final static char[] OID_dolbyDAesStream = {};

    final static int dolbyDAesStream_auto = 0;
    final static int dolbyDAesStream_stream1 = 1;
    final static int dolbyDAesStream_stream2 = 2;
    final static int dolbyDAesStream_stream3 = 3;
    final static int dolbyDAesStream_stream4 = 4;
    final static int dolbyDAesStream_stream5 = 5;
    final static int dolbyDAesStream_stream6 = 6;
    final static int dolbyDAesStream_stream7 = 7;

    /* Dolby E Downmix Program */

    final static char[] OID_dolbyEDownmixPgm = {};

    final static int dolbyEDownmixPgm_prog1 = 1;
    final static int dolbyEDownmixPgm_prog2 = 2;
    final static int dolbyEDownmixPgm_prog3 = 3;
    final static int dolbyEDownmixPgm_prog4 = 4;
    final static int dolbyEDownmixPgm_prog5 = 5;
    final static int dolbyEDownmixPgm_prog6 = 6;
    final static int dolbyEDownmixPgm_prog7 = 7;
    final static int dolbyEDownmixPgm_prog8 = 8;

    /* AES Reference Enable */

    final static char[] OID_aesRefEnable = {};

    final static int aesRefEnable_off = 0;
    final static int aesRefEnable_on = 1;

    /* Dolby D Listening Mode */

    final static char[] OID_dolbyDListeningMode = {};

    final static int dolbyDListeningMode_full = 0;
    final static int dolbyDListeningMode_ex = 1;
    final static int dolbyDListeningMode_stereo_3 = 2;
    final static int dolbyDListeningMode_phantom = 3;
    final static int dolbyDListeningMode_stereo = 4;
    final static int dolbyDListeningMode_mono = 5;
    final static int dolbyDListeningMode_proLogicFull = 6;
    final static int dolbyDListeningMode_proLogic3Stereo = 7;
    final static int dolbyDListeningMode_proLogicPhantom = 8;

    /* Dolby D Dialnorm/DRC */

    final static char[] OID_dolbyDDialnormDrc = {};

    final static int dolbyDDialnormDrc_off = 0;
    final static int dolbyDDialnormDrc_dialnormOnly = 1;
    final static int dolbyDDialnormDrc_lineModeDrc = 2;
    final static int dolbyDDialnormDrc_rfModeDrc = 3;

    /* Dolby D Downmix  Dynamic Range */

    final static char[] OID_dolbyDDownmixDynRng = {};

    final static int dolbyDDownmixDynRng_line = 0;
    final static int dolbyDDownmixDynRng_rf = 1;

    /* Dolby E Dialnorm */

    final static char[] OID_dolbyEDialnorm = {};

    final static int dolbyEDialnorm_off = 0;
    final static int dolbyEDialnorm_on = 1;

    /* Dolby E Pulldown Decoding */

    final static char[] OID_dolbyEPulldownDecoding = {};

    final static int dolbyEPulldownDecoding_off = 0;
}

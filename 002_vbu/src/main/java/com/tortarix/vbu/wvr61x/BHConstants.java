/*
 * Collects the shared constants of the remote interface: numeric codes for video inputs, presets,
 * protocol bytes, alarm bits, signal standards, tabs and channels, plus label strings, option
 * keys, layout sizes, fonts and action-command strings. Being an interface, every field is
 * implicitly public, static and final, so a class can implement it or refer to BHConstants.NAME to
 * read them. The interface is initialized once, on first access to a field that is not a
 * compile-time constant. At that point it queries the screen size through Toolkit and builds the
 * two Font objects, which needs a display and throws HeadlessException without one.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Font;
import java.awt.Toolkit;

/**
 * An interface class that contains all the constants used in the application
 * 
 */
public interface BHConstants {
	/**
	 * A compile-time String constant, so its value is copied into every class that uses it, and
	 * changing it needs those classes recompiled.
	 */
	final String APPLICATION_VERSION_MESSAGE = " Remote Interface. Version 2.1 (Feb. 28, 2012)";
	
	/**
	 * Input codes are plain sequential values from 0 (nothing selected) to 18, not bit flags, so
	 * ORing two of them yields another code rather than a combination: VIDEOIN_SDIA | VIDEOIN_SDIB
	 * is 1 | 2 == 3, which is VIDEOIN_CPSTA.
	 */
	final int VIDEOIN_NONE           = 0;     //None selected
	final int VIDEOIN_SDIA           = 1;     //SDIA
	final int VIDEOIN_SDIB           = 2;     //SDIB
        final int VIDEOIN_CPSTA          = 3;     //Composite A
        final int VIDEOIN_CPSTB          = 4;     //Composite B
	final int VIDEOIN_SDI2A          = 5;     //SDIA
	final int VIDEOIN_SDI2B          = 6;     //SDIB
        final int VIDEOIN_SDIAdot1       = 7;     //SDIA.1
        final int VIDEOIN_SDIAdot2       = 8;     //SDIA.2
        final int VIDEOIN_SDIBdot1       = 9;     //SDIB.1
        final int VIDEOIN_SDIBdot2       = 10;    //SDIB.2
        final int VIDEOIN_SDI2Adot1      = 11;    //SDI2A.1
        final int VIDEOIN_SDI2Adot2      = 12;    //SDI2A.2
        final int VIDEOIN_SDI2Bdot1      = 13;    //SDI2B.1
        final int VIDEOIN_SDI2Bdot2      = 14;    //SDI2B.2
        final int VIDEOIN_SDI1Adot12     = 15;    //SDIA.1/.2
        final int VIDEOIN_SDI2Adot12     = 16;    //SDI2A.1/.2
        final int VIDEOIN_SDI1Bdot12     = 17;    //SDIB.1/.2
        final int VIDEOIN_SDI2Bdot12     = 18;    //SDI2B.1/.2
	
        static final String SD = "";
        static final String HD = "";
        static final String CMPST = "";
        static final String XMT = "";
	static final String EYE = "";
        static final String RFD = "";
        static final String audio = "audio";
        static final String DIGITAL = "";
        static final String DIGITAL_DG = "";
	static final String DIGITAL_ANALOG = "";
	static final String DIGITAL_ANALOG_NEW = "";
	static final String DIGITAL_ANALOG_DOLBYD = "DD";
	static final String DIGITAL_DOLBYD = "";
	static final String DIGITAL_ANALOG_DOLBYD_DOLBYE = "";
	static final String DIGITAL_ANALOG_DOLBYD_DOLBYE_DOLBYP = "";
	static final String DIGITAL_DOLBYD_DOLBYE = "";
	static final String AUDIO_BOARD_NEW = "FLEX";
        static final String AC3 = "";
        static final String DBE = "DolbyE";
	static final String JIT = "";
	static final String dualSDI = "";
	static final String PHYSICAL_LAYER = "";
	static final String DAT = "";
	static final String EMB_AUDIO = "";
	static final String OPTION_DUAL_LINK = ""; 
        static final String OPTION_SIM = "SIM";
	static final String AV_DELAY = "";
	static final String OPTION_BOWTIE = "BOWTIE";
	static final String OPTION_ANC_DISP = "AncDisplay";
	static final String OPTION_TRIG_CAP = "TrigCapture";
	static final String OPTION_DATALIST = "";
	static final String OPTION_AES_OUT = "AES_OUT";
	static final String OPTION_3GBIT = "";
	static final String OPTION_GEN = "GEN";
	static final String OPTION_PROD = "PROD";
	static final String OPTION_CAM = "";
	static final String SDI22 = "";
	static final String SDI22_5xxx = "";
	static final String SDI20 = "";
	static final String SDI02 = "";
	static final String OPTION_BFF = "";
	static final String OPTION_LOUD = "LOUD";
	static final String OPTION_DATA = "DATA";
	
	// Preset slot numbers
        public static final int PRESET_FACTORY = 0;
        /**
         * Slot 0 is the factory preset and the user slots are numbered 1 to 5, so a slot number
         * also works as a zero-based index into six entries.
         */
        public static final int PRESET_1 = 1;
        public static final int PRESET_2 = 2;
        public static final int PRESET_3 = 3;
        public static final int PRESET_4 = 4;
        public static final int PRESET_5 = 5;
	
	//Allow SaveAll/Recall to handle digital and/or analog channel offsets
	public static final int SAVE_OFFSET_OFF = 0;
	public static final int SAVE_OFFSET_ON = 1;
	
	static final int DLG_WIDTH = 200;
	static final int DLG_HEIGHT = 200;
	
	/**
	 * Same value, 0x9, as WEBUI_FN_ALARM, so a comparison against either constant matches the same
	 * byte.
	 */
	static final byte WEBUI_TYPE_ERROR = (byte)0x9;  // Horizontal Tab

	/**
	 * SET, ACK and RESPONSE all equal the ASCII digit '1' (0x31), so a byte of 0x31 matches all
	 * three and cannot be told apart by value alone. Each digit is below 0x80, so the cast to byte
	 * keeps its value unchanged.
	 */
	static final byte WEBUI_FN_SET = (byte)'1'; // Device Set/Switch (00110001)
	static final byte WEBUI_FN_ACK = (byte)'1'; // Device Checked In/Connected (00110001)
	static final byte WEBUI_FN_GET = (byte)'0'; // Device Get/Query (00110000)
	static final byte WEBUI_FN_NAK = (byte)'3'; // Device Checked Out/Disconnected (00110011)
	static final byte WEBUI_FN_RESPONSE = (byte)'1'; // Device Response (00110001)
	static final byte WEBUI_FN_ERROR = (byte)'5'; // Device Error (00110101)
	/**
	 * These int literals, from 0x7 to 0xA, are assigned to byte without a cast because a
	 * compile-time constant that fits the byte range of -128 to 127 narrows implicitly.
	 */
	static final byte WEBUI_FN_ALARM_START = 0x7; // Device Alarm Event Start (00000111) - Bell
	static final byte WEBUI_FN_ALARM_END = 0x8; // Device Alarm Event End (00001000) - backspace
	static final byte WEBUI_FN_ALARM = 0x9; // Device Alarm (00001001) - Horizontal Tab
	static final byte WEBUI_FN_STATUS = 0xA; // Device Status (00001010) = Line Feed

	// Alarm bit masks
	
	final int WEBUI_ALARM_ON_SCREEN_MASK                        = 0x00000001;
	/**
	 * Each alarm mask is a single bit, from bit 0 up to bit 25, so alarms combine with | and are
	 * tested with &. For example, 0x8 | 0x20 gives 0x28, and (0x28 & WEBUI_REF_MISS_ALARM_MASK) !=
	 * 0 reports the reference-missing bit. WEBUI_ALARM_ON_SCREEN_MASK and WEBUI_SDI_ALARM_MASK
	 * both use bit 0, so a set bit 0 matches either name. No mask reaches bit 31, so none is
	 * negative as an int.
	 */
	final int WEBUI_SDI_ALARM_MASK                              = 0x00000001;
	final int WEBUI_GAMUT_LUMA_ALARM_MASK                       = 0x00000002;
	final int WEBUI_GAMUT_COMP_ALARM_MASK                       = 0x00000004;
	final int WEBUI_INPUT_MISS_ALARM_MASK                       = 0x00000008;
	final int WEBUI_INPUT_UNLOCK_ALARM_MASK                     = 0x00000010;
	final int WEBUI_REF_MISS_ALARM_MASK                         = 0x00000020;
	final int WEBUI_REF_UNLOCK_ALARM_MASK                       = 0x00000040;
	final int WEBUI_SDI_ALARM_AES_FULL_MASK                     = 0x00000080;
	final int WEBUI_SDI_ALARM_AES_EMPTY_MASK                    = 0x00000100;
	final int WEBUI_TIMECODE_ALARM_LTC_MISSING_MASK             = 0x00000200;
	final int WEBUI_TIMECODE_ALARM_VITC_MISSING_MASK            = 0x00000400;
	final int WEBUI_TIMECODE_ALARM_LTC_INVALID_MASK             = 0x00000800;
	final int WEBUI_TIMECODE_ALARM_VITC_INVALID_MASK            = 0x00001000;
	final int WEBUI_AUDIO_ALARM_CLIP_MASK                       = 0x00002000;
	final int WEBUI_AUDIO_ALARM_MUTE_MASK                       = 0x00004000;
	final int WEBUI_AUDIO_ALARM_OVER_MASK                       = 0x00008000;
	final int WEBUI_AUDIO_ALARM_SILENCE_MASK                    = 0x00010000;
	final int WEBUI_AUDIO_ALARM_SIGNAL_LOCK_MASK                = 0x00020000;
	final int WEBUI_AUDIO_ALARM_CRC_MASK                        = 0x00040000;
	final int WEBUI_AUDIO_ALARM_VALID_MASK                      = 0x00080000;
	final int WEBUI_AUDIO_ALARM_PARITY_MASK                     = 0x00100000;
	final int WEBUI_SDI_ALARM_AUDIO_MISSING_MASK                = 0x00200000;
	final int WEBUI_SDI_ALARM_AES_CHKSUM_MASK                   = 0x00400000;
	final int WEBUI_SDI_ALARM_AUDIO_PARITY_MASK                 = 0x00800000;
	/**
	 * Bit 24, a single-bit mask like its neighbours even though the name lacks the MASK suffix.
	 */
	final int WEBUI_HWSERVER_ALARM_HW_FAULT                     = 0x01000000;
	final int WEBUI_GAMUT_RGB_ALARM_MASK                        = 0x02000000;

	// Minimum comp bin = 0, maximum = 4, compare mask = 5, display mask = 1
	final int COMP_STANDARD_NTSC = 0;
	/**
	 * The standards are codes 0 to 4, not bits. The compare mask 5 (binary 101) keeps bits 0 and 2
	 * of a value, and the display mask 1 keeps only bit 0. For example, AUTO (4) & 5 is 4, while 4
	 * & 1 is 0.
	 */
	final int COMP_STANDARD_PAL_BG = 1;
	final int COMP_STANDARD_PAL_M = 2;
	final int COMP_STANDARD_PAL_N = 3;
	final int COMP_STANDARD_AUTO = 4;
	final int COMP_STANDARD_MASK = 5;
	final int COMP_STANDARD_DETECTED_MASK = 1;

	// SDI standard: compare mask = 31, display mask = 15
	final int SDI_STD_525 = 0; //525-line SDI digital
	/**
	 * The SDI standard codes sit in bits 2 and 4: 525 is 0, 625 sets bit 2 and AUTO sets bit 4.
	 * The compare mask 31 keeps bits 0 to 4, and the display mask 15 drops bit 4. So a value of 20
	 * (AUTO with 625) stays 20 under the compare mask and becomes 4, the 625 code, under the
	 * display mask.
	 */
	final int SDI_STD_625 = 4; //625-line SDI digital
	final int SDI_STD_AUTO = 16; // Auto detect
	final int SDI_STD_MASK = 31;
	final int SDI_STD_DETECTED_MASK = 15;
	
//	Auto Reference bit mask
	final int AUTO_REF_MASK = 16; 

//	Video Format bit mask
	final int VIDEO_FMT_MASK = 4095; 
//	Video auto mode bit mask
	final int VIDEO_AUTO_MASK = 32768; 


	
//        Constants used for tab indexing
	final int TILE = 1; 
	/**
	 * The control tab indices start at 1. The display selectors WFM to STAT below reuse 1 to 7, so
	 * WFM equals TILE and STAT equals REFERENCE by value, and the two groups can only be told
	 * apart by where each is used.
	 */
	final int MEASURE_SELECT = 2; 
	final int GAIN = 3; 
	final int SWEEP = 4; 
	final int PRESETS = 5; 
	final int INPUTS = 6; 
	final int REFERENCE = 7; 
	final int WAVEFORM_MODE = 8; 
	final int WAVEFORM_YPBPR = 9; 
	final int WAVEFORM_YRGB = 10; 
	final int WAVEFORM_RGB = 11; 
	final int WAVEFORM_DISP_STYLE = 12; 
	final int WAVEFORM_YPBPR_FILTER = 13; 
	final int WAVEFORM_YRGB_FILTER = 14; 
	final int WAVEFORM_RGB_FILTER = 15; 
	final int WAVEFORM_SDI_FILTER = 16; 
	final int VGA_DISPLAY_IMAGE = 20; 
	final int WFM = 1; 
	final int VECT = 2; 
	final int LIGT = 3; 
	final int PICT = 4; 
	final int AUDIO = 5; 
	final int GAMUT = 6; 
	final int STAT = 7; 
	/**
	 * FILE_SELECT, 17, follows WAVEFORM_SDI_FILTER, 16, in value, even though it is declared among
	 * the display selectors.
	 */
	final int FILE_SELECT = 17; 

	/**
	 * Implicitly public, static and final; the reference cannot be reassigned, and the array has
	 * length zero, so it holds no characters.
	 */
	char[] testString = {};
        
//	Dimensions of the APP and its various components
	final int APP_WIDTH = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	/**
	 * Both sizes are read once, when the interface is initialized, and do not follow later display
	 * changes. The cast truncates the double, and 50 is taken off the height, so a 1920 by 1080
	 * screen gives 1920 by 1030.
	 */
	final int APP_HEIGHT = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 50;
        final int CONTROL_PANEL_WIDTH = 1050; //default
	final int CONTROL_PANEL_HEIGHT = 230; //default
	final int CONTROL_PANEL_X = 1;
	/**
	 * With these defaults the control panel spans x from 1 to 1051 and y from 250 to 480 (250 +
	 * 230).
	 */
	final int CONTROL_PANEL_Y = 250;
	final int SCREENCAPTURE_PANEL_WIDTH = 900; //default
	final int SCREENCAPTURE_PANEL_HEIGHT = 700; //default
	final int SCREENCAPTURE_PANEL_X = 1;
	final int SCREENCAPTURE_PANEL_Y = 10;	
	
//	Constants for channel selection
	final int    CHANNEL_Y                      = 1 << 0;
	/**
	 * Channel selections are single bits, so several fit in one int: CHANNEL_Y | CHANNEL_R |
	 * CHANNEL_B is 1 + 2 + 8 = 11. A channel counts as selected when ANDing the value with its
	 * constant gives a non-zero result.
	 */
	final int    CHANNEL_R                      = 1 << 1;
	final int    CHANNEL_G                      = 1 << 2;
	final int    CHANNEL_B                      = 1 << 3;

//	Constants for combined channel selection.
	final int    CHANNEL_PB                     = 1 << 1;
	/**
	 * PB, PR and A reuse the bits of R, G and B (2, 4 and 8), so a value holding bit 2 reads as
	 * both CHANNEL_R and CHANNEL_PB, and the constant alone does not tell which one is meant. Only
	 * RGBA takes the new bit 4.
	 */
	final int    CHANNEL_PR                     = 1 << 2;
	final int    CHANNEL_A                      = 1 << 3;
	final int    CHANNEL_RGBA                   = 1 << 4;

//	Additional channel selections for vectorscope	
	final int CHANNEL_X = 1 << 0;
	/**
	 * The vectorscope bits reuse 1, 2 and 4, the same values as CHANNEL_Y, CHANNEL_R and
	 * CHANNEL_G.
	 */
	final int CHANNEL_YY = 1 << 1;
	final int CHANNEL_Z = 1 << 2;
	
	//Input/Reference MAsks
	
        final int SIGNAL_OK = 0x00000000;
        /**
         * OK is zero, so it has to be tested with equality rather than &, since any value & 0 is
         * 0. MISS and UNLOCKED are separate bits, so a status of 3 carries both.
         */
        final int SIGNAL_MISS = 0x00000001;
        final int SIGNAL_UNLOCKED = 0x00000002;


        /**
         * Same values as the SIGNAL_ constants, kept as a separate set for reference status.
         */
        final int REF_OK = 0x00000000;
        final int REF_MISS = 0x00000001;
        final int REF_UNLOCKED = 0x00000002; 

//	StatusPanel text	
	String STATUSPANEL_MESSAGE = "Waiting for response from instrument......";
//	Text on the status panel
        static final String SDI_A = "";
        static final String SDI_Adot1 = "";
        static final String SDI_Adot2 = "";
        static final String SDI_B = "";
        static final String SDI_Bdot1 = "";
        static final String SDI_Bdot2 = "";
        static final String SDI_2A = "";
        static final String SDI_2Adot1 = "";
        static final String SDI_2Adot2 = "";
        static final String SDI_2B = "";
        static final String SDI_2Bdot1 = "";
        static final String SDI_2Bdot2 = "";
        static final String CMPST_A = "";
        static final String CMPST_B = "";
	static final String SDI_DUAL_STATUS = "";
	

//	Video Reference Strings
	static final String REF_EXT_NTSC = "";
	static final String REF_EXT_PAL = "";
	static final String REF_EXT_UNLOCKED = "Ref: Ext. Unlocked";
	static final String REF_INT = "Ref: Internal";
	static final String REF_MISSING = "Ref: Ext. Missing";

//	Video signal strings
	static final String SIG_NO_SIGNAL = "No Signal";
	static final String SIG_UNLOCKED_SIGNAL = "Unlocked";
//	Video Standard Strings
	static final String SIG_INP_STD_525 = "";
	static final String SIG_INP_STD_625 = "";
	static final String SIG_INP_STD_NTSC = "";
	static final String SIG_INP_STD_PAL = "";

//	Waveform monitor strings
	static final String Y_R_G_B = "";
	static final String R_G_B = "";
	static final String Y_PB_PR = "";
	static final String Y = "";
	static final String R = "";
	static final String G = "";
	static final String B = "";
	static final String PB = "";
	static final String PR = "";
	static final String LOW_PASS = "";
	static final String FLAT = "Flat";
	static final String CHROMA = "Choma";
	static final String LUMA = "Luma";
	static final String PARADE = "PARADE";
	
	
	
//	Selection Panel strings

	static final String Overlay = "Overlay";
	static final String SDI_COMPOSITE = "SDI-->Composite";
	
	static final String MEASUREMENT = "Measurement";
	static final String WAVEFORM = "Waveform";
	static final String VECTOR = "Vector";
	static final String LIGHTNING = "Lightning";
	static final String PICTURE = "Picture";
	static final String DIAMOND = "Diamond";
	static final String SPLIT_DIAMOND = "Split Diamond";
	static final String ARROW_HEAD = "Arrow Head";
	static final String ERROR_LOG = "Error Log";
	static final String ALARM_STATUS = "Alarm Status";
	static final String VIDEO_SESSION = "Video Session";
	static final String AUDIO_SESSION = "Audion Session";
	static final String TIMING = "Timing";
	static final String LTC_WFM = "";

//	Tab panel strings
	static final String DISPLAY_MODE = "Display Mode";
	static final String WAVEFORM_SETTINGS = "Waveform Settings";	
	static final String FILTER = "Filter";	
	static final String REF_COMPOSITE_INPUT = "Reference and Composite Input";
	static final String REF_INPUT = "Reference Input";	
	static final String TIMECODE = "Timecode";
	static final String GENERAL_AUDIO = "Audio Content";
	static final String AES_EMBEDDED = "AES/Embedded";
	static final String EMBEDDED_AUDIO_SPECIFIC = "Embedded Audio Specific";
	static final String SDI_INPUT = "SDI Input";
	static final String SET_ALL_ALARMS = "Set all alarms to this mask";
	static final String VIDEO_CONTENT = "Video Content";
	static final String VIDEO_FORMAT = "Video Format";
	static final String CLOSED_CAPTION = "Closed Captions / Teletext";
	static final String ARIB_SPECIFIC = "ARIB Specific";
	static final String PHYSICAL_LAYER_STR = "Physical Layer";
	
	
	static final String DOLBY_SPECIFIC = "Dolby Audio";
	static final String AES_A = "AES A";
	static final String AES_B = "AES B";
	static final String ANALOG_A = "Analog A";
	static final String ANALOG_B = "Analog B";
	static final String EMBEDDED_A = "Embedded A";
	static final String EMBEDDED_B = "Embedded B";
	static final String VIDEO_TO_AUDIO_MAP = "Video to Audio Map";
	
	static final String IP_ADDRESS = "0.0.0.0";
	static final String GATEWAY_ADDRESS = "0.0.0.0";
	static final String SUBNET_MASK = "0.0.0.0";
	static final String MAC_ADDRESS = "0.0.0.0";
	
	static final String SYSTEM_DIAG_ALARAM_TAB = "System and Diagnostics";
	static final String METADATA_TAB = "Metadata";
	
//	Font objects as constants
	Font FONT_DIALOG_PLAIN_12 = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * Both fonts are built once, at interface initialization, and shared by every user; deriveFont
	 * on them returns a new Font and leaves the shared one unchanged.
	 */
	Font FONT_DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
	
	
//	ActionCommand Constants - Controlled components
	final String SPINCONTROL_HEIGHT_VALUE_CHANGED = "SPINCONTROL_HEIGHT_VALUE_CHANGED";
	/**
	 * Action commands are matched by their text, and most values repeat their constant name, so
	 * renaming a constant without changing its value keeps matching intact.
	 */
	final String SPINCONTROL_OFFSET_VALUE_CHANGED = "SPINCONTROL_OFFSET_VALUE_CHANGED";
	final String SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED = "SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED";
//	For Analog Audio
	final String SPINCONTROL_ANALOG_HEIGHT_VALUE_CHANGED = "SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED";
	final String SPINCONTROL_ANALOG_OFFSET_VALUE_CHANGED = "SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED";
	final String SPINCONTROL_ANALOG_GRATICULE_STEP_SIZE_VALUE_CHANGED = "SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED";
	
	/**
	 * The eye-pattern controls come as high and low pairs for amplitude, rise time and fall time,
	 * repeated for SD, HD and 3G, with the suffix as the only difference in each name.
	 */
	final String SPIN_PHY_EYEAMP_HIGH_SD = "SPIN_PHY_EYEAMP_HIGH_SD";
	final String SPIN_PHY_EYEAMP_LOW_SD = "";
	
	final String SPIN_PHY_EYERISETIME_HIGH_SD = "SPIN_PHY_EYERISETIME_HIGH_SD";
	final String SPIN_PHY_EYERISETIME_LOW_SD = "SPIN_PHY_EYERISETIME_LOW_SD";
	
	final String SPIN_PHY_EYEFALLTIME_HIGH_SD = "SPIN_PHY_EYEFALLTIME_HIGH_SD";
	final String SPIN_PHY_EYEFALLTIME_LOW_SD = "SPIN_PHY_EYEFALLTIME_LOW_SD";
	
	final String SPIN_PHY_EYEAMP_HIGH_HD = "SPIN_PHY_EYEAMP_HIGH_HD";
	final String SPIN_PHY_EYEAMP_LOW_HD = "";
	
	final String SPIN_PHY_EYERISETIME_HIGH_HD = "SPIN_PHY_EYERISETIME_HIGH_HD";
	final String SPIN_PHY_EYERISETIME_LOW_HD = "SPIN_PHY_EYERISETIME_LOW_HD";
	
	final String SPIN_PHY_EYEFALLTIME_HIGH_HD = "SPIN_PHY_EYEFALLTIME_HIGH_HD";
	final String SPIN_PHY_EYEFALLTIME_LOW_HD = "SPIN_PHY_EYEFALLTIME_LOW_HD";
	
	final String SPIN_PHY_EYEAMP_HIGH_3G = "SPIN_PHY_EYEAMP_HIGH_3G";
	final String SPIN_PHY_EYEAMP_LOW_3G = "";
	
	final String SPIN_PHY_EYERISETIME_HIGH_3G = "SPIN_PHY_EYERISETIME_HIGH_3G";
	final String SPIN_PHY_EYERISETIME_LOW_3G = "SPIN_PHY_EYERISETIME_LOW_3G";
	
	final String SPIN_PHY_EYEFALLTIME_HIGH_3G = "SPIN_PHY_EYEFALLTIME_HIGH_3G";
	final String SPIN_PHY_EYEFALLTIME_LOW_3G = "SPIN_PHY_EYEFALLTIME_LOW_3G";
        
         /**
          * The level and loudness commands come in analog and digital sets of six that differ only
          * in the ANALOG or DIGITAL part of both name and value.
          */
         final String SPIN_ANALOG_PGMLEVEL        = "SPIN_ANALOG_PGMLEVEL";        
         final String SPIN_ANALOG_TESTLEVEL       = "SPIN_ANALOG_TESTLEVEL";
         final String SPIN_ANALOG_SILENCELEVEL    = "SPIN_ANALOG_SILENCELEVEL";      
         final String SPIN_ANALOG_OVERLEVEL       = "SPIN_ANALOG_OVERLEVEL";   
         final String SPIN_ANALOG_CHNLOUD         = "SPIN_ANALOG_CHNLOUD";
         final String SPIN_ANALOG_PGMLOUD         = "SPIN_ANALOG_PGMLOUD";
        
         final String SPIN_DIGITAL_PGMLEVEL       = "SPIN_DIGITAL_PGMLEVEL";
         final String SPIN_DIGITAL_TESTLEVEL      = "SPIN_DIGITAL_TESTLEVEL";
         final String SPIN_DIGITAL_SILENCELEVEL   = "SPIN_DIGITAL_SILENCELEVEL";          
         final String SPIN_DIGITAL_OVERLEVEL      = "SPIN_DIGITAL_OVERLEVEL";       
         final String SPIN_DIGITAL_CHNLOUD        = "SPIN_DIGITAL_CHNLOUD";
         final String SPIN_DIGITAL_PGMLOUD        = "SPIN_DIGITAL_PGMLOUD";
}

/*
 * Defines a table of integer event identifiers and four static predicates that sort an identifier
 * into a class by numeric range. Each identifier is a category number shifted left by 12 bits plus
 * an offset below 0x1000, so the top hex digit of the 16-bit value picks the category and the low
 * three hex digits pick the event. Many constants are written relative to an earlier anchor
 * constant, so changing an anchor moves its whole run. The class holds no state, and its methods
 * only compare the argument against fixed bounds, so they can be called in any order. Several
 * categories match none of the predicates, and category 0xE matches two of them.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

/**
 * Every member is static and final. The int constants are compile-time constants, so code in other
 * classes that reads them gets the value inlined and must be recompiled if one changes.
 */
public class StreamEvents
{
	// Error events.
	public static final int EVID_ANY_ERR = 0 << 12;
	/**
	 * EVID_ANY_ERR above is 0 << 12, which is 0, so this is 0 + 16 = 0x10. Both sit in category 0,
	 * below the 0x1000 start of isDeviceEvent, so none of the four predicates returns true for
	 * either.
	 */
	public static final int EVID_ANY_ALARM_ON = EVID_ANY_ERR + 16;

	/**
	 * Category 1 starts here at 0x01 << 12 = 0x1000 = 4096. isDeviceEvent accepts the values from
	 * this anchor up to one below EVID_ANY_STREAM_ERR (0x2000), so every constant in category 1
	 * counts as a device event, including those built on EVID_SV_START, EVID_SV_DEBUG and
	 * EVID_MPEG_CORE_STARTED.
	 */
	public static final int EVID_ANY_BOX_ERR = 0x01 << 12;
	/**
	 * The five values from here to EVID_DCVOLTAGE take offsets 1 to 5 (0x1001 to 0x1005), and
	 * later constants reuse them as bases for sub-runs, so changing one of them shifts its sub-run
	 * too.
	 */
	public static final int EVID_FAN_STATE = EVID_ANY_BOX_ERR + 1;
	public static final int EVID_HARD_DISK = EVID_ANY_BOX_ERR + 2;
	public static final int EVID_FLOPPY_DISK = EVID_ANY_BOX_ERR + 3;
	public static final int EVID_TEMPERATURE = EVID_ANY_BOX_ERR + 4;
	public static final int EVID_DCVOLTAGE = EVID_ANY_BOX_ERR + 5;
	/**
	 * These decimal offsets from EVID_DCVOLTAGE land on a round hex boundary: 0x1005 + 27 = 0x1005
	 * + 0x1B = 0x1020, so the four voltage values occupy 0x1020 to 0x1023.
	 */
	public static final int EVID_PLUS_FIVE_VOLTS = EVID_DCVOLTAGE + 27;
	public static final int EVID_PLUS_TWELVE_VOLTS = EVID_DCVOLTAGE + 28;
	public static final int EVID_MINUS_FIVE_VOLTS = EVID_DCVOLTAGE + 29;
	public static final int EVID_MINUS_TWELVE_VOLTS = EVID_DCVOLTAGE + 30;
	/**
	 * 0x1004 + 44 = 0x1004 + 0x2C = 0x1030, so the three temperature values occupy 0x1030 to
	 * 0x1032, clear of the voltage run at 0x1020 to 0x1023.
	 */
	public static final int EVID_LOCAL_TEMP = EVID_TEMPERATURE + 44;
	public static final int EVID_REMOTE_TEMP = EVID_TEMPERATURE + 45;
	public static final int EVID_SYSTEM_CARD_TEMP = EVID_TEMPERATURE + 46;
	/**
	 * 0x1001 + 63 = 0x1001 + 0x3F = 0x1040, so the five fan values fill 0x1040 to 0x1044, the next
	 * free 0x10 block after the temperatures.
	 */
	public static final int EVID_FAN_1 = EVID_FAN_STATE + 63;
	public static final int EVID_FAN_2 = EVID_FAN_STATE + 64;
	public static final int EVID_FAN_3 = EVID_FAN_STATE + 65;
	public static final int EVID_FAN_4 = EVID_FAN_STATE + 66;
	public static final int EVID_FAN_MONITOR = EVID_FAN_STATE + 67;
	/**
	 * Sub-block at offset 0x100, so its six values run from 0x1100 to 0x1105, well clear of the
	 * 0x10xx values above.
	 */
	public static final int EVID_SV_START = EVID_ANY_BOX_ERR + 0x100;
	public static final int EVID_SV_STOP = EVID_SV_START + 1;
	public static final int EVID_SV_INIT_FAIL = EVID_SV_START + 2;
	public static final int EVID_ALARM_RESET = EVID_SV_START + 3;
	public static final int EVID_EVENT_RESET = EVID_SV_START + 4;
	public static final int EVID_CLEAR_LOG = EVID_SV_START + 5;
	/**
	 * Sub-block at 0x1200. Its offsets are decimal, so +9 gives 0x1209 and +16 gives 0x1210,
	 * leaving 0x120A to 0x120F unused. The run ends at +33 = 0x1221.
	 */
	public static final int EVID_SV_DEBUG = EVID_ANY_BOX_ERR + 0x200;
	public static final int EVID_I2C = EVID_SV_DEBUG + 1;
	public static final int EVID_BATTERY = EVID_SV_DEBUG + 2;
	public static final int EVID_BOX_CONFIG = EVID_SV_DEBUG + 3;
	public static final int EVID_INTERFACE_FIRMWARE = EVID_SV_DEBUG + 4;
	public static final int EVID_ASSERTION = EVID_SV_DEBUG + 5;
	public static final int EVID_REAL_TIME_CLOCK = EVID_SV_DEBUG + 6;
	public static final int EVID_FIRMWARE_UPLOAD = EVID_SV_DEBUG + 7;
	public static final int EVID_NETWORK = EVID_SV_DEBUG + 8;
	public static final int EVID_LOGIC = EVID_SV_DEBUG + 9;
	public static final int EVID_MISC_HARDWARE = EVID_SV_DEBUG + 16;
	public static final int EVID_LTC = EVID_SV_DEBUG + 17;
	public static final int EVID_NETWORK_CLOCK = EVID_SV_DEBUG + 18;
	public static final int EVID_TIME_SOURCE = EVID_SV_DEBUG + 19;
	public static final int EVID_FRONT_PANEL = EVID_SV_DEBUG + 20;
	public static final int EVID_FRONT_PANEL_ITEM = EVID_SV_DEBUG + 21;
	public static final int EVID_SYSTEM_CARD = EVID_SV_DEBUG + 22;
	public static final int EVID_BOX_TIME_SET = EVID_SV_DEBUG + 23;
	/**
	 * EVID_SV_DEBUG + 24 = 0x1218, the same value EVID_POLLING_LIMIT is given further down. A
	 * switch cannot carry case labels for both constants, and a handler that receives 0x1218
	 * cannot tell which of the two names was meant.
	 */
	public static final int EVID_INDIVIDUAL_BATTERY = EVID_SV_DEBUG + 24;
	public static final int EVID_INDIVIDUAL_FRONT_PANEL_ITEM = EVID_SV_DEBUG + 25;
	public static final int EVID_INDIVIDUAL_LOCAL_TEMP = EVID_SV_DEBUG + 26;
	public static final int  EVID_INDIVIDUAL_REMOTE_TEMP = EVID_SV_DEBUG + 27;
	public static final int  EVID_INDIVIDUAL_SYSTEM_CARD_TEMP = EVID_SV_DEBUG + 28;
	public static final int  EVID_INDIVIDUAL_REAL_TIME_CLOCK = EVID_SV_DEBUG + 29;
	public static final int  EVID_INDIVIDUAL_NETWORK_CLOCK = EVID_SV_DEBUG + 30;
	public static final int  EVID_INDIVIDUAL_LTC = EVID_SV_DEBUG + 31;
	public static final int  EVID_INDIVIDUAL_I2C = EVID_SV_DEBUG + 32;
	public static final int  EVID_INDIVIDUAL_SYSTEM_CARD = EVID_SV_DEBUG + 33;

	/**
	 * Sub-block at 0x1300. Its five values, 0x1300 to 0x1304, are the last in category 1.
	 * EVID_SCRIPTS_CONFIG is therefore a device event, unlike the script values at 0x3900 and up.
	 */
	public static final int EVID_MPEG_CORE_STARTED = EVID_ANY_BOX_ERR + 0x300;
	public static final int EVID_A11_STARTED = EVID_MPEG_CORE_STARTED + 1;
	public static final int EVID_A11_FAILED = EVID_MPEG_CORE_STARTED + 2;
	public static final int EVID_DEFERRED_ANALYSIS_STARTED = EVID_MPEG_CORE_STARTED + 3;
	public static final int EVID_SCRIPTS_CONFIG = EVID_MPEG_CORE_STARTED + 4;

	/**
	 * Category 2 starts at 0x02 << 12 = 0x2000 = 8192. This value is also the exclusive upper
	 * bound of isDeviceEvent, so neither it nor any larger value is a device event.
	 */
	public static final int EVID_ANY_STREAM_ERR = 0x02 << 12;
	public static final int EVID_ANY_PID_OCC_LIM = EVID_ANY_STREAM_ERR + 1;
	public static final int EVID_ANY_PROG_OCC_LIM = EVID_ANY_STREAM_ERR + 2;
	public static final int EVID_PIDGROUP_OCC_LIM = EVID_ANY_STREAM_ERR + 3;
	public static final int EVID_INDIVIDUAL_PID_OCC_LIM = EVID_ANY_STREAM_ERR + 4;
	public static final int EVID_ANY_PIDGROUP_OCC_LIM = EVID_ANY_STREAM_ERR + 5;
	/**
	 * Offset 6 is skipped. The run goes 0x2001 to 0x2005, then 0x2007 and 0x2008, then jumps to
	 * 0x2010 and 0x2011 for the two bitrate values.
	 */
	public static final int EVID_ANY_PID_ERR = EVID_ANY_STREAM_ERR + 7;
	public static final int EVID_ANY_PROG_ERR = EVID_ANY_STREAM_ERR + 8;
	public static final int EVID_PID_BITRATE_VARIABILITY = EVID_ANY_STREAM_ERR + 16;
	public static final int EVID_INDIVIDUAL_PID_BITRATE_VARIABILITY = EVID_ANY_STREAM_ERR + 17;


	/**
	 * Offsets 0x100 to 0x102 give 0x2100, 0x2101 and 0x2102. No predicate covers category 2, so
	 * all four methods return false for every value in it.
	 */
	public static final int EVID_STREAM_MISC_INF = EVID_ANY_STREAM_ERR + 0x100;
	public static final int EVID_STREAM_MISC_WARN = EVID_ANY_STREAM_ERR + 0x101;
	public static final int EVID_STREAM_MISC_ERR = EVID_ANY_STREAM_ERR + 0x102;

	/**
	 * Category 3 (0x3 << 12 = 0x3000 = 12288) holds most identifiers. From here through
	 * EVID_MGT_EITK_PRESENCE, each constant spells out (0x3 << 12) plus a literal hex offset
	 * instead of building on an anchor, so one value can change without moving its neighbours. For
	 * example, 0x3000 + 0x011 = 0x3011.
	 */
	public static final int EVID_TS_SYNC_LOSS = (0x3 << 12) + 0x011;
	public static final int EVID_SYNC_BYTE_ERR = (0x3 << 12) + 0x012;
	public static final int EVID_CONTINUITY_ERR = (0x3 << 12) + 0x014;
	public static final int EVID_PID_ERROR = (0x3 << 12) + 0x016;
	public static final int EVID_INDIVIDUAL_PID_ERROR = (0x3 << 12) + 0x017;
	public static final int EVID_PAT_ERR_2 = (0x3 << 12) + 0x018;
	public static final int EVID_PMT_ERR_2 = (0x3 << 12) + 0x019;
	/**
	 * Offsets 0x013, 0x015 and 0x01A to 0x020 are unused, so this run jumps from EVID_PMT_ERR_2 at
	 * 0x3019 to 0x3021 here.
	 */
	public static final int EVID_TRANSPORT_ERR = (0x3 << 12) + 0x021;
	public static final int EVID_CRC_ERR = (0x3 << 12) + 0x022;
	public static final int EVID_PCR_ERR = (0x3 << 12) + 0x023;
	public static final int EVID_PCR_ACCURACY_ERR = (0x3 << 12) + 0x024;
	public static final int EVID_PTS_ERR = (0x3 << 12) + 0x025;
	public static final int EVID_CAT_ERR = (0x3 << 12) + 0x026;
	public static final int EVID_INDIVIDUAL_PCR_ERR = (0x3 << 12) + 0x027;
	public static final int EVID_INDIVIDUAL_PCR_ACCURACY_ERR = (0x3 << 12) + 0x028;
	/**
	 * 0x3031 and 0x3032, then 0x3035 to 0x303B; offsets 0x033 and 0x034 are unused.
	 * EVID_PROG_OCC_LIM (0x3039) has a different value from EVID_ANY_PROG_OCC_LIM in category 2
	 * (0x2002).
	 */
	public static final int EVID_NIT_ERR = (0x3 << 12) + 0x031;
	public static final int EVID_SI_REP_ERR = (0x3 << 12) + 0x032;
	public static final int EVID_SDT_ERR = (0x3 << 12) + 0x035;
	public static final int EVID_EIT_ERR = (0x3 << 12) + 0x036;
	public static final int EVID_RST_ERR = (0x3 << 12) + 0x037;
	public static final int EVID_TDT_ERR = (0x3 << 12) + 0x038;
	public static final int EVID_PROG_OCC_LIM = (0x3 << 12) + 0x039;
	public static final int EVID_INDIVIDUAL_UNREF_PID_ERR = (0x3 << 12) + 0x03A;
	public static final int EVID_UNREF_PID_ERR_2 = (0x3 << 12) + 0x03B;
	// PCR tests.
	public static final int EVID_PCR_OJ_ERR = (0x3 << 12) + 0x040;
	/**
	 * The six values in this run are 0x3040 to 0x3045. The three INDIVIDUAL_ forms follow the
	 * three plain forms in the same order, so each plain value plus 3 gives its individual
	 * counterpart, for example 0x3041 + 3 = 0x3044.
	 */
	public static final int EVID_PCR_FO_ERR = (0x3 << 12) + 0x041;
	public static final int EVID_PCR_DR_ERR = (0x3 << 12) + 0x042;
	public static final int EVID_INDIVIDUAL_PCR_OJ_ERR = (0x3 << 12) + 0x043;
	public static final int EVID_INDIVIDUAL_PCR_FO_ERR = (0x3 << 12) + 0x044;
	public static final int EVID_INDIVIDUAL_PCR_DR_ERR = (0x3 << 12) + 0x045;
	/**
	 * The offsets are now written with two hex digits, but 0x50 is the same as 0x050, so these
	 * five values are 0x3050 to 0x3054.
	 */
	public static final int	EVID_TS_SYNC_STATE = (0x3 << 12) + 0x50;
	public static final int	EVID_INDIVIDUAL_DVBEIT_PF_PRESENCE = (0x3 << 12) + 0x51;
	public static final int	EVID_DVBEIT_PF_PRESENCE_ERROR_EVENT = (0x3 << 12) + 0x52;
	public static final int	EVID_TS_AVAILABLE_ERR = (0x3 << 12) + 0x53;
	public static final int	EVID_PTSDTS_SYNTAX_ERR = (0x3 << 12) + 0x54;

	/**
	 * This run starts at 0x3000 + 0x100 = 0x3100. It is unrelated to the plain PAT, PMT and CAT
	 * values at 0x3018, 0x3019 and 0x3026.
	 */
	public static final int EVID_PAT_ERR_TIMER = (0x3 << 12) + 0x100;
	public static final int EVID_PAT_ERR_TABLE_ID = (0x3 << 12) + 0x101;
	public static final int EVID_PAT_ERR_SCR = (0x3 << 12) + 0x102;
	public static final int EVID_PMT_ERR_TIMER = (0x3 << 12) + 0x103;
	public static final int EVID_PMT_ERR_SCR = (0x3 << 12) + 0x104;
	public static final int EVID_SDT_ERR_TIMER = (0x3 << 12) + 0x105;
	public static final int EVID_SDT_ERR_TABLE_ID = (0x3 << 12) + 0x106;
	public static final int EVID_CAT_ERR_TABLE_ID = (0x3 << 12) + 0x107;
	public static final int EVID_NIT_ERR_TIMER = (0x3 << 12) + 0x108;
	public static final int EVID_NIT_ERR_TABLE_ID = (0x3 << 12) + 0x109;
	/**
	 * The offsets are hex but step as if decimal after 0x109. EVID_NIT_ERR_TABLE_ID is 0x3109 and
	 * this value is 0x3110, so 0x310A to 0x310F stay free within the run.
	 */
	public static final int EVID_EIT_ERR_TIMER = (0x3 << 12) + 0x110;
	public static final int EVID_EIT_ERR_TABLE_ID = (0x3 << 12) + 0x111;
	public static final int EVID_TDT_ERR_TIMER = (0x3 << 12) + 0x112;
	public static final int EVID_TDT_ERR_TABLE_ID = (0x3 << 12) + 0x113;
	public static final int EVID_CAT_ERR_SCRAMBLING = (0x3 << 12) + 0x114;
	public static final int EVID_CAT_MAX_SUBTABLE_RI = (0x3 << 12) + 0x115;
	/**
	 * 0x3116 is unused, between EVID_CAT_MAX_SUBTABLE_RI (0x3115) and this value (0x3117). From
	 * here the run continues without gaps to EVID_RST_ERR_TABLE_ID at 0x3120.
	 */
	public static final int EVID_INDIVIDUAL_PCR_ERR_TIMER = (0x3 << 12) + 0x117;
	public static final int EVID_INDIVIDUAL_PCR_ERR_DISC = (0x3 << 12) + 0x118;
	public static final int EVID_TOT_ERR_TABLE_ID = (0x3 << 12) + 0x119;
	public static final int EVID_HEIT_ERR_TABLE_ID = (0x3 << 12) + 0x11A;
	public static final int EVID_MEIT_ERR_TABLE_ID = (0x3 << 12) + 0x11B;
	public static final int EVID_LEIT_ERR_TABLE_ID = (0x3 << 12) + 0x11C;
	public static final int EVID_LSDTT_ERR_TABLE_ID = (0x3 << 12) + 0x11D;
	public static final int EVID_HSDTT_ERR_TABLE_ID = (0x3 << 12) + 0x11E;
	public static final int EVID_SIT_ERR_TABLE_ID = (0x3 << 12) + 0x11F;
	public static final int EVID_RST_ERR_TABLE_ID = (0x3 << 12) + 0x120;

	/**
	 * This is 0x3124. The next values continue at 0x3126, leaving 0x3121 to 0x3123 and 0x3125
	 * unused.
	 */
	public static final int EVID_ANY_INDIVIDUAL_ERROR = (0x3 << 12) + 0x124;
	public static final int EVID_DIT_ERR_TABLE_ID = (0x3 << 12) + 0x126;
	public static final int EVID_HEIT_ERR = (0x3 << 12) + 0x127;
	public static final int EVID_MEIT_ERR = (0x3 << 12) + 0x128;
	public static final int EVID_LEIT_ERR = (0x3 << 12) + 0x129;
	public static final int EVID_HSDTT_ERR = (0x3 << 12) + 0x12A;
	public static final int EVID_LSDTT_ERR = (0x3 << 12) + 0x12B;
	public static final int EVID_DIT_ERR = (0x3 << 12) + 0x12C;
	public static final int EVID_SIT_ERR = (0x3 << 12) + 0x12D;
	public static final int EVID_CONTINUITY_COUNT_ERROR = (0x3 << 12) + 0x130;
	public static final int EVID_INDIVIDUAL_CONTINUITY_ERR = (0x3 << 12) + 0x132;
	public static final int EVID_INDIVIDUAL_DISCONTINUITY_ERROR = (0x3 << 12) + 0x133;
	public static final int EVID_TOT_ERR = (0x3 << 12) + 0x134;
	/**
	 * Declared after EVID_TOT_ERR, but its value is 0x3131, between EVID_CONTINUITY_COUNT_ERROR
	 * (0x3130) and EVID_INDIVIDUAL_CONTINUITY_ERR (0x3132). Declaration order here is not numeric
	 * order, so check values, not positions, before taking an offset.
	 */
	public static final int EVID_DISCONTINUITY_ERROR = (0x3 << 12) + 0x131;

	/**
	 * 0x3140, then 0x3142 to 0x3144; offset 0x141 is unused.
	 */
	public static final int EVID_NIT_ACTUAL_ERR = (0x3 << 12) + 0x140;
	public static final int EVID_SDT_ACTUAL_ERR = (0x3 << 12) + 0x142;
	public static final int EVID_EIT_ACTUAL_ERR = (0x3 << 12) + 0x143;
	public static final int EVID_EIT_OTHER_ERR = (0x3 << 12) + 0x144;
	/**
	 * 0x3150 and 0x3151 are values separate from EVID_INDIVIDUAL_PCR_ERR_TIMER and
	 * EVID_INDIVIDUAL_PCR_ERR_DISC at 0x3117 and 0x3118.
	 */
	public static final int EVID_PCR_ERR_TIMER_2 = (0x3 << 12) + 0x150;
	public static final int EVID_PCR_ERR_DISC_2 = (0x3 << 12) + 0x151;

	public static final int  EVID_INDIVIDUAL_PMT_ERR_TIMER = (0x3 << 12) + 0x160;

	/**
	 * This run uses 0x3201 to 0x3206, then 0x3208, then 0x3210 to 0x3213, and a lone 0x3230;
	 * offsets 0x200, 0x207 and 0x209 to 0x20F are unused.
	 */
	public static final int  EVID_MGT_ERR = (0x3 << 12) + 0x201;
	public static final int  EVID_STT_ERR = (0x3 << 12) + 0x202;
	public static final int  EVID_RRT_ERR = (0x3 << 12) + 0x203;
	public static final int  EVID_ATSCEIT_ERR = (0x3 << 12) + 0x204;
	public static final int  EVID_VCT_ERR = (0x3 << 12) + 0x205;
	public static final int  EVID_ETT_ERR = (0x3 << 12) + 0x206;
	public static final int  EVID_BASEPID_ERR = (0x3 << 12) + 0x208;
	public static final int  EVID_VCT_TIMER_ERR = (0x3 << 12) + 0x210;
	public static final int  EVID_MGT_TIMER_ERR = (0x3 << 12) + 0x211;
	public static final int  EVID_STT_TIMER_ERR = (0x3 << 12) + 0x212;
	public static final int  EVID_RRT_TIMER_ERR = (0x3 << 12) + 0x213;
	public static final int  EVID_MGT_EITK_PRESENCE = (0x3 << 12) + 0x230;

	// Template events.
	public static final int  EVID_TEMPLATE_MATCH = (0x3 << 12) + 0x300;
	/**
	 * EVID_TEMPLATE_MATCH above is 0x3000 + 0x300 = 0x3300, in category 3, so isTemplateEvent,
	 * which accepts only 0x6000 to 0x6FFF, returns false for it. This value is 0x3320.
	 */
	public static final int  EVID_PROGRAM_PARADIGM_ERR = (0x3 << 12) + 0x320;
	public static final int  EVID_PROGRAM_NUMBER_CONSISTENCY = (0x3 << 12) + 0x330;
	/**
	 * This starts a chain in which each link is the previous constant plus 1: 0x3330, 0x3331,
	 * 0x3332 and then EVID_DVBEIT_PF_PRESENCE at 0x3333. Changing any link shifts every later
	 * link. The chain does not clash with EVID_INDIVIDUAL_DVBEIT_PF_PRESENCE at 0x3051.
	 */
	public static final int EVID_PAT_SDT_CONSISTENCY = EVID_PROGRAM_NUMBER_CONSISTENCY + 1;
	public static final int EVID_PAT_VCT_CONSISTENCY = EVID_PAT_SDT_CONSISTENCY + 1;
	public static final int EVID_DVBEIT_PF_PRESENCE	= EVID_PAT_VCT_CONSISTENCY + 1;
	/**
	 * There are two chains, each moving with its own anchor. EVID_SFN_ERR is at 0x3400, with four
	 * values up to 0x3404, and EVID_SFN_ONE_MIP_PER_MF is at 0x3410, with six values up to 0x3416.
	 */
	public static final int EVID_SFN_ERR = (0x3 << 12) + 0x400;
	public static final int EVID_SFN_NOMIP_ERR = EVID_SFN_ERR + 1;
	public static final int EVID_SFN_PACKETCOUNT_ERR = EVID_SFN_ERR + 2;
	public static final int EVID_SFN_INVALIDMIP_ERR = EVID_SFN_ERR + 3;
	public static final int EVID_SFN_TIMER_ERR = EVID_SFN_ERR + 4;
	public static final int EVID_SFN_ONE_MIP_PER_MF = (0x3 << 12) + 0x410;
	public static final int EVID_SFN_REPETITION	= EVID_SFN_ONE_MIP_PER_MF + 1;
	public static final int EVID_SFN_MIP_LENGTH = EVID_SFN_ONE_MIP_PER_MF + 2;
	public static final int EVID_SFN_CRC_ERROR = EVID_SFN_ONE_MIP_PER_MF + 3;
	public static final int EVID_SFN_MIP_CODING = EVID_SFN_ONE_MIP_PER_MF + 4;
	public static final int EVID_SFN_PERIODICITY_CONSISTENT = EVID_SFN_ONE_MIP_PER_MF + 5;
	public static final int EVID_SFN_POINTER_CONSISTENT = EVID_SFN_ONE_MIP_PER_MF + 6;

	// Syntax errors.
	public static final int EVID_SYNTAX_PAT = (0x3 << 12) + (0x05 << 8);
	/**
	 * EVID_SYNTAX_PAT above is (0x3 << 12) + (0x05 << 8) = 0x3000 + 0x500 = 0x3500. The syntax
	 * values count up by one from it to EVID_SYNTAX_DIT at 0x351F.
	 */
	public static final int EVID_SYNTAX_PMT = EVID_SYNTAX_PAT + 1;
	public static final int EVID_SYNTAX_CAT = EVID_SYNTAX_PAT + 2;
	public static final int EVID_SYNTAX_NIT = EVID_SYNTAX_PAT + 3;
	public static final int EVID_SYNTAX_BAT = EVID_SYNTAX_PAT + 4;
	public static final int EVID_SYNTAX_SDT = EVID_SYNTAX_PAT + 5;
	public static final int EVID_SYNTAX_DVBEIT = EVID_SYNTAX_PAT + 6;
	public static final int EVID_SYNTAX_TDT = EVID_SYNTAX_PAT + 7;
	public static final int EVID_SYNTAX_TOT = EVID_SYNTAX_PAT + 8;
	public static final int EVID_SYNTAX_RST = EVID_SYNTAX_PAT + 9;
	public static final int EVID_SYNTAX_MGT = EVID_SYNTAX_PAT + 0xA;
	public static final int EVID_SYNTAX_RRT = EVID_SYNTAX_PAT + 0xB;
	public static final int EVID_SYNTAX_VCT = EVID_SYNTAX_PAT + 0xC;
	public static final int EVID_SYNTAX_ATSCEIT = EVID_SYNTAX_PAT + 0xD;
	public static final int EVID_SYNTAX_STT = EVID_SYNTAX_PAT + 0xE;
	public static final int EVID_SYNTAX_ETT = EVID_SYNTAX_PAT + 0xF;
	public static final int EVID_SYNTAX_DCCT = EVID_SYNTAX_PAT + 0x10;
	public static final int EVID_SYNTAX_DCCSCT = EVID_SYNTAX_PAT + 0x11;
	public static final int EVID_SYNTAX_EAS = EVID_SYNTAX_PAT + 0x12;
	public static final int EVID_SYNTAX_PIM = EVID_SYNTAX_PAT + 0x13;
	public static final int EVID_SYNTAX_PNM = EVID_SYNTAX_PAT + 0x14;
	public static final int EVID_SYNTAX_NIM = EVID_SYNTAX_PAT + 0x15;
	public static final int EVID_SYNTAX_NTM = EVID_SYNTAX_PAT + 0x16;
	public static final int EVID_SYNTAX_VCM = EVID_SYNTAX_PAT + 0x17;
	public static final int EVID_SYNTAX_STM = EVID_SYNTAX_PAT + 0x18;
	public static final int EVID_SYNTAX_HEIT = EVID_SYNTAX_PAT + 0x19;
	public static final int EVID_SYNTAX_MEIT = EVID_SYNTAX_PAT + 0x1A;
	public static final int EVID_SYNTAX_LEIT = EVID_SYNTAX_PAT + 0x1B;
	public static final int EVID_SYNTAX_HEITSCDBASIC = EVID_SYNTAX_PAT + 0x1C;
	public static final int EVID_SYNTAX_HEITSCDEXT = EVID_SYNTAX_PAT + 0x1D;
	public static final int EVID_SYNTAX_SIT = EVID_SYNTAX_PAT + 0x1E;
	public static final int EVID_SYNTAX_DIT = EVID_SYNTAX_PAT + 0x1F;
	/**
	 * This sits one past the last per-table syntax value: 0x351F + 1 = 0x3520. Not every syntax
	 * constant lies in this run: EVID_SYNTAX_PCAT and its followers sit at 0x3790 to 0x3799, and
	 * EVID_SYNTAX_HSDTT and EVID_SYNTAX_LSDTT at 0x37F0 and 0x37F1.
	 */
	public static final int EVID_ANY_SYNTAX = EVID_SYNTAX_PAT + 0x20;

	// Stream bitrate.
	public static final int EVID_TRANSPORT_STREAM_BITRATE = (0x3 << 12) + (0x6 << 8);

	// Reference intervals.
	public static final int	EVID_NIT_ACTUAL_MIN_SECTION_RI = (0x3 << 12) + (0x7 << 8) + 3;
	/**
	 * EVID_NIT_ACTUAL_MIN_SECTION_RI above is 0x3000 + 0x700 + 3 = 0x3703. Every value in this run
	 * is that anchor plus an offset, ending at EVID_PTS_RI = 0x3703 + 0x25 = 0x3728. Offsets 0x1A
	 * and 0x1F to 0x22 are unused.
	 */
	public static final int	EVID_NIT_ACTUAL_MAX_SUBTABLE_RI	= EVID_NIT_ACTUAL_MIN_SECTION_RI + 1;
	public static final int	EVID_NIT_ACTUAL_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 2;
	public static final int	EVID_NIT_OTHER_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 3;
	public static final int	EVID_NIT_OTHER_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 4;
	public static final int	EVID_NIT_OTHER_MAX_SECTION_RI =	EVID_NIT_ACTUAL_MIN_SECTION_RI + 5;
	public static final int	EVID_SDT_ACTUAL_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 6;
	public static final int	EVID_SDT_ACTUAL_MAX_SUBTABLE_RI	= EVID_NIT_ACTUAL_MIN_SECTION_RI + 7;
	public static final int	EVID_SDT_ACTUAL_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 8;
	public static final int	EVID_SDT_OTHER_MIN_SECTION_RI =	EVID_NIT_ACTUAL_MIN_SECTION_RI + 9;
	public static final int	EVID_SDT_OTHER_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xA;
	public static final int	EVID_SDT_OTHER_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xB;
	public static final int	EVID_DVBEIT_ACTUAL_PF_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xC;
	public static final int	EVID_DVBEIT_ACTUAL_PF_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xD;
	public static final int	EVID_DVBEIT_ACTUAL_P_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xE;
	public static final int	EVID_DVBEIT_ACTUAL_F_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0xF;
	public static final int	EVID_DVBEIT_OTHER_PF_MIN_SECTION_RI	= EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x10;
	public static final int	EVID_DVBEIT_OTHER_PF_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x11;
	public static final int	EVID_DVBEIT_OTHER_P_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x12;
	public static final int	EVID_DVBEIT_OTHER_F_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x13;
	public static final int	EVID_DVBEIT_ACTUAL_S_MIN_SECTION_RI	= EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x14;
	public static final int	EVID_DVBEIT_ACTUAL_S_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x15;
	public static final int	EVID_DVBEIT_OTHER_S_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x16;
	public static final int	EVID_DVBEIT_OTHER_S_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x17;
	public static final int	EVID_RST_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x18;
	public static final int	EVID_TDT_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x19;
	public static final int	EVID_TOT_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x1B;
	public static final int	EVID_TOT_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x1C;
	public static final int	EVID_BAT_MIN_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x1D;
	public static final int	EVID_BAT_MAX_SUBTABLE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x1E;
	public static final int EVID_ATSCEIT0123_MAX_INSTANCE_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x23;
	public static final int EVID_ATSCEIT0123_MAX_SECTION_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x24;
	public static final int EVID_PTS_RI = EVID_NIT_ACTUAL_MIN_SECTION_RI + 0x25;

	/**
	 * This run starts at 0x3000 + 0x700 + 0x29 = 0x3729, one past EVID_PTS_RI at 0x3728, so the
	 * two anchored runs sit back to back. An offset above 0x25 in the previous run would land on a
	 * value here.
	 */
	public static final int	EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI = (0x3 << 12) + (0x7 << 8) + 0x29;
	public static final int	EVID_INDIVIDUAL_NIT_ACTUAL_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 1;
	public static final int	EVID_INDIVIDUAL_NIT_OTHER_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 2;
	public static final int	EVID_INDIVIDUAL_NIT_OTHER_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 3;
	public static final int	EVID_INDIVIDUAL_NIT_OTHER_MAX_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 4;
	public static final int	EVID_INDIVIDUAL_SDT_ACTUAL_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 5;
	public static final int	EVID_INDIVIDUAL_SDT_ACTUAL_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 6;
	public static final int	EVID_INDIVIDUAL_SDT_OTHER_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 7;
	public static final int	EVID_INDIVIDUAL_SDT_OTHER_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 8;
	public static final int	EVID_INDIVIDUAL_SDT_OTHER_MAX_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 9;
	public static final int	EVID_INDIVIDUAL_DVBEIT_ACTUAL_PF_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xA;
	public static final int	EVID_INDIVIDUAL_DVBEIT_ACTUAL_PF_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xB;
	public static final int	EVID_INDIVIDUAL_DVBEIT_OTHER_PF_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xC;
	public static final int	EVID_INDIVIDUAL_DVBEIT_OTHER_PF_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xD;
	public static final int	EVID_INDIVIDUAL_DVBEIT_ACTUAL_S_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xE;
	public static final int	EVID_INDIVIDUAL_DVBEIT_ACTUAL_S_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0xF;
	public static final int	EVID_INDIVIDUAL_DVBEIT_OTHER_S_MIN_SECTION_RI =EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x10;
	public static final int	EVID_INDIVIDUAL_DVBEIT_OTHER_S_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x11;
	public static final int	EVID_INDIVIDUAL_RST_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x12;
	public static final int	EVID_INDIVIDUAL_TDT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x13;
	public static final int	EVID_INDIVIDUAL_TOT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x14;
	public static final int	EVID_INDIVIDUAL_BAT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x15;
	public static final int	EVID_INDIVIDUAL_BAT_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x16;
	public static final int	EVID_INDIVIDUAL_ATSCEIT0123_MAX_INSTANCE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x17;

	/**
	 * Offsets 0x18 to 0x1B give 0x3741 to 0x3744. Offsets 0x1C to 0x21 are skipped, and 0x22 to
	 * 0x26 give 0x374B to 0x374F, the slot just below EVID_PAT_MISSING at 0x3750.
	 */
	public static final int EVID_INDIVIDUAL_SDTT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x18;
	public static final int EVID_INDIVIDUAL_SDTT_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x19;
	public static final int EVID_INDIVIDUAL_BIT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x1A;
	public static final int EVID_INDIVIDUAL_BIT_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x1B;
	public static final int EVID_INDIVIDUAL_VCT_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x22;
	/**
	 * This is built on the individual anchor like its neighbours, giving 0x3729 + 0x23 = 0x374C.
	 * EVID_DCCSCT_MAX_SECTION_RI likewise lands at 0x374F.
	 */
	public static final int EVID_VCT_MAX_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x23;
	public static final int EVID_INDIVIDUAL_CDT_MAX_SUBTABLE_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x24;
	public static final int EVID_INDIVIDUAL_CDT_MIN_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x25;
	public static final int EVID_DCCSCT_MAX_SECTION_RI = EVID_INDIVIDUAL_NIT_ACTUAL_MIN_SECTION_RI + 0x26;

	// Loss of table
    public static final int EVID_PAT_MISSING = (0x3 << 12) + (0x7 << 8) + 0x50;
    /**
     * EVID_PAT_MISSING above is 0x3000 + 0x700 + 0x50 = 0x3750. It anchors every constant from
     * here through EVID_ISDBT_HEIT_GROUP, directly or through nested anchors, up to 0x37FD, so
     * changing it shifts all of them. The missing-table values take 0x3750 to 0x3759.
     */
    public static final int EVID_NIT_ACTUAL_MISSING = EVID_PAT_MISSING + 1;
    public static final int EVID_SDT_ACTUAL_MISSING = EVID_PAT_MISSING + 2;
    public static final int EVID_EIT_ACTUAL_PF_MISSING = EVID_PAT_MISSING + 3;
    public static final int EVID_TDT_MISSING = EVID_PAT_MISSING + 4;
    public static final int EVID_MGT_MISSING = EVID_PAT_MISSING + 5;
    public static final int EVID_VCT_MISSING = EVID_PAT_MISSING + 6;
    public static final int EVID_RRT_MISSING = EVID_PAT_MISSING + 7;
    public static final int EVID_STT_MISSING = EVID_PAT_MISSING + 8;
    public static final int EVID_ATSCEIT0123_MISSING = EVID_PAT_MISSING + 9;

    /**
     * These continue from EVID_PAT_MISSING at offsets 0xA to 0x13, 0x375A to 0x3763, so the same
     * anchor positions the RI values and the missing-table values.
     */
    public static final int EVID_INDIVIDUAL_MEIT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0xA;
    public static final int EVID_INDIVIDUAL_LEIT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0xB;
    public static final int EVID_MEIT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0xC;
    public static final int EVID_MEIT_MIN_SECTION_RI = EVID_PAT_MISSING + 0xD;
    public static final int EVID_LEIT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0xE;
    public static final int EVID_LEIT_MIN_SECTION_RI = EVID_PAT_MISSING + 0xF;
    public static final int EVID_SDTT_MIN_SECTION_RI = EVID_PAT_MISSING + 0x10;
    public static final int EVID_SDTT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0x11;
    public static final int EVID_BIT_MIN_SECTION_RI = EVID_PAT_MISSING + 0x12;
    public static final int EVID_BIT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0x13;

    /**
     * Offsets 0x14 to 0x1E are unused, so this value is 0x3750 + 0x1F = 0x376F. The values after
     * it run to 0x3779, with 0x22 to 0x24 skipped.
     */
    public static final int EVID_INDIVIDUAL_MEIT_MIN_SECTION_RI = EVID_PAT_MISSING + 0x1F;
    public static final int EVID_SDTT_ERR = EVID_PAT_MISSING + 0x20;
    public static final int EVID_BIT_ERR = EVID_PAT_MISSING + 0x21;
    public static final int EVID_CDT_MIN_SECTION_RI = EVID_PAT_MISSING + 0x25;
    public static final int EVID_CDT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0x26;
    public static final int EVID_CDT_ERR = EVID_PAT_MISSING + 0x27;
    public static final int EVID_DCCT_MAX_SUBTABLE_RI = EVID_PAT_MISSING + 0x28;
    public static final int EVID_INDIVIDUAL_LEIT_MIN_SECTION_RI = EVID_PAT_MISSING + 0x29;

    /**
     * 0x3780, 0x3781 and 0x3783; offset 0x32 is unused.
     */
    public static final int EVID_SDTT_ERR_TABLE_ID = EVID_PAT_MISSING + 0x30;
    public static final int EVID_BIT_ERR_TABLE_ID = EVID_PAT_MISSING + 0x31;
    public static final int EVID_CDT_ERR_TABLE_ID = EVID_PAT_MISSING + 0x33;

    /**
     * EVID_SYNTAX_PCAT is 0x3750 + 0x40 = 0x3790, and the values after it add to that, reaching
     * 0x3799. Offsets 3 to 5 from it are skipped.
     */
    public static final int EVID_SYNTAX_PCAT = EVID_PAT_MISSING + 0x40;
    public static final int EVID_SYNTAX_SDTT = EVID_SYNTAX_PCAT + 1;
    public static final int EVID_SYNTAX_BIT = EVID_SYNTAX_PCAT + 2;
    public static final int EVID_SYNTAX_LIT = EVID_SYNTAX_PCAT + 6;
    public static final int EVID_SYNTAX_ERT = EVID_SYNTAX_PCAT + 7;
    public static final int EVID_SYNTAX_ITT = EVID_SYNTAX_PCAT + 8;
    public static final int EVID_SYNTAX_CDT = EVID_SYNTAX_PCAT + 9;

    /**
     * These values use offsets 0x4A to 0x53 (0x379A to 0x37A3) from EVID_PAT_MISSING, directly
     * after the syntax sub-run ends at 0x3799.
     */
    public static final int EVID_ISDBT_GUARD_INTERVAL_CONSISTENCY = EVID_PAT_MISSING + 0x4A;
    public static final int EVID_ISDBT_TRANSMISSION_MODE_CONSISTENCY = EVID_PAT_MISSING + 0x4B;
    public static final int EVID_ISDBT_PARTIAL_RECEPTION_CONSISTENCY = EVID_PAT_MISSING + 0x4C;
    public static final int EVID_ISDBT_MODULATION_CONSISTENCY = EVID_PAT_MISSING + 0x4D;
    public static final int EVID_ISDBT_MODE_GUARD_INTERVAL_VALIDATION = EVID_PAT_MISSING + 0x4E;
    public static final int EVID_ISDBT_TIME_INTERLEAVING_VALIDATION = EVID_PAT_MISSING + 0x4F;
    public static final int EVID_ISDBT_MODULATION_ERROR_COMPENSATION_VALIDATION = EVID_PAT_MISSING + 0x50;
    public static final int EVID_ISDBT_NIT_TERRESTRIAL_DELIVERY_VALIDATION = EVID_PAT_MISSING + 0x51;
    public static final int EVID_ISDBT_NIT_SERVICE_LIST_CONSISTENCY = EVID_PAT_MISSING + 0x52;
    public static final int EVID_ISDBT_PARTIAL_RECEPTION_TS_INFORMATION_CONSISTENCY = EVID_PAT_MISSING + 0x53;

    /**
     * Offset 0x54 is skipped. This run uses 0x55 to 0x5B (0x37A5 to 0x37AB) and then resumes at
     * 0x60 (0x37B0) to 0x64 (0x37B4).
     */
    public static final int EVID_ISDBT_EIT_TYPE_CONTENT_CHECK = EVID_PAT_MISSING + 0x55;
    public static final int EVID_ISDBT_EIT_UNIQUE_EVENT_ID = EVID_PAT_MISSING + 0x56;
    public static final int EVID_ISDBT_SDT_EIT_CONSISTENCY = EVID_PAT_MISSING + 0x57;
    public static final int EVID_ISDBT_INDIVIDUAL_SDT_EIT_CONSISTENCY = EVID_PAT_MISSING + 0x58;
    public static final int EVID_ISDBT_NIT_SDT_SERVICE_CONSISTENCY = EVID_PAT_MISSING + 0x59;
    public static final int EVID_ISDBT_NIT_EIT_CONSISTENCY = EVID_PAT_MISSING + 0x5A;
    public static final int EVID_ISDBT_INDIVIDUAL_NIT_EIT_CONSISTENCY = EVID_PAT_MISSING + 0x5B;
    public static final int EVID_ISDBT_TSP_ERROR = EVID_PAT_MISSING + 0x60;
    public static final int EVID_ISDBT_NIT_SDT_CONSISTENCY = EVID_PAT_MISSING + 0x61;
    public static final int EVID_ISDBT_IIP_MCCI_CRC = EVID_PAT_MISSING + 0x62;
    public static final int EVID_ISDBT_IIP_SFN_SYNC_CRC = EVID_PAT_MISSING + 0x63;
    public static final int EVID_ISDBT_IIP_CRC = EVID_PAT_MISSING + 0x64;
    /**
     * This is a nested anchor: 0x3750 + 0x65 = 0x37B5, with the five values after it at 0x37B6 to
     * 0x37BA. The next value below jumps to offset 0x71 (0x37C1).
     */
    public static final int EVID_HEIT_BASIC_SCD_TV_MAX_RI = EVID_PAT_MISSING + 0x65;
    public static final int EVID_HEIT_BASIC_SCD_AUDIO_MAX_RI = EVID_HEIT_BASIC_SCD_TV_MAX_RI + 1;
    public static final int EVID_HEIT_BASIC_SCD_DATA_MAX_RI = EVID_HEIT_BASIC_SCD_TV_MAX_RI + 2;
    public static final int EVID_HEIT_EXT_SCD_TV_MAX_RI = EVID_HEIT_BASIC_SCD_TV_MAX_RI + 3;
    public static final int EVID_HEIT_EXT_SCD_AUDIO_MAX_RI = EVID_HEIT_BASIC_SCD_TV_MAX_RI + 4;
    public static final int EVID_HEIT_EXT_SCD_DATA_MAX_RI = EVID_HEIT_BASIC_SCD_TV_MAX_RI + 5;
    public static final int EVID_ISDBT_IIP_BRANCHING = EVID_PAT_MISSING + 0x71;
    public static final int EVID_ISDBT_IIP_MAX_RI = EVID_PAT_MISSING + 0x72;
    public static final int EVID_ISDBT_TMCC_ID = EVID_PAT_MISSING + 0x73;
    public static final int EVID_ISDBT_MAX_PARTIAL_SERVICES = EVID_PAT_MISSING + 0x74;
	/**
	 * The last values anchored directly on EVID_PAT_MISSING are 0x37C5 to 0x37C7; offsets 0x78 to
	 * 0x7F are unused before the individual run at 0x80.
	 */
	public static final int EVID_ISDBT_NITPMT_CONSISTENCY = EVID_PAT_MISSING + 0x75;
	public static final int EVID_ISDBT_PARTIAL_NUMBER_ERR= EVID_PAT_MISSING + 0x76;
	public static final int EVID_ISDBT_PARTIAL_NUMBER_INDIVIDUAL_ERR = EVID_PAT_MISSING + 0x77;

    // Individual RI errors
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 = EVID_PAT_MISSING + 0x80;
    /**
     * EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 above is 0x3750 + 0x80 = 0x37D0. Its 24
     * values, up to 0x37E7, come as six groups of four in the order CYC1, CYC2, CYC3, BASE. The
     * groups go BASIC TV, AUDIO, DATA, then EXT TV, AUDIO, DATA, so an offset is group × 4 +
     * position. For example, EXT AUDIO is group 4 and BASE is position 3, which gives 4 × 4 + 3 =
     * 0x13.
     */
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 1;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 2;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 3;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_AUDIO_MAX_RI_CYC1 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 4;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_AUDIO_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 5;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_AUDIO_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 6;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_AUDIO_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 7;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_DATA_MAX_RI_CYC1 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 8;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_DATA_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 9;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_DATA_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xA;
    public static final int EVID_INDIVIDUAL_HEIT_BASIC_SCD_DATA_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xB;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_TV_MAX_RI_CYC1 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xC;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_TV_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xD;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_TV_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xE;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_TV_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0xF;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_AUDIO_MAX_RI_CYC1 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x10;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_AUDIO_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x11;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_AUDIO_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x12;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_AUDIO_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x13;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_DATA_MAX_RI_CYC1 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x14;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_DATA_MAX_RI_CYC2 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x15;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_DATA_MAX_RI_CYC3 = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x16;
    public static final int EVID_INDIVIDUAL_HEIT_EXT_SCD_DATA_MAX_RI_BASE = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x17;

    /**
     * 0x37D0 + 0x18 = 0x37E8, directly after the 24 values of the individual run. It anchors the
     * rest of the block, whose values stop at 0x37FD, leaving 0x37FE and 0x37FF free below
     * EVID_RF_LOCK at 0x3800.
     */
    public static final int EVID_HSDTT_MIN_SECTION_RI = EVID_INDIVIDUAL_HEIT_BASIC_SCD_TV_MAX_RI_CYC1 + 0x18;
    public static final int EVID_HSDTT_MAX_SUBTABLE_RI = EVID_HSDTT_MIN_SECTION_RI + 1;
    public static final int EVID_INDIVIDUAL_HSDTT_MIN_SECTION_RI = EVID_HSDTT_MIN_SECTION_RI + 2;
    public static final int EVID_INDIVIDUAL_HSDTT_MAX_SUBTABLE_RI = EVID_HSDTT_MIN_SECTION_RI + 3;

    /**
     * The LSDTT four repeat the HSDTT pattern of min, max, individual min and individual max, at
     * +4 to +7 (0x37EC to 0x37EF).
     */
    public static final int EVID_LSDTT_MIN_SECTION_RI = EVID_HSDTT_MIN_SECTION_RI + 4;
    public static final int EVID_LSDTT_MAX_SUBTABLE_RI = EVID_HSDTT_MIN_SECTION_RI + 5;
    public static final int EVID_INDIVIDUAL_LSDTT_MIN_SECTION_RI = EVID_HSDTT_MIN_SECTION_RI + 6;
    public static final int EVID_INDIVIDUAL_LSDTT_MAX_SUBTABLE_RI = EVID_HSDTT_MIN_SECTION_RI + 7;

    /**
     * 0x37F0 and 0x37F1, separate from the main syntax run at 0x3500 to 0x3520.
     */
    public static final int EVID_SYNTAX_HSDTT = EVID_HSDTT_MIN_SECTION_RI + 8;
    public static final int EVID_SYNTAX_LSDTT = EVID_HSDTT_MIN_SECTION_RI + 9;

    // Event groups.
    public static final int EVID_GROUP_OTHER = EVID_HSDTT_MIN_SECTION_RI + 0xA;
    /**
     * EVID_GROUP_OTHER above is 0x37E8 + 0xA = 0x37F2. These group values are ordinary identifiers
     * in category 3, so all four predicates return false for them.
     */
    public static final int EVID_GROUP_PRIORITY1 = EVID_HSDTT_MIN_SECTION_RI + 0xB;
    public static final int EVID_GROUP_PRIORITY2 = EVID_HSDTT_MIN_SECTION_RI + 0xC;
    public static final int EVID_GROUP_PRIORITY3 = EVID_HSDTT_MIN_SECTION_RI + 0xD;
    public static final int EVID_GROUP_TABLES = EVID_HSDTT_MIN_SECTION_RI + 0xE;
    public static final int EVID_GROUP_PRIORITY = EVID_HSDTT_MIN_SECTION_RI + 0xF;
    public static final int EVID_GROUP_ISDB = EVID_HSDTT_MIN_SECTION_RI + 0x10;
    public static final int EVID_GROUP_MISC = EVID_HSDTT_MIN_SECTION_RI + 0x11;
    public static final int EVID_GROUPS = EVID_HSDTT_MIN_SECTION_RI + 0x12;
    public static final int EVID_ANY_TABLEID = EVID_HSDTT_MIN_SECTION_RI + 0x13;
    public static final int EVID_ANY_TIMER = EVID_HSDTT_MIN_SECTION_RI + 0x14;
    public static final int EVID_ISDBT_HEIT_GROUP = EVID_HSDTT_MIN_SECTION_RI + 0x15;

	// RF events.
	public static final int EVID_RF_LOCK = (0x3 << 12) + (0x8 << 8);
	/**
	 * EVID_RF_LOCK above is 0x3000 + 0x800 = 0x3800, in category 3, but the COLL values use
	 * category 0xD (0xD << 12 = 0xD000 = 53248), which no predicate covers. Each _W form is its
	 * plain form plus 0x100; for example, EVID_RF_MER_COLL is 0xD001 and EVID_RF_MER_COLL_W is
	 * 0xD101.
	 */
	public static final int EVID_RF_MER_COLL = (0xD << 12) + 0x01;
	public static final int EVID_RF_EVM_COLL = (0xD << 12) + 0x02;
	public static final int EVID_RF_BER_PRE_RS_COLL = (0xD << 12) + 0x03;
	public static final int EVID_RF_BER_PRE_VITERBI_COLL = (0xD << 12) + 0x04;
	public static final int EVID_RF_BER_POST_RS_COLL = (0xD << 12) + 0x05;
	public static final int EVID_RF_TEF_COLL = (0xD << 12) + 0x06;
	public static final int EVID_RF_POWER_COLL = (0xD << 12) + 0x07;
	public static final int EVID_RF_SNR_COLL = (0xD << 12) + 0x08;
	public static final int EVID_RF_CNR_COLL = (0xD << 12) + 0x09;
	public static final int EVID_RF_CARRIER_OFFSET_COLL = (0xD << 12) + 0x0A;
	public static final int EVID_RF_BRATE_COLL = (0xD << 12) + 0x10;
	public static final int EVID_RF_MER_COLL_W = (0xD << 12) + 0x101;
	public static final int EVID_RF_EVM_COLL_W = (0xD << 12) + 0x102;
	public static final int EVID_RF_BER_PRE_RS_COLL_W = (0xD << 12) + 0x103;
	public static final int EVID_RF_BER_PRE_VITERBI_COLL_W = (0xD << 12) + 0x104;
	public static final int EVID_RF_BER_POST_RS_COLL_W = (0xD << 12) + 0x105;
	public static final int EVID_RF_TEF_COLL_W = (0xD << 12) + 0x106;
	public static final int EVID_RF_POWER_COLL_W = (0xD << 12) + 0x107;
	public static final int EVID_RF_SNR_COLL_W = (0xD << 12) + 0x108;
	public static final int EVID_RF_CNR_COLL_W = (0xD << 12) + 0x109;
	public static final int EVID_RF_CARRIER_OFFSET_COLL_W = (0xD << 12) + 0x10A;
	public static final int EVID_RF_BRATE_COLL_W = (0xD << 12) + 0x110;
	/**
	 * Each value built on EVID_RF_LOCK has a DRIFT value one above it, from 0x3801 to 0x3815.
	 * POWER takes three slots, with HIGH, LOW and DRIFT at 0x380D to 0x380F.
	 */
	public static final int EVID_RF_MER = EVID_RF_LOCK + 1;
	public static final int EVID_RF_MER_DRIFT = EVID_RF_LOCK + 2;
	public static final int EVID_RF_EVM = EVID_RF_LOCK + 3;
	public static final int EVID_RF_EVM_DRIFT = EVID_RF_LOCK + 4;
	public static final int EVID_RF_BER_PRE_RS = EVID_RF_LOCK + 5;
	public static final int EVID_RF_BER_PRE_RS_DRIFT = EVID_RF_LOCK + 6;
	public static final int EVID_RF_BER_PRE_VITERBI = EVID_RF_LOCK + 7;
	public static final int EVID_RF_BER_PRE_VITERBI_DRIFT = EVID_RF_LOCK + 8;
	public static final int EVID_RF_BER_POST_RS = EVID_RF_LOCK + 9;
	public static final int EVID_RF_BER_POST_RS_DRIFT = EVID_RF_LOCK + 0xA;
	public static final int EVID_RF_TEF = EVID_RF_LOCK + 0xB;
	public static final int EVID_RF_TEF_DRIFT = EVID_RF_LOCK + 0xC;
	public static final int EVID_RF_POWER_HIGH = EVID_RF_LOCK + 0xD;
	public static final int EVID_RF_POWER_LOW = EVID_RF_LOCK + 0xE;
	public static final int EVID_RF_POWER_DRIFT = EVID_RF_LOCK + 0xF;
	public static final int EVID_RF_SNR = EVID_RF_LOCK + 0x10;
	public static final int EVID_RF_SNR_DRIFT = EVID_RF_LOCK + 0x11;
	public static final int EVID_RF_CNR = EVID_RF_LOCK + 0x12;
	public static final int EVID_RF_CNR_DRIFT = EVID_RF_LOCK + 0x13;
	public static final int EVID_RF_CARRIER_OFFSET = EVID_RF_LOCK + 0x14;
	public static final int EVID_RF_CARRIER_OFFSET_DRIFT = EVID_RF_LOCK + 0x15;
	public static final int EVID_RF_METRIC_ERRORS = EVID_RF_LOCK + 0x16;
	/**
	 * From here the offsets from 0x3800 are 0x50, 0x52, 0x54, 0x56, 0x2B, 0x2C, 0x58 and 0x59, out
	 * of declaration order. Category 3 values declared further down take 0x3823 to 0x3842 and
	 * 0x3860 to 0x3884, interleaved with these, so check both lists before adding an offset.
	 */
	public static final int EVID_RF_CORRUPT_PKT = EVID_RF_LOCK + 0x50;
	public static final int EVID_RF_DROPPED_PKT = EVID_RF_LOCK + 0x52;
	public static final int EVID_RF_PIT_TIME = EVID_RF_LOCK + 0x54;
	public static final int EVID_RF_OUTOFORDER_PKT = EVID_RF_LOCK + 0x56;
	public static final int EVID_RF_BRATE_HI = EVID_RF_LOCK + 0x2B;
	public static final int EVID_RF_BRATE_LO = EVID_RF_LOCK + 0x2C;
	public static final int EVID_RF_AGC = EVID_RF_LOCK + 0x58;
	public static final int EVID_RF_AGC_DRIFT = EVID_RF_LOCK + 0x59;


	// Channel templates.
	public static final int EVID_TEMPLATE_HEADER_ERR = (6 << 12) + (0x00 << 8);
	/**
	 * EVID_TEMPLATE_HEADER_ERR above is 6 << 12 = 0x6000, the lower bound of isTemplateEvent. The
	 * sub-blocks sit at 0x6000, 0x6100, 0x6200 and 0x6300, and their detail values step by 0x10,
	 * so this value is 0x6000 + 0x10 = 0x6010.
	 */
	public static final int EVID_TEMPLATE_TS_ERR = EVID_TEMPLATE_HEADER_ERR + 0x10;
	public static final int EVID_TEMPLATE_NETID_ERR = EVID_TEMPLATE_HEADER_ERR + 0x20;
	public static final int EVID_TEMPLATE_ORIGNETID_ERR = EVID_TEMPLATE_HEADER_ERR + 0x30;
	public static final int EVID_TEMPLATE_SERVICENUMBER_ERR = EVID_TEMPLATE_HEADER_ERR + 0x40;
	public static final int EVID_TEMPLATE_SERVICE_ERR = (6 << 12) + (0x01 << 8);
	public static final int EVID_TEMPLATE_SERVICE_PCR_ERR = EVID_TEMPLATE_SERVICE_ERR + 0x10;
	public static final int EVID_TEMPLATE_SERVICE_SERVICETYPE_ERR = EVID_TEMPLATE_SERVICE_ERR + 0x20;
	public static final int EVID_TEMPLATE_SERVICE_SERVICENAME_ERR =	EVID_TEMPLATE_SERVICE_ERR + 0x30;
	public static final int EVID_TEMPLATE_SERVICE_CONSTRAINT_ERR = EVID_TEMPLATE_SERVICE_ERR + 0x40;
	public static final int EVID_TEMPLATE_SERVICE_PIDNUMBER_ERR = EVID_TEMPLATE_SERVICE_ERR + 0x50;
	public static final int EVID_TEMPLATE_PID_ERR = (6 << 12) + (0x02 << 8);
	public static final int EVID_TEMPLATE_PID_CA_ERR = EVID_TEMPLATE_PID_ERR + 0x10;
	public static final int EVID_TEMPLATE_PID_SCRAMBLE_ERR = EVID_TEMPLATE_PID_ERR + 0x20;
	public static final int EVID_TEMPLATE_PID_STREAMTYPE_ERR = EVID_TEMPLATE_PID_ERR + 0x30;
	public static final int EVID_TEMPLATE_PID_CONSTRAINT_ERR = EVID_TEMPLATE_PID_ERR + 0x40;

	public static final int EVID_TEMPLATE_RATING_ERR = (6 << 12) + (0x03 << 8);
	/**
	 * This is the only step of 1 in category 6: 0x6300 + 1 = 0x6301, between the base at 0x6300
	 * and the 0x10-stepped values at 0x6310 and 0x6320.
	 */
	public static final int EVID_INDIVIDUAL_TEMPLATE_RATING_ERR = EVID_TEMPLATE_RATING_ERR + 1;
	public static final int EVID_TEMPLATE_RATING_REGION_ERR = EVID_TEMPLATE_RATING_ERR + 0x10;
	public static final int EVID_TEMPLATE_RATING_GUIDANCE_ERR = EVID_TEMPLATE_RATING_ERR + 0x20;

	/**
	 * (6 << 12) + 0xFFF = 0x6FFF, the top of category 6. isTemplateEvent uses it as its inclusive
	 * upper bound, so every value from 0x6000 through 0x6FFF counts, including those no constant
	 * names.
	 */
	public static final int EVID_TEMPLATE_MASTER_ERR = (6 << 12) + 0xFFF;

	// Stream configuration events.
	public static final int EVID_STREAM_CONFIG = (0xB << 12);
	/**
	 * EVID_STREAM_CONFIG above is 0xB << 12 = 0xB000 = 45056 and is the lower bound of
	 * isInfoEvent. It, this value at 0xB010, and the recording values at 0xB100 and 0xB200 all
	 * count as info events.
	 */
	public static final int EVID_SCHEDULER = EVID_STREAM_CONFIG + 0x10;

	// Recording completion events.
	public static final int EVID_RECORDING_COMPLETE = (0xB << 12) + (0x1 << 8);
	public static final int EVID_RECORDING_FAIL = (0xB << 12) + (0x2 << 8);

	// Misc Info events.
	public static final int EVID_TIME_SET = (0xC << 12);
	/**
	 * EVID_TIME_SET above is 0xC000. Category 0xC lies inside the first range of isInfoEvent,
	 * which runs through 0xCFFF. Its slots are shared by several lists: the RF _W values at 0xC002
	 * to 0xC033, these DPI values at 0xC017 to 0xC01B, and the channel and group values at 0xC02A
	 * to 0xC031 interleave, so a new offset must be checked against all of them.
	 */
	public static final int EVID_PROGRAM_INFORMATION = (0xC << 12) + 0x1;
	public static final int EVID_DPI_DATA = (0xC << 12) + 0x17;
	public static final int EVID_DPI_CANCEL	= (0xC << 12) + 0x18;
	public static final int EVID_DPI_SPLICE	= (0xC << 12) + 0x19;
	public static final int EVID_DPI_PROGRAM_SPLICE= (0xC << 12) + 0x1A;
	public static final int EVID_DPI_COMPONENT_SPLICE = (0xC << 12) + 0x1B;

	/**
	 * This is 0xC01D. EVID_ANY_STREAM_WARN at 0xC01C is just below it and EVID_RF_METRIC_WARNINGS
	 * at 0xC01E just above, though these are declared in separate places.
	 */
	public static final int EVID_ANY_DPI_INFO = (0xC << 12) + 0x1D;

	public static final int EVID_PARTIAL_RECEPTION_FLAG_SET = (0xC << 12) + 0x1F;

	public static final int EVID_ANY_STREAM_WARN = (0xC << 12) + 0x1C;


	/**
	 * These values take 0xC02A to 0xC031, between EVID_RF_AGC_DRIFT_W at 0xC029 and
	 * EVID_RF_BRATE_HI_W at 0xC032.
	 */
	public static final int EVID_CHANNEL_SURF = (0xC << 12) + 0x2A;
	public static final int EVID_CHANNEL_STOP = (0xC << 12) + 0x2B;
	public static final int EVID_CHANNEL_PRE_SURF = (0xC << 12) + 0x2C;
	public static final int EVID_CHANNEL_POST_SURF = (0xC << 12) + 0x2D;
	/**
	 * These group values at 0xC02E to 0xC031 make isInfoEvent return true, unlike the EVID_GROUP_
	 * values at 0x37F2 upward in category 3.
	 */
	public static final int EVID_GROUP_CHANNEL_POLLING = (0xC << 12) + 0x2E;
	public static final int EVID_GROUP_INFO = (0xC << 12) + 0x2F;
	public static final int EVID_GROUP_MISC_INFO = (0xC << 12) + 0x30;
	public static final int EVID_GROUP_INPUT_CARD_WARNINGS = (0xC << 12) + 0x31;

	// NMSE events.
	public static final int	EVID_NMSE_IP_ANY_ERROR = 0x9 << 12;
	/**
	 * EVID_NMSE_IP_ANY_ERROR above is 0x9 << 12 = 0x9000 = 36864 and is the lower bound of the
	 * first range of isOtherStreamEvent, which runs to 0x9FFF. The IP values use offsets 1 to 8,
	 * 0xB and 0xC, leaving 9 and 0xA unused.
	 */
	public static final int	EVID_NMSE_IP_HDR_LEN = EVID_NMSE_IP_ANY_ERROR + 0x01;
	public static final int	EVID_NMSE_IP_HDR_CRC = EVID_NMSE_IP_ANY_ERROR + 0x02;	// IP header checksum error.
	public static final int	EVID_NMSE_IP_LAYER2 = EVID_NMSE_IP_ANY_ERROR + 0x03;
	public static final int	EVID_NMSE_IP_RTP_INVALID = EVID_NMSE_IP_ANY_ERROR + 0x04;
	public static final int	EVID_NMSE_IP_RTP_OOO = EVID_NMSE_IP_ANY_ERROR + 0x05;		// RTP stream data arrived out of order.
	public static final int	EVID_NMSE_IP_RTP_DROPPED = EVID_NMSE_IP_ANY_ERROR + 0x06;
	public static final int EVID_NMSE_IP_PIT = EVID_NMSE_IP_ANY_ERROR + 0x07;
	public static final int	EVID_NMSE_IP_FLOW_DROPPED = EVID_NMSE_IP_ANY_ERROR + 0x08;
	public static final int	EVID_NMSE_IP_BRATE_HI = EVID_NMSE_IP_ANY_ERROR + 0x0B;
	public static final int	EVID_NMSE_IP_BRATE_LO = EVID_NMSE_IP_ANY_ERROR + 0x0C;

	/**
	 * This second sub-block is at 0x9100. The four TS values take 0x9101 to 0x9104, and
	 * EVID_GROUP_NMSE_INFO takes the next slot, 0x9105, so isOtherStreamEvent returns true for all
	 * of them.
	 */
	public static final int	EVID_NMSE_TS_ANY_ERROR = (0x9 << 12) + 0x100;
	public static final int	EVID_NMSE_TS_CONTINUITY = EVID_NMSE_TS_ANY_ERROR + 0x01;
	public static final int	EVID_NMSE_TS_SYNC_BYTE = EVID_NMSE_TS_ANY_ERROR + 0x02;
	public static final int	EVID_NMSE_TS_SYNC_LOSS = EVID_NMSE_TS_ANY_ERROR + 0x03;
	public static final int	EVID_NMSE_TS_TEI = EVID_NMSE_TS_ANY_ERROR + 0x04;

	public static final int	EVID_GROUP_NMSE_INFO = EVID_NMSE_TS_ANY_ERROR + 0x05;

	// Shares its value with EVID_INDIVIDUAL_BATTERY.
	public static final int EVID_POLLING_LIMIT = EVID_SV_DEBUG + 24;

	// DPI events.
	public static final int EVID_DPISINGLEPID_ERROR = (0x3 << 12) + 0x823;
	/**
	 * EVID_DPISINGLEPID_ERROR above is 0x3000 + 0x823 = 0x3823, and these DPI values run to 0x382A
	 * in category 3. isInfoEvent returns false for them but true for EVID_DPI_DATA and its
	 * neighbours at 0xC017 upward.
	 */
	public static final int EVID_DPIMAXPID_ERROR = (0x3 << 12) + 0x824;
	public static final int EVID_DPI_DECRYPTION_ERROR = (0x3 << 12) + 0x825;
	public static final int EVID_DPI_MISSING_ERROR = (0x3 << 12) + 0x826;

	public static final int EVID_INDIVIDUAL_DPI_MISSING_ERROR = (0x3 << 12) + 0x827;

	public static final int EVID_DPI_SYNTAX_ERROR = (0x3 << 12) + 0x828;

	public static final int EVID_DPI_MAX_SUBTABLE_RI = (0x3 << 12) + 0x829;

	/**
	 * This is one past EVID_DPI_MAX_SUBTABLE_RI: 0x3829 + 1 = 0x382A. EVID_RF_BRATE_HI is 0x382B,
	 * so no slot is free between them.
	 */
	public static final int EVID_ANY_DPI_ERROR = EVID_DPI_MAX_SUBTABLE_RI + 1;


	public static final int EVID_A53AC3_ERROR = (0x3 << 12) + 0x860;

	public static final int EVID_ATSC_OTHER_REPETITION_TESTS = (0x3 << 12) + 0x861;

	/**
	 * The anchor is 0x3880, with four values at +1 to +4. ANY and IND values alternate, so each
	 * IND value is its ANY value plus 1, as in 0x3881 and 0x3882.
	 */
	public static final int EVID_ATSC_CC_ANY_ERROR = (0x3 << 12) + 0x880;
	public static final int EVID_ATSC_CC_ANY_PMT_VID_ERROR = EVID_ATSC_CC_ANY_ERROR + 1;
	public static final int EVID_ATSC_CC_IND_PMT_VID_ERROR = EVID_ATSC_CC_ANY_ERROR + 2;
	public static final int EVID_ATSC_CC_ANY_EIT_VID_ERROR = EVID_ATSC_CC_ANY_ERROR + 3;
	public static final int EVID_ATSC_CC_IND_EIT_VID_ERROR = EVID_ATSC_CC_ANY_ERROR + 4;

	/**
	 * These literal offsets run 0x900 to 0x910 (0x3900 to 0x3910) with no gaps. From
	 * EVID_DSI_MIN_REPETITION on, each INDIVIDUAL_ value is its plain value plus 1.
	 */
	public static final int EVID_SCRIPT_ERROR = (0x3 << 12) + 0x900;
	public static final int EVID_SCRIPT_WARNING	= (0x3 << 12) + 0x901;
	public static final int EVID_INDIVIDUAL_SCRIPT_ERROR = (0x3 << 12) + 0x902;
	public static final int EVID_INDIVIDUAL_SCRIPT_WARNING = (0x3 << 12) + 0x903;
	public static final int EVID_DSI_TIMEOUT = (0x3 << 12) + 0x904;
	public static final int EVID_DII_TIMEOUT = (0x3 << 12) + 0x905;
	public static final int EVID_DSI_MIN_REPETITION	= (0x3 << 12) + 0x906;
	public static final int EVID_INDIVIDUAL_DSI_MIN_REPETITION = (0x3 << 12) + 0x907;
	public static final int EVID_DII_MIN_REPETITION	= (0x3 << 12) + 0x908;
	public static final int EVID_INDIVIDUAL_DII_MIN_REPETITION = (0x3 << 12) + 0x909;
	public static final int EVID_DSI_MAX_REPETITION	= (0x3 << 12) + 0x90A;
	public static final int EVID_INDIVIDUAL_DSI_MAX_REPETITION = (0x3 << 12) + 0x90B;
	public static final int EVID_DII_MAX_REPETITION	= (0x3 << 12) + 0x90C;
	public static final int EVID_INDIVIDUAL_DII_MAX_REPETITION = (0x3 << 12) + 0x90D;
	public static final int EVID_DII_DOWNLOAD_COMPLETION = (0x3 << 12) + 0x90E;
	public static final int EVID_INDIVIDUAL_DII_DOWNLOAD_COMPLETION = (0x3 << 12) + 0x90F;
	public static final int EVID_DSMCC_TESTS = (0x3 << 12) + 0x910;

	/**
	 * The anchor is 0x3000 + 0x950 = 0x3950, with offsets 1 to 0xB following without gaps, so
	 * EVID_CAT_TIMER is 0x395B.
	 */
	public static final int	EVID_PAT_MAX_SECTION_RI = (0x3 << 12) + 0x950;
	public static final int	EVID_NIT_ACTUAL_TIMER = EVID_PAT_MAX_SECTION_RI + 1;
	public static final int	EVID_SDT_ACTUAL_TIMER = EVID_PAT_MAX_SECTION_RI + 2;
	public static final int	EVID_DVBEIT_ACTUAL_P_TIMER = EVID_PAT_MAX_SECTION_RI + 3;
	public static final int	EVID_DVBEIT_ACTUAL_F_TIMER = EVID_PAT_MAX_SECTION_RI + 4;
	public static final int	EVID_NIT_ACTUAL_MIN_ANY_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 5;
	public static final int	EVID_SDT_ACTUAL_MIN_ANY_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 6;
	public static final int	EVID_DVBEIT_ACTUAL_PF_MIN_ANY_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 7;
	public static final int	EVID_TDT_MIN_ANY_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 8;
	public static final int	EVID_RST_MIN_ANY_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 9;
	public static final int	EVID_TDT_MAX_SECTION_RI = EVID_PAT_MAX_SECTION_RI + 0xA;

    public static final int	EVID_CAT_TIMER = EVID_PAT_MAX_SECTION_RI + 0xB;


	// IP events.
	public static final int EVID_IP_ERROR = (0x3 << 12) + (0x0A << 8);
	/**
	 * EVID_IP_ERROR above is 0x3000 + (0x0A << 8) = 0x3A00. It is still in category 3, so
	 * isOtherStreamEvent returns false for these values, unlike the NMSE IP values at 0x9000.
	 * Offsets 7 and 0xB to 0xF are unused here.
	 */
	public static final int EVID_UDP_MEAN_PACKET_INTERVAL_ERR = EVID_IP_ERROR +1;
	public static final int EVID_RTP_DROPPED_PKT_EVNT = EVID_IP_ERROR + 2;
	public static final int EVID_RTP_DROPPED_PKT_TEST = EVID_IP_ERROR + 3;
	public static final int EVID_RTP_OUTOFORDER_PKT_EVNT = EVID_IP_ERROR + 4;
	public static final int EVID_RTP_OUTOFORDER_PKT_TEST = EVID_IP_ERROR + 5;
	public static final int EVID_FCS_THRESHOLD_ERR_TEST = EVID_IP_ERROR + 6;
	public static final int EVID_UDP_MIN_PACKET_INTERVAL_ERR = EVID_IP_ERROR + 8;
	public static final int EVID_UDP_MAX_PACKET_INTERVAL_ERR = EVID_IP_ERROR + 9;
	public static final int EVID_RTP_PACKET_JITTER_TEST = EVID_IP_ERROR + 0xA;
	public static final int EVID_IP_PKT_CHECKSUM_EVNT = EVID_IP_ERROR + 0x10;
	public static final int EVID_UDP_PKT_CHECKSUM_EVNT = EVID_IP_ERROR + 0x11;

	// Stream warning events.
	public static final int	EVID_RF_MER_W =	(0xC << 12) + 2;
	/**
	 * EVID_RF_MER_W above is 0xC000 + 2 = 0xC002, so every warning value falls in category 0xC and
	 * isInfoEvent returns true for it, while the plain RF values at 0x38xx match no predicate.
	 * Offsets 0 to 0x14 mirror the RF_LOCK-based list one slot lower: EVID_RF_MER is EVID_RF_LOCK
	 * + 1, while this list starts at + 0.
	 */
	public static final int	EVID_RF_MER_DRIFT_W = EVID_RF_MER_W+ 1;
	public static final int	EVID_RF_EVM_W = EVID_RF_MER_W + 2;
	public static final int	EVID_RF_EVM_DRIFT_W = EVID_RF_MER_W + 3;
	public static final int	EVID_RF_BER_PRE_RS_W = EVID_RF_MER_W + 4;
	public static final int	EVID_RF_BER_PRE_RS_DRIFT_W = EVID_RF_MER_W + 5;
	public static final int	EVID_RF_BER_PRE_VITERBI_W= EVID_RF_MER_W + 6;
	public static final int	EVID_RF_BER_PRE_VITERBI_DRIFT_W = EVID_RF_MER_W + 7;
	public static final int	EVID_RF_BER_POST_RS_W = EVID_RF_MER_W + 8;
	public static final int	EVID_RF_BER_POST_RS_DRIFT_W = EVID_RF_MER_W + 9;
	public static final int	EVID_RF_TEF_W = EVID_RF_MER_W + 0xA;
	public static final int	EVID_RF_TEF_DRIFT_W = EVID_RF_MER_W + 0xB;
	public static final int	EVID_RF_POWER_HIGH_W = EVID_RF_MER_W + 0xC;
	public static final int	EVID_RF_POWER_LOW_W = EVID_RF_MER_W + 0xD;
	public static final int	EVID_RF_POWER_DRIFT_W = EVID_RF_MER_W + 0xE;
	public static final int	EVID_RF_SNR_W = EVID_RF_MER_W + 0xF;
	public static final int	EVID_RF_SNR_DRIFT_W = EVID_RF_MER_W + 0x10;
	public static final int	EVID_RF_CNR_W = EVID_RF_MER_W + 0x11;
	public static final int	EVID_RF_CNR_DRIFT_W = EVID_RF_MER_W + 0x12;
	public static final int	EVID_RF_CARRIER_OFFSET_W = EVID_RF_MER_W + 0x13;
	public static final int	EVID_RF_CARRIER_OFFSET_DRIFT_W = EVID_RF_MER_W + 0x14;
	/**
	 * From here the offsets no longer mirror the RF_LOCK list. They are 0x1C, 0x1E, 0x20, 0x22,
	 * 0x24, 0x30, 0x31, 0x26 and 0x27, and they fall between the DPI, channel and group values in
	 * the 0xC0xx range. For example, 0xC01E sits between EVID_ANY_DPI_INFO at 0xC01D and
	 * EVID_PARTIAL_RECEPTION_FLAG_SET at 0xC01F.
	 */
	public static final int	EVID_RF_METRIC_WARNINGS = EVID_RF_MER_W + 0x1C;
	public static final int	EVID_RF_CORRUPT_PKT_W = EVID_RF_MER_W + 0x1E;
	public static final int	EVID_RF_DROPPED_PKT_W = EVID_RF_MER_W + 0x20;
	public static final int	EVID_RF_PIT_TIME_W = EVID_RF_MER_W + 0x22;
	public static final int	EVID_RF_OUTOFORDER_PKT_W = EVID_RF_MER_W + 0x24;
	public static final int	EVID_RF_BRATE_HI_W = EVID_RF_MER_W + 0x30;
	public static final int	EVID_RF_BRATE_LO_W = EVID_RF_MER_W + 0x31;
	public static final int	EVID_RF_AGC_W = EVID_RF_MER_W + 0x26;
	public static final int	EVID_RF_AGC_DRIFT_W	= EVID_RF_MER_W + 0x27;
	/**
	 * These are in category 3 again, with literal offsets giving 0x3830 to 0x3835, though they are
	 * declared among the category 0xC warning values.
	 */
	public static final int EVID_PIM_MISSING = (0x3 << 12) + 0x830;
	public static final int EVID_PNM_MISSING = (0x3 << 12) + 0x831;
	public static final int EVID_NIM_MISSING = (0x3 << 12) + 0x832;
	public static final int EVID_NTM_MISSING = (0x3 << 12) + 0x833;
	public static final int EVID_VCM_MISSING = (0x3 << 12) + 0x834;
	public static final int EVID_STM_MISSING = (0x3 << 12) + 0x835;
	/**
	 * The anchor is 0x3836, with offsets 1 to 3 (0x3837 to 0x3839) and 0xA to 0xC (0x3840 to
	 * 0x3842); offsets 4 to 9 are unused.
	 */
	public static final int EVID_DC2BASEPID_ERR	= (0x3 << 12) + 0x836;
	public static final int EVID_DC2_PIM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 1;
	public static final int EVID_DC2_PNM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 2;
	public static final int EVID_DC2_NIM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 3;
	public static final int EVID_DC2_NTM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 0xA;
	public static final int EVID_DC2_VCM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 0xB;
	public static final int EVID_DC2_STM_MAX_SECTION_RI = EVID_DC2BASEPID_ERR + 0xC;

	// Management events.
	public static final int EVID_STREAM_MMODE = (5 << 12);
	/**
	 * EVID_STREAM_MMODE above is 5 << 12 = 0x5000 = 20480. Category 5 lies outside every
	 * predicate's range, so all four methods return false for these values, including those at
	 * 0x5200 to 0x5204.
	 */
	public static final int EVID_GLOBAL_MMODE = (5 << 12) + 1;
	public static final int EVID_SERVICE_LOG_OVERFLOW = (5 << 12) + 0x200;
	public static final int EVID_PROCESSING_STRAINED = (5 << 12) + 0x201;
	public static final int EVID_PROCESSING_OVERWHELMED = (5 << 12) + 0x202;
	public static final int EVID_SI_STRAINED = (5 << 12) + 0x203;
	public static final int EVID_TRAPS_THROTTLED = (5 << 12) + 0x204;


	// Takes us to the highest possible ID.
	public static final int EVID_MAX_ID	= (0xF << 12) + 0xFFF;

    /**
     * Returns true for two inclusive ranges: 0xB000 (EVID_STREAM_CONFIG) to 0xCFFF, and 0xE000 to
     * 0xEFFF. EVID_RECORDING_FAIL (0xB200) and EVID_RF_MER_W (0xC002) give true. EVID_RF_MER_COLL
     * (0xD001) falls in the gap between the ranges and gives false, as do negative input and
     * EVID_MAX_ID (0xFFFF).
     */
    public static final boolean isInfoEvent	( int evtID ) {
    	// The upper bound is written as (0xC << 12) + 0xFFF = 0xCFFF rather than as a named
    	// constant, so categories 0xB and 0xC are covered in full, including offsets no constant
    	// names.
    	if (( evtID >= EVID_STREAM_CONFIG ) && ( evtID <= ((0xC<<12)+0xFFF) )) {
    		return true;
    	}
    	else if (( evtID >= ((0xE<<12)+0x000) ) && ( evtID <= ((0xE<<12)+0xFFF) )) {
    		return true;
    	}
    	return false;
    }

    /**
     * True for 0x6000 to 0x6FFF inclusive, the whole of category 6. The bounds are the constants
     * EVID_TEMPLATE_HEADER_ERR and EVID_TEMPLATE_MASTER_ERR, so changing either one changes the
     * range.
     */
    public static final boolean	isTemplateEvent( int evtID ) {
    	if (( evtID >= EVID_TEMPLATE_HEADER_ERR ) && ( evtID <= EVID_TEMPLATE_MASTER_ERR )) {
    		return true;
    	}
    	return false;
    }

    /**
     * True for 0x9000 (EVID_NMSE_IP_ANY_ERROR) to 0x9FFF and for 0xE000 to 0xEFFF, both inclusive.
     * The NMSE values at 0x9001 to 0x9105 give true; the category 3 IP values from 0x3A00 upward
     * give false.
     */
    public static final boolean	isOtherStreamEvent( int evtID ) {
    	if (( evtID >= EVID_NMSE_IP_ANY_ERROR ) && ( evtID <= ((0x9<<12)+0xFFF) )) {
    		return true;
    	}
    	else if (( evtID >= ((0xE<<12)+0x000) ) && ( evtID <= ((0xE<<12)+0xFFF) )) {
    		return true;
    	}
    	return false;
    }

    /**
     * True for 0x1000 up to but not including 0x2000, which is category 1. Unlike the other three
     * methods, the upper bound here is exclusive, so 0x1FFF is a device event and 0x2000
     * (EVID_ANY_STREAM_ERR) is not. EVID_ANY_ERR and EVID_ANY_ALARM_ON, at 0 and 0x10, give false.
     */
    public static final boolean	isDeviceEvent( int evtID ) {
    	if (( evtID >= EVID_ANY_BOX_ERR ) && ( evtID < EVID_ANY_STREAM_ERR )) {
    		return true;
    	}
    	return false;
    }
	
}

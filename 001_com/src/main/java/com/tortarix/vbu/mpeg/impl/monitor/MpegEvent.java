/*
 * Defines the integer identifiers used to tag monitor notifications, and a small event object that
 * carries one of them with an optional extended id and an optional payload. A producer picks the
 * constructor that matches the data it has. Consumers read the three values back through the
 * getters, and nothing can change them afterwards because the fields are private and have no
 * setters. The constructors do not check that an event id is one of the declared constants, so any
 * int is accepted.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

public class MpegEvent
{
    /**
     * Ids in this block rise by one from 2010 to 2095 with no repeats, so a consumer can dispatch
     * on getEventId() with a switch over these constants instead of literals.
     */
    public static final int BOX_INFO_CHANGED = 2010;
    public static final int NIT_CHANGED = 2011;
    public static final int SDT_CHANGED = 2012;
    public static final int PROGS_CHANGED = 2013;
    public static final int PIDS_CHANGED = 2014;
    public static final int STREAM_EVENTS_CHANGED = 2015;
    public static final int TS_BITRATE_CHANGED = 2016;
    public static final int BOX_EVENTS_CHANGED = 2017;
    public static final int STREAM_CHANGED = 2018;
    public static final int PMT_CHANGED = 2019;
    public static final int PAT_CHANGED = 2020;
    public static final int CAT_CHANGED = 2021;
    public static final int LOG_ENTRIES_CHANGED = 2022;
    public static final int LOG_INDICES_CHANGED = 2023;
    public static final int NO_PIDS_CHANGED = 2024;
    public static final int PACKET_SIZE_CHANGED = 2025;
    public static final int PCR_CHANGED = 2026;
    public static final int STREAM_NAME_CHANGED = 2027;
    public static final int INTERFACE_ID_CHANGED = 2028;
    public static final int CHOSEN_INTERFACE_TYPE_CHANGED = 2029;
    public static final int RESET_EVENTS_ON_SYNC_CHANGED = 2030;
    public static final int MONITOR_REPTN_RATES_CHANGED = 2031;
    public static final int LBAND_VALUES_CHANGED = 2032;
    public static final int AVAILABLE_BOX_ALARMS_CHANGED = 2033;
    public static final int AVAILABLE_STREAM_ALARMS_CHANGED = 2034;
    public static final int PCR_INACCURACY_MODE_CHANGED = 2035;
    public static final int STREAM_MAINTENANCE_MODE_CHANGED = 2036;
    public static final int LBAND_CONFIGS_CHANGED = 2037;
    public static final int G703_VALUES_CHANGED = 2038;
    public static final int GPSI_VALUES_CHANGED = 2039;
    public static final int ASIPLUS_VALUES_CHANGED = 2040;
    public static final int SFN_VALUES_CHANGED = 2041;
    public static final int MGT_CHANGED = 2042;
    public static final int CONTEXT_LOADED = 2043;
    public static final int MINMAX_BITRATE_RECORD_INTERVAL_CHANGED = 2044;
    public static final int TMCC_ACQUISITION_CHANGED = 2045;
    public static final int TMCC_VALUES_CHANGED = 2046;
    public static final int MPEG_REGION_CHANGED = 2047;
    public static final int REMOTE_LOG_GENERATED = 2048;
    public static final int LOG_DOWNLOADED = 2049;
    public static final int LOG_UNCOMPRESSED = 2050;
    public static final int CSV_LOG_GENERATED = 2051;
    public static final int MPE_INFORMATION_CHANGED = 2052;
    public static final int REPETITION_RATES_CHANGED = 2053;
    public static final int SFN_EXISTS_CHANGED = 2054;
    public static final int MPEG_STANDARD_ACQUIRED = 2055;
    public static final int VCT_CHANGED = 2056;
    public static final int REMOTE_CONFIG_GENERATED = 2057;
    public static final int CONFIG_DOWNLOADED = 2058;
    public static final int CONFIG_UPLOADED = 2059;
    public static final int REMOTE_CONFIG_LOADED = 2060;
    public static final int MPE_ENABLED_CHANGED = 2061;
    public static final int STREAM_ALIVE_CHANGED = 2062;
    public static final int BOX_ALIVE_CHANGED = 2063;
    public static final int HOTSPOT_STATE_CHANGED = 2064;
    public static final int VIRTUAL_CHANNEL_TABLE_MODE_CHANGED = 2065;
    public static final int TABLES_CHANGED = 2066;
    public static final int CONFIGURATION_SLOTS_CHANGED = 2067;
    public static final int SCHEDULER_STATE_CHANGED = 2068;
    public static final int LOG_SCRAMBLE_CHANGES_CHANGED = 2069;
    public static final int PIDGROUPS_CHANGED = 2070;
    public static final int PIDGROUPS_RATES_CHANGED = 2071;
    public static final int FIRMWARE_COMPRESSED = 2072;
    public static final int FIRMWARE_UPLOADED = 2073;
    public static final int QAM_CONFIGS_CHANGED = 2074;
    public static final int QAM_VALUES_CHANGED = 2075;
    public static final int TIMER_EVENT = 2076;
    public static final int SCHEDULE_NAME_CHANGED = 2077;
    public static final int USER_LIST_CHANGED = 2078;
    public static final int PARAMETERS_CHANGED = 2079;
    public static final int VERSION_INFO_CHANGED = 2080;
    public static final int RESTART_REQUIRED = 2081;
    public static final int RECORD_INFO_CHANGED = 2082;
    public static final int RECORDING_DOWNLOADED = 2083;
    public static final int TIME_INFO_CHANGED = 2084;
    public static final int FILE_PROGRESS = 2085;
    public static final int PROGRESS_MESSAGE = 2086;
    public static final int TEMPLATE_INFO_CHANGED = 2087;
    public static final int SI_GRAPH_INFO_ACQUIRED = 2088;
    public static final int CONFIGURATION_INVOKED = 2089;
    public static final int CONSTELLATION_VALUES_CHANGED = 2090;
    public static final int SERVICE_LOG_ENTRIES_CHANGED = 2091;
    public static final int SERVICE_PIDS_CHANGED = 2092;
    public static final int TMCC_IIP_CHANGED = 2093;
    public static final int IIP_PID_CHANGED = 2094;
    public static final int PTS_CHANGED = 2095;
    /**
     * Numbering jumps from 2095 straight to 2109 here and then rises by one to 2122, so the ids
     * are not contiguous. Code that turns an id into an array slot by subtracting 2010 would meet
     * slots that match no constant.
     */
    public static final int CIP_INPUTCARD_VALUES_CHANGED = 2109;
    public static final int CIP_POLL_VALUES_CHANGED = 2110;
    public static final int CIP_CARD_COUNT_CHANGED = 2111;
    public static final int CIP_CARD_LOCK_CHANGED = 2112;
    public static final int CIP_GRAPH_SCALES_CHANGED = 2113;
    public static final int CIP_GRAPH_VALUES_CHANGED = 2114;
    public static final int CIP_TREND_VALUES_CHANGED = 2115;
    public static final int CIP_CARD_SETTINGS_CHANGED = 2116;
    public static final int CIP_CONFIGS_CHANGED = 2117;
    public static final int CIP_CURRENT_CONFIG_CHANGED = 2118;
    public static final int CIP_SNMP_PARAMETER_NAMES_CHANGED = 2119;
    public static final int CIP_SNMP_PARAMETER_VALUES_CHANGED = 2120;
    public static final int STREAM_LEARN_MODE_CHANGED = 2121;
    public static final int USER_PERMISSIONS_CHANGED = 2122;

    /**
     * A second range starts here. 2999 stands alone just below 3000, and the rest climb from 3000.
     * MPEG_STANDARD_CHANGED is a different value from MPEG_STANDARD_ACQUIRED (2055), so the two
     * must be handled as separate cases. All values across both ranges are distinct, which a
     * switch over them requires, since two equal case constants do not compile.
     */
    public static final int MPEG_STANDARD_CHANGED = 2999;
    public static final int CAPABILITIES_CHANGED = 3000;
    public static final int SUBTABLE_MONITOR_PARSE_STARTED = 3001;
    public static final int SUBTABLE_MONITOR_SUBTABLE_FOUND = 3002;
    public static final int SUBTABLE_MONITOR_PARSE_ENDED = 3003;
    public static final int LOG_RESET = 3004;
    public static final int ANALYSIS_PROGRESS_EVENT = 3005;
    public static final int AVAILABLE_PACKETS_CHANGED = 3006;
    public static final int IP_INTERFACE_PORT_NUMBER_CHANGED = 3007;
    public static final int TIME_STAMPING_CHANGED = 3008;
    public static final int CARD_AVAILABLE_CHANGED = 3009;
    public static final int IIP_DATA_CHANGED = 3010;
    public static final int TMCC_DATA_CHANGED = 3011;
    public static final int TABLE_SERIAL_NUMBERS_CHANGED = 3012;
    public static final int IP_CONFIGS_CHANGED = 3013;
    public static final int IP_VALUES_CHANGED = 3014;
    public static final int IP_UDP_SOURCE_CHANGED = 3015;
    public static final int IP_UDP_DESTINATION_CHANGED = 3016;
    public static final int IP_SOURCE_ADDRESS_CHANGED = 3017;
    public static final int IP_DESTINATION_ADDRESS_CHANGED = 3018;
    public static final int IP_DEVICE_INFO_CHANGED = 3019;
    public static final int IP_DEVICE_NAME_CHANGED = 3020;
    public static final int IP_DEVICE_NAMES_CHANGED = 3021;
    public static final int IP_SETTING_NAME_CHANGED = 3022;
    public static final int IP_SETTINGS_NAME_CHANGED = 3023;
    public static final int IP_CURRENT_SETTING_NAME_CHANGED = 3024;
    public static final int RECORDING_STATE_CHANGED = 3025;
    public static final int PLAY_CONTROL_CHANGED = 3026;
    public static final int SAVE_FILE_EVENT = 3027;
    public static final int PIDBITRATES_CHANGED = 3028;
    public static final int THUMBNAIL_CHANGED = 3029;
    public static final int VIDEO_DECODE_STATE_CHANGED = 3030;
    public static final int PIT_CHANGED = 3031;
    public static final int USE_RTP_CHANGED = 3032;
    public static final int AVAILABLE_SI_GRAPHS_CHANGED = 3033;
    public static final int IP_PASSIVE_MODE_CHANGED = 3034;
    public static final int IP_ADDRESS_CHANGED = 3035;
    public static final int IP_SUBNET_CHANGED = 3036;
    public static final int IP_GATEWAY_CHANGED = 3037;
    public static final int IP_CURRENT_SETTING_INDEX_CHANGED = 3038;
    public static final int RTP_PACKET_JITTER_CHANGED = 3039;
    /**
     * 3040, 3042, 3044 and 3045 are not assigned in this class, so the range from 3000 has holes
     * around here as well.
     */
    public static final int LINK_RATE_CHANGED = 3041;
    public static final int DEVICE_SETTINGS_CHANGED = 3043;
    public static final int SERIALIZER_CURRENT_CONFIG_NAME_CHANGED = 3046;
    public static final int SERIALIZER_CONFIG_NAME_LIST_CHANGED = 3047;
    public static final int SERIALIZER_REMOTE_VARS_STATUS_CHANGED = 3048;
    public static final int SERIALIZER_REMOTE_VARS_SETTINGS_CHANGED = 3049;
    public static final int SERIALIZER_GRAPHS_CHANGED = 3050;
    public static final int AVAILABLE_INTERFACES_CHANGED = 3051;
    public static final int HOLDOFF_CHANGED = 3052;
    public static final int SNTPSERVER_CHANGED = 3053;
    public static final int UTCTIME_CHANGED = 3054;
    public static final int UTCOFFSET_CHANGED = 3055;
    public static final int TIMESOURCE_CHANGED = 3056;
    public static final int DEVICE_IP_ADDRESS_CHANGED = 3057;
    public static final int DEVICE_SUBNET_MASK_CHANGED = 3058;
    public static final int DEVICE_GATEWAY_CHANGED = 3059;
    public static final int COMMUNITY_READ_CHANGED = 3060;
    public static final int COMMUNITY_WRITE_CHANGED = 3061;
    public static final int COMMUNITY_TRAP_CHANGED = 3062;
    public static final int RECORD_STATE_CHANGED = 3063;
    public static final int TRIGGER_TYPE_CHANGED = 3064;
    public static final int AVAILABLE_RECORD_PACKETS_CHANGED = 3065;
    public static final int PRETRIGGER_CHANGED = 3066;
    public static final int ACTUAL_RECORD_PACKETS_CHANGED = 3067;
    public static final int TOTAL_MEMORY_CHANGED = 3068;
    public static final int TRIGGER_ACTIVE_CHANGED = 3069;
    public static final int RECORDING_PROGRESS_CHANGED = 3070;
    public static final int DESIRED_RECORD_PACKETS_CHANGED = 3071;
    public static final int RECORD_TRIGGER_TIMESTAMP_CHANGED = 3072;
    public static final int CLEAR_RECORDING_CHANGED = 3073;
    /**
     * These two ids share the same id space as the change notifications even though their names
     * describe fetched data rather than a change.
     */
    public static final int GET_PROGRAM_BITRATES_SCALES = 3074;
    public static final int GET_PROGRAM_BITRATES_DATA = 3075;   
    public static final int LICENSE_UPLOADED = 3076;
    public static final int IP_IGMP_MODE_CHANGED = 3077;
    public static final int IP_SSM_MODE_CHANGED = 3078;
    public static final int DEVICE_MTU_CHANGED = 3079;
    public static final int DSTENABLED_CHANGED = 3080;
    public static final int DSTAVAILABLE_CHANGED = 3081;
    public static final int DSTTIME_CHANGED = 3082;
    
	/**
	 * Returns the id exactly as passed to whichever constructor built the event. It is one of the
	 * constants above only if the producer passed one.
	 */
	public int getEventId()
	{
		return eventId;
	}
	/**
	 * Zero whenever the one-argument constructor was used, so a zero here cannot tell an absent
	 * extended id from an explicit zero.
	 */
	public int getExtendedId()
	{
		return extendedId;
	}
	/**
	 * Null unless the three-argument constructor was used. The field is typed Object, so callers
	 * must cast the payload to whatever type the producer stored, and a wrong cast fails at run
	 * time.
	 */
	public Object getInfo()
	{
		return info;
	}

	/**
	 * Shorthand for an event with extended id 0 and a null payload. It gives the same state as
	 * calling the three-argument form as (eventId, 0, null).
	 */
	public MpegEvent(int eventId)
	{
		this.eventId = eventId;
		this.extendedId = 0;
		this.info = null;
	}
	/**
	 * Sets the extended id but leaves the payload null, so getInfo() returns null for events built
	 * this way.
	 */
	public MpegEvent(int eventId, int extendedId)
	{
		this.eventId = eventId;
		this.extendedId = extendedId;
		this.info = null;
	}
	/**
	 * Stores the info reference as given, without copying. The event and the producer therefore
	 * share one object, and later changes the producer makes to it show through getInfo().
	 */
	public MpegEvent(int eventId, int extendedId, Object info)
	{
		this.eventId = eventId;
		this.extendedId = extendedId;
		this.info = info;
	}
	
	/**
	 * Each field is assigned once, in a constructor, and never reassigned. An event's values
	 * therefore stay fixed even though the fields are not declared final.
	 */
	private int eventId;
	private int extendedId;
	private Object info;
}

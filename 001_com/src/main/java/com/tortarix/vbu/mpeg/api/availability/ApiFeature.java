package com.tortarix.vbu.mpeg.api.availability;

import com.tortarix.vbu.mpeg.avail.AvailableFeature;

/**
 * The {@link ApiFeature} constants represent all of the available features in the library.
 */
public enum ApiFeature implements AvailableFeature {
    /** "Schedule" buttons and dialogs */
    Scheduling,

    /** The service log and related screens */
    ServiceLog,

    /** Configuration Management and related dialogs */
    ConfigurationManagement,

    /** The interface view and related sections/views/actions */
    InterfaceView,

    /** Ability to record a PCAP from a device. Only available on iota / microanalyzer */
    PcapRecord,

    /** IP Graphs (throughput, packet rate, etc - Select IP Graphs action */
    IpGraphs,

    /** Enable "Open File" and "Open Directory" actions (including re-analyze) **/
    FileAnalysis,

    /** Whether RTSP or EWOT come from online or recorded analyzers */
    RealTime,

    /** List of all channels in channel manager / OSD / etc */
    ChannelPolling,

    /** Whether MPE reports are enabled */
    MPE,

    /** Allows scripts to be added if interface is iota or microanalyzer or if in demo mode */
    CustomScripting,

    /** Whether the user can edit the settings for an interface - Disabled RTSP - status report only */
    EditInterfaceSettings,

    /** PAT, PIT, STT, etc tables and related actions */
    SiTables,

    /** Whether "All PSIP Analysis" and CA Tables will be available */
    SIPSIAnalysis,

    /** Whether the device will be able to return a list of pid identifiers */
    PidSettings,

    /** "Test new Template" validate template button is available or not - NOT RTSP */
    TemplateTesting,

    /** Whether SFN will be available */
    SFN,

    /** Whether TMCC will be available */
    TMCC,

    /** Whether timing reports will be available */
    TimingGraphs,

    /** Whether bitrate limiting can be set */
    BitrateLimits,

    /** Whether the rtsp supports pid groups - IS_PROBE_ANALYSIS_ELEMENT and IGuiStandards.PID_GROUP_ANALYSIS protocol */
    PidGroups,

    /**
     * Whether the rtsp supports pid group tree management (moving pid within or between groups and the create/copy/rename/delete
     * group pop-ups, "Add to group" and "Remove from Group" actions.
     */
    PidGroupManagement,

    /** Jitter and PCR Drift Graphs */
    PcrGraphs,

    /** Whether "PIDs with high variability" window is available */
    PidVariability,

    /** Whether PID tree view is available */
    PidTreeView,

    /** Whether program view is available */
    ProgramTreeView,

    /** Whether test view is available */
    TestTreeView,

    /** Whether packet view is available */
    PacketTreeView,

    /** Whether triggered recording can be set */
    TriggeredRecording,

    /** Whether recording filter can be set */
    RecordingPidFilter,

    /** Whether auto learn can be set */
    AutoLearn,

    /** Whether info events can be set and viewed. */
    InfoEvents,

    /** Test tab */
    DeviceTests,

    /**
     * "Request Retransmit" and "Randomly Request Retransmit" report options - but ONLY on
     * iota or microanalyzer. Standard IGuiStandards.RETRANSMIT_IP_REQUEST protocol must also be supported.
     *
     */
    Retransmit,

    /** "Parental Ratings" rtcp action and related dialogs */
    ATSCRatings,

    /**
     * ATSC A/110 support (report IPsettings, DTS Variance action, DTS Histogram action, Collect every 23rd packet for DTS,
     * DDU Installed xml report tag and Display Delivery Units dialog)
     */
    DDU,

    /**
     * DTS Variance and DTS Histogram actions and dialogs
     */
    DTSMeasurements,

    /** TTS Measurements graphs and and options (ATSC A/63) */
    TTSTimestamps,
}

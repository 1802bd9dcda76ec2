/*
 * Maps each SNMP object of the box to its full dotted OID string, along with a Base that says
 * which branch it belongs to. Each constant passes a Base and a relative suffix to the
 * constructor. The constructor joins that suffix to one of two fixed prefix strings once, when the
 * enum is initialised. After that, getOid and getType only read the stored fields. Several
 * constants resolve to the very same OID string, so the mapping is reliable only in the direction
 * from constant to OID. It should not be used to look a constant up by OID.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

// #============================================================
// #  SYSTEM INFO
// #============================================================
public enum SnmpCommand {
    /* -------- 1 System Configuration -------- */
    BoxProductName(Base.SYSTEM, "1.1.0"),
    /**
     * A suffix ending in .0 follows the SNMP convention for a scalar instance, so the resulting
     * string addresses one value directly. For example, BoxProductName becomes
     * "1.3.6.1.4.1.128.5.1.16.1.1.0".
     */
    BoxMaintenanceMode(Base.SYSTEM, "1.5.0"),
    BoxResetToFactoryDefault(Base.SYSTEM, "1.6.0"),
    ConfigFileIndex(Base.SYSTEM, "1.8.0"),
    DeleteConfigFile(Base.SYSTEM, "1.9.0"),
    UploadConfigFile(Base.SYSTEM, "1.10.0"),
    BoxName(Base.SYSTEM, "1.11.0"),

    // Box Events and Alarms
    BoxEventState(Base.SYSTEM, "2.9.1.4"),
    /**
     * These suffixes stop at a column number of the 2.9.1 table entry and carry no instance arcs.
     * The stored OID therefore names a whole column, and a row index has to be appended before one
     * row can be addressed.
     */
    BoxAlarmValue(Base.SYSTEM, "2.9.1.5"),
    BoxEventEnable(Base.SYSTEM, "2.9.1.6"),
    BoxEventExtendedInfo(Base.SYSTEM, "2.9.1.7"),
    BoxAlarmsAvailable(Base.SYSTEM, "2.10.0"),

    // Event Log
    BoxEventLogOldestIndex(Base.SYSTEM, "3.2.0"),
    BoxEventLogRecentIndex(Base.SYSTEM, "3.3.0"),
    BoxEventLogItem(Base.SYSTEM, "3.5.1.2"),
    BoxEventLogRate(Base.SYSTEM, "3.6.0"),
    BoxEventLogClear(Base.SYSTEM, "3.7.0"),

    // Setting management
    BoxSettingSave(Base.SYSTEM, "4.1.0"),
    BoxSettingLoad(Base.SYSTEM, "4.2.0"),
    /**
     * Unlike its neighbours, this suffix has neither a .0 instance nor column arcs, so the OID
     * stops at a subtree.
     */
    BoxSettingsName(Base.SYSTEM, "4.3"),

    // Version
    BoxVersionName(Base.SYSTEM, "1.4.1.2"),
    /**
     * These are declared after the 4.x setting entries, although their OIDs lie in the 1.x range.
     * The same holds for the time and DST groups below, so declaration order, and with it values()
     * order, is not OID order.
     */
    BoxVersionNumber(Base.SYSTEM, "1.4.1.3"),

    // Network Config
    IpAddress(Base.SYSTEM, "5.1.0"),
    GatewayAddress(Base.SYSTEM, "5.2.0"),
    SubnetMask(Base.SYSTEM, "5.3.0"),
    CommunityRO(Base.SYSTEM, "5.4.0"),
    CommunityRW(Base.SYSTEM, "5.5.0"),
    CommunityTrap(Base.SYSTEM, "5.6.0"),
    MTU(Base.SYSTEM, "5.8.0"),

    // Time Settings
    UtcTime(Base.SYSTEM, "1.12.0"),
    UtcOffset(Base.SYSTEM, "1.13.0"),
    TimeSource(Base.SYSTEM, "1.15.0"),
    SntpServer(Base.SYSTEM, "1.16.0"),

    // Daylight Saving Time
    DSTavailable(Base.SYSTEM, "1.18.0"),
    DSTenabled(Base.SYSTEM, "1.19.0"),
    DstTime(Base.SYSTEM, "1.20.0"),
    DstOffset(Base.SYSTEM, "1.21.0"),

    // Misc. Box Configuration
    ResetDespina(Base.SYSTEM, "1.14.0"),
    Capabilities(Base.SYSTEM, "6.1.0"),

    // #============================================================
    // #  STREAM BASE INFO
    // #============================================================
    // Stream Config and Maintenance
    PacketSize(Base.MPEG, "1.1.1.7"),
    /**
     * These are columns 7 to 40 of the 1.1.1 entry, with column 31 missing from this run. Column
     * 31 is taken by CipCardCount, which is declared much further down.
     */
    ResetEventsOnSync(Base.MPEG, "1.1.1.8"),
    MonitorReptnRates(Base.MPEG, "1.1.1.9"),
    TransportStreamBitRate(Base.MPEG, "1.1.1.10"),
    NoPids(Base.MPEG, "1.1.1.11"),
    StreamName(Base.MPEG, "1.1.1.12"),
    ChosenInterfaceType(Base.MPEG, "1.1.1.13"),
    ChosenInterfaceIndex(Base.MPEG, "1.1.1.14"),
    PcrInaccuracyMode(Base.MPEG, "1.1.1.15"),
    StreamMaintenanceMode(Base.MPEG, "1.1.1.16"),
    DvbRegion(Base.MPEG, "1.1.1.17"),
    InterfaceResetToFactoryDefault(Base.MPEG, "1.1.1.18"),
    MpegStandard(Base.MPEG, "1.1.1.19"),
    MpeEnabled(Base.MPEG, "1.1.1.20"),
    SchedulerEnabled(Base.MPEG, "1.1.1.21"),
    LogScrambleChanges(Base.MPEG, "1.1.1.22"),
    ScheduleName(Base.MPEG, "1.1.1.23"),
    VctMode(Base.MPEG, "1.1.1.24"),
    IipPID(Base.MPEG, "1.1.1.25"),
    TefReset(Base.MPEG, "1.1.1.26"),
    HoldoffDelay(Base.MPEG, "1.1.1.27"),
    IsdbSiParameterProcessingEnabled(Base.MPEG, "1.1.1.28"),
    HoldoffEnabled(Base.MPEG, "1.1.1.29"),
    ResetStream(Base.MPEG, "1.1.1.30"),
    TimeStamping(Base.MPEG, "1.1.1.32"),
    CardAvailable(Base.MPEG, "1.1.1.33"),
    StreamLearnMode(Base.MPEG, "1.1.1.34"),
    StreamPollMode(Base.MPEG, "1.1.1.35"),
    StreamPollCount(Base.MPEG, "1.1.1.36"),
    ThumbnailsEnabled(Base.MPEG, "1.1.1.37"),
    StreamPollStatus(Base.MPEG, "1.1.1.38"),
    NetworkLoadPercentage(Base.MPEG, "1.1.1.39"),
    UserPermissions(Base.MPEG, "1.1.1.40"),

    // NIC Configuration
    NicCurrentSettingsName(Base.MPEG, "1.15.1.1.2"),
    /**
     * The NIC entries come from three separate tables, 1.15.1, 1.15.2 and 1.15.3, and each suffix
     * ends at a column number.
     */
    NicNewSettingsIndex(Base.MPEG, "1.15.1.1.3"),
    NicDeleteSettingsIndex(Base.MPEG, "1.15.1.1.4"),
    NicSettingsIndex(Base.MPEG, "1.15.2.1.2"),
    NicSettingsName(Base.MPEG, "1.15.2.1.3"),
    NicIpDeviceName(Base.MPEG, "1.15.2.1.4"),
    NicIpSourceAddress(Base.MPEG, "1.15.2.1.5"),
    NicIpDestinationAddress(Base.MPEG, "1.15.2.1.6"),
    NicUdpSourcePort(Base.MPEG, "1.15.2.1.7"),
    NicUdpDestinationPort(Base.MPEG, "1.15.2.1.8"),
    NicRTP(Base.MPEG, "1.15.2.1.9"),
    NicPassiveMode(Base.MPEG, "1.15.2.1.10"),
    NicIpAddress(Base.MPEG, "1.15.2.1.11"),
    NicSubnetMask(Base.MPEG, "1.15.2.1.12"),
    NicGateway(Base.MPEG, "1.15.2.1.13"),
    NicIgmpMode(Base.MPEG, "1.15.2.1.14"),
    NicSsmMode(Base.MPEG, "1.15.2.1.15"),

    /**
     * Columns of the 1.15.3 table start at 3; nothing here uses columns 1 or 2.
     */
    NicDeviceName(Base.MPEG, "1.15.3.1.3"),
    NicDeviceDescription(Base.MPEG, "1.15.3.1.4"),
    NicDeviceIpAddress(Base.MPEG, "1.15.3.1.5"),
    NicDeviceIpAddressReadOnly(Base.MPEG, "1.15.3.1.6"),

    // Stream Event Management and Alarms
    StreamEventState(Base.MPEG, "2.12.1.5"),
    StreamAlarmValue(Base.MPEG, "2.12.1.6"),
    StreamEventEnable(Base.MPEG, "2.12.1.7"),
    StreamExtendedInfo(Base.MPEG, "2.12.1.8"),
    StreamEventFailureCount(Base.MPEG, "2.12.1.9"),
    /**
     * StreamAlarmsAvailable is the only scalar (.0) in this group. The rest are columns of the
     * 2.12.1 and 2.15.1 entries.
     */
    StreamAlarmsAvailable(Base.MPEG, "2.14.0"),
    PidEventState(Base.MPEG, "2.15.1.4"),
    PidEventEnable(Base.MPEG, "2.15.1.5"),
    PidEventFailureCount(Base.MPEG, "2.15.1.6"),

    // #============================================================
    // #  Board Specific Information
    // #============================================================
    // L-BAND INPUT
    LbandDefaultChannelName(Base.MPEG, "1.2.1.1.2"),


    /**
     * The stored and card tables expose the same properties with column numbers shifted by one.
     * For example, LbandStoredLoFreq is 1.2.2.1.5, while LbandCardLoFreq is 1.2.3.1.4, so a column
     * number cannot be reused across the two tables.
     */
    LbandStoredName(Base.MPEG, "1.2.2.1.3"),
    LbandStoredBandwidth(Base.MPEG, "1.2.2.1.4"),
    LbandStoredLoFreq(Base.MPEG, "1.2.2.1.5"),
    LbandStoredTrFreq(Base.MPEG, "1.2.2.1.6"),
    LbandStoredPolarisation(Base.MPEG, "1.2.2.1.7"),
    LbandStoredSymRate(Base.MPEG, "1.2.2.1.8"),
    LbandStoredViterbiRate(Base.MPEG, "1.2.2.1.9"),
    LbandStoredViterbiRateAuto(Base.MPEG, "1.2.2.1.10"),
    LbandStoredTone(Base.MPEG, "1.2.2.1.11"),
    LbandStoredInvertSpectrum(Base.MPEG, "1.2.2.1.12"),

    LbandCardBandwidth(Base.MPEG, "1.2.3.1.3"),
    LbandCardLoFreq(Base.MPEG, "1.2.3.1.4"),
    LbandCardTrFreq(Base.MPEG, "1.2.3.1.5"),
    LbandCardPolarisation(Base.MPEG, "1.2.3.1.6"),
    LbandCardSymRate(Base.MPEG, "1.2.3.1.7"),
    LbandCardViterbiRate(Base.MPEG, "1.2.3.1.8"),
    LbandCardViterbiRateAuto(Base.MPEG, "1.2.3.1.9"),
    LbandCardTone(Base.MPEG, "1.2.3.1.10"),
    LbandCardFrontEndLock(Base.MPEG, "1.2.3.1.11"),
    LbandCardBER(Base.MPEG, "1.2.3.1.12"),
    LbandCardInvertSpectrum(Base.MPEG, "1.2.3.1.13"),

    // G.703 Input
    G703PortSelection(Base.MPEG, "1.3.1.2"),

    // G.703+ Input
    G703PlusPortSelection(Base.MPEG, "1.4.1.2"),
    G703PlusReedSolomon(Base.MPEG, "1.4.1.3"),
    G703PlusInterleaving(Base.MPEG, "1.4.1.4"),
    G703PlusScrambling(Base.MPEG, "1.4.1.5"),

    // GPSI Input
    GpsiMode(Base.MPEG, "1.5.1.2"),
    GpsiDhei(Base.MPEG, "1.5.1.3"),

    // ASI+ Input
    AsiPlusMode(Base.MPEG, "1.8.1.2"),

    // TMCC
    TmccAcquisition(Base.MPEG, "1.7.1.2"),
    /**
     * The TMCC columns run without gaps from 2 to 17. Each transmission-mode column is immediately
     * followed by its slot-allocation column.
     */
    TmccBufferReset(Base.MPEG, "1.7.1.3"),
    TmccEmergencySignal(Base.MPEG, "1.7.1.4"),
    TmccChangeIndication(Base.MPEG, "1.7.1.5"),
    TmccBeginningOfFrame(Base.MPEG, "1.7.1.6"),
    TmccBeginningOfSuperFrame(Base.MPEG, "1.7.1.7"),
    TmccTransmissionMode1(Base.MPEG, "1.7.1.8"),
    TmccSlotAllocation1(Base.MPEG, "1.7.1.9"),
    TmccTransmissionMode2(Base.MPEG, "1.7.1.10"),
    TmccSlotAllocation2(Base.MPEG, "1.7.1.11"),
    TmccTransmissionMode3(Base.MPEG, "1.7.1.12"),
    TmccSlotAllocation3(Base.MPEG, "1.7.1.13"),
    TmccTransmissionMode4(Base.MPEG, "1.7.1.14"),
    TmccSlotAllocation4(Base.MPEG, "1.7.1.15"),
    TmccTransportID(Base.MPEG, "1.7.1.16"),
    TmccRawData(Base.MPEG, "1.7.1.17"),

    // QAM
    QamCurrentChannelName(Base.MPEG, "1.12.1.1.2"),
    QamFrontEndLock(Base.MPEG, "1.12.1.1.3"),
    QamSignalStrength(Base.MPEG, "1.12.1.1.4"),
    QamBER(Base.MPEG, "1.12.1.1.5"),

    QamChannelName(Base.MPEG, "1.12.2.1.3"),
    QamChannelRxFreq(Base.MPEG, "1.12.2.1.4"),
    QamChannelSymRate(Base.MPEG, "1.12.2.1.5"),
    QamChannelLoFreq(Base.MPEG, "1.12.2.1.6"),
    QamChannelConstellation(Base.MPEG, "1.12.2.1.7"),
    QamChannelInversion(Base.MPEG, "1.12.2.1.8"),
    QamChannelVControl(Base.MPEG, "1.12.2.1.9"),
    QamChannelUncorrectablePacketMode(Base.MPEG, "1.12.2.1.10"),
    QamChannelLockConfidence(Base.MPEG, "1.12.2.1.11"),
    QamChannelCorrectionConfidence(Base.MPEG, "1.12.2.1.12"),
    QamChannelCarrierReceiverLoopBandwidth(Base.MPEG, "1.12.2.1.13"),
    QamChannelCarrierAcquisitionRange(Base.MPEG, "1.12.2.1.14"),
    QamChannelTroubleShoot(Base.MPEG, "1.12.2.1.15"),

    // #============================================================
    // #  STREAMINFO
    // #============================================================
    // PID State
    PidStateClearLimits(Base.MPEG, "3.1.1.2"),
    /**
     * The PID, program and PID-group state entries are all columns of one 3.1.1 entry, and their
     * column numbers interleave. Pid uses 2, 4 and 8, Program uses 3 and 5, and PidGroup uses 10
     * to 13.
     */
    PidStateResetRates(Base.MPEG, "3.1.1.4"),
    PidStateRecordLimitInterval(Base.MPEG, "3.1.1.8"),

    // Program State
    ProgramStateClearLimits(Base.MPEG, "3.1.1.3"),
    ProgramStateResetRates(Base.MPEG, "3.1.1.5"),

    // PID Group State
    PidGroupStateClearLimits(Base.MPEG, "3.1.1.10"),
    PidGroupStateResetRates(Base.MPEG, "3.1.1.11"),
    PidGroupNewPidGroupIndex(Base.MPEG, "3.1.1.12"),
    PidGroupDeletePidGroupIndex(Base.MPEG, "3.1.1.13"),

    // PID Information
    PidMinLimit(Base.MPEG, "3.2.1.6"),
    /**
     * The limit pair is columns 6 and 7 here, and the program and PID-group tables use the same
     * pattern (6/7 and 7/8).
     */
    PidMaxLimit(Base.MPEG, "3.2.1.7"),
    PidRepetitionRates(Base.MPEG, "3.2.1.9"),
    PidLimitRecord(Base.MPEG, "3.2.1.10"),
    PidUnrefPIDTestEnabled(Base.MPEG, "3.2.1.12"),
    PidRawData(Base.MPEG, "3.2.1.14"),
    PidForceListPresence(Base.MPEG, "3.2.1.15"),
    PidFilter(Base.MPEG, "3.2.1.17"),

    // Program Information
    ProgramMinLimit(Base.MPEG, "3.3.1.6"),
    ProgramMaxLimit(Base.MPEG, "3.3.1.7"),
    ProgramPMTTestEnabled(Base.MPEG, "3.3.1.9"),
    ProgramRawData(Base.MPEG, "3.3.1.10"),
    ProgramPMTTestState(Base.MPEG, "3.3.1.11"),
    ProgramCapPMTTestEnabled(Base.MPEG, "3.3.1.12"),
    ProgramCapPMTTestState(Base.MPEG, "3.3.1.13"),
    ProgramCapEITTestEnabled(Base.MPEG, "3.3.1.14"),
    ProgramCapEITTestState(Base.MPEG, "3.3.1.15"),
    ProgramCapHoldoffPeriod(Base.MPEG, "3.3.1.16"),
    ProgramCapTestPeriod(Base.MPEG, "3.3.1.17"),

    // SFN Information
    SfnSynchronisation(Base.MPEG, "3.4.1.2"),
    SfnSectionLength(Base.MPEG, "3.4.1.3"),
    SfnPointer(Base.MPEG, "3.4.1.4"),
    SfnPeriodicFlag(Base.MPEG, "3.4.1.5"),
    SfnSynchronisationTimeStamp(Base.MPEG, "3.4.1.6"),
    SfnMaximumDelay(Base.MPEG, "3.4.1.7"),
    SfnTPSMip(Base.MPEG, "3.4.1.8"),
    SfnIndividualAddressingLength(Base.MPEG, "3.4.1.9"),
    SfnMegaFrameSize(Base.MPEG, "3.4.1.10"),
    SfnDelay(Base.MPEG, "3.4.1.11"),
    SfnInaccuracy(Base.MPEG, "3.4.1.12"),
    SfnFunctionBytes(Base.MPEG, "3.4.1.13"),
    SfnExists(Base.MPEG, "3.4.1.14"),

    // PCR Info
    PcrInaccuracy(Base.MPEG, "3.5.1.3"),
    PcrValue(Base.MPEG, "3.5.1.4"),

    // MPE Information
    MpeTotalSessions(Base.MPEG, "3.6.1.3"),
    /**
     * The MPE session counters are consecutive columns 3 to 12 of the 3.6.1 entry.
     */
    MpeTotalBitrate(Base.MPEG, "3.6.1.4"),
    MpeScrambledSessions(Base.MPEG, "3.6.1.5"),
    MpeIPv4Sessions(Base.MPEG, "3.6.1.6"),
    MpeIPv6Sessions(Base.MPEG, "3.6.1.7"),
    MpeReservedSessions(Base.MPEG, "3.6.1.8"),
    MpeICMPSessions(Base.MPEG, "3.6.1.9"),
    MpeTCPSessions(Base.MPEG, "3.6.1.10"),
    MpeXNETSessions(Base.MPEG, "3.6.1.11"),
    MpeUDPSessions(Base.MPEG, "3.6.1.12"),

    // PID GROUP INFORMATION
    PidGroupName(Base.MPEG, "3.7.1.3"),
    PidGroupMinLimit(Base.MPEG, "3.7.1.7"),
    PidGroupMaxLimit(Base.MPEG, "3.7.1.8"),
    PidGroupRawData(Base.MPEG, "3.7.1.10"),
    PidGroupNewPid(Base.MPEG, "3.7.1.11"),
    PidGroupDeletePid(Base.MPEG, "3.7.1.12"),

    /**
     * This column belongs to a separate 3.8 table, not to the 3.7 PID-group table above.
     */
    PidGroupPidsInGroup(Base.MPEG, "3.8.1.4"),

    // #===Misc Configuration
    MpegStruct2SerialNumber(Base.MPEG, "5.1.1.5"),
    /**
     * These come from three different tables, 5.1, 5.2 and 5.3.
     */
    MpegStruct2TableSize(Base.MPEG, "5.2.1.6"),
    MpegStruct2TablePid(Base.MPEG, "5.2.1.7"),
    MpegStruct2TableData(Base.MPEG, "5.3.1.7"),

    /**
     * Here the recent index is column 2 and the oldest index is column 3. This is the reverse of
     * the box event log, where Oldest is 3.2.0 and Recent is 3.3.0.
     */
    MpegEventLogRecentIndex(Base.MPEG, "6.1.1.2"),
    MpegEventLogOldestIndex(Base.MPEG, "6.1.1.3"),
    MpegEventLogClear(Base.MPEG, "6.1.1.4"),
    MpegEventLogItem(Base.MPEG, "6.2.1.3"),
    /**
     * Declared as TRAP, this still resolves under the MPEG prefix: "1.3.6.1.4.1.128.5.1.17.7.1.0".
     */
    MpegTrapSink(Base.TRAP, "7.1.0"),
    /**
     * Like BoxSettingsName, this suffix stops at a subtree with no instance part.
     */
    MpegTrapSinkTable(Base.TRAP, "7.17"),

    // #===Config Management
    CopyStoredSlot(Base.MPEG, "8.1.1.2"),
    StoreActiveSlot(Base.MPEG, "8.1.1.3"),
    SlotCopyTime(Base.MPEG, "8.1.1.4"),
    CurrentConfigurationSlotName(Base.MPEG, "8.1.1.5"),
    ClearStoredSlot(Base.MPEG, "8.1.1.6"),
    ConfigurationSlotName(Base.MPEG, "8.2.1.3"),

    // #===Config Editing
    PerStreamParameterValue(Base.MPEG, "9.1.1.3"),
    /**
     * The Per-Pid, Per-Program and Per-PidGroup values end at column 4, while the default and
     * per-stream values end at column 3.
     */
    DefaultPidParameterValue(Base.MPEG, "9.2.1.3"),
    PerPidParameterValue(Base.MPEG, "9.3.1.4"),
    DefaultProgramParameterValue(Base.MPEG, "9.4.1.3"),
    PerProgramParameterValue(Base.MPEG, "9.5.1.4"),
    DefaultPidGroupParameterValue(Base.MPEG, "9.6.1.3"),
    PerPidGroupParameterValue(Base.MPEG, "9.7.1.4"),

    // #===Stream Recording
    RecordState(Base.MPEG, "10.1.2"),
    /**
     * These suffixes have three arcs under 10.1 and no .0, and columns 10 and 11 have no constant.
     */
    RecordTriggerType(Base.MPEG, "10.1.3"),
    RecordLargestAllowed(Base.MPEG, "10.1.4"),
    RecordPreTrigger(Base.MPEG, "10.1.5"),
    RecordActualSize(Base.MPEG, "10.1.6"),
    RecordTotalMemorySize(Base.MPEG, "10.1.7"),
    RecordActivateTrigger(Base.MPEG, "10.1.8"),
    RecordClearRecording(Base.MPEG, "10.1.9"),
    RecordProgress(Base.MPEG, "10.1.12"),
    RecordDesiredSize(Base.MPEG, "10.1.13"),
    RecordTriggerTimeStamp(Base.MPEG, "10.1.14"),

    //********************************************************************************
    // CIP, CIPTable
    //********************************************************************************
    CipCardSelectionTable(Base.MPEG, "1.13.1"),
    /**
     * The six Table constants, 1.13.1 to 1.13.6, name whole CIP tables, while the other CIP
     * entries reach down to individual cells.
     */
    CipControlTable(Base.MPEG, "1.13.2"),
    CipInputSettingTable(Base.MPEG, "1.13.3"),
    CipInputSettingControlTable(Base.MPEG, "1.13.4"),
    /**
     * CipAddSetting yields exactly the same string as CipAddSettingCard1. Likewise,
     * CipDeleteSetting, CipInputSettingNames, CipParameterValues, CipParameterNames and
     * CipCurrentInputSettingName each equal their Card1 counterpart.
     */
    CipAddSetting(Base.MPEG, "1.13.4.1.4.1.1"),
    CipDeleteSetting(Base.MPEG, "1.13.4.1.5.1.1"),
    CipInputSettingsDescTable(Base.MPEG, "1.13.5"),
    CipInputSettingNames(Base.MPEG, "1.13.5.1.5.1.1"),
    /**
     * Unlike the other CIP cell entries, this one stops at column 4 and has no trailing index
     * arcs.
     */
    CipInputSettingIndices(Base.MPEG, "1.13.5.1.4"),
    CipParameterTable(Base.MPEG, "1.13.6"),
    CipParameterValues(Base.MPEG, "1.13.6.1.6.1.1"),
    CipParameterNames(Base.MPEG, "1.13.6.1.7.1.1"),
    CipCurrentInputSettingName(Base.MPEG, "1.13.3.1.4.1.1"),
    /**
     * Despite its CIP grouping, this is column 31 of the 1.1.1 stream-configuration entry, which
     * fills the gap left in that run.
     */
    CipCardCount(Base.MPEG, "1.1.1.31"),
    //********************************************************************************

    // #****************************************
    // #CIP, List of slot based entries
    // #****************************************
    CipAddSettingCard1(Base.MPEG, "1.13.4.1.4.1.1"),
    /**
     * Within each family, the final arc is the card number from 1 to 6 on a common column prefix;
     * for example, CipAddSettingCard3 ends in 1.13.4.1.4.1.3. Only six cards are covered, so any
     * higher card number has no constant.
     */
    CipAddSettingCard2(Base.MPEG, "1.13.4.1.4.1.2"),
    CipAddSettingCard3(Base.MPEG, "1.13.4.1.4.1.3"),
    CipAddSettingCard4(Base.MPEG, "1.13.4.1.4.1.4"),
    CipAddSettingCard5(Base.MPEG, "1.13.4.1.4.1.5"),
    CipAddSettingCard6(Base.MPEG, "1.13.4.1.4.1.6"),
    CipDeleteSettingCard1(Base.MPEG, "1.13.4.1.5.1.1"),
    CipDeleteSettingCard2(Base.MPEG, "1.13.4.1.5.1.2"),
    CipDeleteSettingCard3(Base.MPEG, "1.13.4.1.5.1.3"),
    CipDeleteSettingCard4(Base.MPEG, "1.13.4.1.5.1.4"),
    CipDeleteSettingCard5(Base.MPEG, "1.13.4.1.5.1.5"),
    CipDeleteSettingCard6(Base.MPEG, "1.13.4.1.5.1.6"),
    CipInputSettingNamesCard1(Base.MPEG, "1.13.5.1.5.1.1"),
    CipInputSettingNamesCard2(Base.MPEG, "1.13.5.1.5.1.2"),
    CipInputSettingNamesCard3(Base.MPEG, "1.13.5.1.5.1.3"),
    CipInputSettingNamesCard4(Base.MPEG, "1.13.5.1.5.1.4"),
    CipInputSettingNamesCard5(Base.MPEG, "1.13.5.1.5.1.5"),
    CipInputSettingNamesCard6(Base.MPEG, "1.13.5.1.5.1.6"),
    CipParameterValuesCard1(Base.MPEG, "1.13.6.1.6.1.1"),
    CipParameterValuesCard2(Base.MPEG, "1.13.6.1.6.1.2"),
    CipParameterValuesCard3(Base.MPEG, "1.13.6.1.6.1.3"),
    CipParameterValuesCard4(Base.MPEG, "1.13.6.1.6.1.4"),
    CipParameterValuesCard5(Base.MPEG, "1.13.6.1.6.1.5"),
    CipParameterValuesCard6(Base.MPEG, "1.13.6.1.6.1.6"),
    CipParameterNamesCard1(Base.MPEG, "1.13.6.1.7.1.1"),
    CipParameterNamesCard2(Base.MPEG, "1.13.6.1.7.1.2"),
    CipParameterNamesCard3(Base.MPEG, "1.13.6.1.7.1.3"),
    CipParameterNamesCard4(Base.MPEG, "1.13.6.1.7.1.4"),
    CipParameterNamesCard5(Base.MPEG, "1.13.6.1.7.1.5"),
    CipParameterNamesCard6(Base.MPEG, "1.13.6.1.7.1.6"),
    CipCurrentInputSettingNameCard1(Base.MPEG, "1.13.3.1.4.1.1"),
    CipCurrentInputSettingNameCard2(Base.MPEG, "1.13.3.1.4.1.2"),
    CipCurrentInputSettingNameCard3(Base.MPEG, "1.13.3.1.4.1.3"),
    CipCurrentInputSettingNameCard4(Base.MPEG, "1.13.3.1.4.1.4"),
    CipCurrentInputSettingNameCard5(Base.MPEG, "1.13.3.1.4.1.5"),
    CipCurrentInputSettingNameCard6(Base.MPEG, "1.13.3.1.4.1.6"),

    // #****************************************
    // #Separate OIDs for Serializer QAM and L-band inputs

    SerializerQamCurrentConfName(Base.MPEG, "1.12.1.1.2"),
    /**
     * These serializer settings reuse the OIDs of the QAM channel entries above. For example,
     * SerializerQamRxFreq and QamChannelRxFreq both end in 1.12.2.1.4, and
     * SerializerQamCurrentConfName equals QamCurrentChannelName.
     */
    SerializerQamChannelName(Base.MPEG, "1.12.2.1.3"),
    SerializerQamRxFreq(Base.MPEG, "1.12.2.1.4"),
    SerializerQamSymbolRate(Base.MPEG, "1.12.2.1.5"),
    SerializerQamConstellation(Base.MPEG, "1.12.2.1.7"),
    SerializerQamInversion(Base.MPEG, "1.12.2.1.8"),
    SerializerQamPLLBandwidth(Base.MPEG, "1.12.2.1.13"),
    SerializerQamAFCRange(Base.MPEG, "1.12.2.1.14"),
    SerializerQamAnalysisMode(Base.MPEG, "1.12.2.1.15"),

    /**
     * The lock status shares 1.12.1.1.3 with QamFrontEndLock, but signal strength uses column 10
     * rather than QamSignalStrength's 4. BER likewise uses column 7 rather than QamBER's 5.
     */
    SerializerQamStatusCardLock(Base.MPEG, "1.12.1.1.3"),
    SerializerQamStatusCardSignalStrenght(Base.MPEG, "1.12.1.1.10"),
    SerializerQamStatusCardBER(Base.MPEG, "1.12.1.1.7"),
    SerializerQamStatusCardMER(Base.MPEG, "1.12.1.1.6"),
    SerializerQamStatusCardEVM(Base.MPEG, "1.12.1.1.8"),
    SerializerQamStatusCardTEFs(Base.MPEG, "1.12.1.1.9"),

    /**
     * These settings carry the same OIDs as the LbandStored entries, and CurrentConfName equals
     * LbandDefaultChannelName. ViterbiRate (column 9) is declared before SymbolRate (column 8).
     */
    SerializerLbandCurrentConfName(Base.MPEG, "1.2.1.1.2"),
    SerializerLbandChannelName(Base.MPEG, "1.2.2.1.3"),
    SerializerLbandLoFreq(Base.MPEG, "1.2.2.1.5"),
    SerializerLbandTrFreq(Base.MPEG, "1.2.2.1.6"),
    SerializerLbandPolarisation(Base.MPEG, "1.2.2.1.7"),
    SerializerLbandViterbiRate(Base.MPEG, "1.2.2.1.9"),
    SerializerLbandSymbolRate(Base.MPEG, "1.2.2.1.8"),
    SerializerLbandViterbiAutoRate(Base.MPEG, "1.2.2.1.10"),
    SerializerLband22kTone(Base.MPEG, "1.2.2.1.11"),
    SerializerLbandInversion(Base.MPEG, "1.2.2.1.12"),

    /**
     * Lock shares 1.2.3.1.11 with LbandCardFrontEndLock, whereas BER uses column 15 instead of
     * LbandCardBER's 12.
     */
    SerializerLbandStatusCardLock(Base.MPEG, "1.2.3.1.11"),
    SerializerLbandStatusCardSignalStrenght(Base.MPEG, "1.2.3.1.18"),
    SerializerLbandStatusCardBER(Base.MPEG, "1.2.3.1.15"),
    SerializerLbandStatusCardMER(Base.MPEG, "1.2.3.1.14"),
    SerializerLbandStatusCardEVM(Base.MPEG, "1.2.3.1.16"),
    SerializerLbandmStatusCardTEFs(Base.MPEG, "1.2.3.1.17");



    // #Constants
    private static final String system_base = "1.3.6.1.4.1.128.5.1.16.";
    /**
     * Both prefixes end with a dot and differ only in their final arc. A suffix therefore must not
     * start with a dot and must not be empty, or the OID would contain an empty arc or a trailing
     * dot.
     */
    private static final String mpeg_base = "1.3.6.1.4.1.128.5.1.17.";

    /**
     * This holds the full dotted string, built once per constant at enum initialisation and never
     * changed afterwards.
     */
    private final String oid;
    /**
     * The Base is kept separately because the oid string alone cannot tell TRAP from MPEG; both
     * share one prefix.
     */
    private final Base type;

    SnmpCommand(Base type, String suffix) {
        this.type = type;

        // Everything except SYSTEM (including TRAP) lives under the MPEG branch
        if (type == Base.SYSTEM) {
            this.oid = system_base + suffix;
        } else {
            this.oid = mpeg_base + suffix;
        }
    }

    /**
     * This returns the string computed in the constructor, so repeated calls give the same
     * instance.
     */
    public String getOid() {
        return oid;
    }

    /**
     * This is the only way to tell a TRAP constant from an MPEG one, since their OIDs carry the
     * same prefix.
     */
    public Base getType() {
        return type;
    }

    /**
     * The constructor tests only for SYSTEM, so any other value, including one added later, gets
     * the MPEG prefix.
     */
    public enum Base {
        SYSTEM,
        MPEG,
        TRAP
    }

}

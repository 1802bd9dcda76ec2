package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.avail.AvailableFeature;

/**
 * Classes that contain a user interface can control whether their various
 * components are visible based on a number of factors - licensing, host
 * type, whether the host supports such a component etc. This enumeration
 * contains a list of all such components for the UI. 
 */
public enum UiFeature implements AvailableFeature
{
    /**
     * Any constant not named in a case of UiAvailabilityImpl.isFeatureAvailable falls to its
     * default rule: administrator only, and unavailable while the scheduler is enabled.
     */
    DeviceSettings,
    StreamSettings,
    RecordingConfiguration,
    FlexVu,
    TearOffs,
    TestParameters,
    Alarms,
    TemplateGeneration,
    TriggeredRecording,
    LogContentsClear, 
    SlotManagement,
    ScheduleManagement,
    StandardChange,
    PollingManagement,
    InputCardConfiguration,
    UploadFirmware,
    UploadLicense,
    UploadPasswords,
    NetworkSettings,
    TimeSettings,
    PcrFilters,
    PidSettings,
    TestSettings,
    InlineRTStreamInterpretation,
    ButtonBar,
    PlayAudioOnly;

}

package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;

/*
 * Central access to modes of analysis -- offline versus streaming -- and general
 * resource management and readiness of a given stream to produce results.
 */
public interface AnalysisMode
{
    /** The name of the stream analysis. */
    public static final String NAME = "Name";

    /** Analysis has started. This flag could be temporarily unset if analysis stops. */
    public static final String HAS_STARTED = "Started";

    /** Results can be generated... a resource that can be used in the reporting. */
    public static final String ARE_PACKETS_AVAILABLE = "Packets";

    /** All of or parts of the history of the analysis (e.g. bitrate graph, event log) is available. */
    public static final String IS_HISTORY_AVAILABLE = "History";

    /** Analysis results mapped to a specific time (like a history plot) can still change as analysis continues */
    public static final String CAN_RESULTS_CHANGE = "Changing";

    /** This stream analysis is from a file. */
    public static final String IS_FILE_ANALYSIS = "File";

    /** This is the transport stream. */
    public static final String IS_FILE_TYPE_TS = "FileTypeTS";

    /** This is the pcap dump. */
    public static final String IS_FILE_TYPE_PCAP = "FileTypePCap";

    /**
     * If an analysis is doing a quantified process, either for the whole or portions, and one
     * can start making assessments on the status of the analysis, and put up a progress bar,
     * then this is true.
     */
    public static final String IS_PROGRESS_AVAILABLE = "ProgressAvailable";

    /** The actual text concerning how much through the stream is the analysis. This is the completed percentage. */
    public static final String PROGRESS_PERCENT = "Progress";

    /** Can the participant request playback control status of the analyser */
    public static final String IS_PLAY_CONTROL_AVAILABLE = "PlayControlAvailable";
    
    /** The Property name of the PlayControl status .*/
    public static final String PLAY_CONTROL = "PlayControl";


    /**
     * Retrieves the value associated with a given key
     *
     * @param aKey   the Key name to Map
     * @return the Object mapped to the key located
     */
    public Object getValue(String aKey);

    /**
     * Adds a value to the map to associate with a property name.
     *
     * @param aKey name to map object to
     * @param aValue Object to associate with the given name
     */
    public void addValue(String aKey, Object aValue);

    /**
     * Removes a value from the map for a given name
     *
     * @param aKey name to use for removing value from table
     */
    public void removeValue(String aKey);

    /**
     * This retrieves the flag for the given state. If the state is unknown then false is returned.
     *
     * @param  aFlag the flag to check
     *
     * @return true if aFlag is true
     */
    public boolean checkFlag(String aFlag);

    /**
     * Utility to allow external objects to update the play control
     * status of the analysis.
     *
     * @param aStatus the new play control status
     */
    public void UpdatePlayControlStatus(PlayControlStatus aStatus);

    /**
     * This adds a listener, which can then react off of the exposed flags
     *
     * @param aListener the listener to add
     */
    public void addAnalysisModeListener(AnalysisModeChangeListener aListener);

    /**
     * This removes a listener
     *
     * @param aListener the listener to remove
     */
    public void removeAnalysisModeListener(AnalysisModeChangeListener aListener);

}

package com.tortarix.vbu.mpeg.api.record;

/**
 *
 * The recorder allows you to record an input signal.
 */
public interface Recorder {
    /** The state has not been received or initialized */
    public static final int STATE_UNKNOWN = -1;

    /** Idle, add, or edit a record */
    public static final int STATE_IDLE = 0;
    /** The record has been submitted, but is waiting to start */
    public static final int STATE_ARMED = 1;
    /** The record has started, waiting for capture to be started */
    public static final int STATE_IN_PROGRESS = 2;
    /** The record has finished (no failed checks) */
    public static final int STATE_COMPLETE = 3;
    /** The record is currently finishing, don't allow submit */
    public static final int STATE_COMPLETING = 4;
    /** This generic value should be used when there is an open file error. */
    public static final int STATE_FAILED = 5;
    /** We're currently allocating our recording. */
    public static final int STATE_ALLOCATING = 6;

    /** The analysis level is too high. */
    public static final int STATE_ERR_WRONGANALYSIS = 7;
    /** The recording cannot keep up. */
    public static final int STATE_ERR_CANNOTKEEPUP = 8;
    /** The recording could not initialize. */
    public static final int STATE_ERR_FAIL = 9;

    /**
     * Trigger kinds for a recording. The STATE_, TRIGGER_ and SUBMIT_ codes share number ranges (3
     * is STATE_COMPLETE, TRIGGER_ALARM and SUBMIT_ERR_TRIGGER), so the family must be known from
     * context and never taken from the value alone.
     */
    public static final int TRIGGER_IMMEDIATE = 0;
    public static final int TRIGGER_FALLING = 1;
    public static final int TRIGGER_RISING = 2;
    public static final int TRIGGER_ALARM = 3;
    public static final int TRIGGER_TIME = 4;

    /** Recording request submitted. */
    public static final int SUBMIT_OK = 0;
    /** Recording request could not be submitted in this state. */
    public static final int SUBMIT_ERR_STATE = 1;
    /** Recording request was submitted with an invalid pre-trigger. */
    public static final int SUBMIT_ERR_PRETRIGGER = 2;
    /** Recording request was submitted with an invalid trigger. */
    public static final int SUBMIT_ERR_TRIGGER = 3;
    /** Recording request could not be submitted due to its memory size. */
    public static final int SUBMIT_ERR_SIZE = 4;
    /** Recording request could not be submitted due to lack of space. */
    public static final int SUBMIT_ERR_SPACE = 5;
    /** Recording request input stream could not be opened. */
    public static final int SUBMIT_ERR_OPEN = 6;
    /** Recording request output stream could not be accessed. */
    public static final int SUBMIT_ERR_ACCESS = 7;
    /** Recording request output stream already exists. */
    public static final int SUBMIT_ERR_EXISTS = 8;
    /** Recording request generic error */
    public static final int SUBMIT_ERR_FAIL = 9;
    /** The recording cannot keep up. */
    public static final int SUBMIT_ERR_CANNOTKEEPUP = 10;
    /** The analysis level is too high. */
    public static final int SUBMIT_ERR_WRONGANALYSIS = 11;

    /** Recording request formatting is finished */
    public static final int SUBMIT_FINISHED = 12;
    /** Recording request formatting is in progress, call refresh to get the new value. */
    public static final int SUBMIT_PROGRESS = 13;

    /**
     * RecordingStatus.getPercentProgress reads progress as bytes only for TS; for the PCAP kinds
     * it takes progress as a percentage already.
     */
    public static enum RecordType {
        TS,
        PCAP,
        PCAP_NS
    }

    /** Add a listener for this Recording. */
    public void addStateListener(RecordingStateListener listener);
    /**
     * Pass the same instance given to the matching add method.
     */
    public void removeStateListener(RecordingStateListener listener);
    public void addInfoChangedListener(RecordingInfoChangedListener listener);
    public void removeInfoChangedListener(RecordingInfoChangedListener listener);

    /**
     * Returns a snapshot; its listeners get new objects rather than having this one changed.
     */
    public RecordingStatus getRecordingStatus();


    /**
     * The signature allows this call to block and to be interrupted, so it should not run on a
     * thread that must stay responsive.
     */
    public int setRecordingStatus(RecordingStatus status) throws InterruptedException;

    /**
     * Set whether or not the generator will record as ts or pcap
     *
     * This will not start or stop a record.
     */
    public void setRecordMode(RecordType settingType, String recordingDirectory);

    /**
     * Record packets to a file using pcap format.
     */
    public int startPcapRecording(String fileName, long maxFileSize, boolean overwrite, RecordType settingType);

    /**
     * Stop any pcap recording.
     */
    public int stopPcapRecording();
}

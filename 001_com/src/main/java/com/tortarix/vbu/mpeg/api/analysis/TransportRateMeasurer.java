package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.Disposable;

/**
 * Interface for measuring the transport stream rate. The transport stream rate is the rate at which a stream's TS
 * packets arrive into a host's buffer. This is not the same as the program stream rate which is defined by all the
 * streams contained in an SPTS or MPTS.
 *
 */
public interface TransportRateMeasurer extends Disposable
{
    /** Transport rate measurement not started. */
    public static final int NOT_STARTED = 0;

    /** Transport rate measurement in progress. */
    public static final int IN_PROGRESS = 1;

    /** Transport rate measurement complete and successful. */
    public static final int SUCCESS = 2;

    /** Transport rate measurement complete but unsuccessful. */
    public static final int FAILURE = 3;

    /** Error code: no error. */
    public static final int ERR_NO_ERROR = 0;

    /** Error code: cancelled. */
    public static final int ERR_CANCELLED = 1;

    /** Error code: end of file reached. */
    public static final int ERR_END_OF_FILE = 2;

    /** Error code: IO error. */
    public static final int ERR_IO_ERROR = 3;

    /** Error code: no sync. */
    public static final int ERR_NO_SYNC = 4;

    /** Error code: security failure. */
    public static final int ERR_SECURITY = 5;


    /**
     * Measurement status.
     *
     * @return the status of the measurement i.e. not yet started, in progress, complete
     */
    public int getStatus();


    /**
     * Measurement progress.
     *
     * @return percent complete
     */
    public int getPercentComplete();


    /**
     * Error code.
     *
     * @return error code for a failed measurement
     */
    public int getErrorCode();


    /**
     * Packet size of the measured stream.
     *
     * @return packet size
     */
    public int getPacketSize();


    /**
     * Bitrate as measured using PCRs (or whatever has been configured).
     *
     * @return PCR bitrate
     */
    public double getPcrBitrate();


    /**
     * Whether the stream contains timestamps.
     *
     * @return true if the stream is timestamped
     */
    public boolean isTimestamped();


    /**
     * Bitrate as measured using timestamps.
     * @return timestamp bitrate
     */
    public double getTimestampBitrate();


    /**
     * Status of the timestamping.
     *
     * @return true if timestamping is currently used
     */
    public boolean usingTimestamps();


    /**
     * Cancel the measurement.
     */
    public void cancel();

       /**
     * Add progress listener.
     * 
     * @param aProgressListener
     *            the listener
     */
    public void addProgressListener(ProgressListener aProgressListener);


    /**
     * Remove progress listener.
     *
     * @param aProgressListener listener to remove
     */
    public void removeProgressListener(ProgressListener aProgressListener);


    /**
     * Interface for progress listener.
     *
     */
    public interface ProgressListener
    {
        /**
         * Resets the progress of the listener to the given percentage.
         *
         * @param aMeasurer measurer
         * @param aPercent  percent
         */
        public void percentChanged(TransportRateMeasurer aMeasurer, int aPercent);


        /**
         * Record completion of measurement.
         *
         * @param aMeasurer measurer
         * @param aStatus   the status of the measurement.
         */
        public void measurementFinished(TransportRateMeasurer aMeasurer, int aStatus);
    }

}

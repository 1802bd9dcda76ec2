package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 *
 * This interface identifies the video encode format of ISDB pids
 *
 */
public interface IsdbVideoDecodeTypeInfo extends PidTypeInfo {

    /**
     * The encode format is returned as a raw int code.
     */
    public int getVideoEncodeFormat();
}

package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

public interface ProgramElement {

    /**
     * The values returned by getContentType().
     */
    int UNKNOWN_CONTENT     = 0;
    int DATA_CONTENT        = 1;
    int AUDIO_CONTENT       = 2;
    int VIDEO_CONTENT       = 3;

    boolean getAitPid();

    /**
     * @return the ca pids associated with this element.
     */
    int[] getCaPids();

    /**
     * @return UNKNOWN_CONTENT, DATA_CONTENT, AUDIO_CONTENT or VIDEO_CONTENT
     */
    int getContentType();

    /**
     * Return the elementary pid for this program element.
     * @return the elementary pid.
     */
    int getElementaryPid();

    int getStreamType();

    boolean getSubtitlingPid();

    boolean getTeletextPid();

    boolean getClosedcaptionPid();

    PidTypeInfo getTypeInfo();
    int getComponentTag();
    /**
     * Single-descriptor form of getComponentInfo(), taking an index.
     */
    Descriptor getComponentInfo(int i);
    Descriptor[] getComponentInfo();
}

package com.tortarix.vbu.mpeg.api.analysis.es;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

/**
 * Plays a program or PID through a selectable decoder, either to the local machine or to an
 * address and port.
 */
public interface VideoDecode {
    /**
     * One decoder, with the outputs and subtitle types it can handle.
     */
    interface Decoder {
        String getId();
        String getDescription();
        boolean isAvailable();
        boolean supportsFileOutput();
        boolean supportsUdpOutput();
        boolean supportsRemoteMode();
        boolean supportsDVBSubtitles();
        boolean supportsCCSubtitles();
    }

    interface Listener {
        /**
         * Called when the VideoDecode state changes
         *
         * @param isPlaying the new state of VideoDecode
         * @param program   the program part of the new state (null if not playing)
         */
        void playStateChanged(boolean isPlaying, Integer program);
    }

    void playProgram(MpegSession session, int progNum);

    /**
     * audioPid picks the audio stream; subtitles asks for subtitle output as well.
     */
    void playProgram(MpegSession session, int progNum, int audioPid, boolean subtitles);

    boolean playPid(int progNum, int pid, boolean termBeforePlay);

    // returns immediately
    void stopPlaying();

    boolean isPlaying();
    /**
     * Program being played, or null when stopped; it matches the program passed to
     * Listener.playStateChanged.
     */
    Integer playingProgram();

    AudioAttributes[] getAudioAttributes(ScriptParser parser, int progNum);

    Decoder[] getDecoders();
    Decoder getSelectedDecoder();
    void setSelectedDecoder(Decoder decoder);

    /**
     * When local is false, the destination address and port below are used.
     */
    void setUseLocalDestination(boolean local);
    boolean isLocalDestination();

    // address used if not local.
    String getDestinationAddress();
    void setDestinationAddress(String address);
    String getDefaultDestinationAddr();

    // port used if not local. null or <= 0 for auto picking.
    Integer getDestinationPort();
    void setDestinationPort(Integer value);
    int getDefaultDestinationPort();

    boolean supportsFilterUnusedPids();
    void setFilterUnusedPids(boolean filter);
    boolean isFilteringUnusedPids();

    /**
     * Whether the selected decoder is valid depends on the analysis mode passed in.
     */
    boolean isSelectedDecoderValid(AnalysisMode analysisMode);

    void addListener(Listener listener);
    void removeListener(Listener listener);

    public void dispose();

    // Some online decoders allow you to send a continuous stream of packets to the decoder.
    // If supported, this is used to improve thumbnail latency and CPU usage caused by the
    // packet time delay. This is roughly the same as using VLC and having the calling app
    // exit (ie, the VLC process will continue after the app exits).
    public void continuousSend(boolean enable);
}

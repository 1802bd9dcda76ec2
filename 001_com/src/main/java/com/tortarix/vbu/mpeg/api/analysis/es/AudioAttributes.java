package com.tortarix.vbu.mpeg.api.analysis.es;

/**
 * Describes the audio streams of one program, as returned by VideoDecode.getAudioAttributes.
 */
public interface AudioAttributes {
    /**
     * @return language code, or null if not available
     */
    String[] getLanguageCodes();

    String[] getAudioTypes();

    int getPid();

}

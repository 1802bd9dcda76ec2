package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.Preferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.VideoDecodePreferences;

/**
 *
 * Interface to preferences object
 */
public interface AnalysisPreferences extends Preferences
{
    /**
     * Access to the current preferences data
     * 
     * @return Returns the VideoDecodePreferences set of preferences.
     */
    public VideoDecodePreferences getVideoDecodePreferences();

    /**
     * Store information in preferences object from the current analysis
     *
     * @param aAnalysis the current analysis
    */
    public void store(Analysis aAnalysis);
}

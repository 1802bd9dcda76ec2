/*
 * Preferences stored under the fixed name NAME, exposing analysis preferences and able to store
 * themselves against a given MPEGAPI.
 */
package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.Preferences;

public interface MpegPreferences extends Preferences {

    public static final String NAME = "MpegPreferences";

    public AnalysisPreferences getAnalysisPreferences();

    public void store(MPEGAPI api);
    
}

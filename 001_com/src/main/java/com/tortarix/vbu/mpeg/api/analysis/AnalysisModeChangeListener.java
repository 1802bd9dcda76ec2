package com.tortarix.vbu.mpeg.api.analysis;

/**
 * A listener to listen to analysis mode change
 */
public interface AnalysisModeChangeListener
{

    /**
     * The analysis mode for the analyser changed
     *
     * @param aAnalysisMode the AnalysisMode object that is associated with the stream
     * @param aPropertyName the property that is changing
     * @param aOldValue the old value
     * @param aNewValue the new value
     */
    public void analysisModeChanged(AnalysisMode aAnalysisMode, String aPropertyName,
                                    Object aOldValue, Object aNewValue);
}

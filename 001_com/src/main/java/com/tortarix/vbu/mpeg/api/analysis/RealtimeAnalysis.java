package com.tortarix.vbu.mpeg.api.analysis;

/**
 * Represents a realtime analysis.
 *
 */
public interface RealtimeAnalysis extends Analysis
{

    /**
     * Retrieves the mediator used to save the stream to a file.
     *
     * @return the save file mediator
     */
    public SaveFileMediator getSaveFileMediator();
}

package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This listener imposes new timings to be analysed for a
 * particular subtable version.
 *
 */
public interface IntervalsChangedListener {
    
    /**
     * Passes the subtable version whose intervals changed.
     */
    public void intervalsChanged(MPEGSubtableVersion subtable);

}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;

/**
 * Lightweight immutable class for used to hold additional data (if any) associated
 * with a particular item within the EpgModelImpl. Each SingleEpgRow maintains
 * a map of ItemData objects. Although this class is not internal to SingleEpgRow,
 * instances of this class should only be used with code within this package.
 * 
 */
class ItemData {
    
    private final EpgSubtable source;
    private final Pair<Double, Double> overlap;

    /**
     * Source is provided to identify each individual copy of each
     * event from a given subtable.
     * 
     * @param source The source subtable.
     * @param overlap Pair specifying the offset and height of the part of the item
     * which does not overlap with any item of the previous subtable. <code>null</code>
     * if this item is not overlapped.
     */
    public ItemData(EpgSubtable source, Pair<Double, Double> overlap) {
        this.source = source;
        this.overlap = overlap;
    }

    public EpgSubtable getSource() {
        return this.source;
    }

    /**
     * Despite its name, this returns the (offset, height) pair, or null when the item is not
     * overlapped.
     */
    public Pair<Double, Double> getOverlapOffset() {
        return this.overlap;
    }
}

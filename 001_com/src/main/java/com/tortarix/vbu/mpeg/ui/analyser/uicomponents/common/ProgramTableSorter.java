package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.uicomponents.table.TableSorter;

import javax.swing.table.TableModel;

/**
 * A TableSorter which provides sorting of Bitrates, optionally using the mean bitrate.
 *
 */
public class ProgramTableSorter extends TableSorter implements MeanBitrateFilter {

    /**
     * Defaults to false. getBitrateToUse reads it on every call, so setUseMean changes the order
     * of the next sort without rebuilding the sorter.
     */
    private boolean useMeanBitrate = false;
    
    public ProgramTableSorter(TableModel model) {
        super(model);
    }
    
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.MeanBitrateFilter#getBitrateToUse(com.tortarix.vbu.mpeg.api.analysis.Bandwidth)
     */
    public long getBitrateToUse(Bandwidth bw) {
        // A new helper is built for each comparison, and the current flag is passed on each call.
        BandwidthBitrateFilter helper = new BandwidthBitrateFilter(bw);
        return helper.getBitrate(useMeanBitrate);
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.MeanBitrateFilter#setUseMean(boolean)
     */
    public void setUseMean(boolean use) {
        useMeanBitrate = use;
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.MeanBitrateFilter#getUseMean()
     */
    public boolean getUseMean() {
        return useMeanBitrate;
    }
    
    /**
     * Compare o1 and o2, return -1 if o1 < o2, 0 if o1 == o2,
     * 1 if o1 > o2.
     */
    protected int sortObjects(Object o1, Object o2, int column, TableModel model) {
        // Trivial check to see if same object
        if (o1 == o2) {
            return 0;
        }

        // Check for null objects
        if (o1 == null) {
            // A null cell sorts before any non-null cell.
            return -1;
        }

        if (o2 == null) {
            return 1;
        }
       
        // Handle two strings as double values.
        if (o1 instanceof String && o2 instanceof String) { 
            // Two numeric strings are ordered by value, so "10" sorts after "9". If either one
            // fails to parse, both fall back to case-insensitive text order.
            try {
                double d1 = Double.parseDouble((String)o1);
                double d2 = Double.parseDouble((String)o2);

                if (d1 > d2) {
                    return 1;
                } else if (d1 < d2) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                // Problems converting to doubles, use comparison of strings
                return ((String)o1).compareToIgnoreCase((String)o2);
            }
        }

        // Check if both are comparable
        if (o1 instanceof Comparable &&
            o2 instanceof Comparable) {
            return ((Comparable)o1).compareTo(o2);
        }

        // Check for Bandwidth which is not comparable directly,
        // but can be compared if column type is Bandwidth
        if (o1 instanceof Bandwidth &&
                o2 instanceof Bandwidth &&
                this.model.getColumnClass(column).equals(Bandwidth.class)) {
            // Bandwidth cells are compared only when the column class is exactly Bandwidth. The
            // value compared is the bitrate chosen by the mean setting, so toggling it can reorder
            // the rows.
            long b1 = getBitrateToUse((Bandwidth) o1);
            long b2 = getBitrateToUse((Bandwidth) o2);
            
            if (b1 == b2) {
                return 0;
            } 
            
            if (b1 > b2) {
                return 1;
            }
            
            return -1;
        }

        // If none of the above apply, objects are equal
        return 0;
    }
}

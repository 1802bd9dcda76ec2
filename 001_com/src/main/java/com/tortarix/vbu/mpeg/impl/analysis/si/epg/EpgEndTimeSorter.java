/*
 * Orders EPG items and bare Date values by end time, breaking ties by duration and then by the
 * events' own order, through one shared instance. As the comparator of an end-sorted TreeSet, it
 * makes tailSet(start) leave out events that end exactly at start.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgItem;

import java.util.Comparator;
import java.util.Date;

public class EpgEndTimeSorter implements Comparator {

    /**
     * The private constructor keeps this the only instance.
     */
    public static final Comparator instance = new EpgEndTimeSorter();
    
    private EpgEndTimeSorter() {
    }
    
    @Override
    public int compare(Object arg1, Object arg2) {
        try {
            // A bare Date sorts after any item ending at the same time.
            long duration1 = Integer.MAX_VALUE, duration2 = Integer.MAX_VALUE;
            Date date1, date2;

            if (arg1 instanceof Date) {
                date1 = (Date) arg1;
            } else if (arg1 instanceof EpgItem) {
                duration1 = ((EpgItem)arg1).getDurationSeconds();
                date1 = ((EpgItem)arg1).getEndTime();
            } else {
                // Any other argument type is rejected, as the Comparator contract allows.
                throw new ClassCastException();
            }
            if (arg2 instanceof Date) {
                date2 = (Date) arg2;
            } else if (arg2 instanceof EpgItem) {
                duration2 = ((EpgItem)arg2).getDurationSeconds();
                date2 = ((EpgItem)arg2).getEndTime();
            } else {
                throw new ClassCastException();
            }

            long diff = date1.compareTo(date2);
            if (diff == 0) {
                // On the same end time, the shorter duration sorts first, computed as a long; e.g.
                // 1800 s against 3600 s gives -1800, so -1.
                diff = duration1 - duration2;
            }
            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else if (arg1 instanceof EpgEvent && arg2 instanceof EpgEvent) {
                return ((EpgEvent)arg1).compareTo(arg2);
            } else {
                return 0;
            }
        } catch (InterruptedException e) {
            // An interrupted getter makes the pair compare equal.
            return 0;
        }
    }

}

/*
 * Orders EPG items and bare Date values by start time, breaking ties by duration and then by the
 * events' own order, through one shared instance. As the comparator of a start-sorted TreeSet, it
 * makes headSet(end) leave out events that start exactly at end.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgItem;

import java.util.Comparator;
import java.util.Date;

public class EpgStartTimeSorter implements Comparator {

    /**
     * The private constructor keeps this the only instance.
     */
    public static final Comparator instance = new EpgStartTimeSorter();
    
    private EpgStartTimeSorter() {
    }
    
    @Override
    public int compare(Object arg1, Object arg2) {
        try {
            // A bare Date sorts before any item starting at the same time.
            long duration1 = Integer.MIN_VALUE, duration2 = Integer.MIN_VALUE;
            Date date1, date2;

            if (arg1 instanceof Date) {
                date1 = (Date) arg1;
            } else if (arg1 instanceof EpgItem) {
                date1 = ((EpgItem)arg1).getStartTime();
                duration1 = ((EpgItem)arg1).getDurationSeconds();
            } else {
                throw new ClassCastException();
            }
            if (arg2 instanceof Date) {
                date2 = (Date) arg2;
            } else if (arg2 instanceof EpgItem) {
                date2 = ((EpgItem)arg2).getStartTime();
                duration2 = ((EpgItem)arg2).getDurationSeconds();
            } else {
                // Any other argument type is rejected, as the Comparator contract allows.
                throw new ClassCastException();
            }

            long diff = date1.compareTo(date2);
            if (diff == 0) {
                // On the same start time, the shorter duration sorts first; e.g. 600 s against 300
                // s gives 300, so 1.
                diff = duration1 - duration2;
            }

            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            } else if (arg1 instanceof EpgEvent && arg2 instanceof EpgEvent) {
                // Distinct events with equal start time and duration fall back to their own
                // compareTo, so a TreeSet keeps both.
                return ((EpgEvent)arg1).compareTo(arg2);
            } else {
                return 0;
            }
            
        } catch (InterruptedException e) {
            // An interrupted getter makes the pair compare equal rather than passing the exception
            // on.
            return 0;
        }
    }

}

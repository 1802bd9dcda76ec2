/*
 * Makes ISDB-T streams take both the stream time and the time zone from the same subtable, the one
 * with table id 0x73. It does this by routing both time-zone methods to their stream-time
 * counterparts.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

/**
 * This class customizes the stream time behavior for
 * ISDB-T streams
 */
public class IsdbTStreamTimeStrategy extends StreamTimeStrategy {
    public IsdbTStreamTimeStrategy(ListenerSupport notifier) {
        super(notifier);
    }

    @Override
    public String getTimeSubtableQueryString() { return "table_id=0x73"; }

    @Override
    public boolean isStreamTimeSubtable(MPEGSubtable subtable) {
        return subtable.getTableId() == TIME_DATE_TABLE_ID;
    }

    @Override
    public String getTimeZoneSubtableQueryString() {
        return getTimeSubtableQueryString();
    }

    @Override
    public boolean isTimeZoneSubtable(MPEGSubtable subtable) {
        return isStreamTimeSubtable(subtable);
    }

    private static final short TIME_DATE_TABLE_ID = (short)0x73;
}

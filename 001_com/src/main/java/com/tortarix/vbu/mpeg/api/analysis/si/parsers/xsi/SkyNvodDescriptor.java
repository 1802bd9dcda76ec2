package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

import java.util.Date;

/* Descriptor 0xBC, used for Sky PSI and BAT.
 * Note that when this descriptor is present in a SKEVT or TRFEV subtable,
 * the event ID and service key belong to the REFERENCE event, not to one of
 * the actual time-shifted events. (When this descriptor is present in a BAT
 * Sky Service Descriptor, this does not apply.)
 */
public interface SkyNvodDescriptor extends Descriptor
{
    public static final int TAG = 0xBC;

    /**
     * One entry per time-shifted showing, read from the descriptor's loop.
     */
    public static interface TimeShiftedEvent
    {
        public int getServiceKey();
        public long getStartTimeOffsetSeconds();
        public Date getStartTime();
        public int  getTimeshiftedEventId();
        public boolean getIPPVPurchasableFlag();
        public boolean getOPPVPurchasableFlag();
        public int  getFECMBundleId();          // -1 if none.
    }

    /**
     * For SKEVT and TRFEV, see the class note on which event the outer IDs refer to.
     */
    public TimeShiftedEvent[] getTimeShiftedEvents();
}

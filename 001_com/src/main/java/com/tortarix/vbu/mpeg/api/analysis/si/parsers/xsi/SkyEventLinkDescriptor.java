package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

/* Descriptor 0xB4, used for Sky BAT and (possibly) PSI.
 *
 * The event corresonding to the event ID and service key returned by this
 * descriptor is found in the linked SKEVT subtable. This subtable
 * represents the text description of the event.
 */
public interface SkyEventLinkDescriptor extends SkyBasicEventDescriptor
{
    /**
     * Hides the inherited TAG of 0xB5. Name this interface explicitly to get 0xB4.
     */
    public static final int TAG = 0xB4;

    public int getEventId();
    public int getServiceKey();

    /**
     * Looks up, in the given SI, the SKEVT subtable matching getEventId() and getServiceKey().
     */
    public MPEGSubtable getLinkedSkevtSubtable(MPEGSI si);
}

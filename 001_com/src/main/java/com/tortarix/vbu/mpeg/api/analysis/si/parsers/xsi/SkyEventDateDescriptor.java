package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

import java.util.Date;

/* Descriptor 0xBE, used for Sky EVT. */
public interface SkyEventDateDescriptor extends Descriptor
{
    /**
     * Together the two dates bound the days covered. The last start is approximate, not exact.
     */
    public static final int TAG = 0xBE;

    public Date getFirstEventStart();   // Midnight at beginning of day.
    public Date getLastEventStart();    // Averaged between 11pm and midnight.
}

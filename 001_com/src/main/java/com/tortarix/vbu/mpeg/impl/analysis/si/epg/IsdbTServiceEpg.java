package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

public class IsdbTServiceEpg extends DvbServiceEpg {

    /** Construct a new instance. */
    public IsdbTServiceEpg(ServiceId serviceId) {
        super(serviceId);
    }
    
    /** Construct a new IsdbTSubtable instance for the given MPEGSubtable and
     * return it.
     */
    @Override
    protected EpgSubtable constructEpgSubtable(MPEGSubtable subtable) {
        // Every subtable of this service is wrapped as an IsdbTSubtable, so its events report
        // ISDB-T event types.
        return new IsdbTSubtable(getServiceId(), subtable);
    }
    
}

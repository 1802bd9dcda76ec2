package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

/** Simple implementation of ISDB-T EPG. */
public class IsdbTEpg extends DvbEpg {

    /** The PID to listen for subtables. */
    private final int pid;
    
    public IsdbTEpg(String description, int pid, MPEGSI si) {
        super(description, si);
        this.pid = pid;
        // This is called here, not in the base constructor, because interestedInSubtable reads pid
        // during the initial load and pid must already be set.
        initialise();
    }

    /** Construct the query strings to load initial set of subtables.
     * Loads table id's 0x4E through 0x6F. */
    @Override
    protected String[] getSubtableQueryStrings() {
        // The PID is appended in decimal. For example, pid 0x12 gives "table_id=0x4E:0x6F,pid=18".
        return new String[] { "table_id=0x4E:0x6F,pid=" + pid };
    }

    /** {@inheritDoc} */
    @Override
    protected boolean interestedInSubtable(MPEGSubtable subtable) {
        // Ensure that the subtable has a table_id_extension (service id) and
        // matches the right PID.
        final boolean result;
        // Subtables on any other PID are rejected before the inherited checks run.
        if (subtable.getPid() == pid) {
            result = super.interestedInSubtable(subtable);
        } else {
            result = false;
        }
        return result;
    }

    /** Construct the IsdbTServiceEpg implementation to manage EPG subtables
     * for the given service.
     */
    @Override
    protected ServiceEpgImpl constructServiceEpgImpl(MPEGSI si,
            ServiceId serviceId) {
        return new IsdbTServiceEpg(serviceId);
    }
    
}

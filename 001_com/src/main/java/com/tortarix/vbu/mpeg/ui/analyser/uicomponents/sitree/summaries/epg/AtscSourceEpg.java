/*
 * Provides an EPG view of a single ATSC source with rows keyed by Integer PID. The constructor
 * sets up the channel, event and summary renderers. It hands the same MGT PID name display method
 * to the channel renderer and to the summary, so both label EIT PIDs the same way. Each EPG
 * subtable is placed in the row of its source subtable's PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.AtscServiceIdImpl;

public class AtscSourceEpg extends SingleServiceEpgView<Integer> {
    public AtscSourceEpg(MpegSession mpegSession) {
        super(mpegSession);
        
        MPEGSI si = mpegSession.getMpegSi();
        // With no SI loaded, the display method is null and both renderers receive null.
        DisplayMethod mgtNameDisplay = si != null ? si.getDisplayMethod("atscMGTPIDName") : null;
        
        setChannelRenderer(new AtscEitPidRenderer(mgtNameDisplay));
        setEventRenderer(new AtscEventRenderer());
        setEventSummaryPane(new AtscEventSummary(mpegSession, epg, mgtNameDisplay));
    }

    /** Get the row identifier for a specified subtable.
      */
    @Override
    public Integer getEpgRowIdentifier(ServiceId serviceId, EpgSubtable subtable) {
        // Stays null when the subtable has no source, so such a subtable gets no row identifier.
        Integer pid = null;
        
        MPEGSubtable source = subtable.getSubtableSource();
        if (source != null) {
            pid = source.getPid();
        }
        
        return pid;
    }

    /** Construct the specified ATSC service ID.
      */
    @Override
    protected ServiceId constructServiceId(SINode root) {
        AtscServiceIdImpl serviceId = null;

        // If the constructor throws IllegalArgumentException for this node, the exception is
        // swallowed and null is returned.
        try {
            serviceId = new AtscServiceIdImpl(mpegSession.getMpegSi(), root);
        } catch (IllegalArgumentException e) {
        }

        return serviceId;
    }
}

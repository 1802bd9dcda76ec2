/*
 * Configures a single-service EPG view whose rows are keyed by the table id of each event
 * subtable's source, using table-id row headers, XSI event rendering and an event summary pane
 * built from the session. Service ids are built only for nodes that describe a Sky service, and
 * any other node yields null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.SkyServiceIdImpl;

public class XsiNonNvodServiceEpgView extends SingleServiceEpgView<Integer> {

    public XsiNonNvodServiceEpgView(MpegSession mpegSession) {
        super(mpegSession);
        this.setChannelRenderer(new XsiTableIdRenderer());
        this.setEventRenderer(new XsiEventRenderer(mpegSession));
        this.setEventSummaryPane(new XsiEventSummary(mpegSession, this.epg));
    }

    public Integer getEpgRowIdentifier(ServiceId serviceId, EpgSubtable eventSubtable) {
        // Each subtable's source table id becomes its row key, so subtables from different tables
        // of one service fill separate rows; serviceId plays no part in the key.
        return eventSubtable.getSubtableSource().getTableId();
    }

    protected ServiceId constructServiceId(SINode node) {
        SkyServiceId serviceId = null;
        try {
            serviceId = SkyServiceIdImpl.newSkyServiceId(mpegSession.getMpegSi(), node);
        }
        catch (IllegalArgumentException iaEx) {
            // The SINode doesn't describe a Sky service; no service ID is returned.
        }
        return serviceId;
    }
    
    protected int getEpgIdCode(SINode serviceNode) {
        // Fixed EPG id code for XSI services.
        return 3;
    }
}

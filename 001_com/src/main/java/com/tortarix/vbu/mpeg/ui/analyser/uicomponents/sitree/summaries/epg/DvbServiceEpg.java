package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceIdImpl;

import java.util.SortedSet;
import java.util.TreeSet;

/** The DVB-implementation of the service-specific EPG view. Shows both the <i>Present/Following</i> 
 * and <i>Scheduled Events</i> rows. */
public class DvbServiceEpg extends SingleServiceEpgView<TableIdRow> {
    /** The set of row identifiers we use in our rendering. */
    protected SortedSet<TableIdRow> rowIdentifiers;
    
    /**
     * Creates a new DVB EPG view. For use with DVB services.
     * @param mpegSession The MPEG-session to use for our view.
     */
    public DvbServiceEpg(MpegSession mpegSession) {
        super(mpegSession);
        setChannelRenderer(new TableIdRowRenderer());
        setEventRenderer(new DvbEventRenderer());
        
        /* Region 7 uses the XSI EIT summary. */
        Standard standard = mpegSession.getStandard();
        // epg must already be set by the superclass constructor, since both summaries take it
        // here.
        setEventSummaryPane(standard != null && standard.getRegion().getId() == 7
                ? new XsiEitEventSummary(mpegSession, epg) 
                : new DvbEventSummary(mpegSession, epg));
        
        // A TreeSet orders rows by TableIdRow's own comparison and drops rows that compare equal.
        rowIdentifiers = new TreeSet<TableIdRow>();
        constructRowIdentifiers(rowIdentifiers);
    }

    @Override
    protected ServiceId constructServiceId(SINode serviceNode) {
        DvbServiceIdImpl result = null;
        try {
            // A node this constructor rejects gives a null service id.
            result = new DvbServiceIdImpl(mpegSession.getMpegSi(), serviceNode);
        } catch (IllegalArgumentException e) {}
        return result;
    }
    
    /**
     * Retrieves the table row identifiers for the view. This is a set of single-table row identifiers &ndash;
     * we also include the EIT-schedule tables (0x50 to 0x6F) as one row here, rather than all the subrows
     * that are possible.
     * @param identifiers The set in which to store our row identifiers.
     */
    protected void constructRowIdentifiers(SortedSet<TableIdRow> identifiers) {
        // Table ids 78 to 79 are 0x4E to 0x4F.
        identifiers.add(new TableIdRow(78, 79,
                UiString.getString("EpgRow_EITpf")));
        // Table ids 80 to 111 are 0x50 to 0x6F, grouped into one row instead of one row per table
        // id.
        identifiers.add(new TableIdRow(80, 111, 
                UiString.getString("EpgRow_EITschedule")));
    }

    @Override
    public TableIdRow getEpgRowIdentifier(ServiceId serviceId, EpgSubtable subtable) {
        TableIdRow result = null;
        MPEGSubtable subtableSource = subtable.getSubtableSource();
        // A subtable without a source gets no row.
        if (subtableSource != null) {
            result = getEpgRowIdentifier(subtableSource.getPid(),
                    subtableSource.getTableId());
        }
        return result;
    }

    /**
     * Retrieves the EPG row identifier associated with the given PID and table ID.
     * @param pid The PID to query.
     * @param tableId The table ID to query.
     * @return The identifier to use, or <code>null</code> if no row covers the table ID.
     */
    protected TableIdRow getEpgRowIdentifier(int pid, int tableId) {
        // The first row in set order whose range covers the table id wins. The two ranges built
        // here do not overlap.
        for (TableIdRow row: rowIdentifiers) {
            if (row.getMinTableId() <= tableId && row.getMaxTableId() >= tableId) {
                // The lookup also marks the table id active on the row it returns.
                row.setActive(tableId, true);
                return row;
            }
        }
        return null;
    }
}

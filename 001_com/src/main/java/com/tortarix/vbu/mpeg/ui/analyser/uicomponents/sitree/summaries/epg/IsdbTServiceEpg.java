package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.SortedSet;

/**
 * Presents an EPG summary view for a single service. This is mostly similar to the DVB counterpart
 * except for the event rendering, event summary pane and table rows.
 */
public class IsdbTServiceEpg extends DvbServiceEpg
{
    /**
     * Construct the appropriate view for the specified session.
     * @param mpegSession Session data.
     */
    public IsdbTServiceEpg(MpegSession mpegSession)
    {
	super(mpegSession);
	setEventRenderer(new IsdbTEventRenderer());
        // These replace the DVB renderer and summary pane from the superclass constructor. They
        // take effect before initialise, which initialises the current summary pane.
        setEventSummaryPane(new IsdbTEventSummary(mpegSession, epg));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getEpgIdCode(SINode context)
    {
	// Distinguish by PID.
	SubtableIdentifier pid = context.getGroupIdentifier("pid");
	Number pidNum = pid != null ? pid.getNumericValue() : null;
	// A missing pid, or one not listed here, defers to the DVB code, unlike the transport-stream
	// view, which returns 0.
	if (pidNum != null) switch (pidNum.intValue())
	{
	    case 0x12:
		return 0;

	    case 0x26:
		return 1;

	    case 0x27:
		return 2;

	    default:
		break;
	}

        return super.getEpgIdCode(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void constructRowIdentifiers(SortedSet<TableIdRow> rowIdentifiers)
    {
        // Rows for the table id ranges of the EIT tables.
	rowIdentifiers.add(new TableIdRow(0x4E, 0x4F, UiString.getString("EpgRow_EITpfa")));
	// Basic and extended schedules each span two table-id ranges. Within 0x50–0x5F and within
	// 0x60–0x6F, the lower eight IDs (to 0x57 and 0x67) are basic and the upper eight (from 0x58
	// and 0x68) are extended.
	rowIdentifiers.add(new TableIdRow(0x50, 0x57, UiString.getString("EpgRow_EITbasic")));
        rowIdentifiers.add(new TableIdRow(0x60, 0x67, UiString.getString("EpgRow_EITbasic")));
	rowIdentifiers.add(new TableIdRow(0x58, 0x5F, UiString.getString("EpgRow_EITextended")));
        rowIdentifiers.add(new TableIdRow(0x68, 0x6F, UiString.getString("EpgRow_EITextended")));
    }
}

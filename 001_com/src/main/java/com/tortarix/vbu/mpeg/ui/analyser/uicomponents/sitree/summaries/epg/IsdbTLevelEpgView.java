package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

/**
 * Transport stream level EPG view for ISDB-T, using the ISDB-T event renderer
 * and event summary pane.
 */
public class IsdbTLevelEpgView extends DvbTsEpgView
{
    /**
     * Construct the view and populate the EPG area component.
     * @param mpegSession Session data.
     */
    public IsdbTLevelEpgView(MpegSession mpegSession)
    {
	super(mpegSession);
	// These replace the DVB renderer and summary pane set up by the superclass constructor. The
	// previous pane that is returned is discarded.
	setEventRenderer(new IsdbTEventRenderer());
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
	// A missing pid becomes -1 and falls to the default. Unknown PIDs and 0x12 therefore both give
	// code 0, and the superclass is never consulted.
	int pidNum = pid != null ? pid.getNumericValue().intValue() : -1;
	switch (pidNum)
	{
	    case 0x12:
		return 0;

	    case 0x26:
		return 1;

	    case 0x27:
		return 2;

	    default:
		return 0;
	}
    }

}

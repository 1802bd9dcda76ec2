/*
 * Supplies the event type legend for ISDB-T events in the summary pane, mapping three type codes
 * to localised strings and leaving every other code to the DVB summary.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

/**
 * Render summary information about the event. This extends the DVB event summary
 * to get the right legends for the types.
 */
public class IsdbTEventSummary extends DvbEventSummary
{
    /**
     * Passes the session and EPG view straight to the DVB summary and keeps no state of its own.
     */
    public IsdbTEventSummary(MpegSession session, EpgView epg)
    {
        super(session, epg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEventTypeString(DvbEpgEvent event)
    {
        // For example, type 17 returns the localised string under the key EventTypeExtSchedule.
        int eventType = event.getEventType();
        switch (eventType)
        {
            case 2:
                return UiString.getString("EventTypeAfter");

            case 16:
                return UiString.getString("EventTypeBasicSchedule");
                
            case 17:
                return UiString.getString("EventTypeExtSchedule");

            default:
                break;
	}

	// Any code not matched above, such as 0, gets the parent's legend.
	return super.getEventTypeString(event);
    }
}

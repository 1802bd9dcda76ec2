/*
 * Picks cell background colours for EPG events, overriding just two event type codes and leaving
 * all other events to the DVB renderer's colouring.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

/**
 * Renderer for EPG cells. Adds ISDB-T specific colours for "after" and extended
 * schedule events.
 */
public class IsdbTEventRenderer extends DvbEventRenderer
{
    /**
     * {@inheritDoc}
     */
    @Override
    protected Color getBackgroundForValue(Object value, boolean showSelection)
    {
        EpgEvent e = getEvent(value);
        // Only DVB events carry an event type; any other value, including a null from getEvent,
        // skips the switch.
        if (e instanceof DvbEpgEvent)
        {
            switch (((DvbEpgEvent)e).getEventType())
            {
                // Selected cells get fully opaque colours, unselected ones alpha 200, so type 2
                // with showSelection false yields LightYellow at alpha 200.
                case 2:
                    // "After" events: shades of yellow
                    return showSelection ? UIConstants.getAlphaColor(UIConstants.Colours.MidYellow, 255)
                                         : UIConstants.getAlphaColor(UIConstants.Colours.LightYellow, 200);

                case 17:
                    // Extended schedule events: shades of blue
                    return showSelection ? UIConstants.getAlphaColor(UIConstants.Colours.DarkBlue, 255)
                                         : UIConstants.getAlphaColor(UIConstants.Colours.MidBlue, 200);

                default:
                    break;
            }
        }

	// Non-DVB events and every type other than 2 and 17 keep the parent's colour.
	return super.getBackgroundForValue(value, showSelection);
    }
}

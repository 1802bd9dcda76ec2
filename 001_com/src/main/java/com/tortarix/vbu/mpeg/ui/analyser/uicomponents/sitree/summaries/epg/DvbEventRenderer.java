/*
 * Colours EPG event cells for the DVB view by event type, keeping the default renderer's tooltip,
 * fonts and text decorators and overriding only the two colour lookups.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

/**
 * Colours DVB events according to their event type (present, following or schedule).
 */
public class DvbEventRenderer extends DefaultEpgEventRenderer {
    @Override
    protected Color getBackgroundForValue(Object value, boolean selected) {
        EpgEvent event = getEvent(value);
        // Types 0, 1 and 16 get red, green and blue; a selected cell uses the mid shade fully
        // opaque, an unselected one the light shade at alpha 200.
        if (event instanceof DvbEpgEvent) {
            switch (((DvbEpgEvent) event).getEventType()) {
                case 0:
                    return UIConstants.getAlphaColor(selected ? UIConstants.Colours.MidRed : UIConstants.Colours.LightRed, 
                            selected ? 255 : 200);
                case 1:
                    return UIConstants.getAlphaColor(selected ? UIConstants.Colours.MidGreen : UIConstants.Colours.LightGreen, 
                            selected ? 255 : 200);
                case 16:
                    return UIConstants.getAlphaColor(selected ? UIConstants.Colours.MidBlue : UIConstants.Colours.LightBlue, 
                            selected ? 255 : 200);
            }
        }
        // Non-DVB values and other event types keep the inherited background.
        return super.getBackgroundForValue(value, selected);
    }
    
    @Override
    protected Color getForegroundForValue(Object value, boolean selected) {
        // Text is black whatever the selection or tint.
        return Color.BLACK;
    }
}

/*
 * Styles DCII EPG event cells. A selected cell is opaque mid blue, and any other cell is light
 * blue with alpha 200 of 255. Text is always black, and event IDs are labelled with the
 * EpochNumberFormat string.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

/** The renderer for the EPG events displayed in each cell
  * of a DCII EPG.
  */
public class DciiEventRenderer extends DefaultEpgEventRenderer {
    @Override
    protected Color getBackgroundForValue(Object value, boolean selected) {
        return UIConstants.getAlphaColor(
            selected ? UIConstants.Colours.MidBlue : UIConstants.Colours.LightBlue,
            selected ? 255 : 200);
    }
    
    @Override
    protected Color getForegroundForValue(Object value, boolean selected) {
        return Color.BLACK;
    }
    
    @Override
    protected String getEventIdFormatString() {
        return UiString.getString("EpochNumberFormat");
    }
}

/*
 * Renders EPG row headers for table-id rows. Each title reads "TableId" followed by the id in
 * decimal and hex, in a bold version of the stream-content font, on a mid-blue background. A text
 * decorator names one of four six-hour bands chosen from the id's two low bits. When UIConstants
 * reports a change to the stream-content font, the renderer rebuilds its title font and fires a
 * change event so views repaint, and dispose must be called to stop listening.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class XsiTableIdRenderer extends DefaultGridItemRenderer implements PropertyChangeListener, Disposable {

    /**
     * Bold derivation of the stream-content font, rebuilt on every matching property change and
     * handed out by getTitleFont.
     */
    protected Font   titleFont;

    public XsiTableIdRenderer() {
        // The listener is registered before the font is first read. dispose removes it, so the
        // UIConstants singleton holds this renderer until then.
        UIConstants.getInstance().addPropertyChangeListener("_STREAM_CONTENT", this);
        updateTitleFont();
        this.constructDecorators();
    }

    public void dispose() {
        UIConstants.getInstance().removePropertyChangeListener("_STREAM_CONTENT", this);
    }

    public Component getRendererComponent(DiscreteGridScale scale, Object value, int val, boolean selected) {
        Component underlying = super.getRendererComponent(scale, value, val, selected);
        // The background is set after the superclass builds the component, so every header shows
        // mid-blue whether or not it is selected.
        underlying.setBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        return underlying;
    }

    protected void updateTitleFont() {
        titleFont = UIConstants.getFont("_STREAM_CONTENT");
        titleFont = titleFont.deriveFont(Font.BOLD);
    }

    protected Font getTitleFont() {
        return titleFont;
    }

    protected void constructDecorators() {
        this.addDecorator(new TextDecorator(true, true) {

            protected String getStringForValue(Object value) {
                if (value instanceof Number) {
                    // Masking with 0x3 keeps only the two low bits, so any id maps into 0 to 3.
                    // For example, 78 & 3 = 2 gives "12:00 to 17:59", and the default branch is
                    // never reached.
                    switch (((Number)value).intValue() & 0x3) {
                    case 0:
                        return "00:00 to 05:59";
                    case 1:
                        return "06:00 to 11:59";
                    case 2:
                        return "12:00 to 17:59";
                    case 3:
                        return "18:00 to 23:59";
                    default:
                        break;
                    }
                }
                // Values that are not numbers get an empty band label.
                return "";
            }
        });
    }

    protected String getTitleText(Object value) {
        if (value instanceof Number)
            return UiString.getString("TableId") + " " + DecHexRenderer.getDecHexString(((Number)value).longValue());
        return super.getTitleText(value);
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Only this property triggers a refresh, and the font is rebuilt before the change event
        // fires so listeners repaint with the new font.
        if (e.getPropertyName().equals("_STREAM_CONTENT")) {
            updateTitleFont();
            fireChangeEvent();
        }
    }
}

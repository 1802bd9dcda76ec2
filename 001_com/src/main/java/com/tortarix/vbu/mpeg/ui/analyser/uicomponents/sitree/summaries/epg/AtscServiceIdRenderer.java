/*
 * Renders ATSC service IDs in the EPG channel column. A single decorator shows the source ID, and
 * the same formatted source ID is appended as a paragraph of additional text. Both paths use the
 * ExtendedAtscServiceIdFormat string with the source ID passed through getDecHexString, so they
 * produce identical text. Values that are not AtscServiceId produce no text from either path.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;

import java.text.MessageFormat;

/** The service ID renderer for ATSC service IDs.
  */
public class AtscServiceIdRenderer extends ServiceIdRenderer {
    @Override
    protected void constructDecorators() {
        // Only the source-ID decorator is added by this renderer.
        addDecorator(new SourceIdDecorator());
    }
    
    @Override
    protected void writeAdditionalText(ServiceId value, StringBuilder writer) {
        // Non-ATSC IDs append nothing, leaving the builder unchanged.
        if (value instanceof AtscServiceId) {
            AtscServiceId atscId = (AtscServiceId)value;
            
            writer.append("<p>");
            
            MessageFormat formatter =
                new MessageFormat(UiString.getString("ExtendedAtscServiceIdFormat"));
            writer.append(formatter.format(new Object[]{HTMLSummaryView.getDecHexString(atscId.getSourceId())}));
        
            writer.append("</p>");
        }
    }
    
    /***************************** Inner Classes **********************************/
    /** A cell decorator to deal with service IDs.
      */
    protected static class SourceIdDecorator extends TextDecorator {
        public SourceIdDecorator() {
            super(true, false);
        }

        @Override
        protected String getStringForValue(Object value) {
            // Null is returned for any value that is not an AtscServiceId.
            String serviceId = null;
           
            if (value instanceof AtscServiceId) {
                serviceId = new MessageFormat(
                        UiString.getString("ExtendedAtscServiceIdFormat")).format(new Object[]{
                        HTMLSummaryView.getDecHexString(((AtscServiceId)value).getSourceId())});
            }
            
            return serviceId;
        }
    }
}

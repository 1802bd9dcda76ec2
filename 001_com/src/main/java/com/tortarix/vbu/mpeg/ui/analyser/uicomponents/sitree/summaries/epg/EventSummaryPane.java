package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SummaryView;

// A panel showing summary information about an event. 
public interface EventSummaryPane extends SummaryView
{
    /**
     * Show detail about the specified event.
     * @param event EPG event whose details are to be displayed.
     */
    void setEvent(EpgEvent event);
}

/*
 * Holds an EPG event's start, end and name, read once at construction, alongside the source event
 * and a weak link to its channel. Dates are handed out as clones so callers cannot alter the
 * stored values.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Implementation of the EventItem interface, representing
 * a single Epg event in a manner suitable for presentation
 * in an EpgModel.
 */
class ImmutableEventItem implements EpgModel.EventItem {
    
    private final Date startTime, endTime;
    private final String name;
    private final EpgEvent source;
    /**
     * Because the channel is held weakly, getChannelObject returns null once nothing else
     * references the channel.
     */
    private final WeakReference<Object> channelRef;

    public ImmutableEventItem(EpgEvent source, Object channel) throws InterruptedException {
        this.startTime = source.getStartTime();
        this.endTime = source.getEndTime();
        this.name = source.getName();
        this.source = source;
        this.channelRef = new WeakReference<Object>(channel);
    }

    public Object getChannelObject() {
        return this.channelRef.get();
    }

    public long getDurationSeconds() {
		// Duration is 0 when either time is missing. Otherwise the millisecond difference is
		// divided by 1000, dropping any fraction, so 10:00 to 10:30 gives 1,800,000 / 1000 = 1800
		// seconds.
		return (this.endTime == null || this.startTime == null) ? 0
				: (this.endTime.getTime() - this.startTime.getTime()) / 1000;
    }

    public Date getEndTime() {
        // A clone is returned so that callers changing the Date leave this item's end time
        // untouched.
        return (Date) this.endTime.clone();
    }

    public String getName() {
        return this.name;
    }

    public EpgEvent getSourceEvent() {
        return this.source;
    }

    public Date getStartTime() {
        return (Date) this.startTime.clone();
    }
    
    
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;

import java.util.Date;

/**
 * An EventItem of zero duration representing an instant of time
 * which is useful to draw to highlight a clock event.
 *
 */
class Instant implements EpgModel.EventItem {

    /**
     * Date representing the required instant.
     */
    private final Date dt;

    /**
     * Duration in seconds (should be 0 by most definitions)
     */
    private final long duration;

    /**
     * Since Instant is only constructed to be rendered in an EpgModel, they
     * can be immutable.
     * 
     * @param dt
     *            The date representing this instant in time.
     * @param duration
     *            The duration of the instant in seconds (should be 0).
     */
    Instant(Date dt, long duration) {
        // dt is stored as passed, without a copy. Both getters return clones of the same date, so
        // start always equals end.
        this.dt = dt;
        // The duration is reported as given, not worked out from the start and end times.
        this.duration = duration;
    }

    /**
     * No channel, name or source event: an Instant is only a time marker.
     */
    public Object getChannelObject() {
        return null;
    }

    public long getDurationSeconds() {
        return duration;
    }

    public Date getEndTime() {
        return (Date) dt.clone();
    }

    public String getName() {
        return null;
    }

    public EpgEvent getSourceEvent() {
        return null;
    }

    public Date getStartTime() {
        return (Date) dt.clone();
    }
}

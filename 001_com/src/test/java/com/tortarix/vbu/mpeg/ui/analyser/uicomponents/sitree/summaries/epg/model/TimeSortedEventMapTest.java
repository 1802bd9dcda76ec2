package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel.EventItem;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class TimeSortedEventMapTest {
    private static final long HOUR = 3600000L;

    /** Two back-to-back programmes: at the hour the second one is on the air, and only it. */
    @Test
    void anEventStartingAtTheInstantIsOnAtThatInstant() {
        EventItem news = event("News", 10 * HOUR), film = event("Film", 11 * HOUR);
        TimeSortedEventMap<String> events = new TimeSortedEventMap<String>();
        events.put(news, "news");
        events.put(film, "film");

        assertEquals(List.of(film), List.copyOf(events.getEventsAt(new Date(11 * HOUR)).keySet()));
        // the hour before the film holds only the news, which ends as the film starts
        assertEquals(List.of(news), List.copyOf(events.getEventsBetween(new Date(10 * HOUR), new Date(11 * HOUR)).keySet()));
    }

    private static EventItem event(String name, long start) {
        return new EventItem() {
            public Date getStartTime() { return new Date(start); }
            public Date getEndTime() { return new Date(start + HOUR); }
            public long getDurationSeconds() { return HOUR / 1000; }
            public String getName() { return name; }
            public Object getChannelObject() { return null; }
            public EpgEvent getSourceEvent() { return null; }
        };
    }
}

package com.tortarix.vbu.mpeg.graphlib.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Graph events are dispatched by their id: an unzoom request must say it is one.
 */
class UnzoomRequestEventTest {

    @Test
    void anUnzoomRequestCarriesTheUnzoomId() {
        GraphEvent event = new UnzoomRequestEvent(null, 0);

        assertEquals(GraphEvent.UNZOOM_REQUEST_EVT, event.getId());
    }
}

/*
 * Checks that TrafficTableContainer's filterGraphs keeps the graph whose persistence string is
 * "CipCSNF" even when a "CipTrend" graph comes before it, and drops the other graph. A nested
 * Graph implementation supplies only that string, which also serves as its title.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The traffic table shows the interface's multicast traffic graph, wherever it stands in the
 * interface's graph list. Needs a display: the container is a panel.
 */
class TrafficTableContainerTest {

    @Test
    void theTrafficGraphIsKeptWhenAnotherGraphComesFirst() {
        // The string provider and images are set up before the container is built.
        UiString.setStringProvider(new MpegApp.MpegAppStrings());
        Images.construct();
        // The constructor gets no graphs; the graphs under test reach the container only through
        // filterGraphs.
        TrafficTableContainer container = new TrafficTableContainer(null, null, Collections.<Graph>emptyList());
        Graph trend = new NamedGraph("CipTrend");
        Graph traffic = new NamedGraph("CipCSNF");

        // The trend graph comes first, so the traffic graph has to be found in the second
        // position.
        List<Graph> kept = container.filterGraphs(Arrays.asList(trend, traffic));

        assertEquals(Collections.singletonList(traffic), kept);
    }

    /** A graph known only by its persistence string. */
    private static class NamedGraph implements Graph {
        /**
         * Serves as both title and persistence string; ids are zero, and listener and dispose
         * calls do nothing.
         */
        private final String persistence;

        NamedGraph(String persistence) {
            this.persistence = persistence;
        }

        public String getTitle() { return persistence; }
        public String getPersistenceString() { return persistence; }
        public int getId() { return 0; }
        public int getGraphId() { return 0; }
        public void addGraphListener(GraphListener listener) { }
        public void removeGraphListener(GraphListener listener) { }
        public void dispose() { }
    }
}

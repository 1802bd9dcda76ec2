package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GraphContainerPanelPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Graph container showing at most one graph, with no top panel.
 */
public class TrafficTableContainer extends TekGraphContainerPanel {
    @Override
    protected List<Graph> filterGraphs(List<Graph> graphs) {
        List<Graph> result = new ArrayList<>();
        // Only the first graph in the list is considered
        Iterator<Graph> iterator = graphs.iterator();
        if (iterator.hasNext()) {
            Graph graph = iterator.next();
            // A later graph is never shown, even if its persistence string matches. An empty list
            // gives an empty result.
            if (graph.getPersistenceString().equals("CipCSNF")) {
               result.add(graph);
            }
        }
        return result;
    }

    public TrafficTableContainer(MpegSession session, GraphContainerPanelPreferences prefs, List<Graph> graphs) {
        super(session, prefs, graphs);
    }

    @Override
    protected JComponent buildTopPanel() {
        return null;
    }
}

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
        // Only the first graph whose persistence string matches is kept
        Iterator<Graph> iterator = graphs.iterator();
        while (iterator.hasNext()) {
            Graph graph = iterator.next();
            // At most one graph is kept. An empty list, or one with no match, gives an empty
            // result.
            if (graph.getPersistenceString().equals("CipCSNF")) {
               result.add(graph);
               break;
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

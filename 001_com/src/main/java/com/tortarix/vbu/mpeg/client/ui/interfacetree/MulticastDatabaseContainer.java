/*
 * A graph container panel narrowed to the single multicast table graph, with no component supplied
 * for the top area.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GraphContainerPanelPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class MulticastDatabaseContainer extends TekGraphContainerPanel 
{
    /**
     * Persistence string that picks out the multicast table graph among all graphs passed in.
     */
    private static final String MULTICAST_TABLE_ID = "CipCMTJ";

    @Override
    protected List<Graph> filterGraphs(List<Graph> graphs)
    {
        // Keeps at most one graph, the first whose persistence string matches MULTICAST_TABLE_ID,
        // and returns an empty list when none matches.
        List<Graph> graphList = new ArrayList<Graph>();
        for (Graph graph : graphs)
        {
            if (graph.getPersistenceString().equals(MULTICAST_TABLE_ID))
            {
                graphList.add(graph);
                break;
            }
        }
        return graphList;
    }
    
    public MulticastDatabaseContainer(MpegSession session, GraphContainerPanelPreferences prefs, List<Graph> allMulticastGraphs)
    {
        super(session, prefs, allMulticastGraphs);
    }

    @Override
    protected JComponent buildTopPanel()
    {
        return null;
    }

}

package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Shows PTS timing data for a PID.
 */
public class PTSGraph extends TimingGraph implements MenuContent
{
    /**
     * Constructor.
     * 
     * @param session MPEG client session
     * @param gcp panel to contain this graph in
     * @param paramDisplay grid showing the cursor values
     * @param g graph impl
     * @param offlineMode is true for offline mode
     */
    public PTSGraph(MpegSession session, GraphContainerPanel gcp, GenericGraphParamDisplay paramDisplay, Graph g, boolean offlineMode)
    {
        super(session, gcp, paramDisplay, g, offlineMode);
    }

    @Override
    public boolean supportsBands()
    {
        // Limits are inherited, but bands are turned off.
        return false;
    }

    @Override
    protected PidBasedDataSet createDataSet(PID pid)
    {
        // Every PID plotted here becomes a PTSDataSet. The Y plot type picks the series.
        return new PTSDataSet(pid);
    }
}

package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Shows PTS/DTS timing relative to PCR for a PID. Neither bands nor limits are supported.
 */
public class PTSPCRGraph extends TimingGraph implements MenuContent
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
    public PTSPCRGraph(MpegSession session, GraphContainerPanel gcp, GenericGraphParamDisplay paramDisplay, Graph g, boolean offlineMode)
    {
        super(session, gcp, paramDisplay, g, offlineMode);
    }

    @Override
    public boolean supportsBands()
    {
        return false;
    }

    @Override
    public boolean supportsLimits()
    {
        // Unlike PTSGraph, limits are turned off too.
        return false;
    }

    @Override
    protected PidBasedDataSet createDataSet(PID pid)
    {
        // Shares PTSDataSet with PTSGraph. The PCR variation Y plot types select the data.
        return new PTSDataSet(pid);
    }
}

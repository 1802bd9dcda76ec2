package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Trend graph of IP stream flow rates.
 */
public class FlowRateGraph extends IPGraph {

    public FlowRateGraph(MpegSession session, GraphContainerPanel gcp, GenericGraphParamDisplay cursorParameterDisplay, Graph currentPlotType, boolean offlineMode) {
        super(session, gcp, cursorParameterDisplay, currentPlotType, offlineMode);
    }

    /**
     * Add IP flow rate data to the graph.
     *
     * @param ipAn - The desired IP stream analysis.
     * @param graphIndex - If embedded in a layered graph, the index of the axes.
     */
    @Override
    public DataSet addData(IpAnalysisStream ipAn, int graphIndex) {
        // A null stream adds nothing and returns null.
        if (ipAn == null) {
            return null;
        }

        // Matches on data set name because FlowRateDataSet names itself with getPlotUIDString, so
        // a second add for the same stream replaces the old plot.
        for (DataSet plottedDataSet : plottedDataSetList) {
            if (plottedDataSet.getDataSetName().equals(FlowRateDataSet.getPlotUIDString(ipAn))) {
                // Already have a plot for that stream; remove it
                removeData(plottedDataSet);
            }
        }

        MpegXYDataSet plotDataSet = new FlowRateDataSet(ipAn);
        // The offset is applied only in live mode, never offline.
        plotDataSet.setUseOffset(!offline);
        plotDataSet.addListener(getImplementation().getGraphManager());

        // The list, title, cursor display and selection are updated only if addDataSet accepted
        // the set; otherwise null is returned.
        if(addDataSet(plotDataSet, graphIndex)) {
            plottedDataSetList.add(plotDataSet);
            setGraphTitle(getAxisProperties().getAxisLabel(plotDataSet.getYPlotType(),false));
            if (cursorParameterDisplay != null) {
                cursorParameterDisplay.setActiveDataset(plotDataSet);
            }
            setSelectedDataSet(plotDataSet);
            return plotDataSet;
        }
        return null;
    }
}

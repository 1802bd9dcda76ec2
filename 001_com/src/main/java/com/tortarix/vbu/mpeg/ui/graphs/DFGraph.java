package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Graph for displaying Delay Factor (including RTP) or Jitter graphs for the stream.
 */
public class DFGraph extends IPGraph
{
    /**
     * Indicates whether the current data set is displaying RTP timestamps or not.
     * @see DFDataSet#isRtpTimestampedDf()
     */
    private boolean isRtpTimestampDfGraph = true;

    /**
     * Creates the graph.
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#GraphLibAxesGraph(com.tortarix.vbu.mpeg.client.app.MpegSession,
     * com.tortarix.vbu.mpeg.ui.graphs.GraphContainerPanel, com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay,
     * com.tortarix.vbu.mpeg.api.graphs.Graph, boolean)
     */
    public DFGraph(MpegSession mpegSession,
        GraphContainerPanel implementation,
        GenericGraphParamDisplay cursorParameterDisplay, Graph initialGraph,
        boolean offline)
    {
        super(mpegSession, implementation, cursorParameterDisplay, initialGraph, offline);
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph.supportsLimits
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#supportsLimits()
     */
    public boolean supportsLimits()
    {
        return true;
    }

    /**
     * Adds MpegXYDataSet to the Graph.
     *
     * @param connection the connection that the DFDataSet shall be based on
     * @param axis the axis to add to
     *
     * @return MpegXYDataSet - may be null
     */
    public DataSet addData(IpAnalysisStream connection, int axis)
    {
        // A null stream adds nothing and returns null.
        if (connection == null)
        {
            return null;
        }

        // remove anything that matches
        for (DataSet dfDataSet : plottedDataSetList)
        {
            String dataSetName = dfDataSet.getDataSetName();

            // Any data set already plotted for this stream is removed first, so re-adding replaces
            // it.
            if (dataSetName.equals(DFDataSet.getPlotUIDString(connection)))
            {
                removeData(dfDataSet);
            }
        }

        // now try to add the data set
        DFDataSet dfDataSet = new DFDataSet(connection);

        dfDataSet.setUseOffset(!offline);

        // Ensure this is added to the graph manager.
        dfDataSet.addListener(
            getImplementation().getGraphManager());

        // Set before adding, so the title chosen in updateGraphTitle matches the new data set. The
        // graph manager listener above is attached even if the add fails.
        isRtpTimestampDfGraph = dfDataSet.isRtpTimestampedDf();

        if (addDataSet(dfDataSet, axis))
        {
            plottedDataSetList.add(dfDataSet);

            if (cursorParameterDisplay != null)
            {
                cursorParameterDisplay.setActiveDataset(dfDataSet);
            }
            // Selected only after it is in the plotted list.
            setSelectedDataSet(dfDataSet);

            updateGraphTitle(dfDataSet);
        }
        else
        {
            dfDataSet = null;
        }

        return dfDataSet;
    }

    /**
     * Updates the graph title to match the data set added to the graph, which is either the RTP timestamped DF
     * title or the y axis label.
     * @param dataSet the data set.
     */
    private void updateGraphTitle(DataSet dataSet)
    {
        // The RTP title replaces the y axis label whenever the flag is set.
        setGraphTitle(
            isRtpTimestampDfGraph ? UiString.getString("RTPTimestampDF"
            )
            : getAxisProperties().getAxisLabel(dataSet.getYPlotType(),
            false));
    }

    /** @see com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#updateGraph(java.lang.String) */
    public synchronized void updateGraph(String dsName)
    {
        // The base update runs first. The title then changes only when the data set's RTP state
        // differs from the one last recorded.
        super.updateGraph(dsName);

        DataSet newDataSet = getPlottedDataSet(dsName);

        // Names that do not resolve to a DFDataSet leave the title and flag unchanged.
        if (newDataSet instanceof DFDataSet)
        {
            boolean isRtpTimeStampDf = ((DFDataSet)newDataSet).
                isRtpTimestampedDf();

            if (isRtpTimeStampDf != isRtpTimestampDfGraph)
            {
                isRtpTimestampDfGraph = isRtpTimeStampDf;
                updateGraphTitle(newDataSet);
            }
        }
    }
}

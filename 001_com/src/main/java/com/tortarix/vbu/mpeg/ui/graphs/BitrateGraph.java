package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Graph for displaying bitrates against various x-axis types.
 *
 */
public class BitrateGraph extends GraphLibAxesGraph
{
    /**
     * Creates the graph.
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#GraphLibAxesGraph(com.tortarix.vbu.mpeg.client.app.MpegSession,
     * com.tortarix.vbu.mpeg.ui.graphs.GraphContainerPanel, com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay,
     * com.tortarix.vbu.mpeg.api.graphs.Graph, boolean)
     */
    public BitrateGraph(MpegSession mpegSession,
        GraphContainerPanel implementation,
        GenericGraphParamDisplay cursorParameterDisplay, Graph defaultGraph,
        boolean offline)
    {
        super(mpegSession, implementation, cursorParameterDisplay, defaultGraph, offline);
    }

    /**
     * Adds MpegXYDataSet to the Graph using the default y axis (the default-default y axis)
     *
     * @param b the Bandwidth that the BitrateDataSet shall be based on
     *
     * @return BitrateDataSet - may be null
     */
    public DataSet addData(Bandwidth b)
    {
        // Axis 0 is the default y axis.
        return addData(b, 0);
    }

    /**
     * Adds MpegXYDataSet to the Graph Associated with a secondary axis
     *
     * @param b the Bandwidth that the BitrateDataSet shall be based on
     * @param secondAxis the axis to add to
     *
     * @return BitrateDataSet - may be null
     */
    public DataSet addData(Bandwidth b, int secondAxis)
    {
        BitrateDataSet bds = new BitrateDataSet(b);

        // The offset is used only when the analysis is live, not offline.
        bds.setUseOffset(!offline);

        // Held while replacing and adding, so the plotted list stays consistent with the graph's
        // data sets.
        synchronized (plottedDataSetList)
        {
            // remove any existing data set for the same bandwidth
            for (DataSet existingDataSet : plottedDataSetList)
            {
                String dataSetName = existingDataSet.getDataSetName();
                // Any data set already plotted for the same bandwidth is removed first, so
                // re-adding a bandwidth replaces its data.
                if (dataSetName.equals(BitrateDataSet.getPlotUIDString(b)))
                {
                    removeData(existingDataSet);
                }
            }

            if (addDataSet(bds, secondAxis))
            {
                // The title, display and listener are set only when the graph accepted the data
                // set. On failure null is returned and nothing is registered.
                setGraphTitle(b.toString() + ": "
                    + getAxisProperties().getAxisLabel(bds.getYPlotType(),
                    false));

                if (cursorParameterDisplay != null)
                {
                    cursorParameterDisplay.setActiveDataset(bds);
                }
                plottedDataSetList.add(bds);
                bds.addListener(getImplementation().getGraphManager());
            }
            else
            {
                bds = null;
            }
        }
        return bds;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph.supportsBands
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#supportsBands()
     */
    public boolean supportsBands()
    {
        return false;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph.supportsLimits
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#supportsLimits()
     */
    public boolean supportsLimits()
    {
        return false;
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph.getPlottedDataSet
     *
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.GraphLibAxesGraph#getPlottedDataSet(com.tortarix.vbu.mpeg.graphlib.data.DataSet)
     */
    public DataSet getPlottedDataSet(DataSet ds)
    {
        // Only BitrateDataSet instances are accepted; any other DataSet causes a
        // ClassCastException.
        BitrateDataSet bds = ((BitrateDataSet)ds);
        return getPlottedDataSet(BitrateDataSet.getPlotUIDString(
            bds.getBandwidth()));
    }
}

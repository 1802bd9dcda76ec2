/*
 * Plots the RTP out-of-order rate of IP analysis streams, with the scroll bar disabled and a fixed
 * initial title. Adding a stream first removes any plotted data set carrying the same per-stream
 * name. It then builds a new data set and registers the graph manager as its listener. Only if the
 * parent accepts it is the data set recorded, made the title source, the cursor display target and
 * the selection.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

public class RtpOutofOrderRateGraph extends IPGraph {
    public RtpOutofOrderRateGraph(MpegSession session, GraphContainerPanel parent, final GenericGraphParamDisplay cursorParameterDisplay, final Graph graph, final boolean offline) {
        super(session, parent, cursorParameterDisplay, graph, offline);
        scrollBar.setEnabled(false);
        setGraphTitle(UiString.getString("RtpOutofOrderRate"));
    }

    @Override
    public DataSet addData(final IpAnalysisStream connection, final int correctionOffset) {
        if (connection == null)
            return null;

        // Matching on the per-stream name makes re-adding a stream replace its old plot instead of
        // showing it twice.
        for (final DataSet existingDataSet : plottedDataSetList) {
            if (existingDataSet.getDataSetName().equals(RtpOutofOrderRateDataSet.getPlotUIDString(connection))) {
                removeData(existingDataSet);
            }
        }

        final MpegXYDataSet dataSet = new RtpOutofOrderRateDataSet(connection);
        // Live graphs apply the time offset; offline graphs plot the raw values.
        dataSet.setUseOffset(!offline);
        dataSet.addListener(getImplementation().getGraphManager());

        // When the parent rejects the data set, nothing is recorded or selected and the caller
        // gets null.
        if (super.addDataSet(dataSet, correctionOffset)) {
            plottedDataSetList.add(dataSet);
            setGraphTitle(getAxisProperties().getAxisLabel(dataSet.getYPlotType(), false));

            if (cursorParameterDisplay != null)
                cursorParameterDisplay.setActiveDataset(dataSet);

            this.setSelectedDataSet(dataSet);

            return dataSet;
        }

        return null;
    }
}

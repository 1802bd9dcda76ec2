/*
 * Graph of the IP errored packet rate that plots one data set per stream. Adding a stream first
 * removes any plotted set carrying that stream's name, then builds a new data set, registers the
 * graph manager as its listener and inserts it. Scrolling is disabled from construction.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

public class IpErroredPacketRateGraph extends IPGraph {

	public IpErroredPacketRateGraph(MpegSession mpegSession,
			GraphContainerPanel graphContainerPanel,
			GenericGraphParamDisplay graphParamDisplay, Graph model, boolean offline) {
		super(mpegSession, graphContainerPanel, graphParamDisplay, model, offline);
		scrollBar.setEnabled(false);
		setGraphTitle(UiString.getString("IPErroredPacketRate"));
	}

	public DataSet addData(IpAnalysisStream connection, int position) {
		if (connection == null)
			return null;

		for (DataSet dataSet : plottedDataSetList) {
			if (dataSet.getDataSetName().equals(IpErroredPacketRateDataSet.getPlotUIDString(connection))) {
				removeData(dataSet);
			}
		}

		MpegXYDataSet dataSet = new IpErroredPacketRateDataSet(connection);
		// Offsets are used only when the graph is live, not offline.
		dataSet.setUseOffset(!offline);
		dataSet.addListener(getImplementation().getGraphManager());
		
		// Only after a successful insert is the set recorded, the title switched to its Y axis
		// label and the set made active and selected; otherwise null is returned.
		if (addDataSet(dataSet, position))
		{
			plottedDataSetList.add(dataSet);
			setGraphTitle(getAxisProperties().getAxisLabel(dataSet.getYPlotType(), false));
			
			if(cursorParameterDisplay != null) {
				cursorParameterDisplay.setActiveDataset(dataSet);
			}
			setSelectedDataSet(dataSet);
			return dataSet;
		}
		
		return null;
	}


}

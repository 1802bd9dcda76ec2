/*
 * Graph of total IP flow rate per analysis stream. The constructor disables the scroll bar and
 * sets a localized title. addData builds a TotalFlowRateDataSet for a stream, replacing any
 * earlier plot with the same plot id, and registers the graph manager as the dataset's listener.
 * Once the dataset is added, it becomes the selected and cursor-active dataset.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

public class TotalFlowRateGraph extends IPGraph
{	    
	public TotalFlowRateGraph(MpegSession mpegSession, GraphContainerPanel graphManager, GenericGraphParamDisplay graphParamDisplay, Graph impl, boolean offline)
	{
		super(mpegSession,graphManager, graphParamDisplay, impl, offline);
	    scrollBar.setEnabled(false);
		setGraphTitle(UiString.getString("IPTotalFlowRate"));
	}
    
    public boolean supportsLimits() {
    	return true;
    }
	
	/**
	 * Returns null for a null stream or when addDataSet refuses the dataset, and in that case the
	 * title and selection stay unchanged.
	 */
	public DataSet addData(IpAnalysisStream ipConnection, int lineThickness)
	{
		if (ipConnection == null)
			return null;
		for (DataSet ds : plottedDataSetList)
		{
			if (ds.getDataSetName().equals(TotalFlowRateDataSet.getPlotUIDString(ipConnection)))
				removeData(ds);
		}
		MpegXYDataSet ds = new TotalFlowRateDataSet(ipConnection);
		// The offset is used only in live mode, that is, when offline is false.
		ds.setUseOffset( !offline );
		ds.addListener(getImplementation().getGraphManager());
		if (addDataSet(ds, lineThickness))
		{
			plottedDataSetList.add(ds);
			// Retitles the graph with the axis label for the new dataset's y plot type, replacing
			// the constructor's title.
			this.setGraphTitle(getAxisProperties().getAxisLabel(ds.getYPlotType(), false));
			if (cursorParameterDisplay != null)
				cursorParameterDisplay.setActiveDataset(ds);
			setSelectedDataSet(ds);
			return ds;
		}
		return null;
	}
}

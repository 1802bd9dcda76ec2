/*
 * Adapts a stream's total flow rate series for graph parameter display. Times and values are the X
 * and Y lists of that series, and the limit comes from the stream. The y scale factor is taken
 * from TotalFlowRateDataSet for the current plot type. Without a stream, each list getter returns
 * a new empty list and the limit is 0.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.TotalFlowRateDataSet;

import java.util.ArrayList;
import java.util.List;

class TotalFlowRateAdaptor extends IPGraphParameterAdaptor
{
	public TotalFlowRateAdaptor(IpAnalysisStream connectionIn)
	{
		super(connectionIn, AxesGraphType.IP_TOTAL_FLOW_RATE.getId());
	}
	protected List getUTCTimes()
	{
		return (connection == null) ? new ArrayList() : connection.getTotalFlowRateValues().getXValues();
	}
	public List getValues()
	{
		return (connection == null) ? new ArrayList() : connection.getTotalFlowRateValues().getYValues();
	}
	public long getTotalFlowRateLimit() {
		return (connection == null) ? 0 : connection.getTotalFlowRateLimit();
	}

	protected double getYScaleFactor()
	{
		return TotalFlowRateDataSet.getYScaleFactor(getYPlotType());
	}
}

/*
 * Adapts a stream's RTP out-of-order rate series for graph parameter display. The X list supplies
 * the UTC times and the Y list supplies the values, and the limit is read from the stream.
 * RtpOutofOrderRateDataSet gives the y scale factor for the plot type. When there is no stream,
 * the lists are new and empty and the limit is 0.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.RtpOutofOrderRateDataSet;

import java.util.ArrayList;
import java.util.List;

class RtpOutofOrderRateAdaptor extends IPGraphParameterAdaptor
{
	public RtpOutofOrderRateAdaptor(IpAnalysisStream connectionIn)
	{
		super(connectionIn, AxesGraphType.RTP_OUTOFORDER_RATE.getId());
	}
	protected List getUTCTimes()
	{
		return connection == null ? new ArrayList() : connection.getRtpOutofOrderRateValues().getXValues();
	}
	public List getValues()
	{
		return (connection == null)?
					new ArrayList():
					connection.getRtpOutofOrderRateValues().getYValues();
		
				
	}
	public long getRtpOutofOrderLimit() {
		return (connection == null) ? 0 : connection.getRtpOutofOrderLimit();
	}

	protected double getYScaleFactor()
	{
		return RtpOutofOrderRateDataSet.getYScaleFactor(getYPlotType());
	}
}

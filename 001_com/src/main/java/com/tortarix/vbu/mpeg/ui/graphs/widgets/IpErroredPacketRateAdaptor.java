/*
 * Adapts a stream's IP errored packet rate series for graph parameter display. Times and values
 * come from the X and Y lists of that series, and the limit comes from the stream itself. The y
 * scale factor comes from IpErroredPacketRateDataSet for the current plot type. With no stream,
 * the list getters return a new empty list and the limit is zero.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.IpErroredPacketRateDataSet;

import java.util.ArrayList;
import java.util.List;

class IpErroredPacketRateAdaptor extends IPGraphParameterAdaptor
{
	public IpErroredPacketRateAdaptor(IpAnalysisStream connectionIn)
	{
		super(connectionIn, AxesGraphType.IP_ERRORED_PACKET_RATE.getId());
	}
	protected List getUTCTimes()
	{
		return (connection == null) ? new ArrayList() : connection.getIpErroredPacketRateValues().getXValues();
	}
	public List getValues()
	{
		return (connection == null)?
					new ArrayList():
					connection.getIpErroredPacketRateValues().getYValues();
	}
	public long getIpErroredPacketRateLimit() {
		return (connection == null) ? 0 : connection.getIpErroredPacketRateLimit();
	}

	protected double getYScaleFactor()
	{
		return IpErroredPacketRateDataSet.getYScaleFactor(getYPlotType());
	}
}

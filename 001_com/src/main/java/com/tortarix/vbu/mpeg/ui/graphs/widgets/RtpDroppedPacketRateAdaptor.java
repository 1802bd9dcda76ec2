/*
 * Adapts a stream's RTP dropped packet rate series for graph parameter display. UTC times and
 * values are the X and Y lists of that series, the limit is read from the stream, and the y scale
 * factor is looked up in RtpDroppedPacketRateDataSet by plot type. A null stream yields a fresh
 * empty list for each list call and a limit of 0.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.RtpDroppedPacketRateDataSet;

import java.util.ArrayList;
import java.util.List;

class RtpDroppedPacketRateAdaptor extends IPGraphParameterAdaptor
{
	public RtpDroppedPacketRateAdaptor(IpAnalysisStream connectionIn)
	{
		super(connectionIn, AxesGraphType.RTP_DROPPED_PACKET_RATE.getId());
	}
	protected List getUTCTimes()
	{
		return (connection == null)?
					new ArrayList():
					connection.getRtpDroppedPacketRateValues().getXValues();
	}
	public List getValues()
	{
		return (connection == null)?
					new ArrayList():
					connection.getRtpDroppedPacketRateValues().getYValues();
		
				
	}
	public long getRtpDroppedPacketRateLimit() {
		return (connection == null) ? 0 : connection.getRtpDroppedPacketRateLimit();
	}

	protected double getYScaleFactor()
	{
		return RtpDroppedPacketRateDataSet.getYScaleFactor(getYPlotType());
	}
}

/*
 * Supplies an XY data set of the IP errored packet rate for one analysis stream, reading the X and
 * Y lists from the stream's PairOfArrays on each call and the upper limit line from the stream's
 * limit. The data set is named after the stream id, so a graph can find an existing set for the
 * same stream. Y values are given only for the matching plot type.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

public class IpErroredPacketRateDataSet extends MpegXYDataSet {
	
	IpAnalysisStream connection;
	
	public IpErroredPacketRateDataSet (IpAnalysisStream iConnection) {
		super();
		connection = iConnection;
		// set plot uid string
		setDataSetName (getPlotUIDString (iConnection));
	}
	
	public String getPlottedLabel () {
		return getPlotUIDString (connection);
	}
	
	public static String getPlotUIDString (IpAnalysisStream connection) {
		assert (connection != null);
		// For stream id 5 this yields "IpErroredPacketRate_Stream5"; IpErroredPacketRateGraph
		// compares it with data set names to replace the set for that stream.
		return "IpErroredPacketRate_"+"Stream"+connection.getStreamId ();
	}

	@Override
	public boolean supportsYPlotType (int yPlotType) {
		return yPlotType == AxesGraphType.IP_ERRORED_PACKET_RATE.getId();
	}

	protected List getXValues () {
		PairOfArrays paoa = connection.getIpErroredPacketRateValues();
		return (paoa == null) ? null : paoa.getXValues ();
	}

	protected List getYValues () {
		List res = null;
		// Any other plot type yields null rather than the stream's values.
		if (getYPlotType () == AxesGraphType.IP_ERRORED_PACKET_RATE.getId()) {
			PairOfArrays paoa = connection.getIpErroredPacketRateValues();
			res = (paoa == null) ? null : paoa.getYValues ();
		}
		return res;
	}

	/** @return null always */
	public synchronized List fetchInvalidBands() {
		return null;
	}

	public synchronized double fetchVerticalLimit(boolean upper) {
		if (upper) {
			Long l = connection.getIpErroredPacketRateLimit();
			// Long.MIN_VALUE marks that no limit is set, so the code falls through to the default.
			if (l.longValue() != Long.MIN_VALUE)
				return l.longValue () * getYScaleFactor ();
		}
		// Double.MIN_VALUE is the smallest positive double; it is returned for the lower limit and
		// when no upper limit is set.
		return Double.MIN_VALUE;
	}
	
	protected Object getUTCSource () {
		return connection;
	}
	
	public IpAnalysisStream getConnection() {
		return connection;
	}

	public double getYScaleFactor () {
		return getYScaleFactor (getYPlotType ());
	}
	
	/**
	 * The factor is 1.0 for every plot type, so limits are returned unscaled.
	 */
	public static double getYScaleFactor (int yPlotType) {
		return 1.0;
	}
	
}

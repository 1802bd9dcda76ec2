/*
 * Provides the link-rate series of one IP analysis stream to a graph. X and Y values come from the
 * stream's link-rate pairs, and Y values are returned only when the plot type is IP link rate. The
 * dataset is named by the stream's id, has no invalid bands, and scales link-rate values from bps
 * to Kbps.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

public class LinkRateDataSet extends MpegXYDataSet
{
	IpAnalysisStream connection;

	public LinkRateDataSet( IpAnalysisStream newStream )
	{
		super();
		connection = newStream;
		setDataSetName( getPlotUIDString( connection ) );
	}

	public String getPlottedLabel()
	{
		return getPlotUIDString( connection );
	}

	public static String getPlotUIDString( IpAnalysisStream newStream )
	{
		assert newStream != null;

		// Stream 3 gives LinkRate_Stream3. LinkRateGraph matches plotted datasets by this name to
		// replace an earlier dataset for the same stream.
		return "LinkRate_Stream" + newStream.getStreamId();
	}

	public boolean supportsYPlotType( int yPlotType )
	{
		return (yPlotType == AxesGraphType.IP_LINK_RATE.getId() );
	}

	protected List getXValues()
	{
		PairOfArrays pair = connection.getLinkRateValues();
		return pair == null ? null : pair.getXValues();
	}

	protected List getYValues()
	{
		List<Double> yValues = null;
		PairOfArrays pair;

		if( getYPlotType() == AxesGraphType.IP_LINK_RATE.getId() )
		{
			pair = connection.getLinkRateValues();
			yValues = pair == null ? null : pair.getYValues();
		}

		return yValues;
	}

	@Override
	public synchronized List fetchInvalidBands()
	{
		return null;
	}

	@Override
	public synchronized double fetchVerticalLimit( boolean upper )
	{
		// Double.MIN_VALUE is the smallest positive double, not the most negative one.
		return Double.MIN_VALUE;
	}

	@Override
	protected Object getUTCSource()
	{
		return connection;
	}

	public IpAnalysisStream getConnection()
	{
		return connection;
	}

	@Override
	public double getYScaleFactor()
	{
		return getYScaleFactor( getYPlotType() );
	}

	public static double getYScaleFactor( int plotType )
	{
		double scale;
		if( plotType == AxesGraphType.IP_LINK_RATE.getId() )
		{
			// For example, 2,000,000 bps plots as 2000.
			scale = 0.001; // bps to Kbps
		}
		else
		{
			scale = 1;
		}

		return scale;
	}

}

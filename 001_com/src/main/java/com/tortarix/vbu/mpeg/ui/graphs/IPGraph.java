/*
 * Base for graphs of IP analysis streams. Subclasses implement addData to plot one stream under a
 * given id, and supportsBands and supportsLimits both return false, so the popup disables the
 * limit and band items it shows for these graphs.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.lang.ref.WeakReference;

public abstract class IPGraph extends GraphLibAxesGraph
{
	WeakReference connectionRef;

	public IPGraph( MpegSession mpegSession, GraphContainerPanel graphPanel,
			GenericGraphParamDisplay parameterDisplay, Graph graphModel,
			boolean liveStream )
	{
		super( mpegSession, graphPanel, parameterDisplay, graphModel, liveStream );
	}

	public abstract DataSet addData( IpAnalysisStream connection, int id );
		
	public boolean supportsBands()
	{
		return false;
	}

	public boolean supportsLimits()
	{
		return false;
	}
}

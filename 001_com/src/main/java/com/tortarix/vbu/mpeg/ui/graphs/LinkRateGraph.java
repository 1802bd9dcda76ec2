/*
 * Plots the link rate of IP streams. addData first drops any dataset already plotted for the same
 * stream, then adds a new LinkRateDataSet and, on success, records it, titles the graph after it
 * and selects it.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.util.Iterator;

public class LinkRateGraph extends IPGraph
{
	public LinkRateGraph( MpegSession mpegSession, GraphContainerPanel graphPanel,
			GenericGraphParamDisplay parameterDisplay, Graph graphModel,
			boolean liveStream )
	{
		super( mpegSession, graphPanel, parameterDisplay, graphModel, liveStream );
	}

	public DataSet addData( IpAnalysisStream connection, int newDataSetId )
	{
		// Check that this connection actually exists
		if( connection == null )
		{
			return null;
		}

		// Remove any previous instances of this dataset.
		{
			// Datasets are matched by the name built from the stream id, so addData does not plot
			// one stream twice.
			Iterator it = plottedDataSetList.iterator();
			while( it.hasNext() )
			{
				DataSet set = (DataSet) it.next();
				if( set.getDataSetName().equals( LinkRateDataSet.getPlotUIDString( connection ) ) )
				{
					removeData( set );
				}
			}
		}

		LinkRateDataSet rateDataSet = new LinkRateDataSet( connection );
		// The dataset uses offsets only when the graph is not offline.
		rateDataSet.setUseOffset( !offline );

		// Registers the graph manager as a listener on the dataset.
		rateDataSet.addListener(
				getImplementation().getGraphManager() );

		// If addDataSet fails, null is returned and the dataset is not recorded. On success, the
		// title becomes the axis label of the dataset's Y plot type.
		if( addDataSet( rateDataSet, newDataSetId ) )
		{
			plottedDataSetList.add( rateDataSet );
			setGraphTitle( getAxisProperties().getAxisLabel(
					rateDataSet.getYPlotType(), false ) );
			if( cursorParameterDisplay != null )
			{
				cursorParameterDisplay.setActiveDataset( rateDataSet );
			}
			setSelectedDataSet( rateDataSet );

			return rateDataSet;
		}
		else
		{
			return null;
		}
	}

}

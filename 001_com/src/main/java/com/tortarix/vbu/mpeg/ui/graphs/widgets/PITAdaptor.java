package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PITDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptor for PIT Analysis graph composer.
 */
class PITAdaptor extends IPGraphParameterAdaptor {

	int plotId;
	GenericGraphParamDisplay.SpecialNumberFormat pitNumberFormat;
	
	public PITAdaptor(final IpAnalysisStream connection, int id) {
		
		// The graph id is always PIT arrival; plotId picks which series is read.
		super(connection, AxesGraphType.PIT_ARRIVAL.getId());
		
		// Store plot id ie mean, max, min
		plotId = id;

		pitNumberFormat = new GenericGraphParamDisplay.SpecialNumberFormat();
		// Setting both limits to 4 always shows exactly four decimals.
		pitNumberFormat.setMaximumFractionDigits(4);
		pitNumberFormat.setMinimumFractionDigits(4);
	}
	
	// Return UTC times of results.
	protected List getUTCTimes() {
		return (connection == null) ? new ArrayList(): connection.getPITUTCTimes();
	}

	// Return list of Y-Values for these results based on displayed plot, eg min, max, mean
	protected List getValues() {
		
		// Return empty list if no connection established.
		if (connection == null)
			return new ArrayList();
		
		// Return correct list based on plotId stored.
		switch (plotId) {
		// Ids 0, 1 and 2 select minimum, maximum and mean; any other id gives an empty list.
		case 0:
			return connection.getPITMinimums();
			
		case 1:
			return connection.getPITMaximums();
			
		case 2:
			return connection.getPITMeans();
			
		default:
			return new ArrayList();
		}
	}

	// Return Y-Scale factor.
	protected double getYScaleFactor() {
		return PITDataSet.getYScaleFactor(getYPlotType());
	}

	/**
	 * The format argument is ignored in favour of pitNumberFormat.
	 */
	public String getYValueAtIndex(int index, GenericGraphParamDisplay.SpecialNumberFormat format) {
		
		// Always use the four-decimal PIT format instead of the one passed in.
		return super.getYValueAtIndex(index, pitNumberFormat);
	}


}

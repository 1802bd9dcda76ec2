/*
 * Supplies the IP link-rate graph's UTC times and values from the connection's link-rate data set.
 * Both lists are empty while no connection is set.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.LinkRateDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptor for IP link rate graph composer.
 */
class LinkRateAdaptor extends IPGraphParameterAdaptor {

	public LinkRateAdaptor(final IpAnalysisStream connection) {
		
		// The adaptor is bound to the link-rate graph id. The connection may be null, because the
		// composer builds this adaptor with null before any connection exists.
		super(connection, AxesGraphType.IP_LINK_RATE.getId());
	}
	
	protected List getUTCTimes() {
		return (connection == null) ? new ArrayList(): connection.getLinkRateValues().getXValues();
	}

	public List getValues() {
		return (connection == null) ? new ArrayList(): connection.getLinkRateValues().getYValues();
	}
	// Return Y-Scale factor.
	protected double getYScaleFactor() {
		return LinkRateDataSet.getYScaleFactor(getYPlotType());
	}
}

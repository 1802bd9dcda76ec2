package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

/**
 * This class composes the parameter display for the IP PIT Analysis graph.
 */

public class PITGraphParametersComposer extends IPGraphParametersComposer {

    /**
	 * Default constructor. The adaptors start without a connection.
	 */
	public PITGraphParametersComposer() {
		
		super ();
		
		// Add 3 fields for Mean, Max and Min.
		fields.add(new GraphParameterField(new PITAdaptor(null, 2), "MeanPIT"));
		// Order matters: setConnection removes indices 2 and 1, expecting Min and Max there.
		fields.add(new GraphParameterField(new PITAdaptor(null, 1), "MaxPIT"));
		fields.add(new GraphParameterField(new PITAdaptor(null, 0), "MinPIT"));
	}

	/**
	 * Set connection used for parameter display.  Some modes do not support PIT max and min.  In this case ensure fields
	 * for Min and Max are hidden.
	 */
	public void setConnection(IpAnalysisStream connection) {
		
		if (connection.onlySupportsPITMean()) {
			
			// Index 2 goes first; removing 1 first would shift Min to 1 and leave no index 2.
			fields.remove(2);
			fields.remove(1);
		}
			
		// Now call superclass method to perform main initialisation.
		super.setConnection(connection);
	}
}

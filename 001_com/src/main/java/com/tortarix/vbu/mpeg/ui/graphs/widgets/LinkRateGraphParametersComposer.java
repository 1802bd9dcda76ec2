package com.tortarix.vbu.mpeg.ui.graphs.widgets;

/**
 * This class composes the parameter display for the IP Link rate graph.  It only contains one parameter.
 */

public class LinkRateGraphParametersComposer extends IPGraphParametersComposer {

    /**
	 * Default constructor. The adaptor starts without a connection.
	 */
	public LinkRateGraphParametersComposer() {
		
		// The one field starts with a null connection, so its adaptor returns empty lists.
		super ();
		
		// Add field for IP Link Rate graph.
		fields.add(new GraphParameterField(new LinkRateAdaptor(null), "IPLinkRate"));
	}

}

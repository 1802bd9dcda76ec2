/*
 * Composer that adds one "RtpOutofOrderRate" field, backed by an adaptor created without a stream.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class RtpOutofOrderRateGraphParametersComposer extends IPGraphParametersComposer
{
	public RtpOutofOrderRateGraphParametersComposer()
	{
		super();
		fields.add(new GraphParameterField(new RtpOutofOrderRateAdaptor(null), "RtpOutofOrderRate"));
	}
}

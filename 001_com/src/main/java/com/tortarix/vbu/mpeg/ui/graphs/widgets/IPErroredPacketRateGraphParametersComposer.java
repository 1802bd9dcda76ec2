/*
 * Composer that adds one "IPErroredPacketRate" field, backed by an adaptor created without a
 * stream.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class IPErroredPacketRateGraphParametersComposer extends IPGraphParametersComposer
{
	public IPErroredPacketRateGraphParametersComposer()
	{
		super();
		fields.add(new GraphParameterField(new IpErroredPacketRateAdaptor(null), "IPErroredPacketRate"));
	}
}

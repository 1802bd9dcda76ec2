/*
 * Composer that adds one "IPRtpDroppedPacketRate" field, backed by an adaptor created without a
 * stream.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class RtpDroppedPacketRateGraphParametersComposer extends IPGraphParametersComposer
{
	public RtpDroppedPacketRateGraphParametersComposer()
	{
		super();
		fields.add(new GraphParameterField(new RtpDroppedPacketRateAdaptor(null), "IPRtpDroppedPacketRate"));
	}
}

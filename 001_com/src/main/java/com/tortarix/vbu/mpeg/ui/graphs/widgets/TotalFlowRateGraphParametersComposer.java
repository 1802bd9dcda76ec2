/*
 * Composer that adds one "IPTotalFlowRate" field, backed by an adaptor created without a stream.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class TotalFlowRateGraphParametersComposer extends IPGraphParametersComposer
{
public TotalFlowRateGraphParametersComposer()
{
    super();
    fields.add(new GraphParameterField(new TotalFlowRateAdaptor(null), "IPTotalFlowRate"));
}
}

/*
 * Readout holding one field, IPFlowRate, backed by a flow-rate adaptor that gets its stream
 * through setConnection.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class FlowRateGraphParametersComposer extends IPGraphParametersComposer
{
  public FlowRateGraphParametersComposer()
  {
    fields.add(new GraphParameterField(new FlowRateAdaptor(null), "IPFlowRate"));
  }
}

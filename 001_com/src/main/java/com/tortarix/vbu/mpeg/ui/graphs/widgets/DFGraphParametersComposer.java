/*
 * Readout holding one field, RTPTimestampDF, backed by a DF adaptor that gets its stream through
 * setConnection.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public class DFGraphParametersComposer extends IPGraphParametersComposer
{
  public DFGraphParametersComposer()
  {
    fields.add(new GraphParameterField(new DFAdaptor(null), "RTPTimestampDF"));
  }
}

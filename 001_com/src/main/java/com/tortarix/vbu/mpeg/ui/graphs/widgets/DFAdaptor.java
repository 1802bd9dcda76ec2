/*
 * Supplies the RTP timestamp DF series of an IP stream to the IP cursor readout. Times and values
 * come from the stream's DF data, and the adaptor's y plot type picks the scale factor. With no
 * stream, or no DF data, both lists are empty, so any lookup finds no index.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.DFDataSet;

import java.util.ArrayList;
import java.util.List;

class DFAdaptor extends IPGraphParameterAdaptor
{
  public DFAdaptor(IpAnalysisStream analyser)
  {
    super(analyser, AxesGraphType.RTP_PACKET_JITTER.getId());
  }

  protected List getUTCTimes()
  {
    MdiData data = getData();
    return(data==null ? new ArrayList() : data.getUTCTimes());
  }

  public List getValues()
  {
    MdiData data = getData();
    return(data==null ? new ArrayList() : data.getValues());
  }

  private MdiData getData()
  {
    return(connection==null ? null : connection.getDFValues().getApi());
  }

  protected double getYScaleFactor()
  {
    return(DFDataSet.getYScaleFactor(getYPlotType()));
  }
}

/*
 * Supplies the IP flow-rate series of a stream to the IP cursor readout, taking the x values as
 * times and the y values as readings. With no stream both lists are empty. The scale factor comes
 * from FlowRateDataSet for the IP flow rate plot type.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.FlowRateDataSet;

import java.util.ArrayList;
import java.util.List;

class FlowRateAdaptor extends IPGraphParameterAdaptor
{
  public FlowRateAdaptor(IpAnalysisStream iv)
  {
    super(iv, AxesGraphType.IP_FLOW_RATE.getId());
  }

  protected List getUTCTimes()
  {
    return(connection==null ? new ArrayList() : connection.getFlowRateValues().getXValues());
  }

  public List getValues()
  {
    return(connection==null ? new ArrayList() : connection.getFlowRateValues().getYValues());
  }

  protected double getYScaleFactor()
  {
    return(FlowRateDataSet.getYScaleFactor(getYPlotType()));
  }
}

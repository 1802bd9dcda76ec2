/*
 * Specialises the timing graph for clock-reference data by creating a PCRDataSet for each PID. It
 * titles the graph "pid: label", where the label comes from the axis properties without units.
 * "Interpolated" is added for PIDs whose values are interpolated, and the title is empty when
 * there is no PID.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.ResourceBundleAdapter;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

public class PCRGraph extends TimingGraph implements MenuContent
{

   public PCRGraph(
      MpegSession session,
      GraphContainerPanel graphContainerPanel,
      GenericGraphParamDisplay graphParamDisplay,
      Graph graphType, boolean isHistorical)
   {
      super(session, graphContainerPanel, graphParamDisplay, graphType, isHistorical);
   }

   protected PidBasedDataSet createDataSet(PID pid)
   {
      return new PCRDataSet(pid);
   }

   protected String getGraphTitle(PidBasedDataSet pidBasedDataSet)
   {
      PID pid = pidBasedDataSet.getPID();
      return (pid != null && pidBasedDataSet != null) ? pid.toString() + ": " + getAxisProperties().getAxisLabel(pidBasedDataSet.getYPlotType(), false) + " " + ((pid.isInterpolated()) ? ResourceBundleAdapter.getString("Interpolated") : "") : "";
   }
}

/*
 * Graph that shows one inter-arrival-time histogram per IP stream. Axis synchronisation is
 * switched off, and synchroniseAllDatasets is left empty, so this graph does not follow the time
 * axis of other graphs. Adding a stream replaces any plotted set with the same name, wires the new
 * set to the graph manager, and makes it the active and selected set.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCXYGraphImpl;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

public class NetworkJitterGraph extends IPGraph
{

   public NetworkJitterGraph(
      MpegSession session,
      GraphContainerPanel graphContainerPanel,
      GenericGraphParamDisplay graphParamDisplay,
      Graph graphType, boolean isHistorical)
   {
      super(session, graphContainerPanel, graphParamDisplay, graphType, isHistorical);
      setShouldSynchroniseAxes(false);
      setGraphTitle(UiString.getString("PITHistogram"));
   }

   public DataSet addData(IpAnalysisStream connection, int defaultPlotUID)
   {

      // Removes a set whose name matches this connection, so one stream never has two histograms
      // on the graph.
      for (Object o : plottedDataSetList)
      {
         DataSet existingDataSet = (DataSet) o;

         if (existingDataSet.getDataSetName().equals(NetworkJitterDataSet.getPlotUIDString(connection)))
         {
            removeData(existingDataSet);
         }
      }

      NetworkJitterDataSet dataSet = new NetworkJitterDataSet(connection);
      // An offset is applied only when the graph is not offline.
      dataSet.setUseOffset(!offline);
      // Registers the graph manager as a listener, so the fetchData notification redraws this
      // graph.
      dataSet.addListener(getImplementation().getGraphManager());

      // When the library rejects the set, null is returned and the list, cursor display and
      // selection are left unchanged.
      if (addDataSet(dataSet, defaultPlotUID))
      {
         plottedDataSetList.add(dataSet);

         if (cursorParameterDisplay != null)
         {
            cursorParameterDisplay.setActiveDataset(dataSet);
         }

         setSelectedDataSet(dataSet);

         return dataSet;
      }
      else
      {
         return null;
      }
   }

   protected BaseGraphImpl createImplementation(GraphManager model, Graph graphType, GraphScheme graphScheme)
   {
      return new JCXYGraphImpl(this, model, graphType.getId(), 9, graphScheme);
   }

   public void synchroniseAllDatasets(long origin)
   {
      // This graph is not synchronised with other graphs.
   }
}

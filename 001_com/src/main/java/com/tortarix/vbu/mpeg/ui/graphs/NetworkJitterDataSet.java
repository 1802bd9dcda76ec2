/*
 * Plots a histogram of one IP stream's inter-arrival-time distribution. The bin positions and
 * counts both come from the stream's getPITDistribution result. Each read of the x values also
 * records the bin width, and the first and last x points are then widened by half a bin so the
 * outer bars are not cut off. A separate method returns the stream's invalid bands, rescaled and
 * tinted for display.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.util.List;

public class NetworkJitterDataSet extends MpegXYDataSet
{
   IpAnalysisStream connection = null;
   /**
    * Null means there are not yet enough bins to know the width. Only getXValues refreshes it, so
    * getFirstXPoint and getLastXPoint use the width from the most recent fetch.
    */
   private Long bucketWidth = null;

   public NetworkJitterDataSet(IpAnalysisStream connection)
   {
      super();
      this.connection = connection;
      setDataSetName(NetworkJitterDataSet.getPlotUIDString(connection));
      setXPlotType(AxesGraphType.PIT_ARRIVAL.getId());
   }

   public static String getPlotUIDString(IpAnalysisStream network)
   {
      assert (network != null);
      return getPlotUIDStringBase(network);
   }

   public static String getPlotUIDStringBase(IpAnalysisStream network)
   {
      assert (network != null);
      // Names are compared in NetworkJitterGraph.addData to find the existing set for the same
      // stream, so this string must stay unique per stream id.
      return "RTP_Freq_Occ" + network.getStreamId();
   }

   @Override
   public boolean supportsXPlotType(int plotType)
   {
      return plotType == AxesGraphType.PIT_ARRIVAL.getId();
   }

   public boolean supportsYPlotType(int plotType)
   {
      return plotType == AxesGraphType.PIT_HISTOGRAM.getId();
   }

   protected List getXValues()
   {
      if (connection == null)
      {
         return null;
      }

      PairOfArrays bins = connection.getPITDistribution();
      if (bins == null)
      {
         return null;
      }

      List xValues = bins.getXValues();
      switch (xValues.size())
      {
         case 0:
            bucketWidth = null;
            break;

         case 1:
            // With a single bin at x the width is taken as 2x; for example, one bin at 150 gives a
            // width of 300.
            bucketWidth = (Long) xValues.get(0) * 2L;
            break;

         default:
            // Assumes evenly spaced bins: bins at 100 and 300 give a width of 200.
            bucketWidth = (Long) xValues.get(1) - (Long) xValues.get(0);
            break;
      }

      return xValues;
   }

   protected List getYValues()
   {
      List yValues = null;

      // Any other y plot type yields null, which fetchData treats as no data.
      if (getYPlotType() == AxesGraphType.PIT_HISTOGRAM.getId())
      {
         PairOfArrays bins = connection.getPITDistribution();
         yValues = (bins == null) ? null : bins.getYValues();
      }

      return yValues;
   }

   public synchronized List fetchInvalidBands()
   {
      if (connection != null)
      {
         List bands = connection.getInvalidBands();
         Color base = UIConstants.getColor(UIConstants.Colours.CherryRed);
         // The set's cherry red is given an alpha of 120 out of 255, so the bands stay translucent
         // over the plot.
         Color color = new Color(base.getRed(), base.getGreen(), base.getBlue(), 120);
         for (Object o : bands)
         {
            DataBand band = (DataBand) o;
            // Band limits are multiplied by 1000 before display.
            band.setStartValue(band.getStartValue() * 1000L);
            band.setStopValue(band.getStopValue() * 1000L);
            band.setColor(color);
         }

         return bands;
      }

      return null;
   }

   public synchronized double fetchVerticalLimit(boolean isUpper)
   {
      // Returned for both bounds; this set reports no vertical limits.
      return Double.MIN_VALUE;
   }

   protected Object getUTCSource()
   {
      return connection;
   }

   public IpAnalysisStream getConnection()
   {
      return connection;
   }

   public double getYScaleFactor()
   {
      return 1.0;
   }

   public double getXScaleFactor(int plotType)
   {
      if (plotType == AxesGraphType.PIT_ARRIVAL.getId())
      {
         // For any other plot type, the base factor is multiplied by 1000; for example, id 21
         // gives 1e9.
         return 1000000.0; // We plot seconds and values are in usec 
      }
      else
      {
         return 1000.0 * super.getXScaleFactor(plotType);
      }
   }

   public synchronized double getFirstXPoint()
   {
      double firstPoint = super.getFirstXPoint();
      if (bucketWidth != null)
      {
         // For example, a bucket width of 200 gives 200/2 = 100. That half-width is divided by the
         // x scale factor and subtracted from the first point.
         firstPoint -= bucketWidth / 2 / xScaleFactor;
      }
      return firstPoint;
   }

   public synchronized double getLastXPoint()
   {
      double lastPoint = super.getLastXPoint();
      if (bucketWidth != null)
      {
         lastPoint += bucketWidth / 2 / xScaleFactor;
      }
      return lastPoint;
   }
}

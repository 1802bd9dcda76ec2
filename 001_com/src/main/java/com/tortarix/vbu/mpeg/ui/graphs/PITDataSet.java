/*
 * Plots one IP stream's inter-arrival-time statistic over time: the minimum, maximum or mean per
 * interval, fixed at construction. The x values are the stream's timestamps. The parameter code is
 * part of the data set name, so the three series of one stream are told apart. Only the upper
 * bound has a limit line, taken from the stream's own limit.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

public class PITDataSet extends MpegXYDataSet
{
   /**
    * Parameter codes; they also form the suffix of the set name.
    */
   public static final int MIN_PIT_PLOT = 0;
   public static final int MAX_PIT_PLOT = 1;
   public static final int MEAN_PIT_PLOT = 2;


   IpAnalysisStream connection = null;

   /**
    * Defaults to the maximum, but the constructor always overwrites it.
    */
   private int parameterToPlot = MAX_PIT_PLOT;

   public PITDataSet(IpAnalysisStream connection, int parameterToPlot)
   {
      super();
      this.connection = connection;
      this.parameterToPlot = parameterToPlot;
      setDataSetName(PITDataSet.getPlotUIDString(connection, parameterToPlot));
   }

   public String getPlottedLabel()
   {
      return PITDataSet.getPITLabel(parameterToPlot);
   }

   public static String getPITLabel(int plotParameter)
   {
      String label = "";
      switch (plotParameter)
      {
         case MIN_PIT_PLOT:
            label = UiString.getString("Minimum");
            break;
         case MEAN_PIT_PLOT:
            label = UiString.getString("Mean");
            break;
         case MAX_PIT_PLOT:
            label = UiString.getString("Maximum");
            break;
         // An unknown code gives an empty label.
         default:
            break;
      }
      return label;
   }

   public static String getPlotUIDString(IpAnalysisStream network, int parameterToPlot)
   {
      assert (network != null);
      // For example, stream id 7 with MAX_PIT_PLOT gives "PIT_Stream7_1".
      return PITDataSet.getPlotUIDStringBase(network) + "_" + parameterToPlot;
   }

   public static String getPlotUIDStringBase(IpAnalysisStream network)
   {
      assert (network != null);
      return "PIT_Stream" + network.getStreamId();
   }

   public boolean supportsYPlotType(int plotType)
   {
      return plotType == AxesGraphType.PIT_ARRIVAL.getId();
   }

   protected List getXValues()
   {
      return connection.getPITUTCTimes();
   }

   protected List getYValues()
   {
      List yValues = null;
      if (getYPlotType() == AxesGraphType.PIT_ARRIVAL.getId())
      {
         switch (parameterToPlot)
         {
            case MIN_PIT_PLOT:
               yValues = connection.getPITMinimums();
               break;
            case MAX_PIT_PLOT:
               yValues = connection.getPITMaximums();
               break;
            case MEAN_PIT_PLOT:
            // Any code other than min or max falls back to the mean series.
            default:
               yValues = connection.getPITMeans();
               break;
         }
      }
      return yValues;
   }

   public synchronized List fetchInvalidBands()
   {
      return null;
   }

   public double fetchVerticalLimit(boolean isUpper)
   {
      if (isUpper)
      {
         Long rtpPacketLimit = connection.getPITLimit();
         // Long.MIN_VALUE from the stream means there is no limit, so Double.MIN_VALUE is returned
         // instead.
         if (rtpPacketLimit.longValue() != Long.MIN_VALUE)
         {
            // A limit of 20000 scaled by 1e-6 gives a line at 0.02.
            return (double) rtpPacketLimit.longValue() * getYScaleFactor();
         }
      }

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
      return getYScaleFactor(getYPlotType());
   }

   /**
    * Only PIT_ARRIVAL is scaled; every other type gets 1.
    */
   public static double getYScaleFactor(int plotType)
   {
      if (plotType == AxesGraphType.PIT_ARRIVAL.getId())
      {
         // Values in usec; plot is in seconds
         return 1.0e-6;
      }
      else
      {
         return 1;
      }
   }

   public int getParameterToPlot()
   {
      return parameterToPlot;
   }
}

/*
 * Exposes one PID's clock-reference measurements as a plot. Its x values are the PID's reference
 * timestamps, and the current y plot type picks the y series from jitter, drift, frequency offset,
 * accuracy and arrival. The same y type also picks the invalid-value bands and the limit lines.
 * Limits are scaled by the same factor as the data, so they line up with the plotted values.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;

import java.util.List;

public class PCRDataSet extends PidBasedDataSet
{

   public PCRDataSet(PID pid)
   {
      super(pid);
   }

   public synchronized List fetchInvalidBands()
   {
      // Each of the first four y types has its own band list; arrival and any other type give
      // null.
      if (getYPlotType() == AxesGraphType.PCR_JITTER.getId())
      {
         return pid.getInvalidJitterValueBands();
      }
      else if (getYPlotType() == AxesGraphType.PCR_DRIFT.getId())
      {
         return pid.getInvalidDriftValueBands();
      }
      else if (getYPlotType() == AxesGraphType.PCR_FREQ_OFFSET.getId())
      {
         return pid.getInvalidOffsetValueBands();
      }
      else if (getYPlotType() == AxesGraphType.PCR_ACCURACY.getId())
      {
         return pid.getInvalidAccuracyValueBands();
      }

      return null;
   }

   public synchronized double fetchVerticalLimit(boolean isUpper)
   {
      // The first four types get limits of equal size on both sides. For example, a max jitter of
      // 500 scaled by 1e-3 gives +0.5 and -0.5.
      int multiplier = isUpper ? 1 : -1;

      if (getYPlotType() == AxesGraphType.PCR_JITTER.getId())
      {
         return multiplier * pid.getMaxJitter() * getYScaleFactor();
      }
      else if (getYPlotType() == AxesGraphType.PCR_DRIFT.getId())
      {
         return multiplier * pid.getMaxDrift() * getYScaleFactor();
      }
      else if (getYPlotType() == AxesGraphType.PCR_FREQ_OFFSET.getId())
      {
         return multiplier * pid.getMaxFrequencyOffset() * getYScaleFactor();
      }
      else if (getYPlotType() == AxesGraphType.PCR_ACCURACY.getId())
      {
         return multiplier * pid.getMaxInaccuracy() * getYScaleFactor();
      }
      else if (getYPlotType() == AxesGraphType.PCR_ARRIVAL.getId() && isUpper)
      {
         // Arrival has only an upper limit; a lower bound request for it falls through.
         return (double) pid.getMaxPCRArrival() * getYScaleFactor();
      }

      // Returned when no limit applies to this plot type and bound.
      return Double.MIN_VALUE;
   }


   public boolean supportsYPlotType(int plotType)
   {
      // ANY_PLOT_TYPE and -1 are accepted, but getYValues returns null for them, so they give no
      // data until a real type is set.
      if ((plotType == AxesGraphType.PCR_JITTER.getId()) ||
         (plotType == AxesGraphType.PCR_DRIFT.getId()) ||
         (plotType == AxesGraphType.PCR_FREQ_OFFSET.getId()) ||
         (plotType == AxesGraphType.PCR_ACCURACY.getId()) ||
         (plotType == AxesGraphType.PCR_ARRIVAL.getId()) ||
         (plotType == AxesGraphType.ANY_PLOT_TYPE.getId()) ||
         (plotType == -1))
      {
         return true;
      }

      return false;
   }

   public boolean fetchUncal()
   {
      return pid.isInterpolated();
   }

   protected List getXValues()
   {
      return pid.getPCRUTCTimes();
   }

   protected List getYValues()
   {
      List yValues = null;

      if (getYPlotType() == AxesGraphType.PCR_JITTER.getId())
      {
         yValues = pid.getJitter();
      }
      else if (getYPlotType() == AxesGraphType.PCR_DRIFT.getId())
      {
         yValues = pid.getDrift();
      }
      else if (getYPlotType() == AxesGraphType.PCR_FREQ_OFFSET.getId())
      {
         yValues = pid.getFrequencyOffset();
      }
      else if (getYPlotType() == AxesGraphType.PCR_ACCURACY.getId())
      {
         yValues = pid.getPCRAccuracy();
      }
      else if (getYPlotType() == AxesGraphType.PCR_ARRIVAL.getId())
      {
         yValues = pid.getPCRArrival();
      }

      return yValues;
   }

   protected Object getUTCSource()
   {
      return pid;
   }

   public double getYScaleFactor()
   {
      return getYScaleFactor(getYPlotType());
   }

   public static double getYScaleFactor(int plotType)
   {
      // Frequency offset and jitter are multiplied by 1e-3; every other type is left unscaled.
      if (plotType == AxesGraphType.PCR_FREQ_OFFSET.getId())
      {
         return 1e-3;
      }
      else if (plotType == AxesGraphType.PCR_JITTER.getId())
      {
         return 1e-3;
      }
      else
      {
         return 1;
      }
   }


   @Override
   public List getPacketIndices()
   {
      return this.pid == null ? null : this.pid.getPCRPacketIndices();
   }
}

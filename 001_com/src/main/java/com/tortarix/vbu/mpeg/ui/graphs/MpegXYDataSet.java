/*
 * Abstract base for x/y data sets whose x values are long timestamps held in ascending order, as
 * the binary search requires. Each subclass supplies the x and y lists and a source object. Every
 * read of those lists that must be consistent, such as a lookup, a conversion or a copy into the
 * plot arrays, synchronises on that object. fetchData snapshots both lists under that lock,
 * updates the statistics and the scaled y range, and notifies listeners only after the lock is
 * released.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.graphlib.data.XYDataSet;

import java.util.Collections;
import java.util.List;

public abstract class MpegXYDataSet extends XYDataSet
{
   /**
    * The returned object is used as a monitor, so it must not be null when lookups, conversions or
    * fetchData run.
    */
   protected abstract Object getUTCSource();


   protected int getIndexOfUTC(long utc)
   {
      /* as we are doing a binary search, we want to synchronise against the in memory data */
      synchronized (getUTCSource())
      {
         List<Long> xValues = getXValues();
         if (xValues == null)
         {
            return -1;
         }

         // Only an exact match counts. A negative result, which encodes an insertion point, is
         // turned into -1 instead of the nearest point.
         int index = Collections.binarySearch(xValues, new Long(utc));
         if (index < 0)
         {
            return -1;
         }
         else
         {
            return index;
         }
      }
   }

   protected long getNumberOfXValues()
   {
      return getXValues().size();
   }

   public double getXScaleFactor(int plotType)
   {
      return staticGetXScaleFactor(plotType);
   }


   /**
    * Only ids 20, 21 and 22 get a factor other than 1; these are the same ids that
    * supportsXPlotType accepts.
    */
   public static double staticGetXScaleFactor(int plotType)
   {
      switch (plotType)
      {
         case 20:
            return 1000;
         case 21:
         case 22:
            return 1000000;
         default:
            return 1;
      }
   }


   protected long getUTC(int pointIndex)
   {
      List<Long> xValues = getXValues();
      if (xValues == null)
      {
         return -1L;
      }

      // The index is not range-checked here; convertXValueToUTC checks it before calling.
      Long utc = xValues.get(pointIndex);
      return utc;
   }


   public long convertXValueToUTC(double selectedXValue)
   {
      long utc = -1;

      // Double.MAX_VALUE is treated as "nothing selected" and yields -1, as does a null source.
      if ((selectedXValue != Double.MAX_VALUE) && (getUTCSource() != null))
      {
         // The lock is taken again inside getIndexOfUTC; Java monitors are reentrant, so this
         // nested call does not block.
         synchronized (getUTCSource())
         {
            try
            {
               long origUTC = this.getScaledXValue(selectedXValue);
               int index = getIndexOfUTC(origUTC);
               if ((index >= 0) && (index < getNumberOfXValues()))
               {
                  utc = this.getUTC(index);
               }
            }
            catch (Exception ex)
            {
               /* Nothing useful to do with the exception */
            }
         }
      }

      return utc;
   }


   /**
    * Locks this object first and then the source, in that order.
    */
   public synchronized boolean fetchData()
   {
      boolean success = false;

      synchronized (getUTCSource())
      {
         List<Long> yValues = getYValues();
         List<Long> xValues = getXValues();

         if (yValues != null && xValues != null)
         {
            Long[] x = new Long[xValues.size()];
            Long[] y = new Long[yValues.size()];

            xValues.toArray(x);
            yValues.toArray(y);

            // Checked only when assertions are enabled; otherwise the two arrays may differ in
            // length.
            assert x.length == y.length;

            resizeDataArrays(x.length);
            lastPointIndex = x.length - 1;

            statistics.calculate(yValues);

            // Long.MIN_VALUE and Long.MAX_VALUE act as the "no value found" results of the
            // statistics, so the previous range is kept when there are no points. For example, a
            // max of 5000 with a y scale of 1e-3 gives maxY 5.
            if (statistics.max != Long.MIN_VALUE)
            {
               maxY = (long) ((double) statistics.max * getYScaleFactor());
            }

            if (statistics.min != Long.MAX_VALUE)
            {
               minY = (long) ((double) statistics.min * getYScaleFactor());
            }

            this.setYData(y);

            success = setXData(x);
         }
      }

      if (success)
      {
         // Listeners are called after the source lock is released, so they cannot block threads
         // that update the data.
         notifyListeners(0);
      }

      return success;
   }

   
   public boolean supportsXPlotType(int xPlotType)
   {
      switch (xPlotType)
      {
         case 20:
         case 21:
         case 22:
            return true;

         default:
            return false;
      }
   }
}

/*
 * Turns a cursor x into an absolute time: x is multiplied by the plot type's scale factor, rounded
 * by adding 0.5 and truncating, and added to the offset. An x of Double.MAX_VALUE gives
 * Long.MIN_VALUE.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet;

public abstract class GraphParameterAdaptor 
{
  protected long getScaledXValue(int xPlotType, double beginningOfTime, double x)
  {
    if(x==Double.MAX_VALUE)
      return(Long.MIN_VALUE);
  
    long res = (long)(beginningOfTime+
                      (long)((x*MpegXYDataSet.staticGetXScaleFactor(xPlotType))+0.5));

    return(res);
  }
}

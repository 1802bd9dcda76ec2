/*
 * Finds which historical bitrate sample of a Bandwidth lies under a graph cursor. getIndexOfX
 * turns the cursor x into a time with the inherited scaling, and getIndexOfUTC then looks that
 * time up among the sample times while holding the Bandwidth's lock.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

import java.util.Collections;
import java.util.List;

public class BandwidthAdaptor extends GraphParameterAdaptor 
{
  private Bandwidth bandwidth;
  
  public BandwidthAdaptor(Bandwidth bandwidth)
  {
	  this.bandwidth = bandwidth;
  }
  
  private List getUTCTimes()
  {
	  return bandwidth.getHistoricalBitrates().getXValues();
  }
  
  public int getIndexOfUTC(long utcTime)
  {
    synchronized(bandwidth)
    {
      int res = -1;
      List times = getUTCTimes();
  
      if (times == null)
        return -1;
    
      // Only exact matches count, and the times must be sorted ascending; a time between two
      // samples gives -1.
      int index = Collections.binarySearch(times, new Long(utcTime));
    
      return (index < 0) ? -1 : index;
    }
  }
  
  public int getIndexOfX(int xPlotType, double beginningOfTime, double x)
  {
    long xScaled = getScaledXValue(xPlotType, beginningOfTime, x);
  
    return(getIndexOfUTC(xScaled));
  }
  
}

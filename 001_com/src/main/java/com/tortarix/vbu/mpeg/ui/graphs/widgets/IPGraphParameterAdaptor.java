/*
 * Base for adaptors that map a cursor to an index in one series of an IP analysis stream and
 * format the value stored there. A subclass supplies the time list, the value list and the scale
 * factor. getIndexOfX scales the cursor and then binary-searches the times under the stream's
 * lock. getYValueAtIndex scales and formats the value at the found index. The stream can be
 * swapped later through setConnection.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

import java.util.Collections;
import java.util.List;

public abstract class IPGraphParameterAdaptor extends GraphParameterAdaptor
{
  private int yPlotType                  = -1;

  protected IpAnalysisStream  connection;  

  public IPGraphParameterAdaptor(IpAnalysisStream iv, int yPlotTypeID)
  {
    this.connection  = iv;
    this.yPlotType = yPlotTypeID;
  }

  public int getYPlotType()
  {
    return(yPlotType);
  }

  private int getIndexOfUTC(long utcTime)
  {
    synchronized(connection)
    {
      int res = -1;
      List times = getUTCTimes();
  
      if (times == null)
        return -1;
    
      // Only exact matches count, on times sorted ascending; otherwise the result is -1.
      int index = Collections.binarySearch(times, new Long(utcTime));
    
      return (index < 0) ? -1 : index;
    }
  }

  protected abstract List getUTCTimes();
  protected abstract List   getValues();
  protected abstract double getYScaleFactor();
  
  public int getIndexOfX(int xPlotType, long beginningOfTime, double x)
  {
    long xScaled = getScaledXValue(xPlotType, beginningOfTime, x);

    return(getIndexOfUTC(xScaled));
  }

  public String getYValueAtIndex(int idx, GenericGraphParamDisplay.SpecialNumberFormat nf)
  {
    String res = GenericGraphParamDisplay.unknownValueString;
    double scaleFactor = getYScaleFactor();

    // Without a stream the result stays "-"; the value at idx must be a Long.
    if(connection != null)
      res = nf.format(Long.valueOf(((Long)getValues().get(idx)).longValue()),scaleFactor);

    return(res);
  }
  
  public void setConnection(IpAnalysisStream iv)
  {
    this.connection = iv;
  }
}

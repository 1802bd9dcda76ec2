/*
 * Shows the bitrate at the graph cursor in a single label. The owning display calls update with
 * the cursor position and time shift, and a BandwidthAdaptor maps the cursor to a sample index.
 * updateFields then formats the stored value at that index; otherwise the label reverts to "-".
 * setBandwidth and setXPlotType must be called first for a value to appear.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.BitrateDataSet;

import javax.swing.JLabel;

public class BitrateGraphParametersComposer implements GraphParamDisplayComposer
{
  private JLabel bitrateValueText  = new JLabel();
  Bandwidth bandwidth              = null;
  double firstPlottedXValue        = 0;
  int xPlotType;

  public BitrateGraphParametersComposer()
	{
	}

  public void initialise()
  {
    blankFields();
  }  

  public void blankFields()
  {
		bitrateValueText.setText("-");
		updateCursorTooltips();
  }  
   
  public void enableFields(boolean enable)
  {
		bitrateValueText.setEnabled(enable);
  }
    
  public void update(double millisAtCursor, long scrolledTimeShift)
  {
    // Double.MAX_VALUE for the cursor or Long.MIN_VALUE for the shift marks an absent position,
    // and so does having no Bandwidth yet; each case blanks the label.
    if((millisAtCursor==Double.MAX_VALUE)||
       (bandwidth==null)||
       (scrolledTimeShift==Long.MIN_VALUE)
       )
    {
      blankFields();
    }
	  else
		{
  	  BandwidthAdaptor bitrateAdaptor = new BandwidthAdaptor(bandwidth);
  
      // The Bandwidth lock is held across both the index lookup and the value read; the adaptor
      // takes the same lock again, which Java allows on one thread.
      synchronized(bandwidth)
      {
        try
        {
  		    int idx = bitrateAdaptor.getIndexOfX(xPlotType, scrolledTimeShift, millisAtCursor);
  	
  		    if(idx==-1)
  		    {
  		      blankFields();
  		    } 
  		    else 
  		    {
            updateFields(bandwidth, idx, new GenericGraphParamDisplay.SpecialNumberFormat());
  		    }
        }
        catch(Exception e)
        {
          // Only an out-of-range index blanks the label; any other exception leaves its text as it
          // was.
          if(e instanceof java.lang.IndexOutOfBoundsException)
          {
            blankFields();
          }
        }
      }
    }
  }  

  public int addParameterFields(GenericGraphParamDisplay ts)
  {
    updateCursorTooltips();
    ts.addParameterPair(ts.getPanel(),"Bitrate", bitrateValueText);		
    // Two grid cells: the caption and the value label.
    return(2);
  }
    
  protected void updateCursorTooltips()
  {
    bitrateValueText.setToolTipText(bitrateValueText.getText());
  }

  public void updateFields(Bandwidth bw, int idx, GenericGraphParamDisplay.SpecialNumberFormat nf)
  {
    blankFields();
  
    // A PID uses the PID bitrate scale factor, and any other Bandwidth uses the program bitrate
    // one.
    bitrateValueText.setText(nf.format(bw.getHistoricalBitrates().getYValues().get(idx), 
      BitrateDataSet.getYScaleFactor((bw instanceof PID) ? AxesGraphType.PID_BITRATE.getId()
                                                         : AxesGraphType.PROGRAM_BITRATE.getId())));
  }

  public void highlightSelectedField(GenericGraphParamDisplay ts, int yPlotType)
	{
    if((yPlotType == AxesGraphType.PID_BITRATE.getId())||
	     (yPlotType == AxesGraphType.PROGRAM_BITRATE.getId()))
		{
      ts.setAppearance(bitrateValueText, true);
		}
	}

  public void setBandwidth(Bandwidth bw)
  {
    bandwidth = bw;
  }
  
	public void setXPlotType(int xPlotType)
	{
		this.xPlotType = xPlotType;
	}
}

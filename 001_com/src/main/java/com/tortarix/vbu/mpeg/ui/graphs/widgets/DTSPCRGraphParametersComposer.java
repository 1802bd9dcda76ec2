/*
 * Shows the DTS-PCR variation of a PID at the graph cursor. update maps the cursor to an index
 * through a PTSPIDAdaptor while holding the PID's lock. updateFields then reads the variation list
 * at that index, scales it and writes it to one label; otherwise the label shows "-". setPid and
 * setXPlotType supply the data and the time axis.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PTSDataSet;

import javax.swing.JLabel;

public class DTSPCRGraphParametersComposer implements GraphParamDisplayComposer
{
  private JLabel variationValueText  = new JLabel();
	private PID pid;
  private int xPlotType;
	
  public DTSPCRGraphParametersComposer()
  { 
	}
	
  public void initialise()
  {
    blankFields();
  }  

  public void blankFields()
  {
		variationValueText.setText("-");
    updateCursorTooltips();
  }  
   
  public void enableFields(boolean enable)
  {
		variationValueText.setEnabled(enable);
  }

  public void update(double millisAtCursor, long scrolledTimeShift)
  {
    // A Double.MAX_VALUE cursor, a Long.MIN_VALUE shift or no PID blanks the label.
    if((millisAtCursor==Double.MAX_VALUE)||
       (pid==null)||
       (scrolledTimeShift==Long.MIN_VALUE)
       )
		{
      blankFields();
		}
		else
		{
	    PTSPIDAdaptor pidAdaptor = new PTSPIDAdaptor(pid);
			
      synchronized(pid)
			{
        try
				{
			    int idx = pidAdaptor.getIndexOfX(xPlotType, scrolledTimeShift, millisAtCursor);
		
  		    if(idx==-1)
	  		  {
	  		    blankFields();
	  		  }
					else
					{
            updateFields(pid, idx, new GenericGraphParamDisplay.SpecialNumberFormat());
					}
				}
        catch(Exception e)
        {
          // Other exceptions leave the label's text as it was.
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
    ts.addParameterPair(ts.getPanel(),"DTSPCRVariation",variationValueText);		
    // The caption and the value take two grid cells.
    return(2);
  }
    
  protected void updateCursorTooltips()
  {
    variationValueText.setToolTipText(variationValueText.getText());
  }

	public void updateFields(PID p, int idx, GenericGraphParamDisplay.SpecialNumberFormat nf)
	{
  	blankFields();
		// The element at idx must be a Long; a null or Long.MAX_VALUE element prints as "-".
		variationValueText.setText(nf.format((Long)p.getDTSPCRVariation().get(idx),
      PTSDataSet.getYScaleFactor(AxesGraphType.DTS_PCR_VARIATION.getId())));
	}

  public void highlightSelectedField(GenericGraphParamDisplay ts, int yPlotType)
	{
    if(yPlotType == AxesGraphType.DTS_PCR_VARIATION.getId())
		{
      ts.setAppearance(variationValueText, true);
		}
	}

	public void setPid(PID pid)
	{
		this.pid = pid;
	}

  public void setXPlotType(int xPlotType)
  {
    this.xPlotType = xPlotType;
  }
}

/*
 * Base for IP cursor readouts made of several labelled fields, each paired with an adaptor over
 * one stream series. update maps the cursor to an index through the first field's adaptor under
 * the stream's lock. Every field then reads its own series at that same index, so all series in
 * one composer must share the same times. setConnection passes the stream to every adaptor and
 * must come before update can show values, because the shown subclasses build their adaptors with
 * no stream.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

public abstract class IPGraphParametersComposer implements GraphParamDisplayComposer
{
  /**
   * Field 0 drives index lookup and highlighting for the whole group.
   */
  List<GraphParameterField>  fields = new ArrayList<GraphParameterField>();

  protected IpAnalysisStream  connection;
  protected int xPlotType;

  private GenericGraphParamDisplay.SpecialNumberFormat numberFormatter = new GenericGraphParamDisplay.SpecialNumberFormat();

  public void highlightSelectedField(GenericGraphParamDisplay ts, int yPlotType)
  {
    if((fields.get(0) == null)||(fields.get(0).getAdaptor()==null))
      return;

    // A match highlights every field, not just the first.
    if(yPlotType == fields.get(0).getAdaptor().getYPlotType())
    {
      for(GraphParameterField field : fields)
      {
        ts.setAppearance(field.getLabel(), true);
      }
    }
  }
  
  protected int getIndexOfX(double millisAtCursor, long scrolledTimeShift)
  {
    // Returns -1 when the first field or its adaptor is missing, which makes update blank the
    // fields.
    if((fields.get(0) == null)||(fields.get(0).getAdaptor()==null))
      return(-1);
    
    return(fields.get(0).getAdaptor().getIndexOfX(xPlotType, scrolledTimeShift, millisAtCursor));
  }

  protected void updateCursorTooltips()
  {
    for(GraphParameterField field : fields)
    {
      field.getLabel().setToolTipText(field.getLabel().getText());
    }
  }

  public void initialise()
  {
    blankFields();
  }

  public void setConnection(IpAnalysisStream ci)
  {
    this.connection=ci;
    
    for(GraphParameterField field : fields)
    {
      field.getAdaptor().setConnection(ci);
    }
  }
  
	public void setXPlotType(int xPlotType)
	{
		this.xPlotType = xPlotType;
	}

  public void update(double millisAtCursor, long scrolledTimeShift)
  {
    // An absent cursor, an absent shift or no stream blanks all fields.
    if((millisAtCursor==Double.MAX_VALUE)||
       (connection==null)||
       (scrolledTimeShift==Long.MIN_VALUE)
       )
    {
      blankFields();
    } 
    else 
    {
      // This is the same lock the adaptors take during lookup, held here across both the lookup
      // and the value reads.
      synchronized(connection)
      {
        try
        {
          int idx = getIndexOfX(millisAtCursor,scrolledTimeShift);
      
          if(idx==-1)
          {
            blankFields();
          } 
          else 
          {
            updateFields(connection, idx, numberFormatter);
          }
        }
        catch(Exception e)
        {
          // Other exceptions leave the field texts as they were.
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
    
    int fieldsAdded = 0;
    
    for(GraphParameterField field : fields)
    {
      ts.addParameterPair(ts.getPanel(),field.getResourceString(),field.getLabel());
      // Each field fills two grid cells.
      fieldsAdded += 2;
    }
    
    return(fieldsAdded);
  }

  public void updateFields(IpAnalysisStream analyser, int idx, GenericGraphParamDisplay.SpecialNumberFormat nf)
  {
    blankFields();
    
    // The fields stay blank when the first adaptor has no value list.
    if((fields.get(0) == null)||(fields.get(0).getAdaptor()==null)||(fields.get(0).getAdaptor().getValues()==null))
      return;
      
    for(GraphParameterField field : fields)
    {
      field.getLabel().setText(field.getAdaptor().getYValueAtIndex(idx, nf));
    }
  }

  public void blankFields()
  {
    for(GraphParameterField field : fields)
    {
      field.getLabel().setText(GenericGraphParamDisplay.unknownValueString);
    }

    updateCursorTooltips();
  }
  
  public void enableFields(boolean enable)
  {
    for(GraphParameterField field : fields)
    {
      field.getLabel().setEnabled(enable);
    }
  }

  /**
   * One label, together with its caption resource key and the adaptor that fills it.
   */
  protected class GraphParameterField 
  {
    IPGraphParameterAdaptor adaptor;
    String resourceString;
    JLabel label;

    public GraphParameterField(IPGraphParameterAdaptor adaptor, String resourceString)
    {
      this.adaptor = adaptor;
      this.resourceString = resourceString;
      label = new JLabel();
    }
    
    public IPGraphParameterAdaptor getAdaptor()
    {
      return adaptor;
    }
    
    public JLabel getLabel()
    {
      return(label);
    }
    
    public String getResourceString()
    {
      return(resourceString);
    }
  }
}

/*
 * Cursor readout panel for bitrate graphs, built from a date/time composer and a bitrate composer.
 * The constructor hands both to createUI, and the setters route each setting to the composer that
 * uses it: the dataset and offline flag go to the date/time one, the Bandwidth to the bitrate one,
 * and the x plot type to both.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.util.ArrayList;

public class BitrateGraphParamDisplay extends GenericGraphParamDisplay
{
  BitrateGraphParametersComposer bitrateComposer = new BitrateGraphParametersComposer();
  TimeDateParametersComposer tdComposer = new TimeDateParametersComposer();

  public BitrateGraphParamDisplay(GraphManager gm)
  {
    super(gm);

    // List order sets layout order, so the date/time fields are added before the bitrate field.
    ArrayList composers = new ArrayList();

    composers.add(tdComposer);
    composers.add(bitrateComposer);
    createUI(composers);
  }

  public void setActiveDataset(DataSet ds)
  {
    tdComposer.setActiveDataset(ds);
  }

  public void setBandwidth(Bandwidth bandwidth)
  {
    bitrateComposer.setBandwidth(bandwidth);
  }
 
  public void setOffline(boolean offline)
  {
    if(tdComposer != null)
      tdComposer.setOffline(offline);
  }
  
	public void setXPlotType(int xPlotType)
	{
    bitrateComposer.setXPlotType(xPlotType);
    
    if(tdComposer != null)
      tdComposer.setXPlotType(xPlotType);
	}
}

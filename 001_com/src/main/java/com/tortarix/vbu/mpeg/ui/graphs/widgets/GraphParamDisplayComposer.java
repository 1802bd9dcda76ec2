/*
 * Contract for one group of cursor readout fields. GenericGraphParamDisplay calls initialise and
 * then addParameterFields on each composer in turn, and later update, blankFields, enableFields
 * and highlightSelectedField.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

public interface GraphParamDisplayComposer
{
  public void initialise();
  public void update(double millisAtCursor, long shift);
  public int addParameterFields(GenericGraphParamDisplay ts);
  public void highlightSelectedField(GenericGraphParamDisplay ts, int yPlotType);
  public void blankFields();
  public void enableFields(boolean enable);
  public void setXPlotType(int xPlotType);
}

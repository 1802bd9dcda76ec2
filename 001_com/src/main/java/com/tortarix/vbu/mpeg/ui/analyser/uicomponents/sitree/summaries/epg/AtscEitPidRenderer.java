/*
 * Renders the discrete scale of an ATSC EPG grid where rows are PIDs, titling numeric values as
 * "PID n". A text decorator adds the EIT name that the MGT PID display method gives for that PID.
 * The bold title font follows the _STREAM_CONTENT UI property: when that property changes, the
 * font is rebuilt and a change event is fired. dispose must be called when the renderer is
 * discarded so that the property listener is released.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DiscreteGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

public class AtscEitPidRenderer 
  extends DefaultGridItemRenderer
  implements DiscreteGridScaleRenderer, PropertyChangeListener, Disposable
{

  /**
   * Bold form of the _STREAM_CONTENT font; it is replaced, not mutated, on every property change.
   */
  protected Font titleFont;
  /**
   * May be null, in which case getEitNameForPid gives no name and the decorator shows nothing.
   */
  private final DisplayMethod atscMGTPidDisplay;
  
  public AtscEitPidRenderer(DisplayMethod atscMGTPidDisplay)
  {
    super();
    this.atscMGTPidDisplay = atscMGTPidDisplay;
    setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(Color.WHITE, 2),
        BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    // This listener is removed only in dispose.
    UIConstants.getInstance().addPropertyChangeListener(
      "_STREAM_CONTENT",
      this);
    // The font is set before the decorators are built, so the first render already has a title
    // font.
    updateTitleFont();
    constructDecorators();
  }
  
  @Override
  public void dispose ()
  {
    UIConstants.getInstance().removePropertyChangeListener(
      "_STREAM_CONTENT",
      this);
  }
  
  protected void updateTitleFont()
  {
    titleFont = UIConstants.getFont("_STREAM_CONTENT");
    titleFont = titleFont.deriveFont(Font.BOLD);
  }
  
  protected Font getTitleFont()
  {
    return titleFont;
  }

  
  protected void constructDecorators()
  {
    addDecorator(new EitNameDecorator());
  }
  
  protected String getTitleText(Object value)
  {
    // A numeric value such as Integer 7424 becomes the localised PID label, a space, then "7424",
    // since toString gives decimal digits.
    if (value instanceof Number) {
      return (UiString.getString("PID")+ " " + value.toString());
    }
    else {
      return super.getTitleText(value);
    }
  }
  
  /**
   * Looks up the name by a single "pid" identifier with a null default; a null display method
   * gives null.
   */
  public static String getEitNameForPid(DisplayMethod m, long pid) {
    
    return m != null ?
      m.display(new SubtableIdentifier[] {
          new SubtableIdentifierImpl("pid", pid)
        },
        null) : null;
  }
  
  public Component getRendererComponent(DiscreteGridScale scale, Object value, int index, boolean selected)
  {
    Component rtn = super.getRendererComponent(scale, value, index, selected);
    // Every scale cell gets the mid-blue background, overriding whatever the superclass chose.
    rtn.setBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
    return rtn;
  }
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Changes to other property names are ignored.
    if (evt.getPropertyName().equals("_STREAM_CONTENT"))
    {
      updateTitleFont();
      fireChangeEvent();
    }
  }

  protected class EitNameDecorator extends TextDecorator {

    public EitNameDecorator() {
      super(true, false);
    }
    
    protected String getStringForValue(Object value){
      // Non-numeric values get no EIT name text.
      if (value instanceof Number) {
        long pid = ((Number)value).longValue();
        return getEitNameForPid(atscMGTPidDisplay, pid);
      } else {
        return null;
      }
    }
    
  }
  
}

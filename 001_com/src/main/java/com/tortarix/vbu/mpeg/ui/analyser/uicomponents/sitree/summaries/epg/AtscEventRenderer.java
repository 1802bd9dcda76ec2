/*
 * Renders ATSC EPG events in the grid with translucent light-blue backgrounds (opaque mid blue
 * when selected) and black text. It adds a rating decorator ahead of the inherited time, id and
 * description decorators, and supplies status icons for ratings and captions. Rating text and
 * icons appear only for ATSC events whose ratings are available and whose EIT has been received;
 * any other value falls back to the superclass or shows nothing.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererIcon;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererIconImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.util.LinkedList;
import java.util.List;

public class AtscEventRenderer extends DefaultEpgEventRenderer {
  
  @Override
  protected Color getBackgroundForValue(Object value, boolean isSelected) {
    if (value instanceof EpgModel.EventItem) {
      // Alpha is 200 for unselected event items and 255 for selected ones; values that are not
      // event items fall back to the superclass.
      return UIConstants.getAlphaColor(
        isSelected ? UIConstants.Colours.MidBlue : UIConstants.Colours.LightBlue,
        isSelected ? 255 : 200);
    } else {
      return super.getBackgroundForValue(value, isSelected);
    }
  }
  
  /**
   * The foreground is black whatever the value or selection state.
   */
  protected Color getForegroundForValue(Object value, boolean isSelected) {
    return Color.BLACK;
  }
  
  
  @Override
  protected void constructEventDecorators() {
    // The rating decorator is added first, ahead of time, id and description.
    addDecorator(constructRatingDecorator());
    addDecorator(constructEventTimeDecorator());
    addDecorator(constructEventIdDecorator());
    addDecorator(constructEventDescriptionDecorator());
  }
  
  protected RendererDecorator constructRatingDecorator() {
    return new ATSCEventRatingDecorator();
  }
  
  
  public class ATSCEventRatingDecorator extends TextDecorator {
    
    public ATSCEventRatingDecorator() {
      super(true, true);
    }
    
    public Font getFont() {
    	float fontMul = 0.9f;
      return UIConstants.getFont(
    		"_STREAM_CONTENT",
        fontMul);
    }
    
    protected String getStringForValue(Object value) {
      EpgEvent ee = getEvent(value);
      String rtn = null;
      if (ee instanceof AtscEpgEvent) {
        AtscEpgEvent aee = (AtscEpgEvent)ee;
        // Ratings that are unavailable or have no EIT received give null, so the decorator shows
        // no text.
        rtn = (aee.getRatingsAvailable() && aee.getEITRecvd()) ?
        aee.getRating() : null;
      }
      return rtn;
    }
  }

  @Override
  protected RendererIcon[] getIcons(Object value) {
    EpgEvent ee = getEvent(value);
    if (ee instanceof AtscEpgEvent) {
      AtscEpgEvent aee = (AtscEpgEvent)ee;
      if (aee.getRatingsAvailable() && aee.getEITRecvd()) {
        List<RendererIconImpl> l = new LinkedList<RendererIconImpl> ();
        // The red and amber icons exclude each other: an errored rating shows red, and only a
        // valid but unsignalled rating shows amber.
        if (aee.getErroredRating()) {
          l.add(
            new RendererIconImpl(
              Images.ImagesEnum.RedLed.getIcon(),
              UiString.getString("InvalidRating")));
        }
        else if (!aee.getRatingSignalled()) {
          l.add (
            new RendererIconImpl(
              Images.ImagesEnum.AmberLed.getIcon(),
              UiString.getString("ClosedCaptionNotSignalled")));
        }
        // The caption icons are independent of the rating icons, so an errored rating with both
        // 608 and 708 signalled yields three icons: red, 608, 708.
        if (aee.getCC608()) {
          l.add(
            new RendererIconImpl(
              Images.ImagesEnum.Caption608.getIcon(),
              UiString.getString("ClosedCaption608Signalled")));
        }
        if (aee.getCC708()) {
          l.add(
            new RendererIconImpl(
              Images.ImagesEnum.Caption708.getIcon(),
              UiString.getString("ClosedCaption708Signalled")));
        }
        
        // When no icon applies, null is returned rather than an empty array.
        if (l.size() > 0)
        {
          RendererIconImpl[] rtn = new RendererIconImpl[l.size()];
          l.toArray(rtn);
          return rtn;
        }
      }
    }
    return null;
  }

}

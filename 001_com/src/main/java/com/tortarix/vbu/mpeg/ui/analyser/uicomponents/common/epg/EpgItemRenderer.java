package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import java.awt.Component;

import javax.swing.event.ChangeListener;

/**
 * Supplies the component that paints each event of an EpgView; listeners report rendering changes
 * such as fonts, colours or borders.
 */
public interface EpgItemRenderer {
   /**
    * @param epgView
    * @param eventItem
    * @param isSelected
    * @return A Component responsible for painting the EventItem.
    */
   public Component getEpgItemRendererComponent(
      EpgView      epgView, 
      EpgModel.EventItem  eventItem, 
      boolean      isSelected);
   
   
   /**
    * A removeable listener call for changes to anything that could affect 
    * how individual event items should be rendered, such as font/colour,
    * or border styles.
    * 
    * @param listener
    */
   public void addChangeListener(ChangeListener listener);
   
   /**
    * Removes one instance of the specified listener.
    * 
    * @param listener
    */
   public void removeChangeListener(ChangeListener listener);
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import java.util.Date;

/**
 * Receives channel, time-range and event changes from an EpgModel. changeType is one of the three
 * constants below; channel indices stay valid only until channelsChanged is raised.
 */
public interface EpgModelListener {
   /** Change type passed to channelsChanged when channels are added. */
   public static final int CHANNELS_ADDED    = 0;
   /** Change type passed to channelsChanged when channels are removed. */
   public static final int CHANNELS_REMOVED  = 1;
   /** Change type passed to channelsChanged when channels are changed. */
   public static final int CHANNELS_CHANGED  = 2;
   
   /**
    * Indicates that a change in the set of channels exposed by the specified model has occurred.
    * 
    * @param changeType  Describes whether the change is the adding, removal, or change (reordering) of channels.
    * @param model
    * @param firstIndex
    * @param lastIndex
    */
   void channelsChanged(
      int changeType, 
      EpgModel model, 
      int firstIndex, 
      int lastIndex);
   
   
   /**
    * Indicates a change to either of the start or end date\time.
    * 
    * @param model
    */
   void timeRangeChanged(EpgModel model);
   
   
   /**
    * Not intended exclusively for modifications to one specific event; potentially any number of events between the
    * start\end dates may have changed.
    * 
    * @param model
    * @param channelObject
    * @param start
    * @param end
    */
   void eventsChanged(EpgModel model, Object channelObject, Date start, Date end);
}

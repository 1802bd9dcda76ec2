/*
 * A DVB or ISDB EPG event, with its event type, running status, free CA mode and descriptors.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

import java.util.List;

/**
 * An EPG event from DVB or ISDB SI.
 */
public interface DvbEpgEvent extends EpgEvent
{
  /**
   * These are the values getEventType returns; SCHEDULE_EVENT (0x10) is kept apart from 0 and 1,
   * and IsdbEpgEvent builds 2 and 0x11 from them.
   */
  int PRESENT_EVENT = 0;
  int FOLLOWING_EVENT = 1;
  int SCHEDULE_EVENT = 0x10;
  
  int getEventType();
  int getRunningStatus();
  int getFreeCaMode();
  
  ExtendedEventDescriptor[] getExtendedEventDescriptors();
  List<? extends Descriptor> getAllEventDescriptors();
  
  public static interface ExtendedEventDescriptor
  {
    String getLanguageCode();
    String getText();
    
    int getItemCount();
    String getItemDescription(int item);
    String getItemText(int item);
  }
}

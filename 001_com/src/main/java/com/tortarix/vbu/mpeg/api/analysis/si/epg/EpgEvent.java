package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;

/** An event in an electronic program guide. */
public interface EpgEvent extends EpgItem
{
  public ServiceId getServiceId();
  public long getEventId();
  /**
   * Unlike the other getters here, getDescription declares InterruptedException.
   */
  public String getDescription() throws InterruptedException;
  public MPEGSubtableVersion getSource();
  public int getSourceSection();
  
  /** Returns -1 if the given event starts before this event, 0 if they
   * start at the same time, and 1 if they start later than the given
   * event.  If the given object is not an EpgEvent, this method throws
   * a ClassCastException.
   * @throws ClassCastException If the given object isn't an EpgEvent.
   */
  public int compareTo(Object other);
}

package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;

/**
 * Something that combines information about a service that could be used
 * to identify it as well as get the program.
 */
public interface ServiceId extends Comparable<ServiceId>
{
  /** Returns the program that describes this service ID or null if unavailable. */
  MPEGProgram getProgram() throws InterruptedException;
  
  /** Returns the service name or null if unavailable.
   */
  String getServiceName();
  
  /** Returns the service description or null if unavailable. */
  String getServiceDescription() throws InterruptedException;

  /**
   * Returns a plain int with no null form for an unavailable value, unlike the other getters here.
   */
  int getProgramNumber();
  
  /** Returns the logical channel number or null if unavailable. */
  String getLogicalChannelNumber() throws InterruptedException;
}

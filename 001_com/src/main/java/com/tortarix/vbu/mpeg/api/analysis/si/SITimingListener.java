package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Notifies the recipient if SI timing metadata has been produced. 
 */
public interface SITimingListener
{
  /** Notifies the recipient when the availability of SI timing information
   * changes for the given subtable version.
   */
  void siTimingAvailabilityChanged(MPEGSubtableVersion version);
}

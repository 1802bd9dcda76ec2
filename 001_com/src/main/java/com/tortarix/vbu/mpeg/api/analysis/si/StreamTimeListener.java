package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.Date;
import java.util.TimeZone;

/**
 * The listener for when a stream's time changes.
 *
 */
public interface StreamTimeListener
{
  /**
   * Notifies listeners that the current time on this stream changed.
   *
   * @param time The stream's current time.
   */
  void streamTimeChanged(Date time);
  /**
   * Notifies listeners that the stream's time zones changed, passing them as an array.
   */
  void streamTimeZonesChanged(TimeZone[] timeZones);
}

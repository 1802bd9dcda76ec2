package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import java.util.Date;

/**
 * What EPG services, subtables and events have in common.
 */
public interface EpgItem
{
  /**
   * All four getters declare InterruptedException, so callers must handle interruption.
   */
  String getName() throws InterruptedException;
  Date getStartTime()  throws InterruptedException;
  Date getEndTime() throws InterruptedException;
  long getDurationSeconds() throws InterruptedException;
}

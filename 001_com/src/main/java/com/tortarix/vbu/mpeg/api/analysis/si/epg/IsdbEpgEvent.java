/*
 * An ISDB event that adds event types AFTER_EVENT (2) and EXTENDED_SCHEDULE_EVENT (0x11) to the
 * DVB ones.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

public interface IsdbEpgEvent extends DvbEpgEvent
{
  public static final int AFTER_EVENT = FOLLOWING_EVENT + 1;
  public static final int EXTENDED_SCHEDULE_EVENT = SCHEDULE_EVENT + 1;
}

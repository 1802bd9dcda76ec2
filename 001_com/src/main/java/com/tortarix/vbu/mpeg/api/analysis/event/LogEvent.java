/*
 * One event-log entry with ids, state, optional PID, packet indices with a validity flag, a
 * timestamp, and dictionary-formatted text; ordering comes from raw Comparable.
 */
package com.tortarix.vbu.mpeg.api.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;

public interface LogEvent extends Comparable {
    int getEventId();
    int getId();
    int getState();
    int getPid();
    long getEthernetPacketIndex();
    long getPacketIndex();
    boolean packetIndexValid();
    boolean getHasPid();
    TimeStamp getTimeStamp();
    String getFormattedString(TextDictionary dictionary);
}

/*
 * Common event-table view with an event count and index access to generic EpgEvent items; the DVB,
 * ATSC and Sky event parsers extend it.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;

public interface EitParser extends MPEGSubtableParser {

	public int getEventCount();
	public EpgEvent getEvent(int i);
}

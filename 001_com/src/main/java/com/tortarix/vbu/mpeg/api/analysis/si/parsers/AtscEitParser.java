/*
 * Narrows the generic event-table view for ATSC: events are reachable by index as generic EpgEvent
 * or as AtscEpgEvent, together with the source id.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;

public interface AtscEitParser extends EitParser {

	int getSourceId();
	
	@Override
	int getEventCount();
	@Override
	EpgEvent getEvent(int i);
	
	AtscEpgEvent getAtscEvent(int i);
}

/*
 * Holds one extended text message: its ETM id, its type, the source and event ids, and
 * multilingual strings.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface EttParser extends MPEGSubtableParser {

	/**
	 * Named ETM types for a channel or an event, for comparison with getEtmType.
	 */
	final static int CHANNEL_ETM_ID = 0;
	final static int EVENT_ETM_ID = 2;
	
	long getEtmId();
	int getEtmType();
	
	int getSourceId();
	int getEventId();
	
	MultiString getStrings();
}

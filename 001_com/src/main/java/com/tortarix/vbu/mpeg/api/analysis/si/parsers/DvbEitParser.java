/*
 * Adds the DVB service, transport stream and original network ids, the last table id, and typed
 * DvbEpgEvent access by index.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;

public interface DvbEitParser extends EitParser {

	int getServiceId();

	int getTransportStreamId();
	
	int getOriginalNetworkId();
	
	int getLastTableId();
	
	@Override
	int getEventCount();
	
	DvbEpgEvent getDvbEvent(int i);
}

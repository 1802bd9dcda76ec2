/*
 * Lists running-status entries by index; each names an event through its transport stream,
 * original network, service and event ids, and gives its status.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface RstParser extends MPEGSubtableParser {
	int getEventStatusCount();

	EventStatus getEventStatus(int i);

	public interface EventStatus {

		/**
		 * Five named status codes from 0 to 4 for comparison with getRunningStatus;
		 * getRunningStatusString gives the text form.
		 */
		public final static int UNDEFINED = 0;
		public final static int NOT_RUNNING = 1;
		public final static int STARTS_SOON = 2;
		public final static int PAUSING = 3;
		public final static int RUNNING = 4;

		int getTransportStreamId();

		int getOriginalNetworkId();

		int getServiceId();

		int getEventId();

		int getRunningStatus();

		String getRunningStatusString();
	}
}

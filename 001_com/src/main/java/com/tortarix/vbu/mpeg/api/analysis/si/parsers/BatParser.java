/*
 * Describes one bouquet subtable: bouquet id and name, then indexed transport streams, each
 * listing its services by index as plain int values.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface BatParser extends MPEGSubtableParser {

	int getBouquetId();

	String getBouquetName();

	int getTransportStreamCount();

	TransportStream getTransportStream(int i);

	public interface TransportStream {

		int getTransportStreamId();

		int getOriginalNetworkId();

		int getServiceCount();

		int getService(int i);
	}
}

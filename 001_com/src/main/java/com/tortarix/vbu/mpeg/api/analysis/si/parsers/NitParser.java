/*
 * Describes one network subtable: network id and name, then transport streams reachable by index
 * or by id. Each stream has a delivery type, MPEG descriptors and logical channel numbers.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface NitParser extends MPEGSubtableParser {

	int getNetworkId();

	String getNetworkName();

	int getTransportStreamCount();

	TransportStream getTransportStream(int i);
	
	TransportStream getTransportStreamById(int id);

	public interface TransportStream {

		int getTransportStreamId();

		int getOriginalNetworkId();

		TransportStreamType getTransportStreamType();

		List<MpegDescriptor> getDescriptors();
		
		/**
		 * @param nitTableId 0x40 for actual network, 0x41 for other network
		 */
		Set<Integer> getLogicalChannelNumbers(int nitTableId);

		/**
		 * Keys are Integers, each mapped to a set of Integers; unlike getLogicalChannelNumbers, it
		 * takes no table id.
		 */
		Map<Integer, Set<Integer>> getDefinedLogicalChannels();

	}
	
	public enum TransportStreamType {
		SATELLITE,
		TERRESTRIAL,
		CABLE,
		UNKNOWN;
	}
}

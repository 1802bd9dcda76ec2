/*
 * Builds a view of a network information table. The reassembled subtable is parsed by NiSubTable,
 * and the network id, network name and transport streams are read from it. Each transport stream
 * entry becomes a TransportStreamImpl holding its ids, a delivery type, its descriptors and a map
 * from service id to logical channel numbers. That map is collected from logical channel
 * descriptors. The streams are stored in an array sorted by original network id and then transport
 * stream id. setSubtable must run before any getter, as the array is null until then.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.NitParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.LogicalChannelDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.NiSubTable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class NitParserImpl extends MpegSubtableParserBase implements NitParser {
	private int netId;
	private String netName;

	private NitParser.TransportStream[] transportStreams;

	@Override
	public void setSubtable(MPEGSubtableVersion mpegsubtable)
			throws InterruptedException, ParseException {
		super.setSubtable(mpegsubtable);

		// The string converter is given to NiSubTable at construction so it can decode text
		// fields.
		NiSubTable st = new NiSubTable(mpegsubtable.getSubtable().getTableId(),
				factory.getStringConverter());

		parseWithMpegSubtable(st, mpegsubtable);

		netId = st.networkID;
		// An empty string, not null, is stored when no network name descriptor was parsed.
		netName = st.networkNameDescriptor != null ? st.networkNameDescriptor.networkName
				: "";
		SortedMap m = new TreeMap();
		for (NiSubTable.TransportStreamElement elem : (List<NiSubTable.TransportStreamElement>) st.transportStreams) {
			// -2 marks an element without a usable type
			if (elem.getType() != -2) {
				NitParser.TransportStream ts = new TransportStreamImpl(elem);

				// Original network id 1 with stream id 2 gives key 0x10002. Entries with the same
				// pair share a key, and the later one wins. Network ids of 0x8000 or more shift
				// into negative keys, which sort ahead of the others.
				m.put((ts.getOriginalNetworkId() << 16)
						+ ts.getTransportStreamId(), ts);
			}
		}
		transportStreams = new NitParser.TransportStream[m.size()];
		m.values().toArray(transportStreams);
	}

	@Override
	public int getNetworkId() {
		return netId;
	}

	@Override
	public String getNetworkName() {
		return netName;
	}

	@Override
	public int getTransportStreamCount() {
		return transportStreams.length;
	}

	@Override
	public TransportStream getTransportStream(int idx) {
		return transportStreams[idx];
	}

	@Override
	public TransportStream getTransportStreamById(int id) {
		for (int i = 0; i < transportStreams.length; ++i) {
			// A linear scan in sorted order returns the first stream with this id, whatever its
			// network id, or null if none matches.
			if (transportStreams[i].getTransportStreamId() == id) {
				return transportStreams[i];
			}
		}

		return null;
	}

	private static class TransportStreamImpl implements NitParser.TransportStream {
		private final int ts_id;
		private final int net_id;
		private final TransportStreamType type;
		private final List<MpegDescriptor> descriptors;
		private final Map<Integer, Set<Integer>> logicalChannels;

		TransportStreamImpl(NiSubTable.TransportStreamElement dom) {
			ts_id = dom.getTransportStreamId();
			net_id = dom.getOriginalNetworkId();

			// type is the tag of the delivery system descriptor
			switch (dom.getType()) {
			// Tags 67, 68 and 90 map to satellite, cable and terrestrial; any other tag gives
			// UNKNOWN.
			case 67:
				type = TransportStreamType.SATELLITE;
				break;

			case 68:
				type = TransportStreamType.CABLE;
				break;

			case 90:
				type = TransportStreamType.TERRESTRIAL;
				break;

			default:
				type = TransportStreamType.UNKNOWN;
				break;
			}

			descriptors = dom.getDescriptors();
			// Wrapping the map, together with the per-entry sets wrapped inside
			// processLogicalChannels, makes the result read-only for callers.
			logicalChannels = Collections
					.unmodifiableMap(processLogicalChannels(descriptors));
		}

		private Map<Integer, Set<Integer>> processLogicalChannels(
				List<MpegDescriptor> desc) {
			// A service listed in several logical channel descriptors, or several times in one,
			// gets all its numbers merged into one sorted set without duplicates.
			Map<Integer, Set<Integer>> channels = new TreeMap<Integer, Set<Integer>>();

			for (MpegDescriptor des : desc) {
				if (des instanceof LogicalChannelDescriptor) {
					LogicalChannelDescriptor lcn_descriptor = (LogicalChannelDescriptor) des;
					for (Pair elem : lcn_descriptor.getServiceToLcnMappings()) {
						Set<Integer> s = channels.get(elem.first);
						if (s == null) {
							s = new TreeSet<Integer>();
							channels.put((Integer) elem.first, s);
						}

						s.add((Integer) elem.second);
					}
				}
			}

			for (Map.Entry<Integer, Set<Integer>> entry : channels.entrySet()) {
				// Replacing values through the entry is allowed during iteration because the key
				// set does not change.
				entry.setValue(Collections.unmodifiableSet(entry.getValue()));
			}

			return channels;
		}

		@Override
		public List<MpegDescriptor> getDescriptors() {
			return descriptors;
		}

		@Override
		public int getOriginalNetworkId() {
			return net_id;
		}

		@Override
		public int getTransportStreamId() {
			return ts_id;
		}

		@Override
		public TransportStreamType getTransportStreamType() {
			return type;
		}

		@Override
		public Map<Integer, Set<Integer>> getDefinedLogicalChannels() {
			return logicalChannels;
		}

		@Override
		public Set<Integer> getLogicalChannelNumbers(int service_id) {
			Set<Integer> s = logicalChannels.get(service_id);
			if (s == null) {
				// Unknown services get an empty set, never null.
				s = Collections.emptySet();
			}

			return s;
		}
	}
}

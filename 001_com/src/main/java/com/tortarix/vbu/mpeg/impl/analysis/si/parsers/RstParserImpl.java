/*
 * Collects 9-byte event status records from every section of a subtable into one sorted array.
 * setSubtable passes each section, together with a shared TreeSet, to parseSection, then copies
 * the set into events, so order and duplicate removal come from MtmEventStatus.compareTo. Each
 * record holds four two-byte ids and a 3-bit running status, whose text comes from the enclosing
 * parser's enum lookup.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.RstParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.SortedSet;
import java.util.TreeSet;

public class RstParserImpl extends MpegSubtableParserBase implements RstParser{
	private EventStatus[] events;

	@Override
	public void setSubtable(MPEGSubtableVersion subtable)
			throws InterruptedException, ParseException {
		super.setSubtable(subtable);

		// In this TreeSet, records with equal network, stream, service and event ids count as one,
		// and the first one added is kept even if its running status differs.
		SortedSet statuses = new TreeSet();

		MPEGSection[] sections = subtable.getSections();

		for (int i = 0; i < sections.length; i++) {
			parseSection(sections[i], statuses);
		}

		events = new EventStatus[statuses.size()];
		statuses.toArray(events);
	}

	protected void parseSection(MPEGSection section, SortedSet statuses) {
		byte[] sdata = section.getData();

		if (sdata.length < 3) {
			// section too short
			return;
		}

		// The low 12 bits of bytes 1 and 2 give the byte count that follows the 3-byte header.
		int section_length = Numeric.intMsbFirst(sdata, 1, 2) & 0x0FFF;
		int pos = 3;

		// A section shorter than its declared length contributes no records.
		if ((sdata.length - pos) < section_length) {
			// section not complete
			return;
		}

		// Records are read back to back from byte 3; leftover bytes fewer than 9 are ignored.
		// Example: section_length 22 gives two records with 4 bytes left.
		while (section_length >= 9) {
			try {
				MtmEventStatus status = new MtmEventStatus();
				int newPos = status.parse(sdata, pos, section_length);

				section_length -= (newPos - pos);
				pos = newPos;
				statuses.add(status);
			} catch (NumberFormatException nfe) {
				// can't parse
				pos += section_length;
				// Zeroing the length ends the loop, dropping the rest of this section.
				section_length = 0;
			}
		}
	}

	public int getEventStatusCount() {
		return events.length;
	}

	public EventStatus getEventStatus(int i) {
		return events[i];
	}

	/**
	 * Not static, so getRunningStatusString can reach the enclosing parser's getStringForEnum.
	 */
	private class MtmEventStatus implements EventStatus, Comparable {
		private int transport_stream_id;
		private int original_network_id;
		private int service_id;
		private int event_id;
		private int running_status;

		public MtmEventStatus() {
			// nothing yet
		}

		public int parse(byte[] sdata, int offset, int length) throws NumberFormatException {
			if (length < 9) {
				throw new NumberFormatException();
			}

			transport_stream_id = Numeric.intMsbFirst(sdata, offset, 2);
			original_network_id = Numeric.intMsbFirst(sdata, offset + 2, 2);
			service_id = Numeric.intMsbFirst(sdata, offset + 4, 2);
			event_id = Numeric.intMsbFirst(sdata, offset + 6, 2);
			// Only the low 3 bits of the ninth byte are kept.
			running_status = (Numeric.intUnsigned(sdata[offset + 8]) & 0x07);

			return offset + 9;
		}

		public int getTransportStreamId() {
			return transport_stream_id;
		}

		public int getOriginalNetworkId() {
			return original_network_id;
		}

		public int getServiceId() {
			return service_id;
		}

		public int getEventId() {
			return event_id;
		}

		public int getRunningStatus() {
			return running_status;
		}

		public String getRunningStatusString() {
			return RstParserImpl.this.getStringForEnum("eRunStatus", running_status, true);
		}

		/**
		 * The fields are read from two bytes each, so the subtractions fit in an int;
		 * running_status is not compared.
		 */
		public int compareTo(Object obj) {
			MtmEventStatus other = (MtmEventStatus)obj;
			int diff = original_network_id - other.original_network_id;

			if (diff == 0) {
				diff = transport_stream_id - other.transport_stream_id;

				if (diff == 0) {
					diff = service_id - other.service_id;

					if (diff == 0) {
						diff = event_id - other.event_id;
					}
				}
			}

			return diff;
		}
	}

}

/*
 * Decodes sections carrying a network ID, a network descriptor loop and a transport stream loop.
 * From the network loop only the network name descriptor is kept; each transport stream entry
 * becomes a TransportStreamElement in transportStreams. Each element decodes its own descriptors
 * through the enclosing table's parseDescriptorLoop, so that table's standard, region and string
 * converter apply.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NiSubTable extends MpegSubTable implements StringConverterDependent {
	static ResourceBundle res;
	static {
		res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");
	}

	public NiSubTable(int tid, StringConverter sc) {
		super(tid);

		stringConverter = sc;

		networkNameDescriptor = null;
		transportStreams = new LinkedList();
	}

	@Override
	public void setStringConverter(StringConverter stringConverter) {
		this.stringConverter = stringConverter;
	}

	@Override
	public synchronized void parse() {
		networkNameDescriptor = null;

		int l, i, sec_len, desc_len, tag;

		l = data.length;
		if (l < 12) // invalid size
			return;

		// Header fields sit at fixed offsets from i: the network ID at i+3 and the low 12 bits of
		// the descriptor loop length at i+8. The loop reruns only if at least 16 bytes remain
		// after adding 4.
		for (i = 0; i <= l - 16; i += 4) {
			networkID = Numeric.intMsbFirst(data, i + 3, 2);
			desc_len = Numeric.intMsbFirst(data, i + 8, 2) & 0xfff;
			i += 10;
			while (desc_len > 0) {
				if (i + 2 > l) {
					Logger.getLogger("global").log(Level.WARNING, res.getString("Descriptor_beyond_NIT") + l);
					i += desc_len;
					desc_len = 0;
					break;
				}
				tag = Numeric.intUnsigned(data[i++]);
				sec_len = Numeric.intUnsigned(data[i++]);
				desc_len -= 2;

				if (i + sec_len > l) {
					Logger.getLogger("global").log(Level.WARNING, res.getString("Descriptor_beyond_NIT") + l);
					i += desc_len;
					desc_len = 0;
					break;
				}
				switch (tag) {
				case 0x40: // network name
					try {
						networkNameDescriptor = new NetworkNameDescriptor(stringConverter);
						networkNameDescriptor.parse(data, i, sec_len);
						// Skips the rest of the loop, not just this descriptor, so later network
						// descriptors are never read. With a loop length of 20 and this descriptor
						// first at i=10, reading the tag and length takes i to 12 and desc_len to
						// 18, then i lands at 30, the loop end.
						i += desc_len;
						desc_len = 0;
					} catch (ParseException pe) {
						i += sec_len;
						desc_len -= sec_len;
					}
					break;
				default:
					i += sec_len;
					desc_len -= sec_len;
					break;
				}
			}

			if (i <= data.length - 2) {
				sec_len = Numeric.intMsbFirst(data, i, 2) & 0xfff; // transport stream loop length
				i += 2;

				// The last 4 bytes are never entered. An invalid element returns its offset plus
				// the whole remaining length, so sec_len drops to 0 and the loop ends.
				while (sec_len > 0 && i < l - 4) {
					TransportStreamElement ts = new TransportStreamElement();
					int newI = ts.parse(data, i, sec_len);
					sec_len -= newI - i;
					i = newI;
					if (ts.type != TransportStreamElement.INVALID)
						transportStreams.add(ts);
				}
			}
		}
	}

	@Override
	public StringConverter getStringConverter() {
		return stringConverter;
	}

	public class TransportStreamElement {
		/**
		 * @return Transport stream id
		 */
		public int getTransportStreamId() {
			return ts_id;
		}

		/**
		 * @return Original Network ID
		 */
		public int getOriginalNetworkId() {
			return net_id;
		}

		/**
		 * @return Delivery type (TransportStreamElement.SATELLITE, CABLE, TERRESTRIAL or UNKNOWN)
		 */
		public int getType() {
			return type;
		}

		/**
		 * @return Collection of all DVB descriptors.
		 */
		public List<MpegDescriptor> getDescriptors() {
			return descriptors;
		}

		public static final int SATELLITE = 0x43;
		public static final int CABLE = 0x44;
		public static final int TERRESTRIAL = 0x5A;
		public static final int UNKNOWN = -1;
		public static final int INVALID = -2;
		private int ts_id = -1;
		private int net_id = -1;
		private int type = UNKNOWN;
		private List<MpegDescriptor> descriptors = Collections.emptyList();

		public int parse(byte[] b, int offset, int length) {
			if (length < 6) {
				type = INVALID;
				return offset + length;
			}

			ts_id = Numeric.intMsbFirst(b, offset, 2);
			net_id = Numeric.intMsbFirst(b, offset + 2, 2);
			int transport_descriptors_length = Numeric.intMsbFirst(b, offset + 4, 2) & 0xfff;

			if (transport_descriptors_length + 6 > length) {
				type = INVALID;
				return offset + length;
			}

			offset += 6;
			descriptors = Collections.unmodifiableList(parseDescriptorLoop(b, offset, transport_descriptors_length));
			offset += transport_descriptors_length;

			// Type comes from the first descriptor tagged SATELLITE, CABLE or TERRESTRIAL: tags
			// 0x41, 0x44, 0x43 give CABLE, and the scan stops at the second.
			for (MpegDescriptor d : descriptors) {
				switch (d.getTag()) {
				case SATELLITE:
				case CABLE:
				case TERRESTRIAL:
					type = d.getTag();
					break;
				}

				if (type > UNKNOWN)
					break;
			}

			// After the scan, type is UNKNOWN or a delivery tag; it can only be INVALID if left
			// over from an earlier parse on this element, and that value is reset here.
			if (type == INVALID)
				type = UNKNOWN;

			return offset;
		}
	}

	public NetworkNameDescriptor networkNameDescriptor;
	public int networkID;
	public List transportStreams;

	private StringConverter stringConverter;
}

/*
 * Extends the DVB EIT event parsing so that descriptors with tags 0x91, 0x92 and 0x94 are also
 * decoded with EchoStarDecoder. The parent parser builds each event through constructEventImpl,
 * which here returns an EchostarEventImpl. Its processDescriptor runs the parent handling first.
 * It then overwrites the event name or description, or appends an extended event descriptor, from
 * the decoded bytes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.script.template.EchoStarDecoder;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EchostarEitParser extends DvbEitParserImpl {
	private static final int COMPRESSED_EVENT_DESCRIPTOR_TAG = 0x91;
	private static final int COMPRESSED_EXT_EVENT_DESCRIPTOR_TAG = 0x92;
	private static final int COMPRESSED_EXT_EVENT2_DESCRIPTOR_TAG = 0x94;

	@Override
	protected DvbEitParserImpl.EventImpl constructEventImpl(int start_time_tmp) {
		// The qualified "this.new" binds each event to this parser instance, since
		// EchostarEventImpl is a non-static inner class.
		return this.new EchostarEventImpl(start_time_tmp);
	}

	class EchostarEventImpl extends DvbEitParserImpl.EventImpl {
		public EchostarEventImpl(int start_time_tmp) {
			super(start_time_tmp);
		}

		@Override
		protected void processDescriptor(int tag, byte[] bArray, int offset,
				int len) {
			// Parent handling runs first, so for tags 0x91 and 0x92 the decoded value replaces
			// whatever the parent stored in name or description.
			super.processDescriptor(tag, bArray, offset, len);

			try {
				switch (tag) {
				case COMPRESSED_EVENT_DESCRIPTOR_TAG:
					name = EchoStarDecoder.decode(bArray, offset, len);
					break;

				case COMPRESSED_EXT_EVENT_DESCRIPTOR_TAG:
					description = EchoStarDecoder.decode(bArray, offset, len);
					break;

				case COMPRESSED_EXT_EVENT2_DESCRIPTOR_TAG:
					EchostarExtendedEventDescriptor eed = new EchostarExtendedEventDescriptor(
							bArray, offset, len);
					extendedEventDescriptors.add(eed);
					break;
				default:
					break;
				}
			} catch (ArrayIndexOutOfBoundsException aioobE) {
				// Out-of-range reads are logged and dropped, and the event keeps the fields set so
				// far; any other exception still propagates to the caller.
				Logger.getLogger("global").log(
						Level.WARNING,
						"Error parsing EIT event descriptor tag:" + tag
								+ " at byte " + offset + " of " + len
								+ " bytes", aioobE);
			}
		}
	}

	/**
	 * Wraps one 0x94 descriptor as an extended event descriptor with exactly one item and no
	 * language code.
	 */
	static class EchostarExtendedEventDescriptor implements
			DvbEpgEvent.ExtendedEventDescriptor {
		private String text;
		private int descriptor_number;

		public EchostarExtendedEventDescriptor(byte[] bArray, int offset, int len) {
			// The high nibble of the first byte is the number, so a first byte of 0x35 gives 3;
			// the text is decoded from the remaining len-1 bytes.
			this.descriptor_number = (Numeric.intUnsigned(bArray[offset])>>4)&0xf;
			text = EchoStarDecoder.decode(bArray, offset+1, len-1);
		}

		@Override
		public String getLanguageCode() {
			return null;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public int getItemCount() {
			return 1;
		}

		@Override
		public String getItemDescription(int i) {
			return "descriptor_number";
		}

		@Override
		public String getItemText(int i) {
			return Integer.toString(descriptor_number);
		}

	}
}

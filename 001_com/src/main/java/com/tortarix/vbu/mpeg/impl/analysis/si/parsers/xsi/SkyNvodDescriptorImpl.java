/*
 * Decodes an NVOD descriptor (tag 0xbc) into fixed 9-byte time-shifted event entries. Each entry's
 * absolute start is found by adding its offset to the base date given at construction. parse must
 * run before getTimeShiftedEvents, which returns null until then. Each entry keeps its own copy of
 * its 9 bytes and decodes fields on demand, except the start time, which is computed once.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Date;

public class SkyNvodDescriptorImpl extends MpegDescriptor implements SkyNvodDescriptor {
	
	private TimeShiftedEvent[] events;
	/**
	 * Base for every entry's start; SkyEvtParserImpl passes the section's startDate.
	 */
	private final Date baseDate;

	public SkyNvodDescriptorImpl(Date baseDate) {
		super(0xbc);
		this.baseDate = baseDate;
	}
	
	public void parse(byte[] data, int offset, int length) throws ParseException {
		// Only whole entries are read: a length of 20 gives 2 entries, and the last 2 bytes are
		// ignored.
		events = new TimeShiftedEvent[length/TimeShiftedEventImpl.LENGTH];
		for (int i = 0; i < events.length; ++i) {
			events[i] = new TimeShiftedEventImpl(data, offset + i*TimeShiftedEventImpl.LENGTH, baseDate);
		}
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor#getTimeShiftedEvents()
	 */
	public TimeShiftedEvent[] getTimeShiftedEvents() {
		return (events);
	}
	
	private static class TimeShiftedEventImpl implements TimeShiftedEvent {
		/**
		 * Entry layout: bytes 0-1 service key, 2-3 start time count, 4-5 event id, 6 flag bits,
		 * 7-8 bundle id.
		 */
		public static final int LENGTH	= 9;
		
		private byte[] data;
		private final Date startDate;
		
		public TimeShiftedEventImpl(byte[] data, int offset, Date baseDate) {
			// arraycopy copies the bytes, so the entry does not depend on the section buffer
			// afterwards.
			this.data = new byte[LENGTH];
			System.arraycopy(data, offset, this.data, 0, LENGTH);
			// This must run after the copy because the offset is read from this.data. For example,
			// a count of 1800 is 3600 s, one hour after baseDate, while 65535 is one second before
			// it.
			this.startDate = new Date(baseDate.getTime() + (getStartTimeOffsetSeconds() * 1000));
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getServiceKey()
		 */
		public int getServiceKey() {
			return (Numeric.intMsbFirst(data, 0, 2));
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getStartTimeOffsetSeconds()
		 */
		public long getStartTimeOffsetSeconds() {
			return (SkyEvtParserImpl.getTimeOffsetSeconds(Numeric.intMsbFirst(data, 2, 2)));
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getStartTime()
		 */
		public Date getStartTime() {
			return startDate;
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getTimeshiftedEventId()
		 */
		public int getTimeshiftedEventId() {
			return (Numeric.intMsbFirst(data, 4, 2));
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getIPPVPurchasableFlag()
		 */
		public boolean getIPPVPurchasableFlag() {
			// Bits 0x80 and 0x20 of byte 6 carry the two purchasable flags; the other bits of that
			// byte are not read.
			return ((data[6] & 0x80) != 0);
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getOPPVPurchasableFlag()
		 */
		public boolean getOPPVPurchasableFlag() {
			return ((data[6] & 0x20) != 0);
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor.TimeShiftedEvent#getFECMBundleId()
		 */
		public int getFECMBundleId() {
			return (Numeric.intMsbFirst(data, 7, 2));
		}
	}
	
}

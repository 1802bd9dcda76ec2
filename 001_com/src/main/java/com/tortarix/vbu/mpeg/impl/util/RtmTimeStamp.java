package com.tortarix.vbu.mpeg.impl.util;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;

import java.util.Date;

public class RtmTimeStamp implements TimeStamp {
	private final int utcOffset;
	private final long utcTime;
	/**
	 * The empty timestamp, with time 0 and offset 0. getTime() returns "" for any timestamp equal
	 * to it.
	 */
	private static RtmTimeStamp zero = new RtmTimeStamp();

	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * Creates a new instance of this immutable object, setting the UTC time to
	 * zero.
	 */
	public RtmTimeStamp() {
		// new Date(0).getTime() is 0, so utcTime is 0 microseconds.
		utcTime = new Date(0).getTime() * 1000;
		utcOffset = 0;
	}

	/**
	 * Creates a new instance of this immutable object.
	 */
	public RtmTimeStamp(long utcTime, int utcOffset) {
		this.utcTime = utcTime;
		this.utcOffset = utcOffset;
	}

	/**
	 * Creates a new instance of this immutable object, calculating the UTC time
	 * and UTC offset from the supplied byte array.
	 */
	public RtmTimeStamp(byte[] bytes) {
		// Layout: bytes 0-5 plus the low 5 bits of byte 6 hold a 53-bit time, least significant
		// first. The top 3 bits of byte 6 and all of byte 7 hold an 11-bit offset. Any other array
		// length gives time 0 and offset 0.
		if (bytes.length != 8) {
			utcOffset = 0;
			utcTime = 0;
		} else {
			// Reverses the time bytes into msb-first order for longMsbFirst, with tmp[0] taking
			// only the low 5 bits of byte 6.
			byte[] tmp = new byte[7];
			tmp[0] = (byte) (bytes[6] & 0x1f);
			for (int i = 1; i < 7; ++i)
				tmp[i] = bytes[6 - i];
			utcTime = Numeric.longMsbFirst(tmp, 0, 7) & 0x1fffffffffffffL;
			// Get 11 bit utc offset
			tmp = new byte[2];
			// offset = byte7 << 3 | byte6 >> 5. Byte 7's top 3 bits become offset bits 8-10.
			tmp[0] = (byte) ((bytes[7] >> 5) & 7);
			tmp[1] = (byte) ((((bytes[6] >> 5) & 7) | ((bytes[7] << 3) & 0xf8)));
			int offset = Numeric.intMsbFirst(tmp, 0, 2) & 0x7ff;
			// If top bit of utc offset set, interpret it as a 2's complement
			// number.
			int downLimit = (int) Math.pow(2, 11);
			// Values 1024 to 2047 become -1024 to -1, so a raw value of 2047 gives -1, while 60
			// stays 60.
			if (offset > downLimit / 2 - 1) {
				offset -= downLimit;
			}
			utcOffset = offset;
		}
	}

	/**
	 * Creates a new instance of this immutable object, copying the values of
	 * another RtmTimeStamp.
	 */
	public RtmTimeStamp(RtmTimeStamp c) {
		utcTime = c.getUTCTime();
		utcOffset = c.getUTCOffset();
	}

	/**
	 * Returns an 8 byte array representing the UTC time along with the UTC
	 * offset.
	 */
	public byte[] getBytes() {
		byte[] bytes = new byte[8];
		// Writes the same layout that the byte[] constructor reads, so the two round-trip.
		bytes[0] = (byte) (utcTime & 0xff);
		bytes[1] = (byte) ((utcTime >> 8) & 0xff);
		bytes[2] = (byte) ((utcTime >> 16) & 0xff);
		bytes[3] = (byte) ((utcTime >> 24) & 0xff);
		bytes[4] = (byte) ((utcTime >> 32) & 0xff);
		bytes[5] = (byte) ((utcTime >> 40) & 0xff);
		bytes[6] = (byte) ((utcTime >> 48) & 0x1f);

		// Set low 11 bits of the offset.
		int off = (utcOffset << 5) & 0xffe0;
		// Shifting left by 5 puts offset bit 0 at bit 5 of byte 6. An offset of -60 is stored as
		// its low 11 two's-complement bits.
		bytes[6] |= (off & 0xe0); // Set top 3 bits of low byte.
		bytes[7] = (byte) ((off >> 8) & 0xff); // Set top 8 bits of high byte.
		return bytes;
	}

	/**
	 * Gets a Date object for the RtmTimeStamp.
	 * 
	 * @param withOffset
	 *            Whether the time should be adjusted by the UTC offset
	 */
	public Date getDate(boolean withOffset) {
		// utcTime is in microseconds, and Date takes milliseconds. The offset, in minutes, is
		// multiplied by 60000 to get milliseconds.
		long time = utcTime / 1000;
		if (withOffset) {
			time += (utcOffset * 1000L * 60L);
		}
		return new Date(time);
	}

	/**
	 * Gets a Date object for UTC time the RtmTimeStamp.
	 */
	public Date getDate() {
		return new Date(utcTime / 1000);
	}

	/**
	 * Gets a String containing the formatted time.
	 * 
	 * @param local
	 *            whether to display local or UTC time.
	 */
	public String getTime(boolean local) {
		// equals() also compares the offset, so a zero time with a nonzero offset still gets
		// formatted.
		if (this.equals(zero)) {
			return "";
		} else {
			RtmTimeStampFormat tsf = new RtmTimeStampFormat();
			if (local) {
				tsf.setTimeZoneMode(RtmTimeStampFormat.LocalTime);
			} else {
				tsf.setTimeZoneMode(RtmTimeStampFormat.UTCTime);
			}
			return tsf.formatTime(this);
		}
	}

	/**
	 * Gets the optional UTC offset in minutes (+ve east of GMT).
	 */
	public int getUTCOffset() {
		return utcOffset;
	}

	/**
	 * Gets the UTC Time in microseconds.
	 */
	public long getUTCTime() {
		return utcTime;
	}

	/**
	 * Compare this timestamp with another for ordering purposes.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof RtmTimeStamp)) {
			throw new ClassCastException();
		}
		RtmTimeStamp nwts = (RtmTimeStamp) o;
		// Only utcTime is compared, so compareTo can return 0 for timestamps that are not equal().
		long diff = utcTime - nwts.getUTCTime();

		if (diff < 0) {
			return -1;
		} else if (diff > 0) {
			return 1;
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + utcOffset;
		result = prime * result + (int) (utcTime ^ (utcTime >>> 32));
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance is never equal to an RtmTimeStamp.
		if (getClass() != obj.getClass())
			return false;
		final RtmTimeStamp other = (RtmTimeStamp) obj;
		if (utcOffset != other.utcOffset)
			return false;
		if (utcTime != other.utcTime)
			return false;
		return true;
	}
}

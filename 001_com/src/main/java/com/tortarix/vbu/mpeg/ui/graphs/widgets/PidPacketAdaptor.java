package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply UTC times and packet indices from the same pid; both lists must share indices.
 */
abstract class PidPacketAdaptor extends GraphParameterAdaptor implements PacketAdaptor {


	/**
	 * Must be non-null, as every lookup locks on it.
	 */
	protected final PID pid;
	
	public PidPacketAdaptor(PID pid) {

		this.pid = pid;

	}

	public int getIndexOfX(final int field, final double x, final double y) {
		return getIndexOfUTC(getScaledXValue(field, x, y));
	}


	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.PacketAdaptor#getPacketNumber(int, double, double)
	 */
	public Long getPacketNumber(final int field, final double x, final double y) {
		
		return getPacketNumber(getIndexOfX(field, x, y));
	}


	/**
	 * Find the index of the sample whose UTC exactly matches the specified UTC.
	 * 
	 * @param utc The millisecond UTC value we are trying to match.
	 * @return The index of the DataSample which matches UTC, or -1 if no match
	 *         can be made.
	 */
	public int getIndexOfUTC(final long utc) {

		int index = -1;
		
		synchronized (pid) {

			List utcTimes = getUTCTimes();
			if (utcTimes == null) {
				
				return -1;
			}
	
			// The times must be sorted ascending for binarySearch; a near miss still yields -1.
			int search = Collections.binarySearch(utcTimes, new Long(utc));
			index = (search < 0) ? -1 // If match not found, binarySearch
									  // returns -(index+1), where
									  // index is where it should have been
			// inserted into the list.
				: search;
		}

		return index;
	}
	
	abstract public List getUTCTimes();

	/**
	 * @param udpIndex
	 * @return packet number at the given index, or null if out of range.
	 */
	public Long getPacketNumber(final int udpIndex) {

		Long packetnumber = null;
		
		synchronized (pid) {

			final List packetindices = getPacketIndices();

			// A -1 index from a failed match falls outside the range and gives null.
			if (packetindices != null && udpIndex >= 0 && udpIndex < packetindices.size()) {

				packetnumber = (Long) packetindices.get(udpIndex);
			}
		}

		return packetnumber;

	}


	abstract public List getPacketIndices();


}

/*
 * Parses an XML document of bitrate snapshots with SAX into a list of snapshot times and, for each
 * PID, a list of bitrates kept index-aligned with those times. startElement and endElement drive a
 * small state machine, so a PidBitrate element counts only inside a BitrateSnapshot inside the
 * root element, and other elements are ignored. Where a PID has no entry for a snapshot, its list
 * holds Long.MAX_VALUE at that index. The results are read through the getters after parsing, and
 * a handler that already holds times refuses to start another document.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PidBitrateHandler extends DefaultHandler {

	private static final String ROOT_TAG = "BitrateSnapshots";
	private static final String SNAPSHOT_TAG = "BitrateSnapshot";
	private static final String PID_BITRATE_TAG = "PidBitrate";

	private static final String UTC_TIME_ATTR = "SnapshotTimeUTC";
	private static final String PID_ATTR = "PID";
	private static final String BITRATE_ATTR = "Bitrate";

	private List<Long> utcTimes;
	private Map<Integer, List<Long>> pidBitrates;

	/**
	 * Marks a snapshot at which a PID reported no bitrate; it has the same value as
	 * PidBitratesMonitor.INVALID_BITRATE.
	 */
	private final static Long HOLE_VALUE = Long.MAX_VALUE;

	private static enum State {
		INIT,
		ROOT,
		SNAPSHOT,
		BITRATE_ITEM,
		COMPLETE
	};

	private State state = State.INIT;

	public PidBitrateHandler() {
		this(32);
	}

	/**
	 * Creates a bitrate data handler with a default structure size
	 * @param defaultSize the default number of data points, used to size the arrays
	 */
	public PidBitrateHandler(int defaultSize) {
		utcTimes = new ArrayList<Long>(defaultSize);
		// The TreeMap gives getPids the PIDs in ascending order.
		pidBitrates = new TreeMap<Integer, List<Long>>();
	}

	public List<Long> getUtcTimes() {
		return utcTimes;
	}

	public List<Long> getBitrates(int pid) {
		return pidBitrates.get(pid);
	}

	public Collection<Integer> getPids() {
		return pidBitrates.keySet();
	}

	@Override
	public void startDocument() throws SAXException {
		// A second parse would append to the lists of the earlier document, so a handler that
		// already holds times is rejected.
		if (!utcTimes.isEmpty()) {
			throw new SAXException("Do not reuse this handler");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		switch (state) {
		case BITRATE_ITEM:
			if (qName.equals(PID_BITRATE_TAG)) {
				state = State.SNAPSHOT;
			}
			break;
		case SNAPSHOT:
			if (qName.equals(SNAPSHOT_TAG)) {
				state = State.ROOT;

				// look for PID record sets that are shorter than the utc times.
				// If any exist, fill the back of the arrays with holes
				for (List<Long> bitrates : pidBitrates.values()) {
					// A PID absent from the snapshot just closed is one entry short; e.g. with 5
					// times and no entry in snapshot 5, a list of 4 gets one hole.
					if (bitrates.size() < utcTimes.size()) {
						bitrates.addAll(Collections.nCopies(utcTimes.size()-bitrates.size(), HOLE_VALUE));
					}
				}
			}
			break;
		case ROOT:
			if (qName.equals(ROOT_TAG)) {
				state = State.COMPLETE;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		switch (state) {
		case INIT:
			if (qName.equals(ROOT_TAG)) {
				state = State.ROOT;
			}
			break;
		case ROOT:
			if (qName.equals(SNAPSHOT_TAG)) {
				// The time is recorded before any of this snapshot's PidBitrate children, so
				// addBitrateEntry treats the last time as the current snapshot.
				String attVal = attributes.getValue(UTC_TIME_ATTR);
				try {
					addSnapshotTime(Long.parseLong(attVal));
					state = State.SNAPSHOT;
				} catch (NullPointerException e) {
					throw new SAXException("Missing attribute " +
							UTC_TIME_ATTR);
				} catch (NumberFormatException e) {
					throw new SAXException(UTC_TIME_ATTR +
							" format invalid", e);
				}
			}
			break;
		case SNAPSHOT:
			if (qName.equals(PID_BITRATE_TAG)) {
				String pidAttVal = attributes.getValue(PID_ATTR);
				String bitrateAttVal = attributes.getValue(BITRATE_ATTR);
				try {
					addBitrateEntry(Integer.parseInt(pidAttVal),
							Long.parseLong(bitrateAttVal));
					State prevState = state;
					state = State.BITRATE_ITEM;
				} catch (NullPointerException e) {
					throw new SAXException("Missing attribute " + PID_ATTR +
							" or " + BITRATE_ATTR);
				} catch (NumberFormatException e) {
					throw new SAXException(PID_ATTR + " or " + BITRATE_ATTR +
							" format invalid", e);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called once per BitrateSnapshot, before any of its bitrate entries.
	 */
	protected void addSnapshotTime(long snapshotTime) {
		utcTimes.add(snapshotTime);
	}

	protected void addBitrateEntry(int pid, long bitrate) {
		List<Long> rates = pidBitrates.get(pid);
		if (rates == null) {
			rates = new LinkedList<Long>();
			pidBitrates.put(pid, rates);
		}
		// Pads a PID that skipped earlier snapshots so the new value lands at the current
		// snapshot's index; e.g. a PID first seen in the third snapshot gets two holes, then its
		// bitrate at index 2.
		if (rates.size() < utcTimes.size()-1) {
			rates.addAll(Collections.nCopies(utcTimes.size()-1-rates.size(), HOLE_VALUE));
		}
		rates.add(bitrate);
	}
	
}

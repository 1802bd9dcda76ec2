/*
 * Keeps the PTS measurement history of one PID as five parallel lists, ordered by rising UTC time,
 * plus header values taken from the latest reply. readValues parses an XML reply through
 * PtsValuesParser and appends only points newer than the last stored time. addValues merges a
 * freshly read instance into a longer-lived one in the same way, and trimResults caps the length
 * by dropping the oldest points. The getters hand out copies taken under the instance lock.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PtsValues {
	/**
	 * These header values are overwritten by each readValues that sees a PID, and by each
	 * addValues call.
	 */
	public int pid = 0;
	public int utcOffset = 0;
	public long maxArrival = 0;
	public long maxPTSPCRVariation = 0;
	public long maxDTSPCRVariation = 0;

	/**
	 * The five lists are parallel: index i in each belongs to the same point, and utcTimeValues
	 * rises strictly. Every add or trim must therefore change all five lists together.
	 */
	private List<Long> arrivalValues;
	private List<Long> intervalValues;
	private List<Long> ptsPcrVariationValues;
	private List<Long> dtsPcrVariationValues;
	private List<Long> utcTimeValues;

	/**
	 * One parser and one handler serve every readValues call on this instance. The handler
	 * rebuilds its result list at the start of each document.
	 */
	private SAXParser parser;
	private PtsValuesParser handler;

	public PtsValues() {
		utcTimeValues = new ArrayList<Long>();
		arrivalValues = new ArrayList<Long>();
		intervalValues = new ArrayList<Long>();
		ptsPcrVariationValues = new ArrayList<Long>();
		dtsPcrVariationValues = new ArrayList<Long>();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities in the server replies
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
			handler = new PtsValuesParser(32);
		} catch (ParserConfigurationException pcex) {
		} catch (FactoryConfigurationError fcerr) {
		} catch (SAXException saxex) {
		}
	}

	/**
	 * The copy is made under the lock, so a caller can keep the list while another thread appends
	 * to or trims this instance.
	 */
	public synchronized List getArrivalValues() {
		return new ArrayList(arrivalValues);
	}

	public synchronized List getIntervalValues() {
		return new ArrayList(intervalValues);
	}

	public synchronized List getPTSPCRVariationValues() {
		return new ArrayList(ptsPcrVariationValues);
	}

	public synchronized List getDTSPCRVariationValues() {
		return new ArrayList(dtsPcrVariationValues);
	}

	public synchronized List getUTCTimes() {
		return new ArrayList(utcTimeValues);
	}

	/**
	 * The header values are copied from other before any check, so they update even when no point
	 * is appended. Returns false when other is empty or holds nothing newer.
	 */
	public synchronized boolean addValues(PtsValues other) {
		pid = other.pid;
		maxArrival = other.maxArrival;
		utcOffset = other.utcOffset;
		maxPTSPCRVariation = other.maxPTSPCRVariation;
		maxDTSPCRVariation = other.maxDTSPCRVariation;

		int otherPoints = other.getNumberOfPoints();
		if (otherPoints < 1) {
			return false;
		}

		int pointsToSkip = 0;
		int n = getNumberOfPoints();
		if (n > 0) {
			// Example: this instance holds times 10, 20, 30 and other holds 20, 30, 40, 50. The
			// last time 50 is greater than 30, and the loop stops at index 2, so only 40 and 50
			// are appended.
			long lastTimeInList = getUTCTime(n - 1).longValue();
			long lastTimeToCopy = other.getUTCTime(otherPoints - 1).longValue();
			if (lastTimeToCopy <= lastTimeInList) {
				// the list in other is older than this one; no need to do
				// anything
				return false;
			}

			// find the first value we need to copy
			for (int i = 0; i < otherPoints; i++) {
				// The last point of other is known to be newer, so this search always finds an
				// index. It relies on other's times rising.
				long t = other.getUTCTime(i).longValue();
				if (t > lastTimeInList) {
					pointsToSkip = i;
					break;
				}
			}
		}

		// The same range from pointsToSkip to otherPoints is taken from each of other's snapshot
		// lists, which keeps the five lists parallel.
		arrivalValues.addAll(other.getArrivalValues().subList(pointsToSkip,
				otherPoints));
		intervalValues.addAll(other.getIntervalValues().subList(pointsToSkip,
				otherPoints));
		ptsPcrVariationValues.addAll(other.getPTSPCRVariationValues().subList(
				pointsToSkip, otherPoints));
		dtsPcrVariationValues.addAll(other.getDTSPCRVariationValues().subList(
				pointsToSkip, otherPoints));
		utcTimeValues.addAll(other.getUTCTimes().subList(pointsToSkip,
				otherPoints));

		return true;
	}

	/**
	 * Empties only the point lists; pid and the maxima keep their last values. PtsMonitor calls
	 * this when a read from the server fails.
	 */
	public void clear() {
		arrivalValues.clear();
		intervalValues.clear();
		ptsPcrVariationValues.clear();
		dtsPcrVariationValues.clear();
		utcTimeValues.clear();
	}

	/**
	 * Appends only results newer than the last stored time, and raises that bound as it goes, so
	 * the stored times stay strictly rising. Example: the last stored time is 100 and the batch
	 * holds 90, 110, 110, 120; only 110 (once) and 120 are added.
	 */
	private synchronized void pullOutPTSResults(List<PtsResult> results) {
		// make sure we don't add values already in the lists
		long now = 0;
		if (!utcTimeValues.isEmpty()) {
			now = utcTimeValues.get(utcTimeValues.size() - 1).longValue();
		}

		for (PtsResult result : results) {
			if (result.getUTCTime() > now) {
				arrivalValues.add(Long.valueOf(result.getArrival()));
				intervalValues.add(Long.valueOf(result.getValueInterval()));
				ptsPcrVariationValues.add(Long.valueOf(result
						.getPTSPCRVariation()));
				dtsPcrVariationValues.add(Long.valueOf(result
						.getDTSPCRVariation()));
				utcTimeValues.add(Long.valueOf(result.getUTCTime()));
				now = result.getUTCTime();
			}
		}
		// Emptying the handler's list here leaves nothing behind; the next document starts a fresh
		// list anyway.
		results.clear();
	}

	/**
	 * Parses the whole stream first, then moves the parsed points in. The header fields are
	 * updated only when the reply carried a PTSValues element with a PID.
	 */
	public synchronized boolean readValues(InputStream is) {
		try {
			parser.parse(is, handler);
			pullOutPTSResults(handler.getResults());

			if (handler.getPid() != null) {
				pid = handler.getPid().intValue();
				utcOffset = handler.getUtcOffset().intValue();
				// maxArrival takes the number inside the PP5 element.
				maxArrival = handler.getMaxLimit().intValue();

				Integer maxPcrVariation = handler.getMaxPTSPCRVariation();
				// The variation maxima are optional, so a null keeps the previous value.
				if (maxPcrVariation != null) {
					maxPTSPCRVariation = maxPcrVariation.intValue();
				}
				maxPcrVariation = handler.getMaxDTSPCRVariation();
				if (maxPcrVariation != null) {
					maxDTSPCRVariation = maxPcrVariation.intValue();
				}
			}
		} catch (IOException ioex) {
		} catch (SAXException saxex) {
		}

		return true;
	}

	/**
	 * Example: with 1305 points and a maxNumber of 1300, the first 5 entries are dropped from
	 * every list. Each list is replaced by a new list built from its tail.
	 */
	public void trimResults(int maxNumber) {
		int nToRemove = getNumberOfPoints() - maxNumber;
		if (nToRemove > 0) {
			// need to remove the first nToRemove elements
			arrivalValues = new ArrayList<Long>(arrivalValues.subList(
					nToRemove, arrivalValues.size()));
			intervalValues = new ArrayList<Long>(intervalValues.subList(
					nToRemove, intervalValues.size()));
			utcTimeValues = new ArrayList<Long>(utcTimeValues.subList(
					nToRemove, utcTimeValues.size()));
			ptsPcrVariationValues = new ArrayList<Long>(ptsPcrVariationValues
					.subList(nToRemove, ptsPcrVariationValues.size()));
			dtsPcrVariationValues = new ArrayList<Long>(dtsPcrVariationValues
					.subList(nToRemove, dtsPcrVariationValues.size()));
		}
	}

	private int getNumberOfPoints() {
		return utcTimeValues.size();
	}

	private synchronized Long getUTCTime(int i) {
		return (utcTimeValues.get(i));
	}
}

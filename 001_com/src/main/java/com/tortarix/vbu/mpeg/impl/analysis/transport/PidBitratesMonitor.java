/*
 * Polls a device over HTTP for PID bitrate histories, parses each response with PidBitrateHandler
 * and merges it into a rolling buffer of snapshot times and per-PID bitrate lists. threadProc
 * fetches and parses, and mergeAndTrim appends only the times later than the last stored one,
 * drops the oldest entries beyond the maximum count and keeps every PID list the same length as
 * the time list by padding with INVALID_BITRATE. Listeners get PIDBITRATES_CHANGED after each
 * merge that added data. The reader methods and the merge are synchronized on the monitor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PidBitratesMonitor extends Monitor {

	/**
	 * Stored at a time where a PID reported no bitrate; getProgramBitrates skips it when summing.
	 */
	public static final long INVALID_BITRATE = Long.MAX_VALUE;
	/**
	 * Default upper bound on stored snapshot times; older times are dropped once it would be
	 * exceeded.
	 */
	public static final int MAX_RESULTS = 2048;

	private static final int REALTIME_DATA_SIZE = 32;

	/**
	 * Each list in pidBitrates has one entry per element here, in the same order.
	 */
	protected List<Long> utcTimes;
	private Map<Integer, List<Long>> pidBitrates;
	private SAXParser parser;

	public PidBitratesMonitor(CoreComm coreComm) {
		super(coreComm);

		utcTimes = new ArrayList<Long>(getDefaultDataSize());
		pidBitrates = new TreeMap<Integer, List<Long>>();

		setMonitorName("BitrateMonitor " + coreComm.getStreamIdString());
		setMonitorInterval(500);

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities in data received from the device
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		} catch (Exception e) {
			throw new RuntimeException("Error creating SAXParser", e);
		}
	}

	protected int getDefaultDataSize() {
		return REALTIME_DATA_SIZE;
	}

	/**
	 * Returns null for a PID that never appeared in any merged response.
	 */
	public synchronized PairOfArrays<Long> getBitrates(int pid) {
		List<Long> rateData = pidBitrates.get(pid);
		if (rateData == null) {
			return null;
		}
		return new PairOfArrays<Long>(utcTimes, rateData);
	}

	/**
	 * For each stored time, sums the bitrates of the given PIDs while skipping holes; e.g. 300 and
	 * a hole give 300, and a time where all are holes gives 0.
	 */
	public synchronized PairOfArrays<Long> getProgramBitrates(int[] pids) {
		PairOfArrays<Long> result = new PairOfArrays<Long>(utcTimes.size());
		result.getXValues().addAll(utcTimes);
		List<Long> rates = result.getYValues();

		List<List<Long>> pidRates = new ArrayList<List<Long>>(pids.length);
		for (int i=0; i < pids.length; i++) {
			List<Long> list = pidBitrates.get(pids[i]);
			// Only lists aligned with the times are summed; unknown PIDs are skipped silently,
			// while misaligned ones are logged and left out.
			if (list != null && list.size() == utcTimes.size()) {
				pidRates.add(list);
			} else if (list != null) {
				Logger.getLogger("global").log(Level.SEVERE, "Bitrate list size " +
						list.size() + " does not equal UTC times size " +
						utcTimes.size() + " for pid " + pids[i]);
			}
		}

		int ratesCount = pidRates.size(), utcCount = utcTimes.size();
		for (int utc = 0; utc < utcCount; utc++) {
			long totalRate = 0;
			for (int i=0; i < ratesCount; i++) {
				long rate = pidRates.get(i).get(utc);
				if (rate != Long.MAX_VALUE) {
					totalRate += rate;
				}
			}
			rates.add(totalRate);
		}

		return result;
	}

	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException {
		// Becomes true only when a response was parsed, added new times and listeners were
		// notified; a dead connection, an unsupported query or an IO error leaves it false.
		boolean dataOrError = false;
		if (getCoreComm().isAlive()) {
			Validated<Boolean> validated = getCoreComm().httpQueryExists(HttpCommand.PidBitrateHistories);
			if (validated.isValid() && validated.getValue()) {
				try {
					InputStream values = getCoreComm().callHttpQuery(HttpCommand.PidBitrateHistories);
					if (values != null && updateBitrateValues(values, getDefaultDataSize())) {
						notifyListeners(MpegEvent.PIDBITRATES_CHANGED);
						dataOrError = true;
					}
				} catch (IOException e) {
					Logger.getLogger("global").log(Level.WARNING, "IO Error reading PID Bitrate histories", e);
				}
			}
		}
		return dataOrError;
	}

	/**
	 * The handler's times must be in ascending order, because the binary search below depends on
	 * it.
	 */
	private synchronized boolean mergeAndTrim(PidBitrateHandler handler) {
		boolean added = false;

		List<Long> utcTimes = handler.getUtcTimes();
		if (!utcTimes.isEmpty()) {
			Collection<Integer> pids = handler.getPids();
			if (!pids.isEmpty()) {
				// find the first handler index after the last stored time
				int lastValueIndex = Collections.binarySearch(utcTimes,
						this.utcTimes.size() > 0 ? this.utcTimes.get(this.utcTimes.size()-1) : -1L);
				// binarySearch returns k for a match at k, or -(insertion point)-1, so adding 1
				// and taking abs gives k+1 or the insertion point. E.g. last stored 1000 and
				// handler times 900, 1000, 1100 give index 2, so only 1100 is new; an empty buffer
				// searches for -1 and takes every time.
				lastValueIndex = Math.abs(lastValueIndex + 1);

				// When no handler time is later than the last stored one, nothing changes and
				// false is returned.
				if (lastValueIndex < utcTimes.size()) {

					// Insert values from the newly created handler
					// sublist of handler's values to insert
					List<Long> newUtcTimes = utcTimes.subList(lastValueIndex, utcTimes.size());

					// drop the oldest entries so the buffer stays within the maximum
					int maxItems = getMaxResultsCount();
					if (maxItems > 0) {
						if ( (this.utcTimes.size()+newUtcTimes.size()) > maxItems) {
							// E.g. 2040 stored plus 12 new with a maximum of 2048 removes the 4
							// oldest times; the loops below cut the PID lists to match.
							int trimStartCount = this.utcTimes.size()+newUtcTimes.size()-maxItems;
							this.utcTimes.subList(0, trimStartCount).clear();
						}
					}

					for (Integer pid : pids) {
						List<Long> utcList = pidBitrates.get(pid);

						// new record in buffer
						if (utcList == null) {
							utcList = new ArrayList<Long>(this.utcTimes.size() + newUtcTimes.size());
							pidBitrates.put(pid, utcList);
						}

						// align with the stored times: pad with holes or trim the oldest entries
						if (utcList.size() < this.utcTimes.size()) {
							utcList.addAll(Collections.nCopies(this.utcTimes.size()-utcList.size(), PidBitratesMonitor.INVALID_BITRATE));
						} else if (utcList.size() > this.utcTimes.size()) {
							utcList.subList(0, utcList.size()-this.utcTimes.size()).clear();
						}

						// Get newly inserted values from handler
						List<Long> newPidList = handler.getBitrates(pid);

						// handler list shorter than its times, pad the end with holes
						int utcTimesSize = handler.getUtcTimes().size();
						if (newPidList.size() < utcTimesSize) {
							newPidList.addAll(Collections.nCopies(utcTimesSize-newPidList.size(), PidBitratesMonitor.INVALID_BITRATE));
							Logger.getLogger("global").log(Level.WARNING, "Insufficient bitrate points for PID " +
									pid + ", adding holes");
						}

						// Only the entries from lastValueIndex on are copied, one for each element
						// of newUtcTimes.
						newPidList = newPidList.subList(lastValueIndex, newPidList.size());
						assert (newPidList.size() == newUtcTimes.size());

						utcList.addAll(newPidList);
					}
					// stored PIDs missing from this response get the same alignment and holes at
					// the new times
					for (Map.Entry<Integer, List<Long>> entry : pidBitrates.entrySet()) {
						if (!pids.contains(entry.getKey())) {
							List<Long> utcList = entry.getValue();
							if (utcList.size() < this.utcTimes.size()) {
								utcList.addAll(Collections.nCopies(this.utcTimes.size()-utcList.size(), PidBitratesMonitor.INVALID_BITRATE));
							} else if (utcList.size() > this.utcTimes.size()) {
								utcList.subList(0, utcList.size()-this.utcTimes.size()).clear();
							}
							utcList.addAll(Collections.nCopies(newUtcTimes.size(), PidBitratesMonitor.INVALID_BITRATE));
						}
					}
					// The times are appended last because the alignment above compares each PID
					// list with the time count before the new times.
					this.utcTimes.addAll(newUtcTimes);

					added = true;
				}
			}
		}

		return added;
	}

	protected int getMaxResultsCount() {
		return MAX_RESULTS;
	}

	/**
	 * Called by updateBitrateValues with each parsed handler; the return value says whether new
	 * times were stored.
	 */
	protected boolean addResults(PidBitrateHandler handler) {
		return mergeAndTrim(handler);
	}

	protected boolean updateBitrateValues(InputStream inputStream, int dataSize) throws InterruptedException {
		try {
			// Each call needs a new handler, since a handler that already holds times rejects a
			// second document.
			PidBitrateHandler handler = new PidBitrateHandler(dataSize);
			parser.parse(inputStream, handler);

			inputStream.close();

			return addResults(handler);

		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing bitrate values", e);
			if (e.getCause() != null) {
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		} catch (IOException e) {
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing bitrate values", e);
			if (e.getCause() != null) {
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		}
		return false;
	}

	/**
	 * Both buffers are emptied together, so the PID lists stay the same length as the time list.
	 */
	public void clear() {
		pidBitrates.clear();
		utcTimes.clear();
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
		clear();
		parser = null;
	}

}

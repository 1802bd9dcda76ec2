/*
 * Mirrors a device's polling overview table, stream poll mode and stream poll status through three
 * remote variables read over HTTP and SNMP. It lets callers start, pause, stop and clear polling,
 * and select rows. Readers get cached values, and the row list is built lazily and kept until a
 * row-data change event brings a list that differs. The remote variables are monitored only while
 * at least one overview listener is registered, and each change event is turned back into a
 * listener callback by its event id. The worst row status is recomputed under the object lock
 * whenever the cached rows are replaced.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.overview.JaxbOverviewStatus;
import com.tortarix.vbu.mpeg.impl.generated.overview.JaxbRecords;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.EnumSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.EnumSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PollingOverviewImpl implements PollingOverview, MonitorListener {
	/**
	 * Each constant's ordinal is passed to a remote variable as its event id and decoded in
	 * valueChanged through values(), so reordering or inserting constants changes which callback
	 * an event triggers.
	 */
	private enum EventId {
		PollModeChanged,
		PollStatusChanged,
		RowDataChanged
	};

	private SimpleListenerSupport<OverviewListener> listeners = new SimpleListenerSupport<OverviewListener>();

	private CoreComm coreComm;
    private RemoteVar<JaxbOverviewStatus> overviewRV;
    private RemoteVar<PollingMode> streamPollModeRV;
    private RemoteVar<PollingStatus> streamPollStatusRV;

    /**
     * Null until the first read or first row-data event; after that it is an unmodifiable list
     * that is only replaced, never changed in place, under the object lock.
     */
    private List<Row> cachedRows;
    /**
     * Holds the result of updateWorstStatus; it is 0 before rows are first built and 0 when no
     * cell matches a status marker.
     */
    private int worstStatus = 0;

    /**
     * Maps marker strings found in row cells to status codes; cells without an exact match are
     * ignored when rows are scored.
     */
    private static final Map<String, Integer> TEST_STATUS_MAP = new HashMap<String, Integer>();
    static {
    	TEST_STATUS_MAP.put("##RED", TestStatus.RED);
    	TEST_STATUS_MAP.put("##GREEN", TestStatus.GREEN);
    	TEST_STATUS_MAP.put("##YELLOW", TestStatus.YELLOW);
    	TEST_STATUS_MAP.put("##BLUE", 12290);
    	TEST_STATUS_MAP.put("##GRAY", TestStatus.DISABLED);
    	TEST_STATUS_MAP.put("##NA", TestStatus.NA);
    	TEST_STATUS_MAP.put("##UNK", TestStatus.UNKNOWN);
    	TEST_STATUS_MAP.put("##MAINT", TestStatus.MAINTENANCE);
    }

    public PollingOverviewImpl(CoreComm coreComm) {
    	this.coreComm = coreComm;

    	// The overview table is fetched over HTTP and given no setter; its changes raise
    	// RowDataChanged.
    	overviewRV = new RemoteVar<JaxbOverviewStatus>(coreComm, "PollingOverview",
    			CoreComm.RelativeTime.DEFAULT,
    			new HttpGetter<JaxbOverviewStatus>(coreComm, HttpCommand.Overview),
    			null,
    			EventId.RowDataChanged.ordinal(),
    			RemoteVar.Importance.IMPORTANT);
    	streamPollModeRV = new RemoteVar<PollingMode>(coreComm, "StreamPollMode",
    			CoreComm.RelativeTime.DEFAULT,
    			new EnumSnmpGetter<PollingMode>(coreComm, SnmpCommand.StreamPollMode, PollingMode.values()),
    			new EnumSnmpSetter<PollingMode>(coreComm, SnmpCommand.StreamPollMode),
    			EventId.PollModeChanged.ordinal(),
    			RemoteVar.Importance.ESSENTIAL);
    	// Poll status is refreshed at the FAST rate, while the mode and the table use DEFAULT.
    	streamPollStatusRV = new RemoteVar<PollingStatus>(coreComm, "StreamPollStatus",
    			CoreComm.RelativeTime.FAST,
    			new EnumSnmpGetter<PollingStatus>(coreComm, SnmpCommand.StreamPollStatus, PollingStatus.values()),
    			new EnumSnmpSetter<PollingStatus>(coreComm, SnmpCommand.StreamPollStatus),
    			EventId.PollStatusChanged.ordinal(),
    			RemoteVar.Importance.IMPORTANT);
    }

    public synchronized void dispose() {
    	overviewRV.dispose();
    	streamPollModeRV.dispose();
    	streamPollStatusRV.dispose();
    }

	public int getNumCols() {
		// Reads the cached value without forcing a refresh; an invalid value yields 0 columns.
		Validated<JaxbOverviewStatus> vjob = overviewRV.getCached(false);
		return vjob.isValid() ? vjob.getValue().getColumns() : 0;
	}

	public List<Row> getRows() {
		synchronized(this) {
			// Built on the first call from whatever overview value is cached; later calls return
			// the same list until valueChanged replaces it.
			if (cachedRows == null) {
				cachedRows = Collections.unmodifiableList(convertJaxbData(overviewRV.getCached(false)));
				updateWorstStatus();
			}
			return cachedRows;
		}
	}

	public synchronized int getWorstRowStatus() {
		return worstStatus;
	}
	/*
	 * cachedRows must be valid and updated, worstStatus not
	 */
	protected synchronized void updateWorstStatus(){
		// -1 means no status has been seen yet, so the first matching cell is taken as is instead
		// of being compared. Example: cells "##GREEN" then "##YELLOW" set worstStatus to GREEN,
		// then to determineWorstStatus(GREEN, YELLOW).
		worstStatus = -1;
		for (Row row : cachedRows) {
			for (String s : row.getData()) {
				// Once the worst possible status is reached, scanning stops; the break leaves only
				// the cell loop, so each later row exits at its first cell.
				if (TestStatus.isWorstStatus(worstStatus)) {
					break;
				}
				Integer tsi = TEST_STATUS_MAP.get(s);
				if (tsi != null) {
					worstStatus = worstStatus == -1 ? tsi :
							TestStatus.determineWorstStatus(worstStatus, tsi);
				}
			}
		}
		// If no cell in any row matched, including when the row list is empty, the result is 0.
		if (worstStatus == -1) {
			worstStatus = 0;
		}
	}

	private List<Row> convertJaxbData(Validated<JaxbOverviewStatus> vjob) {
		// Invalid cached data becomes an empty list rather than null, so getRows and
		// updateWorstStatus can always iterate the result.
		if (!vjob.isValid()) {
			return Collections.emptyList();
		}
		List<JaxbRecords> records = vjob.getValue().getRecords();
		List<Row> rowList = new ArrayList<Row>(records.size());
		// A row's index is its record's position in the response, counting from 0.
		int ii = 0;
		for (JaxbRecords record : records) {
			rowList.add(new RowImpl(record, ii++));
		}
		return rowList;
	}

	public Validated<PollingStatus> getPollingStatus() {
		return streamPollStatusRV.getCached(false);
	}

	public Validated<PollingMode> getPollingMode() {
		return streamPollModeRV.getCached(false);
	}

	public void start() {
		// Start, pause and stop only write the mode through the SNMP setter of the remote
		// variable.
		streamPollModeRV.set(PollingMode.Running);
	}

	public void pause() {
		streamPollModeRV.set(PollingMode.Paused);
	}

	public void stop() {
		streamPollModeRV.set(PollingMode.Stopped);
	}

	/**
	 * An IOException is logged and swallowed, so callers cannot tell whether the clear succeeded;
	 * only interruption propagates.
	 */
	public void reset() throws InterruptedException {
		try {
			coreComm.callHttpCommand(HttpCommand.OverviewClear);
		}
		catch (IOException e) {
			Logger.getLogger("global").log(Level.WARNING, "IOException on polling reset call", e);
		}
	}

	public void select(final Row row) throws InterruptedException {
		select(row.getKey());
	}

	public void select(int key) throws InterruptedException {
		try {
			// The row key, not its index, is sent as the "value" parameter; a failure is logged
			// and the refreshes below still run.
			coreComm.callHttpCommand(HttpCommand.OverviewSelect, new HttpAccessor.QueryParameter("value", key));
		}
		catch (IOException e) {
			Logger.getLogger("global").log(Level.WARNING, "IOException on select call", e);
		}

		// schedule get to grab knowledge of this change
		streamPollModeRV.scheduleGet();
		streamPollStatusRV.scheduleGet();
		overviewRV.scheduleGet();
	}

	public void generateScript(int limit, int duration) {
		InputStreamReader reader = null;
		try {
			// limit and duration are sent as the acquire and dwell parameters, with load fixed to
			// "any".
			InputStream is = coreComm.callHttpQuery(HttpCommand.OverviewMakeScript,
					new HttpAccessor.QueryParameter[] {
					new HttpAccessor.QueryParameter("load", "any"),
					new HttpAccessor.QueryParameter("acquire", limit),
					new HttpAccessor.QueryParameter("dwell", duration)});
			reader = new InputStreamReader(is);
			// Reads in 10-character chunks; a short read appends only the cnt characters that were
			// actually filled.
			char[] data = new char[10];
			StringBuffer sb = new StringBuffer();
			// The loop ends as soon as the reader reports no ready input, and the gathered text is
			// only logged, not returned.
			while (reader.ready()) {
				int cnt = reader.read(data);
				if (cnt == data.length) {
					sb.append(data);
				}
				else {
					for (int ii = 0; ii < cnt; ii++) {
						sb.append(data[ii]);
					}
				}
			}
			Logger.getLogger("global").info(sb.toString());
		}
		catch (IOException e) {
			Logger.getLogger("global").log(Level.WARNING, "exception in PollingOverview", e);
		}
		catch (InterruptedException e) {
			Logger.getLogger("global").log(Level.INFO, "InterruptedException in PollingOverview", e);
		}
		finally {
			// Errors while closing are ignored so they cannot replace the outcome already logged.
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {}
			}
		}
	}

	public synchronized void addOverviewListener(OverviewListener listener) {
		// Sampled before adding, so monitoring starts only on the change from zero listeners to
		// one; an add that returns false starts nothing.
		boolean hasListeners = listeners.hasListeners();
		if (listeners.addListener(listener) && !hasListeners) {
			startMonitoring();
		}
	}

	private void startMonitoring() {
		overviewRV.addListener(this);
		streamPollModeRV.addListener(this);
		streamPollStatusRV.addListener(this);
	}

	public synchronized void removeOverviewListener(OverviewListener listener) {
		// Monitoring stops only when an actual removal leaves no listeners.
		if (listeners.removeListener(listener) && !listeners.hasListeners()) {
			stopMonitoring();
		}
	}

	private void stopMonitoring() {
		overviewRV.removeListener(this);
		streamPollModeRV.removeListener(this);
		streamPollStatusRV.removeListener(this);
	}

	public void valueChanged(MpegEvent arg) {
		Collection<OverviewListener> lc = listeners.getListenerCollection();
		// The event id is the EventId ordinal given to each RemoteVar in the constructor.
		switch (EventId.values()[arg.getEventId()]) {
			case PollModeChanged:
				Validated<PollingMode> vpm = streamPollModeRV.getCached(false);
				for (OverviewListener ol : lc) {ol.streamPollModeChanged(vpm);}
				break;
			case PollStatusChanged:
				Validated<PollingStatus> vps = streamPollStatusRV.getCached(false);
				for (OverviewListener ol : lc) {ol.pollStatusChanged(vps);}
				break;
			case RowDataChanged:
				// Conversion runs outside the lock, only the compare-and-replace of cachedRows is
				// locked, and listeners are called after the lock is released. The first event,
				// with cachedRows still null, always counts as different.
				List<Row> rowList = convertJaxbData(overviewRV.getCached(false));
				boolean different = false;
				synchronized(this) {
					if (! rowList.equals(cachedRows)) {
						cachedRows = Collections.unmodifiableList(rowList);
						updateWorstStatus();
						different = true;
					}
				}
				if (different) {
					// getRows returns the list just stored, or a newer one if another event
					// replaced it in between.
					List<Row> clist = getRows();
					for (OverviewListener ol : lc) {ol.rowDataChanged(clist);}
				}
				break;
		}
	}

	/**
	 * Holds the values of one overview record; its cells come from splitting the record value on
	 * commas.
	 */
	public static class RowImpl implements Row {
		private int key;
		private int hash;
		private boolean isSelected;
		private List<String> rowData;
		private final int index;

		RowImpl(JaxbRecords record, int rowIndex) {
			this.index = rowIndex;
			this.key = record.getKey();
			this.hash = record.getHash();
			// Selected is true only when the record reports exactly 1.
			this.isSelected = record.getSelected() == 1;
			this.rowData = StringUtils.getValues(record.getValue(), ',');
		}

		public int getKey() {
			return key;
		}

		public int getHash() {
			return hash;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public List<String> getData() {
			return rowData;
		}

		// needed for comparison between cached rows and "current"
		public boolean equals(Object o) {
			// Equality covers hash, key, selection and cells but not index; list equality in
			// valueChanged still compares rows position by position.
			if (o instanceof RowImpl == false) {
				return false;
			}
			RowImpl ri = (RowImpl)o;
			return this.hash == ri.hash &&
				this.key == ri.key &&
				this.isSelected == ri.isSelected &&
				rowData.equals(ri.rowData);
		}

		/**
		 * Uses only the record's hash, which stays consistent with equals because equal rows share
		 * the same hash.
		 */
		public int hashCode() {
			return hash;
		}

		public int getIndex() {
			return index;
		}
	}
}

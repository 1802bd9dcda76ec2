package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;

import java.util.List;

/**
 * Grid of polled rows with start, pause, reset and stop control; state arrives through
 * OverviewListener.
 */
public interface PollingOverview extends Disposable
{

	public interface Row {

        /**
         * The key identifies a row, while getIndex gives its position in the collection.
         */
        public int getKey();
        public int getHash();
        public boolean isSelected();
        public List<String> getData();
        /** @return Index of the row within the collection of which this is an item. */
        public int getIndex();
    }

	/**
	 * Column count of the grid, one entry per column in each row's data list.
	 */
	public int getNumCols();

	public List<Row> getRows();
	/** @return Valid(PollingMode) if current state is known, Validated without a value otherwise. */
	public Validated<PollingMode> getPollingMode();    
    public Validated<PollingStatus> getPollingStatus();
    /** @return Status of the worst performing row in the grid */
	public int getWorstRowStatus();
	/**
	 * May block waiting on the host, hence InterruptedException; reset blocks likewise.
	 */
	public void select(Row row) throws InterruptedException;
	
	public void start();
	public void pause();
	public void reset() throws InterruptedException;
	public void stop();
	
	/** Generate a script that will record transport errors against their corresponding PID. */
	public void generateScript(int period, int timeoutMsec);
	
	public static enum PollingMode {
		Stopped, Running, Paused
	}

	public static enum PollingStatus {
		NotPolling, Acquisition, Testing, AboutToPoll;
	}

	/**
	 * Mode and status arrive as Validated and may lack a value when unknown.
	 */
	public static interface OverviewListener {
		public void streamPollModeChanged(Validated<PollingMode> modeVal);
		public void rowDataChanged(List<Row> rows);
		public void pollStatusChanged(Validated<PollingStatus> statusVal);
	}

	public void addOverviewListener(OverviewListener listener);
	public void removeOverviewListener(OverviewListener listener);
}

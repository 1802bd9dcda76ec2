package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.pidgroup.UserPidGroupBandwidth;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

/**
 * This is a simple table model for hosting {@link UserPidGroup} and
 * related data. This model uses the {@link BandwidthModel} to contain
 * minimum/maximum values.
 * 
 */
public class UserPidGroupTableModel 
extends BandwidthModel
implements Updateable, UserPidGroupSet.PidGroupsListener {
	
    /**
     * This enumerates all available columns for PID groups.
     *
     */
	enum Columns {
		/**
		 * This column shows the status of the bandwidth
		 */
		Status(UiString.getString("Status"), TestState.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return new TestState(bandwidth.getStatus());
			}
		},
		/**
		 * This column shows the name of the group
		 */
		Name(UiString.getString("Name"), String.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return group.getName();
			}
		},
		/**
		 * This column shows the pid count in the group
		 */
		PidCount(UiString.getString("PidCount"), Integer.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return group.getPids().size();
			}
		},
		/**
		 * This column shows the rate graph
		 */
		BitrateBar(UiString.getString("CurrentBitrate"), Bandwidth.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group, 
					Bandwidth bandwidth)
			{
				return bandwidth;
			}
		},
		/**
		 * This column shows the numeric value of the current rate
		 */
		BitrateValue(UiString.getString("CurrentKbps"), Number.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return bandwidth.getBitRate();
			}
		},
		/**
		 * This column shows the numeric value of the minimum allowed rate
		 */
		MinBitrate(UiString.getString("MinBitrateKbps"), Number.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return bandwidth.getMinRate();
			}
		},
		/**
		 * This column shows the numeric value of the maximum allowed rate
		 */
		MaxBitrate(UiString.getString("MaxBitrateKbps"), Number.class) {
			/**
             * {@inheritDoc}
			 */
			@Override
			public Object getValue(
					UserPidGroup group,
					Bandwidth bandwidth)
			{
				return bandwidth.getMaxRate();
			}
		};
		
		/**
		 * @param name the name of the column
		 * @param type the column's class type
		 */
		Columns(String name, Class<?> type) {
			columnName = name;
			columnClass = type;
		}
		
		/**
		 * @return the table model's column name
		 */
		public String getColumnName() {
			return columnName;
		}
		
		/**
		 * @return the table model's column class
		 */
		public Class<?> getColumnClass() {
			return columnClass;
		}
		
		/**
		 * @param group group for which data is requested
		 * @param bandwidth bandwidth for the group
		 * @return the display value for the column
		 */
		public abstract Object getValue(UserPidGroup group, Bandwidth bandwidth);
		
		private final String columnName; 
		private final Class<?> columnClass;
	}
	
	/**
	 * @param pidGroups the source of data for the table
	 */
	public UserPidGroupTableModel(UserPidGroupSet pidGroups) {
		this.pidGroups = pidGroups;
		for (Columns c : Columns.values()) {
			addColumnToModel(c.getColumnName());
		}
		updateGroups();
	}
	
	/**
	 * Reloads the groups to display and notifies listeners
	 * of the rows that changed.
	 */
	protected void updateGroups() {
		// On the first call this is the empty list from the field initializer, so any non-empty
		// result takes the full-rebuild branch.
		List<UserPidGroup> priorGroups = displayedGroups;
		
		// Copying into a TreeMap orders rows by ascending map key, so row order stays stable
		// between reloads whatever order the source map uses.
		SortedMap<Integer,UserPidGroup> groupsMap = 
			new TreeMap<Integer,UserPidGroup>(pidGroups.getPidGroups());
		displayedGroups = new ArrayList<UserPidGroup>(groupsMap.values());
		
		// With an unchanged row count only the span from the first to the last changed row is
		// refreshed and fired. A different count rebuilds everything.
		if (displayedGroups.size() == priorGroups.size()) {
			int firstChanged = -1;
			int lastChanged = -1;
			int size = displayedGroups.size();
			// A row counts as changed if it now holds a different group, or if its current static
			// data differs from the cached copy.
			for (int i = 0; firstChanged == -1 && i < size; ++i) {
				if (!displayedGroups.get(i).equals(priorGroups.get(i))) {
					firstChanged = i;
				}
				else if (
					!dataEquals(
							getGroupData(displayedGroups.get(i).getId()),
							displayedData.get(i)))
				{
					firstChanged = i;
				}
			}
			if (firstChanged != -1) {
				// Scans back from the end. Since a changed row exists, this stops no earlier than
				// firstChanged, so the range stays ordered. Unchanged rows inside the range are
				// refreshed too.
				for (int i = displayedGroups.size() - 1; lastChanged == -1 && i >= 0; --i) {
					if (!displayedGroups.get(i).equals(priorGroups.get(i))) {
						lastChanged = i;
					}
					else if (
						!dataEquals(
								getGroupData(displayedGroups.get(i).getId()),
								displayedData.get(i)))
					{
						lastChanged = i;
					}
				}
				// fillData must run before updateMax, which reads displayedData.
				fillData(firstChanged,lastChanged);
				updateMax();
				fireTableRowsUpdated(firstChanged, lastChanged);
			}
		}
		else {
			// Both lists are pre-filled with nulls so that fillData can call set(i). The null data
			// also forces a new bandwidth adapter for every row.
			bandwidthAdapters = new ArrayList<Bandwidth>(Collections.nCopies(displayedGroups.size(), (Bandwidth)null));
			displayedData = new ArrayList<UserPidGroup.Data>(Collections.nCopies(displayedGroups.size(), (UserPidGroup.Data)null));
			// fillData(0, -1) would break its firstRow <= lastRow assertion on an empty table.
			if (!displayedGroups.isEmpty()) {
				fillData(0, displayedGroups.size() - 1);
			}
			updateMax();
			fireTableDataChanged();
		}
	}
	
	/**
	 * @param a a pid group data object, 
	 * may be <b>null</b>
	 * @param b another pid group data object, 
	 * may be <b>null</b>
	 * @return <b>true</b> if the give objects represent the same data
	 */
	protected boolean dataEquals(UserPidGroup.Data a, UserPidGroup.Data b) {
		// Null-safe equality. Two nulls are equal, and null never equals real data.
		return a == null ? b == null : a.equals(b);
	}
	
	/**
	 * Updates the displayed data for the rows specified 
	 * to match the latest data available.
	 * @param firstRow the first row of data to update
	 * @param lastRow the last row of data to update (inclusive) 
	 */
	protected void fillData(int firstRow, int lastRow) {
		assert(firstRow <= lastRow);
		assert(firstRow < displayedGroups.size());
		assert(lastRow < displayedGroups.size());
		for (int i = firstRow; i <= lastRow; ++i) {
            int groupId = displayedGroups.get(i).getId();
            UserPidGroup.Data data = displayedData.get(i);
			// The existing adapter is kept while the row still holds the same group id. It is
			// replaced when there is no cached data or the id differs. Data that stays null keeps
			// forcing a new adapter.
			if (data == null || groupId != data.getId()) {
				bandwidthAdapters.set(i, new UserPidGroupBandwidth(pidGroups,groupId));
			}
			displayedData.set(i, getGroupData(groupId));
		}
	}
	
	/**
	 * @param groupId identifies the pid group
	 * @return static data for the pid group, may be <b>null</b>
	 */
	protected UserPidGroup.Data getGroupData(int groupId) {
		Validated<UserPidGroup.Data> data = pidGroups.getPidGroupData(groupId);
		// Invalid data is reported as null. updateMax skips such rows.
		return data.isValid() ? data.getValue() : null;
	}
	
	/**
	 * Updates the cached data to display
	 */
	protected void updateData() {
		List<UserPidGroup.Data> priorData = displayedData;
		// Only the static data is refreshed here. The groups and bandwidth adapters stay as they
		// are.
		displayedData = new ArrayList<UserPidGroup.Data>(displayedGroups.size());
		
		for (UserPidGroup displayedGroup : displayedGroups) {
			displayedData.add(getGroupData(displayedGroup.getId()));
		}
		if (displayedData.size() != priorData.size()) {
			updateMax();
			fireTableDataChanged();
		}
		else {
			int firstChanged = -1;
			int lastChanged = -1;
			int size = displayedData.size();
			for (int i = 0; firstChanged == -1 && i < size; ++i) {
				if (!dataEquals(displayedData.get(i), priorData.get(i))) {
					firstChanged = i;
				}
			}
			if (firstChanged != -1) {
				for (int i = displayedData.size() - 1; lastChanged == -1 && i >= 0; --i) {
					if (!dataEquals(displayedData.get(i), priorData.get(i))) {
						lastChanged = i;
					}
				}
				updateMax();
				fireTableRowsUpdated(firstChanged, lastChanged);
			}
		}
	}
	
	/**
	 * Adjust the overall max in the model to reflect the data
	 */
	protected void updateMax() {
		double rate = 0.0;
		double limit = 0.0;
		// Example: rate 3000, rate-range max 4000, limit-range max 3500 gives rate 4000 and limit
		// 4000. The limit is never below the rate. With no non-null data both stay 0.0.
		for (UserPidGroup.Data data : displayedData) {
			if (data == null) {
				continue;
			}
			rate = Math.max(rate, data.getRate());
			rate = Math.max(rate, data.getRateRange().getMax());
			limit = Math.max(rate, limit);
			limit = Math.max(limit, data.getRateLimitRange().getMax());
		}
		setMaximumBitrate(false,rate);
		setMaximumBitrate(true,limit);
	}
	
	/*
	 * Implementation of Updateable protocol
	 */
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public void startUpdating() {
		// Registering before the refresh means no change slips through between the reload and the
		// first notification.
		pidGroups.addListener(this);
		updateGroups();
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public void stopUpdating() {
		pidGroups.removeListener(this);
	}
	
	/*
	 * Implementation of UserPidGroupSet.PidGroupsListener protocol
	 */
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public void pidGroupsChanged(Map<Integer,UserPidGroup> groups) {
		// Callbacks may arrive off the Swing thread, so the reload is deferred to the event
		// thread. The map argument is ignored and the model re-reads pidGroups. Each notification
		// queues another run.
		SwingUtilities.invokeLater(fullUpdater);
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public void pidGroupsDataChanged(Map<Integer,UserPidGroup.Data> data) {
		SwingUtilities.invokeLater(dataOnlyUpdater);
	}
	
	/*
     * Implementation of TableModel protocol
     */
	
	/**
	 * @param index the index of a column
	 * @return the column descriptor
	 */
	protected Columns getColumn(int index) {
		// The index must be a valid enum ordinal, or an ArrayIndexOutOfBoundsException is thrown.
		return Columns.values()[index];
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public int getColumnCount() {
		return Columns.values().length;
	}
	
	/**
	 * @param column the column to determine the index of
	 * @return the index of this column
	 */
	public static int indexOfColumn(Columns column) {
		// Column indexes equal enum ordinals, so reordering the constants reorders the table
		// columns.
		return column.ordinal();
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnName(int column) {
        return getColumn(column).getColumnName();
    }

	/**
     * {@inheritDoc}
	 */
	@Override
    public Class<?> getColumnClass(int column) {
		return getColumn(column).getColumnClass();
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		return displayedGroups.size();
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int row, int column) {
		UserPidGroup group = displayedGroups.get(row);
		// bandwidthAdapters always has the same size as displayedGroups after a reload, so a valid
		// row is valid in both.
		Bandwidth bandwidth = bandwidthAdapters.get(row);
		// column -1 requests the group object itself
		if (column == -1) {
			return group;
		}
		return getColumn(column).getValue(group,bandwidth);
	}
	
	private final UserPidGroupSet pidGroups;
	/**
	 * The empty initial lists let the first updateGroups compare sizes and getRowCount return 0
	 * before any load.
	 */
	private List<UserPidGroup> displayedGroups = Collections.emptyList();
	private List<Bandwidth> bandwidthAdapters = Collections.emptyList();
	private List<UserPidGroup.Data> displayedData = Collections.emptyList();
	
	private final Runnable fullUpdater = new Runnable() {
		/**
         * {@inheritDoc}
		 */
		@Override
		public void run() {
			updateGroups();
		}
	};
	
	private final Runnable dataOnlyUpdater = new Runnable() {
		/**
         * {@inheritDoc}
		 */
		@Override
		public void run() {
			updateData();
		}
	};
}

/*
 * Adapts one group of a user PID group set to the Bandwidth interface. Each getter reads the
 * group's current data from the set, and falls back to zero or null when that data is not valid.
 * Change listeners added here are told of every data change in the set. The set listener is
 * attached only while at least one change listener is registered. Limits are written back to the
 * set as int values.
 */
package com.tortarix.vbu.mpeg.client.ui.pidgroup;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;

import java.util.Map;

/**
 * Bandwidth of a single group in a user PID group set.
 */
public class UserPidGroupBandwidth
        implements Bandwidth {

    /**
     * Equality and hash code rest on this id alone; the set is not compared.
     */
    private final int groupId;
    private final UserPidGroupSet pidGroups;
    private final SimpleListenerSupport<ChangeListener<UserPidGroupBandwidth>> listeners = new SimpleListenerSupport<>();
    /**
     * Reacts only to data changes, not to changes in which groups exist. The changed map is not
     * inspected, so a change to any group notifies this group's listeners.
     */
    private final UserPidGroupSet.PidGroupsListener groupListener = new UserPidGroupSet.PidGroupsListener() {
        @Override
        public void pidGroupsChanged(Map<Integer, UserPidGroup> newGroups) {
        }

        @Override
        public void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> newGroupData) {
            notifyChanged();
        }
    };

    /**
     * Constructs the bandwidth
     *
     * @param pidGroups the PID group set holding the group
     * @param groupId   the id of the group
     */
    public UserPidGroupBandwidth(UserPidGroupSet pidGroups,
                            int groupId) {
        this.groupId = groupId;
        this.pidGroups = pidGroups;
    }

    /**
     * Returns the PID group this bandwidth refers to.
     */
    public Validated<UserPidGroup> getPidGroup() {
        return pidGroups.getPidGroup(groupId);
    }

    /**
     * Attaches groupListener to the set only when addListener reports the receiver added and no
     * listener was registered before, so the set holds it at most once.
     */
    public void addChangeListener(ChangeListener<UserPidGroupBandwidth> receiver) {
        boolean oldHasListeners = listeners.hasListeners();
        if (listeners.addListener(receiver)) {
            if (!oldHasListeners) {
                pidGroups.addListener(groupListener);
            }
        }
    }

    /**
     * Detaches groupListener from the set once the last registered receiver is removed, mirroring
     * addChangeListener.
     */
    public void removeChangeListener(ChangeListener<UserPidGroupBandwidth> receiver) {
        if (listeners.removeListener(receiver)) {
            if (!listeners.hasListeners()) {
                pidGroups.removeListener(groupListener);
            }
        }
    }

    /**
     * Notifies all listeners of a change.
     */
    protected void notifyChanged() {
        for (ChangeListener<UserPidGroupBandwidth> listener : listeners.getListenerCollection()) {
            listener.changed(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof UserPidGroupBandwidth)
               && ((UserPidGroupBandwidth) o).groupId == groupId;
    }

    @Override
    public int hashCode() {
        return groupId;
    }

    /**
     * Returns null when the set's data for this group is not valid; every caller turns that null
     * into a default value.
     */
    private UserPidGroup.Data getMyData() {
        Validated<UserPidGroup.Data> groupData = pidGroups.getPidGroupData(groupId);
        return groupData.isValid() ? groupData.getValue() : null;
    }

    @Override
    public long getBitRate() {
        UserPidGroup.Data groupData = getMyData();
        return groupData != null ? groupData.getRate() : 0;
    }

    @Override
    public int getBitRateState() {
        UserPidGroup.Data groupData = getMyData();
        return groupData != null ? groupData.getState() : 0;
    }

    @Override
    public PairOfArrays<Long> getHistoricalBitrates() {
        // no history to return
        return PairOfArrays.EMPTY_PAIR;
    }

    @Override
    public Long getMaxLimit() {
        // A stored maximum of -1 means no limit. For example, a range maximum of 5000 returns
        // 5000, while -1 or missing data returns null.
        UserPidGroup.Data groupData = getMyData();
        // -1 means no max limit
        final long ret = groupData != null ? groupData.getRateLimitRange().getMax() : -1L;
        return ret != -1L ? ret : null;
    }

    @Override
    public long getMaxRate() {
        UserPidGroup.Data groupData = getMyData();
        return groupData != null ? groupData.getRateRange().getMax() : 0;
    }

    @Override
    public long getMeanBitrate() {
        // same as current bit rate
        return getBitRate();
    }

    @Override
    public Long getMinLimit() {
        // Only a positive minimum counts as a limit, so a minimum of 0 or missing data yields
        // null.
        UserPidGroup.Data groupData = getMyData();
        final long ret = groupData != null ? groupData.getRateLimitRange().getMin() : 0L;
        return ret > 0L ? ret : null;
    }

    @Override
    public long getMinRate() {
        UserPidGroup.Data groupData = getMyData();
        return groupData != null ? groupData.getRateRange().getMin() : 0;
    }

    @Override
    public int getStatus() {
        return getBitRateState();
    }

    @Override
    public void setLimits(Long min, Long max) {
        // The set takes int limits, so wider values are rejected. For example, 3000000000 exceeds
        // Integer.MAX_VALUE and throws.
        if (min != null && (min > Integer.MAX_VALUE || min < Integer.MIN_VALUE)) {
            throw new IndexOutOfBoundsException("specified min limit (" + min + ") is out of range");
        }
        if (max != null && (max > Integer.MAX_VALUE || max < Integer.MIN_VALUE)) {
            throw new IndexOutOfBoundsException("specified max limit (" + max + ") is out of range");
        }

        // A null min is sent as 0 and a null max as -1. These are the values that getMinLimit and
        // getMaxLimit read back as no limit.
        pidGroups.setLimitsForGroup(groupId, min != null ? min.intValue() : 0, max != null ? max.intValue() : -1);
    }
}

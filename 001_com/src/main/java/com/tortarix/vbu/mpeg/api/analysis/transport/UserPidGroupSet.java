package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.Validated;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/** A collection of {@link UserPidGroup}s, which provide user-defined grouping of PIDs.
 * Manages the creation of and modification to pid groups.
 * 
 *
 */
public interface UserPidGroupSet {

	public Map<Integer, UserPidGroup> getPidGroups();
	
	public boolean isEmpty();

	public int getNumGroups();

	/**
	 * Lookups by ID return a Validated wrapper rather than the group itself.
	 */
	public Validated<UserPidGroup> getPidGroup(int id);
	
	public Validated<UserPidGroup.Data> getPidGroupData(int id);

	/** Indicates whether another group can be added.
	 * @return true if the number of PID groups is < the max number and a group can therefore be added.
	 */
	public boolean canAddGroup();

    /** Adds a named PID group. For asynchronous processing, returns a Future.<br>
     * Returns an error code if:
     * <ul>
     * <li>a group with the same name exists
     * <li>the {@link #canAddGroup()} is false<br>
     * </ul>
     */
    public Future<Validated<Integer>> addGroup(String name);

	/** Indicates whether the specified name is a valid name for a pid group. */
	public boolean isValidGroupName(String name);

	/** Renames a pid group.
	 */
	public void renameGroup(int id, String name);

	/** Removes the specified pid group. */
	public Future<Boolean> removeGroup(int groupId);

	/** Removes all pid groups. If this call is asynchronous, returns a Future. */
	public Future<Boolean> removeAllGroups();

	/** Adds the specified PIDs to the specified pid group.
	 */
	public Future<Boolean> addPidsToGroup(int groupId, List<Integer> pids);

	/** Removes the specified PIDs from the specified pid group.
	 */
	public Future<Boolean> removePidsFromGroup(int groupId, List<Integer> pids);

	/**
	 * Limits are ints, matching the int bounds of Range.
	 */
	public void setLimitsForGroup(int id, int minLimit, int maxLimit);

	/** Clears all pid group limits.
	*/
	public void clearLimits();

	/** Resets the internal bitrate calculations for all UserPidGroups. This will cause subsequent calculations
	 * on PID groups to be calculated from this point on.
	 * */
	public void resetRates();

	/**
	 * Listeners receive whole maps of groups or group data on each change, never a single entry.
	 */
	public void addListener(PidGroupsListener listener);
	public void removeListener(PidGroupsListener listener);

	//-------------------------------------------------------------------------

	public interface PidGroupsListener{
		/**
		 * Called when groups or their PID membership change.
		 */
		void pidGroupsChanged(Map<Integer, UserPidGroup> groups);
		/**
		 * Called when dynamic state such as rate and state values changes.
		 */
		void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> groupsData);
	}
	
}

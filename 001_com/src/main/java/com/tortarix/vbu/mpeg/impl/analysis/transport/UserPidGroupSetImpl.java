/*
 * Keeps a remote device's user PID groups in sync over SNMP and reports changes to registered
 * listeners. Two polled remote variables, one for the group structure (slow) and one for per-group
 * data (default rate), send events into valueChanged, which forwards them to listeners unless
 * suppressUpdates is set. Most mutations run as tasks on a lazily created single-thread executor:
 * each sets suppressUpdates during its remote write, then flushes and reloads the structure. The
 * rest queue a write and schedule a read that waits for it. Callers use group ids; the name, PID
 * and limit writes send the id minus one as the device index.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.Range;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedIntListSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedStringSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.SnmpSetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

public class UserPidGroupSetImpl implements UserPidGroupSet, MonitorListener {

   /**
    * Only canAddGroup compares against this, using the group count from the cached structure.
    */
   private final int MAX_GROUP_COUNT = 32;
   /**
    * Set by executor tasks for the length of their remote write and cleared in a finally block;
    * events arriving in that window are dropped by valueChanged. Volatile because it is written on
    * the executor thread and read on whatever thread delivers events.
    */
   private volatile boolean suppressUpdates = false;

   /**
    * Event ids given to the two polled remote variables so valueChanged can tell them apart; the
    * write-only variables are built with 0.
    */
   private static final int StructureChangeEventId = 1;
   private static final int DataChangeEventId = 2;

   /**
    * Immutable-reference snapshot of the group structure keyed by group id; equality compares the
    * wrapped maps.
    */
   static class PidGroupSet {
      public static final PidGroupSet EMPTY_SET = new PidGroupSet(Collections.<Integer, UserPidGroup> emptyMap());

      final Map<Integer, UserPidGroup> pidGroups;

      PidGroupSet(Map<Integer, UserPidGroup> pidGroups) {
         this.pidGroups = pidGroups;
      }

      @Override
      public boolean equals(Object o) {
         if (o instanceof PidGroupSet) {
            final PidGroupSet other = (PidGroupSet)o;
            return pidGroups == null ? other.pidGroups == null : pidGroups.equals(other.pidGroups);
         }
         return false;
      }

      @Override
      public int hashCode() {
         int result = 17;
         // Combines only the value hashes, in the map's iteration order; keys add nothing.
         for (Integer i : pidGroups.keySet()) {
            result = 37*result + pidGroups.get(i).hashCode();
         }
         return result;
      }
   }

   /**
    * Snapshot of per-group measurement data keyed by group id, as built by
    * UserPidGroupsDataSnmpGetter.
    */
   static class PidGroupsData {
      public static final PidGroupsData EMPTY_DATA = new PidGroupsData(Collections.<Integer, UserPidGroup.Data> emptyMap());
      private final Map<Integer, UserPidGroup.Data> data;

      PidGroupsData(Map<Integer, UserPidGroup.Data> data) {
         this.data = data;
      }
   }

   private final RemoteVar<PidGroupSet> pidGroupsRV;
   private final RemoteVar<Integer> createPidGroupRV;
   private final RemoteVar<Indexed<String>> setPidGroupNameRV;
   private final RemoteVar<Integer> removePidGroupRV;
   private final RemoteVar<List<Indexed<Integer>>> addPidsToGroupRV;
   private final RemoteVar<List<Indexed<Integer>>> removePidsFromGroupRV;
   private final RemoteVar<Indexed<Range>> setLimitsRV;
   private final RemoteVar<Boolean> clearLimitsRV;
   private final RemoteVar<Boolean> resetBitRatesRV;
   private final RemoteVar<PidGroupsData> dataRV;
   /**
    * Local structure cache merged by getGroups under a lock on itself; the map itself is handed
    * back to callers.
    */
   private final Map<Integer, UserPidGroup> currentGroups = new HashMap<Integer, UserPidGroup> ();

   /**
    * Created on first mutation and shut down by dispose; having one thread means submitted tasks
    * run one at a time in submission order.
    */
   private ExecutorService executorService;

   private SimpleListenerSupport<PidGroupsListener> listeners = new SimpleListenerSupport<PidGroupsListener>();

   /**
    * Only the structure and data variables have getters, event ids and this object as listener.
    * CreatePidGroup has a getter only, and reading it yields the new group id. The other variables
    * only have setters. Everything except the two polled variables uses NEVER, so it is touched
    * only on demand.
    */
   UserPidGroupSetImpl(CoreComm coreComm) {
      pidGroupsRV = new RemoteVar<PidGroupSet>(coreComm, "GetPidGroups", CoreComm.RelativeTime.SLOW, new UserPidGroupsSnmpGetter(coreComm), null, StructureChangeEventId);
      pidGroupsRV.addListener(this);
      dataRV = new RemoteVar<PidGroupsData>(coreComm, "PidGroupsData", CoreComm.RelativeTime.DEFAULT, new UserPidGroupsDataSnmpGetter(coreComm), null, DataChangeEventId);
      dataRV.addListener(this);
      
      createPidGroupRV = new RemoteVar<Integer>(coreComm, "CreatePidGroup", CoreComm.RelativeTime.NEVER, new IntSnmpGetter(coreComm, SnmpCommand.PidGroupNewPidGroupIndex), null, 0);
      setPidGroupNameRV = new RemoteVar<Indexed<String>>(coreComm, "SetPidGroupName", CoreComm.RelativeTime.NEVER,null, new IndexedStringSnmpSetter(coreComm, SnmpCommand.PidGroupName), 0);
      removePidGroupRV = new RemoteVar<Integer>(coreComm, "DeletePidGroup", CoreComm.RelativeTime.NEVER, null, new IntSnmpSetter(coreComm, SnmpCommand.PidGroupDeletePidGroupIndex), 0);
      addPidsToGroupRV = new RemoteVar<List<Indexed<Integer>>>(coreComm, "AddPidsToGroup", CoreComm.RelativeTime.NEVER, null, new IndexedIntListSnmpSetter(coreComm, SnmpCommand.PidGroupNewPid), 0);
      removePidsFromGroupRV = new RemoteVar<List<Indexed<Integer>>>(coreComm, "DeletePidsFromGroup", CoreComm.RelativeTime.NEVER, null, new IndexedIntListSnmpSetter(coreComm, SnmpCommand.PidGroupDeletePid), 0);
      setLimitsRV = new RemoteVar<Indexed<Range>>(coreComm, "SetPidGroupLimits", CoreComm.RelativeTime.NEVER, null, new IndexedRangeSnmpSetter(coreComm, SnmpCommand.PidGroupMinLimit, SnmpCommand.PidGroupMaxLimit), 0);
      clearLimitsRV = new RemoteVar<Boolean>(coreComm, "ClearPidGroupLimits", CoreComm.RelativeTime.NEVER, null, new BoolSnmpSetter(coreComm, SnmpCommand.PidGroupStateClearLimits), 0);
      resetBitRatesRV = new RemoteVar<Boolean>(coreComm, "ResetPidGroupBitRates", CoreComm.RelativeTime.NEVER, null, new BoolSnmpSetter(coreComm, SnmpCommand.PidGroupStateResetRates), 0);
   }

   /**
    * shutdown lets tasks already submitted finish but rejects new ones, so no mutating call may
    * follow dispose.
    */
   public void dispose() {
      pidGroupsRV.dispose();
      createPidGroupRV.dispose();
      setPidGroupNameRV.dispose();
      removePidGroupRV.dispose();
      addPidsToGroupRV.dispose();
      removePidsFromGroupRV.dispose();
      setLimitsRV.dispose();
      clearLimitsRV.dispose();
      resetBitRatesRV.dispose();
      dataRV.dispose();

      if (executorService != null) {
         executorService.shutdown();
      }
   }

   /**
    * maintains a local cache of the group structure that is not dependent on the state of the remote var
    */
   private Map<Integer, UserPidGroup> getGroups() {
      // if there is any group information
      final Validated<PidGroupSet> set = pidGroupsRV.getCached(false);
      // Merges the snapshot into the cache, replacing only groups that are missing or no longer
      // equal. For example, cache {1,2} and snapshot {2',3} with 2' unequal to 2 give removals [1]
      // and changes [2,3], leaving {2',3}. Unchanged groups keep their instances. Keys are
      // gathered before any edit so the key set is not modified while it is iterated.
      if (set.isValid()) {
         final Map<Integer, UserPidGroup> groups = set.getValue().pidGroups;
         synchronized (currentGroups) {
            final List<Integer> changes = new ArrayList<Integer>();
            final List<Integer> removals = new ArrayList<Integer>();

            for (Integer g : currentGroups.keySet()) {
               if (groups.containsKey(g)) {
                  // if the group structure has changed then replace it in the local cache
                  if (!currentGroups.get(g).equals(groups.get(g))) {
                     changes.add(g);
                  }
               }
               else {
                  // group needs to be removed;
                  removals.add(g);
               }
            }

            for (Integer g : groups.keySet()) {
               // if the local groups does not contain the group then it needs to be added
               if (!currentGroups.containsKey(g)) {
                  changes.add(g);
               }
            }

            for (Integer g : removals) {
               currentGroups.remove(g);
            }
            for (Integer g : changes) {
               currentGroups.put(g, groups.get(g));
            }
         }
         // This is the live cache rather than a copy, returned after the lock is released; null
         // means no valid structure is cached.
         return currentGroups;
      }
      return null;
   }

   @Override
   public boolean isEmpty() {
      // With no valid snapshot the set reads as empty, matching getNumGroups returning 0.
      final Validated<PidGroupSet> pidGroups = pidGroupsRV.getCached(false);
      if (pidGroups.isValid()) {
         return pidGroups.getValue().pidGroups.isEmpty();
      }
      return true;
   }

   @Override
   public int getNumGroups() {
      final Validated<PidGroupSet> pidGroups = pidGroupsRV.getCached(false);
      if (pidGroups.isValid()) {
         return pidGroups.getValue().pidGroups.size();
      }
      return 0;
   }

   @Override
   public Map<Integer, UserPidGroup> getPidGroups() {
      Map<Integer, UserPidGroup> groups = getGroups();
      if (groups != null) {
         // An unmodifiable view of the live cache, so a caller's map still reflects later merges.
         return Collections.unmodifiableMap(groups);
      }
      else {
         return Collections.emptyMap();
      }
   }

   @Override
   public Validated<UserPidGroup> getPidGroup(int groupId) {
      final Map<Integer, UserPidGroup> groups = getGroups();
      if (groups != null) {
         // Groups are looked up by caller id, the same key the getters produce as device index
         // plus one.
         final UserPidGroup group = groups.get(groupId);
         if (group != null) {
            return new Validated<UserPidGroup>(group);
         }
      }
      // The same INVALID result covers both an unknown structure and an absent id.
      return Validated.INVALID;
   }

   @Override
   public Validated<UserPidGroup.Data> getPidGroupData(int groupId) {
      // Reads the data snapshot directly, because the local cache only holds structure.
      final Validated<PidGroupsData> pidGroupsData = dataRV.getCached(false);
      if (pidGroupsData.isValid()) {
         final UserPidGroup.Data data = pidGroupsData.getValue().data.get(groupId);
         if (data != null) {
            return new Validated<UserPidGroup.Data>(data);
         }
      }
      return Validated.INVALID;
   }

   @Override
   public boolean canAddGroup() {
      // An unknown structure counts as zero groups, so adding is then allowed.
      return getNumGroups() < MAX_GROUP_COUNT;
   }

   private ExecutorService getExecutorService() {
      if (executorService == null) {
         executorService = Executors.newSingleThreadExecutor();
      }
      return executorService;
   }

   @Override
   public Future<Validated<Integer>> addGroup(final String name) {
      return getExecutorService().submit(new Callable<Validated<Integer>>() {

         @Override
         public Validated<Integer> call() {
            // This stays INVALID if the creation read fails; the refresh below still runs in that
            // case.
            Validated<Integer> groupId = Validated.INVALID;
            suppressUpdates = true;
            try {
               groupId = createPidGroupRV.get(RemoteVar.GetTimeout.LONG);
               if (groupId.isValid()) {
                  Logger.getLogger("global").info("created pid group id " + groupId.getValue());
                  // The device indexes groups from zero, so new id 5 is written at index 4.
                  final int groupIndex = groupId.getValue() - 1;
                  setPidGroupNameRV.queueSet(new Indexed<String>(groupIndex, name));
                  // Blocks until the name write finishes, so the reload below runs after it.
                  setPidGroupNameRV.awaitSet();
               }
            }
            finally {
               // Cleared even if a remote call throws, or every later event would be dropped.
               suppressUpdates = false;
            }
            // Drops the stale snapshot and reloads it with a blocking read. The flag is already
            // clear at this point, so any change event from the reload reaches listeners.
            pidGroupsRV.flushCache();
            pidGroupsRV.get(RemoteVar.GetTimeout.LONG);
            // The data refresh is only requested here; the task does not wait for it.
            dataRV.scheduleGet();
            return groupId;
         }
      });
   }

   @Override
   public boolean isValidGroupName(String name) {
      // A valid name has 1 to 50 characters and must not exactly match an existing name. With no
      // known structure, only the length is checked.
      if (name == null || name.length() == 0 || name.length() > 50) {
         return false;
      }
      final Map<Integer, UserPidGroup> groups = getPidGroups();
      for (UserPidGroup g : groups.values()) {
         if (g.getName().equals(name)) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void renameGroup(int groupId, String name) {
      // Returns without waiting. The structure read is scheduled to run after the name write
      // completes, and updates are not suppressed here.
      setPidGroupNameRV.queueSet(new Indexed<String>(groupId - 1, name));
      pidGroupsRV.flushCache();
      pidGroupsRV.scheduleGetAwaitSet(setPidGroupNameRV);
   }

   @Override
   public Future<Boolean> removeGroup(final int groupId) {
      // todo - do we need to delete the data rv structure? we should also clear the data rv data immediately to indicate that there is no data at the moment to ensure users know this

      // submit the remove group task on the executor
      return getExecutorService().submit(new Callable<Boolean>() {

         @Override
         public Boolean call() {
            suppressUpdates = true;
            try {
               // The delete command is sent the group id itself, without the minus-one conversion
               // the name, PID and limit writes use.
               removePidGroupRV.queueSet(groupId);
               removePidGroupRV.awaitSet();
            }
            finally {
               suppressUpdates = false;
            }
            pidGroupsRV.flushCache();
            pidGroupsRV.get(RemoteVar.GetTimeout.LONG);
            dataRV.scheduleGet();
            // Returns true whatever the outcome of the delete.
            return true;
         }
      });
   }

   @Override
   public Future<Boolean> removeAllGroups() {
      return getExecutorService().submit(new Callable<Boolean>() {

         @Override
         public Boolean call() {
            suppressUpdates = true;
            try {
               // remove all groups
               for (Integer g : getPidGroups().keySet()) {
                  removePidGroupRV.queueSet(g);
               }
               removePidGroupRV.awaitSet();
            }
            finally {
               suppressUpdates = false;
            }
            pidGroupsRV.flushCache();
            pidGroupsRV.get(RemoteVar.GetTimeout.LONG);
            dataRV.scheduleGet();
            return true;
         }
      });
   }

   @Override
   public Future<Boolean> addPidsToGroup(final int groupId, final List<Integer> pids) {
      return getExecutorService().submit(new Callable<Boolean>() {

         @Override
         public Boolean call() {
            suppressUpdates = true;
            try {
               List<Indexed<Integer>> indexedPids = new ArrayList<Indexed<Integer>>();
               for (Integer p : pids) {
                  // Each PID is paired with the device index; group 3 with PIDs [100,200] gives
                  // [(2,100),(2,200)].
                  indexedPids.add(new Indexed<Integer>(groupId - 1, p));
               }
               addPidsToGroupRV.queueSet(indexedPids);
               addPidsToGroupRV.awaitSet();
            }
            finally {
               suppressUpdates = false;
            }
            // Unlike adding or removing a group, changing PIDs reloads only the structure, not the
            // data.
            pidGroupsRV.flushCache();
            pidGroupsRV.get(RemoteVar.GetTimeout.LONG);
            return true;
         }
      });
   }

   @Override
   public Future<Boolean> removePidsFromGroup(final int groupId, final List<Integer> pids) {
      return getExecutorService().submit(new Callable<Boolean>() {

         @Override
         public Boolean call() {
            suppressUpdates = true;
            try {
               List<Indexed<Integer>> indexedPids = new ArrayList<Indexed<Integer>>();
               for (Integer p : pids) {
                  indexedPids.add(new Indexed<Integer>(groupId - 1, p));
               }
               removePidsFromGroupRV.queueSet(indexedPids);
               removePidsFromGroupRV.awaitSet();
            }
            finally {
               suppressUpdates = false;
            }
            pidGroupsRV.flushCache();
            pidGroupsRV.get(RemoteVar.GetTimeout.LONG);
            return true;
         }
      });
   }

   @Override
   public void setLimitsForGroup(int groupId, final int minLimit, final int maxLimit) {
      Logger.getLogger("global").info("set limits (" + minLimit + "," + maxLimit + ") for pid group " + groupId);
      // The device index is groupId minus one; IndexedRangeSnmpSetter writes the minimum and then
      // the maximum.
      setLimitsRV.queueSet(new Indexed<Range>(groupId - 1, new UserPidGroupImpl.RangeImpl(minLimit, maxLimit)));
      // The structure read waits for the limit write, while the data read is scheduled at once
      // without waiting.
      pidGroupsRV.scheduleGetAwaitSet(setLimitsRV);
      dataRV.scheduleGet();
   }

   @Override
   public void clearLimits() {
      // A single unindexed write, unlike the per-group commands; both the structure and data reads
      // wait for it.
      clearLimitsRV.queueSet(true);
      pidGroupsRV.scheduleGetAwaitSet(clearLimitsRV);
      dataRV.scheduleGetAwaitSet(clearLimitsRV);
   }

   @Override
   public void resetRates() {
      resetBitRatesRV.queueSet(true);
      // Only the data snapshot is re-read after the reset.
      dataRV.scheduleGetAwaitSet(resetBitRatesRV);
   }

   @Override
   public void valueChanged(MpegEvent event) {
      // Events that arrive while a task is writing are dropped, not deferred.
      if (suppressUpdates) {
         return;
      }

      if (event.getEventId() == StructureChangeEventId) {
         final Validated<PidGroupSet> groupSet = pidGroupsRV.getCached(false);
         if (groupSet.isValid()) {
            final Map<Integer, UserPidGroup> groups = groupSet.getValue().pidGroups;
            for (PidGroupsListener l : listeners.getListenerCollection()) {
               // Listeners receive the snapshot's map, not the merged local cache.
               l.pidGroupsChanged(groups);
            }
         }
      }
      else if (event.getEventId() == DataChangeEventId) {
         final Validated<PidGroupsData> groupSetData = dataRV.getCached(false);
         if (groupSetData.isValid()) {
            final Map<Integer, UserPidGroup.Data> data = groupSetData.getValue().data;
            for (PidGroupsListener l : listeners.getListenerCollection()) {
               l.pidGroupsDataChanged(data);
            }
         }
      }
   }

   @Override
   public void addListener(PidGroupsListener listener) {
      listeners.addListener(listener);
   }

   @Override
   public void removeListener(PidGroupsListener listener) {
      listeners.removeListener(listener);
   }

   @Override
   public String toString() {
      final StringBuilder builder = new StringBuilder();
      final Map<Integer, UserPidGroup> groups = getGroups();
      if (groups != null) {
         for (Integer i : groups.keySet()) {
            // Produces entries like "1:<group>, 2:<group>, " with a trailing separator, or "null"
            // when no structure is known.
            builder.append(i).append(":").append(groups.get(i)).append(", ");
         }
         return builder.toString();
      }
      
      return "null";
   }

   @Override
   public boolean equals(Object o) {
      if (o != null && o instanceof UserPidGroupSetImpl) {
         final UserPidGroupSetImpl other = (UserPidGroupSetImpl)o;
         // Compares the merged caches; calling getGroups on both objects also updates each cache
         // from its own snapshot.
         final Map<Integer, UserPidGroup> groups = getGroups();
         return groups == null ? other.getGroups() == null : groups.equals(other.getGroups());
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Uses the same value-only combination as PidGroupSet, over the current cache, so the result
      // follows the remote state.
      int result = 17;
      final Map<Integer, UserPidGroup> groups = getGroups();
      if (groups != null) {
         for (Integer i : groups.keySet()) {
            result = 37*result + groups.get(i).hashCode();
         }
      }
      return result;
   }

   /**
    * Writes a limit range as two indexed integer sets with the long timeout. The short-circuit &&
    * skips the maximum when the minimum fails, and false is returned if either write fails.
    */
   class IndexedRangeSnmpSetter extends SnmpSetter<Indexed<Range>> {
      private final SnmpCommand setMin;
      private final SnmpCommand setMax;

      public IndexedRangeSnmpSetter(CoreComm coreComm, SnmpCommand setMin, SnmpCommand setMax) {
         super(coreComm, setMin);
         this.setMin = setMin;
         this.setMax = setMax;

      }

      @Override
      public boolean set(Indexed<Range> value) {
         return coreComm.setSnmpIndexedInteger(setMin, value.index, value.val.getMin(), ConnectionTimeout.LONG) && coreComm.setSnmpIndexedInteger(setMax, value.index, value.val.getMax(), ConnectionTimeout.LONG);
      }
   }

}

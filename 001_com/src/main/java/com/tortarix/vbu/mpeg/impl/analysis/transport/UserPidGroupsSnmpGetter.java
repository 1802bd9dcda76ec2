/*
 * Reads the user PID group set from the core over SNMP in three stages: the list of group names,
 * then the list of raw group data, then one PID list for each matching group. The results are
 * combined into a PidGroupSet keyed by one-based group number. An empty name list yields the valid
 * EMPTY_SET. A failed names or raw-data read, or raw data that is empty or differs in size from
 * the names, yields TimedValidated.INVALID. A group whose indices disagree, or whose PID list read
 * fails, is logged and left out without failing the whole set.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.IndexedBytes;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.SnmpGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Gets {@link UserPidGroupSetImpl.PidGroupSet}s from MPEG core via SNMP
 */
public class UserPidGroupsSnmpGetter implements RemoteGetter<UserPidGroupSetImpl.PidGroupSet>
{
   /**
    * Core connection used for every SNMP read made by get.
    */
   private final CoreComm coreComm;

   UserPidGroupsSnmpGetter(CoreComm comm)
   {
      this.coreComm = comm;
   }

   public void dispose() {}

   /**
    * Each SNMP call receives the full timeout converted from the same GetTimeout. For n groups
    * there are 2 + n sequential calls, so the whole method can take several times that timeout.
    */
   public TimedValidated<UserPidGroupSetImpl.PidGroupSet> get(RemoteVar.GetTimeout timeout)
   {
      TimedValidated<List<Indexed<String>>> pidGroupNames = coreComm.getSnmpIndexedStringList(
            SnmpCommand.PidGroupName, SnmpGetter.getSnmpTimeout(timeout));
      if (pidGroupNames.isValid())
      {
         // No groups is a valid, empty result, distinct from INVALID, and the raw data read is
         // skipped.
         if (pidGroupNames.getValue().isEmpty())
         {
            return new TimedValidated<UserPidGroupSetImpl.PidGroupSet>(
                  UserPidGroupSetImpl.PidGroupSet.EMPTY_SET);
         }

         TimedValidated<List<IndexedBytes>> pidGroupRawData = coreComm.getSnmpIndexedBytesList(
               SnmpCommand.PidGroupRawData, SnmpGetter.getSnmpTimeout(timeout));
         if (pidGroupRawData.isValid())
         {
            List<IndexedBytes> indexedBytesList = pidGroupRawData.getValue();
            List<Indexed<String>> pidGroupNameList = pidGroupNames.getValue();

            // Names and raw data are paired by list position, so both lists must have the same
            // length; otherwise control falls through to INVALID.
            if (!indexedBytesList.isEmpty() &&
                  (indexedBytesList.size() == pidGroupNameList.size()))
            {
               Map<Integer, UserPidGroup> resultMap = new HashMap<Integer, UserPidGroup>();

               int index = 0;
               for (Indexed pgName : pidGroupNameList)
               {
                  IndexedBytes pgRawData = indexedBytesList.get(index);
                  // The positional pairing is checked by comparing SNMP indices. For example, a
                  // name with index 3 at position 2 beside raw data with index 2 is logged and
                  // skipped, not paired.
                  if (pgName.index == pgRawData.index)
                  {
                     // Group numbers are one-based.
                     int groupNum = pgName.index + 1;

                     String groupName = (String)pgName.val;

                     // The PID list is requested with the zero-based SNMP index, not the one-based
                     // group number.
                     TimedValidated<List<Integer>> pgPidList =
                        coreComm.getSnmpIntegerListForIndex(
                              SnmpCommand.PidGroupPidsInGroup, pgName.index,
                              SnmpGetter.getSnmpTimeout(timeout));
                     if (pgPidList.isValid())
                     {
                        UserPidGroup group = UserPidGroupImpl.createFromRawData(
                              groupNum, groupName, pgRawData.bytes, pgPidList.getValue());
                        // Keyed by group number, so a repeated SNMP index would replace the
                        // earlier group.
                        resultMap.put(groupNum, group);
                     }
                     else
                     {
                        Logger.getLogger("global").warning(
                              "PidGroups invalid pids list!");
                     }
                  }
                  else
                  {
                     Logger.getLogger("global").warning(
                           "PidGroups inconsistent data read from core!");
                     Logger.getLogger("global").warning(
                           "IndexedString: " + pgName.index + "," + ((String)pgName.val));
                     Logger.getLogger("global").warning(
                           "IndexedBytes: " + pgRawData.index + "," + pgRawData.bytes.length);
                  }
                  index++;
               }
               // The set can hold fewer groups than there were names, because skipped groups leave
               // no entry.
               return new TimedValidated<UserPidGroupSetImpl.PidGroupSet>(
                     new UserPidGroupSetImpl.PidGroupSet(resultMap));
            }
         }
      }
      return TimedValidated.INVALID;
   }

   public TimingMeasurements getMeasurements()
   {
      // No timing measurements are kept for this getter, so callers get null.
      return null;
   }

}

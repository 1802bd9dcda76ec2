/*
 * Fetches every group's raw data blob in one indexed SNMP list read and turns each into a
 * UserPidGroup.Data keyed by group id, giving the snapshot the data remote variable caches.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.IndexedBytes;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.SnmpGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPidGroupsDataSnmpGetter implements RemoteGetter {
   private final CoreComm coreComm;

   UserPidGroupsDataSnmpGetter(CoreComm coreComm) {
      this.coreComm = coreComm;
   }

   @Override
   public void dispose() {
      // nothing to do
   }

   @Override
   public TimedValidated<UserPidGroupSetImpl.PidGroupsData> get(RemoteVar.GetTimeout timeout) {
      // The remote variable's timeout class is mapped to an SNMP timeout.
      final TimedValidated<List<IndexedBytes>> groupsDataRaw = coreComm.getSnmpIndexedBytesList(SnmpCommand.PidGroupRawData, SnmpGetter.getSnmpTimeout(timeout));
      if (groupsDataRaw.isValid()) {
         final List<IndexedBytes> dataList = groupsDataRaw.getValue();
         // An empty reply maps to the shared EMPTY_DATA instance instead of a new empty map.
         if (dataList.isEmpty()) {
            return new TimedValidated<UserPidGroupSetImpl.PidGroupsData>(UserPidGroupSetImpl.PidGroupsData.EMPTY_DATA);
         }

         // todo - verify the id method: id = index+1 assumes the database index matches the array index
         final Map<Integer, UserPidGroup.Data> data = new HashMap<Integer, UserPidGroup.Data>();
         for (IndexedBytes i : dataList) {
            // Index 0 becomes id 1, the reverse of the minus-one used when writing group commands.
            final int id = i.index + 1;
            UserPidGroup.Data pidGroupData = UserPidGroupDataImpl.createFromRawData(id, i.bytes);
            data.put(id, pidGroupData);
         }
         return new TimedValidated<UserPidGroupSetImpl.PidGroupsData>(new UserPidGroupSetImpl.PidGroupsData(data));
      }
      // A failed read returns INVALID, so the data snapshot reads as not valid.
      return TimedValidated.INVALID;
   }

   @Override
   public TimingMeasurements getMeasurements() {
      // This getter records no timing measurements.
      return null;
   }
}

/*
 * Adapts an emergency information descriptor to its interface. The constructor wraps each
 * emergency entry of the descriptor once and indexes the wrappers by service id. Tag, length and
 * raw bytes are delegated to the descriptor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbEmergencyInfoDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.EmergencyInformation;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.EmergencyInformationDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wrapper class for an emergency information descriptor.
 */
public class IsdbEmergencyInfoImpl implements IsdbEmergencyInfoDescriptor {
    public IsdbEmergencyInfoImpl(EmergencyInformationDescriptor eid) {
        this.eid = eid;
        emergencyInfoMap = new HashMap();
        // Entries are keyed by serviceId rather than by the descriptor map's own keys, so if two
        // entries share a service id, only the one iterated last remains.
        for (Iterator i = eid.emergencyInformationMap.values().iterator(); i.hasNext(); ) {
            EmergencyInformation ei = (EmergencyInformation)i.next();
            EmergencyInfoImpl eii = new EmergencyInfoImpl(ei);
            emergencyInfoMap.put(Integer.valueOf(ei.serviceId), eii);
        }
    }

    public int getTag() {
        return eid.getTag();
    }

    public int getLength() {
        return eid.getLength();
    }

    public byte[] getData() {
        return eid.getData();
    }

    /**
     * Returns null when no entry has that service id.
     */
    public EmergencyInfo getEmergencyInfo(int serviceId) {
        return (EmergencyInfo)emergencyInfoMap.get(Integer.valueOf(serviceId));
    }

    public Map getEmergencyInfoMap() {
        // The internal map itself is returned, so changes made through it also affect
        // getEmergencyInfo.
        return emergencyInfoMap;
    }

    private static class EmergencyInfoImpl implements EmergencyInfo {
        public EmergencyInfoImpl(EmergencyInformation ei) {
            info = ei;
        }

        public int getServiceId() {
            return info.serviceId;
        }

        public boolean getStartEndFlag() {
            // Any positive stored value counts as true; zero and negative values count as false.
            return info.startEndFlag > 0;
        }

        public boolean getSignalLevel() {
            return info.signalLevel > 0;
        }

        public int[] getAreaCodes() {
            Collection codesCollection = info.areaCodes;
            // Unboxes each Integer into a new int array, in the collection's iteration order.
            int codes[] = new int[codesCollection.size()];
            Iterator i = codesCollection.iterator();
            for (int j = 0; j < codes.length; ++j)
                codes[j] = ((Integer)i.next()).intValue();

            return codes;
        }

        private EmergencyInformation info;
    }

    private Map emergencyInfoMap;
    private EmergencyInformationDescriptor eid;
}

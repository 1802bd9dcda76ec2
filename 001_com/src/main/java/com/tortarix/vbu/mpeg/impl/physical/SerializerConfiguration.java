/*
 * Base class for one serializer channel configuration. It keeps the owning interface, the
 * `CoreComm` link and a 1-based channel index that subclasses set. `CreateIndIntRV` builds
 * slow-polled indexed integer remote variables with SNMP getter and setter and subscribes this
 * configuration to them. `valueChanged` then forwards their events to the interface when it is a
 * `MonitorListener`. The static helpers build the option lists for enumerated settings.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedIntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedIntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

abstract class SerializerConfiguration extends JointConfiguration {
    /**
     * Stays -1 until a subclass assigns a 1-based channel number.
     */
    protected int index = -1;
    protected final CoreComm coreComm;
    protected final PhysicalInterface phyIf;

    SerializerConfiguration(PhysicalInterface phyIf, CoreComm coreComm,
            String name) {
        this.phyIf = phyIf;
        this.coreComm = coreComm;
        setNameSetting(
                new BasicConfigurationManager.BasicConfigurationNameSetting(name));
    }

    final int getIndex() {
        return index;
    }

    /**
     * Passes events to the owning interface only when it implements `MonitorListener`, and drops
     * them otherwise.
     */
    public final void valueChanged(MpegEvent event) {
        if (phyIf instanceof MonitorListener) {
            ((MonitorListener) phyIf).valueChanged(event);
        }
    }

    /**
     * The getter captures `getIndex() - 1` at creation, so the index must be set first. With index
     * 4, the getter queries entry 3, and a later index change does not reach it.
     */
    protected final RemoteVar<Indexed<Integer>> CreateIndIntRV(String name,
            SnmpCommand snmp) {
        RemoteVar<Indexed<Integer>> newRV = new RemoteVar<Indexed<Integer>>(
                coreComm, name, CoreComm.RelativeTime.SLOW, new IndexedIntSnmpGetter(
                        coreComm, snmp, getIndex() - 1),
                new IndexedIntSnmpSetter(coreComm, snmp),
                MpegEvent.SERIALIZER_REMOTE_VARS_SETTINGS_CHANGED);
        // Registers this configuration with the new variable so that its change events reach
        // `valueChanged`.
        newRV.addListener(this);
        return newRV;
    }

    /**
     * Each overload returns a new `ArrayList` holding the names in argument order, so a setting's
     * position 0 is the first argument. Overloads exist for 2, 3, 4 and 6 names.
     */
    protected final static List<String> CreateEnumerationList(String name1,
            String name2) {
        List<String> list = new ArrayList<String>();

        list.add(name1);
        list.add(name2);

        return list;
    }

    protected final static List<String> CreateEnumerationList(String name1,
            String name2, String name3) {
        List<String> list = new ArrayList<String>();

        list.add(name1);
        list.add(name2);
        list.add(name3);

        return list;
    }

    protected final static List<String> CreateEnumerationList(String name1,
            String name2, String name3, String name4) {
        List<String> list = new ArrayList<String>();

        list.add(name1);
        list.add(name2);
        list.add(name3);
        list.add(name4);

        return list;
    }

    protected final static List<String> CreateEnumerationList(String name1,
            String name2, String name3, String name4, String name5, String name6) {
        List<String> list = new ArrayList<String>();

        list.add(name1);
        list.add(name2);
        list.add(name3);
        list.add(name4);
        list.add(name5);
        list.add(name6);

        return list;
    }

}

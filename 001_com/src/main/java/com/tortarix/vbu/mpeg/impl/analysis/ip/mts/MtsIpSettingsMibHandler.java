package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.SnmpTarget;
import com.tortarix.vbu.mpeg.impl.monitor.IndexedMibValueHandler;
import com.tortarix.vbu.mpeg.impl.monitor.MibValueHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a level of indirection between the MtsFields and their MibValueHandler instances.
 * <p>
 * The MtsFields enum keeps track of the OID specifics, such as the base OID, event id, and value type.
 *
 */
class MtsIpSettingsMibHandler {

    /**
     * Holds one handler per MtsFields constant, all filled in by the constructor, so get() finds a
     * handler for every non-null field.
     */
    private final Map<MtsFields, IndexedMibValueHandler> fields = new HashMap<MtsFields, IndexedMibValueHandler>();

    private final int index;

    public MtsIpSettingsMibHandler(int deviceGroupIndex, int selector, SnmpTarget target) {
        // The selector becomes the index passed with every listener notification from this object.
        this.index = selector;
        for (MtsFields field : MtsFields.values()) {
            IndexedMibValueHandler<?> handler = new IndexedMibValueHandler<Object>
                (field.converter, field.base_oid,
                    field.eventId, deviceGroupIndex, selector);
            fields.put(field, handler);
        }
        // Applied once every handler exists, so all of them start with the same target.
        setTarget(target);
    }

    public void reset() {
        for (MibValueHandler handler : fields.values()) {
            handler.reset();
        }
    }

    public void invalidate() {
        for (MibValueHandler handler : fields.values()) {
            handler.invalidate();
        }
    }

    public void setAcquire(MtsFields field) {
        fields.get(field).setAcquire();
    }

    public void unsetAcquire(MtsFields field) {
        fields.get(field).unsetAcquire();
    }

    public void setValue(MtsFields field, Object value) {
        // A null value throws NullPointerException here, and a value whose class the converter's
        // value type cannot accept is rejected before the handler sees it.
        if (!field.converter.getValueType().isAssignableFrom(value.getClass()))
            throw new ClassCastException("Cannot convert value type " + value.getClass() +
                    " to field type " + field.converter.getValueType());
        fields.get(field).setValue(value);
    }

    public Object getValue(MtsFields field) {
        return fields.get(field).getValue();
    }

    /**
     * For each currently acquired setting whose value changed when read, notify the monitor's listeners.
     * @param monitor the monitor whose listeners are told
     */
    public void checkCurrentSettings(MtsIpMonitor monitor) {
        // Only fields with an acquire count above zero are read, and listeners are told only when
        // readValue reports a change.
        for (MibValueHandler handler : fields.values())
            if (handler.getAcquireCount() > 0)
                if (handler.readValue())
                    monitor.tellListeners(handler.getEventId(), index);
    }

    /**
     * Always notify the listeners of every field event, even if there is no value change.
     * @param monitor
     */
    public void forceNotify(MtsIpMonitor monitor) {
        // Every field is notified, acquired or not, in HashMap order rather than enum order.
        for (MtsFields f : fields.keySet()) {
            monitor.tellListeners(f.eventId, index);
        }
    }

    /**
     * Lets each handler check for a pending value that still needs to be set on the Mts.
     */
    public void checkForPendingSets() {
        for (MibValueHandler handler : fields.values())
            handler.checkPendingValue();
    }

    public void setTarget(SnmpTarget target) {
        for (MibValueHandler handler : fields.values())
            handler.setTarget(target);
    }
}

package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpConverter;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpTarget;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Caches one SNMP value per OID. SNMP reads and writes happen outside the lock; only the fields
 * are swapped inside it.
 */
public class MibValueHandler<T> {
  protected final String oid;
  protected final SnmpCommand command;
  protected final int eventId;
  protected int acquireCount;
  protected SnmpTarget target;
  protected T value;  // Only set within syncs
  protected T pending;
  protected final SnmpConverter<T> converter;
  private boolean firstRead = true;

  public MibValueHandler(T initialValue, SnmpConverter<T> converter, SnmpCommand command, int eventId,
      int mibOffset) {
    this.converter = converter;
    this.eventId = eventId;
    this.oid  = command.getOid()+"."+mibOffset;
    this.command = command;
    acquireCount = 0;
    pending = null;
    value = initialValue;
  }

  public MibValueHandler(SnmpConverter<T> converter, SnmpCommand command, int eventId, int mibOffset) {
    this(converter.getInvalidValue(), converter, command, eventId, mibOffset);
  }

  public MibValueHandler(SnmpConverter<T> converter, SnmpCommand command, int eventId) {
    this(converter.getInvalidValue(), converter, command, eventId, 1);    
  }

  public synchronized void setTarget(SnmpTarget target) {
    this.target = target;
  }

  protected String getOID() {
    return this.oid;
  }

  /* Returns the last value read from the SNMP agent. */
  public synchronized T getValue() {
    return value;
  }

  public synchronized void setValue(T value) {
    // Only queues the value; checkPendingValue() sends it. Passing null cancels a queued write.
    pending = value;
  }

  /* Write the value back to the SNMP agent. */
  public void checkPendingValue() {
    T tempValue = null;
    String theOid = null;

    // The pending value is taken and cleared under the lock so it is written at most once; a
    // setValue made during the write is kept for the next call.
    synchronized(this) {
      theOid = getOID();
      if (theOid != null) {
        tempValue = pending;
        pending = null;
      }
    }

    if (tempValue != null) {
      converter.writeToSnmp(target, theOid, tempValue);
    }
  }

  /* Send a get command to SNMP agent and on return check to see if the value has changed.
   */
  public boolean readValue() {
    boolean changed = false;
    T tempValue;
    String theOid = null;

    synchronized(this) {
      // While a write is queued, reading is skipped so the agent's old value is not reported as a
      // change.
      if (pending != null) {
        return false; // Not ready - user wants to set a different value.
      }
      theOid = getOID();
    }

    if (theOid == null) {        // No SNMP correspondence
      return false; 
    }

    tempValue = converter.readFromSnmp(target, theOid);

    // A null result means the read failed; the cached value stays as it was.
    if (tempValue == null) {
      logReadFailure(this.command);
      return false;
    }

    synchronized(this) {
      // The first successful read always counts as a change, even when it equals the initial
      // value, so listeners get it once.
      if (changed(tempValue, value) || firstRead) {
        firstRead = false;
        value = tempValue;
        changed = true;
      }
    }

    return changed;
  }

  protected void logReadFailure(SnmpCommand cmd) {
    Logger.getLogger("global").log(Level.WARNING, "MibValueHandler failed to retrieve variable from MIB for SnmpCommand "+cmd.toString());
  }

  protected boolean changed(T value, T lastValue) {
    // value is never null here because readValue() returns before calling this on a null read.
    return !value.equals(lastValue);
  }

  public synchronized  void setAcquire() {
    ++acquireCount;
  }

  public synchronized void unsetAcquire() {
    // Not clamped at zero; each call must be paired with setAcquire().
    --acquireCount;
  }

  public synchronized int getAcquireCount() {
    return acquireCount;
  }

  public synchronized int getEventId() {
    return eventId;
  }

  /* this should go to the default value when everybody lets go - not going to worry about that right now
   */
  public synchronized void reset() {
    // Drops every acquisition as well as the value; invalidate() alone keeps acquireCount.
    acquireCount = 0;
    invalidate();
  }

  /* This is kept separate from reset because I don't want to release all the resources, only to invalidate.
   * Synchronization here seems strange because both are synchronized, but I want to be sure the monitor
   * can never get an unhealthy combination of values.
   */
  public synchronized void invalidate() {
    value = converter.getInvalidValue();
    pending = null;
  }
}

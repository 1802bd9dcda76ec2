/*
 * Exposes the core's configuration slots, schedule and holdoff settings as cached remote values
 * and forwards change events to typed listener groups. Four RemoteVar objects each bind an SNMP
 * getter, an optional setter and an event id. The instance registers itself on them and on the
 * configuration monitor, so every change arrives at valueChanged, which fans it out to the slot,
 * schedule or holdoff listeners. Slot edits and file transfers are delegated to the configuration
 * monitor and MtmConfigModifier, and dispose releases the variables and unregisters from the
 * monitor.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.physical.mtm.MtmConfigModifier;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpSetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public class MpegConfigurationImpl implements MpegConfiguration, Disposable, MonitorListener {
  private final CoreComm coreComm;
  /**
   * Source of slot names, slot copy time and slot operations; this object stays registered on it
   * until dispose.
   */
  private final ConfigurationMonitor configMonitor;

  private final RemoteVar<String> remoteConfigName;
  private final RemoteVar<String> remoteSchedName;
  private final RemoteVar<Boolean> remoteSchedEnable;
  private final RemoteVar<Boolean> remoteHoldoffEnable;
    
  private final SimpleListenerSupport<ScheduleChangeListener> schedListeners = new SimpleListenerSupport<ScheduleChangeListener>();
  private final SimpleListenerSupport<SlotsChangeListener> slotsListeners = new SimpleListenerSupport<SlotsChangeListener>();
  private final SimpleListenerSupport<HoldoffChangeListener> holdoffListeners = new SimpleListenerSupport<HoldoffChangeListener>();

  public MpegConfigurationImpl(CoreComm coreComm, ConfigurationMonitor configMonitor) {
    this.coreComm = coreComm;
    this.configMonitor = configMonitor;
    
    // Read-only: the null setter means the current configuration name can only be fetched, and its
    // changes arrive as CONFIGURATION_SLOTS_CHANGED.
    remoteConfigName = new RemoteVar<String>(coreComm, "ConfigurationName", CoreComm.RelativeTime.DEFAULT, new StringSnmpGetter(coreComm, SnmpCommand.CurrentConfigurationSlotName),
        null,
        MpegEvent.CONFIGURATION_SLOTS_CHANGED
    );
    // The schedule name, scheduler enable and holdoff enable variables each get a setter on the
    // same SNMP command as their getter.
    remoteSchedName = new RemoteVar<String>(coreComm, "ScheduleName", CoreComm.RelativeTime.DEFAULT, new StringSnmpGetter(coreComm, SnmpCommand.ScheduleName),
        new StringSnmpSetter(coreComm, SnmpCommand.ScheduleName),
        MpegEvent.SCHEDULE_NAME_CHANGED
    );
    remoteSchedEnable = new RemoteVar<Boolean>(coreComm, "ScheduleEnable", CoreComm.RelativeTime.DEFAULT, new BoolSnmpGetter(coreComm, SnmpCommand.SchedulerEnabled),
        new BoolSnmpSetter(coreComm, SnmpCommand.SchedulerEnabled),
        MpegEvent.SCHEDULER_STATE_CHANGED
    );
    remoteHoldoffEnable = new RemoteVar<Boolean>(coreComm, "HoldoffEnable", CoreComm.RelativeTime.DEFAULT, new BoolSnmpGetter(coreComm, SnmpCommand.HoldoffEnabled),
        new BoolSnmpSetter(coreComm, SnmpCommand.HoldoffEnabled),
        MpegEvent.HOLDOFF_CHANGED
    );
    
    // Registering on each variable routes its change event into valueChanged.
    remoteConfigName.addListener(this);
    remoteSchedName.addListener(this);
    remoteSchedEnable.addListener(this);
    remoteHoldoffEnable.addListener(this);
    
    configMonitor.addListener(this);
  }

  /**
   * Releases the four variables and unregisters from the monitor before clearing the three
   * listener groups.
   */
  public void dispose() {
    remoteConfigName.dispose();
    remoteSchedName.dispose();
    remoteSchedEnable.dispose();
    remoteHoldoffEnable.dispose();
    
    configMonitor.removeListener(this);
    
    schedListeners.clear();
    slotsListeners.clear();
    holdoffListeners.clear();
  }

  public Validated<String> getScheduleName() {
    return remoteSchedName.getCached(false);
  }
  
  public Validated<Boolean> isSchedulerEnabled () {
    return remoteSchedEnable.getCached(false);
  }

  /**
   * Setters hand the value to the remote variable, which writes it through its SNMP setter.
   */
  public void setSchedulerEnabled(boolean value) {
    remoteSchedEnable.set(value);
  }

  public Validated<Boolean> isHoldoffEnabled () {
    return remoteHoldoffEnable.getCached(false);
  }

  public void setHoldoffEnabled(boolean value) {
    remoteHoldoffEnable.set(value);
  }

  /**
   * Copies at most the first eight monitor slot names in order: ten names yield the first eight,
   * three yield all three, and an empty array yields an empty list.
   */
  public Validated<List<String>> getSlotNames() {
    List<String> slots = new ArrayList<String>();
    String[] slotNames = configMonitor.getConfigurationSlotNames(); 
    // at most 8 configuration slots
    for (int i = 0; i < 8 && i < slotNames.length; i++) {
      slots.add(slotNames[i]);
    }
    return new Validated<List<String>>(slots);
  }
  
  /**
   * Transfers are run by MtmConfigModifier; its Future is returned without waiting.
   */
  public Future<Boolean> uploadConfig(File filename, int slotnumber) {
    return MtmConfigModifier.uploadConfig(coreComm, filename, slotnumber);
  }

  public Future<Boolean> downloadConfig(File filename, int slotnumber) {
    return MtmConfigModifier.downloadConfig(coreComm, filename, slotnumber);
  }
  
  public Future<Boolean> uploadSchedule(File filename) {
    return MtmConfigModifier.uploadSchedule(coreComm, filename);
  }

  public Future<Boolean> downloadSchedule(File filename) {
    return MtmConfigModifier.downloadSchedule(coreComm, filename);
  }

  public Future<Boolean> importDST(File filename) {
    return  MtmConfigModifier.importDST(coreComm, filename);
  }

  public Future<Boolean> exportDST(File filename) {
    return MtmConfigModifier.exportDST(coreComm, filename);
  }

  public Validated<String> getCurrentConfigurationName() {
    return remoteConfigName.getCached(false);
  }

  /**
   * Wraps the monitor's slot copy time as a Date.
   */
  public Validated<Date> getSlotCopyTime() {
    return new Validated<Date>(configMonitor.getSlotCopyTime().getDate());
  }

  public void addScheduleChangeListener(ScheduleChangeListener l) {
    schedListeners.addListener(l);
  }
  
  public void removeScheduleChangeListener(ScheduleChangeListener l) {
    schedListeners.removeListener(l);
  }
  
  public void addSlotsChangeListener(SlotsChangeListener l) {
    slotsListeners.addListener(l);
  }
  
  public void removeSlotsChangeListener(SlotsChangeListener l) {
    slotsListeners.removeListener(l);
  }

  public void addHoldoffChangeListener(HoldoffChangeListener l) {
    holdoffListeners.addListener(l);
  }
  
  public void removeHoldoffChangeListener(HoldoffChangeListener l) {
    holdoffListeners.removeListener(l);
  }

  /**
   * Slot operations pass the slot number straight to the monitor, with no range check here.
   */
  public void clearStoredSlot(int slot) {
    configMonitor.clearStoredSlot(slot);
  }

  public void copyActiveSlot(int slot) {
    configMonitor.copyActiveSlot(slot);
  }

  public void selectSlot(int slot) {
    configMonitor.selectSlot(slot);
  }

  /**
   * Dispatches by event id. Slot changes go only to slot listeners. Schedule name or scheduler
   * state changes notify schedule listeners and then, by falling through, holdoff listeners.
   * Holdoff changes notify only holdoff listeners, and any other id is ignored.
   */
  public void valueChanged(MpegEvent evt) {
    switch (evt.getEventId()) {
    case MpegEvent.CONFIGURATION_SLOTS_CHANGED: // currentConfigurationName 
      for (SlotsChangeListener l : slotsListeners.getListenerCollection()) {
        l.slotsChanged(this);
      }
      break;
    case MpegEvent.SCHEDULE_NAME_CHANGED: // currentSchedule
    case MpegEvent.SCHEDULER_STATE_CHANGED: // schedule enable
      for (ScheduleChangeListener l : schedListeners.getListenerCollection()) {
          l.scheduleChanged(this);
      }
      // falls through
    case MpegEvent.HOLDOFF_CHANGED: // holdoff enable
      for (HoldoffChangeListener l : holdoffListeners.getListenerCollection()) {
          l.holdoffChanged(this);
      }
    }
  }
}

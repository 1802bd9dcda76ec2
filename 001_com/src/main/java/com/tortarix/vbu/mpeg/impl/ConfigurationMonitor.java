package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpUtils;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.List;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Monitor slot configuration changes.<b/>
 * Thread safe.
 */
public class ConfigurationMonitor extends MibMonitor {
	/** Stream number of the monitored stream. */
	private int streamNo;
	
	/** Time when configuration slot was last copied. */
	private RtmTimeStamp slotCopyTime;
	
	/**
	 * Names of all the configuration slots (numbered 1 to 8).
	 * Default slot names "Slot 1" to "Slot 8".
	 */
	private String[] configurationSlotNames;
	
	/**
	 * There is a pending command to select a slot.
	 */
	private boolean pendingSelectSlot = false;
	
	/**
	 * If #pendingSelectSlot is set, the number of the slot to select.
	 */
	private int selectSlotNumber;
	
	/**
	 * There is a pending command to copy the active slot.
	 */
	private boolean pendingCopyActiveSlot = false;
	
	/**
	 * If #pendingCopyActiveSlot is set, the number of the slot to copy to.
	 */
	private int copyActiveSlotNumber;
	
	/**
	 * There is a pending command to clear a stored slot.
	 */
	private boolean pendingClearStoredSlot = false;
	
	/**
	 * If #pendingClearStoredSlot is set, the number of the slot to clear.
	 */
	private int clearStoredSlotNumber;
	
	/** Number of configuration slots at the MPEG Master. */
	public static final int CONFIGURATION_SLOTS = 8;

	/**
	 * Create a new ConfigurationMonitor.
	 * @param coreComm Communicator with MPEG Master.
	 */
	public ConfigurationMonitor(CoreComm coreComm) {
		super (coreComm);
		streamNo = getCoreComm().getConnectionSettings().getStreamNo();
		setMonitorName("ConfigurationMonitor " + getCoreComm().getStreamIdString());
	
		// Starts at zero, so the first timestamp read from the device that differs from zero is
		// reported as a change.
		slotCopyTime = new RtmTimeStamp (0L, 0);
		configurationSlotNames = new String[CONFIGURATION_SLOTS];
		for (int i = 0; i < CONFIGURATION_SLOTS; i++) {
			configurationSlotNames[i] = "Slot " + (i + 1);
		}
	}
	
	/**
	 * Get the time when any configuration slot was last copied.
	 * @return Time of last copy.
	 */
	public synchronized RtmTimeStamp getSlotCopyTime() {
		// Returns a new instance, so callers cannot change the stored time.
		return new RtmTimeStamp(slotCopyTime);
	}
	
	/**
	 * Get the slot names.
	 * @return Array of CONFIGURATION_SLOTS strings that specifies the slot names.
	 */
	public synchronized String[] getConfigurationSlotNames() {
		String[] slotNames = new String[CONFIGURATION_SLOTS];
		for (int i = 0; i < CONFIGURATION_SLOTS; i++) {
			slotNames[i] = configurationSlotNames[i];
		}
		return slotNames;
	}
	
	/**
	 * Request selection of a configuration slot.
	 * @param slotNum Slot to select. Values 1 to #CONFIGURATION_SLOTS are valid.
	 */
	public synchronized void selectSlot (int slotNum) {
		// Out-of-range slot numbers are silently ignored. Only the latest request of each kind is
		// kept, so a second call before the thread runs replaces the first.
		if (slotNum < 1 || slotNum > CONFIGURATION_SLOTS) {
			return;
		}
		
		pendingSelectSlot = true;
		selectSlotNumber = slotNum;
	}
	
	/**
	 * Request copying of active slot to a stored slot.
	 * @param slotNum Slot to copy to. Values 1 to #CONFIGURATION_SLOTS are valid.
	 */
	public synchronized void copyActiveSlot (int slotNum) {
		if (slotNum < 1 || slotNum > CONFIGURATION_SLOTS) {
			return;
		}
		
		pendingCopyActiveSlot = true;
		copyActiveSlotNumber = slotNum;
	}
	
	/**
	 * Request clearing of a stored slot.
	 * @param slotNum Slot to clear. Values 1 to #CONFIGURATION_SLOTS are valid.
	 */
	public synchronized void clearStoredSlot (int slotNum) {
		if (slotNum < 1 || slotNum > CONFIGURATION_SLOTS) {
			return;
		}
		
		pendingClearStoredSlot = true;
		clearStoredSlotNumber = slotNum;
	}
	
	/*
	 * Run one iteration of the slot monitoring thread.
	 */
	@Override
	protected boolean threadProc() {
		// When the connection is down, pending requests stay queued for a later iteration.
		if (!getCoreComm().isAlive()) {
			return false;
		}

		// The SNMP requests run outside the lock, so getters and request methods do not wait for
		// them; the fields they share are read and written under the lock.
		checkSetValues();
		boolean notify = updateValues();
		// Listeners are notified outside the lock, so a listener can call back into this monitor
		// without blocking the polling thread.
		if (notify) {
			// 2067: configuration changed event
			notifyListeners (new MpegEvent(MpegEvent.CONFIGURATION_SLOTS_CHANGED, streamNo));
		}
		return true;
	}

	/**
	 * Commands go out in a fixed order: copy active slot, then select (load) slot, then clear
	 * slot. Each flag is cleared before its SNMP set is sent, so a failed set is not retried.
	 */
	private void checkSetValues() {
		boolean copyActiveSlot;
		int copyActiveSlotNumber;
		synchronized (this) {
			copyActiveSlot = pendingCopyActiveSlot;
			copyActiveSlotNumber = this.copyActiveSlotNumber;
			pendingCopyActiveSlot = false;
		}
		if (copyActiveSlot) {
			getCoreComm().setSnmpInteger(SnmpCommand.StoreActiveSlot, copyActiveSlotNumber, ConnectionTimeout.VLONG);
		}

		boolean selectSlot;
		int selectSlotNumber;
		synchronized (this) {
			selectSlot = pendingSelectSlot;
			selectSlotNumber = this.selectSlotNumber;
			pendingSelectSlot = false;
		}
		if (selectSlot) {
			getCoreComm().setSnmpInteger(SnmpCommand.CopyStoredSlot, selectSlotNumber, ConnectionTimeout.VLONG);
		}

		boolean clearStoredSlot;
		int clearStoredSlotNumber;
		synchronized (this) {
			clearStoredSlot = pendingClearStoredSlot;
			clearStoredSlotNumber = this.clearStoredSlotNumber;
			pendingClearStoredSlot = false;
		}
		if (clearStoredSlot) {
			getCoreComm().setSnmpInteger(SnmpCommand.ClearStoredSlot, clearStoredSlotNumber, ConnectionTimeout.LONG);
		}
	}

	private boolean updateValues() {
		// Read scalar values
        String[] oids = new String [2];
		oids[0] = SnmpCommand.SlotCopyTime.getOid() + "." + streamNo;
		oids[1] = SnmpCommand.CurrentConfigurationSlotName.getOid()+ "." + streamNo;
		target.setObjectIDList (oids);
        AsnObject[] result = target.snmpGetVariables();
		// A failed or short reply reports no change and skips the slot-name query for this
		// iteration.
		if (result == null) {
			return false;
		}
		if (result.length != 2) {
			return false;
		}
		
		boolean changed = false;
		synchronized (this) {
			// A non-octet value leaves the previous copy time in place.
			if (result[0] instanceof AsnOctets) {
				byte[] octets = ((AsnOctets) result[0]).getBytes();
				RtmTimeStamp timeStamp = new RtmTimeStamp(octets);
				if (!timeStamp.equals (slotCopyTime)) {
					slotCopyTime = timeStamp;
					changed = true;
				}
			}
		}

        // Slot names
		if (updateSlotNames()) {
			changed = true;
		}
		
		return changed;
	}

	/**
	 * Query the configuration slot names.
	 * @return true if any slot name changed.
	 */
	private boolean updateSlotNames() {
		String mibOid = SnmpCommand.ConfigurationSlotName.getOid() + "." + streamNo;
		List<varbind> nameList = SnmpUtils.getBulk(target, mibOid);

		boolean changed = false;
		// Slots the device does not report keep their default name "Slot N".
		String[] slotNames = new String[CONFIGURATION_SLOTS];
		for (int i = 0; i < CONFIGURATION_SLOTS; i++) {
			slotNames[i] = "Slot " + (i + 1);
		}
		for (int i = 0; i < nameList.size(); i++) {
			varbind vb = nameList.get(i);
			AsnObjectId oid = vb.getOid();
			AsnObject value = vb.getValue();
			if (value instanceof AsnOctets) {
				byte[] octets = ((AsnOctets) value).getBytes();
				String slotName = StringUtils.decodeBytes (octets);

				// Determine the slot number from the end of the OID
				String val = oid.toString().substring(mibOid.length() + 1);
				int slotNo = Integer.parseInt(val);
				if (slotNo >= 1 && slotNo <= CONFIGURATION_SLOTS) {
					slotNames[slotNo - 1] = slotName;
				}
			}
		}
		
		synchronized (this) {
			// Compare new slot names to old
			for (int i = 0; i < CONFIGURATION_SLOTS && !changed; i++) {
				if (!slotNames[i].equals(configurationSlotNames[i])) {
					changed = true;
				}
			}
			if (changed) {
				// The whole array is replaced rather than updated in place.
				this.configurationSlotNames = slotNames;
			}
		}
		return changed;
	}
}

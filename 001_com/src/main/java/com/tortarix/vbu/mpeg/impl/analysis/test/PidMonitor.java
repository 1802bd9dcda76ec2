package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.encounteredpids.JaxbPID;
import com.tortarix.vbu.mpeg.impl.generated.encounteredpids.JaxbPIDs;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import uk.co.westhawk.snmp.stack.AsnInteger;

/**
 * Base for the stream's PID monitors. Setters queue changes under this object's lock, and
 * threadProc later sends them as SNMP sets. Cached PidElements are updated straight away, so
 * readers see a new value before the device has it.
 */
public abstract class PidMonitor extends MibMonitor implements MonitorListener
{
	protected MpegHostType hostType;
	
	protected Map<Integer, PidElement>		 pids						= null;	
	// Commands to be written to the MTM
	protected List<Integer>					 addUserPids 				= null;
	protected List<Integer>					 deleteUserPids 			= null;	
	protected Map<Integer, Map<Integer, Integer>> enablePidEventMap;
	protected Map<Integer, List<Integer>>	 resetPidEventMap;
	private Map<Integer, List<Integer>>	 pidFailureCountMap;
	protected Map<Integer, Boolean>			 setFilters;
	protected Map<Integer, Integer>			 setMaxLimits;
	protected Map<Integer, Integer>			 setMinLimits;
	private boolean							 pendingClearLimits			= false;
	private boolean							 pendingResetRates			= false;

	private Monitor streamEventMonitor;
	protected int streamNo;
	private RemoteVar<JaxbPIDs> encounteredPIDsRV;
	
	private JaxbPIDs encounteredPids;
	
	public PidMonitor(final CoreComm comm, final MpegHostType hostType, final StreamEventMonitor streamEventMonitor)
	{
		super(comm);
		this.hostType = hostType;
		this.streamEventMonitor = streamEventMonitor;
		streamNo = getCoreComm().getConnectionSettings().getStreamNo();
		setMonitorName("PidMonitor " + getCoreComm().getStreamIdString());
		enablePidEventMap = new HashMap<>();
		pidFailureCountMap = new HashMap<>();
		resetPidEventMap = new HashMap<>();
		setFilters = new HashMap<>();
		setMaxLimits = new HashMap<>();
		setMinLimits = new HashMap<>();
		pids = new TreeMap<>();
		addUserPids = new ArrayList<>();
		deleteUserPids = new ArrayList<>();
		// The encountered-PID variable exists only if the host reports that query. When it is
		// null, encountered status falls back to the rate test.
		Validated<Boolean> val = comm.httpQueryExists(HttpCommand.EncounteredPids);
		if (val.isValid() && val.getValue())
		{
			encounteredPIDsRV = new RemoteVar<JaxbPIDs>(comm, "EncounteredPIDs", CoreComm.RelativeTime.NEVER,
					new HttpGetter(comm,HttpCommand.EncounteredPids), null, 0);
		}
		else
		{
			this.encounteredPIDsRV = null;
		}
	}

	/** 
	 * Dispose this monitor
	 */
	@Override
	public void dispose()
	{
		if (encounteredPIDsRV != null)
		{
			encounteredPIDsRV.dispose();
			encounteredPIDsRV = null;
		}
		// Release the remote variable before the base class shuts down.
		super.dispose();
	}
	
	@Override
	public synchronized void addListener(final MonitorListener newMonitorListener)
	{
		// Subscribe to the stream event monitor only when the first listener arrives. Both methods
		// are synchronized so the check and the change happen together.
		if (!hasListeners())
		{
			// If there will be a listener, change the stream event monitor to notify this
			// monitor.
			streamEventMonitor.addListener(this);
		}
		
		super.addListener(newMonitorListener);
	}

	@Override
	public synchronized void removeListener(final MonitorListener newMonitorListener)
	{
		super.removeListener(newMonitorListener);
		
		// Unsubscribe once the last listener is gone.
		if (!hasListeners())
		{
			// Stop the stream event monitor from notifying this.
			streamEventMonitor.removeListener(this);
		}

	}
	
	/**
	 * Set the filter for the pid
	 * @param pid
	 * @param value
	 */
	public synchronized void setFilter(int pid, boolean value)
	{
		setFilters.put(pid,  value);
		
		if ( pids.containsKey(pid) )
		{
			pids.get(pid).filtered = value;
		}
		
		setPending(true);
	}
	
	/**
	 * Set the max limit for the pid
	 * @param pid
	 * @param value
	 */
	public synchronized void setMaxLimit(int pid, int value)
	{
		setMaxLimits.put(pid, value);
		
		if ( pids.containsKey(pid) )
		{
			pids.get(pid).maxLimit = value;
		}
		
		setPending(true);
	}
	
	/**
	 * Set the min limit for the pid
	 * @param pid
	 * @param value
	 */
	public synchronized void setMinLimit(int pid, int value)
	{
		setMinLimits.put(pid, value);
		
		if ( pids.containsKey(pid) )
		{
			pids.get(pid).minLimit = value;
		}
		
		setPending(true);
	}
	
	public synchronized PidElement getPID(Integer index)
	{
		return pids.get(index);
	}
	
	/**
	 * Returns the live map, not a copy. The worker changes it under this monitor's lock.
	 */
	public Map<Integer, PidElement> getPIDs()
	{
		return pids;
	}

	/**
	 * 
	 * @param pid the user pid
	 */
	public synchronized void addUserPid(final int pid)  {
		addUserPids.add(pid);
		
		if ( pids.containsKey(pid) )
		{
			pids.get(pid).forceListPresence = true;
		}
		
		setPending(true);
	}

	/**
	 * 
	 * @param pid the user pid
	 */
	public synchronized void deleteUserPid(final int pid)  {
		deleteUserPids.add(pid);

		if ( pids.containsKey(pid) )
		{
			pids.get(pid).forceListPresence = false;
		}
		
		setPending(true);
	}

	public synchronized void clearLimits()  {
		pendingClearLimits = true;
		setPending(true);
	}
	
	/**
	 * 
	 * @param eventIndex
	 * @param pid
	 * @param enable
	 */
	public synchronized void enablePidEvent(final int eventIndex, int pid, int enable)  {
		Map<Integer, Integer> map;
		if ( enablePidEventMap.containsKey(eventIndex))
		{
			map = enablePidEventMap.get(eventIndex);
		}
		else
		{
			map = new HashMap<>();
			enablePidEventMap.put(eventIndex, map);
		}
		
		map.put(pid, enable);
		
		if ( pids.containsKey(pid))
		{
			PidElement pidData = pids.get(pid);

			if ( pidData != null )
			{
				// Disabling (enable == 0) stores 0x4000 as the state; any other value stores 0.
				pidData.setPidState(eventIndex, enable == 0 ? 0x4000 : 0);
			}
		}

		setPending(true);
	}

	/**
	 * 
	 * @param eventIndex
	 * @param pid
	 */
	public synchronized void resetPidEvent(final int eventIndex, int pid)  {
		List<Integer> list;
		if (resetPidEventMap.containsKey(eventIndex))
		{
			list = resetPidEventMap.get(eventIndex);
		}
		else
		{
			list = new ArrayList<>();
			resetPidEventMap.put(eventIndex, list);
		}
		
		// A PID is queued at most once per event, however often it is reset.
		if ( ! list.contains(pid))
		{
			list.add(pid);
		}

		// set the state
		if ( pids.containsKey(pid))
		{
			PidElement pidData = pids.get(pid);

			if ( pidData != null )
			{
				pidData.setPidState(eventIndex, 0);
			}
		}

		setPending(true);
	}

	/**
	 * 
	 * @param eventIndex
	 * @param pid
	 */
	public synchronized void resetPidFailureCount(final int eventIndex, int pid)  {
		List<Integer> list;
		if (pidFailureCountMap.containsKey(eventIndex))
		{
			list = pidFailureCountMap.get(eventIndex);
		}
		else
		{
			list = new ArrayList<>();
			pidFailureCountMap.put(eventIndex, list);
		}
		
		if ( ! list.contains(pid))
		{
			list.add(pid);
		}

		// set the state
		if ( pids.containsKey(pid))
		{
			PidElement pidData = pids.get(pid);

			if ( pidData != null )
			{
				pidData.resetPidFailureCount(eventIndex);
			}
		}

		setPending(true);
	}

	public synchronized void resetRates()  {
		pendingResetRates = true;

		setPending(true);
	}

	/**
	 * Update the obsolete and present PIDs - this should happen after report filters and all pages have been set.
	 */
	public synchronized boolean updatePresentPIDs()
	{
		boolean pidsChanged = false;
		
		// Update present/obsolete PIDs
		for (Integer pid : pids.keySet())
		{
			PidElement pidElement = pids.get(pid);
			
			boolean newObsolete = pidElement.obsolete;
			
			if (!pidElement.present)
			{
				
				if (!pidElement.obsolete)
				{
					// The PID has gone away
					newObsolete = true;
				}
			}
			else
			{
				// Clear present
				pidElement.present = false;
				newObsolete = false;
			}
			
			if (pidElement.obsolete != newObsolete)
			{
				pidsChanged = true;
				pidElement.setObsolete(newObsolete);
			}
		}

		if (encounteredPids != null)
		{
			// PIDs known only from the encountered list are added as obsolete, because no rate
			// data was read for them.
			for (JaxbPID pid : encounteredPids.getPID())
			{
				if (!pids.containsKey(pid.getId()))
				{
					pidsChanged = true;
					PidElement pidElement = new PidElement();
					pidElement.obsolete = true;
					pidElement.encountered = true;
					pids.put(pid.getId(), pidElement);
				}
				else
				{
					PidElement pidElement = pids.get(pid.getId());
					if (!pidElement.encountered)
					{
						pidsChanged = true;					
						pidElement.encountered = true;
					}
				}
			}
		}

		return pidsChanged;
	}

	@Override
	public void valueChanged(MpegEvent monitorEvent)
	{
		if (monitorEvent.getEventId() == MpegEvent.STREAM_EVENTS_CHANGED)
		{
			// Forces the re-sending of all user settings
			resetUnchangedCount();
		}
	}

	@Override
	protected boolean threadProc()
	{
		// Cleared at the start rather than the end, so a setPending(true) from a setter during
		// this pass is not wiped out.
		setPending(false);
		
		// With the connection down, every queued change and cached PID is dropped. Listeners are
		// told so they can refresh from the empty state.
		if (!getCoreComm().isAlive())
		{
			synchronized (this)
			{
				pids.clear();
				setMinLimits.clear();
				setMaxLimits.clear();
				addUserPids.clear();
				deleteUserPids.clear();
				setFilters.clear();
				resetPidEventMap.clear();
				enablePidEventMap.clear();
				encounteredPids=null;
				pidFailureCountMap.clear();
			}
			
			// Force the monitor to update itself
			notifyListeners(MpegEvent.PIDS_CHANGED);
			return true;
		}
		boolean readPidsVal = false;
		if (encounteredPIDsRV != null)
		{
			readPidsVal = updateEncounteredPids();
		}
		// Each check call sits on the left of ||, so it always runs and its writes always happen.
		// The chained flag ends up true if any step changed or wrote something. Swapping the
		// operands would short-circuit and skip pending writes.
		boolean updatePIDs 			= 	updatePIDValues() || readPidsVal;
		boolean updatePresent 		= 	updatePresentPIDs() 	|| updatePIDs;
		boolean setMinLimits		= 	checkSetMinLimits() 	|| updatePresent;
		boolean setMaxLimits		= 	checkSetMaxLimits() 	|| setMinLimits;
		boolean clearLimits			= 	checkPendingClearLimits() || setMaxLimits;
		boolean resetRates			=   checkPendingResetRates() || clearLimits;
		boolean addRemoveUserPids	= 	checkUserPids()			|| resetRates;
		boolean setFilterVals		=	checkSetFilters()		|| addRemoveUserPids;
		boolean resetPidEventVals	= 	checkResetPidEvents()	|| setFilterVals;
		boolean enablePidEventVals	= 	checkEnablePidEvents()	|| resetPidEventVals;
		boolean clearFailureCount	= 	checkFailureCounts()	|| enablePidEventVals;

		// Force the monitor to update itself
		boolean result = clearFailureCount  || enablePidEventVals;
		if(result)
		{
			notifyListeners(MpegEvent.PIDS_CHANGED);	
		}
		
		return result;
	}


	/**
	 * Returns true if the set of PIDs are the same.
	 * @param first
	 * @param second
	 * @return true if both contain the same PIDs
	 */
	private boolean equalPIDs(JaxbPIDs first, JaxbPIDs second)
	{
		if (first.getPID().size() == second.getPID().size())
		{
			List<Integer> second_ids = new ArrayList<>();
			List<Integer> first_ids = new ArrayList<>();

			for (final JaxbPID pid : second.getPID())
			{
				second_ids.add(pid.getId());
			}

			for (final JaxbPID pid : first.getPID())
			{
				first_ids.add(pid.getId());
			}

			return first_ids.containsAll(second_ids);
		}

		return false;
	}
	
	private boolean updateEncounteredPids()
	{
		Validated<JaxbPIDs> newEncounteredPids = encounteredPIDsRV.get(RemoteVar.GetTimeout.LONG);
		
		// Only update the values if they have changed.
		if (newEncounteredPids.isValid() &&
				(encounteredPids == null || !equalPIDs(newEncounteredPids.getValue(), encounteredPids)))
		{
			encounteredPids = newEncounteredPids.getValue();
			return true;
		}
		return false;
	}
	
	


	//
	//	Private Methods 
	//

	/**
	 * Write pending event enables
	 */
	private boolean checkEnablePidEvents()
	{
		Map<Integer, Map<Integer, Integer>> enablePidsMap;
		synchronized (this)
		{
			// Take the queued map and clear it under the lock, then write outside it, so setters
			// never wait on SNMP. The inner maps leave with the copy; a later enablePidEvent
			// creates a fresh one. Anything queued during the writes goes out next pass.
			enablePidsMap = new HashMap<>(enablePidEventMap);
			enablePidEventMap.clear();
		}
		
		boolean doneOps = false;
		for (Entry<Integer, Map<Integer, Integer>> eventEntry : enablePidsMap.entrySet())
		{
			Map<Integer, Integer> map = eventEntry.getValue();
			for (Entry<Integer, Integer> pidEntry : map.entrySet())
			{
				// PIDs are indexed from one in the OID. Example: stream 2, event 3, PID 100 gives
				// base + ".2.3.101".
				String oid = SnmpCommand.PidEventEnable.getOid() + "." + streamNo + "." + eventEntry.getKey() + "." + (pidEntry.getKey() + 1);
				target.setObjectID(oid);
				
				AsnInteger nativeVal2 = new AsnInteger(pidEntry.getValue());
				
				target.snmpSetVariable(nativeVal2);
				doneOps = true;
			}
		}
		return doneOps;
	}

	/**
	 * Write a pending clear of limits
	 */
	private boolean checkPendingClearLimits()
	{
		synchronized (this)
		{
			if (!pendingClearLimits)
			{
				return false;
			}
			pendingClearLimits = false;
		}

		String oid = SnmpCommand.PidStateClearLimits.getOid() + "." + streamNo;
		target.setObjectID(oid);
		
		AsnInteger nativeVal = new AsnInteger(1);
		
		target.snmpSetVariable(nativeVal);
		return true;
	}


	/**
	 * Write a pending reset of rates
	 */
	private boolean checkPendingResetRates()
	{
		synchronized (this)
		{
			if (!pendingResetRates)
			{
				return false;
			}
			pendingResetRates = false;
		}

		String oid = SnmpCommand.PidStateResetRates.getOid() + "." + streamNo;
		target.setObjectID(oid);
		
		AsnInteger nativeVal = new AsnInteger(1);
		
		target.snmpSetVariable(nativeVal);
		return true;
	}

	
	/**
	 * Reset Pid state
	 */
	private boolean checkResetPidEvents()
	{
		Map<Integer, List<Integer>> resetPidsMap;
		synchronized (this)
		{
			resetPidsMap = new HashMap<>(resetPidEventMap);
			resetPidEventMap.clear();
		}

		boolean doneOps = false;
		for (Entry<Integer, List<Integer>> eventEntry : resetPidsMap.entrySet())
		{
			List<Integer> list = eventEntry.getValue();
			for (Integer pid : list)
			{
				String oid = SnmpCommand.PidEventState.getOid() + "." + streamNo + "." + eventEntry.getKey() + "." + (pid + 1);
				target.setObjectID(oid);
				
				AsnInteger nativeVal2 = new AsnInteger(0);
				
				target.snmpSetVariable(nativeVal2);
				doneOps = true;
			}
		}
		return doneOps;
	}

	/**
	 * reset failure counts
	 */
	private boolean checkFailureCounts()
	{
		Map<Integer, List<Integer>> pidFailureCountsMap;
		synchronized (this)
		{
			pidFailureCountsMap = new HashMap<>(pidFailureCountMap);
			pidFailureCountMap.clear();
		}

		boolean doneOps = false;
		for (Entry<Integer, List<Integer>> eventEntry : pidFailureCountsMap.entrySet())
		{
			List<Integer> list = eventEntry.getValue();
			for (Integer pid : list)
			{
				String oid = SnmpCommand.PidEventFailureCount.getOid() + "." + streamNo + "." + eventEntry.getKey() + "." + (pid + 1);
				target.setObjectID(oid);
				
				AsnInteger nativeVal2 = new AsnInteger(0);
				
				target.snmpSetVariable(nativeVal2);
				doneOps = true;
			}
		}
		return doneOps;
	}

	
	/**
	 * Update Report filters
	 */
	private boolean checkSetFilters()
	{
		Map<Integer, Boolean> setFiltersMap;
		synchronized (this)
		{
			setFiltersMap = new HashMap<>(setFilters);
			setFilters.clear();
		}
		
		boolean anyChanged = false;
		for (Entry<Integer, Boolean> entry : setFiltersMap.entrySet())
		{
			String oid = SnmpCommand.PidFilter.getOid() + "." + streamNo + "." + (entry.getKey() + 1); 
			target.setObjectID(oid);
			
			AsnInteger nativeVal2 = new AsnInteger(entry.getValue() ? 1 : 0);
			
			target.snmpSetVariable(nativeVal2);
			anyChanged = true;
		}
		return anyChanged;
	}

	/**
	 * Update maxlimit settings
	 */
	private boolean checkSetMaxLimits()
	{
		Map<Integer, Integer> setMaxLimitsMap;
		synchronized (this)
		{
			setMaxLimitsMap = new HashMap<>(setMaxLimits);
			setMaxLimits.clear();
		}
		
		boolean anyChanged = false;
		for (Entry<Integer, Integer> entry : setMaxLimitsMap.entrySet())
		{
			String oid = SnmpCommand.PidMaxLimit.getOid() + "." + streamNo + "." + (entry.getKey() + 1); 
			target.setObjectID(oid);
			
			AsnInteger nativeVal2 = new AsnInteger(entry.getValue());
			
			target.snmpSetVariable(nativeVal2);
			anyChanged = true;
		}
		return anyChanged;
	}


	/**
	 * Update minlimit settings
	 */
	private boolean checkSetMinLimits()
	{
		Map<Integer, Integer> setMinLimitsMap;
		synchronized (this)
		{
			setMinLimitsMap = new HashMap<>(setMinLimits);
			setMinLimits.clear();
		}
		
		boolean anyChanged = false;
		for (Entry<Integer, Integer> entry : setMinLimitsMap.entrySet())
		{
			String oid = SnmpCommand.PidMinLimit.getOid() + "." + streamNo + "." + (entry.getKey() + 1); 
			target.setObjectID(oid);
			
			AsnInteger nativeVal2 = new AsnInteger(entry.getValue());
			
			target.snmpSetVariable(nativeVal2);
			anyChanged = true;
		}
		return anyChanged;
	}
	
	/**
	 * Adds and remove user pids
	 */
	private boolean checkUserPids()  {
		List<Integer> addUserPidsArray;
		List<Integer> deleteUserPidsArray;
		synchronized (this)
		{
			addUserPidsArray = new ArrayList<>(addUserPids);
			addUserPids.clear();
			deleteUserPidsArray = new ArrayList<>(deleteUserPids);
			deleteUserPids.clear();
		}

		boolean userPidsToSet = false;
		String oid = SnmpCommand.PidForceListPresence.getOid() + "." + streamNo; 

		// 	add to list
		for (Integer pid : addUserPidsArray )
		{
			String curOid = oid + "." + (pid + 1);
			target.setObjectID(curOid);
			
			AsnInteger nativeVal2 = new AsnInteger(1);
			
			target.snmpSetVariable(nativeVal2);
			userPidsToSet = true;
		}

		// 	delete from list
		for ( Integer pid : deleteUserPidsArray )
		{
			String curOid = oid + "." + (pid + 1);
			target.setObjectID(curOid);
			AsnInteger nativeVal2 = new AsnInteger(0);
			target.snmpSetVariable(nativeVal2);
			userPidsToSet = true;
		}

		return userPidsToSet;
	}

	
	/**
	 * Update the stored PIDs with the data of the PIDValues
	 */
	protected boolean updatePIDValues()
	{
 		List<PIDValue> newPIDs = getPIDValues();
		
		if (newPIDs == null)
		{
			// A failed read leaves the cache and all queued changes untouched.
			return false;
		}
		
		boolean addedNewPid = false;
		boolean changed = false;
		synchronized (this)
		{
			// For a Monitor host the map is rebuilt from this read alone; PIDs not returned are
			// dropped. Other hosts keep them, and updatePresentPIDs marks them obsolete instead.
			if (hostType.getFunction() == MpegHostType.Function.Monitor)
			{
				pids.clear();			// clear old PIDs data
			}
			
			boolean pidChange = false;
			// update pids with new PID data
			for(PIDValue updatedPIDElement :newPIDs)
			{
				Integer key = updatedPIDElement.getPID();
				PidElement currentPIDElement = null;
				
				// see if we already stored this PID
				if ( pids.containsKey(key) )
				{
					currentPIDElement = pids.get(key); 
				}
				else
				{
					// create a new PID element
					currentPIDElement = new PidElement();
					addedNewPid = true;
				}

				// set the present state for scanning
				currentPIDElement.present = true;
				
				// parse the raw data
				pidChange |= currentPIDElement.parseRawData(updatedPIDElement.getData());

				// update the PID element limits and filters with the values about to be set
				pidChange |= overwriteItemsAboutToBeSet(currentPIDElement, key);

				// Once one new PID is seen, addedNewPid stays true, so this marks the whole read
				// as changed.
				pidChange |= addedNewPid;
			} // next PID	

			changed = pidChange | updateResetEnablePending();
		}

		return changed;
	}
	

	/**
	 * Update the PID limits and filters with the values about to be set, instead of the 
	 * values returned
	 * @param newPidElement
	 * @param key
	 */
	protected boolean overwriteItemsAboutToBeSet(PidElement newPidElement, Integer key)
	{
		boolean changed = false;
		// ignore updated limits and filter values and overwrite with the new ones
		if ( setMinLimits.containsKey(key) )
		{
			newPidElement.minLimit = setMinLimits.get(key);
			changed = true;
		}

		// ignore updated limits and filter values and overwrite with the new ones
		if ( setMaxLimits.containsKey(key) )
		{	
			newPidElement.maxLimit = setMaxLimits.get(key);
			changed = true;
		}

		// ignore updated limits and filter values and overwrite with the new ones
		if ( setFilters.containsKey(key) )
		{	
			newPidElement.filtered = setFilters.get(key);
			changed = true;
		}

		// ignore updated limits and filter values and overwrite with the new ones
		if ( addUserPids.contains(key) )
		{
			newPidElement.forceListPresence = true;
			changed = true;
		}

		// ignore updated limits and filter values and overwrite with the new ones
		if ( deleteUserPids.contains(key))
		{
			newPidElement.forceListPresence = false;
			changed = true;
		}	

		boolean isEncountered = false;
		// With the HTTP list, a PID counts as encountered only if that list names it. Without it,
		// a max rate above zero is the test.
		if (encounteredPIDsRV != null)
		{
			if (encounteredPids != null)
			{				
				// Check for PID in the list
				for (JaxbPID pid : encounteredPids.getPID())
				{
					if (key.equals(pid.getId()))
					{
						isEncountered = true;
						break;
					}
				}
			}
		}
		else
		{
			// Rate based
			isEncountered = newPidElement.maxRate > 0;
		}
		
		changed |= newPidElement.setEncountered(isEncountered);
		pids.put(key, newPidElement);

		
		return changed;
	}

	/**
	 * Add back all persistent states set in enable/reset state logic, otherwise we lose these states.
	 */
	protected boolean updateResetEnablePending()
	{
		boolean changed = false;
		Set<Entry<Integer, List<Integer>>> set = resetPidEventMap.entrySet();
		for (Entry<Integer, List<Integer>> eventEntry : set)
		{
			Integer eventId = eventEntry.getKey();
			List<Integer> list = eventEntry.getValue();
			for (Integer pid : list)
			{
				if ( pids.containsKey(pid))
				{
					PidElement pidData = pids.get(pid);
					
					if ( pidData != null )
					{
						pidData.setPidState(eventId, 0);
						changed = true;
					}
				}
			}
		}

		Set<Entry<Integer, Map<Integer, Integer>>> enableList = enablePidEventMap.entrySet();
		for (Entry<Integer, Map<Integer, Integer>> eventEntry : enableList)
		{
			Integer eventId = eventEntry.getKey();
			Map<Integer, Integer> pidList = eventEntry.getValue();
			if (pidList != null)
			{
				for (Entry<Integer, Integer> pidListEntry : pidList.entrySet())
				{
					Integer pid = pidListEntry.getKey();
					if ( pids.containsKey(pid))
					{
						PidElement pidData = pids.get(pid);
						
						if ( pidData != null )
						{
							//	Was an enable bit or disable
							pidData.setPidState(eventId, pidListEntry.getValue() == 1 ? 0 : 0x4000); 
							changed = true;
						}
					}
				}
			}
		}
		return changed;
	}

	/**
	 * Abstract method which returns the raw PID values based on the required PIDs.
	 * @return list of PIDValues of the required PIDs, or null if there is an error.
	 */
	protected abstract List<PIDValue>getPIDValues();
	
	/**
	 * Holds the byte array reference it is given; the array is not copied.
	 */
	public final static class PIDValue
	{
		private int key;
		private byte[] data;

			
		
		public PIDValue(int key, byte[] data)     
		{
			this.key = key;
			this.data = data;		
		}
		
		public int getPID()
		{
			return key;
		}

		public void setPID(int key)
		{
			this.key = key;
		}

		public byte[] getData()
		{
			return data;
		}

		public void setData(byte[] data)
		{
			this.data = data;
		}		
	}
}

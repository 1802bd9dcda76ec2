package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.eventstates.JaxbEvSt;
import com.tortarix.vbu.mpeg.impl.generated.eventstates.JaxbEventStates;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;

/**
 * Base of the stream and box event monitors. It reads the states of the acquired events from the
 * core's event-states reply and sends queued enables, resets and alarm values as SNMP sets, each
 * on the OID of the subclass hook followed by "." and the event id. Callers read getEvents() while
 * holding this monitor's lock.
 */
public abstract class EventMonitor extends MibMonitor
{
	private final Map<Integer, EventElement> events = new TreeMap<Integer, EventElement>();
	private final Map<Integer, Integer> acquireCounts = new HashMap<Integer, Integer>();

	// Writes waiting for the next pass, keyed by event id
	private final Map<Integer, Integer> pendingEnables = new LinkedHashMap<Integer, Integer>();
	private final Map<Integer, Integer> pendingAlarmValues = new LinkedHashMap<Integer, Integer>();
	private final Map<Integer, Integer> pendingResets = new LinkedHashMap<Integer, Integer>();
	private final Map<Integer, Integer> pendingFailureCountResets = new LinkedHashMap<Integer, Integer>();

	private final HttpGetter<JaxbEventStates> eventStatesGetter;
	private Integer alarmsAvailable = null;

	public EventMonitor(CoreComm coreComm)
	{
		super(coreComm);
		// The box command names no JAXB package, so the parser is given explicitly for both.
		JaxbParser<JaxbEventStates> parser = JaxbParser.instance(JaxbEventStates.class.getPackage().getName());
		eventStatesGetter = new HttpGetter<JaxbEventStates>(coreComm, getEventStatesHttpCommand(), parser);
	}

	/** Tells the listeners that event states changed. */
	protected abstract void notifyListenersEventsChanged();

	/** OID of the number of available alarms. */
	protected abstract String getAlarmsAvailableOid();

	/** Tells the listeners that the number of available alarms changed. */
	protected abstract void notifyAvailableAlarmsChanged();

	protected abstract HttpCommand getEventStatesHttpCommand();

	protected abstract String getEventStateOid();

	/** Null where the events keep no failure count. */
	protected abstract String getEventFailureCountOid();

	protected abstract String getAlarmValueOid();

	protected abstract String getEventEnableOid();

	/**
	 * Returns the live map of the acquired events that the core has reported, keyed by event id.
	 * Read it while synchronized on this monitor.
	 */
	public Map<Integer, EventElement> getEvents()
	{
		return events;
	}

	public synchronized void setAcquireEvents(int[] eventIds)
	{
		for (int id : eventIds)
		{
			Integer count = acquireCounts.get(id);
			acquireCounts.put(id, count == null ? 1 : count + 1);
		}
		// Poll again even if the analysis is complete, so the new events are read.
		resetUnchangedCount();
	}

	public synchronized void unsetAcquireEvents(int[] eventIds)
	{
		for (int id : eventIds)
		{
			Integer count = acquireCounts.get(id);
			if (count == null)
			{
				continue;
			}
			if (count > 1)
			{
				acquireCounts.put(id, count - 1);
			}
			else
			{
				acquireCounts.remove(id);
				events.remove(id);
			}
		}
	}

	public synchronized void enableEvent(int eventId, int enable)
	{
		pendingEnables.put(eventId, enable);
		EventElement e = events.get(eventId);
		if (e != null)
		{
			e.enabled = enable;
		}
		setPending(true);
	}

	public synchronized void resetEvent(int eventId)
	{
		pendingResets.put(eventId, 0);
		EventElement e = events.get(eventId);
		if (e != null)
		{
			e.state = 0;
		}
		setPending(true);
	}

	public synchronized void resetFailureCount(int eventId)
	{
		if (getEventFailureCountOid() == null)
		{
			return;
		}
		pendingFailureCountResets.put(eventId, 0);
		EventElement e = events.get(eventId);
		if (e != null)
		{
			e.failureCount = 0;
		}
		setPending(true);
	}

	public synchronized void setAlarmValue(int eventId, int value)
	{
		pendingAlarmValues.put(eventId, value);
		EventElement e = events.get(eventId);
		if (e != null)
		{
			e.alarmValue = value;
		}
		setPending(true);
	}

	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException
	{
		// Cleared first, so a setter called during this pass schedules another one.
		setPending(false);

		if (!getCoreComm().isAlive())
		{
			return false;
		}

		boolean written = writePending(pendingEnables, getEventEnableOid());
		written |= writePending(pendingAlarmValues, getAlarmValueOid());
		written |= writePending(pendingResets, getEventStateOid());
		written |= writePending(pendingFailureCountResets, getEventFailureCountOid());

		checkShutdownFlag();
		boolean alarmsChanged = readAlarmsAvailable();

		boolean eventsChanged = false;
		Validated<JaxbEventStates> reply = eventStatesGetter.get(RemoteVar.GetTimeout.MED);
		if (reply.isValid())
		{
			synchronized (this)
			{
				eventsChanged = updateEvents(events, acquireCounts.keySet(), reply.getValue());
			}
		}

		if (eventsChanged)
		{
			notifyListenersEventsChanged();
		}
		if (alarmsChanged)
		{
			notifyAvailableAlarmsChanged();
		}
		return eventsChanged || alarmsChanged || written;
	}

	/**
	 * Fills the elements of the acquired events from an event-states reply; entries for other
	 * events are skipped. Returns whether an element was added or changed.
	 */
	static boolean updateEvents(Map<Integer, EventElement> events, Set<Integer> acquired, JaxbEventStates reply)
	{
		boolean changed = false;
		for (JaxbEvSt evSt : reply.getEvSt())
		{
			if (!acquired.contains(evSt.getID()))
			{
				continue;
			}
			EventElement e = events.get(evSt.getID());
			if (e == null)
			{
				e = new EventElement();
				events.put(evSt.getID(), e);
				changed = true;
			}
			changed |= e.parseXmlData(evSt);
		}
		return changed;
	}

	/**
	 * Takes the queued values under the lock and sends them outside it, each to oid.eventId.
	 */
	private boolean writePending(Map<Integer, Integer> pending, String oid)
	{
		Map<Integer, Integer> values;
		synchronized (this)
		{
			values = new LinkedHashMap<Integer, Integer>(pending);
			pending.clear();
		}
		if (oid == null)
		{
			return false;
		}
		for (Entry<Integer, Integer> entry : values.entrySet())
		{
			target.setObjectID(oid + "." + entry.getKey());
			target.snmpSetVariable(new AsnInteger(entry.getValue()));
		}
		return !values.isEmpty();
	}

	private boolean readAlarmsAvailable()
	{
		target.setObjectID(getAlarmsAvailableOid());
		AsnObject value = target.snmpGetVariable();
		if (!(value instanceof AsnInteger))
		{
			return false;
		}
		int available = ((AsnInteger) value).getValue();
		synchronized (this)
		{
			if (alarmsAvailable != null && alarmsAvailable == available)
			{
				return false;
			}
			alarmsAvailable = available;
		}
		return true;
	}
}

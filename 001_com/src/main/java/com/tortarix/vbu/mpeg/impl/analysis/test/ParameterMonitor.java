/*
 * Keeps reference-counted sets of parameters that callers want read, polls their current values
 * from the device, and queues values that callers want written. Callers register interest through
 * the set/unset acquire methods, read cached results through the getters and request writes
 * through the setters, all of which are synchronized on this object. Each thread pass first writes
 * queued values by SNMP set, then reads values either from one HTTP GetParameters response or by
 * SNMP get, and then notifies listeners. In the SNMP paths, network calls run on snapshots taken
 * under the lock, so callers are not blocked while the device answers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.parameters.JaxbParams;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.varbind;

public class ParameterMonitor extends MibMonitor {
	/**
	 * Reference count per stream-level parameter; a definition stays polled until it has been
	 * unset as many times as it was set.
	 */
	private final Map<ParameterDefinition, Integer> acquireStreamLevelParameters;
	/**
	 * For each definition, a map from item id to that item's reference count.
	 */
	private final Map<ParameterDefinition, Map<Integer, Integer>> acquirePerItemParameters;
	/**
	 * Last value read for each stream-level parameter; an entry is absent until the first
	 * successful read and again after a write to it is queued.
	 */
	private final Map<ParameterDefinition, String> streamLevelParameterValues;
	/**
	 * Last values read, keyed by definition and then item id; each poll rebuilds the whole map.
	 */
	private final Map<ParameterDefinition, Map<Integer, String>> perItemParameterValues;
	/**
	 * Writes queued by setStreamLevelParameter; a second set before the next pass overwrites the
	 * first, so only the latest value is sent.
	 */
	private final Map<ParameterDefinition, String> pendingStreamLevelParameterValues;
	/**
	 * Writes queued by setPerItemParameter, keyed by definition and then item id, with the same
	 * last-value-wins rule.
	 */
	private final Map<ParameterDefinition, Map<Integer, String>> pendingPerItemParameterValues;
	/**
	 * Stream number from the connection settings; it is the first index after the command OID in
	 * every OID built here.
	 */
	private final int streamNo;

	/**
	 * Fixed at construction: true only when the GetParameters query check returns a valid true.
	 * Writes go by SNMP either way.
	 */
	private final boolean useHTTP;
	private final HttpGetter<JaxbParams> paramsGetter = new HttpGetter<JaxbParams>(getCoreComm(),
			HttpCommand.GetParameters);

	/**
	 * Upper bound for the poll interval, which doubles on each pass that had nothing to write.
	 */
	private static final int MAX_UPDATE_INTERVAL = 16000;

	public ParameterMonitor(CoreComm coreComm) {
		super(coreComm);

		Validated<Boolean> result = coreComm.httpQueryExists(HttpCommand.GetParameters);
		useHTTP = result.isValid() && result.getValue();
		streamNo = getCoreComm().getConnectionSettings().getStreamNo();
		setMonitorName("ParameterMonitor " + getCoreComm().getStreamIdString());
		acquireStreamLevelParameters = new HashMap<ParameterDefinition, Integer>();
		acquirePerItemParameters = new HashMap<ParameterDefinition, Map<Integer, Integer>>();
		streamLevelParameterValues = new HashMap<ParameterDefinition, String>();
		perItemParameterValues = new HashMap<ParameterDefinition, Map<Integer, String>>();
		pendingStreamLevelParameterValues = new HashMap<ParameterDefinition, String>();
		pendingPerItemParameterValues = new HashMap<ParameterDefinition, Map<Integer, String>>();
	}

	@Override
	protected boolean runIfNotStarted() {
		return true;
	}

	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException {
		boolean pending = checkAndApplyPending();
		// A pass that wrote something polls again after 1000 to pick up the new values soon;
		// otherwise the interval doubles, e.g. 1000, 2000, 4000, 8000, then stays at 16000.
		setMonitorInterval(pending ? 1000 : Math.min(getMonitorInterval() * 2, MAX_UPDATE_INTERVAL));
		if (useHTTP) {
			// An invalid HTTP response leaves all cached values untouched for this pass, but
			// listeners are still notified.
			Validated<JaxbParams> result = paramsGetter.get(RemoteVar.GetTimeout.SHORT);
			if (result.isValid()) {
				checkStreamLevelParameters_http(result.getValue());
				checkPerItemParameters_http(result.getValue());
			}
		} else {
			checkStreamLevelParameters_snmp();
			checkPerItemParameters_snmp();
		}
		notifyListeners(MpegEvent.PARAMETERS_CHANGED);
		return true;
	}

	@Override
	protected void postThreadProc() {
		// When the thread procedure is not going to run, queued writes are flushed here so they
		// are still sent.
		if (!shouldRunThreadProc()) {
			checkAndApplyPending();
		}
		super.postThreadProc();
	}

	// returns true if there were any pending values to apply
	private boolean checkAndApplyPending() {
		setPending(false);
		boolean streamRes = checkPendingStreamLevelParameters();
		boolean perItemRes = checkPendingPerItemParameters();
		// both checks run before combining, so both kinds of pending values are always applied
		return perItemRes || streamRes;
	}

	private void checkStreamLevelParameters_snmp() {
		// Copy the keys under the lock so that the SNMP get below runs without holding it.
		List<ParameterDefinition> acquires = new ArrayList<ParameterDefinition>();
		synchronized (this) {
			for (ParameterDefinition def: acquireStreamLevelParameters.keySet()) {
				acquires.add(def);
			}
		}
		int numParams = acquires.size();
		if (numParams > 0) {
			String[] objIds = new String[numParams];
			for (int i = 0; i < numParams; i++) {
				objIds[i] = getOidForStreamLevelParameter(acquires.get(i));
			}
			// One SNMP get for all parameters; result[i] is matched to acquires.get(i) by
			// position.
			target.setObjectIDList(objIds);
			AsnObject[] result = target.snmpGetIndividualVariables();
			// On a failed read, the previous values are kept.
			if (result == null) {
				Logger.getLogger("global").log(Level.WARNING, "Error reading parameters");
				return;
			}
			synchronized (this) {
				for (int i = 0; i < numParams; i++) {
					// Values of any other ASN type are ignored, leaving the cached value as it
					// was.
					if (result[i] != null && result[i] instanceof AsnOctets) {
						String valueStr = StringUtils.decodeBytes(((AsnOctets) result[i]).getBytes());
						ParameterDefinition def = acquires.get(i);
						if (!valueStr.equals(streamLevelParameterValues.get(def))) {
							streamLevelParameterValues.put(def, valueStr);
						}
					}
				}
			}
		}
	}

	private void checkStreamLevelParameters_http(JaxbParams result) {
		List<ParameterDefinition> acquires = new ArrayList<ParameterDefinition>();
		synchronized (this) {
			for (ParameterDefinition def: acquireStreamLevelParameters.keySet()) {
				acquires.add(def);
			}
			for (ParameterDefinition def: acquires) {
				String value = streamLevelParameterValues.get(def);
				// Names in the HTTP response are the type prefix followed by the parameter id,
				// compared case-insensitively.
				String uri = def.type.prefix + def.id;
				for (JaxbParams.Parm parm: result.getParm()) {
					if (parm.getName().equalsIgnoreCase(uri)) {
						String valueStr = parm.getValue();
						if (!valueStr.equals(value)) {
							streamLevelParameterValues.put(def, valueStr);
							// Stops at the first matching entry whose value differs from the
							// cached one; a matching entry equal to the cache lets the scan
							// continue.
							break;
						}
					}
				}
			}
		}
	}

	private void checkPerItemParameters_snmp() throws MonitorManager.ShuttingDownException {
		// Deep copy of the item maps, so acquire changes made during the SNMP requests don't
		// affect this pass.
		Map<ParameterDefinition, Map<Integer, Integer>> requests = new HashMap<ParameterDefinition, Map<Integer, Integer>>();
		synchronized (this) {
			for (ParameterDefinition def: acquirePerItemParameters.keySet()) {
				Map<Integer, Integer> itemMap = acquirePerItemParameters.get(def);
				requests.put(def, new HashMap<Integer, Integer>(itemMap));
			}
		}
		Map<ParameterDefinition, Map<Integer, String>> result = new HashMap<ParameterDefinition, Map<Integer, String>>();
		for (ParameterDefinition def: requests.keySet()) {
			// Checked once per definition so that a shutdown can abort a long series of SNMP
			// requests.
			checkShutdownFlag();
			Map<Integer, Integer> itemMap = requests.get(def);
			int numRequests = itemMap.size();
			if (numRequests > 0) {
				// Maps each OID back to its item id, so replies are matched by OID rather than by
				// order.
				Map<String, Integer> requestOids = new HashMap<String, Integer>();
				for (int id: itemMap.keySet()) {
					String oid = getOidForPerItemParameter(def, id);
					requestOids.put(oid, id);
				}
				target.setObjectIDList(requestOids.keySet().toArray(new String[0]));
				varbind[] vbs = target.snmpGetVariableBindings();
				// A failed or incomplete reply skips this definition and leaves it out of result,
				// so its cached values are dropped below.
				if (vbs == null) {
					Logger.getLogger("global").log(Level.WARNING, "Error reading parameter values");
					continue;
				}
				if (vbs.length != requestOids.size()) {
					Logger.getLogger("global").log(Level.WARNING, "Error reading parameter values");
					continue;
				}
				Map<Integer, String> defResult = new HashMap<Integer, String>();
				result.put(def, defResult);
				for (varbind vb: vbs) {
					AsnObjectId objId = vb.getOid();
					AsnObject value = vb.getValue();
					if (value instanceof AsnOctets) {
						String valueStr = StringUtils.decodeBytes(((AsnOctets) value).getBytes());
						Integer requestId = requestOids.get(objId.getValue());
						defResult.put(requestId, valueStr);
					}
				}
			}
		}
		synchronized (this) {
			// The cache is replaced, not merged: definitions or items missing from this poll lose
			// their values, and the getters return INVALID until the next successful read.
			perItemParameterValues.clear();
			for (ParameterDefinition def: result.keySet()) {
				Map<Integer, String> defResult = result.get(def);
				perItemParameterValues.put(def, defResult);
			}
		}
	}

	private void checkPerItemParameters_http(JaxbParams result) throws MonitorManager.ShuttingDownException {
		Map<ParameterDefinition, Map<Integer, Integer>> requests = new HashMap<ParameterDefinition, Map<Integer, Integer>>();
		synchronized (this) {
			for (ParameterDefinition def: acquirePerItemParameters.keySet()) {
				Map<Integer, Integer> itemMap = acquirePerItemParameters.get(def);
				requests.put(def, new HashMap<Integer, Integer>(itemMap));
			}
		}
		Map<ParameterDefinition, Map<Integer, String>> newValues = new HashMap<ParameterDefinition, Map<Integer, String>>();
		for (ParameterDefinition def: requests.keySet()) {
			checkShutdownFlag();
			Map<Integer, Integer> itemMap = requests.get(def);
			String uri = def.type.prefix + def.id;
			int numRequests = itemMap.size();
			if (numRequests > 0) {
				Map<Integer, String> defResult = new HashMap<Integer, String>();
				boolean found = false;
				// Every pid reported under the name is stored, including ones no caller acquired;
				// only the name decides the match.
				for (JaxbParams.Pidparm parm: result.getPidparm()) {
					if (uri.equalsIgnoreCase(parm.getName())) {
						defResult.put(parm.getPid(), parm.getValue());
						found = true;
					}
				}
				// A definition with no matching entries is left out and so loses its cached values
				// in the swap below.
				if (found) {
					newValues.put(def, defResult);
				}
			}
		}
		synchronized (this) {
			perItemParameterValues.clear();
			for (ParameterDefinition def: newValues.keySet()) {
				Map<Integer, String> defResult = newValues.get(def);
				perItemParameterValues.put(def, defResult);
			}
		}
	}

	// returns true if there were any pending values to apply
	private boolean checkPendingStreamLevelParameters() {
		Map<ParameterDefinition, String> pendingValues;
		synchronized (this) {
			// Take and clear the queue under the lock, then send outside it; values queued while
			// sending wait for the next pass.
			pendingValues = new HashMap<ParameterDefinition, String>(pendingStreamLevelParameterValues);
			pendingStreamLevelParameterValues.clear();
		}
		for (ParameterDefinition def: pendingValues.keySet()) {
			String valueStr = pendingValues.get(def);
			String oid = getOidForStreamLevelParameter(def);
			target.setObjectID(oid);
			byte[] bytes = StringUtils.encodeBytes(valueStr);
			AsnOctets value = new AsnOctets(bytes);
			// One SNMP set per value, whether or not the monitor reads over HTTP.
			target.snmpSetVariable(value);
		}
		return !pendingValues.isEmpty();
	}

	// returns true if there were any pending values to apply
	private boolean checkPendingPerItemParameters() {
		Map<ParameterDefinition, Map<Integer, String>> pendingValues;
		synchronized (this) {
			pendingValues = new HashMap<ParameterDefinition, Map<Integer, String>>(pendingPerItemParameterValues);
			pendingPerItemParameterValues.clear();
		}
		for (ParameterDefinition def: pendingValues.keySet()) {
			Map<Integer, String> itemValues = pendingValues.get(def);
			for (Integer id: itemValues.keySet()) {
				String valueStr = itemValues.get(id);
				// The per-item OID carries the item id shifted by the type's itemIndexOffset.
				String oid = getOidForPerItemParameter(def, id);
				target.setObjectID(oid);
				byte[] bytes = StringUtils.encodeBytes(valueStr);
				AsnOctets value = new AsnOctets(bytes);
				target.snmpSetVariable(value);
			}
		}
		return !pendingValues.isEmpty();
	}

	/**
	 * Each call adds one reference per definition; listing the same definition twice in ids counts
	 * it twice.
	 */
	public synchronized void setAcquireStreamLevelParameters(List<ParameterDefinition> ids) {
		for (ParameterDefinition def: ids) {
			checkSupportedStreamLevelParameter(def);
			int count = 0;
			if (acquireStreamLevelParameters.containsKey(def)) {
				count = acquireStreamLevelParameters.get(def);
			}
			acquireStreamLevelParameters.put(def, count + 1);
		}
	}

	/**
	 * Removing the last reference stops polling the parameter and drops its cached value;
	 * unsetting a definition that was never set does nothing.
	 */
	public synchronized void unsetAcquireStreamLevelParameters(List<ParameterDefinition> ids) {
		for (ParameterDefinition def: ids) {
			checkSupportedStreamLevelParameter(def);
			if (acquireStreamLevelParameters.containsKey(def)) {
				int count = acquireStreamLevelParameters.get(def);
				if (count > 1) {
					acquireStreamLevelParameters.put(def, count - 1);
				} else {
					acquireStreamLevelParameters.remove(def);
					if (streamLevelParameterValues.containsKey(def)) {
						streamLevelParameterValues.remove(def);
					}
				}
			}
		}
	}

	/**
	 * Counts references per definition and item, e.g. two calls for item 3 give a count of 2, so
	 * one unset keeps it polled.
	 */
	public synchronized void setAcquirePerItemParameters(int id, List<ParameterDefinition> ids) {
		for (ParameterDefinition def: ids) {
			checkSupportedPerItemParameter(def);
			Map<Integer, Integer> itemMap;
			if (acquirePerItemParameters.containsKey(def)) {
				itemMap = acquirePerItemParameters.get(def);
			} else {
				itemMap = new HashMap<Integer, Integer>();
			}
			int count = 0;
			if (itemMap.containsKey(id)) {
				count = itemMap.get(id);
			}
			itemMap.put(id, count + 1);
			acquirePerItemParameters.put(def, itemMap);
		}
	}

	/**
	 * On the last reference for an item, the item and its cached value are removed, and empty maps
	 * are dropped so the definition is no longer polled.
	 */
	public synchronized void unsetAcquirePerItemParameters(int id, List<ParameterDefinition> ids) {
		for (ParameterDefinition def: ids) {
			checkSupportedPerItemParameter(def);
			if (acquirePerItemParameters.containsKey(def)) {
				Map<Integer, Integer> itemMap = acquirePerItemParameters.get(def);
				int count = itemMap.get(id);
				if (count > 1) {
					itemMap.put(id, new Integer(count - 1));
				} else {
					itemMap.remove(id);
					if (itemMap.isEmpty()) {
						acquirePerItemParameters.remove(def);
					}
					if (perItemParameterValues.containsKey(def)) {
						Map<Integer, String> itemValues = perItemParameterValues.get(def);
						if (itemValues.containsKey(id)) {
							itemValues.remove(id);
						}
						if (itemValues.isEmpty()) {
							perItemParameterValues.remove(def);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns INVALID until a poll has stored a value, and again after a write to the parameter is
	 * queued.
	 */
	public synchronized Validated<String> getStreamLevelParameter(ParameterDefinition def) {
		checkSupportedStreamLevelParameter(def);
		if (streamLevelParameterValues.containsKey(def)) {
			return new Validated<String>(streamLevelParameterValues.get(def));
		} else {
			return Validated.INVALID;
		}
	}

	/**
	 * The item's own cached value takes precedence.
	 */
	public synchronized Validated<String> getPerItemParameter(ParameterDefinition def, int id) {
		checkSupportedPerItemParameter(def);
		Map<Integer, String> itemValues = perItemParameterValues.get(def);
		if (itemValues != null && itemValues.containsKey(id)) {
			return new Validated<String>(itemValues.get(id));
		}
		// over HTTP, fall back to a stream-level value for the same parameter
		if (useHTTP && streamLevelParameterValues != null && streamLevelParameterValues.containsKey(def)) {
			return new Validated<String>(streamLevelParameterValues.get(def));
		}
		return Validated.INVALID;
	}

	/**
	 * Queues the write for the next thread pass and clears the cached value, so readers get
	 * INVALID rather than the old value until the new one is read back.
	 */
	public synchronized void setStreamLevelParameter(ParameterDefinition def, String value) {
		checkSupportedStreamLevelParameter(def);
		pendingStreamLevelParameterValues.put(def, value);
		streamLevelParameterValues.remove(def);
		setPending(true);
	}

	/**
	 * Adds the value to the definition's queue map, created on first use, and removes the cached
	 * item value as setStreamLevelParameter does.
	 */
	public synchronized void setPerItemParameter(ParameterDefinition def, int id, String value) {
		checkSupportedPerItemParameter(def);
		Map<Integer, String> itemMap;
		if (pendingPerItemParameterValues.containsKey(def)) {
			itemMap = pendingPerItemParameterValues.get(def);
		} else {
			itemMap = new HashMap<Integer, String>();
			pendingPerItemParameterValues.put(def, itemMap);
		}
		itemMap.put(id, value);
		Map<Integer, String> itemValues = perItemParameterValues.get(def);
		if (itemValues != null) {
			itemValues.remove(id);
		}
		setPending(true);
	}

	/**
	 * Accepts the four listed types; any other type throws IllegalArgumentException.
	 */
	private void checkSupportedStreamLevelParameter(ParameterDefinition def) {
		switch (def.type) {
		case PID_PARAMETER:
			return;
		case PROGRAM_PARAMETER:
			return;
		case PID_GROUP_PARAMETER:
			return;
		case STREAM_PARAMETER:
			return;
		}
		throw new IllegalArgumentException("Unknown or unsupported stream level parameter type: " + def.type);
	}

	/**
	 * Same check, but STREAM_PARAMETER is rejected along with unknown types.
	 */
	private void checkSupportedPerItemParameter(ParameterDefinition def) {
		switch (def.type) {
		case PID_PARAMETER:
			return;
		case PROGRAM_PARAMETER:
			return;
		case PID_GROUP_PARAMETER:
			return;
		}
		throw new IllegalArgumentException("Unknown or unsupported per item parameter type: " + def.type);
	}

	/**
	 * Joins the command OID, stream number and parameter id with dots; e.g. stream 2 and id 7 give
	 * the command's OID followed by .2.7.
	 */
	private String getOidForStreamLevelParameter(ParameterDefinition def) {
		String oid = def.type.streamLevelCommand.getOid()
				+ "." + streamNo
				+ "." + def.id;
		return oid;
	}

	/**
	 * Appends the item id plus the type's itemIndexOffset; e.g. stream 2, id 7, item 3 and offset
	 * 1 give the command's OID followed by .2.7.4.
	 */
	private String getOidForPerItemParameter(ParameterDefinition def, int id) {
		String oid = def.type.perItemCommand.getOid()
				+ "." + streamNo
				+ "." + def.id
				+ "." + (id + def.type.itemIndexOffset);
		return oid;
	}
}

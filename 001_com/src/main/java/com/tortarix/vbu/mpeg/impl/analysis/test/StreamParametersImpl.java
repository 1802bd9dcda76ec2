/*
 * Holds one stream's stream, default-PID and default-program parameters, built once from the
 * definitions, and keeps their values current only while someone is listening. The first change
 * listener makes the parameter monitor acquire all three definition lists; it also subscribes this
 * object to the monitor and pulls initial values. Removing the last listener undoes both steps.
 * Each PARAMETERS_CHANGED event makes every parameter re-read its value, and listeners are told
 * once per refresh if anything changed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StreamParametersImpl implements StreamParameters, MonitorListener {

    protected SimpleListenerSupport<StreamParametersChangedListener> streamParametersChangedListeners = 
    		new SimpleListenerSupport<StreamParametersChangedListener>();
    /**
     * These are synchronized TreeMaps keyed by parameter id, so the collections returned below
     * iterate in ascending id. Iterating them needs a lock on the map, as updateParameters takes.
     */
    private final Map<Integer, Parameter> pidParameters = Collections.synchronizedMap(new TreeMap<Integer, Parameter>());
    private final Map<Integer, Parameter> streamParameters = Collections.synchronizedMap(new TreeMap<Integer, Parameter>());
    private final Map<Integer, Parameter> programParameters = Collections.synchronizedMap(new TreeMap<Integer, Parameter>());
	private final ParameterMonitor parameterMonitor;
	private final List<ParameterDefinition> pidParameterDefinitions;
	private final List<ParameterDefinition> streamParameterDefinitions;
	private final List<ParameterDefinition>	programParameterDefinitions;

	public StreamParametersImpl(final ParameterDefinitions parameterDefinitions, final StreamMonitors streamMonitors) {
    	this.parameterMonitor = streamMonitors.getParameterMonitor();
    	// The definition lists are copied once here, so the same lists are passed to both the set
    	// and unset calls on the monitor.
    	streamParameterDefinitions = new ArrayList<ParameterDefinition>(parameterDefinitions.getStreamParameters().values());
    	pidParameterDefinitions = new ArrayList<ParameterDefinition>(parameterDefinitions.getPidParameters().values());
    	programParameterDefinitions = new ArrayList<ParameterDefinition>(parameterDefinitions.getProgramParameters().values());
    	constructStreamParameters();
	}
    
    @Override
	public Collection<Parameter> getStreamParameters() {
    	// Returns the live values view, not a copy, so it reflects later updates.
    	return streamParameters.values();
    }

    @Override
	public Parameter getStreamParameter(int id) {
    	return streamParameters.get(id);
    }

    @Override
	public Collection<Parameter> getDefaultPidParameters() {
    	return pidParameters.values();
    }

    @Override
	public Parameter getDefaultPidParameter(int id) {
    	return pidParameters.get(id);
    }

    @Override
    public Collection<Parameter> getDefaultProgramParameters() {
    	return this.programParameters.values();
    }

    @Override
	public Parameter getDefaultProgramParameter(int id) {
    	return programParameters.get(id);
    }
    
    @Override
	public synchronized void addParametersChangedListener(StreamParametersChangedListener listener) {
    	// This is captured before the add, so the monitor is attached only when the count goes
    	// from no listeners to one. If addListener returns false, nothing changes.
    	boolean needStreamMonitorParameters = needParameterMonitor();
    	if (streamParametersChangedListeners.addListener(listener)) {
    		if(needParameterMonitor() && !needStreamMonitorParameters) {
    			// Acquisition is set before subscribing. updateParameters runs at once so
    			// listeners see current values without waiting for the first monitor event.
    			setMonitorParameters();
    			parameterMonitor.addListener(this);
   				updateParameters();
    		}
    	}
    }
    
    protected boolean needParameterMonitor() {
    	return streamParametersChangedListeners.hasListeners();
    }

	@Override
	public void notifyParametersChanged() {
		for (StreamParametersChangedListener l : streamParametersChangedListeners.getListenerCollection()) {
			l.parametersChanged(this);
		}
	}

    @Override
	public synchronized void removeParametersChangedListener(StreamParametersChangedListener listener) {
    	if (streamParametersChangedListeners.removeListener(listener)) {
    		// Check if we need to listen on the parameter monitor for stream parameters
			if (!needParameterMonitor()) { 
				unsetMonitorParameters();
				parameterMonitor.removeListener(this);
			}
    	}
	}

	@Override
	public void valueChanged(MpegEvent event) {
		// Any other event id is ignored.
		switch (event.getEventId()) {
		case MpegEvent.PARAMETERS_CHANGED:
			updateParameters();
			break;
		default:
			break;
		}
	}
	
	protected void setMonitorParameters() {
		parameterMonitor.setAcquireStreamLevelParameters(streamParameterDefinitions);
		parameterMonitor.setAcquireStreamLevelParameters(pidParameterDefinitions);
		parameterMonitor.setAcquireStreamLevelParameters(programParameterDefinitions);
	}
	
	protected void unsetMonitorParameters() {
		parameterMonitor.unsetAcquireStreamLevelParameters(streamParameterDefinitions);
		parameterMonitor.unsetAcquireStreamLevelParameters(pidParameterDefinitions);
		parameterMonitor.unsetAcquireStreamLevelParameters(programParameterDefinitions);
	}
	
    private void constructStreamParameters() {
    	for (ParameterDefinition p : streamParameterDefinitions) {
    		StreamParameter parameter = new StreamParameter(p, parameterMonitor);
    		streamParameters.put(parameter.getId(), parameter);
    	}
    	for (ParameterDefinition p : pidParameterDefinitions) {
    		StreamParameter parameter = new StreamParameter(p, parameterMonitor);
    		pidParameters.put(parameter.getId(), parameter);
    	}
    	for (ParameterDefinition p : programParameterDefinitions) {
    		StreamParameter parameter = new StreamParameter(p,parameterMonitor);
    		programParameters.put(parameter.getId(), parameter);
    	}
    }
    
	private synchronized void updateParameters() {
		boolean changed = false; 
		// Iterating a synchronized map's view requires holding that map's own lock, hence one
		// block per map. Using |= rather than || makes updateValue run on every parameter even
		// after one has reported a change.
		synchronized(streamParameters) {
			for (Parameter p : streamParameters.values()) {
				boolean paramChanged = ((ParameterImpl)p).updateValue();
				changed |= paramChanged;
			}
		}
    	synchronized(pidParameters) {
    		for (Parameter p : pidParameters.values()) {
    			boolean paramChanged = ((ParameterImpl)p).updateValue();
				changed |= paramChanged;
    		}
    	}
    	synchronized(programParameters) {
    		for (Parameter p : programParameters.values()) {
    			boolean paramChanged = ((ParameterImpl)p).updateValue();
				changed |= paramChanged;
    		}
    	}
    	// There is at most one notification per refresh, however many parameters changed.
    	if (changed)
    		notifyParametersChanged();
    }


}

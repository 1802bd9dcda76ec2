package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;

/**
 * Class representing a parameter.
 */
class StreamParameter extends ParameterImpl {

	private boolean changedFlag = false;

    /**
     * Constructor taking the parameter definition and a MTM parameter manager.
     * 
     * @param definition   Parameter definition.
     * @param paramManager Parameter manager used to access the MTM.
     */
    public StreamParameter(final ParameterDefinition definition, final ParameterMonitor paramManager) {
    	super(definition,paramManager);
    }
    
    /**
     * An empty or unchanged value is ignored. Otherwise the cached value stays INVALID until the
     * monitor reports the value again.
     */
    public synchronized void setValue(String newValue) {
    	if (!newValue.equals(value.getValue()) && !newValue.equals("")) {
    		changedFlag = true;
    		value = Validated.INVALID;
    		parameterMonitor.setStreamLevelParameter(mtmParameterDefinition, newValue);    		
    	}
    }

	public synchronized boolean updateValue() {
		// A local set reports one change without polling. The next call reads from the monitor.
		if (changedFlag) {
			changedFlag = false;
			return true;
		}
		boolean changed = false; 
    	Validated<String> value = Validated.INVALID;
    	value = parameterMonitor.getStreamLevelParameter(mtmParameterDefinition);
    	// Invalid readings are ignored, so the last valid value is kept.
    	if (value.isValid() && !value.equals(this.value)) {
    		changed=true;
    		this.value = value;
    	}
    	return changed;
	}
	

};

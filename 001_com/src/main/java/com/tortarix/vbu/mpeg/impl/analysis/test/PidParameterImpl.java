/*
 * Holds one parameter for a single PID: writes go to the parameter monitor, per-item for the value
 * and stream-level for the default, and updateValue polls both back into the cached Validated
 * fields.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDParameter;

class PidParameterImpl extends ParameterImpl implements PIDParameter
{
	private Integer pid;
	private Validated<String> defaultValue;
	
	public PidParameterImpl(ParameterDefinition mtmParameterDefinition,
			ParameterMonitor parameterMonitor, Integer pid)
	{
		super(mtmParameterDefinition, parameterMonitor);
		this.defaultValue = Validated.INVALID;
		this.pid = pid;
	}
	
	@Override
	public synchronized void setDefaultValue(String defaultValue)
	{
		this.defaultValue = new Validated<>(defaultValue);
		parameterMonitor.setStreamLevelParameter(mtmParameterDefinition, defaultValue);
	}

	@Override
	public synchronized String getDefaultValue()
	{
		return defaultValue.getValue();
	}

	@Override
	public synchronized void setValue(String value)
	{
		// The cache is invalidated rather than set, so the next updateValue sees the value read
		// back from the monitor as a change.
		this.value = Validated.INVALID;
		parameterMonitor.setPerItemParameter(mtmParameterDefinition, pid, value);
	}

	@Override
	public synchronized boolean updateValue()
	{
		boolean anyChanges = false;
		Validated<String> result = parameterMonitor.getPerItemParameter(mtmParameterDefinition, pid);
		// Invalid reads keep the cached value; a change is only a valid result that differs from
		// it.
		if (result.isValid() && !result.equals(value))
		{
			anyChanges = true;
			value = result;
		}
		
		result = parameterMonitor.getStreamLevelParameter(mtmParameterDefinition);
		if (result.isValid() && !result.equals(defaultValue))
		{
			anyChanges = true;
			defaultValue = result;
		}
		return anyChanges;
	}

}

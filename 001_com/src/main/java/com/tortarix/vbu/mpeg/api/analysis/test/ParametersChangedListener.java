/*
 * Callback given the ParameterSource whose parameters changed, so one listener can serve several
 * sources.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface ParametersChangedListener {
	public void parametersChanged(ParameterSource source);
}

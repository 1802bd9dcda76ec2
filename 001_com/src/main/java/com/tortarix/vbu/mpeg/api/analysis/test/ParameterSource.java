/*
 * Describes an object that exposes a description, a list of Parameter values and registration for
 * ParametersChangedListener callbacks; Test extends it.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.List;

public interface ParameterSource {
	public String getDescription();
	public List<Parameter> getParameters();
	public void addParametersChangedListener(ParametersChangedListener listener);
	public void removeParametersChangedListener(ParametersChangedListener listener);
}

/*
 * Holds three parameter sets, stream-wide ones plus defaults for PIDs and for programs, each
 * readable as a collection or by integer id. Change listeners register here and are reached
 * through notifyParametersChanged.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.Collection;

public interface StreamParameters {
	public Collection<Parameter> getStreamParameters();
	public Collection<Parameter> getDefaultPidParameters();
	public Collection<Parameter> getDefaultProgramParameters();
	public Parameter getStreamParameter(int id);
	public Parameter getDefaultPidParameter(int id);
	public Parameter getDefaultProgramParameter(int id);
	public void addParametersChangedListener(StreamParametersChangedListener listener);
	public void notifyParametersChanged();
	public void removeParametersChangedListener(StreamParametersChangedListener listener);
}

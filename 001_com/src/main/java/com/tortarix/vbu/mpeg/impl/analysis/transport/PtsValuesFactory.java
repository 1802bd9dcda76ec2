/*
 * Per-PID queries for PTS measurement history lists and their maximum values, plus adding and
 * removing listeners keyed by PID for notice of changes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

public interface PtsValuesFactory {
	List getPTSArrival(Integer pid);

	List getPTSValueInterval(Integer pid);

	List getPTSPCRVariation(Integer pid);

	List getDTSPCRVariation(Integer pid);

	List getPacketIndices(Integer pid);

	List getUTCTimes(Integer pid);

	void addPTSsChangedListener(MonitorListener listener, Integer pid);

	void removePTSsChangedListener(MonitorListener listener, Integer pid);

	long getMaxArrival(Integer pid);

	long getMaxPTSValueInterval(Integer pid);

	long getMaxPTSPCRVariation(Integer pid);

	long getMaxDTSPCRVariation(Integer pid);
}

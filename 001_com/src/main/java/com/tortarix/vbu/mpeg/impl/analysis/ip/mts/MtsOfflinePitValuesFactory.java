/*
 * Lazily creates one MtsPitMonitor when the first listener registers, and forwards every
 * per-stream and flow-rate query to it. Until a listener is added, or after the last one is
 * removed, queries return empty values: 0 for point counts, Long.MIN_VALUE for times and limits,
 * and null for lists and value pairs. Registration and removal are synchronized, but the getters
 * read the monitor field without locking.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

public class MtsOfflinePitValuesFactory implements MtsPitValuesFactory {
	private final CoreComm coreComm;
	
	/**
	 * Null means no monitor exists. addPITsChangedListener sets it, and it is cleared when a
	 * removal leaves no listeners.
	 */
	private MtsPitMonitor pitMonitor = null;
	
	public MtsOfflinePitValuesFactory(CoreComm coreComm) {
		this.coreComm = coreComm;
	}
	
	public int getTotalAvailablePitPoints(Integer stream) {
		return (pitMonitor == null ? 0 : pitMonitor.getTotalAvailablePitPoints(stream));
	}

	public List getUTCTimes(Integer stream) {
		return (pitMonitor == null ? null : pitMonitor.getUTCTimes(stream));
	}

	public synchronized void addPITsChangedListener(MonitorListener listener, Integer stream) {
		if (pitMonitor == null) {
			// Acquisition is enabled here only for the stream given when the monitor is created;
			// later registrations just add their listener.
			pitMonitor = new MtsPitMonitor(coreComm, true);
			pitMonitor.setAcquirePITValues(stream);
		}
		pitMonitor.addListener(listener);
	}

	public synchronized void removePITsChangedListener(MonitorListener listener, Integer stream) {
		if (pitMonitor != null) {
			pitMonitor.removeListener(listener);
			// Acquisition for the stream is unset on every removal, even while other listeners
			// remain.
			pitMonitor.unsetAcquirePITValues(stream);
			if (!pitMonitor.hasListeners()) {
				// Dropping the monitor sends every getter back to its empty value until the next
				// registration creates a fresh monitor.
				pitMonitor = null;
			}
		}
	}

	public long getIntegrationTime(Integer stream) {
		// Long.MIN_VALUE stands for no monitor here and in each limit getter below.
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getIntegrationTime(stream));
	}

	public long getLimit(Integer stream) {
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getLimit(stream));
	}

	public List getMinimums(Integer stream) {
		return (pitMonitor == null ? null : pitMonitor.getMinimums(stream));
	}

	public List getMaximums(Integer stream) {
		return (pitMonitor == null ? null : pitMonitor.getMaximums(stream));
	}

	public List getMeans(Integer stream) {
		return (pitMonitor == null ? null : pitMonitor.getMeans(stream));
	}

	public List getPacketIndices(Integer stream) {
		return (pitMonitor == null ? null : pitMonitor.getPacketIndices(stream));
	}

	public PairOfArrays<Long> getFlowRateValues() {
		return (pitMonitor == null ? null : pitMonitor.getFlowRateValues());
	}

	public long getFlowRateLimit() {
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getFlowRateLimit());
	}

	public long getTotalFlowRateLimit()	{
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getTotalFlowRateLimit());
	}

	public long getRtpDroppedPacketRateLimit() {
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getRtpDroppedPacketRateLimit());
	}

	public long getIpErroredPacketRateLimit()
	{
		return (pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getIpErroredPacketRateLimit());
	}

	public long getRtpOutofOrderLimit() {
		return pitMonitor == null ? Long.MIN_VALUE : pitMonitor.getRtpOutofOrderLimit();
	}

	public PairOfArrays<Long> getRtpDroppedPacketRateValues()
	{
		return (pitMonitor == null ? null : pitMonitor.getRtpDroppedPacketRateValues());
	}

	public PairOfArrays<Long> getTotalFlowRateValues()
	{
		return (pitMonitor == null ? null : pitMonitor.getTotalFlowRateValues());
	}

	public PairOfArrays<Long> getIpErroredPacketRateValues()
	{
		return (pitMonitor == null ? null : pitMonitor.getIpErroredPacketRateValues());
	}

	public PairOfArrays<Long> getRtpOutofOrderRateValues() 
	{
		return pitMonitor == null ? null : pitMonitor.getRtpOutofOrderRateValues();
	}


	/**
	 * Does nothing when no monitor exists.
	 */
	public void clearoutResults(Integer stream) {
		if (pitMonitor == null) {
			return;
		}
		pitMonitor.clearoutResults(stream);
	}

	public PairOfArrays<Long> getPITDistribution(Integer stream) {
		// The distribution comes from the monitor's PIT occurrence counts for the given stream.
		return (pitMonitor == null) ? null : pitMonitor.getPITOccurrenceCounts(stream);
	}
}

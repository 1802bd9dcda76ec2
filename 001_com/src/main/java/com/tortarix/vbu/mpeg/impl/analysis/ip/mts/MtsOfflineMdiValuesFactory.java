package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

/**
 * Creates one offline MtsMdiMonitor when the first listener is added and drops it when the last
 * one is removed, as MtsOfflinePitValuesFactory does for PIT values. While no monitor exists,
 * getDFValues returns null.
 */
public class MtsOfflineMdiValuesFactory implements MtsMdiValuesFactory {
	private final CoreComm coreComm;

	private MtsMdiMonitor dfMonitor = null;

	public MtsOfflineMdiValuesFactory(CoreComm coreComm) {
		this.coreComm = coreComm;
	}

	public MdiData getDFValues(int stream) {
		return (dfMonitor == null ? null : dfMonitor.getMDIValues(stream));
	}

	public void clearoutResults(int stream) {
		if (dfMonitor == null) {
			return;
		}
		dfMonitor.clearoutResults(stream);
	}

	public synchronized void addDFsChangedListener(MonitorListener listener, int stream) {
		if (dfMonitor == null) {
			dfMonitor = new MtsMdiMonitor(coreComm, true);
		}
		dfMonitor.setAcquireMDIValues(stream);
		dfMonitor.addListener(listener);
	}

	public synchronized void removeDFsChangedListener(MonitorListener listener, int stream) {
		if (dfMonitor != null) {
			dfMonitor.removeListener(listener);
			dfMonitor.unsetAcquireMDIValues(stream);
			if (!dfMonitor.hasListeners()) {
				dfMonitor = null;
			}
		}
	}
}

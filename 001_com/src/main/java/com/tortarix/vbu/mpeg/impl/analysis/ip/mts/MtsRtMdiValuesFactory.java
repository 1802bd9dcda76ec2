/*
 * Forwards DF value reads, result clearing and listener registration to the one DF monitor taken
 * from a stream-monitor set at construction.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.mts.MtsStreamMonitors;

public class MtsRtMdiValuesFactory implements MtsMdiValuesFactory
{
	private MtsMdiMonitor dfMonitor;
		
	public MtsRtMdiValuesFactory(MtsStreamMonitors monitors)
	{
		// No null check follows, so every method here needs the set to supply a monitor.
		dfMonitor = monitors.getDFMonitor();
	}		
	public MdiData getDFValues(int stream)
	{
		return dfMonitor.getMDIValues(stream);
	}
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMdiValuesFactory#clearoutResults
	 */
	public void clearoutResults(int stream)
	{
		dfMonitor.clearoutResults(stream);
	}
		
	/**
	 * The stream number is not passed on. The listener is registered with the monitor as a whole.
	 */
	public void addDFsChangedListener(MonitorListener listener, int stream)
	{
		dfMonitor.addListener(listener);
	}
		
	public void removeDFsChangedListener(MonitorListener listener, int stream)
	{
		dfMonitor.removeListener(listener);
	}

}

/*
 * Contract for per-stream access to DF results: fetching a data snapshot, clearing the stored
 * history and registering change listeners.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.MdiData;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public interface MtsMdiValuesFactory {
    public MdiData getDFValues(int stream);
    public void clearoutResults(int stream);
    public void addDFsChangedListener(MonitorListener listener, int stream);
    public void removeDFsChangedListener(MonitorListener listener, int stream);
}

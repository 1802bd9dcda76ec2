/*
 * Polls the core for file analysis progress at a monitor interval of 500 and notifies listeners
 * with ANALYSIS_PROGRESS_EVENT only when the reported percentage changes. The last value is cached
 * in percent, which callers read through percentComplete and complete.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

class MtsAnalysisProgressMonitor extends Monitor {

    /**
     * The value -1 means nothing has been read yet, so complete() stays false until a reply of
     * exactly 100 arrives.
     */
    private int percent = -1;

    public MtsAnalysisProgressMonitor(CoreComm coreComm) {
        super(coreComm);
        setMonitorInterval(500);
    }

    @Override
    protected boolean runIfNotStarted() {
        return true;
    }

    @Override
    protected boolean threadProc() throws InterruptedException {

        try {
            Element doc = getCoreComm().callHttpQueryXML(
                    HttpCommand.FileAnalysisProgress).getDocumentElement();
            // Starting from the cached value means an unparsable attribute leaves the percentage
            // unchanged, so no event fires. For example, a cached 40 and a reply of 55 stores 55,
            // notifies and returns true; a second reply of 55 returns false.
            int percent = this.percent;
            try {
                percent = Integer.parseInt(doc.getAttribute("PercentComplete"));
            } catch (NumberFormatException e) {
                Logger.getLogger("global").log(
                        Level.WARNING,
                        "Number Format Exception while parsing \""
                                + doc.getAttribute("PercentComplete") + "\"", e);
            }

            if (percent != this.percent) {
                this.percent = percent;
                // progress changed event
                notifyListeners(MpegEvent.ANALYSIS_PROGRESS_EVENT);
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
    }

    public boolean complete() {
        return percentComplete() == 100;
    }

    public int percentComplete() {
        return percent;
    }
}

/*
 * Fixed mode flags for a live MTM400 connection: Started and Changing are true, while Packets,
 * History, File, ProgressAvailable and PlayControlAvailable are false.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mtm;

import com.tortarix.vbu.mpeg.impl.analysis.AnalysisModeImpl;

public class MtmAnalysisMode extends AnalysisModeImpl {
    public MtmAnalysisMode() {
        addValue("Name", "MTM400 connection");
        addValue("Started", Boolean.TRUE);
        addValue("Packets", Boolean.FALSE);
        addValue("History", Boolean.FALSE);
        addValue("Changing", Boolean.TRUE);
        addValue("File", Boolean.FALSE);
        addValue("ProgressAvailable", Boolean.FALSE);
        addValue("PlayControlAvailable", Boolean.FALSE);
    }
}

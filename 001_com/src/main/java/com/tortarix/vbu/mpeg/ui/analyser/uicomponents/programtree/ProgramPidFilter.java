/*
 * Filter over a program PID data source that keeps only elementary-stream PIDs. It forwards
 * program and program-element lookups to the wrapped source after mapping filtered row indexes to
 * source indexes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSourceFilter;

/**
 * Filter for program pid data sources. Mainly designed to filter out non-ES
 * PIDs. Limits the type of detailed source that can be supplied.
 */
public class ProgramPidFilter extends PidDataSourceFilter implements
        PidAndProgramDataSource {

    public void setPidDataSource(PidDataSource dataSource) {
        // A null source is allowed; any other source must also supply program data, which the
        // lookups below depend on.
        if (dataSource != null
                && !(dataSource instanceof PidAndProgramDataSource)) {
            throw new IllegalArgumentException(
                    "Data source must implement PidAndProgramDataSource");
        }

        super.setPidDataSource(dataSource);
    }

    // pass only ES pids
    protected boolean pass(PID pid, PidTypeInfo type) {
        // PIDs with no known type are filtered out.
        return type != null && type.isESStreamType();
    }

    public ProgramElement getProgramElement(int index) {
        if (source instanceof PidAndProgramDataSource) {
            // Row indexes here are positions in the filtered list, so they are translated before
            // the source is queried.
            return ((PidAndProgramDataSource) source)
                    .getProgramElement(getSourceIndex(index));
        } else {
            return null;
        }
    }

    public MPEGProgram getProgram(int index) {
        if (source instanceof PidAndProgramDataSource) {
            return ((PidAndProgramDataSource) source)
                    .getProgram(getSourceIndex(index));
        } else {
            return null;
        }
    }
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;

/**
 * Interface to the PID, ProgramElement and MPEGProgram data currently
 * available.
 *
 */
public interface PidAndProgramDataSource extends PidDataSource
{
    /**
     * Gets the {@link ProgramElement}, at the specified index, if any.
     *
     * @param index    the index whose element is required.
     * @return the {@link ProgramElement}, at the specified index, if any.
     */
    ProgramElement getProgramElement(int index);

    /**
     * Gets the {@link MPEGProgram}, at the specified index, if any.
     *
     * @param index    the index whose element is required.
     * @return the {@link MPEGProgram}, at the specified index, if any.
     */
    MPEGProgram getProgram(int index);
}

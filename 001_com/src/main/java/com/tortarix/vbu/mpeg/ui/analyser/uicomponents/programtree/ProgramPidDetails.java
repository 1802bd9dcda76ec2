/*
 * PID details that also keep the MPEG program the PID belongs to. They take the PID's type from
 * that program and look up its program element on demand. Sorting orders details by program number
 * before the superclass ordering, and equality and hashing include the program.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;

/**
 * PidDetails for a program PID.
 */
public class ProgramPidDetails extends PidDetails {

    private final MPEGProgram program;

    public ProgramPidDetails(PID pid, MPEGProgram program,
            PidThumbnail pidThumbnail) {

        // The type is null when there is no PID; program must be non-null whenever pid is.
        super(pid, pid != null ? program.getPidType(pid.getId()) : null,
                pidThumbnail);

        this.program = program;
    }

    public ProgramElement programElement() {
        PID pid = pid();
        // The element is looked up again on every call, using the PID's numeric id.
        return pid != null ? program.getProgramElement(pid.getId()) : null;
    }

    public MPEGProgram program() {
        return program;
    }

    // inherit doc'n
    public int compareTo(PidDetails o) {
        if (o instanceof ProgramPidDetails) {
            MPEGProgram otherProgram = ((ProgramPidDetails) o).program();
            if (this.program.getProgramNumber() != otherProgram
                    .getProgramNumber()) {
                // For example, program 3 compared with program 5 gives -2, which places program 3
                // first.
                return this.program.getProgramNumber()
                        - otherProgram.getProgramNumber();
            }
        }

        return super.compareTo(o);
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((program == null) ? 0 : program.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        if (!super.equals(obj))
            return false;
        final ProgramPidDetails other = (ProgramPidDetails) obj;
        if (program == null) {
            if (other.program != null)
                return false;
        } else if (!program.equals(other.program))
            return false;
        return true;
    }
}

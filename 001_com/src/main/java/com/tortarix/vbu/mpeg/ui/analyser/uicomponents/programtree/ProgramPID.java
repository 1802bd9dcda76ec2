package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;

import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An object encapsulating a PidTypeInfo. This will either have an associated
 * ProgramElement, or will have a pid code and PidTypeInfo.
 *
 */
public class ProgramPID implements Comparable {
    private final MpegSession session;
    /**
     * -1 means there is no PID value, which happens when built from a null element.
     */
    private int pid;

    private ProgramElement programElement;

    private PidTypeInfo pidType;
    private MPEGProgram sourceProgram;

    /**
     * Create a new ProgramPID from a program and element.
     *
     */
    public ProgramPID(MpegSession session, MPEGProgram sourceProgram,
            ProgramElement programElement) {
        this.session = session;
        this.sourceProgram = sourceProgram;
        // A null element gives pid -1, so getPID returns null and getText returns "Unknown".
        pid = (programElement != null) ? programElement.getElementaryPid() : -1;
        pidType = null;
        this.programElement = programElement;
    }

    /**
     * Create a new ProgramPID from a program.
     *
     */
    public ProgramPID(MpegSession session, MPEGProgram sourceProgram, int pid, PidTypeInfo pidType) {
        this.session = session;
        this.sourceProgram = sourceProgram;
        this.pid = pid;
        programElement = null;
        this.pidType = pidType;
    }

    /**
     * Returns the PID object corresponding to this ProgramPID.
     */
    public PID getPID() {
        PID ret = null;
        // Returns null for pid -1 or when the session has no transport stream.
        if (pid != -1) {
            TransportStream transportStream = session.getTransportStream();
            if (transportStream != null) {
                ret = transportStream.getPID(pid);
            }
        }

        return ret;
    }

    /**
     * Return the type information for the PID.
     *
     * @return null if there's no type information for the PID
     */
    public PidTypeInfo getPidType() {
        PidTypeInfo ret = null;
        // An explicit type takes precedence over the element's type information.
        if (pidType != null) {
            ret = pidType;
        } else if (programElement != null) {
            ret = programElement.getTypeInfo();
        }
        return ret;
    }

    /**
     * Returns the program from which this program PID was obtained.
     */
    public MPEGProgram getSourceProgram() {
        return sourceProgram;
    }

    /**
     * Convenience method for determining whether this ProgramPID is a PMT or
     * not.
     *
     */
    public boolean isPMT() {
        // getPidType must be non-null here, or the call throws NullPointerException; the same
        // holds for isECM and isPCR.
        return getPidType().getPidTypeCode() == -4;
    }

    /**
     * Convenience method for determining whether this ProgramPID is an ECM or
     * not.
     *
     */
    public boolean isECM() {
        return getPidType().getPidTypeCode() == -2;
    }

    /**
     * Convenience method for determining whether this ProgramPID is a PCR or
     * not.
     *
     */
    public boolean isPCR() {
        return getPidType().getPidTypeCode() == -1;
    }

    /**
     * Returns the ProgramElement associated with this ProgramPID. <br>
     * <br>
     * Note that this may be null.
     *
     */
    public ProgramElement getProgramElement() {
        return programElement;
    }

    /**
     * Render the program pid as a string by its description or pid value.
     */
    public String getText() {
        String ret = UiString.getString("Unknown");
        if (programElement != null) {
            // Element-backed entries show only the PID number, without type labels.
            ret = StringRenderer.getString(Integer.valueOf(programElement.getElementaryPid()));
        } else if (pid != -1) {
            // Each check compares the one type code, so at most one label prefixes the number.
            ret = "";
            if (isPMT()) {
                ret += UiString.getString("PMT") + " ";
            }
            if (isECM()) {
                ret += UiString.getString("ECM") + " ";
            }
            if (isPCR()) {
                ret += UiString.getString("PCR") + " ";
            }
            ret += StringRenderer.getString(pid);
        }
        return ret;
    }

    /**
     * Create a set of ProgramPIDs from a program.
     */
    public static SortedSet createProgramPidListFromProgram(MpegSession session,
            MPEGProgram program) {
        // The TreeSet orders and de-duplicates by compareTo, which uses the PID value alone. An
        // entry with the same value as one already added is dropped, so an element keeps
        // precedence over a referenced PID of the same value.
        SortedSet ret = new TreeSet();

        // The program's monitor is held across both reads, so code that also locks the program
        // cannot change it between them.
        synchronized (program) {
            for (ProgramElement pe : program.getProgramElements()) {
                ret.add(new ProgramPID(session, program, pe));
            }

            Map<Integer, PidTypeInfo> otherPids = program.getReferencedPids(false);
            for (Map.Entry<Integer, PidTypeInfo> entry : otherPids.entrySet()) {
                ret.add(new ProgramPID(session, program, entry.getKey().intValue(), entry.getValue()));
            }
        }

        return ret;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }

        ProgramPID other = (ProgramPID) object;
        // Equality covers the PID value, the type and the element but not sourceProgram; hashCode
        // uses the same three fields.
        if (this.pid != other.pid) {
            return false;
        }
        if (this.getPidType() == null) {
            if (other.getPidType() != null) {
                return false;
            }
        } else if (!this.getPidType().equals(other.getPidType())) {
            return false;
        }
        if (this.programElement == null) {
            if (other.programElement != null) {
                return false;
            }
        } else if (!this.programElement.equals(other.programElement)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + this.pid;
        result = prime * result + ((this.getPidType() == null) ? 0 : this.getPidType().hashCode());
        result = prime * result + ((this.programElement == null) ? 0 : this.programElement
                .hashCode());
        return result;
    }

    public int getPidValue() {
        return pid;
    }

    @Override
    public int compareTo(Object object) {
        int ret = 0;
        if (this == object) {
            ret = 0;
        } else if (object == null) {
            ret = 1;
        } else {
            // Orders by PID value difference; for example, 256 against 4096 gives -3840. Any
            // non-null object sorts before this one.
            ret = this.getPidValue() - ((ProgramPID) object).getPidValue();
        }
        return ret;
    }
}

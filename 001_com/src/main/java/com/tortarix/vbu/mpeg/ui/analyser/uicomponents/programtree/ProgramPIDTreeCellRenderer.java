/*
 * Tree cell renderer that reads the PID and its type straight from a ProgramPID value and uses the
 * superclass lookups for any other value.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTreeCellRenderer;

/**
 * PidTree cell renderer that understands program PIDs.
 */
public class ProgramPIDTreeCellRenderer extends PidTreeCellRenderer {

    ProgramPIDTreeCellRenderer(MpegSession session) {
        super(session);
    }

    protected PID getPid(Object value) {
        if (value instanceof ProgramPID) {
            return ((ProgramPID) value).getPID();
        }
        return super.getPid(value);
    }

    /**
     * The type is read from the ProgramPID itself rather than looked up by the superclass.
     */
    protected PidTypeInfo getType(Object value) {
        if (value instanceof ProgramPID) {
            return ((ProgramPID) value).getPidType();
        }
        return super.getType(value);
    }
}

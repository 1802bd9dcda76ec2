package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTableCellRenderer;

/**
 * Variant of the PidTableCellRenderer, this renderer can uncover the content
 * type for program elements.
 */
public class ProgramPidTableCellRenderer extends PidTableCellRenderer {

    /**
     * When null, types come from the base renderer instead of the table's data source.
     */
    private ProgramPIDTable programPidTable;

    public ProgramPidTableCellRenderer(MpegSession session,
            ProgramPIDTable programPidTable, boolean showPidBar) {
        super(session, showPidBar);
        this.programPidTable = programPidTable;
    }

    /**
     * The type is looked up by the PID's row in the table's current data source, so it matches the
     * program's view of that PID. For ProgramPidDataSource, a PID not in the list gives index -1
     * and so a null type.
     */
    protected PidTypeInfo getType(PID pid) {
        if (programPidTable != null) {
            // this can get the type from the ProgramPIDTable for program
            // elements
            PidDataSource dataSource = programPidTable.getDataSource();
            return dataSource.getTypeInfo(dataSource.indexOf(pid));
        } else {
            return super.getType(pid);
        }
    }
}

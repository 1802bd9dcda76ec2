package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidInfoTable;

import javax.swing.table.TableColumn;

/**
 * Variant of PidInfoTable that can display the component tag for a PID, if a
 * program is supplied that maps that PID.
 *
 */
public class ProgramPidInfoTable extends PidInfoTable {

    protected static final String COMPONENT_TAG_COLUMN = "ComponentTag";

    public ProgramPidInfoTable(MpegSession session) {
        super(session);
    }

    protected PidInfoModel constructModel(MpegSession session) {
        return new ProgramPidModel(session);
    }

    protected void setupRenderers() {
        super.setupRenderers();

        TableColumn column;
        if ((column = getColumn(COMPONENT_TAG_COLUMN)) != null) {
            column.setCellRenderer(new DecHexRenderer());
        }
    }

    /**
     * Columns recreated from the model, after the layer column is added or removed, come through
     * here, so the component tag column gets its renderer again.
     */
    public void addColumn(TableColumn column) {
        super.addColumn(column);
        if (column.getIdentifier().equals(COMPONENT_TAG_COLUMN)) {
            column.setCellRenderer(new DecHexRenderer());
        }
    }

    protected static class ProgramPidModel extends PidInfoModel {

        ProgramPidModel(MpegSession session) {
            super(session);

            // add the component tag column
            addColumnToModel(COMPONENT_TAG_COLUMN);
        }

        /**
         * Unlike ProgramPIDTable, a tag of -1 shows as "-". Null is kept for rows with no program
         * element.
         */
        public Object getValueAt(int row, Object columnName) {
            if (columnName.equals(COMPONENT_TAG_COLUMN)) {
                // return the component tag, if there is one and we can get it!
                if (pids instanceof PidAndProgramDataSource) {
                    ProgramElement programElement = ((PidAndProgramDataSource) pids)
                            .getProgramElement(row);
                    if (programElement != null) {
                        int componentTag = programElement.getComponentTag();
                        if (componentTag != -1) {
                            return new Integer(componentTag);
                        } else {
                            return "-";
                        }
                    }
                    return null;
                }
                // Reached only when the model's source cannot supply program elements; this model
                // expects a PidAndProgramDataSource.
                assert false;
                return null;

            } else {
                // pass the request back to the superclass
                return super.getValueAt(row, columnName);
            }
        }
    }
}

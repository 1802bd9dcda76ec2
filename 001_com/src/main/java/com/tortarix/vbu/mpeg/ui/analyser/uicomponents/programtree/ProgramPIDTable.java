package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTable;

import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * PID table for a program that adds a ComponentTag column, read from the program element behind
 * each row.
 */
public class ProgramPIDTable extends PidTable {

    protected static final String COMPONENT_TAG_COLUMN = "ComponentTag";

    public ProgramPIDTable(MpegSession session) {
        super(session, "ProgramPid");
    }

    /**
     * Method to perform construction of the models, some locations require
     * custom models.
     * 
     * @return a new model to use as the table model
     */
    protected BandwidthModel constructModel() {
        return new ProgramPidModel(getMpegSession());
    }

    /**
     * Setup the renderers that this table uses
     */
    protected void setupRenderers() {
        super.setupRenderers();
        setDefaultRenderer(PID.class, new ProgramPidTableCellRenderer(
                getMpegSession(), this, false));
        DecHexRenderer numberRenderer = new DecHexRenderer();
        numberRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        TableColumn column;
        // The renderer is set only when the ComponentTag column is present in the table.
        if ((column = getColumn(COMPONENT_TAG_COLUMN)) != null) {
            column.setCellRenderer(numberRenderer);
        }
    }

    /**
     * Adds ComponentTag, mapped to 40, to the shared defaultColumnMap and returns that same map
     * rather than a copy.
     */
    protected Map getDefaultColumns() {
        // start from the program pid columns
        defaultColumnMap.put(COMPONENT_TAG_COLUMN, new Integer(40));
        return defaultColumnMap;
    }

    protected class ProgramPidModel extends PidTableModel {

        public ProgramPidModel(MpegSession session) {
            super(session);

            // add the component tag column
            addColumnToModel(COMPONENT_TAG_COLUMN);
        }

        /**
         * Rows without a program element, or whose tag is -1 (no tag), give null and so show as a
         * blank cell.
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
                        }
                    }
                    return null;
                }
                // Reached only when the model's source cannot supply program elements; this model
                // is meant only for such sources.
                assert false;
                return null;
            }

            // pass the request back to the superclass
            return super.getValueAt(row, columnName);
        }
    }
}

/*
 * Renders PID table cells on top of PidValueRenderer. When built with showLeftBorder, it wraps the
 * cell border around a PidTypeBorder set to the PID's type looked up in the session's MPEG SI, and
 * it uses that border's tooltip text. Values that are not PIDs clear the border's type and the
 * tooltip.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidTypeBorder;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidValueRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public class PidTableCellRenderer extends PidValueRenderer {
    private final MpegSession session;
    /**
     * Null unless showLeftBorder was set. A single instance serves every cell this renderer
     * paints, so its type is reset on each call.
     */
    private PidTypeBorder typeBorder;

    public PidTableCellRenderer(MpegSession session, boolean showLeftBorder) {
        super();
        this.session = session;
        if (showLeftBorder) {
            typeBorder = new PidTypeBorder(session);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (typeBorder != null) {
            // Applied on every call, with whatever border the superclass set for this cell on the
            // outside and the type border inside.
            setBorder(BorderFactory.createCompoundBorder(getBorder(), typeBorder));
        }
        if (value instanceof PID) {
            PID pid = (PID) value;
            PidTypeInfo pidType = getType(pid);

            if (typeBorder != null) {
                typeBorder.setPidType(pid, pidType);
                setToolTipText(typeBorder.getTooltipText());
            }
        } else {
            if (typeBorder != null) {
                typeBorder.setPidType(null, null);
            }
            setToolTipText(null);
        }

        return this;
    }

    /**
     * Returns null when the PID is null or the session has no MPEG SI. Otherwise the lookup uses
     * the PID's numeric id.
     */
    protected PidTypeInfo getType(PID pid) {
        PidTypeInfo pidType = null;
        MPEGSI mpegSI = session.getMpegSi();
        if (pid != null && mpegSI != null) {
            pidType = mpegSI.getPidType(pid.getId());
        }
        return pidType;
    }

}

/*
 * Pid tree group, labelled with the "UnreferencedPids" string, that lists pids flagged as
 * unreferenced and not obsolete, leaving out pids reserved by the current standard.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;

public class UnreferencedPidsNode extends PidGroupNode {
    /**
     * Creates an instance.
     */
    public UnreferencedPidsNode(MpegSession session, Action primaryAction) {
        super(session, primaryAction, UiString.getString("UnreferencedPids"));
    }

    @Override
    public boolean pidMatches(PID p) {
        if (p.getUnreferenced() && !p.getObsolete()) {
            // reserved pids of the current standard are not listed here
            Standard standard = getCurrentStandard();
            // With no current standard, every unreferenced pid that is not obsolete matches.
            return (standard != null) ? !standard.isReservedPid(p.getId()) : true;
        }

        return false;
    }
}

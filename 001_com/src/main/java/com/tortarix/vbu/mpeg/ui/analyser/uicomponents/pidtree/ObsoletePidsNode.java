/*
 * Groups PIDs marked obsolete that have been encountered; AllPidsNode attaches it only in deferred
 * analysis.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;

public class ObsoletePidsNode extends PidGroupNode {

    public ObsoletePidsNode(MpegSession session, Action gotoNextNodeAction) {
        super(session, gotoNextNodeAction, UiString.getString("ObsoletePids"));
    }

    @Override
    public boolean pidMatches(PID pid) {
        // Outside deferred mode this node matches no PID.
        return isDeferredMode() && pid.getEncountered() && pid.getObsolete();
    }

}

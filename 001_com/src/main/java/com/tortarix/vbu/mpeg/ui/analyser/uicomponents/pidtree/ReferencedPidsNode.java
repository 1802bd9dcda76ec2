package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;

/**
 * Holds the PIDs that are referenced, not obsolete and not reserved under the current standard.
 * When there is no standard, no PID counts as reserved.
 */
public class ReferencedPidsNode extends PidGroupNode {

    public ReferencedPidsNode( MpegSession session,
                               Action chooseAction ) {
        super( session, chooseAction, UiString.getString("ReferencedPids") );
    }

    /**
     * This decides which PIDs belong to the group that the node
     * manages.
     */
    @Override
    public boolean pidMatches( PID pid ) {

        boolean matches = false;

        // Referenced and not obsolete.
        if ( !pid.getUnreferenced() && !pid.getObsolete() ) {
            // Check to see if this is for reserved.
            Standard standard = getCurrentStandard();

            // Is it not reserved?
            matches = standard == null || !standard.isReservedPid( pid.getId() );

            // A user PID is checked against the SI only when an analysis with SI exists; without
            // one it still matches.
            if (matches && pid.getUser()) {
                Analysis analysis = getAnalysis();
                MPEGSI mpegSi = (analysis != null) ? analysis.getMPEGSI() : null;

                if (mpegSi != null) {
                    // User PIDs of type code -8 are excluded.
                    matches = mpegSi.getPidType(pid.getId()).getPidTypeCode()!=-8;
                }
            }
        }

        return( matches );
    }

}

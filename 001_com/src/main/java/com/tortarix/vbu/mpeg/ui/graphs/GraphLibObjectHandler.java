/*
 * Maps objects drawn on a GraphLib graph to user interactions. Activating a Bandwidth opens the
 * bit-rate limit action at once, and MPEG programs and PIDs get their own context menus titled
 * with the object's text. Objects of any other type produce no action and a null menu.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Object handler for GraphLib drawn components. More of a utility class really.
 */

public class GraphLibObjectHandler {

    public static void activateObject(MpegSession mpegSession, Object source, Object object) {
        if (object instanceof Bandwidth) {
            // The limit dialog runs only when the session permits the bit-rate limits feature; it
            // is triggered directly with a synthetic event carrying id 0 and command "SetLimits".
            if (mpegSession.allowFeature(ApiFeature.BitrateLimits)) {
                new SetLimitsAction(mpegSession, (Bandwidth)object).actionPerformed(new ActionEvent(source, 0, "SetLimits"));
            }
        }
    }

    public static JPopupMenu createPopupMenu(MpegSession mpegSession, Object object) {
        if (object instanceof MPEGProgram) {
            MPEGProgram program = (MPEGProgram)object;

            return new DefaultPopupMenu(ProgramStringRenderer.getText(program, true),
                                        new ProgramPopUp(mpegSession, null, program, true));
        }
        else if (object instanceof PID) {
            PID pid = (PID)object;
            String title = pid.toString();

            return new DefaultPopupMenu(title, new PidPopUp(pid, true, true, mpegSession, null));
        }

        // Null tells the caller that no menu exists for this kind of object.
        return null;
    }
}

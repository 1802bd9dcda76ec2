/*
 * Tree node that wraps a ProgramPID user object. Each setUserObject call rebuilds a
 * ProgramPIDPopUp menu for that object, and the menu, the display text and the status all come
 * from it. While no user object is set, buildMenu does nothing and getNavigationLinks returns
 * null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ProgramPIDPopUp;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Navigation tree node for displaying a ProgramPID
 */
public class ProgramPIDNode extends StatusTreeNode {

    private final MpegSession session;
    /**
     * Replaced on every setUserObject call, and null whenever the user object is null.
     */
    MenuContent menu;

    public ProgramPIDNode(MpegSession session) {
        super(PIDLayout.class);
        this.session = session;
    }

    public void buildMenu(JPopupMenu popupMenu) {
        if (menu != null) {
            menu.buildMenu(popupMenu);
        }
    }

    public Action[] getNavigationLinks() {
        return (menu != null ? menu.getNavigationLinks() : null);
    }

    public String getText() {
        // default to 'unknown'
        String result = UiString.getString("Unknown");

        // derive the text from the user object, if we have one
        Object userObject = getUserObject();
        // The "Unknown" text above is returned only when no user object is set.
        if (userObject != null) {
            return ((ProgramPID) userObject).getText();
        }

        return result;
    }

    public void setUserObject(Object userObject) {
        super.setUserObject(userObject);

        // update the pop-up menu to match what we are
        if (userObject == null) {
            menu = null;
        } else {
            assert (userObject instanceof ProgramPID);

            // With assertions disabled, this check stops a non-ProgramPID object from building a
            // menu, and the previous menu stays in place.
            if (userObject instanceof ProgramPID) {
                menu = new ProgramPIDPopUp(session, (ProgramPID) userObject,
                        true);
            }
        }
    }

    public void updateState(NavigationTreeUpdater navigator) {
        ProgramPID pid = (ProgramPID) getUserObject();
        PID transportPID = (pid != null ? pid.getPID() : null);
        // Status 0 is reported when there is no ProgramPID or the ProgramPID has no transport PID.
        setStatus(transportPID != null ? transportPID.getStatus() : 0, navigator);
    }
}

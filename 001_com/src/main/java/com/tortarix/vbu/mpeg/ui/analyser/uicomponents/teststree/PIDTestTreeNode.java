/*
 * A tree node for a PID test, shown with TestParametersLayout. Each time a user object is set, it
 * builds a PidTestPopUp, then reuses it for the popup menu and the navigation links. With no menu,
 * buildMenu adds nothing and getNavigationLinks returns null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidTestPopUp;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class PIDTestTreeNode extends TestTreeNode {

    private MenuContent menu;

    public PIDTestTreeNode(MpegSession session) {
        super(TestParametersLayout.class, session);
    }

    @Override
    public void buildMenu(JPopupMenu theMenu) {
        if (menu != null) {
            menu.buildMenu(theMenu);
        }
    }

    @Override
    public Action[] getNavigationLinks() {
        if (menu != null) {
            return menu.getNavigationLinks();
        } else {
            return null;
        }
    }

    /**
     * A null user object clears the menu. A PIDTest gets a fresh popup bound to it. Any other type
     * trips the assertion when assertions are enabled, and otherwise leaves the menu as it was.
     */
    @Override
    public void setUserObject(Object userObject) {
        super.setUserObject(userObject);
        if (userObject == null) {
            menu = null;
        } else {
            assert userObject instanceof PIDTest;
            if (userObject instanceof PIDTest) {
                menu = new PidTestPopUp((PIDTest) userObject, false, session);
            }
        }
    }

    /**
     * Shows the test's PID as rendered by StringRenderer, so it needs a PIDTest user object.
     */
    @Override
    public String getShortText() {
        return StringRenderer.getString(((PIDTest) getUserObject()).getPid());
    }

}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;

import java.text.MessageFormat;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * This class is the root packet occupancy analysis tree node.
 */
public class UserPidGroupSetPidsNode extends StatusTreeNode {
    private final Action gotoNextNodeAction;
    private Action[] navLinks;
    /**
     * The popup and navLinks are cached together and are both cleared whenever the user object
     * changes.
     */
    private UserPidGroupSetPopup cachedPopup;
    private final MpegSession session;

    /**
     * Construct the node.
     *
     * @param session the current MPEG Session
     */
    public UserPidGroupSetPidsNode(MpegSession session) {
        super(UserPidGroupSetLayout.class);
        this.session = session;
        gotoNextNodeAction = new GotoNextNodeAction(session);
        // The user object is the transport stream's pid group set; getPidGroups casts it back.
        setUserObject(session.getTransportStream().getPidGroups());
    }

    /**
     * Get the test.
     *
     * @return the test or null if it can't be found
     */
    public Test getOccupancyTest() {
        return getOccupancyTest(session);
    }

    /**
     * Get the pid groups.
     *
     * @return the pid groups
     */
    protected UserPidGroupSet getPidGroups() {
        return (UserPidGroupSet)getUserObject();
    }

    /**
     * Set the root object.
     *
     * @param userObj a UserPidGroupSet or null
     */
    @Override
    public void setUserObject(Object userObj) {
        assert userObj == null || userObj instanceof UserPidGroupSet;
        // The cached popup and links belong to the old user object, so they are dropped before the
        // new one is set.
        cachedPopup = null;
        navLinks = null;
        super.setUserObject(userObj);
    }

    /**
     * Get the popup object which encapsulates the popup actions.
     *
     * @return the popup object or null if the root object is invalid
     */
    protected MenuContent getPopup() {
        UserPidGroupSetPopup popup = this.cachedPopup;
        // A new popup is built on each call until one is complete; with no pid group set this
        // returns null.
        if (popup == null && getPidGroups() != null) {
            popup = userObject instanceof UserPidGroupSet ? new UserPidGroupSetPopup(session, (UserPidGroupSet)userObject) :
                    null;
            if (popup == null) {
                navLinks = null;
            } else {
                Action[] linkActions = popup.getNavigationLinks();
                if (linkActions == null) {
                    linkActions = new Action[0];
                }
                // The popup's links are followed by goto-next-node, e.g. one popup link gives
                // [gotoTest, gotoNextNode], none gives [gotoNextNode].
                navLinks = new Action[linkActions.length + 1];
                System.arraycopy(linkActions, 0, navLinks, 0, linkActions.length);
                navLinks[linkActions.length] = gotoNextNodeAction;
                // An incomplete popup, built before the occupancy test was found, is not cached,
                // so the next call retries the lookup.
                if (popup.isComplete()) {
                    this.cachedPopup = popup;
                }
            }
        }
        return popup;
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
        MenuContent popup = getPopup();
        if (popup != null) {
            popup.buildMenu(menu);
        }
    }

    @Override
    public Action[] getNavigationLinks() {
        // Called for its side effect of filling navLinks, which stay null when there is no pid
        // group set.
        getPopup();
        return navLinks;
    }

    @Override
    public String getText() {
        // The node text includes the number of child nodes.
        return MessageFormat.format(UiString.getString("PidGroupsNodeFormat"), getChildCount());
    }

    @Override
    public String getShortText() {
        return UiString.getString("UserPidGroups");
    }

    @Override
    public String getId() {
        return "UserPidGroups";
    }

    // The event id path for the root analysis occupancy test
    private static final int[] EVENT_ID_PATH = {14322, 14329, 8197};

    /**
     * Get the occupancy test.
     *
     * @param session the current MPEG Session
     * @return the test or null if it can't be found
     */
    public static Test getOccupancyTest(MpegSession session) {
        // Walks the test tree by id: the top-level test matching EVENT_ID_PATH[0], then at each
        // level the subtest matching the next id. Returns null if the analysis, the test group or
        // any step is missing.
        Test test = null;
        Analysis analysis = session.getAnalysis();
        StreamTestGroup testGroup = analysis != null ? analysis.getStreamTestGroup() : null;
        if (testGroup != null) {
            for (Test child : testGroup.getTests()) {
                if (child != null && child.getId().equals(EVENT_ID_PATH[0])) {
                    test = child;
                    break;
                }
            }
            for (int i = 1; test != null && test.getId().equals(EVENT_ID_PATH[i - 1]) && i < EVENT_ID_PATH.length; i++) {
                Test nextTest = null;
                // Only a StreamTest has subtests; any other test type ends the walk with null.
                for (Test child : test instanceof StreamTest ? ((StreamTest)test).getSubTests() : Collections.<Test>emptyList()) {
                    if (child != null && child.getId().equals(EVENT_ID_PATH[i])) {
                        nextTest = child;
                        break;
                    }
                }
                test = nextTest;
            }
        }
        return test;
    }
}

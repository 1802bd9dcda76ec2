/*
 * A tree node for one user PID group that opens UserPidGroupLayout, as set in the base
 * constructor. Its user object is the group; setting it retargets the internal PID data source and
 * rebuilds the group popup. Every PidDataSource call is forwarded to that data source. The node's
 * text shows the group name and its PID count.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class UserPidGroupPidsNode extends StatusTreeNode implements PidDataSource
{
    private final MpegSession session ;
    /**
     * Created once in the constructor and only retargeted afterwards, so listeners registered
     * through this node stay attached to the same source.
     */
    private UserPidGroupDataSource pidDataSource;
    private final Action gotoNextNodeAction;
    private MenuContent popup;

    public UserPidGroupPidsNode(MpegSession session, Action gotoNextNodeAction)
    {
        super(UserPidGroupLayout.class);
        this.session = session;
        this.pidDataSource = new UserPidGroupDataSource(session.getAnalysis());
        this.gotoNextNodeAction = gotoNextNodeAction;
    }

    /**
     * Only null or a UserPidGroup is accepted; any other value is ignored and the previous group,
     * source target and popup stay in place. A null group also clears the popup.
     */
    @Override
    public void setUserObject(Object userObject)
    {
        if (userObject == null || userObject instanceof UserPidGroup)
        {
            super.setUserObject(userObject);
            UserPidGroup pidGroup = getPidGroup();
            pidDataSource.setPidGroup(pidGroup);
            popup = (pidGroup != null ?
                     new UserPidGroupPopup(session, session.getTransportStream().getPidGroups(), getPidGroup()) :
                     null);
        }
    }

    /**
     * Builds a key from the prefix and the group id, for example group 7 gives "UserPidGroup7". An
     * expired node or one without a group gives "UserPidGroupnull".
     */
    @Override
    public String getId()
    {
        StringBuilder sharedKey = new StringBuilder("UserPidGroup");
        UserPidGroup pidGroup = isExpired() ? null : getPidGroup();
        sharedKey.append(pidGroup != null ? Integer.toString(pidGroup.getId()) : "null");
        return sharedKey.toString();
    }

    /**
     * Returns null when the user object is missing or is not a UserPidGroup.
     */
    protected UserPidGroup getPidGroup()
    {
        UserPidGroup pidGroup = null;
        Object value = getUserObject();
        if (value instanceof UserPidGroup)
        {
            pidGroup = (UserPidGroup) value;
        }
        return pidGroup;
    }

    @Override
    public String getText()
    {
        // For a group named "Video" holding 3 PIDs this yields "Video (3)"; without a group only
        // the NA text appears, with no count.
        StringBuilder sb = new StringBuilder(getShortText());
        UserPidGroup pidGroup = getPidGroup();
        if (pidGroup != null)
        {
            sb.append(" (");
            sb.append(Integer.toString(pidGroup.getPids().size()));
            sb.append(")");
        }
        return sb.toString();
    }

    @Override
    public String getShortText()
    {
        UserPidGroup pidGroup = getPidGroup();
        if (pidGroup != null)
        {
            return pidGroup.getName();
        }
        else
        {
            return UiString.getString("NA");
        }
    }

    @Override
    public void buildMenu(JPopupMenu menu)
    {
        // Adds nothing when no group is set, because the popup is null then.
        if (popup != null)
        {
            popup.buildMenu(menu);
        }
    }

    @Override
    public Action[] getNavigationLinks()
    {
        // Always a one-element array holding the action given at construction.
        return new Action[] { gotoNextNodeAction };
    }

    // ==============================================
    // PidDataSource interface (delegate to pidDataSource)
    // ==============================================
    public void addPidsChangedListener(Listener listener)
    {
        pidDataSource.addPidsChangedListener(listener);
    }

    public PID get(int idx)
    {
        return pidDataSource.get(idx);
    }

    public PidDetails getPidDetails(int idx)
    {
        return pidDataSource.getPidDetails(idx);
    }

    public PidTypeInfo getTypeInfo(int idx)
    {
        return pidDataSource.getTypeInfo(idx);
    }
    public int indexOf(PID pid)
    {
        return pidDataSource.indexOf(pid);
    }

    public void removePidsChangedListener(Listener listener)
    {
        pidDataSource.removePidsChangedListener(listener);
    }

    public int size()
    {
        return pidDataSource.size();
    }
}

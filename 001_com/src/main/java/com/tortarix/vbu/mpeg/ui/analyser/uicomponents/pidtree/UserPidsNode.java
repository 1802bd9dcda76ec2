package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * This class provides a pid group for showing user added PIDS
 * 
 */
public class UserPidsNode 
extends PidGroupNode {
	/**
	 * @param session provides access to analysis and desired services
	 * @param toggleFilterAction the action passed to the group node
	 * @param addPidAction the action to insert into the menu
	 */
	public UserPidsNode(MpegSession session, Action toggleFilterAction, Action addPidAction) {
		super(session,toggleFilterAction,UiString.getString("UserPids"));
		this.addPidAction = addPidAction;
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public void buildMenu(JPopupMenu menu) {
		// The menu gets only the add-PID action.
		menu.add(addPidAction);
	}
	
	/**
     * {@inheritDoc}
	 */
	@Override
	public boolean pidMatches(PID pid) {
		// Only PIDs whose user flag is set belong to this node.
		return pid.getUser();
	}
	
	private final Action addPidAction;
}

/*
 * A navigation tree node that holds a Test as its user object and shows the test's description,
 * status, pop-up menu and navigation links. While updating is on, the node registers as the test's
 * change listener. Each change is handed to the Swing event thread, which refreshes the status and
 * runs an update visitor from the parent node. Replacing the user object moves the listener from
 * the old test to the new one.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.TestParametersLayout;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TestNode extends StatusTreeNode
	implements TestChangedListener, Updateable
{
	MenuContent menu;
	/**
	 * Static, so startUpdating or stopUpdating on any node switches this flag for every TestNode;
	 * the constructor and refreshUserObject check it before adding or moving a listener.
	 */
	static boolean updating = true;
	private NavigationTreeUpdater updater = null;
	private final MpegSession session;

	public TestNode(Test test, NavigationTreeUpdater updater,
		MpegSession session)
	{
		super(TestParametersLayout.class);
		// Assigned before setUserObject, because setUserObject builds the TestPopUp from this
		// session.
		this.session = session;
		this.updater = updater;
		setUserObject(test);
		if (updating) test.addTestChangedListener(this);
	}

	public String getId()
	{
		Object userObject = getUserObject();
		// Returns null when the user object is not a Test, for example after it has been set to
		// null.
		if (userObject instanceof Test)
			return "EventId"+ ((Test)userObject).getId().toString();
		else
			return null;
	}

	public String getText()
	{
		return ((Test)getUserObject()).getDescription();
	}

	@Override
	public void testChanged(Test test)
	{
		// Defers the refresh to the Swing event thread, so the status and tree are changed only
		// there.
		SwingUtilities.invokeLater(new TestChangedUpdater());
	}

	public void startUpdating()
	{
		updating = true;
		((Test)getUserObject()).addTestChangedListener(this);
	}

	public void stopUpdating()
	{
		updating = false;
		((Test)getUserObject()).removeTestChangedListener(this);
	}

	public void refreshUserObject(Object obj, NavigationTreeUpdater updater)
	{
		// Check if the test has changed.
		if (!getUserObject().equals(obj))
		{
			Object old = getUserObject();
			// The listener moves only while updating is on, so a stopped node does not start
			// listening again.
			if (updating && old instanceof Test) ((Test)old).removeTestChangedListener(this);
			setUserObject(obj);
			if (updating && obj instanceof Test) ((Test)obj).addTestChangedListener(this);
			if (updater!=null) updater.nodeUserObjectChanged(this);
		}
	}

	public void setUserObject(Object userObject)
	{
		super.setUserObject(userObject);
		// A null user object drops the menu, so buildMenu adds nothing and getNavigationLinks
		// returns null.
		if (userObject==null) menu = null;
		else if (userObject instanceof Test)
		{
			setStatus(((Test)userObject).getStatus(),null);
			menu = new TestPopUp((Test)userObject,true,session);
		}
	}

	public void buildMenu(JPopupMenu popup)
	{
		if (menu!=null) menu.buildMenu(popup);
	}

	public Action[] getNavigationLinks()
	{
		if (menu!=null) return menu.getNavigationLinks();
		else return null;
	}

	private class TestChangedUpdater implements Runnable
	{
		public TestChangedUpdater()
		{
		}

		public void run()
		{
			Test test = (Test)getUserObject();
			if (test!=null) setStatus(test.getStatus(),updater);
			UpdatePidTreeVisitor visitor=
				new UpdatePidTreeVisitor(updater,session);
			NavigationTreeNode parentNode = (NavigationTreeNode)getParent();
			// The visitor starts from the parent rather than this node; a node with no parent
			// skips this step.
			if (parentNode!=null) parentNode.accept(visitor,2);
		}
	}
}

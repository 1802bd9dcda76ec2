/*
 * Tree node that shows one Test: its label is the test description, followed by the failure count
 * in parentheses when that count is above zero. Its status is copied from the test whenever the
 * user object is set. The popup menu and navigation links come from a TestPopUp that is built
 * lazily and cached until the user object changes. A separate trigger value lets callers mark the
 * node changed through a NavigationTreeUpdater.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class TestTreeNode extends StatusTreeNode
{
	protected MenuContent menuCache;

	private int trigger;

	protected final MpegSession session;
	
	public TestTreeNode(MpegSession session)
	{
		this(TestParametersLayout.class, session);
	}

	protected TestTreeNode(Class<? extends ViewLayout> viewType, MpegSession session)
	{
		super(viewType);
		
		this.session = session;
		trigger = 0;
	}

	@Override
	public String getText()
	{
		StringBuilder text = new StringBuilder();

		text.append(getShortText());
		final Test test = (Test) getUserObject();
		// For a test described as X with 3 failures the text is "X (3)"; with zero failures or no
		// test, the short text is returned alone.
		if(test != null && test.getFailureCount() > 0)
		{
			text.append(" (");
			text.append(Integer.toString(test.getFailureCount()));
			text.append(")");
		}
		
		return text.toString();
	}	

	@Override
	public String getShortText()
	{ 
		Test test = (Test)getUserObject();
		if ( test != null )
		{
			return test.getDescription();
		}
		return UiString.getString("NA");
	}

	@Override
	public String getId()
	{
		final Test test = (Test) getUserObject();
		if (test != null)
		{
			// There may not be an Id for the test, in which case return a default.
			final Integer id = test.getId();
			// Falls back to the description when the test has no numeric id; a node without a test
			// has a null id.
			return id != null ? Integer.toString(id) : getShortText();
		}
		else
		{
			return null;
		}
	}


	@Override
	public void invokePopup(NavigationTree tree, int x, int y)
	{
		final DefaultPopupMenu menu = new DefaultPopupMenu(getText(), this);
		menu.show(tree.getTreeComponent(), x, y);
	}

	@Override
	public void buildMenu(JPopupMenu menu)
	{		
		final MenuContent mc = getMenu();
		if (mc != null)
		{
			mc.buildMenu(menu);
		}
	}

	@Override
	public Action[] getNavigationLinks()
	{
		final MenuContent mc = getMenu();
		if (mc != null)
		{
			return mc.getNavigationLinks();
		}
		else
		{
			return null;
		}
	}

	/**
	 * A null result is not cached, so constructMenuContent runs again on each call while the user
	 * object is not a Test.
	 */
	protected MenuContent getMenu()
	{
		if (menuCache == null)
		{
			menuCache = constructMenuContent();
		}

		return menuCache;
	}

	protected MenuContent constructMenuContent()
	{
		final Object obj = getUserObject();
		
		if (obj instanceof Test)
		{
			return new TestPopUp((Test) obj, false, session);
		}
		return null;
	}

	/**
	 * Setting the same value again does nothing; with a null updater the value changes without any
	 * notification.
	 */
	public void setTrigger(int flash, NavigationTreeUpdater updater)
	{
		if (flash != trigger)
		{
			this.trigger = flash;

			if (updater != null)
			{
				updater.nodeChanged(this);
			}
		}
	}

	public int getTrigger()
	{
		return trigger;
	}

	@Override
	public void setUserObject(Object obj)
	{
		super.setUserObject(obj);
		// The cached menu belongs to the previous test, so it is dropped before the new status is
		// applied.
		menuCache = null;
		
		if (obj != null)
		{
			assert obj instanceof Test;
			if (obj instanceof Test)
			{
				setStatus(((Test) obj).getStatus(), null);
			}
		}
	}
}

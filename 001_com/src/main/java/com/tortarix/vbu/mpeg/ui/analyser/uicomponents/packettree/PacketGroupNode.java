/*
 * Grouping node in the packet tree with a fixed display name and optional "add" and "remove all"
 * actions. The actions are supplied through setters and appear in the popup menu only when set.
 * The node offers no packet views.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.EmptyLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class PacketGroupNode
	extends PacketTreeNode
{
	private String name;
	private Action addAction = null;
	private Action removeAllAction = null;

	public PacketGroupNode(String name, NavigationTreeUpdater updater)
	{
		super(EmptyLayout.class);
		this.name = name;
	}

	/**
	 * Drops the action references after the base class has disposed the node.
	 */
	protected void disposeImpl()
	{
		super.disposeImpl();
		if (removeAllAction != null)
		{
			removeAllAction = null;
		}
		if (addAction != null)
		{
			addAction = null;
		}
	}

	public String getText()
	{
		return name;
	}

	public Icon getIcon()
	{
		return Images.ImagesEnum.PacketGroup.getIcon();
	}

	public void setRemoveAllAction(Action remove)
	{
		this.removeAllAction = remove;
	}

	public void setAddAction(Action add)
	{
		this.addAction = add;
	}

	public Action getAddAction()
	{
		return addAction;
	}

	public Action getRemoveAllAction()
	{
		return removeAllAction;
	}

	public void buildMenu(JPopupMenu menu)
	{
		super.buildMenu(menu);
		// The add action comes before the remove-all action, after whatever items the base class
		// adds. An action that is unset is simply left out.
		if (addAction != null)
		{
			menu.add(addAction);
		}

		if (getRemoveAllAction() != null)
		{
			menu.add(getRemoveAllAction());
		}

	}

	public Class[] getPacketViewClasses()
	{
		return null;
	}


}

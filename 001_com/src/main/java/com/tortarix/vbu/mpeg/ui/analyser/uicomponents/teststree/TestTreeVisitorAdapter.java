/*
 * Routes a generic NavigationTreeNode to the overload for its most specific test node class and
 * returns the flags that overload yields. Each specialised overload by default forwards to a more
 * general one. Summary, device test group, info group and warning group nodes go to the
 * TestGroupNode overload. That overload, along with the PID, stream and device test overloads,
 * goes to the TestTreeNode overload, which returns flags unchanged. Subclasses can override just
 * the level they care about.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

/**
 * Base class for visitors of the Test tree.
 */
public class TestTreeVisitorAdapter implements NavigationTreeVisitor
{
	/**
	 * Visit a node in the test tree. The method will determine the best override
	 * to visit and visits it accordingly while propagating the flags.
	 *
	 * @see NavigationTreeVisitor#visit(NavigationTreeNode, int)
	 */
	@Override
	public int visit(NavigationTreeNode node, int flags)
	{
		// Subclasses must be tested before their parents, such as TestsSummaryNode before
		// TestGroupNode, or the general overload would catch them first.
		if (node instanceof PIDTestTreeNode)
		{
			return visit((PIDTestTreeNode)node, flags);
		}
		else if (node instanceof StreamTestNode)
		{
			return visit((StreamTestNode) node, flags);
		}
		else if (node instanceof DeviceTestGroupNode)
		{
			return visit((DeviceTestGroupNode) node, flags);
		}
		else if (node instanceof StreamInfoGroupNode)
		{
			return visit((StreamInfoGroupNode) node, flags);
		}
		else if (node instanceof StreamWarningGroupNode)
		{
			return visit((StreamWarningGroupNode) node, flags);
		}
		else if (node instanceof TestsSummaryNode) {
			return visit((TestsSummaryNode) node, flags);
		}
		else if (node instanceof TestGroupNode)
		{
			return visit((TestGroupNode) node, flags);
		}
		else if (node instanceof DeviceTestNode)
		{
			return visit((DeviceTestNode) node, flags);
		}
		else if (node instanceof TestTreeNode)
		{
			return visit((TestTreeNode) node, flags);
		}

		// Nodes outside the test tree are left alone and their flags returned as given.
		return flags;
	}

	protected int visit(PIDTestTreeNode node, int flags)
	{
		return visit((TestTreeNode) node, flags);
	}

	protected int visit(StreamTestNode node, int flags)
	{
		return visit((TestTreeNode) node, flags);
	}

	protected int visit(TestsSummaryNode node, int flags) {
		return visit((TestGroupNode) node, flags);
	}
	
	protected int visit(DeviceTestGroupNode node, int flags)
	{
		return visit((TestGroupNode) node, flags);
	}

	protected int visit(StreamInfoGroupNode node, int flags)
	{
		return visit((TestGroupNode) node, flags);
	}

	protected int visit(StreamWarningGroupNode node, int flags)
	{
		return visit((TestGroupNode) node, flags);
	}

	protected int visit(TestGroupNode node, int flags)
	{
		return visit((TestTreeNode) node, flags);
	}

	protected int visit(TestTreeNode node, int flags)
	{
		return flags;
	}

	protected int visit(DeviceTestNode node, int flags)
	{
		return visit((TestTreeNode) node, flags);
	}

}

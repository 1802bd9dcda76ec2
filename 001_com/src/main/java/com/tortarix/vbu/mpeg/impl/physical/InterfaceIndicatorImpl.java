/*
 * Base for a tree of read-only indicators belonging to one physical interface. Each node serves as
 * its own value container through `getContainerInterface`. It holds an optional list of children
 * and a weak link to its parent, and it notifies change listeners through `ListenerSupport`.
 * `getImmutableParameter` walks the tree to take a snapshot, and `findRelevantTest` searches a
 * test tree for the card test bound to this node.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.physical.ImmutableParameter;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicatorChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class InterfaceIndicatorImpl<T>
	implements InterfaceIndicator<T>, InterfaceValueContainer<InterfaceIndicator>
{
	/**
	 * Stays null for leaf nodes; the child accessors treat null as having no children.
	 */
	protected List<InterfaceIndicator> children = null;
	protected final PhysicalInterface physical;

	private ListenerSupport interfaceIndicatorChangedListeners = new ListenerSupport();
	/**
	 * A weak reference, so a child never keeps its parent reachable. `getParent` returns null once
	 * the parent has been collected or if none was ever set.
	 */
	private WeakReference<InterfaceIndicator> parent = null;

	public InterfaceIndicatorImpl(PhysicalInterface physical)
	{
		this.physical = physical;
	}

	public void addInterfaceIndicatorChangedListener(
			InterfaceIndicatorChangedListener listener)
	{
		interfaceIndicatorChangedListeners.addListener(listener,
				InterfaceIndicatorChangedListener.class);
	}
	public void removeInterfaceIndicatorChangedListener(
			InterfaceIndicatorChangedListener listener)
	{
		interfaceIndicatorChangedListeners.removeListener(listener,
				InterfaceIndicatorChangedListener.class);
	}

	protected void notifyInterfaceIndicatorChangedListeners(
			InterfaceIndicator indicator)
	{
		Object[] listeners = interfaceIndicatorChangedListeners.getListeners(
				InterfaceIndicatorChangedListener.class);

		for(int i = 0; i < listeners.length; i++)
		{
			((InterfaceIndicatorChangedListener)listeners[i])
				.interfaceIndicatorChanged(indicator);
		}
	}

	@Override
	public void dispose()
	{
		interfaceIndicatorChangedListeners.dispose();
	}

	public InterfaceIndicator getParent()
	{
		WeakReference<InterfaceIndicator> parent = this.parent;
		return parent != null? parent.get() : null;
	}

	public void setParent(InterfaceIndicator parent)
	{
		this.parent = new WeakReference<InterfaceIndicator>(parent);
	}

	public String getID()
	{
		return getDescription();
	}

	public String getCommandString()
	{
		return "";
	}

	/**
	 * Depth-first search. It returns the first `InterfaceCardTest` whose indicator for `physical`
	 * is this very object (by identity) and whose warning flag equals `warning`. A card test that
	 * does not match has its subtests searched, and a `TestGroup` has its tests searched. Any
	 * other kind of test ends that branch with null.
	 */
	protected InterfaceCardTest findRelevantTest(Test test, boolean warning)
	{
		Iterable<? extends Test> subtests = null;

		if(test instanceof InterfaceCardTest)
		{
			InterfaceCardTest icTest = (InterfaceCardTest)test;
			if(icTest.getIndicator(physical) == this
				&& icTest.isWarning() == warning)
			{
				return icTest;
			}
			else
			{
				subtests = icTest.getSubTests();
			}
		}
		else if(test instanceof TestGroup)
		{
			subtests = ((TestGroup)test).getTests();
		}
		else
		{
			return null;
		}

		// Returns as soon as one subtest branch finds a match, so earlier siblings win over later
		// ones.
		for(Test subtest : subtests)
		{
			InterfaceCardTest found = findRelevantTest(subtest, warning);
			if(found != null)
			{
				return found;
			}
		}

		return null;
	}

	public InterfaceValueContainer<InterfaceIndicator> getContainerInterface()
	{
		return this;
	}

	public Collection<InterfaceIndicator> getChildren()
	{
		// A fresh empty list is returned for leaves so callers can iterate without a null check.
		// Adding to it has no effect on this node.
		if(children != null)
		{
			return children;
		}
		else
		{
			return new ArrayList<InterfaceIndicator>();
		}
	}

	public int getChildCount()
	{
		if(children != null)
		{
			return children.size();
		}
		else
		{
			return 0;
		}
	}

	public InterfaceIndicator getChildAt(int index)
	{
		return children.get(index);
	}

	public InterfaceIndicator getChildById(String ID)
	{
		if(children != null)
		{
			for(InterfaceIndicator ii : children)
			{
				if(ii.getID().equals(ID))
				{
					return ii;
				}
			}
		}
		return null;
	}

	/**
	 * Indicators are read-only containers: `addNew` and `delete` always throw
	 * `UnsupportedOperationException`.
	 */
	public boolean isModifiable()
	{
		return false;
	}

	public int addNew() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	public void delete(int index) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ImmutableParameter<T> getImmutableParameter()
	{
		// Builds the snapshot recursively: each child's `getImmutableParameter` produces its own
		// subtree, which is gathered into `variants`. A leaf therefore gets an empty variant list.
		Collection<InterfaceIndicator> children = getChildren();
		List<ImmutableParameter<T>> variants =
			new ArrayList<ImmutableParameter<T>>();
		for(InterfaceIndicator child : children)
		{
			variants.add(child.getImmutableParameter());
		}
		return new ImmutableParameter<T>(getStatus(), getMetricID(), getValue(),
			getID(), getUnits(), getTest(), variants);
	}
}

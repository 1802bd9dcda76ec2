/*
 * Base test node for the test kinds. It stores a description, an optional event ID, a weakly held
 * parent and a sort order, and answers the Test interface with default behaviour that subclasses
 * can override. Listener registration drives monitoring: the first parameter listener turns on
 * parameter monitoring and registers with the ParameterMonitor, whose PARAMETERS_CHANGED events
 * refresh the parameters and notify listeners on change. Removing the last listener turns
 * monitoring off again. A static dictionary shared by all instances maps event IDs to descriptions
 * for lookup by ID.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ParametersChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestImpl implements Test, MonitorListener, Disposable
{
	/**
	 * Filled by every constructor call; a later test with the same event ID replaces the earlier
	 * description.
	 */
	private static Map textDictionary;

	private final TestApiAccess apiAccess;
	protected final ParameterMonitor parameterMonitor;
	protected final Integer eventId;
	private final List<Parameter> parameterList;

	private final String description;
	private final boolean hidden;
	
	private final ListenerSupport listeners = new ListenerSupport();

	private WeakReference<Test> parent;
	/**
	 * Volatile so getStatus can read it without holding the lock; the warning value 2 is ORed in
	 * on read rather than stored.
	 */
	private volatile int status;

	/**
	 * Used by compareTo to order siblings that share a parent.
	 */
	protected int sortOrder;

	
	public TestImpl( TestApiAccess apiAccess, String description, boolean defaultHidden, Integer eventId,
		Test parent, int sortOrder, List<Parameter> parameterList )
	{
		setParent(parent);
		this.sortOrder = sortOrder;
		this.apiAccess = apiAccess;
		this.eventId = eventId;
		this.description = description;
		this.hidden = defaultHidden;
		
		// Registers even a null event ID, since HashMap accepts a null key.
		addToDictionary(eventId, this.description);
		
		parameterMonitor = apiAccess.streamMonitors.getParameterMonitor();
		// Read-only view returned by getParameters; changes made through the caller's original
		// list still show through it.
		this.parameterList = Collections.unmodifiableList(parameterList);
		
		status = 0;
	}
	
	protected TestApiAccess getApiAccess()
	{
		return apiAccess;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getDescription()
	 */
	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the last description registered for eventId, or "Event ID: " followed by the number
	 * when there is none, for example "Event ID: 26".
	 */
	public static String getDescriptionforId(Integer eventId)
	{
		String ret = null;
		if (textDictionary != null)
			ret = (String) textDictionary.get(eventId);	
		if (ret == null)
			ret = "Event ID: " + eventId.toString();
		
		return ret;
	}
	

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getEnableable()
	 */
	@Override
	public boolean getEnableable()
	{
		return eventId != null;
	}


	public void setHidden(boolean newHidden)
	{
	}
	
	
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#isHidden()
	 */
	@Override
	public boolean isHidden()
	{
		return hidden;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getEvents()
	 */
	@Override
	public LogEvents getEvents()
	{
		// Tests without an event ID have no events, so null is returned instead of querying the
		// factory.
		return eventId == null ? null :
			apiAccess.eventsFactory.getTestEvents(eventId);
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getFailureCount()
	 */
	@Override
	public synchronized int getFailureCount()
	{
		return 0;
	}



	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getId()
	 */
	@Override
	public final Integer getId()
	{
		return eventId;
	}

	
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getMiniLogEvents()
	 */
	@Override
	public LogEvents getMiniLogEvents()
	{
		return apiAccess.eventsFactory.getTestEvents(eventId);
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getParameters()
	 */
	@Override
	public List<Parameter> getParameters()
	{
		return parameterList;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getParent()
	 */
	@Override
	public Test getParent()
	{
		// Returns null for a root test, or once the parent has been garbage-collected.
		return parent.get();
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getStatus()
	 */
	@Override
	public int getStatus()
	{
		// Adds the warning bit to the stored value, so a warning test stored as 1 reports 3, and
		// one stored as 0 reports 2.
		if (isWarning())
			return status | 2;
		else
			return status;
	}
	
	/**
	 * Stores s and reports whether it differed from the previous value; for example, 1 followed by
	 * newStatus(1) gives false. It notifies nobody, so callers must call
	 * notifyTestChangedListeners themselves.
	 */
	protected boolean newStatus(int s)
	{
		int old = status;
		status = s;
		boolean changed = (old != s);

		return changed;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#isWarning()
	 */
	@Override
	public boolean isWarning()
	{
		return eventId != null && StreamEvents.isInfoEvent(eventId);
	}

	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#getTriggerCapability()
	 */
	@Override
	public int getTriggerCapability()
	{
		return -1;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#setTriggerState(int)
	 */
	@Override
	public synchronized void setTriggerState(int newState)
	{
		// default does nothing
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#addParametersChangedListener(com.tortarix.vbu.mpeg.api.analysis.test.ParametersChangedListener)
	 */
	@Override
	public synchronized void addParametersChangedListener(
		ParametersChangedListener l)
	{
		// The need is sampled before adding, so monitoring starts only on the change from not
		// needed to needed, normally with the first listener; an add that ListenerSupport rejects
		// changes nothing.
		final boolean needParameterMonitor = needParameterMonitor();
		
		final boolean added =
			listeners.addListener(l, ParametersChangedListener.class);
		
		if( added )
		{
			if( needParameterMonitor() && !needParameterMonitor )
			{
				// Subclass monitoring is set up before the callback is registered, and the first
				// read notifies listeners only if a parameter value actually changed.
				setMonitorParameters();
				// register callback
				parameterMonitor.addListener(this);
				
				// get initial state
				updateParameters();
			}
		}
	}



	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#addTestChangedListener(com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener)
	 */
	@Override
	public synchronized void addTestChangedListener(TestChangedListener l)
	{
		// As with parameter listeners, setMonitorTest runs only when test monitoring goes from not
		// needed to needed.
		final boolean needTestMonitor = needTestMonitor();
		
		final boolean added =
			listeners.addListener(l, TestChangedListener.class);
		
		if( added )
		{
			if( needTestMonitor() && !needTestMonitor )
			{
				setMonitorTest();
			}
		}
	}
	
	
	public void addToDictionary(Integer eventId, String description)
	{
		if (textDictionary == null)
			textDictionary = new HashMap();
		
		textDictionary.put(eventId, description);
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object arg0)
	{
		TestImpl typedArg0 = (TestImpl)arg0;

		// Siblings, or two tests that both lack a parent, are ordered by sortOrder. Others are
		// ordered by class name, then by event ID, and a null ID on this side always sorts first.
		if( getParent() == typedArg0.getParent() )
			return sortOrder - typedArg0.sortOrder;
		
		int compare = getClass().getName().compareTo(typedArg0.getClass().getName());
		
		if( compare == 0 )
		{
			Comparable ti = getId();
			compare = ti != null ? ti.compareTo(typedArg0.getId()) : -1;
		}

		return compare;
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#enable(boolean)
	 */
	@Override
	public void enable(boolean enable)
	{
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#removeParametersChangedListener(com.tortarix.vbu.mpeg.api.analysis.test.ParametersChangedListener)
	 */
	@Override
	public synchronized void removeParametersChangedListener(
		ParametersChangedListener l)
	{
		final boolean removed =
			listeners.removeListener(l, ParametersChangedListener.class);
		
		if( removed )
		{
			// Monitoring is torn down, in reverse of its setup, once no listener or subclass still
			// needs it.
			if( !needParameterMonitor() )
			{
				unsetMonitorParameters();
				parameterMonitor.removeListener(this);
			}
		}	
	}


	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#removeTestChangedListener(com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener)
	 */
	@Override
	public synchronized void removeTestChangedListener(TestChangedListener l)
	{
		final boolean removed =
			listeners.removeListener(l, TestChangedListener.class);
		
		if( removed )
		{
			if( !needTestMonitor() )
			{
				unsetMonitorTest();
			}
		}
	}

	
	/**
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.Test#reset()
	 */
	@Override
	public void reset()
	{
		// do nothing here
	}


	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.MonitorListener#valueChanged(com.tortarix.vbu.mpeg.impl.monitor.MpegEvent)
	 */
	@Override
	public synchronized void valueChanged(MpegEvent event)
	{
		// Only PARAMETERS_CHANGED is acted on; every other event ID from the monitor is ignored.
		switch( event.getEventId() )
		{
		case MpegEvent.PARAMETERS_CHANGED:
			updateParameters();
			break;
				
		default:
			break;
		}
	}
	

	/**
	 * for overriding in subclasses - turn on additional monitoring for
	 * parameters as necessary
	 */
	protected void setMonitorParameters()
	{
	}

	/**
	 * for overriding in subclasses - turn off any monitoring for
	 * parameters as necessary - called once no parameter listeners
	 * remain (do not need to check needParameterMonitor())
	 */
	protected void unsetMonitorParameters()
	{
	}

	
	/**
	 * for overriding in subclasses - turn on additional monitoring for
	 * test state as necessary
	 */
	protected void setMonitorTest()
	{
	}

	/**
	 * for overriding in subclasses - turn off any monitoring for
	 * test state as necessary - called once no test listeners
	 * remain (do not need to check needTestMonitor())
	 */
	protected void unsetMonitorTest()
	{
	}


	/**
	 * for overriding in subclasses - return true if instance requires
	 * parameter monitoring
	 */
	protected boolean needParameterMonitor()
	{
		return listeners.hasListeners(ParametersChangedListener.class);
	}


	/**
	 * for overriding in subclasses - return true if instance requires
	 * test state monitoring
	 */
	protected boolean needTestMonitor()
	{
		return listeners.hasListeners(TestChangedListener.class);
	}


	protected void notifyTestChangedListeners()
	{
		Object[] ll = listeners.getListeners(TestChangedListener.class);
		for( int i = 0; i < ll.length; ++i )
			((TestChangedListener)ll[i]).testChanged(this);
	}

	void setParent(Test parent)
	{
		// A weak reference keeps a child from holding its parent in memory; a null parent yields a
		// reference whose get returns null.
		this.parent = new WeakReference<Test>( parent );
	}
	

	private void notifyParametersChangedListeners()
	{
		Object[] ll = listeners.getListeners(ParametersChangedListener.class);
		for( int i = 0; i < ll.length; ++i )
			((ParametersChangedListener)ll[i]).parametersChanged(this);
	}
	

	private synchronized void updateParameters()
	{
		boolean changed = false;
		// Every parameter is updated, without stopping at the first change, and listeners are
		// notified at most once per pass.
		for( Parameter p : parameterList )
		{
			if( p.updateValue() )
				changed = true;
		}
		
		if( changed )
			notifyParametersChangedListeners();
	}


	/**
	 * @see com.tortarix.vbu.mpeg.Disposable#dispose()
	 */
	@Override
	public void dispose()
	{
		listeners.dispose();
	}
}

/*
 * Base for interface settings that are filled in from elsewhere and waited on by other threads.
 * Whoever receives a value calls `notifyInterfaceSettingChangedListeners`; it raises
 * `valueAcquired` and wakes every thread blocked in `waitForAcquire` or `waitForSet` on this
 * object's monitor, then calls the registered listeners. Subclasses supply `isValueSet`, which
 * decides when a write counts as done. Min, max, nominal and units default to null, and the
 * related graph id defaults to -1.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class InterfaceSettingImpl<T>
	implements InterfaceSetting<T>
{
	protected SimpleListenerSupport<InterfaceSettingChangedListener> listeners
		= new SimpleListenerSupport<InterfaceSettingChangedListener>();
	/**
	 * Becomes true on the first notification. Nothing here sets it back to false, so later calls
	 * to `waitForAcquire` return at once.
	 */
	protected volatile boolean valueAcquired = false;
	private WeakReference<InterfaceSetting> parent = null;

	public boolean isReadOnly()
	{
		return false;
	}
	public boolean hasCustomDisplay()
	{
		return false;
	}
	public InterfaceValueContainer getContainerInterface()
	{
		return null;
	}

	public InterfaceSetting getParent()
	{
		WeakReference<InterfaceSetting> parent = this.parent;
		return parent != null? parent.get() : null;
	}
	public void setParent(InterfaceSetting parent)
	{
		this.parent = new WeakReference<InterfaceSetting>(parent);
	}

	public String getID()
	{
		return getDescription();
	}

	public void addInterfaceSettingChangedListener(
			InterfaceSettingChangedListener listener)
	{
		listeners.addListener(listener);
	}
	public void removeInterfaceSettingChangedListener(
			InterfaceSettingChangedListener listener)
	{
		listeners.removeListener(listener);
	}

	public void dispose()
	{
		listeners.dispose();
	}

	public final boolean waitForAcquire(int timeout)
	{
		return waitForAcquire(timeout, null);
	}

	/**
	 * Blocks for up to `timeout` ms until a value has been acquired. It returns the flag, so false
	 * means the wait timed out. `wait` releases this monitor, which lets
	 * `notifyInterfaceSettingChangedListeners` enter its synchronized block and wake the waiting
	 * thread.
	 */
	public synchronized boolean waitForAcquire(int timeout, ProgressCallback callback)
	{
		//Wait for parameter to be acquired
		Date start = new Date();
		String name = getDescription();

		if(callback != null)
		{
			callback.progressChanged(0, UiString.getString("WaitForSettings"),
				name);		//$NON-NLS-1$
		}
		// The elapsed time is checked again after each wake-up, so an early or spurious wake-up
		// just waits again. With a timeout of 5000, a wake-up at 1200 ms without a value loops
		// back to `wait`.
		while(!valueAcquired
				&& ( (new Date()).getTime() - start.getTime()) < timeout)
		{
			try
			{
				wait(timeout);
			}
			catch (InterruptedException e)
			{
				System.out.println("Interrupted Exception in wait for InterfaceSettingImpl");
			}
		}
		if(callback != null)
		{
			callback.progressChanged(100);
		}
		if(!valueAcquired)
		{
			System.out.println("Timed out (" + timeout + "ms) - parameter '" +
					name + "' (" + getClass() + ")");
		}

		return valueAcquired;
	}
	public final boolean waitForSet(int timeout)
	{
		return waitForSet(timeout, null);
	}
	public synchronized boolean waitForSet(int timeout, ProgressCallback callback)
	{
		//Wait for parameter to be set
		Date start = new Date();
		String name = getDescription();

		if(callback != null)
		{
			callback.progressChanged(0, UiString.getString("ApplyingSettings"),
				name);
		}
		// The condition comes from the subclass's `isValueSet`. The only wake-up shown here is the
		// `notifyAll` in the notify method, so a set is noticed only after a notification or once
		// the wait times out.
		while(!isValueSet()
			&& ( (new Date()).getTime() - start.getTime()) < timeout)
		{
			try
			{
				wait(timeout);
			}
			catch (InterruptedException e)
			{
			}
		}
		if(callback != null)
		{
			callback.progressChanged(100);
		}
		// The exception is thrown and caught right away, only so that the warning log carries a
		// stack trace; callers see just the false return.
		try
		{
			if( ! isValueSet())
			{
				throw new IllegalStateException(
					"Timed out (" + timeout + "ms) - parameter '" + name + "'");
			}
		}
		catch(IllegalStateException e)
		{
			Logger.getLogger("global").log(
				Level.WARNING, "Failed to set parameter", e);
		}
		return isValueSet();
	}

	protected abstract boolean isValueSet();

	protected void notifyInterfaceSettingChangedListeners()
	{
		// The flag is changed and the waiters are woken under the monitor that the wait methods
		// hold.
		synchronized(this)
		{
			valueAcquired = true;
			notifyAll();
		}

		// Listeners run outside the lock, so a slow listener does not hold up waiting threads.
		for(InterfaceSettingChangedListener listener : listeners.getListenerCollection())
		{
			listener.interfaceSettingChanged(this);
		}
	}

	@Override
	public T getMax()
		{ return null; }
	@Override
	public T getMin()
		{ return null; }
	@Override
	public T getNominal()
		{ return null; }
	@Override
	public String getUnits()
		{ return null; }
	public int getRelatedGraphId()
		{ return -1; }
}

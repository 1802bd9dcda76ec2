package com.tortarix.vbu.wvr61x;

import java.util.Vector;

/**
 * This class implements a custom timer that periodically fires connection
 * check events.
 */
public class WVRConnectionCheckTimer implements Runnable
{

	/**
	 * This is volatile so the run loop sees the null written by stopThread from another thread.
	 */
	private volatile Thread m_thread = null;
	private transient Vector myConnectionListeners;
	private long delayTimer = 10000;
	private App aApp = null;

	/**
	 * Constructor
	 * 
	 * @param aApp
	 *            - Top level container
	 */
	public WVRConnectionCheckTimer(App aApp)
	{
		this.aApp = aApp;
		// The thread starts at once, before any listener can be added. The first event fires only
		// after delayTimer.
		startThread();
	}

	/**
	 * Starts the update timer thread.
	 */

	public void startThread()
	{
		if (null != m_thread)
		{
			stopThread();
		}
		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * Stops the update timer thread
	 */
	public void stopThread()
	{
		if (null != m_thread)
		{
			Thread activeThread = m_thread;
			// Clearing the field first makes the run loop exit. The interrupt then wakes the wait
			// early.
			m_thread = null;
			activeThread.interrupt();
		}
	}

	/**
	 * Checks if the update thread is alive
	 * 
	 * @return - true, if the thread is alive, false otherwise.
	 */
	public boolean isRefThreadStarted()
	{
		if (m_thread != null)
			return m_thread.isAlive();
		return false;
	}

	/**
	 * <p>
	 * This is WVRConnectionCheck thread, fires the ConnectionCheckEvents after
	 * every "delayTimer" time .
	 * 
	 */
	public synchronized void run()
	{
		Thread thisThread = Thread.currentThread();
		// The loop ends once startThread or stopThread replaces or clears m_thread.
		while (thisThread == m_thread)
		{
			try
			{
				// wait releases the monitor, so add, remove and notifyRefresher can run meanwhile.
				// notifyRefresher makes the check fire before the delay ends. Listeners are called
				// while the monitor is held.
				wait(delayTimer);
				fireConncetionCheckEvent(new WVRConnectionCheckEvent(this));
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Resumes the thread.
	 */
	public synchronized void notifyRefresher()
	{
		notify();

	}

	/**
	 * <p>
	 * Removes the provided WVRConnectionCheckListener event listener from the
	 * list.
	 * 
	 * @param l
	 *            - listener to be removed.
	 */
	public synchronized void removeConnectionCheckListener(
			WVRConnectionCheckListener l)
	{
		if ((myConnectionListeners != null) && myConnectionListeners.contains(l))
		{
			// This is copy-on-write: a fire already in progress keeps iterating its own snapshot.
			Vector v = (Vector) myConnectionListeners.clone();
			v.removeElement(l);
			myConnectionListeners = v;
		}
	}

	/**
	 * <p>
	 * This method is used to add ConnectionCheckListeners.
	 * 
	 * @param l
	 *            - listener to be added to the list.
	 */
	public synchronized void addConnectionCheckListener(
			WVRConnectionCheckListener l)
	{
		Vector v = myConnectionListeners == null ? new Vector(2) : (Vector) myConnectionListeners.clone();
		if (!v.contains(l))
		{
			v.addElement(l);
			myConnectionListeners = v;
		}
	}

	/**
	 * <p>
	 * This class codes like an Event Manager.
	 * This function notifies all immediate
	 * listeners of this timer of impending ConnectionCheckEvent.
	 */
	protected void fireConncetionCheckEvent(WVRConnectionCheckEvent e)
	{
		if (myConnectionListeners != null)
		{
			Vector listeners = myConnectionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((WVRConnectionCheckListener) listeners.elementAt(i)).checkWVRConnection(e);
			}
		}
	}

	/**
	 * Mutator function to set/change timer delay period.
	 * 
	 */
	public void setDelayTimer(long delay)
	{
		// The new delay applies from the next wait onward.
		delayTimer = delay;
	}

}

/*
 * Runs a background loop that periodically asks the app's image client for an image update. Each
 * pass waits for the app's refresh rate in seconds, unless a pending refresh-action flag skips the
 * wait. It then clears that flag and stops itself if auto refresh is off. The thread reference
 * doubles as the run flag: stopThread clears it, and notifyRefresher wakes a waiting pass early.
 */
package com.tortarix.vbu.wvr61x;

public class Refresher implements Runnable
{
    private App aApp = null;
    private volatile Thread m_thread = null;

	public Refresher(App ap)
	{
		aApp = ap;
	}

	public void startThread()
	{
		// Stops any running loop first, so one instance never drives two loops at once.
		if (null != m_thread)
			stopThread();
		m_thread = new Thread(this);
		m_thread.start();
	}
	public void stopThread()
	{
		try 
		{
			if (null != m_thread)
			{
				// m_thread is cleared before the interrupt, so the loop's identity check fails
				// even if the interrupt lands outside wait.
				Thread tmpThread = m_thread;
				m_thread = null;
				tmpThread.interrupt();
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Synchronized because wait and notify need this object's monitor. Waiting releases the
	 * monitor, so notifyRefresher can get in.
	 */
	public synchronized void run()
	{
	    Thread thisThread = Thread.currentThread();
	    while(thisThread == m_thread)
	    {
			if (aApp == null)
			{
				App.d_println("Refresher Thread: App is null");
				return;
			}
			try
			{
				// The rate is in seconds, so it is multiplied to milliseconds. A rate of 0 means
				// wait(0), which waits until notified.
				if(!aApp.getRefreshActionFlag())
				{
					wait(aApp.getRefreshRate() * 1000);
				}
				aApp.getController().getImageClient().setRequestForImageUpdate(true);
				
				aApp.setRefreshActionFlag(false);
				// When auto refresh is disabled, the loop makes one update request and then ends
				// itself through stopThread.
				if(!aApp.isAutoRefreshEnabled())
				{
					stopThread();
				}
			}
			catch(InterruptedException im)
			{
			}
			catch(Exception e)
			{
			}
		}
	}
	
	public synchronized void notifyRefresher()
	{
		notify();
	}
}

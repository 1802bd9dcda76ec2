package com.tortarix.vbu.wvr61x;

public class WVRScreenCaptureAutoSaveTimer implements Runnable
{

	private App aApp = null;
	/**
	 * Volatile so run() sees stopThread clear it. Once m_thread no longer equals the running
	 * thread, the loop ends.
	 */
	private volatile Thread m_thread = null;

	public WVRScreenCaptureAutoSaveTimer(App app)
	{
		aApp = app;
	}

	/**
	 * starts the auto save thread
	 */
	public void startThread()
	{
		// The old thread exits because it no longer matches m_thread, so only one loop keeps
		// saving.
		if (null != m_thread)
			stopThread();

		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * stops the auto save thread
	 */
	public void stopThread()
	{
		try
		{
			Thread t;
			if (null != m_thread)
			{
				t = m_thread;
				m_thread = null;
				// The interrupt wakes a thread blocked in wait so it rechecks the loop condition.
				t.interrupt();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * run method which periodically saves the screen capture image while
	 * auto refresh and auto save are enabled.
	 */
	public synchronized void run()
	{
		final Thread thread = Thread.currentThread();
		while (thread == m_thread)
		{

			if (aApp == null)
			{
				App.d_println("WVRScreenCaptureAutoSaveTimer : App is null");
				return;
			}
			try
			{
				// The period is in seconds. notifyRefresher ends the wait early and saves at once;
				// a period of 0 waits until notified or interrupted.
				wait(aApp.getAutoSavePeriod() * 1000);
				aApp.getController()
						.getVGADispPane()
						.saveScreenCaptureImage(
								getFileName(),
								aApp.getController().getImageClient().getImageData());

				if (true == aApp.isAutoRefreshEnabled() && true == aApp.isAutoSaveScreenEnable())
					continue;
				// If either auto refresh or auto save is off, the loop ends after this save.
				stopThread();

			}
			catch (InterruptedException ie)
			{
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Append the timestamp to the filename of the captured screen
	 *
	 * @return filename
	 */
	public String getFileName()
	{
		return new String(
				aApp.getAutoSaveFolderName()
						+ System.getProperty("file.separator")
						+ aApp.getInstrumentName()
						+ "_"
						+ WVRUtils.getDateTimeFormat("d-MMM-yyyy_HH-mm-ss", null));
	}

	public synchronized void notifyRefresher()
	{
		notify();
	}
}

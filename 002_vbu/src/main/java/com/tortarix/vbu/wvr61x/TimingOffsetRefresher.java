/*
 * Runs a background loop that waits a number of seconds given by the App, then asks the timing
 * dialog to query offsets, and repeats. m_thread doubles as the loop's run token: stopThread
 * clears it and interrupts, and run exits once the field no longer holds its own thread.
 * notifyRefresher wakes the wait early to force an immediate query.
 */
package com.tortarix.vbu.wvr61x;

/**
 * This object is responsible for refreshing the Offset values 
 * in the timing dialog box
 */
public class TimingOffsetRefresher implements Runnable {

    private App aApp = null;
    /**
     * Volatile so the loop sees stopThread's clear; a thread started after a stop replaces the
     * token and ends the old loop.
     */
    private volatile Thread m_thread = null;

    public TimingOffsetRefresher(App app) { 
    	aApp = app;
    }

    // Starts the thread
    public void startThread() { 
    	if (null != m_thread) 
    		return;

    	App.d_println("*** Starting TimingOffsetRefresher Thread ***"); 
    	m_thread = new Thread(this); 
    	m_thread.start(); 
    }

    // Stops the thread
    public void stopThread() { 
    	if (null != m_thread) 
    	{
    		App.d_println("*** Stopping TimingOffsetRefresher Thread ***"); 
    		Thread activeThread = m_thread; 
    		m_thread = null; 
    		activeThread.interrupt(); 
    	}
    }

    public boolean isRefThreadStarted() {
    	
    	if (m_thread != null) { return m_thread.isAlive(); }
    	else { return false; }
    }
    
    /**
     * Synchronized because wait needs the monitor; wait releases it, so notifyRefresher can enter
     * only while the loop is waiting.
     */
    public synchronized void run() 
    {
    	Thread thisThread = Thread.currentThread();          
    	while (thisThread == m_thread) 
    	{
    		if ( aApp == null ) 
    		{
    			App.d_println("TimingOffsetRefresher Thread: App is null");    			
    			return;
    		}
    		try 
    		{                        
    			// A rate of 0 means wait(0), which blocks until notifyRefresher or an interrupt.
    			wait( aApp.getTimeOffsetRefreshRate() * 1000 );                                                   
   				aApp.getController().getTimingDispDialog().queryForOffset();
   				
    		} catch (InterruptedException em) { 

    			Thread.currentThread().interrupt(); 
    			if (m_thread == thisThread) m_thread = null; 

    		} catch (Exception e) {

    			// Any other failure ends the loop instead of retrying.
    			if (m_thread == thisThread) m_thread = null; 
    			App.d_println(e.toString()); 
    			e.printStackTrace(); 
    		}          
    	} 
    } 

    public synchronized void notifyRefresher() 
    { 
    	notify(); 
    } 
}

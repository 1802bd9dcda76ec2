/*
 * Detects monitor thread procedures that run too long. A background thread started by the
 * constructor wakes about once a second, copies the map of monitors currently inside their
 * procedure, and logs a severe warning for each one whose record has not been updated for more
 * than 60 seconds. After a warning the record's update time moves forward, so a stuck procedure is
 * reported about once a minute. Once it has run for more than ten minutes, every thread's stack is
 * logged and its record starts afresh. stop interrupts the thread and waits until run clears the
 * thread reference and notifies; start and end calls after that are ignored.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MonitorWatchdog implements Runnable {
    /**
     * Shared by all instances. The null checks below skip stack dumps when this is unavailable.
     */
    private static ThreadMXBean threadManagement = ManagementFactory.getThreadMXBean();
    /**
     * Holds the monitors currently inside their thread procedure, each with its timing record, and
     * is guarded by this object's lock.
     */
    private Map<Monitor, WatchdogInfo> activeMonitors;
    /**
     * A warning is logged once a record's last update is more than this many milliseconds old.
     */
    private static final long MAX_MONITOR_THREADTIME = 60000L;
    /**
     * Total runtime in milliseconds after which all thread stacks are dumped and the record
     * restarts.
     */
    private static final long FULL_DUMP_TIME = 600000L;
    
    private boolean stop = false;
    /**
     * Non-null while the watchdog thread is alive. run sets it to null on exit, which ends stop's
     * wait and turns start and end notifications into no-ops.
     */
    private Thread watchdogThread = null;
    
    public MonitorWatchdog() {
        activeMonitors = new HashMap<Monitor, WatchdogInfo>();
        
        /* The watchdog runs continuously on its own thread. */
        watchdogThread = new Thread(this, "Monitor Watchdog Thread");
        watchdogThread.start();
    }
    
    public synchronized void stop() {
        if (watchdogThread != null) {
            stop = true;
            // The interrupt cuts the one-second sleep short, so the loop sees the stop flag
            // quickly.
            watchdogThread.interrupt();
            
            /* Wait for the thread to terminate */
            while (watchdogThread != null) {
                try {
                    // wait releases this lock so run can enter its final synchronized block. An
                    // interrupt here is swallowed, and the wait continues until the reference is
                    // cleared.
                    wait();
                } catch (InterruptedException e) {
                    
                }
            }
        }
    }
    
    public void run() {
        Logger.getLogger("global").log(Level.INFO, "Monitor watchdog started");

        /* Until the watchdog is told to stop, wake up every second and
         * check the status of any monitors that are registered with us for
         * monitoring */
        while (!stop) {
            Object[] items = null;
            
            /* Get a temporary copy of the monitors so we don't block any
             * other threads from registering */
            synchronized (this) {
                // Each element is a map entry whose WatchdogInfo is the same object held in the
                // map, so the update call below changes the live record.
                items = activeMonitors.entrySet().toArray();
            }
            
            /* Run through all the currently executing monitors */
            Date now = new Date();
            for (int i = 0; i < items.length; ++i) {
                Monitor monitor = ((Map.Entry<Monitor, WatchdogInfo>)items[i]).getKey();
                WatchdogInfo info = ((Map.Entry<Monitor, WatchdogInfo>)items[i]).getValue();
                
                // Example: a procedure started at 0 s is first reported on a check after about 61
                // s. update then moves lastUpdated to that time, so the next report comes about 61
                // s later.
                if (info.getMillisecondsSinceLastUpdate(now) > MAX_MONITOR_THREADTIME) {
                    Logger.getLogger("global").log(Level.SEVERE, "Monitor " + monitor + " threadproc has been running for " + 
                            (info.getRuntimeMilliseconds(now)/1000) + " seconds without returning!");
                    
                    /* Do a full thread stack dump after ten minutes and reset the timer */
                    if (info.getRuntimeMilliseconds(now) > FULL_DUMP_TIME) {
                        Logger.getLogger("global").log(Level.SEVERE, "Monitor " + monitor + " threadproc has been running for " + 
                                (info.getRuntimeMilliseconds(now)/60000) + " minutes without returning. Dumping all thread stack traces and resetting timer.");
                        if (threadManagement != null) {
                            logAllThreadStacks();
                        }
                        else {
                            Logger.getLogger("global").log(Level.SEVERE, "Thread dump disabled.");
                        }
                        Logger.getLogger("global").log(Level.SEVERE, "Thread stack dump complete.");
                        
                        /* Lastly reset the timer */
                        synchronized (this) {
                            // The record is replaced only if the monitor is still active, so a
                            // procedure that ended during the dump is not re-added. The call
                            // re-enters this lock, which Java allows.
                            if (activeMonitors.containsKey(monitor)) {
                                monitorThreadProcStarted(monitor);
                            }
                        }
                    }
                    else {
                        info.update(now);
                    }
                }
            }
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                /* We don't care if we woke up early */
            }
        }
        
        /* When asked to stop, tidy up and go */
        Logger.getLogger("global").log(Level.INFO, "Monitor watchdog ended");
        synchronized (this) {
            // Clearing the reference and notifying under the lock wakes stop. The map is emptied
            // because later notifications are ignored anyway.
            watchdogThread = null;
            activeMonitors.clear();
            notifyAll();
        }
    }
    
    public static void logAllThreadStacks() {
        if (threadManagement != null) {
            // Passes false, because a blocked thread's lock owner is already in the full list and
            // does not need a second dump.
            long[] threads = threadManagement.getAllThreadIds();
        
            for (long id : threads) {
                logThreadStack(id, false);
            }
        }
    }
    
    public static void logThreadStack(long id, boolean followLock) {
        if (threadManagement == null) {
            Logger.getLogger("global").log(Level.SEVERE, "ThreadManagement not available");
            return;
        }
        
        // Integer.MAX_VALUE asks for the full stack. A null result means the thread has ended or
        // does not exist.
        ThreadInfo info = threadManagement.getThreadInfo(id, Integer.MAX_VALUE);
        if (info == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        
        builder.append("Thread ");
        builder.append(info.getThreadName());
        builder.append(" (id ");
        builder.append(info.getThreadId());
        builder.append(") - state: ");
        builder.append(info.getThreadState().toString());
        if (info.getThreadState() == Thread.State.BLOCKED) {
            builder.append(" on ");
            builder.append(info.getLockName());
            builder.append(" owned by thread ");
            builder.append(info.getLockOwnerName());
            builder.append(" (thread id ");
            builder.append(Long.toString(info.getLockOwnerId()));
        }
        
        // The stack is placed on a Throwable so the logger prints it like an exception trace.
        Throwable cause = new Throwable(builder.toString());
        cause.setStackTrace(info.getStackTrace());
        Logger.getLogger("global").log(Level.SEVERE, "Dumping stack trace for thread " + info.getThreadName(), cause);
        
        // followLock dumps the lock owner once, passing false so the chain stops after one step.
        if (info.getThreadState() == Thread.State.BLOCKED && followLock) {
            Logger.getLogger("global").log(Level.SEVERE, "Also dumping lock owner's thread stack");
            logThreadStack(info.getLockOwnerId(), false);
        }
    }
    
    public synchronized void monitorThreadProcStarted(Monitor monitor) {
        // ignored once the watchdog thread has stopped
        if (watchdogThread != null) {
            // A new record replaces any existing one for the monitor, restarting both its start
            // and update times.
            activeMonitors.put(monitor, new WatchdogInfo());
        }    	
    }
    
    public synchronized void monitorThreadProcEnded(Monitor monitor) {
        // ignored once the watchdog thread has stopped
        if (watchdogThread != null) {
            activeMonitors.remove(monitor);
        }
    }
    
    /**
     * started fixes the point that total runtime is measured from, while lastUpdated moves forward
     * after each warning.
     */
    private static class WatchdogInfo {
        public Date started;
        public Date lastUpdated;
        
        public WatchdogInfo() {
            started = lastUpdated = new Date();
        }
        
        public long getRuntimeMilliseconds(Date atTime) {
            return atTime.getTime() - started.getTime();
        }
        
        public long getMillisecondsSinceLastUpdate(Date atTime) {
            return atTime.getTime() - lastUpdated.getTime();
        }
        
        public void update(Date atTime) {
            lastUpdated = atTime;
        }
    }
}

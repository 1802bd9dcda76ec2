/*
 * Keeps the set of registered monitors, runs each one as a delayed task on a six-thread scheduled
 * pool, and tears everything down in a fixed order on shutdown. Each registered monitor maps to
 * the ScheduledFuture of its queued run, or to null when nothing is queued. Registration,
 * scheduling and cancellation are synchronized on the manager. Once shutdown begins, register and
 * schedule calls throw ShuttingDownException, while unregister and cancel calls do nothing.
 * Changes to the analysis mode's Changing and Started flags reset every monitor's unchanged count,
 * and a watchdog is told when each monitor's thread procedure starts and ends. The nested HTML
 * handler renders a status table whose links carry a monitor's hash code, and it turns those links
 * back into restart, enable or listener requests.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitorRequestThread;

import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MonitorManager implements AnalysisModeChangeListener {
    /**
     * Guarded by the manager's lock. It is only ever set to true, so a manager cannot accept
     * monitors again after shutdown has begun.
     */
    private boolean shuttingDown = false;
    
    /**
     * Volatile so the getters and the HTML view can read it without the lock. The setters below
     * write it inside a synchronized block, and it holds the inverse of the analysis mode's
     * Changing flag.
     */
    private volatile boolean analysisComplete = false;
    private volatile boolean analysisStarted = false;
    
    private final MonitorWatchdog watchdog;
    private final ScheduledExecutorService scheduler;
    
    /**
     * The key is a registered monitor and the value is the future of its queued run, or null when
     * nothing is scheduled or its run was cancelled. Because this is a HashMap, status tables and
     * shutdown logs list monitors in no fixed order.
     */
    private final Map<Monitor, ScheduledFuture<?>> monitors = 
        new HashMap<Monitor, ScheduledFuture<?>>();
    
    private final MonitorThreadFactory threadFactory;
    
    private final MonitorHtmlHandler html;
    
    /* Number of worker threads in the monitor scheduler pool */
    private static final int MONITOR_THREAD_COUNT = 6;

    
    public MonitorManager() {
        // The watchdog starts its own thread as soon as it is built, so a manager has a live
        // background thread before any monitor is registered.
        watchdog = new MonitorWatchdog();
        
        html = new MonitorHtmlHandler();
        threadFactory = new MonitorThreadFactory();
        // Pool threads come from the factory below, so each one is a MonitorRequestThread in the
        // monitor thread group and is remembered for closing its stream at shutdown.
        scheduler = 
            Executors.newScheduledThreadPool(MONITOR_THREAD_COUNT, threadFactory);
        
    }
    
    public MonitorHtmlHandler getMonitorHtml() {
        return html;
    }
    
    public synchronized void registerMonitor(Monitor monitor)
			throws ShuttingDownException {
        if (shuttingDown) {
            throw new ShuttingDownException();
        }
        // A new monitor starts with no queued run, and scheduleMonitorTask must be called to queue
        // one. Registering a monitor that is already present overwrites its entry with null
        // without cancelling the earlier future.
        monitors.put(monitor, null);
    }
    
    /**
     * Remove a monitor from the registered set of monitors and cancel
     * any task scheduled for it.
     * Does nothing if the MonitorManager is shutting down.
     * @param monitor the Monitor
     */
    public synchronized void unregisterMonitor(Monitor monitor) {
        // During shutdown the map is left alone, because shutdown itself copies and clears it
        // after the scheduler has stopped.
        if (shuttingDown == false) {
            ScheduledFuture<?> future = monitors.remove(monitor);
            if (future != null) {
                // Passing false lets a run already in progress finish instead of interrupting it.
                future.cancel(false);
            }
        }
    }
    
    /**
     * Schedules a task to be run by a Monitor in <i>baseDelay</i> milliseconds.
     * @param monitor the Monitor
     * @param baseDelay the minimum delay in milliseconds
     * @param force if true, reschedules the Monitor even if it  is already
     * queued.
     * @throws ShuttingDownException thrown if the MonitorManager is shutting down
     */
    synchronized void scheduleMonitorTask(Monitor monitor, 
            int baseDelay, boolean force) throws ShuttingDownException {
		if (shuttingDown) {
		    throw new ShuttingDownException();
		}

		ScheduledFuture<?> future = monitors.get(monitor);
		// A new run is queued when there is no future yet, when the stored one is done (isDone is
		// also true after cancellation), or when force is set.
		if (future == null || future.isDone() || force) {
		    // slightly randomize this so that all monitors don't run the threadproc() at once
		    int delay = (int) (baseDelay + Math.random() * 25);
		    // The monitor itself is the scheduled task, and the new future replaces the stored
		    // one. Example: a baseDelay of 1000 gives a delay from 1000 to 1024 ms, since
		    // Math.random() stays below 1 and the cast truncates.
		    future = scheduler.schedule(monitor, delay, TimeUnit.MILLISECONDS);
		    monitors.put(monitor, future);
		}
    }

    /**
     * Cancels any scheduled task for the given monitor
     * @param monitor  The monitor to cancel any task for
     * @param mayInterrupt  This is passed as the mayInterruptIfRunning
     *      parameter when calling Future.cancel()
     */
    synchronized void cancelMonitorTask(Monitor monitor, boolean mayInterrupt) {
        if (shuttingDown == false) {
            ScheduledFuture<?> future = monitors.get(monitor);
            if (future != null) {
                future.cancel(mayInterrupt);
                // Resetting the entry to null lets the next scheduleMonitorTask queue a fresh run
                // without needing force.
                monitors.put(monitor,  null);
            }
        }
    }
    
    
    /**
     * Returns false if another call already began shutdown, or if scheduled tasks do not end
     * within 60 seconds; otherwise it returns true.
     */
    public boolean shutdown() {
    	boolean result = true;
        Logger log = Logger.getLogger("global");
        Collection<Monitor> monitorsCopy = null;
        boolean terminated = false;
        
        synchronized (this) {
            if (shuttingDown) {
                return false;
            }
            // Set under the lock so only the first caller proceeds past this point.
            shuttingDown = true;
        }
        
        /* Ask all the monitors to shutdown. */
        for (Monitor monitor : monitors.keySet()) {
            log.log(Level.INFO, "Shutting down monitor " + monitor.getMonitorName());
            monitor.shutdown();       
        }
        
        /*
         * It is possible that additional monitors have been registered since,
         * these will be handled by the checks in registerMonitor() and 
         * scheduleMonitorTask().
         */
        
        log.info("scheduler.shutdownNow..");
        // shutdownNow interrupts running tasks and drops queued ones, so pending futures in the
        // map never run.
        scheduler.shutdownNow();
        log.info("..scheduler.shutdownNow returned");
        
        /* Use awaitTermination() to wait until the scheduled tasks have completed,
         * giving up and reporting an error after 60 seconds. */
        try {
        	log.info("scheduler.awaitTermination..");
            // Blocks the caller for up to 60 seconds. A true result means every task in the pool
            // has finished.
            terminated = scheduler.awaitTermination(60, TimeUnit.SECONDS);
            if (terminated == false) {
            	log.log(Level.SEVERE, "Timeout while waiting for scheduled tasks to " +
            			"complete: " + scheduler.toString());
                // On a timeout, names each monitor that still reports itself running, to show
                // which task is holding up the pool.
                for (Monitor monitor : monitors.keySet()) {
                    synchronized (monitor) {
                        if (monitor.isRunning()) {
                            log.log(Level.SEVERE, "Monitor '" +
                                    monitor.getMonitorName() + "' (" +
                                    monitor.getClass().getName() + ") still running");
                        }
                    }
                }
                
                result = false;
            }
            log.info("..scheduler.awaitTermination complete");
        } catch (InterruptedException e) {
            // This shouldn't happen...
        }
        
        
        /*
         * It is now safe to tear down all the monitors 
         */
        synchronized(this) {
            // The map is copied and cleared under the lock, then disposed outside it. Later
            // snapshots therefore see an empty map, while the dispose calls run without holding
            // the manager's lock.
            monitorsCopy = new ArrayList<Monitor>(monitors.keySet());
            monitors.clear();
        
        	if (watchdog != null) {
        		// Stopping the watchdog waits for its thread to exit. After that, the watchdog
        		// ignores the pre and post thread procedure notifications.
        		watchdog.stop();
        	}
        	
        	log.log(Level.INFO, "MonitorManager shutdown completed.");
        }
        
        for (Monitor monitor : monitorsCopy) {
            try {
                // Each dispose is wrapped in its own try, so one failing monitor does not stop the
                // rest from being disposed.
                monitor.dispose();
            } catch (Exception e) {
                // report the error but ignore it
                log.log(Level.WARNING, "Exception thrown by monitor '" + 
                        monitor.getMonitorName() + "' (" +
                        monitor.getClass().getName() + ") during disposal", e);
            }
        }
        
        log.info("threadFactory.closeStreams");
        // Streams are closed on every thread the factory ever created, including threads that have
        // already ended, before dispose empties the list.
        threadFactory.closeStreams();
        log.info("threadFactory.dispose");
        threadFactory.dispose();
        
        return result;
        
    }

    public void setAnalysisMode(AnalysisMode mode) {
        // The listener is added before the flags are read, so a flag change that lands between the
        // two is still delivered rather than lost.
        mode.addAnalysisModeListener(this);
        /* Initialise the current state */
        setAnalysisComplete(mode.checkFlag("Changing") == false);
        setAnalysisStarted(mode.checkFlag("Started"));
    }
    
    public void analysisModeChanged(AnalysisMode mode, String flag,
            Object old, Object _new) {
        // Only the Changing and Started flags matter. Both are re-read from the mode rather than
        // taken from the old and new values passed in.
        if (flag.equals("Changing")) {
            setAnalysisComplete(mode.checkFlag(flag) == false);
        }
        else if(flag.equals("Started")) {
            setAnalysisStarted(mode.checkFlag(flag));
        }

    }
    
    public boolean isAnalysisComplete() {
        return analysisComplete;
    }
    
    public boolean hasAnalysisStarted() {
        return analysisStarted;
    }
    
    private void setAnalysisComplete(boolean isComplete) {
        synchronized (this) {
            // A repeated notification with the same value returns early, so monitors are reset
            // only on a real transition.
            if (isComplete == analysisComplete) {
                return;
            }
            analysisComplete = isComplete;
        }
        
        // Monitors are reset when analysis goes from complete back to changing, not when it
        // completes.
        if (isComplete == false) {
            reactivateMonitors();
        }
    }
    
    private void setAnalysisStarted(boolean isStarted) {
        synchronized (this) {
            if (isStarted == analysisStarted) {
                return;
            }
            analysisStarted = isStarted;
        }
        
        // Only a change of Started from false to true resets the monitors; a change to false does
        // not.
        if (isStarted) {
            reactivateMonitors();
        }
    }
    
    private void reactivateMonitors() {
        Collection<Monitor> copyOfMonitors = null;
        synchronized (this) {
            // The snapshot is taken under the lock and the resets run outside it, so each
            // monitor's reset code runs without the manager's lock held.
            copyOfMonitors = new ArrayList<Monitor>(monitors.keySet());
        }
        
        for (Monitor monitor : copyOfMonitors) {
            monitor.resetUnchangedCount();
        }
    }
   
    /*
     * Watchdog notifications around a monitor's thread procedure
     */
    void preThreadProc(Monitor monitor) {
        // Records a fresh timing entry for the monitor, replacing any earlier one for it.
        watchdog.monitorThreadProcStarted(monitor);
    }
    
    void postThreadProc(Monitor monitor) {
        // Removing a monitor that has no entry does nothing, so an end without a matching start is
        // harmless.
        watchdog.monitorThreadProcEnded(monitor);
    }
    
    public ScheduledExecutorService getExecutorService() {
        // Returns the live scheduler, so callers can queue other work on the monitor pool. After
        // shutdown, submitting to it throws RejectedExecutionException.
        return scheduler;
    }
    
    /**
     * Reads the manager's fields directly. Its locked steps synchronize on MonitorManager.this,
     * the same lock the manager's synchronized methods use.
     */
    public class MonitorHtmlHandler {
        public MonitorHtmlHandler() {}
        
        public String getMonitorStateHtml() {
            StringWriter html = new StringWriter();

            html.write("<h1>Monitor Manager</h1>");
            
            html.write("<h2>Monitor Manager State</h2>");
            html.write("<p>Analysis complete = <b>");
            html.write(Boolean.toString(analysisComplete));
            html.write("</b></p>");
            html.write("<p>Shutting Down = <b>");
            html.write(Boolean.toString(shuttingDown));
            html.write("</b></p>");
            
            html.write("<h2>Monitors</h2>");
            
            
            /* Construct a HTML table holding the monitor state */
            html.write("<table>");
            html.write("<tr class=\"head\">");
            html.write("<td>Name</td>");
            html.write("<td>Class</td>");
            html.write("<td>Enabled</td>");
            html.write("<td>Runnable</td>");
            html.write("<td>Last run</td>");
            html.write("<td>Interval</td>");
            html.write("<td>Pending</td>");
            html.write("<td>Unchanged</td>");
            html.write("</tr>");
            
            /* Get a stable snapshot of the monitors */
            Collection<Monitor> monitorsCopy = null;
            synchronized (MonitorManager.this) {
                if (shuttingDown) {
                    // The colspan of 8 spans the eight header columns written above.
                    html.write("<tr><td colspan=\"8\"><em>Shutting down...</em></td></tr>");
                } 
                else {
                    monitorsCopy = new ArrayList<Monitor>(monitors.keySet());
                }
            }
            
            if (monitorsCopy != null) {
                for (Monitor monitor : monitorsCopy) {
                    html.write("<tr><td>");
                    html.write(monitor.getMonitorName());
                    
                    /* Provide a link to view the listeners */
                    if (monitor.hasListeners()) {
                        // Links use the monitor's hashCode as its id. handleUrl parses that number
                        // back and finds the monitor through findMonitorByHashCode.
                        html.write(" <a class=\"lang\" href=\"listeners:");
                        html.write(Integer.toString(monitor.hashCode()));
                        html.write("\">listeners</a>");
                    }
                    
                    /* Monitor class */
                    html.write("</td><td>");
                    String className = monitor.getClass().getName();
                    // Keeps only the simple class name. For a name without a dot, lastIndexOf
                    // returns -1, so the substring starts at 0 and the whole name is kept.
                    html.write(className.substring(className.lastIndexOf('.') + 1));
                    
                    /* Whether this monitor is enabled or not */
                    html.write("</td><td>");
                    html.write(monitor.isDisabled() ? "<b style=\"color: red;\">No</b>" : "<b style=\"color: green;\">Yes</b>");
                    // The link asks for the opposite of the current state, for example
                    // enable:42?disable when monitor 42 is enabled.
                    html.write(" <a class=\"lang\" href=\"enable:");
                    html.write(Integer.toString(monitor.hashCode()));
                    html.write("?");
                    html.write(monitor.isDisabled() ? "enable" : "disable");
                    html.write("\">");
                    html.write(monitor.isDisabled() ? "Enable" : "Disable");
                    html.write("</a>");
                    
                    /* Whether the monitor's thread procedure should run or not */
                    html.write("</td><td>");
                    html.write(monitor.shouldRunThreadProc() ? "Yes" : "No");
                    if (monitor.shouldRunThreadProc() == false) {
                        // A restart link appears only when the monitor reports that its thread
                        // procedure should not run.
                        html.write(" <a class=\"lang\" href=\"restart:");
                        html.write(Integer.toString(monitor.hashCode()));
                        html.write("\">restart</a>");
                    }
                    
                    /* Date/time of last run */
                    html.write("</td><td>");
                    // Formats a short date with a medium-length time in the default locale.
                    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                    Date lastRun = monitor.getLastRunTime();
                    html.write(lastRun != null ? df.format(lastRun) : "not yet run");
                    
                    /* Monitor interval in seconds */
                    html.write("</td><td>");
                    // The interval is held in milliseconds, so 2500 is shown as 2.5.
                    html.write(Double.toString(monitor.getMonitorInterval()/1000.0));
                    
                    /* Whether this monitor has a pending update */
                    html.write("</td><td>");
                    html.write(Boolean.toString(monitor.hasPending()));
                    
                    /* Unchanged count and threshold */
                    html.write("</td><td>");
                    // Shown as count over threshold, for example 3 / 10.
                    html.write(Integer.toString(monitor.unchangedCount));
                    html.write(" / ");
                    html.write(Integer.toString(monitor.unchangedThreshold));
                    
                    html.write("</td></tr>");
                }
            }
            
            html.write("</table>");
            
            return html.toString();
        }
        
        /**
         * Returns HTML only for a listeners request. Restart and enable requests, unknown prefixes
         * and any call during shutdown all return null. A non-numeric id makes Integer.parseInt
         * throw NumberFormatException to the caller.
         */
        public String handleUrl(String callBackUrl) {
            synchronized (MonitorManager.this) {
                if (shuttingDown) {
                    return null;
                }
            }
            
            /* Handle any requests to restart a monitor that isn't running */
            if (callBackUrl.startsWith("restart:")) {
                forceRestartUrl(callBackUrl);
            }
            
            /* Handle any request to change the state of a monitor */
            else if (callBackUrl.startsWith("enable:")) {
                enableUrl(callBackUrl);
            }

            /* Handle a request to display the listeners for a monitor */
            else if (callBackUrl.startsWith("listeners:")) {
                return getListenerListHtml(callBackUrl);
            }
            
            return null;
        }
    
        /**
         * Searches under the manager's lock for the first monitor whose hashCode matches, or
         * returns null when none does. The loop condition stops the search as soon as monitor is
         * non-null.
         */
        private Monitor findMonitorByHashCode(int hashCode) {
            Monitor monitor = null;
            
            synchronized (MonitorManager.this) {
                for (Iterator<Monitor> iter = monitors.keySet().iterator(); 
                            iter.hasNext() && monitor == null; ) {
                    monitor = iter.next();
                    if (monitor.hashCode() != hashCode) {
                        monitor = null;
                    }
                }
            }
            
            return monitor;
        }
        
        private boolean forceRestartUrl(String callBackUrl) {
            String substring = callBackUrl.substring(callBackUrl.indexOf(':') + 1);
            // Example: restart:-17 parses to -17, since hash codes can be negative.
            Monitor monitor = findMonitorByHashCode(Integer.parseInt(substring));
            
            if (monitor != null) {
                // Restarting means resetting the unchanged count. The returned flag tells whether
                // a monitor was found.
                monitor.resetUnchangedCount();
                return true;
            }
            
            return false;
        }
        
        private void enableUrl(String callBackUrl) {
            // For the links written by getMonitorStateHtml, such as enable:42?disable, the id is
            // the text between the two separators. Any URL ending in disable disables the monitor,
            // and any other ending enables it. Without the second separator, indexOf returns -1
            // and substring throws StringIndexOutOfBoundsException.
            String substring = callBackUrl.substring(callBackUrl.indexOf('\u003A') + 1,
                    callBackUrl.indexOf('\u003F'));
            Monitor monitor = findMonitorByHashCode(Integer.parseInt(substring));
            
            if (monitor != null) {
                monitor.setDisabled(callBackUrl.endsWith("disable"));
            }
        }
        
        private String getListenerListHtml(String callBackUrl) {
            String substring = callBackUrl.substring(callBackUrl.indexOf(':') + 1);
            Monitor monitor = findMonitorByHashCode(Integer.parseInt(substring));
            
            if (monitor != null) {
                // Each listener appears as its toString text. An empty array gives an empty list
                // under the heading.
                MonitorListener[] listeners = monitor.getListeners();
                StringBuilder html = new StringBuilder();
                
                html.append("<h1>Listeners for ");
                html.append(monitor.getMonitorName());
                html.append("</h1><ul>");
                
                for (int i = 0; i < listeners.length; ++i) {
                    html.append("<li>");
                    html.append(listeners[i].toString());
                    html.append("</li>");
                }
                
                html.append("</ul>");
                
                return html.toString();
            }
            
            // An id that matches no registered monitor yields null, the same as an unknown
            // request.
            return null;
        }
    }
    
    /**
     * Builds the pool threads as MonitorRequestThread instances in one shared group and keeps
     * every thread it makes, so closeStreams can reach them later.
     */
    private static class MonitorThreadFactory implements ThreadFactory {
    	private final List<MonitorRequestThread> executorThreads = new ArrayList<MonitorRequestThread>();
        private volatile int sequence = 0;
        private final ThreadGroup monitorThreads; 
        
        MonitorThreadFactory() {
            monitorThreads = new ThreadGroup("Monitor Threads");
            monitorThreads.setDaemon(true);
            // Threads in this group are capped one level below normal priority.
            monitorThreads.setMaxPriority(Thread.NORM_PRIORITY - 1);
        }
        
        void dispose() {
            Logger.getLogger("global").info("MonitorThreadFactory.dispose");
            // Only drops the thread references; the threads themselves are not stopped here.
            executorThreads.clear();
        }
        
        public Thread newThread(Runnable command) {
            MonitorRequestThread result = new MonitorRequestThread(monitorThreads,
                    command, "Monitor worker thread " + sequence++);
            executorThreads.add(result);
            return result;
        }
        
        public void closeStreams() {
        	Logger.getLogger("global").info("MonitorThreadFactory.closeStreams");
            for (MonitorRequestThread thread : executorThreads) {
                thread.closeStream();
            }
        }
    }
    
    public static class ShuttingDownException extends Exception {
        /**
         * Thrown by registerMonitor and scheduleMonitorTask once shutdown has begun.
         */
        public ShuttingDownException() {}
        public ShuttingDownException(String s) { super(s); }
    }
}

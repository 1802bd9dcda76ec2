package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.impl.monitor.DefaultMonitorPublisher;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugInfo;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugger;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorPublisher;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

/**
 * Singleton that implements {@link MonitorDebugger} for displaying in the UI.
 */
public class MonitorLogger implements MonitorDebugger, Disposable, ActionListener {
    /**
     * Guards activeMonitors and eventQueue. register, unregister and changed take it on the
     * caller's thread, while listener work runs on the dispatch thread.
     */
    private final Object monitorDebuggerLock = new Object();
    private final Set<MonitorPublisher> activeMonitors = new HashSet<MonitorPublisher>();
    /**
     * Null while no listener is registered, so events are dropped instead of piling up. Holds at
     * most one pending event per publisher.
     */
    private Map<MonitorPublisher, MonitorEvent> eventQueue;
    private final SimpleListenerSupport<MonitorEventListener> listeners = new SimpleListenerSupport<MonitorEventListener>();
    /**
     * A Swing Timer fires on the dispatch thread every 500 ms. Coalescing merges ticks that back
     * up into a single one.
     */
    private final Timer eventProcessingTimer = new Timer(500, this);
    
    private static MonitorLogger instance;
    
    /**
     * Get the singleton instance
     */
    public static MonitorLogger getInstance() {
        synchronized (MonitorLogger.class) {
            if (instance == null) {
                instance = new MonitorLogger();
            }
        }
        
        return instance;
    }
    
    private MonitorLogger() {
        eventProcessingTimer.setCoalesce(true);
        DefaultMonitorPublisher.setDebugger(this);
    }
    
    //
    // Disposable
    //

    @Override
    public void dispose() {
        synchronized (MonitorLogger.class) {
            // Detach first so no further register or changed calls arrive while the state is being
            // cleared.
            DefaultMonitorPublisher.setDebugger(null);
            
            synchronized (monitorDebuggerLock) {
                stopEventQueue();
                
                // Monitors still registered at this point were never unregistered. They are listed
                // on stderr before being cleared.
                if (!activeMonitors.isEmpty()) {
                    System.err.println("Not all monitors disposed at " +
                            MonitorLogger.class.getSimpleName() + " disposal time!");
                    for (Iterator<MonitorPublisher> iter = activeMonitors.iterator(); iter.hasNext(); ) {
                        MonitorPublisher publisher = iter.next();
                        MonitorDebugInfo info = publisher.getDebugInfo();
                        System.err.println("* " + (info != null ? info.toString() : publisher.toString()));
                    }
                }
                activeMonitors.clear();
            }
            
            listeners.dispose();
        }
    }

    //
    // MonitorDebugger
    //
    
    @Override
    public void changed(MonitorPublisher publisher) {
        synchronized (monitorDebuggerLock) {
            notify(new MonitorEvent(MonitorEvent.EventType.Changed, publisher));
        }
    }

    @Override
    public void register(MonitorPublisher publisher) {
        synchronized (monitorDebuggerLock) {
            activeMonitors.add(publisher);
            notify(new MonitorEvent(MonitorEvent.EventType.Added, publisher));
        }
    }

    @Override
    public void unregister(MonitorPublisher publisher) {
        synchronized (monitorDebuggerLock) {
            activeMonitors.remove(publisher);
            notify(new MonitorEvent(MonitorEvent.EventType.Removed, publisher));
        }
    }

    /**
     * Append the event to the queue, collapsing events as appropriate 
     * 
     * For example, Changed after Changed is collapsed into Changed.  Changed 
     * after Removed becomes Removed.  Removed after Changed becomes Removed.
     * Added after Removed, or Removed after Added, cancel each other out.
     * 
     * See {@link #monitorDebuggerLock}.
     */
    protected void notify(MonitorEvent event) {
        synchronized (monitorDebuggerLock) {
            // No listener is registered, so the event is discarded.
            if (eventQueue == null) {
                return;
            }
            
            MonitorEvent current = eventQueue.get(event.getTarget());
            if (current == null) {
                // just put it in the queue
                eventQueue.put(event.getTarget(), event);
                return;
            }
            
            // an identical event, or a change, adds nothing to the queued event
            if (event.getType() == current.getType() || 
                    event.getType() == MonitorEvent.EventType.Changed) 
            {
                return;
            }
            
            if (current.getType() == MonitorEvent.EventType.Changed) {
                // a queued change is replaced by the add or remove
                eventQueue.put(event.getTarget(), event);
            } else {
                // The only case left is Added against a queued Removed, or Removed against a
                // queued Added. Dropping the entry means a later event for this target starts
                // fresh.
                eventQueue.remove(event.getTarget());
            }
        }
    }
    
    //
    // Listeners
    //
    
    /**
     * Get the current set of active monitors.
     */
    public Collection<MonitorPublisher> getActiveMonitors() {
        assert EventQueue.isDispatchThread();
        
        Set<MonitorPublisher> set = null;
        
        synchronized (monitorDebuggerLock) {
            // Return a copy so the caller can iterate without holding the lock.
            set = new HashSet<MonitorPublisher>(activeMonitors);
        }
        
        return set;
    }
    
    /**
     * Add a debug listener
     */
    public void addListener(MonitorEventListener listener) {
        assert EventQueue.isDispatchThread();
        
        // The timer runs only while at least one listener exists. Checking before adding means
        // only the first listener starts it.
        boolean start = !listeners.hasListeners();
        if (listeners.addListener(listener) && start) {
            startEventQueue();
        }
    }
    
    /**
     * Remove a debug listener
     */
    public void removeListener(MonitorEventListener listener) {
        assert EventQueue.isDispatchThread();
        
        if (listeners.removeListener(listener) && !listeners.hasListeners()) {
            stopEventQueue();
        }
    }

    //
    // ActionListener
    //
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // should be on the dispatch thread here
        assert EventQueue.isDispatchThread();
        
        // invoked by the timer, so process the queued events
        
        processEvents();
    }
    
    //
    // impl
    //
    
    private void processEvents() {
        assert EventQueue.isDispatchThread();

        // create a local event queue copy 
        Map<MonitorPublisher, MonitorEvent> queueCopy = null;
        
        synchronized (monitorDebuggerLock) {
            // Swap in a new map under the lock and dispatch outside it, so publishers never wait
            // on listener work. This swap also creates the first queue after start.
            queueCopy = eventQueue;
            eventQueue = new HashMap<MonitorPublisher, MonitorEvent>();
        }
        
        if (queueCopy != null && queueCopy.isEmpty() == false) {
            // dispatch the events to the listeners
            Collection<MonitorEvent> events = 
                    Collections.unmodifiableCollection(queueCopy.values());
            for (MonitorEventListener listener : listeners.getListenerCollection()) {
                listener.monitorsChanged(events);
            }
        }
    }
    
    /**
     * Start the event queue.  Called when the first listener registers.
     */
    private void startEventQueue() {
        // processEvents must run right away. Until it swaps in a map, eventQueue is null and
        // notify drops every event.
        eventProcessingTimer.start();
        processEvents();    // make sure we do before the first event is due
    }
    
    /**
     * Stop the event queue.  Called when all listeners unregister. 
     */
    private void stopEventQueue() {
        eventProcessingTimer.stop();
        synchronized (monitorDebuggerLock) {
            // Pending events are discarded, and notify drops new ones until the queue is
            // restarted.
            eventQueue = null;
        }
    }
}

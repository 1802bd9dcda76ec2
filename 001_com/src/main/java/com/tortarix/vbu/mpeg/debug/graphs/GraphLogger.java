package com.tortarix.vbu.mpeg.debug.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData;
import com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A relatively simple debugger implementation that allows all graphs to be tracked. This
 * class is the object referenced to by tabs or navigation commands, which can add themselves
 * as listeners to update their own displays.
 */
public class GraphLogger implements UiGraphDebugger, Disposable
{
    /**
     * The singleton is created lazily by getInstance() under the class lock.
     */
    private static GraphLogger instance;
    private final SimpleListenerSupport<GraphLoggerListener> listeners = new SimpleListenerSupport<GraphLoggerListener>();
    private final List<GraphTestData> graphs = new LinkedList<GraphTestData>();

    /**
     * Retrieves the instance of the graph logger. If none has yet been registered then one
     * will be created.
     *
     * @return the (created, if necessary) graph logger instance.
     */
    public static GraphLogger getInstance()
    {
        // The class lock ensures that only one logger is ever constructed, and so only one is
        // installed in the holder, even when callers arrive at the same time.
        synchronized (GraphLogger.class)
        {
            if (instance == null)
            {
                instance = new GraphLogger();
            }
        }
        return instance;
    }

    /**
     * Private constructor to force the use of the {@link #getInstance()} method.
     */
    private GraphLogger()
    {
        // Construction installs this logger as the debugger, so graph register, unregister and
        // change calls arrive here.
        UiGraphDebuggerHolder.setDebugger(this);
    }

    /**
     * Clears the debugger held by the holder.
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    @Override
    public void dispose()
    {
        synchronized (GraphLogger.class)
        {
            // Only the holder's reference is cleared here; the singleton field keeps this logger.
            UiGraphDebuggerHolder.setDebugger(null);
        }
    }

    /**
     * Notifies all listeners that the logger has recorded a change in the logged graphs.
     *
     * @param theGraph
     *            the graph whose data has changed.
     * @see com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger#changed(com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData)
     */
    @Override
    public void changed(GraphTestData theGraph)
    {
        // The list is not touched; listeners are only told to refresh.
        notifyListeners();
    }

    /**
     * Adds a newly created graph to the graph list and notifies listeners that the list has been updated.
     *
     * @param theGraph
     *            the graph to add to the list.
     * @see com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger#register(com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData)
     */
    @Override
    public void register(GraphTestData theGraph)
    {
        // Changes to the list happen under this lock, while listeners are called after it is
        // released so that they never run holding it.
        synchronized (this)
        {
            // Duplicates are not checked, so registering a graph twice lists it twice.
            graphs.add(theGraph);
        }
        notifyListeners();
    }

    /**
     * If the given graph is currently in the list, it removes it and then notifies
     * listeners that the list has been updated.
     *
     * @param theGraph
     *            the graph to remove.
     * @see com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger#unregister(com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData)
     */
    @Override
    public void unregister(GraphTestData theGraph)
    {
        synchronized (this)
        {
            // Only the first equal entry is removed. If the graph is absent nothing changes, but
            // listeners are still notified.
            graphs.remove(theGraph);
        }
        notifyListeners();
    }

    /**
     * Retrieves the current graph list.
     * @return an unmodifiable reference to a copy of the current graph list.
     */
    List<GraphTestData> getGraphs()
    {
        final List<GraphTestData> graphsCopy;
        synchronized (this)
        {
            // The copy is taken under the same lock as register and unregister, so callers iterate
            // a consistent snapshot.
            graphsCopy = new ArrayList<GraphTestData>(graphs);
        }
        return Collections.unmodifiableList(graphsCopy);
    }

    /**
     * Retrieves the current number of graphs in the list.
     * @return the current number of graphs
     */
    int getCount()
    {
        return graphs.size();
    }

    /**
     * Registers a listener for changes to the graph list.
     * @param listener the listener to add.
     * @return <code>true</code> if the listener was added.
     */
    boolean addListener(GraphLoggerListener listener)
    {
        return listeners.addListener(listener);
    }

    /**
     * Removes a listener for changes to the graph list.
     * @param listener the listener to removed.
     * @return <code>true</code> if the listener was removed.
     */
    boolean removeListener(GraphLoggerListener listener)
    {
        return listeners.removeListener(listener);
    }

    /**
     * Notify listeners that something in the logged graphs has changed.
     */
    private void notifyListeners()
    {
        for (GraphLoggerListener listener : listeners.getListenerCollection())
        {
            listener.graphsChanged(this);
        }
    }

    /**
     * A listener for the graph logger.
     */
    public interface GraphLoggerListener
    {
        /**
         * Called when something in the graph logger data list has changed.
         * @param theLogger a reference to the current graph logger.
         */
        public void graphsChanged(GraphLogger theLogger);
    }
}

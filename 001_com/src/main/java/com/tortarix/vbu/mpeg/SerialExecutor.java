/*
 * Collects Callable tasks and runs them in insertion order, either on the calling thread or on a
 * new background thread, stopping at the first task that throws. A task flagged for the event
 * thread runs there through invokeAndWait, so the sequence stays serial and the task's exception
 * is rethrown to the runner. The isExecuting flag refuses adding or starting while a run is in
 * progress. Tasks stay in the list after a run, so calling executeAll again repeats them.
 */
package com.tortarix.vbu.mpeg;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialExecutor
{
    private final List<Task> tasks = new ArrayList<Task>();
    /**
     * Read and written only while holding this object's monitor.
     */
    private boolean isExecuting = false;

    public synchronized boolean isExecuting() { return isExecuting; }

    public void addTask(Callable callback, boolean executeInET)
    {
        // Refused during a run because the run iterates this same list.
        if (isExecuting()) throw new UnsupportedOperationException();

        tasks.add(new Task(callback, executeInET));
    }

    public void executeAll() throws Exception
    {
        synchronized (this)
        {
            // Checking and setting in one synchronized block means only one of two concurrent
            // callers can start a run.
            if (isExecuting) throw new UnsupportedOperationException();
            isExecuting = true;
        }

        try
        {
            for (Task task : tasks)
            {
                task.exec();
            }
        }
        finally
        {
            // Reset in finally so the executor can run again even after a task threw.
            synchronized (this)
            {
                isExecuting = false;
            }
        }
    }

    public void scheduleExecuteAll()
    {
        // If another run starts before the new thread does, that thread's executeAll throws
        // UnsupportedOperationException, which is logged like any task failure.
        if (isExecuting()) throw new UnsupportedOperationException();

        new Thread()
        {
            public void run()
            {
                try
                {
                    executeAll();
                }
                catch (Exception ex)
                {
                    Logger.getLogger("global").log(Level.WARNING, "exception in TaskSequence: ", ex);
                }
            }
        }.start();
    }

    private static class Task
    {
        final Callable callable;
        final boolean execInET;

        Task(Callable callback, boolean execInET)
        {
            this.callable = callback;
            this.execInET = execInET;
        }

        void exec() throws Exception
        {
            // A task already on the event thread runs directly, because invokeAndWait throws an
            // Error when called from the dispatch thread.
            if (execInET && !EventQueue.isDispatchThread())
            {
                Runner runnable = new Runner(callable);
                EventQueue.invokeAndWait(runnable);
                // The task ran on another thread, so its exception is captured by the Runner and
                // rethrown here to stop the sequence.
                if (runnable.getException() != null) throw runnable.getException();
            }
            else
            {
                callable.call();
            }
        }
    }

    private static class Runner implements Runnable
    {
        private Callable callable = null;
        private Exception storedEx = null;

        Runner(Callable callable) { this.callable = callable; }

        public Exception getException() { return storedEx; }

        public void run()
        {
            try
            {
                callable.call();
            }
            catch (Exception ex)
            {
                storedEx = ex;
            }
        }
    }
}

/*
 * Keeps listeners through weak references so that registering does not keep them alive, and hands
 * out strong-reference snapshots for notifying. The list is created on the first add. Lookups
 * match by identity and refuse duplicates, and entries whose listeners were collected are dropped
 * whenever a snapshot is built. Every public method locks this object, so a returned snapshot can
 * be iterated without the lock while other threads add or remove.
 */
package com.tortarix.vbu.mpeg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SimpleListenerSupport<LISTENER_TYPE> implements Disposable
{
    /**
     * Stays null until the first addListener; every helper treats null as an empty list.
     */
    List<WeakReference<LISTENER_TYPE>> listenerList = null;

    public synchronized void clear()
    {
        clearListenerSet(listenerList);
    }

    public synchronized void dispose()
    {
        clear();
    }

    public synchronized boolean addListener(LISTENER_TYPE listener)
    {
        if (null == listenerList)
        {
            listenerList = new LinkedList<WeakReference<LISTENER_TYPE>>();
        }
        else
        {
            // Matching is by identity (==), so an equal but distinct listener object is still
            // added.
            if (null != findListenerRef(listenerList, listener))
            {
                // already there
                return(false);
            }
        }

        listenerList.add(new WeakReference<LISTENER_TYPE>(listener));
        return(true);
    }

    public synchronized boolean removeListener(LISTENER_TYPE l)
    {
        // A null list yields a null iterator here, so removeListener then returns false.
        Iterator<WeakReference<LISTENER_TYPE>> iter = findListenerRef(listenerList, l);
        if (null != iter)
        {
            iter.remove();
            return true;
        }
        else
        {
            return false;
        }
    }

    public synchronized boolean hasListeners()
    {
        // Can return true while only collected entries remain, because those are pruned only when
        // a snapshot is built.
        return((null != listenerList) && (!listenerList.isEmpty()));
    }

    public synchronized Object[] getListeners()
    {
        return(getHardReferences().toArray());
    }

    public synchronized LISTENER_TYPE[] getListeners(LISTENER_TYPE[] outputArray)
    {
        return(getHardReferences().toArray(outputArray));
    }

    public synchronized Collection<LISTENER_TYPE> getListenerCollection()
    {
        return(getHardReferences());
    }

    /**
     * Get the current listener list as a list of regular references. Any weak reference listener that's
     * gone will be stripped out of the 'collect' list.  This will make the collected references stay around
     * until the collection is dropped for GC.
     * @return current weak reference listener as hard references for reference counting
     */
    protected Collection<LISTENER_TYPE> getHardReferences()
    {
        // The capacity is the current entry count, an upper bound since collected entries are
        // skipped.
        Collection<LISTENER_TYPE> collect = new ArrayList<LISTENER_TYPE>(null != listenerList ? listenerList.size() : 0);

        if (null != listenerList)
        {
            for (Iterator<WeakReference<LISTENER_TYPE>> iter = listenerList.iterator(); iter.hasNext();)
            {
                WeakReference<LISTENER_TYPE> ref = iter.next();
                Object obj = ref.get();

                if (null != obj)
                {
                    collect.add((LISTENER_TYPE)obj);
                }
                else
                {
                    // A collected listener is pruned here, so building a snapshot also shrinks the
                    // list.
                    iter.remove();
                }
            }
        }

        return collect;
    }

    protected Iterator<WeakReference<LISTENER_TYPE>> findListenerRef(List<WeakReference<LISTENER_TYPE>> list, LISTENER_TYPE l)
    {
        if (null == list) return(null);

        for (Iterator<WeakReference<LISTENER_TYPE>> iter = list.iterator(); iter.hasNext();)
        {
            WeakReference<LISTENER_TYPE> weakRef = iter.next();
            // A collected entry's get() returns null, so passing null as l matches the first such
            // entry.
            if (weakRef.get() == l) return(iter);
        }

        return(null);
    }

    protected void clearListenerSet(List<WeakReference<LISTENER_TYPE>> listenerSet)
    {
        if (null != listenerSet)
        {
            // Clearing the references does not affect snapshots already handed out, since those
            // hold strong references; the emptied list is kept and reused by later adds.
            for (WeakReference<LISTENER_TYPE> ref : listenerSet) ref.clear();
            listenerSet.clear();
        }
    }
}

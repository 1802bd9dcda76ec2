package com.tortarix.vbu.mpeg.impl.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.RandomAccess;
import java.util.TreeMap;

/**
 * Tracks the relative time that each element is most recently stored, using
 * the <code>set</code> or <code>add</code> methods.
 * <p>
 * This list exposes a discardLeastRecentlyUsed() method, to discard enough
 * elements to reduce the size of the collection to a specified maximum count.
 */
public class ListWithLruTracking<T> extends AbstractList<T> implements RandomAccess
{
    private final ArrayList<T> dataList;
    /**
     * touchStamps runs parallel to dataList with the same index. Every change in size must update
     * both lists.
     */
    private final ArrayList<Integer> touchStamps;

    /**
     * A higher stamp means a more recent store. Stamps must stay unique, because
     * getIndicesLruFirst keys a map by them.
     */
    private int lastStamp = 0;

    public ListWithLruTracking()
    {
        dataList = new ArrayList<>();
        touchStamps = new ArrayList<>();
    }

    public ListWithLruTracking(Collection<? extends T> c)
    {
        dataList = new ArrayList<>(c);
        touchStamps = new ArrayList<>(dataList.size());
        // Initial elements get stamps 0 to n-1 in list order, so earlier elements count as older.
        while (lastStamp < dataList.size())
            touchStamps.add(lastStamp++);
    }

    @Override
    public T get(int index)
    {
        return dataList.get(index);
    }

    @Override
    public int size()
    {
        return dataList.size();
    }

    @Override
    public void add(int index, T element)
    {
        dataList.add(index, element);
        // The pre-increment keeps new stamps above every existing one.
        touchStamps.add(index, ++lastStamp);
    }

    @Override
    public T remove(int index)
    {
        T previous = dataList.remove(index);
        touchStamps.remove(index);
        return previous;
    }

    /**
     * Remove elements between the specified indices; this method is faster than
     * calling remove iteratively. toIndex is exclusive.
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex)
    {
        dataList.subList(fromIndex, toIndex).clear();
        touchStamps.subList(fromIndex, toIndex).clear();
    }

    @Override
    public T set(int index, T element)
    {
        T previous = dataList.set(index, element);
        touchStamps.set(index, ++lastStamp);
        return previous;
    }

    public Collection<Integer> getIndicesLruFirst()
    {
        // order the indices by touch stamp, oldest first
        TreeMap<Integer, Integer> orderer = new TreeMap<>();
        for (int i = 0; i < touchStamps.size(); i++)
        {
            orderer.put(touchStamps.get(i), i);
        }
        // The values come back in ascending stamp order, oldest first.
        return orderer.values();
    }

    /**
     * Discard enough elements to bring the total count of objects down to
     * size, removing Least Recently Used items first. The remaining elements
     * are given fresh touch stamps in their existing order.
     * 
     * @param size
     *            the maximum size that should be left in the collection
     * @return the number of elements that were removed
     */
    public int discardLeastRecentlyUsed(int size)
    {
        int numToDiscard = size() - size;
        if (numToDiscard <= 0)
            return 0;
        int offset = 0;
        // Survivors are renumbered from 0 in their LRU order. This keeps them unique and
        // relatively ordered, and the next add or set starts above them.
        lastStamp = 0;
        // the indices are already sorted for us, lowest first
        Iterator<Integer> it = getIndicesLruFirst().iterator();
        while (it.hasNext())
        {
            Integer index = it.next();
            if (offset < numToDiscard)
            {
                // mark for removal
                touchStamps.set(index, null);
            } else
            {
                touchStamps.set(index, lastStamp++);
            }
            offset++;
        }
        // Removing from the end keeps the lower indices still to be checked valid, and remove(int)
        // drops the entry from both lists.
        for (int i = size() - 1; i >= 0; i--)
        {
            if (touchStamps.get(i) == null)
            {
                this.remove(i);
            }
        }
        return numToDiscard;
    }
}

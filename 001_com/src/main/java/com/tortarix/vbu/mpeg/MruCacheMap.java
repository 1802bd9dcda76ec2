/*
 * Keeps entries in access order and evicts the least recently accessed entry after any insertion
 * that pushes the size above maxEntries.
 */
package com.tortarix.vbu.mpeg;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops the least recently accessed entry once maxEntries is exceeded.
public class MruCacheMap<K,V> extends LinkedHashMap<K,V>
{
    private int maxEntries;

    public MruCacheMap(int maxEntries, int initialCapacity, float loadFactor)
    {
        // true selects access order, so a get also moves an entry to the most recent end.
        super(initialCapacity, loadFactor, true);
        this.maxEntries = maxEntries;
    }

    public MruCacheMap(int maxEntries, int initialCapacity)
    {
        this(maxEntries, initialCapacity, 0.75f);
    }
    
    public MruCacheMap(int maxEntries)
    {
        this(maxEntries, 16, 0.75f);
    }
    
    @Override
    protected boolean removeEldestEntry(Map.Entry<K,V> eldest)
    {
        // LinkedHashMap asks this after each insertion and removes one eldest entry when it
        // returns true; with maxEntries 0, every new entry is dropped at once.
        if (size() > maxEntries) return true;
        return false;
    }
}

/*
 * Caches one instance per class, created on first request by makeObject and held through a soft
 * reference, so the garbage collector may drop it and the next request builds a new one. Both
 * methods lock the factory, and dispose disposes any live instances and then nulls the map, so any
 * later getInstance throws.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Factory that provides a single instance of a given class, held through a soft reference.
 */
public class SingleInstanceClassFactory implements Disposable
{
    private Map<Class, SoftReference> classObjectMap = new HashMap<Class, SoftReference>();

    public SingleInstanceClassFactory() {}

    @SuppressWarnings({"unchecked" })
    public synchronized Object getInstance(Class clazz)
    {
        if (classObjectMap == null) {
            throw new IllegalStateException("SingleInstanceClassFactory.getInstance() called after being disposed.");
        }
        SoftReference ref = classObjectMap.get(clazz);
        // A cleared reference counts as a missing one, so a collected instance is rebuilt and its
        // new reference replaces the old map entry.
        Object obj = (ref != null) ? ref.get() : null;
        if (obj == null) {
            try {
                obj = makeObject(clazz);
                ref = new SoftReference(obj);
                classObjectMap.put(clazz, ref);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.SEVERE, "Error creating instance of '" + clazz + "'", ex);
                // Creation failures are logged and rethrown unchecked, and nothing is cached, so
                // the next call tries again.
                throw new RuntimeException(ex);
            }
        }
        return obj;
    }

    /**
     * Subclasses may override this to build instances another way; the default needs an accessible
     * no-argument constructor.
     */
    protected Object makeObject(Class clazz) throws Exception
    {
        return clazz.newInstance();
    }

    public synchronized void dispose()
    {
        // A second dispose call does nothing.
        if (classObjectMap == null) {
            return;
        }
        for (SoftReference ref : classObjectMap.values())
        {
            Object obj = (ref != null) ? ref.get() : null;
            if (obj instanceof Disposable) {
                ((Disposable)obj).dispose();
            }
            if (ref != null) {
                ref.clear();
            }
        }
        classObjectMap.clear();
        classObjectMap = null;
    }
}

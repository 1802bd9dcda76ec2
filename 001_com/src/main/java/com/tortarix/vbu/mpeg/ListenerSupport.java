package com.tortarix.vbu.mpeg;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners per listener type. Listeners are held through weak
 * references, so listeners that have been garbage collected drop out
 * automatically. Listeners are matched by identity.
 */
public class ListenerSupport implements Disposable{

   private Map<Class,List<WeakReference>> listenerClassMap = null;
   private boolean disposed = false;


   /**
    * Remove all listeners...
    */
   public synchronized void clear() {
      if (null != listenerClassMap) {
         for (List<WeakReference> listenerList : listenerClassMap.values()) {
            clearListenerSet(listenerList);
         }
         listenerClassMap.clear();
      }
   }

   public synchronized void dispose() {
      clear();
      disposed = true;
   }


   /**
    * Adds listener, expecting instance to be assignable to listenerIface.
    * When (and if) listener has been garbage collected,
    * listener will be automatically removed, however calling removeListener explicitly
    * would be cleaner.
    */
   public synchronized <T> boolean addListener(T listener, Class<T> listenerIface) {

      if (disposed) {
         throw new IllegalStateException("Attempting to addListener after disposing ListenerSupport");
      }

      if (!listenerIface.isAssignableFrom(listener.getClass())) {

         // instance isn't the interface type requested...
         throw new ClassCastException(
            "Passed in listener (" +
            listener + ") class (" +
            listener.getClass() + ") is not derived from " +
            listenerIface);
      }
      // get the set of listeners registered for the passed in type interface...
      List<WeakReference> listeners = getListenerSet(listenerIface);

      if (null == findListenerRef(listeners, listener)) {
         // hold the listener weakly so it can still be garbage collected
         WeakReference rawListener = new WeakReference(listener);

         listeners.add(rawListener);

         return true;
      }
      return false;
   }

   /**
    * Remove listener registered for listenerIface.
    * @return success
    */
   public synchronized <T> boolean removeListener(T listener, Class<T> listenerIface) {

      if (disposed) {
         return false;
      }

      List<WeakReference> listeners = getListenerSet(listenerIface);
      Iterator itr = findListenerRef(listeners, listener);
      if (itr != null) {
         itr.remove();
         return true;
      }
      return false;
   }

   /**
    * returns true if listeners is not empty...
    */
   public synchronized boolean hasListeners(Class listenerIface) {
      List<WeakReference> listeners = getListenerSet(listenerIface);
      return !listeners.isEmpty();
   }

   public synchronized <T> T[] getListeners(Class<T> listenerIface) {

      Collection<T> listeners = getHardReferences(listenerIface);

      return listeners.toArray((T[]) Array.newInstance(listenerIface, listeners.size()));
   }

   public synchronized <T> T[] getListeners(T[] array, Class<T> listenerIface) {

      Collection<T> listeners = getHardReferences(listenerIface);

      return listeners.toArray(array);
   }

   protected <T> Collection<T> getHardReferences(Class<T> listenerIface) {
      List<WeakReference> listeners = getListenerSet(listenerIface);
      Collection<T> returnCollection = new ArrayList<T>(listeners.size());
      Iterator itr = listeners.iterator();
      while (itr.hasNext()) {
         WeakReference ref = (WeakReference) itr.next();

         Object listener = ref.get();

         if (listener != null) {
            returnCollection.add((T) listener);
         }
         else {
            itr.remove();
         }
      }
      return returnCollection;
   }

   protected List<WeakReference> getListenerSet(Class listenerIface) {

      List<WeakReference> listeners;

      if (null != listenerClassMap) {
         listeners = listenerClassMap.get(listenerIface);
         if (null == listeners) {
            listeners = new LinkedList<WeakReference>();
            listenerClassMap.put(listenerIface, listeners);
         }
      }
      else {
         listenerClassMap = new HashMap<Class,List<WeakReference>>();
         listeners = new LinkedList<WeakReference>();
         listenerClassMap.put(listenerIface, listeners);
      }
      return listeners;
   }

   /**
    * Clears the weak references in the list and empties it.
    */
   protected static void clearListenerSet(List<WeakReference> listenerReferenceSet) {
      for (WeakReference listenerReference : listenerReferenceSet) {
         listenerReference.clear();
      }
      listenerReferenceSet.clear();
   }

   protected static <T> Iterator<WeakReference> findListenerRef(List<WeakReference> listenerRefs, T listener) {
      Iterator itr = listenerRefs.iterator();
      while (itr.hasNext()) {
         WeakReference ref = (WeakReference) itr.next();
         if (ref.get() == listener) {
            return itr;
         }
      }
      return null;
   }
}

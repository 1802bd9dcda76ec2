package com.tortarix.vbu.mpeg;

/**
 * Notifies registered listeners of changes to a value.
 */
public class ChangeListenerList<T> implements Disposable {

   private final SimpleListenerSupport<ChangeListener<T>> listeners;

   public ChangeListenerList() {
      listeners = new SimpleListenerSupport<ChangeListener<T>>();
   }

   public void addListener(ChangeListener<T> listener) {
      listeners.addListener(listener);
   }

   public void removeListener(ChangeListener<T> listener) {
      listeners.removeListener(listener);
   }

   public boolean hasListeners() {
      return listeners.hasListeners();
   }

   /**
    * Notify listeners of change.
    * @param param passed to listener on callback.
    */
   public void notifyChange(T param) {
      for (ChangeListener<T> listener : listeners.getListenerCollection()) {
         listener.changed(param);
      }
   }

   public void dispose() {
      listeners.dispose();
   }
}

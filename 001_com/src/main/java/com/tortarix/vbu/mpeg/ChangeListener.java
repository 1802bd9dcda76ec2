/*
 * Callback that receives the new value of type T on each change.
 */
package com.tortarix.vbu.mpeg;

public interface ChangeListener<T> {
   public void changed(T value);
}

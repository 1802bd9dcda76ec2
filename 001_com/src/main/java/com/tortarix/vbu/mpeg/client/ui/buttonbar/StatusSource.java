package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

/**
 * An Updateable object that supplies a test status.
 */
public interface StatusSource extends Updateable {

    /**
     * Gets the test status - if neither setting nor expecting update calls, 
     * this will not be updated.
     */
    public int getTestStatus();

    /**
     * Set the callback that will respond to state changes
     * @param cb
     */
    public void setCallback(Callback cb);

    /**
     * Callback that is called when the status changes
     */
    public interface Callback {
        /**
         * Receives the new status value. StatusHandler moves it to the event dispatch thread, so
         * callers can be on any thread.
         */
        public void statusChanged(int newStatus);
    }
}

/*
 * Passes each progress or message update synchronously to every registered listener, on the
 * caller's thread.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;

/**
 * Underpins {@link PercentProgressModel}
 * 
 */

public class PercentProgressModelImpl implements PercentProgressModel
{
    private SimpleListenerSupport<Listener> listeners = new SimpleListenerSupport<Listener>();

    public void addProgressModelListener(Listener listener)
    {
        listeners.addListener(listener);
    }

    public void removeProgressModelListener(Listener listener)
    {
        listeners.removeListener(listener);
    }

    public void progressChanged(int percent, boolean indeterminate)
    {
        // No switch to the Swing event thread happens here, so listeners touching widgets must
        // handle that themselves.
        for (Listener listener : listeners.getListenerCollection())
        {
            listener.valueChanged(percent, indeterminate);
        }
    }

    public void progressMessageChanged(String message)
    {
        for (Listener listener : listeners.getListenerCollection())
        {
            listener.messageChanged(message);
        }
    }
}

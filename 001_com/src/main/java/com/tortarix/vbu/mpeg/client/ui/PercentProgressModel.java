package com.tortarix.vbu.mpeg.client.ui;

/**
 * A really simple model, for passing percent integer progress and a message string
 * 
 */

public interface PercentProgressModel
{
    public interface Listener
    {
        public void valueChanged(int value, boolean indeterminate);

        public void messageChanged(String string);

    }

    public void addProgressModelListener(Listener listener);

    public void removeProgressModelListener(Listener listener);

    /**
     * Listeners receive the percent and indeterminate flag exactly as passed here.
     */
    public void progressChanged(int percent, boolean indeterminate);

    public void progressMessageChanged(String message);

}

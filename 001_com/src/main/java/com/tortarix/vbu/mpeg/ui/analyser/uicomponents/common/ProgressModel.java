package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

/**
 * Provides information about a progress bar.
 *
 */
public interface ProgressModel
{
    /**
     * Listener interface for getting notified of changes to the progressbar
     * progress.
     */
    public interface Listener
    {
        /**
         * The changed model is passed in, so one listener can serve several models.
         */
        void valueChanged(ProgressModel model);

        /**
         * This takes no model argument, so a listener registered on more than one model cannot
         * tell which one finished.
         */
        void completed();
    }

    /**
     * Returns the minimum value for the progress bar. This is usually 0, but
     * may be any other value.
     * 
     * @return minimum value for the progressbar
     */
    public int getMinValue();

    /**
     * Returns the maximum value for the progress bar. Both {@link #getValue()
     * current value} and {@link #getMinValue() minimum value} must be in the
     * range of min and max value.
     * 
     * @return maximum posible value for the progress bar
     */
    public int getMaxValue();

    /**
     * Returns current value of the progress.
     * 
     * @return current progress value
     */
    public int getValue();

    /**
     * Returns <code>true</code> if the progress has completed.
     * 
     * @return whether the progress is complete
     */
    public boolean isComplete();

    /**
     * Returns <code>true</code> if value of progress is unknow (progressbar
     * should show animated effect for this case. In this case the progressbar
     * is not going to be actually a progress but only and indicator that an
     * operation is running.
     * <p>
     * Listeners aren't notified about value change while indeterminate setting
     * of the property changes.
     * 
     * @return whether the progress value is indeterminate
     */
    public boolean isIndeterminate();


    /**
     * Returns main text for the progress model. Any action listener implemtation doing
     * computation/execution might change the text as it wants. For example it can show
     * current progress in the text.
     * 
     * @return main text of the progress
     * @see #getNoteText()
     */
    public String getMainText();

    /**
     * 
     * Returns note text for the progress. Unlike main text this text should be constant
     * without notifying clients, for example text <b>"(you can cancel the process)"</b>
     * is typical note text for some progress bars. Some UI componets presenting progress
     * bar might include it in different color and font.
     * 
     * @return note text for the progress
     * @see #getMainText()
     */
    public String getNoteText();

    /**
     * Cancels operation currently running or pending. Listeners are responsible
     * for checking cancel state and stopping the in-progress operation.
     */
    public void cancel();

    /**
     * Returns whether this progress is cancelable, in case that is is
     * <code>false</code>, then {@link #cancel()} method will ignore any call.
     * 
     * @return cancelable status.
     */
    public boolean cancelable();

    /**
     * Returns <code>true</code> if the progress was cancelled.
     * 
     * @return <code>true</code> if progress was cancelled
     */
    public boolean wasCancelled();


    /**
     * Adds listener to the progress model. If the listener is already registerd
     * it should be ignored silently.
     * 
     * @param listener
     *                  listener to register
     */
    public void addProgressModelListener(Listener listener);

    /**
     * Removes listener from the progress model. If listener is not registered
     * it should be ignored silently.
     * 
     * @param listener
     *                  listener to remove
     */
    public void removeProgressModelListener(Listener listener);

    /**
     * Returns the exception thrown during background processing if any.
     * @return
     *            exception thrown or <code>null</code>
     */
    public Exception getThrownException();
}

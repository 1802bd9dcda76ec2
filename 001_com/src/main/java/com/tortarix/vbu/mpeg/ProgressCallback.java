package com.tortarix.vbu.mpeg;

/** A general progress update interface. */
public interface ProgressCallback
{
    /**
     * Report/update current progress state.
     * @param percentInt progress as a % complete integer from 0-100
     * @param mainText main string to display
     * @param noteText expanded note to display (null to leave unset)
     */
    public void progressChanged(int percentInt, String mainText, String noteText);

    /**
     * Report/update current progress state only by it's new percentage complete integer.
     * @param percentInt progress as a % complete integer from 0-100
     */
    public void progressChanged(int percentInt);

    /**
     * To request a possible abort of this operation if the state of the ProgressCallback
     * is such that it is desirous to stop the operation.  A general '..continue()' or
     * '..proceed()' might be a continuing call and desirous to do anything. A general
     * '..cancel()' or '..shouldCancel()' would be desirous to cancel this particular
     * operation.
     * @return true if the method being checked should be abandoned.
     */
    public boolean shouldCancel();
}

package com.tortarix.vbu.mpeg.api.analysis;

import java.io.File;
import java.io.IOException;

/**
 * This is interface that allows implementations to save the analysis to a file.
 *
 */
public interface SaveFileMediator
{
    /**
     * Receives progress and successful completion of a save, once registered through setCallback.
     * There is no failure method; start declares IOException and InterruptedException for those
     * cases. The capitalised method names must be matched exactly by implementations.
     */
    public interface Callback
    {
        /**
         * The % complete the save is
         * @param aPercentComplete the percentage complete the save is
         */
         void Progress(int aPercentComplete);

         /**
         * The save has completed successfully
         */
         void Complete();

    }

    /**
     *
     * @return the current save state
     */
    public String getState();

    /**
     *
     * @return the current save response
     */
    public String getSaveResponse();

    /**
     * This saves the current analysis with the
     * newPrefixName as the id for this save.
     *
     * @param newPrefixName file to save to
     * @param overwriteFile whether an existing file is overwritten
     * @param trigPrefix the trigger prefix
     * @param description the description of the save
     * @throws java.lang.InterruptedException if interrupted
     * @throws IOException if the save fails
     */
    public void start(
            File newPrefixName,
            boolean overwriteFile,
            String trigPrefix,
            String description
    ) throws InterruptedException, IOException;
    

    /**
     * The owning class of this analysis needs to be able to provide callbacks
     * in background mode
     * @param aCallback the new callback
     */
    public void setCallback(Callback aCallback);
}

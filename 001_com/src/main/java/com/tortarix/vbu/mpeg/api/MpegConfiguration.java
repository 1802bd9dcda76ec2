package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.Validated;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Slot, scheduler and holdoff settings of a host; most getters return Validated because a value
 * may not be known yet.
 */
public interface MpegConfiguration {

    public static interface ScheduleChangeListener {
        public void scheduleChanged(MpegConfiguration configuration);
    }

    public static interface SlotsChangeListener {
        /**
         * Notifies you that the configured slot names or active slot has
         * changed. You may need to get the configured slots again.
         * @param configuration
         */
        public void slotsChanged(MpegConfiguration configuration);
    }

    public static interface HoldoffChangeListener {
        public void holdoffChanged(MpegConfiguration configuration);
    }

    /**
     * The slot number cannot be known. It may be null if no slot has been
     * chosen.
     */
    public Validated<String> getCurrentConfigurationName();

    /**
     * Slots are identified by int index; slot names come from getSlotNames.
     */
    public void selectSlot(int slot);

    /**
     * Copies the active slot into the given slot index.
     */
    public void copyActiveSlot(int slot);

    /**
     * @param slot - The slot number to erase from the store.
     */
    public void clearStoredSlot(int slot);

    /**
     * Asynchronously uploads a configuration from a file.
     * 
     * @param file
     * @param targetConfig
     * @return
     */
    public Future<Boolean> uploadConfig(File file, int targetConfig);

    /**
     * Asynchronous counterpart of uploadConfig; the Future yields whether sourceConfig was written
     * to file.
     */
    public Future<Boolean> downloadConfig(File file, int sourceConfig);

    public void addScheduleChangeListener(ScheduleChangeListener listener);

    public void removeScheduleChangeListener(ScheduleChangeListener listener);

    /**
     * The Scheduler name may be invalid if it is not present in the
     * current stream. The actual name will not be known.
     */
    public Validated<String> getScheduleName();

    /**
     * For this scheduler configurations are returns. All the possible setting
     * names will have an answer, even if no table is present in the current
     * stream.
     */
    public Validated<List<String>> getSlotNames();

    /**
     * @return When the slot data was copied to device or null if not
     *         initialised.
     */
    public Validated<Date> getSlotCopyTime();

    /**
     * Validated because the enabled state may not be known yet; the same applies to
     * isHoldoffEnabled.
     */
    public Validated<Boolean> isSchedulerEnabled();

    public void setSchedulerEnabled(boolean enabled);

    public Validated<Boolean> isHoldoffEnabled();

    public void setHoldoffEnabled(boolean enabled);

    public void addSlotsChangeListener(SlotsChangeListener listener);

    public void removeSlotsChangeListener(SlotsChangeListener listener);

    public void addHoldoffChangeListener(HoldoffChangeListener listener);

    public void removeHoldoffChangeListener(HoldoffChangeListener listener);

    /**
     * File transfers return Futures; get() blocks until done, so avoid calling it on the UI
     * thread.
     */
    public Future<Boolean> uploadSchedule(File file);

    public Future<Boolean> downloadSchedule(File txtFile);

    public Future<Boolean> importDST(File file);

    public Future<Boolean> exportDST(File file);
}

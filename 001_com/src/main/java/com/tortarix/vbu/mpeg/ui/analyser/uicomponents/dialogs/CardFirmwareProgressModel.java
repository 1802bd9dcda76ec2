/*
 * Shows a card firmware upload as progress on a 0 to 100 scale. The constructor starts a
 * background thread that polls the updater while it reports Uploading, turns the progress text
 * such as "42%" into a number, and either sets that value or marks the model complete. Polling
 * stops when the updater leaves the Uploading state.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;

/**
 * Card firmware progress display.
 */

public class CardFirmwareProgressModel extends AbstractProgressModel {

    private final FirmwareUpdater fwUp;

    /**
     * Construct the progress model and start polling the upload progress.
     * @param fwUp firmware upgrader
     */
    public CardFirmwareProgressModel(FirmwareUpdater fwUp) {
        super(0, 100, UiString.getString("FirmwareCardUpgradeWaitMessage"),
                UiString.getString("FirmwareCardUpgradeWaitMessageExtra"));
        this.fwUp = fwUp;
            
        (new Thread("CardFirmwareProgressGlassPane") {
            @Override
            public void run() {
                while(fwUp.getFirmwareUpdateState() == FirmwareUpdater.FirmwareUpdateState.Uploading) {
                    String percentText = fwUp.getUploadProgress();
                    // For example " 75 %" becomes 75; text that is not a number throws
                    // NumberFormatException, which ends the polling thread.
                    int percent = Integer.parseInt(percentText.replace("%", "").trim());
                    
                    // A reading of 100 or more marks the model complete instead of setting a
                    // value.
                    if (percent >= 100) {
                        setComplete();
                    } else {
                        setValue(percent);
                        try {
                            // Polls every half second; an interruption is ignored and polling
                            // continues.
                            Thread.sleep(500);
                        } catch (InterruptedException e) { }
                    }
                    
                }
            }
        }).start();
    }
    

}

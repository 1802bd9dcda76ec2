/*
 * Watches and drives firmware programming of one card input by polling its GenericCardDetails. The
 * constructor builds the poller for the given card and input, registers this object as its
 * listener and asks for a first fetch. Each valueChanged stores the newest valid result in latest
 * and, unless aborted or the state reads Normal, asks for another fetch one second later, so
 * polling follows the update through its stages. startFirmwareUpdate registers the listener again
 * and sends ConfirmHwPrg on a timer thread. The getters all read latest, and
 * getFirmwareUpdateState maps its state text onto the enum.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbCommonIFCard;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbCommonIFCards;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.Timer;
import java.util.TimerTask;

class CipFirmwareUpdater implements FirmwareUpdater, MonitorListener {

    private RemoteVar<JaxbCommonIFCards> remoteVar;
    /**
     * Last valid card details, or null before any fetch or after an invalid one; every getter
     * reads it.
     */
    private JaxbCommonIFCards latest = null;
    private final CoreComm coreComm;
    /**
     * Set by abortFirmwareUpdate or by a failing ConfirmHwPrg command, and read by the next
     * valueChanged to stop polling.
     */
    private boolean abort = false;

    CipFirmwareUpdater(int card, int input, CoreComm coreComm) {
        this.coreComm = coreComm;
        HttpGetter<JaxbCommonIFCards> getter = new HttpGetter<JaxbCommonIFCards>(
            coreComm,
            HttpCommand.GenericCardDetails,
            new HttpAccessor.QueryParameter("card", card),
            new HttpAccessor.QueryParameter("input", input)
        );

        remoteVar = new RemoteVar<JaxbCommonIFCards>(
            coreComm,
            "GenericCardDetails",
            CoreComm.RelativeTime.FAST,
            getter,
            null,
            MpegEvent.CIP_INPUTCARD_VALUES_CHANGED
        );
        remoteVar.addListener(this);
        remoteVar.scheduleGet();
    }

    public void valueChanged(MpegEvent e) {
        Validated value = remoteVar.getCached(false);
        if (value.isValid()) {
            latest = (JaxbCommonIFCards) value.getValue();
        }
        else {
            latest = null;
        }

        // keep polling once a second until the update is aborted or the card is back to normal
        if (abort || (latest != null && (getFirmwareUpdateState() == FirmwareUpdateState.Normal))) {
            remoteVar.removeListener(this);
        }
        else {
            // A new one-shot Timer is made for each poll, and cancelling it inside run ends its
            // thread after it has fired once.
            final Timer timer = new Timer("CipCardMonitor.ScheduleGet");
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    remoteVar.scheduleGet();
                }
            }, 1000);
        }
    }

    public boolean isFirmwareUpdateAvailable() {
        return getFirmwareUpdateState() == FirmwareUpdateState.UpgradeAvailable;
    }

    public String getActiveCardVersion() {
        // nothing cached yet; fetch the card details directly
        if (latest == null) {
            // A blocking fetch is made only when nothing has been cached yet; if that fetch is
            // also invalid, the method returns "".
            Validated value = remoteVar.get(RemoteVar.GetTimeout.SHORT);
            if (value.isValid()) {
                latest = (JaxbCommonIFCards) value.getValue();
            }
        }
        if (latest != null) {
            // The version comes from the card whose ID equals the selected ID, so major 3 and
            // minor 12 give "3.12", and no matching card gives "".
            int selected = latest.getSelected();
            for (JaxbCommonIFCard card : latest.getCommonIFCard()) {
                if (card.getID() == selected) {
                    return card.getMajorVersion() + "." + card.getMinorVersion();
                }
            }
        }
        return "";
    }

    /**
     * Unlike getActiveCardVersion, this never fetches and returns "" until a poll has delivered
     * data.
     */
    public String getFullVersionDescription() {
        if (latest != null) {
            int selected = latest.getSelected();
            for (JaxbCommonIFCard card : latest.getCommonIFCard()) {
                if (card.getID() == selected) {
                    return card.getMajorVersion() + "." + card.getMinorVersion() + " " + card.getDescription();
                }
            }
        }
        return "";
    }

    public String getFirmwareUpdateVersion() {
        if (latest != null) {
            return latest.getCIPFirmwareInfo().getUpdateVersion();
        }
        return "";
    }

    public void startFirmwareUpdate() {
        // The update is refused only when the query is valid and answers false; an invalid query
        // result lets it go ahead.
        Validated vh = coreComm.httpQueryExists(HttpCommand.ConfirmHwPrg);
        if (vh.isValid() && !((Boolean)vh.getValue())) {
            throw new UnsupportedOperationException("Firmware update not supported for this platform");
        }

        // The listener is added again because valueChanged removes it once polling stops.
        remoteVar.addListener(this);

        // send the command off the caller's thread; don't wait for it
        new Timer("CipCardMonitor.FirmwareUpdate").schedule(new TimerTask() {
            public void run() {
                // Cleared here so an earlier abort does not stop the polling for this new update.
                abort = false;
                try {
                    coreComm.callHttpCommand(HttpCommand.ConfirmHwPrg);
                    remoteVar.scheduleGet();
                }
                catch (Exception e) {
                    // A failed command marks the update aborted, so a following valueChanged
                    // unregisters instead of polling again.
                    abort = true;
                }
            }
        }, 0L);
    }

    public void abortFirmwareUpdate() {
        // Only sets the flag; no command is sent, and the flag takes effect at the next
        // valueChanged.
        abort = true;
    }

    public String getUploadProgress() {
        if (latest != null) {
            return latest.getCIPFirmwareInfo().getUpload();
        }
        return "";
    }

    public FirmwareUpdateState getFirmwareUpdateState() {
        if (latest != null) {
            // The text is trimmed and compared ignoring case, so " uploading " reads as Uploading.
            String state = latest.getCIPFirmwareInfo().getState().trim();
            if (state.equalsIgnoreCase("Normal")) {
                return FirmwareUpdateState.Normal;
            }
            if (state.equalsIgnoreCase("Upgrade-Available")) {
                return FirmwareUpdateState.UpgradeAvailable;
            }
            if (state.equalsIgnoreCase("Uploading")) {
                return FirmwareUpdateState.Uploading;
            }
            if (state.equalsIgnoreCase("Programming")) {
                return FirmwareUpdateState.Programming;
            }
            if (state.equalsIgnoreCase("Verifying")) {
                return FirmwareUpdateState.Verifying;
            }
            if (state.equalsIgnoreCase("Success")) {
                return FirmwareUpdateState.Success;
            }
        }
        // Unrecognised state text and the absence of any data both read as Failure.
        return FirmwareUpdateState.Failure;
    }
}

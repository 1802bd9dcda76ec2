/*
 * Keeps a list of MTS IP configurations in step with the setting names an MtsIpMonitor reports.
 * The monitor calls valueChanged, which either copies the current setting index into selIndex or
 * runs update to grow or shrink the configuration list to match the name list. Both paths call
 * notifyAll, waking threads blocked in waitForSet or waitForSettingsUpdate. Add, remove and select
 * requests go to the monitor when one exists and are otherwise applied locally. Shared state is
 * guarded by this object's lock, and notifyListeners runs after leaving the lock.
 */
package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceConfigurationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link InterfaceConfigurationManager} for MTS IP interface.
 * 
 */
public class MtsIpConfigurationManager extends InterfaceConfigurationManager implements MonitorListener {
    /**
     * Identifier for MTS IP configuration.
     */
    final static String ID = "IPSettings";
    private final MtsIpMonitor ipMonitor;
    private final List<String> configNames = new ArrayList<String>();

    /**
     * Creates an MtsIpConfigurationManager object.
     *
     * @param ipMonitor the MTS IP monitor to use.
     */
    public MtsIpConfigurationManager(MtsIpMonitor ipMonitor) {
        this.ipMonitor = ipMonitor;
        // Without a monitor the manager starts with no configurations and works only on local
        // state.
        if (this.ipMonitor != null) {
            // Holding the lock makes any event that arrives after addListener wait until the
            // initial update has finished.
            synchronized (this) {
                this.ipMonitor.addListener(this);
                this.ipMonitor.setAcquireSettingsList();
                this.ipMonitor.setAcquireCurrentIPSettingName();
                update();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void dispose() {
        if (ipMonitor != null) {
            ipMonitor.removeListener(this);
            ipMonitor.unsetAcquireSettingsList();
            ipMonitor.unsetAcquireCurrentIPSettingName();
        }
        super.dispose();
    }

    /**
     * The index is the configuration's position in the list, and each configuration gets its own
     * name validator.
     */
    private Configuration createConfiguration(int index) {
        return new MtsIpConfiguration(ipMonitor, new InterfaceConfigurationNameValidator(), index);
    }

    /**
     * {@inheritDoc}
     */
    public void removeConfiguration(Configuration<InterfaceValueContainer<InterfaceSetting>> configuration) {
        boolean changed = false;
        synchronized (this) {
            int index = configurations.indexOf(configuration);
            if (index > -1) {
                //If not in live mode should just remove configuration.
                if (ipMonitor != null) {
                    // The deletion is sent to the monitor by index, and the local list is changed
                    // at once without waiting for confirmation.
                    ipMonitor.deleteSetting(index);
                }
                //Remove the configuration from the manager.
                configurations.remove(index).dispose();//dispose here as the manager will not be able to do that at the next refresh anymore.
                configNames.remove(index);
                // Keeps selIndex in range; removing the only configuration leaves it at -1.
                if (selIndex >= configurations.size()) {
                    selIndex = configurations.size() - 1;
                }
                //Update indices.
                for (int i = index; i < configurations.size(); ++i) {
                    ((MtsIpConfiguration) configurations.get(i)).setIndex(i);                    
                }
                changed = true;
            }
        }
        if (changed) {
            notifyListeners();
        }
    }

    /**
     * {@inheritDoc}
     */
    public final boolean waitForSet(int timeoutMilliseconds) {
        return waitForSet(timeoutMilliseconds, null);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized boolean waitForSet(int timeoutMilliseconds, ProgressCallback progressCallback) {
        // Without a monitor there is nothing to confirm, so the wait succeeds at once.
        if (ipMonitor == null) {
            return true;
        }
        if (progressCallback != null) {
            progressCallback.progressChanged(0, UiString.getString("ApplyingSettings"), UiString.getString(ID));
        }
        Date timeStart = new Date();
        try {
            // wait releases the lock, so valueChanged can run and copy the monitor's current index
            // into selIndex, which ends the loop.
            while (selIndex != ipMonitor.getCurrentSetting()) {
                // Each wait may last the full timeout, so the total can exceed it; with 5000 ms, a
                // wake-up at 4900 ms allows a second wait, ending near 9900 ms.
                if (new Date().getTime() - timeStart.getTime() < timeoutMilliseconds) {
                    wait(timeoutMilliseconds);
                } else {
                    break;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Restore interrupted state
        }
        if (progressCallback != null) {
            progressCallback.progressChanged(100);
        }
        try {
            if (selIndex != ipMonitor.getCurrentSetting()) {
                // The exception is thrown and caught only to log the timeout with a stack trace;
                // the method still returns false.
                throw new IllegalStateException("Timed out (" + timeoutMilliseconds + "ms) - parameter '" + UiString.getString(ID) + "'");
            }
        } catch (IllegalStateException ise) {
            Logger.getLogger("global").log(Level.WARNING, "Failed to set parameter", ise);
        }

        return selIndex == ipMonitor.getCurrentSetting();
    }

    /**
     * Internal routine to wait for getting the list of MTS IP settings from the monitor.
     *
     * @return true if successful.
     */
    private synchronized boolean waitForSettingsUpdate() {
        if (ipMonitor == null) {
            return true;
        }
        // Allows two monitor polling intervals for the settings list to arrive.
        int timeoutMilliseconds = 2 * ipMonitor.getMonitorInterval();
        Date timeStart = new Date();
        try {
            while (configNames.size() != ipMonitor.getNumberOfSettings()) {
                if (new Date().getTime() - timeStart.getTime() < timeoutMilliseconds) {
                    wait(timeoutMilliseconds);
                } else {
                    break;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Restore interrupted state
        }

        return configNames.size() == ipMonitor.getNumberOfSettings();
    }

    /**
     * {@inheritDoc}
     */
    public void valueChanged(final MpegEvent event) {
        boolean changed = false;
        synchronized (this) {
            switch (event.getEventId()) {
                case MpegEvent.IP_CURRENT_SETTING_INDEX_CHANGED: // current setting changed
                    // changed is set only when the index really moves, but waiters are woken
                    // either way.
                    if (selIndex != ipMonitor.getCurrentSetting()) {
                        changed = true;
                    }
                    selIndex = ipMonitor.getCurrentSetting();
                    notifyAll();
                    break;
                case MpegEvent.IP_SETTINGS_NAME_CHANGED: // settings list changed
                    changed = update();
                    notifyAll();
                    break;
                default:
                    //Unhandled event.
                    break;
            }
        }
        if (changed) {
            notifyListeners();
        }
    }

    /**
     * Internal routine to update the MTS IP configurations based on new data from the monitor.
     * @return true if changed.
     */
    private synchronized boolean update() {
        boolean changed = false;
        if (ipMonitor != null) {
            final List<String> names = ipMonitor.getSettingsList();
            if (names != null) {
                // The lists are compared in order, but only the count of configurations is
                // adjusted; existing ones keep their index, new ones are appended at the end, and
                // surplus ones are disposed from the end.
                changed = !names.equals(configNames);
                if (changed) {
                    while (configurations.size() < names.size()) {
                        configurations.add(createConfiguration(configurations.size()));
                    }
                    while (configurations.size() > names.size()) {
                        configurations.remove(configurations.size() - 1).dispose();
                    }
                    configNames.clear();
                    configNames.addAll(names);
                }
            }
        }
        return changed;
    }

    /**
     * {@inheritDoc}
     */
    public boolean setCurrentConfiguration(Configuration<InterfaceValueContainer<InterfaceSetting>> configuration) {
        int index = configurations.indexOf(configuration);
        boolean changed = false;
        synchronized (this) {
            if (index < 0) {
                return false;
            }
            if (ipMonitor != null) {
                // With a monitor, selIndex is not set here; it changes when the monitor's event
                // reaches valueChanged, which also notifies listeners.
                ipMonitor.changeCurrentSetting(index);
            } else {
                changed = true;
                selIndex = index;
            }
        }
        if (changed) {
            notifyListeners();
        }

        // Blocks for up to 5000 ms waiting for the monitor to confirm the selection; without a
        // monitor it returns true at once.
        return waitForSet(5000);//TODO remove this if possible....
    }


    /**
     * {@inheritDoc}
     */
    public Configuration<InterfaceValueContainer<InterfaceSetting>> addConfiguration() {
        Configuration added = null;
        boolean changed = false;
        synchronized (this) {
            int index = configurations.size();
            if (ipMonitor != null) {
                // The monitor chooses the new index; a result of -1 or one beyond the list fails
                // the check below, and null is returned.
                index = ipMonitor.createNewSetting();
            }
            if (index > -1 && index <= configurations.size()) {
                // The placeholder name raises the local count to the number the monitor is
                // expected to report, which is the condition waitForSettingsUpdate waits for.
                configNames.add(index, UiString.getString("ConfigNew"));
                if (ipMonitor != null) {
                    waitForSettingsUpdate();
                } else {
                    configurations.add(index, createConfiguration(index));
                }
                added = configurations.get(index);
                createUniqueName(added);
                changed = true;
            }
        }
        if (changed) {
            notifyListeners();
        }
        return added;
    }

    /**
     * Internal routine to give a configuration a unique name.
     *
     * @param added the configuration to rename
     */
    private void createUniqueName(Configuration added) {
        final InterfaceSetting nameSetting = added.getNameSetting();
        // A candidate name is accepted only if the configuration's own name setting accepts it.
        String uniqueName = generateUniqueName(new Validator() {
            public boolean isValid(String newValue) {
                return nameSetting.isValidValue(newValue, null);
            }
        });
        nameSetting.setValue(uniqueName);
    }

}

/*
 * Answers whether licensed features are available by mapping each Licensing.Keys value to a bit
 * index from Capabilities and testing that bit in the capability set read over SNMP by a
 * RemoteVar. Features can also be switched off locally with removeFeature, which takes precedence
 * over the device's bits until restoreFeature is called. The constructor registers this object for
 * the variable's change event and schedules a first read; valueChanged, removeFeature and
 * restoreFeature each notify every LicensingListener. awaitValidLicensing discards the cache and
 * polls until a valid set arrives or the timeout passes.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.LicensingListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LicensingImpl implements Licensing, Disposable, MonitorListener
{
    /**
     * Mapping of all possible capabilities based on firmware values.
     */
    private static final Map<Licensing.Keys, Integer> featureIds;

    /**
     * Keys switched off by removeFeature; because the set is static, it is shared by every
     * LicensingImpl instance, so a removal through one instance affects isAvailable on all of
     * them.
     */
    private static final Set<Licensing.Keys> disabledFeatures = new HashSet<Licensing.Keys>();

    static
    {
        // The map is synchronized; any Licensing.Keys value that is not put below has no mapping,
        // and isAvailable returns false for it.
        featureIds = Collections.synchronizedMap(new HashMap<Licensing.Keys, Integer>());

        featureIds.put(Licensing.Keys.SI_TABLES, Capabilities.SI_TABLES);
        featureIds.put(Licensing.Keys.SI_REPETITION_GRAPHS, Capabilities.SI_REPETITION_GRAPHS);
        featureIds.put(Licensing.Keys.BITRATE_LIMITS, Capabilities.BITRATE_LIMITS);
        featureIds.put(Licensing.Keys.PID_GROUPS, Capabilities.PID_GROUPS);
        featureIds.put(Licensing.Keys.TEMPLATES, Capabilities.TEMPLATES);
        featureIds.put(Licensing.Keys.TEMPLATE_TREE_VIEW, Capabilities.TEMPLATE_TREE_VIEW);
        featureIds.put(Licensing.Keys.TRIGGERED_RECORDING, Capabilities.TRIGGERED_RECORDING);
        featureIds.put(Licensing.Keys.PCR_GRAPHS, Capabilities.PCR_GRAPHS);
        featureIds.put(Licensing.Keys.SFN, Capabilities.SFN);
        featureIds.put(Licensing.Keys.SERVICE_LOG, Capabilities.SERVICE_LOG);
        featureIds.put(Licensing.Keys.PID_VARIABILITY, Capabilities.PID_VARIABILITY);
        featureIds.put(Licensing.Keys.SCHEDULES, Capabilities.SCHEDULES);
        featureIds.put(Licensing.Keys.MPE, Capabilities.MPE);
        featureIds.put(Licensing.Keys.TMCC, Capabilities.TMCC);
        featureIds.put(Licensing.Keys.CONSTELLATION, Capabilities.CONSTELLATION);
        featureIds.put(Licensing.Keys.FULL_IO, Capabilities.FULL_IO);
        featureIds.put(Licensing.Keys.REDUCED_IO, Capabilities.REDUCED_IO);
        featureIds.put(Licensing.Keys.IO_QAM_A, Capabilities.IO_QAM_A);
        featureIds.put(Licensing.Keys.IO_QAM_B, Capabilities.IO_QAM_B);
        featureIds.put(Licensing.Keys.IO_QAM_C, Capabilities.IO_QAM_C);
        featureIds.put(Licensing.Keys.IO_8VSB, Capabilities.IO_8VSB);
        featureIds.put(Licensing.Keys.IO_QPSK, Capabilities.IO_QPSK);
        featureIds.put(Licensing.Keys.IO_8PSK, Capabilities.IO_8PSK);
        featureIds.put(Licensing.Keys.IO_COFDM, Capabilities.IO_COFDM);
        featureIds.put(Licensing.Keys.ECHOSTAR, Capabilities.ECHOSTAR);
        featureIds.put(Licensing.Keys.XSI, Capabilities.XSI);
        featureIds.put(Licensing.Keys.TSCA_3_0_BASE, Capabilities.TSCA_3_0_BASE);
        featureIds.put(Licensing.Keys.CHANNEL_POLLING, Capabilities.CHANNEL_POLLING);
        featureIds.put(Licensing.Keys.PROGRAM_TREE_VIEW, Capabilities.PROGRAM_TREE_VIEW);
        featureIds.put(Licensing.Keys.TEST_TREE_VIEW, Capabilities.TEST_TREE_VIEW);
        featureIds.put(Licensing.Keys.PACKET_TREE_VIEW, Capabilities.PACKET_TREE_VIEW);
        featureIds.put(Licensing.Keys.PID_TREE_VIEW, Capabilities.PID_TREE_VIEW);
        // AUTO_LEARN maps to the AUTO_LEARN_MODE bit, the one entry whose key and constant names
        // differ.
        featureIds.put(Licensing.Keys.AUTO_LEARN, Capabilities.AUTO_LEARN_MODE);
        featureIds.put(Licensing.Keys.RF_TESTS, Capabilities.RF_TESTS);
        featureIds.put(Licensing.Keys.RF_TRENDS, Capabilities.RF_TRENDS);
        featureIds.put(Licensing.Keys.RETRANSMIT, Capabilities.RETRANSMIT);
        featureIds.put(Licensing.Keys.ATSCRATINGS, Capabilities.ATSCRATINGS);
        featureIds.put(Licensing.Keys.DDU, Capabilities.DDU);
        featureIds.put(Licensing.Keys.LCD, Capabilities.LCD);
        featureIds.put(Licensing.Keys.RFM400A, Capabilities.RFM400A);
        featureIds.put(Licensing.Keys.MTM400, Capabilities.MTM400);
        featureIds.put(Licensing.Keys.INTERPOLATE, Capabilities.INTERPOLATE);
        featureIds.put(Licensing.Keys.IPM400A, Capabilities.IPM400A);
        featureIds.put(Licensing.Keys.A78, Capabilities.A78);
        featureIds.put(Licensing.Keys.PID_FILTERED_RECORDING, Capabilities.PID_FILTERED_RECORDING);
    }

    private final SimpleListenerSupport<LicensingListener> listeners = new SimpleListenerSupport<LicensingListener>();

    /**
     * The current available capabilities
     */
    private final RemoteVar<Capabilities> remoteCapabilities;

    public LicensingImpl(CoreComm communicator)
    {
        // No setter is given; the event id passed here is 3000, and valueChanged tests for that
        // same number, so the two must be changed together.
        remoteCapabilities = new RemoteVar<Capabilities>(communicator, "Capabilities", CoreComm.RelativeTime.SLOW,
                new Capabilities.CapabilitiesGetter(communicator), null, 3000);
        // The listener is attached before the first read is scheduled, so a change raised by that
        // read can reach valueChanged.
        remoteCapabilities.addListener(this);
        remoteCapabilities.scheduleGet();
    }

    @Override
    public boolean awaitValidLicensing(int timeoutMillis)
    {
        final long initTime = System.currentTimeMillis();
        // Dropping the cache makes the loop below wait for a fresh read rather than return an
        // earlier valid value.
        remoteCapabilities.flushCache();
        remoteCapabilities.scheduleGet();
        while (true)
        {
            // Each pass makes a get with GetTimeout.LONG, and elapsed time is checked only after
            // it, so the call can overrun timeoutMillis by up to one get; with timeoutMillis 5000,
            // an invalid get ending at 4900 ms starts another, and if that one ends invalid at
            // 6000 ms, false is returned.
            if (remoteCapabilities.get(RemoteVar.GetTimeout.LONG).isValid())
            {
                return true;
            }
            if (System.currentTimeMillis() - initTime > timeoutMillis)
            {
                return false;
            }
        }
    }

    @Override
    public boolean isAvailable(Licensing.Keys capability)
    {
        // A locally removed feature is reported as unavailable whatever the device says.
        if (disabledFeatures.contains(capability))
        {
            return false;
        }
        // A null key, or a key with no mapping, yields false.
        final Number capabilityFlag = capability == null ? null : featureIds.get(capability);
        if (capabilityFlag != null)
        {
            return isAvailable(capabilityFlag.intValue());
        } else
        {
            return false;
        }
    }

    /**
     * @param capability
     *            the flag for the specific capability
     * @return true if the capability is available
     */
    private boolean isAvailable(int capability)
    {
        boolean capabilityIsAvailable = false;
        // The cached value is tried first; only if it is invalid is a quiet LONG get made, and if
        // that also fails the feature counts as unavailable.
        final Validated<Capabilities> capabilities = remoteCapabilities.getCached(false);

        if (!capabilities.isValid())
        {
            final Validated<Capabilities> freshCapabilities = remoteCapabilities.getQuiet(RemoteVar.GetTimeout.LONG);
            if (freshCapabilities.isValid())
            {
                capabilityIsAvailable = freshCapabilities.getValue().isSupported(capability);
            }
        } else
        {
            capabilityIsAvailable = capabilities.getValue().isSupported(capability);
        }
        return capabilityIsAvailable;
    }

    @Override
    public void addLicensingListener(LicensingListener listener)
    {
        listeners.addListener(listener);
    }

    @Override
    public void removeLicensingListener(LicensingListener listener)
    {
        listeners.removeListener(listener);
    }

    @Override
    public void dispose()
    {
        // The listener is detached before the variable is disposed, and the listener support is
        // released last.
        remoteCapabilities.removeListener(this);
        remoteCapabilities.dispose();
        listeners.dispose();
    }

    @Override
    public void valueChanged(MpegEvent event)
    {
        // Only the event id given to the RemoteVar in the constructor triggers notification.
        if (event.getEventId() == 3000)
        {
            notifyListeners();
        }
    }

    @Override
    public void removeFeature(Keys key)
    {
        // Removing the same key twice leaves one entry, since the set holds each key once, but
        // listeners are told each time.
        disabledFeatures.add(key);
        notifyListeners();
    }

    @Override
    public void restoreFeature(Keys key)
    {
        // Restoring a key that was never removed leaves the set unchanged but still notifies
        // listeners.
        disabledFeatures.remove(key);
        notifyListeners();
    }

    private void notifyListeners()
    {
        // Each listener is told only that availability changed; it has to call isAvailable again
        // to learn which features are affected.
        for (LicensingListener listener : listeners.getListenerCollection())
        {
            listener.availableLicensesChanged();
        }
    }
}

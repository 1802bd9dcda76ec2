package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.system.LicensingListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;

import java.util.EnumSet;

/**
 * Derives each UI feature's availability from host type, logged-in user type and scheduler state.
 * Licensing and schedule changes are re-announced to listeners as a change to every feature.
 */
public class UiAvailabilityImpl implements Availability<UiFeature>, LicensingListener {

    /**
     * Manages the list of {@link Availability.AvailabilityListener} registered
     * against an instance of this class.
     */
    private final SimpleListenerSupport<Availability.AvailabilityListener> listeners = new SimpleListenerSupport<Availability.AvailabilityListener>();
    private final MpegHostType hostType;
    private final UserType userType;
    private final MpegConfiguration config;
    

    /**
     * Any schedule change can switch features into or out of EXCLUDED_BY_SCHEDULER, so it triggers
     * the same full notification as a licensing change.
     */
    private final MpegConfiguration.ScheduleChangeListener schedListener = new MpegConfiguration.ScheduleChangeListener() {

        @Override
        public void scheduleChanged(MpegConfiguration configuration) {
            notifyChange();
            
        }
        
    };
    
    @Override
    public void availableLicensesChanged() {
        notifyChange();
    }

    /**
     * Create a new UI Availability service for the given connection.
     * 
     * @param hostType The type of MPEG Host on the other side of the
     *            connection.
     * @param userType The type of user currently logged in to the host on the
     *            other side of the connection.
     * @param config The host configuration whose scheduler state is observed.
     *            This can be <code>null</code>.
     */
    public UiAvailabilityImpl(MpegHostType hostType, UserType userType, MpegConfiguration config) {
        this.hostType = hostType;
        this.userType = userType;
        this.config = config;
        // With a null config no schedule listener is registered and the scheduler never excludes a
        // feature.
        if (config!=null)
            config.addScheduleChangeListener(schedListener);
    }


    /**
     * Notify all listeners of a change to all keys in this service. This is
     * called when the data on which the keys are based changes.
     */
    private void notifyChange()
    {
        // The source of the change does not say which keys it affects, so every feature is
        // reported. Listeners must filter by their own feature.
        EnumSet<UiFeature> set = EnumSet.allOf(UiFeature.class);
        for (Availability.AvailabilityListener listener : listeners.getListenerCollection()) {
            listener.availabilityChanged(this, set);
        }
    }


    /**
     * A simple helper method to convert from
     * {@link Availability#isFeatureAvailable}'s return value into a simple yes
     * or no answer.
     */
    @Override
    public boolean allowFeature(UiFeature key) {
        return isFeatureAvailable(key).isAvailable();
    }


    @Override
    public Available.Reason isFeatureAvailable(UiFeature key)
    {
        switch (key)
        {
        // Features without a case of their own (StreamSettings, Alarms and so on) are
        // administrator only and are blocked while the scheduler is enabled. The user check comes
        // first, so a non-administrator sees USER_NOT_PERMITTED even when the scheduler is on. A
        // scheduler value that is not valid counts as not enabled.
        default:
            if (userType != UserType.Administrator) {
                return Available.Reason.USER_NOT_PERMITTED;
            } else if (config!=null && config.isSchedulerEnabled().isValid() && config.isSchedulerEnabled().getValue()) {
                return Available.Reason.EXCLUDED_BY_SCHEDULER;
            } else {
                return Available.Reason.AVAILABLE;
            }

        case DeviceSettings:
            // Host support is checked before user and scheduler, so an unsupported host reports
            // UNSUPPORTED for every user.
            if (!hostType.hasDeviceSettings()) {
                return Available.Reason.UNSUPPORTED;
            } else if (userType != UserType.Administrator) {
                return Available.Reason.USER_NOT_PERMITTED;
            } else if (config!=null && config.isSchedulerEnabled().isValid() && config.isSchedulerEnabled().getValue()) {
                return Available.Reason.EXCLUDED_BY_SCHEDULER;
            } else {
                return Available.Reason.AVAILABLE;
            }

        case RecordingConfiguration:
            if (!hostType.usesMTMRecordSettings()) {
                return Available.Reason.UNSUPPORTED;
            } else if (userType != UserType.Administrator) {
                return Available.Reason.USER_NOT_PERMITTED;
            } else if (config!=null && config.isSchedulerEnabled().isValid() && config.isSchedulerEnabled().getValue()) {
                return Available.Reason.EXCLUDED_BY_SCHEDULER;
            } else {
                return Available.Reason.AVAILABLE;
            }

        // These two ignore the scheduler state entirely. They are available to administrators even
        // while the scheduler is enabled.
        case ScheduleManagement:
            // fall through, both cases are restricted to administrators.
        case LogContentsClear:
            if (userType == UserType.Administrator) {
                return Available.Reason.AVAILABLE;
            } else {
                return Available.Reason.USER_NOT_PERMITTED;
            }

        // Depends only on the host's function, never on user type or scheduler.
        case InlineRTStreamInterpretation:
            if (hostType.getFunction() != MpegHostType.Function.Analyser)
                return Available.Reason.UNSUPPORTED;
            else // Analysers always support RT Streams
                return Available.Reason.AVAILABLE;

        // Available only on remote hosts, for any user.
        case PlayAudioOnly:
            if (hostType.getDistance() != MpegHostType.Distance.Remote)
                return Available.Reason.UNSUPPORTED;
            else
                return Available.Reason.AVAILABLE;

        case TearOffs:
        case FlexVu:
            // All hosts support this system.
            return Available.Reason.AVAILABLE;

        case ButtonBar:
            // Buttonbar is only supported on monitors.
            if (hostType.getFunction() == MpegHostType.Function.Monitor)
                return Available.Reason.AVAILABLE;
            else
                return Available.Reason.UNSUPPORTED;
        }

    }

    /**
     * Registers a listener that is notified when licensing or the scheduler
     * state changes. The listener is notified for all features, regardless of
     * the given key.
     */
    @Override
    public boolean addAvailabilityChangeListener(UiFeature key,
            Availability.AvailabilityListener listener) {
        // The key is ignored. The return value is whatever the listener support reports for the
        // add.
        return listeners.addListener(listener);
    }


    @Override
    public boolean removeAvailabilityChangeListener(Availability.AvailabilityListener listener) {
        return listeners.removeListener(listener);
    }
}

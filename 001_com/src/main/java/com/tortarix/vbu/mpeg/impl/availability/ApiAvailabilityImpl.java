/*
 * Builds and owns one availability object per api feature and answers queries about them. The
 * constructor registers for licence changes and fills an unmodifiable EnumMap through addFeatures.
 * There each feature gets a fixed reason, a licence check, or a tracker of the stream standard,
 * analysis mode or physical interface, often wrapped in a licence check. Each tracker reports
 * through a shared callback that turns its change into a single-feature notification, while a
 * licence change asks every feature and batches the ones that changed. Notifications reach
 * listening feature objects first and registered listeners after, and after dispose every query
 * answers UNKNOWN.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.LicensingListener;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import static com.tortarix.vbu.mpeg.api.availability.ApiFeature.IpGraphs;
import static com.tortarix.vbu.mpeg.api.availability.ApiFeature.PcapRecord;
import static com.tortarix.vbu.mpeg.api.system.Licensing.Keys.*;

/**
 * Availability of the api features, based on licensing, host type, user type and the current api state.
 */
public class ApiAvailabilityImpl implements Availability<ApiFeature>, LicensingListener, Disposable {
    /**
     * Outside listeners; each one hears about changes to any feature and receives the set of
     * features that changed.
     */
    private final SimpleListenerSupport<Availability.AvailabilityListener> listeners = new SimpleListenerSupport<Availability.AvailabilityListener>();
    /**
     * Fixed after construction: the map is wrapped unmodifiable, so entries are never added or
     * removed later, and a feature with no entry reads as UNKNOWN.
     */
    private final Map<ApiFeature, FeatureAvailability> featureAvailability;
    /**
     * Shared by every feature object built in addFeatures, so each individual change funnels into
     * notifyFeaturesChanged.
     */
    private final FeatureAvailability.Listener changeCallback;
    /**
     * Volatile so queries on other threads see disposal at once; it is set under the object's lock
     * so only the first dispose call does the teardown.
     */
    private volatile boolean disposed;
    /**
     * Kept so it can be passed to each feature on a licence change and unregistered on dispose,
     * when it is cleared.
     */
    private Licensing licenses;

    public ApiAvailabilityImpl(MpegApiImpl api, MpegHostType hostType, UserType user, final SystemInfo systemInfo) {
        this.licenses = systemInfo.getLicensing();
        licenses.addLicensingListener(this);
        // Turns one feature's own change into the same set-based notification used for licence
        // changes; for example, a standard change on MPE becomes notifyFeaturesChanged({MPE}).
        changeCallback = new FeatureAvailability.Listener() {
            @Override
            public void featureAvailabilityChanged(FeatureAvailability feature) {
                // Just pass those on
                notifyFeaturesChanged(EnumSet.of(feature.getFeature()));
            }
        };
        featureAvailability = Collections.unmodifiableMap(addFeatures(api, hostType, user, licenses, changeCallback));
    }

    /**
     * Chooses the kind of availability object for each feature from host capabilities, user type,
     * the api's current analysis mode and a coreComm query. These inputs are read once here, so a
     * change of host or user needs a new instance. Some inner trackers get a null callback, and
     * changeCallback goes only to the LicensedFeature that wraps them.
     */
    static Map<ApiFeature, FeatureAvailability> addFeatures(final MpegApiImpl api, MpegHostType hostType, UserType user, Licensing licenses, FeatureAvailability.Listener changeCallback) {
        Map<ApiFeature, FeatureAvailability> map = new EnumMap<ApiFeature, FeatureAvailability>(ApiFeature.class);
        // Features gated only by their licence key; licensingChanged re-evaluates them when
        // licences change.
        addFeature(map, ApiFeature.TriggeredRecording, TRIGGERED_RECORDING, licenses, changeCallback);
        addFeature(map, ApiFeature.TestTreeView, TEST_TREE_VIEW, licenses, changeCallback);
        addFeature(map, ApiFeature.PacketTreeView, PACKET_TREE_VIEW, licenses, changeCallback);
        addFeature(map, ApiFeature.ProgramTreeView, PROGRAM_TREE_VIEW, licenses, changeCallback);
        addFeature(map, ApiFeature.PidTreeView, PID_TREE_VIEW, licenses, changeCallback);
        addFeature(map, ApiFeature.PidVariability, PID_VARIABILITY, licenses, changeCallback);
        addFeature(map, ApiFeature.PcrGraphs, PCR_GRAPHS, licenses, changeCallback);


        // The host capability becomes a fixed AVAILABLE or UNSUPPORTED base reason that sits
        // beside the key.
        addFeature(map, ApiFeature.PidGroups, PID_GROUPS, hostType.hasPidGroups(), licenses, changeCallback);
        addFeature(map, ApiFeature.BitrateLimits, BITRATE_LIMITS, licenses, changeCallback);
        // PidSettings shares the BITRATE_LIMITS key and TimingGraphs shares PCR_GRAPHS, so one key
        // change can report two features.
        addFeature(map, ApiFeature.PidSettings, BITRATE_LIMITS, licenses, changeCallback);


        addFeature(map, ApiFeature.SFN, SFN, licenses, changeCallback);
        addFeature(map, ApiFeature.TimingGraphs, PCR_GRAPHS, licenses, changeCallback);
        addFeature(map, ApiFeature.SiTables, SI_TABLES, licenses, changeCallback);
        addFeature(map, ApiFeature.Retransmit, RETRANSMIT, licenses, changeCallback);
        addFeature(map, ApiFeature.DDU, DDU, licenses, changeCallback);
        addFeature(map, ApiFeature.Scheduling, SCHEDULES, hostType.hasScheduler(), licenses, changeCallback);

        // For the Auto Learn feature to be available, two conditions must be met:
        if (hostType.hasAutoLearn()) {
            // First, the current stream interpretation must allow it.
            StandardDependentFeature availableHW =
                    new StandardDependentFeature(ApiFeature.AutoLearn, api.getAnalysis().getStreamInterpretation(), changeCallback) {
                        @Override
                        protected boolean isAvailable(Validated<Standard> best) {
                            // Any valid standard passes except id 2 with region id 1 or 2. For
                            // example, standard 2 with region 0 passes, standard 2 with region 1
                            // fails, and an invalid best standard fails.
                            return best.isValid() && (best.getValue().getId() != 2 || (best.getValue().getRegion().getId() != 1 && best.getValue().getRegion().getId() != 2));
                        }
                    };
            // Secondly, the Auto Learn licence must be present
            addFeature(map, new LicensedFeature(ApiFeature.AutoLearn, Licensing.Keys.AUTO_LEARN, licenses, availableHW, changeCallback));
        }
        else addFeature(map, ApiFeature.AutoLearn, Available.Reason.UNSUPPORTED);

        addFeature(map, ApiFeature.ServiceLog, SERVICE_LOG, hostType.hasServiceLog(), licenses, changeCallback);
        addFeature(map, ApiFeature.DDU, DDU, licenses, changeCallback);
        addFeature(map, ApiFeature.FileAnalysis, TSCA_3_0_BASE, licenses, changeCallback);
        // A null key together with an overridden isRequiredLicenceAvailable lets this feature
        // accept either of two keys.
        addFeature(map, new LicensedFeature(ApiFeature.SIPSIAnalysis, null, licenses, changeCallback) {
            @Override
            protected boolean isRequiredLicenceAvailable(Licensing licenses) {
                return licenses.isAvailable(SI_TABLES) || licenses.isAvailable(SI_REPETITION_GRAPHS);
            }
        });
        // Templates need host support first; without it the entry is a fixed UNSUPPORTED that
        // licence changes never alter.
        if (hostType.hasTemplates()) {
            // Any one of the following licences makes templates available
            final LicensedFeature template = new LicensedFeature(ApiFeature.TemplateTesting, null, licenses,
                                                                 changeCallback) {
                @Override
                protected boolean isRequiredLicenceAvailable(Licensing licensing) {
                    return licensing.isAvailable(Licensing.Keys.TEMPLATE_TREE_VIEW) ||
                            licensing.isAvailable(Licensing.Keys.TEMPLATES);
                }
            };
            addFeature(map, template);
        } else addFeature(map, ApiFeature.TemplateTesting, Available.Reason.UNSUPPORTED);

        // TMCC depends on the stream standard as well as on its licence
        {
            // Gets a null callback; changeCallback is given only to the LicensedFeature that wraps
            // it.
            StandardDependentFeature availableHW = new StandardDependentFeature(ApiFeature.TMCC, api.getAnalysis().getStreamInterpretation(), null) {
                @Override
                protected boolean isAvailable(Validated<Standard> best) {
                    // Only standard id 3 qualifies; an invalid standard yields false.
                    return best.isValid() && best.getValue().getId() == 3;
                }
            };
            addFeature(map, new LicensedFeature(ApiFeature.TMCC, TMCC, licenses, availableHW, changeCallback));
        }
        // Host capabilities with no licence, decided once here as AVAILABLE or UNSUPPORTED.
        addFeature(map, ApiFeature.ConfigurationManagement, hostType.hasConfigurationManagement() ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED);
        addFeature(map, ApiFeature.CustomScripting, hostType.hasCustomScripting() ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED);
        addFeature(map, ApiFeature.InfoEvents, hostType.hasInfoEvents() ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED);
        addFeature(map, ApiFeature.DeviceTests, hostType.hasDeviceTests() ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED);
        addFeature(map, ApiFeature.DTSMeasurements, hostType.hasDTSMeasurements() ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED);


        // The Channel Polling feature is available (subject to licensing) unless the overview query is known not to exist.
        {
            // Asked once at build time. Only a known false gives UNSUPPORTED; a known true or an
            // unknown (invalid) answer gives AVAILABLE, and the result is then subject to the
            // CHANNEL_POLLING key.
            Validated<Boolean> available = api.getCoreComm().httpQueryExists(HttpCommand.Overview);
            ImmutableFeatureAvailability channelBase = new ImmutableFeatureAvailability(ApiFeature.ChannelPolling,
                    available.isValid() && !available.getValue() ? Available.Reason.UNSUPPORTED
                            // This licence is conditional on the ChannelPolling url
                            : Available.Reason.AVAILABLE);
            // The feature is also conditional on the licensing key.
            addFeature(map, new LicensedFeature(ApiFeature.ChannelPolling, Licensing.Keys.CHANNEL_POLLING, licenses, channelBase, changeCallback));
        }
        if (hostType.hasMpe()) {
            // MPE depends on the stream standard
            addFeature(map, new StandardDependentFeature(ApiFeature.MPE, api.getAnalysis().getStreamInterpretation(), changeCallback) {
                // Only standard id 1 with region id 0 qualifies; an invalid standard fails.
                @Override
                protected boolean isAvailable(Validated<Standard> best) {
                    // Note: the physical interface does not come into it!
                    return best.isValid() && best.getValue().getId() == 1 && best.getValue().getRegion().getId() == 0;
                }
            });
        } else addFeature(map, ApiFeature.MPE, Available.Reason.UNSUPPORTED);

        // The Interface View constraint is based on the presence of graphs or indicators.
        AnalysisMode mode = api.getAnalysis().getAnalysisMode();
        // When there is no analysis mode, or the mode is a file mode, InterfaceView gets no entry
        // at all, so queries for it answer UNKNOWN.
        if (mode != null && !mode.checkFlag("File")) {
            MutableFeatureAvailability interfaceView = new InterfaceDependentFeature(ApiFeature.InterfaceView, api.getPhysical(), changeCallback) {
                @Override
                protected Available.Reason isAvailable(Validated<PhysicalInterface> physicalInterface) {
                    if (physicalInterface.isValid()) {
                        PhysicalInterface value = physicalInterface.getValue();
                        // UNSUPPORTED only when the interface has neither graphs nor indicators;
                        // one of either is enough for AVAILABLE, and an unknown interface gives
                        // UNKNOWN.
                        return value.getGraphs().isEmpty() && value.getIndicators().isEmpty() ? Available.Reason.UNSUPPORTED : Available.Reason.AVAILABLE;
                    } else return Available.Reason.UNKNOWN;
                }
            };
            addFeature(map, interfaceView);
        }
        if (hostType.getFunction() == MpegHostType.Function.Monitor) {
            // The Monitor has no requirement for a RealTime licence
            addFeature(map, ApiFeature.RealTime, Available.Reason.AVAILABLE);
        } else {
            // Otherwise Real Time needs the base licence
            LicensedFeature realTime = new LicensedFeature(ApiFeature.RealTime, null, licenses, changeCallback) {
                @Override
                protected boolean isRequiredLicenceAvailable(Licensing licensing) {
                    // With a null key, this override makes the feature depend on TSCA_3_0_BASE
                    // alone.
                    return licensing.isAvailable(TSCA_3_0_BASE);
                }
            };
            addFeature(map, realTime);
        }
        // record PCap requires one of:
        // * permission from the application
        // * an Ip-variant interface with the Cheetah ip interface
        if (AppAvailability.allowPcapRecord()) {
            // Fixed AVAILABLE: with application permission the interface is never consulted.
            addFeature(map, PcapRecord, Available.Reason.AVAILABLE);
        } else {
            addFeature(map, new InterfaceDependentFeature(PcapRecord, api.getPhysical(), changeCallback){
                @Override
                protected Available.Reason isAvailable(Validated<PhysicalInterface> interfaceValidated) {
                    if (interfaceValidated.isValid()) {
                        // Non-IP interfaces are UNSUPPORTED. An IP interface whose type is not yet
                        // known falls through to UNKNOWN, as does an interface that is itself
                        // unknown.
                        if (interfaceValidated.getValue() instanceof IPPhysicalInterface) {
                            Validated<IpAnalysisStream.IpInterface> type = ((IPPhysicalInterface) interfaceValidated.getValue()).getIpInterfaceType();
                            if (type.isValid()) {
                                // Only the CHEETAH interface type allows recording; any other
                                // known type is UNSUPPORTED.
                                return type.getValue() == IpAnalysisStream.IpInterface.CHEETAH ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED;
                            }
                        } else return Available.Reason.UNSUPPORTED;
                    }
                    return Available.Reason.UNKNOWN;
                }
            });
        }
        // IP graphs depend on the interface for live analysis and on the file type for file analysis
        FeatureAvailability ipAvailability;
        {
            AnalysisMode type = api.getAnalysis().getAnalysisMode();
            // Unlike the InterfaceView check above, a null mode is treated here as live capture.
            if (type == null || !type.checkFlag("File")) {
                // Live Capture. The interface is known
                ipAvailability = new InterfaceDependentFeature(IpGraphs, api.getPhysical(), null) {
                    @Override
                    protected Available.Reason isAvailable(Validated<PhysicalInterface> physicalInterface) {
                        // Any IP interface is enough here, whatever its type.
                        if (physicalInterface.isValid()) return physicalInterface.getValue() instanceof IPPhysicalInterface ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED;
                        else return Available.Reason.UNKNOWN;
                    }
                };
            } else {
                ipAvailability = new AnalysisModeFeature(IpGraphs, type, null) {
                    @Override protected Available.Reason isAvailable(AnalysisMode type) {
                        // File analysis is AVAILABLE only when the mode carries the FileTypePCap
                        // flag, and it is re-evaluated on later mode changes.
                        return type.checkFlag("FileTypePCap") ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED;
                    }
                };
            }
        }
        // Whichever base was chosen is wrapped with the TSCA_3_0_BASE key, and this wrapper is the
        // only part built with changeCallback.
        addFeature(map, new LicensedFeature(IpGraphs, TSCA_3_0_BASE, licenses, ipAvailability, changeCallback));

        {
            // ATSC Ratings depend on the stream standard as well as on their licence.
            if (hostType.hasAtscRatings()) {
                final StandardDependentFeature availableHW =
                        new StandardDependentFeature(ApiFeature.ATSCRatings, api.getAnalysis().getStreamInterpretation(), changeCallback) {
                            @Override
                            protected boolean isAvailable(Validated<Standard> best) {
                                // Only standard id 2 qualifies; an invalid standard fails.
                                return best.isValid() && best.getValue().getId() == 2;
                            }
                        };
                addFeature(map,
                                            new LicensedFeature(ApiFeature.ATSCRatings, ATSCRATINGS, licenses, availableHW, changeCallback)
                );
            } else addFeature(map, ApiFeature.ATSCRatings, Available.Reason.UNSUPPORTED);
        }

        // Without host support the entry is a fixed UNSUPPORTED rather than a licence check, so
        // licence changes never alter it.
        if (hostType.supportsPidFilteredRecording()) {
            addFeature(map, new LicensedFeature
                    (ApiFeature.RecordingPidFilter, Licensing.Keys.PID_FILTERED_RECORDING, licenses, changeCallback));
        } else {
            addFeature(map, new ImmutableFeatureAvailability(ApiFeature.RecordingPidFilter, Available.Reason.UNSUPPORTED));
        }

        if (hostType.supportsTTSTimestamps()) {
            addFeature(map, new TtsEnabledFeature(api, changeCallback));
        } else {
            addFeature(map, new ImmutableFeatureAvailability(ApiFeature.TTSTimestamps, Available.Reason.UNSUPPORTED));
        }

        // Only the exact User type is restricted; every other user type goes through the checks
        // below.
        if (user == UserType.User) {
            // An unprivileged "User" may not edit interface settings or manage pid groups
            addFeature(map, ApiFeature.EditInterfaceSettings, Available.Reason.USER_NOT_PERMITTED);
            addFeature(map, ApiFeature.PidGroupManagement, Available.Reason.USER_NOT_PERMITTED);
        } else {
            // Editing interface settings is excluded while polling is running
            addFeature(map, new EditInterfaceSettingsFeature(api, changeCallback));
            // Gated by both host pid group support and the PID_GROUPS key, the same as PidGroups.
            addFeature(map, ApiFeature.PidGroupManagement, PID_GROUPS, hostType.hasPidGroups(), licenses, changeCallback);
        }
        // Returned mutable; the constructor wraps it unmodifiable.
        return map;
    }

    /**
     * Shorthand for an entry whose reason never changes.
     */
    protected static void addFeature(Map<ApiFeature, FeatureAvailability> map, ApiFeature feature, Available.Reason availability) {
        addFeature(map, new ImmutableFeatureAvailability(feature, availability));
    }

    /**
     * The feature is gated only by the key; the callback lets it report its own changes.
     */
    protected static void addFeature(Map<ApiFeature, FeatureAvailability> map, ApiFeature feature, Licensing.Keys key, Licensing licensing, FeatureAvailability.Listener callback) {
        LicensedFeature licensedFeature = new LicensedFeature(feature, key, licensing, callback);
        addFeature(map, licensedFeature);
    }

    /**
     * The boolean becomes the base reason, AVAILABLE or UNSUPPORTED, that is handed to the
     * LicensedFeature beside the key.
     */
    protected static void addFeature(Map<ApiFeature, FeatureAvailability> map, ApiFeature feature, Licensing.Keys key, final boolean available, Licensing licensing, FeatureAvailability.Listener callback) {
        LicensedFeature licensed = new LicensedFeature(feature, key, licensing, available ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED, callback);
        addFeature(map, licensed);
    }

    /**
     * Keyed by the object's own feature. EnumMap.put overwrites, so a later entry for the same
     * feature replaces the earlier one.
     */
    protected static void addFeature(Map<ApiFeature, FeatureAvailability> map, FeatureAvailability feature) {
        map.put(feature.getFeature(), feature);
    }

    @Override
    public boolean addAvailabilityChangeListener(ApiFeature core, Availability.AvailabilityListener listener) {
        // The listener joins one shared list whatever feature is given; each notification passes
        // the set of changed features for the listener to filter.
        return listeners.addListener(listener);
    }

    @Override
    public boolean removeAvailabilityChangeListener(Availability.AvailabilityListener listener) {
        return listeners.removeListener(listener);
    }

    /** Notifies the features that listen for availability changes first, then the registered listeners */
    protected void notifyFeaturesChanged(Set<ApiFeature> features) {
        // Update all features first
        if (!disposed) for (FeatureAvailability feature: featureAvailability.values()) {
            // Listening features refresh their own state here. EditInterfaceSettingsFeature, for
            // example, re-registers on the polling overview when ChannelPolling changes, so
            // outside listeners that query afterwards see updated values.
            if (feature instanceof Availability.AvailabilityListener) ((Availability.AvailabilityListener)feature).availabilityChanged(this, features);
        }
        // ...and the listeners after
        for (Availability.AvailabilityListener availability: listeners.getListenerCollection()) {
            availability.availabilityChanged(this, features);
        }
    }

    @Override
    public boolean allowFeature(ApiFeature feature) {
        // Delegates to isFeatureAvailable, so a feature without an entry, or any feature after
        // disposal, is judged by the UNKNOWN reason.
        return isFeatureAvailable(feature).isAvailable();
    }

    @Override
    public Available.Reason isFeatureAvailable(ApiFeature feature) {
        // After disposal the map is not consulted, so every feature reads UNKNOWN even though its
        // entry remains.
        FeatureAvailability fa = disposed ? null : featureAvailability.get(feature);
        return fa != null ? fa.getAvailability(): Available.Reason.UNKNOWN;
    }

    @Override
    public void availableLicensesChanged() {
        if (disposed) return;
        EnumSet<ApiFeature> changed = EnumSet.noneOf(ApiFeature.class);
        for (FeatureAvailability feature: featureAvailability.values())  {
            // Each feature rechecks the new licences itself and reports whether its reason
            // changed; ImmutableFeatureAvailability always reports false.
            if (feature.licensingChanged(licenses)) changed.add(feature.getFeature());
        }
        // All changed features go out in one batched notification. Nothing is sent when no feature
        // changed, for example when the changed key is one that no feature uses.
        if (!changed.isEmpty()) notifyFeaturesChanged(changed);
    }

    @Override
    public void dispose() {
        // The check and set under the lock let exactly one caller proceed; the rest of the
        // teardown runs outside the lock.
        synchronized (this) {
            if (disposed) return;
            disposed = true;
        }
        licenses.removeLicensingListener(this);
        licenses = null;
        for (FeatureAvailability availability : featureAvailability.values()) {
            // Trackers that implement Disposable remove their own registrations from the mode,
            // physical interface or other source.
            if (availability instanceof Disposable) ((Disposable) availability).dispose();
        }
        // Runs after disposed is set, so feature listeners are skipped and only outside listeners
        // hear that every feature changed; their queries now return UNKNOWN.
        notifyFeaturesChanged(featureAvailability.keySet());
        // Listeners are released last, after the final notification.
        listeners.dispose();
    }
}

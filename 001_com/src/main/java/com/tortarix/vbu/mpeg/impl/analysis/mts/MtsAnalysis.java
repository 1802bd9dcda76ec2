/*
 * Abstract base for MTS-backed analyses: it passes MTS script settings to the base analysis,
 * expects its stream monitors to be MtsStreamMonitors, and builds MtsTransportStream instances for
 * the base class. Values factories for PIT, MDI and link rate are built once during construction
 * from those monitors, the link rate one through a hook that subclasses may override. The MPE
 * session manager and the video decoder are both created lazily on first request and then reused.
 * Dispose releases the decoder before the base class tears down.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MtsVideoDecode;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsLinkRateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMdiValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsRtMdiValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsRtPitValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.mpe.mts.MtsMpeMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.mpe.mts.MtsMpeSessionManager;
import com.tortarix.vbu.mpeg.impl.analysis.standard.mts.MtsScriptSettings;
import com.tortarix.vbu.mpeg.impl.analysis.transport.mts.MtsTransportStream;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.PortAllocator;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.monitor.mts.MtsStreamMonitors;

import java.io.IOException;

public abstract class MtsAnalysis extends AnalysisImpl {

    /**
     * Status names kept for subclasses; nothing in this class reads them.
     */
    protected static final String OK_NAME = "Ok";
    protected static final String FAIL_NAME = "Fail";
    protected static final String SECURITY_FAIL_NAME = "DongleFail";
    protected static final String MULTICAST_FAIL_NAME = "MulticastJoinFail";
    protected static final String FAIL_OPEN_ASIPORT = "FailedToOpenASIPort";
    protected static final String NOT_SUPPORTED_APSK_MOD =
            "NotSupportedAPSKMod";
    protected static final String FAILED_TO_ENABLE_APSK_MOD =
            "FailedToEnableAPSKModulation";

    /**
     * Lazily created by getMPEHandler and null until its first call.
     */
    private MtsMpeSessionManager MPEManager = null;
    protected boolean enableThumbnails = false;
    private VideoDecode videoDecode;

    /**
     * Field initializers run after the super constructor returns, so getStreamMonitors already
     * sees the monitors passed in.
     */
    private final MtsPitValuesFactory pitValuesFactory =
            new MtsRtPitValuesFactory(getStreamMonitors().getPITMonitor());

    private final MtsMdiValuesFactory mdiValuesFactory =
            new MtsRtMdiValuesFactory(getStreamMonitors());

    /**
     * This calls an overridable method while the object is still being constructed, so an override
     * runs before the subclass's own field initializers and constructor body; with this class's
     * version the field stays null.
     */
    private final MtsLinkRateValuesFactory linkRateValuesFactory =
            createLinkRateValuesFactory(getStreamMonitors());

    public MtsAnalysis(CoreComm coreComm, Physical physical,
            StreamMonitors streamMonitors, Licensing Licensing,
            AnalysisPreferences prefs, AnalysisMode analysisMode)
            throws IOException {

        super(coreComm, physical, streamMonitors, Licensing, prefs,
                analysisMode, new MtsScriptSettings(coreComm, Licensing));
    }

    @Override
    public void dispose() {
        if (videoDecode != null) {
            videoDecode.dispose();
        }
        // Cleared so that a later getVideoDecode(true) builds a fresh decoder instead of returning
        // the disposed one.
        videoDecode = null;

        super.dispose();
    }

    @Override
    public boolean enableThumbnails(boolean enable) {
        // Stores the flag and returns the value just assigned, which is always the argument.
        return this.enableThumbnails = enable;
    }

    @Override
    public MPESessionManager getMPEHandler() {
        // On the first call the MPE monitor is linked back to the new manager, so the two refer to
        // each other; later calls return the same manager.
        if (MPEManager == null) {
            MtsMpeMonitor mpeMonitor = getStreamMonitors().getMPEMonitor();
            MPEManager = new MtsMpeSessionManager(getCoreComm(), mpeMonitor);
            mpeMonitor.setSessionManager(MPEManager);
        }
        return MPEManager;
    }

    @Override
    public boolean hasMPE() {
        return true;
    }

    @Override
    protected TransportStream constructTransportStream(MpegHostType type,
            ValuesFactories valuesFactories, AnalysisMode analysisMode,
            AllTests allTests, CoreComm mCoreComm, StreamMonitors sm) {

        return new MtsTransportStream(type, valuesFactories, analysisMode,
                allTests, mCoreComm, sm);
    }

    public MtsMdiValuesFactory getMdiValuesFactory() {
        return mdiValuesFactory;
    }

    public MtsLinkRateValuesFactory getLinkRateValuesFactory() {
        return linkRateValuesFactory;
    }

    public MtsLinkRateValuesFactory createLinkRateValuesFactory(
            StreamMonitors strMonitor) {
        return null;
    }

    public MtsPitValuesFactory getPitValuesFactory() {
        return pitValuesFactory;
    }

    @Override
    public boolean standardChangeRequiresRecreateAnalysis() {
        return true;
    }

    @Override
    public Available<VideoDecode> getVideoDecode(boolean createIfMissing) {

        // No licence check is made here. When createIfMissing is false and no decoder exists yet,
        // MISSING_COMPONENT is returned; a new decoder draws on the core manager's port allocator.
        if (videoDecode == null && createIfMissing) {
            PortAllocator mtsAsiPortAllocator = getCoreComm()
                    .getCoreManagerPortAllocator();
            videoDecode = new MtsVideoDecode(getStreamMonitors()
                    .getVideoDecodeMonitor(), mtsAsiPortAllocator,
                    analysisPrefs.getVideoDecodePreferences());
        }
        return videoDecode != null ? new Available<VideoDecode>(videoDecode)
                : Available.MISSING_COMPONENT;
    }

    @Override
    public Available<ElementaryStreamAnalysis> getESAnalysis() {
        return Available.UNSUPPORTED;
    }

    @Override
    public MtsStreamMonitors getStreamMonitors() {
        // The cast requires the monitors stored by the base class to be MtsStreamMonitors,
        // otherwise a ClassCastException is thrown.
        return (MtsStreamMonitors) super.getStreamMonitors();
    }

    /**
     * Mutable integer holder for the OK, FAILURE and SECURITY_FAILURE codes; a new instance reads
     * as OK because int fields start at 0.
     */
    protected static class Status {
        static final int OK = 0;
        static final int FAILURE = 1;
        static final int SECURITY_FAILURE = 2;

        private int value;

        public void setValue(int inValue) {
            value = inValue;
        }

        public int getValue() {
            return value;
        }
    }
}

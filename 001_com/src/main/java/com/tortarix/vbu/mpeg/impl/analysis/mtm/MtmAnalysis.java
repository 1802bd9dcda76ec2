/*
 * Realtime analysis for an MTM400 connection: it hands the base analysis an MtmAnalysisMode and
 * MTM script settings built from the same licensing object it keeps for itself. Video decode is
 * offered only when the RETRANSMIT licence key is available, and the decoder is built lazily on
 * the first request that asks for creation. Elementary stream analysis is always reported
 * unsupported.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mtm;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.analysis.es.mtm.MtmVideoDecode;
import com.tortarix.vbu.mpeg.impl.analysis.standard.mtm.MtmScriptSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

import java.io.IOException;

public class MtmAnalysis extends AnalysisImpl {
    private VideoDecode videoDecode;
    /**
     * Kept so that getVideoDecode can check the RETRANSMIT key on every call.
     */
    private final Licensing licensing;

    public MtmAnalysis(CoreComm coreComm, Physical physical,  StreamMonitors streamMonitors,
            Licensing Licensing, AnalysisPreferences prefs) throws IOException {
        super(coreComm, physical,  streamMonitors, Licensing, prefs, new MtmAnalysisMode(),
                new MtmScriptSettings(coreComm, Licensing));
        this.licensing = Licensing;
    }

    @Override
    public Analysis.Type getAnalysisType() {
        return Analysis.Type.Realtime;
    }

    @Override
    public Available<VideoDecode> getVideoDecode(boolean createIfMissing) {

        // The licence is checked before the cached decoder, so NO_LICENSE is returned even when a
        // decoder already exists.
        if (!licensing.isAvailable(Licensing.Keys.RETRANSMIT)) {
            return Available.NO_LICENSE;
        }
        if (videoDecode == null && createIfMissing) {
            videoDecode = new MtmVideoDecode(getCoreComm(), this, analysisPrefs.getVideoDecodePreferences());
        }
        return videoDecode != null ? new Available<VideoDecode>(videoDecode) : Available.MISSING_COMPONENT;
    }

    @Override
    public Available<ElementaryStreamAnalysis> getESAnalysis() {
        return Available.UNSUPPORTED;
    }
}

/*
 * Tracks a feature whose availability follows the analysis mode. The constructor registers on the
 * given mode and computes the first reason through the subclass's isAvailable, and each mode
 * change recomputes it. dispose unregisters and drops the mode, so call it before discarding the
 * object or the mode keeps this listener.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;

abstract class AnalysisModeFeature extends MutableFeatureAvailability implements Disposable, AnalysisModeChangeListener {
    private AnalysisMode mode;

    public AnalysisModeFeature(ApiFeature feature, AnalysisMode mode, Listener callback) {
        super(feature, callback);
        this.mode = mode;
        mode.addAnalysisModeListener(this);
        setAvailability(isAvailable(mode), false);
    }

    @Override
    public void dispose() {
        mode.removeAnalysisModeListener(this);
        mode = null;
    }

    @Override
    public void analysisModeChanged(AnalysisMode mode, String name, Object old, Object value) {
        // Evaluates the mode passed with the event rather than the stored field.
        setAvailability(isAvailable(mode), true);
    }

    protected abstract Available.Reason isAvailable(AnalysisMode mode);
}

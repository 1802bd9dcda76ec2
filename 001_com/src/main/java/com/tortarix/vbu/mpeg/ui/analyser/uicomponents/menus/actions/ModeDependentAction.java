package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import javax.swing.Icon;

/**
 * Ties the enabled state to the analysis mode. Subclasses override the enableIn and enableWhen
 * hooks instead of calling setEnabled themselves.
 */
public abstract class ModeDependentAction extends SelectableAction implements AnalysisModeChangeListener {

    /** Constructor */
    public ModeDependentAction(final AnalysisMode mode) {
        // Every constructor evaluates the hooks right away, before any subclass fields are
        // initialised. Overrides must not depend on subclass state.
        updateEnabledState(mode);
    }

    public ModeDependentAction(final String name, final AnalysisMode mode) {
        super(name);
        updateEnabledState(mode);
    }

    public ModeDependentAction(final String name, final Icon icon, final AnalysisMode mode) {
        super(name, icon);
        updateEnabledState(mode);
    }

    /**
     * Enable/disable this action based on the current analysis mode
     *
     * @param pAnalysisMode The current analysis mode; null if no analyser currently available.
     */
    public void updateEnabledState(final AnalysisMode pAnalysisMode) {
        fileAnalysisModeChanged(pAnalysisMode);
    }

    /**
     * Enable/disable this action, depending on whether or not a file is currently being analysed
     *
     * @param pAnalysisMode The current analysis mode
     */
    protected void fileAnalysisModeChanged(final AnalysisMode pAnalysisMode) {
        // A null mode means no analyser is available, so the action is disabled whatever the hooks
        // return.
        if (pAnalysisMode == null) {
            setEnabled(false);
        } else if (pAnalysisMode.checkFlag("File")) {
            setEnabled(enableInOffline(pAnalysisMode));
        } else {
            setEnabled(enableInRealTime(pAnalysisMode));
        }

    }

    /**
     * @param analysisMode is the AnalysisMode used to determine the enabled state.
     *
     * @return Returns true if the action should be enabled when Offline analysisis occuring.
     */
    protected boolean enableInOffline(final AnalysisMode analysisMode) {

        // The Changing flag means the file is still being analysed. Without it, analysis of the
        // file is complete.
        return analysisMode.checkFlag("Changing") ? enableWhileRunning()
                                                  : enableWhenComplete();
    }

    /**
     * @param analysisMode is the AnalysisMode used to determine the enabled state.
     *
     * @return Returns true if the action should be enabled when Realtime analysis occuring.
     */
    @SuppressWarnings("UnusedParameters")
    protected boolean enableInRealTime(final AnalysisMode analysisMode) {
        // All the default hooks return true, so without overrides the action is enabled whenever a
        // mode exists.
        return true;
    }

    /**
     * @return Returns true if the action should be enabled after a file has been completely analysed.
     */
    protected boolean enableWhenComplete() {
        return true;
    }

    /**
     * @return Returns true if the action should be enabled while a file is being analysed
     */
    protected boolean enableWhileRunning() {
        return true;
    }

    @Override
    public void analysisModeChanged(final AnalysisMode analysisMode,
                                    final String propertyName,
                                    final Object oldValue,
                                    final Object newValue) {

        // Only changes to the File and Changing properties re-evaluate the state. Other property changes leave it
        // as it is. propertyName must be non-null.
        if (propertyName.equals("File")) {
            fileAnalysisModeChanged(analysisMode);
        } else if (propertyName.equals("Changing")) {
            updateEnabledState(analysisMode);
        }
    }

}

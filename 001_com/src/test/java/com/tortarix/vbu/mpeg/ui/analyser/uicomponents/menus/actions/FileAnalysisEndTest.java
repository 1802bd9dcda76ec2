package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisModeImpl;
import com.tortarix.vbu.mpeg.ui.action.PauseAnalysisAction;
import com.tortarix.vbu.mpeg.ui.action.StopAnalysisAction;

import org.junit.jupiter.api.Test;

/**
 * A file's analysis ends as the analysis reports it, play state first and then the results no
 * longer changing: Stop and Capture, which listen to the mode, are then disabled.
 */
class FileAnalysisEndTest {
    @Test
    void stopAndCaptureAreDisabledWhenTheFileIsAnalysed() {
        AnalysisModeImpl mode = new AnalysisModeImpl() { };
        PlayControlStatus status = new PlayControlStatus();
        status.setState(PlayControlStatus.State.PLAY);
        mode.addValue("File", Boolean.TRUE);
        mode.addValue("PlayControl", status);
        mode.addValue("Changing", Boolean.TRUE);
        StopAnalysisAction stop = new StopAnalysisAction(null, mode);
        PauseAnalysisAction capture = new PauseAnalysisAction(null, mode);
        mode.addAnalysisModeListener(stop);
        mode.addAnalysisModeListener(capture);
        assertTrue(stop.isEnabled() && capture.isEnabled());

        status = new PlayControlStatus();
        status.setState(PlayControlStatus.State.STOP);
        mode.addValue("PlayControl", status);
        mode.addValue("Changing", Boolean.FALSE);
        assertFalse(stop.isEnabled(), "Stop");
        assertFalse(capture.isEnabled(), "Capture");
    }
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ProgressCallback;

import java.util.concurrent.Callable;

/**
 * A call that can update progress.
 * @param <RESULT> the result type.
 */
public interface CallableWithProgress<RESULT> extends Callable<RESULT> {
    /**
     * @param pc the ProgressCallback.
     */
    public void setProgressCallback(final ProgressCallback pc);
}

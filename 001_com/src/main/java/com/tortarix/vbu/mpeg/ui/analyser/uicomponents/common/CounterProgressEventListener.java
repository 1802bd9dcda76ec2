package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.event.MouseEvent;

/**
 * Receives events from a CounterProgressPanel. Each call passes the panel as the source, so one
 * listener can serve several panels.
 */
public interface CounterProgressEventListener {

    public void counterValueChanged(final CounterProgressPanel panel, final long counter);

    public void counterMouseClicked(final CounterProgressPanel panel, final MouseEvent evt);

    /**
     * Called to notify the listener that the mouse has been clicked on the progress bar.
     *
     * @param panel the source Component that the mouse was clicked on.
     * @param evt the MouseEvent.
     * @param isPlayback true if the click should play back from the selected location, false to stream from it.
     * @param streamLocation the input stream location to play back or stream from depending on the isPlayback flag.
     */
    public void progressMouseClicked(final CounterProgressPanel panel, final MouseEvent evt, final boolean isPlayback, final long streamLocation);
}

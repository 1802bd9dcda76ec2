package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

/**
 * Receives selection changes; the model is reachable through the event.
 */
public interface GridSelectionListener {

    /**
     * Called whenever the {@link GridSelectionModel} selection changes. The GridSelectionModel is
     * available from the specified {@link GridSelectionEvent}
     * 
     * @param evt
     *            the selection event.
     */
    public void gridSelectionChanged(GridSelectionEvent evt);
}

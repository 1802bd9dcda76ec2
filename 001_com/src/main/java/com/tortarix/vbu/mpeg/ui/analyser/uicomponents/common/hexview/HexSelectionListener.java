package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.util.EventListener;

/**
 * This interface allows an object to listen for changes to the selection.
 *
 * @see     HexDataListener
 * @see HexSelectionModel#addSelectionListener
 *
 */
public interface HexSelectionListener extends EventListener
{

    /**
     * Called whenever the selection changes.
     *
     * @param model model whose selection has been changed.
     * @param first first byte which has been affected.
     * @param last last byte which has been affected.
     */
    public void selectionChanged(HexSelectionModel model, int first, int last);

}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.util.EventListener;

/**
 * This interface allows objects to observe changes to the application
 * data. Implement it and add objects with
 * <code>HexDataModel.addDataListener</code>.
 *
 * @see HexDataModel
 * @see HexSelectionListener
 *
 */
public interface HexDataListener extends EventListener
{

    /**
     * Called when the buffer content changes.
     *
     * @param in buffer which has just changed
     * @param offset first byte affected
     * @param length number of bytes affected
     */
    public void dataChanged(HexDataModel in, int offset, int length);

    /**
     * Called when the buffer's length changes.
     *
     * @param in buffer whose length has just changed
     */
    public void lengthChanged(HexDataModel in);

    /**
     * Called when the buffer's line breaks change.
     *
     * @param in buffer whose line breaks have just changed
     * @param breaks events for all changed line breaks
     */
    public void lineBreaksChanged(HexDataModel in, LineBreakChangeEvent breaks);

}

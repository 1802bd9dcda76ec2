package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.awt.Color;

/**
 * CursorPosition calls getCursorLabelText from its constructor and after every move, always
 * passing true. During the constructor call, getLabel() is still null, while x, y, getDataSet()
 * and getAxis() are already set.
 */
public interface LabelSupplier {

    /**
     * this is a request for the text for cursor, which may or may not be
     * the same as the tooltip for it
     */
    String getCursorLabelText(CursorPosition cursorPosition, boolean html);

    /**
     * Graphs can present a popup if they have a controller and they are
     * not in edit mode.  This is for getting the text for the tooltip, which
     * is requested when the cursor is over the part label.
     *
     * @param dataSetName name of the associated data series
     * @param html
     * @return string, possibly with html tags, formated for the popup
     */
    String getPopupLabelText(String dataSetName, boolean html);

    /**
     * Foreground and background are different from swatch because
     * we may want to underline selected labels
     * and fill in the background of selected labels with a different colour
     */
    Color getLabelForegroundColour(String s);

    /**
     * Foreground and background are different from swatch because
     * we may want to underline selected labels
     * and fill in the background of selected labels with a different colour
     */
    Color getLabelBackgroundColour(String s);

    /**
     * Get the text for the graph label.  When used for dataSetLabel the data
     * series name is passed in, or when beingModified is true the dataSetName
     * has a "*" prepended to it.  This ensures that the label for the data series
     * can be updated appropriately.
     *
     * @param dataSetName     name of the associated data series
     * @param beingModified   if true, label is being edited
     * @return new label text
     */
    String getLabelText(String dataSetName, boolean beingModified);
}

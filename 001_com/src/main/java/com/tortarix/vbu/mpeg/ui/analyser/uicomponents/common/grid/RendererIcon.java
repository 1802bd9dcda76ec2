package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import javax.swing.Icon;

/**
 * An icon that also carries tooltip text for display in a renderer.
 */
public interface RendererIcon extends Icon {

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the tooltip associated with the icon.
     * 
     * @return the icon tooltip.
     */
    public String getTooltip();
}

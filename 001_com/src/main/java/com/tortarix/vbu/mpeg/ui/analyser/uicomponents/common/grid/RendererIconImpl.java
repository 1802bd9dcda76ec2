package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Default {@link RendererIcon} implementation wrapping a source icon.
 */
public class RendererIconImpl implements RendererIcon {

    ////////////////////////////////////////////////////////////////////////////////

    /** source rendering icon */
    private Icon source;

    /** Tooltip */
    private String tooltip;

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a <code>RendererIconImpl</code>
     * 
     * @param source
     *            the source rendering icon.
     * @param tooltip
     *            the tooltip.
     */
    public RendererIconImpl(Icon source, String tooltip) {
        // source must be non-null, because painting and both size queries call it directly. The
        // tooltip may be null and is returned as given.
        this.source = source;
        this.tooltip = tooltip;
    }

    ////////////////////////////////////////////////////////////////////////////////

    public String getTooltip() {
        return tooltip;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing is delegated unchanged, so this icon looks exactly like its source.
        source.paintIcon(c, g, x, y);
    }

    public int getIconWidth() {
        return source.getIconWidth();
    }

    public int getIconHeight() {
        return source.getIconHeight();
    }
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Adds painting around an item drawn by a DefaultGridItemRenderer. The size methods return nothing
 * and work by changing dim in place. Each decorator enlarges the size it is given with its own
 * needs, so several decorators can apply in turn without discarding the size of the contained
 * components.
 */
public interface RendererDecorator {

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Paints the decoration on the specified graphics using the specified grid item renderer.
     * 
     * @param object
     *            the rendered item.
     * @param g2
     *            the graphics into which to paint the decoration.
     * @param renderer
     *            the grid item renderer.
     * @param bounds
     *            the bounds of the rendered item.
     */
    public void paint(Object object, Graphics2D g2, DefaultGridItemRenderer renderer, Rectangle2D bounds);

    /**
     * Updates the minimum size of the renderer based on the decoration's own minimum size.
     * 
     * @param object
     *            the rendered item.
     * @param g2
     *            the graphics into which to render the item.
     * @param renderer
     *            the grid item renderer.
     * @param dim
     *            current minimum size, based on the contained components. This parameter must be
     *            updated to reflect the minimum size of the whole item (contained components +
     *            decorations).
     */
    public void updateMinimumSize(Object object, Graphics2D g2, DefaultGridItemRenderer renderer, Dimension dim);

    /**
     * Updates the preferred size of the renderer based on the decoration's own preferred size.
     * 
     * @param object
     *            the rendered item.
     * @param g2
     *            the graphics into which to render the item.
     * @param renderer
     *            the grid item renderer.
     * @param dim
     *            current preferred size, based on the contained components. This parameter must be
     *            updated to reflect the preferred size of the whole item (contained components +
     *            decorations).
     */
    public void updatePreferredSize(Object object, Graphics2D g2, DefaultGridItemRenderer renderer, Dimension dim);

}

/*
 * Lets ContinuousGridScale delegate graphics setup, label sizing, painting a tick at a component
 * point, and tooltip text for a scale value.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

public interface ContinuousGridScaleRenderer
{
    public void prepareGraphics(ContinuousGridScale scale, Graphics2D g);

    public Dimension getTickLabelSize(ContinuousGridScale scale);

    public void paintValue(ContinuousGridScale scale,
                           Graphics2D g, Point2D p, double scalePoint);

    public String getTooltipText(double scalePoint);
}

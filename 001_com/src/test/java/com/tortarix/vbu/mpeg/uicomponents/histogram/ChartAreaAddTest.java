package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * An axis added to a chart that has already been painted is laid out at the next paint.
 */
class ChartAreaAddTest {

    @Test
    void anAxisAddedAfterAPaintIsPainted() {
        ChartArea area = new ChartArea();
        area.setSize(300, 200);
        area.addChartElement(new ChartAxis(ChartArea.AxisKey.X));
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        area.paint(g);

        area.addChartElement(new ChartAxis(ChartArea.AxisKey.Y));
        area.paint(g);
        g.dispose();
    }
}

// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.awt.Color;

/** Line and fill colour and symbol shape of a series or grid. */
public class JCChartStyle {
    private Color lineColor = Color.black;
    private Color fillColor = Color.black;
    private int symbolShape;

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setSymbolShape(int symbolShape) {
        this.symbolShape = symbolShape;
    }
}

/*
 * Draws the RTP loss histogram as a 2D chart: loss distance on X, loss duration on Y and loss
 * count on Z, with the X and Y limits read from an RtpLossModel. The X and Y axes each get a
 * limit-band marker just past the model's largest in-range value. Labels above that value get a
 * "+", because the model gathers all larger losses into one out-of-range column or row. The
 * markers move when the model's range changes, and theming recolours both markers.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs.rtploss;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.histogram.ChartArea;
import com.tortarix.vbu.mpeg.uicomponents.histogram.ChartAxis;
import com.tortarix.vbu.mpeg.uicomponents.histogram.Histogram2DChart;
import com.tortarix.vbu.mpeg.uicomponents.histogram.Histogram2DModel;
import com.tortarix.vbu.mpeg.uicomponents.histogram.LimitBandMarker;
import com.tortarix.vbu.mpeg.uicomponents.histogram.LineMarker;
import com.tortarix.vbu.mpeg.uicomponents.histogram.MarkableAxis;
import com.tortarix.vbu.mpeg.uicomponents.histogram.ValueTextProvider;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/**
 * A histogram chart tweaked to represent {@link RtpLossDistribution}
 * results.
 */
public class RtpLossChart extends Histogram2DChart {

    /**
     * Construct.
     * @param model the model.
     */
    public RtpLossChart(RtpLossModel model) {
        super(model, UiString.getString("RtpLossDistribution"));

        setAxisTitle(ChartArea.AxisKey.X, UiString.getString("RtpLossDistance"));
        setAxisLabelProvider(ChartArea.AxisKey.X, new ValueTextProvider() {
            @Override
            public String getValueText(double value) {
                // The provider reads the model on every call, so the labels follow a new maximum
                // without being rebuilt. With a maximum distance of 10, the value 11 is labelled
                // "11+", since getBucketAt puts every distance above 10 into that column.
                long xValue = Math.round(value);
                String valueText = Long.toString(xValue);
                if (xValue > ((RtpLossModel) getModel()).getMaxLossDistance()) {
                    valueText += "+";
                }
                return valueText;
            }
        });

        setAxisTitle(ChartArea.AxisKey.Y, UiString.getString("RtpLossDuration"));
        setAxisLabelProvider(ChartArea.AxisKey.Y, new ValueTextProvider() {
            @Override
            public String getValueText(double value) {
                long yValue = Math.round(value);
                String valueText = Long.toString(yValue);
                if (yValue > ((RtpLossModel) getModel()).getMaxLossDuration()) {
                    valueText += "+";
                }
                return valueText;
            }
        });
        setAxisTitle(ChartArea.AxisKey.Z, UiString.getString("RtpLossCount"));
        setAxisLabelProvider(ChartArea.AxisKey.Z, new ValueTextProvider() {
            @Override
            public String getValueText(double value) {
                return Long.toString(Math.round(value));
            }
        });

        ChartAxis xAxis = getAxisElement(ChartArea.AxisKey.X);
        // Keeps automatic ticks at least one unit apart, which matches the one-unit spacing of the
        // buckets.
        xAxis.setMinAutoTickInterval(1.);
        if (xAxis instanceof MarkableAxis) {
            // Sits half a unit past the maximum, on the border between the last in-range column
            // and the out-of-range one; a maximum of 10 puts it at 10.5.
            maxDistance = new LimitBandMarker(model.getMaxLossDistance() + 0.5, LineMarker.AxisAlign.AXIS_POSITIVE);
            maxDistance.setTextForeground(Color.red);
            maxDistance.setLabelAlign(LineMarker.AxisAlign.AXIS_POSITIVE);
            maxDistance.setTickExtent(-1);
            ((MarkableAxis) xAxis).addMarker(maxDistance);
        }

        ChartAxis yAxis = getAxisElement(ChartArea.AxisKey.Y);
        yAxis.setMinAutoTickInterval(1.);
        if (yAxis instanceof MarkableAxis) {
            maxDuration = new LimitBandMarker(model.getMaxLossDuration() + 0.5, LineMarker.AxisAlign.AXIS_POSITIVE);
            maxDuration.setTextForeground(Color.red);
            maxDuration.setLabelAlign(LineMarker.AxisAlign.AXIS_POSITIVE);
            maxDuration.setTickExtent(-1);
            ((MarkableAxis) yAxis).addMarker(maxDuration);
        }

        ChartAxis zAxis = getAxisElement(ChartArea.AxisKey.Z);
        zAxis.setMinAutoTickInterval(1.);
    }

    @Override
    public void histogramRangeChanged(Histogram2DModel eventSource) {
        Rectangle2D range = eventSource.getRange();

        // The model's range is max + 1.5 wide, so max X minus 1 lands on max + 0.5, the border the
        // constructor used. A maximum distance of 10 gives a width of 11.5 and a marker at 10.5. A
        // marker is null when its axis was not markable.
        if (maxDistance != null) {
            maxDistance.setValue(range.getMaxX() - 1);
        }

        if (maxDuration != null) {
            maxDuration.setValue(range.getMaxY() - 1);
        }

        super.histogramRangeChanged(eventSource);
    }

    @Override
    public void applyTheme(Theme theme) {
        super.applyTheme(theme);

        GraphScheme colours = theme.getGraphScheme();

        // Theme colours and the small bold font replace the plain red text set in the constructor.
        maxDistance.setTextForeground(colours.getColour(GraphScheme.GraphColour.LIMIT_LINE));
        maxDistance.setLimitBandColor(colours.getColour(GraphScheme.GraphColour.LIMIT_BAND));
        maxDistance.setFont(UIConstants.getInstance().getPredefinedFont("_SMALL_BOLD_FONT"));

        // The duration marker copies its styling from the distance marker, so the distance marker
        // must be styled first.
        maxDuration.setTextForeground(maxDistance.getTextForeground());
        maxDuration.setLimitBandColor(maxDistance.getLimitBandColor());
        maxDuration.setFont(maxDistance.getFont());
    }

    private LimitBandMarker maxDistance;
    private LimitBandMarker maxDuration;
}

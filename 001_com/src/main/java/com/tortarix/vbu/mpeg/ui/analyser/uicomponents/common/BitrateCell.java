package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * BitrateCell is a component for showing a bouncing bar type display
 * of a bitrate, with its range, limits and status.
 */
@SuppressWarnings({"serial"})
public class BitrateCell extends JComponent {
    ///////////// local member vars ///////////////

    // local vars
    protected BouncingBarPainter bcrp;

    public BitrateCell() {
        // the painter draws this component
        bcrp = new BouncingBarPainter();
        // Each cell gets its own painter rather than the shared instance from
        // BouncingBarPainter.createUI, because the painter holds this bar's values.
        setUI(bcrp);
    }

    ////////////////////// sets & gets ////////////////////////////

    public void setBackground(Color color) {
        super.setBackground(color);
        // The painter clears with its own background colour rather than the component's, so both
        // must be set.
        bcrp.setBackground(color);
    }

    public void setBandwidthValues(Bandwidth bw) {
        Long bitrateLimit = bw.getMaxLimit();
        // A null limit stays null, which hides that limit marker.
        setMaxBitrateLimit(bitrateLimit != null ? bitrateLimit.doubleValue() : null);
        bitrateLimit = bw.getMinLimit();
        setMinBitrateLimit(bitrateLimit != null ? bitrateLimit.doubleValue() : null);
        setMinBitrate(bw.getMinRate());
        setMaxBitrate(bw.getMaxRate());
        bcrp.setMeanValue(bw.getMeanBitrate());
        // The group's largest value is not set here. Until setLargestValue is given a non-zero
        // value, no bar is drawn.
        setBitrate(bw.getBitRate());

        int state = bw.getBitRateState();
        // The status selects the bar colour through StatusColourStrategy.
        setStatus(state);
    }

    /**
     * Sets the current bitrate value.  The bar is painted from
     * left to right with this value.
     *
     * @param v - current bitrate value
     */
    public void setBitrate(double v) {
        bcrp.setValue(v);
    }

    /**
     * Gets the current bitrate value.
     *
     * @return the current bitrate value
     */
    public double getBitrate() {
        return bcrp.getValue();
    }

    /**
     * Sets color of bar, influences barColor
     *
     * @param index used to indicate if bar is in a table and
     *              should be given an alternate color (set 0 if not needed)
     */
    public void setColorIndex(int index) {
        bcrp.setColorIndex(index);
    }

    /**
     * Sets Largest Value
     *
     * @param v - value of largest current bar
     */
    public void setLargestValue(double v) {
        // The scale for the bar and all markers: x = inset + width * value / largest. For example,
        // width 90, value 500 and largest 1000 give a 45-pixel bar.
        bcrp.setLargestValue(v);
    }

    /**
     * Sets max bitrate value set
     *
     * @param v - max bitrate to notch
     */
    public void setMaxBitrate(double v) {
        bcrp.setMaxValue(v);
    }

    /**
     * Get max bitrate value set
     */
    public double getMaxBitrate() {
        return bcrp.getMaxValue();
    }

    /**
     * Sets max bitrate limit
     *
     * @param v - bitrate limit, set to null to disable showing this
     */
    public void setMaxBitrateLimit(Double v) {
        bcrp.setMaxLimitValue(v);
    }

    /**
     * Get max bitrate limit
     *
     * @return bitrate limit
     */
    public double getMaxBitrateLimit() {
        return bcrp.getMaxLimitValue();
    }

    /**
     * Sets min bitrate value set
     *
     * @param v - min bitrate to notch
     */
    public void setMinBitrate(double v) {
        bcrp.setMinValue(v);
    }

    /**
     * gets min bitrate seen
     *
     * @return the minimum bitrate seen set
     */
    public double getMinBitrate() {
        return bcrp.getMinValue();
    }

    /**
     * Sets min bitrate limit
     *
     * @param v - bitrate limit, set to null to disable showing this
     */
    public void setMinBitrateLimit(Double v) {
        bcrp.setMinLimitValue(v);
    }

    /**
     * Gets min bitrate limit
     *
     * @return the bitrate limit
     */
    public double getMinBitrateLimit() {
        return bcrp.getMinLimitValue();
    }

    /**
     * Sets the status level of the bouncing bar, which will
     * influence bar color
     *
     * @param st - status level value
     */
    public void setStatus(int st) {
        // set the color of the diagram
        Color c = StatusColourStrategy.getColour(st);
        bcrp.setBarColour(c);
    }

    /**
     * Shows or hides the limits
     *
     * @param show - true to show the limit markers
     */
    public void showLimits(boolean show) {
        bcrp.showLimits(show);
    }

    /**
     * Shows or hides the Min and Max
     *
     * @param show - true to show the min and max markers
     */
    public void showMaxMin(boolean show) {
        bcrp.showMaxMin(show);
    }

    /**
     * Shows or hides the mean bitrate indicator
     *
     * @param show true to show the mean indicator
     */
    public void showMeanIndicator(boolean show) {
        bcrp.showMeanIndicator(show);
    }

    /**
     * Shows or hides the mean bitrate value instead of current bitrate value
     *
     * @param show - true to draw the bar with the mean value
     */
    public void showMeanValue(boolean show) {
        // Only the bar length changes; the markers still use their own values.
        bcrp.showMeanValue(show);
    }
}

package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;

/**
 * Class for keeping track of the current location of a cursor
 */
public class CursorPosition {

    // === Inner Data: ==============================================
    private DataSet dataSet;
    private LabelSupplier labelSupplier;
    private String label;
    private double cursorLabelXOffset;
    private double x;
    private double y;
    private int axis;

    // === Interface: ===============================================

    /**
     * A cursor position must have a value, a DataSet and an axis.  This allows us to find
     * the nearest values in either direction without using the display point.
     *
     * @param labelSupplier The supplier of label text for the cursor
     * @param x             Value in x
     * @param y             Value in y
     * @param dataSet       Underlying data set
     * @param axis          Axis this is measured against
     */
    public CursorPosition(LabelSupplier labelSupplier, double x, double y, DataSet dataSet, int axis) {
        this.x = x;
        this.y = y;
        this.dataSet = dataSet;
        this.axis = axis;
        this.labelSupplier = labelSupplier;
        // This runs last so the supplier sees x, y, dataSet and axis already set. The label is
        // still null during this call. labelSupplier must not be null.
        this.label = labelSupplier.getCursorLabelText(this, true);
    }

    /**
     * @return The axis this measurement is taken against
     */
    public int getAxis() {return axis;}


    /**
     * Returns the first index whose x is not below the cursor x, clamped to getLastIndex(). This
     * assumes the x data is in ascending order. A cursor past the last point returns
     * getLastIndex().
     */
    public int getCursorIndex() {
        double[] xV = dataSet.getXData();
        int lower = 0;
        while ((lower < dataSet.getLastIndex()) && (x > xV[lower])) {
            ++lower;
        }
        return lower;
    }

    public void setCursorLabelXOffset(double offset) {this.cursorLabelXOffset = offset;}

    public double getCursorLabelXOffset() {return cursorLabelXOffset;}

    /**
     * @return ref to graph data set for this position
     */
    public DataSet getDataSet() {return dataSet;}

    public void setLabel(String label) {this.label = label;}

    public String getLabel() {return label;}

    public void setLabelSupplier(LabelSupplier labelSupplier) {this.labelSupplier = labelSupplier;}

    public LabelSupplier getLabelSupplier() {return labelSupplier;}

    /**
     * @return Actual value in x
     */
    public double getX() {return x;}

    /**
     * @return Actual value in y
     */
    public double getY() {return y;}

    /**
     * Move cursor position backwards
     */
    public int decrementCursorPosition() {
        return moveCursorPosition(false);
    }

    /**
     * Move cursor position forwards
     */
    public int incrementCursorPosition() {
        return moveCursorPosition(true);
    }

    // === Implementation: ==========================================
    // --- Implementation:
    private int moveCursorPosition(boolean forwards) {
        /**
         * When we move the cursor position, we move to the nearest
         * valid point that is either < or > the current point
         */
        int index = getCursorIndex();
        // If no valid point exists in the chosen direction, the index returns to the starting
        // point, and the cursor snaps to that point's values.
        if (forwards) {
            while (true) {
                ++index;
                if (index > dataSet.getLastIndex()) {
                    index = getCursorIndex();
                    break;
                }
                // Double.MAX_VALUE in either x or y marks a point with no value, and the cursor
                // steps over it.
                if ((dataSet.getXData()[index] != Double.MAX_VALUE) && (dataSet.getYData()[index] != Double.MAX_VALUE)) {
                    break;
                }
            }
        } else {
            while (true) {
                --index;
                if (index < 0) {
                    index = getCursorIndex();
                    break;
                }
                if ((dataSet.getXData()[index] != Double.MAX_VALUE) && (dataSet.getYData()[index] != Double.MAX_VALUE)) {
                    break;
                }
            }
        }
        // x and y are updated before the label is requested, so the supplier formats the new
        // position.
        x = dataSet.getXData()[index];
        y = dataSet.getYData()[index];
        label = labelSupplier.getCursorLabelText(this, true);
        return index;
    }
}

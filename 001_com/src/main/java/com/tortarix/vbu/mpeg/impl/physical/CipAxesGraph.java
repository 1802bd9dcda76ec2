/*
 * Presents a card graph as a two-axis plot whose samples arrive from the parent CipGraph as raw
 * integers and are rescaled here into the graph's Y range. The constructor fixes the point count
 * from the histogram flag, and getValues converts and trims the raw list. The axis objects take
 * their labels from the graph description each time they are fetched.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.AxesGraph;
import com.tortarix.vbu.mpeg.api.graphs.Axis;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

class CipAxesGraph extends CipGraph implements AxesGraph {
    private boolean isHistogram;
    private int numpoints;

    private CipAxis xAxis = new CipAxis();
    private CipAxis yAxis = new CipAxis();

    /**
     * Raw samples are taken to span 0 to 255; these bounds drive the linear mapping in getValues.
     */
    private static final int REAL_MAX = 255;
    private static final int REAL_MIN = 0;

    public CipAxesGraph(CoreComm comm, JaxbGraph jGraph, CipInterface ci, boolean histogram) {
        super(comm, jGraph, ci, RemoteVar.Importance.IMPORTANT);

        // Histogram graphs expose 255 points and other graphs 256; getValues never returns more
        // values than this.
        if (histogram) {
            numpoints = 255;
        } else {
            numpoints = 256;
        }

        isHistogram = !histogram;
    }

    public int getDataSize() {
        return numpoints;
    }

    public List<Double> getValues() {
        List<Long> longList = getLongArrayValues();
        if (longList == null || longList.size() == 0)
            return null;
        List<Double> realVals = new ArrayList<Double>();
        // Maps raw 0..255 linearly onto yMin..yMax: with yMin 0 and yMax 510 the step is 2, so a
        // raw 100 becomes 200.0. A null or empty raw list yields null rather than an empty list.
        double multiplier = ((double) (getYMax() - getYMin()) / REAL_MAX);
        int size = Math.min(longList.size(), numpoints);
        for (int i = 0; i < size; i++)
            realVals.add(new Double(multiplier * (longList.get(i).longValue() - REAL_MIN) + getYMin()));
        return realVals;
    }

    public String getXTitle() {
        return data.getXTitle();
    }

    public String getYTitle() {
        return data.getYTitle();
    }

    public Axis getXAxis() {
        xAxis.label = data.getXTitle();
        return xAxis;
    }

    public Axis getYAxis() {
        yAxis.label = data.getYTitle();
        return yAxis;
    }

    public boolean isHistogram() {
        return isHistogram;
    }

    /**
     * Axis whose label is refreshed each time getXAxis or getYAxis is called; units are empty and
     * precision is zero.
     */
    private class CipAxis implements Axis {
        public String label;

        public String getLabel() {
            return label;
        }

        public String getUnits() {
            return "";
        }

        public int getPrecision() {
            return 0;
        }
    }
}

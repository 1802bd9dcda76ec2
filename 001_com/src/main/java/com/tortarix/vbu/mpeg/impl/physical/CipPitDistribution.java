/*
 * Presents a polled PIT distribution graph as integers over a fixed 256-point axis. getValues
 * narrows each polled long to an int. The grid count is the base class's X grid plus one, and the
 * grid size spreads the 256 points evenly over that count.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.PitDistribution;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of PIT Distribution graph
 */
class CipPitDistribution extends CipGraph implements PitDistribution
{
    /**
     * The fixed number of x-axis points. It is used both as the total size and as the numerator of
     * the grid size.
     */
    static final int noPoints = 256;

    public CipPitDistribution(CoreComm coreComm, JaxbGraph graphPollGraph, CipInterface cipInterface)
    {
        super(coreComm, graphPollGraph, cipInterface, RemoteVar.Importance.ESSENTIAL);
    }

    public List<Integer> getValues()
    {
        // This immutable empty list is returned when getLongArrayValues yields null.
        List<Integer> retVal = Collections.emptyList();
        List<Long> graphVals = getLongArrayValues();
        if (graphVals != null)
        {
            retVal = new ArrayList<Integer>(graphVals.size());
            for (Long value : graphVals)
            {
                // intValue keeps only the low 32 bits of each polled value.
                retVal.add(value.intValue());
            }
        }
        return retVal;
    }

    public int getGridCount()
    {
        return getXGrid() + 1;
    }

    public double getGridSize()
    {

        // Uses floating-point division, so the result can be fractional. For example, an X grid of
        // 7 gives 8 cells of 32.0 points, and an X grid of 4 gives 5 cells of 51.2 points.
        return ((double) noPoints / ((double) getGridCount()));
    }

    public int getTotalSize()
    {
        return noPoints;
    }
}

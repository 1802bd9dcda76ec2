/*
 * Shows a constellation whose polled samples are read as alternating x,y pairs, and polls as
 * ESSENTIAL so it uses the fast interval.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

class CipGridConstellation extends CipGraph implements GridConstellation {
    
    /**
     * Fixed total size reported by getTotalSize and used to split a negative grid setting.
     */
    static final int noPoints = 256;
    
    public CipGridConstellation(CoreComm coreComm, JaxbGraph data, CipInterface card) {
        super(coreComm, data, card, RemoteVar.Importance.ESSENTIAL);
    }

    public int getGridCount() {
        // A non-negative XGrid gives XGrid+1 lines, so 3 gives 4. A negative XGrid divides the 256
        // points, so -16 gives 16.
        if (getXGrid() >= 0) {
            return getXGrid() + 1;
        }
        else {
            return noPoints / -getXGrid();
        }
    }

    public int getTotalSize() {
        return noPoints;
    }

    public List<Coordinate> getValues() {
        List<Long> values = getLongArrayValues();
        if (values == null) {
            return new ArrayList<Coordinate>();
        }

        // Values are taken in pairs, and an odd trailing value is dropped, so 5 values give 2
        // points.
        int n = values.size() / 2;
        List<Coordinate> points = new ArrayList<Coordinate>();
        for (int i = 0; i < n; i++) {
            points.add(new Coordinate(values.get(2 * i).intValue(), values.get(2 * i + 1).intValue()));
        }

        return points;
    }

    public boolean isPsk() {
        // A grid count of 2, from XGrid 1 or -128, is reported as PSK.
        return getGridCount() == 2;
    }
}

/*
 * Scales a cursor offset y by the field's X scale factor, rounds it, and adds it to x. A y of
 * MAX_VALUE gives MIN_VALUE.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet;

public class RepetitionAdaptor {

	private final MPEGSubtableVersion subtable;

	public RepetitionAdaptor(MPEGSubtableVersion subtable) {

		this.subtable = subtable;
	}

	public long getScaledXValue(int field, double x, double y) {
	
		// For example, x 1000, y 2.3 and a scale of 1 give 1002.
		return (y == Double.MAX_VALUE) ? Long.MIN_VALUE
				: (long) (x + (long) (y * MpegXYDataSet
						.staticGetXScaleFactor(field) + 0.5));
	}
}

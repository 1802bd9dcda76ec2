/*
 * Models a rating region: region id and name, then indexed dimensions, each with a name, a
 * graduated-scale flag and indexed values carrying abbreviated and full strings.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface RrtParser extends MPEGSubtableParser {

	int getRegion();

	MultiString getRegionName();

	int getDimensionCount();

	Dimension getDimension(int i);

	public interface Value {
		MultiString getAbbrevValueString();

		MultiString getValueString();
	}

	public interface Dimension {

		MultiString getDimensionName();

		boolean isGraduatedScale();

		int getValueCount();

		Value getValue(int i);

	}
}

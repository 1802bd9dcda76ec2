/*
 * A subtable identifier that matches any identifier whose numeric value falls in a private copy of
 * a range list. It has no numeric value of its own.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.util.NormalizedRangeList;

public class RangeQueryIdentifier extends GenericSubtableIdentifier<NormalizedRangeList>
{
	public RangeQueryIdentifier(
			final String name,
			final NormalizedRangeList nrl)
    {
	    super(name, new NormalizedRangeList(nrl));
    }

	@Override
    public Number getNumericValue()
    {
	    return null;
    }

	@Override
    public boolean valueMatches(SubtableIdentifier<?> other)
    {
		Number otherNum = other.getNumericValue();
		// Identifiers without a numeric value, including other range identifiers, never match.
		return (otherNum != null && getValue().contains(otherNum.longValue()));
    }
}

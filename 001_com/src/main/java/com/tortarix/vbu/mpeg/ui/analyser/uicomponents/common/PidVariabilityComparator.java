package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

/**
 * Compares Bandwidth objects in order to sort a list or array. If the objects are
 * PIDs and usePidVariability is set to true, the PID variability is compared.
 */
public class PidVariabilityComparator extends BandwidthComparator
{
	/** Flag set to true if PID variability is used for the comparison. */
	private boolean usePidVariability;
	
	/**
	 * Constructor.
	 * @param newest passed to the BandwidthComparator.
	 * @param usePidVariability if true, compares PID variability of PID objects.
	 */
	public PidVariabilityComparator( boolean newest, boolean usePidVariability )
	{
		super(newest);
		this.usePidVariability = usePidVariability;
	}
	
	/**
	 * Compares the two Bandwidth objects. This implementation is null-safe.
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare( Bandwidth o1, Bandwidth o2 )
	{ // Handle the null objects:
		// Nulls sort before any non-null value, and two nulls are equal.
		if ((o1 == null) && (o2 == null))
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		
		// Variability is used only when the flag is set and both values are PIDs; every other pair
		// falls back to the bandwidth comparison.
		if ((o1 instanceof PID) && (o2 instanceof PID) && usePidVariability)
		{ // main comparison:
			// multiplied by 1000 to not lose precision:
			return (int)(1000 * (((PID)o1).getVariability() - ((PID)o2).getVariability()));
		}
		return super.compare(o1, o2);
	}

	/**
	 * Sets whether PID variability is used for sorting.
	 * @param b if true, the PID variability will be used for sorting rather than
	 * the bandwidth comparison.
	 */
	public void setUseVariability( boolean b )
	{
		usePidVariability = b;
	}
}

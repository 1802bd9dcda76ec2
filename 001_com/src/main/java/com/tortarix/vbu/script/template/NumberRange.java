package com.tortarix.vbu.script.template;

/**
 * Range of longs with both bounds inclusive; copy returns the same kind of range with new bounds.
 */
public interface NumberRange
{
	public static final int BELOW	= -1 ;	// interface of compare method, value is < this range
	public static final int WITHIN	= 0 ;	// interface of compare method, value is within the check range (equal counts as within)
	public static final int ABOVE	= 1 ;	// interface of compare method, value is > this range
	
	long lowest() ;
	long highest() ;
	int compare(long i) ;
	boolean inRange(long i) ;
	NumberRange copy (long lo, long hi) ;
}

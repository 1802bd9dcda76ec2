package com.tortarix.vbu.script.template;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Sorted sequence of non-overlapping ranges of integers
 */
public class RangeSequence
{
	/**
	 * Kept sorted by value with no overlaps; add and find depend on this for binary search.
	 */
	private Vector	items ;
	
	// row: new low below / within / above existing range
	// column: new high below / within / above existing range
	static private final int[][] addActions =
		{	{ 3, 5, 4 },
			{ 1, 7, 6 },
			{ 1, 1, 2 } }
		;
	
	/**
	 * Inserts r, trimming or removing existing ranges it overlaps. Action codes: 2 and 3 narrow
	 * the search, 4 removes a covered range, 5 and 6 trim an overlapped end, 7 handles a range
	 * lying inside an existing one. Adding 4..6 to 1..10 gives 1..3, 4..6, 7..10.
	 */
	public synchronized void add (NumberRange r)
	{
		int l = 0 ;	// lowest possibility
		int h = size() ;	// highest possibility
		long lo = r.lowest() ;
		long hi = r.highest() ;
		int action ;
		
		while (h > l)
		{
			int index = (l + h) / 2 ;
			NumberRange existingRange = (NumberRange) items.elementAt(index) ;
			
			  // compare + 1 maps BELOW, WITHIN, ABOVE to 0, 1, 2; the row is for lo, the column
			  // for hi. Cells holding 1 need lo > hi.
			  action = addActions[existingRange.compare(lo) + 1][existingRange.compare(hi) + 1] ;
			switch (action)
			{
				case 1:
					System.out.println ("RangeSequence.add() numerical impossibility") ;
					return ;
					
				case 2:	// lo above range
					l = index + 1 ;
					break ;
					
				case 3:	// hi below range
					h = index ;
					break ;
					
				case 4: // new range covers existing range
					items.removeElementAt(index) ;
					// Removal shifts later ranges left, so the upper search bound drops by one.
					h-- ;
					break ;
					
				case 5: // new hi overlaps range
					if (hi == existingRange.highest())
					{
						items.removeElementAt(index) ;
						h-- ;
					}
					else
						items.setElementAt (existingRange.copy (hi + 1, existingRange.highest()), index) ;
					break ;
					
				case 6: // new lo overlaps range
					if (lo == existingRange.lowest())
					{
						items.removeElementAt(index) ;
						h-- ;
					}
					else
						items.setElementAt (existingRange.copy (existingRange.lowest(), lo - 1), index) ;
					break ;
					
				case 7: // new range lies within existing range
					boolean okLo = (lo == existingRange.lowest()) ;
					boolean okHi = (hi == existingRange.highest()) ;
					
					if (okLo && okHi)
					{
						// An identical range leaves the existing object in place.
						items.setElementAt (existingRange, index) ;
						return ;
					}
					else if (okLo)
					{
						items.setElementAt (existingRange.copy (hi+1, existingRange.highest()), index) ;
						items.insertElementAt (r, index) ;
					}
					else if (okHi)
					{
						items.setElementAt (existingRange.copy (existingRange.lowest(), lo - 1), index) ;
						items.insertElementAt (r, index + 1) ;
					}
					else
					{
						items.setElementAt   (existingRange.copy (existingRange.lowest(), lo-1),	index) ;
						items.insertElementAt (r,													index + 1) ;
						items.insertElementAt (existingRange.copy (hi + 1, existingRange.highest()),index + 2) ;
						return ;
					}
					return ;
								
				default:
					System.out.println ("RangeSequence.add() invalid action table") ;
					return ;				
			}
		}
		
		// l is the insertion point that keeps the order.
		items.insertElementAt (r, l) ;
	}
	
	
	public int size()
	{ return items.size() ; }
	
	
	/**
	 * Adds src's ranges one at a time through add, so overlaps are resolved as add does.
	 */
	public void merge (RangeSequence src)
	{
		for (Enumeration en = src.elements() ; en.hasMoreElements() ; )
		{
			add ((NumberRange) en.nextElement()) ;
		}
	}
	
	
	/**
	 * An empty sequence returns 0, the same as a range starting at 0.
	 */
	public synchronized long first()
	{
		if (items.isEmpty())
			return 0 ;
		else
			return ((NumberRange) items.firstElement()).lowest() ;
	}
	
	
	/**
	 * An empty sequence returns 0, the same as a range ending at 0.
	 */
	public synchronized long last()
	{
		if (items.isEmpty())
			return 0 ;
		else
			return ((NumberRange) items.lastElement()).highest() ;
	}
	
	
	// method returns true if number falls within a numeric range
	
	public boolean contains (long i)
	{
		return find (i) != null ;
	}
		

	// method returns reference to number range containing a specified number (null if none)

	public synchronized NumberRange find (long i)
	{
		int lo = 0 ;
		int hi = size() ;
		
		while (hi > lo)
		{
			int mid = (lo + hi) / 2 ;
			
			NumberRange tiv = (NumberRange) items.elementAt (mid) ;
			switch (tiv.compare(i))
			{
				case NumberRange.BELOW:
					hi = mid ;
					break ;
					
				case NumberRange.WITHIN:
					return tiv ;
					
				case NumberRange.ABOVE:
					lo = mid + 1 ;
					break ;
					
				default:
					System.out.println ("Bad return from NumberRange.compare()") ;
					return null ;
			}
		}
		
		return null ;		
	}
	
	
	// getter to allow enumeration of elements (not positions) in vector
	// caution! this enumerates the live items vector
	
	public Enumeration elements()
	{ return items.elements() ; }
	
	
	// remove all elements
	
	public synchronized void clear()
	{ items = new Vector() ; }


	// constructors
	
	public RangeSequence()
	{ items = new Vector() ; }
	
	/**
	 * Clones the Vector only; both sequences share the same range objects.
	 */
	public RangeSequence (RangeSequence source)
	{ items = (Vector) source.items.clone() ; }
}

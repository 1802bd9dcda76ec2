/*
 * Range holds one pair of inclusive long bounds, read from a script AST as either a single number
 * or a low-high pair. Range.List collects such ranges in a RangeSequence and can enumerate, in
 * order, every integer they cover as Long objects.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class Range implements NumberRange, Cloneable
{
	protected long	rangeLow	= 0 ;
	protected long	rangeHigh	= 0 ;
		
	public long lowest()
	{ return rangeLow ; }
	
	public long highest()
	{ return rangeHigh ; }
	
	/**
	 * Returns the NumberRange constants, which lets RangeSequence binary-search its ranges.
	 */
	public int compare (long i)
	{
		if (i < rangeLow)
			return BELOW ;
			
		if (i > rangeHigh)
			return ABOVE ;
			
		return WITHIN ;
	}
	
	public boolean inRange (long i)
	{ return (i >= rangeLow) && (i <= rangeHigh) ; }
	
	
	protected void setFromAST (AST ast, Callback cb) throws ScriptException
	{
		AST t = ast ;
		switch (ast.getType())
		{
			case ScriptLexerTokenTypes.DECIMALINT:
			case ScriptLexerTokenTypes.HEXINT:
			case ScriptLexerTokenTypes.FLOATNUMBER:
				// A single number gives a one-value range; for example, 7 becomes 7..7.
				rangeLow = rangeHigh = ASTU.tokenToLong (t, cb) ;
				break ;
				
			case ScriptLexerTokenTypes.RANGE:	// low and high bounds as children
				// The RANGE node's first child is the low bound and its sibling is the high bound.
				t = t.getFirstChild() ;
				rangeLow  = ASTU.tokenToLong (t, cb) ;
				t = t.getNextSibling() ;
				rangeHigh = ASTU.tokenToLong (t, cb) ;
				break ;
				
			default:
				ScriptException.fail("Range.setFromAST unexpected type="+ast.getType()+" text="+ast.getText(), cb) ;
				break ;
		}
	}
	
	public NumberRange copy (long lo, long hi)
	{
		Range result ;
		
		try
		{
			// Cloning keeps the runtime class, so a copy of a subclass stays that subclass with
			// only its bounds changed.
			result = (Range) clone() ;
			result.rangeLow = lo ;
			result.rangeHigh = hi ;
		}
		catch (CloneNotSupportedException ex)
		{
			System.out.println ("Range.copy(), unexpected exception " + ex) ;
			return null ;
		}
		
		return result ;
	}
	
	
	protected Range (AST ast, Callback cb) throws ScriptException
	{ setFromAST (ast, cb) ; }
	
	protected Range ()
	{}
	
	
	static class List extends RangeSequence
	{
		/**
		 * Enumerates the live ranges of this list, not a snapshot.
		 */
		Enumeration getValues()
		{ return new RangeListEnumeration (this.elements()) ; }
		
		
		/**
		 * A bracket node supplies a list of ranges as its children; any other node is read as one
		 * range, which replaces the current contents.
		 */
		List setFromIdList (AST ast, Callback cb) throws ScriptException
		{
			AST t = ast ;
			
			switch (t.getType())
			{
				case ScriptLexerTokenTypes.LEFTBRACKET:	// list of ranges as children
					setFromRangeList (t.getFirstChild(), cb) ;
					break ;
			
				default:
					clear() ;
					add (new Range(t, cb)) ;
					break ;
			}
			
			return this ;
		}
		
		/**
		 * Clears first, then adds each range through RangeSequence.add, which keeps them sorted;
		 * an empty chain leaves the list empty.
		 */
		List setFromRangeList (AST firstRange, Callback cb) throws ScriptException
		{
			clear() ;
			for (AST t = firstRange ; t != null ; t = t.getNextSibling())
				add (new Range(t, cb)) ;
			return this ;
		}
		
		List (List source)
		{ super (source) ; }
		
		List ()
		{ super () ; }		
	}
	
	/**
	 * Walks the ranges one value at a time, from each range's low bound to its high bound.
	 */
	static private class RangeListEnumeration implements Enumeration
	{
		private Enumeration	ranges ;
		private Range		currentRange ;	// null once all ranges are exhausted
		private long		valueToReturn ;
		
		public boolean hasMoreElements()
		{ return currentRange != null ; }
		
		private void findNext()
		{
			if (currentRange == null)
				return ;
			
			long v = valueToReturn ;
			valueToReturn++ ;
			// Stepping past the high bound, or wrapping around at Long.MAX_VALUE, moves to the
			// next range's low bound; with no range left, the enumeration ends. Example: ranges
			// 1..2 and 5..5 yield 1, 2, 5.
			if ((valueToReturn < v) || (valueToReturn > currentRange.rangeHigh))	// also catches overflow
			{
				if (ranges.hasMoreElements())
				{
					currentRange  = (Range) ranges.nextElement() ;
					valueToReturn = currentRange.rangeLow ;
				}
				else
					currentRange = null ;
			}
		}
		
		public Object nextElement()
		{
			if (!hasMoreElements())
				throw new NoSuchElementException() ;
				
			// Takes the value before advancing, so the last value is still returned when
			// currentRange becomes null.
			long currentValue = valueToReturn ;
			findNext() ;
			return new Long (currentValue) ;
		}
		
		RangeListEnumeration(Enumeration ranges)
		{
			this.ranges = ranges ;
			// An empty sequence makes the enumeration empty from the start.
			if (ranges.hasMoreElements())
			{
				currentRange  = (Range) ranges.nextElement() ;
				valueToReturn = currentRange.rangeLow ;
			}
			else
				currentRange = null ;
		}
	}
}

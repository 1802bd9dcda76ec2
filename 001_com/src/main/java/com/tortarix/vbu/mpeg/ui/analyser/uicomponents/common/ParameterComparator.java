package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;

import java.util.Comparator;

/** This class simply provides a comparator implementation which is used to compare table cells containing Parameter instances.
 */
public class ParameterComparator implements Comparator
{
	public ParameterComparator()
	{
	}

	/**
	 * Null sorts before any value. Comparable is tried first, then Parameter descriptions, and any
	 * other pair compares as equal.
	 */
	public int compare(Object o1, Object o2)
	{
		if (o1 == o2)
			return 0;
		else if (o1 == null)
			return -1;
		else if (o2 == null)
			return 1;

		if (o1 instanceof Comparable && o2 instanceof Comparable)
		{
			return ((Comparable)o1).compareTo(o2);
		}
		else if (o1 instanceof Parameter && o2 instanceof Parameter)
		{
			return ((Parameter)o1).getDescription().compareTo(((Parameter)o2).getDescription());
		}
		else
		{
			return 0;
		}
	}

}

/*
 * Renders each numeric identifier as one of four six-hour time ranges and joins them with ", ".
 * Identifiers without a numeric value are skipped. Listener calls do nothing because the text
 * depends only on the value.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

public class XsiSkestTimeDisplayMethod implements DisplayMethod
{

	@Override
	public String display(SubtableIdentifier[] subtableIdentifiers, String params)
	{
		StringBuilder returnString = new StringBuilder();
		
		for (SubtableIdentifier si : subtableIdentifiers)
		{
			Number num = si.getNumericValue();
			
			if (num != null)
			{
				int idExt = num.intValue();
				
				if (returnString.length() > 0)
				{
					returnString.append(", ");
				}
				
				returnString.append(numberToTimeRange(idExt));
			}
		}
		
		return returnString.toString();
	}

	/**
	 * Only bits 6 and 7 count. For example, 133 (binary 10000101) gives 2 and the 12:00 range, and
	 * 256 gives 0 and the first range. The default case covers 3.
	 */
	private String numberToTimeRange(int num)
	{
		// Bits 6-7 select one of four six-hour blocks
		switch ((num >> 6) & 3)
		{
		case 0: return "00:00:00 - 05:59:59";
		case 1: return "06:00:00 - 11:59:59";
		case 2: return "12:00:00 - 17:59:59";
		default: return "18:00:00 - 23:59:59";
		}
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener)
	{
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener)
	{
	}
}

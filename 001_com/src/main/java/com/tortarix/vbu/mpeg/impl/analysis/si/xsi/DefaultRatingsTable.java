/*
 * Turns an integer parental rating into an icon and a display label. Icons come from fixed cases
 * for ratings 1 to 5. Labels are looked up first in the script parser's "eXsiParentRating" enum
 * and, if that lookup throws ParseException, taken from a built-in list.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.RatingsTable;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

public class DefaultRatingsTable implements RatingsTable 
{
	//
	// Interface methods
	//
	
	public Icon getIconForRating(final int rating) 
	{
		// Rating 0 and every value outside 1 to 5 fall to the default case and get no icon.
		switch (rating)
		{
			case 1:
			{
				return Images.ImagesEnum.RatedU.getIcon();
			}
			case 2:
			{
				return Images.ImagesEnum.RatedPG.getIcon();
			}
			case 3:
			{
				return Images.ImagesEnum.Rated12.getIcon();
			}
			case 4:
			{
				return Images.ImagesEnum.Rated15.getIcon();
			}
			case 5:
			{
				return Images.ImagesEnum.Rated18.getIcon();
			}
			default:
			{
				return null;
			}
		}		
	}

	public String getStringForRating(final int rating) 
	{
		try 
		{
			return scriptParser.getStringForEnum("eXsiParentRating", rating);
		}
		catch (final ParseException ex)
		{
			// Use the default
		}
		
		// Reached only when the enum lookup failed; for example, rating 7 yields "7 (Unknown)".
		switch (rating)
		{
			case 0:
			{
				return "0 (Not Rated)";
			}
			case 1:
			{
				return "1 (U)";
			}
			case 2:
			{
				return "2 (PG)";
			}
			case 3:
			{
				return "3 (12)";
			}
			case 4:
			{
				return "4 (15)";
			}
			case 5:
			{
				return "5 (18)";
			}
			default:
			{
				return Integer.toString(rating) + " (Unknown)";
			}
		}
	}

	private final ScriptParser scriptParser;
	
	//
	// Constructor
	//
	
	public DefaultRatingsTable(final ScriptParser scriptParser)
	{
		this.scriptParser = scriptParser;
	}

}

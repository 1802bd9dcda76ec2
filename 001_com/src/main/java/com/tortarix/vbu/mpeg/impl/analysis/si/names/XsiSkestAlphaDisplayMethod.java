/*
 * Renders each numeric identifier as a letter label and joins the labels with ", ". Identifiers
 * without a numeric value are skipped. Labels never change, so listener registration does nothing.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

import java.text.MessageFormat;

public class XsiSkestAlphaDisplayMethod implements DisplayMethod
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
				
				// The separator goes before every label except the first, judged by whether the
				// builder already holds text.
				if (returnString.length() > 0)
				{
					returnString.append(", ");
				}
				
				returnString.append(mapNumberToCharacter(idExt));
			}
		}
		
		return returnString.toString();
	}
	
	private String mapNumberToCharacter(int num)
	{
		// 0 maps to "<A", 255 to ">Z", and 65 to 90 to the letters 'A' to 'Z', so [0, 66, 255]
		// shows as "<A, B, >Z". Any other value gets a localized message with the number inserted.
		switch (num)
		{
		case 0:
			return "<A";
		case 255:
			return ">Z";
		default:
		{
			if (num >= 65 && num <= 90)
			{
				return String.valueOf((char)num);
			}
			else
			{
				return MessageFormat.format(
					UiString.getString("UnrecognisedSkestTableIdExtension"),
					num);
			}
		}
		}
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener)
	{
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener)
	{
	}
}

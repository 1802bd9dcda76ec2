package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

/**
 * A common program name formatter for the UI.
 * It is possible to print different information about a program based on the renderer options
 * supplied.
 */
public class ProgramStringRenderer
{
	/**
	 * Hidden constructor. This prevents instantiation.
	 */
	private ProgramStringRenderer()
	{
		// hidden constructor.
	}

	/**
	 * Builds the display text for a program from its details.
	 * 
	 * @param programName name of program. use null if no name is present.
	 * @param programNumber program number of program to render.
	 * @param channelNumber channel number. Use null if no channel is assigned.
	 * @param showLabel prefixed with the current language's text "Program". If false it is excluded.
	 * @param showNumber if false and there is a valid program name the program number is excluded from the output.
	 * @param showHex if true, shows the hex representation of the program number inside brackets following the number.
	 * @param digits number of hex digits to represent. May be set to 0. Minimum number of digits is the program number's length
	 * 		  rounded up to an even number.
	 * @param styleSheet if true, names are enclosed in span tags to enable CSS styling.
	 * @param htmlPrefix if true, the text is enclosed in HTML tags.
	 * @return  text string formatted according to the supplied variables
	 */
	public static String buildText(	String programName, 
										int programNumber, 
										String channelNumber,
										boolean showLabel,
										boolean showNumber, 
										boolean showHex, 
										int digits,
										boolean styleSheet,
										boolean htmlPrefix)
	{
		StringBuilder text = new StringBuilder();
		if (htmlPrefix)
		{
		    text.append("<HTML>");  //$NON-NLS-1$
		}

		if (showLabel)
		{
			text.append(UiString.getString("Program"));  //$NON-NLS-1$
		}
		
		// Append the program number:
		if (showNumber || (programName == null) || (programName.length() == 0))
		{
	        // Without a label the text begins with this space, e.g. " 5".
	        text.append(" ");  //$NON-NLS-1$
			text.append(Integer.toString(programNumber));

			// Append the hex number if required:
			if (showHex)
			{
		        text.append(" (");  //$NON-NLS-1$
				// The digits argument is passed on as a count of digit pairs, e.g. 5 with digits 2
				// gives "5 (0x0005)".
				text.append(formatPaddedHexString(programNumber, digits));
		        text.append(")");  //$NON-NLS-1$
			}
		}
		
		// Append the program name and channel number:
		if (programName != null && programName.length() > 0)
    	{
	    	text.append(" ");  //$NON-NLS-1$
    		if (styleSheet)
    		{
    			text.append("<span style=\"");  //$NON-NLS-1$
    			text.append(UIConstants.getCssFontStyle("_STREAM_CONTENT"));  //$NON-NLS-1$
    			text.append("\">");  //$NON-NLS-1$
    		}
    		
    		text.append(programName);

    		if (styleSheet)
    		{
    			text.append("</span>");  //$NON-NLS-1$
    		}
    		
    		if ((channelNumber != null) && (channelNumber.length() > 0))
    		{
    	    	text.append(" [");  //$NON-NLS-1$
            	text.append(channelNumber);
    	    	text.append("]");  //$NON-NLS-1$
    		}
    	}

		if (htmlPrefix)
		{
		    text.append("</HTML>");  //$NON-NLS-1$
		}

		return text.toString();
	}

	/**
	 * Formats a hexadecimal representation of an integer
	 * Ensures that the length is at least minDigits dec number
	 * 
	 * @param dec Number to form the hex representation of.
	 * @param minDigits Minimum number of digit pairs to display. If 0, no padding is added.
	 * @return String containing the hex string
	 */
	public static String formatPaddedHexString( int dec, int minDigits )
	{
	    String result = "0x";  //$NON-NLS-1$
	    // With minDigits 0 no padding is added, e.g. 291 gives "0x123".
	    if (minDigits > 0)
	    {
		    // Capping at 8 digits covers the full int range and stops the shift before millstone
		    // overflows.
		    int maxlen = 8;
		    int length = 1;
		    int millstone = 16;
		
			// Count the hex digits of the number:
		    while (length < maxlen && dec >= millstone)
		    {
		        ++length;
		        millstone <<= 4;
		    }
		
		    // Ensure even number of digits:
		    int digits = 2 * minDigits;
		    if (digits < length)
		    {
		        // The length is rounded up to even, e.g. 291 (0x123) with minDigits 1 has length
		        // 3, so it gets 4 digits and prints "0x0123".
		        digits = ((length + 1) / 2) * 2;        // odd -> even
		    }
		
		    // Pad with leading zeros:
		    for (int i = length; i < digits; i++)
		    {
		        result += '0';
		    }
	    }
	    result += Integer.toHexString(dec).toUpperCase();
	    return result;
	}
	
	/**
	 * Examines a program object to get the desired string value.
	 * 
	 * @param program program to render. Use null for an empty string.
	 * @param showLabel prefixed with the current language's text "Program". If false it is excluded.
	 * @param showNumber if false and there is a valid program name the program number is excluded from the output.
	 * @param showHex if true, shows the hex representation of the program number inside brackets following the number.
	 * @param digits number of hex digits to represent. May be set to 0. Minimum number of digits is the program number's length
	 * 		  rounded up to an even number.
	 * @param showChannel if true, shows the channel number if one is present.
	 * @param styleSheet if true, names are enclosed in span tags to enable CSS styling.
	 * @param htmlPrefix if true, the text is enclosed in HTML tags.
	 * @return  text string formatted according to the supplied variables
	 */
	public static String getText(	MPEGProgram program, 
									boolean showLabel,
									boolean showNumber, 
									boolean showHex, 
									int digits,
									boolean showChannel, 
									boolean styleSheet,
									boolean htmlPrefix)
	{
	    if (program == null)
		{
	        // A null program gives an empty string rather than a label.
	        return ""; //$NON-NLS-1$
		}
		// With showChannel false the channel is passed as null, so buildText omits it.
		return buildText(program.getProgramName(),
						 program.getProgramNumber(),
						 showChannel ? program.getLogicalChannelNumber() : null,
						 showLabel,
						 showNumber,
						 showHex,
						 digits,
						 styleSheet, 
						 htmlPrefix);
	}
	
	/**
	 * Examines a program object to get the desired string value.
	 * 
	 * @param program program to render. Use null for an empty string.
	 * @param htmlInfo if true, the string is formatted as HTML.
	 * @return  text string formatted according to the supplied variables
	 */
	public static String getText(MPEGProgram program, boolean htmlInfo)
	{
		// The one HTML flag controls both the CSS span styling and the HTML wrapper.
		return getText(program, 
						true, // show label
						true, // show number
						false, // use hex formatting
						0, // do not pad the hex format
						true, // show channel number
						htmlInfo, // show styling
						htmlInfo); // enclose in html tags
	}
}

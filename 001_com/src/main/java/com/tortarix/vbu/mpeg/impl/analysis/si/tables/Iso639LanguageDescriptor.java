/*
 * Decodes a list of 4-byte entries, each a 3-character ISO 639 language code followed by an audio
 * type byte. getUserFriendlyContent joins the codes with commas and appends the named audio type
 * when it is positive. The getters hand out copies of the arrays.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Iso639LanguageDescriptor extends MpegDescriptor implements ComponentInfoDescriptor
{
	private String[] languageCodes;
	private byte[] audioTypes;
	
	public Iso639LanguageDescriptor()
	{
		super(0xa);
	}

	@Override
	public void parse(byte[] data, int pos, int length) throws ParseException
	{
		super.parse(data, pos, length);
		
		try
		{
			// The arrays are sized to length / 4, and the loop fills exactly that many entries;
			// for example, length 9 yields 2 entries, leaving 1 byte unread.
			languageCodes = new String[length / 4];
			audioTypes = new byte[languageCodes.length];
			
			int entry = 0;
		
			while (length > 3)
			{
				languageCodes[entry] = new String(data, pos, 3, "ISO-8859-1");
				pos += 3;
				length -= 3;
				
				// The audio type is stored as a signed byte.
				audioTypes[entry] = data[pos++];
				length--;
				
				entry++;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.getLogger("global").log(Level.SEVERE, "ISO-8859-1 encoding not supported - something has gone very wrong", e);
		}
	}
	
	@Override
	public String getUserFriendlyName()
	{
		return "language";
	}

	@Override
	public String getUserFriendlyContent(ScriptParser parser)
	{
		StringBuilder result = new StringBuilder();
		
		for (int entry = 0; entry < languageCodes.length; entry++)
		{
			if (entry > 0)
			{
				result.append(", ");
			}
			
			result.append(languageCodes[entry]);
			
			// Because the byte is signed, only types 1 to 127 are shown; 0 and 0x80 and above are
			// omitted.
			if (audioTypes[entry] > 0)
			{
				result.append(" [");
				try
				{
					// The enum lookup falls back to the hex value if it throws.
					result.append(parser.getStringForEnum("eAudioType", audioTypes[entry]));
				}
				catch (Exception e)
				{
					result.append("0x");
					result.append(Integer.toHexString(audioTypes[entry]));
				}
				
				result.append("]");
			}
		}
		
		return result.toString();
	}
	
	public String[] getLanguageCodes()
	{
		// Copied so that callers cannot change the descriptor's own array.
		String[] result = new String[languageCodes.length];
		
		int entry = 0;
		for (String s: languageCodes)
		{
			result[entry++] = s;
		}
		
		return result;
	}
	
	public byte[] getAudioTypes()
	{
		// Same copying as for the language codes.
		byte[] result = new byte[audioTypes.length];

		int entry = 0;
		for (byte b: audioTypes)
		{
			result[entry++] = b;
		}
		
		return result;
	}

}

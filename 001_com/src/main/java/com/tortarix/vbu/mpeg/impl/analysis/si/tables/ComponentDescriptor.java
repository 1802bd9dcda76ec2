/*
 * Decodes component_descriptor (tag 0x50): three fixed bytes, an optional 3-character ISO-8859-1
 * language code, then any remaining bytes as text through the supplied StringConverter.
 * getUserFriendlyContent looks up a combined stream_content/component_type key in the parser's
 * eComponent enum and falls back to hex values when the lookup throws. The text is shown only
 * alongside a non-empty language.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ComponentDescriptor extends MpegDescriptor implements ComponentInfoDescriptor
{
	public byte stream_content;			// 4-bit
	public int component_type;
	public int component_tag;
	public String language;
	public String text;
	
	private StringConverter converter;
	
	public ComponentDescriptor(StringConverter converter)
	{
		super(0x50);
		this.converter = converter;
	}
	
	@Override
	public void parse(byte[] data, int pos, int length) throws ParseException
	{
		super.parse(data, pos, length);
		
		// stream_content, component_type and component_tag need three bytes.
		if (length < 3)
		{
			throw new ParseException("Insufficient data for component_descriptor");
		}
		
		// Only the low nibble of the first byte is kept; its upper bits are ignored.
		stream_content = (byte) (data[pos++] & 0xf);
		component_type = Numeric.intUnsigned(data[pos++]);
		component_tag = Numeric.intUnsigned(data[pos++]);
		length -= 3;
	
		// The language is read only if three bytes remain; otherwise it keeps its previous value,
		// which is null on a new object.
		if (length >= 3)
		{
			try
			{
				language = new String(data, pos, 3, "ISO-8859-1");
			}
			catch(UnsupportedEncodingException e)
			{
				Logger.getLogger("global").log(Level.SEVERE, "ISO-8859-1 not supported - something has gone horribly wrong!", e);
				language = "err";
			}
		}
		// Advances by 3 even when no language was read, so 1 or 2 spare bytes push length negative
		// and no text is read; for example, length 5 gives 2, then -1.
		length -= 3;
		pos += 3;

		if (length > 0)
		{
			try
			{
				// The converter receives exactly the bytes left after the language code.
				text = converter.convert(data, pos, length, StringConverter.StringEncoding.STANDARD_DEFAULT);
			}
			catch (UnsupportedEncodingException e)
			{
				// On an encoding failure, the exception message is stored as the text.
				text = e.getLocalizedMessage();
			}
		}
	}

	@Override
	public String getUserFriendlyName()
	{
		return "component_descriptor";
	}

	@Override
	public String getUserFriendlyContent(ScriptParser parser)
	{
		StringBuilder result = new StringBuilder();
		
		try
		{
			// Key = stream_content << 8 | component_type; for example, 0x2 and 0x03 give 0x203.
			String componentType = parser.getStringForEnum("eComponent", (stream_content << 8) | (component_type & 0xff));
			result.append("component type ");
			result.append(componentType);
		}
		catch (Exception e)
		{
			result.append("stream_content 0x");
			result.append(Integer.toHexString(stream_content));
			result.append(" component_type 0x");
			result.append(Integer.toHexString(component_type));
		}
		
		if (language != null && language.length() > 0)
		{
			result.append(" [");
			result.append(language);
			result.append("]");
			
			if (text != null && text.length() > 0)
			{
				result.append(" - ");
				result.append(text);
			}
		}

		return result.toString();
	}

}

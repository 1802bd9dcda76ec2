/*
 * Decodes the single payload byte of audio_stream_descriptor (tag 0x3) into three flags and a
 * 2-bit layer. It renders them as a short text that always names the layer and lists only the
 * flags that are set.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;

public class AudioStreamDescriptor extends MpegDescriptor implements ComponentInfoDescriptor
{
	public boolean free_format_flag = false;
	public boolean ID = false;
	public boolean variable_rate_audio_indicator = false;
	public byte layer = 0;
	
	public AudioStreamDescriptor()
	{
		super(0x3);
	}
	
	@Override
	public void parse(byte[] data, int pos, int length) throws ParseException
	{
		super.parse(data, pos, length);
		
		// At least one payload byte is needed; a length of zero or less is rejected.
		if (length <= 0)
		{
			throw new ParseException("Insufficient bytes in audio_stream_descriptor");
		}
		
		free_format_flag = ((data[pos] & 0x80) != 0);
		ID = ((data[pos] & 0x40) != 0);
		variable_rate_audio_indicator = ((data[pos] & 0x08) != 0);
		// Example: the byte 0x68 gives free_format false, ID true, layer (0x68 & 0x30) >> 4 = 2
		// and variable rate true; bits 0x07 are ignored.
		layer = (byte) ((data[pos] & 0x30) >> 4);
	}

	@Override
	public String getUserFriendlyName()
	{
		return "audio_stream_descriptor";
	}

	@Override
	public String getUserFriendlyContent(ScriptParser parser)
	{
		StringBuilder result = new StringBuilder();

		// For 0x68 this yields "layer 2, ID = 1, variable rate".
		result.append("layer ");
		result.append(Integer.toString(layer));
		
		if (free_format_flag)
		{
			result.append(", free_format");
		}
		
		if (ID)
		{
			result.append(", ID = 1");
		}
	
		if (variable_rate_audio_indicator)
		{
			result.append(", variable rate");
		}
		
		return result.toString();
	}
}

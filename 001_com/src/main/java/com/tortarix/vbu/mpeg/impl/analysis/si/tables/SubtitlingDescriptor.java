/*
 * Parses a subtitling descriptor into parallel arrays of language codes and subtitle types, and
 * renders them as a comma-separated summary.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

public
class SubtitlingDescriptor extends MpegDescriptor implements ComponentInfoDescriptor
{
	public SubtitlingDescriptor()
	{
		super(0x59);
	}

	@Override
	public void parse(byte[] buf, int off, int len) throws ParseException
	{
		super.parse(buf, off, len);
		// Each entry takes 8 bytes and a trailing remainder under 8 is dropped, so len 17 gives 2
		// entries.
		languages = new String[len / 8];
		types = new int[languages.length];

		for (int i = 0; len >= 8; off += 8, len -= 8, i++) {
			// The three language bytes are decoded with the platform default charset.
			languages[i] = new String(buf, off, 3);
			types[i] = Numeric.intUnsigned(buf[off + 3]);
			// ignore composition and ancillary ids
		}
	}

	@Override
	public String getUserFriendlyName()
	{
		return "DVB subtitles";
	}

	@Override
	public String getUserFriendlyContent(ScriptParser scriptParser)
	{
		StringBuilder content = new StringBuilder();

		for (int i = 0; i < languages.length; i++) {
			if(i > 0)
				content.append(", ");
			// Any exception from the enum lookup, not only ParseException, falls back on the raw
			// type, so type 16 gives "type 16 (0x10)".
			try {
				content.append(scriptParser.getStringForEnum("eSubTitling", types[i]));
			} catch(Exception e) {
				content.append("type ");
				content.append(Integer.toString(types[i]));
				content.append(" (0x");
				content.append(Integer.toHexString(types[i]).toUpperCase());
				content.append(")");
			}
			// Each entry ends with its language in square brackets.
			content.append(" [");
			content.append(languages[i]);
			content.append("]");
		}
		return content.toString();
	}

	/**
	 * Index i of languages matches index i of types, and both arrays are rebuilt on every parse.
	 */
	public String[] languages;
	public int[] types;
}

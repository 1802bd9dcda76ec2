/*
 * Decodes a descriptor whose payload bytes are each a table type and turns those types into names.
 * The tag given at construction picks which script enum supplies the names, and getTableTypeNames
 * falls back on hex text when no enum applies or a lookup fails.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SkyTableTypeDescriptor extends MpegDescriptor {
	public static final int SKY_OPEN_TV_DESCRIPTOR_TAG = 0x90;
	public static final int SKY_EPG_STREAM_DESCRIPTOR_TAG = 0xB0;
	
	private final String enumName;
	public SkyTableTypeDescriptor(int tag)
	{
		super(tag);
		// Tags other than the two constants leave enumName null, so every name comes out as hex.
		switch (tag)
		{
		case SKY_OPEN_TV_DESCRIPTOR_TAG:
			enumName = "eOpenTVTableTypes";
			break;
		case SKY_EPG_STREAM_DESCRIPTOR_TAG:
			enumName = "eXsiTableTypes";
			break;
		default:
			enumName = null;
			break;
		}
		
	}
	
	public int[] getTableTypes()
	{
		int[] types = new int[data.length];
		for (int i = 0; i < data.length; i++)
			types[i] = Numeric.intUnsigned(data[i]);
		return types;
	}
	
	public String[] getTableTypeNames(ScriptParser parser)
	{
		int[] tableTypes = getTableTypes();
		String[] names = new String[tableTypes.length];
		if (enumName != null)
		{
			try
			{
				for (int i = 0; i < tableTypes.length; i++)
					names[i] = parser.getStringForEnum(enumName, tableTypes[i]);
				return names;
			}
			catch (ParseException e)
			{
				// One failed lookup abandons the whole enum pass, and the loop below then
				// overwrites any names already filled in.
				Logger.getLogger("global").log(Level.WARNING, "Enum '" + enumName + "' not available", e);
			}
		}
		for (int i = 0; i < tableTypes.length; i++)
			names[i] = "0x" + Integer.toHexString(tableTypes[i]);
		return names;
	}
}

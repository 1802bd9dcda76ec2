/*
 * Decodes one emergency information entry: a service id, two 1-bit flags, a byte count for the
 * area codes, then 2-byte area codes. parse returns the bytes consumed so that the caller can step
 * to the next entry.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Vector;

public class EmergencyInformation
{
	public static final int MIN_LENGTH = 4;
	
	public int serviceId;
	public int startEndFlag;
	public int signalLevel;
	
	public Vector areaCodes = new Vector();
	
	public EmergencyInformation()
	{
		
	}
	
	public int parse(byte[] data, int pos)
	{
		int parsedBytes = 0;
		
		serviceId = Numeric.intMsbFirst(data, pos, 2);
		startEndFlag = (data[pos + 2] >> 7) & 0x01;
		signalLevel = (data[pos + 2] >> 6) & 0x01;
		
		// byte length of the area code list, 2 bytes per code
		int areaCodeLength = Numeric.intUnsigned(data[pos + 3]);
		
		parsedBytes += 4;
		// Stops when the declared count is used up or the buffer ends; an odd count such as 3
		// still reads two codes (3, 1, -1).
		while (areaCodeLength > 0 && pos + parsedBytes + 2 <= data.length)
		{
			// The area code is the top 12 bits of the 16-bit word; for example, 0x1235 gives
			// 0x123.
			int areaCode = (Numeric.intMsbFirst(data, pos + parsedBytes, 2) >> 4) & 0xfff;
			areaCodes.addElement(areaCode);
			parsedBytes += 2;
			areaCodeLength -= 2;
		}
		
		return parsedBytes;
	}

}

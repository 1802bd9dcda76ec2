/*
 * Splits the payload of tag 0xfc into EmergencyInformation entries, keyed by service id, reading a
 * new entry while at least four bytes remain.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;

import java.util.Hashtable;

public class EmergencyInformationDescriptor extends MpegDescriptor
{
	public Hashtable emergencyInformationMap = new Hashtable();
	
	public EmergencyInformationDescriptor()
	{
		super(0xfc);
	}

	@Override
	public void parse(byte[] data, int pos, int length) throws ParseException
	{
		super.parse(data, pos, length);
		
		int parsedBytes = 0;
		emergencyInformationMap.clear();
		
		// For example, with length 10, after a first entry of 6 bytes, 6 <= 6 still allows a
		// second entry.
		while (parsedBytes <= length - EmergencyInformation.MIN_LENGTH)
		{
			EmergencyInformation info = new EmergencyInformation();
			parsedBytes += info.parse(data, pos + parsedBytes);
			// A repeated service id replaces the earlier entry.
			emergencyInformationMap.put(info.serviceId, info);
		}
	}
}

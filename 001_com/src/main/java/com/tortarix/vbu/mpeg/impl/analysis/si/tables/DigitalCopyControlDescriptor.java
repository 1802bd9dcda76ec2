/*
 * Decodes digital_copy_control_descriptor (tag 0xc1). The first byte holds the recording control,
 * the bit-rate flag, the copy control type and, for types 1 and 3 only, the APS data. An optional
 * second byte carries the maximum bit rate. The constants name the 2-bit values, and -1 marks any
 * field the payload did not supply.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

public class DigitalCopyControlDescriptor extends MpegDescriptor
{
	//---
	// Constants
	//---
	
	public static final int COPY_CONTROL_TYPE_UNDEFINED_1			= 0;
	public static final int COPY_CONTROL_TYPE_SCRAMBLED_OUTPUT_ON_SERIAL_INTERFACE 	= 1;
	public static final int COPY_CONTROL_TYPE_UNDEFINED_2			= 2;
	public static final int COPY_CONTROL_TYPE_NON_SCRAMBLED_OUTPUT_ON_SERIAL_INTERFACE	= 3;
	
	public static final int DIGITAL_RECORDING_CONTROL_DATA_NO_LIMITATION				= 0;
	public static final int DIGITAL_RECORDING_CONTROL_DATA_FORBIDDEN_1					= 1;
	public static final int DIGITAL_RECORDING_CONTROL_DATA_ONLY_ONE_GENERATION_COPY		= 2;
	public static final int DIGITAL_RECORDING_CONTROL_DATA_FORBIDDEN_2					= 3;
	
	public static final int APS_CONTROL_DATA_NO_COPY_LIMITATION			= 0;
	public static final int APS_CONTROL_DATA_PSEUDO_SYNC_PULSE			= 1;
	public static final int APS_CONTROL_DATA_PSEUDO_SYNC_PULSE_PLUS_2	= 2;
	public static final int APS_CONTROL_DATA_PSEUDO_SYNC_PULSE_PLUS_4	= 3;
	
	//---
	// Fields
	//---
	
	public int copyControlType = -1;
	public int digitalRecordingControlData = -1;
	public int apsControlData = -1;
	public int maximumBitRate = -1;
	
	//---
	// Constructor
	//---
	
	public DigitalCopyControlDescriptor()
	{
		super(0xc1);
	}
	
	@Override
	public void parse(byte[] data, int pos, int length) throws ParseException
	{
		super.parse(data, pos, length);
		
		// Reset before the length check, so a rejected or short payload leaves -1 instead of
		// values from an earlier parse.
		copyControlType = apsControlData = digitalRecordingControlData = maximumBitRate = -1;
		
		if (length <= 0)
		{
			throw new ParseException("Insufficient data for digital_copy_control_descriptor");
		}
		
		// Bits 7-6; the byte is signed, but the & 0x3 masks off the sign-extended bits.
		digitalRecordingControlData = (data[pos] >> 6) & 0x3;
		// Bit 5 decides whether a second byte is read for maximumBitRate.
		int maximumBitRateFlag = (data[pos] >> 5) & 0x1;
		// Bits 3-2. Example: 0xA6 gives recording control 2, flag 1, copy control type 1, and
		// therefore APS 2.
		copyControlType = (data[pos] >> 2) & 0x3;
		if (copyControlType == COPY_CONTROL_TYPE_SCRAMBLED_OUTPUT_ON_SERIAL_INTERFACE ||
			copyControlType == COPY_CONTROL_TYPE_NON_SCRAMBLED_OUTPUT_ON_SERIAL_INTERFACE)
		{
			// Bits 1-0 are decoded as APS data only for types 1 and 3; for other types
			// apsControlData stays -1.
			apsControlData = data[pos] & 0x3;
		}
		
		// With a single byte, parsing stops and maximumBitRate stays -1 even when the flag is set.
		if (length <= 1)
		{
			return;
		}
		
		if (maximumBitRateFlag == 1)
		{
			// Read unsigned, 0 to 255.
			maximumBitRate = Numeric.intUnsigned(data[++pos]);
		}
		
		if (length <= 2)
		{
			return;
		}
	}

}

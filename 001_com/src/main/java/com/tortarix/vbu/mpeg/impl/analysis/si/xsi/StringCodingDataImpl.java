/*
 * Holds string coding data: a dictionary of strings decoded from an SKDLT object, and two parallel
 * short tables, zeroes and ones, decoded from an SKTCT object. parseTables parses both byte arrays
 * and wraps the results. The getters index the arrays directly, so an out-of-range index raises
 * ArrayIndexOutOfBoundsException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingData;
import com.tortarix.vbu.script.Numeric;

import java.util.logging.Level;
import java.util.logging.Logger;

class StringCodingDataImpl implements StringCodingData 
{
	//
	// Interface methods
	//
	
	public short getArraySize() 
	{
		// Returns the size of zeroes, which equals the size of ones whenever the constructor's
		// assertion holds.
		return (short) zeroes.length;
	}
	
	public String getDictionaryEntry(final short index) 
	{
		// An entry is null when the SKDLT declared more strings than it supplied.
		return dictionary[index];
	}
	
	public short getDictionarySize() 
	{
		return (short) dictionary.length;
	}

	public short getOnesValue(final short index) 
	{
		return ones[index];
	}

	public short getZeroesValue(final short index) 
	{
		return zeroes[index];
	}
	
	private final String[] dictionary;
	private final short[] zeroes;
	private final short[] ones;
	
	//
	// Constructor
	//
	
	StringCodingDataImpl(final String[] dictionary, final short[] zeroes, final short[] ones)
	{
		assert zeroes.length == ones.length;
		
		this.dictionary = dictionary;
		this.zeroes = zeroes;
		this.ones = ones;
	}

	//
	// Static methods
	//
	
	public static StringCodingData parseTables(
			final byte[] skdltData,
			final String skdltObjectLabel,
			final byte[] sktctData,
			final String sktctObjectLabel) throws ParseException 
	{
		final String[] dictionary = parseSKDLT(skdltData, skdltObjectLabel);
		// Row 0 of the SKTCT result holds the zeroes values and row 1 the ones values.
		final short[][] tct = parseSKTCT(sktctData, sktctObjectLabel);
		
		return new StringCodingDataImpl(dictionary, tct[0], tct[1]);
	}
	
	private static String[] parseSKDLT(final byte[] skdlt, final String skdltObjectLabel)
	throws ParseException
	{
		if (skdlt.length < 4)
		{
			throw new ParseException("Insufficient data in SKDLT_object to determine length", skdltObjectLabel);
		}
			
		// Header layout: two bytes of string count masked to 0..1023, then two bytes of dictionary
		// length masked to 13 bits, with the dictionary bytes starting at offset 4.
		final int numStrings = Numeric.intMsbFirst(skdlt, 0, 2) & MAX_TCT_ENTRY_COUNT;
		final String[] dltStrings = new String[numStrings];
		final int dictionaryLength = Numeric.intMsbFirst(skdlt, 2, 2) & 0x1FFF;
		
		if (dictionaryLength > MAX_DICTIONARY_LENGTH)
		{
			throw new ParseException("Invalid dictionary length. Max length is " + MAX_DICTIONARY_LENGTH + " bytes", skdltObjectLabel);
		}
		
		// Both length checks run before the loop, so the loop never reads past the array.
		if (dictionaryLength > skdlt.length - 4)
		{
			throw new ParseException(
					"Insufficient data in SKDLT_object - dictionary_length value is " + dictionaryLength
					+ ", but only " + (skdlt.length - 4) + " bytes remain in array", skdltObjectLabel);
		}
		
		int numanya = 0;
		int dictionaryOffset = 4;
		int stringOffset1 = dictionaryOffset;
		int stringOffset2 = 0;
		
		// Each zero byte ends a string; for example, count 2, length 6 and bytes "ab\0cd\0" give
		// ["ab", "cd"]. Two adjacent zeroes produce an empty string.
		for (int i = stringOffset1; i < dictionaryLength + 4; i ++)
		{
			if (skdlt[i] == 0)
			{
				stringOffset2 = i;
				
				// A terminated string beyond string_count is an error, not silently dropped.
				if (numanya == numStrings)
				{
					throw new ParseException("Too many strings defined - string_count is " + numStrings, skdltObjectLabel);
				}
				
				dltStrings[numanya++] = new String(
						skdlt, stringOffset1, stringOffset2 - stringOffset1,
						XsiStringDecoder.xsiCharset);
				
				stringOffset1 = stringOffset2 + 1;
			}
		}
		
		// Bytes after the last zero become one more string only if a slot is left; otherwise they
		// are ignored.
		if ((stringOffset1 < dictionaryLength + 4) && (numanya < numStrings))
		{
			Logger.getLogger("global").log(Level.INFO, "Last SKDLT string wasn't null terminated");
			dltStrings[numanya++] = new String(skdlt, stringOffset1, dictionaryLength + 4 - stringOffset1, XsiStringDecoder.xsiCharset);
		}
		
		// Missing strings are only logged, and their slots stay null.
		if (numanya < numStrings)
		{
			Logger.getLogger("global").log(Level.INFO, "Not all strings defined in dictionary - " + numanya + " strings defined, but string_count is " + numStrings);
		}
		
		return dltStrings;
	}
	
	private static short[][] parseSKTCT(final byte[] sktct, final String sktctObjectLabel)
	throws ParseException 
	{
		if (sktct.length < 2)
		{
			throw new ParseException("Insufficient data in SKTCT_object to determine length", sktctObjectLabel);
		}
		
		// The count is masked to 10 bits. Two tables of count two-byte values follow the header,
		// zeroes first and then ones.
		final int entryCount = Numeric.intMsbFirst(sktct, 0, 2) & MAX_TCT_ENTRY_COUNT;
		
		// For example, entryCount 3 needs 12 bytes after the header, 14 in all, with zeroes at
		// offsets 2, 4 and 6 and ones at 8, 10 and 12.
		if (entryCount * 4 > sktct.length - 2)
		{
			throw new ParseException(
					"entry_count indicates that " + (entryCount * 4) + " bytes are required, but only " + (sktct.length - 2) + " bytes are available",
					sktctObjectLabel);
		}
		
		final short[][] result = new short[2][entryCount];
		
		final int zeroesOffset = 2;						// First element starts at 2nd byte
		final int onesOffset = zeroesOffset + entryCount * 2;
		
		for (int i = 0; i < entryCount; i ++)
		{
			// Values of 0x8000 and above become negative when cast to short.
			result[0][i] = (short) Numeric.intMsbFirst(sktct, zeroesOffset + i * 2, 2);
			result[1][i] = (short) Numeric.intMsbFirst(sktct, onesOffset + i * 2, 2);
		}
		
		return result;
	}
	
	public static final int MAX_TCT_ENTRY_COUNT = 1023;
	/**
	 * A 2-byte header plus 1023 entries of 4 bytes gives 4094.
	 */
	public static final int MAX_TCT_OBJECT_SIZE = 4094;
	public static final int MAX_DICTIONARY_LENGTH = 8188;
	/**
	 * A 4-byte header plus the 8188-byte dictionary maximum gives 8192.
	 */
	public static final int MAX_DLT_OBJECT_SIZE = 8192;
}

package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingData;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingDataSet;
import com.tortarix.vbu.mpeg.impl.util.BitSequence;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;

import java.nio.charset.Charset;

/**
 * An implementation of {@link StringDecoder} that can decode XSI format strings. The strings are decoded using
 * one of the {@link StringCodingData} provided by a {@link StringCodingDataSet}.
 */

public class XsiStringDecoder implements StringDecoder
{
	/** The decoder data used to decode XSI strings. */
	private final StringCodingDataSet codingData;


	/** Charset for translating byte values to Java strings. */
	static final Charset xsiCharset = Charset.forName("ISO-8859-15");


	/**
	 * Creates a new {@link XsiStringDecoder} based on the provided decoder data.
	 * 
	 * @param codingData
	 *          the decoder data.
	 */
	public XsiStringDecoder (StringCodingDataSet codingData)
	{
		this.codingData = codingData;
	}


	/**
	 * Converts an array of bytes encoded in the XSI format. The string encoding table to use
	 * is determined by the first 2 bits of {@code codeArr}.
	 * 
	 * @param codeArr
	 *          encoded string in xsi format
	 * @return decoded string
	 */

	@Override
	public String convert (byte[] codeArr)
	{
		return convert(codeArr, 0, codeArr.length);
	}


	/**
	 * This is a more convenient version of {@link #convert(byte[])}.
	 */

	@Override
	public String convert (ByteSubArray codeArr)
	{
		return convert(codeArr.getArray(), codeArr.getOffset(), codeArr.getLen());
	}


	/**
	 * This is a more convenient version of {@link #convert(byte[])}.
	 */

	@Override
	public String convert (byte[] codeArr, int offset, int len)
	{
		// Offset and length are given in bytes, so both are scaled to bits.
		final BitSequence rootInputSequence = BitSequence.wrap(codeArr, offset * 8, len * 8);
		// The first 2 bits pick the coding table, and the tree walk starts after them.
		final BitSequence tableSelect = rootInputSequence.subSequence(0, 2);


		final StringCodingData tableData = codingData.getCodingData(tableSelect);
		if (tableData == null)
		{
			return "[CODING DATA/DICTIONARY NOT AVAILABLE - coding prefix " + tableSelect.toBinaryString() + "b]";
		}

		// Node 0 is the root of every coding tree.
		short parentToken = 0;
		final StringBuilder resultBuf = new StringBuilder();

		for (Boolean bit : rootInputSequence.subSequence(2, rootInputSequence.bitLength()))
		{
			short code = bit ? tableData.getOnesValue(parentToken) : tableData.getZeroesValue(parentToken);

			if (isToken(code))
			{
				resultBuf.append(getStringFromCode(code, tableData));
				// Each token restarts the walk at the root for the next symbol.
				parentToken = 0;
			}
			else
			{
				parentToken = code;
			}
		}

		// Bits left over after the last complete token, such as end padding, stop mid-tree and add
		// nothing.
		return resultBuf.toString();
	}


	/**
	 * Tests whether or not a given code represents a token (either a literal byte or a dictionary
	 * index). Tokens are always negative, making them easy to distinguish from non-terminal codes when traversing a
	 * coding tree.
	 * 
	 * @param code
	 *          the code to check.
	 * @return {@code true} if the code represents a token, or {@code false} if it represents a position in the table
	 */
	public static boolean isToken (short code)
	{
		// Node numbers are non-negative and tokens are negative, so one short carries either kind.
		return code < 0;
	}


	/**
	 * Returns the token value for a given token code returned when traversing a decoding tree.
	 * {@link #isToken(short)} must return {@code true} for {@code code}.
	 * 
	 * @param code
	 *          the code value for which the token value is of interest.
	 * @return the non-negative token value represented by that code -- a value from 0-(255 + <em>dictionary size</em>).
	 */
	public static int getToken (short code)
	{
		assert code < 0;
		// Maps -1 to token 0, -256 to token 255, and -257 to token 256, which is dictionary index
		// 0.
		return -1 - code;
	}


	/**
	 * Returns the string represented by a given token code.
	 * 
	 * @param code
	 *          a value returned from traversing a code tree and satisfying {@link #isToken(short)}.
	 */
	private static String getStringFromCode (short code, StringCodingData data)
	{
		final int token = getToken(code);

		// ISO-8859-15 is single-byte, so each literal token decodes to exactly one character.
		return (token < 256) ? new String(new byte[] { (byte)(token & 0xFF) }, xsiCharset) : data
		    .getDictionaryEntry((short)(token - 256));
	}
}

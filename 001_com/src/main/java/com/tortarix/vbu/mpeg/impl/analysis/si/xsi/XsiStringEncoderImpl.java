package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.xsi.CodingTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingDataSet;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiStringEncoder;
import com.tortarix.vbu.mpeg.impl.util.BitOutputStream;
import com.tortarix.vbu.mpeg.impl.util.BitSequence;

import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link XsiStringEncoder}.
 * <p>
 * This class manages one {@link XsiEncodingData} object for each {@link CodingTable}. The main string encoding methods
 * work by searching each {@link XsiEncodingData}'s dictionary for an entry matching a start substring of the string to
 * encode, then appending the dictionary entry's token sequence or the literal byte sequence of the
 * next character in the string.
 */
public class XsiStringEncoderImpl implements XsiStringEncoder
{
	/**
	 * Filled for every coding table in the constructor, so get never returns null here.
	 */
	private final EnumMap<CodingTable, XsiEncodingData> encodingData = new EnumMap<CodingTable, XsiEncodingData>(CodingTable.class);


	/**
	 * Creates a new {@link XsiStringEncoderImpl} based on the data contained in {@code data}.
	 * <p>
	 * Note: construction analyses the coding data for every table, so instances are best reused for encoding
	 * several strings.
	 * @param data the data used to encode the string.
	 */

	public XsiStringEncoderImpl(StringCodingDataSet data)
	{
		for (CodingTable ct : CodingTable.values())
		{
			encodingData.put(ct, new XsiEncodingData(data.getCodingData(ct)));
		}
	}


	/**
	 * Encodes the given string using the given coding table, returning a new byte array holding the encoded data.
	 * <p>
	 * The result begins with the 2-bit code for the table used, followed by the data bits of the
	 * string. Where the bits are not byte aligned, padding bits are added to complete the final byte.
	 * 
	 * @param s
	 *          the string to encode
	 * @param table
	 *          the table to use to encode {@code s}.
	 * @return a byte array holding the encoded string.
	 */

	@Override
	public byte[] encodeString (String s, CodingTable table)
	{
		// The stream is pre-sized from the string length; for example, 20 characters give 15.
		BitOutputStream os = new BitOutputStream(s.length() * 3 / 4);
		encodeString(s, table, os);
		return os.toByteArray();
	}


	/**
	 * Encode the given string using the given coding table.
	 * 
	 * @param s
	 *          the string to encode
	 * @param table
	 *          the table to use to encode {@code s}; may be {@code null} to try all tables and select the best compression
	 * @param os
	 *          the {@link BitOutputStream} to which to output the data, padding at the end to a full byte boundary if
	 *          needed.
	 * @return the number of bits written to {@code os}, or the number of bytes written when {@code table} is
	 *          {@code null}
	 * @throws IllegalArgumentException if {@code s} holds a character that the table has no code for
	 */

	@Override
	public int encodeString (String s, CodingTable table, BitOutputStream os)
	{
		if (table == null) return encodeStringWithBestCompression(s, os);

		// The returned bit count includes the 2-bit table header and any end padding.
		final int oldBitLength = os.getBitLength();

		// Output the table header.
		table.headerBits.writeTo(os);

		final XsiEncodingData data = encodingData.get(table);

		for (int i = 0; i < s.length();)
		{
			BitSequence seq = null;
			int fieldIndex = 0;

			// Check the dictionary.
			Map.Entry<String, Short> dictEntry = data.searchDictionary(s, i, s.length() - i);
			// Matching is greedy. At each position the prefix found by the dictionary search is
			// taken first; otherwise one literal byte is used.
			if (dictEntry != null)
			{
				// Got a dictionary hit -- get the sequence.
				seq = data.getTokenSequence((short)(dictEntry.getValue() + 256));
				if (seq != null)
				{
					// The position moves past the whole entry only when the entry has a sequence;
					// otherwise the character is encoded as a literal below.
					i += dictEntry.getKey().length();
				}
				else
					Logger.getLogger("global").log(Level.WARNING,
						"No bit sequence available for dictionary entry " + dictEntry.getValue());
			}

			if (seq == null)
			{
				// A character outside ISO-8859-15 becomes the charset's replacement byte. Masking
				// with 0xFF turns the signed byte into token 0-255.
				short b = (short)(((short)s.substring(i, i + 1).getBytes(XsiStringDecoder.xsiCharset)[0]) & 0xFF);
				seq = data.getTokenSequence(b);
				if (seq == null)
				{
					throw new IllegalArgumentException(
							"No bit sequence available for character '" + s.substring(i, i + 1) + "' (token " + b + ")");
				}

				// A literal always consumes exactly one character, matching one decoded character
				// per literal token.
				i++;
			}

			seq.writeTo(os);
		}

		// Do end padding, if needed to get back on a byte boundary.
		os.padToByteBoundary(data.getPaddingByte());
		// Measured after padding, so padding bits are included in the count.
		return os.getBitLength() - oldBitLength;
	}


	/**
	 * Compresses a string using all coding tables, selecting the compression with the smallest result.
	 * 
	 * @param s
	 *          string to compress
	 * @param os
	 *          the {@link BitOutputStream} to which to output the data.
	 * @return the number of bytes written to {@code os}
	 */

	private int encodeStringWithBestCompression (String s, BitOutputStream os)
	{
		byte[] bestResult = null;

		for (CodingTable ct : CodingTable.values())
		{
			// Each table encodes into its own array, so attempts that lose never touch os.
			byte[] result = encodeString(s, ct);
			// Strict less-than keeps the earlier table in enum order on a tie.
			if ((bestResult == null) || (result.length < bestResult.length))
			{
				bestResult = result;
			}
		}

		os.write(bestResult);
		// Returns bytes, not bits, unlike the table-specific overload.
		return bestResult.length;
	}
}

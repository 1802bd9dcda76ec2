package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingData;
import com.tortarix.vbu.mpeg.impl.util.BitOutputStream;
import com.tortarix.vbu.mpeg.impl.util.BitSequence;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Derived data useful for encoding strings.  Given a {@link StringCodingData} object, an instance of this class
 * adds the following:
 * 
 * <ul>
 * <li>A cache of the bit sequences needed to represent each possible input token.
 * <li>A sorted reverse dictionary mapping dictionary entries to their indices.
 * <li>The length of the longest entry in the dictionary
 * <li>The byte value to use to pad the end of a string that doesn't divide evenly into bytes.
 * </ul>
 */
public class XsiEncodingData
{

	/**
	 * The original coding data from which this set of data is derived.
	 */
	private final StringCodingData data;

	/** The reverse dictionary, mapping dictionary entries to their indices. */
	private final NavigableMap<String, Short> reverseDictionary = new TreeMap<String, Short>();

	/** The length of the longest dictionary entry. */
	private final int longestStringLength;

	/** The bit sequence needed to encode each token.  The first 256 slots store the bit sequences for encoding
	 * the literal bytes 0-255; the remaining are to encode a token's corresponding dictionary index plus 256. */
	private final BitSequence[] tokenSequences;

	/** Byte value to use when padding a string to a byte boundary. */
	private final byte paddingByte;


	public XsiEncodingData(StringCodingData data)
	{
		this.data = data;

		int maxLength = 0;
		// The index is a short, so the dictionary must hold no more than Short.MAX_VALUE entries.
		for (short i = 0;i < data.getDictionarySize();i ++)
		{
			String entry = data.getDictionaryEntry(i);
			maxLength = Math.max(maxLength, entry.length());

			// A duplicate entry overwrites the earlier one, so the reverse map keeps the highest
			// index for that string.
			reverseDictionary.put(entry, i);
		}

		longestStringLength = maxLength;

		// Slots 0-255 hold literal bytes and slot 256 + n holds the sequence for dictionary index
		// n.
		tokenSequences = new BitSequence[256 + data.getDictionarySize()];
		// The walk starts at node 0, the same root that decoding uses, with an empty stream.
		buildBitSequences(data, tokenSequences, new BitOutputStream(), (short)0);

		// The padding byte comes from the first token whose sequence fills at least a whole byte.
		BitSequence encodedSpace = null;
		for (int i = 0;i < tokenSequences.length;i ++)
		{
			if (tokenSequences[i] == null)
			{
				// A token with no path keeps a null slot, so getTokenSequence returns null for it.
				Logger.getLogger("global").log(Level.WARNING, "No bit sequence points to token " + i);
			}
			else
			if ((encodedSpace == null) && (tokenSequences[i].bitLength() > 7))
			{
				// Only the first qualifying token in index order is kept. A proper prefix of a
				// code leads only to inner tree nodes, so filling the last byte with fewer than 8
				// of this code's leading bits never completes a token when decoding.
				encodedSpace = tokenSequences[i];
			}
		}

		// Falls back to 0 when no code is 8 bits or longer.
		paddingByte = (encodedSpace != null) ? encodedSpace.toByteArray()[0] : 0;
	}


	/**
	 * Recursively walks the coding tree, pushing bits onto {@code stream} for each node's 0 and 1 child and either
	 * recursing when a non-terminal node is found or storing the resulting {@link BitSequence} when a terminal value
	 * is found.
	 * @param data the complete set of coding data.
	 * @param sequences array that will hold bit sequences for each token when the walk has completed (must be {@code null}
	 * in all slots initially).
	 * @param stream used for building bit sequences for tokens; updated incrementally as the walk continues.
	 * @param rootNode the code for the root node of the tree.
	 */
	private void buildBitSequences(StringCodingData data, BitSequence[] sequences, BitOutputStream stream, short rootNode)
	{
		// Saving the length lets both children start from the same prefix. For example, a node
		// reached by 101 gives 1010 to its zeroes child and 1011 to its ones child.
		final int oldLength = stream.getBitLength();
		stream.writeBit(false);		// Add a 0 bit, so we're considering the zeroes child.

		short zeroesValue = data.getZeroesValue(rootNode);
		if (XsiStringDecoder.isToken(zeroesValue))
		{
			sequences[XsiStringDecoder.getToken(zeroesValue)] = stream.toBitSequence();
		}
		else
		{
			buildBitSequences(data, sequences, stream, zeroesValue);
		}

		// Truncates the 0 bit, and anything deeper recursion left behind, before the 1 bit is
		// written.
		stream.setBitLength(oldLength);
		stream.writeBit(true);		// Now we're considering the ones child.

		// No restore is needed after this branch, because the caller resets the stream to its own
		// saved length.
		short onesValue = data.getOnesValue(rootNode);
		if (XsiStringDecoder.isToken(onesValue))
		{
			sequences[XsiStringDecoder.getToken(onesValue)] = stream.toBitSequence();
		}
		else
		{
			buildBitSequences(data, sequences, stream, onesValue);
		}
	}


	/**
	 * Returns the base {@link StringCodingData} used to create this instance.
	 */
	public StringCodingData getSourceData()
	{
		return data;
	}


	/**
	 * Searches the dictionary looking for an entry matching a subset of the characters in {@code s}, starting
	 * from {@code startPos}.  At most {@code length} characters (and no more than the longest dictionary entry)
	 * are considered.
	 * @param s a string containing the substring to search the dictionary for.
	 * @param startPos the offset in {@code s} from which to start the search.
	 * @param length the number of characters beyond {@code startPos} in {@code s} to search.
	 * @return a {@link Map.Entry} representing a dictionary key matching a starting substring of {@code s} --
	 * {@code entry.getKey()} is the dictionary key string.  The associated value {@code entry.getValue()} is the
	 * index of the key string in the dictionary of {@link #getSourceData()}.
	 * Returns {@code null} if fewer than 2 characters are searched or no matching entry is found.
	 */
	public Map.Entry<String, Short> searchDictionary(String s, int startPos, int length)
	{
		// Caps the search key at the longest entry, since a longer key can never equal a whole
		// entry.
		length = Math.min(length, longestStringLength);

		String searchKey = s.substring(startPos, startPos + length);
		if (length < 2)
		{
			return null;
		}

		// floorEntry gives the greatest entry not after the key, and it counts only if it is a
		// prefix of the key; otherwise the search repeats on the part both strings share. For
		// example, with entries "th", "the" and "they", the key "then" gives "the".
		Map.Entry<String, Short> result = reverseDictionary.floorEntry(searchKey);
		while ((result != null) && !searchKey.startsWith(result.getKey()))
		{
			int common = 0;
			while (result.getKey().charAt(common) == searchKey.charAt(common))
			{
				common ++;
			}
			result = reverseDictionary.floorEntry(searchKey.substring(0, common));
		}

		return result;
	}



	/**
	 * Returns the {@link BitSequence} containing the data needed to encode the given token
	 */
	public BitSequence getTokenSequence(short token)
	{
		// Tokens 0-255 are literal bytes and 256 + n is dictionary index n. The result is null for
		// a token no code reaches.
		return tokenSequences[token];
	}


	/**
	 * Returns the byte value to use to pad out a string to a byte boundary.
	 */
	public byte getPaddingByte()
	{
		return paddingByte;
	}
}

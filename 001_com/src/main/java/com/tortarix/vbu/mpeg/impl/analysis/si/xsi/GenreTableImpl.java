/*
 * Decodes a binary genre definition table into names for up to seven genres, each with up to 32
 * sub-genres, and answers name and "special" lookups by genre and sub-genre nibble. The byte-array
 * constructor fills genreNames, where slot 0 of each row holds the genre's own name and slots 1 to
 * 31 hold sub-genre names, plus one special flag per genre. A package-private constructor accepts
 * prebuilt arrays instead. Nibble 0 always reads as "undefined", and main loads a table from a
 * file and writes the defined pairs out as an enum listing.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.GenreTable;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.script.Numeric;

import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

public class GenreTableImpl implements GenreTable 
{
	//
	// Interface methods
	//

	public String getGenreName(final int genreNibble) 
	{
		// Genre 0 is reserved; for genres 1 to 7, slot 0 of the row holds the genre name, or null
		// if the table never defined it.
		if (genreNibble == 0)
		{
			return "undefined";
		}
		else
		{
			final String[] subGenres = getSubGenres(genreNibble);
			return subGenres.length > 0 ? subGenres[0] : null;
		}
	}

	public String getSubGenreName(final int genreNibble, final int subGenreNibble) 
	{
		if ((genreNibble == 0) || (subGenreNibble == 0))
		{
			return "undefined";
		}
		else
		{
			final String[] subGenres = getSubGenres(genreNibble);
			// Sub-genre ids at or beyond the row length give null, as do ids the table left unset.
			return subGenreNibble < subGenres.length ? subGenres[subGenreNibble] : null;
		}
	}

	public boolean isSpecialGenre(final int genreNibble) 
	{
		// Returns false for zero, negative or too-large nibbles instead of throwing, unlike the
		// name lookups.
		return 	(genreNibble > 0) 
				&& (genreNibble - 1 < isSpecial.length) 
				&& isSpecial[genreNibble - 1];
	}

	private final String[][] genreNames;
	private final boolean[] isSpecial;
	
	GenreTableImpl(final String[][] genreNames, final boolean[] isSpecial)
	{
		this.genreNames = genreNames;
		this.isSpecial = isSpecial;
		
		assert (genreNames.length == NUM_GENRES) && (isSpecial.length == NUM_GENRES);
	}
	
	private static final int NUM_GENRES = 7;
	private static final int NUM_SUB_GENRES = 32;

	public GenreTableImpl(final byte[] skgdt) throws ParseException
	{
		isSpecial = new boolean[NUM_GENRES];
		genreNames = new String[NUM_GENRES][NUM_SUB_GENRES];
		
		int length = 0;
		
		// The low three bits of byte 0 give the genre count (0 to 7), and each genre needs a
		// 6-byte definition after that byte, so the array must be longer than count*6; for
		// example, 2 genres need at least 13 bytes. The assignment inside the condition keeps the
		// count for both the loop and the error message.
		if ((skgdt.length == 0) || (skgdt.length <= (length = skgdt[0] & 7) * GENRE_DEF_LENGTH))
		{
			throw new ParseException("skgdt length of '" + skgdt.length + "' bytes is insufficient for " + length + " genre(s)");
		}
		
		for (int i = 0; i < length; i ++)
		{
			final int offset = 1 + (i * GENRE_DEF_LENGTH);
			// Each definition: byte 0 has the genre id in its top three bits and the special flag
			// in bit 4, bytes 1-2 the offset of the genre name, byte 3 the sub-genre count in its
			// low five bits, and bytes 4-5 the offset of the sub-genre list.
			final int genreId = (skgdt[offset] >> 5) & 0x7;
			
			if (genreId == 0)
			{
				// An id of 0 would index row -1, so it is rejected here.
				throw new ParseException("Genre 0 should not be defined");
			}
			
			isSpecial[genreId - 1] = (skgdt[offset] & 0x10) != 0;
			
			final int genreStringOffset = Numeric.intMsbFirst(skgdt, offset + 1, 2);
			genreNames[genreId - 1][0] = getNullTerminatedString(skgdt, genreStringOffset);
			
			final int numSubGenres = skgdt[offset + 3] & 0x1F;
			int subGenreOffset = Numeric.intMsbFirst(skgdt, offset + 4, 2);
			
			// Each sub-genre list entry is three bytes: the id in the low five bits, then a
			// two-byte offset to its name. All offsets are absolute positions in skgdt.
			for (int sub = 0; sub < numSubGenres; sub ++)
			{
				final int subGenreId = skgdt[subGenreOffset ++] & 0x1F;
				final int subGenreStringOffset = Numeric.intMsbFirst(skgdt, subGenreOffset, 2);
				subGenreOffset += 2;
				
				// A repeated sub-genre id keeps the last name read.
				genreNames[genreId - 1][subGenreId] = getNullTerminatedString(skgdt, subGenreStringOffset);
			}
		}
	}

	private static String getNullTerminatedString(final byte[] data, final int offset)
	{
		// Scans to the first zero byte or the end of the array, so an unterminated final name runs
		// to the end; the zero itself is not included.
		int endOffset = offset;
		
		while (    (endOffset < data.length)
				&& (data[endOffset] != 0))
		{
			++ endOffset;
		}
		
		return new String(data, offset, endOffset - offset, XsiStringDecoder.xsiCharset);
	}

	private String[] getSubGenres(final int genreNibble) 
	{
		// Out-of-range nibbles throw IllegalArgumentException here, so getGenreName(8) throws
		// while isSpecialGenre(8) returns false.
		if ((genreNibble <= 0) || (genreNibble > NUM_GENRES))
		{
			throw new IllegalArgumentException("Genre must be between 1 and " + NUM_GENRES);
		}
		
		return genreNibble - 1 < genreNames.length ? genreNames[genreNibble - 1] : EMPTY_STRING_ARRAY;
	}

	
	private static final String[] EMPTY_STRING_ARRAY = new String[0];
	private static final int GENRE_DEF_LENGTH = 6;					
	
	/**
	 * Takes the input table file, then the output file. Exits with -1 if the input can't be read
	 * and with -2 if the output can't be replaced or created. Any other failure, including a
	 * ParseException, only prints a stack trace.
	 */
	public static void main(final String[] args)
	{
		final File file = new File(args[0]);
		final File output = new File(args[1]);
		
		try
		{
			if (!file.canRead())
			{
				System.err.println("Cannot read '" + file.getAbsolutePath() + "'");
				System.exit(-1);
			}
			
			final GenreTableImpl genreTable = new GenreTableImpl(FileUtilities.loadBinaryFile(file));
			
			if (output.exists())
			{
				if (!output.delete())
				{
					System.err.println("Cannot replace file '" + output.getAbsolutePath() + "'");
					System.exit(-2);
				}
			}
			
			if (!output.createNewFile() || !output.canWrite())
			{
				System.err.println("Cannot write to file '" + output.getAbsolutePath() + "'");
				System.exit(-2);
			}
			
			final PrintWriter writer = new PrintWriter(output);
			
			try
			{
				writer.print("// ");
				writer.println(output.getName());
				writer.println("// ");
				writer.print("// This file was auto-generated on ");
				writer.print(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date()));
				writer.println(" from:");
				writer.print("// ");
				writer.println(file.getAbsolutePath());
				writer.println("// --------------------------------------------");
				writer.println();
				writer.println("enum eXsiCombinedGenreAndSubGenre {");
				// The whole 0x0..0x1F range maps to "undefined", which matches genre 0.
				writer.println("\t0x0..0x1F\t\"undefined\"");
				
				for (int genre = 1; genre < NUM_GENRES + 1; genre ++)
				{
					final String genreName = genreTable.getGenreName(genre);
					
					// Sub-genre 0 yields "undefined" for every genre, so each genre gets an entry
					// at its base value. Other slots are written only when a name was parsed.
					for (int subGenre = 0; subGenre < NUM_SUB_GENRES; subGenre ++)
					{
						final String subGenreName = genreTable.getSubGenreName(genre, subGenre);
						
						if (subGenreName != null)
						{
							// The genre goes in the upper bits and the sub-genre in the low five;
							// for example, genre 3 with sub-genre 5 gives 0x65.
							final int combinedValue = (genre << 5) | subGenre;
							
							writer.print("\t0x");
							writer.print(Integer.toHexString(combinedValue));
							writer.print("\t\"");
							writer.print(genreName);
							writer.print("/");
							writer.print(subGenreName);
							writer.print(" (");
							writer.print(genre);
							writer.print("/");
							writer.print(subGenre);
							writer.println(")\"");
						}
					}
				}
				
				writer.println("\tdefault\t\"unknown\"");
				writer.println("}");
			}
			finally
			{
				writer.close();
			}
		}
		catch (final Throwable t)
		{
			t.printStackTrace(System.err);
		}
	}
}

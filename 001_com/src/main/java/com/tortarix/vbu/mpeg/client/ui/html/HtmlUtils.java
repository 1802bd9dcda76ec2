package com.tortarix.vbu.mpeg.client.ui.html;

import java.awt.Color;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static helpers for HTML text: entity escaping, CDATA sections, removing characters XML refuses,
 * and logical resource paths.
 */
public class HtmlUtils
{
	/**
	 * A Mapping between characters and the html entity that represents it.
	 */
	public static final Map<Character, String> ESCAPES;

	/**
	 * Obtain the hex string for a color.
	 * 
	 * @param color the color to convert.
	 * @return the hex string
	 */
	public static String colorToHex(Color color)
	{
		// Each channel is written as two lower-case hex digits, e.g. Color(10, 200, 255) gives
		// "#0ac8ff".
		String hexString = "#";
		String colorString;

		colorString = Integer.toHexString(color.getRed());
		if (colorString.length() > 2)
			colorString.substring(0, 2);
		else if (colorString.length() < 2)
			hexString += "0" + colorString;
		else
			hexString += colorString;

		colorString = Integer.toHexString(color.getGreen());
		if (colorString.length() > 2)
			colorString.substring(0, 2);
		else if (colorString.length() < 2)
			hexString += "0" + colorString;
		else
			hexString += colorString;

		colorString = Integer.toHexString(color.getBlue());
		if (colorString.length() > 2)
			colorString.substring(0, 2);
		else if (colorString.length() < 2)
			hexString += "0" + colorString;
		else
			hexString += colorString;

		return hexString;
	}

	/**
	 * Escapes the provided string so that it can be used in a place where the
	 * escaped character would otherwise be used as markup. This function uses
	 * {@link #isValidXmlCharacter(char)} to filter out any dangerous characters
	 * 
	 * @param original the original string.
	 * @return the escaped string. <code>null</code> if and only if a
	 *         <code>null</code> argument results in the return value of
	 *         <code>null</code>
	 */
	public static String escape(String original)
	{
		StringBuilder se = null;
		String mapped;
		int passedChars;

		/* Ignore nulls */
		if (original == null)
			return null;

		/*
		 * Loop until we reach the end of the string
		 */
		se = new StringBuilder();
		// Characters rejected by isValidXmlCharacter are dropped, not escaped, so the result can
		// be shorter than the input.
		passedChars = original.length();
		for (int i = 0; i < passedChars; i++)
		{
			/* Pull out the current character */
			char currentChar = original.charAt(i);

			/* Check if to include */
			if (!isValidXmlCharacter(currentChar))
				continue;

			/* Perform escape */
			mapped = ESCAPES.get(currentChar);
			// Characters with no entry in ESCAPES are copied as they are, e.g. "a<b" becomes
			// "a&lt;b".
			if (mapped == null)
				se.append(currentChar);
			else
				se.append(mapped);
		}

		/* Encoded string */
		return se.toString();
	}

	/**
	 * Text placed between these markers is not entity-escaped. Only characters refused by XML are
	 * removed.
	 */
	private static final String CDATA_PREFIX = "<![CDATA[";
	private static final String CDATA_SUFFIX = "]]>";

	/**
	 * Obtains the equivalent of the input text as a CDATA section.
	 * 
	 * @param toWrite the text to output
	 * @return the CDATA section
	 */
	public static String cdataSection(String toWrite)
	{
		StringBuilder s = new StringBuilder(CDATA_PREFIX);
		// A null toWrite is written as the text "null".
		s.append(splitCdataSuffix(stripInvalidXmlCharacters(toWrite)));
		s.append(CDATA_SUFFIX);
		return s.toString();
	}

	/**
	 * Splits each occurrence of the CDATA closing marker across two sections.
	 * 
	 * @param text the text to place inside a CDATA section
	 * @return the text with no closing marker inside one section
	 */
	private static String splitCdataSuffix(String text)
	{
		return text.replace(CDATA_SUFFIX, "]]" + CDATA_SUFFIX + CDATA_PREFIX + ">");
	}

	/**
	 * Writes the equivalent of the the input text as a CDATA section to the
	 * provided writer.
	 * 
	 * @param toWrite the text to output
	 * @param toWriteTo the buffer to write to
	 */
	public static void writeCdataSection(String toWrite, StringWriter toWriteTo)
	{
		try
		{
			// The cast selects the Writer overload. Writing to a StringWriter raises no
			// IOException, so the empty catch loses nothing.
			writeCdataSection(toWrite, (Writer) toWriteTo);
		}
		catch (IOException ex)
		{
		}
	}

	/**
	 * Writes the equivalent of the the input text as a CDATA section to the
	 * provided writer.
	 * 
	 * @param toWrite the text to output
	 * @param toWriteTo the buffer to write to
	 * @throws IOException if an IO exception occurs
	 */
	public static void writeCdataSection(String toWrite, Writer toWriteTo) throws IOException
	{
		toWriteTo.write(CDATA_PREFIX);
		toWriteTo.write(splitCdataSuffix(stripInvalidXmlCharacters(toWrite)));
		toWriteTo.write(CDATA_SUFFIX);
	}

	/* Constants needed for resource path */
	private static final String resourcePrefix = "{$resource[";
	/**
	 * For example, getResourcePath("images/a.png") gives "{$resource[images/a.png]}".
	 */
	private static final String resourceSuffix = "]}";

	/**
	 * Obtains the resource a path of a local resource suitable for use with
	 * {@link #translateResources(String, ResourceTranslator)} with the
	 * specified logical resource.
	 * 
	 * @param fragment the logical path to retrieve or store the resource at.
	 * @return path of a local resource.
	 */
	public static String getResourcePath(String fragment)
	{
		/* Construct a new resource path */
		StringBuilder path = new StringBuilder(resourcePrefix);
		path.append(fragment);
		path.append(resourceSuffix);

		/* Return the string */
		return path.toString();
	}

	/**
	 * Translates logical paths generates using
	 * {@link #getResourcePath(String)} using the specified translator.
	 * 
	 * @param original the string to translated
	 * @param translator the translator to apply to the string
	 * @return the translated string
	 */
	public static String translateResources(String original, ResourceTranslator translator)
	{
		/* Construct a new string builder */
		StringBuilder builder = new StringBuilder();

		/* Find each section and replace */
		int position = 0;
		// Text outside markers is copied unchanged. Each marker, from prefix to suffix, is
		// replaced by the translator's result. original must not be null, and an empty string
		// returns an empty string.
		while (position < original.length())
		{
			/* Find the point at which the next occurrence happens */
			int nextOccurrence = original.indexOf(resourcePrefix, position);

			/* Handle the end of the string */
			if (nextOccurrence <= -1)
			{
				builder.append(original.substring(position));
				position = original.length();
				continue;
			}

			/* Append up till the next occurrence */
			builder.append(original.substring(position, nextOccurrence));

			/* Extract the logical path */
			int logicalStart = nextOccurrence + resourcePrefix.length();
			// A marker with no closing suffix takes the rest of the string as its path. position
			// then moves past the end and the loop stops.
			int logicalEnd = original.indexOf(resourceSuffix, logicalStart);
			if (logicalEnd < 0) logicalEnd = original.length();
			String logicalPath = original.substring(logicalStart, logicalEnd);

			/* Translate the path */
			String translatedPath = translator.translateResource(logicalPath);

			/* Append the result */
			builder.append(translatedPath);

			/* Update the position */
			position = logicalEnd + resourceSuffix.length();
		}

		/* Return the result */
		return builder.toString();
	}

	/**
	 * Determines whether the provided character is a valid XML character.
	 * 
	 * <p>
	 * These characters include horizontal tab, line feed, carriage return, all
	 * characters between #x20 and #xD7FF and characters between #xE000 and
	 * #xFFFD.
	 * </p>
	 * 
	 * @param candidate the candidate character.
	 * @return <code>true</code> if the character is a valid XML character.
	 */
	public static boolean isValidXmlCharacter(char candidate)
	{
		/* Check against the allowed characters of the basic plane */
		if (candidate == 9 || candidate == 10 || candidate == 13) return true;
		// Tab, line feed and carriage return are the only control characters accepted.
		if (candidate >= 0x20 && candidate <= 0xd7ff) return true;
		// Surrogate code units (0xD800 to 0xDFFF) fall in neither range. Both halves of a
		// supplementary character are therefore dropped.
		if (candidate >= 0xe000 && candidate <= 0xfffd) return true;

		/* Check against the supplementary range */
		if (candidate >= 0x10000 && candidate <= 0x10ffff) return true;

		/* It's not valid */
		return false;
	}

	/**
	 * Constructs a new string from the provided value without the occurrences
	 * of characters refused in XML.
	 * 
	 * <p>
	 * This method determines whether a character is valid using
	 * {@link #isValidXmlCharacter(char)}.
	 * </p>
	 * 
	 * @param original the string to strip characters from.
	 * @return the string replaced.
	 */
	public static String stripInvalidXmlCharacters(String original)
	{
		// A null original gives the string "null", not null.
		return writeWithoutInvalidXmlCharacters(original, new StringBuilder()).toString();
	}

	/**
	 * Writes a string to the provided buffer without writing characters
	 * refused in XML.
	 * 
	 * <p>
	 * This method determines whether a character is valid using
	 * {@link #isValidXmlCharacter(char)}.
	 * </p>
	 * 
	 * @param original the string to strip characters from.
	 * @param toWriteTo the buffer to write to.
	 * @return the builder provided in toWriteTo.
	 */
	public static StringBuilder writeWithoutInvalidXmlCharacters(String original, StringBuilder toWriteTo)
	{
		/* Write nulls as text */
		if (original == null)
			toWriteTo.append(original);
		else
		{
			/*
			 * Loop until we reach the end of the string
			 */
			int passedChars = original.length();
			for (int i = 0; i < passedChars; i++)
			{
				/* Pull out the current character */
				char currentChar = original.charAt(i);

				/* Check if to include */
				if (!isValidXmlCharacter(currentChar)) continue;

				/* Append the string */
				toWriteTo.append(currentChar);
			}
		}

		/* Return the string */
		return toWriteTo;
	}

	/**
	 * Writes a string to the provided buffer without writing characters
	 * refused in XML.
	 * 
	 * <p>
	 * This method determines whether a character is valid using
	 * {@link #isValidXmlCharacter(char)}.
	 * </p>
	 * 
	 * @param original the string to strip characters from.
	 * @param toWriteTo the buffer to write to.
	 * @return the writer provided in toWriteTo.
	 */
	public static StringWriter writeWithoutInvalidXmlCharacters(String original, StringWriter toWriteTo)
	{
		try
		{
			// Same reasoning as writeCdataSection: the Writer overload cannot fail on a
			// StringWriter.
			writeWithoutInvalidXmlCharacters(original, (Writer) toWriteTo);
		}
		catch (IOException ex)
		{
		}
		return toWriteTo;
	}

	/**
	 * Writes a string to the provided writer without writing characters
	 * refused in XML.
	 * 
	 * <p>
	 * This method determines whether a character is valid using
	 * {@link #isValidXmlCharacter(char)}.
	 * </p>
	 * 
	 * @param original the string to strip characters from.
	 * @param toWriteTo the writer to write to.
	 * @return the writer provided in toWriteTo.
	 */
	public static Writer writeWithoutInvalidXmlCharacters(String original, Writer toWriteTo) throws IOException
	{
		/* Write nulls as text */
		if (original == null)
			toWriteTo.write(String.valueOf((Object) original));
		else
		{
			/*
			 * Loop until we reach the end of the string
			 */
			int passedChars = original.length();
			for (int i = 0; i < passedChars; i++)
			{
				/* Pull out the current character */
				char currentChar = original.charAt(i);

				/* Check if to include */
				if (!isValidXmlCharacter(currentChar)) continue;

				/* Write the character */
				toWriteTo.write(currentChar);
			}
		}

		/* Return the writer */
		return toWriteTo;
	}

	/* Initialise the default mappings */
	static
	{
		// Each input character is looked up once. Text that is already escaped is escaped again,
		// e.g. "&lt;" becomes "&amp;lt;".
		Map<Character, String> escapes = new TreeMap<Character, String>();

		escapes.put('<', "&lt;");
		escapes.put('>', "&gt;");
		escapes.put('\"', "&quot;");
		escapes.put('\'', "&#039;");
		escapes.put('\\', "&#092;");
		escapes.put('&', "&amp;");

		/* Save the mappings */
		ESCAPES = Collections.unmodifiableMap(escapes);
	}

	/**
	 * This interface is used to convert logical paths constructed by
	 * {@link HtmlUtils#getResourcePath(String)} to true path.
	 */
	public interface ResourceTranslator
	{
		/**
		 * Obtains the true path of a logical resource.
		 * 
		 * @param path the path to convert
		 * @return the true path
		 */
		public String translateResource(String path);
	}
}

package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.CodingTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingData;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingDataSet;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiStringEncoder;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiStringHandling;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.script.Numeric;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * An implementation of {@link XsiStringHandling} that can load XSI string coding data and create decoders and
 * encoders for it.  It also acts as a {@link StringDecoder} that delegates to the default decoder.
 */

public class XsiStringHandlingImpl implements XsiStringHandling, StringDecoder
{

	/**
	 * The default decoder is set using the {@code setDefaultStringDecoder} method.
	 */
	private StringDecoder defaultDecoder;
	/**
	 * Used only to name the data source in the "not valid" message.
	 */
	private File sourcePath;


	/**
	 * File suffixes for the two halves of one coding set; both files share a base name.
	 */
	private static final String SKDLT_SUFFIX = ".skdlt";
	private static final String SKTCT_SUFFIX = ".sktct";


	/**
	 * Creates a new string decoder based on the provided decoder data.
	 *
	 * @param data
	 *            the decoding data used by the new decoder.
	 *
	 * @return an object that can decode strings in the XSI format described
	 *         by {@code data}.
	 *
	 * @see #loadStringData(File)
	 */

	@Override
	public StringDecoder newStringDecoder(StringCodingDataSet data)
	{
		return new XsiStringDecoder(data);
	}


	/**
	 * Creates a new string encoder based on the provided string coding data.
	 *
	 * @param data
	 *            the encoding data used by the new encoder.
	 *
	 * @return an object that can encode strings into XSI's compressed format
	 *         as described by {@code data}.
	 *
	 * @see #loadStringData(File)
	 */

	@Override
	public XsiStringEncoder newStringEncoder(StringCodingDataSet data)
	{
		return new XsiStringEncoderImpl(data);
	}


	/**
	 * Parses a pair of files defining one XSI string coding table, generating the decoding data it describes.
	 *
	 * @param skdltData  a byte array containing the data in one of the XSI *.skdlt files.
	 *
	 * @param dataPath  the file to include in error messages as the origin of {@code skdltData}.
	 *
	 * @param sktctData a byte array containing the data in the matching *.sktct file.
	 *
	 * @param tablePath  the file to include in error messages as the origin of {@code sktctData}.
	 *
	 * @return an object that can be used to decode strings based on the data in the files.
	 *
	 * @throws ParseException if either of the files is malformed.
	 */

	@Override
	public StringCodingData parseStringCodingTables(byte[] skdltData, String dataPath, byte[] sktctData, String tablePath)
	throws ParseException
	{
		return StringCodingDataImpl.parseTables(skdltData, dataPath, sktctData, tablePath);
	}



	/**
	 * Returns the decoder that will be used by default for decoding strings (passed to
	 * {@link #setDefaultStringDecoder(StringDecoder, File)}).
	 *
	 * @return as described.
	 */

	@Override
	public StringDecoder getDefaultStringDecoder()
	{
		return defaultDecoder;
	}


	/**
	 * Sets the decoder that will be used by default for decoding strings.
	 *
	 * @param decoder
	 *            the decoder to use by default for decoding any byte sequence, or
	 *            {@code null} if there isn't one.
	 *
	 * @param sourcePath
	 *            the path where the code data for {@code decoder} was loaded from (used
	 *            in reporting errors).
	 */

	@Override
	public void setDefaultStringDecoder(StringDecoder decoder, File sourcePath)
	{
		defaultDecoder = decoder;
		this.sourcePath = sourcePath;
	}


	/**
	 * Loads all of the XSI string coding data from a given directory.
	 *
	 * @param path
	 *            the directory from which to load the files.
	 *
	 * @return the data in {@code path}.
	 *
	 * @throws IOException if a file can not be read.
	 * @throws ParseException if a file is malformed.
	 *
	 * @see #parseStringCodingTables(byte[], String, byte[], String)
	 */

	@Override
	public StringCodingDataSet loadStringData(File path)
	throws IOException, ParseException
	{
		// Only the "default" set is required. The "version0" and "version1" sets may be absent and
		// are then passed as null.
		return new StringCodingDataSet(loadCodingData(path, "default", true),
				loadCodingData(path, "version0", false),
				loadCodingData(path, "version1", false));
	}


	/**
	 * Helper method for reading and interpreting one 'coding data' file set with given base name in a given directory.
	 *
	 * @param path
	 *            the source directory.
	 *
	 * @param baseName
	 *            the base file name. For example, calling {@code loadCodingData(dir, "lang1", true)} will attempt to read
	 *            '{@code lang1.skdlt}' and '{@code lang1.sktct}' in directory {@code dir}
	 *
	 * @param required
	 *            set to true if the data must exist, {@code false} if it's okay if the data isn't present.
	 *
	 * @return the {@link StringCodingData} parsed from the files, or {@code null} if the data is not required
	 *         and either file is missing.
	 *
	 * @throws IOException if a file can not be read.
	 * @throws ParseException if a file is malformed.
	 */

	private StringCodingData loadCodingData(File path, String baseName, boolean required)
	throws IOException,
	ParseException
	{
		File skdltPath = new File(path, baseName + SKDLT_SUFFIX);
		File sktctPath = new File(path, baseName + SKTCT_SUFFIX);

		// An optional set is loaded only when both files exist. If just one is present, the set is
		// treated as absent.
		if (!required && !(skdltPath.exists() && sktctPath.exists())) return null;

		// A required set skips the existence check and goes straight to reading.
		byte[] skdltData = FileUtilities.loadBinaryFile(skdltPath, 8192);
		byte[] sktctData = FileUtilities.loadBinaryFile(sktctPath, 4094);

		// Absolute paths are passed so that parse errors name the exact files.
		return parseStringCodingTables(skdltData,
				skdltPath.getAbsolutePath(),
				sktctData,
				sktctPath.getAbsolutePath());
	}


	/**
	 * Converts {@code data} to a String using the decoder provided by {@link #getDefaultStringDecoder()}.  If
	 * no decoder is defined, returns a String indicating that.
	 *
	 * @param data
	 *            data to interpret.
	 *
	 * @return as described by the method.
	 */

	@Override
	public String convert(byte[] data)
	{
		// Without a default decoder, every convert overload returns a message instead of decoding.
		return (defaultDecoder != null) ? defaultDecoder.convert(data) : getDataNotAvailableReason();
	}


	/**
	 * This is a more convenient version of {@link #convert(byte[])}.
	 */

	@Override
	public String convert(final ByteSubArray bytes)
	{
		return (defaultDecoder != null) ? defaultDecoder.convert(bytes) : getDataNotAvailableReason();
	}


	/**
	 * This is a more convenient version of {@link #convert(byte[])}
	 */

	@Override
	public String convert(byte[] data, int offset, int length)
	{
		return (defaultDecoder != null) ? defaultDecoder.convert(data, offset, length) : getDataNotAvailableReason();
	}


	private String getDataNotAvailableReason()
	{
		// When no decoder is set, the "path not set" message is used.
		return (defaultDecoder == null) ? UiString.getString("XsiDataPathNotSet")
										: MessageFormat.format(UiString.getString("XsiStringDataNotValid"),
												(sourcePath != null) ? sourcePath.getAbsolutePath() : "<unknown>");
	}



	/**
	 * Mainly for testing; loads the coding data from a directory and encodes and decodes each given string
	 * with every coding table.
	 *
	 * @param args
	 *            the directory containing the coding data, followed by the strings to test.
	 */
	public static void main(String[] args)
	{
		// args[0] must be the data directory; every further argument is a test string.
		File path = new File(args[0]);
		System.out.println("Loading coding data from " + path.getAbsolutePath());

		XsiStringHandling handler = new XsiStringHandlingImpl();

		try
		{
			StringCodingDataSet data = handler.loadStringData(path);
			StringDecoder decoder = handler.newStringDecoder(data);
			XsiStringEncoder encoder = handler.newStringEncoder(data);

			System.out.println("------------------------------------------");
			for (int i = 1;i < args.length;i ++)
			{
				System.out.println("String '" + args[i] + "':");
				for (CodingTable table : CodingTable.values())
				{
					System.out.print(table + "> ");

					// Each string is encoded with every table separately so the results can be
					// compared.
					byte[] result = encoder.encodeString(args[i], table);
					// Sizes are compared against the ISO-8859-15 bytes, which are one byte per
					// character.
					byte[] origBytes = args[i].getBytes(XsiStringDecoder.xsiCharset);

					// The percentage is compressed size over original in integer arithmetic; for
					// example, 10 bytes compressed to 7 prints 70%.
					System.out.print("Original size " + origBytes.length + " bytes, " +
							"compressed to " + result.length + " bytes" +
							" (" + (result.length * 100 / origBytes.length) + "%)");

					String test = decoder.convert(result);
					// A round trip through the decoder must give back the original string.
					// Characters outside ISO-8859-15 cannot round-trip.
					if (test.equals(args[i]))
					{
						System.out.println(" (decode matches)");
					}
					else
					{
						System.out.println(" (DECODE MISMATCH!)");
						System.err.println("Decodes as: '" + test + "'");
					}

					System.out.print("[");
					for (byte v : result)
					{
						// Values below 0x10 get a leading zero so that every byte prints as two
						// hex digits, for example 0x0a as "0a".
						if ((v & 0xF0) == 0) System.out.print("0");
						System.out.print(Integer.toHexString(Numeric.intUnsigned(v)));

						System.out.print(" ");
					}

					System.out.println("]");
				}

				System.out.println(" ");
			}
		}
		catch (Exception e)
		{
			// Any load or parse failure ends the run with a stack trace.
			e.printStackTrace(System.err);
		}
	}
}

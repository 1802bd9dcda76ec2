package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.GenreTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.RatingsTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.ServiceKeyMap;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.StringCodingDataSet;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiStringHandling;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.impl.analysis.si.MpegSiImpl;
import com.tortarix.vbu.mpeg.impl.analysis.standard.StringConverterImpl;
import com.tortarix.vbu.mpeg.impl.util.AribString;
import com.tortarix.vbu.mpeg.impl.util.DvbString;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.local.WinRegistry;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link XsiExtensions}.
 */

public class XsiImpl implements XsiExtensions, Disposable
{

	/** Preference key for remembering the path to the XSI string coding data. */
	private static final String STRING_DATA_PATH_TAG = "string_coding_path";

	/** Windows registry key holding the XSI path value. */
	private static final String SCRIPTING_COMPONENT_KEY = "Software\\Tektronix\\ScriptingComponent";
	/** Registry value name for the path to the default string handling data (see {@link #defaultDataPath} for more details). */
	private static final String XSI_PATH_VALUE_NAME = "XsiPath";


	/** Maintains the service key map */
	private final ServiceKeyMapImpl keyMap;

	/** Implements the string coding handler */
	private final XsiStringHandlingImpl stringHandler;

	/** Byte-string converter for this stream */
	private final StreamInterpretation streamInterp;

	/** The genre table loaded from the current data path, or {@code null} if none is loaded. */
	private GenreTable genreTable;

	/** The ratings table loaded from the current data path, or {@code null} if none is loaded. */
	private RatingsTable ratingsTable;
	/**
	 * Fallback returned by getDefaultRatingsTable when no ratings.xml was loaded; it is never
	 * null.
	 */
	private final RatingsTable defaultRatingsTable;

	/** The path containing the XSI string handling data (coding tables, dictionary, genre table, rating table). */
	private File dataPath;

	/** The default data path, read from the registry or derived from the program files directory; used when no
	 * path has been saved in the preferences. */
	private final String defaultDataPath;

	/** Preferences for saving and restoring the path to the XSI configuration data */
	private PropertyStore prefs;

	/** Parser - stored for when we need to create new tables (like for XML ratings files) */
	private final ScriptParser scriptParser;


	/**
	 * Constructs a new {@link XsiImpl}
	 */

	public XsiImpl(MpegSiImpl mpegSi,
				   ScriptParser scriptParser,
				   StreamInterpretation streamInterp)
	{
		this.keyMap = new ServiceKeyMapImpl(mpegSi);
		this.stringHandler = new XsiStringHandlingImpl();

		this.streamInterp = streamInterp;

		// Registers the XSI handler for this interpretation's (1, 7) converter slot. dispose
		// clears the same pair, so the two calls must stay in step.
		streamInterp.setStringConverter(1,
				7,
				new StringConverterImpl(DvbString.instance,
										DvbString.instance,
										AribString.instance,
										this.stringHandler));

		// Built here, so a ratings table exists even if no data path is ever loaded.
		this.defaultRatingsTable = new DefaultRatingsTable(scriptParser);
		this.scriptParser = scriptParser;

		// Read once at construction, so later registry changes only take effect on a new instance.
		defaultDataPath = readDefaultPathFromRegistry();
	}


	/**
	 * Searches the Windows registry for a value indicating the path to the XSI string handling
	 * data and, if found, returns it.  Otherwise the standard MTS4000 script path under the
	 * program files directory is returned.
	 * @return the default path to the XSI string handling data.
	 */
	private static String readDefaultPathFromRegistry()
	{
		// The registry is tried with false first and then with true; the first non-null value
		// wins.
		String result = WinRegistry.getKey(false, SCRIPTING_COMPONENT_KEY, XSI_PATH_VALUE_NAME);
		if (result == null)
		{
			result = WinRegistry.getKey(true, SCRIPTING_COMPONENT_KEY, XSI_PATH_VALUE_NAME);
		}

		if (result == null)
		{
			// Default to the standard MTS4000 script path location.
			String programFiles = System.getenv("ProgramFiles(x86)");
			// ProgramFiles(x86) takes priority; ProgramFiles is used only where that variable is
			// not set.
			if (programFiles == null) programFiles = System.getenv("ProgramFiles");
			result = programFiles + "\\Tektronix\\mpeg\\MTS4000\\Scripts\\xsi";
		}

		return result;
	}


	/**
	 * Releases resources and removes registered
	 * {@link com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter StringConverter}
	 * objects.
	 */

	@Override
	public void dispose()
	{
		keyMap.dispose();
		streamInterp.setStringConverter(1,
				7,
				null);
	}


	/**
	 * Returns the service key map for the streams being analyzed.
	 *
	 * @return the service key map.
	 * @see ServiceKeyMap
	 */

	@Override
	public ServiceKeyMap getServiceKeyMap()
	{
		return keyMap;
	}


	/**
	 * Returns machinery for handling XSI text strings.  This object manages all
	 * of the structures needed for string handling.  The returned object can
	 * be used to decode received strings.
	 *
	 * @return the XSI string handler.
	 *
	 * @see com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation
	 */

	@Override
	public XsiStringHandling getXsiStringHandling()
	{
		return stringHandler;
	}


	/**
	 * Returns an object that can convert a byte string in the XSI format into
	 * a Java string, using the currently loaded default decoding data.
	 * @return a decoder for XSI format strings.
	 */

	@Override
	public StringDecoder getXsiDecoder()
	{
		return stringHandler;
	}


	/**
	 * Returns the genre table loaded from the directory given by {@link #getDataPath()}.
	 * @return the table, or {@code null} if no data has been loaded.
	 */

	@Override
	public GenreTable getDefaultGenreTable()
	{
		return genreTable;
	}


	/**
	 * Loads a binary file containing genre descriptions and returns an object that can be used to get those
	 * descriptions.
	 * @param file the file to load.
	 * @return an object mapping byte values to human-readable descriptions.
	 * @throws IOException if the file can not be opened or read.
	 * @throws ParseException if the file does not appear to be a genre collection file, or if it
	 * uses features beyond what this renderer supports.
	 *
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.xsi.GenreTable
	 */

	@Override
	public GenreTable loadGenreTable(File file)
	throws IOException, ParseException
	{
		// The whole file is read into memory before parsing.
		byte[] buffer = FileUtilities.loadBinaryFile(file);
		return new GenreTableImpl(buffer);
	}


	/**
	 * Returns the current default parental ratings table. This is either the table loaded
	 * from 'ratings.xml' by {@link #setDataPath}, or the built-in defaults.
	 * @return a non-{@code null} table object.
	 */

	@Override
	public RatingsTable getDefaultRatingsTable()
	{
		return (ratingsTable != null) ? ratingsTable : defaultRatingsTable;
	}


	/**
	 * Loads a parental ratings table in XML format from the given file.
	 * @param file the file to load.
	 * @return an object exposing the ratings defined in the file.
	 * @throws IOException if the file can not be opened or read.
	 * @throws ParseException if the file does not appear to be a rating file, or if it
	 * uses features beyond what this renderer supports.
	 */

	@Override
	public RatingsTable loadRatingsTable(File file)
	throws IOException, ParseException
	{
		return new XmlRatingsTable(file, scriptParser);
	}


	/**
	 * Sets the store to use for saving and restoring the user's preferred path to the XSI string handling data,
	 * and loads the data from the stored (or default) path.
	 * @param store the store for the preferences.
	 */

	@Override
	public void setPropertyStore(PropertyStore store)
	{
		// Keys are scoped by the "xsi" prefix, so the stored path does not clash with other users
		// of the same store.
		prefs = new PropertyStorePrefixer("xsi", store);

		// Use the saved path if there is one, otherwise the default path.
		String dataPathValue = prefs.getProperty(STRING_DATA_PATH_TAG, defaultDataPath);
		if (dataPathValue != null)
		{
			try
			{
				// A saved path wins over the default. Once prefs is set, setDataPath also writes
				// the path back to the store.
				setDataPath(new File(dataPathValue));
			}
			catch (Exception e)
			{
				// Load failures are logged rather than thrown, so setting the store still
				// succeeds. dataPath and the saved preference are left unchanged.
				Logger.getLogger("global").log(Level.WARNING,
						"Could not restore XSI string coding data from saved path '" + dataPathValue + "'",
						e);
			}
		}
	}


	/**
	 * Returns the path to the data needed for XSI string handling.  This value changes whenever
	 * {@link #setDataPath} is used to load new data.
	 * @return as described, or {@code null} if no string handling data has been loaded.
	 */
	@Override
	public File getDataPath()
	{
		return dataPath;
	}


	/**
	 * Loads string coding data for handling XSI text strings in the directory given.
	 * @param dataPath a directory containing the required XSI configuration data (normally
	 * the directory containing 'default.skdlt', 'default.sktct', and 'default.skgdt'), or
	 * {@code null} to unload the data.
	 * @throws IOException if any file can not be opened or read.
	 * @throws ParseException if the data in those files is malformed, or if it uses features
	 * beyond what this renderer supports.
	 * @see XsiExtensions#loadGenreTable(File)
	 */
	@Override
	public void setDataPath(File dataPath)
	throws IOException, ParseException
	{
		if (dataPath != null)
		{
			// Coding data is loaded before anything changes, so a failure here leaves the current
			// decoder, tables and path in place.
			StringCodingDataSet codingData = stringHandler.loadStringData(dataPath);
			stringHandler.setDefaultStringDecoder(stringHandler.newStringDecoder(codingData), dataPath);

			// The genre file is required. If it fails to load, the new decoder is already
			// installed, but the tables, dataPath and saved preference keep their old values.
			genreTable = loadGenreTable(new File(dataPath, "default.skgdt"));

			File ratingsFile = new File(dataPath, "ratings.xml");
			// The ratings file is optional. A null table makes getDefaultRatingsTable return the
			// built-in defaults.
			if (ratingsFile.canRead())
			{
				ratingsTable = loadRatingsTable(ratingsFile);
			}
			else
			{
				ratingsTable = null;
			}
		}
		else
		{
			// Unloading clears the decoder and both tables, so conversions then report that no
			// data path is set.
			stringHandler.setDefaultStringDecoder(null, null);
			genreTable = null;
			ratingsTable = null;
		}

		// Assigned only after every load has succeeded, so getDataPath never names a directory
		// whose data failed to load.
		this.dataPath = dataPath;
		// Before setPropertyStore is called, the path is applied but not saved.
		if (prefs != null)
		{
			// Unloading stores null as the saved path.
			prefs.setProperty(STRING_DATA_PATH_TAG, (this.dataPath != null) ? this.dataPath.getPath() : null);
		}
	}
}

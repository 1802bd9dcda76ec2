package com.tortarix.vbu.mpeg.impl.analysis.dictionary;

import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Implementation of a dictionary to allow the analysis components to provide strings locale appropriately.
 * <p/>
 * The dictionary data is requested from the core, but can also be initialised from a local file.
 */
public class TextDictionaryImpl extends XmlBaseHandler implements TextDictionary {
    private CoreComm coreComm;


    // map representing entire dictionary.
    // Each Item : Integer Key and the String containing the message.
    private Map dictionary;
    private TextDictionaryHandler textDictionaryHandler;

    /**
     * Used only by initialiseFromFile; initialiseRemote builds a fresh factory on each call.
     */
    private SAXParserFactory spf;

    /**
     * Main/public constructor.
     *
     * @param coreComm the instance of CoreComm.
     * @param locale locale for which the text should be returned
     * @param cache to store the cached data
     */
    public TextDictionaryImpl(CoreComm coreComm, Locale locale, Cache cache) {
        this(coreComm);

        // Loads from the core at once, so a failure there makes this constructor throw an
        // unchecked exception.
        initialise(locale, cache);
    }

    /**
     * Constructor that does not load any dictionary data.
     *
     * @param coreComm the instance of CoreComm.
     */
    public TextDictionaryImpl(CoreComm coreComm) {
        this.coreComm = coreComm;
        // Keys are Integer ids, kept in id order by the TreeMap.
        dictionary = new TreeMap();
        spf = newParserFactory();
    }

    /**
     * Creates a SAX parser factory that does not resolve external entities or DTDs.
     */
    private static SAXParserFactory newParserFactory() {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        String[] disabledFeatures = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        // Each feature is set separately, so one the parser rejects does not stop the others from
        // being turned off.
        for (String feature : disabledFeatures) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException | SAXException e) {
                // Feature not supported by this parser; continue with the others.
            }
        }
        return factory;
    }

    /**
     * get the text (String) of key-integer.
     *
     * @param messageID Key-Integer that is associated with this message.
     * @return message string
     */
    public String getText(Integer messageID) {
        String string = "";

        // A null id or one not in the dictionary gives an empty string, never null.
        if (messageID != null && dictionary.containsKey(messageID)) {
            string = (String) dictionary.get(messageID);
        }

        return string;
    }

    /**
     * Reinitialise the dictionary from the core.
     *
     * @param locale locale for which the text should be returned
     * @param cache to store the cached data
     */
    public void initialise(Locale locale, Cache cache) {
        // Cleared first so entries from an earlier language do not survive the reload.
        dictionary.clear();
        initialiseRemote(locale, cache);
    }

    /**
     * initialize the dictionary by an on disk xml file
     */
    public void initialiseFromFile(Locale locale, Host localHost) {
        String language = locale.getLanguage();
        String textDictionaryName;

        // Language is matched ignoring case: "ja" and "zh" have their own files, and any other
        // language, including an empty one, uses the English file.
        if (language.equalsIgnoreCase("ja")){
            textDictionaryName = localHost.getXmlPath()+"TextDictionary_ja.xml";
        }
        else if (language.equalsIgnoreCase("zh")){
            textDictionaryName = localHost.getXmlPath()+"TextDictionary_zh.xml";
        }
        else{
            textDictionaryName = localHost.getXmlPath()+"TextDictionary_en.xml";
        }

        File fd = new File(textDictionaryName);
        try {
            // create xml parser and reader to run it
            xmlReader = spf.newSAXParser().getXMLReader();

            // create the appropriate front-end which receives the parsed
            // items and passes them on to the correct variables.
            textDictionaryHandler = new TextDictionaryHandler(xmlReader, this);
            // The dictionary is not cleared here, so file entries are added to whatever it already
            // holds, replacing any with the same id.
            addSubHandler(textDictionaryHandler, dictionary);
            xmlReader.setContentHandler(this);

            final String msg = null;
            try {
                // A missing file is only logged; the dictionary keeps its earlier contents and the
                // hard-coded entries are not added.
                FileInputStream fi = new FileInputStream(fd);

                // now read the stream of data and process with SAX parser.
                InputStreamReader isr = new InputStreamReader(fi,"UTF-8");
                xmlReader.parse(new InputSource(isr));

                fi.close();
                // Added after parsing, so the hard-coded texts replace any file entry with the
                // same id.
                nastyHack();

            } catch (FileNotFoundException fnfe) {
                Logger.getLogger("global").log(Level.SEVERE, "Text Dictionary not available for locale "+locale, fnfe);
            }
        } catch (ParserConfigurationException pce) {
            // Parser setup failures are rethrown unchecked; XML and I/O errors below are only
            // logged, keeping any entries parsed before the error.
            Logger.getLogger("global").log(Level.SEVERE, "Unexpected ParserConfigurationException", pce);
            throw new RuntimeException(pce);
        } catch (FactoryConfigurationError fce) {
            Logger.getLogger("global").log(Level.SEVERE, "Unexpected FactoryConfigurationError", fce);
            throw new RuntimeException(fce);
        } catch (SAXException e) {
            Logger.getLogger("global").log(Level.WARNING, "Error in TextDictionary XML", e);
            if (e.getException() != null) {
                Logger.getLogger("global").log(Level.WARNING, "-- Caused by...", e.getException());
            }
        } catch (IOException ioe) {
            Logger.getLogger("global").log(Level.WARNING, "I/O error while trying to read text dictionary", ioe);
        }
    }

    /**
     * initialize the dictionary by requesting it from the core
     */
    public void initialiseRemote(Locale locale, Cache cache) {
        String language = locale.getLanguage();
        // An interrupt ends loading without throwing: the interrupt flag is set again and the
        // hard-coded entries are not added.
        try {
            // create xml parser and reader to run it
            xmlReader = newParserFactory().newSAXParser().getXMLReader();

            // create the appropriate front-end which receives the parsed
            // items and passes them on to the correct variables.
            textDictionaryHandler = new TextDictionaryHandler(xmlReader, this);
            addSubHandler(textDictionaryHandler, dictionary);
            xmlReader.setContentHandler(this);

            // Read the dictionary data - initially from the locally-set language preference, falling back
            // to the default dictionary if that fails or is empty.
            if (!(readDictionary(xmlReader, language, cache) && !dictionary.isEmpty())) {
                // Reached when the language read fails, or succeeds with no entries. The default
                // dictionary is then parsed into the same map, so entries from a partial failed
                // read stay.
                Logger.getLogger("global").log(Level.SEVERE, "Text Dictionary not available (or empty) for lang_id '" + locale + "' (" + locale.getDisplayName(Locale.ENGLISH) + "). Opening default.");

                // An empty language code sends no "lang" parameter and uses the unprefixed cache
                // name.
                if (!readDictionary(xmlReader, "", cache)) {
                    Logger.getLogger("global").log(Level.SEVERE, "Failed to read default text dictionary");
                }
            }
            // Runs even when both reads failed, so the dictionary holds at least the hard-coded
            // entries.
            nastyHack();
        } catch (InterruptedException ie) {
            // Restore the interrupt status.
            Thread.currentThread().interrupt();
        } catch(Exception e) {
            // Any other failure is logged with its cause and rethrown unchecked.
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "Error while processing " + HttpCommand.TextDictionary, e);
            if (e.getCause() != null) {
                logger.log(Level.WARNING, "caused by: ", e.getCause());
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Read in the text dictionary from the cache, or from the core if not cached.
     *
     * @param xmlReader to read from
     * @param isoLanguageCode  language code.
     * @param cache to store the data in.
     * @return true for success
     */
    protected boolean readDictionary(XMLReader xmlReader, final String isoLanguageCode, Cache cache) throws InterruptedException {
        // Returns true only when parsing completes; SAX and I/O errors give false, and
        // InterruptedException propagates to the caller.
        Reader reader = null;
        String filename = null;
        try {
            Cache.DataSource cacheDataSource = new Cache.DataSource() {
                public InputStream open() throws IOException, InterruptedException {
                    return isoLanguageCode.isEmpty() ? coreComm.callHttpQuery(HttpCommand.TextDictionary) :
                            coreComm.callHttpQuery(HttpCommand.TextDictionary, new HttpAccessor.QueryParameter[] {new HttpAccessor.QueryParameter("lang", isoLanguageCode)});
                }
            };

            // Cache names carry the language, e.g. "ja" gives "ja_textdictionary.xml" and an empty
            // code gives "textdictionary.xml".
            filename = "textdictionary.xml";
            if (!isoLanguageCode.isEmpty()) {
                filename = isoLanguageCode +"_"+filename;
            }

            File cachedFile = cache.cacheFile(filename, cacheDataSource, false);
            // When the cache returns no file, the data source is opened and read directly. Bytes
            // are decoded as UTF-8.
            reader = new InputStreamReader((cachedFile!=null ? new FileInputStream(cachedFile) : cacheDataSource.open()), "UTF-8");

            // store the data into the dictionary object
            xmlReader.parse(new InputSource(reader));

            return true;    // parsed OK.

        } catch (SAXException e) {
            // Remove the file from the cache:
            if (filename!=null) {
                // Only invalid XML removes the cached copy; an I/O error leaves the cache as it
                // is.
                cache.removeFromCache(filename);
            }
            Logger.getLogger("global").log(Level.SEVERE, "TextDictionary for locale '"+isoLanguageCode+"' is invalid",e);
        } catch (IOException e) {
            Logger.getLogger("global").log(Level.SEVERE, "Error reading TextDictionary for locale '"+isoLanguageCode+"'",e);
        } finally {
            if (reader!=null) {
                try {
                    // Closing the reader also closes the stream under it, on success and failure
                    // alike.
                    reader.close();
                } catch (IOException e) {
                    Logger.getLogger("global").log(Level.WARNING, "IOException on close", e);
                }
            }
        }

        return false;   // Failed to read or parse the XML.
    }

    /** Adds hard-coded entries for texts not supplied by the dictionary data. */
    public void nastyHack() {
        // These ids overwrite any loaded text with the same id, whatever the language, so the
        // English texts below always win.
        dictionary.put(new Integer(1313), "Tests");
        dictionary.put(new Integer(1314), "TR 101 290 Tests");
        dictionary.put(new Integer(1315), "First Priority");
        dictionary.put(new Integer(1316), "1.1 Sync Loss");
        dictionary.put(new Integer(1317), "Second Priority");
        dictionary.put(new Integer(1318), "2.4 PCR Accuracy");
        dictionary.put(new Integer(1319), "Third Priority");
        dictionary.put(new Integer(1320), "3.2 SI Repetition");
        dictionary.put(new Integer(1321), "TDT Timer");
        dictionary.put(new Integer(1322), "NIT Actual Min Section Repetition");
        dictionary.put(new Integer(1323), "NIT Actual Max Subtable Repetition");
        dictionary.put(new Integer(1324), "NIT Other Min Section Repetition");
        dictionary.put(new Integer(1325), "NIT Other Max Subtable Repetition");
        dictionary.put(new Integer(1326), "SDT Actual Min Section Repetition");
        dictionary.put(new Integer(1327), "SDT Actual Max Subtable Repetition");
        dictionary.put(new Integer(1328), "SDT Other Min Section Repetition");
        dictionary.put(new Integer(1329), "SDT Other Max Subtable Repetition");
        dictionary.put(new Integer(1330), "EIT Actual PF Min Section Repetition");
        dictionary.put(new Integer(1331), "EIT Actual PF Max Subtable Repetition");
        dictionary.put(new Integer(1332), "EIT Other PF Min Section Repetition");
        dictionary.put(new Integer(1333), "EIT Other PF Max Subtable Repetition");
        dictionary.put(new Integer(1334), "EIT Actual Schedule Min Section Repetition");
        dictionary.put(new Integer(1335), "EIT Actual Schedule Max Subtable Repetition");
        dictionary.put(new Integer(1336), "EIT Other Schedule Min Section Repetition");
        dictionary.put(new Integer(1337), "EIT Other Schedule Max Subtable Repetition");
        dictionary.put(new Integer(1338), "RST Min Section Repetition");
        dictionary.put(new Integer(1339), "TDT Min Section Repetition");
        dictionary.put(new Integer(1340), "TOT Min Section Repetition");
        dictionary.put(new Integer(1341), "TOT Max Section Repetition");
        dictionary.put(new Integer(1342), "BAT Min Section Repetition");
        dictionary.put(new Integer(1343), "BAT Max Section Repetition");
        dictionary.put(new Integer(1344), "Other");
        dictionary.put(new Integer(1345), "MPEG Tables");
        dictionary.put(new Integer(1346), "2.3a PCR Repetition");
    }
}

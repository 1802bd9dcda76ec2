package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Class for getting the start and end indices in a data range for values on a Transport stream.
 *  This class reads the range info from Core...
 */
public class IndexRangeHandler extends DefaultHandler
{
    /** Element name and attribute names for range */
    private final String indexElementName;    
    private final String startAttrName;
    private final String endAttrName;

    /** The parsed start and end indices */
    private long startIndex = -1;
    /**
     * Both indices stay at -1 until an element whose two attributes both parse has been seen.
     */
    private long endIndex = -1;

    /** boolean flag to indicate that we have found a valid set of values */
    private boolean ok = false;

    /** The XML parser factory */
    private final SAXParserFactory spf;

    /** Constructor
     * @param indexElementName XML element name
     * @param startAttrName Start index attribute name
     * @param endAttrName End index attribute name
     */
    public IndexRangeHandler(String indexElementName, String startAttrName, String endAttrName)
    {
        this.indexElementName = indexElementName;
        this.startAttrName = startAttrName;
        this.endAttrName = endAttrName;
        // The factory is kept and a new parser is made on every getRange call. If the features are
        // unsupported, the parser keeps its own defaults.
        spf = SAXParserFactory.newInstance();
        try
        {
            // Do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(ParserConfigurationException | SAXException e)
        {
            // features not supported by this parser; keep its defaults
        }
    }

    /** Constructor, assuming standard attribute names
     * @param indexElementName Element name for this XML
     */
    public IndexRangeHandler(String indexElementName)
    {
        this(indexElementName, "Start", "End");
    }

    /** Return the parsed start index */
    public long getStartIndex()
    {
        return startIndex;
    }

    /** Return the parsed end index */
    public long getEndIndex()
    {
        return endIndex;
    }

    /**
     * State is cleared at the start of every parse, so a reused handler never reports the previous
     * document's range.
     */
    public void startDocument() throws SAXException
    {
        ok = false;
        startIndex = -1;
        endIndex = -1;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Matching is on qName, the name as written in the document including any prefix.
        if(qName.equals(indexElementName))
        {
            String start = attributes.getValue(startAttrName);
            String end = attributes.getValue(endAttrName);
            // Both attributes are required, and the literal text "null" in any letter case counts
            // as absent. If several matching elements occur, later valid ones overwrite earlier
            // ones.
            if((start != null) && (end != null) &&
                        !start.equalsIgnoreCase("null") && !end.equalsIgnoreCase("null"))
            {
                try
                {
                    startIndex = Long.parseLong(start);
                    endIndex = Long.parseLong(end);
                    // ok is set only after both values have parsed.
                    ok = true;
                }
                catch(NumberFormatException e)
                {
                    Logger.getLogger("global").log(Level.WARNING, "Error processing element " + qName + ", required range attributes [" +
                            startAttrName + " = " + start + ", " +
                            endAttrName + " = " + end + "]");
                }
            }
        }
    }

    /**
     *  Return the range of data indices reported by the server for the
     *  given command.
     *
     *  @param coreComm CoreComm object connected to the server
     *  @param cmd The command to issue
     *  @param queryParamters Optional list of query parameters
     *  @return the range of indices, or null if none was found.
     */
    public LongRange getRange(CoreComm coreComm, HttpCommand cmd, HttpAccessor.QueryParameter ... queryParamters)
        throws IOException, InterruptedException
    {
        // Parse results are kept in this object's fields, so one instance must not run getRange on
        // two threads at once.
        InputStream in = null;

        try
        {
            SAXParser saxParser = spf.newSAXParser();
            in = coreComm.callHttpQuery(cmd, queryParamters);

            if(in != null)
            {
                LongRange range = null;
                // This object is the handler, so startDocument and startElement fill the fields
                // read just below.
                saxParser.parse(in, this);
                if(ok)
                {
                    // Note: use normalized to swap values in case they are in the wrong order
                    range = LongRange.normalized(startIndex, endIndex);
                }
                
                // Returns null when no matching element was valid. IOException and
                // InterruptedException from the query propagate to the caller.
                return range;
            }
        }
        catch(ParserConfigurationException e)
        {
            // This really shouldn't happen unless the SAX parser is not implemented or broken
            throw new RuntimeException(e);
        }
        catch(SAXException e)
        {
            Logger.getLogger("global").log(Level.SEVERE, "Error parsing " + cmd, e);
        }
        finally
        {
            // The stream is closed on every path, including the early return from inside the try.
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch(IOException e)
                {
                    // ignore failure on close
                }
            }
        }

        // Reached when the server returned no stream or the document failed to parse.
        return null;
    }
}

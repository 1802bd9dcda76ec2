package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads inter-section gap (repetition interval) information via XML over
 * HTTP from core-comm and returns the parsed information.
 */
public class InterSectionGapsReader extends XmlBaseHandler
{
   /**
    * Built once and reused for every read; it is tied to this reader's single SAX parser.
    */
   private InterSectionGapsHandler interSectionGapsHandler;


   public InterSectionGapsReader()
   {
      // Get the SAX XML reader
      SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      // Namespace-aware and non-validating, so the XML is not checked against any DTD or schema.
      saxParserFactory.setNamespaceAware(true);
      saxParserFactory.setValidating(false);
      try
      {
         // Do not resolve external entities
         saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch(Exception ex)
      {
         // Parser does not support these features
      }
      // Feature failures above are ignored, and parsing then runs with the parser's default entity
      // handling.
      try
      {
         xmlReader = saxParserFactory.newSAXParser().getXMLReader();
      }
      catch(ParserConfigurationException pcx)
      {
         // Parser creation failures are rethrown unchecked, so construction fails rather than
         // leaving a reader without a parser.
         throw new RuntimeException(pcx);
      }
      catch(SAXException sx)
      {
         throw new RuntimeException(sx);
      }

      // Create our XML handler objects
      interSectionGapsHandler = new InterSectionGapsHandler(xmlReader, this);
   }


   /**
    * Connects to core-comm and returns the current inter-section gap
    * (repetition interval) history data.
    * Returns null if the connection fails or the data cannot be read.
    * 
    * @param coreComm core-comm that repetition intervals will be read
    *    from
    * @param streamNo stream/source number of the specified core-comm
    * @param pid pid to read the repetition intervals from
    * @param tableExt table extension to read repetition intervals from
    * @return the current inter-section gap results
    * @throws InterruptedException
    */
   public RepetitionIntervals readIntervals(CoreComm coreComm, int streamNo,
      int pid, String tableExt) 
   throws InterruptedException
   {
      // Declared outside the try so the finally block can close it on every path.
      InputStream xmlStream = null;
      try
      {
         // Call out to core-comm to get the XML
         xmlStream = coreComm.callHttpQuery(HttpCommand.InterSectionGap,
            new HttpAccessor.QueryParameter[] { 
               new HttpAccessor.QueryParameter("stream", streamNo),
               new HttpAccessor.QueryParameter("pid", pid),
               new HttpAccessor.QueryParameter("tableext", tableExt) });
         if(xmlStream != null)
         {
            // If we have data, parse it
            InputStreamReader isReader = new InputStreamReader(xmlStream);
            // A fresh result object per call is handed to the sub-handler, so nothing carries over
            // from an earlier read.
            RepetitionIntervals repetitionIntervals = new RepetitionIntervals();
            addSubHandler(interSectionGapsHandler, repetitionIntervals);
            // Set before every parse. The parser is shared state, so reads on one instance must
            // not overlap.
            xmlReader.setContentHandler(this);
            xmlReader.setErrorHandler(this);
            xmlReader.parse(new InputSource(isReader));
         	return repetitionIntervals;
         }
      }
      catch(SAXException ex)
      {
         // Errors are logged and fall through to return null, which callers treat as a failed
         // read.
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "XML error while parsing "+
            HttpCommand.InterSectionGap, ex);
         if(ex.getException() != null)
            logger.log(Level.WARNING, "caused by: ", ex.getException());
      }
      catch(IOException ex)
      {
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "Error while processing "+
                  HttpCommand.InterSectionGap, ex);
         if(ex.getCause() != null)
            logger.log(Level.WARNING, "Caused by: ", ex.getCause());
      }
      finally
      {
         if(xmlStream != null)
         {
            // A failing close is ignored so it cannot replace the result or the exception being
            // handled.
            try { xmlStream.close(); } catch(IOException ex) {}
         }
      }
      // Reached on a null stream or after any logged parse or I/O error.
      return null;
   }
}

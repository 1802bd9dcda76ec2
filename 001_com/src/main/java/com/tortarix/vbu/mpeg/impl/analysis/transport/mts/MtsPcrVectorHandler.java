/*
 * Parses a PCR result XML stream into a Vector of PcrResult objects. The constructor creates a SAX
 * XMLReader. getVector registers an MtsPcrResultHandler with a fresh vector and sets this object
 * as the reader's content handler. It then parses the stream, removes the sub-handlers and returns
 * a copy of the vector. Errors are logged rather than thrown, so the caller gets the entries
 * parsed before a failure.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
* XML Parser for MTS PCR test result files.
*/
public class MtsPcrVectorHandler extends XmlBaseHandler
{
   // --------------------------------------------------------------------------
   // Constructors
   // --------------------------------------------------------------------------

   /**
   * Creates a parser for reading a XML file.
   */
   public MtsPcrVectorHandler()
   {
      super();
      try
      {
         final SAXParserFactory factory = SAXParserFactory.newInstance();
         // do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         final SAXParser parser = factory.newSAXParser();
         // Stored in the inherited xmlReader field, which getVector and the sub-handler use.
         this.xmlReader = parser.getXMLReader();
      }
      catch (SAXException ex)
      {
      }
      catch (ParserConfigurationException ex)
      {
      }
      catch (FactoryConfigurationError ex)
      {
      }
   }

   // --------------------------------------------------------------------------
   // Public Methods
   // --------------------------------------------------------------------------

   /**
    * Read PCR vector from stream.
    * @param stream the input stream to read
    * @return result vector
    */
   public synchronized Vector getVector(InputStream stream) throws InterruptedException
   {
      Vector resultVector = new Vector();
      // Each call uses a new vector and sub-handler. The method is synchronized because the reader
      // and the sub-handler list are shared.
      addSubHandler(new MtsPcrResultHandler(xmlReader, this), resultVector);

      try
      {
         // The reader decodes with the platform default charset, so the encoding in the XML
         // declaration is not used.
         final InputStreamReader reader = new InputStreamReader(stream);

         // Set the ContentHandler of the XMLReader
         xmlReader.setContentHandler(this);

         // Tell the XMLReader to parse the XML document
         xmlReader.parse(new InputSource(reader));

         // Reached only after a successful parse.
         stream.close();
      }
      catch (SAXException exc)
      {
         final Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "XML error while parsing PCR vector", exc);
         if (exc.getException() != null)
         {
            logger.log(Level.WARNING, "caused by: ", exc.getException());
         }
      }
      catch (IOException exc)
      {
         final Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "Error while processing PCR vector", exc);
         if (exc.getCause() != null)
         {
            logger.log(Level.WARNING, "Caused by: ", exc.getCause());
         }
      }
      // Runs after errors too, so the next call starts with only its own sub-handler.
      clearSubHandlers();
      // The caller gets a separate copy, and the working vector is emptied.
      Vector resultVector_out = (Vector)resultVector.clone();
      resultVector.clear();
      return resultVector_out;
   }
}

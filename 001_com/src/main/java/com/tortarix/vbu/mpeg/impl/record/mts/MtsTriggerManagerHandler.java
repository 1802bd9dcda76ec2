/*
 * Fetches recording-status XML over HTTP and parses it with SAX, handing the recording elements to
 * an MtsRecordStatusHandler sub-handler whose collected status is returned. The constructor
 * prepares the XML reader once; each getRecordingStatus call installs this handler as content
 * handler and reads the result from the sub-handler, even when fetching or parsing fails.
 */
package com.tortarix.vbu.mpeg.impl.record.mts;

import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class MtsTriggerManagerHandler extends XmlBaseHandler {

    /**
     * Creates the SAX reader with external general and parameter entities turned off, so a parsed
     * reply cannot pull in outside content. If the factory, the parser or a feature setting fails,
     * the exception is dropped and the remaining steps are skipped.
     */
    public MtsTriggerManagerHandler() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            xmlReader = saxParser.getXMLReader();
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
        } catch (ParserConfigurationException e) {
        } catch (FactoryConfigurationError e) {
        }
    }
    
    public RecordingStatus getRecordingStatus(CoreComm coreComm, HttpCommand command) throws InterruptedException {
        // Each call registers a new status sub-handler on this parser, passing the reader and this
        // handler, before fetching.
        MtsRecordStatusHandler handler = new MtsRecordStatusHandler(xmlReader, this);
        addSubHandler(handler, null);
        try {
            InputStream stream = coreComm.callHttpQuery(command);
            // With no stream the sub-handler's status is returned without any parsing.
            if (stream != null) {
                // InputStreamReader without a charset decodes with the platform default.
                InputStreamReader reader = new InputStreamReader(stream);
                xmlReader.setContentHandler(this);
                xmlReader.parse(new InputSource(reader));
                stream.close();
            } else return handler.getRecordingStatus();
        } catch (SAXException e) {
            // SAX and I/O errors are logged with their wrapped cause and fall through to return
            // whatever the sub-handler collected before the failure; InterruptedException goes to
            // the caller.
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "XML error while parsing " + command, e);
            Exception ex = e.getException();
            if (ex != null) {
                logger.log(Level.WARNING, "caused by: ", ex);
            }
        } catch (IOException e) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "Error while processing " + command, e);
            Throwable t = e.getCause();
            if (t != null) {
                logger.log(Level.WARNING, "Caused by: ", t);
            }               
        }
        return handler.getRecordingStatus();
    }
}

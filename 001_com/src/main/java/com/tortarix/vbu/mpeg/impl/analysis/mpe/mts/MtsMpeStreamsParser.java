package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMpeDataStreamHandler;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsStreamsParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads an MPE stream list in XML and collects one entry per stream through
 * MtsMpeDataStreamHandler.
 */
public class MtsMpeStreamsParser extends MtsStreamsParser {

    private List mpeStreams;

    public MtsMpeStreamsParser(CoreComm coreComm, HttpCommand command) {
        super(coreComm, command);
    }

    /**
     * Null until read has been called, and after a failed parse.
     */
    public List getMpeStreams() {
        return mpeStreams;
    }

    @Override
    public boolean read(Reader reader) {
        try {
            /**
             * Step 1: get a SAXParserFactory. From it, get a SAX Parser and
             * from that get a SAX XMLReader
             */
            SAXParserFactory saxParserFactory =
                    SAXParserFactory.newInstance();
            // Do not resolve external entities from the received document
            saxParserFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser =
                    saxParserFactory.newSAXParser();
            XMLReader saxReader = saxParser.getXMLReader();

            // A new list on each call, so a second read replaces the earlier streams instead of
            // appending to them.
            mpeStreams = null;
            List streams = new ArrayList();
            MtsMpeDataStreamHandler handler =
                    new MtsMpeDataStreamHandler(saxReader, null, streams);
            saxReader.setContentHandler(handler);

            /**
             * Step 2: Tell the XMLReader to parse the input
             */
            saxReader.parse(new InputSource(reader));
            mpeStreams = streams;
        } catch (ParserConfigurationException ex) {
            System.out.println("Exception: " + ex.toString());
            return false;
        } catch (FactoryConfigurationError ex) {
            System.out.println("Exception: " + ex.toString());
            return false;
        } catch (SAXException ex) {
            System.out.println("Exception: " + ex.toString());
            return false;
        } catch (IOException ex) {
            System.out.println("Exception: " + ex.toString());
            return false;
        }
        // Returns false when parsing fails; errors are printed and the list is then null.
        return true;
    }
}

package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMpeStreamsCountHandler;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsStreamsParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads the MPE stream counts in XML through MtsMpeStreamsCountHandler: the total count and one
 * count per PID.
 */
public class MtsMpeStreamsCountParser extends MtsStreamsParser {

    private long totalStreamsCount = 0;

    public MtsMpeStreamsCountParser(CoreComm coreComm, HttpCommand command) {
        super(coreComm, command);
    }

    /**
     * 0 until a document with a total count has been read.
     */
    public long getTotalStreamsCount() {
        return totalStreamsCount;
    }

    @Override
    public boolean read(Reader reader) {
        try {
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

            // The per-PID counts are collected by the handler but only the total is kept.
            Map streamCounts = new HashMap();
            MtsMpeStreamsCountHandler handler =
                    new MtsMpeStreamsCountHandler(saxReader, null, streamCounts);
            saxReader.setContentHandler(handler);

            saxReader.parse(new InputSource(reader));
            totalStreamsCount = handler.getTotalStreamsCount();
        } catch (ParserConfigurationException ex) {
            System.out.println("Exception: " + ex.toString());
        } catch (FactoryConfigurationError ex) {
            System.out.println("Exception: " + ex.toString());
        } catch (SAXException ex) {
            System.out.println("Exception: " + ex.toString());
        } catch (IOException ex) {
            System.out.println("Exception: " + ex.toString());
        }
        return true;
    }
}

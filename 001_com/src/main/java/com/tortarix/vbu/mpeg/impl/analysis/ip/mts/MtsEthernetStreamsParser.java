package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsStreamsParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This reads the XML from the MTS 200, it will parse it and add any Ethernet stream to a internal array list of IPStreams. 
 */
class MtsEthernetStreamsParser extends MtsStreamsParser {

	// Once the stream has completed reading, it will be added to this list of streams 
	private IPStreamsList<IPStream> ipStreams;

	/**
	 * ipStreams stays null until read is first called, so getIpStreams returns null before that.
	 */
	public MtsEthernetStreamsParser(CoreComm coreComm, HttpCommand command) {
		super(coreComm, command);
	}

	/**
	 * gets a list of IPStreams that this parser had found.
	 * @return the ipStreams that were found.
	 */
	public IPStreamsList<IPStream> getIpStreams() {
		return this.ipStreams;
	}
	
	/**
	 * This method will get the XML response from the mts and parses the stream information. This will call the parsing method set for this
	 * class which actually does the work.
	 * @param reader a reader that will return the character stream of the XML.
	 * @return always true.
	 */
	@Override
	public boolean read(Reader reader) {
		MtsEthernetStreamHandler saxHandler;
		XMLReader xmlReader;
		
		try {
			SAXParser saxParser =  SAXParserFactory.newInstance().newSAXParser( );
			xmlReader = saxParser.getXMLReader( );
			// Do not resolve external entities
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Each read creates a new list, so the results of an earlier call are replaced, not
			// merged. If setup fails before this line, the previous list is kept.
			ipStreams = new  IPStreamsList<IPStream>();			
			saxHandler = new MtsEthernetStreamHandler(  xmlReader, null, ipStreams);
			xmlReader.setContentHandler( saxHandler );
			xmlReader.parse(new InputSource(reader) );
		} catch ( ParserConfigurationException e1 ) {
      System.out.println ("Exception: " + e1.toString() );
		} catch ( FactoryConfigurationError e1 ) {
      System.out.println ("Exception: " + e1.toString() );
		} catch ( SAXException e2 ) {
      System.out.println ("Exception: " + e2.toString() );
		} catch ( IOException e2 ) {
      System.out.println ("Exception: " + e2.toString() );
		}
		return true;
	}
}

/*
 * Fetches one packet from the core with an HTTP command and parses the XML reply with a
 * PacketHandler to get the packet bytes and index. The index is either given up front through the
 * startindex query parameter or learned from the reply the first time data is fetched.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketHandler;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

class XmlPacketDataSource extends AbstractLazyDataSource {

	/**
	 * The index is set after the delegated constructor runs, so getIndex returns it without a
	 * request.
	 */
	public XmlPacketDataSource(long index, CoreComm coreComm,
			HttpCommand commandPath, String indexElementName) {
		this(coreComm, commandPath, indexElementName, 
				new HttpAccessor.QueryParameter("startindex", index));
		this.index = index;
	}
	
	public XmlPacketDataSource(CoreComm coreComm,
			HttpCommand commandPath, String indexElementName,
			HttpAccessor.QueryParameter... parameters) {
		this.coreComm = coreComm;
		this.commandPath = commandPath;
		this.indexElementName = indexElementName;
		this.parameters = parameters;
	}
	
	@Override
	protected byte[] getDataFromCore() throws InterruptedException {
		try {
			// Each call issues a new request and gets a new parser from the shared factory.
			InputStream in = coreComm.immediateRequest(commandPath, parameters);
			PacketHandler ph = new PacketHandler(indexElementName);
			SAXParser sp = spf.newSAXParser();		

			sp.parse(in, ph);

			byte[] data = ph.getPacketData();
			// Overwrites any index given at construction with the one in the reply.
			index = ph.getPacketIndex();
			return data;
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} 
		catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "XML error while parsing " + commandPath, e);
			if (e.getException() != null)
				logger.log(Level.WARNING, "caused by: ", e.getException());
		} catch (IOException e) {
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing " + commandPath, e);
			if (e.getCause() != null)
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
		}

		return null;
	}
	
	@Override
	public Long getIndex() throws InterruptedException {
		// Fetches only to learn the index and discards the data; if the fetch fails, the index
		// stays null and null is returned.
		if (index == null)
			getDataFromCore();
		return index;
	}
	
	private static final SAXParserFactory spf = createParserFactory();

	/** Creates the parser factory with external entity and DTD loading turned off. */
	private static SAXParserFactory createParserFactory() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException | SAXException e) {
			// parser does not support these features; keep its defaults
		}
		return factory;
	}
	    
	/**
	 * Null until it is given by the first constructor or read from a reply.
	 */
	private Long index = null;
	private final CoreComm coreComm;
	private final HttpCommand commandPath;
	private final String indexElementName;
	private final HttpAccessor.QueryParameter[] parameters;
}

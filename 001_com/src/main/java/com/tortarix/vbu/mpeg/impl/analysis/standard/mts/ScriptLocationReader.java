package com.tortarix.vbu.mpeg.impl.analysis.standard.mts;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to extract the script location from the xml of an mpegmon scriptlocation query response
 *
 */

public class ScriptLocationReader extends DefaultHandler {
	
	/**
	 * Parse states: WAITING until the base element opens, SCRIPT_LOCATION while inside it.
	 */
	private static final int WAITING = 0;
	private static final int SCRIPT_LOCATION = 1;

	private static final String SCRIPT_LOCATION_TAG = "scriptlocation";

	private static final String PATH_ATTRIBUTE_TAG = "path";

	private SAXParser parser;
 
	private int state;
	private String scriptLocation;
	protected String baseTag;
	
	/**
	 * Each instance owns its own parser and is not reentrant. readLocation resets the state, so
	 * one instance can be reused for sequential reads.
	 */
	public ScriptLocationReader() {

		state = WAITING;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The response uses a namespace, so the parser is made namespace-aware;
		// the handler then matches on the plain local tag name.
		factory.setNamespaceAware(true);   
		factory.setValidating(false);
		try {
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
		
		// Called from the constructor, so an override must not rely on fields of its own subclass
		// being initialised yet.
		initialiseBaseTag();
	}
	
	protected void initialiseBaseTag() {
		baseTag = SCRIPT_LOCATION_TAG;
	}

	/**
	 * Returns the path attribute of the last element whose local name matches baseTag, ignoring
	 * case. Returns null if no element matches.
	 */
	public String readLocation(InputStream xmlStream) throws IOException, SAXException {
		state = WAITING;
		scriptLocation = null;
		parser.parse(xmlStream, this);

		return scriptLocation;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		switch (state) {
		
		
		default:
			// nothing to do;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		switch (state) {


		case SCRIPT_LOCATION:
			// Returning to WAITING lets a later element with the same name be read, and it
			// overwrites the location.
			if (localName.equalsIgnoreCase(baseTag)) {
				state = WAITING;
			}
			break;
			
		default:
			// nothing to do;
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		switch(state) {
		case WAITING:
			if (localName.equalsIgnoreCase(baseTag)) {
				// getValue gives null when the element has no path attribute, so such a match
				// still yields null.
				scriptLocation = attributes.getValue(PATH_ATTRIBUTE_TAG);
				state = SCRIPT_LOCATION;
			}
			break;

		default:
			// nothing to do
		}

	}

}

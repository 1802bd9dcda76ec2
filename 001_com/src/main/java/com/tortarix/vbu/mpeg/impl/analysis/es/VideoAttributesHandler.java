/*
 * Turns a core video attributes reply into a VideoAttributesImpl. One SAX parser is built in the
 * constructor and reused. getAttributes is synchronized so only one parse uses that parser at a
 * time, and each call gets a new Handler. The Handler creates the result on the VideoAttributes
 * element, then adds to it the Attribute entries and the Atsc fields that follow.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the core's video attributes reply:
 * <pre>
 * &lt;VideoAttributes StreamId="1"&gt;
 *   &lt;Attribute Id="1234" Value="720x576" Compact="true"/&gt;
 *   &lt;Atsc EitRating="TV-G" EitEventId="5" CC608Signalled="true" CC608Present="true"
 *         CC708Signalled="false" CC708Present="false"/&gt;
 * &lt;/VideoAttributes&gt;
 * </pre>
 * Attributes without an Id are skipped. An Atsc element sets only the fields it carries.
 */
public class VideoAttributesHandler {

	private final SAXParser parser;

	public VideoAttributesHandler() {
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		parserFactory.setValidating(false);
		try {
			// do not resolve external entities
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = parserFactory.newSAXParser();
		} catch (ParserConfigurationException ex) {
			// Configuration failures are wrapped unchecked, so a parser that cannot be set up
			// makes the constructor throw.
			throw new RuntimeException(ex);
		} catch (SAXException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Parses one reply. Returns null when it has no VideoAttributes element.
	 */
	public synchronized VideoAttributesImpl getAttributes(InputStream in) throws SAXException, IOException {
		// A new handler for each reply means no result from an earlier parse can carry over.
		Handler handler = new Handler();
		parser.parse(in, handler);
		return handler.attributes;
	}

	private static class Handler extends DefaultHandler {
		VideoAttributesImpl attributes = null;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			// A later VideoAttributes element replaces the object built so far, dropping its
			// values. A missing StreamId gives 0.
			if (qName.equals("VideoAttributes")) {
				String streamId = atts.getValue("StreamId");
				attributes = new VideoAttributesImpl(streamId != null ? parseInt(streamId) : 0);
			} else if (attributes == null) {
				// Elements that come before any VideoAttributes element are ignored.
				return;
			} else if (qName.equals("Attribute")) {
				String id = atts.getValue("Id");
				String value = atts.getValue("Value");
				if (id != null) {
					// A missing Value is stored as "". Compact counts only when it is "true", in
					// any case, because Boolean.parseBoolean gives false for anything else,
					// including null.
					attributes.addAttribute(id, value != null ? value : "",
							Boolean.parseBoolean(atts.getValue("Compact")));
				}
			} else if (qName.equals("Atsc")) {
				// Each field is set only when present, so a second Atsc element overrides only
				// what it carries.
				AtscAttributesImpl atsc = attributes.getAtscAttributesImpl();
				if (atts.getValue("EitRating") != null)
					atsc.setEitRating(atts.getValue("EitRating"));
				if (atts.getValue("EitEventId") != null)
					atsc.setEitEventId(parseInt(atts.getValue("EitEventId")));
				if (atts.getValue("CC608Signalled") != null)
					atsc.set608Signalled(Boolean.parseBoolean(atts.getValue("CC608Signalled")));
				if (atts.getValue("CC608Present") != null)
					atsc.set608Present(Boolean.parseBoolean(atts.getValue("CC608Present")));
				if (atts.getValue("CC708Signalled") != null)
					atsc.set708Signalled(Boolean.parseBoolean(atts.getValue("CC708Signalled")));
				if (atts.getValue("CC708Present") != null)
					atsc.set708Present(Boolean.parseBoolean(atts.getValue("CC708Present")));
			}
		}

		private static int parseInt(String value) throws SAXException {
			try {
				// Surrounding spaces are trimmed, so " 5 " gives 5. A non-number becomes a
				// SAXException that ends the parse and passes out of getAttributes.
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException ex) {
				throw new SAXException("Invalid numeric value '" + value + "'", ex);
			}
		}
	}
}

package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.Validated;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Helper methods for parsing and generating XML.
 * This class decouples the JAXB implementation from the rest of the system.
 */
public class JaxbParser<T> {
	private final JAXBContext jaxbContext;
	private final String packageName;
	
	/**
	 * Soft references let unused parsers be reclaimed under memory pressure. They are rebuilt on
	 * the next request.
	 */
	private static final Map<String, SoftReference<JaxbParser>> parserCache = new HashMap<String, SoftReference<JaxbParser>>();
	
	/**
	 * Synchronized because the shared HashMap is not thread safe. A cleared reference is treated
	 * like a missing entry.
	 */
	public static synchronized JaxbParser instance(String packageName) {
		SoftReference<JaxbParser> ref = parserCache.get(packageName);

		JaxbParser p = ref != null?ref.get():null;
		if (p == null) {
			p = new JaxbParser(packageName);
			parserCache.put(packageName, new SoftReference(p));
		}
		return p;
	}
	
	/**
	 * Create a JAXB parser for a specific JAXB-generated package.
	 * @param packageName name of the package
	 */
	private JaxbParser(String packageName) {
		this.packageName = packageName;
		
		JAXBContext ctx;
		try {
			ctx = JAXBContext.newInstance(packageName);
		} catch (JAXBException ex) {
			Logger.getLogger("global").log(
					Level.SEVERE, "No context available for package " + packageName);
			// A null context makes parse return INVALID and write do nothing, instead of throwing.
			ctx = null;
		}
		this.jaxbContext = ctx;
	}
	
	/**
	 * Parse an input stream into a specific JAXB class.
	 * @param inputStream input XML
	 * @return validated instance of the class, or invalid if parsing fails 
	 */
	public Validated<T> parse(InputStream inputStream) {
		if (inputStream  == null || jaxbContext == null) {
			return Validated.INVALID;
		}
		try {
			// A new unmarshaller per call, since JAXB unmarshallers are not thread safe while the
			// context is shared.
			Unmarshaller parser = jaxbContext.createUnmarshaller();
			// Do not resolve external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// With external entities off, documents cannot pull in outside files or URLs while
			// being parsed.
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			Object j = parser.unmarshal(inputFactory.createXMLStreamReader(inputStream));
			return new Validated((T) j);
		} catch (javax.xml.bind.JAXBException | XMLStreamException ex) {
			Logger.getLogger("global").log(Level.WARNING, "JAXB parse failed (JAXB package: " + packageName + ")", ex);			
		}
		return Validated.INVALID;
	}
	
	/**
	 * Write an XML document to an output stream.
	 * 
	 * @param outputStream the stream
	 * @param document the XML
	 */
	public void write (OutputStream outputStream, T document) {
		if (outputStream  == null || jaxbContext == null) {
			return;
		}
		try {
			// A new marshaller per call. Write failures are only logged, so the caller gets no
			// error signal.
			Marshaller writer = jaxbContext.createMarshaller();
			writer.marshal(document, outputStream);
		} catch (javax.xml.bind.JAXBException ex) {
			Logger.getLogger("global").log(
					Level.WARNING, "JAXB write failed", ex);			
		}
	}
}

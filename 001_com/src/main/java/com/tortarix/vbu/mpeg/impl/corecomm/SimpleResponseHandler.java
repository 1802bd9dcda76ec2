package com.tortarix.vbu.mpeg.impl.corecomm;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Simple baseclass for XML response handlers.
 */
public class SimpleResponseHandler extends DefaultHandler {
    private String docElementName = null;
    private String docElementNamespace = null;

    @Override
    public void startElement(String namespaceUri, String localName, String qualifiedName, Attributes attributes) throws SAXException {
        // SAX will call us repeatedly for child elements in the document, only do this once (for the first element).
        if (docElementName == null) {
            docElementNamespace = namespaceUri;
            docElementName = (localName != null && !localName.isEmpty()) ? localName : qualifiedName;
        }
    }

    public String getDocElementName() {
        return this.docElementName;
    }

    public String getDocElementNamespace() {
        return this.docElementNamespace;
    }
}

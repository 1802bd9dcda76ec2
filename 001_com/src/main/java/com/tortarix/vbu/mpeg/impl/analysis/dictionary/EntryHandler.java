package com.tortarix.vbu.mpeg.impl.analysis.dictionary;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * SAX handler class representing an Entry in the Text Dictionary Xml.
 */
class EntryHandler extends XmlBaseHandler {
    private static final String TAG = "Entry";
    private static final String TEXT_ID_ATTRIBUTE_TAG = "TextId";
    private static final String TEXT_ATTRIBUTE_TAG = "Text";


    /**
     * One pair of holders serves every Entry element; elementStarted copies their current values
     * into the dictionary.
     */
    private XmlInteger xmlTextId = new XmlInteger(0);
    private XmlString xmlText = new XmlString("");
    /**
     * Dictionary into which all data is placed
     */
    private Map dictionary;

    /**
     * main constructor
     *
     * @param reader xml reader
     * @param parent object's parent, in this case, TextDictionaryHandler class
     */
    public EntryHandler(XMLReader reader, XmlBaseHandler parent) {
        super(reader, parent, TAG);

        // add all local parameters
        addAttribute(TEXT_ID_ATTRIBUTE_TAG, xmlTextId);
        addAttribute(TEXT_ATTRIBUTE_TAG, xmlText);
    }

    /**
     * Set the parameter passed to this handler class
     *
     * @param para dictionary map; the data will be stored in this parameter
     */
    protected void setParameter(Object para) {
        // Must be set before any Entry is parsed, since each Entry is written into this map.
        dictionary = (Map) para;
    }

    /**
     * Stores the entry's attributes in the dictionary.
     */
    protected void elementStarted() {
        // Copy-out the attributes and store in the dictionary.
        dictionary.put(new Integer(xmlTextId.value), xmlText.value);
    }
}

package com.tortarix.vbu.mpeg.impl.analysis.dictionary;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * Handles the TextDictionary element and passes its nested Entry elements to a single
 * EntryHandler.
 */
class TextDictionaryHandler extends XmlBaseHandler {
    private static final String TAG = "TextDictionary";

    /**
     * the one and only EntryHandler
     */
    private EntryHandler entryHandler;

    /**
     * main constructor
     *
     * @param reader xml reader
     * @param parent the parent handler
     */
    public TextDictionaryHandler(XMLReader reader, XmlBaseHandler parent) {
        super(reader, parent, TAG);

        // Create the local dictionary handlers.
        entryHandler = new EntryHandler(reader, this);
    }

    /**
     * Register the entry handler with the dictionary that will
     * be used to store the entry list
     *
     * @param dictionary map receiving the entries
     */
    protected void setParameter(Object dictionary) {
        // Entries parsed under this element go into the given map, which must be supplied before
        // parsing starts.
        addSubHandler(entryHandler, dictionary);
    }
}

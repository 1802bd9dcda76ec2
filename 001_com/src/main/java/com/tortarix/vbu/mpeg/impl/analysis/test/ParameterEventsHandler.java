/*
 * SAX handler for the "Events" element with one ParameterEventHandler child for each nested
 * "Event"; the parameter it receives is handed on to that child, so every Event can use the same
 * TestParameterMap.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

class ParameterEventsHandler extends XmlBaseHandler {

    private static final String TAG = "Events";

    private ParameterEventHandler eventHandler;

    public ParameterEventsHandler(final XMLReader parser, final XmlBaseHandler parent) {
        super(parser, parent, TAG);
        eventHandler = new ParameterEventHandler(parser, this);
    }

    @Override
    public void setParameter(Object parameter) {
        // The child is registered here rather than in the constructor, so it is bound to the
        // parameter only once that parameter is known.
        addSubHandler(eventHandler, parameter);
    }
}

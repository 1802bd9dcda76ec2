package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Class to handle data specific to a StreamType. It defers parsing of any Ip
 * streams to constituent handlers.
 */
class MtsMacStreamSubTypeHandler extends XmlBaseHandler {

    private XmlBaseHandler ipStreamHandler;


    /**
     * Creates an MtsMacStreamSubTypeHandler.
     * 
     * @param xmlReader
     * @param parentHandler
     */
    public MtsMacStreamSubTypeHandler(XMLReader xmlReader,
            XmlBaseHandler parentHandler, String tag) {
        super(xmlReader, parentHandler, tag);

    }

    @Override
    protected void setParameter(Object parameter) {
        // Constructs a fresh IpStream handler and passes the parameter on to it.
        this.ipStreamHandler = new MtsIpStreamHandler(xmlReader, this);
        
        // The parameter is forwarded unchanged, and MtsIpStreamHandler casts it to a List of
        // IPStream.
        addSubHandler(ipStreamHandler,parameter);
        
    }
    
    @Override
    protected void elementCompleted() throws SAXException {
        // Adds nothing to the base behaviour.
        super.elementCompleted();
    }
}

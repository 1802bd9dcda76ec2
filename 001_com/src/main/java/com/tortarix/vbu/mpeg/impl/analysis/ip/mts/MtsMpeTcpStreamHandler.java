/*
 * Parses a TcpStream element through the shared base handler and gives each resulting stream the
 * type code 100 when the element closes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

class MtsMpeTcpStreamHandler extends MtsMpeBaseHandler
{
    private static final String  TCP_STREAM_TAG = "TcpStream";
    

	public MtsMpeTcpStreamHandler(XMLReader xmlReader, XmlBaseHandler parent)
    {
        super(xmlReader, parent, TCP_STREAM_TAG);
        
        
    }

    @Override
    protected void elementCompleted()
    {
        completeElement (100);
    }

}

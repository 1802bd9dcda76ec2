/*
 * Parses a UdpStream element through the shared base handler and gives each resulting stream the
 * type code 200 when the element closes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

class MtsMpeUdpStreamHandler extends MtsMpeBaseHandler
{
    private static final String  UDP_STREAM_TAG = "UdpStream";
    

	public MtsMpeUdpStreamHandler(XMLReader xmlReader, XmlBaseHandler parent)
    {
        super(xmlReader, parent, UDP_STREAM_TAG);
        
        
    }



    @Override
    protected void elementCompleted()
    {
        completeElement (200);
    }

}

/*
 * Asks the server over CoreComm whether timestamping is switched on and turns the XML reply into a
 * boolean. The constructor prepares a non-validating, namespace-aware SAX reader for the inherited
 * xmlReader field, with external entities and external DTD loading disabled.
 * readTimestampingPresent itself reads the DOM document returned by callHttpQueryXML.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * AvailablePcrTimingsReader reads whether timestamping is enabled, which
 * determines the graphs that can be displayed.
 */
public class AvailablePcrTimingsReader extends XmlBaseHandler
{
	public AvailablePcrTimingsReader()
	{
		super();
        
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.setValidating(false);
        
        SAXParser saxParser;
        try
        {
            // Do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxParser = spf.newSAXParser();
            xmlReader = saxParser.getXMLReader();
        }
        catch (ParserConfigurationException e)
        {
            // Parser setup failures are rethrown unchecked, so construction fails outright rather
            // than leaving xmlReader unset.
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks to see if Timestamping is enabled.
     * 
     * @param comm           - the coreComm
     * @return boolean       - if Timestamping is enabled.
     */
    public boolean readTimestampingPresent(CoreComm comm)
	{
	    // Default used when the query throws, is interrupted or the reply has no Timestamping
	    // element; each of these cases yields false.
	    String data = "Off";
	    
	    try
		{
	        Document doc = comm.callHttpQueryXML(HttpCommand.Timestamping);
			Node number = doc.getElementsByTagName("Timestamping").item(0);

			if (number != null)
			{
			    NodeList list = number.getChildNodes();
                
			    if (list != null)
			    {
			        // Once the element is found, its text children are concatenated, so text split
			        // across nodes, say "O" and "n", still reads as "On"; child elements are
			        // skipped.
			        data = "";
			        
			        for (int a = 0; a < list.getLength(); a++)
			        {
			            Node current = list.item(a);
			            if (current.getNodeType() == Node.TEXT_NODE)
			            {
			                data += current.getNodeValue();
			            }
			        }
			    }
			}
		}
		catch (InterruptedException e)
		{
			// thread interrupted. do nothing
		}
		catch (IOException e)
		{
            Logger.getLogger("global").log(Level.WARNING, "exception from TimeStamping", e);
		}

        // Only exact "On" or "on" count; "ON", or " On " with surrounding whitespace, gives false.
        return data.equals("On") || data.equals("on");
	}
}

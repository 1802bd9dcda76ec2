/*
 * Fetches the current PID values as an XML document through CoreComm and turns each Data element
 * with a pid attribute into a PIDValue holding the pid and the bytes decoded from the element's
 * hex text. getValues runs the query and then processUrl, which replaces the pidValues field with
 * a new list; getValues returns that field. Failures are logged, and a failed query makes
 * getValues return null.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PidValueHandler extends XmlBaseHandler
{
	private CoreComm coreComm;
	private List<PidMonitor.PIDValue> pidValues;

	public PidValueHandler(CoreComm coreComm)
	{
		this.coreComm = coreComm;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setValidating(false);

		SAXParser parser;
		try
		{
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = spf.newSAXParser();
			xmlReader = parser.getXMLReader();
		}
		catch (ParserConfigurationException x)
		{
			throw new RuntimeException(x);
		}
		catch (SAXException x)
		{
			throw new RuntimeException(x);
		}
	}

	public List<PidMonitor.PIDValue> getValues()
	{
		try
		{
			processUrl(coreComm.callHttpQueryXML(HttpCommand.PidValues));
		}
		catch (InterruptedException e)
		{
			// An interrupted query returns null without logging.
			return null;
		}
		catch (IOException ex)
		{
			Logger.getLogger("global").log(Level.WARNING, "exception from PidValues", ex);
			return null;
		}
		return pidValues;
	}

	public void processUrl(Document doc)
	{
		try
		{
			NodeList l = doc.getElementsByTagName("Data");
			int len = l.getLength();
			pidValues = new ArrayList<PidMonitor.PIDValue>(len);
			for (int i = 0; i < len; i++)
			{
				Node n = l.item(i);
				if (n instanceof Element)
				{
					Element e = (Element) n;
					String pidv = e.getAttribute("pid");
					// getAttribute yields an empty string for a missing attribute, so such
					// elements are skipped.
					if (!pidv.isEmpty())
					{
						int pid = Integer.parseInt(pidv);
						// Upper-casing lets interpretHexChar handle only 'A' to 'F'; e.g. text
						// "0a1F" becomes bytes 0x0A and 0x1F, and an odd trailing character is
						// dropped by the length / 2.
						String data = e.getTextContent().toUpperCase();
						byte[] dataBytes = new byte[data.length() / 2];
						for (int di = 0; di < dataBytes.length; di++)
						{
							int firstNibble = interpretHexChar(data.charAt(di * 2));
							int secondNibble = interpretHexChar(data.charAt(di * 2 + 1));
							// A character such as 'G' maps to 16 and fails this check; the
							// exception is caught below.
							if (firstNibble < 0x0 || firstNibble > 0xF || secondNibble < 0x0 || secondNibble > 0xF)
							{
								throw new NumberFormatException("PID data for pid '" +
										pidv + "' has invalid hex characters at characters " +
										Integer.toString(di * 2) + "/" + Integer.toString(di * 2 + 1) +
										" (original element text: '" + e.getTextContent() + "'");
							}
							dataBytes[di] = (byte) ((firstNibble << 4) | secondNibble);
						}
						PidMonitor.PIDValue val = new PidMonitor.PIDValue(pid, dataBytes);
						pidValues.add(val);
					}
				}
			}
		}
		catch (Exception e)
		{
			// A bad pid number or bad hex text stops parsing here, leaving pidValues with the
			// entries added before it, which getValues then returns.
			Logger.getLogger("global").log(java.util.logging.Level.WARNING, "Error processing url", e);
			if (e.getCause() != null)
			{
				Logger.getLogger("global").log(java.util.logging.Level.WARNING, "Caused by: ", e.getCause());
			}
		}
	}

	public static int interpretHexChar(char c)
	{
		if (c > '9')
		{
			return (c - 'A') + 0xA;
		}
		return (c - '0');
	}
}

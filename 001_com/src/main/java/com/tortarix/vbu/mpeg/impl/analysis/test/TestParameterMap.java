/*
 * Loads the device's parameter map XML into parameterMap, keyed by event ID, and lets callers pick
 * out the parameter definitions of one type for an event. The constructor builds a SAX parser,
 * chains a TestParameterMapHandler under this handler, and parses either a cached copy or a fresh
 * HTTP response. XML and I/O errors are logged and leave whatever was already read; missing parser
 * support becomes a RuntimeException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TestParameterMap extends XmlBaseHandler
{
	/*Map is indexed by event ID*/
	public Map<Integer, List<ParameterDefinition>> parameterMap;
	public ParameterDefinitions parameters;
	
	
	/**
	 * Creates an empty map and leaves parameters null, without reading anything.
	 */
	public TestParameterMap()
	{
		parameterMap = new HashMap<Integer, List<ParameterDefinition>>();
	}
	
	public TestParameterMap(CoreComm coreComm,  ParameterDefinitions parameters, Cache cache) throws InterruptedException
	{
		this.parameters = parameters;
		parameterMap = new HashMap<Integer, List<ParameterDefinition>>();
		
		Reader reader = null;
		
		try
		{
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// keep external entities out of the parsed document
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				xmlReader = parser.getXMLReader();
				TestParameterMapHandler handler = new TestParameterMapHandler(xmlReader, this);
				addSubHandler(handler, this);
					// so xmlReader will deliver events to the handler
				xmlReader.setContentHandler(this);
				
				final CoreComm commObj = coreComm;
				
				final Cache.DataSource  src = new Cache.DataSource()
				{
					@Override
					public InputStream open() throws IOException,
							InterruptedException
					{
						return commObj.callHttpQuery(HttpCommand.ParameterMap,
							2, new HttpAccessor.QueryParameter[] {});
					}
				};
				
		        // When the cache returns no file, the data source is opened directly and the
		        // response is read without being stored.
		        final File cached = cache.cacheFile("parametermap.xml", src, false);
		        reader = (cached != null) ? new FileReader(cached) :
			    	new InputStreamReader(src.open());
				xmlReader.parse(new InputSource(reader));
			}
			catch (ParserConfigurationException ex)
			{
				throw new RuntimeException(ex);
					// no parser
			}
			catch (FactoryConfigurationError ex)
			{
				throw new RuntimeException(ex);
					// no factory
			}
			catch (SAXException ex)
			{
				// Parse errors are logged, not rethrown, so construction completes with the
				// entries read before the error.
				Logger logger = Logger.getLogger("global");
				logger.log(Level.WARNING,
					"XML error while parsing "
					+ HttpCommand.ParameterMap, ex);
				if (ex.getException() != null)
					logger.log(Level.WARNING, "caused by: ", ex.getException());
			}
			catch (IOException ex)
			{
				/*
				 * ex across the network: this event source is going nowhere
				 */
				Logger logger = Logger.getLogger("global");
				logger.log(Level.WARNING,
					"Error while processing "
					+ HttpCommand.ParameterMap, ex);
				if (ex.getCause() != null)
					logger.log(Level.WARNING, "Caused by: ", ex.getCause());
			}
		}
		finally
		{
			// Runs on success and on every failure, including an InterruptedException from the
			// HTTP query; a close failure is only logged.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException ex)
				{
					Logger.getLogger("global").log(Level.WARNING,
						"IOException on close", ex);
				}
			}
		}	
	}
	
	/**
	 * Returns a new list on each call holding the definitions for eventId whose type is the given
	 * one, in stored order; an unknown ID gives an empty list, never null.
	 */
	public List<ParameterDefinition> getParameters (int eventId, ParameterDefinition.Type type)
	{
		List<ParameterDefinition> parameters = new ArrayList<ParameterDefinition>();
		List<ParameterDefinition> defs = parameterMap.get(eventId);

		if (defs != null)
		{	
			for (ParameterDefinition def : defs)
			{
				if (def.type == type)
					parameters.add(def);
					// note we return things in order encountered
				
			}

		
		}
		//note we may return an empty list
		return parameters;
	}


}

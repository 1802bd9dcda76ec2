/*
 * Top-level SAX handler for the "EthernetStream" element, which hands the caller's IPStreamsList
 * to a single MtsMacStreamHandler so that streams parsed from nested elements are added to that
 * list.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

/**
 * A XML parser that contains information on a Ethernet streams information.
 */
class MtsEthernetStreamHandler extends XmlBaseHandler {
	private static final String ETHERNET_STREAM_TAG = "EthernetStream";

	private XmlBaseHandler macStreamHandler;
	
	/**
	 * Construction.
	 */
	public MtsEthernetStreamHandler( XMLReader xmlReader,
	 		XmlBaseHandler parsingHandler,
			IPStreamsList<IPStream> ipStreams ) {
		super( xmlReader, parsingHandler, ETHERNET_STREAM_TAG);

		// The sub-handler is given this handler as its parent, so parsing returns here when the
		// nested element ends.
		macStreamHandler = new MtsMacStreamHandler( xmlReader,
													this );
			this.addSubHandler( macStreamHandler,  ipStreams);
	}
}

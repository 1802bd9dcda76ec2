package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBoolean;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * Base class of a XML parser that contains information on a MTS Ethernet stream.
 * This base class contains information on a Multicast Stream.
 *
 */
abstract class MtsBaseStreamHandler extends XmlBaseHandler {

	private static final String SOURCE_ATTRIBUTE_TAG = "Source";
	private static final String DESTINATION_ATTRIBUTE_TAG = "Destination";
	private static final String BITRATE_ATTRIBUTE_TAG = "Bitrate";
	private static final String CONTAINS_TS_ATTRIBUTE_TAG = "ContainsTransportStream";
	private static final String TBC_ATTRIBUTE_TAG = "TBC";
	private static final String RTP_ATTRIBUTE_TAG = "RTP";
	
	/**
	 * These are the values the holders start with before any matching attribute is read.
	 * ContainsTransportStream starts true and RTP starts false.
	 */
	protected XmlLong xmlSource = new XmlLong(0L);
	protected XmlLong xmlDestination = new XmlLong(0L);
	protected XmlLong xmlBitrate = new XmlLong(0L);
	protected XmlBoolean xmlContainsTS = new XmlBoolean(true) ;

	protected List ipStreams;
	private XmlLong xmlTotalBytesCount = new XmlLong(0L);
	protected XmlBoolean xmlRTP = new XmlBoolean(false);
	/**
	 * Construction.
	 * @param xmlReader the XML reader.
	 * @param parentHandler the parent handler
	 * @param tag this handlers tag.
	 */
	public MtsBaseStreamHandler( XMLReader xmlReader,
								 XmlBaseHandler parentHandler,
							     String tag) {
		// Each attribute name is bound to its holder, so the base handler fills these fields while
		// it reads the element's attributes.
		super( xmlReader, parentHandler, tag);
		this.addAttribute(SOURCE_ATTRIBUTE_TAG, xmlSource);
		this.addAttribute(DESTINATION_ATTRIBUTE_TAG, xmlDestination);
		this.addAttribute(BITRATE_ATTRIBUTE_TAG, xmlBitrate);
		this.addAttribute(CONTAINS_TS_ATTRIBUTE_TAG, xmlContainsTS);
		this.addAttribute(TBC_ATTRIBUTE_TAG, xmlTotalBytesCount);
		this.addAttribute(RTP_ATTRIBUTE_TAG, xmlRTP);
	}
	/**
	 * Override - sets the value to be updated.
	 * @param parameter - this will be the {@link IPStreamsList}
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void setParameter(Object parameter) {
		// The parameter must be a List, or a ClassCastException is thrown here. A null parameter
		// leaves ipStreams null, and completed elements are then dropped.
		ipStreams = (List)parameter;
	}
	/**
	 * If the element is completed then update the list.
	 */
	protected void completeElement( int intIndex) {
		boolean bContainsTS;

		bContainsTS = xmlContainsTS.value;

		int nDestination = (int)xmlDestination.value;
		int nSource = (int)xmlSource.value;
		int nBitrate = (int)xmlBitrate.value;
		int nBytesCount = (int)xmlTotalBytesCount.value;
		Boolean rtp = xmlRTP.value;

		// One new IPStream is built per completed element, with intIndex as its index, and
		// appended to ipStreams.
		IPStream ipStream = new IPStream( null, null, null,null, nSource, nDestination,-1, intIndex ,  bContainsTS, false, rtp,nBitrate, nBytesCount);
		
		if ( ipStreams != null) {
			ipStreams.add(ipStream);
		}
	}
}

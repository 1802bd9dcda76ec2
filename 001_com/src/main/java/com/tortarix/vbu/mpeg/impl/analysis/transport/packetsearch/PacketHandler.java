/*
 * SAX handler that collects the whitespace-separated hex text inside the element whose qualified
 * name equals elementName (default "TransportPacket"). It turns that text into a byte array and
 * keeps the element's PacketIndex attribute. Text is buffered only while that element is open, and
 * any other start tag stops buffering. Callers read the results through getPacketIndex and
 * getPacketData after the parse finishes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PacketHandler extends DefaultHandler
{
   /**
    * Stays -1 until a matching element is seen.
    */
   private long packetIndex = -1;   
   /**
    * Stays null until a matching end tag is reached.
    */
   private byte packetData[] = null;
   private int packetDataIdx = 0; // index into packetData
   private boolean inTransportPacketElement = false;
   private StringBuffer buffer = new StringBuffer();
   private String elementName;
   
   // Constructors   
   public PacketHandler()
   {
      super();
      elementName = "TransportPacket";
   }
   public PacketHandler( String elementNameToMatch )
   {
      super();
      elementName = elementNameToMatch;
   }
   
   // Methods to get the data associated with this packet
   public long getPacketIndex()           { return packetIndex; }
   public byte[] getPacketData()          { return packetData;  }
   
   // Control the specific elementname to parse
   public void setElementName( String elementNameToMatch ) { elementName = elementNameToMatch; }
   
   public void startElement( String uri, String localName, String qName,
                             Attributes attributes ) throws SAXException
   {
      if( qName.equals(elementName) == true )
      {
         inTransportPacketElement = true;
         String packetIdxString = attributes.getValue( "PacketIndex" );
         // A missing attribute gives 0; a value that is not a decimal number throws
         // NumberFormatException.
         packetIndex = (packetIdxString != null)? Long.parseLong(packetIdxString): 0;
      }
      else
         inTransportPacketElement = false;
   }

   public void endElement(String uri, String localName, String qName ) throws SAXException
   {
      if( qName.equals(elementName) == true )
      {
         assert(inTransportPacketElement == true); // must be "true" to stop parsing the packet data
         StringTokenizer tk = new StringTokenizer(buffer.toString());
         // The array is sized to the token count, e.g. "47 1F FF" gives three bytes.
         packetData = new byte[tk.countTokens()];
         while( tk.hasMoreTokens() == true )
         {
            String s = tk.nextToken();
            int i = Integer.parseInt( s, 16 );
            // Masking keeps the low 8 bits, so "FF" parses as 255 and is stored as byte -1.
            packetData[packetDataIdx++]  = (byte)(i & 0x0FF);
         }
         this.inTransportPacketElement = false;
      }
   }

   public void characters(char[] ch, int start, int length) throws SAXException
   {
      // Only send the character data to the buffer when you're parsing the Packet data
      if( inTransportPacketElement == true ) buffer.append( ch, start, length );
   }
}

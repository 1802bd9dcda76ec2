/*
 * SAX handler for the core's Ethernet packet reply. An EthernetSource element carries PacketIndex,
 * DataOffset and DataSize attributes. Its EthernetPacket1 and EthernetPacket2 children hold
 * whitespace-separated hex byte tokens, which characters() collects into two text buffers. Each
 * buffer is converted to a byte array when its element ends. isSingle starts true and becomes
 * false only once an EthernetPacket2 element has ended, and the getters are meant to be read after
 * parsing completes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** SAX XML handler class for Ethernet Packet Queries */
public class EthernetPacketXMLHandler extends DefaultHandler
{
   private static final String kEthernetSourceName = "EthernetSource";
   private static final String kEthernetPacket1Name = "EthernetPacket1";
   private static final String kEthernetPacket2Name = "EthernetPacket2";

   // indicator and result data
   private long packetIndex = -1;  // indicated TS index
   private int dataOffset = -1;    // our start offset within the packet
   private int packetSize = -1;    // total size of the whole ethernet packet
   private boolean isSingle;
   private byte[] packet1Data = null;
   private byte[] packet2Data = null;

   /**
    * Counts bytes actually converted; it stops at the first token that fails to parse.
    */
   private int data1Length = 0;
   private int data2Length = 0;

   // temporary bits
   private boolean inEthernetPacketElement = false;
   private boolean inPacket1Element = false;
   private boolean inPacket2Element = false;

   /**
    * Text is appended across characters calls because SAX may deliver one element's text in
    * several chunks.
    */
   private StringBuffer buffer1;
   private StringBuffer buffer2;


   public boolean isSingle() { return isSingle; }
   public long getPacketIndex() { return packetIndex; }
   public byte[] getPacket1Data() { return packet1Data; }
   public byte[] getPacket2Data() { return packet2Data; }
   public int getDataOffset() { return dataOffset; }
   public int getPacketSize() { return packetSize; }


   // ctor
   public EthernetPacketXMLHandler()
   {
      isSingle = true;
      buffer1 = new StringBuffer();
      buffer2 = new StringBuffer();
   }

   public void startElement( String namespaceURI, String sName, String qName,
                             Attributes attrs ) throws SAXException
   {
      if( qName.equals( kEthernetSourceName ) )
      {
         inEthernetPacketElement = true;
         inPacket1Element = false;
         inPacket2Element = false;

         String attr = attrs.getValue("PacketIndex");
         // A missing attribute defaults to 0, while a non-numeric value throws
         // NumberFormatException out of the parse.
         packetIndex = ( attr != null ) ? Long.parseLong( attr ) : 0;
         attr = attrs.getValue("DataOffset");
         dataOffset = ( attr != null ) ? Integer.parseInt( attr ) : 0;
         attr = attrs.getValue("DataSize");
         packetSize = ( attr != null ) ? Integer.parseInt( attr ) : 0;
      }
      else if( qName.equals( kEthernetPacket1Name ) )
      {
         assert( inEthernetPacketElement && !inPacket1Element
                 && !inPacket2Element );
         inPacket1Element = true;
      }
      else if( qName.equals( kEthernetPacket2Name ) )
      {
         assert( inEthernetPacketElement && !inPacket1Element
                 && !inPacket2Element );
         inPacket2Element = true;
      }
      else
      {
         // unknown element: stop collecting packet data
         assert( inEthernetPacketElement && !inPacket1Element
                 && !inPacket2Element );
         // Once cleared, characters() buffers nothing more, including text in any later packet
         // element, until the next EthernetSource start.
         inEthernetPacketElement = false;
      }
   }

   public void endElement( String namespaceURI, String sName, String qName ) throws SAXException
   {
      if( qName.equals( kEthernetSourceName ) )
      {
         assert( inEthernetPacketElement && !inPacket1Element
                 && !inPacket2Element );
         inEthernetPacketElement = false;
      }
      else if( qName.equals( kEthernetPacket1Name ) )
      {
         assert( inEthernetPacketElement && inPacket1Element
                 && !inPacket2Element );
         // Tokens are split on whitespace, so "47 1f FF" gives 3 tokens, the bytes 0x47, 0x1F and
         // 0xFF, in an array sized to the token count.
         StringTokenizer st1 = new StringTokenizer( buffer1.toString() );
         packet1Data = new byte[ st1.countTokens() ];
         try
         {
            data1Length = 0;
            while ( st1.hasMoreTokens() )
            {
               int intVal = Integer.parseInt( st1.nextToken(), 16 );
               // Only the low 8 bits are kept: the token "1FF" parses to 511 and is stored as
               // 0xFF.
               packet1Data[ data1Length++ ] = (byte)( intVal & 0x0ff );
            }
         }
         catch (NumberFormatException nfe)
         {
            nfe.printStackTrace();
         } catch (Throwable e)
         {
            e.printStackTrace();
         }
         inPacket1Element = false;
      }
      else if( qName.equals( kEthernetPacket2Name ) )
      {
         assert( inEthernetPacketElement && !inPacket1Element
                 && inPacket2Element );
         StringTokenizer st2 = new StringTokenizer( buffer2.toString() );
         packet2Data = new byte[ st2.countTokens() ];
         try
         {
            data2Length = 0;
            while ( st2.hasMoreTokens() )
            {
               int intVal = Integer.parseInt( st2.nextToken(), 16 );
               packet2Data[ data2Length++ ] = (byte)( intVal & 0x0ff );
            }
         }
         catch (NumberFormatException nfe)
         {
            nfe.printStackTrace();
         } catch (Throwable e)
         {
            e.printStackTrace();
         }
         inPacket2Element = false;
         // The presence of a second packet is what marks the source as not single.
         isSingle = false;
      }
   }


   public void characters( char[] buf, int offset, int len ) throws SAXException
   {
      // Text inside EthernetSource but outside both packet elements goes to buffer2 when
      // assertions are off; whitespace there is harmless because tokenizing skips it.
      if( inEthernetPacketElement )
      {
         assert ( inPacket1Element || inPacket2Element );
         if( inPacket1Element )
         {
            buffer1.append( buf, offset, len);
         }
         else
         {
            buffer2.append( buf, offset, len);
         }
      }
   }

} // class EthernetPacketXMLHandler

package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyEventLinkDescriptorImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyServiceDescriptorImpl;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for all descriptors.
 */
public class MpegDescriptor implements Descriptor
{


   // MPEG-2 systems descriptor tags ...
   public static final int VIDEO_STREAM_DESCRIPTOR_TAG = 2;
   public static final int AUDIO_STREAM_DESCRIPTOR_TAG = 3;
   public static final int HIERARCHY_DESCRIPTOR_TAG = 4;
   public static final int REGISTRATION_DESCRIPTOR_TAG = 5;
   public static final int DATA_STREAM_ALIGNMENT_DESCRIPTOR_TAG = 6;
   public static final int TARGET_BACKGROUND_GRID_DESCRIPTOR_TAG = 7;
   public static final int VIDEO_WINDOW_DESCRIPTOR_TAG = 8;
   public static final int CA_DESCRIPTOR_TAG = 9;
   public static final int ISO_639_LANGUAGE_DESCRIPTOR_TAG = 10;
   public static final int SYSTEM_CLOCK_DESCRIPTOR_TAG = 11;
   public static final int MULTIPLEX_BUFFER_UTILIZATION_DESCRIPTOR_TAG = 12;
   public static final int COPYRIGHT_DESCRIPTOR_TAG = 13;
   public static final int MAXIMUM_BITRATE_DESCRIPTOR_TAG = 14;
   public static final int PRIVATE_DATA_INDICATOR_DESCRIPTOR_TAG = 15;
   public static final int SMOOTHING_BUFFER_DESCRIPTOR_TAG = 16;
   public static final int STD_DESCRIPTOR_TAG = 17;
   public static final int IBP_DESCRIPTOR_TAG = 18;
   // DVB defined descriptor tags for SI ...
   public static final int NETWORK_DESCRIPTOR_TAG = 64;
   public static final int SERVICE_LIST_DESCRIPTOR_TAG = 65;
   public static final int STUFFING_DESCRIPTOR_TAG = 66;
   public static final int SATELLITE_DSD_TAG = 67;
   public static final int CABLE_DSD_TAG = 68;
   public static final int VBI_DATA_DESCRIPTOR_TAG = 69;
   public static final int VBI_TELETEXT_DESCRIPTOR_TAG = 70;
   public static final int BOUQUET_NAME_DESCRIPTOR_TAG = 71;
   public static final int SERVICE_DESCRIPTOR_TAG = 72;
   public static final int COUNTRY_AVAILABILITY_DESCRIPTOR_TAG = 73;
   public static final int LINKAGE_DESCRIPTOR_TAG = 74;
   public static final int NVOD_REFERENCE_DESCRIPTOR_TAG = 75;
   public static final int TIME_SHIFTED_SERVICE_DESCRIPTOR_TAG = 76;
   public static final int SHORT_EVENT_DESCRIPTOR_TAG = 77;
   public static final int EXTENDED_EVENT_DESCRIPTOR_TAG = 78;
   public static final int TIME_SHIFTED_EVENT_DESCRIPTOR_TAG = 79;
   public static final int COMPONENT_DESCRIPTOR_TAG = 80;
   public static final int MOSAIC_DESCRIPTOR_TAG = 81;
   public static final int STREAM_IDENTIFIER_DESCRIPTOR_TAG = 82;
   public static final int CA_IDENTIFIER_DESCRIPTOR_TAG = 83;
   public static final int CONTENT_DESCRIPTOR_TAG = 84;
   public static final int PARENTAL_RATING_DESCRIPTOR_TAG = 85;
   public static final int TELETEXT_DESCRIPTOR_TAG = 86;
   public static final int TELEPHONE_DESCRIPTOR_TAG = 87;
   public static final int LOCAL_TIME_OFFSET_DESCRIPTOR_TAG = 88;
   public static final int SUBTITLING_DESCRIPTOR_TAG = 89;
   public static final int TERRESTRIAL_DSD_TAG = 90;
   public static final int MULTILINGUAL_NETWORK_NAME_TAG = 91;
   public static final int MULTILINGUAL_BOUQUET_NAME_TAG = 92;
   public static final int MULTILINGUAL_SERVICE_NAME_TAG = 93;
   public static final int MULTILINGUAL_COMPONENT_TAG = 94;
   public static final int PRIVATE_DATA_SPECIFIER_DESCRIPTOR_TAG = 95;
   public static final int SERVICE_MOVE_DESCRIPTOR_TAG = 96;
   public static final int SHORT_SMOOTHING_BUFFER_DESCRIPTOR_TAG = 97;
   public static final int FREQUENCY_LIST_DESCRIPTOR_TAG = 98;
   public static final int PARTIAL_TRANSPORT_STREAM_TAG = 99;
   public static final int DATA_BROADCAST_DESCRIPTOR_TAG = 100;
   public static final int CA_SYSTEM_DESCRIPTOR_TAG = 101;
   public static final int DATA_BROADCAST_ID_DESCRIPTOR_TAG = 102;
   public static final int TRANSPORT_STREAM_DESCRIPTOR_TAG = 103;
   public static final int DSNG_DESCRIPTOR_TAG = 104;
   public static final int PDC_DESCRIPTOR_TAG = 105;
   public static final int AC3_DESCRIPTOR_TAG = 106;
   public static final int ANCILLARY_DATA_DESCRIPTOR_TAG = 107;
   public static final int CELL_LIST_DESCRIPTOR_TAG = 108;
   public static final int CELL_FREQUENCY_LINK_DESCRIPTOR_TAG = 109;
   public static final int ANNOUNCEMENT_SUPPORT_DESCRIPTOR_TAG = 110;
   // Private descriptor tags ...
   public static final int LOGICAL_CHANNEL_DESCRIPTOR_TAG = 0x83;
   public static final int DIGITAL_COPY_CONTROL_DESCRIPTOR_TAG = 0xC1;
   public static final int CONTENT_AVAILABILITY_DESCRIPTOR_TAG = 0xDE;
   public static final int EMERGENCY_INFORMATION_DESCRIPTOR_TAG = 0xFC;
   public static final int VIDEO_DECODE_CONTROL_DESCRIPTOR_TAG = 0xC8;
   public static final int ISDB_CLOSED_CAPTION_DESCRIPTOR_TAG = 0xFD;

   
   /**
    * The tag.
    */
   protected int tag;
   
   
   /**
    * The length.
    */
   protected int length;
   
   
   /**
    * The data.
    */
   protected byte[] data;

   
    /**
     * Constructor
     * @param tag the tag.
     */
   public MpegDescriptor( final int tag )
   {
      super( );
      
      // Until parse is called the length is 0 and the data null; LogicalChannelDescriptor checks
      // for that null data.
      this.length = 0;
      this.tag = tag;
   }


   /**
    * Retrieves the tag for the descriptor.
    * @return the tag.
    */
   public int getTag( )
   {
      return this.tag;
   }


   /**
    * Retrieves the length of the descriptor data.
    * @return the length.
    */
   public int getLength( )
   {
      return this.length;
   }


   /**
    * Parses the specified buffer for the descriptor data.
    * @param buffer the buffer.
    * @param offset the offset.
    * @param length the length.
    * @throws ParseException if there is an error with the supplied data.
    */
   public void parse( final byte[] buffer,
                      final int offset,
                      final int length ) throws ParseException
   {
      // The stored length is the one passed in, so it matches the data array length once this
      // method returns.
      this.length = length;
      this.data = new byte[ length ];
      // Copies the bytes, so later changes to the caller's buffer do not reach this descriptor. If
      // offset plus length runs past the buffer, the copy throws after the length and a
      // zero-filled array have already been stored.
      System.arraycopy( buffer, offset, this.data, 0, length );
   }


   /**
    * Retrieves the data array.
    * @return the (raw) data.
    */
   public byte[] getData( )
   {
      // The internal array itself is returned, so changes made by the caller alter what this
      // descriptor reads from.
      return this.data;
   }

      
   /**
    * Parse a descriptor loop of the given length.
    * @param data data to be parsed
    * @param index index from which parsing is to start
    * @param loopLength number of bytes in the descriptor loop
    * @param descTableType selects the descriptor set together with the namespace
    * @param namespace selects the descriptor set together with the table type
    * @param stringConverter routine to use for parsing all strings.
    * @return A list of the parsed descriptors; tags without a specific class are returned as
    *         instances of this class.
    */
   public static List<MpegDescriptor> parseDescriptorLoop( final byte[] data,
                                                           final int index,
                                                           final int loopLength,
                                                           final int descTableType,
                                                           final int namespace,
                                                           final StringConverter stringConverter )
   {
      List list = new ArrayList<MpegDescriptor>( );

      // Precondition: index plus loopLength must lie within data. The header reads below sit
      // outside the try and would throw out of this method.
      int thisIndex = index;
      int remaining = loopLength;
      // Must have at least an id and length (2 bytes)
      while( remaining >= 2 )
      {
         // Get the id of this descriptor
         int id = Numeric.intUnsigned( data[ thisIndex ] );
         // Lengths are unsigned, 0 to 255; a zero length still yields a descriptor with an empty
         // data array.
         int len = Numeric.intUnsigned( data[ thisIndex + 1 ] );
         thisIndex += 2;
         remaining -= 2;
         
         // We need enough space to parse
         if( len <= remaining )
         {
            try
            {
               // With createUnknown true every tag yields an object, so each complete descriptor
               // appears in the list in loop order.
               MpegDescriptor desc = MpegDescriptor.createDescriptor( id, descTableType, namespace, stringConverter, true );
               if( desc != null )
               {
                  desc.parse( data, thisIndex, len );
                  list.add( desc );
               }
            }
            catch( ParseException xc )
            {
               // A failing descriptor is logged and dropped; the loop carries on with the next
               // one.
               Logger.getLogger( "global" ).log( Level.WARNING, "Error while parsing descriptor loop", xc );
            }
            catch( ArrayIndexOutOfBoundsException aioobe )
            {
               // Catches a descriptor's parse reading past the array end; as above, only that
               // descriptor is lost.
               Logger.getLogger( "global" ).log( Level.SEVERE, "Descriptor tag " + id + " parse method overstepped data end", aioobe );
            }
         }
         
         // Advancing outside the length check means an oversized length drives remaining negative
         // and ends the loop. For example, a 7 byte loop holding a 3 byte descriptor and then a
         // header claiming 5 bytes parses the first, skips the second and exits with remaining at
         // -5.
         thisIndex += len;
         remaining -= len;
      }

      return list;
   }


   /**
    * Constructs a descriptor object from the supplied descriptor identifier, table type and
    * namespace. Optionally a base descriptor is created when no specific class matches.
    * @param descriptorId the id.
    * @param descTableType the table type.
    * @param namespace the namespace.
    * @param stringConverter converter used for strings in the descriptor.
    * @param createUnknown create a base descriptor object if no specific one matches
    * @return the descriptor, or null if none matches and createUnknown is false.
    */
   protected static MpegDescriptor createDescriptor( final int descriptorId,
                                                     final int descTableType,
                                                     final int namespace,
                                                     final StringConverter stringConverter,
                                                     final boolean createUnknown )
   {
      MpegDescriptor desc = null;
      
      // The generic tags below are matched first for every table type and namespace; the specific
      // classes are only consulted for other ids.
      switch( descriptorId )
      {
         // Generic descriptors across standards and/or tables 
         case MpegDescriptor.VIDEO_STREAM_DESCRIPTOR_TAG:
            desc = new VideoStreamDescriptor( );
            break;
            
         case MpegDescriptor.AUDIO_STREAM_DESCRIPTOR_TAG:
            desc = new AudioStreamDescriptor( );
            break;
            
         case MpegDescriptor.CA_DESCRIPTOR_TAG:
            desc = new CaDescriptor( );
            break;
            
         case MpegDescriptor.ISO_639_LANGUAGE_DESCRIPTOR_TAG:
            desc = new Iso639LanguageDescriptor( );
            break;
            
         case MpegDescriptor.SERVICE_DESCRIPTOR_TAG:
            desc = new ServiceDescriptor( stringConverter, descTableType, namespace );
            break;
            
         case MpegDescriptor.NETWORK_DESCRIPTOR_TAG:
            desc = new NetworkNameDescriptor( stringConverter );
            break;
            
         case MpegDescriptor.COMPONENT_DESCRIPTOR_TAG:
            desc = new ComponentDescriptor( stringConverter );
            break;
            
         case MpegDescriptor.PRIVATE_DATA_SPECIFIER_DESCRIPTOR_TAG:
            desc = new PrivateDataSpecifier( );
            break;
            
         case MpegDescriptor.SUBTITLING_DESCRIPTOR_TAG:
            desc = new SubtitlingDescriptor( );
            break;
            
         default:
            // Table type and namespace are compared as plain numbers here; an id not listed under
            // them falls through to the unknown handling below.
            switch( descTableType )
            {
               case 1:
                  switch( namespace )
                  {
                     case 7:
                        switch( descriptorId )
                        {
                           case 0x90:
                           case 0xB0:
                              // Two tags share this class, so it is handed the id.
                              desc = new SkyTableTypeDescriptor( descriptorId );
                              break;
                              
                           case 0xB2:
                              desc = new SkyServiceDescriptorImpl( stringConverter );
                              break;
                              
                           case 0xB4:
                              desc = new SkyEventLinkDescriptorImpl( stringConverter );
                              break;

                           default:
                              break;
                        }
                        break;
                        
                     default:
                        break;
                  }

                  // Checked for every namespace of table type 1, not just namespace 7. None of the
                  // namespace 7 ids is 0x83, so neither switch overrides the other.
                  switch( descriptorId )
                  {
                     case MpegDescriptor.LOGICAL_CHANNEL_DESCRIPTOR_TAG:
                        desc = new LogicalChannelDescriptor( );
                        break;
                        
                     default:
                        break;
                  }
                  break;
                  
               case 3:
                  // Namespace 0 gets no table type 3 private descriptors.
                  if( namespace != 0 )
                  {
                     switch( descriptorId )
                     {
                        case MpegDescriptor.DIGITAL_COPY_CONTROL_DESCRIPTOR_TAG:
                           desc = new DigitalCopyControlDescriptor( );
                           break;
                           
                        case MpegDescriptor.EMERGENCY_INFORMATION_DESCRIPTOR_TAG:
                           desc = new EmergencyInformationDescriptor( );
                           break;
                           
                        default:
                           break;
                     }
                  }
                  break;
            
               default:
                  break;
            }
            
            break;
      }

      // With createUnknown false an unmatched id returns null.
      if( ( desc == null ) && createUnknown )
      {
         desc = new MpegDescriptor( descriptorId );
      }

      return desc;
   }
   
}

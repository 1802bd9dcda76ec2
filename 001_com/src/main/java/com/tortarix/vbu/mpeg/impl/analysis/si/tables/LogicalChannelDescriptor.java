package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.script.Numeric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logical channel descriptor, linking services to an LCN (Logical Channel Number).
 * Each entry is four bytes: a 16 bit service id followed by a 16 bit field whose lower
 * 10 bits hold the logical channel number.
 */
public class LogicalChannelDescriptor extends MpegDescriptor
{


   /**
    * Constructor
    */
   public LogicalChannelDescriptor( )
   {
      super( MpegDescriptor.LOGICAL_CHANNEL_DESCRIPTOR_TAG );
   }


   /**
    * Get a list of pairs of service ID to logical channel number mappings.
    * @return <code>java.util.List</code>  The service to LCN mappings. Empty list if this
    * descriptor holds no data.
    */
   public List<Pair<Integer, Integer>> getServiceToLcnMappings( )
   {
      // The data stays null until parse has been called, so an unparsed descriptor yields no
      // mappings.
      if( data == null )
      {
         return Collections.emptyList();
      }
      
      List list = new ArrayList<Pair<Integer, Integer>>( data.length / 4 );
      // Trailing bytes short of a full four byte entry are ignored; ten bytes give two entries.
      for( int i = 0; i < ( data.length / 4 ); i++ )
      {
         // Only the lower 10 bits count as the channel number; a field of 0xFC05 gives channel 5.
         list.add( new Pair<Integer, Integer>( Numeric.intMsbFirst( data, i * 4, 2 ),
                                               Numeric.intMsbFirst( data, ( i * 4 ) + 2, 2 ) & 0x03FF ) );
      }

      return list;
   }
}

package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * A sub-table holding table type information.
 */
public class MgSubTable extends MpegSubTable
{

   
   /**
    * 'Table type information'
    */
   public static class TableTypeInfo
   {

      
      public int table_type;
      public int table_type_PID;
      public int version_number;
      public long number_bytes;

      
      public TableTypeInfo( int table_type,
                            int table_type_PID,
                            int version_number,
                            long number_bytes )
      {
         super( );
         
         this.table_type = table_type;
         this.table_type_PID = table_type_PID;
         this.version_number = version_number;
         this.number_bytes = number_bytes;
      }
   } // TableTypeInfo
   
   
   /**
    * The mapping of table PID to table type.
    */
   public Hashtable tableTypes;
   
   
   /**
    * List of extended table type information.
    */
   public List extendedTableTypeInfo;


   /**
    * Creates an instance of the sub-table for the supplied table id.
    * @param tableId the table id.
    */
   public MgSubTable( int tableId )
   {
      super( tableId );
      
      this.tableTypes = new Hashtable( );
      this.extendedTableTypeInfo = new LinkedList( );
   }


   /**
    * Parse the data of the sub-table from its internal data buffer.
    */
   @Override
   public void parse( )
   {
      // Clearing first keeps a repeated parse from adding to the results of an earlier one, even
      // when the new data is too short.
      tableTypes.clear( );
      extendedTableTypeInfo.clear( );
      
      // The data buffer must be set before parse is called.
      int length = this.data.length;
      if( length < 12 )
      {
         return;
      }

      // After each block skip its descriptor loop and four trailing bytes
      for( int i = 0; i <= ( length - 12 - 5 ); i += ( Numeric.intMsbFirst( data, i, 2 ) & 0x0FFF ) + 2, i += 4 )
      {
         // The table type count sits nine bytes into the header, which is eleven bytes long
         int tableTypesCount = Numeric.intMsbFirst( data, i + 9, 2 );
         // Skip the whole header; i now points at the first table type entry.
         i += 11;
         
         // Each table type entry is eleven bytes long before its descriptor loop
         for( int j = 0; ( j < tableTypesCount ) && ( i <= ( length - 11 ) ); j++ )
         {
            int tabletype = Numeric.intMsbFirst( data, i, 2 ); i += 2;
            // The PID is the lower 13 bits.
            int tbltypepid = Numeric.intMsbFirst( data, i, 2 ) & 0x1FFF;
            
            // Keyed by PID, so a repeated PID replaces the earlier table type while the list below
            // keeps every entry.
            tableTypes.put( tbltypepid, tabletype );
            i += 2;

            // Extended table type information ...
            int tblverno = Numeric.intUnsigned( data[ i++ ] ) & 0x1F;
            long nbytes = Numeric.longMsbFirst( data, i, 4 );  // The "number_bytes" field!
            
            extendedTableTypeInfo.add( new TableTypeInfo( tabletype, tbltypepid, tblverno, nbytes ) );
            i += 4;
            
            // The descriptor loop length is the lower 12 bits; the loop itself is skipped, not
            // parsed.
            int iteminfolen = Numeric.intMsbFirst( data, i, 2 ) & 0x0FFF; i += 2;

            i += iteminfolen;
         }

         // The descriptor loop length of this block must lie within the data
         if( i > ( length - 2 ) )
         {
            // Stops before the loop update reads a length beyond the end of the data.
            break;
         }
      }
      
   }
   
}

/*
 * Fetches one packet's bytes from the core with an HTTP binary query and splits the reply. The
 * first byte gives the length L of an index field, the next L bytes are decoded by
 * Numeric.longMsbFirst into the packet index, and the remaining bytes are the packet data. For
 * example, a 6-byte reply starting with 2 yields a 2-byte index field and 3 data bytes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ByteArrayPacketDataSource extends AbstractLazyDataSource
{
   private final CoreComm coreComm;
   private final HttpCommand commandPath;
   private final HttpAccessor.QueryParameter[] commandParameters;

   /**
    * Null until a fetch succeeds; it is set as a side effect of getDataFromCore.
    */
   private Long index;

   public ByteArrayPacketDataSource(long packetIndex, CoreComm coreComm, HttpCommand cmdPath)
   {
      // The packet index travels to the core as the "startindex" query parameter.
      this(coreComm, cmdPath, new HttpAccessor.QueryParameter("startindex", packetIndex));
   }

   public ByteArrayPacketDataSource(
         CoreComm coreComm, HttpCommand cmdPath, HttpAccessor.QueryParameter... params)
   {
      this.index = null;
      this.coreComm = coreComm;
      this.commandPath = cmdPath;
      this.commandParameters = params;
   }

   protected byte[] getDataFromCore() throws InterruptedException
   {
      try
      {
         byte[] binaryData = coreComm.immediateHttpBinaryQuery(
               commandPath, ConnectionTimeout.VLONG, 0, commandParameters);
         int indexLength = Numeric.intUnsigned(binaryData[0]);
         index = Numeric.longMsbFirst(binaryData, 1, indexLength);
         // The data length is the reply length minus the index field and its one length byte.
         byte[] data = new byte[binaryData.length - indexLength - 1];
         System.arraycopy(binaryData, indexLength + 1, data, 0, data.length);
         return data;
      }
      catch (MalformedURLException e)
      {
         throw new RuntimeException(e);
      }
      catch(IOException e)
      {
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "Error while processing " + commandPath, e);
         if(e.getCause() != null)
         {
            logger.log(Level.WARNING,"Caused by: ",e.getCause());
         }
      }
      // Reached after an IOException; getData then caches nothing usable and index stays
      // unchanged.
      return null;
   }

   public Long getIndex() throws InterruptedException
   {
      if(index == null)
      {
         // This fetch goes straight to the core, bypassing the soft cache in getData, so its data
         // bytes are not kept. If it fails, null is returned.
         getDataFromCore();
      }
      return index;
   }
}

/*
 * Decodes MPEG-2 transport stream header fields from packet bytes, which are fetched again from
 * the data source on each call. Most accessors return a fallback value such as 0, -1, false or
 * null when there are no bytes. The adaptation field is built on demand and cached through a
 * SoftReference, so the garbage collector may reclaim it and it is rebuilt later.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.EthernetSource;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.ref.SoftReference;

public class TransportPacketImpl extends PacketImpl implements TransportPacket
{
   private SoftReference<AdaptationField> adaptationFieldRef;

   public TransportPacketImpl(long index, PacketDataSource dataSource)
   {
      super(index, dataSource);
   }

   public byte getSyncByte() throws InterruptedException
   {
      byte[] data = getData();
      return (data != null)? data[0]: 0;
   }

   public boolean isSyncValid() throws InterruptedException
   {
      // 0x47 is the transport stream sync byte.
      return getSyncByte() == 0x47;
   }

   public boolean isErrorIndicatorSet() throws InterruptedException
   {
      byte[] data = getData();
      // Missing data counts as an error.
      return (data == null) || ((data[1] & 0x80) > 0);
   }

   public boolean isPayloadStart() throws InterruptedException
   {
      byte[] data = getData();
      return (data != null) && ((data[1] & 0x40) > 0);
   }

   public boolean isTransportPrioritySet() throws InterruptedException
   {
      byte[] data = getData();
      return (data != null) && ((data[1] & 0x20) != 0);
   }

   public int getPid() throws InterruptedException
   {
      byte[] data = getData();
      // Bytes 1–2 are read big-endian and the low 13 bits kept; for example, 0x41 0x00 gives
      // 0x4100 & 0x1FFF = 256.
      return (data != null)? (Numeric.intMsbFirstThrowing(data, 1, 2) & 0x1FFF): -1;
   }

   public byte getTransportScramblingControl() throws InterruptedException
   {
      byte[] data = getData();
      // The top two bits of byte 3.
      return (data != null)? (byte)((data[3] >> 6) & 0x03): 0;
   }

   public byte getAdaptationFieldControl() throws InterruptedException
   {
      byte[] data = getData();
      // Bits 5–4 of byte 3: 1 means payload only, 2 adaptation field only, 3 both.
      return (data != null)? (byte)((data[3] & 0x30) >> 4): 0;
   }

   public byte getContinuityCounter() throws InterruptedException
   {
      byte[] data = getData();
      return (data != null)? (byte)(data[3] & 0x0F): 0;
   }

   public ByteSubArray getHeader() throws InterruptedException
   {
      byte[] data = getData();
      return (data != null)? new ByteSubArray(data, 0, 4): null;
   }

   public AdaptationField getAdaptationField() throws InterruptedException
   {
      AdaptationField adaptationField = null;
      if (adaptationFieldRef != null)
         adaptationField = adaptationFieldRef.get();
      
      // A field is built only for control values 2 or 3, when the cache is empty or was cleared;
      // otherwise the result is null.
      if (       (adaptationField == null)
            && (getAdaptationFieldControl() > 1) )
      {
         adaptationField = new AdaptationFieldImpl(getData(), 4);
         adaptationFieldRef = new SoftReference<AdaptationField>(adaptationField);
      }
         
      return adaptationField;
   }

   public ByteSubArray getPayload() throws InterruptedException
   {
      byte[] data = getData();
      int len = getAdaptationFieldTotalLength();
      // The payload starts after the 4-byte header and the adaptation field; for example, control
      // 3 with length byte 7 gives len 8 and a payload at offset 12.
      return (data != null)? new ByteSubArray(data, 4 + len, TS_PACKET_LENGTH - 4 - len): null;
   }

   public ByteSubArray getPacketExtraBytes() throws InterruptedException
   {
      byte[] data = getData();
      // Bytes beyond TS_PACKET_LENGTH, such as a trailer; null when there are none.
      return (data != null && data.length > TS_PACKET_LENGTH)? new ByteSubArray(data, TS_PACKET_LENGTH, data.length-TS_PACKET_LENGTH): null;
   }

   public int getAdaptationFieldTotalLength() throws InterruptedException
   {
      switch(getAdaptationFieldControl())
      {
         case 1: return 0;
         // An adaptation-only packet fills all 184 bytes after the header of a standard 188-byte
         // packet.
         case 2: return 184;
         // The length byte plus the byte itself.
         case 3:  return Numeric.intUnsigned(getData()[4]) + 1;
         default: return 0;
      }
   }

   public Integer getPointerFieldValue() throws InterruptedException
   {
      if (!isPayloadStart())
         return null;
      else
         return Numeric.intUnsigned(getData()[4 + getAdaptationFieldTotalLength()]);
   }

   public EthernetSource getEthernetSource()
   {
      return null;
   }
}

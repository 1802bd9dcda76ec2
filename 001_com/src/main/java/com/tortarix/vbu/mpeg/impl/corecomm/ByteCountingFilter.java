/*
 * Passes an input stream through unchanged while counting the bytes consumed by reads and skips,
 * so the total can be read later through getBytesTransferred.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteCountingFilter extends FilterInputStream
{
   // Guards updates of bytes
   final Object byteCountLock = new Object();
   int bytes = 0;

   public ByteCountingFilter(InputStream in)
   {
      super(in);
   }

   public int getBytesTransferred()
   {
      return bytes;
   }

   public int read() throws IOException
   {
      final int b = super.read();
      // End of stream (-1) adds nothing to the count.
      if (b != -1)
         synchronized(byteCountLock)
         {
            ++bytes;
         }
      return b;
   }

   /**
    * FilterInputStream.read(byte[]) delegates to this method, so whole-array reads are counted
    * here too. A result of 0 or -1 adds nothing.
    */
   public int read(byte b[], int off, int len) throws IOException
   {
      final int i = super.read(b, off, len);
      if (i > 0)
         synchronized(byteCountLock)
         {
            bytes += i;
         }
      return i;
   }

   public long skip(long n) throws IOException
   {
      final long c = super.skip(n);
      // Skipped bytes count as transferred.
      if (c > 0)
         synchronized(byteCountLock)
         {
            bytes += c;
         }
      return c;
   }
}

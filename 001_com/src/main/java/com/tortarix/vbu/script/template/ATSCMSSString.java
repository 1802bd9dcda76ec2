package com.tortarix.vbu.script.template;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the text of an ATSC A/65 multiple_string_structure. convert takes the segments of one
 * string, starting at its number_segments byte (the caller reads number_strings and each
 * ISO_639_language_code itself); each segment is compression_type, mode, number_bytes and the
 * compressed_string bytes, and the decoded segments are joined.
 * <p>With compression_type 0 (none), a mode from 0x00 to 0x3D selects a 256-character Unicode
 * page (character = mode * 256 + byte; mode 0x00 is ISO 8859-1) and mode 0x3F is UTF-16.
 * The Huffman compressions (types 1 and 2), SCSU (mode 0x3E) and the other modes are not
 * supported and give a bracketed note instead of the text.
 */
public class ATSCMSSString {

   /**
    * Decodes the segments of one string. Data that ends inside a segment ends the text.
    */
   public static String convert(byte[] data) {
      StringBuilder sb = new StringBuilder();
      if (data.length < 1)
         return "";
      int numberSegments = data[0] & 0xff;
      int pos = 1;
      for (int i = 0; i < numberSegments && pos + 3 <= data.length; i++) {
         int compression = data[pos] & 0xff;
         int mode = data[pos + 1] & 0xff;
         int numberBytes = data[pos + 2] & 0xff;
         pos += 3;
         int len = Math.min(numberBytes, data.length - pos);
         sb.append(convertSegment(compression, mode, data, pos, len));
         pos += len;
      }
      return sb.toString();
   }

   /**
    * Decodes the len bytes of one segment's compressed_string, starting at off.
    */
   public static String convertSegment(int compression, int mode, byte[] data, int off, int len) {
      if (compression != 0) {
         return "[compression type " + compression + " not supported]";
      }
      if (mode == 0x3F) {
         return new String(data, off, len, StandardCharsets.UTF_16BE);
      }
      if (mode < 0x3E) {
         StringBuilder sb = new StringBuilder(len);
         for (int i = off; i < off + len; i++) {
            sb.append((char) ((mode << 8) | (data[i] & 0xff)));
         }
         return sb.toString();
      }
      return "[mode 0x" + Integer.toHexString(mode) + " not supported]";
   }
}

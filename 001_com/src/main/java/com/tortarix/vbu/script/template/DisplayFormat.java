/*
 * Turns a decoded bitfield into display text according to its data type and a named display
 * format. The static create method is the entry point: it dispatches on a lexer token type to one
 * of the create helpers, and each helper maps the format name to a DisplayFormat. Most formats are
 * stateless shared singletons; FormatEnum is created new for each name. At display time, format
 * receives the field and the current StackFrame. Some formats read the frame's default radix, its
 * callback string converters, its template context or sibling parts.
 */
package com.tortarix.vbu.script.template;

import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Numeric;
import com.tortarix.vbu.script.RuntimeContext.StackFrame;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Callers test isNull and isHidden on a format, and call format to get the text for a field.
 */
abstract class DisplayFormat {
   /**
    * Returns the display text, or null for the null and hidden formats.
    */
   public abstract String format(BitfieldPart p, StackFrame frame) throws ScriptException;
   
   /**
    * Only HiddenFormat overrides this to return true.
    */
   public boolean isHidden() {
      return false;
   }
   
   /**
    * NullFormat and its subclass HiddenFormat return true, so a hidden format also reports itself
    * as null.
    */
   public boolean isNull() {
      return false;
   }
   
   /**
    * The create helpers compare names against these constants with ==, not equals, so callers must
    * pass these same String instances (or equal literals interned by the JVM) for a match.
    */
   static final String eDec = "eDec";
   static final String eHex = "eHex";
   static final String eDecHex = "eDecHex";
   static final String eNULL = "eNull";
   static final String eHIDDEN = "eHidden";
   static final String eISOLATIN = "eISOLatin";
   static final String eUnicode = "eUnicode";
   static final String eDVBTime = "eDVBTime";
   static final String eATSCTime = "eATSCTime";
   
   
   static String asDecimal(long value) {
      return Long.toString(value);
   }

   /**
    * Masks the value to its low nbits bits before printing in upper-case hex. For example, -1 with
    * nbits 12 gives 0xFFF. With nbits of 64 or more there is no mask, and Long.toHexString prints
    * a negative value as its unsigned two's-complement form, so -1 gives 0xFFFFFFFFFFFFFFFF.
    */
   static String asHex(long value, long nbits) {
      if( nbits < Long.SIZE ) {
         value &= (1L << nbits) - 1;
      }
      return "0x" + Long.toHexString(value).toUpperCase();
   }
   
   /**
    * If getLength throws, the value is printed unmasked as a full 64-bit number.
    */
   static String asHex(BitfieldPart field) {
      try {
         final long nbits = field.getLength();
         return asHex(field.longValue(), nbits);
      }
      catch(ScriptException ex) {
         return asHex(field.longValue(), Long.SIZE);
      }
   }

   /**
    * The radix is chosen on each call from the frame, not fixed when the format is created, so
    * changing the frame's default changes later output.
    */
   private static class RuntimeDefaultNumericFormat extends DisplayFormat {
      
      static RuntimeDefaultNumericFormat instance = new RuntimeDefaultNumericFormat();
      
      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return frame.getDefaultFormatIsDecimal()?asDecimal(p.longValue()):asHex(p);
      }
   }

   private static class DecNumericFormat extends DisplayFormat {
      
      static DecNumericFormat instance = new DecNumericFormat();
      
      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return asDecimal(p.longValue());
      }
   }
   
   private static class HexNumericFormat extends DisplayFormat {
      
      static HexNumericFormat instance = new HexNumericFormat();

      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return asHex(p);
      }
   }
   
   private static class DecHexNumericFormat extends DisplayFormat {
      
      static DecHexNumericFormat instance = new DecHexNumericFormat();
      
      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         // Shows both forms, e.g. 255 in an 8-bit field gives "255 [0xFF]".
         return asDecimal(p.longValue()) + " [" + asHex(p) + "]";
      }
   }
   
   /**
    * Used when the template asks for no text for a field; format yields null.
    */
   private static class NullFormat extends DisplayFormat {
      
      static NullFormat instance = new NullFormat();
      
      @Override
      public boolean isNull() {return true;};

      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return null;
      }
   }
   
   /**
    * Inherits the null output and isNull, and adds isHidden, so callers can tell hidden fields
    * from null ones.
    */
   private static class HiddenFormat extends NullFormat {
      
      static HiddenFormat instance = new HiddenFormat();
      
      @Override
      public boolean isHidden() { return true; }
   }
   
   private static class LatinFromNumeric extends DisplayFormat {
      
      static LatinFromNumeric instance = new LatinFromNumeric();

      /**
       * Builds a string from the field's raw bytes, one byte per character. ISO-8859-1 is a
       * charset every Java platform must support, so the catch branch is not reached in practice.
       */
      @Override
      public String format(BitfieldPart field, StackFrame frame) {
         try {
            // The template indicates that there is values have been decomposed into numeric bitfields
            return new String(field.arrayValue(), "ISO-8859-1");
         } catch (UnsupportedEncodingException e) {
            return "ISO-8859-1 encoding is not supported";
         }
      }
   }
   
   /**
    * Reads the bytes as big-endian 16-bit code units, one char per pair.
    */
   private static class UnicodeString extends DisplayFormat {
      
      static UnicodeString instance = new UnicodeString();

      @Override
      public String format(BitfieldPart field, StackFrame frame) {
         final byte [] data = field.arrayValue();
         final StringBuffer s = new StringBuffer(data.length/2);
         // The i + 1 bound stops before a lone trailing byte, so an odd-length array loses its
         // last byte, and an empty array gives "".
         for(int i = 0; i + 1 < data.length; i+=2 ) {
            s.append((char) Numeric.intMsbFirst(data, i, 2));
         }
         return new String(s);
      }
   }
   
   /**
    * Leaves the byte-to-text conversion to the frame's callback. The numeric eISOLATIN path uses
    * LatinFromNumeric instead.
    */
   private static class DvbStringFromBytes extends DisplayFormat {
      
      static DvbStringFromBytes instance = new DvbStringFromBytes();
      
      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return frame.getCallback().convertIsoLatinString(p.arrayValue());
      }
   }
   
   /**
    * Accepts a 2-byte date or a 5-byte date plus time. The first two bytes are a Modified Julian
    * Date, read as an unsigned big-endian 16-bit value.
    */
   private static class DvbTime extends DisplayFormat {
      
      static DvbTime instance = new DvbTime();

      /**
       * Turns a packed BCD byte into its value: high nibble times ten plus low nibble, e.g. 0x45
       * gives 5 + 4*10 = 45.
       */
      static private int asBCD(byte b) {
         return (b&0xF) + (b>>4)*10;
      }
      /**
       * Left-pads with zeros to nPlaces, e.g. (7, 2) gives "07". Longer values are left as they
       * are.
       */
      static private StringBuffer zpInt(int v, int nPlaces) {
         StringBuffer buf = new StringBuffer(nPlaces);
         buf.append(v);
         while(buf.length() < nPlaces) buf.insert(0,'0');
         return buf;
      }
      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         byte []days_hrs_mins_secs = p.arrayValue();
         // Any other length, including empty, returns the message below rather than throwing.
         if (days_hrs_mins_secs.length==5 || days_hrs_mins_secs.length==2) {
            // Convert the Modified Julian Date to year/month/day
            int MJD = ((days_hrs_mins_secs[0]&0xFF) << 8) + (days_hrs_mins_secs[1]&0xFF);
            // The casts truncate toward zero at each step. YY counts years from 1900, and MM is a
            // month index that starts at 4, so March is 4.
            int YY = (int)((MJD - 15078.2) / 365.25);
            int MM = (int)((MJD - 14956.1 - (int)(YY * 365.25)) / 30.6001);
            // MM of 14 or 15 stands for January or February of the next year. K adds one to the
            // year and takes 12 off the month.
            int K = (MM == 14 || MM == 15) ? 1 : 0;
            int dd = MJD - 14956 - (int)(YY * 365.25) - (int)(MM * 30.6001);
            int yyyy = 1900 + YY + K;
            int mm = MM -1 - K * 12;
            // Minutes and seconds are zero-padded to two digits; the hour and the date parts are
            // not.
            if (days_hrs_mins_secs.length==5) {
               // Hours, minutes and seconds follow as BCD bytes
               int hh = asBCD(days_hrs_mins_secs[2]);
               int mi = asBCD(days_hrs_mins_secs[3]);
               int ss = asBCD(days_hrs_mins_secs[4]);
               return yyyy + "/" + mm + "/" + dd + " " + hh + ":" + zpInt(mi,2) + ":" + zpInt(ss,2);
            }
            return yyyy + "/" + mm + "/" + dd;
         }
         return "Strange length for eDVBTime field";
      }
   }
   
   /**
    * Like DvbStringFromBytes, but passes the bytes to the callback's XSI converter.
    */
   private static class XsiStringFromBytes extends DisplayFormat {
      
      static XsiStringFromBytes instance = new XsiStringFromBytes();

      @Override
      public String format(BitfieldPart p, StackFrame frame) {
         return frame.getCallback().convertXsiString(p.arrayValue());
      }
   }
   
   /**
    * Treats the field as a count of seconds from a fixed epoch. Adding the constant offset gives
    * Unix seconds, which are multiplied by 1000 for Date.
    */
   private static class AtscTime extends DisplayFormat {
      
      static AtscTime instance = new AtscTime();

      @Override
      public String format(BitfieldPart field, StackFrame frame) {
         long timeIs1970 = field.longValue() + 315964800L /* 06/01/1980 00:00 UTC */;
         DateFormat fmt = DateFormat.getDateTimeInstance();
         fmt.setTimeZone(TimeZone.getTimeZone("UTC")); // The algorithm above is intended to get UTC (GMT) time

         // The pattern is applied only when the platform returns a SimpleDateFormat; otherwise the
         // locale's default date-time style is used, still in UTC.
         if( fmt instanceof SimpleDateFormat ) {
            ((SimpleDateFormat)fmt).applyPattern("HH:mm:ss E d MMMM yyyy");
         }
         // The raw field value is appended in hex so the undecoded count stays visible.
         return fmt.format(new Date(timeIs1970 * 1000L)) + " [" + asHex(field) + "]";
      }
   }
   
   private static class AribStringFromBytes extends DisplayFormat {
      
      static AribStringFromBytes instance = new AribStringFromBytes();

      @Override
      public String format(BitfieldPart field, StackFrame frame) {
         return frame.getCallback().convertAribString(field.arrayValue());
      }
   }
   
   /**
    * Decodes the field with ATSCMSSString.convertSegment. The compression type and mode come from
    * sibling parts named "compression_type" and "mode", looked up by name in the same frame.
    */
   private static class AtscStringFromBytes extends DisplayFormat {
      
      static AtscStringFromBytes instance = new AtscStringFromBytes();
      
      /**
       * Resolves a part name to an offset with findPart, then reads the part at that offset.
       */
      private SCPPart getPart(String name, StackFrame frame) {
         final int offset = frame.findPart(name);
         return frame.getPartAt(offset);
      }

      @Override
      public String format(BitfieldPart field, StackFrame frame) throws ScriptException {
         SCPPart compression = getPart("compression_type", frame);
         SCPPart mode = getPart("mode", frame);
         // Both siblings must be bitfields, because their numeric values are passed to the
         // decoder; otherwise this throws a ScriptException.
         if( compression == null || mode == null
            || !(compression instanceof BitfieldPart && mode instanceof BitfieldPart) ) {
            throw new ScriptException("compression_type or mode not available when displaying multi_string_struct");
         }
         byte [] data = field.arrayValue();
         return ATSCMSSString.convertSegment(
               (int)((BitfieldPart)compression).longValue(),
               (int)((BitfieldPart)mode).longValue(),
               data, 0, data.length);
      }
   }
   
   /**
    * Needs only the sibling "mode" part, and always decodes with compression type 0.
    */
   private static class MtsSegmentFromBytes extends DisplayFormat {
      
      static MtsSegmentFromBytes instance = new MtsSegmentFromBytes();
      
      private SCPPart getPart(String name, StackFrame frame) {
         final int offset = frame.findPart(name);
         return frame.getPartAt(offset);
      }

      @Override
      public String format(BitfieldPart field, StackFrame frame) throws ScriptException {
         SCPPart mode = getPart("mode", frame);
         if( mode == null || !(mode instanceof BitfieldPart) ) {
            throw new ScriptException("mode not available when displaying multilingual_text_string");
         }
         int mModes = (int) ((BitfieldPart)mode).longValue();

         // Only modes 0 to 0x3F are accepted; higher values throw instead of being decoded.
         if( mModes > 0x3F ) {
            // These are not string formats
            throw new ScriptException("modes greater than 0x3F are not string formats (error in mts_string format)");
         }

         byte [] data = field.arrayValue();
         return ATSCMSSString.convertSegment(0, mModes, data, 0, data.length);
      }
   }
   
   /**
    * Hands the whole field to EchoStarDecoder and does not use the frame.
    */
   private static class EchoStarStringFromBytes extends DisplayFormat {
      
      static EchoStarStringFromBytes instance = new EchoStarStringFromBytes();

      @Override
      public String format(BitfieldPart field, StackFrame frame) {
         return EchoStarDecoder.decode(field);
      }
   }
   
   /**
    * Covers any numeric format name that is not a built-in constant. The name is looked up as a
    * template in the frame's context each time format is called.
    */
   private static class FormatEnum extends DisplayFormat {

      private String formatOrEnum;
      
      @Override
      public String format(BitfieldPart field, StackFrame frame) throws ScriptException {
         // The ENUM template is tried first, then the FORMAT template. A template that is missing,
         // or that returns null text for this value, moves on to the next step, and the decimal
         // value is the last fallback.
         FormatOrEnumTemplate fmt;

         // Template kind 3: format
         fmt = (FormatOrEnumTemplate) frame.getContext().getTemplate(formatOrEnum, Template.ENUM);
         if( fmt != null ) {
            String s = fmt.textForValue(field, true, frame);
            if( s != null ) {
               return s;
            }
         }

         // Template kind 7: enum
         fmt = (FormatOrEnumTemplate) frame.getContext().getTemplate(formatOrEnum, Template.FORMAT);
         if( fmt != null ) {
            String s = fmt.textForValue(field, true, frame);
            if( s != null ) {
               return s;
            }
         }
         return asDecimal(field.longValue());
      }

      
      FormatEnum(String s) {
         formatOrEnum = s;
      }
   }
   
   /**
    * A null name picks the runtime default radix. An unknown name is not an error here: it becomes
    * a FormatEnum, so a name that matches no template still displays as decimal.
    */
   private static DisplayFormat createNumeric(String name) {
      if( name == null ) return RuntimeDefaultNumericFormat.instance;
      if( name == eDec ) return DecNumericFormat.instance;
      if( name == eHex ) return HexNumericFormat.instance;
      if( name == eDecHex ) return DecHexNumericFormat.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      if( name == eISOLATIN ) return LatinFromNumeric.instance;
      if( name == eUnicode ) return UnicodeString.instance;
      if( name == eDVBTime ) return DvbTime.instance;
      if( name == eATSCTime ) return AtscTime.instance;
      
      return new FormatEnum(name);
   }
   
   /**
    * Each string helper below accepts only null for its default decoder, plus eNULL and eHIDDEN.
    * Any other name throws a ScriptException naming the incompatible format. The unicode and
    * iso_latin helpers also accept their own constant.
    */
   private static DisplayFormat createUnicode(String name) throws ScriptException {
      if( name == null || name == eUnicode) return UnicodeString.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with unicode data");
   }
   
   /**
    * Byte-typed ISO Latin data goes through the callback converter. LatinFromNumeric serves only
    * numeric fields that use eISOLATIN.
    */
   private static DisplayFormat createISOLatin(String name) throws ScriptException {
      if( name == null || name == eISOLATIN) return DvbStringFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with iso_latin data");
   }
   
   private static DisplayFormat createARIBString(String name) throws ScriptException {
      if( name == null ) return AribStringFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with arib_string data");
   }
   
   private static DisplayFormat createXSIString(String name) throws ScriptException {
      if( name == null ) return XsiStringFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with xsi_string data");
   }
   
   
   private static DisplayFormat createHuffmann(String name) throws ScriptException {
      if( name == null ) return AtscStringFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with huffmann data");
   }
   
   private static DisplayFormat createESHuffman(String name) throws ScriptException {
      if( name == null ) return EchoStarStringFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with huffmann data");
   }
   
   
   private static DisplayFormat createMtsSegment(String name) throws ScriptException {
      if( name == null ) return MtsSegmentFromBytes.instance;
      if( name == eNULL ) return NullFormat.instance;
      if( name == eHIDDEN ) return HiddenFormat.instance;
      
      throw new ScriptException("Format '"+name+"' is incompatible with huffmann data");
   }

   
   /**
    * The type is a lexer token for the field's data type. All four numeric token types share the
    * numeric helper, and every other listed type has its own string helper.
    */
   public static DisplayFormat create(int type, String name) throws ScriptException {
      switch( type ) {
      case ScriptLexerTokenTypes.BSLBF: case ScriptLexerTokenTypes.UIMSBF:
      case ScriptLexerTokenTypes.TCIMSBF: case ScriptLexerTokenTypes.RPCHOF:
         return createNumeric(name);

      case ScriptLexerTokenTypes.UNICODE: 
         return createUnicode(name);
         
      case ScriptLexerTokenTypes.ISO_LATIN:
         return createISOLatin(name);

      case ScriptLexerTokenTypes.ARIB_STRING: 
         return createARIBString(name);
         
      case ScriptLexerTokenTypes.XSI_STRING: 
         return createXSIString(name);

      case ScriptLexerTokenTypes.HUFFMANN:
         return createHuffmann(name);
         
      case ScriptLexerTokenTypes.ESHUFFMAN:
         return createESHuffman(name);

      case ScriptLexerTokenTypes.MTS_STRING:
         return createMtsSegment(name);
      }
      // Reached only for token types not listed above.
      throw new ScriptException("Invalid dataFormat in DisplayFormat.create "+type);
   }
}

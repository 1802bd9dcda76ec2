/*
 * Decodes a program name message from the first section of a subtable. It reads a fixed header
 * with language code, program number, sequence, epoch number and display flags. Then come a
 * length-prefixed program name, an optional alternate name and up to seven package names. The
 * program info parser looks these subtables up by program and epoch number to get an event's name.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramNameMessageParser;
import com.tortarix.vbu.mpeg.impl.util.DciiString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;

public class ProgramNameMessageParserImpl extends MpegSubtableParserBase implements ProgramNameMessageParser {

  private byte protocol_version;                  // 5 bits
  private String language_code;                   // null if undefined
  private int program_number;                     // 16 bits
  private int sequence;                           // 8 bits
  private int program_epoch_number;               // 8 bits
  private boolean display_name_when_not_auth;     // 1 bit
  private boolean use_alt_name_in_purchase_history; // 1 bit
  private boolean use_alt_name_if_not_auth;       // 1 bit
  private boolean display_ratings;                // 1 bit
  private String program_name;                    // null if undefined
  private String alt_program_name;                // null if undefined
  /**
   * Stays empty when package names are absent, so getPackageNameCount returns 0.
   */
  private String[] package_names = new String[0];
    
  public void setSubtable(MPEGSubtableVersion subtable) throws InterruptedException, ParseException {
    super.setSubtable(subtable);
    MPEGSection[] sections = subtable.getSections();
    if (sections.length > 0) {
      byte[] data = sections[0].getData();
      // 14 bytes reach the program name length at index 13.
      if (data.length < 14)
        throw new ParseException("Insufficient data");

      this.protocol_version = data[3];
      protocol_version &= 0x1f;

      if (protocol_version != 0)
        throw new ParseException("Unrecognised protocol version " + protocol_version);

      // Bytes 4 to 6 are read as a language code unless all three are 0xFF, in which case it stays
      // null.
      if (Numeric.intMsbFirst(data, 4, 3) != 0xffffff) {
        try {
          language_code = new String(data, 4, 3, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {}
      }
      this.program_number = Numeric.intMsbFirst(data, 7, 2);
      this.sequence = Numeric.intUnsigned(data[10]);
      this.program_epoch_number = Numeric.intUnsigned(data[11]);
      int flags = Numeric.intUnsigned(data[12]);
      this.display_name_when_not_auth = (flags & 0x80) != 0;
      this.use_alt_name_in_purchase_history = (flags & 0x40) != 0;
      this.use_alt_name_if_not_auth = (flags & 0x20) != 0;
      this.display_ratings = (flags & 0x10) != 0;
      int ptr = 13;
      int program_name_len = Numeric.intUnsigned(data[ptr++]);
      // The <= test also demands one byte after the name, the alternate name length read next, so
      // a name that fills the rest of the data fails.
      if (data.length - ptr <= program_name_len)
        throw new ParseException("Insufficient data for program name");
      this.program_name = DciiString.decode(data, ptr, program_name_len, true);
      ptr += program_name_len;
      int alt_names_len = Numeric.intUnsigned(data[ptr++]);
      // Again <= needs a byte after the alternate name for the package count. Without it, parsing
      // ends quietly with no alternate name and no package names.
      if (data.length - ptr <= alt_names_len)
        return;
      this.alt_program_name = DciiString.decode(data, ptr, alt_names_len, true);

      ptr += alt_names_len;
      // The low 3 bits give up to 7 package names. The loop stops when the data ends or a length
      // overruns it, leaving later entries null while the count still reports all of them.
      int validity = Numeric.intUnsigned(data[ptr++]) & 0x07;
      this.package_names = new String[validity];
      for (int i = 0; i < validity && data.length - ptr >= 1; i++) {
        int len = Numeric.intUnsigned(data[ptr++]);
        if (data.length - ptr < len)
          break;
        this.package_names[i] = DciiString.decode(data, ptr, len, true);
        ptr += len;
      }
    }
  }
    
  public byte getProtocolVersion() {
    return protocol_version;
  }

  public String getLanguageCode() {
    return language_code;
  }

  public int getProgramNumber() {
    return program_number;
  }

  public int getSequence() {
    return sequence;
  }

  public int getProgramEpochNumber() {
    return program_epoch_number;
  }

  public boolean displayNameWhenNotAuth() {
    return display_name_when_not_auth;
  }

  public boolean useAltNameInPurchaseHistory() {
    return use_alt_name_in_purchase_history;
  }

  public boolean useAltNameIfNotAuth() {
    return use_alt_name_if_not_auth;
  }

  public boolean displayRatings() {
    return display_ratings;
  }

  public String getProgramName() {
    return program_name;
  }

  public String getAlternateProgramName() {
    return alt_program_name;
  }

  public int getPackageNameCount() {
    return package_names.length;
  }

  public String getPackageName(int index) {
    return package_names[index];
  }
}

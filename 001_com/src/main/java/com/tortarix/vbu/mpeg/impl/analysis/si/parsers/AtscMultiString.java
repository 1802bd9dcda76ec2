package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds one string per lowercased language code, kept sorted; two instances are equal when their
 * maps are equal.
 */
public class AtscMultiString implements MultiString {
  private Map<String, LanguageString> strings;

  public boolean equals(Object other) {
    return (other instanceof AtscMultiString) &&
            this.strings.equals(((AtscMultiString)other).strings);
  }

  public int hashCode() {
    return strings.hashCode();
  }

  /**
   * Parse the spitfire-encoded MultiString found in an event info title or description
   * @param bs Bytes containing a spitfire-encoded MSS
   * @param start Offset within bs of the MSS
   * @param total Total bytes available for MSS
   * @param parser Script parser for spitfire
   * @return The number of bytes in bs that corresponded to the MSS
   */
  public int parse(byte[] bs, int start, int total, ScriptParser parser) {
    // Reset even for empty input, so after any parse getStrings returns an empty collection rather
    // than null.
    strings = new TreeMap<String, LanguageString>();
    if (total <= 0) {
      return 0;
    }
    // Parse single-string spitfire
    byte[] spitfire = new byte[total];
    // Copied so the script parser can work from offset 0.
    System.arraycopy(bs, start, spitfire, 0, spitfire.length);
    try {
      ParsedPart result = parser.parseObject("spitfire_MSS", spitfire, 0, false, null);
      /* From result we get a ParsedPart tree that looks like:
       * # : # class typeRepresentation   value
       * 0 : 0 special  spitfire_MSS        ...
       * 1 : 1 enum     ParsedEnum          eCompressionType_no_compression
       * 1 : 2 list     number_strings
       * 2 : 3 number   uimsbf                       1
       * 2 : 4 number   ParsedNumeric                1
       * 2 : 5 list     numberStrings
       * 3 : 6 special  spitfire_MS                  ...
       * 3 : 7 number   uimsbf                       4
       * 3 : 8 number   uimsbf                       3
       * 3 : 9 enum     eISO_639_2_ID                eng
       * 3 :10 number   uimsbf                       2
       * 3 :11 list     number_strings
       * 4 :12 special  spitfire_MSCS                ...
       * 4 :13 enum     ParsedEnum                   eCompressionType1_2_no_compression
       * 4 :14 enum     eCharSet                     eISO_IEC_10646
       * 4 :15 string   stringBytes          6146c5e1bb6e64
      */
      if (result.getVisibleChildCount() > 0) {
        result = result.getVisibleChild(0);
        // Expects the string count and the string list as the first two visible children. A list
        // shorter than the count caps the count.
        if (result.getVisibleChildCount() > 1) {
          // Get the number of strings
          ParsedPart stringCountPart = result.getVisibleChild(0);
          if (stringCountPart != null) {
            try {
              int stringCount = stringCountPart.getIntegerValue().intValue();
              ParsedPart stringsList = result.getVisibleChild(1);
              if (stringsList.getVisibleChildCount() < stringCount) {
                stringCount = stringsList.getVisibleChildCount();
              }
              for (int i = 0; i < stringCount; i++) {
                addParsedString(stringsList.getVisibleChild(i));
              }
            } catch (NumberFormatException nfe) {
              // Silently ignore parser glitch
            }
          }
        }
      }
      // getLength is in bits; for example 120 bits gives 15 bytes.
      return result.getLength() / 8;
    } catch (ParseException ex) {
      // 0 signals failure; EventImpl caches a title only when this is greater than 0.
      return 0;
    }
  }

  /**
   * Expects language, segment count and segment list as children. Segments are joined in order,
   * and a later string in the same language replaces an earlier one.
   */
  protected void addParsedString(ParsedPart stringPart) {
    if (stringPart.getVisibleChildCount() < 3) {
      // unexpected parse tree
      return;
    }

    // Look for fields ala "uimsbf ISO_639_2_ID eng"
    String language = stringPart.getVisibleChild(0).getValue().toLowerCase();
    String string = "";
    int compressedStringCount = stringPart.getVisibleChild(1).getIntegerValue().intValue();
    ParsedPart compressedStringList = stringPart.getVisibleChild(2);
    if (compressedStringList.getVisibleChildCount() < compressedStringCount) {
      compressedStringCount = compressedStringList.getVisibleChildCount();
    }
    for (int i = 0; i < compressedStringCount; i++) {
      ParsedPart compressedString = compressedStringList.getVisibleChild(i);
      string += compressedString.getValue();
    }
    strings.put(language, new LanguageStringImpl(language, string));
  }

  /**
   * Gets the LanguageString objects
   * @return Collection of LanguageStrings
   */
  public Collection<LanguageString> getStrings() {
    return (strings != null) ? strings.values() : null;
  }

  /**
   * Gets the LanguageString object for a given ISO 639 3-letter language
   * @param language ISO 639 formatted language code
   * @return The LanguageString object for the language, or null if not present
   */
  public LanguageString getString(String language) {
    // Lowercased to match the keys stored by addParsedString.
    return (strings != null) ? strings.get(language.toLowerCase()) : null;
  }

  /**
   * Gets the LanguageString object for the ISO 639 code of a Locale
   * @param locale Locale whose language is used to look up
   * @return The LanguageString object for the current Locale, or null if not present
   */
  public LanguageString getString(Locale locale) {
    return getString(locale.getISO3Language());
  }

}

/*
 * Passes a subtable or identifier list when the named identifier's numeric value lies in one of
 * the ranges parsed from a whitespace-separated string. Each token is either one number or
 * min:max, both ends inclusive. Numbers are parsed by Long.decode.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.impl.util.NormalizedRangeList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

class FieldFilter implements Filter {
  private final NormalizedRangeList values;
  private final String field;

  public FieldFilter(final String field, String vals) {
    this.field = field;
    this.values = new NormalizedRangeList(parse(vals));
  }

  public boolean pass(MPEGSubtable ss) {
    return pass(ss.findIdentifier(field));
  }

  public boolean pass(IdentifierList ids) {
    return pass(ids.findIdentifier(field));
  }

  protected boolean pass(SubtableIdentifier id) {
    // A missing identifier or one without a numeric value never passes.
    if (id == null) return false;
    final Number idVal = id.getNumericValue();
    if (idVal == null) return false;

    // The value is widened to long, so matching ignores the identifier's original numeric type.
    return values.contains(Long.valueOf(idVal.longValue()));
  }

  @Override public String toString() {
    return "FieldFilter testing field '"
        + field
        + "' - acceptable values: "
        + values.toString();
  }

  private static Collection<LongRange> parse(String vals) {
    StringTokenizer tok = new StringTokenizer(vals);
    Collection<LongRange> ranges = new ArrayList<LongRange>(tok.countTokens());
    while(tok.hasMoreTokens()) {
      ranges.add(parseToken(tok.nextToken()));
    }
    return ranges;
  }

  private static LongRange parseToken(String range) {
    int divider;
    LongRange result = null;
    try {
      // Example: "0x10:0x1F" has divider 4 and becomes the range 16 to 31, while "7" becomes the
      // range 7 to 7.
      if ((divider = range.indexOf(':')) > -1) {
        // A token with more than one colon, such as "1:2:3", is logged and yields null.
        if (range.lastIndexOf(':') != divider) {
          Logger.getLogger("global").log(
              Level.WARNING,
              "Invalid range in value \"{0}\"", range);
        } else {
          long min = decodeValue(range.substring(0, divider));
          long max = decodeValue(range.substring(divider + 1));
          // A reversed range such as "5:3" is logged and yields null.
          if (min > max) {
            Logger.getLogger("global").log(
                Level.WARNING,
                "Invalid range (min > max) in value \"{0}\"", range);
          } else {
            result = new LongRange(min, max);
          }
        }
      } else {
        long val = decodeValue(range);
        result = new LongRange(val, val);
      }
    } catch(NumberFormatException e) {
      Logger.getLogger("global").log(
          Level.WARNING,
          "Filter can only work on numeric values",
          range);
    }
    return result;
  }

  /**
   * Long.decode accepts an optional sign, a 0x, 0X or # hex prefix, and a leading 0 for octal.
   */
  private static long decodeValue(String val) throws NumberFormatException {
    return Long.decode(val);
  }
}

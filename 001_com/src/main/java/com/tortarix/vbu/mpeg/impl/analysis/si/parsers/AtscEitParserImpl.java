/*
 * Parses the sections of an ATSC EIT subtable version into events for one source. setSubtable
 * resets the event list, keeps only a weak reference to the subtable, and parses each section; a
 * section that throws ParseException is logged and the next one is tried. Each section's source id
 * must match the one taken from the first section. Start times are corrected by the GPS-UTC offset
 * of the first STT subtable found in the database. Events read their fixed fields at once and keep
 * the title as raw bytes, which become a multi-language string on first request. Descriptions,
 * ratings and caption flags are looked up in the MPEGSI on every call.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.AtscEitParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.EttParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SttParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.AtscServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AtscEitParserImpl extends MpegSubtableParserBase implements AtscEitParser {
  /**
   * -1 means no section has set it yet. The first parsed section sets it, and every later section
   * is compared against it.
   */
  private int source_id = -1;
  private List events = new ArrayList();
  /**
   * Weak, so events do not keep the subtable alive; getSource returns null once the subtable has
   * been collected.
   */
  private WeakReference sourceRef;

  public void setSubtable(MPEGSubtableVersion subtable)
          throws InterruptedException, com.tortarix.vbu.mpeg.api.analysis.si.ParseException {
    super.setSubtable(subtable);
    sourceRef = new WeakReference(subtable);
    events = new ArrayList();

    MPEGSection[] sections = subtable.getSections();
    for (int i = 0; i < sections.length; i++) {
      try {
        parseSection(sections[i]);
      } catch (ParseException ex) {
        // A rejected section is logged and skipped, and later sections are still parsed.
        Logger.getLogger("global").log(Level.WARNING,
          "Error while parsing EIT section", ex);
      }
    }
  }

  protected void parseSection(MPEGSection section) throws ParseException, InterruptedException {
    byte[] sectionData = section.getData();
    // Ten bytes are needed so that the event count in byte 9 can be read.
    if (sectionData.length < 10) {
      throw new ParseException("Section length must be >= 14 bytes");
    }

    int service_id = Numeric.intMsbFirst(sectionData, 3, 2);
    // The first section fixes the source id; a later section with a different id is rejected
    // before any of its events are added.
    if (source_id == -1) {
      source_id = service_id;
    } else if (source_id != service_id) {
      throw new ParseException("Section service ID does not match subtable");
    }

    // Find the STT subtable to get GPS_UTC_offset
    MPEGSubtable[] subtables = factory.getMPEGSI().getSubtableDatabase().
            findSubtables("table_id=0xCD");
    // Only the first matching STT is used. With no STT or no parser the offset is 0, and start
    // times are converted without correction.
    MPEGSubtableVersion sttSubtable = (subtables.length > 0) ? subtables[0].getCurrentVersion() : null;
    SttParser sttParser = (sttSubtable != null) ? (SttParser)sttSubtable.getParser() : null;
    int gpsUtcOffset = (sttParser != null) ? sttParser.getGPS_UTC_offset() : 0;

    int events_in_section = Numeric.intUnsigned(sectionData[9]);
    int index = 10;
    // Stops at the declared event count or when index reaches the trailing four bytes, whichever
    // comes first. Each event may read only up to those four bytes.
    while ((events_in_section-- > 0) && (index < (sectionData.length - 4))) {
      // The section number takes part in event equality, hashing and ordering.
      EventImpl event = new EventImpl(section.section_number());
      index = event.parse(sectionData, index, sectionData.length - index - 4, gpsUtcOffset);
      events.add(event);
    }
  }

  public int getSourceId() {
    return source_id;
  }

  public int getEventCount() {
    return events.size();
  }

  public EpgEvent getEvent(int i) {
    return (EpgEvent)events.get(i);
  }

  public AtscEpgEvent getAtscEvent(int i) {
    return (AtscEpgEvent)events.get(i);
  }

  private class EventImpl implements AtscEpgEvent {
    /**
     * equals, hashCode and compareTo use these fields and sourceSection, but not source_id.
     */
    private int event_id, etm_location, length_in_seconds;
    private Date start_time;
    private int sourceSection;

    // titleBytes is filled by parse(); parsedTitle is built from it on first use
    private byte[] titleBytes;
    /**
     * Set only when a parse consumed bytes, so an empty or missing title is never cached.
     */
    private AtscMultiString parsedTitle;

    /**
     * Hashcode must be the same for events that are equal. Events are equal if they have the same contents.
     * We don't take the subtable versions into account.
     * @return Int Hashcode for this event
     */
    public int hashCode() {
      // Hashes the same fields that equals compares, with the title hashed by content, so equal
      // events get equal codes.
      int code = sourceSection * 37 + event_id;
      if (start_time != null) {
        code = code * 37 + start_time.hashCode();
      }
      code = code * 37 + etm_location;
      code = code * 37 + length_in_seconds;
      return code * 37 + Arrays.hashCode(titleBytes);
    }

    public boolean equals(Object other) {
      if (!(other instanceof EventImpl)) return false;
      if (this == other) return true;
      EventImpl otherEvent = (EventImpl)other;
      return (this.sourceSection == otherEvent.sourceSection) &&
              (this.event_id == otherEvent.event_id) &&
              ((this.start_time == null) ? (otherEvent.start_time == null)
                      : this.start_time.equals(otherEvent.start_time)) &&
              (this.etm_location == otherEvent.etm_location) &&
              (this.length_in_seconds == otherEvent.length_in_seconds) &&
              Arrays.equals(this.titleBytes, otherEvent.titleBytes);
    }

    public EventImpl(int sourceSection) {
      this.sourceSection = sourceSection;
    }

    public int parse(byte[] sectionData, int index, int remaining, int gpsUtcOffset) {
      // Fewer than 12 bytes cannot hold the ten fixed bytes plus the two-byte descriptor length.
      // The rest is skipped, and the event keeps event id 0, a null start time and no title.
      if (remaining < 12) {
        index += remaining;
      } else {
        // The event id is the low 14 bits of these two bytes.
        event_id = Numeric.intMsbFirst(sectionData, index, 2) & 0x3FFF;
        index += 2;
        remaining -= 2;
        // Four bytes of GPS seconds, converted to a UTC Date with the STT offset.
        start_time = SttParserImpl.GPStoUTC(
                Numeric.longMsbFirst(sectionData, index, 4), gpsUtcOffset);
        index += 4;
        remaining -= 4;
        // etm_location and length_in_seconds share their first byte: bytes 0x20 0x0E 0x10 give
        // etm_location (0x20 & 0x30) >> 4 = 2.
        etm_location = (Numeric.intUnsigned(sectionData[index]) & 0x30) >> 4;
        // The same three bytes 0x20 0x0E 0x10 give a duration of 0x20E10 & 0xFFFFF = 0x00E10 =
        // 3600 seconds.
        length_in_seconds = Numeric.intMsbFirst(sectionData, index, 3) & 0xFFFFF;
        index += 3;
        remaining -= 3;

        // title text starts here
        int length_title_text = Numeric.intUnsigned(sectionData[index++]);
        remaining--;
        // A title longer than the bytes left skips them all, and titleBytes stays null.
        if (remaining < length_title_text) {
          index += remaining;
          remaining = 0;
        } else {
          titleBytes = new byte[length_title_text];
          System.arraycopy(sectionData, index, titleBytes, 0, length_title_text);
          index += length_title_text;
          remaining -= length_title_text;
        }
        // skip optional descriptor fields
        if (remaining >= 2) {
          // The descriptors are skipped unread; a length longer than the bytes left is cut to what
          // remains.
          int descriptors_length = Numeric.intMsbFirst(sectionData, index, 2) & 0xFFF;
          index += 2;
          remaining -= 2;
          if (remaining < descriptors_length) {
            // unexpected end of data
            index += remaining;
          } else {
            index += descriptors_length;
          }
        }
      }
      return index;
    }

    public long getEtmId() {
      // Example: source_id 3 and event_id 5 give 196608 | 20 | 2 = 196630, the value
      // getMatchingEttSubtable searches for.
      return (((long)source_id) << 16) | (event_id << 2) | 2;
    }

    public int getEtmLocation() {
      return etm_location;
    }

    public String getEtmLocationString() {
      return getStringForEnum("EtmLocation", getEtmLocation(), true);
    }

    public ServiceId getServiceId() {
      MPEGSI mpegsi = factory.getMPEGSI();
      return new AtscServiceIdImpl(mpegsi, source_id);
    }

    public long getEventId() {
      return event_id;
    }

    public boolean getRatingsAvailable() {
      return (factory.getMPEGSI().getRatingsAvailable());
    }

    public boolean getEITRecvd() {
      // True only when the MPEGSI holds ratings for this event id; the caption and rating getters
      // below return false, or an empty string, when it does not.
      return (factory.getMPEGSI().getRatings(event_id) != null);
    }

    public boolean getCC608() {
      MPEGSI.Ratings rat= factory.getMPEGSI().getRatings(event_id);
      if (rat == null) {
        return (false);
      } else {
        return (rat.getCC608());
      }
    }

    public boolean getCC708() {
      MPEGSI.Ratings rat= factory.getMPEGSI().getRatings(event_id);
      if (rat == null) {
        return (false);
      } else {
        return (rat.getCC708());
      }
    }

    public boolean getRatingSignalled() {
      MPEGSI.Ratings rat= factory.getMPEGSI().getRatings(event_id);
      if (rat == null) {
        return (false);
      } else {
        return (rat.getRatingSignalled());
      }
    }

    public boolean getErroredRating() {
      MPEGSI.Ratings rat= factory.getMPEGSI().getRatings(event_id);
      if (rat == null) {
        return (false);
      } else {
        return (rat.getErrored());
      }
    }

    public String getRating() {
      MPEGSI.Ratings rat = factory.getMPEGSI().getRatings(event_id);
      if (rat == null) {
        return "";
      } else {
        return (rat.getRatingStr());
      }
    }

    public String getDescription() throws InterruptedException {
      return getDefaultString(getMultiStringDescription());
    }

    protected String getDefaultString(MultiString mstr) {
      // Tries the default locale's language first, then the first string in the collection, and
      // returns an empty string when neither exists.
      String str = "";
      if (mstr != null) {
        LanguageString ls = mstr.getString(Locale.getDefault());
        if (ls == null) {
          Iterator iter = mstr.getStrings().iterator();
          if (iter.hasNext()) {
            ls = (LanguageString)iter.next();
          }
        }
        if (ls != null) {
          str = ls.getText();
        }
      }
      return str;
    }

    public MultiString getMultiStringDescription() throws InterruptedException {
      // Null when no ETT subtable matches this event's ETM id, or when that ETT has no parser.
      MultiString res = null;
      MPEGSubtableVersion ettSource = getMatchingEttSubtable();
      if (ettSource != null) {
        EttParser parser = (EttParser)ettSource.getParser();
        if (parser != null) {
          res = parser.getStrings();
        }
      }
      return res;
    }

    public MPEGSubtableVersion getSource() {
      return (MPEGSubtableVersion)sourceRef.get();
    }

    public MPEGSubtableVersion getMatchingEttSubtable() {
      MPEGSubtableVersion result = null;
      MPEGSI mpegSi = factory.getMPEGSI();
      if (mpegSi != null) {
        long etmId = getEtmId();
        // When several subtables match, the current version of the first one is used.
        MPEGSubtable[] subtables = mpegSi.getSubtableDatabase().findSubtables("etm_id=" + etmId);
        if (subtables.length > 0) {
          result = subtables[0].getCurrentVersion();
        }
      }
      return result;
    }

    public int getSourceSection() {
      return sourceSection;
    }

    // From EpgEvent
    public String getName() {
      return getDefaultString(getMultiStringName());
    }

    public MultiString getMultiStringName() {
      // Lazy parsing of title
      AtscMultiString localValue = this.parsedTitle;
      // The field is checked again inside the lock so that only one thread builds the title. An
      // empty or null title parses to 0 bytes and is not stored, so each call returns a new, empty
      // AtscMultiString.
      if (localValue == null) {
        synchronized (this) {
          localValue = this.parsedTitle;
          if (localValue == null) {
            ScriptParser scriptParser = factory.getScriptParser();
            localValue = new AtscMultiString();
            int titleLength = (titleBytes != null) ? titleBytes.length : 0;
            if (localValue.parse(titleBytes, 0, titleLength, scriptParser) > 0) {
              this.parsedTitle = localValue;
            }
          }
        }
      }
      return localValue;
    }

    public Date getStartTime() {
      return start_time;
    }

    public long getDurationSeconds() {
      return length_in_seconds;
    }

    public Date getEndTime() {
      // length_in_seconds has at most 20 bits, so multiplying by 1000 stays below 2^31 in int
      // arithmetic.
      return new Date(start_time.getTime() + (length_in_seconds * 1000));
    }

    public int compareTo(Object o) {
      int result = 0;
      // Orders by start time (null first), then duration, event id and section number. Each later
      // key is compared only while result is 0, so an InterruptedException from the other event
      // leaves the result at 0. A non-EpgEvent argument throws ClassCastException.
      try {
        EpgEvent other = (EpgEvent)o;
        Date otherStart = other.getStartTime();
        result = (this.start_time == null) ? ((otherStart == null) ? 0 : -1)
                : ((otherStart == null) ? 1 : this.start_time.compareTo(otherStart));
        if (result == 0) {
          result = (this.length_in_seconds < other.getDurationSeconds()) ? -1
                  : ((this.length_in_seconds > other.getDurationSeconds()) ? 1 : 0);
          if (result == 0) {
            result = (this.event_id < other.getEventId()) ? -1
                    : ((this.event_id > other.getEventId()) ? 1 : 0);
            if (result == 0) {
              result = (this.sourceSection < other.getSourceSection()) ? -1
                      : ((this.sourceSection > other.getSourceSection()) ? 1 : 0);
            }
          }
        }
      } catch (InterruptedException ex) {
        // ignore
      }
      return result;
    }
  }
}

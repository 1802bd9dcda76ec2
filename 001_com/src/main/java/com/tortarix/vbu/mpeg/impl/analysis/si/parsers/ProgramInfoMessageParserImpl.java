/*
 * Decodes a program information message from the first section of a subtable and presents it as an
 * EPG event. It reads header fields and rating regions. When the epoch end flag is set, it also
 * reads a program record with optional NVOD data, package info and cost strings. setSubtable must
 * run first: it sets the fields that the getters and EpgEvent methods read, walking the bytes with
 * a running index that each nested parse method takes and returns. The event name is not carried
 * here; it is fetched on demand from the program name subtable in the SI database with the same
 * program and epoch numbers and the highest sequence.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramNameMessageParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.ServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.util.DciiString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgramInfoMessageParserImpl extends MpegSubtableParserBase implements ProgramInfoMessageParser, EpgEvent {

  private byte protocol_version = (byte) -1;
  private int program_number = -1;
  private int program_epoch_number = -1;
  private boolean NVOD_included = false;
  private boolean epoch_start_defined = false;
  private boolean epoch_end_defined = false;
  private boolean special_event = false;
  private boolean schedule_update = false;
  private Date epoch_start_time; // null if not defined
  private List<RatingRegion> rating_regions; // null if not defined
  private ProgramRecord program_record; // null if not defined
  private NVODData NVOD_data; // null if not defined

  /**
   * Held weakly so this parser does not keep its source subtable reachable; getSource returns null
   * once that subtable has been collected.
   */
  private WeakReference<MPEGSubtableVersion> sourceRef = null;

  public ProgramInfoMessageParserImpl() {
    epoch_start_time = null;
    rating_regions = null;
  }

  /**
   * Only sections[0] is decoded; with no sections every field keeps its initial value. A
   * ParseException thrown partway leaves fields from earlier steps already set.
   */
  public void setSubtable(MPEGSubtableVersion subtable) throws InterruptedException, ParseException {
    super.setSubtable(subtable);
    sourceRef = new WeakReference<MPEGSubtableVersion>(subtable);
    MPEGSection[] sections = subtable.getSections();
    if (sections.length > 0) {
      byte[] data = sections[0].getData();
      // 15 bytes reach the rating region count at index 14, so the fixed offsets below need no
      // further length checks.
      if (data.length < 15)
        throw new ParseException("Insufficient data");

      // The protocol version is the low 5 bits of byte 3, and only version 0 is accepted.
      protocol_version = data[3];
      protocol_version &= 0x1f;

      if (protocol_version != 0)
        throw new ParseException("Unrecognised protocol version " + protocol_version);

      program_number = Numeric.intMsbFirst(data, 4, 2);
      program_epoch_number = Numeric.intUnsigned(data[7]);

      // Flag byte 8 holds 0x80 NVOD data, 0x40 epoch start and 0x20 epoch end. The special event
      // (0x10) and schedule update (0x04) bits count only when epoch end is set: 0x34 gives all
      // three true, while 0x14 gives all three false.
      int flags = Numeric.intUnsigned(data[8]);
      NVOD_included = (flags & 0x80) > 0;
      epoch_start_defined = (flags & 0x40) > 0;
      epoch_end_defined = (flags & 0x20) > 0;
      special_event = epoch_end_defined ? (flags & 0x10) > 0 : false;
      schedule_update = epoch_end_defined ? (flags & 0x04) > 0 : false;

      // Bytes 10 to 13 hold a 32-bit GPS time, converted to UTC with a zero offset.
      if (epoch_start_defined)
        epoch_start_time = SttParserImpl.GPStoUTC(Numeric.longMsbFirst(data, 10, 4), 0);

      // Rating data is always parsed, starting with its count at byte 14; the returned index is
      // where the program record begins.
      int count = parseRatingData(data, 14);
      if (epoch_end_defined)
        parseProgramRecord(data, count);
    }
  }
  
  /**
   * Reads a count byte and then that many rating regions, each advancing the index it is handed;
   * returns the index after the last region. A count of 0 leaves an empty, non-null list.
   */
  protected int parseRatingData(byte[] data, int ptr) throws ParseException {
    // 15 bytes minimum length
    int rating_region_count = Numeric.intUnsigned(data[ptr++]);
    rating_regions = new ArrayList<RatingRegion>(rating_region_count);
    while (rating_region_count-- > 0) {
      MTMRatingRegion rr = new MTMRatingRegion();
      ptr = rr.parse(data, ptr);
      rating_regions.add(rr);
    }
    return ptr;
  }

  /**
   * Decodes the program record at ptr and returns the index after it, including its package and
   * cost strings.
   */
  protected int parseProgramRecord(byte[] data, int ptr) throws ParseException {
    if (NVOD_included) {
      // Flagged NVOD data sits right after the record's 13 fixed bytes, so 17 bytes must remain;
      // it is decoded here, and MTMProgramRecord.parse skips those 4 bytes when told NVOD is
      // present.
      if (data.length - ptr < 13 + 4)
        throw new ParseException("Insufficient data for NVOD_data");
      NVOD_data = new MTMNVODData(data, ptr + 13);
    }

    MTMProgramRecord pr = new MTMProgramRecord();
    ptr = pr.parse(data, ptr, NVOD_included);
    this.program_record = pr;
    return ptr;
  }

  public byte getProtocolVersion() {
    return protocol_version;
  }
  
  public int getProgramNumber() {
    return program_number;
  }
  
  public int getProgramEpochNumber() {
    return program_epoch_number;
  }
  
  public boolean isNVODDataIncluded() {
    return NVOD_included;
  }
  
  public boolean isEpochStartDefined() {
    return epoch_start_defined;
  }
  
  public boolean isEpochEndDefined() {
    return epoch_end_defined;
  }
  
  public boolean isSpecialEvent() {
    return special_event;
  }
  
  public boolean isScheduleUpdate() {
    return schedule_update;
  }
  
  public Date getEpochStart() {
    return epoch_start_time;
  }
  
  @SuppressWarnings("unchecked")
  public List<RatingRegion> getRatingData() {
    // Returns a new list of the parsed regions, so callers cannot add to or remove from the parsed
    // list.
    return (List<RatingRegion>)new ArrayList<RatingRegion>(rating_regions);
  }
  
  public ProgramRecord getProgramRecord() {
    return program_record;
  }
  
  public NVODData getNVODData() {
    return NVOD_data;
  }

  public ServiceId getServiceId() {
    return new ServiceIdImpl(factory.getMPEGSI(), getProgramNumber());
  }

  /**
   * The program epoch number serves as the event id, widened to long.
   */
  public long getEventId() {
    return (long)getProgramEpochNumber();
  }

  public String getDescription() throws InterruptedException {
    return null;
  }
  
  public MPEGSubtableVersion getSource() {
    return sourceRef.get();
  }
  
  public int getSourceSection() {
    return 0;
  }

  /**
   * Orders events by start time, then duration in seconds, then event id. A null start sorts
   * before any non-null one and two nulls tie; an interrupted lookup makes the events compare as
   * equal.
   */
  public int compareTo(Object o) {
    try {
      EpgEvent e2 = (EpgEvent)o;
      int cmp = 0;
      Date start2 = e2.getStartTime();
      Date start1 = getEpochStart();
      if (start1 == null)
        cmp = start2 == null ? 0 : -1;
      else
        cmp = start2 == null ? 1 : start1.compareTo(start2);

      if (cmp == 0) {
        // Example: equal starts with durations 1800 and 3600 seconds give -1, so the shorter event
        // comes first.
        long duration1 = getDurationSeconds();
        long duration2 = e2.getDurationSeconds();
        if (duration1 < duration2)
          cmp = -1;
        else if (duration1 > duration2)
          cmp = 1;
        if (cmp == 0) {
          long idA = getEventId();
          long idB = e2.getEventId();
          if (idA < idB)
            cmp = -1;
          else if (idA > idB)
            cmp = 1;
        }
      }
      return cmp;
    } catch (InterruptedException ex) {
      return 0;
    }
  }

  public String getName() throws InterruptedException {
    ProgramNameMessageParser parser = getLatestMatchingProgramName();
    return parser != null ? parser.getProgramName() : null;
  }
  
  /**
   * Returns the parser of the newest matching program name subtable, or null when none is found or
   * its parser is not a ProgramNameMessageParser.
   */
  protected ProgramNameMessageParser getLatestMatchingProgramName() throws InterruptedException {
    MPEGSubtableVersion subtableVer = getLatestMatchingProgramNameMessage();
    ProgramNameMessageParser parser = null;
    if (subtableVer != null) {
      MPEGSubtableParser subtableParser = subtableVer.getParser();
      if (subtableParser instanceof ProgramNameMessageParser)
        parser = (ProgramNameMessageParser)subtableParser;
    }
    return parser;
  }

  /**
   * Queries the subtable database for table_id 0xC1 entries with this program number and epoch
   * number, and returns the current version of the one with the highest sequence identifier.
   */
  public MPEGSubtableVersion getLatestMatchingProgramNameMessage() {
    MPEGSubtable[] pnSubtables = factory.getMPEGSI().getSubtableDatabase().findSubtables(
      "table_id=0xC1,program_number=" + getProgramNumber() + ",program_epoch_number=" + getProgramEpochNumber());
    MPEGSubtableVersion latestMessage = null;
    long latestSequence = -1;
    for (int i = 0; i < pnSubtables.length; i++) {
      SubtableIdentifier sId = pnSubtables[i].findIdentifier("sequence");
      // A subtable with no sequence identifier counts as -1, and the strict test against the
      // starting -1 means it is never chosen. On equal sequences the first one found wins; with
      // sequences 3, 7 and 5 the one with 7 is returned.
      Number sequenceNum = sId != null ? sId.getNumericValue() : new Long(-1);
      if (sequenceNum.longValue() > latestSequence) {
        latestMessage = pnSubtables[i].getCurrentVersion();
        latestSequence = sequenceNum.longValue();
      }
    }
    return latestMessage;
  }

  public Date getStartTime() throws InterruptedException {
    return getEpochStart();
  }
  
  /**
   * The end time comes from the program record and exists only when the epoch end flag was set.
   */
  public Date getEndTime() throws InterruptedException {
    if (isEpochEndDefined()) {
      ProgramRecord pr = getProgramRecord();
      return pr != null ? pr.getEpochEnd() : null;
    } else
      return null;
  }
  
  public long getDurationSeconds() throws InterruptedException {
    Date start = getStartTime();
    Date end = getEndTime();
    if (start != null && end != null) {
      // Integer division drops any partial second, so 10:00:00 to 10:29:59.5 gives 1799; a missing
      // start or end yields 0.
      return (end.getTime() - start.getTime()) / 1000; 
    } else
      return 0L;
  }

  //**************************************************************************
  //  Inner classes
  //**************************************************************************
  
  private static class MTMRatingRegion implements RatingRegion {

    /**
     * One rating region: a region id byte, a 24-bit ratings field holding six 4-bit dimensions,
     * and a length-prefixed description. The fixed part needs at least 5 bytes.
     */
    int region_id = -1;
    int ratings = 0;
    String description = null;
    
    public MTMRatingRegion() {
    }
    
    /**
     * @return index into data of first unparsed byte
     */
    public int parse(byte[] data, int ptr) throws ParseException {
      // 5 bytes minimum length
      if (data.length - ptr < 5)
        throw new ParseException("Not enough bytes available for rating region data");
      region_id = Numeric.intUnsigned(data[ptr++]);
      ratings = Numeric.intMsbFirst(data, ptr, 3);
      ptr += 3;
      int string_len = Numeric.intUnsigned(data[ptr++]);
      if (data.length - ptr < string_len)
        throw new ParseException("Not enough bytes available for rating region description");
      description = DciiString.decode(data,  ptr,  string_len, true);
      ptr += string_len;
      return ptr;
    }

    public int getRegionId() {
      return region_id;
    }

    public byte getRatingDimension(int dimension) {
      if (dimension < 0 || dimension > 5)
        throw new ArrayIndexOutOfBoundsException(dimension);
      // Dimension 0 is the top nibble. For ratings 0x123456, dimension 0 shifts by 20 and gives 1,
      // and dimension 5 shifts by 0 and gives 6.
      return (byte)((ratings >> ((5 - dimension) * 4)) & 0x0f);
    }
    
    public String getRatingDescription() {
      return description;
    }
    
  }
  
  /**
   * Holds four NVOD bytes: a 16-bit stagger start time and a theater count in the low 6 bits of
   * the third byte. In the fourth byte, the top bit is the last-showing flag and the low 6 bits
   * are the highest theater.
   */
  private static class MTMNVODData implements NVODData {
    private int stagger_start_time = 0;
    private byte theater_count = 0;
    private byte highest_theater = 0;
    private boolean last_showing = false;
    
    public MTMNVODData(byte[] data, int ptr) throws ParseException {
      if (data.length - ptr < 4)
        throw new ParseException("NVOD_Data requires 4 bytes");
      stagger_start_time = Numeric.intMsbFirst(data, ptr, 2);
      theater_count = data[ptr + 2];
      theater_count &= 0x3f;
      highest_theater = data[ptr + 3];
      // The flag is read before masking; the byte widens with sign extension but bit 0x80
      // survives, so 0x85 gives last showing true and highest theater 5.
      last_showing = (highest_theater & 0x80) != 0;
      highest_theater &= 0x3f;
    }
    
    public int getStaggerStartTime() {
      return stagger_start_time;
    }
    
    public byte getTheaterCount() {
      return theater_count;
    }
    
    public boolean isLastShowing() {
      return last_showing;
    }
    
    public byte getHighestTheater() {
      return highest_theater;
    }
    
  }
  
  /**
   * Pairs a region byte with its decoded string, used for cost, override and package strings.
   */
  private static class RegionStringPair {
    public int region;
    public String str;
    public RegionStringPair(int region, String str) {
      this.region = region;
      this.str = str;
    }
  }
  
  /**
   * Typed zero-length template passed to List.toArray by the three conversions in this class.
   */
  private static final RegionStringPair[] EMPTY_COST_STRING_ARRAY = new RegionStringPair[0];

  /**
   * One package entry of a program record. Its flags come from the record's bitfields, and its
   * cost strings stay null until parsePackageStrings runs.
   */
  private static class MTMPackageInfo implements PackageInfo {
    
    private int provider_id;
    private int package_id;
    private boolean available;
    private boolean special;
    private RegionStringPair[] cost_strings;

    public MTMPackageInfo(int provider_id, int package_id, boolean available, boolean special) {
      this.provider_id = provider_id;
      this.package_id = package_id;
      this.available = available;
      this.special = special;
    }

    public int parsePackageStrings(byte[] data, int ptr) throws ParseException {
      List<RegionStringPair> match = new ArrayList<RegionStringPair>();
      ptr = parseCostStringList(data, ptr, match);
      this.cost_strings = match.toArray(EMPTY_COST_STRING_ARRAY);
      return ptr;
    }
    
    public int getPackageProviderId() {
      return provider_id;
    }
    
    public int getPackageId() {
      return package_id;
    }
    
    public int getPackageCostStringCount() {
      return cost_strings.length;
    }
    
    public int getPackageCurrencyRegion(int index) {
      return cost_strings[index].region;
    }
    
    public String getPackageCostString(int index) {
      return cost_strings[index].str;
    }
    
    public boolean isAvailable() {
      return available;
    }
    
    public boolean isSpecialEvent() {
      return special;
    }

  }
  
  private static class MTMProgramRecord implements ProgramRecord {
    
    private Date epoch_end_time;
    private int interstitial_duration;
    private int free_preview_duration;
    private int IPPV_window_duration;
    private int service_provider_id;
    private int name_display_time;
    private PackageInfo[] package_info;
    private RegionStringPair[] cost_strings;
    private RegionStringPair[] override_strings;
    private int package_availability;
    private int package_special_event;
    
    public MTMProgramRecord() {
    }
    
    /**
     * Reads 13 fixed bytes: a 32-bit GPS end time, four 16-bit fields and a name display time
     * byte. Then come package info, the cost string list, the override string list and one string
     * list per package, in that order. Returns the index after the last one.
     */
    public int parse(byte[] data, int ptr, boolean NVOD) throws ParseException {
      if (data.length - ptr < 13)
        throw new ParseException("Insufficient data for program record");
      epoch_end_time = SttParserImpl.GPStoUTC(Numeric.longMsbFirst(data, ptr, 4), 0L);
      interstitial_duration = Numeric.intMsbFirst(data, ptr + 4, 2);
      free_preview_duration = Numeric.intMsbFirst(data, ptr + 6, 2);
      IPPV_window_duration = Numeric.intMsbFirst(data, ptr + 8, 2);
      service_provider_id = Numeric.intMsbFirst(data, ptr + 10, 2);
      name_display_time = Numeric.intUnsigned(data[ptr + 12]);
      // Skips the 4 NVOD bytes, which the outer parser decodes separately.
      ptr += NVOD ? 17 : 13;

      if (data.length - ptr < 1)
        throw new ParseException("Insufficient data for package info in program record");
      // Only the low 3 bits give the package count, so there are 0 to 7 packages.
      package_info = new PackageInfo[Numeric.intUnsigned(data[ptr++]) & 0x07];
      if (package_info.length > 0) {
        // With packages present, an availability byte, a special event byte and 3 bytes per
        // package must follow.
        if (data.length - ptr < 2 + package_info.length * 3)
          throw new ParseException("Insufficient data for package info");
        package_availability = Numeric.intUnsigned(data[ptr++]);
        package_special_event = Numeric.intUnsigned(data[ptr++]);
        for (int i = 0; i < package_info.length; i++) {
          // Bit i of each bitfield belongs to package i, lowest bit first, so availability 0x05
          // marks packages 0 and 2 available. Each package is a provider id byte and a 16-bit
          // package id.
          package_info[i] = new MTMPackageInfo(
            Numeric.intUnsigned(data[ptr]),
            Numeric.intMsbFirst(data, ptr + 1, 2),
            (package_availability >> i & 1) != 0,
            (package_special_event >> i & 1) != 0);
          ptr += 3;
        }
      }

      List<RegionStringPair> match = new ArrayList<RegionStringPair>();
      ptr = parseCostStringList(data, ptr, match);
      cost_strings = match.toArray(EMPTY_COST_STRING_ARRAY);
      // The shared list must be emptied because parseCostStringList appends; otherwise the
      // override strings would also contain the cost strings.
      match.clear();
      ptr = parseCostStringList(data, ptr, match);
      override_strings = match.toArray(EMPTY_COST_STRING_ARRAY);

      // Package string lists follow in package order, each starting where the previous ended; the
      // loop body sits in the update clause.
      for (int i = 0; i < package_info.length; ptr = ((MTMPackageInfo)package_info[i++]).parsePackageStrings(data, ptr));
      return ptr;
    }
    
    public Date getEpochEnd() {
      return epoch_end_time;
    }
    
    public int getInterstitialDuration() {
      return interstitial_duration;
    }
    
    public int getFreeviewDuration() {
      return free_preview_duration;
    }
    
    public int getIPPVWindowDuration() {
      return IPPV_window_duration;
    }
    
    public int getServiceProviderId() {
      return service_provider_id;
    }
    
    /**
     * Stored in tenths of a second, so a stored 25 returns 2.5.
     */
    public double getNameDisplayTime() {
      return (double)name_display_time / 10.0;
    }
    
    public int getPackageCount() {
      return package_info.length;
    }

    /**
     * Null when there are no packages, since the bitfield bytes are present only then.
     */
    public Integer getPackageAvailabilityBitfield() {
      return package_info.length > 0 ? new Integer(package_availability) : null;
    }

    public Integer getPackageSpecialEventBitfield() {
      return package_info.length > 0 ? new Integer(package_special_event) : null;
    }
    
    public PackageInfo getPackageInfo(int index) {
      return package_info[index];
    }
     
    public int getCostStringCount() {
      return cost_strings.length;
    }
    
    public int getCostStringRegion(int index) {
      return cost_strings[index].region;
    }
    
    public String getCostString(int index) {
      return cost_strings[index].str;
    }
      
    public int getOverrideStringCount() {
      return override_strings.length;
    }

    public int getOverrideStringRegion(int index) {
      return override_strings[index].region;
    }

    public String getOverrideString(int index) {
      return override_strings[index].str;
    }
      
  }

  /**
   * Reads a count byte (low 6 bits, 0 to 63) and then that many records, each a region byte, a
   * length byte and a string, appending each to match. Returns the index after the last string,
   * and throws ParseException if any part runs past the data.
   */
  private static int parseCostStringList(byte[] data, int ptr, List<RegionStringPair> match) throws ParseException {
    if (data.length - ptr < 1)
      throw new ParseException("Insufficient data for cost string(s)");
    int count = Numeric.intUnsigned(data[ptr++]) & 0x3f;
    for (int i = 0; i < count; i++) {
      if (data.length - ptr < 2)
        throw new ParseException("Insufficient data for package cost string record");
      int reg = Numeric.intUnsigned(data[ptr++]);
      int str_len = Numeric.intUnsigned(data[ptr++]);
      if (data.length - ptr < str_len)
        throw new ParseException("Insufficient data for package cost string");
      match.add(new RegionStringPair(reg, DciiString.decode(data, ptr, str_len, false)));
      ptr += str_len;
    }
    return ptr;
  }
    
}

/*
 * Turns a parsed Program Map subtable into a program's header values, its CA PIDs, optional ISDB
 * copy-control and emergency-information wrappers, and a list of elementary stream entries.
 * setSubtable fills a PmSubTable through the base class's parseWithMpegSubtable, then copies those
 * values into the fields the getters read, so it must run first. Each element is wrapped in the
 * inner MTMElementEntry, which packs the element's boolean kinds into a bit mask. Stream type
 * names come from the factory's script parser when there is one, with HEVC and JPEG2K suffixes,
 * and otherwise from PmtElement's own description table.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbCopyControl;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbEmergencyInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PmtParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.IsdbCopyControlImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.IsdbEmergencyInfoImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.PmSubTable;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.PmtElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PmtParserImpl extends MpegSubtableParserBase implements PmtParser
{
  private List elements;
  private int[] caPids;
  private int pcrPid;
  private int programNumber;
  /**
   * majorContentType and encryptionMode hold 0 and -1 until setSubtable overwrites them from the
   * parsed subtable.
   */
  private int majorContentType = 0;
  private int encryptionMode = -1;
  private IsdbCopyControl digitalCopyControl = null;
  private IsdbEmergencyInfoDescriptor emergencyInfo = null;
  // Elements of the most recently parsed PMT, keyed by elementary PID
  private static volatile Map pmtMap = null;

  public int[] getCAPids()
  {
    // Hands out a copy, so callers can change the returned array without touching this parser's CA
    // PIDs.
    int[] newArray = new int[this.caPids.length];
    System.arraycopy(this.caPids, 0, newArray, 0, this.caPids.length);
    return newArray;
  }

  public PmtParser.ElementEntry getElement(int idx)
  {
    // idx runs from 0 to getElementCount()-1 over entries in ascending elementary PID order.
    return (PmtParser.ElementEntry)this.elements.get(idx);
  }

  public int getElementCount()
  {
    return this.elements.size();
  }

  public int getPcrPid()
  {
    return this.pcrPid;
  }

  public int getProgramNumber()
  {
    return this.programNumber;
  }

  public int getMajorContentType()
  {
    return this.majorContentType;
  }

  public int getEncryptionMode()
  {
    return this.encryptionMode;
  }

  public IsdbCopyControl getCopyControl()
  {
    return this.digitalCopyControl;
  }

  public IsdbEmergencyInfoDescriptor getEmergencyInformation()
  {
    return this.emergencyInfo;
  }

  public void setSubtable(MPEGSubtableVersion subtableVersion)
              throws InterruptedException, ParseException
  {
    super.setSubtable(subtableVersion);
    PmSubTable pmSubTable = new PmSubTable(subtableVersion.getSubtable().getTableId());
    parseWithMpegSubtable(pmSubTable, subtableVersion);
    this.programNumber = pmSubTable.programNumber;
    this.pcrPid = pmSubTable.pcrPID;
    this.majorContentType = pmSubTable.majorContentType;
    this.encryptionMode = pmSubTable.encryptionMode;
    // The wrappers are built only when the descriptor was present; otherwise getCopyControl and
    // getEmergencyInformation return null.
    this.digitalCopyControl = (pmSubTable.digitalCopyControlDescriptor != null ? new IsdbCopyControlImpl(pmSubTable.digitalCopyControlDescriptor) : null);

    this.emergencyInfo = (pmSubTable.emergencyInformationDescriptor != null ? new IsdbEmergencyInfoImpl(pmSubTable.emergencyInformationDescriptor) : null);

    // The TreeMap orders entries by elementary PID; if two elements share a PID, the later one
    // replaces the earlier.
    Map elementsByPid = new TreeMap();
    // This map is replaced on every parse and shared by all instances, so stream type names from
    // the static getStreamTypeName reflect whichever PMT was parsed last.
    Map parsedMap = new TreeMap();
    for (Iterator it = pmSubTable.pmtElements.iterator(); it.hasNext(); ) {
      PmtElement element = (PmtElement)it.next();
      Integer pid = element.elementaryPID;
      elementsByPid.put(pid, new MTMElementEntry(element));
      parsedMap.put(pid, element);
    }
    // The new map is published in one volatile write, so the static lookups see either the old map
    // or the fully built new one, never a half-filled map.
    pmtMap = parsedMap;
    this.elements = new ArrayList(elementsByPid.values());

    this.caPids = new int[pmSubTable.caPids.size()];
    for (int i = 0; i < pmSubTable.caPids.size(); i++)
      this.caPids[i] = ((Integer)pmSubTable.caPids.get(i)).intValue();
  }

  /**
   * The HEVC and JPEG2K suffixes come from looking the PID up in the shared pmtMap. With no
   * parser, or when the script parser throws ParseException (logged as a warning), the name falls
   * back to PmtElement's description.
   */
  public static String getStreamTypeName(int pid, int streamType, ScriptParser parser)
  {
    if (parser != null) {
      try {
        String name = parser.getStringForEnum("eStreamType", streamType);
        // Both checks are independent, so a name can end in both suffixes, HEVC first.
        if (isHEVCVideo(pid)) {
          name = name + "(HEVC)";
        }
        if (isJpeg2KVideo(pid)) {
          name = name + "(JPEG2K)";
        }
        return name;
      } catch (ParseException pe) {
        Logger.getLogger("global").log(Level.WARNING, "Error obtaining stream type name from script parser (" + pe + ")");
      }
    }
    return PmtElement.getStreamTypeDescription(streamType);
  }

  /**
   * Works like the public overload but reads the flags from the given element instead of the
   * shared map, so a null element simply gets no suffix.
   */
  private static String getStreamTypeName(PmtElement e, int streamType, ScriptParser parser)
  {
    if (parser != null) {
      try {
        String name = parser.getStringForEnum("eStreamType", streamType);
        if ((e != null) && (e.getHEVCVideoFlag())) {
          name = name + "(HEVC)";
        }
        if ((e != null) && (e.getJpeg2KVideoFlag())) {
          name = name + "(JPEG2K)";
        }
        return name;
      } catch (ParseException pe) {
        Logger.getLogger("global").log(Level.WARNING, "Error obtaining stream type name from script parser (" + pe + ")");
      }
    }
    return PmtElement.getStreamTypeDescription(streamType);
  }

  private static boolean isHEVCVideo(int pid) {
    PmtElement e = (PmtElement)pmtMap.get(pid);
    if ((e != null) && (e.getHEVCVideoFlag()))
    {
      return true;
    }
    return false;
  }

  private static boolean isJpeg2KVideo(int pid)
  {
    PmtElement e = (PmtElement)pmtMap.get(pid);
    if ((e != null) && (e.getJpeg2KVideoFlag()))
    {
      return true;
    }
    return false;
  }

  /**
   * Holds one PMT element's values for the PmtParser.ElementEntry interface; as an inner class it
   * reaches the enclosing parser's factory to get a script parser.
   */
  private class MTMElementEntry
          implements PmtParser.ElementEntry
  {
    private int pid;
    private int streamType;
    private int flags;
    private int[] caPids;
    /**
     * Each flag is its own bit, so kinds combine: an element that is both teletext and subtitling
     * gets flags 1 | 2 = 3.
     */
    public static final int TELETEXT = 1;
    public static final int SUBTITLE = 2;
    public static final int AIT = 4;
    public static final int DVBAC3 = 8;
    public static final int CLOSEDCAPTION = 16;
    private int contentType = 0;
    private int componentTag;
    private int videoEncodeFormat;
    private Descriptor[] descriptors;
    private PmtElement element;

    /**
     * Builds an entry without a PmtElement: componentTag and videoEncodeFormat become -1,
     * descriptors an empty array, and element stays null, so getStreamTypeName adds no suffix.
     */
    public MTMElementEntry(int i_pid, int i_streamType, int i_flags, int[] i_caPids) { this.pid = i_pid;
      this.streamType = i_streamType;
      this.flags= i_flags;
      this.caPids = i_caPids;
      this.componentTag = -1;
      this.videoEncodeFormat = -1;
      this.descriptors = new Descriptor[0];
    }

    public MTMElementEntry(PmtElement ePmtElement)
    {
      this.element = ePmtElement;
      this.pid = ePmtElement.elementaryPID;
      this.streamType = ePmtElement.streamType;
      this.caPids = new int[ePmtElement.caPIDs.length];
      // The element's CA PID array is copied into this entry rather than shared.
      System.arraycopy(ePmtElement.caPIDs, 0, this.caPids, 0, this.caPids.length);

      // flags starts at 0 and gains one bit for each kind flag that is true on the element.
      if (ePmtElement.teletextPID) {
        this.flags |= TELETEXT;
      }
      if (ePmtElement.subtitlingPID) {
        this.flags |= SUBTITLE;
      }
      if (ePmtElement.aitPID) {
        this.flags |= AIT;
      }
      if (ePmtElement.dvbAC3PID) {
        this.flags |= DVBAC3;
      }
      if (ePmtElement.closedcaptionPID) {
        this.flags |= CLOSEDCAPTION;
      }
      this.contentType = ePmtElement.contentType;
      this.componentTag = ePmtElement.componentTag;
      this.videoEncodeFormat = ePmtElement.videoEncodeFormat;
      this.descriptors = ePmtElement.descriptors;
    }

    public boolean isAIT()
    {
      return (this.flags & AIT) != 0;
    }

    public int[] getCAPids()
    {
      return this.caPids;
    }

    public int getPid()
    {
      return this.pid;
    }

    public int getStreamType()
    {
      return this.streamType;
    }

    public String getStreamTypeName() {
      // This entry's own element is passed, so the suffix does not depend on which PMT was parsed
      // last.
      return PmtParserImpl.getStreamTypeName(this.element, this.streamType, PmtParserImpl.this.factory.getScriptParser());
    }

    public boolean isSubtitling()
    {
      return (this.flags & SUBTITLE) != 0;
    }

    public boolean isTeletext()
    {
      return (this.flags & TELETEXT) != 0;
    }

    public boolean isClosedcaption()
    {
      return (this.flags & CLOSEDCAPTION) != 0;
    }

    public boolean isDVBAC3() {
      return (this.flags & DVBAC3) != 0;
    }

    public int getContentType()
    {
      return this.contentType;
    }

    public int getComponentTag()
    {
      return this.componentTag;
    }

    public int getVideoEncodeFormat() {
      return this.videoEncodeFormat;
    }

    public Descriptor[] getComponentInfo()
    {
      return this.descriptors;
    }
  }
}

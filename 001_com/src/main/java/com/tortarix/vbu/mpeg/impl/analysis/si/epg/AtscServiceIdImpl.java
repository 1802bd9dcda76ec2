/*
 * Identifies an ATSC service by its source_id alone and resolves details from the SI on demand.
 * The source_id comes from an explicit number, a subtable identifier or an SI node group
 * identifier. Equality, hashing and ordering use only its numeric value. Program, channel number
 * and virtual channel come from the first VCT subtable of table_id 0xC9, falling back to 0xC8, and
 * the description comes from the extended text subtable keyed by the source_id. The SI is held
 * weakly, so once it is collected these lookups return null or -1 and the service name falls back
 * to the bare number.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.EttParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser.Channel;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Locale;

public class AtscServiceIdImpl implements AtscServiceId
{
  private final SubtableIdentifier source_id;
  /**
   * Held weakly so that a service id does not keep the whole SI alive.
   */
  private final WeakReference<MPEGSI> siRef;
  
  public AtscServiceIdImpl(MPEGSI si, int source_id)
  {
    this.siRef = new WeakReference<MPEGSI>(si);
    this.source_id = new SubtableIdentifierImpl("source_id", source_id);
  }
  
  public AtscServiceIdImpl(MPEGSI si, MPEGSubtable subtable)
    throws IllegalArgumentException
  {
    this.siRef = new WeakReference<MPEGSI>(si);
    // Throws IllegalArgumentException when the subtable carries no source_id, so no instance
    // exists without one.
    this.source_id = subtable.findIdentifier("source_id");
    if (this.source_id == null)
    {
      throw new IllegalArgumentException();
    }
  }
  
  public AtscServiceIdImpl(MPEGSI si, SINode node)
    throws IllegalArgumentException
  {
    this.siRef = new WeakReference<MPEGSI>(si);
    // Same rule as the subtable constructor, but the identifier is taken from the node's group
    // identifiers.
    this.source_id = node.getGroupIdentifier("source_id");
    if (this.source_id == null)
    {
      throw new IllegalArgumentException();
    }
  }
  
  public int getSourceId()
  {
    return this.source_id.getNumericValue().intValue();
  }
  
  public int getProgramNumber()
  {
    try
    {
      MPEGProgram program = getProgram();
      return program != null ? program.getProgramNumber() : -1;
    }
    catch (InterruptedException ie)
    {
      // An interrupted lookup is reported as -1, the same value as a missing program.
      return -1;
    }
  }
  
  public MPEGProgram getProgram()
    throws InterruptedException
  {
    MPEGSI si = siRef.get();
    MPEGProgram program = null;
    if (si != null)
    {
      // Search the cable VCT first and then fall back to the
      // terrestrial VCT.
      program = getProgramFromSource(si, 0x00C9);
      if (program == null) program = getProgramFromSource(si, 0x00C8);
    }
    return program;
  }
  
  private MPEGProgram getProgramFromSource(MPEGSI si, int tableId)
    throws InterruptedException
  {
    // Find the MPEG program.
    Channel channel = getVctChannel(si, tableId);
    if (channel != null)
    {
      int programNumber = channel.getMpegProgramNumber();
      // The VCT channel only gives the MPEG program number; the program itself comes from the SI
      // program list.
      return si.getProgramList().getProgram(programNumber);
    }
    return null;
  }
  
  private Channel getVctChannel(MPEGSI si, int tableId)
    throws InterruptedException
  {
    // Only the first subtable with this table_id is consulted, and a missing subtable, version or
    // parser each give null.
    MPEGSubtable [] subtables = si.getSubtableDatabase().findSubtables(
        "table_id=" + tableId);
    MPEGSubtableVersion vctVersion =
      subtables.length > 0 ? subtables[0].getCurrentVersion() : null;
    VctParser vctParser =
      vctVersion != null ? (VctParser) vctVersion.getParser() : null;
    // The channel is selected by this service's source_id.
    return vctParser != null ? vctParser.getChannel(getSourceId()) : null;
  }
  
  public VctParser.Channel getVctChannel()
    throws InterruptedException
  {
    Channel channel = null;
    MPEGSI si = siRef.get();
    if (si != null)
    {
      channel = getVctChannel(si, 0x00C9);
      if (channel == null) channel = getVctChannel(si, 0x00C8);
    }
    return channel;
  }
  
  public String getLogicalChannelNumber()
    throws InterruptedException
  {
    MPEGSI si = siRef.get();
    String result = null;
    if (si != null)
    {
      // Uses the same 0xC9-then-0xC8 order as getVctChannel().
      Channel channel = getVctChannel(si, 0x00C9);
      if (channel == null) channel = getVctChannel(si, 0x00C8);
      if (channel != null) result = channel.getChannelNumberString();
    }
    return result;
  }
  
  public String getServiceName()
  {
    MPEGSI si = siRef.get();
    String result = null;
    DisplayMethod display =
      si != null ? si.getDisplayMethod("atscSourceName") : null;
    if (display != null)
    {
      result = display.display(
          new SubtableIdentifier [] { source_id }, null);
    }
    else
    {
      result = Integer.toString(getSourceId());
    }
    return result;
  }
  
  public MultiString getSourceExtendedText()
    throws InterruptedException
  {
    MPEGSI si = siRef.get();
    MultiString result = null;
    if (si != null)
    {
      // The ETM id holds the source_id in its upper bits with zeros below: source_id 5 gives 5 <<
      // 16 = 327680, queried as etm_id=327680.
      long etmId = source_id.getNumericValue().longValue() << 16;
      MPEGSubtable [] tables = si.getSubtableDatabase().findSubtables(
          "etm_id=" + etmId);
      MPEGSubtableVersion version =
        tables.length > 0 ? tables[0].getCurrentVersion() : null;
      EttParser parser = 
        version != null ? (EttParser) version.getParser() : null;
      if (parser != null)
      {
        result = parser.getStrings();
      }
    }
    return result;
  }
  
  public String getServiceDescription()
    throws InterruptedException
  {
    String result = null;
    MultiString description = getSourceExtendedText();
    if (description != null)
    {
      // Prefers the text for the default locale, otherwise takes the first string in the
      // collection; an empty collection gives null.
      LanguageString string = description.getString(Locale.getDefault());
      if (string == null)
      {
        Collection strings = description.getStrings();
        if (!strings.isEmpty()) string = (LanguageString) strings.iterator().next();
      }
      result = string != null ? string.getText() : null;
    }
    return result;
  }
  
  public int compareTo(ServiceId other)
  {
    // The other id is assumed to be an AtscServiceId; any other ServiceId fails the cast.
    return getSourceId() - ((AtscServiceId) other).getSourceId();
  }

  public boolean equals(Object o)
  {
    if (o == this) return true;
    // Only AtscServiceIdImpl instances can be equal, and only source_id is compared, so ids
    // holding different SI references but the same source_id are equal.
    if (!(o instanceof AtscServiceIdImpl)) return false;
    AtscServiceIdImpl other = (AtscServiceIdImpl) o;
    if (getSourceId() != other.getSourceId()) return false;
    return true;
  }

  public int hashCode()
  {
    int hash = 17;
    // Depends on source_id alone, which keeps it consistent with equals().
    hash = 37 * hash + getSourceId();
    return hash;
  }
}

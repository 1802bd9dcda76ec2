/*
 * Supplies EPG events and time bounds for one subtable whose parser is itself the event. Each
 * subtable version yields at most one event. The start and end times are read from a
 * ProgramInfoMessageParser on the current version when it defines them, and otherwise fall back to
 * the widest possible range.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser;

import java.util.Date;

public class DciiEpgSubtable extends EpgSubtableImpl
{
  public DciiEpgSubtable(ServiceId service, MPEGSubtable subtable)
  {
    super(service, subtable);
  }

  protected EpgEvent [] getEpgEvents(
      MPEGSubtableVersion version)
    throws InterruptedException
  {
    MPEGSubtableParser parser = version.getParser();
    // A version without a parser contributes no events rather than failing.
    if (parser == null) return EMPTY_EVENT_ARRAY;
    // Any other parser type is treated as a programming error rather than skipped.
    if (!(parser instanceof EpgEvent)) throw new IllegalStateException(
        "Source must implement EpgEvent");
    return new EpgEvent [] { (EpgEvent) parser };
  }
  
  public Date getDCIIStartTime()
    throws InterruptedException
  {
    // If no start time information is defined, return the beginning
    // of time, 1970-1-1 00:00:00 UTC
    Date dciiStart = new Date(0);
    
    // The epoch default stays whenever the source, version or parser is missing, the parser is
    // another type, or no start is defined.
    MPEGSubtableVersion version =
      source != null ? source.getCurrentVersion() : null;
    MPEGSubtableParser parser = version != null ? version.getParser() : null;
    if (parser instanceof ProgramInfoMessageParser)
    {
      ProgramInfoMessageParser programInfo = (ProgramInfoMessageParser) parser;
      if (programInfo.isEpochStartDefined())
      {
        dciiStart = programInfo.getEpochStart();
      }
    }
    return dciiStart;
  }
  
  public Date getDCIIEndTime()
  throws InterruptedException
  {
    // If no end time information is defined, return the latest
    // representable date
    Date dciiEnd = new Date(Long.MAX_VALUE);
    
    // The end is read from the program record, not from the parser directly as the start is;
    // Long.MAX_VALUE stays when any step is missing.
    MPEGSubtableVersion version =
      source != null ? source.getCurrentVersion() : null;
    MPEGSubtableParser parser = version != null ? version.getParser() : null;
    if (parser instanceof ProgramInfoMessageParser)
    {
      ProgramInfoMessageParser programInfo = (ProgramInfoMessageParser) parser;
      if (programInfo.isEpochEndDefined())
      {
        dciiEnd = programInfo.getProgramRecord().getEpochEnd();
      }
    }
    return dciiEnd;
  }

}

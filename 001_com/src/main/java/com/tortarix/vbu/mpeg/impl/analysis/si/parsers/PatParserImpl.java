/*
 * Turns a parsed Program Association subtable into a transport stream ID, a network PID and an
 * array of program entries. setSubtable must run before any getter: it lets the base class record
 * the subtable, fills a PaSubTable through parseWithMpegSubtable, then copies the header values
 * and builds the sorted program array that getProgramCount and getProgram read.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PatParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.PaSubTable;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public class PatParserImpl extends MpegSubtableParserBase implements PatParser
{
  private int ts_id;
  private int net_pid;
  private ProgramEntry[] programs;

  public void setSubtable(MPEGSubtableVersion subtableVersion)
              throws InterruptedException, ParseException
  {
    super.setSubtable(subtableVersion);
    PaSubTable paSubTable = new PaSubTable(subtableVersion.getSubtable().getTableId());
    parseWithMpegSubtable(paSubTable, subtableVersion);
    this.ts_id = paSubTable.transportID;
    this.net_pid = paSubTable.network_PID;
    // Programs ordered by program number, then by PMT PID
    SortedSet programEntries = new TreeSet(new Comparator() {
      public int compare(Object o1, Object o2) {
        PatParser.ProgramEntry p1 = (PatParser.ProgramEntry) o1;
        PatParser.ProgramEntry p2 = (PatParser.ProgramEntry) o2;
        if (p1.programNumber == p2.programNumber)
          return p1.pmtPid - p2.pmtPid;
        else
          return p1.programNumber - p2.programNumber;
      }
    });
    for (int i = 0; i < paSubTable.programNumbers.size(); i++) {
      Integer programNumber = (Integer) paSubTable.programNumbers.get(i);
      // The PMT PID is looked up in programMapPids, keyed by the program number itself.
      programEntries.add(new PatParser.ProgramEntry(programNumber, ((Integer) paSubTable.programMapPids.get(programNumber)).intValue()));
    }
    this.programs = new PatParser.ProgramEntry[programEntries.size()];
    programEntries.toArray(this.programs);
  }

  public int getTransportStreamId()
  {
    return this.ts_id;
  }

  public int getProgramCount()
  {
    return this.programs.length;
  }

  public PatParser.ProgramEntry getProgram(int id)
  {
    // id is an index into the sorted array, from 0 to getProgramCount()-1, not a program number.
    return this.programs[id];
  }

  public int getNetworkPID()
  {
    return this.net_pid;
  }
}

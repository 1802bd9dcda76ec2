/*
 * Builds an electronic programme guide from subtables with table_id 0xCB. It maps each subtable to
 * an ATSC service by its source_id and hands per-service work to AtscServiceEpg. It also registers
 * with the script parser, so each successful script load discards every tracked subtable and runs
 * initialise() again, rebuilding the guide from scratch.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

/**
 * This EPG handles ATSC standard EIT tables.
 */
public class AtscEpg extends EpgImpl implements ScriptParser.LoadCompletionListener
{
  private final ScriptParser scriptParser;
  
  /** Default constructor
    * @param si the SI to generate events from
    */
  public AtscEpg(MPEGSI si, ScriptParser scriptParser)
  {
    super("EPG", si);
    this.scriptParser = scriptParser;
    // The registration lasts until dispose() removes it; until then the parser keeps a reference
    // to this EPG.
    scriptParser.addLoadCompletionListener(this);
    initialise();
  }
  
  public synchronized void dispose()
  {
    scriptParser.removeLoadCompletionListener(this);
    super.dispose();
  }
  
  protected String [] getSubtableQueryStrings()
  {
    return new String [] {
      "table_id=0xCB"
    };
  }

  protected boolean interestedInSubtable(MPEGSubtable subtable)
  {
    return subtable.getTableId() == 0xCB;
  }
  
  protected ServiceId getServiceIdForSubtable(MPEGSubtable subtable)
  {
    try
    {
      return new AtscServiceIdImpl(si, subtable);
    }
    catch (IllegalArgumentException iae)
    {
      // A subtable with no source_id identifier makes the constructor throw, and null tells the
      // caller to skip that subtable.
      return null;
    }
  }
  
  protected ServiceEpgImpl constructServiceEpgImpl(
      MPEGSI si, ServiceId service)
  {
    return new AtscServiceEpg(si, service);
  }

  public void loadCompleted(boolean wasSuccessful)
  {
    if (wasSuccessful)
    {
      // Under the EPG lock, this stops listening to the database and drops all current subtables
      // before initialise() queries them afresh; a failed load leaves the current guide untouched.
      synchronized (this)
      {
        SubtableDatabase subtables = si.getSubtableDatabase();
        subtables.removeListener(this);
        allSubtablesRemoved(subtables);
      }
      initialise();
    }
  }
}

/*
 * Extends EpgEvent with ATSC data: an ETM id and location, multi-string name and description, a
 * matching ETT subtable version, and caption and rating flags.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;

/** An ATSC-specific EPG event. */
public interface AtscEpgEvent extends EpgEvent
{
  public long getEtmId();
  
  public int getEtmLocation();
  
  public String getEtmLocationString();
  
  public MultiString getMultiStringName();

  /**
   * This is the only accessor here that declares InterruptedException, so callers must handle an
   * interrupt when they fetch the description.
   */
  public MultiString getMultiStringDescription() throws InterruptedException;
  
  public MPEGSubtableVersion getMatchingEttSubtable();

  /**
   * Returns true if this event was produced from an EIT section.
   */
  public boolean getEITRecvd();
  public boolean getCC608();
  public boolean getCC708();
  public boolean getErroredRating();
  public boolean getRatingSignalled();
  public String getRating();
  public boolean getRatingsAvailable();
}

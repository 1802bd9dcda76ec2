/*
 * Builds the EPG from subtables with table_id 0xC0, giving each service a DciiServiceEpg keyed by
 * a ServiceIdImpl built from the subtable. Unlike AtscEpg, it does not listen for script loads,
 * and this class calls initialise() only from its constructor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

public class DciiEpg extends EpgImpl 
{
  /** Default constructor
    * @param si the SI to generate events from
    */
  public DciiEpg(MPEGSI si)
  {
    super("EPG", si);
    initialise();
  }
  
  protected String [] getSubtableQueryStrings()
  {
    return new String [] {
      "table_id=0xC0"
    };
  }

  protected boolean interestedInSubtable(MPEGSubtable subtable)
  {
    return subtable.getTableId() == 0xC0;
  }
  
  protected ServiceEpgImpl constructServiceEpgImpl(
      MPEGSI si, ServiceId serviceId)
  {
    return new DciiServiceEpg(si, serviceId);
  }
  
  protected ServiceId getServiceIdForSubtable(MPEGSubtable subtable)
  {
    try
    {
      return new ServiceIdImpl(si, subtable);
    }
    catch (IllegalArgumentException iae)
    {
      // A subtable the ServiceIdImpl constructor rejects yields null, so no service is created for
      // it.
      return null;
    }
  }
}

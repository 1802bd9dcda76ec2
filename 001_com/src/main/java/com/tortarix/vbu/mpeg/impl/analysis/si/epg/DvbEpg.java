/*
 * Configures the generic EPG for DVB: it queries and accepts subtables with table_id 0x4E to 0x6F
 * (78 to 111, the same range in both checks), keys each one by a DVB service id read from the
 * subtable, and builds a DvbServiceEpg per service.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DvbEpg
  extends EpgImpl
{
  public DvbEpg(String instanceName, MPEGSI si)
  {
    super(instanceName, si);
    initialise();
  }
  
  protected String[] getSubtableQueryStrings()
  {
    return new String[] { "table_id=0x4E:0x6F" };
  }
  
  protected boolean interestedInSubtable(MPEGSubtable subtable)
  {
    return (subtable.getTableId() >= 78) && (subtable.getTableId() <= 111);
  }
  
  protected ServiceId getServiceIdForSubtable(MPEGSubtable subtable)
  {
    try
    {
      return new DvbServiceIdImpl(this.si, subtable);
    }
    catch (IllegalArgumentException iae)
    {
      // A subtable missing its network, transport stream or service id field is logged and yields
      // null instead of an exception.
      Logger.getLogger("global").log(Level.SEVERE, "Could not create service id for " + subtable, iae);
    }
    return null;
  }
  
  protected ServiceEpgImpl constructServiceEpgImpl(MPEGSI si, ServiceId serviceId)
  {
    // The SI argument is not passed on, since DvbServiceEpg picks now and next by table id alone.
    return new DvbServiceEpg(serviceId);
  }
}

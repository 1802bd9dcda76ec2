/*
 * Identifies a DVB service by original network, transport stream and service ids, and fetches its
 * SDT service entry, which can be interrupted.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;

/** A DVB-Specific ServiceId. */
public interface DvbServiceId extends ServiceId
{
  public int getOriginalNetworkId();
  public int getTransportStreamId();
  public int getServiceId();
  public String getProviderName();
  
  public SdtParser.ServiceEntry getSdtServiceEntry() throws InterruptedException;
}

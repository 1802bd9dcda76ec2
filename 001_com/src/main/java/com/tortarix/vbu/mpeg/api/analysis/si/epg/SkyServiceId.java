package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyServiceDescriptor;

/** A Sky-specific ServiceId. */
public interface SkyServiceId extends ServiceId
{
  /**
   * Sentinel that getServiceKey returns when there is no key; compare against it rather than
   * against zero.
   */
  int INVALID_SERVICE_KEY = -1;
   
  /** 
   * Returns the service key of this service, or INVALID_SERVICE_KEY if
   * there is none.
   */
  public int getServiceKey();
    
  public DvbServiceId getDvbServiceId();
  public SkyServiceDescriptor getSkyServiceDescriptor() throws InterruptedException;
}

package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;

/** A service Id that can look up the source_id and VCT channel. */
public interface AtscServiceId extends ServiceId
{
  public int getSourceId();
  
  /**
   * This method and getVctChannel declare InterruptedException; getSourceId does not.
   */
  public MultiString getSourceExtendedText() throws InterruptedException;

  public VctParser.Channel getVctChannel() throws InterruptedException;
}

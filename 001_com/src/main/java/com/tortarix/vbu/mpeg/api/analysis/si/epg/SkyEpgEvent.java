/*
 * A Sky EPG event that exposes its event type and flags, its basic event descriptor and
 * descriptors, and the descriptors of an associated SKEVTA subtable.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyEvtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;

/** A Sky-Specific event */
public interface SkyEpgEvent extends EpgEvent
{
  SkyEvtParser.EvtType getEvtType();
  boolean getSKEVTA_flag();
  boolean getCA_related_flag();
  
  SkyBasicEventDescriptor getBasicEventDescriptor();
  
  Descriptor[] getDescriptors();
  Descriptor[] getDescriptors(int tag);
  
  /**
   * Only the lookups on the associated subtable declare InterruptedException; the event's own
   * descriptor lookups do not.
   */
  MPEGSubtable getAssociatedSkevtA();
  Descriptor[] getAssociatedSkevtADescriptors() throws InterruptedException;
  Descriptor[] getAssociatedSkevtADescriptors(int tag) throws InterruptedException;
}

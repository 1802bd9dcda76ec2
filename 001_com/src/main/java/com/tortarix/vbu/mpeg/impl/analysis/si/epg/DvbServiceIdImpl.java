/*
 * Identifies a DVB service by the triple of original network id, transport stream id and service
 * id, and resolves details about it on demand through the SI it was built with. The triple is
 * given directly, read from a subtable's identifiers or read from an SI node's group identifiers,
 * and equality, hashing and ordering use only the triple. Lookups for the program, names, logical
 * channel numbers and the SDT entry go through a weakly held SI. They return null, an empty
 * provider name or a numeric service name when the SI is gone or nothing matches.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.NitParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

public class DvbServiceIdImpl
  implements DvbServiceId
{
  private final int original_network_id;
  private final int transport_stream_id;
  private final int service_id;
  /**
   * Held weakly so an id does not keep the SI alive; every lookup must cope with get() returning
   * null.
   */
  private WeakReference<MPEGSI> siRef;
  
  public DvbServiceIdImpl(MPEGSI si, int originalNetworkId, int transportStreamId, int serviceId)
  {
    this.siRef = new WeakReference(si);
    this.original_network_id = originalNetworkId;
    this.transport_stream_id = transportStreamId;
    this.service_id = serviceId;
  }
  
  public DvbServiceIdImpl(MPEGSI si, MPEGSubtable subtable)
    throws IllegalArgumentException
  {
    this.siRef = new WeakReference(si);
    // A subtable without original_network_id may carry network_id instead; either fills the same
    // field.
    SubtableIdentifier ident = subtable.findIdentifier("original_network_id");
    if (ident == null) {
      ident = subtable.findIdentifier("network_id");
    }
    if ((ident == null) || (ident.getNumericValue() == null)) {
      // DvbEpg catches this, logs it and returns no service id for the subtable.
      throw new IllegalArgumentException("Subtable does not have original_network_id/network_id field");
    }
    this.original_network_id = ident.getNumericValue().intValue();
    ident = subtable.findIdentifier("transport_stream_id");
    if ((ident == null) || (ident.getNumericValue() == null)) {
      throw new IllegalArgumentException("Subtable does not have transport_stream_id field");
    }
    this.transport_stream_id = ident.getNumericValue().intValue();
    ident = subtable.findIdentifier("service_id");
    if ((ident == null) || (ident.getNumericValue() == null)) {
      throw new IllegalArgumentException("Subtable does not have service_id field");
    }
    this.service_id = ident.getNumericValue().intValue();
  }
  
  public DvbServiceIdImpl(MPEGSI si, SINode node)
    throws IllegalArgumentException
  {
    this.siRef = new WeakReference(si);
    // Same rules as the subtable constructor, but the values come from the node's group
    // identifiers.
    SubtableIdentifier ident = node.getGroupIdentifier("original_network_id");
    if (ident == null) {
      ident = node.getGroupIdentifier("network_id");
    }
    if ((ident == null) || (ident.getNumericValue() == null)) {
      throw new IllegalArgumentException("Subtable does not have original_network_id/network_id field");
    }
    this.original_network_id = ident.getNumericValue().intValue();
    ident = node.getGroupIdentifier("transport_stream_id");
    if ((ident == null) || (ident.getNumericValue() == null)) {
      throw new IllegalArgumentException("Subtable does not have transport_stream_id field");
    }
    this.transport_stream_id = ident.getNumericValue().intValue();
    ident = node.getGroupIdentifier("service_id");
    if ((ident == null) || (ident.getNumericValue() == null)) {
      throw new IllegalArgumentException("Subtable does not have service_id field");
    }
    this.service_id = ident.getNumericValue().intValue();
  }
  
  public int getProgramNumber()
  {
    // The DVB service id doubles as the MPEG program number.
    return getServiceId();
  }
  
  public int getOriginalNetworkId()
  {
    return this.original_network_id;
  }
  
  public int getTransportStreamId()
  {
    return this.transport_stream_id;
  }
  
  public int getServiceId()
  {
    return this.service_id;
  }
  
  public MPEGProgram getProgram()
  {
    MPEGProgram program = null;
    MPEGSI si = this.siRef.get();
    if (si != null)
    {
      int curONID = si.getOriginalNetworkId();
      int curTSID = si.getTransportStreamId();
      // The program list is searched only when the SI's current network and transport stream ids
      // equal this id's; otherwise the result is null.
      if ((curONID == this.original_network_id) && (curTSID == this.transport_stream_id))
      {
        ProgramList pl = si.getProgramList();
        if (pl != null) {
          program = pl.getProgram(this.service_id);
        }
      }
    }
    return program;
  }
  
  public String getServiceName()
  {
    String serviceName = null;
    MPEGSI si = this.siRef.get();
    DisplayMethod formatter = null;
    if (si != null) {
      formatter = si.getDisplayMethod("dvbServiceName");
    }
    if (formatter != null) {
      // The formatter receives the three identifiers built by getIdentifiers.
      serviceName = formatter.display(getIdentifiers(), null);
    } else {
      // Without a formatter the name is the triple joined by dots: network 1, stream 2, service 3
      // gives "1.2.3".
      serviceName = Integer.toString(getOriginalNetworkId()) + "." + Integer.toString(getTransportStreamId()) + "." + Integer.toString(getServiceId());
    }
    return serviceName;
  }
  
  public String getServiceDescription()
    throws InterruptedException
  {
    String serviceDesc = null;
    
    return serviceDesc;
  }
  
  public String getProviderName()
  {
    // Defaults to an empty string rather than null when no formatter is available.
    String providerName = "";
    MPEGSI si = this.siRef.get();
    DisplayMethod formatter = null;
    if (si != null) {
      formatter = si.getDisplayMethod("dvbServiceProvider");
    }
    if (formatter != null) {
      providerName = formatter.display(getIdentifiers(), null);
    }
    return providerName;
  }
  
  public String getLogicalChannelNumber()
    throws InterruptedException
  {
    String logicalChannelNo = null;
    String nitTableIdName = "table_id";
    MPEGSI si = this.siRef.get();
    SubtableDatabase db = si != null ? si.getSubtableDatabase() : null;
    // Without an SI or a subtable database there is nothing to search and the result is null.
    if (db == null) {
      return logicalChannelNo;
    }
    // table_id 64 is searched first, and 65 only when no matching transport stream entry is found
    // there.
    MPEGSubtable[] nitSubtables = db.findSubtables(new SubtableIdentifierImpl[] { new SubtableIdentifierImpl(nitTableIdName, 64L) });
    NitParser.TransportStream ts = findTsEntry(getOriginalNetworkId(), getTransportStreamId(), nitSubtables);
    if (ts == null)
    {
      nitSubtables = db.findSubtables(new SubtableIdentifierImpl[] { new SubtableIdentifierImpl(nitTableIdName, 65L) });
      ts = findTsEntry(getOriginalNetworkId(), getTransportStreamId(), nitSubtables);
    }
    if (ts != null)
    {
      Set lcnSet = ts.getLogicalChannelNumbers(getServiceId());
      if ((lcnSet != null) && (!lcnSet.isEmpty()))
      {
        StringBuilder lcnBuilder = new StringBuilder();
        Iterator i = lcnSet.iterator();
        while (i.hasNext())
        {
          Integer lcn = (Integer)i.next();
          // Numbers are joined with a comma and space in the set's iteration order, so 101 and 801
          // give "101, 801"; an empty or missing set leaves the result null.
          if (lcnBuilder.length() > 0) {
            lcnBuilder.append(", ");
          }
          lcnBuilder.append(lcn.toString());
        }
        logicalChannelNo = lcnBuilder.toString();
      }
    }
    return logicalChannelNo;
  }
  
  private NitParser.TransportStream findTsEntry(int originalNetworkId, int transportStreamId, MPEGSubtable[] nitSubtables)
    throws InterruptedException
  {
    // Returns the first entry whose transport stream id and original network id both match;
    // subtables without a current version or without a NIT parser are skipped.
    for (MPEGSubtable nitSubtable : nitSubtables)
    {
      MPEGSubtableVersion v = nitSubtable.getCurrentVersion();
      if (v != null)
      {
        MPEGSubtableParser parser = v.getParser();
        if ((parser instanceof NitParser))
        {
          NitParser nitParser = (NitParser)parser;
          // The parser looks up by transport stream id only, so the network id check rejects an
          // entry from another network.
          NitParser.TransportStream ts = nitParser.getTransportStreamById(transportStreamId);
          if ((ts != null) && (ts.getOriginalNetworkId() == originalNetworkId)) {
            return ts;
          }
        }
      }
    }
    return null;
  }
  
  public SdtParser.ServiceEntry getSdtServiceEntry()
    throws InterruptedException
  {
    SdtParser.ServiceEntry result = null;
    MPEGSI si = this.siRef.get();
    if (si != null)
    {
      SubtableDatabase db = si.getSubtableDatabase();
      // Looks for table_id 66 with this network and stream first, falling back to table_id 70 when
      // none is found.
      MPEGSubtable[] sdtSubtables = db.findSubtables(new SubtableIdentifierImpl[] { new SubtableIdentifierImpl("table_id", 66L), new SubtableIdentifierImpl("original_network_id", getOriginalNetworkId()), new SubtableIdentifierImpl("transport_stream_id", getTransportStreamId()) });
      if (sdtSubtables.length == 0) {
        sdtSubtables = db.findSubtables(new SubtableIdentifierImpl[] { new SubtableIdentifierImpl("table_id", 70L), new SubtableIdentifierImpl("original_network_id", getOriginalNetworkId()), new SubtableIdentifierImpl("transport_stream_id", getTransportStreamId()) });
      }
      // Only the first matching subtable is consulted; a missing version or a parser that is not
      // an SdtParser leaves the result null.
      MPEGSubtable sdtSubtable = sdtSubtables.length > 0 ? sdtSubtables[0] : null;
      MPEGSubtableVersion v = sdtSubtable != null ? sdtSubtable.getCurrentVersion() : null;
      MPEGSubtableParser parser = v != null ? v.getParser() : null;
      if ((parser instanceof SdtParser)) {
        result = ((SdtParser)parser).getServiceById(getServiceId());
      }
    }
    return result;
  }
  
  protected SubtableIdentifier[] getIdentifiers()
  {
    // Uses the same field names the subtable constructor reads.
    return new SubtableIdentifier[] { new SubtableIdentifierImpl("original_network_id", this.original_network_id), new SubtableIdentifierImpl("transport_stream_id", this.transport_stream_id), new SubtableIdentifierImpl("service_id", this.service_id) };
  }
  
  public int compareTo(ServiceId other)
  {
    // Only DVB ids can be compared; any other ServiceId makes this cast throw ClassCastException.
    DvbServiceId otherService = (DvbServiceId)other;
    // Orders by network, then transport stream, then service: (1,2,3) sorts before (1,3,0) because
    // the stream ids differ first.
    int result = getOriginalNetworkId() - otherService.getOriginalNetworkId();
    if (result == 0) {
      result = getTransportStreamId() - otherService.getTransportStreamId();
    }
    if (result == 0) {
      result = getServiceId() - otherService.getServiceId();
    }
    return result;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    // Only another DvbServiceIdImpl can be equal, and the weakly held SI takes no part.
    if (!(other instanceof DvbServiceIdImpl)) {
      return false;
    }
    DvbServiceIdImpl otherId = (DvbServiceIdImpl)other;
    if (getOriginalNetworkId() != otherId.getOriginalNetworkId()) {
      return false;
    }
    if (getServiceId() != otherId.getServiceId()) {
      return false;
    }
    if (getTransportStreamId() != otherId.getTransportStreamId()) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int hash = 17;
    // Mixes the same three fields that equals compares, so equal ids hash alike; network 1,
    // service 3, stream 2 gives ((17*37+1)*37+3)*37+2 = 862583.
    hash = 37 * hash + getOriginalNetworkId();
    hash = 37 * hash + getServiceId();
    hash = 37 * hash + getTransportStreamId();
    return hash;
  }
}

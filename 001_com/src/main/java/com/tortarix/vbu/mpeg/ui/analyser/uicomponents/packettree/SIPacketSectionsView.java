/*
 * Shows every section carried by an SI packet together with the raw bytes of all transport packets
 * that carry those sections. setPacket parses each section and builds the parse tree. It also
 * copies each distinct contributing packet into one byte array, ordered by packet index, and
 * passes the data, tree and per-packet line breaks to setData. Two offset frames are kept apart:
 * "all-sections" bytes, where sections sit back to back as in the parse tree, and hex-model bytes,
 * where whole packets sit back to back. The mapping methods convert between the two through
 * SectionInfo and PacketInfo. They rely on currentPacket and constituentPackets, which setPacket
 * fills.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPartContainer;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.LineBreak;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseErrorNode;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * View of a section of data, starting at a specific SI table or SI packet, in a transport
 * stream.
 */
public class SIPacketSectionsView extends SITransportPacketView {
  /**
   * The color index of the bytes of sections with an even section index.
   */
  public static final int SECTION_DATA_CINDEX = 5;
  /**
   * The color index of the bytes of sections with an odd section index.
   */
  public static final int SECTION_DATA1_CINDEX = 6;
  
  /**
   * Only the container's label changes here; the rest of the setup is inherited.
   */
  public SIPacketSectionsView(MpegSession session) {
    super(session);
    container.setName(UiString.getString("SectionContents"));
  }
  
  /**
   * Adds two alternating section colours to the inherited map, which already holds the
   * pointer-field colour. Index 2 is redrawn gray because getColorIndex uses it for packet bytes
   * that belong to no header, adaptation field, pointer field or section, and for interrupted
   * lookups.
   */
  protected void buildColourMap(final HexView hexView) {
    super.buildColourMap(hexView);
    hexView.addColor(SECTION_DATA_CINDEX, UIConstants.getColor(
                                              UIConstants.Colours.DarkBlue));
    hexView.addColor(SECTION_DATA1_CINDEX, UIConstants.getColor(
                                               UIConstants.Colours.MidBlue));
    hexView.setColor(2, Color.gray);
  }
  
  /**
   * The inherited view uses this multi-packet model in place of the single-packet SI model.
   */
  protected AbstractPacketView<TransportPacket>.AbstractPacketModel constructModel () {
    return new PacketSectionsModel ();
  }
  
  protected void expandParseTree (final JTree parseTree) {
    // Want the root node, and it's only child (if there is only one child) to be expanded:
    final TreeModel  treeModel = parseTree.getModel ();
    final Object     root = treeModel.getRoot ();
    final TreePath   rootPath = new TreePath (root);
    
    parseTree.expandPath (rootPath);
    // With two or more sections, every section node stays collapsed and only the list of sections
    // shows.
    if (treeModel.getChildCount (root) == 1)
      parseTree.expandPath (rootPath.pathByAddingChild (treeModel.getChild (root, 0)));
  }
  
  // Pairs an object with a byte offset.
  private static class ObjectIndexPair<T> {
    /**
     * The meaning of index depends on the method that builds the pair. For a SectionInfo pair it
     * is a byte offset within that section; for a TransportPacket pair it is an offset within that
     * packet's data.
     */
    public T    obj = null;
    public long index = 0;
    
    public ObjectIndexPair () {}
    
    public ObjectIndexPair (final T obj, final long index) {
      this.obj = obj;
      this.index = index;
    }
  }

  /**
   * Model for the data used to construct the hex view, the parse tree and the selection ranges,
   * for a view on a complete section in a transport stream. 
   */
  public class PacketSectionsModel extends AbstractPacketView<TransportPacket>.AbstractPacketModel {
    /**
     * Null when the packet passed to setPacket is not an SIPacket, and before setPacket is first
     * called.
     */
    protected SIPacket                      currentPacket;
    /**
     * Keyed by packet index, so iteration order is the layout of the hex data. A packet that ends
     * one section and starts the next is stored once.
     */
    protected SortedMap<Long, TransportPacket>  // Ordered collection of all the packets in the section.
                                            constituentPackets = new TreeMap<Long, TransportPacket> ();
    
    public PacketSectionsModel () {}
    
    public void setPacket (final TransportPacket pkt, final ScriptParser parser)
                                                          throws InterruptedException {
      // A non-SI packet leads to error node 1 below, with no data and no line breaks.
      currentPacket = pkt instanceof SIPacket ? (SIPacket)pkt : null;

      byte []                                  sectionData = null;
      LineBreak []                             linebreaks = null;
      final ParsedPart                                 contents;
      
      // Cleared first so that offsets from a previously shown packet cannot map into the new data.
      constituentPackets.clear ();

      // Without a parser, error node 0 is shown, and sectionData and linebreaks stay null for
      // setData.
      if (parser == null)
        contents = new ParseErrorNode (0);
      else if (currentPacket == null)
        contents = new ParseErrorNode (1);
      else {
        // Sum of the lengths of the distinct constituent packets; it sizes the hex data array.
        int   totalSectionLength = 0;
        
        contents = new ParsedPartContainer (UiString.getString ("SectionContents"));

        // Parse every section, and keep a list of the constituent packets:
        int                          firstSectionByteOffsetInData = 0;
        // Sections come in stream order, and their lengths laid end to end form the all-sections
        // byte frame.
        final SIPacket.SectionInfo[] sections = currentPacket.getSectionData ();
        for (int sctnIdx = 0; sctnIdx < sections.length; ++sctnIdx) {
          ParsedPart  sectionContents = null;
          try {
            // Tables without a script are parsed as private sections:
            final byte [] sectionDataBytes = sections [sctnIdx].getCompleteSection ();
            // The section's first byte is its table id. It is read unsigned so that ids of 0x80
            // and above do not turn negative in the script lookup.
            if (parser.hasScriptForTable (Numeric.intUnsigned (sectionDataBytes [0])))
              sectionContents = parser.parseSection (sections [sctnIdx].getCompleteSection (),
                                                     getPacketPid (pkt), SIPacketSectionsView.this.isValidating (), null);
            else
              sectionContents = parser.parseObject ("private_section", sectionDataBytes,
                                                    getPacketPid (pkt), SIPacketSectionsView.this.isValidating (), null);
          }
          catch (ParseException exc) {
            // The error node spans the whole section, in bits: a 100-byte section gives 800 bits,
            // so later sections still start at the right position.
            sectionContents = new ParseErrorNode (exc, sections [sctnIdx].getSectionLength () * 8);
          }
          // The parser numbers bits from the start of its own section; this shifts them into the
          // all-sections frame. After a 100-byte first section, the second starts at bit 800.
          sectionContents.adjustStartBitIndex (firstSectionByteOffsetInData * 8);
          firstSectionByteOffsetInData += sections [sctnIdx].getSectionLength ();
          contents.addChild (sectionContents);
          
          // Get the details of all the constituent packets:
          final SIPacket.PacketInfo[] packets = sections [sctnIdx].getConstituentPackets ();
          for (int pktIdx = 0; pktIdx < packets.length; ++pktIdx) {
            final TransportPacket packet = packets [pktIdx].getPacket ();
        
            // put returns null only for a packet index not seen before, so a packet shared by two
            // sections adds its length once, matching the single copy made below.
            if (constituentPackets.put (new Long (packet.getIndex ()), packet) == null)
              totalSectionLength += packet.getLength ();
          }
        }
        sectionData = new byte [totalSectionLength];
      
        // Populate the section data byte array and build up a list of line breaks:
        int           dataIndex = 0;
        int           linebreakIndex = 0;
        // One line break per packet, each labelled with its packet index.
        linebreaks = new LineBreak [constituentPackets.size ()];
        final StringBuilder tmpStrBldr = new StringBuilder ();

        for (final TransportPacket pkt2 : constituentPackets.values ()) {
          // For the linebreaks:
          tmpStrBldr.setLength (0);
          tmpStrBldr.append ("Packet ");
          tmpStrBldr.append (Long.toString (pkt2.getIndex ()));
          // Marks the packet the user selected among the packets that carry its sections.
          if (pkt2.getIndex () == currentPacket.getIndex ())
            tmpStrBldr.append (" (current packet)");
          // The break sits at the packet's first byte in the hex data.
          linebreaks [linebreakIndex] = new LineBreak (dataIndex, true, tmpStrBldr.toString ());            

          // For the data:
          final byte [] tmpData = pkt2.getData ();

          // Whole packets, header included, are copied, so a packet's hex offset is the sum of the
          // lengths of the packets before it. mapPacketOffsetToHexModel and
          // mapHexModelOffsetToPacket use the same rule.
          System.arraycopy (tmpData, 0, sectionData, dataIndex, tmpData.length);            
          dataIndex += tmpData.length;
        
          ++linebreakIndex;
        }
      }
      
      // On the two error paths, data and line breaks are null and only the error node is shown.
      setData (sectionData, contents, linebreaks);
      
      return;
    }
    
    /**
     * Walks the sections, subtracting each length until the offset falls inside one. With sections
     * of 100 and 50 bytes, byte 120 gives section 1 at offset 20. Returns null past the last
     * section or with no current SI packet.
     */
    protected ObjectIndexPair<SIPacket.SectionInfo> mapAllSectionsByteToSectionInfo (long sectionByte) {
      if (currentPacket != null) {
        final SIPacket.SectionInfo[] allSections = currentPacket.getSectionData ();

        // 1. Find section containing the byte identified by the caller:
        int sectionIdx = 0;

        while (sectionIdx < allSections.length && sectionByte >= allSections [sectionIdx].getSectionLength ()) {
          sectionByte -= allSections [sectionIdx].getSectionLength ();
          ++sectionIdx;
        }
        
        if (sectionIdx < allSections.length)         
          return new ObjectIndexPair<SIPacket.SectionInfo> (allSections [sectionIdx], sectionByte);
        else
          return null;
      }
      return null;
    }
    
    /**
     * Linear search for the packet whose share of the section, [firstByteOffsetInSection,
     * +lengthOfSectionDataInPacket), contains the byte. Returns null when no packet covers it.
     */
    protected SIPacket.PacketInfo getPacketInfoForSectionByte (final SIPacket.SectionInfo section, final long sectionByte) {
      final SIPacket.PacketInfo packets [] = section.getConstituentPackets ();
      
        // 2. Find the packet information containing the byte identified by the caller:
        for (int pktIdx = 0; pktIdx < packets.length; ++pktIdx)
          if (sectionByte >= packets [pktIdx].getFirstByteOffsetInSection () &&
              sectionByte < packets [pktIdx].getFirstByteOffsetInSection () + packets [pktIdx].getLengthOfSectionDataInPacket ()) {
            return packets [pktIdx];
          }
          
      return null;
    }
    
    /**
     * Moves the offset from the section frame to the packet frame. Suppose a packet holds section
     * bytes 180 onward, starting at packet offset 4. Then section byte 200 maps to 200 - 180 + 4 =
     * 24 in that packet. Returns null if no packet covers the byte.
     */
    protected ObjectIndexPair<TransportPacket> mapSectionByteToPacketOffset (final SIPacket.SectionInfo section, final long sectionByte) {
      final SIPacket.PacketInfo   packetInfo = getPacketInfoForSectionByte (section, sectionByte);
      
      if (packetInfo != null) {
        final long            deltaWithinPacket = sectionByte - packetInfo.getFirstByteOffsetInSection ()
                                                  + packetInfo.getFirstSectionByteOffsetInPacket ();

        return new ObjectIndexPair<TransportPacket> (packetInfo.getPacket (), deltaWithinPacket);
      }
        
      return null;
    }

    /**
     * Chains section lookup, packet lookup and hex placement; returns -1 if any step fails.
     */
    protected long mapAllSectionsByteToHexModelByte (final long sectionByte) throws InterruptedException {
      final ObjectIndexPair<SIPacket.SectionInfo>  data = mapAllSectionsByteToSectionInfo (sectionByte);
      
      if (data != null) {
        final ObjectIndexPair<TransportPacket>   data2 = mapSectionByteToPacketOffset (data.obj, data.index);
        
        if (data2 != null)
          return mapPacketOffsetToHexModel (data2.obj.getIndex (), data2.index);
      }

      return -1;
    }
    
    /**
     * Sums the lengths of the packets before the target in index order. With 188-byte packets,
     * offset 10 in the third packet gives 376 + 10 = 386. Returns -1 for a packet that is not a
     * constituent.
     */
    protected long mapPacketOffsetToHexModel (final long packetIndex, final long packetOffset) throws InterruptedException {
      long   base = 0;
      
      for (final TransportPacket packet : constituentPackets.values ()) {
        if (packet.getIndex () == packetIndex)
          return base + packetOffset;

        base += packet.getLength ();
      }
      
      return -1;
    }

    /**
     * Reverse of mapAllSectionsByteToHexModelByte, but the result is an offset within one section,
     * not the all-sections frame. It returns null for header, adaptation-field, pointer-field or
     * other bytes that lie outside every section's share of the packet.
     */
    protected ObjectIndexPair<SIPacket.SectionInfo> mapHexModelOffsetToSection (final long hexModelOffset) throws InterruptedException {
      final ObjectIndexPair<TransportPacket>  packetInfo = mapHexModelOffsetToPacket (hexModelOffset);
      
      if (packetInfo == null)
        return null;
      
      final Packet              packet = packetInfo.obj;
      final long                packetOffset = packetInfo.index;
        
      // 1. Use the packet index and offset within the packet contents to discover which part of
      //    which section we're in:
      final SIPacket.SectionInfo[]  sectionArray = currentPacket.getSectionData ();

      for (int sectionIdx = 0; sectionIdx < sectionArray.length; ++sectionIdx) {
        final SIPacket.PacketInfo[]   pktArray = sectionArray [sectionIdx].getConstituentPackets ();
        
        // A packet carrying the end of one section and the start of the next matches in both
        // sections; the span test picks the one covering the offset.
        for (int pktIdx = 0; pktIdx < pktArray.length; ++pktIdx)
          if (pktArray [pktIdx].getPacket ().getIndex () == packet.getIndex ()) {
            final SIPacket.PacketInfo pktInfo = pktArray [pktIdx];

            if (packetOffset >= pktInfo.getFirstSectionByteOffsetInPacket () &&
                packetOffset < pktInfo.getFirstSectionByteOffsetInPacket ()+pktInfo.getLengthOfSectionDataInPacket ()) {            
              return new ObjectIndexPair<SIPacket.SectionInfo> (sectionArray [sectionIdx],
                                                                pktInfo.getFirstByteOffsetInSection ()
                                                                + (packetOffset - pktInfo.getFirstSectionByteOffsetInPacket ()));
            }
          }
      }
      return null;
    }
    
    /**
     * Subtracts whole packet lengths in index order until the offset falls within one packet;
     * returns null past the end of the data.
     */
    protected ObjectIndexPair<TransportPacket> mapHexModelOffsetToPacket (final long hexModelOffset) throws InterruptedException {
      long              remainingHexModelOffset = hexModelOffset;
      
      for (final TransportPacket pkt : constituentPackets.values ()) {
        if (remainingHexModelOffset < pkt.getLength ())
          return new ObjectIndexPair<TransportPacket> (pkt, remainingHexModelOffset);

        remainingHexModelOffset -= pkt.getLength ();
      }
      
      return null;
    }
    
    /**
     * Bytes inside a section take a colour set by section parity. Every other byte is classed by
     * its offset within its own packet, as the inherited transport view does.
     */
    public int getColorIndex (int bodyOffset) {
      try {
        ObjectIndexPair<TransportPacket>   pktInfo = mapHexModelOffsetToPacket (bodyOffset);
        final TransportPacket                                  packet = pktInfo != null ? pktInfo.obj : null;

        // If not in a section, check whether it's actually in the transport packet header.
        // This contains a lot of duplication of code in TransportPacketView because
        // TransportPacketView isn't in a suitable form for reuse:
        final ObjectIndexPair<SIPacket.SectionInfo>  sectionInfo = mapHexModelOffsetToSection (bodyOffset);

        if (sectionInfo == null) {
          // When no packet is found, offset 0 is used, which gives the header colour.
          final int   packetOffset = pktInfo != null ? (int)pktInfo.index : 0;
        
          // Header is 4 bytes; the last byte of a packet is at offset 187:
          if (packetOffset < 4)
              return 0;
          else if (packetOffset < 4 + packet.getAdaptationFieldTotalLength ())
              return 1;
          else if (packet.isPayloadStart () &&
                   packetOffset == 4 + packet.getAdaptationFieldTotalLength ())
              return POINTER_FIELD_CINDEX;
          else if (packetOffset > 187)
          {
            return 3;
          }
          else
              return 2;          
        }
        else {
          // Even-indexed sections are dark blue and odd ones mid blue, so adjacent sections stay
          // distinct where they share a packet.
          if (sectionInfo.obj.getSectionIndex () % 2 == 0)
            return SECTION_DATA_CINDEX;
          else
            return SECTION_DATA1_CINDEX;
        }
      }
      catch (InterruptedException exc) {
        // An interrupted lookup falls back to the plain payload colour.
        return 2;
      }
    }
    
    /**
     * The inherited end byte is in the all-sections frame; it is converted to a hex-model offset,
     * and -1 stays -1 when unmapped.
     */
    protected int getPartEndByte (final ParsedPart part) {
      try {
        return (int)mapAllSectionsByteToHexModelByte (super.getPartEndByte (part));
      }
      catch (InterruptedException exc) {
        return 0;
      }
    }
    
    /**
     * Same conversion as getPartEndByte, for the start byte; an interrupted lookup gives 0.
     */
    protected int getPartStartByte (final ParsedPart part) {
      try {
        return (int)mapAllSectionsByteToHexModelByte (super.getPartStartByte (part));
      }
      catch (InterruptedException exc) {
        return 0;
      }
    }
    
    // Mapping the selection of a part in the parse tree to the hex view.
    // Only a part completely contained within a single section is mapped; the selection may
    // then be spread across several packets, giving one range per packet.
    protected LongRange [] getSelectionRanges (final ParsedPart part) {
      // Find the section information containing the byte identified by the caller:
      final long    partStartByte = super.getPartStartByte (part);
      // Both ends are in the all-sections frame; the end byte is inclusive.
      final long    partEndByte = super.getPartEndByte (part);
      final ObjectIndexPair<SIPacket.SectionInfo>   startSection = mapAllSectionsByteToSectionInfo (partStartByte);
      final ObjectIndexPair<SIPacket.SectionInfo>   endSection = mapAllSectionsByteToSectionInfo (partEndByte);
      
      // Both ends must resolve to the same SectionInfo; otherwise an empty array is returned.
      if (startSection != null && endSection != null && startSection.obj.equals (endSection.obj)) {
        final SIPacket.SectionInfo    section = startSection.obj;
        final List<LongRange>         ranges = new ArrayList<LongRange> ();
        long                          sectionStartByte = startSection.index;
        // Inclusive bounds: a part from byte 10 to byte 19 selects 10 bytes.
        long                          selectionLength = partEndByte - partStartByte + 1;
        
        try {
          // Each pass covers what is left of the section in one packet. Say a packet holds section
          // bytes 180 to 363 and the selection starts at 300: 64 bytes remain there, and only
          // min(selectionLength, 64) of them are selected.
          while (selectionLength > 0) {
            // 2. Find the packet information containing the byte identified by the caller:
            final SIPacket.PacketInfo   packetInfo = getPacketInfoForSectionByte (section, sectionStartByte);
            long                        packetStartByte = sectionStartByte - packetInfo.getFirstByteOffsetInSection ()
                                                          + packetInfo.getFirstSectionByteOffsetInPacket (),
                                        sectionBytesInPacket = packetInfo.getLengthOfSectionDataInPacket () - (sectionStartByte - packetInfo.getFirstByteOffsetInSection ());
            
            ranges.add (new LongRange (mapPacketOffsetToHexModel (packetInfo.getPacket ().getIndex (), packetStartByte),
                                       mapPacketOffsetToHexModel (packetInfo.getPacket ().getIndex (), packetStartByte + Math.min (selectionLength, sectionBytesInPacket) - 1)));
            // The full remaining share is subtracted even when the selection ends inside this
            // packet; the result then drops to zero or below and the loop stops.
            selectionLength -= sectionBytesInPacket;
            sectionStartByte += sectionBytesInPacket;
          }
        }
        catch (InterruptedException exc) {
          // The interrupt flag is restored so callers still see it; ranges built so far are
          // returned.
          Logger.getLogger ("global").info ("**calling interrupt**");
          Thread.currentThread ().interrupt ();
        }
        
        final LongRange []    selectionRanges = new LongRange [ranges.size ()];
        
        ranges.toArray (selectionRanges);
        
        return selectionRanges;
      }
      
      return new LongRange [0];
    }
    
    /**
     * This model returns null for both names; its parse tree comes from the sections parsed in
     * setPacket.
     */
    protected String getExtraBytesObjectName () {
      return null;
    }
    
    protected String getPacketBodyObjectName () {
      return null;
    }
    
    /**
     * The PID is given to the parser with each section and is read straight from the packet.
     */
    protected int getPacketPid (final TransportPacket pkt)  throws InterruptedException {
      return pkt.getPid ();
    }
  }
}

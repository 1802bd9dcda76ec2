/*
 * Turns the transport packets of one PID into SI packets, each listing the sections that start in
 * it or run into it. Every lookup goes to the underlying PID search, and its result passes through
 * buildSIPacket. That method first looks back for a section carried over from earlier packets,
 * then adds the sections whose headers lie in this packet. locateSections finds the headers, and
 * findCompleteSection gathers each section's bytes from the packets that follow.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.ArrayList;
import java.util.List;

/** PacketSearch implementation which provides packets comprised of Section Information (SI) extracted from packets
 * returned first by delegating to an underlying PacketSearch instance whose getPacket(index) method is assumed to return
 * the packet containing the header for the SI data.
 */
public class MtsSiPidPacketSearch implements PacketSearch<SIPacket>, Disposable {

	public MtsSiPidPacketSearch(PacketSearch<TransportPacket> underlying) {
		pidPacketSearch = underlying;
	}
	
	/**
	 * Offset of a section's first byte in its packet, and the section's total length, header
	 * included.
	 */
	protected static class SectionLocation {
		public SectionLocation(int startOffset, int length) {
			this.startOffset = startOffset;
			this.length = length;
		}
		
		public int startOffset = 0;
		public int length = 0;
	}

	/**
	 * Cap on the payload bytes the backward walk may add up while looking for where a carried-over
	 * section starts.
	 */
	private static final int MAX_SECTION_SIZE = 4096;
	
	protected SIPacket buildSIPacket(TransportPacket packet, ProgressCallback callback) throws InterruptedException {
		// A null packet yields null, so each getPacket variant returns null wherever the
		// underlying search does.
		if (packet == null)
			return null;
		
		List<MtsSectionInfo> sections = new ArrayList<MtsSectionInfo>();
		TransportPacket prev = packet;
		// Walk back to the packet where a section continuing into this packet starts
		while (!packet.isPayloadStart() || packet.getPointerFieldValue() != 0) {
			// Every path through the body ends in break, so it runs at most once. lengthToStart
			// begins with the bytes here that come before any new section: the pointer value, or
			// the whole payload.
			int lengthToStart = 0;
			if (packet.isPayloadStart())
				lengthToStart = packet.getPointerFieldValue();
			else {
				lengthToStart = 184 - packet.getAdaptationFieldTotalLength();
			}
			
			// Adds each earlier packet's payload until a payload-start packet is reached, no
			// packet is returned, or the total passes MAX_SECTION_SIZE.
			do {
				prev = pidPacketSearch.getPacketBefore(prev.getIndex(), callback);
				if (prev != null) {
					lengthToStart += 184 - prev.getAdaptationFieldTotalLength();
				}
			} while (lengthToStart <= MAX_SECTION_SIZE && prev != null && !prev.isPayloadStart());
			
			if (prev == null || !prev.isPayloadStart())
				break;
			
			SectionLocation[] locations = locateSections(prev, callback);
			if (locations.length <= 0)
				break;
			
			// Only the last section in that packet can run past the packet's end; if it fits,
			// nothing carries over.
			SectionLocation loc = locations[locations.length - 1];
			if (loc.startOffset + loc.length <= TransportPacket.TS_PACKET_LENGTH)
				break;

			// The carried-over section gets index 0, ahead of the sections starting here.
			sections.add(MtsSiPidPacketSearch.this.findCompleteSection(prev, loc, sections.size(), callback));
			break;
		}
		
		SectionLocation[] locations = locateSections(packet, callback);
		for (int i=0; i<locations.length; i++) {
			sections.add(findCompleteSection(packet, locations[i], sections.size(), callback));
		}
		
		MtsSectionInfo[] sectionData = new MtsSectionInfo[sections.size()];
		sections.toArray(sectionData);
		
		return new MtsSiPacket(packet, sectionData);
	}


	/**
	 * A section that fits is one piece. Otherwise the pieces follow packet order, each capped at
	 * the bytes still missing: a 300-byte section starting 38 bytes before the packet end, with no
	 * adaptation fields, gives pieces of 38, 184 and 78 bytes, leaving pos at 406.
	 */
	protected MtsSectionInfo findCompleteSection(TransportPacket packet, SectionLocation loc, int index, 
			ProgressCallback callback) throws InterruptedException {
		MtsPacketInfo[] pktInfos = null;
		if (loc.startOffset + loc.length > TransportPacket.TS_PACKET_LENGTH) {
			List<MtsPacketInfo> pkts = new ArrayList<MtsPacketInfo>();
			int pos = TransportPacket.TS_PACKET_LENGTH - loc.startOffset;
			pkts.add(new MtsPacketInfo(
					packet,
					loc.startOffset,
					0,
					pos));
			TransportPacket pkt = pidPacketSearch.getPacketAfter(packet.getIndex(), callback);
			
			while (pos <= loc.length && pkt != null && !pkt.isPayloadStart()) {
				pkts.add(new MtsPacketInfo(
						pkt,
						pkt.getAdaptationFieldTotalLength() + 4,
						pos,
						Math.min(184 - pkt.getAdaptationFieldTotalLength(), loc.length - pos)));
				pos += 184 - pkt.getAdaptationFieldTotalLength();
				// Fetches another packet only while section bytes remain.
				if (pos < loc.length) {
					pkt = pidPacketSearch.getPacketAfter(pkt.getIndex(), callback);
				}
				else {
					pkt = null;
				}
			}
			
			// A following payload-start packet holds the section's tail before its pointer field target
			if (pkt != null && pkt.isPayloadStart()) {
				// The extra byte skips the pointer field; the tail is capped by the pointer value,
				// the bytes left in the packet and the bytes still missing.
				int tailOffset = pkt.getAdaptationFieldTotalLength() + 5;
				int tailAvailable = Math.max(0, TransportPacket.TS_PACKET_LENGTH - tailOffset);
				pkts.add(new MtsPacketInfo(
						pkt,
						tailOffset,
						pos,
						Math.min(Math.min(pkt.getPointerFieldValue(), tailAvailable), loc.length - pos)));
			}
			
			pktInfos = new MtsPacketInfo[pkts.size()];
			pkts.toArray(pktInfos);
		}
		else {
			pktInfos = new MtsPacketInfo[] {
					new MtsPacketInfo(
							packet,
							loc.startOffset,
							0,
							loc.length)
			};
		}
		return new MtsSectionInfo(pktInfos, loc.length, index);
	}

	/**
	 * Packets that are not a payload start give no locations. Scanning starts after the pointer
	 * field and the bytes it skips, and each header's 12-bit length plus 3 header bytes gives the
	 * section size, until a 0xFF stuffing byte or offset 186. With no adaptation field and a
	 * pointer of 0, a length of 13 records (5, 16) and the next header is read at 21.
	 */
	protected SectionLocation[] locateSections(TransportPacket packet, ProgressCallback callback) throws InterruptedException {
		List<SectionLocation> locations = new ArrayList<SectionLocation>(4);

		if (packet.isPayloadStart()) {
			byte[] data = packet.getData();
			int iOffset = 4 + packet.getAdaptationFieldTotalLength() +
			(
					(1 + packet.getPointerFieldValue())
			);
			
			while (iOffset < 186 && Numeric.intUnsigned(data[iOffset]) != 0xFF) {
				int sectionLength = Numeric.intMsbFirst(data, iOffset + 1, 2);
				sectionLength &= 0x0FFF;
				sectionLength += 3;

				locations.add(new SectionLocation(iOffset, sectionLength));
				iOffset += sectionLength;
			}
			
			// Section header split across packets: read the length from the next packet
			if ((iOffset == 186 || iOffset == 187) && 
					Numeric.intUnsigned(data[iOffset]) != 0xFF)  {
				TransportPacket pkt = pidPacketSearch.getPacketAfter(packet.getIndex(), callback);
				if (pkt != null) {
					int pktPos = 4 + pkt.getAdaptationFieldTotalLength();
					if (pkt.isPayloadStart())
						++pktPos;
					
					byte[] pktData = pkt.getData();
					// A header at 186 has one length byte here and one in the next packet; at 187
					// both are in the next packet, after its header, adaptation field and any
					// pointer field.
					int needed = (iOffset == 186) ? 1 : 2;
					if (pktPos >= 0 && pktPos + needed <= pktData.length) {
						int length = 3;
						if (iOffset == 186)
							length += ((Numeric.intUnsigned(data[iOffset + 1]) & 0x0F) << 8) + Numeric.intUnsigned(pktData[pktPos]);
						else {
							length += Numeric.intMsbFirst(pktData, pktPos, 2) & 0x0FFF;
						}
						
						locations.add(new SectionLocation(iOffset, length));
					}
				}
			}
		}
		
		SectionLocation[] sections = new SectionLocation[locations.size()];
		locations.toArray(sections);
		
		return sections;
	}

	
	private PacketSearch<TransportPacket> pidPacketSearch;
	
	@Override
	public long getFirstAvailablePacketIndex(ProgressCallback callback)	throws InterruptedException {
		return pidPacketSearch.getFirstAvailablePacketIndex(callback);
	}

	@Override
	public long getLastAvailablePacketIndex(ProgressCallback callback) throws InterruptedException {
		return pidPacketSearch.getLastAvailablePacketIndex(callback);
	}

	@Override
	public SIPacket getPacket(long index, ProgressCallback callback)
			throws ArrayIndexOutOfBoundsException, InterruptedException {
		return buildSIPacket(pidPacketSearch.getPacket(index, callback), callback);
	}

	@Override
	public SIPacket getPacketBefore(long afterIndex, ProgressCallback callback) throws InterruptedException {
		return buildSIPacket(pidPacketSearch.getPacketBefore(afterIndex, callback), callback);
	}

	@Override
	public SIPacket getPacketAfter(long beforeIndex, ProgressCallback callback) throws InterruptedException {
		return buildSIPacket(pidPacketSearch.getPacketAfter(beforeIndex, callback), callback);
	}

	@Override
	public SIPacket[] getPackets(long firstIndex, long lastIndex, ProgressCallback callback)
			throws InterruptedException {
		TransportPacket[] packets = pidPacketSearch.getPackets(firstIndex, lastIndex, callback);
		SIPacket[] siPackets = new SIPacket[packets.length];
		for (int i=0; i<siPackets.length; i++) {
			siPackets[i] = buildSIPacket(packets[i], callback);
		}
		return siPackets;
	}

	@Override
	public void addListener(AvailablePacketsChangeListener listener) {
		pidPacketSearch.addListener(listener);
	}

	@Override
	public void removeListener(AvailablePacketsChangeListener listener) {
		pidPacketSearch.removeListener(listener);
	}

	/**
	 * Only drops the reference; the underlying PID search is also cached in MtsTransportStream's
	 * PID map, whose dispose loop handles it.
	 */
	@Override
	public void dispose() {
		pidPacketSearch = null;
	}
}

/*
 * Holds one SI section as ordered pieces of the transport packets carrying it, plus its declared
 * length and its index among a packet's sections; the bytes are joined only on request.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;

public class MtsSectionInfo implements SIPacket.SectionInfo {

	public MtsSectionInfo(SIPacket.PacketInfo[] constituentPackets, int sectionLength,
			int sectionIndex) {
		this.packets = constituentPackets;
		this.sectionLength = sectionLength;
		this.index = sectionIndex;
	}
	
	@Override
	public SIPacket.PacketInfo[] getConstituentPackets() {
		return packets;
	}

	@Override
	public byte[] getCompleteSection() throws InterruptedException {
		int length = 0;
		for (int i=0; i<packets.length; i++)
			length += packets[i].getLengthOfSectionDataInPacket();
		
		byte[] data = new byte[length];
		int destPos = 0;
		for (int i=0; i<packets.length; i++) {
			System.arraycopy(
					packets[i].getPacket().getData(),
					packets[i].getFirstSectionByteOffsetInPacket(),
					data, destPos,
					packets[i].getLengthOfSectionDataInPacket());
			destPos += packets[i].getLengthOfSectionDataInPacket();
		}
		return data;
	}

	@Override
	public int getSectionLength() {
		return sectionLength;
	}

	@Override
	public int getSectionIndex() {
		return index;
	}

	private SIPacket.PacketInfo[] packets;
	private int sectionLength;
	private int index;
}

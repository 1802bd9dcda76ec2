/*
 * Wraps a transport packet so it can be returned as an SI packet: every transport accessor
 * forwards to the wrapped packet, and the only added state is the array of sections that
 * MtsSiPidPacketSearch built for it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.EthernetSource;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

public class MtsSiPacket implements SIPacket {

	/**
	 * The sections array is kept as given; the search puts the section carried over from earlier
	 * packets first, followed by those starting in this packet.
	 */
	public MtsSiPacket(TransportPacket packet, SectionInfo[] sections) {
		underlyingPacket = packet;
		sectionData = sections;
	}

	@Override
	public SectionInfo[] getSectionData() {
		return sectionData;
	}

	/**
	 * Uses the wrapped packet's index, so an index read from an SI packet can be handed back to
	 * the same search's getPacketBefore or getPacketAfter, which pass it straight to the
	 * underlying transport search.
	 */
	@Override
	public long getIndex() {
		return underlyingPacket.getIndex();
	}

	@Override
	public int getPid() throws InterruptedException {
		return underlyingPacket.getPid();
	}

	@Override
	public boolean isPayloadStart() throws InterruptedException {
		return underlyingPacket.isPayloadStart();
	}

	@Override
	public byte[] getData() throws InterruptedException {
		// Returns the wrapped packet's raw data, not the section bytes; getSectionData gives
		// those.
		return underlyingPacket.getData();
	}

	@Override
	public int getLength() throws InterruptedException {
		return underlyingPacket.getLength();
	}

	@Override
	public boolean isSyncValid() throws InterruptedException {
		return underlyingPacket.isSyncValid();
	}

	@Override
	public boolean isErrorIndicatorSet() throws InterruptedException {
		return underlyingPacket.isErrorIndicatorSet();
	}

	@Override
	public int getAdaptationFieldTotalLength() throws InterruptedException {
		return underlyingPacket.getAdaptationFieldTotalLength();
	}

	@Override
	public Integer getPointerFieldValue() throws InterruptedException {
		return underlyingPacket.getPointerFieldValue();
	}

	@Override
	public EthernetSource getEthernetSource() {
		return underlyingPacket.getEthernetSource();
	}

	@Override
	public AdaptationField getAdaptationField() throws InterruptedException {
		return underlyingPacket.getAdaptationField();
	}

	@Override
	public byte getAdaptationFieldControl() throws InterruptedException {
		return underlyingPacket.getAdaptationFieldControl();
	}

	@Override
	public byte getContinuityCounter() throws InterruptedException {
		return underlyingPacket.getContinuityCounter();
	}

	@Override
	public ByteSubArray getHeader() throws InterruptedException {
		return underlyingPacket.getHeader();
	}

	@Override
	public ByteSubArray getPacketExtraBytes() throws InterruptedException {
		return underlyingPacket.getPacketExtraBytes();
	}

	@Override
	public ByteSubArray getPayload() throws InterruptedException {
		return underlyingPacket.getPayload();
	}

	@Override
	public byte getSyncByte() throws InterruptedException {
		return underlyingPacket.getSyncByte();
	}

	@Override
	public byte getTransportScramblingControl() throws InterruptedException {
		return underlyingPacket.getTransportScramblingControl();
	}

	@Override
	public boolean isTransportPrioritySet() throws InterruptedException {
		return underlyingPacket.isTransportPrioritySet();
	}
	
	/**
	 * Sections that start in or run into this packet; empty when none was found.
	 */
	private SectionInfo[] sectionData;
	private TransportPacket underlyingPacket;

}

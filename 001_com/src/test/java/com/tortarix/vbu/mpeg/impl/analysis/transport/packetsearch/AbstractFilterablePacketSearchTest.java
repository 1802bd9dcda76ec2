/*
 * Checks that a filtered packet search built on a growing base search passes the base's growth on
 * to its own listeners. GrowingSearch holds packet indices 0 to last and, on grow, tells each
 * registered listener the new range 0..last. The anonymous subclass only turns a collection into
 * an array.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A filtered packet search over a stream whose packets grow, as in real-time analysis.
 */
class AbstractFilterablePacketSearchTest {
    /** All packets from 0 to last, every one a plain packet. */
    private static class GrowingSearch implements PacketSearch<Packet> {
        /**
         * The highest packet index available; grow raises it and packet checks against it.
         */
        long last;
        final List<AvailablePacketsChangeListener> listeners = new ArrayList<>();

        GrowingSearch(long last) { this.last = last; }

        /**
         * Sets last before notifying, so listeners querying the search see the new end.
         */
        void grow(long newLast) {
            last = newLast;
            for (AvailablePacketsChangeListener l : listeners)
                l.availablePacketsChanged(this, 0, last);
        }

        /**
         * Any index outside 0..last gives null; each hit is a fresh PacketImpl.
         */
        private Packet packet(long index) {
            return (index < 0 || index > last) ? null : new PacketImpl(index, null);
        }

        @Override public long getFirstAvailablePacketIndex(ProgressCallback c) { return 0; }
        @Override public long getLastAvailablePacketIndex(ProgressCallback c) { return last; }
        @Override public Packet getPacket(long index, ProgressCallback c) { return packet(index); }
        /**
         * Clamps to last, so index 500 with last 99 gives packet 99; index 0 gives null through
         * packet(-1).
         */
        @Override public Packet getPacketBefore(long index, ProgressCallback c) { return packet(Math.min(index - 1, last)); }
        /**
         * Clamps to 0, so index -5 gives packet 0.
         */
        @Override public Packet getPacketAfter(long index, ProgressCallback c) { return packet(Math.max(index + 1, 0)); }
        @Override public Packet[] getPackets(long s, long e, ProgressCallback c) { return new Packet[0]; }
        @Override public void addListener(AvailablePacketsChangeListener l) { listeners.add(l); }
        @Override public void removeListener(AvailablePacketsChangeListener l) { listeners.remove(l); }
    }

    @Test
    void listenersHearThatTheStreamGrew() {
        GrowingSearch base = new GrowingSearch(99);
        AbstractFilterablePacketSearch<Packet> filtered = new AbstractFilterablePacketSearch<Packet>(base) {
            @Override
            protected Packet[] constructPacketArray(Collection<Packet> c) {
                return c.toArray(new Packet[c.size()]);
            }
        };
        List<String> heard = new ArrayList<>();
        // Records each notification as first..last.
        filtered.addListener((source, first, last) -> heard.add(first + ".." + last));

        base.grow(199);

        // Exactly one notification reached the filtered search's listener, with the base's range
        // unchanged.
        assertEquals(List.of("0..199"), heard);
    }
}

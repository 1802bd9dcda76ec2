/*
 * Plugs a minimal model into AbstractPacketView for TMCC data: it accepts any non-null packet,
 * registers no hex colours, writes no header, and names the body object "TMCC_Bytes" with no
 * extra-bytes object.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

public class TmccOnlyView
extends AbstractPacketView<Packet> {
    public TmccOnlyView(MpegSession session) {
        super(session);
    }

    @Override
    protected AbstractPacketModel constructModel() {
        return new TmccOnlyModel();
    }

    @Override
    protected void buildColourMap(HexView view) {
    }

    @Override
    protected boolean isValidPacket(Packet packet)
    throws InterruptedException {
        return packet != null;
    }

    @Override
    protected void updateHeader(PacketTreeNode node, Packet packet, SimpleHtmlPanel panel)
    throws InterruptedException {
    }

    private class TmccOnlyModel
    extends AbstractPacketModel {
        @Override
        protected int getPacketPid(Packet packet)
        throws InterruptedException {
            // Every packet reports PID 0.
            return 0;
        }

        @Override
        protected String getPacketBodyObjectName() {
            return "TMCC_Bytes";
        }

        @Override
        protected String getExtraBytesObjectName() {
            return null;
        }

        @Override
        public int getColorIndex(int byteIndex) {
            // Every byte gets index -1, and buildColourMap registers no index at all.
            return -1;
        }
    }
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

/**
 * Shows IiP packets with no header links and no byte colouring.
 */
public class IipOnlyView extends AbstractPacketView<Packet>
{

    public IipOnlyView(MpegSession mpegSession)
    {
        super(mpegSession);
    }

    protected AbstractPacketModel constructModel()
    {
        return new IipOnlyModel();
    }

    protected void buildColourMap(HexView hexView)
    {
        // We don't do anything here, so leave default color scheme.
    }

    protected boolean isValidPacket(Packet packet) throws InterruptedException
    {
        return packet != null;
    }

    /**
     * Leaves the header panel as it is, whatever the packet.
     */
    protected void updateHeader(PacketTreeNode node, Packet packet, SimpleHtmlPanel headerPanel) throws InterruptedException
    {
        // We don't do anything here.
    }

    private class IipOnlyModel extends AbstractPacketModel
    {
        private IipOnlyModel()
        {
        }

        /**
         * No color indices required for the IIP packet view
         *
         * @param byteOffset byte offset in the packet.
         * @return -1 for every byte.
         */
        public int getColorIndex(int byteOffset)
        {
            // This view registers no colours, so no byte is given one.
            return -1;
        }

        protected String getPacketBodyObjectName()
        {
            return "IIP"; //$NON-NLS-1$
        }

        protected int getPacketPid(Packet packet) throws InterruptedException
        {
            // Each packet reports PID 0 in this model.
            return 0;
        }
    }
}

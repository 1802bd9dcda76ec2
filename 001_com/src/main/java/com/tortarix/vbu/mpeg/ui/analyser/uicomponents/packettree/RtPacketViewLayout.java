package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;

import javax.swing.JPanel;

/**
 * A navigation layout component which displays data about a 'currently active'
 * realtime packet.
 */
public class RtPacketViewLayout extends PacketViewLayout
{
    /**
     * Layout whose navigation component follows the packet of the selected RT node.
     */
    public RtPacketViewLayout( MpegSession mpegSession )
    {
        super( mpegSession );
    }
    
    /**
     * Creates a fresh layout bound to the same session.
     */
    public BasePanel<JPanel> newInstance()
    {
        return new RtPacketViewLayout( mpegSession );
    }

    /**
     * Construct a component capable of managing the 'current' packet based on user
     * selection in the navigation tree.
     */
    protected PacketNavigationComponent constructNavigationComponent( MpegSession mpegSession )
    {
        return new RtPacketNavComponent( mpegSession );
    }
}

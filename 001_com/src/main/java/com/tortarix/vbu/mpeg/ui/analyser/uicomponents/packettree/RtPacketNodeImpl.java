/*
 * A fixed RT packet node whose user object is an UpdatingPacket and which carries its own text, a
 * single packet view class and an id.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;

/**
 * A tree node representing a single RT packet, shown with a single packet view.
 */
public class RtPacketNodeImpl extends RtPacketTreeNode
{
    private final Class[] packetViewClasses;
    private final String nodeText;
    private final String id;
    
    public RtPacketNodeImpl( UpdatingPacket packet, String nodeText, Class packetViewClass, String id )
    {
        // The superclass rejects any non-null user object that is not an UpdatingPacket.
        setUserObject( packet );
        this.nodeText = nodeText;
        // The one view class is wrapped once, and getPacketViewClasses returns this same array
        // each time.
        this.packetViewClasses = new Class[]{ packetViewClass };
        this.id = id;
    }
    
    public String getId()
    {
        return id;
    }
    
    @Override
    public Class[] getPacketViewClasses()
    {
        return packetViewClasses;
    }

    @Override
    public String getText()
    {
        return nodeText;
    }
}

/*
 * Base for RT packet nodes: each one uses RtPacketViewLayout and the packets icon and disallows
 * full-packet links. Subclasses supply the text and view classes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

public abstract class RtPacketTreeNode extends PacketTreeNode
{
    public RtPacketTreeNode()
    {
        super( RtPacketViewLayout.class );
    }

    @Override
    public void setUserObject( Object userObject )
    {
        // Null is accepted and clears the packet. Any other type throws IllegalArgumentException.
        if ( userObject != null && !(userObject instanceof UpdatingPacket) )
            throw new IllegalArgumentException( "RtPacketTreeNode userObject must be an UpdatingPacket" );

        super.setUserObject( userObject );
    }

    abstract public String getText();
    
    abstract public Class[] getPacketViewClasses();

    public Icon getIcon()
    {
        return Images.ImagesEnum.Packets.getIcon();
    }
    
    public boolean allowFullPacketLinks()
    {
        return false;
    }
}

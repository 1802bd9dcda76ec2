/*
 * Root of the packet tree: it carries the label "packets" as its user object, uses an empty layout
 * and offers no packet views.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.EmptyLayout;

public class PacketRootNode extends PacketTreeNode
{
    public PacketRootNode()
    {
        super(EmptyLayout.class);
        setUserObject("packets");
    }
    public Class[] getPacketViewClasses()
    {
        return null;
    }
}

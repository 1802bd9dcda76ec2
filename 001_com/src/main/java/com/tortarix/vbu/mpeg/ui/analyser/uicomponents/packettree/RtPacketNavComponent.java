/*
 * Tracks the packet of the selected RT tree node. Selecting a node makes its UpdatingPacket the
 * current updater. That updater's notifications replace the current packet only while the title is
 * running, that is, not frozen. Each change of packet object fires firePacketChanged. The listener
 * is added to the current updater when updating starts and removed when it stops.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacketListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.FreezableTitle;

public class RtPacketNavComponent extends PacketNavigationComponent<FreezableTitle> implements UpdatingPacketListener
{
    private Packet currentPacket = null;
    private UpdatingPacket currentUpdater = null;

    public RtPacketNavComponent( MpegSession mpegSession )
    {
        super( "RTPacketNav", new FreezableTitle( mpegSession.getThemeManager() ), 
                mpegSession.getNavigationManager(),
                mpegSession.getThemeManager() );
        
        // While the title is frozen, notifications are ignored, so on unfreezing the component
        // catches up with the updater's latest packet.
        getUiComponent().addFreezeStateChangedListener( new FreezableTitle.FreezeStateChangedListener()
        {
            public void freezeStateChanged()
            {
                if ( getUiComponent().isRunning() )
                    setCurrentPacket( currentUpdater != null ? currentUpdater.getPacket() : null );
            }
        });
    }

    protected void setSelectedPacketTreeNode( PacketTreeNode node )
    {
        // A null node is allowed and clears the selection, giving no updater, no packet and empty
        // title text.
        if ( node != null && !(node instanceof RtPacketTreeNode ) )
            throw new IllegalArgumentException( "RtPacketNavComponent requires RtPacketTreeNodes" );
        
        // Use the node's updater as the 'current' updating packet
        setCurrentUpdater( node != null ? (UpdatingPacket)node.getUserObject() : null );
        
        getUiComponent().setText( node != null ? node.getText() : "" );
    }
    
    protected void startUpdatingImpl()
    {
        // The listener is registered before the superclass starts updating and removed only after
        // it stops.
        if ( currentUpdater != null )
            currentUpdater.addListener( this );
        super.startUpdatingImpl();
    }
    
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        if ( currentUpdater != null )
            currentUpdater.removeListener( this );
    }

    public Packet getCurrentPacket()
    {
        return currentPacket;
    }

    public synchronized void packetChanged( UpdatingPacket packetUpdater )
    {
        // An updater from an earlier selection detaches itself at its next notification instead of
        // changing the current packet.
        if ( packetUpdater != this.currentUpdater )
        {
            // Notifications come from multiple objects, so guard against 
            // being notified of new packets from a previous selection
            packetUpdater.removeListener( this );
        }
        else if ( isRunning() )
            setCurrentPacket( packetUpdater.getPacket() );
    }
    
    protected synchronized void setCurrentUpdater( UpdatingPacket packetUpdater )
    {
        // The updater is swapped only between stopping and restarting, because the Impl hooks add
        // or remove the listener on whatever currentUpdater holds at that moment.
        boolean updating = isUpdating();
        stopUpdating();
        this.currentUpdater = packetUpdater;
        if ( updating )
            startUpdating();
        
        // The new updater's packet is shown at once, even while the title is frozen.
        if ( this.currentUpdater != null )
            setCurrentPacket( this.currentUpdater.getPacket() );
        else
            setCurrentPacket( null );
    }

    protected void setCurrentPacket( Packet packet )
    {
        // Packets are compared by identity, so setting the same object again fires no event.
        if ( packet != this.currentPacket )
        {
            this.currentPacket = packet;
            firePacketChanged();
        }    
    }

    protected boolean isRunning()
    {
        return getUiComponent().isRunning();
    }
}

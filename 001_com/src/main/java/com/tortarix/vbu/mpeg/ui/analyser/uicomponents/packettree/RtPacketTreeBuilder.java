package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

import java.text.MessageFormat;

/**
 * A builder for a packet navigation tree which incorporates RT packets.
 */
public class RtPacketTreeBuilder extends PacketTreeAdapter
{
    /**
     * updater may be null. Every notification to it is guarded.
     */
    private final MpegSession session;
    private NavigationTreeUpdater updater; 

    /**
     * Fixed at construction from the interface then active. A later change of connection is not
     * reflected.
     */
    private boolean displayEthernetNode;
    
    /**
     * Construct a builder for the passed session and 
     * tree updater.
     */
    public RtPacketTreeBuilder( MpegSession mpegSession, NavigationTreeUpdater updater )
    {
        this.session = mpegSession;
        this.updater = updater;
        displayEthernetNode = false;
         
        // The ethernet node is only shown for some IP interfaces of the active connection
        IpAnalysisStream ipConnection = mpegSession.getAnalysis().getActiveIPConnection();
        if ( ipConnection != null )
        {
            IpAnalysisStream.IpInterface iface = ipConnection.getIpInterface();
            // Only the CHEETAH and NIC interfaces show the ethernet node.
            displayEthernetNode = (iface == IpAnalysisStream.IpInterface.CHEETAH) || (iface == IpAnalysisStream.IpInterface.NIC );
        }
    }
    
    /**
     * Group and search nodes are not rebuilt here. They are only reported to the updater as
     * expired.
     */
    protected int visit( PacketGroupNode groupNode, int state )
    {
        if ( updater != null )
            updater.nodeExpired( groupNode );
        
        return state | 3;
    }
    
    protected int visit( PacketSearchNode searchNode, int state )
    {
        if ( updater != null )
            updater.nodeExpired( searchNode );

        return state | 3;
    }
    
    protected int visit( PacketRootNode rootNode, int state )
    {
        // Order matters. RT nodes are updated first, then an empty root gets a placeholder, then a
        // surplus placeholder is removed, and one structure change is fired at the end.
        boolean changed = false;
        
        TransportStream transportStream = session.getTransportStream();
         
        // Determine what nodes to display based on what RT data the analysis
        // has encountered.
        if ( displayEthernetNode )
            changed = updateNode( rootNode, state, transportStream.getEthernetUpdatingPacket(), UiString.getString("EthernetPacket"), RtEthernetPacketView.class, "ethernet" );
        
        Standard standard = session.getStandard();
        if ( standard.getId() == 1 )
            changed |= updateNode( rootNode, state, transportStream.getSFNMIPPacket(), UiString.getString("SFN_MIP_Node"), SfnMipPacketView.class, "sfn" );
        else if ( standard.getId() == 3 && standard.getRegion().getId() != 0 )
        {
            changed |= updateNode( rootNode, state, transportStream.getIIPPacket(), UiString.getString("IIP_Node"), IipOnlyView.class, "iip" );
            changed |= updateNode( rootNode, state, transportStream.getTMCCPacket(), UiString.getString("TMCC_Node"), TmccOnlyView.class, "tmcc" );
        }
        else if ( rootNode.getChildCount() > 0  && !displayEthernetNode )
        {
            // For any other broadcast standard no RT packets can be received,
            // so all nodes should be removed.
            rootNode.removeAllChildren();
            changed = true;
        }
        
        // If there are no child nodes registered, then add a 'placeholder'.
        if ( rootNode.getChildCount() == 0 )
        {
            // In the case of an MTM viewer, no action is provided, but a
            // specific layout is passed to this node to give some context
            // to the 'no data' message.
            if ( AppAvailability.isMtmViewer() )
            {
                // For MTM, the message and layout change based on the broadcast standard in use
                String noDataMessage = MessageFormat.format( UiString.getString("NoRtPacketsMTM"),  
                        session.getStandard().getId() == 3 ? "TMCC" :
                        session.getStandard().getId() == 1 ? "SFN" :  UiString.getString("packet") ); 
                
                rootNode.add( new PlaceholderNode( 
                        session.getStandard().getId() == 3 ? EmptyTMCCLayout.class : 
                        session.getStandard().getId() == 1 ? EmptySFNLayout.class : EmptyPacketLayout.class,
                        noDataMessage, 
                        null ) );
            }
            else
            {
                rootNode.add( new PlaceholderNode( UiString.getString( "NoRtPackets" ), null ) );
            }
            changed = true;
        }
        // If there is more than one child node, check to see if any of them
        // are 'NoRtPackets' placeholder nodes and remove them.
        else if ( rootNode.getChildCount() > 1 )
        {
            boolean removed = false;
            // Matches on the displayed "NoRtPackets" text and removes at most one such node.
            for ( int index = 0; index < rootNode.getChildCount() && !removed; index ++ )
            {
                NavigationTreeNode childNode = (NavigationTreeNode)rootNode.getChildAt( index );
                if ( childNode.getText().equals( UiString.getString( "NoRtPackets" ) ) )
                {
                    rootNode.remove( index );
                    removed = true;
                    changed = true;
                }
            }
        }
        
        // Returns state unchanged for the root, unlike the group and search visits.
        if ( updater != null && changed )
            updater.childStructureChanged( rootNode );
        
        return state;
    }    
    
    /**
     * Adds a node for rtPacket if none holds it, or removes the node titled nodeText when rtPacket
     * is null. Returns whether the children changed.
     */
    private boolean updateNode( PacketRootNode rootNode, int state, UpdatingPacket rtPacket, String nodeText, Class viewClass, String id )
    {
        boolean changed = false;
        if ( rtPacket != null )
        {
            boolean found = false;
            for ( int index = 0; index < rootNode.getChildCount(); index++ )
            {
                NavigationTreeNode childNode = (NavigationTreeNode)rootNode.getChildAt( index );
                // Matches by identity, so a new UpdatingPacket instance adds a further node even
                // if one with the same text exists.
                if ( childNode.getUserObject() == rtPacket )
                {
                    found = true;
                    break;
                }
            }

            if ( !found )
            {
                // Remove any placeholders before adding the new node
                for ( int index = rootNode.getChildCount()-1; index >= 0; index -- )
                {
                    NavigationTreeNode childNode = (NavigationTreeNode)rootNode.getChildAt( index );
                    if ( childNode.getUserObject() == null )
                        rootNode.remove( index );
                }
                
                rootNode.add( new RtPacketNodeImpl( rtPacket, nodeText, viewClass, id ) );
                changed = true;
            }
        }
        else
        {
            // Search for and remove this node
            boolean removed = false;
            if ( rootNode.getChildCount() > 0 )
            {
                // Matches by node text and removes only the first match.
                for ( int index = 0; index < rootNode.getChildCount() && !removed; index++ )
                {
                    NavigationTreeNode childNode = (NavigationTreeNode)rootNode.getChildAt( index );
                    if ( childNode.getText().equals( nodeText ) )
                    {
                        rootNode.remove( index );
                        removed = true;
                        
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }
}

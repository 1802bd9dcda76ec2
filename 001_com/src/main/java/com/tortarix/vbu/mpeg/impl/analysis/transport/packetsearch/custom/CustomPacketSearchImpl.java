package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.AbstractFilterablePacketSearch;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;

/**
 * Custom packet search class.
 */
class CustomPacketSearchImpl extends AbstractFilterablePacketSearch<TransportPacket> implements CustomPacketSearch, AvailablePacketsChangeListener
{
    private final String name;
    private final QueryElement query;
    
    /**
     * Construct from a {@code QueryElement}. The query is copied, so later changes to the
     * passed query do not affect this search.
     * @param name   Name of the search.
     * @param query  Query to match packets against.
     * @param parent Search providing the packets.
     */
    CustomPacketSearchImpl(String name, QueryElement query, PacketSearch parent)
    {
        super(parent);
        
        this.name = name;
        
        // Only this private copy is ever matched against, so the caller's later edits have no
        // effect.
        this.query = query.copy();
    }
    
    
//  Implementation of CustomPacketSearch
    
    @Override
    public String   getName()
    {
        return name;
    }
    
    @Override
    public QueryElement getQueryCopy()
    {
        // A copy is returned so that callers cannot change the query this search uses.
        return query.copy();
    }
    
    @Override
    public String   getQueryString()
    {
        StringWriter writer = new StringWriter();
        try
        {
            // If save throws, the text written before the failure is returned.
            query.save(writer);
        }
        catch (IOException e){}
        return writer.toString();
    }
    
    @Override
    protected TransportPacket[] constructPacketArray(Collection<TransportPacket> matches)
    {
        return matches.toArray(new TransportPacket[matches.size()]);
    }
    
    @Override
    protected boolean packetMatches(TransportPacket packet)
    {
        // Each packet from the parent is tested against the copied query.
        return query.matches(packet);
    }
}

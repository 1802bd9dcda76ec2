package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;

/**
 * The <code>CustomPacketSearch</code> interface extends {@link PacketSearch
 * <code>PacketSearch</code>} to provide more detailed information about the
 * packets it contains.
 * 
 * @see PacketSearch
 */
public interface CustomPacketSearch extends PacketSearch<TransportPacket>
{
    /**
     * Returns the name of the search.
     */
    public String getName();

    /**
     * Obtains a copy of the query that defines this search. This is a copy so
     * that no changes to the query will propagate to the search. However, this
     * copy can be used to check or install a new query in this search.
     * 
     * @return a deep copy of all of the query elements that define this search.
     */
    public QueryElement getQueryCopy();

    /**
     * Returns a string representation of the query that defined this search.
     * This is provided since saving and loading queries into this interface is
     * not possible without knowing details of the factory that created this
     * search.
     * 
     * @return a string representation of this search's query.
     */
    public String getQueryString();
}

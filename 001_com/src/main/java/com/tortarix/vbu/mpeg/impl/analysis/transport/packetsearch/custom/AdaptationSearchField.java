package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

/**
 * Abstract field that gets its value from an {@link AdaptationField}. The value is 
 * {@code null} for a packet with no adaptation field. 
 *
 * @param <T> Type of value returned.
 */
public abstract class AdaptationSearchField<T> extends AbstractSearchField<T>
{
    AdaptationSearchField(
            String id, String name, FieldType<T> type, SearchField <?> ... children)
    {
        super(id, name, type, children);
    }

    
//  Implementation of AbstractSearchField

    @Override
    protected T obtainValue(TransportPacket packet) throws InterruptedException, ArrayIndexOutOfBoundsException
    {
        // A packet without an adaptation field gives null without calling the subclass. The
        // abstract obtainValue therefore only ever sees a non-null field.
        AdaptationField af = packet.getAdaptationField();
        
        return af != null ? obtainValue(af) : null;
    }
    
    
//  New Abstract Methods
    
    protected abstract T obtainValue(AdaptationField af) throws ArrayIndexOutOfBoundsException;
    
}

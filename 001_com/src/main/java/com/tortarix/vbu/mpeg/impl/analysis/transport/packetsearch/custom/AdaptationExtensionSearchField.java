package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationFieldExtension;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

/**
 * Abstract field that gets its value from a {@code AdaptationFieldExtension} on a TS packet. The value is 
 * {@code null} for a packet with no extension. 
 *
 * @param <T> Type of value returned.
 */
abstract class AdaptationExtensionSearchField<T> extends AdaptationSearchField<T>
{
    public AdaptationExtensionSearchField(
            String id, String name, FieldType<T> type, SearchField<?> ... children)
    {
        super(id, name, type, children);
    }

    
//  Implementation of AbstractSearchField

    @Override
    protected T obtainValue(AdaptationField adaptField) throws ArrayIndexOutOfBoundsException
    {
        // A missing extension gives null here, just as a missing adaptation field does in the
        // superclass. Subclasses therefore only receive a non-null extension.
        AdaptationFieldExtension ext = adaptField.getAdaptationFieldExtension();
        return ext != null ? obtainValue(ext) : null;
    }
    
    
//  New Abstract Methods
    
    protected abstract T obtainValue(AdaptationFieldExtension ext) throws ArrayIndexOutOfBoundsException;
}

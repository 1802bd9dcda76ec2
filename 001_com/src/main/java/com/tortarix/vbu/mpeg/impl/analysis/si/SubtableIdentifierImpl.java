/*
 * Identifier pairing a field name with a long, returned by getNumericValue so numeric indices can
 * use it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

public class SubtableIdentifierImpl extends GenericSubtableIdentifier<Long> {
    
    public SubtableIdentifierImpl(String fieldName, long value) {
        super(fieldName, value);
        
    }

    @Override
    public Number getNumericValue() {
        return value;
    }
}

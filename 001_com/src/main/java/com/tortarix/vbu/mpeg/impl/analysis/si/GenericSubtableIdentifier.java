/*
 * Immutable pairing of a field name with a value that identifies a subtable. equals uses both
 * parts, while valueMatches compares values only. The hash is computed once in the constructor
 * from the same two parts that equals compares, so equal instances always share a hash.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

public class GenericSubtableIdentifier<T> implements SubtableIdentifier<T> {
    @Override
    public String getFieldName() { return fieldName; }
    @Override
    public T getValue() { return value; }
    @Override
    public Number getNumericValue() {
        // Numbers are returned as they are. Any other value is decoded from its text by
        // Long.decode, so "0x73" gives 115, "017" gives 15 (octal) and "abc" gives null.
        if (value instanceof Number)
            return (Number)value;

        try {
            return Long.decode(value.toString());
        }
        catch (NumberFormatException nfe) {

            // Not a numeric value.
            return null;
        }
    }
    @Override
    public boolean valueMatches(SubtableIdentifier<?> id) {
        // Field names are ignored here, and two null values count as a match.
        return (value != null ? value.equals(id.getValue())
                : id.getValue() == null);
    }
    /** Returns human-readable representation */
    @Override
    public String toString() {
        return "GenericSubtableIdentifier (" + fieldName + " = " + value + ")";
    }

    public GenericSubtableIdentifier(String name, T val) {
        fieldName = name;
        value = val;
        hashCode = 37 * fieldName.hashCode() + (value != null? value.hashCode(): 0);
    }
    @Override
    public int hashCode() { return hashCode; }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        return (obj instanceof GenericSubtableIdentifier)
            && fieldName.equals(((GenericSubtableIdentifier<?>)obj).fieldName)
            && (value != null ? value.equals(((GenericSubtableIdentifier<?>)obj).value)
                    : ((GenericSubtableIdentifier<?>)obj).value == null);
    }

    private final String fieldName;
    protected final T value;
    private final int hashCode;
}

package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

/**
 * The <code>IntegerFieldType</code> represents a field with a basic long
 * (possibly reduced) integer type.
 */
public interface IntegerFieldType extends FieldType<Long>
{
    /**
     * Obtains the minimum value of this field type.
     * 
     * @return the minimum value of this field type.
     */
    public long getMinValue();

    /**
     * Obtains the maximum value of this field type.
     * 
     * @return the maximum value of this field type.
     */
    public long getMaxValue();

    /**
     * Obtains the script enumeration name for this id. The object should be in
     * some fixed, global namespace so that it can be externally defined. This
     * is included so that if further derived fields extend an enumerated type,
     * they can use the same enumerated type from this field.
     */
    public String getScriptEnumName();
}

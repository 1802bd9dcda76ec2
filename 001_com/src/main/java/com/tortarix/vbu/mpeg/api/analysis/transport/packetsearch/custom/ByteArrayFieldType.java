package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

/**
 * <code>ByteArrayFieldType</code> extends the basic field type to represent a
 * field that is constructed of an array of bytes. This type of field is used to
 * represent a fixed-length range of data where each byte of the range is an
 * individual byte. No validation for any searches is carried out on the field,
 * so only equality tests will work for it. The value for evaluation will always
 * be a subset of the main data array.
 * <p/>
 * Some search fields defined for this system will always be associated with
 * byte-array fields, where the fields range over some data area, such as the
 * PMT PID area. This data is also used to evaluate the validity of searches.
 */
public interface ByteArrayFieldType extends FieldType<ByteSubArray>
{
    /**
     * Obtains the minimum length of this array.
     * 
     * @return the minimum length of this array.
     */
    public int getMinArrayLength();

    /**
     * Obtains the maximum length of this array.
     * 
     * @return the maximum length of this array.
     */
    public int getMaxArrayLength();
}

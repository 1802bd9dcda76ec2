/*
 * Defines the byte-array field type whose values are ByteSubArray objects of bounded length,
 * converting them to and from strings of hex-digit pairs and offering three search operations.
 * CONTAINS scans every start position of the packet's field value for the search bytes, while
 * STARTS_WITH and ENDS_WITH share OffsetMatch and test one position counted from the start or the
 * end. Each operation first builds its SearchParameters (value, optional mask, and for OffsetMatch
 * an optional offset). Its matches method then reads them back by index, so those indexes must
 * stay in step with the build order.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.ByteArrayFieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of {@code ByteArrayFieldType} using {@code ByteSubArray} as the values.
 */
class ByteArrayFieldTypeImpl implements ByteArrayFieldType
{
    /**
     * Inclusive length bounds checked by isValidValue and used by fromString to clamp the parsed
     * length.
     */
    private final int minLength, maxLength;
    
    
// Operations
    
    /**
     * A search operation to look for a specified string of bytes somewhere in the byte array.
     */
    private static final SearchOperation<ByteSubArray> CONTAINS = 
                            new AbstractSearchOperation<ByteSubArray> ("CONTAINS", 
                                        "SearchOperation_ByteArray_CONTAINS", ByteSubArray.class)
    {        
        // Builds parameter 0 (required value, default empty array) and parameter 1 (optional
        // mask), both limited to the field's maximum length so a search string cannot parse longer
        // than the field itself.
        @Override
        public SearchParameters constructSearchParameters(FieldType<ByteSubArray> fieldType)
        {
            int maxLength = Integer.MAX_VALUE;
            
            // Fields of other types give an unlimited parameter length.
            if (fieldType instanceof ByteArrayFieldType)
            {
                maxLength = ((ByteArrayFieldType) fieldType).getMaxArrayLength();
            }
            
            ByteArrayFieldTypeImpl paramType = new ByteArrayFieldTypeImpl(maxLength);
            
            SearchParameters sp = constructSearchParameters(
                    new SearchParameterImpl(
                            SearchParameter.Role.Value, "value", 
                            nameKey + "_value", "tt_" + nameKey + "_value", 
                            paramType, false, new ByteSubArray()),
                    new SearchParameterImpl(
                            SearchParameter.Role.Mask, "mask", 
                            nameKey + "_mask", "tt_" + nameKey + "_mask", 
                            paramType, true, null)
            );
            
            return sp;
        }
        
        @Override
        public boolean  matches(
                TransportPacket packet, SearchField<ByteSubArray> field, SearchParameters parameters)
        {
            // A field with no value for this packet is reported as an exception rather than as a
            // non-match.
            ByteSubArray value = field.getValueFromPacket(packet);
            if (value == null)
            {
                throw new NullPointerException("Value for field " + field.getFieldName() + " not present");
            }
            
            ByteSubArray search = getParameterValue(parameters, 0, ByteSubArray.class);
            // A search longer than the value can never fit, so it fails before any bytes are
            // compared.
            if ((search == null) || (search.getLen() > value.getLen()))
            {
                return false;
            }
            // An empty search matches any value, including the default empty value parameter.
            if (search.getLen() == 0)
            {
                return true;
            }
            
            ByteSubArray mask = getParameterValue(parameters, 1, ByteSubArray.class);

            boolean foundMatch = false;
            
            // Tries each start offset in turn and stops at the first full match; for a value of
            // length 5 and a search of length 2 the offsets tried are 0 to 3.
            for (int offset = 0; !foundMatch && (offset <= value.getLen() - search.getLen()); offset++)
            {
                foundMatch = true;
                
                for (int charIndex = 0; foundMatch && (charIndex < search.getLen()); charIndex++)
                {
                    // A byte of -1 has all bits set, so bytes beyond the end of a shorter or
                    // absent mask are compared exactly.
                    byte maskByte = -1;
                    if ((mask != null) && (charIndex < mask.getLen()))
                    {
                        maskByte = mask.elementAt(charIndex);
                    }
                    
                    // Only bits set in the mask take part; with mask F0, value byte 3A and search
                    // byte 35 both give 30 and so match.
                    foundMatch = (value.elementAt(charIndex + offset) & maskByte) ==
                                 (search.elementAt(charIndex) & maskByte);
                }
            }
            
            return foundMatch;
        }
    };
    
    private static final SearchOperation<ByteSubArray> STARTS_WITH
            = new OffsetMatch("STARTS_WITH", "SearchOperation_ByteArray_STARTS_WITH", false);
    
    private static final SearchOperation<ByteSubArray> ENDS_WITH
            = new OffsetMatch("ENDS_WITH", "SearchOperation_ByteArray_ENDS_WITH", true);
    
    /**
     * List of possible search operations.
     */
    private static final List<SearchOperation<ByteSubArray>> SEARCH_OPS = 
            Collections.unmodifiableList(Arrays.asList(CONTAINS, STARTS_WITH, ENDS_WITH));
    
    
// Construction
    
    ByteArrayFieldTypeImpl(int minLength, int maxLength)
    {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
    
    /**
     * Length may be anything from zero up to maxLength.
     */
    ByteArrayFieldTypeImpl(int maxLength)
    {
        this(0, maxLength);
    }
    
    ByteArrayFieldTypeImpl()
    {
        this(0, Integer.MAX_VALUE);
    }
    
    
// Implemented methods
    
    @Override
    public int                  getMaxArrayLength()
    {
        return maxLength;
    }
    
    @Override
    public int                  getMinArrayLength()
    {
        return minLength;
    }
    
    @Override
    public Class<ByteSubArray>  getValueType()
    {
        return ByteSubArray.class;
    }
    
    /**
     * {@inheritDoc }
     * Valid value means the size of the array is between min and max inclusive and fits within
     * the backing array.
     */
    @Override
    public boolean              isValidValue(ByteSubArray toTest)
    {
        // The last clause keeps the offset plus length inside the backing array, so every
        // elementAt call on a valid value stays in bounds.
        return (toTest != null) &&
               (toTest.getLen() >= minLength) && 
               (toTest.getLen() <= maxLength) &&
               (toTest.getLen() + toTest.getOffset() <= toTest.getArray().length);
    }
    
    /**
     * Creates a {@code ByteSubArray} by parsing the string. The string represents bytes as pairs of 
     * hex digits. An odd number of digits is illegal.
     * 
     * <p><b>Creation Rules:</b><br> The length of the byte array created by this method is clamped
     * to between the minimum and maximum lengths: extra digits are ignored and missing bytes are
     * left as zero. {@link #isValidValue(com.tortarix.vbu.mpeg.impl.util.ByteSubArray) } 
     * should be used to ensure validity.</p>
     * 
     * @param toParse {@inheritDoc }
     * @return {@inheritDoc }
     * @throws IllegalArgumentException in the more serious cases of invalidity.
     */
    @Override
    public ByteSubArray         fromString(String toParse) throws IllegalArgumentException
    {
        toParse = toParse.trim();
        // Checked after trimming, so surrounding whitespace does not count towards the digit
        // total.
        if (toParse.length() % 2 != 0)
            throw new IllegalArgumentException("Byte string must have an even number of hex digits");

        // Each pair of digits is one byte; with a minimum of 4, the string 0aFF gives bytes 0a,
        // ff, 00, 00, and with a maximum of 1 it gives only 0a.
        int len = toParse.length() / 2;
        if (len < getMinArrayLength()) len = getMinArrayLength();
        if (len > getMaxArrayLength()) len = getMaxArrayLength();

        byte[] bytes = new byte[len];
        // The second bound stops reading when the clamped length is larger than the digits
        // supplied, leaving the padding bytes at zero. A non-hex pair throws
        // NumberFormatException, which is itself an IllegalArgumentException.
        for (int i = 0; i < len && (i < toParse.length()/2); i++)
        {
            //  Risk number format exception in cases of poor input.
            int val = Integer.parseInt(toParse.substring(i * 2, i * 2 + 2), 16);

            //  Can return negative value if bit 7 is set. That's fine as
            //  this cast will keep the bits the same.
            bytes[i] = (byte) val;
        }

        return new ByteSubArray(bytes);
    }
    
    /**
     * {@inheritDoc }
     * @param subArray {@inheritDoc }
     * @return {@inheritDoc }
     */
    @Override
    public String               toString(ByteSubArray subArray)
    {
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < subArray.getLen(); i++)
        {
            int b = Numeric.intUnsigned(subArray.elementAt(i));
            
            // Values below 16 get a leading zero so each byte always takes two digits and the
            // output can be parsed again by fromString.
            if (b < 16)
                sb.append("0");
            sb.append(Integer.toHexString(b));
        }
        
        return sb.toString();
    }
    
    @Override
    public boolean              equals(Object obj)
    {
        // Equality depends only on the two bounds, which lets getParameterValue match types built
        // separately with the same bounds; hashCode uses the same two values.
        return (obj instanceof ByteArrayFieldTypeImpl) &&
                minLength == ((ByteArrayFieldType)obj).getMinArrayLength() &&
                maxLength == ((ByteArrayFieldType)obj).getMaxArrayLength();
    }
    
    @Override
    public int                  hashCode()
    {
        return minLength + maxLength * 37;
    }
    
    @Override
    public List<SearchOperation<ByteSubArray>> getValidOperations()
    {
        return SEARCH_OPS;
    }
    
    @Override
    public SearchOperation<ByteSubArray>getOperationById(String id)
    {
        // Linear scan of the three operations; an unknown id gives null.
        for (SearchOperation op : SEARCH_OPS)
        {
            if (op.getId().equals(id))
                return op;
        }
        
        return null;
    }
    /**
     * Extension for constructing parameters with an optional offset.
     */
    private static class OffsetMatch    extends AbstractSearchOperation<ByteSubArray>
    {
        /**
         * When true, the offset parameter is counted back from the end of the value instead of
         * forward from its start.
         */
        private final boolean fromEnd;
        
        OffsetMatch(String id, String nameKey, boolean fromEnd)
        {
            super(id, nameKey, ByteSubArray.class);
            this.fromEnd = fromEnd;
        }
        
        @Override
        public SearchParameters constructSearchParameters(FieldType<ByteSubArray> fieldType)
        {
            // Same length limit as CONTAINS, also applied to the offset parameter's upper bound.
            int maxLength = Integer.MAX_VALUE;
            
            if (fieldType instanceof ByteArrayFieldType)
            {
                maxLength = ((ByteArrayFieldType) fieldType).getMaxArrayLength();
            }
            
            ByteArrayFieldTypeImpl paramType = new ByteArrayFieldTypeImpl(maxLength);
            
            // Parameter order is value, mask, offset; matches reads them at indexes 0, 1 and 2.
            SearchParameters sp = constructSearchParameters(
                    new SearchParameterImpl(
                            SearchParameter.Role.Value, "value", 
                            nameKey + "_value", "tt_" + nameKey + "_value", 
                            paramType, false, new ByteSubArray()),
                    new SearchParameterImpl(
                            SearchParameter.Role.Mask, "mask", 
                            nameKey + "_mask", "tt_" + nameKey + "_mask", 
                            paramType, true, null),
                    new SearchParameterImpl(
                            SearchParameter.Role.Offset, "offset", 
                            nameKey + "_offset", "tt_" + nameKey + "_offset", 
                            new IntegerFieldTypeImpl(0L, maxLength), true, null)
            );
            
            return sp;
        }
        
        @Override
        public boolean  matches(
                TransportPacket packet, SearchField<ByteSubArray> field, SearchParameters parameters)
        {
            ByteSubArray value = field.getValueFromPacket(packet);
            if (value == null)
            {
                throw new NullPointerException("Value for field " + field.getFieldName() + " not present");
            }
            
            ByteSubArray search = getParameterValue(parameters, 0, ByteSubArray.class);
            if (search == null) return false;
            
            // Null when the offset is unset or its value type is not assignable to Long, and in
            // both cases the offset counts as zero.
            Long offsetLong = getParameterValue(parameters, 2, Long.class);
            if (offsetLong == null) offsetLong = 0L;
            // For ENDS_WITH with a value of length 10, a search of length 3 and offset 2,
            // comparison starts at 10 - 3 - 2 = 5, so the match must end two bytes before the end
            // of the value.
            int offset = fromEnd ? value.getLen() - search.getLen() - offsetLong.intValue() : 
                                        offsetLong.intValue();
            
            // Rejects any start position that would put the search outside the value, so the loop
            // below reads only bytes within the value's length.
            if ((offset < 0) || (offset > value.getLen() - search.getLen())) return false;
            if (search.getLen() == 0) return true;
            
            ByteSubArray mask = getParameterValue(parameters, 1, ByteSubArray.class);
            
            // Unlike CONTAINS, only one position is tested, so matching starts as true and the
            // first differing byte ends the loop.
            boolean foundMatch = true;
            
            for (int charIndex = 0; foundMatch && (charIndex < search.getLen()); charIndex++)
            {
                byte maskByte = -1;
                if ((mask != null) && (charIndex < mask.getLen()))
                {
                    maskByte = mask.elementAt(charIndex);
                }
                
                foundMatch = (value.elementAt(charIndex + offset) & maskByte) ==
                             (search.elementAt(charIndex) & maskByte);
            }
            
            return foundMatch;
        }
    };
}

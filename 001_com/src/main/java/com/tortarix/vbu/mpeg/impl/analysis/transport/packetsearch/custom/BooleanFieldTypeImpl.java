package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of boolean field type.
 */
class BooleanFieldTypeImpl  implements FieldType<Boolean>
{
    /**
     * This is the only instance, since the constructor is private.
     */
    static final BooleanFieldTypeImpl       instance = new BooleanFieldTypeImpl();
    
    
    private static final SearchOperation<Boolean> IS_SET = new SearchOperation<Boolean>()
    {
        @Override       public String                   getName()
        {
            return UiString.getString("SearchOperation_Boolean_IS_SET");
        }
        
        @Override
        public String               getId()
        {
            return "IS_SET";
        }
        
        @Override
        public SearchParameters     constructSearchParameters(FieldType<Boolean> fieldType)
        {
            //  No parameters
            return SearchParameters.EMPTY_PARAMETERS;
        }
        
        @Override
        public boolean              supports(FieldType<Boolean> type)
        {
            return Boolean.class.isAssignableFrom(type.getValueType());
        }
        
        @Override
        public boolean              matches(
                TransportPacket packet, SearchField<Boolean> field, SearchParameters parameters)
        {
            //  Can just return the field value.
            return field.getValueFromPacket(packet).booleanValue();
        }
    };
    
    private static final List<SearchOperation<Boolean>> SEARCH_OPS = 
            Collections.singletonList(IS_SET);
    
    
// Construction
    
    private BooleanFieldTypeImpl()
    {
        //  No other instances.
    }
    
    
//  Implementation of FieldType

    @Override
    public Class<Boolean>           getValueType()
    {
        return Boolean.class;
    }
    
    /**
     * All non-null values are valid for a {@link FieldType#getValueType()} of {@link Boolean}.
     * @param toTest Value to test.
     * @return {@code toTest != null}
     */
    @Override
    public boolean                  isValidValue(Boolean toTest)
    {
        return toTest != null;
    }
    
    /**
     * Parse a {@code String} into a {@code Boolean}. A null string gives false; otherwise the trimmed
     * string is true if it is "1" or is accepted as true by {@link Boolean#parseBoolean(java.lang.String)}.
     * @param string String to parse.
     * @return  The parsed value.
     */
    @Override
    public Boolean                  fromString(String string)
    {
        if (string == null) return false;
        
        string = string.trim();
        // "true" in any case, with surrounding spaces, gives true, and so does "1". Anything else,
        // such as "yes" or "0", gives false.
        return Boolean.parseBoolean(string) || string.equals("1");
    }
    
    @Override
    public String                   toString(Boolean valueOfThisClass)
    {
        // The value must be non-null; a null value throws NullPointerException.
        return valueOfThisClass.toString();
    }
    
    @Override
    public List<SearchOperation<Boolean>> getValidOperations()
    {
        return SEARCH_OPS;
    }
    
    @Override
    public SearchOperation<Boolean>getOperationById(String id)
    {
        // Only "IS_SET" is recognised; any other id gives null.
        return id.equals(IS_SET.getId()) ? IS_SET : null;
    }
}

/*
 * Describes an integer field as an inclusive range of long values and supplies the two operations
 * on such fields. IS is an exact or masked comparison and IS_BETWEEN is an inclusive range test.
 * Each operation builds its parameter set from the field type. When matching, it reads the field's
 * value from the packet and compares it with those parameters. The bits constructors turn a width
 * into the range 0 to 2^bits - 1.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.IntegerFieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class IntegerFieldTypeImpl implements IntegerFieldType
{
    private final long min;
    private final long max;
    /**
     * Only returned by getScriptEnumName; equality ignores it.
     */
    private final String scriptEnum;

    IntegerFieldTypeImpl(long min, long max, String scriptEnum)
    {
        this.min = min;
        this.max = max;
        this.scriptEnum = scriptEnum;
    }

    IntegerFieldTypeImpl(long min, long max)
    {
        this(min,max,null);
    }

    IntegerFieldTypeImpl(int bits, String scriptEnum)
    {
        // E.g. bits = 9 gives 0..511 and bits = 33 gives 0..8589934591.
        this(0,(1l<<bits)-1,scriptEnum);
    }

    IntegerFieldTypeImpl(int bits)
    {
        this(bits,null);
    }



    @Override
    public Class<Long> getValueType()
    {
        return Long.class;
    }

    @Override
    public boolean isValidValue(Long obj)
    {
        return obj!=null && obj>=min && obj<=max;
    }

    @Override
    public long getMaxValue()
    {
        return max;
    }

    @Override
    public long getMinValue()
    {
        return min;
    }

    @Override
    public String getScriptEnumName()
    {
        return scriptEnum;
    }

    @Override
    public boolean equals(Object o)
    {
        // Types with the same range are equal whatever their scriptEnum. hashCode uses the same
        // two values, so the two methods agree.
        return o instanceof IntegerFieldTypeImpl && this.min==((IntegerFieldType)o).getMinValue() &&
                this.max==((IntegerFieldType)o).getMaxValue();
    }

    @Override
    public int hashCode()
    {
        return 37*((int)max)+((int)min);
    }

    @Override
    public Long fromString(String s) throws NumberFormatException
    {
        // Long.decode accepts decimal, 0x or # hex and leading-zero octal. Out-of-range numbers
        // are clamped rather than rejected, e.g. "1000" on a 9-bit type gives 511 and "-5" gives
        // 0. Unparseable text throws NumberFormatException.
        Long l = Long.decode(s.trim());
        if (l<getMinValue()) {
            return getMinValue();
        } else if (l>getMaxValue()) {
            return getMaxValue();
        } else {
            return l;
        }
    }

    @Override
    public String toString(Long obj)
    {
        return obj.toString();
    }

    private static final SearchOperation<Long> IS = new AbstractSearchOperation<Long>("IS", "SearchOperation_Integer_IS",Long.class)
    {
        @Override
        public SearchParameters constructSearchParameters(FieldType<Long> type)
        {
            // Parameter bounds come from the field type when it is an IntegerFieldType, otherwise
            // from a fallback range of 0..Long.MAX_VALUE.
            IntegerFieldType ift;
            if (type instanceof IntegerFieldType)
            {
                ift = (IntegerFieldType) type;
            }
            else
            {
                ift = new IntegerFieldTypeImpl(0,Long.MAX_VALUE);
            }
            // The value parameter is required and starts at the type's minimum. The mask is
            // optional, starts empty and accepts 0 up to the type's maximum.
            SearchParameter<Long> p1 = new SearchParameterImpl<>(SearchParameter.Role.Value,"value",this.nameKey+"_value","tt_"+this.nameKey+"_value",type,false,ift.getMinValue());
            SearchParameter<Long> p2 = new SearchParameterImpl<>(SearchParameter.Role.Mask,"mask",this.nameKey+"_mask","tt_"+this.nameKey+"_mask",new IntegerFieldTypeImpl(0,ift.getMaxValue()),true,null);
            return constructSearchParameters(p1,p2);
        }

        @Override
        public boolean matches(TransportPacket packet, SearchField<Long> field, SearchParameters params)
        {
            // With no value parameter set, no packet matches.
            Long spValue = getParameterValue(params,0,field.getFieldType());
            if (spValue == null) {return false;}
            Long fValue = field.getValueFromPacket(packet);
            // Reported as NullPointerException, which FieldQueryImpl.matches turns into a
            // non-match.
            if (fValue == null) {
                throw new NullPointerException("Value for field "+field.getFieldName()+" not present");
            }
            Long mask = getParameterValue(params,1,field.getFieldType());
            // Only the masked bits are compared. For example, value 0x1200 with mask 0xFF00
            // matches a field value of 0x1234, because both give 0x1200.
            if (mask!=null) {
                return (spValue&mask)==(fValue&mask);
            } else {
                return spValue.longValue()==fValue.longValue();
            }
        }
    };

    private static final SearchOperation<Long> IS_BETWEEN = new AbstractSearchOperation<Long>("IS_BETWEEN", "SearchOperation_Integer_IS_BETWEEN",Long.class)
    {
        @Override
        public SearchParameters constructSearchParameters(FieldType<Long> type)
        {
            // Both bounds are optional and start empty, so a fresh IS_BETWEEN matches any packet
            // that carries the field.
            SearchParameter<Long> p1 = new SearchParameterImpl<>(SearchParameter.Role.Value,"min",this.nameKey+"_min","tt_"+this.nameKey+"_min",type,true,null);
            SearchParameter<Long> p2 = new SearchParameterImpl<>(SearchParameter.Role.Value,"max",this.nameKey+"_max","tt_"+this.nameKey+"_max",type,true,null);
            return constructSearchParameters(p1,p2);
        }

        @Override
        public boolean matches(TransportPacket packet, SearchField<Long> field, SearchParameters params)
        {
            Long val = field.getValueFromPacket(packet);
            if (val == null) {
                throw new NullPointerException("Value for field "+field.getFieldName()+" not present");
            }
            Long min = getParameterValue(params,0,field.getFieldType());
            Long max = getParameterValue(params,1,field.getFieldType());
            // Bounds are inclusive and an absent bound means no limit: min 10, max 20 accepts 10
            // and 20 but not 21. The max test runs only if the min test passed.
            boolean result = true;
            if (min!=null) {
                result = min.compareTo(val)<=0;
            }
            if (max!=null && result) {
                result = max.compareTo(val)>=0;
            }
            return result;
        }
    };

    /**
     * Order matters: the first entry becomes the default operation in the FieldQueryImpl
     * constructor that takes only a field.
     */
    private static final List<SearchOperation<Long>> SEARCH_OPS =
            Collections.unmodifiableList(Arrays.asList(IS,IS_BETWEEN));

    @Override
    public List<SearchOperation<Long>> getValidOperations()
    {
        return SEARCH_OPS;
    }

    @Override
    public SearchOperation<Long> getOperationById(String id)
    {
        // Linear lookup by operation id. An unknown id gives null, which FieldQueryImpl.load
        // reports as a ParseException.
        for(SearchOperation<Long> sso : SEARCH_OPS) {
            if (sso.getId().equals(id)) {
                return sso;
            }
        }
        return null;
    }
}

package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Base class for {@code SearchOperation} implementations.
 *
 * @param <T> Type of the value being operated on. This must match the type returned by the field.
 */
abstract class AbstractSearchOperation<T>   implements SearchOperation<T>
{

//  Instance Fields
    
    protected final String nameKey;
    protected final String id;
    
    private final Class<T>                  valueType;
    
    AbstractSearchOperation(String id, String nameKey, Class<T> valueType)
    {
        this.id = id;
        this.nameKey = nameKey;
        this.valueType = valueType;
    }
    
    
// Implementation of SearchOperation
    
    @Override
    public String           getId()
    {
        return id;
    }
    
    @Override
    public String           getName()
    {
        // The name is looked up from nameKey on every call rather than stored.
        return UiString.getString(nameKey);
    }
    
    /**
     * Return true if this is valid for the taken type. The default implementation checks the value type
     * for the operation matches or is a subclass of that for the type. Override this class as necessary
     * if the rules for the comparison are different.
     * 
     * @param type  Type of field to test.
     * 
     * @return  True if this operation is valid with the given field operation.
     */
    @Override
    public boolean          supports(FieldType<T> type)
    {
        // Accepts field types whose value type is valueType or a subclass of it.
        return valueType.isAssignableFrom(type.getValueType());
    }
    
    
//  New Abstract Methods
    
    @Override
    public abstract SearchParameters    constructSearchParameters(FieldType<T> fieldType);
    
    @Override
    public abstract boolean             matches(
            TransportPacket packet, SearchField<T> field, SearchParameters parameters);
    
    /**
     * Build a set of parameters for the given parameters into a default implementation returned by
     * {@link SearchOperation#constructSearchParameters(com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType) }. 
     * This implementation can load and save to a comma-delimited string representation using parameter
     * IDs and string conversions of {@code FieldType}.
     * 
     * @param params  Information defining the parameters.
     * 
     * @return  A set of parameters.
     */
    protected static SearchParameters   constructSearchParameters(final SearchParameter ... params)
    {
        return new SearchParameters()
        {
            @Override
            public SearchParameter getParameterAt(int index)
            {
                // Parameters are returned in the order given to this method; operations read them
                // back by that index. An index out of range throws.
                return params[index];
            }
            
            @Override
            public int getParameterCount()
            {
                return params.length;
            }
            
            @Override
            public boolean loadFromString(String string)
            {
                //  Build HashMap of tokens
                
                StringTokenizer tokens = new StringTokenizer(string, ",");
                HashMap<String, String> parameterStrings = new HashMap<String, String>();
                
                while (tokens.hasMoreTokens())
                {
                    String token = tokens.nextToken();
                    int i = token.indexOf("=");
                    if (i > -1)
                    {
                        // The split is at the first "=", so a value may contain "=" but never ",".
                        // If an id repeats, the last one wins.
                        parameterStrings.put(
                                token.substring(0, i), token.substring(i + 1, token.length()));
                    }
                }
                
                //  Now use the tokens to set the parameters
                
                boolean ok = true;
                
                // Every parameter is tried even after one fails, so the values that parse are
                // still set; ok only records whether all of them succeeded.
                for (SearchParameter p : params)
                {
                    String s = parameterStrings.get(p.getParameterId());
                    if (s != null)
                    {
                        try
                        {
                            // A rejected setValue counts as a failed load just like a parse error.
                            boolean found = p.setValue(p.getParameterType().fromString(s))
                                    && ok;
                            
                            ok = found && ok;
                        }
                        catch (IllegalArgumentException e)
                        {
                            //  Invalid value - not setting so didn't load ok.
                            ok = false;
                        }
                    }
                    else
                    //  No string token found - that in itself is fine if the parameter is optional.
                    if (!p.isOptional())
                    {
                        //  A required parameter was missing... 
                        ok = false;
                    }
                }
                
                return ok;
            }
            
            @Override
            public String saveToString()
            {
                StringBuilder string = new StringBuilder();
                
                // Each entry ends with ",", including the last. loadFromString skips the resulting
                // empty token.
                for (SearchParameter p : params)
                {
                    Object value = p.getValue();
                    // A required parameter is written even when its value is null, which passes
                    // null to the type's toString.
                    if ((value != null) || !p.isOptional())
                    {
                        //  Don't save null optional parameters as they get read in as null or have default value anyway.
                        string.append(p.getParameterId());
                        string.append("=");
                        string.append(p.getParameterType().toString(value));
                        string.append(",");
                    }
                }
                
                return string.toString();
            }
        };
    }

    
//  Operation Definitions
    
    /**
     * Get the parameter into the {@code SearchParameters} at the given index as a value of the given type.
     */
    protected <PARAM_TYPE> PARAM_TYPE   getParameterValue(
            SearchParameters parameters, int index, FieldType<PARAM_TYPE> paramType)
    {
        SearchParameter p = parameters.getParameterAt(index);
        // Requires the parameter's FieldType to be equal to paramType. A mismatch gives null, the
        // same as an unset value.
        if (p.getParameterType().equals(paramType))
        {
            return (PARAM_TYPE)p.getValue();
        }
        
        return null;
    }
    
    /**
     * Get the parameter into the {@code SearchParameters} at the given index as a value of the given type.
     */
    protected <PARAM_TYPE> PARAM_TYPE   getParameterValue(
            SearchParameters parameters, int index, Class<PARAM_TYPE> paramType)
    {
        SearchParameter p = parameters.getParameterAt(index);
        // Unlike the overload above, this accepts any parameter whose value type is paramType or a
        // subclass of it.
        if (paramType.isAssignableFrom(p.getParameterType().getValueType()))
        {
            return (PARAM_TYPE)p.getValue();
        }
        
        return null;
    }
}

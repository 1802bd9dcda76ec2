package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

/**
 * The <code>SearchParameter</code> interface is used to represent a single
 * search query value passed to an operator.
 * 
 * @param <T> the type of the parameter.
 * @see SearchOperation
 * @see SearchParameters
 */
public interface SearchParameter<T>
{
    /**
     * Returns the name of the parameter. This is not expected to be unique
     * across all implementations, but may be unique across this search.
     * However, the parameter name should be a human-readable name to represent
     * the name of the parameter within English.
     */
    public String getParameterName();

    /**
     * Returns the constant ID of the parameter. This is expected to be an
     * ECMAScript identifier and unique within the set of parameters for this
     * search. Some system-defined parameters will always exist at a fixed
     * number.
     * 
     * @see IntegerFieldType#getScriptEnumName()
     */
    public String getParameterId();

    /**
     * Returns the function the parameter will perform in the formulation of a
     * query.
     */
    public Role getParameterRole();

    /**
     * Returns a human-readable description of the parameter.
     */
    public String getParameterDescription();

    /**
     * Whether the parameter is optional in the query. If the parameter is not
     * optional, it is defined to be required for a valid search.
     */
    public boolean isOptional();

    /**
     * Returns the type of this search parameter. This must be a valid type for
     * the search parameter.
     * 
     * @return the type for this parameter.
     */
    public FieldType<T> getParameterType();

    /**
     * Returns the value held in this search parameter. The value must meet the
     * criteria defined for this field. If no value has been set, the returned
     * value is expected to be <code>null</code>.
     * 
     * @return the current value defined for this parameter, or
     *         <code>null</code> if no value has been set.
     */
    public T getValue();

    /**
     * Sets the value held in this search parameter. The value must meet the
     * criteria defined for this field. The value can be <code>null</code> if
     * no value is required to be set.
     * 
     * @param value the new value of the parameter.
     * @return <code>true</code> if the value is valid for the search field,
     *         otherwise <code>false</code> if the value cannot be used.
     */
    public boolean setValue(T value);

    /**
     * Defines the role of the parameter within a search operation.  This is
     * used to determine what a useful default value would be for fields of
     * this type in the field type.
     */
    public enum Role { Value, Mask, Offset };
}

package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import java.util.List;

/**
 * The <code>FieldType</code> interface is used to represent an implemented
 * field type exposed through a parameterised type. This information is used to
 * control the numeric output from any search operation for fields and to what
 * kind of information can be used with a search. This may be a simple
 * ranged-integer format.
 * <p/>
 * Implementations of this interface will also control the list of search
 * operations that can be applied to this field type.
 */
public interface FieldType<T>
{
    /**
     * Obtains the type of the values held by this field. This is the same class
     * that parameterised the class, so is defined at the time this object was
     * created. The class adds no useful information, but is defined via an API
     * method to allow instance calls.
     */
    public Class<T> getValueType();

    /**
     * Checks if the passed value is valid for this field. The value must
     * conform to the definition of the field.
     * 
     * @param value the value to be checked.
     * @return <code>true</code> if the value is valid for this type, otherwise
     *         <code>false</code> if not.
     * @throws NullPointerException if <code>value</code> is null.
     */
    public boolean isValidValue(T value);

    /**
     * Returns a string representation for a value. The string representation is
     * expected to match that returned by {@link #fromString(String)}.
     * 
     * @param value the value to be converted.
     * @return the string representation of the value.
     */
    public String toString(T value);

    /**
     * Returns a value object derived from a string. This object must be checked
     * to be correct using {@link #isValidValue(Object)}.
     * <p/>
     * A string representation for a value. The string must match the format
     * expected by implementations of this method.
     * 
     * @param value the value to be converted.
     * @throws IllegalArgumentException if the format of the value string is
     *             invalid or if the value is semantically incorrect.
     */
    public T fromString(String value) throws IllegalArgumentException;

    /**
     * Returns the list of valid operations for this type of field. The list is
     * modifiable, so can be pre-constructed by the implementation of this
     * interface if this suits. However, the list should be fixed in terms of
     * which operations are supported; these can form a map by storing their
     * search operation id string.
     * 
     * @return the list of valid operations.
     */
    public List<SearchOperation<T>> getValidOperations();

    /**
     * Obtains an operation from its id string name. This should be contained
     * within the list of operations returned by
     * {@link #getValidOperations()}
     */
    public SearchOperation<T> getOperationById(String id);
}

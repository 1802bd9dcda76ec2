package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;

/**
 * The <code>SearchOperation</code> is the interface to the execution of the
 * checking of a value from a field against a constant from the stored field
 * value in the search. The field type will be known to the interface, and each
 * implementation of this interface must implement this operation using the
 * combination of the data types of {@link SearchField SearchField} and
 * {@link SearchParameters SearchParameters}. It is expected that implementations
 * will know the number and type of parameters to be used.
 * <p/>
 * Each operation has an associated id string. This string must contain no spaces
 * or quotes. It should be a single word to represent the field. This id will be
 * used in saved search queries, so any changes to this within implementing
 * classes will mean that existing queries are broken. For this reason, the id
 * should be in some locked name space so that it can be fixed.
 * <p/>
 * The operation must support a type via {@link #supports(FieldType)}.
 * 
 * @param <T> the container type for the interface.
 */
public interface SearchOperation<T>
{
    /**
     * Returns the human-readable name used to define this operation. This should
     * be a single word in English so that it can be interpreted. The name must
     * be unique within a single field, if this search is to be used in a single
     * field.
     */
    public String getName();

    /**
     * Returns the constant string ID used by this operation. This is fixed to
     * the operation at construction time, although more generally to the
     * implementation of this interface (i.e. different operation instances will
     * return the same string). The value is used to differentiate between
     * different operation types and store them in queries. This may also be
     * used to store queries that use this operation.
     */
    public String getId();

    /**
     * Checks if this operation supports a particular field type.
     * 
     * @param fieldType the type to be checked for this operator.
     * @return <code>true</code> if the field type is supported by the
     *         operator, otherwise <code>false</code>.
     */
    public boolean supports(FieldType<T> fieldType);

    /**
     * Constructs a new search parameters object for this operation. The array
     * will be able to support whatever this operation requires.
     * 
     * @param fieldType the field type to be used for the parameters.
     * @return a new search parameter object.
     * @exception IllegalArgumentException if this operator does not support
     *                the field type.
     */
    public SearchParameters constructSearchParameters(final FieldType<T> fieldType);

    /**
     * Checks if the field query is valid for a document. This is expected to
     * carry out most of the error-checking for a search.
     * 
     * @param packet the object to be checked for matching the query parameters.
     * @param search the search query including the field that will be checked.
     *            The field must be the source field for the search.
     * @param parameters the parameters for the search operation.
     * @return <code>true</code> if the query matches the document, otherwise
     *         <code>false</code> if the document does not match.
     */
    public boolean matches(TransportPacket packet, SearchField<T> search, SearchParameters parameters);
}

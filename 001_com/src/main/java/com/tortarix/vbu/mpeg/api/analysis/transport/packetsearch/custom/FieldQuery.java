package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

/**
 * The <code>FieldQuery</code> is the interface that defines the arguments and
 * parameters for a query on a single {@link SearchField SearchField}. The
 * query must exist within a {@link QueryElement QueryElement} packet query
 * tree. The object is parameterised to match the data type of the field, and
 * allows new instances of a {@link FieldType FieldType} to be created. The
 * parameterisation of the class is check internally, so cannot use a different
 * data type.
 */
public interface FieldQuery<T> extends QueryElement
{
    /**
     * Returns the search field associated with this quey. This is set when the
     * query is created.
     */
    public SearchField<T> getSearchField();

    /**
     * Returns the current search operation used by this query. This must always
     * be defined and valid for queries running within a search tree.
     */
    public SearchOperation<T> getSearchOperation();

    /**
     * Sets the search operation for this query. The operation must support the
     * correct type for this query else an exceptionm will be thrown.
     * 
     * @param operation the operation to be set for the query.
     * @throws IllegalArgumentException if the operation does not support the
     *             type of field associated with this query.
     */
    public void setSearchOperation(final SearchOperation<T> operation);

    /**
     * Obtains the search parameters that will define the query. These
     * parameters must match the type defined by the {@link SearchOperation
     * SearchOperation} that this query uses. The parameters are modifiable by
     * the caller, so can be changed once the query is constructed. The length
     * of the array is pre-determined by the operator, so a sanity check may be
     * carried out by the caller.
     */
    public SearchParameters getSearchParameters();
}

package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

/**
 * The <code>SearchParameters</code> is a collection of the
 * {@link SearchParameter SearchParameter} objects required for a particular
 * operation. These objects contain the search parameters supplied by the
 * caller. The object is fixed for execution by a given
 * {@link SearchOperation SearchOperation}, so the length will be known by the
 * time this search object exists. This interface is used to access the fixed
 * parameter list.
 */
public interface SearchParameters
{
    /**
     * The static, empty-parameter set that can be used for a query whose
     * operation takes no parameters.
     */
    public final static SearchParameters EMPTY_PARAMETERS = new SearchParameters()
    {
        /**
         * @throws ArrayIndexOutOfBoundsException if called; there are no
         *             elements in this set.
         */
        public SearchParameter getParameterAt(int index)
        {
            // The count is zero, so every index is out of range, including 0. The index is passed
            // so the exception reports which one was asked for.
            throw new ArrayIndexOutOfBoundsException(index);
        }

        /**
         * Returns zero, as there are no parameters in this set.
         * @return zero, always.
         */
        public int getParameterCount()
        {
            // Loops bounded by this count never call getParameterAt, so they never hit its
            // exception.
            return 0;
        }

        /**
         * Returns an empty string, as there are no parameters to be stored.
         * @return an empty string.
         */
        public String saveToString()
        {
            // An empty string holds no '\n', which meets the saveToString rule. loadFromString
            // accepts it back unchanged.
            return "";
        }
        
        /**
         * Does nothing, as the empty string will contain no parameters.  This
         * method always indicates that the load took place.
         * @param x the string to be scanned in.
         */
        public boolean loadFromString(String x)
        {
            // The argument is never read, so any string, even null, counts as a full load. A saved
            // query whose operation takes no parameters therefore always reloads.
            return true;    // anything that is passed must be a valid load!
        }
    };

    /**
     * Returns the number of parameters in this list. This is fixed at
     * construction time, so can be returned efficiently
     */
    public int getParameterCount();

    /**
     * Returns the parameter at the given index. The parameter type varies,
     * determined by the operation used to provide this parameter list.
     * 
     * @param index the index of the parameter to be returned.
     * @return the parameter at the specified index.
     * @throws ArrayIndexOutOfBoundsException if the index is &lt;0 or
     *             &gt;=getParameterCount().
     */
    public SearchParameter getParameterAt(int index);
    
    /**
     * Returns a single string representation of the search parameter values
     * within this object.  The returned string cannot contain any '\n'
     * characters, and must encode the type of each field as well as its 
     * value if possible.
     */
    public String saveToString();
    
    /**
     * Loads the string representation created by {@link #saveToString()} into
     * this object.  If the string is not valid for this object, the operation
     * will set any fields it can and return <code>false</code>.  If all fields
     * are correctly set, this method should return <code>true</code>;
     * @param value the string to be scanned in.
     * @return <code>true</code> if the operation could fully re-instantiate
     * the all parameters.
     */
    public boolean loadFromString(String value);
}

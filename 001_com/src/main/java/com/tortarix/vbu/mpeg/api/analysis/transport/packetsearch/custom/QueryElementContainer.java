package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

/**
 * The <code>QueryElementContainer</code> interface is a sub-classing of
 * {@link QueryElement QueryElement} whose purpose is to provide a combination
 * of other query elements. The combination mode specifies how the sub-elements
 * are combined into a final result value, and the available combination modes
 * depend on the implementation of this interface.
 * <p/>
 * The sub-fields of this <code>QueryElement</code> can be any subclass of the
 * original class.
 */
public interface QueryElementContainer extends QueryElement
{
    /**
     * The supported combination operations for a query element container.
     */
    public enum CombinationOperation { AND, OR };

    /**
     * Returns the combination operation for this element.
     */
    public CombinationOperation getCombinationMode();

    /**
     * Sets the combination operation for this element. This method must not
     * check the validity of the operation for the element.
     * 
     * @param operation the combination operation to be used.
     */
    public void setCombinationMode(final CombinationOperation operation);

    /**
     * Adds a sub element to the end of this object's list.
     * 
     * @param element the element to be added.
     */
    public void addChild(QueryElement element);

    /**
     * Adds a sub element to the given position in this object's list.
     * 
     * @param index the position in the list where the element is to be added.
     * @param element the element to be added.
     */
    public void addChild(int index, QueryElement element);

    /**
     * Replaces the sub-element as a specified point in this object's list.
     * 
     * @param index the position in the list where the element is to be
     *            replaced.
     * @param element the new element to be used.
     * @return the old element that was replaced.
     */
    public QueryElement setChildAt(int index, QueryElement element);

    /**
     * Removes a sub-element from a specified point in this object's list.
     * 
     * @param index the position in the list from where the element is to be
     *            removed.
     * @return the element that was removed.
     */
    public QueryElement removeChild(int index);
}

package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

/**
 * An interface that provides a layer of indirection and encapsulation for the
 * query container managers. This allows other classes in the same package to
 * interact with the top level managers.
 *
 */
interface QueryContainerManager {
    /**
     * Adds a new field to this query element container.
     *
     * @param field
     *            Information about the new field to be added. See
     *            SearchFields.
     * @return The UI row for the newly added field.
     */
    QueryFieldRow addField(SearchField field);

    /**
     * Adds a field in the place of a query UI element.
     *
     * @param index
     *            The index to insert the field at. This can be equal to the
     *            number of query elements at this level to add it to the end.
     * @param field
     *            The field to be added.
     * @return The query field UI element that is newly added.
     */
    QueryFieldRow addField(int index, SearchField field);

    /**
     * Adds a new group to this container.
     *
     * @param combination  The operation that combines the grouped children.
     * @return The UI row for the newly added group.
     */
    QueryElementContainerRow addGroup(QueryElementContainer.CombinationOperation combination);

    /**
     * Adds a group at the requested index.
     *
     * @param index
     *            The index of the new element. This can be numChildElements to
     *            add it to the end of this component.
     * @param combination  The operation that combines the grouped children.
     * @return The new group element for the query.
     */
    QueryElementContainerRow addGroup(int index, QueryElementContainer.CombinationOperation combination);

    /**
     * Adds an element to this manager.
     *
     * @param index
     *            The index to insert the element at. This can be equal to the
     *            number of query elements at this level to add it to the end.
     * @param element
     *            The element being added.
     * @return The UI row for the added element.
     */
    QueryElementRow addElement(int index, QueryElement element);

    /**
     * Removes a child element from this container.
     *
     * @param index
     *            The index to remove the element from.
     * @return The element that was removed.
     */
    QueryElement removeChild(int index);

    /**
     * @return The operation that is used to combine elements together. This can
     *         be AND or OR and will be applied between all the child elements
     *         of this container.
     */
    QueryElementContainer.CombinationOperation getCombineMode();

    /**
     * Changes the operation used for combination.
     *
     * @param combineMode
     *            The new combination mode.
     *
     * @see #getCombineMode()
     */
    void setCombineMode(QueryElementContainer.CombinationOperation combineMode);

    /**
     * @return True if this should be formatted as an even row; false if an odd
     *         row format.
     */
    boolean isEvenRow();
}

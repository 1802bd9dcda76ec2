package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;

import java.io.IOException;
import java.io.Writer;

/**
 * The <code> QueryElement</code> interface is the basic interface class used to
 * search packets for a particular query. There are two branches of these
 * elements: query element containers
 * ({@link QueryElementContainer QueryElementContainer}) and field queries
 * ({@link FieldQuery FieldQuery}).
 * <p/>
 * The two derived types has different sub-classes which depend of the method
 * used to construct the query. However, classes derived from
 * {@link QueryElementContainer QueryElementContainer} are combinations of
 * queries, whereas those derived from
 * {@link FieldQuery FieldQuery&lt;T&gt;} are comparisons between a
 * {@link SearchField SearchField} and a constant. All data for querying is held
 * within this structure, with the only external dependency being on the field
 * interface.
 * <p/>
 * Each query element can be inverted. This is a flag that controls if the
 * element returns the opposite of its evaluated value or not when called. The
 * value NOT will cause the negated result to be used. For a query container,
 * all sub elements are negated, after the application of a combination mode.
 * <p/>
 * The query elements form a tree structure, with containers being able to store
 * any number of query elements, including containers. A field can only be
 * located in leaves of a tree.
 */
public interface QueryElement
{
    /**
     * Checks a packet against this search element. This method must be called
     * recursively from the root of this tree to get a valid comparison.
     * 
     * @param packet the packet to be evaluated against the tree.
     * @return <code>true</code> if the packet matches this object, otherwise
     *         <code>false</code>.
     */
    public boolean matches(TransportPacket packet);

    /**
     * Checks if the result of this element is inverted or not.
     * 
     * @return <code>true</code> if the result of this element is inverted,
     *         otherwise <code>false</code>.
     */
    public boolean isInverted();

    /**
     * Sets whether this element is inverted or not.
     * 
     * @param inverted <code>true</code> if the result of this element is
     *            inverted, otherwise <code>false</code>.
     */
    public void setInverted(boolean inverted);

    /**
     * Generates a deep copy of this search element. The resulting element must
     * be connected to any external data by the end of the copying operation.
     * <p/>
     * Any object that contains a sub element as a private, protected or package
     * protected member must generate a deep copy of that element.
     */
    public QueryElement copy();

    /**
     * Returns the number of child elements for this search element. For
     * instances of {@link FieldQuery FieldQuery&lt;T&gt;} the value is
     * always zero.
     */
    public int getChildCount();

    /**
     * Returns the child element at the specified index.
     * 
     * @param index the index of the child to be returned.
     * @throws IllegalArgumentException if the index is outside the available
     *             sub-range ([0..getChildCount())).
     */
    public QueryElement getChildAt(int index);
    
    /**
     * Writes the element to a text stream.  The current position in the stream
     * is used to write the element's details.  The writer is not closed by
     * this method.
     * @param writer the writer to write to.
     * @throws java.io.IOException if an I/O error occurs during the save. 
     */
    public void save(Writer writer) throws IOException;
}

package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;

import java.util.List;

/**
 * The <code>SearchField</code> interface designates a single piece of
 * information in a packet. This is directly linked to the definition of the
 * packet class information.
 * <p/>
 * To aid in the arrangement of the fields, as seen by a user, this interface
 * can contain a set of sub-fields. The list of these fields must form an acyclic
 * graph structure, such that a root-most element (with an empty
 * {@link #getParent() parent}) can monotonically descend to a leaf element with
 * no children.
 */
public interface SearchField<T>
{
    /**
     * Returns the field name. This is an arbitrary string that is used to
     * provide text information about this field. For some packets, the filed
     * names are identical, in which case the parent can be used to make it
     * distinct.
     * 
     * @return the name of this field.
     */
    public String getFieldName();

    /**
     * Returns the field type for this field. Special cases should use instances
     * of appropriate {@link FieldType FieldType}
     * implementations.
     * 
     * @return the data type for this field.
     */
    public FieldType<T> getFieldType();

    /**
     * Obtains the value object associated with this field from the given
     * {@link TransportPacket TransportPacket}.
     */
    public T getValueFromPacket(TransportPacket packet);

    /**
     * Obtains a new {@link FieldQuery FieldQuery} that is
     * associated with this field. The operation and parameters for this value
     * must be filled for this to fully define a query.
     * 
     * @return the new field query associated with this field.
     */
    public FieldQuery<T> newFieldQuery();

    /**
     * Returns a list of sub-fields for this field. The list may be empty.
     * 
     * @return a list of sub-fields for this field, or an empty list if there
     *         are no sub-fields.
     */
    public List<SearchField> getChildren();

    /**
     * Returns the parent field of this object. The value may be
     * <code>null</code> if this is at the top of a tree of fields. The sub and
     * super relationship between fields must form an acyclic graph. This
     * requires that substitution cannot create a cycle, since this may cause an
     * unlimited recursion when generating lists of children or parents.
     * 
     * @return the parent field of this field.
     */
    public SearchField getParent();

    /**
     * Returns the total number of children used to base this object. This value
     * is the sum of the number of children, and all children of these children,
     * and so on. This may be zero for a leaf node, but never negative.
     * 
     * @return the number of all children of this field.
     */
    public int getDeepChildCount();
}

package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base class for a {@code SearchField}. You only have to implement methods for getting the value of 
 * the field from a packet to create a search field.
 *
 * @param <T> Type for the value of this field.
 */
abstract class AbstractSearchField<T> implements SearchField<T>
{
    
// Instance Fields
    
    private final String                    id;
    private final String                    name;
    private final FieldType<T>              type;
    private final List<SearchField>         children;
    private final int                       deepChildCount;
    
    /**
     * Held weakly so a child does not keep its parent alive. It starts empty, so getParent returns
     * null until a parent constructor calls setParent.
     */
    private WeakReference<SearchField>      parentRef = new WeakReference<SearchField>(null);
    
    
// Construction
    
    /**
     * Construct a field with the given children.
     * 
     * @param id        ID of field
     * @param name      Name of field.
     * @param type      Type of field
     * @param children  Child fields.
     */
    AbstractSearchField(String id, String name, FieldType<T> type, SearchField ... children)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        // Callers get a read-only list. It is built from the varargs array, so a child list that
        // is empty or of length one is kept as given.
        this.children = Collections.unmodifiableList(Arrays.asList(children));
        
        // This counts the direct children plus every descendant below them. For example, two
        // children where the second has three descendants gives 2 + 3 = 5.
        int size = children.length;
        for (SearchField c : children)
        {
            size += c.getDeepChildCount();
            // Only AbstractSearchField children get their parent set here; other SearchField
            // implementations are counted but left without a parent.
            if (c instanceof AbstractSearchField)
            {
                ((AbstractSearchField) c).setParent(this);
            }
        }
        
        this.deepChildCount = size;
    }
    
    
//  Implementation of SearchField
    
    public String getId()
    {
        return id;
    }
    
    @Override
    public List<SearchField>    getChildren()
    {
        return children;
    }
    
    @Override
    public int                  getDeepChildCount()
    {
        return deepChildCount;
    }
    
    @Override
    public SearchField          getParent()
    {
        return parentRef.get();
    }
    
    void    setParent(SearchField parent)
    {
        // A new reference replaces the old one, so a child passed to several parents reports the
        // last one constructed.
        parentRef = new WeakReference<SearchField>(parent);
    }
    
    @Override
    public String               getFieldName()
    {
        return name;
    }
    
    @Override
    public String toString()
    {
        return name;
    }
    
    @Override
    public FieldType<T>         getFieldType()
    {
        return type;
    }
    
    @Override
    public FieldQuery<T>        newFieldQuery()
    {
        return new FieldQueryImpl<T>(this);
    }
    
    @Override
    public final T              getValueFromPacket(TransportPacket packet)
    {
        // Both caught exceptions are turned into null, so callers cannot tell them apart from a
        // field that is not present in the packet.
        try
        {
            return obtainValue(packet);
        }
        catch (InterruptedException e)
        {
            return null;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            //  Probably invalid field specification (child referencing a field probably not intended?)
            return null;
        }
    }
    
    
//  New abstract methods
    
    //  Get the value of the field form the packet, returning null if it is not available.
    
    protected abstract T    obtainValue(TransportPacket packet) 
        throws InterruptedException, ArrayIndexOutOfBoundsException;
}

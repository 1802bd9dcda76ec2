/*
 * Creates custom packet searches and the query trees they evaluate, and reads and writes those
 * trees as text. Loading skips spaces and dispatches on the first other character: '[' hands the
 * reader to the field-query parser and '(' to the container parser. The container parser calls
 * back into loadQuery for each child, so nested queries are read by recursion through this
 * factory.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

public class CustomSearchFactoryImpl implements CustomSearchFactory
{
    private final SearchField rootField = TransportPacketFields.TRANSPORT_PACKET;

    @Override
    public List<SearchField> getSearchFields()
    {
        return Collections.singletonList(rootField);
    }

    @Override
    public CustomPacketSearch newCustomSearch(String name, QueryElement query, TransportStream transportStream)
    {
        // The transportStream must be non-null, because its packet search is fetched here and the
        // query is evaluated against it.
        return new CustomPacketSearchImpl(name,query,transportStream.getPacketSearch());
    }

    @Override
    public <T> FieldQuery<T> newFieldQuery(SearchField<T> field)
    {
        return field.newFieldQuery();
    }

    @Override
    public QueryElementContainer newQueryElementContainer()
    {
        return new QueryElementContainerImpl();
    }

    @Override
    public QueryElement loadQuery(Reader reader) throws IOException, ParseException
    {
        int ch;
        // The chosen parser consumes the rest of the element up to its own closing bracket.
        for(int i=-1; (ch=reader.read())!=-1; i++) {
            if (ch == QueryElementContainerImpl.SEPARATOR) {
                continue;
            } else if (FieldQueryImpl.isMyStartChar((char)ch)) {
                return FieldQueryImpl.load(reader);
            } else if (QueryElementContainerImpl.isMyStartChar((char)ch)) {
                return QueryElementContainerImpl.load(reader,this);
            } else {
                // Any other character, e.g. a ')' or ']' where an element should start, aborts the
                // load with error offset 0.
                throw new ParseException("Unrecognised start character " + Character.toString((char) ch),0);
            }
        }
        // Reached only when the input ends before any element starts, e.g. an empty reader or one
        // holding only spaces.
        return null;
    }

    @Override
    public void saveQuery(Writer writer, QueryElement query) throws IOException
    {
        query.save(writer);
    }
}

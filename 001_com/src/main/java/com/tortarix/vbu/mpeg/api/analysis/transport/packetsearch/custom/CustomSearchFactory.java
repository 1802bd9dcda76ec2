package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.util.List;

/**
 * The <code>CustomSearchFactory</code> interface is a factory build to
 * construct the low-level elements used to define a custom packet search. The
 * actual search is a single {@link FieldQuery <code>FieldQuery</code>} which is
 * contained within an unlimited tree of
 * {@link QueryElementContainer query element container} objects containing any
 * number of {@link QueryElement query elements}. The tree returned represents a
 * balanced tree, so does not specifically need to have all parts of the tree
 * expanded to a given depth.
 * <p/>
 * The custom search consists of the actual
 * {@link CustomPacketSearch implementation} of the search.
 * 
 * @see CustomPacketSearch
 * @see QueryElementContainer
 * @see QueryElement
 * @see FieldQuery
 */
public interface CustomSearchFactory
{
    /**
     * Returns a list of search fields known by this factory. As an aid to
     * arrangement, the fields may be organised into a number of sub-fields that
     * can be accessed using the various methods of the {@link SearchField
     * SearchField} interface.
     * 
     * @return a list of available search fields.
     */
    public List<SearchField> getSearchFields();

    /**
     * Constructs an empty query element container.
     */
    public QueryElementContainer newQueryElementContainer();

    /**
     * Constructs a new {@link FieldQuery FieldQuery} whose field is
     * <code>field</code>. The search parameters and the operator are not
     * initialised. The caller must call
     * {@link FieldQuery#setSearchOperation(SearchOperation)} to initialise a
     * working field query.
     * 
     * @param <T> the type of the search, which must match the expected type of
     *            field.
     * @param field the field that the query will operate on.
     * @return a new field query set to field.
     */
    public <T> FieldQuery<T> newFieldQuery(SearchField<T> field);

    /**
     * Constructs a full query element structure from a text reader object. The
     * reader must represent the same name and revision of customisation; the
     * details for this must be checked by the application.
     * 
     * @param reader the reader to obtain the XML data from.
     * @return the top-level element for the constructed query.
     * @throws IOException if an I/O error occurs during the load.
     * @throws ParseException if the XML obtained cannot be parsed as the
     *             correct structure for a search. The contents of the exception
     *             will be the reason why, but should not, in theory, reference
     *             a particular line in a file.
     * @see #saveQuery(Writer, QueryElement)
     */
    public QueryElement loadQuery(Reader reader) throws IOException, ParseException;

    /**
     * Saves a full query element structure to a text writer. The data must be
     * saved without any encoding block so that the encoding type of the writer
     * can be specified by the caller. The contents of the writer should also be
     * flushed at the end of the process to ensure all data is written, and may
     * also be closed if the writer is not used again.
     * <p/>
     * This XML data must specify the name and revision number of this
     * revision if it differs from the default.
     * 
     * @param writer the writer to write to.
     * @param query the query to be saved.
     * @throws IOException if an I/O error occurs during the save.
     * @see #loadQuery(Reader)
     */
    public void saveQuery(Writer writer, QueryElement query) throws IOException;

    /**
     * Constructs a new custom packet search instance.
     * 
     * @param name the name of the search for the caller. This is solely used by
     *            the caller.
     * @param query the query data to use in the search. This is used as the
     *            actual search object, so should not be changed.
     * @param tsFile if the query is to be applied immediately.
     * @return a new search object.
     * @throws NullPointerException if query is <code>null</code>.
     */
    public CustomPacketSearch newCustomSearch(final String name, final QueryElement query,
            final TransportStream tsFile);
}

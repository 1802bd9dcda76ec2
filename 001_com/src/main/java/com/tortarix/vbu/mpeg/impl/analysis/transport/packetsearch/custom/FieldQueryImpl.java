/*
 * Holds one leaf condition of a query: a field, an operation valid for that field's type, that
 * operation's parameters and an inversion flag. Setting the operation always rebuilds the
 * parameters, so copy and load set the operation first and then fill in parameter values. The text
 * written by save is '[', an optional 'NOT ', the field id, the operation id and the parameter
 * string separated by single spaces, then ']'. load reads that form back after the caller has
 * consumed the '['.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameters;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.util.List;

class FieldQueryImpl<T> implements FieldQuery<T>
{
    private final SearchField<T> field;
    private SearchOperation<T> operation;
    /**
     * Built by the current operation for this field's type; null exactly when the operation is
     * null.
     */
    private SearchParameters params;
    private boolean inverted;

    FieldQueryImpl(SearchField<T> field, SearchOperation<T> operation)
    {
        this.inverted = false;
        this.field = field;
        setSearchOperation(operation);
    }

    /**
     * Defaults to the first operation the field type lists, e.g. IS for IntegerFieldTypeImpl
     * fields. If the list is empty, operation and params stay null.
     */
    FieldQueryImpl(SearchField<T> field)
    {
        this(field,null);
        List<SearchOperation<T>> validOperations = field.getFieldType().getValidOperations();
        if (!validOperations.isEmpty()) {
            setSearchOperation(validOperations.get(0));
        }
    }


    @Override
    public int getChildCount()
    {
        return 0;
    }

    @Override
    public QueryElement getChildAt(int i)
    {
        // A leaf has no children, so every index is out of range.
        throw new ArrayIndexOutOfBoundsException(i);
    }

    @Override
    public SearchField<T> getSearchField()
    {
        return this.field;
    }

    @Override
    public SearchOperation<T> getSearchOperation()
    {
        return operation;
    }

    @Override
    public SearchParameters getSearchParameters()
    {
        return params;
    }

    @Override
    public void setSearchOperation(SearchOperation<T> operation)
    {
        // Rejects an operation that does not support the field type. Null is accepted and clears
        // both operation and params. Any parameter values entered earlier are discarded.
        if (operation!=null && !operation.supports(field.getFieldType())) {
            throw new IllegalArgumentException("Invalid operation for this field type");
        }
        this.operation = operation;
        this.params = operation!=null ? operation.constructSearchParameters(field.getFieldType()) : null;
    }

    @Override
    public boolean isInverted()
    {
        return inverted;
    }

    @Override
    public void setInverted(boolean inverted)
    {
        this.inverted = inverted;
    }

    @Override
    public boolean matches(TransportPacket packet)
    {
        // IS and IS_BETWEEN report a field missing from the packet with NullPointerException. Such
        // packets count as non-matching, even when the query is inverted.
        try {
            boolean result = false;
            if (operation != null) {
                result = operation.matches(packet, field, params);
            }
            return inverted ? !result : result;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public QueryElement copy()
    {
        // The constructor builds fresh parameters from the same operation, so the values can be
        // copied across by index.
        FieldQueryImpl<T> copy = new FieldQueryImpl<T>(field,operation);
        copy.setInverted(isInverted());
        if (params!=null) {
            SearchParameters copyParams = copy.getSearchParameters();
            for(int i=0; i<params.getParameterCount(); i++)
            {
                copyParams.getParameterAt(i).setValue(params.getParameterAt(i).getValue());
            }
        }
        return copy;
    }

    @Override
    public void save(Writer writer) throws IOException
    {
        // Requires a non-null operation and params, since both are dereferenced below.
        writer.write(START_CHAR);
        if (isInverted()) {
            writer.write(INVERTED);
            writer.write(SEPARATOR);
        }
        writer.write(TransportPacketFields.getFieldId(field));
        writer.write(SEPARATOR);
        writer.write(operation.getId());
        writer.write(SEPARATOR);
        writer.write(params.saveToString());
        writer.write(END_CHAR);
    }


    private enum ParseState
    {
        INVERTED,
        FIELD_ID,
        OP_STRING,
        PARAMS;
    }

    static final char START_CHAR = '[';
    static final char END_CHAR = ']';
    static final char SEPARATOR = ' ';
    static final String INVERTED = "NOT";

    static boolean isMyStartChar(char c)
    {
        return c==START_CHAR;
    }

    static FieldQuery load(Reader reader) throws IOException, ParseException
    {
        int ch;
        FieldQueryImpl issq = null;
        SearchField field = null;
        boolean inverted = false;
        StringBuilder sb = new StringBuilder();
        ParseState state = ParseState.INVERTED;
        // Reads up to the closing ']' or the end of input.
        for(int i=0; (ch=reader.read())!=-1 && ch!=END_CHAR; i++) {
            // Once in PARAMS, every character, spaces included, belongs to the parameter string.
            // Before that, a space ends a token.
            if (state==ParseState.PARAMS || ch!=SEPARATOR) {
                sb.append((char)ch);
            } else if (ch==SEPARATOR && sb.length()==0) {
                continue;
            } else {
                switch(state) {
                    case INVERTED:
                        // The first token is either NOT or already the field id, hence the
                        // fall-through into FIELD_ID.
                        if (sb.toString().equals(INVERTED)) {
                            inverted = true;
                            sb.setLength(0);
                            state = ParseState.FIELD_ID;
                            continue;
                        }
                        //fall through
                    case FIELD_ID:
                        // Field ids are resolved through TransportPacketFields, the same table
                        // save uses to write them.
                        field = TransportPacketFields.lookupField(sb.toString());
                        if (field == null) {
                            throw new ParseException("Field_id " + sb.toString() + " not recognised", i);
                        }
                        sb.setLength(0);
                        state = ParseState.OP_STRING;
                        break;

                    case OP_STRING:
                        SearchOperation operation = field.getFieldType().getOperationById(sb.toString());
                        if (operation == null) {throw new ParseException("Search_op " + sb.toString() + " not recognised", i);}

                        // The query exists only once the operation token has been followed by a
                        // space. For example, '[id op]' returns null, because ']' arrives while
                        // the operation is still being read.
                        issq = new FieldQueryImpl<>(field, operation);
                        issq.setInverted(inverted);
                        sb.setLength(0);
                        state = ParseState.PARAMS;
                }
            }
        }
        // The remaining text, possibly empty, is handed to the parameters to parse.
        if (issq!=null && state==ParseState.PARAMS) {
            SearchParameters params = issq.getSearchParameters();
            params.loadFromString(sb.toString());
        }
        return issq;
    }
}

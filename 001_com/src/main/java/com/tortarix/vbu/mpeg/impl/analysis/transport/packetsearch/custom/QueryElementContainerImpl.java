/*
 * Groups query elements under an AND or OR combination with optional inversion, forming the inner
 * nodes of a query tree. Matching evaluates the children in order and stops as soon as the result
 * is decided. The text form is '(', an optional 'NOT ', the combination name, each child's own
 * text preceded by a space, then ')'. load reads this back and calls the factory's loadQuery for
 * each child, so a child may be a field query or another container.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class QueryElementContainerImpl implements QueryElementContainer
{
    private final List<QueryElement> children;
    private CombinationOperation booleanOp;
    private boolean inverted;

    public QueryElementContainerImpl()
    {
        this.children = new ArrayList<>();
        booleanOp = CombinationOperation.AND;
        inverted = false;
    }

    @Override
    public void addChild(QueryElement child)
    {
        // Appends at the end of the list.
        this.addChild(this.getChildCount(),child);
    }

    @Override
    public void addChild(int index, QueryElement child)
    {
        this.children.add(index,child);
    }

    @Override
    public QueryElement getChildAt(int index)
    {
        return children.get(index);
    }

    @Override
    public int getChildCount()
    {
        return children.size();
    }

    @Override
    public QueryElement removeChild(int index)
    {
        return children.remove(index);
    }

    @Override
    public QueryElement setChildAt(int index, QueryElement child)
    {
        return children.set(index,child);
    }

    @Override
    public void setCombinationMode(CombinationOperation op)
    {
        this.booleanOp = op;
    }

    @Override
    public CombinationOperation getCombinationMode()
    {
        return booleanOp;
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
        boolean myResult = true;
        // A container with no children matches every packet, or none when inverted.
        if (getChildCount()>0) {
            switch (booleanOp) {
                case AND:
                    myResult=true;
                    // AND stops at the first child that fails and OR below stops at the first that
                    // matches, so later children are not evaluated.
                    for(int i=0; myResult && i<getChildCount(); i++) {
                        myResult = getChildAt(i).matches(packet);
                    }

                    break;
                case OR:
                    myResult=false;
                    for(int i=0; !myResult && i<getChildCount(); i++) {
                        myResult = getChildAt(i).matches(packet);
                    }
                    break;
            }
        }
        // Inversion applies after combining: NOT AND over children a and b matches when either of
        // them fails.
        return inverted ? !myResult : myResult;
    }

    @Override
    public QueryElement copy()
    {
        QueryElementContainerImpl copy = new QueryElementContainerImpl();
        copy.setCombinationMode(this.getCombinationMode());
        copy.setInverted(this.isInverted());
        for(int i=0; i<getChildCount(); i++) {
            // Each child is copied through its own copy, so the new tree shares no query elements
            // with this one.
            copy.addChild(getChildAt(i).copy());
        }
        return copy;
    }

    @Override
    public void save(Writer writer) throws IOException
    {
        writer.write(START_CHAR);
        if (isInverted()) {
            writer.write(INVERTED);
            writer.write(SEPARATOR);
        }
        // Written with toString and read back with CombinationOperation.valueOf, so the two must
        // agree on the name.
        writer.write(this.getCombinationMode().toString());
        for(QueryElement child : children) {
            writer.write(SEPARATOR);
            child.save(writer);
        }
        writer.write(END_CHAR);
    }

    static boolean isMyStartChar(char c)
    {
        return c == START_CHAR;
    }

    static QueryElementContainer load(Reader reader, CustomSearchFactory factory) throws IOException, ParseException
    {
        int ch;
        QueryElementContainerImpl container =null;
        boolean inverted = false;
        StringBuilder sb = new StringBuilder();
        ParseState state = ParseState.INVERTED;
        // The caller has consumed the opening '('. The loop ends at the closing ')' or end of
        // input, and each child's own closing bracket is consumed by that child's loader.
        for(int i=0; (ch=reader.read())!=-1 && ch!=END_CHAR; i++) {
            // Token characters are collected here; only a space can end a token or start a child.
            if (ch!=SEPARATOR) {
                sb.append((char)ch);
                continue;
            } else if (ch==SEPARATOR && sb.length()==0 && state!=ParseState.CHILDREN) {
                continue;
            } else {
                switch(state) {
                    case INVERTED:
                        // NOT is consumed without loading a child, so the next token must be the
                        // combination name.
                        if (sb.toString().equals(INVERTED)) {
                            inverted = true;
                            sb.setLength(0);
                            state = ParseState.COMBINE_MODE;
                            continue;
                        }
                        // else fall through
                    case COMBINE_MODE:
                        try {
                            CombinationOperation cop = CombinationOperation.valueOf(sb.toString());
                            container = new QueryElementContainerImpl();
                            container.setCombinationMode(cop);
                            container.setInverted(inverted);
                            sb.setLength(0);
                            state = ParseState.CHILDREN;
                        } catch (IllegalArgumentException e) {
                            throw new ParseException("CombinationOperation "+sb.toString()+" not recognised",i);
                        }
                        break;
                    case CHILDREN:
                        break;
                }
            }
            // Reached after each accepted space, and whatever follows is loaded as one child. The
            // container always exists here: the INVERTED case with NOT skips this step, and
            // COMBINE_MODE either builds the container or throws.
            QueryElement child = factory.loadQuery(reader);
            // loadQuery returns null when the input ends before a child starts.
            if (child != null) {
                container.addChild(child);
            }
        }
        // Handles a container without children, e.g. '(AND)' or '(NOT OR)', where ')' rather than
        // a space ends the name.
        if (container == null && sb.length() > 0) {
            try {
                CombinationOperation cop = CombinationOperation.valueOf(sb.toString());
                container = new QueryElementContainerImpl();
                container.setCombinationMode(cop);
                container.setInverted(inverted);
            } catch (IllegalArgumentException e) {
                throw new ParseException("CombinationOperation "+sb.toString()+" not recognised",0);
            }
        }
        // Null if the input ended before any token was read.
        return container;
    }










    private enum ParseState
    {
        INVERTED,
        COMBINE_MODE,
        CHILDREN;
    }

    static final char START_CHAR = '(';
    static final char END_CHAR = ')';
    static final char SEPARATOR = ' ';
    static final String INVERTED = "NOT";
}

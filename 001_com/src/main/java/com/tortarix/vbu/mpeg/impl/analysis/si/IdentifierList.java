/*
 * Ordered list of subtable identifiers that behaves as a value. No method of this class changes
 * the list after construction, addIdentifier returns a new list, and the hash is cached on first
 * use. A list is built from an array, a collection, a string of field=value pairs, or an ArrayList
 * handed over through wrap. It then serves as a query: matches tests it against a subtable,
 * contains tests it against another list, and compareTo orders lists field by field.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class IdentifierList implements Comparable<IdentifierList> {
    public static final IdentifierList EMPTY =
        IdentifierList.wrap(new ArrayList<SubtableIdentifier>());

    public IdentifierList(SubtableIdentifier[] ids) {
        this(Arrays.asList(ids));
    }
    public IdentifierList(String ids) {
        this(tokenizeStringIdList(ids));
    }

    /**
     * Copies the collection and then calls the private ArrayList constructor, which is the more
     * specific overload. The array constructor lands here too, because Arrays.asList does not
     * return a java.util.ArrayList.
     */
    public IdentifierList(Collection<SubtableIdentifier> ids) {
        this(new ArrayList<SubtableIdentifier>(ids));
    }

    /**
     * The list is taken over without copying, so the caller must not change it afterwards or the
     * cached hash and equality no longer agree with the contents.
     */
    static public IdentifierList wrap(ArrayList<SubtableIdentifier> ids) {
        return new IdentifierList(ids);
    }
    /** Read in a comma-separated list of field=value */
    static public ArrayList<SubtableIdentifier> tokenizeStringIdList(String spec) {
        // Commas and semicolons both separate pairs, and an empty spec yields an empty list. Each
        // token must contain '=', since indexOf otherwise returns -1 and substring(0, -1) throws.
        StringTokenizer tokenizer = new StringTokenizer(spec, ",;");

        ArrayList<SubtableIdentifier> ids =
            new ArrayList<SubtableIdentifier>(tokenizer.countTokens());

        while (tokenizer.hasMoreTokens()) {
            String fieldAssign = tokenizer.nextToken();

            int sepPos = fieldAssign.indexOf('=');
            // Only the name is lowercased and neither part is trimmed. So "A= 5" becomes name "a"
            // with value " 5", which Long.decode rejects, and the value is kept as a string.
            String fieldName = fieldAssign.substring(0, sepPos).toLowerCase();
            String fieldValue = fieldAssign.substring(sepPos + 1);

            GenericSubtableIdentifier<?> id = null;

            try {
                // Try to parse fieldValue as an integer
                id = new SubtableIdentifierImpl(fieldName, Long.decode(fieldValue));
            }
            catch (NumberFormatException ignore) {
                // Parse as a string.
                id = new StringIdentifier(fieldName, fieldValue);
            }
            ids.add(id);
        }
        return ids;
    }
    /** Get a copy so the user can modify it. */
    public List<SubtableIdentifier> getIdentifiers() {
        return new ArrayList<SubtableIdentifier>(identifiers);
    }
    public SubtableIdentifier[] toArray() {
        SubtableIdentifier[] arr = new SubtableIdentifier[identifiers.size()];
        identifiers.toArray(arr);
        return arr;
    }
    public IdentifierList addIdentifier(int index, SubtableIdentifier idToAdd) {
        // index may equal size(), which appends: for a list of two, index 2 puts the new
        // identifier last.
        if (index < 0 || index > identifiers.size())
            throw new ArrayIndexOutOfBoundsException(index);

        ArrayList<SubtableIdentifier> newIds =
            new ArrayList<SubtableIdentifier>(identifiers.size() + 1);

        newIds.addAll(identifiers.subList(0, index));
        newIds.add(idToAdd);
        newIds.addAll(identifiers.subList(index, identifiers.size()));

        return IdentifierList.wrap(newIds);
    }
    static public SubtableIdentifier makeIdentifier(String fieldName, Object value) {

        // Lowercasing keeps names consistent with tokenizeStringIdList. Any Number is reduced to
        // its long value, so 2.7 is stored as 2.
        fieldName = fieldName.toLowerCase();

        if (value instanceof Number)
            return new SubtableIdentifierImpl(fieldName, ((Number) value).longValue());

        return new StringIdentifier(fieldName, value.toString());
    }

    public SubtableIdentifier findIdentifier(String fieldName) {
        for (SubtableIdentifier id : identifiers) {
            // Only the query is lowercased; stored names are compared as they are. The first
            // identifier with the name wins.
            if (id.getFieldName().equals(fieldName.toLowerCase()))
                return id;
        }
        return null;
    }
    public long getIdentifierIntValue(String fieldName)
        throws ArrayIndexOutOfBoundsException {
        SubtableIdentifier ident = findIdentifier(fieldName);

        if (ident == null)
            throw new ArrayIndexOutOfBoundsException("field " + fieldName + " not found");

        Number val = ident.getNumericValue();
        if (val == null)
            throw new ArrayIndexOutOfBoundsException("field " + fieldName + " is not numeric");

        return val.longValue();
    }
    public int size() { return identifiers.size(); }

    /** Compare field values.  If all fields are the same,
        Return 1 if this list has more fields than the other list. */
    @Override
    public int compareTo(IdentifierList otherList) {

        int res = 0;
        int count = identifiers.size();
        for (int ix = 0; res == 0 && ix < count; ++ix) {
            // If I have more ids than the other list, I'm bigger.
            if (ix >= otherList.identifiers.size()) {
                res = 1;
                break;
            }

            Object thisVal = identifiers.get(ix).getValue();
            Object otherVal = otherList.identifiers.get(ix).getValue();

            // Two Longs compare numerically. Any other pair falls back to comparing text, so Long
            // 10 against string "9" is negative, because "10" sorts before "9".
            if (thisVal instanceof Long && otherVal instanceof Long) {
                res = ((Long)thisVal).compareTo((Long)otherVal);
                continue;
            }

            // Try a string compare
            res = thisVal.toString().compareTo(otherVal.toString());
        }

        // If the first n elements are the same, but I'm shorter,
        // I come first.
        if (res == 0 && count < otherList.identifiers.size())
            res = -1;

        // [1, 2] sorts before [1, 2, 3], while [1, 3] sorts after [1, 2, 3] because the second
        // value decides first.
        return res;
    }
    /**
     * Every identifier in this list must appear in the subtable under its name with a matching
     * value. Extra subtable fields are ignored, and an empty list matches any subtable.
     */
    public boolean matches(MPEGSubtable subtable) {
        int count = identifiers.size();
        for (int ix = 0; ix < count; ++ix) {
            SubtableIdentifier reqId = identifiers.get(ix);
            SubtableIdentifier actIdent = subtable.findIdentifier(reqId.getFieldName());

            if (actIdent == null
                || !reqId.valueMatches(actIdent))
                return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Different cached hashes reject a list cheaply before the order-sensitive,
        // element-by-element list comparison.
        if (obj == null || hashCode() != obj.hashCode()) return false;

        return obj instanceof IdentifierList
            && identifiers.equals(((IdentifierList) obj).identifiers);
    }
    @Override
    public int hashCode() {
        // Caching holds only because the backing list is not changed after construction.
        if (hashCode == null)
            hashCode = identifiers.hashCode();

        return hashCode;
    }
    /** Return true if this list contains all of the other list's identifiers. */
    public boolean contains(IdentifierList otherList) {
        // An empty other list is always contained, and the loop stops at the first identifier that
        // is not found.
        boolean res = true;
        for (Iterator<SubtableIdentifier> iter = otherList.identifiers.iterator();
             iter.hasNext() && res; )
            res = res && contains(iter.next());

        return res;
    }
    public boolean contains(SubtableIdentifier id) {
        boolean gotIt = false;

        for (Iterator<SubtableIdentifier> iter = identifiers.iterator();
             iter.hasNext() && !gotIt; ) {

            SubtableIdentifier thisId = iter.next();

            // Names are compared exactly here. A same-named entry with a different value does not
            // end the search, so a later entry with that name can still match.
            if (thisId.getFieldName().equals(id.getFieldName())) {
                gotIt = thisId.valueMatches(id);
            }
        }

        return gotIt;
    }
    /** Returns human-readable representation */
    @Override
    public String toString() {
        String res = "IdentifierList(" + Integer.toString(identifiers.size()) + ") - ";

        for (Iterator<SubtableIdentifier> iter = identifiers.iterator(); iter.hasNext(); ) {
            res += iter.next().toString();

            if (iter.hasNext())
                res += ", ";
        }

        return res;
    }
    private IdentifierList(ArrayList<SubtableIdentifier> ids) { identifiers = ids; }
    private final ArrayList<SubtableIdentifier> identifiers;
    private Integer hashCode = null;
}

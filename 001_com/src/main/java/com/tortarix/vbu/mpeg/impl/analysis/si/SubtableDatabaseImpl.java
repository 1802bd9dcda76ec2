/*
 * Keeps an in-memory set of MPEG subtables keyed by id string, with numeric indices on a fixed
 * list of identifier fields, and keeps that set in step with a subtable monitor. valueChanged
 * drives a mark-and-sweep per table id: parseStarted marks every entry with that table_id, each
 * found subtable is either added or unmarked and updated, and parseEnded removes whatever is still
 * marked. Queries come in as identifier lists or as text that parseQueryString turns into one.
 * They are narrowed through the indices, then filtered against the identifiers the indices could
 * not serve. Map and index changes happen inside synchronized blocks, and listener notifications
 * are sent outside them.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.SubtableParserFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.AvailableSiGraphMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervalMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.impl.util.NormalizedRangeList;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Database of MPEG subtables.
 *
 */
public class SubtableDatabaseImpl implements MonitorListener, SubtableDatabase, Disposable  {
    
    /**
     * States of the query parser: waiting for a field name, collecting a field name that may span
     * several words, reading values after '=', and expecting the upper bound after a ':'.
     */
    private enum ParseState {
        AWAIT_FIELD_NAME,
        GOT_FIELD_NAME,
        VALUE,
        VALUE_RANGE_END
    }
    
    /**
     * Pairs a subtable with its sweep flag and the last serial the monitor reported. Entries made
     * through addSubtable start unmarked, so a subtable added partway through a batch survives
     * that batch's parseEnded.
     */
    private static class SubtableEntry {
        private final MPEGSubtable subtable;
        private boolean marked; // true == not (yet) seen again in the current search batch
        /**
         * Compared with each new report in processIndividualFoundSubtable; a difference counts as
         * a change and leads to subtableChanged.
         */
        private long lastAvailableSerialNumber;
        
        public SubtableEntry(MPEGSubtable subtable, long lastAvailableSerialNumber) {
            this(subtable, lastAvailableSerialNumber, false);
        }
        
        public SubtableEntry(MPEGSubtable subtable, long lastAvailableSerialNumber, boolean marked) {
            this.subtable = subtable;
            this.lastAvailableSerialNumber = lastAvailableSerialNumber;
            this.marked = marked;
        }
    }
    /**
     * Maps the numeric value of one identifier field to the ids of the subtables carrying that
     * value. Subtables that lack the field, or whose field has no numeric value, are simply not
     * indexed.
     */
    private static class SubtableIndex {
        private final String indexField;
        private final NavigableMap<Long, Set<String>> index; // numeric value of field -> subtable ids
        
        public SubtableIndex(String indexField) {
            this.indexField = indexField;
            this.index = new TreeMap<Long, Set<String>>();
        }
        
        public synchronized void clear() {
            for (Set<String> entries : index.values())
                entries.clear();
            index.clear();
        }
        
        public String getIndexedField() {
            return indexField;
        }
        
        /**
         * Looks the field up on the subtable and files sid under its numeric value; does nothing
         * if the field is absent or not numeric.
         */
        public void addEntry(MPEGSubtable subtable, String sid) {
            SubtableIdentifier id = subtable.findIdentifier(indexField);
            if (id != null) {
                Number numValue = id.getNumericValue();
                if (numValue != null)
                    addEntry(numValue, sid);
            }
        }
        
        /**
         * Mirror of addEntry. The id leaves its value's set, but the set stays in the map even
         * when it becomes empty, so later lookups of that value just find no ids.
         */
        public void removeEntry(MPEGSubtable subtable, String sid) {
            SubtableIdentifier id = subtable.findIdentifier(indexField);
            if (id != null) {
                Number numValue = id.getNumericValue();
                if (numValue != null)
                    removeEntry(numValue, sid);
            }
        }
        
        /**
         * Returns a copy, so callers such as findSubtables can call retainAll on the result
         * without touching the index. An unknown value yields an immutable empty set.
         */
        public Set<String> getEntries(Number numValue) {
            Set<String> entries = getEntrySet(numValue);
            return (entries != null) ? new HashSet<String>(entries) : Collections.<String> emptySet();
        }

        private synchronized Set<String> getEntrySet(Number numValue) {
            return index.get(numValue);
        }
        
        /**
         * Takes the submap between the overall minimum and maximum, both inclusive, then keeps
         * only the keys the range list really contains. For example, ranges [1,3] and [7,9] give
         * the submap 1..9, and a key of 5 is skipped.
         */
        public Set<String> getEntries(NormalizedRangeList range) {
            LongRange testRange = range.getOverallRange();
            NavigableMap<Long, Set<String>> subMap = index.subMap(testRange.getMin(), true, testRange.getMax(), true);
            if (!subMap.isEmpty()) { // then there's something to test in the range(s)
                Set<String> entries = new HashSet<String>();
                for (Map.Entry<Long, Set<String>> entry : subMap.entrySet()) {
                    if (range.contains(entry.getKey())) // keys lie within the overall range, but may fall into gaps between ranges
                        entries.addAll(entry.getValue());
                }
                return entries;
            }
            return Collections.<String> emptySet();
        }
        
        /**
         * Creates the set on first use of a value; the map key is stored as the value's long form.
         */
        private synchronized void addEntry(Number numValue, String sid) {
            Set<String> entries = getEntrySet(numValue);
            if (entries == null) {
                entries = new HashSet<String>();
                index.put(numValue.longValue(), entries);
            }
            entries.add(sid);
        }
        
        private synchronized void removeEntry(Number numValue, String sid) {
            Set<String> entries = getEntrySet(numValue);
            if (entries != null)
                entries.remove(sid);
        }
    }
    
    /**
     * Each of these fields gets an index at construction. Identifiers on any other field are
     * checked one subtable at a time through IdentifierList.matches.
     */
    private static final String[] INDEX_FIELDS = new String[] {
        "table_id", "table_id_extension", "pid",
        "transport_stream_id", "program_number", "network_id", 
        "original_network_id", "service_key",
        "table_id_extension_2"
    };
    
    /**
     * These four are not used here except to be handed to each new MpegSubtableImpl.
     */
    private final SubtableDataSource subtableDataSource;
    private final AvailableSiGraphMonitor graphMonitor;
    private final RepetitionIntervalMonitor repMonitor;
    private final SubtableParserFactory parserFactory;
    
    private final Map<String, SubtableEntry> subtables; // map key: subtable id.
    private final Map<String, SubtableIndex> indices; // map key: field name. There's a single index for each subtable field.

    private final SimpleListenerSupport<SubtableDatabaseListener> listeners;
    
    
    public SubtableDatabaseImpl(SubtableParserFactory parserFactory, SubtableDataSource subtableDataSource, RepetitionIntervalMonitor repMonitor,
                                AvailableSiGraphMonitor graphMonitor) {
        this.listeners = new SimpleListenerSupport<SubtableDatabaseListener>();
        this.subtables = new HashMap<String, SubtableEntry>();
        this.indices = new HashMap<String, SubtableIndex>();
        this.subtableDataSource = subtableDataSource;
        this.graphMonitor = graphMonitor;
        this.repMonitor = repMonitor;
        this.parserFactory = parserFactory;
        
        for (int i = 0; i < INDEX_FIELDS.length; i++) // add in the Subtable indices
            indices.put(INDEX_FIELDS[i], new SubtableIndex(INDEX_FIELDS[i]));
    }


    /**
     * Clears every index and the subtable map under the lock, then sends a single
     * allSubtablesRemoved notification instead of a subtableRemoved for each subtable.
     */
    public void removeAll() {
        List<MPEGSubtable> subtablesRemoved = new ArrayList<MPEGSubtable>();
        
        synchronized(this) {
            for (SubtableIndex index : indices.values()) {
                index.clear();
            }
            
            for (String sid : subtables.keySet())
                subtablesRemoved.add(subtables.get(sid).subtable);
            
            subtables.clear();
        }
        
        fireAllSubtablesRemoved();
    }
    
    
    @Override
    public void addListener(SubtableDatabaseListener listener) {
        listeners.addListener(listener);
        
    }

    @Override
    public void removeListener(SubtableDatabaseListener listener) {
        listeners.removeListener(listener);
        
    }
    
    /**
     * Notifies a snapshot of the listeners; an exception from one listener is logged at WARNING
     * and the remaining listeners are still called. The other fire methods follow the same
     * pattern.
     */
    private void fireSubtableAdded(MPEGSubtable subtable) {
        Object[] ls = listeners.getListeners();
        
        for (int i = 0; i < ls.length; i++) {
            try {
                ((SubtableDatabaseListener) ls[i]).subtableAdded(this, subtable);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, 
                        "Exception while notifying subtable listeners - continuing to next listener.", ex);
            }
        }
    }

    private void fireSubtableRemoved(MPEGSubtable subtable) {
        Object[] ls = listeners.getListeners();
        
        for (int i = 0; i < ls.length; i++) {
            try {
                ((SubtableDatabaseListener) ls[i]).subtableRemoved(this, subtable);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, 
                        "Exception while notifying subtable listeners - continuing to next listener.", ex);
            }
        }
    }
    
    private void fireSubtableChanged(MPEGSubtable subtable) {
        Object[] ls = listeners.getListeners();
        
        for (int i = 0; i < ls.length; i++) {
            try {
                ((SubtableDatabaseListener) ls[i]).subtableChanged(this, subtable);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, 
                        "Exception while notifying subtable listeners - continuing to next listener.", ex);
            }
        }
    }

    private void fireAllSubtablesRemoved() {
        Object[] ls = listeners.getListeners();
        
        for (int i = 0; i < ls.length; i++) {
            try {
                ((SubtableDatabaseListener) ls[i]).allSubtablesRemoved(this);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, 
                        "Exception while notifying subtable listeners - continuing to next listener.", ex);
            }
        }
    }
    
    
    /**
     * A query that fails to parse is logged as SEVERE and answered with an empty array instead of
     * an exception.
     */
    @Override
    public MPEGSubtable[] findSubtables(String idQuery) {
        try {
            return findSubtables(parseQueryString(idQuery));
        } catch (IllegalArgumentException ex) {
            Logger.getLogger("global").log(Level.SEVERE, "Subtable query parse exception", ex);
            return new MPEGSubtable[0];
        }
    }

    /**
     * @param idQuery Subtable query. e.g.
     *        table_id=0xa8, table_id_extension=0x3:0x7
     * @return An identifier list corresponding to the input query string.
     */
    protected IdentifierList parseQueryString(String idQuery) throws IllegalArgumentException {
        List<SubtableIdentifier> idList = new ArrayList<SubtableIdentifier>();
        
        // After the reset, every printable non-space character is a word character, and control
        // and space characters are whitespace. The calls below then carve out ',', ';', '=' and
        // ':' as single-character tokens and '"' as the string delimiter.
        StreamTokenizer st = new StreamTokenizer(new StringReader(idQuery));
        st.resetSyntax();
        st.eolIsSignificant(false);
        st.slashSlashComments(false);
        st.slashStarComments(false);
        st.lowerCaseMode(false);
        st.wordChars('!', '~'); // [33, 126]
        st.whitespaceChars(0, 32);
        // These calls must come after wordChars, because the '!' to '~' range includes these
        // characters; in the other order they would be swallowed into words.
        st.ordinaryChar(',');
        st.ordinaryChar(';');
        st.ordinaryChar('=');
        st.quoteChar('"');
        st.ordinaryChar(':');
        
        // do the parse
        try {
            // Worked example for table_id=0xa8, table_id_extension=0x3:0x7. First, table_id, '='
            // and 0xa8 build the range 168..168, and the ',' flushes it as a single value. Next,
            // 0x3 gives 3..3 with lastValue 3, ':' switches to VALUE_RANGE_END and 0x7 adds 3..7.
            // End of input then flushes that field as a RangeQueryIdentifier.
            ParseState state = ParseState.AWAIT_FIELD_NAME;
            int ttype;
            String fieldName = null;
            NormalizedRangeList valueRanges = new NormalizedRangeList();
            Long lastValue = null;

            do {
                ttype = st.nextToken();
                
                switch (ttype) {
                    case StreamTokenizer.TT_WORD: { // this may be a value, or part of the field name
                        switch(state) {
                            case AWAIT_FIELD_NAME: {
                                state = ParseState.GOT_FIELD_NAME;
                                fieldName = st.sval;
                                break;
                            }
                            
                            case GOT_FIELD_NAME: { // this word is part of the field name along with previous words
                                // Consecutive words before '=' are joined with one space, so
                                // "service key=1" gives the field name "service key".
                                fieldName = fieldName + " " + st.sval;
                                break;
                            }
                            
                            case VALUE_RANGE_END:
                            case VALUE: {
                                try {
                                    // Long.decode accepts decimal, hex with a 0x or # prefix, and
                                    // octal with a leading 0; anything else is rethrown as
                                    // IllegalArgumentException naming the bad value.
                                    Long newValue = Long.decode(st.sval);
                                    // In VALUE_RANGE_END the range runs from the previous value to
                                    // this one; otherwise it is just this value. Values separated
                                    // only by spaces collect in the same list: pid=1 5 holds 1 and
                                    // 5 with a gap, and its overall range 1..5 makes it a range
                                    // query.
                                    LongRange valueRange = LongRange.normalized(
                                                            state == ParseState.VALUE_RANGE_END ? lastValue : newValue, newValue);
                                    valueRanges.include(valueRange);
                                    // Keeps the upper end so that a following ':' continues from
                                    // it; after 0x3:0x7, a further :0x9 would add 7..9.
                                    lastValue = valueRange.getMax(); // end of range, if a range was specified...
                                    state = ParseState.VALUE;
                                } catch (NumberFormatException ex1) {
                                    throw new IllegalArgumentException("Invalid value '" + st.sval + "' in query string '" +
                                                                        idQuery + "'");
                                }
                                break;
                            }

                        }
                        break;
                    }

                    case ',':
                    case ';':
                    // End of input is handled like a separator, so the last field is flushed too.
                    case StreamTokenizer.TT_EOF: {
                        // check that we've got a field name, and accumulate all values so far
                        // including this one if we are looking for one
                        
                        // store what we've got so far and reset for the next fields
                        switch (state) {
                            // Only fields that reached '=' produce an identifier; a field name
                            // followed straight by a separator, as in "pid,", is dropped silently.
                            // A quoted value leaves valueRanges empty, so nothing more is added
                            // for it here.
                            case VALUE_RANGE_END:
                            case VALUE: {
                            
                                if (!valueRanges.isEmpty()) { // want at least one value for this field(!)
                                    LongRange overallRange = valueRanges.getOverallRange();
                                    if (overallRange.size() == 1) // then have a single value and can return a normal id query
                                        idList.add(new SubtableIdentifierImpl(fieldName, overallRange.getMin()));
                                    else
                                        idList.add(new RangeQueryIdentifier(fieldName, valueRanges));
                                }
                                
                                break;
                            }
                        }
                        
                        // The reset happens at every separator whatever the state, so each field
                        // starts fresh.
                        state = ParseState.AWAIT_FIELD_NAME;
                        fieldName = null;
                        valueRanges.clear();
                        lastValue = null;
                            
                        break;
                    }
                    
                    case '"': { // a string - this has got to be a value
                        switch (state) {
                            // The string identifier is added at once. The state stays VALUE, so
                            // numeric words that follow on the same field would still be
                            // collected.
                            case VALUE: {
                                idList.add(new StringIdentifier(fieldName, st.sval));
                                break;
                            }
                            
                            default: {
                                throw new IllegalArgumentException("Quoted string only allowed as rvalue (query string '" +
                                                                    idQuery + "')");
                            }
                        }
                        
                        break;
                    }
                    
                    // A ':' marks a range only after a number has been read. At the start of a
                    // field name or inside one it becomes part of the name. Straight after '=', or
                    // after another ':', it is rejected.
                    case ':': { // either a part of the field name, or a range indicator between values
                        switch (state) {
                            case VALUE: { // a range separator has been hit
                                if (lastValue != null) {
                                    state = ParseState.VALUE_RANGE_END;
                                    break;
                                }
                                throw new IllegalArgumentException("Unexpected ':' range identifier in query string '" +
                                                                    idQuery + "'");
                            }
                            
                            case GOT_FIELD_NAME: { // a lone ':' within the field name
                                fieldName = fieldName + ':';
                                break;
                            }
                            
                            case AWAIT_FIELD_NAME: {  // a ':' starting the field name
                                state = ParseState.GOT_FIELD_NAME;
                                fieldName = ":";
                                break;
                            }
                            
                            default: {
                                throw new IllegalArgumentException("Unexpected ':' range identifier in query string '" +
                                                                    idQuery + "'");
                            }
                        }
                        break;
                    }


                    // '=' is only accepted after a field name, so a=1=2 fails at the second '='.
                    case '=': {
                        if (state != ParseState.GOT_FIELD_NAME)
                            throw new IllegalArgumentException("Unexpected '=' character in query string '" + idQuery + "'");
                        else
                            state = ParseState.VALUE; // hit the '=' after the field name, so switch into value
                        break;
                    }
                }
            } while (ttype != StreamTokenizer.TT_EOF); // finished
        } catch (IOException ex2) {
            // suppressed
        }

        // Identifiers appear in query order; an empty or whitespace-only query yields an empty
        // list.
        return new IdentifierList(idList);
    }
    

    @Override
    public MPEGSubtable[] findSubtables(SubtableIdentifier... ids) {
        return findSubtables(new IdentifierList(ids));
    }

    /**
     * Works in two phases. First, identifiers on indexed fields that carry a numeric or range
     * value are taken out of the working list and their id sets are intersected. Then the
     * surviving candidates are looked up and checked against the leftover identifiers, all while
     * holding the instance lock.
     */
    public synchronized MPEGSubtable[] findSubtables(IdentifierList ids) {
        List<SubtableIdentifier> idList = new LinkedList<SubtableIdentifier>(ids.getIdentifiers()); 
        
        // With the index id fields available (a simple index or range-index field, or not), try to find by index 
        Set<String> foundSubtableKeys = null; // will also receive results for range queries
            
        // Stops as soon as the intersection is empty, since no later identifier can add results;
        // leftover identifiers then no longer matter.
        for (Iterator<SubtableIdentifier> it = idList.iterator(); (foundSubtableKeys == null || !foundSubtableKeys.isEmpty()) && it.hasNext();) {
            final SubtableIdentifier id = it.next();
            final SubtableIndex index = indices.get(id.getFieldName());
            
            if (index != null) { // then this is a field we have a direct index for
                Set<String> sidsForIdentifier = null;
                
                // Range identifiers are recognised by the type of their value, not by their class.
                if (id.getValue() instanceof NormalizedRangeList) {
                    it.remove();
                        
                    NormalizedRangeList rangeList = (NormalizedRangeList) id.getValue();
                    
                    // this is a range query - try to search efficiently with the indices
                    sidsForIdentifier = index.getEntries(rangeList);
           
                } else {
                    Number indexedValue = id.getNumericValue();
                    if (indexedValue != null) { // then this is a value that can be found in the index
                        it.remove();
                        sidsForIdentifier = index.getEntries(indexedValue);
                    }
                }
               
                // The first served identifier's set becomes the candidate set directly. It is
                // always a fresh copy, or an empty set that ends the loop, so retainAll never
                // alters an index.
                if (sidsForIdentifier != null) { // then a query on this field can be served by the indices, so reset our set of results accordingly
                    if (foundSubtableKeys == null)
                        foundSubtableKeys = sidsForIdentifier;
                    else
                        foundSubtableKeys.retainAll(sidsForIdentifier);
                }
            }
        } // ...done looking at indices
            
        // if there was no indexing, look at all
        if (foundSubtableKeys == null) // if no index searches have been done
            foundSubtableKeys = new TreeSet<String>(subtables.keySet());
        
        // Without any index hit, the candidates are all ids in sorted order; otherwise their order
        // follows the HashSet of index results. The array is sized for every candidate and trimmed
        // once the matches are counted.
        MPEGSubtable[] returnedSubtables = new MPEGSubtable[foundSubtableKeys.size()];
        
        // now, if any, search identifiers are present we have a set of (indexed) search results... filter against all remaining ids
        int foundCount = 0;
        
        // Holds only identifiers the indices could not serve, such as string values or fields
        // outside INDEX_FIELDS.
        final IdentifierList constrainedFileds = new IdentifierList(idList);
        
        for (String subtableKey : foundSubtableKeys) {
            MPEGSubtable subtable = findSubtable(subtableKey);
            if (subtable != null && (constrainedFileds.matches(subtable))) // always add all IDs if the query is empty
                returnedSubtables[foundCount++] = subtable;
        }
        
        if (returnedSubtables.length != foundCount) {
            MPEGSubtable[] sizeConstrainedSubtables = new MPEGSubtable[foundCount];
            System.arraycopy(returnedSubtables, 0, sizeConstrainedSubtables, 0, foundCount);
            returnedSubtables = sizeConstrainedSubtables;
        }
        
        return returnedSubtables;
    }

    /**
     * Returns the first match or null. With several matches, which one comes first depends on the
     * candidate ordering in findSubtables.
     */
    public MPEGSubtable findSubtable(IdentifierList ids) {
        MPEGSubtable[] subtables = findSubtables(ids);
        return subtables.length > 0 ? subtables[0] : null;
    }


    /**
     * @param subtable The subtable to be added.
     * @return true if the subtable was added, or false if the subtable
     *         already existed (hence there was no change to the DB).
     */
    protected boolean addSubtable(MPEGSubtable subtable, long lastAvailableSerial) {
        // The map insert and the indexing share one locked block, so a synchronized query sees the
        // id in both or in neither; a duplicate id leaves both untouched.
        synchronized(this) {
            if (subtables.containsKey(subtable.getId()))
                return false;
            subtables.put(subtable.getId(), new SubtableEntry(subtable, lastAvailableSerial));

            addToIndices(subtable, subtable.getId());
        }
        
        fireSubtableAdded(subtable);
        return true;
    }
    
    /**
     * Marks every known subtable with this table_id as unseen. Reports in the batch clear the mark
     * on each subtable seen again, and parseEnded removes the rest, so this must run before the
     * batch's found events.
     */
    public synchronized void parseStarted(int tableId) {
        Set<String> entries = indices.get("table_id").getEntries(Long.valueOf(tableId));
        
        for (String id : entries)
            subtables.get(id).marked = true;
    }
    
    /* 
     * Identifies newly found subtables, and updates the MPEGVersionInfo.
     */
    private void subtableFound(SubtableInfo subTabInfo) {
        processIndividualFoundSubtable(subTabInfo);
    }
    
    /**
     * Looks the subtable up by despinaId. A new id becomes an MpegSubtableImpl that is added and
     * announced. A known id is unmarked and checked for a changed serial, obsolete flag or version
     * info, with subtableChanged fired once if any of them differ.
     */
    private void processIndividualFoundSubtable(SubtableInfo subTabInfo) {
        MPEGSubtable sub = findSubtable(subTabInfo.despinaId);
        
        if (sub == null) { // is new
            MpegSubtableImpl snew = new MpegSubtableImpl(subTabInfo, subtableDataSource, parserFactory, repMonitor, graphMonitor);
            // Versions are loaded before addSubtable, so listeners already see them in the
            // subtableAdded event.
            snew.updateVersions(subTabInfo);
            addSubtable(snew, subTabInfo.lastAvailableSerialNumber);
        
        } else { // already exists
            boolean changed = false;
        
            synchronized(this) {
                SubtableEntry subEntry = subtables.get(subTabInfo.despinaId);
                subEntry.marked = false; // seen in the current search batch
            
                if (subEntry.lastAvailableSerialNumber != subTabInfo.lastAvailableSerialNumber) {
                    subEntry.lastAvailableSerialNumber = subTabInfo.lastAvailableSerialNumber;
                    changed = true;
                }
            }
            
            if (sub != null && sub instanceof MpegSubtableImpl) {
                if (sub.getObsolete() != subTabInfo.obsolete) {
                    ((MpegSubtableImpl) sub).setObsolete(subTabInfo.obsolete);
                    changed = true;
                }
                // updateVersions is called even when a change was already found, so the version
                // data is always refreshed.
                if (((MpegSubtableImpl) sub).updateVersions(subTabInfo) || changed) {
                    changed = true;
                }
            }
            
            if (changed) {
                fireSubtableChanged(sub);
            }
        }
    }

    /**
     * Example: entries A and B carry this table_id. parseStarted marks both, and only A is
     * reported, so B is still marked here and gets removed with a subtableRemoved event. Removal
     * runs after the lock is released, with each removeSubtable taking it again.
     */
    public void parseEnded(int tableId) {
        List<SubtableEntry> removed = new LinkedList<SubtableEntry>();
        
        synchronized(this) {
            Set<String> entries = indices.get("table_id").getEntries(Long.valueOf(tableId));
            
            for (String id : entries) {
                SubtableEntry entry = subtables.get(id);
                if (entry.marked) // then this subtable was missing in the batch, so
                    removed.add(entry); // remove this; no longer present in the transport stream
            }
        }
        
        for (SubtableEntry entry : removed) 
            removeSubtable(entry.subtable.getId()); // remove - will fire subtableRemoved
    }

    private synchronized MPEGSubtable findSubtable(String sid) {
        SubtableEntry entry = subtables.get(sid);
        return entry != null ? entry.subtable : null;
    }
    
    /**
     * Returns false and fires nothing for an unknown id. Otherwise it drops the entry from the map
     * and the indices together, and fires subtableRemoved after the lock is released.
     */
    protected boolean removeSubtable(String sid) {
        final MPEGSubtable removed;
        
        synchronized(this) {
            SubtableEntry entry = subtables.remove(sid);
            if (entry != null) {
                removed = entry.subtable;
                removeFromIndices(removed, sid);
            } else
                removed = null;
        }
        
        if (removed != null)
            fireSubtableRemoved(removed);
        
        return removed != null;
    }
    

    /**
     * For start and end events the extended id carries the table id; for found events the info
     * object is a SubtableInfo. Any other event id is ignored.
     */
    public void valueChanged(MpegEvent event) {
        switch(event.getEventId()) {
            case MpegEvent.SUBTABLE_MONITOR_PARSE_STARTED: { // subtable search started
                parseStarted(event.getExtendedId());
                break;
            }
            
            case MpegEvent.SUBTABLE_MONITOR_SUBTABLE_FOUND: { // subtable found
                SubtableInfo info = (SubtableInfo)event.getInfo();
                subtableFound(info);
                break;
            }
            
            case MpegEvent.SUBTABLE_MONITOR_PARSE_ENDED: { // subtable search ended
                parseEnded(event.getExtendedId());
                break;
            }
        }
    }
    
    /**
     * Every index is offered the subtable, and each one files it only if the subtable has that
     * index's field with a numeric value.
     */
    private synchronized void addToIndices(MPEGSubtable subtable, String sid) {
        for (SubtableIndex index : indices.values())
            index.addEntry(subtable, sid);
    }
    
    private synchronized void removeFromIndices(MPEGSubtable subtable, String sid) {
        for (SubtableIndex index : indices.values())
            index.removeEntry(subtable, sid);
    }
    
    /**
     * Listeners receive allSubtablesRemoved before their support object is disposed.
     */
    public void dispose() {
        removeAll();
        listeners.dispose();
    }
}

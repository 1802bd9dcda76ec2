package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.util.Collection;
import java.util.Collections;

/**
 * Abstract getter which handles indexed sequences retrieved via HTTP.
 * 
 * @param <T>   The type of the data retrieved
 * @param <S>   The type of the indices info
 */
public abstract class IndexedSequenceHttpGetter<T, S> extends SequenceHttpGetter<T> {

    /**
     * Queried with no parameters on every retrieval. The start and end arguments go only to the
     * data command.
     */
    private HttpGetter<S> indicesGetter;
    
    /**
     * Constructor.
     * 
     * @param indicesCommand    The command to retrieve the indices info
     * @param dataCommand       The command to retrieve the data info
     * @param params            The parameters to use in the query
     */
    public IndexedSequenceHttpGetter(CoreComm coreComm, HttpCommand indicesCommand,
            HttpCommand dataCommand, Collection<HttpAccessor.QueryParameter> params) {
        super(coreComm, dataCommand, params);
        // Failures of the indices command show up only as INVALID from get, not here.
        indicesGetter = new HttpGetter<S>(coreComm, indicesCommand, 
                                          Collections.<HttpAccessor.QueryParameter>emptyList());
    }
    
    /**
     * Constructor.
     * 
     * @param indicesCommand    The command to retrieve the indices info
     * @param dataCommand       The command to retrieve the data info
     */
    public IndexedSequenceHttpGetter(CoreComm coreComm, HttpCommand indicesCommand,
            HttpCommand dataCommand) {
        this(coreComm, indicesCommand, dataCommand, Collections.<HttpAccessor.QueryParameter>emptyList());
    }
    
    /**
     * Derived classes should override this to indicate the sequence's start value
     * 
     * @param   indices The sequence indices
     * @return  The index of the first data item in the sequence
     */
    protected abstract int extractSequenceStart(S indices);
    
    /**
     * Derived classes should override this to indicate the sequence's end value
     * 
     * @param   indices The sequence indices
     * @return  The index of the last data item in the sequence
     */
    protected abstract int extractSequenceEnd(S indices);
    
    /**
     * Add the start/end query parameters, which are retrieved by
     * querying the indices command.
     * 
     * @param params    The query parameters to be updated
     */
    @Override
    protected void addSequenceArgs(Collection<HttpAccessor.QueryParameter> params, RemoteVar.GetTimeout timeout) {
        // The computed start and end are appended to the caller's collection, which must therefore
        // accept additions.
        int startIndex;
        int endIndex;
        // Get latest indices
        TimedValidated<S> indValid = indicesGetter.get(timeout);
        if (indValid.isValid()) {
            startIndex = extractSequenceStart(indValid.getValue());
            // Both bounds are read from the same indices reply, so they describe one snapshot.
            endIndex = extractSequenceEnd(indValid.getValue());

            // Make sure we always retrieve a contiguous sequence
            if (sequenceNumber >= startIndex) {
                // With sequenceNumber 10 and a reply of 5..20, this requests 11..20 and records
                // 20. With a reply of 15..20 the start stays 15, so items 11 to 14 are never
                // requested.
                startIndex = sequenceNumber+1;
            }
            
            // Remember latest sequence number for subsequent retrieval
            sequenceNumber = endIndex;
        }
        else {
            // Setup sequence so no data to be retrieved
            startIndex = sequenceNumber+1;
            // A failed indices query leaves sequenceNumber unchanged and sends start equal to end.
            // For example, sequenceNumber 20 gives 21..21.
            endIndex = sequenceNumber+1;
        }
        // If the remote end falls below the recorded number, start exceeds end. For example,
        // sequenceNumber 20 with a reply of 5..18 sends 21..18, and sequenceNumber moves back to
        // 18.
        params.add(new HttpAccessor.QueryParameter("start", startIndex));
        params.add(new HttpAccessor.QueryParameter("end", endIndex));
    }
    
    /**
     * Derived classes should override this if they need to do any post-processing
     * on the data retrieved for the sequence.
     * 
     * @param data  Result parsed from XML data.
     */
    @Override
    protected void postProcess(T data) {
        
    }

}

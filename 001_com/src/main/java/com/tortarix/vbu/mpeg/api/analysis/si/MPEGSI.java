package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;

import java.util.Date;
import java.util.TimeZone;

/**
 * The MPEGSI interface allows access to the information as represented by parsers
 * within the MPEG or other related specifications.
 *
 */
public interface MPEGSI extends Disposable {

    /**
     * DEFAULT_EPG and H_EIT_EPG are both 0, so getEpg() cannot tell a default request from an H
     * EIT request.
     */
    public static final int DEFAULT_EPG = 0;
    public static final int H_EIT_EPG = 0;
    /**
     * The EPG types run 0 to 3; pass one of these constants to getEpg().
     */
    public static final int M_EIT_EPG = 1;
    public static final int L_EIT_EPG = 2;
    public static final int XSI_EPG = 3;

    /**
     * @return the Network Name as provided by the NIT. This will be the null string
     * if no Network Name is found
     */
    public String getNetworkName();

    /**
     * This will return the NIT network id or the number -1 if no NIT is present.
     * The network id will be modified according to the table id extension, but
     * it should be known that both the actual network id and the other table id
     * extension is valid.
     * @return the network id according to the network information table or -1 if no
     * such exists.
     */
    public int getNetworkId();

    /**
     * This will return the original network id, or the number -1 if no SDT is present.
     * The original network id will be modified according to the table id extension,
     * but it should be known that both the actual network id and the other table id
     * extension is valid.
     * @return the id of the network according to the related table id extension
     * or -1 if no SDT is present.
     */
    public int getOriginalNetworkId();

    /**
     * Returns true if the current NIT is obsolete (i.e. the section length is zero)
     */
    public boolean getNITObsolete();

    /**
     * Returns true if the current PAT is obsolete (i.e. the section length is zero)
     */
    public boolean getPATObsolete();

    /**
     * @return a list of the programs found.
     */
    public ProgramList getProgramList();

    /**
     * @return a pid type object for the specified pid (this not valid
     * for pcr-only pids). Null will be returned if the pid type
     * is unknown.
     */
    public PidTypeInfo getPidType( int pid );

    /**
     * @return the root node for this info source.
     */
    public SINode getRootNode();

    /**
     * Return the SI node at the specified path within this node (if any)
     * The path is in the format: x,y,z
     * where x,y,z are all integers > 0
     */
    public SINode findSINode( String path );

    /**
     * Return the SI node at the specified path within this node
     * @param nodeKey an important key specifically related to this node (validate
     * versus the node name)
     * @param path the path
     * @return the node found, or null if not found
     */
    public SINode findSINode( String nodeKey, String path );

    /**
     * This will get a DisplayMethod for the specified item. The item names
     * are well-known strings related to the MPEGSI and corresponding
     * pre-defined functions will be registered against those names.
     * In addition, a class will be expected in the form:
     * com.tortarix.vbu.mpeg.api.analysis.si.XXXDisplayMethodImpl
     * where XXX is any string.
     * @param lookup the name for which the pre-defined class can be
     * used as a return value
     * @return an instance of the object that is found or the null
     * display method.
     */
    public DisplayMethod getDisplayMethod( String lookup );

    /**
     * @return the subtable database class for this info source.
     */
    public SubtableDatabase getSubtableDatabase();

    /**
     * MPEGSI will always return an object for the request, but the data may
     * (will) be null if there isn't any. This is to make it easy to simply
     * add the listeners to this class to follow all EPG details. It is to
     * be noted that every implementation of MPEG or similar streams will
     * have at least a DEFAULT_EPG available.
     * <p>
     * The epg type should use the pre-defined values provided within this
     * class.
     * @param epgType the type of epg requested
     * @return an Epg instance for the requested type.
     */
    public Epg getEpg( int epgType );

    /**
     *  Start a monitoring process that monitors all subtables in the stream. This
     *  is only to be used when a direct subtable listing is required (e.g. Subtables View),
     *  since it obviates the differences between the old monitoring processes in MPEG Analyser
     *  and the new general RA processes.
     *  It is not started by default, since setAnalyse will cause only a single
     *  monitor process to do the work (under some circumstances where HTP not present versus HTP present).
     */
    public void startMonitoringSubtables();

    /**
     *  Stop a monitoring process that monitors all subtables. In the case of MPEG Analyser generating
     *  a listing of all sections it won't be required, but if at any time any element rebuilds the
     *  entire set of subtables this can be turned off (e.g. LCN Templates View).
     */
    public void stopMonitoringSubtables();

    /**
     * @return the transport stream id. Since this is an integer it is
     * possible it may not be valid. This is only likely to be the case
     * on non-DVB streams.
     */
    public int getTransportStreamId();

    /**
    *   Block and wait for a value that is required.
    *   @return a value, or null if no value exists for the required details.
    *   @throws InterruptedException if the thread was interrupted before a time value could be found.
    */
    public Date getCurrentStreamTime() throws InterruptedException;

    /**
    *   Block and wait for time zones that are required.
    *   @return a value, or null if no value exists for the required details.
    *   @throws InterruptedException if the thread was interrupted before a time zone could be found.
    */
    public TimeZone[] getStreamTimeZones() throws InterruptedException;

    /**
     * Add a listener for real time information on the stream.
     * This doesn't fire a change for every second and so
     * needs not to be updated in real time; consider this
     * just a hyperlink to the stream's dynamic information.
     * @param listener the listener
     */
    public void addStreamTimeListener( StreamTimeListener listener );

    /**
     * Add a listener to receive network name change events (broadcasters
     * might change the name of their network).
     * @param listener listener to fire events at.
     */
    public void addNetworkNameChangedListener(NetworkNameChangedListener listener);

    /**
     * Add a listener to receive transport stream id change events.
     * @param listener listener to fire events at.
     */
    public void addTransportStreamIdChangedListener(TransportStreamIdChangedListener listener);

    /**
     * Remove a listener for real time information.
     * @param listener the listener to remove
     */
    public void removeStreamTimeListener( StreamTimeListener listener );

    /**
     * Remove a listener to network name change events (broadcasters
     * might change the name of their network).
     * @param listener the listener to remove.
     */
    public void removeNetworkNameChangedListener(NetworkNameChangedListener listener);

    /**
     * Remove a listener to transport stream id change events.
     * @param listener the listener to remove.
     */
    public void removeTransportStreamIdChangedListener(TransportStreamIdChangedListener listener);

    /**
     * Returns the standard-specific extension to SI, e.g. PSIP and XSI for ATSC, null otherwise
     * @return the extension
     */
    public StandardSpecificExtension getStandardSpecificExtension();

    /**
     * @return true if the ratings information for the current stream can be found
     */
    public boolean getRatingsAvailable();

    /**
     * Get rating information for the pid
     * @return an object
     */
    public Ratings getRatings(int pid);

    /**
     * Values returned by getRatings(int pid). getRatingsAvailable() reports whether the stream
     * carries ratings information at all.
     */
    public static interface Ratings {

        public boolean getErrored();

        public boolean getRatingSignalled();

        /**
         * The 608 and 708 flags are separate booleans, so both can be true at once.
         */
        public boolean getCC608();

        public boolean getCC708();

        public String getRatingStr();
    }
}

package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.List;

/**
 * The MPEGSubtable interface represents a subtable as found in the MPEG standards. Each object there
 * is on object per version (allowing the maintence of previous versions, necessary for certain types
 * of templates, EPGs, CA, etc.)
 *
 */
public interface MPEGSubtable extends Comparable {

    /**
     * Each constant is a distinct bit, so they can be OR'd into one mask; SECTION_REP_INT_GRAPH |
     * SUBTABLE_REP_INT_GRAPH is 5.
     */
    public static final int SECTION_REP_INT_GRAPH = 1;
    public static final int INTER_SECTION_GAPS_GRAPH = 2;
    public static final int SUBTABLE_REP_INT_GRAPH = 4;

    public MPEGSubtableVersion getCurrentVersion();

    /**
     * @return the string identifying this subtable
     */
    public String                   getId();

    /**
     * This will generate a set of identifiers according
     * to the implementation required by the subtable in
     * question.
     * @return the objects unique to this item within the
     * model; never include object for standards header
     * identifiers such as table id, PID, etc.
     */
    public List<SubtableIdentifier> getIdentifiers();

    /**
     * @return the pid on which the subtable is available
     */
    public int                      getPid();

    /**
     * Returns whether or not the current subtable version is in fact the obsolete version, that is,
     * either it wasn't present in the stream, or no new (or next) tables were found.
     * @return true if it's the current version and the last subtable for this table is empty, OR
     * there are last subtables, but they are all empty.
     */
    public boolean                  getObsolete();

    /**
     * One entry per version kept for this subtable, including earlier versions.
     */
    public List<MPEGSubtableVersion> getSubtableVersions();

    /**
     * Takes a long, the type of MPEGVersionInfo.getSerialNumber(), not the int version number
     * 0..31.
     */
    public MPEGSubtableVersion      getSubtableVersion(long version);

    /**
     * @return the table id for sub-tables of this subtable
     */
    public int                      getTableId();

    /**
     * Add a listener to actions on this object
     */
    public void                     addVersionListener( SubtableVersionChangeListener listener );

    /**
     * Find the identifier with this description (if any)
     * @param id the description to look for
     * @return the identifier found
     */
    public SubtableIdentifier       findIdentifier( String id );

    /**
     * Remove the listener from actions on this object
     */
    public void                     removeVersionListener( SubtableVersionChangeListener listener );
}

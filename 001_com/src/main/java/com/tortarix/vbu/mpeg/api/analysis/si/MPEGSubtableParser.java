package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Classes that implement this interface will provide a parsable tree for the subtable version &amp; sections
 * they are associated with. Currently, by default only MPEG Sections will be read, and they will be
 * read only for the current version being parsed.
 *
 */
public interface MPEGSubtableParser {

    /**
     * @return the table id for sub-tables of this subtable
     */
    public int              getTableId();

     /**
     * @return the pid on which the subtable is found
     */
    public int              getPid();

    /**
     * Per the interface comment, this describes the current version being parsed.
     */
    public MPEGVersionInfo  getVersionInfo();

}

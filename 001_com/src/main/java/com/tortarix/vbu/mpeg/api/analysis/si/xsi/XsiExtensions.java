package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;

import java.io.File;
import java.io.IOException;

/**
 * Broadcaster-specific SI support: service keys, compressed string decoding, and genre and rating
 * tables.
 */
public interface XsiExtensions extends StandardSpecificExtension
{
    public ServiceKeyMap getServiceKeyMap();                // May be null.
    public XsiStringHandling getXsiStringHandling();
    public StringDecoder getXsiDecoder();

    public GenreTable getDefaultGenreTable();
    /**
     * I/O and parse failures are both thrown, so callers must handle each.
     */
    public GenreTable loadGenreTable(File txtOrXmlFile) throws IOException, ParseException;

    public RatingsTable getDefaultRatingsTable();
    public RatingsTable loadRatingsTable(File txtOrXmlFile) throws IOException, ParseException;

    /**
     * The directory given to setDataPath, from which reference files are read.
     */
    public File getDataPath();

    /**
     * Sets one of the directories in which various SKY-related reference
     * files are stored.
     *
     * This should imply a re-parse of all public SI entries and tables
     * in order to reflect changes to scripts, the script parsing
     * engine, string tables, etc.
     */
    public void setDataPath(File directory) throws IOException, ParseException;
}

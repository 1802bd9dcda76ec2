package com.tortarix.vbu.mpeg.impl.analysis.si;

/**
 * Interface for Subtable SAX Parser 
 * @see SubtableListParser
 */
public interface SubtableListParserHandler {
    /**Parsing of the subtable list for a table id has started. */
    public void parseStarted( int table_id );
    
    /**Done parsing file*/
    public void parseEnded();
        
    /**A <subtable> was just found. */
    public void subtableFound( SubtableInfo subtableInfo );
}

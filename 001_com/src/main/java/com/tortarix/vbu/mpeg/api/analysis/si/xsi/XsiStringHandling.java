/*
 * Builds string decoders and encoders over a StringCodingDataSet. It also parses or loads the
 * coding tables that fill such a set, and keeps a default decoder for shared use.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.impl.util.StringDecoder;

import java.io.File;
import java.io.IOException;

/*
 * Interface used to generate various string handling objects for XSI streams.
 */
public interface XsiStringHandling
{
    public StringDecoder newStringDecoder(StringCodingDataSet dataTables);
    public XsiStringEncoder newStringEncoder(StringCodingDataSet dataTables);

    /**
     * Builds one StringCodingData from a raw dictionary table and a raw array table, each paired
     * with its PID string.
     */
    public StringCodingData parseStringCodingTables(byte[] dictionaryTable, String dictionaryPid, byte[] arrayTable, String arrayPid) throws ParseException;

    public StringCodingDataSet loadStringData(File directory) throws IOException, ParseException;

    /*
     * Access to frequently used instances.
     */
    public StringDecoder getDefaultStringDecoder();
    /**
     * The data path is passed along with the decoder when the default is replaced.
     */
    public void setDefaultStringDecoder(StringDecoder decoder, File dataPath);
}

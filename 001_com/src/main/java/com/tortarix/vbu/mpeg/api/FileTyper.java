/*
 * Classifies a file by name, separating TS and PCAP files from unknown, unopenable, missing or
 * failed lookups.
 */
package com.tortarix.vbu.mpeg.api;

public interface FileTyper {
    public static final int TSFile = 0;
    public static final int PCAPFile = 1;

    public enum eFileTypeResult {
        kIsTSFile, kIsPcapFile, kUnknownType, kCannotOpen, kNotFound, kError
    }

    public eFileTypeResult getFileType(String fileName);
}

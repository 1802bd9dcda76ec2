/*
 * Saves a PCAP stream into a TS file and reports its progress. saveToFile starts the save and
 * returns a SaveResult saying whether the destination file exists; getSaveState then reports a
 * state code, a result code and a progress value.
 */
package com.tortarix.vbu.mpeg.api;

import java.io.File;

public interface SavePcapAsTs {
    /**
     * State codes 0 to 4 returned by SaveState.getState.
     */
    public static final int State_NotStarted = 0;
    public static final int State_Started = 1;
    public static final int State_Complete = 2;
    public static final int State_Failed = 3;
    public static final int State_Unknown = 4;

    /**
     * Result codes start at 100, so they never overlap the state codes 0 to 4.
     */
    public static final int Result_OK = 100;
    public static final int Result_SizeError = 101;
    public static final int Result_OpenFailed = 102;
    public static final int Result_AccessDenied = 103;
    public static final int Result_Exists = 104;
    public static final int Result_SaveFailed = 105;
    public static final int Result_Unknown = 106;

    public static interface SaveResult {
        public boolean destFileExists();
    }

    public static interface SaveState {
        public int getState();

        public int getResult();

        public int getProgress();
    };

    /**
     * Starts a save of a PcapStream to a TS file.
     */
    public SaveResult saveToFile(File destFile, boolean shouldOverWrite);

    public SaveState getSaveState();
}

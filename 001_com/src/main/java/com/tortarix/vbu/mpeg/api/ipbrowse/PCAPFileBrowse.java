package com.tortarix.vbu.mpeg.api.ipbrowse;

import java.io.File;

/**
 * IPBrowse when operating on a PCAP file.
 */
public interface PCAPFileBrowse extends IPBrowse<IPStream> {

    /**
     * Set the source file for this PCapFileBrowse.
     * @param pcapFile the PCAP file this will browse
     */
    void setFile(File pcapFile);

    /**
     * @return the source file that the PCapFileBrowse will use for stream information
     */
    File getFile();
}

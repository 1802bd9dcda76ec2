package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class FileExtensionFilterTest {

    /** The open-file dialog's filters take their extension lists from the string bundle. */
    @Test
    void bundleExtensionListsLetTheOpenDialogShowStreamAndCaptureFiles() {
        ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.resource.Res");
        FileExtensionFilter mpeg = new FileExtensionFilter("ts", res.getString("MPEGFileExtensions"), true);
        FileExtensionFilter pcap = new FileExtensionFilter("pcap", res.getString("PcapFileExtensions"), true);
        assertTrue(mpeg.accept(new File("clip.ts")));
        assertTrue(mpeg.accept(new File("clip.m2ts.lnk")));
        assertTrue(pcap.accept(new File("capture.pcap")));
        assertFalse(mpeg.accept(new File("notes.txt")));
    }
}

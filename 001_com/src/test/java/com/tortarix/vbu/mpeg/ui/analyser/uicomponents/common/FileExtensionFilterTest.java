package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegApp;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileExtensionFilterTest {

    /** The open-file dialog's filters take their extension lists from the program's strings. */
    @Test
    void bundleExtensionListsLetTheOpenDialogShowStreamAndCaptureFiles() {
        // the string provider the program sets before anything reads its strings
        UiString.StringProvider old = UiString.setStringProvider(new MpegApp.MpegAppStrings());
        try {
            assertTrue(FileExtensionFilter.MPEG_FILE_FILTER.accept(new File("clip.ts")));
            assertTrue(FileExtensionFilter.MPEG_FILE_FILTER.accept(new File("clip.m2ts.lnk")));
            assertTrue(FileExtensionFilter.PCAP_FILE_FILTER.accept(new File("capture.pcap")));
            assertFalse(FileExtensionFilter.MPEG_FILE_FILTER.accept(new File("notes.txt")));
        } finally {
            UiString.setStringProvider(old);
        }
    }
}

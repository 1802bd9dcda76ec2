package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/**
 * The SI tree bundle holds the keys the tree and its summaries read (getString throws on a
 * missing one), and the SI table names bundle holds the table names.
 */
class SiTreeBundleTest
{
    @Test
    void holdsTheKeysTheTreeReads()
    {
        ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");
        // SITreeNode's root label, SummaryPanel's tab name
        assertEquals("SI/PSI", res.getString("SIRoot"));
        assertEquals("Summary", res.getString("Summary"));
        // HTMLSummaryView's table heading takes table id, version text and PID
        assertEquals("Table id 66, version 3, PID 4096", new MessageFormat(res.getString("TableHeaderText"))
                .format(new Object[] { 66, "version 3", 4096 }));
        ResourceBundle tables = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");
        assertEquals("Program Association Table (PAT)", tables.getString("PAT"));
    }
}

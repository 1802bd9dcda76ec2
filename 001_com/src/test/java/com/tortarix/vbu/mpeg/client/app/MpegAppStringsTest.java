package com.tortarix.vbu.mpeg.client.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.text.MessageFormat;

import org.junit.jupiter.api.Test;

/**
 * The program's string provider answers the keys its screens ask for, and the MessageFormat
 * patterns take as many arguments as their callers pass.
 */
class MpegAppStringsTest
{
    private final MpegApp.MpegAppStrings strings = new MpegApp.MpegAppStrings();

    @Test
    void answersKeysReadByTheScreens()
    {
        // literal keys, keys built at run time ("IPField.IgmpMode." + name(), "FlexVu_" + name()
        // + "_short", "Multicast" + status, "Layer" + c) and the cache key read at start-up
        String[] keys = { "AppVersionString", "TimeShortHours", "Tests", "tt_OpenFile", "EventLog",
                "TestStatus.StatusText_Error", "IPField.IgmpMode.Version3", "FlexVu_TopLeft_short",
                "MulticastJoinedWithTraffic", "LayerA", "ThumbnailSizeMenu.Largest", "_STANDARD_FONT",
                "kilobitsPerSecondOld", "SearchOperation_Integer_IS_BETWEEN_min" };
        for (String key : keys)
        {
            assertFalse(strings.getDisplayString(key).startsWith("Missing:"), key);
        }
    }

    @Test
    void patternsTakeTheirCallersArguments()
    {
        // key, number of arguments its callers pass
        Object[][] patterns = { { "ValueOutOfRange", 2 }, { "DownloadConfigException", 3 },
                { "GotoPacket", 1 }, { "EpgEventTimeFormat", 5 }, { "FlexVuHelp", 3 },
                { "XsiEpgGenreSubGenreFormat", 4 }, { "RemovePidFormat_RemovePidFromGroup", 2 },
                { "InterpSummaryScriptsFormatNonCss", 2 }, { "tt_BitrateLinked", 2 } };
        for (Object[] p : patterns)
        {
            MessageFormat format = new MessageFormat(strings.getDisplayString((String) p[0]));
            assertEquals(p[1], format.getFormatsByArgumentIndex().length, (String) p[0]);
        }
    }
}

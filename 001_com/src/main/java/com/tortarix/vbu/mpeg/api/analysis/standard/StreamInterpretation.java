/*
 * Gathers, for one stream, the selection of standard and region ids, the string converter for each
 * standard/region pair and the script settings. Listeners can register to hear when the standard
 * changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.standard;

import com.tortarix.vbu.mpeg.Validated;

import java.io.IOException;
import java.util.List;

/**
 * Provides access to stream interpretation attributes such as
 * standard, region, scripts, etc. These are typically used to
 * parse strings and to provide services.
 */
public interface StreamInterpretation
{
    public Standard getCurrentStandard();
    public Validated<Standard> getCachedStandard();
    /**
     * Takes a standard id and a region id, such as Standard.DVB with Region.DVB_XSI, and reports
     * the outcome as a boolean.
     */
    public boolean setStandard(int standard, int region);

    public int[] getAvailableStandards();
    public int[] getAvailableRegions(int standard);
    public String getStandardName(int standard);
    public String getRegionName(int standard, int region);

    public StringConverter getStringConverter(int standard, int region);
    public void setStringConverter(int standard, int region, StringConverter converter);

    public       ScriptSettings        getScriptSettings();
    /**
     * A mutable copy can be edited and passed back through applyScriptSettings, which may throw
     * IOException.
     */
    public       ScriptSettingsMutable getScriptSettingsMutableCopy();
    public void                        applyScriptSettings(ScriptSettings scriptSettings) throws IOException;

    public List<String> checkScripts(int standardId, int regionId);

    public void addStandardChangeListener(StandardChangeListener scl);
    public void removeStandardChangeListener(StandardChangeListener scl);
}

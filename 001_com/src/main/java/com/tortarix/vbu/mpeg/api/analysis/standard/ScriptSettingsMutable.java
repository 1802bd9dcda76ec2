/*
 * Adds setters to ScriptSettings for the custom-scripts and validation switches, the custom
 * scripts directory and per standard/region script lists. Those lists can be put back to their
 * defaults.
 */
package com.tortarix.vbu.mpeg.api.analysis.standard;

import java.io.File;

public interface ScriptSettingsMutable extends ScriptSettings
{
    public void useCustomScripts(boolean useCustomScripts);
    public void useValidation(boolean useValidation);

    @Override
    public File getScriptsDirectory(boolean custom);

    public void setCustomScriptsDirectory(File customDir);

    public void setCustomScripts
    (
        int standardId,
        int regionId,
        ScriptInfo[] scripts        // If null or length 0 is given, no scripts are used.
    );

    public void restoreDefaultScripts
    (
        int standardId,
        int regionId
    );
}

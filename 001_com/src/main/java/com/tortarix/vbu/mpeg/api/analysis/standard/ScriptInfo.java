/*
 * Immutable value describing one script: its path plus required and client flags. It has a copy
 * constructor and value equality in which the path is compared without regard to case.
 */
package com.tortarix.vbu.mpeg.api.analysis.standard;

import java.util.Locale;

public class ScriptInfo
{
    private final String scriptPath;

    /** A required script is shown as "locked" in the scripts dialog
     *  (get from region).
     */
    private final boolean required;
    private final boolean client;

    public ScriptInfo(String path, boolean required, boolean client)
    {
        // Checked only when assertions are enabled. A null path would otherwise fail later, in
        // equals() and hashCode().
        assert path != null;
        this.scriptPath = path;
        this.required = required;
        this.client = client;
    }

    public ScriptInfo(ScriptInfo original)
    {
        assert original != null;
        this.scriptPath = original.scriptPath;
        this.required = original.required;
        this.client = original.client;
    }

    public String getScriptPath()   { return scriptPath;}
    public boolean isRequired()     { return required; }
    public boolean isClient()       { return client; }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof ScriptInfo)) return false;
        ScriptInfo test = (ScriptInfo) o;

        // Path comparison ignores case, so "A.js" and "a.js" with the same flags are equal.
        if (!this.scriptPath.equalsIgnoreCase(test.scriptPath))     return false;
        if (this.required != test.required)                         return false;
        if (this.client != test.client)                             return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 17;

        // Case-insensitive, to stay consistent with equals().
        result = 37 * result + scriptPath.toLowerCase(Locale.ROOT).hashCode();
        // Each flag adds 0 when true and 1 when false. For example, path hash h, required and not
        // client gives 37*(37*(629+h)+0)+1.
        result = 37 * result + (required ? 0 : 1);
        result = 37 * result + (client ? 0 : 1);

        return result;
    }
}

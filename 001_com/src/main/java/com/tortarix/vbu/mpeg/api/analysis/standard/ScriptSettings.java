package com.tortarix.vbu.mpeg.api.analysis.standard;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.File;
import java.io.IOException;

/**
 * Read view of script choices per standard and region pair.
 */
public interface ScriptSettings
{
    public boolean useCustomScripts();
    public boolean useValidation();

    public File getScriptsDirectory();
    public File getScriptsDirectory(boolean custom);
    public String getScriptsPath(); /* Returns, if needed, a path with a trailing separator character. */

    /**
     * Keyed by the pair, since region IDs repeat across standards.
     */
    public ScriptInfo[] getScripts(int standardId, int regionId);
    public ScriptInfo[] getScripts(int standardId, int regionId, boolean client);

    public boolean isLocalScripts();

    public int     [] getAvailableStandards();
    public int     [] getAvailableRegions(int standaldId);

    public int     getStandardTextId(int standardId);
    public int     getRegionTextId(int standardId, int regionId);

    public void writeToCustomXML(CoreComm ccProject) throws IOException;

    /* Methods exposed only to avoid deep cloning elsewhere. */
    public Object clone() throws CloneNotSupportedException;    // Returns mutable version.
    /**
     * A read-only view over the same settings.
     */
    public ScriptSettings getImmutableInterface();
}

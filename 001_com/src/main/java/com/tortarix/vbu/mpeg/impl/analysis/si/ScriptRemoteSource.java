/*
 * Supplies a script fetched through a CoreComm instead of the local file system: it reports itself
 * as neither local nor editable, offers no file or URL, and opens its content by joining the host
 * type's scripts path with the stored name.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptSource;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

public class ScriptRemoteSource implements ScriptSource {

    private final CoreComm coreComm;
    private final String scriptName;

    ScriptRemoteSource(final CoreComm coreComm,
            final String scriptName) {
        this.coreComm = coreComm;
        this.scriptName = scriptName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocalFile() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canEdit() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Validated<File> getFile() {
        // There is no local file to offer, so this is always invalid.
        return Validated.INVALID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Validated<URL> getURL() {
        return Validated.INVALID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return scriptName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getScript() throws FileNotFoundException {
        // The name is appended with no separator added, so any slash between the two parts must
        // come from the scripts path or the name.
        return coreComm.getFile(coreComm.getHostType().getScriptsPath() + scriptName);
    }


}

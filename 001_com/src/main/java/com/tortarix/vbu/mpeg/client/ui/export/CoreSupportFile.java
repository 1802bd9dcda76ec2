package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.api.MPEGAPI;

import java.io.IOException;
import java.io.InputStream;

/**
 * A support file whose content is read through the API.
 *
 * The file content is obtained by reading the supplied core path through the API
 */

public class CoreSupportFile implements SupportFile
{
    /**
     * fileName names the exported copy only; the content always comes from corePath, so the two
     * need not match.
     */
    private final String fileName;
    private final MPEGAPI api;
    private final String corePath;

    /**
     * Constructor
     *
     * @param fileName
     *            file name to use when exporting the XML
     * @param corePath
     *            path from which to obtain the file content
     * @param api
     *            API to use to get the file
     */

    public CoreSupportFile(final String fileName, final String corePath, final MPEGAPI api)
    {
        this.fileName = fileName;
        this.corePath = corePath;
        this.api = api;
    }

    @Override
    public String getFileName()
    {
        return fileName;
    }

    @Override
    public InputStream getSource() throws IOException
    {
        // Each call reads corePath again through the API and returns a new stream.
        return api.readFile(corePath);
    }

    /**
     * Never overwrite any file matching this file's name
     */

    @Override
    public boolean writeIfAlreadyExists()
    {
        return false;
    }
}

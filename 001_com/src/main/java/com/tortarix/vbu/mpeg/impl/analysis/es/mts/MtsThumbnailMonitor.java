/*
 * Supplies per-pid thumbnails to the inherited thumbnail monitor by building a thumbnail query URL
 * for the core, with the pid as parameter, and handing that URL to the AWT toolkit.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es.mts;

import com.tortarix.vbu.mpeg.impl.analysis.es.AbstractThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class MtsThumbnailMonitor extends AbstractThumbnailMonitor 
{
    public MtsThumbnailMonitor(CoreComm coreComm)
    {
        super(coreComm);
    }
    
    @Override
    protected Image getPidThumbnail(int pid, boolean force)
    {
        // Failures are printed to standard error and reported as a null image; the toolkit loads
        // the image lazily, so later fetch errors never reach this catch.
        try { 
            URL u = getCoreComm().constructHttpQuery(HttpCommand.Thumbnail, new HttpAccessor.QueryParameter("pid", pid));
            return Toolkit.getDefaultToolkit().createImage(u);
        } catch (Exception e) {
            System.err.println("Error while fetching thumbnail for pid " + pid);
            System.err.println(e);
            return null;
        }
    }
}

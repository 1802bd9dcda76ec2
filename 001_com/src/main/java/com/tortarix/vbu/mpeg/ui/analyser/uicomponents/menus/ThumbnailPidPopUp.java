/*
 * Adds an optional thumbnail size submenu ahead of the PID menu items built by PidPopUp. Whether
 * the submenu appears is fixed in the constructor from the host type's canSizeThumbnails answer.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;

import javax.swing.JPopupMenu;

public class ThumbnailPidPopUp extends PidPopUp
{
    private ThumbnailSizeMenu thumbnailMenuContent;
    private final boolean includeSizeMenu;

    public ThumbnailPidPopUp(final PID pid, final boolean enableGotoStream, final boolean enableGotoTables, final MpegSession mpegSession,
        final BandwidthTable bwTable)
    {
        super(pid, enableGotoStream, enableGotoTables, mpegSession, bwTable);

        includeSizeMenu = mpegSession.getHostType().canSizeThumbnails();
        thumbnailMenuContent = new ThumbnailSizeMenu(mpegSession);
    }

    @Override
	public void buildMenu(final JPopupMenu menu)
    {
        // The size submenu goes first, so its trailing separator divides it from the inherited
        // items.
        if (includeSizeMenu)
        {
            thumbnailMenuContent.buildMenu(menu);
        }

        super.buildMenu(menu);
    }

}

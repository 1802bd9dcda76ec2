/*
 * Adds an optional thumbnail size submenu ahead of the program menu items built by ProgramPopUp.
 * Whether it appears is fixed in the constructor from the host type's canSizeThumbnails answer.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;

import javax.swing.JPopupMenu;

public class ThumbnailProgramPopUp extends ProgramPopUp
{
    private ThumbnailSizeMenu thumbnailMenuContent;
    private final boolean includeSizeMenu;

    public ThumbnailProgramPopUp(final MpegSession mpegSession, final BandwidthTable bwTable,
        final MPEGProgram program, final boolean enableGotoTest)
    {
        super(mpegSession, bwTable, program, enableGotoTest);

        includeSizeMenu = mpegSession.getHostType().canSizeThumbnails();
        thumbnailMenuContent = new ThumbnailSizeMenu(mpegSession);
    }

    @Override
	public void buildMenu(final JPopupMenu menu)
    {
        // The size submenu is placed first, so its trailing separator divides it from the
        // inherited items.
        if (includeSizeMenu)
        {
            thumbnailMenuContent.buildMenu(menu);
        }

        super.buildMenu(menu);
    }
}

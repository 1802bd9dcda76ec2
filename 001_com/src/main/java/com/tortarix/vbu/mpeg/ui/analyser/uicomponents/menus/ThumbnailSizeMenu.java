/*
 * Builds a Thumbnail Size submenu of check items, one per size from Smallest to Largest, and ticks
 * the size stored in the session's general preferences. The seven actions are created once in the
 * constructor and reused on every buildMenu call. The tick and an optional explanation row are
 * worked out again on each build. A separator always follows the submenu.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ThumbnailSizes;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetThumbnailSizeAction;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ThumbnailSizeMenu implements MenuContent
{
    SetThumbnailSizeAction setSmallerSize;
    SetThumbnailSizeAction setSmallSize;
    SetThumbnailSizeAction setNormalSize;
    SetThumbnailSizeAction setLargeSize;
    SetThumbnailSizeAction setLargerSize;

    /**
     * Holds the actions in display order, smallest first. buildMenu turns each one into a check
     * item.
     */
    List<SetThumbnailSizeAction> actionList = new ArrayList<SetThumbnailSizeAction>();

    private final MpegSession session;

    public ThumbnailSizeMenu(final MpegSession session)
    {
        this.session = session;
		actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Smallest));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Smaller));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Small));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Normal));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Large));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Larger));
        actionList.add(new SetThumbnailSizeAction(session, ThumbnailSizes.Largest));
    }

    @Override
	public void buildMenu(final JPopupMenu menu)
    {
        // get thumbnail size from preferences
        final ThumbnailSizes thumbnailSize = session.getGeneralPreferences().getThumbnailSize();


        final JMenu thumbnailSizeMenu = new JMenu();
        menu.add(thumbnailSizeMenu);
		thumbnailSizeMenu.setText(UiString.getString("ThumbnailSizeMenu.ThumbnailSize"));

		final Analysis analysis = session.getAnalysis();
		// With no analysis there is no mode, so fileOnlyAnalysis stays false and the explanation
		// row is left out.
		final AnalysisMode analysisMode = analysis != null ? analysis.getAnalysisMode() : null;
		boolean fileOnlyAnalysis = false;
        if (analysisMode != null)
        {
			// File-only means the File flag is set and the Changing flag is not. For example, a
			// mode with both File and Changing set does not count.
			fileOnlyAnalysis = analysisMode.checkFlag("File") && !analysisMode.checkFlag("Changing");
        }
        final boolean thumbnailSizingReturnsStoredImage = fileOnlyAnalysis;
        if (thumbnailSizingReturnsStoredImage)
        {
			// Adds a disabled row, white text on the TestStatusRed colour, above the size choices
			// to carry the deferred-resize explanation.
			final JMenuItem explanation = new JMenuItem(UiString.getString("ThumbnailSizeMenu.DeferredExplanation"));
            thumbnailSizeMenu.add(explanation);
			explanation.setFont(UIConstants.getFont("_SMALL_FONT"));
			explanation.setForeground(Color.white);
			explanation.setBackground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
			explanation.setEnabled(false);
        }

        for (final SetThumbnailSizeAction actionItem : actionList)
        {
            final JCheckBoxMenuItem jmi = new JCheckBoxMenuItem(actionItem);
            // Compared by reference with ==, so exactly one item is ticked when the preference
            // matches a listed size, and none is ticked otherwise.
            jmi.setSelected(thumbnailSize == actionItem.getScaler());
            thumbnailSizeMenu.add(jmi);
        }
        menu.addSeparator();
    }

    @Override
	public Action[] getNavigationLinks()
    {
        // Returns null here, whereas TestPopUp returns an empty array when it has no links.
        return null;
    }
}

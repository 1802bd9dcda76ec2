/*
 * Builds an HTML title for a hosted panel: the local title, preceded by one crumb for each
 * distinct parent UI context, with a link where the crumb's command can be navigated. When a title
 * link is clicked, hyperlinkUpdate parses the href written by configureTitle back into a URI and
 * selects the command it resolves to. The FlexVu and tear-off buttons are hidden here; subclasses
 * such as FlexVuPanelUi can enable them.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.HyperlinkEvent;

/**
 * Panel UI whose title shows a breadcrumb trail of links to the panel's parent contexts.
 */
class FloatingPanelUi extends BasePanelUi {

	public FloatingPanelUi(NavigationManager navManager, ThemeManager themeManager) {
		super(navManager, themeManager);
	}

	private static final String BREADCRUMB_SEPARATOR = " &gt; "; //$NON-NLS-1$

	/**
	 * The title is built by prepending each parent context, so the outermost context ends up
	 * leftmost. For example, local title "Detail" under context "A", under "B", gives "B &gt; A
	 * &gt; Detail".
	 */
	protected void configureTitle(BasePanel panel) {
		if (panel != null && panel.isInitialised()) {
			StringBuilder title = new StringBuilder();
			String localTitle = panel.getLocalTitle();
			if (localTitle != null) {
				title.append(localTitle);
			}
			NavigationCommand crumb = panel.getLocalCommand();
			UiContext prev = null;
			// Stops when there are no more parents, or when the parent command has the same
			// context as the previous crumb, so no context is repeated.
			while (crumb != null && crumb.getUiContext() != prev) {
				prev = crumb.getUiContext();
				if (prev != null) {
					// The separator goes only between parts, so a panel with no local title gets
					// no trailing separator.
					if (title.length() > 0) {
						title.insert(0, BREADCRUMB_SEPARATOR);
					}
					URI uri = crumb.isNavigable() ? navManager.getURI(crumb) : null;
					// Everything is inserted at position 0, so the pieces go in reverse: closing
					// tag, text, then the href, giving <a href="uri">text</a>.
					if (uri != null) {
						title.insert(0, "</a>"); //$NON-NLS-1$
					}
					title.insert(0, HtmlUtils.cdataSection(prev.getShortText()));
					if (uri != null) {
						title.insert(0, "\">");
						title.insert(0, HtmlUtils.escape(uri.toString()));
						title.insert(0, "<a href=\"");
					}
				}
				crumb = crumb.makeParentCommand();
			}
			
			// The expired notice goes in front of the whole breadcrumb.
			if (panel.getState() == BasePanel.State.Expired) {
				title.insert(0, " "); //$NON-NLS-1$
				title.insert(0, UiString.getString("PanelExpired")); //$NON-NLS-1$
			}

			setTitle(title.toString());
		}
		else {
			setTitle(null);
		}

		// A null panel counts as NotConstructed for the title fill.
		updateTitleFill(panel != null ? panel.getState() : BasePanel.State.NotConstructed);
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks are handled; hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			try {
				// The description is the href text that configureTitle wrote into the title.
				URI uri = new URI(e.getDescription());
				NavigationCommand command = navManager.resolveURI(uri);
				if (command != null) {
					// Commands that cannot be resolved, and text that is not a valid URI, are
					// logged as warnings and otherwise ignored.
					navManager.selectAll(command);
				}
				else {
					Logger.getLogger("global").log(Level.WARNING, "Unable to resolve '" + uri + "'"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			catch (URISyntaxException e1) {
				Logger.getLogger("global").log(Level.WARNING, "Invalid URI in title bar link", e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
		}
	}

	protected boolean showFlexVuButton() {
		return false;
	}
	
	protected boolean showTearOffButton() {
		return false;
	}

}

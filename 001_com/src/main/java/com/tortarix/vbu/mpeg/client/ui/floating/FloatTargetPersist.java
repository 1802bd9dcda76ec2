/*
 * Holds a hosted panel's navigation URI and title so they can be stored in a PropertyStore and
 * read back. It is built either directly or from a resolved BasePanel. A missing panel is saved as
 * a marker string, so load can tell an empty panel from a key that was never saved.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

import java.net.URI;
import java.net.URISyntaxException;

/** A simple bean wrapper with logic to save and load its values to and from a PropertyStore. */
class FloatTargetPersist {

	public FloatTargetPersist(URI target, String name) {
		this.target = target;
		this.name = name;
	}

	public FloatTargetPersist(NavigationManager navManager, BasePanel resolvedPanel) {
		// A null panel gives a null target and name, which save writes as the empty marker.
		final NavigationCommand command = resolvedPanel != null ? resolvedPanel.getLocalCommand() : null;

		// A URI is constructed even for non-navigable commands.
		this.target = command != null ? navManager.getURI(command) : null;
		this.name = resolvedPanel != null ? resolvedPanel.getLocalTitle() : null;
	}

	public final URI target;
	public final String name;

	private static final String LOCATION_URI_KEY = "target.uri"; //$NON-NLS-1$
	private static final String LOCATION_NAME_KEY = "target.name"; //$NON-NLS-1$
	/**
	 * Written in place of a URI when there is no target. On load it gives null, meaning an empty
	 * panel.
	 */
	private static final String EMPTY = "_EMPTY_PANEL"; //$NON-NLS-1$

	public void save(PropertyStore appConfig) {
		appConfig.setProperty(LOCATION_URI_KEY, target != null ? target.toString() : EMPTY);
		appConfig.setProperty(LOCATION_NAME_KEY, name);
	}

	public static void save(PropertyStore appConfig, NavigationManager navManager, BasePanel panel) {
		new FloatTargetPersist(navManager, panel).save(appConfig);
	}

	public static FloatTargetPersist load(PropertyStore appConfig, FloatTargetPersist dflt) {
		String uriStr = appConfig.getProperty(LOCATION_URI_KEY, null);
		// Nothing saved yet, so the caller's default applies.
		if (uriStr == null) {
			return dflt;
		}
		else if (uriStr.equals(EMPTY)) {
			// The panel was saved empty on purpose, so there is nothing to restore.
			return null;
		}
		else {
			String name = appConfig.getProperty(LOCATION_NAME_KEY, null);
			try {
				return new FloatTargetPersist(new URI(uriStr), name);
			}
			catch (URISyntaxException e) {
				// A stored URI that cannot be parsed falls back to the default rather than failing
				// the load.
				return dflt;
			}
		}
	}

}

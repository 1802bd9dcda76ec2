package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

/**
 * Preferences listener, notifies when local preferences change.
 *
 */
public interface PreferencesListener {
    /**
     * Preferences have changed
     */
    public void preferencesChanged();
}

/*
 * Publishes the current theme's stylesheet as a required custom resource named
 * stylesheet/theme.css. Each theme change reported by the theme manager becomes a resourceChanged
 * call to every registered change listener. The object registers itself with the theme manager on
 * construction and unregisters only in dispose().
 */
package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.io.InputStream;

/**
 * Implements a "resource" for the theme.css file, which forwards theme changes from the
 * theme manager.
 */
public class ThemeCss implements CustomResource, ThemeListener, Disposable {

    private final ThemeManager themeManager;

    private final SimpleListenerSupport<CustomResource.ChangeListener> listeners = new SimpleListenerSupport<ChangeListener>();

    public ThemeCss(ThemeManager tm) {
        this.themeManager = tm;
        tm.addThemeListener(this);
    }

    @Override
    public void dispose() {
        themeManager.removeThemeListener(this);
    }

    @Override
    public InputStream getResource() {
        // The theme is looked up on every call, so the stream reflects whichever theme is current
        // at that moment.
        return themeManager.getCurrentTheme().getThemeCss();
    }

    @Override
    public String getResourceName() {
        return "stylesheet/theme.css";
    }

    @Override
    public boolean isRequiredResource() {
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public void themeChanged(Theme newTheme) {
        // Listeners receive only this resource, not the new theme; the new stylesheet content is
        // obtained through getResource().
        for (ChangeListener c : listeners.getListenerCollection()) {
            c.resourceChanged(this);
        }
    }

}

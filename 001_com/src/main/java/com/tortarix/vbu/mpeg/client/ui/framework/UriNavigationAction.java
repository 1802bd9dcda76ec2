package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;

import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class UriNavigationAction extends NavigationAction {
    /**
     * A null target disables the action and makes actionPerformed do nothing.
     */
    protected URI			target;
    protected URI			fallback;
    protected boolean		shouldTearOff = false;

    public UriNavigationAction(String name, URI target, NavigationManager navigator)
    {
        this(name, target, null, navigator);
    }

    public UriNavigationAction(String name, Icon icon,
                               URI target, NavigationManager navigator)
    {
        this(name, icon, target, null, navigator);
    }

    public UriNavigationAction(String name, URI target, URI fallback,
                               NavigationManager navigator)
    {
        super(name, navigator);
        this.target = target;
        this.fallback = fallback;
    }

    public UriNavigationAction(String name, Icon icon,
                               URI target, URI fallback,
                               NavigationManager navigator)
    {
        super(name, icon, navigator);
        this.target = target;
        this.fallback = fallback;
    }

    /**
     * Determines whether the URI navigated to should be opened in a fresh window
     * (i.e. torn off the current window).
     */
    public void shouldTearOff(boolean shouldTearOff) {
        this.shouldTearOff = shouldTearOff;
    }

    /**
     * Navigates to (or tears off) the target URI, trying the fallback URI if
     * that fails, and shows an error message if neither succeeds.
     */
    public void actionPerformed(ActionEvent e) {
        if (target == null) {
            return;
        }

        boolean success = false;

        // The fallback is tried only when the target fails, and in the same mode, tear-off or
        // in-place navigation.
        if (shouldTearOff) {
            success = tearOff(target);
            if (!success && fallback != null) {
                success = tearOff(fallback);
            }
        } else {
            success = navigateTo(target);
            if (!success && fallback != null) {
                success = navigateTo(fallback);
            }
        }

        // The error dialog is owned by the navigation manager's frame and titled with the action's
        // name.
        if (!success) {
            JOptionPane.showMessageDialog(getNavigationManager().getTargetFrame(),
                    UiString.getString("NavigationFailedError"),
                    getValue(Action.NAME).toString(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The action is disabled if it has no target URI.
     */
    public boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }

        if (target == null) {
            return false;
        }

        return true;

    }

    /**
     * Returns the action's name followed by its target URI.
     */
    public String toString() {
        return (String)getValue(Action.NAME) + " [" + target + "]";
	}
}

package com.tortarix.vbu.wvr61x;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a page in the system's web browser.
 */
public class WVRBrowserControl {

    private static Desktop desktop = null;

    /**
     * Looks up the desktop's browser, when this platform has one.
     */
    public static void init() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            desktop = Desktop.getDesktop();
        } else {
            desktop = null;
        }
    }

    /**
     * @return true when the browser was asked to show url, false when no browser can be used
     */
    public static boolean displayURL(String url) {
        if (desktop == null) {
            return false;
        }
        try {
            desktop.browse(new URI(url));
            return true;
        } catch (Exception e) {
            App.d_println("Browser could not open " + url);
            return false;
        }
    }
}

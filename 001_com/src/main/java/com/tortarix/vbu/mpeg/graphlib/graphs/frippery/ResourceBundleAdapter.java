package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the graph library its strings from the application's resource bundle, which the
 * application sets at start-up.
 */
public class ResourceBundleAdapter {
    private static ResourceBundle resourceBundle;

    public static void setResourceBundle(ResourceBundle bundle) {
        resourceBundle = bundle;
    }

    /**
     * @return the string for the key, or the key itself when no bundle is set or it lacks the key
     */
    public static String getString(String key) {
        if (resourceBundle == null) return key;
        try {
            return resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

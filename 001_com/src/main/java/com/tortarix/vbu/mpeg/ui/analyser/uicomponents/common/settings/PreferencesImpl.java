/*
 * Holds a component's settings as a string map and serves as both its Preferences and its own
 * PropertyStore. Keys in the map carry no prefix: updateSettingsFromProperties strips "name." when
 * reading shared Properties, and updatePropertiesFromSettings adds it back when writing.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class PreferencesImpl implements Preferences, PropertyStore {
    private final String prefix;
    public final String name;
    private final Map<String,String> props = new HashMap<String,String>();

    public PreferencesImpl(String name) {
        this.name = name;
        this.prefix = name + ".";
    }

    @Override
    public void setDefaults(Properties p) {
    }

    @Override
    public void updatePropertiesFromSettings(Properties p) {
        for (Map.Entry<String,String> e : props.entrySet()) {
            // A null value, which setProperty can store, deletes the prefixed key instead of
            // writing it.
            if (e.getValue() == null)
                p.remove(prefix + e.getKey());
            else
                p.put(prefix + e.getKey(), e.getValue());
        }
    }

    @Override
    public void updateSettingsFromProperties(Properties p) {
        for (Map.Entry e : p.entrySet()) {
            String key   = (String) e.getKey();
            String value = (String) e.getValue();
            // The trailing dot in prefix stops a store named "a" from picking up keys of one named
            // "ab".
            if (key.startsWith(prefix))
                props.put(key.substring(prefix.length()), value);
        }
    }

    @Override
    public String getProperty(String key, String def) {
        String val = props.get(key);
        return val != null ? val : def;
    }

    @Override
    public void setProperty(String key, String value) {
        props.put(key, value);
    }

    @Override
    public Object clone() {
        // The map is copied into a fresh instance, so setProperty on the clone does not change
        // this one.
        PreferencesImpl ps = new PreferencesImpl(name);
        ps.props.putAll(props);
        return ps;
    }

    @Override
    public PropertyStore getPropertyStore() {
        return this;
    }
}

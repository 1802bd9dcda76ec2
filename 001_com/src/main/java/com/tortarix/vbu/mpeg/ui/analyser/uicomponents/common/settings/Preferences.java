package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;

import java.util.Properties;

/**
 * A Helper object, storing preferences for a component.
 *
 */
public interface Preferences extends Cloneable {
    
     /**
     * Saves its default preferences into the given Properties
     */
    public void setDefaults(Properties p);
    
    /**
     * Update supplied Properties reflecting preferences in this object
     */
    public void updatePropertiesFromSettings(Properties p);
    
    /**
     * Update this object from the supplied Properties
     */
    public void updateSettingsFromProperties(Properties p);
    
    /**
     * Produce a copy of this object
     * @return copied contents
     */
    public Object clone();

    /**
     * Get a PropertyStore giving access to these preferences.
     * @return property store, or null if not supported
     */
    public PropertyStore getPropertyStore();

}

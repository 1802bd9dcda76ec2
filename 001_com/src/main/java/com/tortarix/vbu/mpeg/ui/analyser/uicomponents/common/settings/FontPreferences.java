/*
 * Copies the font remappings held by the UIConstants singleton to and from properties, using three
 * keys per mapping: "font.<internal name>" plus ".name", ".size" or ".default". setDefaults and
 * updatePropertiesFromSettings both write the current mappings, while updateSettingsFromProperties
 * writes stored values back into those same mapping objects. Because the state lives in
 * UIConstants rather than in this class, a clone shares it and needs no copying.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.util.Properties;

public class FontPreferences implements Preferences {
    
    private static final String streamContentFontDefaultKeySuffix = ".default";
    private static final String streamContentFontNameKeySuffix = ".name";
    private static final String streamContentFontSizeKeySuffix = ".size";
    public static final String NAME = "FontPreferences";
    
    @Override
    public Object clone() {
        return new FontPreferences(); //there are no fields
    }

    @Override
    public void setDefaults(Properties properties) {
        if (properties != null)
            putUserFontsIntoProperties(properties);
    }

    /**
     * Null array slots are skipped; each other mapping gives three entries, with the multiplier
     * written as text, so 1.5 becomes "1.5" and is parsed back on load.
     */
    protected void putUserFontsIntoProperties(final Properties props) {
        UIConstants.FontRemap[] fontMappings = 
            UIConstants.getInstance().getFontMappings();
        for (int i = 0; i < fontMappings.length; i++) {
            UIConstants.FontRemap fontMapping = fontMappings[i];
            if ( fontMapping != null ) {
                String fontInternalName  = fontMapping.getInternalName ();
                String fontNewName   = fontMapping.getNewFontName   ();
                double fontNewSize   = fontMapping.getSizeMultiplier();
                boolean fontIsDefault = fontMapping.fontIsDefault();
                String  fontPrefPrefix = "font." + fontInternalName;
                
                props.put(fontPrefPrefix + streamContentFontNameKeySuffix   , fontNewName);
                props.put(fontPrefPrefix + streamContentFontSizeKeySuffix   , Double.toString(fontNewSize));
                props.put(fontPrefPrefix + streamContentFontDefaultKeySuffix, Boolean.toString(fontIsDefault));                 
            }
        }
    }
    
    @Override
    public void updatePropertiesFromSettings(Properties properties) {
        if (properties != null)
            putUserFontsIntoProperties(properties);
    }

    @Override
    public void updateSettingsFromProperties(Properties props) {
        // One try covers the whole loop, so the first bad mapping stops the rest: a missing size
        // key makes Double.parseDouble throw NullPointerException, a missing name fails on
        // length(), and a non-numeric size throws NumberFormatException. Mappings already updated
        // keep their new values.
        try {
            UIConstants.FontRemap[] fontMappings = 
                UIConstants.getInstance().getFontMappings();
            for (int i = 0; i < fontMappings.length; i++) {
                UIConstants.FontRemap fontMapping = fontMappings[i];
                if (fontMapping != null) {
                    String fontInternalName    = fontMapping.getInternalName ();
                    String fontPrefPrefix      = "font." + fontInternalName;
                    String fontNewName         = props.getProperty(fontPrefPrefix + streamContentFontNameKeySuffix);
                    double fontNewSize         = Double.parseDouble(props.getProperty(fontPrefPrefix + streamContentFontSizeKeySuffix));
                    // A missing key, or any text other than "true" in any case, gives false.
                    boolean fontNewDefault     = Boolean.valueOf(props.getProperty(fontPrefPrefix + streamContentFontDefaultKeySuffix));
                    // An empty stored name leaves the mapping untouched, so the three values are
                    // applied only together.
                    if ( fontNewName.length() != 0 ) {
                        fontMapping.setFontIsDefault(fontNewDefault);
                        fontMapping.setNewFontName      ( fontNewName);
                        fontMapping.setSizeMultiplier   ( fontNewSize);
                    }
                }
            }
        }
        catch (NumberFormatException ignore) {
            //ignore invalid values for translation;
        }
        catch (NullPointerException ignore) {
            //just do nothing
        }
    }
    
    @Override
    public PropertyStore getPropertyStore() {
        return null;
    }
}

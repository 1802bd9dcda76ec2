package com.tortarix.vbu.mpeg;

import java.util.ResourceBundle;

public class UiString
{
    public static interface StringProvider
    {
        public String getDisplayString(String key);
    }

    public static final String NO_DEFAULT_PROVIDER = "Default StringProvider not set.";

    private static StringProvider defaultProvider = null;

    /**
     * Returns the previous provider so the caller can restore it. Not synchronized.
     */
    public static StringProvider setStringProvider(StringProvider provider)
    {
        StringProvider saveP = defaultProvider;
        defaultProvider = provider;
        return saveP;
    }

    public static String getString(String key)
    {
        if (defaultProvider != null)
        {
            return defaultProvider.getDisplayString(key);
        }
        else
        {
            // Without a provider, every key returns this fixed message instead of null or an
            // exception.
            return NO_DEFAULT_PROVIDER;
        }
    }
    
    //===============================================================================================
    
    // This doesn't make the package dependent on the ui package
    // since it just causes the resource file to be read so it
    // is available when/if a UiString.getString(...) is ever called.
    private ResourceBundle dummyRes = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.resource.Res");
}

package com.tortarix.vbu.mpeg;

/** A general interface to store arbitrary properties. */
public interface PropertyStore
{
    /**
     * Get the value of the given property key.
     * @param key the key designating the desired property
     * @param defaultValue value to return if there is no value specified for this key
     * @return the value or the default if there isn't one.
     */
    public String getProperty(String key, String defaultValue);

    /**
     * Set a property key-value pair.
     * @param key the key designating the desired property
     * @param value the new value to set
     */
    public void setProperty(String key, String value);
}

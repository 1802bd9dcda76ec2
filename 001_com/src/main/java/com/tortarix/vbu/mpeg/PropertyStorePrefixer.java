package com.tortarix.vbu.mpeg;

/**
 * Implements a simple prefixer that keeps separate space for property settings.
 */
public class PropertyStorePrefixer implements PropertyStore
{
    private final String prefix;
    private final PropertyStore target;

    /**
     * Construct a prefixer that will add the given prefix to every key in
     * the target.  If the prefix doesn't end with a '.' then one will be added automatically.
     * So calling with "abcd" would have the same effect as calling with "abcd."
     * @param prefix the prefix to add
     * @param target the target property store
     */
    public PropertyStorePrefixer(String prefix, PropertyStore target)
    {
        // "abcd" and "abcd." give the same keys. An empty prefix becomes ".", so every key gets a
        // leading dot.
        this.prefix = prefix.endsWith(".") ? prefix : prefix + ".";
        this.target = target;
    }

    public String getProperty(String key, String defaultValue)
    {
        // Only the one trailing dot separates prefix and key. For example, key "x" under "abcd"
        // becomes "abcd.x".
        return target.getProperty(prefix+key, defaultValue);
    }

    public void setProperty(String key, String value)
    {
        target.setProperty(prefix+key, value);
    }
}

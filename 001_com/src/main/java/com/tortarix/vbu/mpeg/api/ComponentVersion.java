/*
 * Pairs a component name with its version string; both are set once in the constructor and never
 * changed, only read through the two getters.
 */
package com.tortarix.vbu.mpeg.api;

public class ComponentVersion
{
    private String name = null;
    private String version = null;
    
    public ComponentVersion(String componentNameParam,
                            String componentVersionParam)
    {
        name = componentNameParam;
        version = componentVersionParam;
    }
    
    public String getComponentName() { return name; }
    public String getComponentVersion() { return version; }
}

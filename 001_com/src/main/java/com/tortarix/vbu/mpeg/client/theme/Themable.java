/*
 * Implemented by components that restyle themselves from a theme.
 */
package com.tortarix.vbu.mpeg.client.theme;

public interface Themable
{
    public void applyTheme(Theme theme);
}

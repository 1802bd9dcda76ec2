/*
 * Told which theme is now current when the theme changes.
 */
package com.tortarix.vbu.mpeg.client.theme;

public interface ThemeListener
{
    void themeChanged(Theme newScheme);
}

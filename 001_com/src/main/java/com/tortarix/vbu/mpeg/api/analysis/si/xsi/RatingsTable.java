/*
 * Turns a numeric parental rating into display text and a Swing icon.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import javax.swing.Icon;

public interface RatingsTable
{
    public String getStringForRating(int rating);
    public Icon   getIconForRating(int rating);
}

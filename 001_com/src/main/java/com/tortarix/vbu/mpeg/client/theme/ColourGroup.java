/*
 * Stores colours keyed by an enum of items, with lookups that fall back along a chain of base
 * groups and end at white.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ColourGroup<E extends Enum<E> & ColourGroup.ColouredItem> {
	
    protected Map<E, Color> colourMap;
    private final String name;
    protected ColourGroup base = null;
    
    protected ColourGroup(String name) {
    	this.colourMap = new HashMap<E, Color>();
    	this.name = name;
    }
    
    public String getName() {
    	return name;
    }
    
    public void setColour(E key, UIConstants.Colours colour) {
        colourMap.put(key, UIConstants.getColor(colour));
    }
    
    public void setColour(E key, Color colour) {
        colourMap.put(key, colour);
    }
    
    /**
     * Looks at its own entry first, then the base chain; a group with neither answers white.
     */
    public Color getColour(E key) {
        Color result = colourMap.get(key);
        if (result != null) {
            return result;
        } else if (base != null) {
            return base.forwardGetColour(key, this);
        } else {
            return Color.white;
        }
    }
    
    /**
     * callee is the group the lookup started from; meeting it again means the chain loops back to
     * it, so white is returned instead of recursing for ever. Example: A based on B based on A,
     * with the key unset in both, gives white.
     */
    protected Color forwardGetColour(E key, ColourGroup callee) {
        if (this == callee) {
            return Color.white;
        }
        Color result = colourMap.get(key);
        if (result != null) {
            return result;
        } else if (base != null) {
            return base.forwardGetColour(key, callee);
        } else {
            return Color.white;
        }
    }
    
    public abstract List<E> getColouredItems();
    
    public interface ColouredItem { }
	
}

/*
 * Holds the button-bar colours of a theme and converts them to and from the JAXB theme form.
 * mergeScheme reads a parsed scheme's colours into this group and links its named base through a
 * map of known schemes shared by all callers. getScheme writes back only the colours held
 * directly, plus the base name, so inherited colours stay with the base.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbButtonBar;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbColor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ButtonBarScheme extends ColourGroup<ButtonBarScheme.ButtonBarColour> {
	
	protected ButtonBarScheme(String name) {
		super(name);
	}
	
	public ButtonBarScheme(JaxbButtonBar scheme, Map<String, ButtonBarScheme> knownSchemes) {
		super(scheme.getName());
		mergeScheme(scheme, knownSchemes);
	}
	
	/**
	 * A base not yet in knownSchemes is created empty and registered, so every scheme naming it
	 * shares one object that a later mergeScheme can fill.
	 */
	public void mergeScheme(JaxbButtonBar scheme, Map<String, ButtonBarScheme> knownSchemes) {
		if (scheme.isSetBase()) {
			base = knownSchemes.get(scheme.getBase());
			if (base == null) {
				ButtonBarScheme newBase = new ButtonBarScheme(scheme.getBase());
				base = newBase;
				knownSchemes.put(scheme.getBase(), newBase);
			}
		}
		for (JaxbColor jColour : scheme.getColor()) {
			ButtonBarColour colour = null;
			try {
				// Item names that match no ButtonBarColour make valueOf throw, and that entry is
				// then dropped.
				colour = ButtonBarColour.valueOf(jColour.getItem());
			} catch (IllegalArgumentException ex) { }
			// Runs even for a dropped item, so an unknown value is still reported.
			Color awtColour = ColourSelector.colourFromString(jColour.getValue());
			if (awtColour == null) System.out.println("Unknown colour: " + jColour.getValue());
			if (colour != null && awtColour != null) {
				setColour(colour, awtColour);
			}
		}
	}
	
	public JaxbButtonBar getScheme() {
		JaxbButtonBar scheme = new JaxbButtonBar();
		scheme.setName(getName());
		if (base != null) {
			scheme.setBase(base.getName());
		}
		List<JaxbColor> colours = scheme.getColor();
		for (Map.Entry<ButtonBarColour, Color> colour : colourMap.entrySet()) {
			JaxbColor jColour = new JaxbColor();
			jColour.setItem(colour.getKey().toString());
			// Writes a table name or a 0x hex string, both of which colourFromString reads back.
			jColour.setValue(ColourSelector.stringFromColour(colour.getValue()));
			colours.add(jColour);
		}
		return scheme;
	}
	
	public List<ButtonBarColour> getColouredItems() {
		ButtonBarColour[] colours = ButtonBarColour.values();
		List<ButtonBarColour> array = new ArrayList<ButtonBarColour>(colours.length);
		for (ButtonBarColour colour : colours) {
			array.add(colour);
		}
		return array;
	}
	
    public enum ButtonBarColour implements ColouredItem {
        BACKGROUND,
        PANEL_BACKGROUND,
        PANEL_CAPTION_BACKGROUND,
        CAPTION_TEXT_COLOUR,
        BODY_TEXT_COLOUR,
        TEXT_ROLLOVER,
        FOCUSED_PANEL_BACKGROUND,
        FOCUSED_TEXT_COLOUR,
    }
	
}

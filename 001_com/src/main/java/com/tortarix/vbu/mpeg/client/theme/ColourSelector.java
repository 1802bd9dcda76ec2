/*
 * Translates between colours and their text form in theme files. A fixed table of names, built
 * once at class load, is tried first, and anything else is read or written as a number. Names are
 * matched ignoring case.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColourSelector {

	/**
	 * Keys are lower-cased names, while hardCodedColours keeps the names as added, in order.
	 */
	private static final Map<String, Color> colourMap = new HashMap<String, Color>();
	private static final List<String> hardCodedColours = new ArrayList<String>();
	
	private ColourSelector() { }
	
	static {
		addColour("White", Color.white);
		addColour("LightGray", Color.lightGray);
		addColour("Gray", Color.gray);
		addColour("DarkGray", Color.darkGray);
		addColour("Black", Color.black);
		addColour("Red", Color.red);
		addColour("Pink", Color.pink);
		addColour("Orange", Color.orange);
		addColour("Yellow", Color.yellow);
		addColour("Green", Color.green);
		addColour("Magenta", Color.magenta);
		addColour("Cyan", Color.cyan);
		addColour("Blue", Color.blue);
		for (UIConstants.Colours colour : UIConstants.Colours.values()) {
			addColour(colour.toString(), UIConstants.getColor(colour));
		}
	}
	
	private static void addColour(String name, Color colour) {
		hardCodedColours.add(name);
		colourMap.put(name.toLowerCase(), colour);
	}
	
	public static List<String> hardCodedColours() {
		return hardCodedColours;
	}
	
	public static Color colourFromString(String colour) {
		String lowerCaseColour = colour.toLowerCase();
		if (colourMap.containsKey(lowerCaseColour)) {
			return colourMap.get(lowerCaseColour);
		} else {
			String stringToDecode = colour;
			// Leading zeros are stripped from text without a 0x-style prefix so Long.decode
			// doesn't read it as octal: "0012" becomes 12, not 10.
			if (colour.charAt(1) != 'x') {
				stringToDecode = colour.replaceFirst("0*", "");
			}
			int rgb;
			try {
				rgb = (int)(Long.decode(stringToDecode) & 0xFFFFFFFF);
			} catch (Exception ex) {
				return null;
			}
			// Any non-zero alpha byte marks the value as carrying alpha; otherwise the colour is
			// opaque. Example: 0x50008000 gives green 128 at alpha 0x50.
			return new Color(rgb, (rgb & 0xFF000000) != 0);
		}
	}
	
	public static String stringFromColour(Color colour) {
		// Returns the lower-cased name of a table colour equal to this one.
		for (Map.Entry<String, Color> entry : colourMap.entrySet()) {
			if (entry.getValue().equals(colour)) {
				return entry.getKey();
			}
		}
		// Ahh, a custom colour then
		int alpha = 0;
		// Opaque colours are written without an alpha byte, so (0,128,0) becomes 0x8000, which
		// colourFromString reads back as opaque.
		if (colour.getAlpha() != 0xFF) {
			alpha = colour.getAlpha() << 24;
		}
		int rgb = alpha +
				(colour.getRed() << 16) +
				(colour.getGreen() << 8) +
				(colour.getBlue());
		return "0x" + Integer.toHexString(rgb);
	}
	
}

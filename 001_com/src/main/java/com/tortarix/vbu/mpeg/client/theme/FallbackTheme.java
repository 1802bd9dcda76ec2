/*
 * Builds the built-in default theme from four hard-coded colour groups: a graph scheme, a
 * button-bar scheme and two table schemes, passed to Theme in that order after a localised name.
 * Each nested scheme only sets colours in its constructor and names no base.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

public class FallbackTheme extends Theme {
	
	FallbackTheme() {
		super(UiString.getString("ThemeDefault"), new FallbackColourScheme(), new FallbackButtonBarScheme(), new FallbackMainTableScheme(), new FallbackAlternativeTableScheme());
	}
	
	/**
	 * Leaves out the EDIT_ colours that the main table scheme sets and instead supplies the green,
	 * red and unknown state colours.
	 */
	static class FallbackAlternativeTableScheme extends TableScheme {
		protected FallbackAlternativeTableScheme() {
			super("Fallback Alternative");
			setColour(TableColour.HEADER_BACKGROUND, UIConstants.Colours.LowSatDarkGreyBlue);
			setColour(TableColour.GRID_LINES, UIConstants.Colours.LowSatDarkGreyBlue);
			setColour(TableColour.INFO, UIConstants.Colours.LightGreyBlue);
			setColour(TableColour.NAME, UIConstants.Colours.WhiteWithASmidgenOfBlue);
			setColour(TableColour.GREEN_STATE, UIConstants.Colours.LowSatMilkyGreyBlue);
			setColour(TableColour.RED_STATE, UIConstants.Colours.CherryRed);
			setColour(TableColour.UNKNOWN_STATE, UIConstants.Colours.MilkyLightBlue);
		}
	}
	
	/**
	 * Sets all eight ButtonBarColour items, so lookups never fall through, and the base stays null
	 * because the protected constructor sets none.
	 */
	static class FallbackButtonBarScheme extends ButtonBarScheme {
		protected FallbackButtonBarScheme() {
			super("Fallback");
			setColour(ButtonBarColour.BACKGROUND, UIConstants.Colours.TekNearlyBlack);
			setColour(ButtonBarColour.PANEL_BACKGROUND, UIConstants.Colours.TekNotSoNearlyBlack);
			setColour(ButtonBarColour.FOCUSED_PANEL_BACKGROUND, UIConstants.Colours.TekMixOfBlackAndBlue);
			setColour(ButtonBarColour.PANEL_CAPTION_BACKGROUND, UIConstants.Colours.TekNotReallyBlackAtAll);
			setColour(ButtonBarColour.CAPTION_TEXT_COLOUR, UIConstants.Colours.Cream);
			setColour(ButtonBarColour.BODY_TEXT_COLOUR, UIConstants.Colours.Cream);
			setColour(ButtonBarColour.FOCUSED_TEXT_COLOUR, UIConstants.Colours.Cream);
			// The only item here given a plain AWT colour rather than a UIConstants one.
			setColour(ButtonBarColour.TEXT_ROLLOVER, Color.orange);
		}
	}
	
	public static class FallbackColourScheme extends GraphScheme {
		public FallbackColourScheme() {
			super("Fallback");
			// AXIS must be set first: the three lines after it copy it through getColour, which at
			// this point finds only what is already stored.
			setColour(GraphColour.AXIS, Color.black);
			setColour(GraphColour.CHART_BORDER, getColour(GraphColour.AXIS));
			setColour(GraphColour.TITLE, getColour(GraphColour.AXIS));
			setColour(GraphColour.GRAPH_BORDER, getColour(GraphColour.AXIS));
			
			// The fourth argument is alpha out of 255, so 80 gives a translucent cursor band and
			// 220 a nearly opaque label.
			setColour(GraphColour.CURSOR, new Color(0, 128, 0, 80));
			setColour(GraphColour.CURSOR_SYMBOL, new Color(0, 128, 0));
			setColour(GraphColour.CURSOR_LABEL, new Color(255, 255, 255, 220));
			// GRID, at alpha 30, is later copied to CONSTELLATION_CENTRE_TARGET, so it must come
			// before that line.
			setColour(GraphColour.GRID, new Color(0, 0, 0, 30));
			setColour(GraphColour.LIMIT_BAND, new Color(255, 0, 0, 50));
			setColour(GraphColour.LIMIT_LINE, new Color(255, 0, 0, 100));
			setColour(GraphColour.ZERO_LINE, new Color(0, 0, 0, 100));
			setColour(GraphColour.INVALID_BAND, new Color(150, 150, 150, 50));
			setColour(GraphColour.INVALID_LINE, new Color(100, 100, 100));
			setColour(GraphColour.PLOT_AREA_BACKGROUND, Color.white);
			setColour(GraphColour.UNZOOMED_CHART_AREA, new Color(103, 180, 239));
			// Copies the unzoomed colour, so it must follow the line that sets it.
			setColour(GraphColour.ZOOMED_CHART_AREA, getColour(GraphColour.UNZOOMED_CHART_AREA));
			setColour(GraphColour.FIRST_PLOT, new Color(0, 64, 164));
			setColour(GraphColour.OUTLINE, new Color(0, 56, 140));
			setColour(GraphColour.DRAG_BOX, new Color(120, 120, 0));
			setColour(GraphColour.CONSTELLATION_MER_LINE, new Color(0, 208, 0));
			setColour(GraphColour.CONSTELLATION_MER_LIMIT_LINE, new Color(232, 100, 100));
			setColour(GraphColour.CONSTELLATION_CENTRE_TARGET, getColour(GraphColour.GRID));
			setColour(GraphColour.VSB_SUMMARY_BAR, new Color(53, 160, 48));
			setColour(GraphColour.MAX_LINE, new Color(0, 0, 0, 50));
			setColour(GraphColour.WARNING_LINE, new Color(111, 224, 255, 100));
			setColour(GraphColour.WARNING_BAND, new Color(100, 200, 235, 50));
		}
	}
	
	/**
	 * Covers the EDIT_ states, which the alternative scheme leaves unset, and leaves out the state
	 * colours that scheme supplies.
	 */
	static class FallbackMainTableScheme extends TableScheme {
		protected FallbackMainTableScheme() {
			super("Fallback Main");
			setColour(TableColour.HEADER_BACKGROUND, UIConstants.Colours.TekNotSoNearlyBlack);
			setColour(TableColour.GRID_LINES, UIConstants.Colours.LowSatDarkGreyBlue);
			setColour(TableColour.INFO, UIConstants.Colours.LighterGrey);
			setColour(TableColour.NAME, UIConstants.Colours.WhiteWithASmidgenOfBlue);
			setColour(TableColour.EDIT_NOMINAL, UIConstants.Colours.PastelGreen);
			setColour(TableColour.EDIT_UNCHANGED, UIConstants.Colours.Cream);
			setColour(TableColour.EDIT_CHANGED, UIConstants.Colours.FadedPurple);
			setColour(TableColour.EDIT_PROCESSING, UIConstants.Colours.PinkyPurple);
			setColour(TableColour.EDIT_INVALID, UIConstants.Colours.RedPink);
		}
	}
	
}

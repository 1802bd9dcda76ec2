package com.tortarix.vbu.mpeg.ui.resource;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.impl.monitor.DocumentParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * UI related resources - primarily, fonts and colours
 *
 */
public class UIConstants {

	// registered PropertyChangeListeners will receive PropertyChangeEvents when key UI colours/fonts are changed
	@SuppressWarnings("CanBeFinal")
	private PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	
	// //////////////////
	// PUBLIC CONSTANTS
	// //////////////////

	// names for registered fonts, including pre-existing fonts

	public static final String SMALLEST_FONT = "_SMALLEST_FONT";
	public static final String SMALLEST_BOLD_FONT = "_SMALLEST_BOLD_FONT";

	public static final String SMALLER_FONT = "_SMALLER_FONT";
	public static final String SMALLER_BOLD_FONT = "_SMALLER_BOLD_FONT";

	public static final String SMALL_FONT = "_SMALL_FONT";
	public static final String SMALL_BOLD_FONT = "_SMALL_BOLD_FONT";

	public static final String MEDIUM_FONT = "_MEDIUM_FONT";
	public static final String MEDIUM_BOLD_FONT = "_MEDIUM_BOLD_FONT";

	public static final String LARGE_FONT = "_LARGE_FONT";
	public static final String LARGE_BOLD_FONT = "_LARGE_BOLD_FONT";

	public static final String LARGER_FONT = "_LARGER_FONT";
	public static final String LARGER_BOLD_FONT = "_LARGER_BOLD_FONT";

	public static final String LARGEST_FONT = "_LARGEST_FONT";
	public static final String LARGEST_BOLD_FONT = "_LARGEST_BOLD_FONT";

	public static final String SLIGHTLY_LARGER_BOLD_FONT = "_SLIGHTLY_LARGER_BOLD_FONT";

	public static final String STANDARD_FONT = "_STANDARD_FONT";

	// default font used to display raw stream content
	public static final String STREAM_CONTENT = "_STREAM_CONTENT";

	// font used by log entries in the log viewer
	public static final String LOG_ENTRIES = "_LOG_ENTRIES";

	// font used by tree nodes
	public static final String TREE_NODES = "_STREAM_CONTENT";

	// font size multipliers, for calculating font sizes on the fly

	public static final float LARGEST_FONT_MULTIPLIER = 1.6f;
	public static final float LARGER_FONT_MULTIPLIER = 1.3f;
	public static final float LARGE_FONT_MULTIPLIER = 1.1f;
	public static final float NORMAL_FONT_MULTIPLIER = 1.0f;
	public static final float SMALL_FONT_MULTIPLIER = 0.9f;
	public static final float SMALLER_FONT_MULTIPLIER = 0.8f;
	public static final float SMALLEST_FONT_MULTIPLIER = 0.7f;
	/**
	 * This has the same value as LARGER_FONT_MULTIPLIER, so both give equal sizes while remaining
	 * separate remaps.
	 */
	public static final float SLIGHTLY_LARGER_FONT_MULTIPLIER = 1.3f;

	
	/**
	 * This equals NORMAL_FONT_MULTIPLIER, so _MEDIUM_FONT uses the unscaled base size.
	 */
	public static final float MEDIUM_FONT_MULTIPLIER = 1.0f;

	// multiplier used to calculate the size of a package "headings" in flex view etc
	public static final float MENU_HEADER_MULTIPLIER = 1.2f;

	// multiplier used by the latest iteration of FlexVU for the current service info.
	// TODO investigate why this is so large
	public static final float FLEXVU_LARGE_FONT_MULTIPLIER= 4.0f;

	
	// ///////////////////
	// PRIVATE VARIABLES
	// ///////////////////

	private static int defaultFontSize = 11; // value should be overwritten before use (to the default system font size)

	// the singleton instance
	private static UIConstants theUIConstants = null;

	// the font mappings. Not all are user visible.
	protected Map<String, FontRemap> fontRemaps;

	// ///////////////
	// CONSTRUCTORS
	// ///////////////

	protected UIConstants() { // forbid outsiders from creating one of these

		// initialise all the fonts, and set to their default font
		// need to ask the UI manger for the default font as we have no other way of knowing this information

		Font uiDefaultFont = (Font) UIManager.get("Panel.font");
		// Relies on the installed look and feel defining Panel.font. This runs before
		// setSwingComponentFonts overwrites that key.
		String defaultFontName = uiDefaultFont.getFontName();
		defaultFontSize = adjustFontSizeForResolution(uiDefaultFont.getSize()); // compensate for larger fonts

		
		// Individual get and put calls are synchronized on the map. Iteration over values is not
		// covered by that.
		fontRemaps = Collections.synchronizedMap(new HashMap<String, FontRemap>());

		// manually set the defaults for font names and size
		// these are necessary as setLocaleSpecificFont() relies on these
		mapFont(new FontRemap(STANDARD_FONT, defaultFontName, defaultFontSize , true));

		// TREE_NODES holds the same string as STREAM_CONTENT, so this one entry serves both names.
		mapFont(new FontRemap(STREAM_CONTENT, defaultFontName, defaultFontSize, true));

		// TODO set a fixed font (actually use a pre-existing mapping)
		// TODO set size from user preferences
		mapFont(new FontRemap(LOG_ENTRIES, defaultFontName, defaultFontSize, true));

		// map a small set of fonts to locale-specific alternatives
		setLocaleSpecificFont();

		// these track the system font
		mapFont(new FontRemap(SMALLEST_FONT, defaultFontName, defaultFontSize, SMALLEST_FONT_MULTIPLIER, Font.PLAIN, false, true));
		// These tiered fonts are registered after setLocaleSpecificFont. A Map entry in
		// FontMapping.xml naming one of them finds no remap and is skipped. They also keep the UI
		// default font name, not any locale replacement given to _STANDARD_FONT, until
		// _STANDARD_FONT changes again and updateSystemDependentFontMappings reaches them.
		mapFont(new FontRemap(SMALLEST_BOLD_FONT, defaultFontName, defaultFontSize, SMALLEST_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(SMALLER_FONT, defaultFontName, defaultFontSize, SMALLER_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(SMALLER_BOLD_FONT, defaultFontName, defaultFontSize, SMALLER_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(SMALL_FONT, defaultFontName, defaultFontSize, SMALL_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(SMALL_BOLD_FONT, defaultFontName, defaultFontSize, SMALL_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(MEDIUM_FONT, defaultFontName, defaultFontSize, MEDIUM_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(MEDIUM_BOLD_FONT, defaultFontName, defaultFontSize, MEDIUM_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(LARGE_FONT, defaultFontName, defaultFontSize, LARGE_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(LARGE_BOLD_FONT, defaultFontName, defaultFontSize, LARGE_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(LARGER_FONT, defaultFontName, defaultFontSize, LARGER_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(LARGER_BOLD_FONT, defaultFontName, defaultFontSize, LARGER_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(LARGEST_FONT, defaultFontName, defaultFontSize, LARGEST_FONT_MULTIPLIER, Font.PLAIN, false, true));
		mapFont(new FontRemap(LARGEST_BOLD_FONT, defaultFontName, defaultFontSize, LARGEST_FONT_MULTIPLIER, Font.BOLD, false, true));

		mapFont(new FontRemap(SLIGHTLY_LARGER_BOLD_FONT, defaultFontName, defaultFontSize, SLIGHTLY_LARGER_FONT_MULTIPLIER, Font.BOLD, false, true));

		// set the swing default font to the standard substitable font
		setSwingComponentFonts(new FontUIResource(getPredefinedFont(STANDARD_FONT)));

	}

	private int adjustFontSizeForResolution(int fontSize) {
		// Scales the look-and-feel size from a 96 dpi baseline and truncates. For example, 11 pt
		// at 144 dpi gives 11 * 144 / 96 = 16.5, which becomes 16. Toolkit.getScreenResolution
		// throws HeadlessException in a headless environment, so the first getInstance call needs
		// a display.
		return (int) ((double)(fontSize * Toolkit.getDefaultToolkit().getScreenResolution()) / 96);
	}



	// ////////////////
	// PUBLIC STATICS
	// ////////////////

	public static Color getAlphaColor(Colours colour, int alpha){
		Color colNonAlpha = getColor(colour);
		// The alpha argument replaces any alpha in the enum colour; GlassPaneBackgroundWhite's 180
		// is discarded. Values outside 0-255 make Color throw IllegalArgumentException.
		return new Color(colNonAlpha.getRed(), colNonAlpha.getGreen(), colNonAlpha.getBlue(), alpha);
	}
	
	public static Color getColor(Colours col) {
		return getInstance().getStandardColor(col);
	}

	public static Font getFont(String fontName) {
		return getInstance().getPredefinedFont(fontName);
	}

	/**
	 * @param baseFontName
	 * @param sizeMultiplier a multiplier to apply to the base size of the font. Values can be taken from the font size constants (e.g., UIConstants.SMALL_FONT_MULTIPLIER)
	 */
	public static Font getFont(String baseFontName, double sizeMultiplier) {
		return getInstance().getScaledPredefinedFont(baseFontName, sizeMultiplier);
	}

	/**
	 * Return the specified font's style as a CSS style string, polished to fit right into your HTML document! <BR>
	 * Font sizes are specified.
	 *
	 * @param fontName one of our internal font names (e.g.. _STREAM_CONTENT)
	 */
	public static String getCssFontStyle(String fontName) {
		// Includes the font size by default.
		return getCssFontStyle(fontName, true);
	}

	public static String getCssFontStyle(String fontName, boolean includeSize) {
		return getInstance().getCssFontText(fontName, includeSize);
	}

	/**
	 * Return the singleton instance of UIConstants
	 */
	public static synchronized UIConstants getInstance() {
		// This is lazy creation under the class lock. The first caller pays for reading the UI
		// defaults, loading FontMapping.xml and rewriting the Swing fonts.
		if (theUIConstants == null) {
			theUIConstants = new UIConstants();
		}
		return theUIConstants;
	}

	/**
	 * returns an HTML font tag, starting with < and ending with >, that can be applied to stream content (e.g., text from the monitor stream)
	 */
	public static String getStreamContentHTMLTag() {
		Font streamContentFont = getFont(STREAM_CONTENT);

		// Uses the font's logical name, not its family name or size.
		return "<font face=\"" + streamContentFont.getName() + "\">";

	}


	// ///////////////////
	// PUBLIC NON-STATICS
	// ///////////////////

	public FontRemap[] getFontMappings() {
		List<FontRemap> returnedFontRemaps = new ArrayList<FontRemap>(fontRemaps.size());

		Iterator<FontRemap> iter = fontRemaps.values().iterator();
		while (iter.hasNext()) {
			FontRemap curFontRemap = iter.next();
			// Only _STANDARD_FONT, _STREAM_CONTENT and _LOG_ENTRIES are user visible. The order of
			// the result follows the HashMap and is not fixed.
			if (curFontRemap.isUserVisible()) {
				returnedFontRemaps.add(curFontRemap);
			}
		}

		FontRemap[] fontRemapArray = new FontRemap[returnedFontRemaps.size()];
		returnedFontRemaps.toArray(fontRemapArray);

		return fontRemapArray;
	}

	public FontRemap getFontRemap(String fontName) {
		return fontRemaps.get(fontName);
	}

	public Color getStandardColor(Colours col) {
		return col.col;
	}

	public Font getPredefinedFont(String internalFontName) {
		FontRemap fontRemap = fontRemaps.get(internalFontName);

		// Point size is base * format multiplier * size multiplier, rounded half up. For example,
		// _SMALLEST_FONT with base 11, format 0.7 and size 1 gives 7.7 + 0.5 = 8.2, so 8. Fonts
		// are cached by this size. An unregistered name returns null.
		return fontRemap != null ? fontRemap.getFont((int) (fontRemap.basePointSize * fontRemap.formatMultiplier
				* fontRemap.sizeMultiplier + 0.5)) : null;
	}

	/**
	 * @param internalFontName
	 * @param sizeMultiplier a multiplier to apply to the base size of the font. Values can be taken from the font size constants (e.g., UIConstants.SMALL_FONT_MULTIPLIER)
	 */
	public Font getScaledPredefinedFont(String internalFontName, double sizeMultiplier) {
		FontRemap fontRemap = fontRemaps.get(internalFontName);

		// The caller's multiplier replaces the remap's formatMultiplier, but the remap's
		// sizeMultiplier still applies. For example, base 11, argument 1.6 and size 1 give 17.6 +
		// 0.5, so 18.
		return fontRemap != null ? fontRemap.getFont((int) (fontRemap.basePointSize * sizeMultiplier * fontRemap.sizeMultiplier
				+ 0.5)) : null;
	}

	public String getCssFontText(String fontName) {
		return getCssFontText(fontName, true);
	}

	public String getCssFontText(String fontName, boolean includeSize) {
		FontRemap fontRemap = fontRemaps.get(fontName);
		// An unregistered name yields an empty style string rather than null.
		if (fontRemap == null) return "";

		StringBuilder cssFontString = new StringBuilder();

		cssFontString.append("font-family: ");
		cssFontString.append(fontRemap.getNewFontName());
		cssFontString.append(";");

		if (includeSize) {
			cssFontString.append("font-size: ");
			// Must stay the same expression as getPredefinedFont so that the CSS size matches the
			// Swing font. The unit is points.
			cssFontString.append((int) (fontRemap.basePointSize * fontRemap.getSizeMultiplier() * fontRemap.formatMultiplier + 0.5));
			cssFontString.append("pt;");
		}

		return cssFontString.toString();
	}




	// /////////
	// SETTERS
	// /////////

	// calling this a second time for the same rm.getInternalName() will override the previous setting
	protected void mapFont(FontRemap rm) {
		// Keys are internal names, so names with equal strings share one remap.
		fontRemaps.put(rm.getInternalName(), rm);
	}




	/**
	 * Register a PropertyChangeListener to receive events whenever any of the colours/fonts managed here change
	 *
	 * @param listener the PropertyChangeListener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(propertyName, listener);
	}

	public void removeAllPropertyChangeListeners() {
		// This replaces the support object, so every registered listener is dropped at once.
		propertyChange = new PropertyChangeSupport(this);
	}


	// ////////////////////////////
	// UTILITTY methods
	// ////////////////////////////



	protected void setLocaleSpecificFont() {

		Element mappingXML = getLanguageXMLElement("FontMapping.xml");

		// don't set a specific font if couldn't find one defined in the xml
		if (mappingXML == null) return;

		// remap the fonts for this locale
		NodeList maps = mappingXML.getElementsByTagName("Map");

		for (int mapIndex = 0; mapIndex < maps.getLength(); ++mapIndex) {
			Element curMap = (Element) maps.item(mapIndex);

			String internal = curMap.getAttribute("internal");

			FontRemap fontRemap = fontRemaps.get(internal);

			// Now map the actual font
			NodeList fonts = curMap.getElementsByTagName("Font");

			Element replacementFont = findFirstAvailableFont(fonts);

			// setLocaleFontDefault ignores Map entries whose internal name has no registered
			// remap.
			setLocaleFontDefault(fontRemap,replacementFont);
		}
	}

	protected void setLocaleFontDefault(FontRemap fontRemap, Element font) {

		if (null == fontRemap) {
			return;
		}

		if (null != font) {
			// During construction this fires through propertyChange, which the field initializer
			// has already created. No listener can be registered yet, because getInstance assigns
			// the singleton only after the constructor returns. For _STANDARD_FONT it also updates
			// the Swing defaults at that point.
			fontRemap.setNewFontName(font.getAttribute("name"));
			fontRemap.setFontIsDefault(true);
			fontRemap.setDefaultFontName(fontRemap.getNewFontName());

			try {
				// A missing or non-numeric size attribute throws NumberFormatException, which is
				// logged. The font name set above stays applied. A zero or negative size keeps the
				// current multiplier.
				double sizeMult = Double.parseDouble(font.getAttribute("size"));

				if (sizeMult > 0) {
					fontRemap.setSizeMultiplier(sizeMult);
				}

			} catch (NumberFormatException e) {
				Logger.getLogger("global").log(Level.SEVERE, "Error in FontMapping.xml", e);
			}
		} else {
			// No defined font for this mapping, use the
			// global default.
			fontRemap.setNewFontName("SansSerif");
			fontRemap.setFontIsDefault(false);
			fontRemap.setDefaultFontName(null);
		}
	}

	protected Element getLanguageXMLElement(String fileName) {

		Element mappingXMLElement = null;

		try {
			// try and load the xml
			DocumentBuilder docBuilder = DocumentParser.newDocumentBuilder(false);
			// Class.getResource resolves relative to this class's package and returns null when
			// the file is absent. The resulting exception is caught below, so a missing file means
			// no locale remapping.
			Document doc = docBuilder.parse(getClass().getResource(fileName).toString());

			// we should have a known root node named by locale
			String language = Locale.getDefault().getLanguage();

			// see if it's defined
			NodeList localeMapNodes = doc.getElementsByTagName(language);

			if (localeMapNodes.getLength() == 0) {
				// the defined locale is not specified, use default
				localeMapNodes = doc.getElementsByTagName("Default");
			}

			// Only the first element for the language, or else for Default, is used. If neither
			// exists, null is returned.
			if (localeMapNodes.getLength() > 0) {
				mappingXMLElement = (Element) localeMapNodes.item(0);
			}

		} catch (Exception e) {
			Logger.getLogger("global").log(Level.WARNING, "Exception while trying to read font mapping xml", e);
		}
		return mappingXMLElement;
	}


	protected Element findFirstAvailableFont(NodeList list) {
		for (int i = 0; i < list.getLength(); ++i) {
			Element curFont = (Element) list.item(i);
			String fontName = curFont.getAttribute("name");

			// the Font constructor will re-map non-existant font families to one that exists, but we want this to
			// fail so changes to these lists of standart names will also change this check.
			if (fontName.equals("Serif") ||
					fontName.equals("SansSerif") ||
					fontName.equals("Monospaced") ||
					fontName.equals("Dialog") ||
					fontName.equals("DialogInput")) return curFont;

			// A family that is not installed comes back as a fallback family, so its English
			// family name differs and the next candidate is tried. The size of 1 is irrelevant,
			// because only the family is compared.
			Font candidateFont = new Font(fontName, Font.PLAIN, 1);
			if (candidateFont.getFamily(Locale.ENGLISH).equalsIgnoreCase(fontName)) {
				return curFont;
			}
		}
		// Null means no listed font is installed. setLocaleFontDefault then falls back to
		// SansSerif and marks the remap as not default.
		return null;
	}

	private void setSwingComponentFonts(FontUIResource value) {

			// explicitly set the Swing components to the font we want
			try {
				// These UIManager defaults only affect components created or updated afterwards.
				// Any exception is swallowed, so a failure leaves earlier defaults in place.
				UIManager.put("List.font", value);
				UIManager.put("TableHeader.font", value);
				UIManager.put("Panel.font", value);
				UIManager.put("TextArea.font", value);
				UIManager.put("ToggleButton.font", value);
				UIManager.put("ComboBox.font", value);
				UIManager.put("ScrollPane.font", value);
				UIManager.put("Spinner.font", value);
				UIManager.put("RadioButtonMenuItem.font", value);
				UIManager.put("Slider.font", value);
				UIManager.put("EditorPane.font", value);
				UIManager.put("OptionPane.font", value);
				UIManager.put("ToolBar.font", value);
				UIManager.put("Tree.font", value);
				UIManager.put("CheckBoxMenuItem.font", value);
				UIManager.put("TitledBorder.font", value);
				UIManager.put("Table.font", value);
				UIManager.put("MenuBar.font", value);
				UIManager.put("PopupMenu.font", value);
				UIManager.put("Label.font", value);
				UIManager.put("MenuItem.font", value);
				UIManager.put("TextField.font", value);
				UIManager.put("TextPane.font", value);
				UIManager.put("CheckBox.font", value);
				UIManager.put("ProgressBar.font", value);
				UIManager.put("FormattedTextField.font", value);
				UIManager.put("ColorChooser.font", value);
				UIManager.put("Menu.font", value);
				UIManager.put("PasswordField.font", value);
				UIManager.put("Viewport.font", value);
				UIManager.put("TabbedPane.font", value);
				UIManager.put("RadioButton.font", value);
				UIManager.put("ToolTip.font", value);
				UIManager.put("Button.font", value);
			} catch (Exception e) {
			}
		}

	/**
	 * check for font mappings that should track the system font, and change them
	 */
	private void updateSystemDependentFontMappings(String newFontName, double newSizeMultiplier) {
		Iterator<FontRemap> iter = fontRemaps.values().iterator();
		while (iter.hasNext()) {
			FontRemap curFontRemap = iter.next();
			// Only the tiered fonts set this flag. The 4-argument constructor leaves it false, so
			// _STANDARD_FONT never updates itself here.
			if (curFontRemap.trackSystemFont){
				curFontRemap.setNewFontName(newFontName);
				curFontRemap.setSizeMultiplier(newSizeMultiplier);
			}
		}
	}

	// //////////////
	// INNER CLASS
	// //////////////

	public enum Colours {
		MidBlue(new Color(103, 180, 239)),
		DarkBlue(new Color(27, 150, 207)),
		LightBlue(new Color(209, 233, 251)),
		MidRed(new Color(239, 103, 103)),
		LightRed(new Color(251, 209, 209)),
		MidGreen(new Color(103, 239, 103)),
		LightGreen(new Color(209, 251, 209)),
		LightYellow(new Color(251, 248, 209)),

		/**
		 * LcdBackground shares its RGB with TekNearlyBlack, LcdForeground with MidBlue, and
		 * LcdForeground2 with LightBlue. Each constant has its own Color, so changing one leaves
		 * the other unchanged.
		 */
		LcdBackground(new Color(24, 33, 41)),
		LcdInactiveForeground(new Color(20, 111, 180)),
		LcdForeground(new Color(103, 180, 239)),
		LcdForeground2(new Color(209, 233, 251)),
		LcdForeground3(new Color(239, 103, 103)),

		VeryDarkBlue(new Color(14, 77, 126)),

		MidYellow(new Color(239, 228, 103)),

		PastelGreenBlue(new Color(225, 240, 233)),
		PastelGreen(new Color(230, 240, 225)),
		PastelRed(new Color(250, 234, 234)),
		SkyBlue(new Color(225, 241, 255)),
		PastelBlue(new Color(225, 225, 240)),
		PastelYellow(new Color(240, 240, 225)),
		PastelPurple(new Color(230, 225, 240)),
		MidPurple(new Color(224, 148, 221)),
		LightPurple(new Color(221, 216, 236)),
		FadedPurple(new Color(192, 183, 219)),
		Cream(new Color(250, 245, 230)),

		RedPink(new Color(242, 180, 180)),
		PinkyPurple(new Color(255, 208, 255)),

		SalmonPink(new Color(255, 205, 157)),
		CherryRed(new Color(228, 32, 32)),

		PaleOrange(new Color(255, 250, 208)),

		MilkyBlue(new Color(204, 218, 244)),
		ShminkyPinky(new Color(243, 227, 235)),

		NotSoLighterGreen(new Color(176, 208, 160)),

		FleshColour(new Color(240, 208, 224)),

		TekNearlyBlack(new Color(24, 33, 41)),

		// colours used in chooser GUI		
		TestStatusGreen(new Color(53, 150, 0)),
		TestStatusRed(new Color(173, 2, 2)),
		TestStatusYellow(new Color(248, 175, 0)),
		TestStatusDisabled(new Color(127, 127, 127)),

		MilkyCoffeeBrown(new Color(184, 168, 150)),
		StrongCoffeeBrown(new Color(160, 142, 118)),
		CoffeeIceCreamBrown(new Color(236, 220, 200)),
		VanillaIceCream(new Color(255, 245, 230)),

		TheColourOfAFreshlySmackedLeg(new Color(240, 170, 210)),

		TekNotSoNearlyBlack(new Color(48, 67, 82)),

		TekNotReallyBlackAtAll(new Color(68, 95, 117)),

		/**
		 * This is the only constant carrying its own alpha.
		 */
		GlassPaneBackgroundWhite(new Color(255, 255, 255, 180)),

		DarkishBlue(new Color(0, 0, 180)),

		VeryStrongCoffeeBrown(new Color(96, 78, 54)),

		LowSatDarkGreyBlue(new Color(94, 123, 136)),
		LightGreyBlue(new Color(171, 197, 217)),
		WhiteWithASmidgenOfBlue(new Color(135, 173, 203)),
		LowSatMilkyGreyBlue(new Color(234, 241, 252)),
		MilkyLightBlue(new Color(171, 209, 241)),
		TekBlue(new Color(0, 28, 66)),
		TekMixOfBlackAndBlue(new Color(64, 83, 114)),
		
		TestStatusBlue(new Color(0,48,208)),
		
		LightGrey(new Color(208, 208, 208)),
		
		LighterGrey(new Color(224, 224, 224)),
		DarkGreen(new Color(0,112,0)),
		BrightYellow(new Color(255,255,123))
		;

		private final Color col;

		Colours(Color col) {
			this.col = col;
		}
	}

	// //////////////////
	// INNER INNER CLASS
	// //////////////////

	public class FontRemap {
		protected boolean fontIsDefault = true;

		/**
		 * Keyed by point size. Soft references let unused sizes be reclaimed, and all access goes
		 * through the synchronized methods below.
		 */
		private final Map<Integer, SoftReference<Font>>cachedFontMap = new HashMap<Integer, SoftReference<Font>>();

		protected String internalName;
		protected String newName;

		private String defaultFont;

		private boolean userVisible;

		protected double sizeMultiplier = 1; // will be taken as override to default size, if number valid (>0)
		protected double formatMultiplier = 1;
		private int addStyles = Font.PLAIN;
		private int removeStyles = Font.PLAIN;

		// if true, the font name and size multiplier change here whenever those of _STANDARD_FONT change
		private boolean trackSystemFont = false;

		/**
		 * Fixed at construction. Later size changes come only through sizeMultiplier and
		 * formatMultiplier.
		 */
		protected int basePointSize = 0;

		// CONSTUCTOR
		private FontRemap(String internalFontName, String newFontName, int basePointSize, boolean userVisible) {

			internalName = internalFontName;
			newName = newFontName;
			defaultFont = newFontName;
			this.basePointSize = basePointSize;
			this.userVisible = userVisible;
		}

		// CONSTUCTOR
		private FontRemap(String internalFontName, String newFontName, int standardPointSize, double formatMultiplier, int styles, boolean userVisible, boolean trackSystemFont) {

			internalName = internalFontName;
			newName = newFontName;
			defaultFont = newFontName;
			basePointSize = standardPointSize;
			this.formatMultiplier = formatMultiplier;
			addStyles = styles;
			this.userVisible = userVisible;
			this.trackSystemFont = trackSystemFont;

			removeStyles = -1;
		}

		// METHODS
		public synchronized Font getFont(int pointSize) {

			Font f = getCachedFont(pointSize);

			if (f == null) {
				// there wasn't a soft reference hanging around. Create a new Font
				f = new Font(newName, addStyles, pointSize);
				cacheFont(f, pointSize);
			}
			return f;
		}

		public void setFontIsDefault(boolean fontIsDefault) {
			this.fontIsDefault = fontIsDefault;
		}

		public String getInternalName() {
			return internalName;
		}

		public void setNewFontName(String newFontName) {

			// don't do anything if the font name is the same
			//  (otherwise we unnecesarily trigger subsequent on/off operations)
			if (newFontName.equals(newName)) return;

			// clear the cache to force us to create new fonts when required
			clearCache();

			String oldFontName = this.newName;
			newName = newFontName;

			if (internalName.equals(STANDARD_FONT)){
				// when the standard font changes, everything changes!
				updateSystemDependentFontMappings(newFontName, sizeMultiplier);

				setSwingComponentFonts(new FontUIResource(getPredefinedFont(internalName)));
			}

			propertyChange.firePropertyChange(internalName, oldFontName, newFontName);
		}

		public String getNewFontName() {
			return newName;
		}

		public void setSizeMultiplier(double sizeMultiplier) {
		// The assertion only runs with assertions enabled. setLocaleFontDefault filters out
		// non-positive values itself.
		assert sizeMultiplier > 0;
			// don't do anything if the size multiplier  is the same
			//  (otherwise we unnecesarily trigger subsequent on/off operations)
			if (this.sizeMultiplier == sizeMultiplier) return;

			// clear the cache to force us to create new fonts when required
			clearCache();

			this.sizeMultiplier = sizeMultiplier;

			if (internalName.equals(STANDARD_FONT)){
				// when the standard font changes, everything changes!
				updateSystemDependentFontMappings(newName, this.sizeMultiplier);
				setSwingComponentFonts(new FontUIResource(getPredefinedFont(internalName)));
			}

			// PropertyChangeSupport delivers events whose old and new values are both null. Size
			// and style changes therefore always reach listeners, who must re-query the font.
			propertyChange.firePropertyChange(internalName, null, null);
		}

		public double getSizeMultiplier() {
			return sizeMultiplier;
		}

		public void setStylesToAdd(int addStyles) {

			// don't do anything if the styles are the same
			//  (otherwise we unnecesarily trigger subsequent on/off operations)
			if (this.addStyles == addStyles) return;

			// clear the cache to force us to create new fonts when required
			clearCache();

			this.addStyles = addStyles;

			propertyChange.firePropertyChange(internalName, null, null);
		}

		public int getStylesToAdd() {
			return addStyles;
		}

		public void setStylesToRemove(int removeStyles) {

			// don't do anything if the styles are the same
			//  (otherwise we unnecesarily trigger subsequent on/off operations)
			if (this.removeStyles == removeStyles) return;

			// clear the cache to force us to create new fonts when required
			clearCache();

			this.removeStyles = removeStyles;

			propertyChange.firePropertyChange(internalName, null, null);
		}

		public int getStylesToRemove() {
			return removeStyles;
		}


		public String getUserFriendlyName() {
			// The display string is looked up by internal name. It is null for fonts that are not
			// user visible.
			return userVisible ? UiString.getString(getInternalName()) : null;
		}

		public boolean isUserVisible() {
			return userVisible;
		}

		public boolean fontIsDefault() {
			return fontIsDefault;
		}


		public void setDefaultFontName(String defaultFont) {
			this.defaultFont = defaultFont;
		}

		public String getDefaultFontName() {
			return defaultFont;
		}


		// /////////////////////////////////
		// UTILITY METHODS - intra-object
		// /////////////////////////////////

		// return NULL if cache miss
		protected synchronized Font getCachedFont(int pointSize) {

			Font f = null;

			SoftReference<Font> fontSRef = cachedFontMap.get(pointSize);
			if (fontSRef != null) {
				// fount the soft reference
				f = fontSRef.get(); // may still return null
			}

			return f;
		}

		protected synchronized void cacheFont(Font f, int pointSize) {
			SoftReference<Font> fontSRef = new SoftReference<Font>(f);
			cachedFontMap.put(pointSize, fontSRef);
		}

		protected synchronized void clearCache() {

			Iterator<?> iter = cachedFontMap.values().iterator();
			while (iter.hasNext()) {
				SoftReference<?> fontReference = (SoftReference<?>) iter.next();
				fontReference.clear();
			}
			// Clearing each reference first releases the fonts even if a caller still holds the
			// map's entries.
			cachedFontMap.clear();
		}

	}

}

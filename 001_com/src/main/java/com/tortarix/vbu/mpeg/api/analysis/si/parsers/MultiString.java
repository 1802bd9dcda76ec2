/*
 * Groups LanguageString entries; a single entry can be fetched by language code or by Locale.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import java.util.Collection;
import java.util.Locale;

public interface MultiString {
	Collection<LanguageString> getStrings();
	LanguageString getString(String languageCode);
	LanguageString getString(Locale locale);
}

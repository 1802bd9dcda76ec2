/*
 * Pairs a language code with the text in that language.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface LanguageString {

	String getLanguageCode();

	String getText();
}

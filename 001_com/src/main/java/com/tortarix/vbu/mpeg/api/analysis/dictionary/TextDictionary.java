/*
 * Maps an Integer key to a String, used when formatting log events.
 */
package com.tortarix.vbu.mpeg.api.analysis.dictionary;

public interface TextDictionary {
    String getText(Integer key);
}

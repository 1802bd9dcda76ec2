package com.tortarix.vbu.mpeg.impl.analysis.si;

/**
 * Subtable identifier with a String value.
 */
public class StringIdentifier extends GenericSubtableIdentifier<String> {
	/**
	 * The value type is String; both arguments pass straight to the superclass.
	 */
	public StringIdentifier(final String id, final String displayName) {
		super(id, displayName);
	}
}

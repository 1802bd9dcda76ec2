/*
 * Holds fixed text that forms part of a name and returns it unchanged for any identifier list. The
 * constructor reduces any run of leading or trailing whitespace to a single space. Its listener
 * methods do nothing because the text never changes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

class StringNameComponent implements NameComponent {

	private final String text;

	public StringNameComponent(String text) {
		final int length = text.length();
		
		if (length == 0) {
			this.text = "";
		} else {
			final boolean hasLeadingWhitespace = Character.isWhitespace(text.charAt(0));
			// A one-character string is checked only at its start, so " " becomes a single space
			// rather than two.
			final boolean hasTrailingWhitespace = length <= 1 ? false : Character.isWhitespace(text.charAt(length-1));
			if (!hasLeadingWhitespace && !hasTrailingWhitespace)
				this.text = text;
			else {
				StringBuilder builder = new StringBuilder();
				if (hasLeadingWhitespace)
					builder.append(' ');
				// For "  Name\t" this gives " Name ".
				builder.append(text.trim());
				if (hasTrailingWhitespace)
					builder.append(' ');
				this.text = builder.toString();
			}
		}
	}
	
	@Override
	public void addNameChangedListener(NameChangedListener listener) {
		// No Op
	}

	@Override
	public boolean nameContainsHTML() {
		return false;
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener) {
		// No Op
	}

	@Override
	public String getNameFor(IdentifierList identifierList) {
		return this.text;
	}
	
	@Override
	public String toString() {
		return "\"" + text + "\"";
	}

}

/*
 * Builds one part of a name from identifier fields. The whitespace-separated field names are
 * looked up in the given identifier list. The identifiers found are rendered by the configured
 * display method with its params, or, when there is no display method, by joining their values
 * with spaces. Adding and removing name-change listeners passes straight to the display method, so
 * a display method that reacts to outside changes can ask for the name to be built again.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

class PlaceholderNameComponent implements NameComponent {

	private String fieldNames;
	private String params;
	private DisplayMethod display;
	
	public PlaceholderNameComponent(String fieldNames, DisplayMethod display, String params) {
		this.fieldNames = fieldNames;
		this.params = params;
		this.display = display;
	}

	@Override
	public String getNameFor(IdentifierList identifierList) {
		// Build up a list of field values to pass to the display method
		StringTokenizer fieldTokens = new StringTokenizer(fieldNames);
		// Sized for every requested name; slots past numFields stay null when a lookup fails.
		SubtableIdentifier[] fields = new SubtableIdentifier[fieldTokens.countTokens()];
		
		int numFields = 0;
		while (fieldTokens.hasMoreTokens()) {
			final String fieldName = fieldTokens.nextToken();

			SubtableIdentifier subtableIdentifier = identifierList.findIdentifier(fieldName);
			if (subtableIdentifier != null) {
				fields[numFields++] = subtableIdentifier;
			} else {
				final String message = "Unable to obtain field '" + fieldName + "' from identifier list " + identifierList;
				Logger.getLogger("global").log(Level.WARNING, message);
			}
		}
		
		if (numFields > 0) {
			// If we have no display method, just use the toString, along with space separators
			if (display == null) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < numFields; i++) {
					if (i > 0)
						builder.append(" ");
					builder.append(fields[i].getValue().toString());
				}
				return builder.toString();
			} else {
				// Call the display method
				if (numFields < fields.length) {
					// Trim the array to the fields actually found
					SubtableIdentifier[] newFields = new SubtableIdentifier[numFields];
					System.arraycopy(fields, 0, newFields, 0, numFields);
					fields = newFields;
				}
				
				// The display method sees only the identifiers that were found, [a, c] in the
				// example above. A null result falls through to the empty string below.
				String endString = display.display(fields, params);
				if (endString != null)
					return endString;
			}
		}

		// Reached when no requested field was found, or when the display method returned null.
		return "";
		
	}
	
	@Override
	public String toString() {
		return "PlaceholderNameComponent[fields: " + fieldNames + ", display method: " + display + "]";
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener) {
		if (display != null)
			display.addNameChangedListener(listener);
	}

	@Override
	public boolean nameContainsHTML() {
		return false;
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener) {
		if (display != null)
			display.removeNameChangedListener(listener);
	}
	

}

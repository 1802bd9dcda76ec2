/*
 * Groups on one named field of a subtable. getMyIdentifier looks the field up, then either masks
 * its numeric value or renames it to the alias. addToIdentifierList appends that result, and also
 * an alias-named copy when the result's name differs from the alias.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Identifies a single field that is not part of a range.
 */
class FieldValue extends GroupBy {
	private final String fieldName;
	private final Long mask;
	private final String alias;
	
	public FieldValue(String fieldName) {
		this(fieldName, null, null);
	}
	
	/** Construct a FieldValue */
	public FieldValue(String fieldName, String alias, Long mask) {
		this.fieldName = fieldName;
		this.mask = mask;
		this.alias = alias;
	}
	
	@Override
	protected void addToIdentifierList(ArrayList<SubtableIdentifier> idList, MPEGSubtable subtable) {
		SubtableIdentifier identifier = getMyIdentifier(subtable);
		
		if (identifier != null) {
			idList.add(identifier);
			
			if (alias != null) {
				// With this class's getMyIdentifier, the name already matches the alias except
				// when a mask is set and the value is not numeric; in that case the unmasked
				// original is appended a second time under the alias.
				if (! identifier.getFieldName().equalsIgnoreCase(alias)) {
					idList.add(IdentifierList.makeIdentifier(alias, identifier.getValue()));
				}
			}
		} else {
			// A missing field, or a null subtable, only logs a warning and contributes nothing.
			Logger.getLogger("global").log(Level.WARNING, "Field {0} not found in subtable.", fieldName);
		}
	}
	
	/**
	 * Fetch this value, encapsulated in a SubtableIdentifer object.
	 *   
	 * @param subtable
	 * 
	 * @return An Identifier for the field referenced in this grouping element.
	 */
	protected SubtableIdentifier getMyIdentifier(MPEGSubtable subtable) {
		if (subtable == null) {
			return null;
		}
		
		SubtableIdentifier value = subtable.findIdentifier(fieldName); 
		
		if (value == null) {
			return null;
		}
		
		if (mask != null) {
			Number numValue = value.getNumericValue();
			
			if (numValue != null) {
				// Example: a mask of 0xFF on a value of 0x1234 gives 0x34 (52), reported under the
				// alias if one is set.
				value = IdentifierList.makeIdentifier(
					(alias != null) ? alias : fieldName,
					numValue.longValue() & mask
				);
			}
		} else if (alias != null) {
			value = IdentifierList.makeIdentifier(alias, value.getValue());
		}
		
		return value;
	}
	
	@Override
	public boolean isEmpty() {
		// A null or zero-length field name makes this grouping empty.
		return (fieldName == null) || (fieldName.length() == 0);
	}
}

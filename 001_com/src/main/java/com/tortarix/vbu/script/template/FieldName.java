/*
 * Wraps an interned name string that identifies a field, and locates the part with that name by
 * scanning an SCPList. Static helpers test whether a name has the form "f" followed by digits and
 * extract the number it carries.
 */
package com.tortarix.vbu.script.template;

import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;

public class FieldName {
	public boolean isFieldNumber() {
		return isFieldNumber(name);
	}

	public int fieldNumber() {
		return fieldNumber(name);
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Linear scan that returns the index of the first SCPPart whose name equals this one, or -1 if
	 * none matches; any element that is not an SCPPart aborts with a ScriptException.
	 */
	public int find(SCPList container) throws ScriptException {
		for (int i = 0; i < container.size(); i++) {
			Object obj = container.get(i);
			if (!(obj instanceof SCPPart))
				throw new ScriptException(
					"non-SCPPart found in FieldName.find");
			if (name.equals(((SCPPart) obj).getName()))
				return i;
		}
		return -1;
	}

	public FieldName(String name) {
		// The name must be non-null, since intern() is called on it.
		this.name = name.intern();
	}

	/**
	 * return true if name is of the form "f1" etc.
	 */
	public static boolean isFieldNumber(String name) {
		// "f12" passes; "f" is too short and "fThis" fails because 'T' is not a digit.
		if (name.length() < 2 || !name.startsWith("f"))
			return false;
		for (int i = 1; i < name.length(); i++)
			if (!Character.isDigit(name.charAt(i)))
				return false;
		return true;
	}
	/**
	 * return the field number embedded in a field number name.
	 * E.g. if name=="f3", then return 3.
	 */
	public static int fieldNumber(String name) throws NumberFormatException {
		// No format check is done: "f3" gives 3, while "fThis" or a number too large for an int
		// throws NumberFormatException, so callers should test with isFieldNumber first.
		return Integer.parseInt(name.substring(1));
	}

	private String name;

	public static final String FTHIS      = "fThis";
	public static final String FNEXT      = "fNext";
	public static final String FDESCRIPTORS	= "fDescriptors";
	public static final String PID	= "pid";

}

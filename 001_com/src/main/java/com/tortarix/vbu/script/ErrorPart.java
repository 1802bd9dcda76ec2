package com.tortarix.vbu.script;

/**
 * A marker for parts that record a parse failure in place of a value.
 */
public interface ErrorPart {
   /*
		getDisplayValue() should return the exception message and
		doValidate() should always be true for this part
	*/
}

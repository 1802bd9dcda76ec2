/*
 * Takes the place of a bitfield that failed to parse and displays the exception's message as its
 * value. It reports zero length, a value of 0 and a null byte array, and it always passes
 * validation.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.Bitfield;

public class ExceptionBitfieldPart extends BitfieldPart implements ErrorPart {
	private ScriptException cause;

	public long longValue() {
		return 0;
	}

	public byte[] arrayValue() {
		return null;
	}

	public String getDisplayValue(RuntimeContext.StackFrame rc) throws ScriptException {
		return cause.getMessage();
	}

	public ExceptionBitfieldPart(ScriptException cause,Bitfield comp) {
		super(comp);
		this.cause = cause;
	}

	public boolean doValidate(RuntimeContext.StackFrame rc,StringBuffer errorString) throws ScriptException {
		return true;
	}

	public int getLength() throws ScriptException {
		return 0;
	}
}

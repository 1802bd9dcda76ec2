/*
 * Takes the place of an item that failed to parse and displays the stored exception's message. It
 * always passes validation and reports a length of zero.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.Item;

public class ExceptionPart extends SCPPart implements ErrorPart {
	private ScriptException cause;

	public String getDisplayValue(RuntimeContext.StackFrame rc) throws ScriptException {
		return cause.getMessage();
	}

	public ExceptionPart(ScriptException cause,Item comp) {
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

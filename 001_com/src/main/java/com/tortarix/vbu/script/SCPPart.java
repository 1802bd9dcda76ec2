/*
 * Base for every parsed script part: it binds the part to the ScriptComponent that names and
 * groups it, and lets subclasses supply the length, the display value and a validation check.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.Group;
import com.tortarix.vbu.script.template.ScriptComponent;

public abstract class SCPPart {
	protected ScriptComponent component;

	/**
	 * Stays false until validate sees doValidate return false.
	 */
	private boolean validationFailed = false;

	private String validationFailureReason = null;

	public String getDisplayName() {
		return component.getName();
	}



	public final String getName() {
		return component.getName();
	}

	public final Group getGroup() {
		return component.getGroup();
	}

	public abstract int getLength() throws ScriptException;

    public abstract String getDisplayValue(RuntimeContext.StackFrame context) throws ScriptException;

	/**
	 * Runs doValidate and records the failure together with the reason the subclass wrote into the
	 * buffer; the return value is true either way, so callers read didValidationFail instead.
	 */
	public final boolean validate(RuntimeContext.StackFrame context) throws ScriptException {
        StringBuffer buf=new StringBuffer();
        if (!doValidate(context,buf)) {
            validationFailed=true;
            validationFailureReason=buf.toString();
        }
        return(true);
    }

    public boolean didValidationFail() {
    	return(validationFailed);
    }

    public String getValidationFailureReason() {
    	return(validationFailureReason);
    }

    protected abstract boolean doValidate(RuntimeContext.StackFrame context,StringBuffer buffer) throws ScriptException;

	public ScriptComponent getComponent() {
		return(component);
	}

	public SCPPart(ScriptComponent parent) {
		component = parent;
	}

}

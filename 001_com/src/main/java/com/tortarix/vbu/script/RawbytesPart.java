/*
 * Wraps a byte array read from the script input as a part that always validates and shows only its
 * byte count, never its contents.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.ScriptComponent;

public class RawbytesPart extends SCPPart {


	private byte[] data;


	public byte[] arrayValue() {
		return data;
	}

	public String getDisplayName() {
		return("raw_bytes");
	}

	/**
	 * Length is reported in bits, so a 3-byte array gives 24.
	 */
	public int getLength() {
		return(data.length*8);
	}

	public String getDisplayValue(RuntimeContext.StackFrame context) {
		String s = "...";
		s+= data.length==1?" [length = 1 byte]":" [length = "+data.length+" bytes]";
		return(s);
	}

	public boolean doValidate(RuntimeContext.StackFrame context, StringBuffer buf) {
		return(true);
	}

	public RawbytesPart(ScriptComponent component,byte[] data) {
		super(component);
		this.data = data;
	}

}

/*
 * Captures whatever bits remain in a BitParser as a part that always validates and reports its
 * size in bits or bytes.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.ScriptComponent;

public class UnusedBitsPart extends SCPPart implements ErrorPart {
	private byte[] data;

	private int bitcount;

	public byte[] arrayValue() {
		return(data);
	}

	public UnusedBitsPart(ScriptComponent component,BitParser bp) {
		super(component);
		bitcount = bp.remains();
		// Rounds up to whole bytes; for 20 remaining bits this is 3.
		data = new byte[(bitcount + 7) / 8];
		try {
			int i=0;
			// A partial byte is read first into data[0]; for 20 bits that takes 4 bits, leaving 16
			// for two whole bytes at data[1] and data[2].
			if ((bitcount%8) > 0) {
				data[i++] = (byte)bp.getBits(bitcount%8);
			}
			byte[] b = bp.getBytes(bp.remains() / 8);
			System.arraycopy(b,0,data,i,data.length-i);
		} catch (ScriptException se) {
			// bytes that could not be read stay zero
		}
	}

	public String getDisplayName() {
		return("unused_bytes");
	}

	public String getDisplayValue(RuntimeContext.StackFrame context) throws ScriptException {
		String s="...";
		if (bitcount%8==0) {
			s+=bitcount==8?" [length = 1 byte]":(" [length = "+(bitcount/8)+" bytes]");
		} else {
			s+=bitcount==1?" [length = 1 bit]":(" [length = "+bitcount+" bits]");
		}
		return(s);
	}


	public int getLength() throws ScriptException {
		return(bitcount);
	}

	protected boolean doValidate(RuntimeContext.StackFrame context,StringBuffer sb) throws ScriptException {
		return(true);
	}

}
